package com.aldelin.android.lib.kernel.network.protocol;

import com.aldelin.android.lib.network.error.HttpException;

/**
 * Contract for recognising raw response data and turning it into an ApiResponse, throwing
 * HttpException on failure.
 */
public interface ApiProtocol {
    boolean isProtocolData(Object data);

    ApiResponse parseNetworkResponse(Object responseHeader) throws HttpException;
}

/*
 * Implements ApiProtocol for responses that arrive as text. isProtocolData accepts data only when
 * it is a String.
 */
package com.aldelin.android.lib.kernel.network.protocol;

import com.aldelin.android.lib.network.error.HttpException;

public class TQMobileApiProtocol implements ApiProtocol {
    private static final int RESPONSE_OK_CODE = 200;
    private static final int RESPONSE_ERROR_JSON_CODE = 410;
    private static final String DefaultErrorMessage = "错误:404,没有可用的错误信息";
    private static final String DefaultErrorMessage_JSON = "错误:410,返回信息解析失败";

    @Override
    public boolean isProtocolData(Object data) {
        // instanceof is false for null, so a null response is never treated as protocol data.
        return data instanceof String;
    }

    @Override
    public ApiResponse parseNetworkResponse(Object data) throws HttpException {
        return null;
    }
}

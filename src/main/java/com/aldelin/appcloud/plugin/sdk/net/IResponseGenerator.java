package com.aldelin.appcloud.plugin.sdk.net;

import java.io.IOException;

/**
 * Makes the request and turns its answer into a Response.
 */
public interface IResponseGenerator<T> {
    Response<T> generate() throws IOException;

    IResponseGenerator<T> newInstance();
}

/*
 * Holds a shared, mutable base URL and the default connect, read and write timeout values for
 * network clients.
 */
package com.aldelin.cmm.app.fda.api.http;

public class HttpGlobal {
    public static String baseUrl;

    /**
     * 网络连接超时时间
     */
    protected static final int DEFAULT_CONNECT_TIMEOUT = 30;

    /**
     * 网络读超时时间
     */
    protected static final int DEFAULT_READ_TIMEOUT = 60;

    /**
     * 网络写超时时间
     */
    protected static final int DEFAULT_WRITE_TIMEOUT = 60;


}

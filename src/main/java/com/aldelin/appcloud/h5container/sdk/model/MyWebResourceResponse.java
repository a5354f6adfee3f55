package com.aldelin.appcloud.h5container.sdk.model;

import java.io.InputStream;

/**
 * A local resource for the web view, kept free of the system and X5 WebResourceResponse types.
 */
public class MyWebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;

    public MyWebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}

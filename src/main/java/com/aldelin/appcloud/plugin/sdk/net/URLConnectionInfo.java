package com.aldelin.appcloud.plugin.sdk.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body stream and headers of an answered connection.
 */
public class URLConnectionInfo {
    private InputStream inputStream;
    private int contentLength;
    private String contentEncoding;
    private String contentType;

    public InputStream getInputStream() { return inputStream; }
    public void setInputStream(InputStream inputStream) { this.inputStream = inputStream; }
    public int getContentLength() { return contentLength; }
    public void setContentLength(int contentLength) { this.contentLength = contentLength; }
    public String getContentEncoding() { return contentEncoding; }
    public void setContentEncoding(String contentEncoding) { this.contentEncoding = contentEncoding; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }

    public void closeInputStream() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.common.operations;

import java.util.ArrayList;

public class RemoteOperationResult {
    private final boolean success;
    private final int httpCode;
    private ArrayList<Object> data = new ArrayList<Object>();

    /** httpCode -1 means no answer (a network failure). */
    public RemoteOperationResult(boolean success, int httpCode) {
        this.success = success;
        this.httpCode = httpCode;
    }

    public boolean isSuccess() { return success; }
    public int getHttpCode() { return httpCode; }
    public ArrayList<Object> getData() { return data; }
    public void setData(ArrayList<Object> data) { this.data = data; }
}

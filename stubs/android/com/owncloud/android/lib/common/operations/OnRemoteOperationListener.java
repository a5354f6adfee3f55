/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.common.operations;

public interface OnRemoteOperationListener {
    void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result);
}

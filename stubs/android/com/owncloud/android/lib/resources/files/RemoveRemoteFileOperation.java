/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

/** DELETE of a file or folder. */
public class RemoveRemoteFileOperation extends RemoteOperation {
    private final String remotePath;

    public RemoveRemoteFileOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            return result(client.execute("DELETE", remotePath, null));
        } catch (Exception e) {
            return new RemoteOperationResult(false, -1);
        }
    }
}

/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

/** Renames a file or folder (a MOVE within its parent folder). */
public class RenameRemoteFileOperation extends RemoteOperation {
    private final String oldName;
    private final String oldRemotePath;
    private final String newName;
    private final boolean isFolder;

    public RenameRemoteFileOperation(String oldName, String oldRemotePath, String newName, boolean isFolder) {
        this.oldName = oldName;
        this.oldRemotePath = oldRemotePath;
        this.newName = newName;
        this.isFolder = isFolder;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            String path = oldRemotePath.endsWith("/") ? oldRemotePath.substring(0, oldRemotePath.length() - 1) : oldRemotePath;
            String parent = path.substring(0, path.lastIndexOf('/') + 1);
            String target = parent + newName + (isFolder ? "/" : "");
            return result(client.execute("MOVE", oldRemotePath, null, "Destination", client.url(target), "Overwrite", "F"));
        } catch (Exception e) {
            return new RemoteOperationResult(false, -1);
        }
    }
}

/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

/** The customized operation of this product: MOVE of srcPath to targetPath (overwriting when asked). */
public class RemoveRrrrRemoteFileOperation extends RemoteOperation {
    private final String srcPath;
    private final String targetPath;
    private final boolean overwrite;

    public RemoveRrrrRemoteFileOperation(String srcPath, String targetPath, boolean overwrite) {
        this.srcPath = srcPath;
        this.targetPath = targetPath;
        this.overwrite = overwrite;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            return result(client.execute("MOVE", srcPath, null, "Destination", client.url(targetPath),
                    "Overwrite", overwrite ? "T" : "F"));
        } catch (Exception e) {
            return new RemoteOperationResult(false, -1);
        }
    }
}

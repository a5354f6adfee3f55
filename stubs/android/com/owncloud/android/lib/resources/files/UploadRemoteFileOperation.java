/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** PUT of a local file to a remote path. */
public class UploadRemoteFileOperation extends RemoteOperation {
    private final String localPath;
    private final String remotePath;
    private final String mimeType;
    private final Set<OnDatatransferProgressListener> listeners = new HashSet<OnDatatransferProgressListener>();

    public UploadRemoteFileOperation(String localPath, String remotePath, String mimeType) {
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.mimeType = mimeType;
    }

    public void addDatatransferProgressListener(OnDatatransferProgressListener listener) {
        listeners.add(listener);
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        File file = new File(localPath);
        try {
            RemoteOperationResult r = result(client.execute("PUT", remotePath,
                    RequestBody.create(MediaType.parse(mimeType), file)));
            for (OnDatatransferProgressListener l : listeners) {
                l.onTransferProgress(file.length(), file.length(), file.length(), localPath);
            }
            return r;
        } catch (Exception e) {
            return new RemoteOperationResult(false, -1);
        }
    }
}

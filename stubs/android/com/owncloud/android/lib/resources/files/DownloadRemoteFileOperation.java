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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Response;

/** GET of a remote file into localFolder (keeping the remote path below it). */
public class DownloadRemoteFileOperation extends RemoteOperation {
    private final String remotePath;
    private final String localFolder;
    private final Set<OnDatatransferProgressListener> listeners = new HashSet<OnDatatransferProgressListener>();
    private volatile boolean cancelled;

    public DownloadRemoteFileOperation(String remotePath, String localFolder) {
        this.remotePath = remotePath;
        this.localFolder = localFolder;
    }

    public void addDatatransferProgressListener(OnDatatransferProgressListener listener) {
        listeners.add(listener);
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        File target = new File(localFolder, remotePath);
        try {
            Response response = client.execute("GET", remotePath, null);
            int code = response.code();
            if (code != 200) {
                response.close();
                return new RemoteOperationResult(false, code);
            }
            long total = response.body().contentLength();
            long done = 0;
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled) {
                        response.close();
                        target.delete();
                        return new RemoteOperationResult(false, -1);
                    }
                    out.write(buf, 0, n);
                    done += n;
                    for (OnDatatransferProgressListener l : listeners) {
                        l.onTransferProgress(n, done, total > 0 ? total : done, target.getAbsolutePath());
                    }
                }
            }
            response.close();
            return new RemoteOperationResult(true, code);
        } catch (Exception e) {
            target.delete();
            return new RemoteOperationResult(false, -1);
        }
    }
}

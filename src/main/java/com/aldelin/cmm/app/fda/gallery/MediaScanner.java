/*
 * Asks the system media scanner to index files. scanFile stores the paths and type, then connects.
 * Once connected, the client scans each stored path and clears them, and each completed scan
 * callback disconnects.
 */
package com.aldelin.cmm.app.fda.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {

    private MediaScannerConnection mMediaScannerConnection;

    private String[] mFilePaths;
    private String mFileType;

    public MediaScanner(Context context) {
        if (mMediaScannerConnection == null) {
            mMediaScannerConnection = new MediaScannerConnection(context, new MusicScannerClient());
        }
    }

    public void scanFile(String filePath, String fileType) {
        scanFile(new String[]{filePath}, fileType);
    }

    public void scanFile(String[] filePaths, String fileType) {
        mFilePaths = filePaths;
        mFileType = fileType;
        // The scan itself waits for onMediaScannerConnected; a second scanFile before the
        // connection is made replaces the pending paths.
        mMediaScannerConnection.connect();
    }

    public void unScanFile() {
        mMediaScannerConnection.disconnect();
    }

    class MusicScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {

            if (mFilePaths != null) {
                for (String path : mFilePaths)
                    mMediaScannerConnection.scanFile(path, mFileType);
            }
            // Clearing the pending paths keeps a later reconnection from scanning them again.
            mFileType = null;
            mFilePaths = null;
        }

        @Override
        public void onScanCompleted(String s, Uri uri) {
            mMediaScannerConnection.disconnect();
        }
    }
}

/*
 * Asks the system media scanner to index files so that apps reading the media store can see them.
 * scanFile stores the paths and type, then opens the connection. Once the connection is up, the
 * client starts one scan per stored path, clears the stored request and counts the pending scans,
 * then disconnects after the last scan completes. The paths wait in one pair of fields until the
 * connection is made, so a second scanFile before then replaces the first request.
 */
package com.aldelin.cmm.app.environment.view.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扫描所选择的文件的类，用来更新Android数据库，以便我们选择和扫描过的文件显示在强大的媒体数据库（Gallery等中显示)
 */
public class MediaScanner {

    private MediaScannerConnection mMediaScannerConnection;

    private String[] mFilePaths;
    private String mFileType;
    private final AtomicInteger mPendingScans = new AtomicInteger();

    public MediaScanner(Context context) {

        if (mMediaScannerConnection == null) {
            mMediaScannerConnection = new MediaScannerConnection(context, new MusicScannerClient());
        }
    }

    public void scanFile(String filePath, String fileType) {
        scanFile(new String[] {filePath}, fileType);
    }

    public void scanFile(String[] filePaths, String fileType) {
        mFilePaths = filePaths;
        mFileType = fileType;

        mMediaScannerConnection.connect();

    }

    /**
     * 这里连接服务的监听器
     */
    class MusicScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

        @Override
        public void onMediaScannerConnected() {

            if (mFilePaths != null) {
                // Set before any scan is queued so completions count down from the total; e.g.
                // three paths give 3, and the third completion disconnects.
                mPendingScans.set(mFilePaths.length);
                for (String fileName : mFilePaths) {
                    mMediaScannerConnection.scanFile(fileName, mFileType);
                }
            }

            mFileType = null;
            mFilePaths = null;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // The connection closes when the last scan completes; the next scanFile call connects again.
            if (mPendingScans.decrementAndGet() <= 0) {
                mMediaScannerConnection.disconnect();
            }
        }
    }

    public void unScanFile() {
        // Disconnects at once, even while scans are still pending.
        mMediaScannerConnection.disconnect();
    }
}

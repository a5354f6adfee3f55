/*
 * Wraps a MediaScannerConnection so callers can ask the system media scanner to index files.
 * scanFile stores the paths and MIME type and then connects. Once connected, the client callback
 * submits each stored path and clears the stored fields. Each completed scan lowers a shared
 * pending counter, and the connection is closed when the counter reaches zero.
 */
package com.aldelin.lib.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class MediaScanner {
    private MediaScannerConnection mMediaScannerConnection;
    private String mFileType;
    private String[] mFilePaths;
    private final AtomicInteger mPendingScans = new AtomicInteger();

    public MediaScanner( Context context ) {
        if ( mMediaScannerConnection == null ) {
            mMediaScannerConnection = new MediaScannerConnection( context, new MusicScannerClient() );
        }
    }

    public void scanFile( String path, String mimeType ) {
        scanFile( new String[]{ path }, mimeType );
    }

    /**
     * The paths and type must be stored before connect(), because they are only read later in
     * onConnected.
     */
    public void scanFile( String[] paths, String mimeType ) {
        mFilePaths = paths;
        mFileType = mimeType;
        //连接到 scanner
        mMediaScannerConnection.connect();
    }

    public void unScanFile( ) {
        //断开 scanner 连接
        mMediaScannerConnection.disconnect();
    }

    /**
     * Media Scanner 回调类
     */
    class MusicScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

        @Override
        public void onMediaScannerConnected( ) {

            if ( mFilePaths != null ) {
                // The counter is set before any scan is submitted, so completions that arrive
                // during the loop count against the full total. For example, three paths give 3,
                // and the third completion brings it to 0.
                mPendingScans.set( mFilePaths.length );
                for ( String f : mFilePaths ) {
                    mMediaScannerConnection.scanFile( f, mFileType );
                }
            }

            //释放数据
            mFileType = null;
            mFilePaths = null;
        }

        @Override
        public void onScanCompleted( String path, Uri uri ) {
            if ( mPendingScans.decrementAndGet() <= 0 ) {
                mMediaScannerConnection.disconnect();
            }
        }
    }
}

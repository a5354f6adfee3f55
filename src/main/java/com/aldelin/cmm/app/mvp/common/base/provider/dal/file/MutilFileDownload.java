/*
 * Downloads a list of files one at a time into the cache "guide" directory. Each download starts
 * from the completion callback of the one before it. Callers set the files and the listener, then
 * call start, which wipes the guide directory and begins at index 0. Reported progress adds the
 * full share of each file that succeeded to the fraction done of the current file. Each bean gets
 * its save path and a status, and once the index passes the end the listener receives the same
 * list.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.file;

import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.util.FileDownloader;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 多文件下载
 */

public class MutilFileDownload {
    private List<MutilDownloadBean> results = new ArrayList<>();
    /**
     * The overall percentage, from 0 to 100, most recently sent to the listener.
     */
    private float progress;
    private MutilDownloadListener listener;
    /**
     * Counts only successful files. A failed file's share is never added back, so after a failure
     * progress may end below 100.
     */
    private int successCount;

    /**
     * 设置要下载的文件列表
     *
     * @param downloadFiles
     * @return
     */
    public MutilFileDownload setDownloadFiles(List<MutilDownloadBean> downloadFiles) {
        // The list is copied, but the beans are the caller's own objects, so the save paths and
        // statuses written later show up in the caller's beans.
        this.results.clear();
        this.results.addAll(downloadFiles);
        return this;
    }

    public MutilFileDownload setListener(MutilDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 开始下载
     */
    public void start() {
        // With an empty list nothing is deleted and onComplete is never called.
        if (results.size() > 0) {
            File deleteFiles = new File(TQPathUtils.CACHE_PATH_FILE,"guide");
            if (deleteFiles.exists()){
                LogUtil.getInstance().e("文件地址: 删除");
                // Old guide files are removed before any new download so that files from an
                // earlier run don't linger.
                deleteRecursively(deleteFiles);
            }
            startDownload(0);
        }
    }

    /**
     * Children are deleted first because a directory must be empty to delete; listFiles returns
     * null for a plain file, which ends the recursion.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private void startDownload(int position) {
        // Ends the chain when position reaches the list size, then reports completion.
        if (position < results.size()) {
            LogUtil.getInstance().e("图片下载源文件postiion：" + position);
            File file = new File(TQPathUtils.CACHE_PATH_FILE, "guide/" + results.get(position).getFileName());
            LogUtil.getInstance().e("文件地址: " + file.getAbsolutePath());
            new FileDownloader() {
                @Override
                public void onPreDownload(int i) {
                }

                @Override
                public void onDownloadProcessUpdated(long downState, long downMax, int downPercent) {
                    float oneFileAverage = 100f / results.size();
                    // Each file is worth 100 divided by the number of files. For example, with 4
                    // files (25 each), 1 success so far and the current file half downloaded: 0.5
                    // × 25 + 25 × 1 = 37.5.
                    progress = (downState / (float) downMax) * oneFileAverage + oneFileAverage * successCount;
                    if (listener != null) {
                        listener.onPregress(progress);
                    }
                }

                @Override
                public void onDownloadCompletely(String savePath,int downloadSerial,boolean isDownloadSuccess) {
                    super.onDownloadCompletely(savePath,downloadSerial,isDownloadSuccess);
                    if (isDownloadSuccess) {
                        successCount++;
                    }
                    LogUtil.getInstance().e("下载失败了？"+isDownloadSuccess);
                    results.get(position).setSavePath(savePath);
                    // Status 2 means success and 1 means failure. The next file starts either way.
                    results.get(position).setDownloadStatus(isDownloadSuccess ? 2 : 1);
                    // The next download begins inside this callback, so downloads never overlap
                    // and each completion triggers the next.
                    startDownload(position + 1);
                }

                @Override
                public void onError(int statusCode) {
                    super.onError(statusCode);
                    // Only logs the error; the chain moves on only through onDownloadCompletely.
                    LogUtil.getInstance().e("下载失败了");
                }
            }.downLoadFileByOkHttp(results.get(position).getDownloadPath(), file.getAbsolutePath(), -1);
        } else {
            if (listener != null) {
                listener.onComplete(results);
            }
        }
    }

}

/*
 * Adapts FileUploadListener so subclasses implement only onUploadCompletely: it supplies the
 * shared image cache path, leaves the compression, pre-upload and progress hooks empty, and
 * forwards every onFileUploaded result unchanged.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.file;

import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.lib.util.TQPathUtils;

/**
 * 默认项目单一的文件监听
 */
public abstract class SingleFileUploadListener implements FileUploadListener {

    @Override
    public String getPhotoCachePath() {
        // FileUploader compresses photos into this directory and later deletes files whose path
        // contains it.
        return TQPathUtils.CACHE_PATH_IMAGE;
    }

    @Override
    public void onPhotoPreCompress() {

    }

    @Override
    public void onFilePreUpload() {

    }

    @Override
    public void onFileUploading(int currentFileId, long writeLength,
                                long totalSize) {

    }

    @Override
    public void onFileUploaded(boolean isok, String msg) {
        onUploadCompletely(isok, msg);
    }

    /**
     * 提单完成
     * @param isok 是否上传成功
     * @param msg 返回结果或错误信息
     */
    public abstract void onUploadCompletely(boolean isok, String msg);

}

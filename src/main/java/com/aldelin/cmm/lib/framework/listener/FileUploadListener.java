package com.aldelin.cmm.lib.framework.listener;

/**
 * 文件上传监听器
 */
public interface FileUploadListener {
    /**
     * 正在上传
     */
    void onFileUploading(int progress, long currentSize, long totalSize);

    /**
     * 文件上传之前
     */
    void onFilePreUpload();

    /**
     * 文件上传完毕
     */
    void onFileUploaded(boolean success, String message);

    /**
     * 获取图片保存路径
     */
    String getPhotoCachePath();

    /**
     * 图片压缩之前
     */
    void onPhotoPreCompress();
}

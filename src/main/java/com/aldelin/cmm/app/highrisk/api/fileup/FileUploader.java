/*
 * Collects form parameters and attachment files, then sends them as one multipart upload and
 * reports the outcome to a FileUploadListener. Every file goes into mFileList, and existing,
 * non-empty .jpg/.jpeg/.png files are also tracked in mPhotoList. upload() checks the file count
 * and then takes one of two paths. With no photos, it checks the total size and sends at once.
 * With photos, it runs CompressPhotoTask on the thread pool, which swaps the photos for compressed
 * copies, checks the size and calls sendRequest. The request's observer deletes the compressed
 * copies under the listener's cache path before reporting success or failure. The listener is
 * stored by upload() and used by every later callback.
 */
package com.aldelin.cmm.app.highrisk.api.fileup;

import android.os.AsyncTask;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.api.fileup.api.FileUpLoadApiHandle;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.cmm.lib.framework.util.fileup.Utils;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class FileUploader {
    /**
     * 单次附件上传最大体积(Bytes)，默认5M
     */
    public int MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * 单次附件上传最大文件数，默认5个
     */
    public int MAX_FILE_COUNT = 5;


    /**
     * Form fields sent with the upload.
     */
    private Map<String, String> mRequestParams = new HashMap<String, String>();

    private String mAction;

    /**
     * Every entry that will be sent, in insertion order. After compression the photo entries are
     * removed and the compressed ones are appended at the end.
     */
    private List<PostKeyFile> mFileList = new ArrayList<PostKeyFile>();

    /*
     * 专门用于存储图片文件的列表，目的是方便对图片批量进行压缩处理
     * */
    private List<PostKeyFile> mPhotoList = new ArrayList<PostKeyFile>();

    private FileUploadListener mListener;
    private FileUpLoadApiHandle mApiHandle;

    /**
     * Passed to FileUpLoadApiHandle to choose the dialog variant. The list-and-params constructor
     * always sets it true, so every constructor starts with it on.
     */
    private boolean withDialog;

    public FileUploader(AppCompatActivity activity) {
        // The chain ends in the three-argument constructor with an empty file list and empty
        // params.
        this(activity, new HashMap<String, String>());
    }

    /**
     * Each element may be a path String, a File or a PostKeyFile, and Strings and Files are
     * wrapped with a null key. Any other element type throws ClassCastException before any file is
     * stored. A null list or null params leaves that state empty.
     */
    public <T> FileUploader(AppCompatActivity activity, List<T> fileList, Map<String, String> params) {
        mApiHandle = new FileUpLoadApiHandle(activity);
        if (fileList != null) {
            List<PostKeyFile> postFileList = new ArrayList<PostKeyFile>();

            for (T o : fileList) {
                if (o instanceof String) {
                    postFileList.add(new PostKeyFile(null, new File((String) o)));
                } else if (o instanceof File) {
                    postFileList.add(new PostKeyFile(null, (File) o));
                } else if (o instanceof PostKeyFile) {
                    postFileList.add((PostKeyFile) o);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }
            setFileListWithPostKey(postFileList);
        }
        if (params != null) {
            setRequestParams(params);
        }
        withDialog = true;
    }

    public FileUploader(AppCompatActivity activity, Map<String, String> params) {
        this(activity, new ArrayList<String>(), params);
    }

    public void upload(@StringRes int actionRes, FileUploadListener listener) {
        // Resolves the string resource through the application context and uploads with it as the
        // action.
        upload(FrameworkAppContext.getContext().getString(actionRes), listener);
    }

    public void upload(String action, FileUploadListener listener) {
        mListener = listener;

        // The count check runs before compression. With the default limit of 5, six files fail at
        // once and the listener gets false.
        if (mFileList.size() > MAX_FILE_COUNT) {
            mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%d个", MAX_FILE_COUNT));
            return;
        }

        this.mAction = action;

        // Photos go through the async compression task, which calls sendRequest itself. Without
        // photos the combined size is checked and the request is sent at once.
        if(mPhotoList != null && mPhotoList.size() > 0) {
            // The task copies mPhotoList when it is constructed, so photos added after this call
            // are not compressed in this run.
            new CompressPhotoTask(mPhotoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (totalFileSize() > MAX_FILE_SIZE) {
                // The message shows the limit in whole megabytes by integer division: 5242880 /
                // 1024 / 1024 = 5, while a limit of 1500000 would show 1.
                mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            sendRequest();
        }
    }

    /**
     * Static and independent of any uploader. It resolves the URL through TQNetwork, passes it
     * with params to Utils.mergeUrlAndParams, then builds a multipart body from params and plain
     * files without post keys.
     */
    public static MultipartBody getRequestBody(String url, HashMap<String, String> params, List<File> files) {
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(url), params);
        MultipartBody.Builder requestBuilder = Utils.getMultipartBuilder(params, files);
        return requestBuilder.build();
    }

    /** The combined size of the files to send; directories and missing files count nothing. */
    private long totalFileSize() {
        long totalSize = 0;
        for(PostKeyFile file : mFileList) {
            if(file != null && file.file.exists() && !file.file.isDirectory()) {
                totalSize += file.file.length();
            }
        }
        return totalSize;
    }

    /**
     * Builds the body from mRequestParams and mFileList with their post keys and sends it to
     * mAction. mListener must already be set by upload(), since both result callbacks use it.
     */
    private void sendRequest() {

        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(mAction), mRequestParams);

        MultipartBody.Builder requestBuilder = Utils.getMultipartBuilderWithPostKey(mRequestParams,
                mFileList);
        mApiHandle.upFileLoader(withDialog,mAction,
                requestBuilder.build(), new Observer<String>(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Cached compressed copies are deleted before the result is reported.
                        deleteCacheFile();
                        mListener.onFileUploaded(true, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteCacheFile();
                        mListener.onFileUploaded(false, e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes only entries whose absolute path contains the listener's cache path and that exist
     * as regular files, so originals outside the cache stay. Nothing happens without a listener or
     * a cache path.
     */
    public void deleteCacheFile(){
        if(mListener != null && mListener.getPhotoCachePath() != null) {
            for(PostKeyFile file : mFileList) {
                if(file.file.getAbsolutePath().contains(mListener.getPhotoCachePath()) && file.file.exists() && file.file.isFile()) {
                    file.file.delete();
                }
            }
        }
    }

    public void addRequestParams(String key, String value) {
        if (key != null) {
            mRequestParams.put(key, value == null ? "" : value);
        }
    }

    public void addRequestParams(Map<String, String> map) {
        // Merges into the current params, and equal keys take the new value. Unlike the
        // single-pair method, null values are kept as they are.
        mRequestParams.putAll(map);
    }

    public void setRequestParams(Map<String, String> map) {
        // Replaces all earlier params instead of merging with them.
        mRequestParams.clear();
        mRequestParams.putAll(map);
    }

    public void addFile(String filename) {
        addFile(new PostKeyFile(null, new File(filename)));
    }

    public void addFile(File file) {
        addFile(new PostKeyFile(null, file));
    }

    public void addFile(PostKeyFile file) {
        // Every entry goes into mFileList, including null, missing or directory entries; only the
        // photo list filters.
        mFileList.add(file);
        if(file != null && file.file.exists() && !file.file.isDirectory() && isPhoto(file.file.getPath())) {
            // contains keeps one mPhotoList entry per equal file, so the same photo is not queued
            // for compression twice.
            if(file.file.length() > 0 && !mPhotoList.contains(file)) { // 无效数据过滤
                mPhotoList.add(file);
            }
        }
    }

    public void setFileList(List<File> fileList) {
        // Wraps each File with a null post key; the list itself must not be null.
        List<PostKeyFile> postFileList = new ArrayList<PostKeyFile>();
        for (File file : fileList) {
            postFileList.add(new PostKeyFile(null, file));
        }
        setFileListWithPostKey(postFileList);
    }

    /**
     * mPhotoList is cleared here and rebuilt from the new list. No duplicate
     * check is done.
     */
    public void setFileListWithPostKey(List<PostKeyFile> fileList) {
        mFileList.clear();
        mPhotoList.clear();
        mFileList.addAll(fileList);
        for(PostKeyFile file : mFileList) {
            if(file != null && file.file.exists() && !file.file.isDirectory() && isPhoto(file.file.getPath())) {
                if(file.file.length() > 0){ // 无效数据过滤
                    mPhotoList.add(file);
                }
            }
        }
    }

    private boolean isPhoto(String name){
        // The suffix match is case-sensitive, so "a.JPG" is not treated as a photo.
        return  name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
    }

    public void setMaxSize(int maxSize) {
        // The value is in bytes, for example 10 * 1024 * 1024 for 10M. It is only checked when
        // upload() runs or compression finishes.
        this.MAX_FILE_SIZE = maxSize;
    }

    public void setMaxCount(int maxCount) {
        this.MAX_FILE_COUNT = maxCount;
    }

    public boolean isWithDialog() {
        return withDialog;
    }

    public void setWithDialog(boolean withDialog) {
        this.withDialog = withDialog;
    }

    /**
     * Compresses off the main thread, then finishes the upload on the main thread in
     * onPostExecute. It reads mListener, mFileList and MAX_FILE_SIZE from the enclosing uploader.
     */
    class CompressPhotoTask extends AsyncTask<Void, String, List<PostKeyFile>> {

        List<PostKeyFile> photoList = new ArrayList<PostKeyFile>();

        public CompressPhotoTask(List<PostKeyFile> photoList) {
            if (photoList != null && photoList.size() > 0) {
                this.photoList.addAll(photoList);
            }
        }

        @Override
        protected void onPreExecute() {
            // Lets the listener react on the main thread before compression starts.
            mListener.onPhotoPreCompress();
        }

        @Override
        protected List<PostKeyFile> doInBackground(Void... params) {
            // Writes the compressed copies into the listener's cache path, the same path
            // deleteCacheFile later clears.
            return PictureManageUtil.compressFiles(photoList, mListener.getPhotoCachePath());
        }

        @Override
        protected void onPostExecute(List<PostKeyFile> compressedList) {
            // 批量压缩结束后对全局附件列表重新设置
            int failureCount = photoList.size() - (compressedList == null ? 0 : compressedList.size());
            // Failures are the inputs minus the outputs. With 3 photos and 2 compressed copies, 1
            // failure is reported and no request is sent.
            if(failureCount > 0) { // 上传的图片有压缩失败的情况，终止上传
                mListener.onFileUploaded(false, String.format("有%d张图片压缩失败,请检查图片是否正确", failureCount));
                return;
            }
            if(compressedList != null && compressedList.size() > 0) {
                // Removes every entry whose path has a photo suffix, stepping i back after each
                // removal so the entry shifted into slot i is not skipped.
                for (int i = 0; i < mFileList.size(); i++) {
                    PostKeyFile file = mFileList.get(i);
                    if(isPhoto(file.file.getPath())) {
                        mFileList.remove(i);
                        i--;
                    }
                }
                mFileList.addAll(compressedList);
            }

            // 附件总大小超过最大容量则不允许上传
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }

            // The size is checked against the compressed files, so originals above the limit can
            // pass once compressed. Exceptions from building or sending are printed and not
            // reported to the listener.
            try {
                sendRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Collects files and form parameters, checks count and total size limits, then posts everything as
 * one multipart request through FileUpLoadApiHandle and reports the outcome to a
 * FileUploadListener. Files are held as PostKeyFile entries in mFileList, and existing non-empty
 * .jpg, .png or .jpeg files are also queued in mPhotoList. upload checks the count first. With no
 * queued photos it checks size and sends at once; otherwise it compresses them on a background
 * thread, swaps the originals for the compressed copies, checks size and sends. After a reply or
 * an error, files under the listener's photo cache path are deleted before the listener is called.
 */
package com.aldelin.cmm.lib.framework.http.fileup;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.http.fileup.api.FileUpLoadApiHandle;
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

/**
 * 文件上传工具类 在初始化的时候请调用setMaxSize()和setMaxCount()来设置大小和数量限制,通过FileUploadListener获取上传结果
 */

public class FileUploader {
    /**
     * Limit in bytes on the total size of all files: 5 * 1024 * 1024 = 5,242,880.
     */
    public int MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * The most entries mFileList may hold; it is checked before any compression.
     */
    public int MAX_FILE_COUNT = 5;
    private FileUploadListener mListener;
    private Map<String, String> mRequestParams = new HashMap<>();
    private List<PostKeyFile> mFileList = new ArrayList<>();
    private List<PostKeyFile> mPhotoList = new ArrayList<>();
    private String mAction;
    private FileUpLoadApiHandle mApiHandle;
    /**
     * Passed to upFileLoader on every request. The three-argument constructor forces it to true.
     */
    private boolean withDialog;

    public FileUploader(AppCompatActivity context) {
        this(context, new HashMap<String, String>());
    }

    public FileUploader(AppCompatActivity context, Map<String, String> requestParams) {
        this(context, new ArrayList<>(), requestParams);
    }

    public FileUploader(AppCompatActivity context, boolean withDialog) {
        this(context, withDialog, new HashMap<String, String>());
    }

    public FileUploader(AppCompatActivity activity, boolean withDialog, Map<String, String> requestParams) {
        this(activity, withDialog, new ArrayList(), requestParams);
    }

    /**
     * Accepts String paths, File objects or PostKeyFile entries, wrapping the first two with a
     * null post key. Any other element type throws ClassCastException after mApiHandle is created
     * but before the files, params or flag are set.
     */
    public <T> FileUploader(AppCompatActivity activity, boolean withDialog, List<T> fileList, Map<String, String> map) {
        mApiHandle = new FileUpLoadApiHandle(activity, withDialog);
        if (fileList != null) {
            List<PostKeyFile> allFiles = new ArrayList<>();
            for (T t : fileList) {
                //兼容String到File转换
                if (t instanceof String) {
                    allFiles.add(new PostKeyFile(null, new File((String) t)));
                } else if (t instanceof File) {
                    allFiles.add(new PostKeyFile(null, (File) t));
                } else if (t instanceof PostKeyFile) {
                    allFiles.add((PostKeyFile) t);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }
            this.setFileListWithPostKey(allFiles);
        }
        if (map != null) {
            setRequestParams(map);
        }
        this.withDialog = withDialog;
    }

    /**
     * Same conversion as above, but the handle is built without a dialog flag and withDialog is
     * set to true.
     */
    public <T> FileUploader(AppCompatActivity context, List<T> fileList, Map<String, String> requestParams) {
        mApiHandle = new FileUpLoadApiHandle(context);
        if (fileList != null) {
            List<PostKeyFile> allFiles = new ArrayList<>();
            for (T t : fileList) {
                //兼容String到File转换
                if (t instanceof String) {
                    allFiles.add(new PostKeyFile(null, new File((String) t)));
                } else if (t instanceof File) {
                    allFiles.add(new PostKeyFile(null, (File) t));
                } else if (t instanceof PostKeyFile) {
                    allFiles.add((PostKeyFile) t);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }
            this.setFileListWithPostKey(allFiles);
        }
        if (requestParams != null) {
            this.setRequestParams(requestParams);
        }
        this.withDialog = true;
    }

    /**
     * 传入上传地址的字符串资源id
     *
     * @param actionId 上传地址的字符串资源id
     * @param listener FileUploadListener
     */
    public void upload(int actionId, FileUploadListener listener) {
        upload(FrameworkAppContext.getContext().getString(actionId), listener);
    }

    /**
     * 开始文件的校验和上传.
     *
     * @param action   附件上传的地址
     * @param listener 回调用于提示用户
     */
    public void upload(String action, FileUploadListener listener) {
        // Stored first because the failure paths, the compression task and deleteCacheFile all
        // read it.
        mListener = listener;
        // Counts the original list, e.g. six files with MAX_FILE_COUNT 5 fail here before any
        // compression.
        if (mFileList.size() > MAX_FILE_COUNT) {
            mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%d个", MAX_FILE_COUNT));
            return;
        }
        this.mAction = action;
        // Queued photos are compressed on the thread pool, and the request is then sent from
        // onPostExecute. Otherwise the total size is checked and it is sent at once.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            new CompressPhotoTask(mPhotoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (totalFileSize() > MAX_FILE_SIZE) {
                // The limit is shown in whole megabytes by integer division: 5,242,880 gives 5,
                // while a limit of 1,500,000 would show as 1.
                mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            sendRequest();
        }
    }

    /**
     * Static helper that uses no instance state. It builds a body from plain files, with no post
     * keys and no count or size checks.
     */
    public static MultipartBody getRequestBody(String url, HashMap<String, String> params, List<File> files) {
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(url), params);
        return Utils.getMultipartBuilder(params, files).build();
    }


    private long totalFileSize() {
        long totalSize = 0;
        for (PostKeyFile file : mFileList) {
            // Null entries, missing files and directories add nothing to the total.
            if (file != null && file.file.exists() && !file.file.isDirectory()) {
                totalSize += file.file.length();
            }
        }
        return totalSize;
    }

    private void sendRequest() {
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(mAction), mRequestParams);
        MultipartBody multipartBody = Utils.getMultipartBuilderWithPostKey(mRequestParams, mFileList).build();
        // Both the success and error callbacks clear the photo cache before telling the listener.
        // onSubscribe and onComplete do nothing.
        mApiHandle.upFileLoader(withDialog, mAction, multipartBody, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                deleteCacheFile();
                mListener.onFileUploaded(true, response);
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

    public void deleteCacheFile() {
        // With no listener or no cache path nothing is deleted, so calling this before upload has
        // no effect.
        if (mListener == null || mListener.getPhotoCachePath() == null) {
            return;
        }
        for (PostKeyFile uploadFile : mFileList) {
            //作为照片缓存文件删除
            if (uploadFile.file.getAbsolutePath().contains(mListener.getPhotoCachePath()) && uploadFile.file.exists() && uploadFile.file.isFile()) {
                uploadFile.file.delete();
            }
        }
    }

    public void addRequestParams(String key, String value) {
        if (key != null) {
            // A null key is ignored and a null value is stored as an empty string. An existing key
            // is overwritten.
            mRequestParams.put(key, value == null ? "" : value);
        }
    }

    public void addRequestParams(Map<String, String> params) {
        // Unlike the single-pair overload, null values are copied as they are.
        mRequestParams.putAll(params);
    }

    public void setRequestParams(Map<String, String> requestParams) {
        mRequestParams.clear();
        mRequestParams.putAll(requestParams);
    }

    //不设置postKey时使用这两种方法
    public void addFile(String path) {
        addFile(new PostKeyFile(null, new File(path)));
    }

    public void addFile(File fileObject) {
        addFile(new PostKeyFile(null, fileObject));
    }

    public void addFile(PostKeyFile fileObject) {
        // The entry is always appended, even when it is null or its file is missing. Only
        // existing, non-empty photos are also queued for compression.
        mFileList.add(fileObject);
        if (fileObject != null && fileObject.file.exists() && !fileObject.file.isDirectory() && isPhoto(fileObject.file.getPath()) && fileObject.file.length() > 0) {
            // Adding the same entry twice puts it in mFileList twice, but, as judged by contains,
            // queues it for compression only once.
            if (!mPhotoList.contains(fileObject))//防止重复压缩调用
            {
                mPhotoList.add(fileObject);
            }
        }
    }

    /**
     * 不设置postKey时使用这种方法
     *
     * @param filePathList
     */
    public void setFileList(List<File> filePathList) {
        List<PostKeyFile> uploadFileList = new ArrayList<>();
        for (File fileObject : filePathList) {
            uploadFileList.add(new PostKeyFile(null, fileObject));
        }
        setFileListWithPostKey(uploadFileList);
    }

    /**
     * 设置postKey时使用这种方法
     *
     * @param files
     */
    public void setFileListWithPostKey(List<PostKeyFile> files) {
        // Both lists are cleared so photos from an earlier list are not compressed again.
        mFileList.clear();
        mPhotoList.clear();
        mFileList.addAll(files);
        for (PostKeyFile fileObject : mFileList) {
            if (fileObject != null && fileObject.file.exists() && !fileObject.file.isDirectory() && isPhoto(fileObject.file.getPath()) && fileObject.file.length() > 0) {
                mPhotoList.add(fileObject);
            }
        }
    }

    private boolean isPhoto(String url) {
        // The suffix test is case-sensitive, so photo.JPG is neither queued nor replaced after
        // compression.
        return url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg");
    }

    public void setMaxSize(int maxSize) {
        MAX_FILE_SIZE = maxSize;
    }

    public void setMaxCount(int maxCount) {
        MAX_FILE_COUNT = maxCount;
    }

    class CompressPhotoTask extends AsyncTask<Void, String, List<PostKeyFile>> {
        /**
         * Holds a copy, so later changes to mPhotoList do not alter the batch being compressed.
         */
        List<PostKeyFile> photoList = new ArrayList<>();

        public CompressPhotoTask(List<PostKeyFile> list) {
            if (list != null && list.size() > 0) {
                photoList.addAll(list);
            }
        }

        @Override
        protected void onPreExecute() {
            mListener.onPhotoPreCompress();
        }

        @Override
        protected List<PostKeyFile> doInBackground(Void... params) {
            // Runs off the main thread. Compressed copies go under the listener's cache path,
            // which deleteCacheFile later relies on.
            return PictureManageUtil.compressFiles(photoList, mListener.getPhotoCachePath());
        }

        @Override
        protected void onPostExecute(List<PostKeyFile> photoList) {
            // Each input photo without a matching output counts as failed: 3 photos and 2 results
            // give failCount 1, and a null result counts all 3. In either case nothing is sent.
            int failCount = this.photoList.size();
            if (photoList != null) {
                failCount -= photoList.size();
            }
            if (failCount > 0) {
                mListener.onFileUploaded(false, String.format("有%d张图片压缩失败,请检查图片是否正确", failCount));
                return;
            }
            if (photoList != null && photoList.size() > 0) {
                // Removes every entry whose path passes isPhoto, stepping i back after each
                // removal so the element shifted into slot i is not skipped. The compressed copies
                // are then appended at the end.
                for (int i = 0; i < mFileList.size(); i++) {
                    PostKeyFile uploadFile = mFileList.get(i);
                    if (isPhoto(uploadFile.file.getPath())) {
                        mFileList.remove(i);
                        i--;
                    }
                }
                mFileList.addAll(photoList);
            }
            // Size is measured on the compressed files, so photos that exceeded the limit before
            // compression can still pass.
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            try {
                // Exceptions while building or sending the request are only printed, so the
                // listener gets no callback in that case.
                sendRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isWithDialog() {
        return withDialog;
    }

    public void setWithDialog(boolean withDialog) {
        this.withDialog = withDialog;
    }
}

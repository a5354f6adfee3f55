/*
 * Collects attachments and form fields, checks the count and total size limits, and posts
 * everything as one multipart request, reporting the result through a FileUploadListener.
 * mFileList holds every attachment, and mPhotoList holds the existing, non-empty .jpg/.png/.jpeg
 * entries from it. addFile and setFileListWithPostKey keep the two lists in step. When photos are
 * present, upload goes through CompressPhotoTask, which swaps them for compressed copies before
 * sendRequest; otherwise it sends directly. After either outcome, compressed copies under the
 * listener's cache path are deleted.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.http;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 功能简介 : 附件上传管理类
 */
public class FileUploader {

    /**
     * Byte limit on the summed attachment sizes, 5242880 by default. Messages show it in megabytes
     * by integer division: 5242880/1024/1024 gives "5M", while setMaxSize(1500000) would show
     * "1M".
     */
    public int MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * upload refuses only when mFileList has more entries than this, so exactly five still passes.
     */
    public int MAX_FILE_COUNT = 5;

    private Map<String, String> mRequestParams;
    private List<PostKeyFile> mFileList;
    /**
     * Subset of mFileList that is eligible for compression; its entries are the same objects held
     * in mFileList.
     */
    private List<PostKeyFile> mPhotoList;
    private String mAction;
    /**
     * Assigned by upload, and read later by the compression task and deleteCacheFile, so those
     * depend on upload having run first.
     */
    private FileUploadListener mListener;
    private CommonApiHandle mApiHandle;
    /**
     * Taken from the constructor argument or setWithDialog; constructors without the flag set it
     * to true.
     */
    private boolean withDialog;

    public FileUploader(AppCompatActivity activity) {
        this(activity, new HashMap<String, String>());
    }

    public FileUploader(AppCompatActivity activity, Map<String, String> params) {
        this(activity, new ArrayList(), params);
    }

    /**
     * Accepts String paths, File objects and PostKeyFile entries mixed in one list; Strings and
     * Files get a null post key. Any other element type throws ClassCastException. A null fileList
     * or requestParams leaves the empty collections created above.
     */
    public <T> FileUploader(AppCompatActivity activity, boolean withDialog, List<T> fileList, Map<String, String> requestParams) {
        this.mRequestParams = new HashMap<>();
        this.mFileList = new ArrayList<>();
        this.mPhotoList = new ArrayList<>();
        this.mApiHandle = new CommonApiHandle(activity);
        if (fileList != null) {
            List<PostKeyFile> list = new ArrayList<>();
            for (T file : fileList) {
                if (file instanceof String) {
                    list.add(new PostKeyFile(null, new File((String) file)));
                } else if (file instanceof File) {
                    list.add(new PostKeyFile(null, (File) file));
                } else if (file instanceof PostKeyFile) {
                    list.add((PostKeyFile) file);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }
            // Routing through setFileListWithPostKey derives mPhotoList from the same entries.
            setFileListWithPostKey(list);
        }
        if (requestParams != null) {
            setRequestParams(requestParams);
        }
        this.withDialog = withDialog;
    }

    /**
     * Does the same conversion as the constructor above but always sets withDialog to true. The
     * activity-only and activity-plus-params constructors reach here with an empty list.
     */
    public <T> FileUploader(AppCompatActivity activity, List<T> fileList, Map<String,String> requestParams) {
        this.mRequestParams = new HashMap<>();
        this.mFileList = new ArrayList<>();
        this.mPhotoList = new ArrayList<>();
        this.mApiHandle = new CommonApiHandle(activity);
        if (fileList != null) {
            List<PostKeyFile> list = new ArrayList<>();
            for (T file : fileList) {
                if (file instanceof String) {
                    list.add(new PostKeyFile(null, new File((String) file)));
                } else if (file instanceof File) {
                    list.add(new PostKeyFile(null, (File) file));
                } else if (file instanceof PostKeyFile) {
                    list.add((PostKeyFile) file);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }
            setFileListWithPostKey(list);
        }
        if (requestParams != null) {
            setRequestParams(requestParams);
        }
        this.withDialog = true;
    }
    public FileUploader(AppCompatActivity activity, boolean withDialog) {
        this(activity, withDialog, new HashMap<String, String>());
    }

    public FileUploader(AppCompatActivity activity, boolean withDialog, Map<String, String> requestParams) {
        this(activity, withDialog, new ArrayList(), requestParams);
    }

    /**
     * 上传文件
     */
    public void upload(int actionRid, FileUploadListener listener) {
        // Resolves the action from a string resource through the application context, then
        // continues in the String overload.
        String action = FrameworkAppContext.getContext().getString(actionRid);
        upload(action, listener);
    }

    /**
     * 上传文件
     */
    public void upload(String action, FileUploadListener listener) {
        // The listener is stored first because every outcome, including this early count failure,
        // reports through it. For example, six attachments with the default limit give
        // onFileUploaded(false, ...) without any network call.
        this.mListener = listener;
        if (mFileList.size() > MAX_FILE_COUNT) {
            mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%d个", MAX_FILE_COUNT));
            return;
        }
        this.mAction = action;
        // With no photos, the size check measures the original files now. With photos, the check
        // waits until onPostExecute so that it measures the compressed sizes.
        if (mPhotoList == null || mPhotoList.size() <= 0) {
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false,
                        String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            sendRequest();
        } else {
            // Runs on the shared thread pool rather than the serial default executor, so
            // compression does not queue behind other AsyncTasks.
            new CompressPhotoTask(mPhotoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
        }
    }

    /**
     * Static helper that builds a multipart body from plain files and params through
     * Utils.getMultipartBuilder; it uses no instance state.
     */
    public static MultipartBody getRequestBody(String uri, HashMap<String, String> params, List<File> fileList) {
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(uri), params);
        MultipartBody.Builder multipartBuilder = Utils.getMultipartBuilder(params, fileList);
        return multipartBuilder.build();
    }

    /**
     * Null entries, missing files and directories add zero, so a list of nonexistent paths always
     * passes the size check.
     */
    private long totalFileSize() {
        long totalSize = 0;
        for (PostKeyFile file : mFileList) {
            if (file != null && file.file.exists() && !file.file.isDirectory()) {
                totalSize += file.file.length();
            }
        }
        return totalSize;
    }

    /**
     * Merges the params with the action, builds the body with each file's post key, and sends it
     * through the handle. onNext and onError both delete the compressed copies before reporting,
     * so the listener is notified after the cleanup. Success is reported once per emitted String,
     * and onSubscribe and onComplete do nothing.
     */
    private void sendRequest() {
        Utils.mergeUrlAndParams(mAction, mRequestParams);
        MultipartBody.Builder multipartBuilder = Utils.getMultipartBuilderWithPostKey(mRequestParams, mFileList);
        mApiHandle.upFileLoader(mAction, multipartBuilder.build(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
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
     * Inner task that shares the outer mListener and mFileList. onPreExecute and onPostExecute run
     * on the main thread, and doInBackground compresses on a worker thread.
     */
    class CompressPhotoTask extends AsyncTask<Void, String, List<PostKeyFile>> {

        /**
         * A private copy, so later changes to mPhotoList do not affect what is compressed or the
         * failure count.
         */
        List<PostKeyFile> photoList = new ArrayList<PostKeyFile>();

        @Override
        protected void onPreExecute() {
            mListener.onPhotoPreCompress();
        }

        public CompressPhotoTask(List<PostKeyFile> photoList) {
            if (photoList != null && photoList.size() > 0) {
                this.photoList.addAll(photoList);
            }
        }

        @Override
        protected List<PostKeyFile> doInBackground(Void... params) {
            // Compressed files are written under the listener's cache path, which is the string
            // deleteCacheFile later matches.
            return PictureManageUtil.compressFiles(photoList, mListener.getPhotoCachePath());
        }

        @Override
        protected void onPostExecute(List<PostKeyFile> result) {
            // Any shortfall between photos given and files returned is a failure, and a null
            // result counts every photo as failed. For example, 3 photos with 2 results reports 1
            // failed image and sends nothing.
            int notCompressPicCount = photoList.size();
            if (result != null) {
                notCompressPicCount -= result.size();
            }
            if (notCompressPicCount > 0) {
                // 有图片压缩失败
                mListener.onFileUploaded(false,
                        String.format("有%d张图片压缩失败,请检查图片是否正确", notCompressPicCount));
                return;
            }

            // Removes every photo-suffixed entry and appends the compressed results, so the photos
            // move to the end of the list. The index steps back after each removal so that the
            // element shifted into that slot is not skipped.
            if (result != null && result.size() > 0) {
                for (int i = 0; i < mFileList.size(); i++) {
                    PostKeyFile file = mFileList.get(i);
                    if (isPhoto(file.file.getPath())) {
                        mFileList.remove(i);
                        i--;
                    }
                }
                mFileList.addAll(result);
            }
            // Repeats the size check on the compressed files.
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false,
                        String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            // Exceptions thrown while building or sending are only printed here, and the listener
            // gets no callback for them.
            try {
                sendRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only regular files whose absolute path contains the cache path string, meaning the
     * compressed copies; originals stored elsewhere stay untouched. Nothing happens before a
     * listener is set or when its cache path is null.
     */
    public void deleteCacheFile() {
        if (mListener != null && mListener.getPhotoCachePath() != null) {
            for (PostKeyFile file : mFileList) {
                if (file.file.getAbsolutePath().contains(mListener.getPhotoCachePath())) {
                    if (file.file.exists() && file.file.isFile()) {
                        file.file.delete();
                    }
                }
            }
        }
    }

    /**
     * A null key is ignored, and a null value is stored as an empty string.
     */
    public void addRequestParams(String key, String value) {
        if (key == null)
            return;
        mRequestParams.put(key, value == null ? "" : value);
    }

    public void addRequestParams(Map<String, String> params) {
        // Existing keys are overwritten; unlike the single-pair form, null keys and values are not
        // filtered.
        mRequestParams.putAll(params);
    }

    public void setRequestParams(Map<String, String> params) {
        // Replaces all current parameters rather than merging.
        mRequestParams.clear();
        mRequestParams.putAll(params);
    }

    public void addFile(String filePath) {
        addFile(new PostKeyFile(null, new File(filePath)));
    }

    public void addFile(File file) {
        addFile(new PostKeyFile(null, file));
    }

    /**
     * 使用此方法需要传入key,用于特殊情况下的文件上传
     *
     * @param fileFilePostKey
     */
    public void addFile(PostKeyFile fileFilePostKey) {
        // Every entry, even null, is added to mFileList and counts toward MAX_FILE_COUNT. Only
        // existing, non-directory, non-empty photo files enter mPhotoList, and an entry already
        // there is not added twice.
        mFileList.add(fileFilePostKey);
        if (fileFilePostKey != null && fileFilePostKey.file.exists() && !fileFilePostKey.file.isDirectory()) {
            if (isPhoto(fileFilePostKey.file.getPath()) && fileFilePostKey.file.length() > 0
                    && !mPhotoList.contains(fileFilePostKey)) {
                mPhotoList.add(fileFilePostKey);
            }
        }
    }

    /**
     * Wraps each File with a null post key and replaces the current list.
     */
    public void setFileList(List<File> fileList) {
        List<PostKeyFile> list = new ArrayList<>();
        for (File file : fileList) {
            list.add(new PostKeyFile(null, file));
        }
        setFileListWithPostKey(list);
    }

    public void setFileListWithPostKey(List<PostKeyFile> fileList) {
        // Both lists are rebuilt from scratch, using the same photo eligibility rules as addFile.
        mFileList.clear();
        mPhotoList.clear();
        mFileList.addAll(fileList);
        Iterator<PostKeyFile> iterator = mFileList.iterator();
        while (iterator.hasNext()) {
            PostKeyFile file = iterator.next();
            if (file != null && file.file.exists() && !file.file.isDirectory()) {
                if (isPhoto(file.file.getPath()) && file.file.length() > 0) {
                    mPhotoList.add(file);
                }
            }
        }
    }

    /**
     * Case-sensitive suffix test, so names such as "a.JPG" or "b.webp" count as non-photos and are
     * sent uncompressed.
     */
    private boolean isPhoto(String filePath) {
        return filePath.endsWith(".jpg") || filePath.endsWith(".png")
                || filePath.endsWith(".jpeg");
    }

    public void setMaxSize(int size) {
        // The limit fields are per instance despite their uppercase names, so these setters affect
        // only this uploader.
        MAX_FILE_SIZE = size;
    }

    public void setMaxCount(int maxCount) {
        MAX_FILE_COUNT = maxCount;
    }

    public boolean isWithDialog() {
        return withDialog;
    }

    public void setWithDialog(boolean withDialog) {
        this.withDialog = withDialog;
    }
}

/*
 * Collects files and form parameters, then uploads them as one multipart POST and reports the
 * outcome through a FileUploadListener. upload() checks the file count first. If any photos were
 * collected, it compresses them on a background AsyncTask and swaps the results into the file
 * list; otherwise it goes straight on. Both paths then check the total byte size and call
 * sendRequest(), which hands the body to FileUpLoadApiHandle. mFileList and mPhotoList are kept in
 * step by the add and set methods, and upload() must set mListener and mAction before the task or
 * sendRequest reads them.
 */
package com.aldelin.cmm.lib.framework.util.fileup;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.api.FileUpLoadApiHandle;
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
     * The limit is in bytes: 5 * 1024 * 1024 = 5242880. Error messages divide it back into whole
     * megabytes, so a limit of 1500000 bytes is reported as 1M.
     */
    public int MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * This is compared with every entry in mFileList, including null, missing or directory
     * entries. Only a count strictly greater fails, so exactly 5 files pass.
     */
    public int MAX_FILE_COUNT = 5;
    private Map<String, String> mRequestParams = new HashMap<String, String>();
    private List<PostKeyFile> mFileList = new ArrayList<PostKeyFile>();
    /**
     * Holds the subset of mFileList that are existing, non-empty .jpg/.png/.jpeg files. If it is
     * non-empty, upload takes the compression path.
     */
    private List<PostKeyFile> mPhotoList = new ArrayList<PostKeyFile>();
    private FileUploadListener mListener;
    private String mAction;
    private FileUpLoadApiHandle mApiHandle;

    private boolean withDialog;

    /**
     * Each element may be a path String, a File or a PostKeyFile; the first two get a null post
     * key. Any other type throws ClassCastException before any list is filled. A null list or null
     * params leaves the matching collection empty, and the loading dialog is on by default.
     */
    public <T> FileUploader(AppCompatActivity activity, List<T> fileList, Map<String, String> requestParams) {
        mApiHandle = new FileUpLoadApiHandle(activity);
        if (fileList != null) {
            List<PostKeyFile> postKeyFileList = new ArrayList<>();
            for (T file : fileList) {
                if (file instanceof String) {
                    postKeyFileList.add(new PostKeyFile(null, new File((String) file)));
                } else if (file instanceof File) {
                    postKeyFileList.add(new PostKeyFile(null, (File) file));
                } else if (file instanceof PostKeyFile) {
                    postKeyFileList.add((PostKeyFile) file);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }
            setFileListWithPostKey(postKeyFileList);
        }
        if (requestParams != null) setRequestParams(requestParams);
        withDialog = true;
    }

    public FileUploader(AppCompatActivity activity) {
        this(activity, new HashMap<>());
    }

    public FileUploader(AppCompatActivity activity, Map<String, String> requestParams) {
        this(activity, new ArrayList<String>(), requestParams);
    }

    /**
     * The int is a string resource id, resolved to the action text through the application
     * context.
     */
    public void upload(int action, FileUploadListener listener) {
        upload(FrameworkAppContext.getContext().getString(action), listener);
    }

    public void upload(String action, FileUploadListener listener) {
        mListener = listener;
        // The count is checked here, before any compression; the listener must be non-null.
        if (mFileList.size() > MAX_FILE_COUNT) {
            mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%d个", MAX_FILE_COUNT));
            return;
        }
        mAction = action;
        // Photos send control to the async task, which repeats the size check after compression.
        // Without photos, the size check and the request run synchronously on the calling thread.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            //有可能压缩图片
            new CompressPhotoTask(mPhotoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            //无需压缩
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            sendRequest();
        }
    }

    /**
     * A static helper that builds a body from the given params and keyless files. It does not
     * touch any instance state.
     */
    public static MultipartBody getRequestBody(String action, HashMap<String, String> requestParams,
                                               List<File> fileList) {
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(action), requestParams);
        MultipartBody.Builder builder = Utils.getMultipartBuilder(requestParams, fileList);
        return builder.build();
    }

    /**
     * Skips null entries, missing files and directories, and sums lengths in a long so that many
     * large files cannot overflow an int.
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
     * 不能被直接调用。，可能不存在压缩过程
     */
    private void sendRequest() {
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(mAction), mRequestParams);
        MultipartBody.Builder builder = Utils.getMultipartBuilderWithPostKey(mRequestParams, mFileList);

        // Passes withDialog through so the handle decides whether a loading dialog is shown. The
        // result arrives only through onNext or onError.
        mApiHandle.upFileLoader(withDialog, mAction, builder.build(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Compressed copies are removed before the listener hears of success. On error
                // they are kept.
                deleteCacheFile();//请求成功删除图片
                mListener.onFileUploaded(true, s);
            }

            @Override
            public void onError(Throwable e) {
                // The listener gets the throwable's message, which may be null.
                mListener.onFileUploaded(false, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 上传成功后删掉缓存目录下的文件
     */
    public void deleteCacheFile() {
        // Deletes only regular files whose absolute path contains the listener's cache path, which
        // is where compressed copies are written. Files outside that path are left alone.
        if (mListener != null && mListener.getPhotoCachePath() != null) {
            for (PostKeyFile file : mFileList) {
                if (file.file.getAbsolutePath()
                        .contains(mListener.getPhotoCachePath()) && file.file.exists()
                        && file.file.isFile()) {
                    file.file.delete();
                }
            }
        }
    }

    public void addRequestParams(String key, String value) {
        if (key != null) {
            // A null key is ignored, a null value is stored as an empty string, and a repeated key
            // overwrites the earlier value.
            mRequestParams.put(key, value == null ? "" : value);
        }
    }

    public void addRequestParams(Map<String, String> params) {
        mRequestParams.putAll(params);
    }

    public void setRequestParams(Map<String, String> params) {
        // Clears first, so earlier parameters are replaced rather than merged.
        mRequestParams.clear();
        mRequestParams.putAll(params);
    }

    public void addFile(String filePath) {
        addFile(new PostKeyFile(null, new File(filePath)));
    }

    public void addFile(File file) {
        addFile(new PostKeyFile(null, file));
    }


    public void addFile(PostKeyFile file) {
        // Null or missing files are still added and counted, but only existing non-empty photos
        // join mPhotoList. The contains check compares by identity, because PostKeyFile does not
        // override equals.
        mFileList.add(file);
        if (file != null && file.file.exists()) {
            if (!file.file.isDirectory() && isPhoto(file.file.getPath()) && file.file.length() > 0 && !mPhotoList.contains(file)) {
                mPhotoList.add(file);
            }
        }
    }

    public void setFileList(List<File> fileList) {
        List<PostKeyFile> tempList = new ArrayList<>();
        for (File f : fileList) {
            tempList.add(new PostKeyFile(null, f));
        }
        setFileListWithPostKey(tempList);
    }

    /**
     * 带有key的专用方法
     */
    public void setFileListWithPostKey(List<PostKeyFile> fileList) {
        // Replaces any files added earlier. Unlike addFile, it does not skip duplicate photo
        // entries.
        mFileList.clear();
        mPhotoList.clear();
        mFileList.addAll(fileList);
        for (PostKeyFile f : mFileList) {
            if (f != null && f.file.exists()) {
                if (!f.file.isDirectory() && isPhoto(f.file.getPath()) && f.file.length() > 0) {
                    mPhotoList.add(f);
                }
            }
        }
    }

    /**
     * 压缩且回调
     */
    class CompressPhotoTask extends AsyncTask<Void, String, List<PostKeyFile>> {

        /**
         * A copy taken at construction, so later changes to mPhotoList do not affect a running
         * task.
         */
        List<PostKeyFile> photoList = new ArrayList<>();

        public CompressPhotoTask(List<PostKeyFile> fileList) {
            if (fileList != null && fileList.size() > 0) {
                photoList.addAll(fileList);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before compression starts.
            mListener.onPhotoPreCompress();
        }

        @Override
        protected List<PostKeyFile> doInBackground(Void... params) {
            //压缩
            return PictureManageUtil.compressFiles(photoList, mListener.getPhotoCachePath());
        }

        @Override
        protected void onPostExecute(List<PostKeyFile> fileList) {
            // A count mismatch means some photos failed. For example, 3 photos with 2 results
            // gives an errorCount of 1 and aborts the upload; a null result counts every photo as
            // failed.
            int errorCount = photoList.size() - (fileList == null ? 0 : fileList.size());
            if (errorCount > 0) {
                mListener.onFileUploaded(false, String.format("有%d张图片压缩失败,请检查图片是否正确", errorCount));
                return;
            }
            if (fileList != null && fileList.size() > 0) {
                //替换
                for (int i = 0; i < mFileList.size(); ++i) {
                    PostKeyFile file = mFileList.get(i);
                    if (isPhoto(file.file.getPath())) {
                        mFileList.remove(i);
                        i--;
                    }
                }
                mFileList.addAll(fileList);
            }
            //判断文件大小
            // For example, two 3 MB files give 6291456 bytes, which is over the default 5242880.
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }
            // An exception here is only printed, and the listener is not notified.
            try {
                sendRequest();//上传
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isPhoto(String path) {
        // The suffix match is case-sensitive, so ".JPG" or ".PNG" files are neither compressed nor
        // replaced.
        return path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg");
    }

    /**
     * Takes effect for the next upload call, because the check reads the field at that time.
     */
    public void setMaxSize(int sizeInByte) {
        this.MAX_FILE_SIZE = sizeInByte;
    }

    public void setMaxCount(int count) {
        this.MAX_FILE_COUNT = count;
    }

    public boolean isWithDialog() {
        return withDialog;
    }

    public void setWithDialog(boolean withDialog) {
        this.withDialog = withDialog;
    }

}

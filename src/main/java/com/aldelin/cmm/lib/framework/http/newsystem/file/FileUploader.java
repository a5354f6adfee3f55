/*
 * Collects files and string parameters, then uploads them as one multipart request through
 * NewLoginApiHandle and reports the outcome to a FileUploadListener. Files come in through the
 * constructors, addFile or the setFileList methods. These keep mFileList with every attachment and
 * mPhotoList with the non-empty .jpg, .png and .jpeg files among them. upload first checks the
 * file count. With photos present, it compresses them on a background AsyncTask and then checks
 * the total size and sends. Without photos, it checks the size and sends at once. upload must set
 * a non-null listener, because every later step calls it with no null check.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.file;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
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
 * 文件上传工具
 * <p>
 * 使用 addFile 添加单个文件，使用 setFileList 添加文件列表
 * </p>
 * <p>
 * 可以使用 addRequestParams、setRequestParams设置请求参数
 * </p>
 * <p>
 * 上传之前可以通过 MAX_FILE_SIZE 限制上传文件大小，单位字节，默认5MB；
 * 上传之前可以通过 MAX_FILE_COUNT 限制上传文件个数，默认5个
 * </p>
 * <p>
 * 上传后，清除压缩过的图片
 * </p>
 */
public class FileUploader {
    /**
     * Upper limit in bytes for the combined size of all attached files after compression, e.g. 5 *
     * 1024 * 1024 = 5242880.
     */
    public int MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * Upper limit on the number of entries in mFileList, checked by upload before any compression;
     * with the default of 5, six attached files fail at once.
     */
    public int MAX_FILE_COUNT = 5;

    private Map<String, String>         mRequestParams = new HashMap<String, String>(); // 额外的请求参数
    private List<PostKeyFile>           mFileList      = new ArrayList<PostKeyFile>(); // 需要上传的文件列表
    /**
     * Filled only by addFile and setFileListWithPostKey and handed to CompressPhotoTask; the
     * compressed results go into mFileList, not here.
     */
    private List<PostKeyFile>           mPhotoList     = new ArrayList<PostKeyFile>(); // 需要上传的图片列表
    private String                      mAction;                             // 提交的action
    /**
     * Set by upload and read by CompressPhotoTask, sendRequest and deleteCacheFile, so it must be
     * non-null before any of them runs.
     */
    private FileUploadListener           mListener;                          // 监听事件
    private NewLoginApiHandle mApiHandle;                                  // 网络请求
    //表示提交数据时是否需要弹出
    private boolean withDialog = true;




    /**
     * 创建一个文件上传器，带文件列表和请求参数
     *
     * @param fileList      文件列表，可以是 String、File、PostKeyFile
     * @param requestParams 请求参数
     */
    public <T> FileUploader(AppCompatActivity activity, List<T> fileList, Map<String, String> requestParams) {

        mApiHandle = new NewLoginApiHandle(activity);

        if (fileList != null) {

            List<PostKeyFile> list = new ArrayList<PostKeyFile>();

            // Each element is wrapped by its runtime type: a String path or a File becomes a
            // PostKeyFile with a null key, a PostKeyFile is kept as given, and any other type
            // throws ClassCastException, so construction fails.
            for (Object o : fileList) {
                if (o instanceof String) {
                    list.add(new PostKeyFile(null, new File((String) o)));
                } else if (o instanceof File) {
                    list.add(new PostKeyFile(null, (File) o));
                } else if (o instanceof PostKeyFile) {
                    list.add((PostKeyFile) o);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }

            // Replaces the file list and rebuilds the photo list, so photos are classified once
            // here rather than per element.
            setFileListWithPostKey(list);
        }

        if (requestParams != null) {
            setRequestParams(requestParams);
        }

        withDialog = true;

    }

    /**
     * 创建一个文件上传器，带文件列表和请求参数
     *
     * @param withDialog    表示提交数据时是否弹出加载框
     * @param fileList      文件列表，可以是 String、File、PostKeyFile
     * @param requestParams 请求参数
     */
    public <T> FileUploader(AppCompatActivity activity, boolean withDialog,List<T> fileList, Map<String, String> requestParams) {

        mApiHandle = new NewLoginApiHandle(activity);

        if (fileList != null) {

            List<PostKeyFile> list = new ArrayList<PostKeyFile>();

            for (Object o : fileList) {
                if (o instanceof String) {
                    list.add(new PostKeyFile(null, new File((String) o)));
                } else if (o instanceof File) {
                    list.add(new PostKeyFile(null, (File) o));
                } else if (o instanceof PostKeyFile) {
                    list.add((PostKeyFile) o);
                } else {
                    throw new ClassCastException("附件不能被添加，请检查代码");
                }
            }

            setFileListWithPostKey(list);
        }

        if (requestParams != null) {
            setRequestParams(requestParams);
        }

        this.withDialog = withDialog;

    }


    /**
     * 创建一个文件上传器
     */
    public FileUploader(AppCompatActivity activity) {
        // Delegates to the map constructor and then the list constructor, so that one always runs
        // with non-null arguments and withDialog true.
        this(activity, new HashMap<String, String>());
    }

    /**
     * 创建一个文件上传器，带请求参数
     *
     * @param requestParams 请求参数
     */
    public FileUploader(AppCompatActivity activity, Map<String, String> requestParams) {
        this(activity, new ArrayList<String>(), requestParams);
    }

    /**
     * 创建一个文件上传器
     *
     * @param withDialog 表示提交数据时是否弹出加载框
     */
    public FileUploader(AppCompatActivity activity, boolean withDialog) {
        // Same delegation as above, carrying the given dialog flag through to the list-taking
        // constructor.
        this(activity, withDialog, new HashMap<String, String>());
    }

    /**
     * 创建一个文件上传器，带请求参数
     *
     * @param requestParams 请求参数
     * @param withDialog 表示提交数据时是否弹出加载框
     */
    public FileUploader(AppCompatActivity activity, boolean withDialog, Map<String, String> requestParams) {
        this(activity, withDialog, new ArrayList<String>(), requestParams);
    }



    /**
     * 上传文件，上传结果在监听器中处理
     *
     * @param action   Action URL 的字符串资源ID
     * @param listener 上传完成后的回调
     */
    public void upload(int action, FileUploadListener listener) {
        // The resource id is resolved to its string through the application context, so no
        // Activity is needed to look it up.
        upload(FrameworkAppContext.getContext().getString(action), listener);
    }

    /**
     * 上传文件，上传结果在监听器中处理
     *
     * @param action   Action URL
     * @param listener 上传完成后的回调
     */
    public void upload(String action, FileUploadListener listener) {

        // The listener is stored first because even the count rejection below is reported through
        // it; every outcome reaches the caller only this way.
        mListener = listener;

        // 检查附件数是否符合条件
        if (mFileList.size() > MAX_FILE_COUNT) {
            mListener.onFileUploaded(false, String.format("抱歉,附件不能超过%d个",
                    MAX_FILE_COUNT));
            return;
        }

        // Stored only after the count check passes; sendRequest reads it later, possibly from
        // CompressPhotoTask.onPostExecute.
        mAction = action;

        // 检查是否有图片文件
        if (mPhotoList != null && mPhotoList.size() > 0) { // 若有图片文件，则进行压缩
            // With photos, the size check is deferred to CompressPhotoTask.onPostExecute so it
            // measures the compressed files; the task runs on the thread-pool executor rather than
            // AsyncTask's default serial one.
            new CompressPhotoTask(mPhotoList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // 检查附件大小是否符合条件
            if (totalFileSize() > MAX_FILE_SIZE) {
                // The message uses integer division: the default 5242880 / 1024 / 1024 gives "5M",
                // while a limit of 1.5 MB would show as 1M.
                mListener.onFileUploaded(false,
                        String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));
                return;
            }

            // 发送请求
            sendRequest();
        }

    }

    /**
     * 获取请求的RequestBody
     */
    public static MultipartBody getRequestBody(String url, HashMap<String, String> map, List<File> fileList) {

        // 合并action和请求参数
        Utils.mergeUrlAndParams(TQNetwork.getRealUrl(url), map);

        // 获取请求对象
        MultipartBody.Builder builder = Utils.getMultipartBuilder(map, fileList);

        // Built from map and plain File objects without post keys, unlike sendRequest; the method
        // reads no instance state, so it works without a FileUploader.
        return builder.build();

    }

    /**
     * Sums the lengths of mFileList entries, skipping null entries, missing files and directories;
     * a 3 MB file plus a 2.5 MB file gives 5.5 MB, over the default limit. After compression the
     * list holds the compressed copies, so those are measured.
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
     * 发送请求
     */
    private void sendRequest() {

        // 合并action和请求参数
        Utils.mergeUrlAndParams(mAction, mRequestParams);

        // 获取请求对象
        MultipartBody.Builder builder = Utils.getMultipartBuilderWithPostKey(mRequestParams, mFileList);

        // The result arrives through this Observer: onNext deletes the compressed copies and then
        // reports success with the response string, onError reports failure with the exception
        // message, and onComplete and onSubscribe do nothing.
        mApiHandle.upFileLoader(mAction, builder.build(), new Observer<String>() {

            @Override
            public void onNext(String s) {
                deleteCacheFile();
                // Cache files are deleted before the listener runs, so the compressed copies no
                // longer exist when it is called.
                mListener.onFileUploaded(true, s);
            }

            @Override
            public void onError(Throwable e) {
                // deleteCacheFile is not called on this path, so compressed copies stay under the
                // cache path after a failed request.
                mListener.onFileUploaded(false, e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    /**
     * Deletes each regular file in mFileList whose absolute path contains the listener's photo
     * cache path, which after compression means the compressed copies; files outside that path
     * stay. Does nothing when no listener is set or its cache path is null.
     */
    public void deleteCacheFile() {
        if (mListener != null && mListener.getPhotoCachePath() != null) {
            for (PostKeyFile file : mFileList) {
                if (file.file.getAbsolutePath().contains(mListener.getPhotoCachePath())
                        && file.file.exists()
                        && file.file.isFile()) {
                    file.file.delete();
                }
            }
        }
    }

    /**
     * Compresses the photos off the main thread, then on the main thread swaps the results into
     * mFileList before the size check and sendRequest.
     */
    class CompressPhotoTask extends AsyncTask<Void, String, List<PostKeyFile>> {
        /**
         * Copied at construction, so later changes to mPhotoList do not affect this run; its size
         * is the expected count for the failure check.
         */
        List<PostKeyFile> photoList = new ArrayList<PostKeyFile>();

        public CompressPhotoTask(List<PostKeyFile> fileList) {
            if (fileList != null && fileList.size() > 0) {
                photoList.addAll(fileList);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, letting the listener prepare for
            // compression.
            mListener.onPhotoPreCompress();
        }

        @Override
        protected List<PostKeyFile> doInBackground(Void... args) {
            // Runs on a worker thread; onPostExecute counts each photo missing from the returned
            // list as a failed compression.
            return PictureManageUtil.compressFiles(photoList, mListener.getPhotoCachePath());
        }

        @Override
        protected void onPostExecute(List<PostKeyFile> result) {

            // 检查是否有图片压缩失败
            int failCount = photoList.size();
            if (result != null) {
                // For example, 4 photos and 3 results give failCount 1, and the upload stops; a
                // null result counts every photo as failed.
                failCount -= result.size();
            }
            if (failCount > 0) {
                mListener.onFileUploaded(false, String.format("有%d张图片压缩失败,请检查图片是否正确", failCount));
                return;
            }

            if (result != null && result.size() > 0) {
                // 遍历查看列表中是否还有图片文件，有则移除
                for (int i = 0; i < mFileList.size(); i++) {
                    PostKeyFile pFile = mFileList.get(i);
                    if (isPhoto(pFile.file.getPath())) {
                        // Every entry with a photo extension is removed, including any never
                        // placed in mPhotoList such as empty files; decrementing i re-checks the
                        // element that shifted into index i, so adjacent photos are not skipped.
                        mFileList.remove(i);
                        i--;
                    }
                }

                // 添加新的文件
                mFileList.addAll(result);
            }

            // 压缩完成，检查附件大小是否符合条件
            if (totalFileSize() > MAX_FILE_SIZE) {
                mListener.onFileUploaded(false,
                        String.format("抱歉,附件不能超过%dM", MAX_FILE_SIZE / 1024 / 1024));

                return;
            }

            // 发送请求
            try {
                // Exceptions thrown while building or starting the request are caught and only
                // printed, so the listener gets no callback in that case.
                sendRequest();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * 添加一个请求参数
     *
     * @param key   key
     * @param value value
     */
    public void addRequestParams(String key, String value) {
        if (key != null) {
            // A null key is ignored and a null value is stored as an empty string.
            mRequestParams.put(key, value == null ? "" : value);
        }
    }

    /**
     * 添加一个组请求参数
     *
     * @param params key-value Map
     */
    public void addRequestParams(Map<String, String> params) {
        // Existing keys are overwritten by the values in params.
        mRequestParams.putAll(params);
    }

    /**
     * 设置一组新的请求参数，会清除原有的请求参数
     *
     * @param params key-value Map
     */
    public void setRequestParams(Map<String, String> params) {
        // Clearing first drops every key that is not in params.
        mRequestParams.clear();
        mRequestParams.putAll(params);
    }

    /**
     * 添加一个需要上传的文件
     *
     * @param filePath 文件路径
     */
    public void addFile(String filePath) {
        addFile(new PostKeyFile(null, new File(filePath)));
    }

    /**
     * 添加一个需要上传的文件
     *
     * @param file 文件对象
     */
    public void addFile(File file) {
        addFile(new PostKeyFile(null, file));
    }

    public void addFile(PostKeyFile pFile) {
        // The entry always joins mFileList; it joins mPhotoList only if it is an existing,
        // non-empty regular file with a photo extension that contains does not already find there.
        mFileList.add(pFile);

        // 添加到图片列表中
        if (pFile != null
                && pFile.file.exists()
                && !pFile.file.isDirectory()
                && isPhoto(pFile.file.getPath())
                && pFile.file.length() > 0
                && !mPhotoList.contains(pFile)) {
            mPhotoList.add(pFile);
        }
    }

    /**
     * 设置一组新的待上传文件列表，会清除原有的文件列表
     *
     * @param fileList 文件列表
     */
    public void setFileList(List<File> fileList) {
        List<PostKeyFile> list = new ArrayList<PostKeyFile>();

        // fileList must not be null; each File gets a null post key.
        for (File o : fileList) {
            list.add(new PostKeyFile(null, o));
        }

        setFileListWithPostKey(list);
    }

    public void setFileListWithPostKey(List<PostKeyFile> fileList) {

        // Both lists are cleared first, so anything from earlier set or addFile calls is
        // discarded.
        mFileList.clear();
        mPhotoList.clear();
        mFileList.addAll(fileList);

        // 更新图片列表
        for (PostKeyFile file : mFileList) {
            // Same photo test as addFile but without the duplicate check, so a PostKeyFile listed
            // twice appears twice in mPhotoList.
            if (file != null
                    && file.file.exists()
                    && !file.file.isDirectory()
                    && isPhoto(file.file.getPath())
                    && file.file.length() > 0) { // 是图片文件
                mPhotoList.add(file);
            }
        }
    }

    /**
     * 判断是否是照片文件
     */
    private boolean isPhoto(String path) {
        // The match is case-sensitive, so "IMG.JPG" is not treated as a photo and is uploaded
        // uncompressed.
        return path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg");
    }

    /**
     * 设置最多上传文件总大小
     *
     * @param size 文件总大小 单位字节
     */
    public void setMaxSize(int size) {
        // Takes effect on the next upload; the field is also public and can be set directly.
        MAX_FILE_SIZE = size;
    }

    /**
     * 设置最多上传文件个数
     *
     * @param count 文件个数
     */
    public void setMaxCount(int count) {
        MAX_FILE_COUNT = count;
    }


    /**
     * Returns the dialog flag given to a constructor (true by default) or to setWithDialog.
     */
    public boolean isWithDialog() {
        return withDialog;
    }

    public void setWithDialog(boolean withDialog) {
        this.withDialog = withDialog;
    }
}

/*
 * Collects form fields and files in an ordered buffer, then sends them as one multipart POST from
 * an AsyncTask and reports progress to subclass hooks. Callers add entries with addStringBody,
 * addFileBody or addMap, then call uploadFile, or postData to first swap every file entry for a
 * compressed copy. On execute, UploadTask appends two common fields and turns the buffer into
 * multipart parts on the calling thread. It then runs the blocking call in the background and
 * relays per-file progress through publishProgress. The buffer, file count and total length are
 * shared by the outer object and the task, and reset clears them after completion or cancellation.
 */
package com.aldelin.appcloud.lib.common.http;

import android.os.AsyncTask;

import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.compressor.FileCompressor;
import com.aldelin.appcloud.lib.common.http.util.ProgressRequestBody2;
import com.aldelin.appcloud.lib.common.internet.component.OkNameValueObject;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.logger.AldelinLog;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传帮助类
 */
public abstract class OkFileUploader {


        /**
         * Sentinel placed in the first progress value to mark a finished file instead of a byte
         * count; onProgressUpdate checks for it, and the second value then holds the number of
         * files left.
         */
        protected final int FILE_UPLOADED_TAG = -1;

        /**
         * 上传数据实体Buffer列表。
         */
        private List<OkNameValueObject<String, Object>> mEntityBuffer = new ArrayList<OkNameValueObject<String, Object>>();

        /**
         * Counts file entries accepted by addFileBody; the task decrements it as each file
         * finishes, so during an upload it is the number still pending.
         */
        private int mFileCount;

        /**
         * Sum of file sizes in bytes, recomputed by readEntityFromBuffer before each upload and
         * passed to onFilePreUpload.
         */
        private long mTotalFileLength = 0;

        /**
         * Latest task started by uploadFile; abort reaches only this one.
         */
        private UploadTask mUTask;


        public OkFileUploader() {
            super();

        }

        /**
         * Each entry goes through addStringBody, so null keys are skipped and null values become
         * empty strings; a null map adds nothing.
         */
        public OkFileUploader addMap(Map<String, String> map){
            if(map!=null){
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    addStringBody(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * 执行数据请求的统一入口
         *
         * @param url
         *            请求URL
         */
        public void uploadFile(String url, String constentKey, File file, Object tag) {
            // The file is added only if it exists as a regular file; otherwise the upload still
            // starts with the remaining entries.
            addFileBody(constentKey, file);
            uploadFile(url, tag);
        }


        /**
         * Recreated by each uploadFile call, filled in onPreExecute and built in doInBackground,
         * so parts from an earlier upload never carry over.
         */
        private MultipartBody.Builder multipartEntityBuilder;

        public void uploadFile(String url, Object tag) {
            multipartEntityBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // AsyncTask runs onPreExecute on the thread that calls execute, so the buffer is
            // copied into the builder before the background request starts.
            mUTask = new UploadTask(tag);

            mUTask.execute(url);
        }

        public void abort() {
            if (mUTask == null) {
                return;
            }
            // Passing true interrupts the background thread; a cancelled task calls onCancelled,
            // which resets the buffer, instead of onPostExecute, so onUploadCompletely is not
            // called.
            mUTask.cancel(true);
        }

        /**
         * 压缩文件并上传，上传完毕后会回调{@link #onUploadCompletely(boolean, String) onUploadCompletely}
         * 方法
         *
         * @param url
         * @param compressor
         * @param ddd
         */
        public void postData(String url, FileCompressor compressor, boolean ddd) {
            postData(url, compressor, ddd, null);
        }

        /**
         * 压缩文件并上传，上传完毕后会回调{@link #onUploadCompletely(boolean, String) onUploadCompletely}
         * 方法
         *
         * @param url
         * @param compressor
         * @param ddd
         */
        public void postData(final String url, final FileCompressor compressor, boolean ddd, final Object tag) {

            // Without a compressor the buffered files are sent unchanged.
            if (compressor == null) {
                uploadFile(url, tag);
                return;
            }
            compressor.setOnFileCompressedListener(new FileCompressor.OnFileCompressedListener() {
                @Override
                public void onCompressed(List<String> files) {
                    // The compressor must return one path per file entry, in the order given to
                    // startCompress; if the counts differ, no upload is started.
                    if (files.size() == mFileEntityIndex.size()) {

                        int i = 0;
                        for (Integer o : mFileEntityIndex) {
                            // Removing and re-inserting at the same position swaps in the
                            // compressed file under the original field name. Example: buffer
                            // [name, photo, note] with index list [1] becomes [name, compressed
                            // photo, note].
                            OkNameValueObject<String, Object> object = mEntityBuffer.remove(o.intValue());
                            String key = object.getName();
                            File f = new File(files.get(i));
                            mEntityBuffer.add(o, new OkNameValueObject<String, Object>(key, f));
                            i++;
                        }
                        uploadFile(url, tag);
                    }


                }
            });

            //记录文件的索引
            mFileEntityIndex = new ArrayList<Integer>();
            // Gathers absolute paths of the file entries and their buffer positions; files at
            // positions 0 and 2 give the index list [0, 2].
            List<String> fs = new ArrayList<>();
            int i = 0;
            for (OkNameValueObject<String, Object> object :
                    mEntityBuffer) {
                if (object.getValue() instanceof File) {
                    fs.add(((File) object.getValue()).getAbsolutePath());
                    mFileEntityIndex.add(i);
                }
                i++;
            }
            // The upload itself is started by the listener set above once compression reports its
            // results.
            compressor.startCompress(fs);
        }

        /**
         * Buffer positions of file entries, rebuilt by each postData call that has a compressor
         * and read by its compression listener.
         */
        List<Integer> mFileEntityIndex;

        /**
         * 添加一个文件主体到请求中<br>
         *
         *
         * @param key
         * @param file
         * @return OkFileUploader
         */
        public OkFileUploader addFileBody(String key, File file) {
            // Null, missing or directory paths are logged and skipped, and mFileCount counts only
            // accepted files.
            if (file != null && file.isFile() && file.exists()) {
                mEntityBuffer.add(new OkNameValueObject<String, Object>(key, file));
                mFileCount++;
            } else {
                Logger.e(" for uploading is not found");
            }
            return this;
        }

        /**
         * 添加一个字符串主体到请求中
         *
         * @param key
         * @param value
         * @return
         */
        public OkFileUploader addStringBody(String key, String value) {
            // A null key is ignored; a null value is stored as an empty string so the part body is
            // never null.
            if (key == null) {
                return this;
            }

            try {
                if (value == null) {
                    value = "";
                }
                mEntityBuffer.add(new OkNameValueObject<String, Object>(key, value));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        /**
         * 从请求中移除一个实体对象
         *
         * @param key
         *            需要移除的名称
         * @return OkFileUploader
         */
        public OkFileUploader removeContentBody(String key) {
            if (mEntityBuffer == null || mEntityBuffer.size() <= 0) {
                return this;
            }

            // Only the first entry with a matching name is removed; later entries with the same
            // name stay.
            OkNameValueObject<String, Object> objectToRemove = null;
            for (OkNameValueObject<String, Object> object : mEntityBuffer) {
                if (object != null && object.getName() != null && object.getName().equals(key)) {
                    objectToRemove = object;
                    break;
                }
            }

            if (objectToRemove != null) {
                mEntityBuffer.remove(objectToRemove);
            }
            return this;
        }

        /**
         * Runs after completion and on cancel; it also drops the two common fields setCommParams
         * appended, so they do not pile up on the next upload.
         */
        public void reset() {
            this.mEntityBuffer.clear();
            this.mFileCount = 0;
            this.mTotalFileLength = 0;
        }

        /**
         * onPreExecute builds the parts and doInBackground sends them; ProgressRequestBody2
         * callbacks arrive while the body is written in the background and are forwarded to the
         * main thread through publishProgress.
         */
        private final class UploadTask extends AsyncTask<String, Integer, String> implements
                ProgressRequestBody2.OnFileUploadingListener {

            /**
             * Set only when doUpload catches an exception other than an unexpected end of stream;
             * passed to onUploadCompletely.
             */
            boolean mIsErrorCaught;
            /**
             * One-based position of the file currently being sent, advanced by beforeFileUploaded.
             */
            int mIndex;
            File mCurrentUploadingFile;
            Object tag = null;

            public UploadTask(Object tag) {
                this.tag = tag;
            }

            @Override
            protected void onCancelled() {
                Logger.d("#Upload task canceled");
                reset();
            }

            @Override
            protected void onPreExecute() {
                onPreUpload();
                readEntityFromBuffer();
                // File hooks fire only when at least one file was accepted.
                if (mFileCount > 0) {
                    mIndex = 0;
                    onFilePreUpload(mTotalFileLength, mFileCount);
                }
            }

            @Override
            public void beforeFileUploaded(File file) {
                // Called before each file body is written, so the first file gets index 1.
                mIndex += 1;
                mCurrentUploadingFile = file;
            }

            @Override
            protected String doInBackground(String... params) {
                String responseString = doUpload(params[0], tag);
                return responseString;
            }

            @Override
            public void onUploading(File file, long current, long total) {
                publishProgress((int) current, (int) total);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Normal updates carry (bytes sent, file size) for the current file; a first value
                // of FILE_UPLOADED_TAG carries (tag, files left) instead.
                if (values[0] != FILE_UPLOADED_TAG) {
                    onFileUploading(mCurrentUploadingFile, values[0], values[1], mIndex);
                } else {
                    onFileUploaded(mCurrentUploadingFile, values[1]);
                }

            }

            @Override
            public void onUploaded(File file) {
                // Example: with three files, finishing the first publishes (-1, 2).
                mFileCount -= 1;
                publishProgress(FILE_UPLOADED_TAG, mFileCount);
            }

            @Override
            protected void onPostExecute(String result) {
                // The buffer is cleared before the hook runs, so a subclass can add entries and
                // start another upload from onUploadCompletely.
                reset();
                onUploadCompletely(mIsErrorCaught, result);
            }

            public void setCommParams() {
                // These fields are appended to mEntityBuffer itself on every upload, which is why
                // reset must clear the buffer afterwards.
                addStringBody("tqmobile", "true");
                String coreVersion = NetwokInnerUtil.getAppVersion(Utils.getHostContext());
                addStringBody("android_appversion", coreVersion);
            }

            private void readEntityFromBuffer() {
                // Zeroed first because the loop adds each file's length again.
                mTotalFileLength = 0;
                setCommParams();
                for (OkNameValueObject<String, Object> object : mEntityBuffer) {
                    if (object.getValue() instanceof File) {
                        File f = (File) object.getValue();
                        String fileName = f.getName();
                        mTotalFileLength += f.length();
                        RequestBody fileBody = RequestBody.create(MediaType.parse(HttpClientManager.guessMimeType(fileName)), f);
                        final ProgressRequestBody2 progressRequestBody = new ProgressRequestBody2(fileBody, f);
                        progressRequestBody.setOnFileUploadingListener(this);
                        // Field names with Chinese characters are URL-encoded in the header; other
                        // non-ASCII field names and file names are URL-encoded as well.
                        if (NetwokInnerUtil.hasChineseChar(object.getName())) {
                            multipartEntityBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + (URLEncoder.encode(object.getName())) + "\"; filename=\""
                                    + encodeNonAscii(fileName) + "\""), progressRequestBody);
                        } else {
                            multipartEntityBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + encodeNonAscii(object.getName()) + "\"; filename=\""
                                    + encodeNonAscii(fileName) + "\""), progressRequestBody);
                        }

                    } else {
                        // String parts are sent without a media type.
                        RequestBody stringBody = RequestBody.create(null, (String) object.getValue());
                        multipartEntityBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + (encodeNonAscii(object.getName())) + "\""), stringBody);
                    }
                }
            }

            private String doUpload(String url, Object tag) {

                // if no parameters are set, do nothing.
                if (mEntityBuffer.size() == 0)
                    return null;

                String retSrc = null;
                // The logged URL includes the string fields as a query string.
                String start = echo(url.toString());
                start = start + "::post::";


                try {
                    MultipartBody requestBody = multipartEntityBuilder.build();

                    Request.Builder builder = new Request.Builder().url(url);
                    // A null tag is replaced with an empty string before being attached to the
                    // request.
                    if (tag == null) {
                        tag = "";
                    }
                    Request request = builder.post(requestBody).tag(tag).build();

                    Response response = HttpClient.getClient().newCall(request).execute();
                    if (response == null) {
                        return null;
                    }
                    // Only a 200 response is parsed, and its body becomes the result passed to
                    // onPostExecute.
                    if (response.code() == 200) {
                        retSrc = HttpClientManager.parseResponse(response);
                        Logger.d("API", "Response: " + retSrc);
                        return retSrc;
                    } else {
                        // On any other status the body is closed; 502 yields the string "true" and
                        // every other code null, and neither sets the error flag.
                        response.body().close();
                        if (response.code() != 502) {
                            return null;
                        }
                        retSrc = "true";
                        return retSrc;
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    String msg = ex.getMessage();
                    // A stream that ends early is reported as "true" without setting
                    // mIsErrorCaught.
                    if (msg != null && msg.contains("unexpected end of stream")) {
                        return "true";
                    }
                    mIsErrorCaught = true;
                    // Other exceptions set the error flag and return a readable message in place
                    // of a response.
                    String errMsg = processException(ex);
                    return errMsg;
                } finally {
                    // Logged only in debug builds and only when a non-empty response was received.
                    if (Utils.isAppDebug() && !NetwokInnerUtil.isEmpty(retSrc)) {
                        AldelinLog.net(start + "\n" + retSrc);
                    }
                }
            }
        }

        ;

        /**
         * 在上传请求之前
         */
        public abstract void onPreUpload();

        /**
         * 文件结点预上传，如果正常队列中有文件则调用该方法，否则不调用。
         *
         * @param totalFileLength 本次文件总长度
         * @param fileCount       本次上传文件个数
         */
        protected void onFilePreUpload(long totalFileLength, int fileCount) {
        }

        /**
         * Called on the main thread with the current file's byte progress and its one-based index.
         */
        protected void onFileUploading(File file, long currentProgress, long totalProgress, int index) {
        }

        /**
         * 单个文件上传完毕时调用
         *
         * @param file
         * @param leftFileCount
         */
        protected void onFileUploaded(File file, int leftFileCount) {
        }

        /**
         * 当所有文件上传完毕时会被调用，此时文件队列为空。
         */
        public abstract void onUploadCompletely(boolean errorCaught, String responseString);

        /**
         * SocketTimeoutException and UnsupportedEncodingException are both IOExceptions, so they
         * are tested before the general IOException branch, which returns only the localized
         * message.
         */
        public String processException(Exception e) {
            String errMsg = "";
            if (e instanceof SocketTimeoutException) {
                errMsg += "连接超时！";
            } else if (e instanceof UnsupportedEncodingException) {
                errMsg += "HTTP请求参数类型不支持！";
                errMsg += ":" + e.getLocalizedMessage();
            } else if (e instanceof IOException) {
                errMsg = e.getLocalizedMessage();
            } else {
                errMsg = "请求发生异常, " + "异常信息为:" + e.getLocalizedMessage();
            }
            return errMsg;

        }


        /**
         * Pure ASCII text is returned as is; as soon as one char is 0x7f or higher the whole
         * string is URL-encoded, so "a.jpg" stays while an accented name becomes percent-encoded.
         */
        private static String encodeNonAscii(String s) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) >= 0x7f) {
                    return URLEncoder.encode(s);
                }
            }
            return s;
        }

        // 拼接URL与字符串参数，用于日志输出
        private String echo(String url) {
            // Stays null until the first string field, so "?" is added once; fields a=1 and b=2
            // give url?a=1&b=2, and file entries are skipped.
            StringBuilder tmp = null;
            for (OkNameValueObject<String, Object> object : mEntityBuffer) {
                if (object.getValue() instanceof String) {
                    if (tmp == null) {
                        tmp = new StringBuilder();
                        tmp.append("?");
                    } else {
                        tmp.append("&");
                    }
                    String val = (String) object.getValue();
                    tmp.append(object.getName());
                    tmp.append("=");
                    tmp.append(val);
                }
            }

            String echo = url + (tmp == null ? "" : tmp.toString());
            Logger.d("API", echo);
            return echo;
        }
    }

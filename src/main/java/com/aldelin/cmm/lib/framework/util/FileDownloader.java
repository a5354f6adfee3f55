/*
 * Downloads a URL into a local file with OkGo and reports the outcome through callbacks that
 * subclasses implement. downLoadFileByOkHttp makes sure the target file and its folders exist,
 * stores the path and tag, calls onPreDownload, then starts the request through the static
 * downloadFile. The request's FileCallback forwards progress, success and error to the shared
 * listener, which turns them into onDownloadProcessUpdated, onDownloadCompletely with true, or
 * onError. Path and tag are instance fields, so a second call on the same instance overwrites them
 * for any callbacks still pending.
 */
package com.aldelin.cmm.lib.framework.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.http.cookie.TokenCookiesManager;
import com.aldelin.lib.http.listener.HttpLoadListener;
import com.aldelin.lib.http.listener.SimpleHttpLoadListener;
import com.aldelin.pat.common.FrameworkAppContext;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public abstract class FileDownloader {
    public static final int ERROR_IO = 1;
    public static final int ERROR_SOCKET = 2;
    private boolean mCanceled = false;

    private String mFileSavePath;

    private int mTag;

    private boolean mPause = false;

    private boolean mStart = true;

    private boolean mAllowPause = false;

    private long fileLength = 0;

    private long downloadedLength = 0;

    /**
     * 文件下载回调方法，需要在主线程中调用
     *
     * @param savePath
     * @param tag
     * @param isSuccess
     */
    public void onDownloadCompletely(String savePath, int tag, boolean isSuccess) {
    }

    public abstract void onDownloadProcessUpdated(long current, long total, int tag);

    public abstract void onPreDownload(int tag);

    public void downloadFile(String url, String filePath, int tag) {
        downLoadFileByOkHttp(url,filePath,tag);
    }

    protected void downloadFile(String url, String filePath) {
        // Uses tag -1 when the caller supplies none.
        downLoadFileByOkHttp(url,filePath,-1);
    }

    protected void reDownLoad() {
        mPause = false;
        mStart = true;
    }

    public void cancel() {
        // Sets both the canceled and paused flags, so isPause reports true afterwards.
        mCanceled = true;
        mPause = true;
    }

    public void onError(int tag) {
        // Reports failure with the stored path and tag rather than its argument, so subclasses
        // receive the same completion callback as for other failures.
        onDownloadCompletely(mFileSavePath, mTag, false);
    }

    public boolean isPause() {
        return mPause;
    }

    public void setPause(boolean pause) {
        this.mPause = pause;
    }

    public boolean isStart() {
        return mStart;
    }

    public void setStart(boolean start) {
        this.mStart = start;
    }

    public boolean isAllowPause() {
        return mAllowPause;
    }

    public void setAllowPause(boolean allowPause) {
        this.mAllowPause = allowPause;
    }

    public void downLoadFileByOkHttp(String url, String savePath, int tag) {
        mFileSavePath = savePath;
        File file = new File(mFileSavePath);
        // A missing file is created up front along with any missing parent folders; if creation
        // throws, failure is reported with the tag from an earlier call (0 at first) and no
        // request is sent.
        if (!file.exists()) {
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                onError(-1);
                return;
            }
        }
        // The tag is stored before onPreDownload, so every listener callback for this request
        // carries it.
        this.mTag = tag;
        onPreDownload(mTag);
        downloadFile(url, savePath, mHttpLoadListener);
    }

    /**
     * Bridges the generic load listener to this instance's callbacks, reading the current path and
     * tag when each event arrives.
     */
    private final  HttpLoadListener mHttpLoadListener = new SimpleHttpLoadListener() {

        @Override
        public void loading(int what, long current, long total) {
            onDownloadProcessUpdated(current, total, mTag);
        }

        @Override
        public void onSuccess(String json) {
            onDownloadCompletely(mFileSavePath, mTag, true);
        }

        @Override
        public void onFailure(Throwable exp) {
            onError(mTag);
        }
    };

    public static void downloadFile(String url, String savePath, final HttpLoadListener loadListener) {
        // A new OkHttp client is built on every call, so the logging, timeouts and cookie jar set
        // here apply to this request only.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        client.addInterceptor(loggingInterceptor);
        // Each timeout is 60,000 ms, which is one minute.
        client.readTimeout(60000L, TimeUnit.MILLISECONDS);
        client.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        client.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        //使用支持自签名https或全信任 的工具类，默认okhttp只信任证书合法的https,否则会抛出异常
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        client.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        //不校验host
        client.hostnameVerifier(HttpsUtils.UnSafeHostnameVerifier);
        //available cookie jar
        client.cookieJar(new TokenCookiesManager(FrameworkAppContext.getContext()));
        File file = new File(savePath);
        GetRequest<File> request = OkGo.<File>get(TQNetwork.getRealUrl(url))
                         .client(client.build());
        // Splits the save path into a folder and a file name for OkGo to write into; for example,
        // /sdcard/a/b.pdf becomes the folder /sdcard/a and the name b.pdf.
        FileCallback fileCallback = new FileCallback(file.getParent(),file.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                // Passes an empty string as the body, because the downloaded content is already in
                // the file at the save path.
                loadListener.onSuccess("");
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Passes 0 as the request code, together with the current and total sizes from
                // OkGo's progress.
                loadListener.loading(0, progress.currentSize, progress.totalSize);
            }

            @Override
            public void onError(Response<File> response) {
                // After the default error handling runs, every failure is reported as an
                // IOException.
                super.onError(response);
                loadListener.onFailure(new IOException("文件下载失败"));
            }
        };
        request.execute(fileCallback);
    }

}

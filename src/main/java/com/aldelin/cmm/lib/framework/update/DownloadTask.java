/*
 * Downloads one or more URLs to local files on a pool of up to three threads, resuming partial
 * files with an HTTP Range header and reporting combined progress to an HttpLoadListener. Callers
 * queue DownloadRun jobs with addDownload, then call startDownloading. Each job checks byte counts
 * kept in SharedPreferences, writes chunks through a RandomAccessFile and calls publishProgress.
 * publishProgress folds each file's percentage into a shared total, copies finished files to
 * successFilePath and posts an MSGObject to a main-looper Handler, which turns it into loading,
 * onSuccess or onFailure callbacks. All threads share the closed flag: it gates starting, stops
 * read loops, and is set once the total reaches 100 points per file.
 */
package com.aldelin.cmm.lib.framework.update;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.aldelin.lib.http.listener.HttpLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载文件的类
 * <p>
 * 使用示例：
 * new DownloadTask(context, listener).addDownload(url, saveFilePath, successFilePath).startDownloading();
 * 切换开关：task.switchClosedState(); 关闭下载：task.stopDownload();
 * <p>
 * 默认断点续传，可通过 setResume(false) 从头开始下载
 * <p>
 * listener:进度与结果的回掉，可以根据loading方法回调来刷新进度视图，以onSuccess为完成的回调
 */
public class DownloadTask {

    private String TAG = "DownloadTask";
    private final String ACCEPT_HEADER = "application/vnd.android.package-archive";

    /**
     * Used as both the connect and the read timeout, in milliseconds (10 s).
     */
    private final int TIME_OUT = 1000 * 10;//请求超时时间
    /**
     * Each DownloadRun makes at most this many connection attempts; once they are used up without
     * a stop, the file is reported with the -1/-1 error marker.
     */
    private final int MAX_REPEAT_TIMES = 5;//重新请求最大次数设置
    /**
     * Created in the instance initializer on the main looper; publishProgress posts to it from
     * pool threads.
     */
    private Handler UIHandler;
    /**
     * 记录每个文件的下载进度
     */
    private Map<String, Double> cacheDownloadSize;
    /**
     * 是否关闭
     */
    private boolean closed;
    /**
     * 是否保存缓存，默认保存，即断点续传，下载进度不会清零
     */
    private boolean resume = true;
    /**
     * 下载任务列表
     */
    private List<DownloadRun> downloadRunList;
    /**
     * 当前所有文件的总下载进度
     */
    private double totalDownloadProgress;
    /**
     * 所有文件的总计需要下载的进度
     */
    private double allNeedDownloadProgress;
    /**
     * Created with min(jobs, 3) threads and shut down right after the jobs are queued, so a later
     * start has to build a new pool.
     */
    private ExecutorService fixedThreadPool;
    private HttpLoadListener httpLoadListener;//回调网络上传下载进度
    private Context context;
    /**
     * Keys are saveFilePath + "total" and saveFilePath + "download"; values are only written while
     * resume is true.
     */
    private SharedPreferences mSp;/* 保存上次下载的文件总大小 和 之前已经下载的文件大小 */

    /**
     * Set once the averaged progress reaches 100 so the handler stops sending loading callbacks;
     * cleared on each start.
     */
    private boolean hadDownloadingAllAndCallback;//已经下载完成，并且回调了下载进度

    /**
     * Starts closed so the first startDownloading call can proceed; a null context leaves mSp
     * null, and stored sizes then read as 0.
     */
    public DownloadTask(Context context, HttpLoadListener httpLoadListener) {
        this.context = context;
        this.httpLoadListener = httpLoadListener;
        closed = true;
        if (context != null) {
            mSp = context.getSharedPreferences("tq_download_task_sp", Context.MODE_PRIVATE);
        }
        cacheDownloadSize = new ConcurrentHashMap<>();
    }

    /**
     * 停止
     */
    public void stopDownload() {
        // Only sets the flag: running read loops notice it between 2 KB chunks and save their
        // offset, and jobs that have not yet connected skip their attempts.
        closed = true;
    }

    /**
     * true 表示关闭， false表示没有关闭
     *
     * @return
     */
    public boolean isClosed() {
        return closed;
    }

    //已关闭时重新开始下载，下载中则停止
    public void switchClosedState() {
        // A stop here keeps the job list and the saved offsets, so switching again resumes from
        // where each file stopped.
        if (closed) {
            startDownloading();
        } else {
            closed = true;
        }
    }

    /**
     * 这里设置是否断点续传，true:继续下载，跳过已下载的  false：从头开始下载
     *
     * @param resume
     */
    public void setResume(boolean resume) {
        // Read by each job when it runs and by both SharedPreferences writers; with false,
        // existing files are deleted and no sizes are stored.
        this.resume = resume;
    }

    //清空下载任务
    public void clearDownload() {
        // Only empties the list; jobs already handed to the pool are not removed from it.
        if (downloadRunList != null) {
            downloadRunList.clear();
        }
    }

    /**
     * @param downloadUrl
     * @param saveFilePath
     * @param successFilePath 设置下载成功文件拷贝的目标文件（到相册或者外部存储）
     * @return
     */
    public DownloadTask addDownload(String downloadUrl, String saveFilePath, String successFilePath) {
        // Two entries with the same saveFilePath share one slot in cacheDownloadSize, because
        // per-file progress is keyed by that path.
        if (downloadRunList == null) {
            downloadRunList = new ArrayList<>();
        }
        downloadRunList.add(new DownloadRun(downloadUrl, saveFilePath, successFilePath));
        return this;
    }

    /**
     * Checks run in order: permission first, then the closed flag so a running batch is not
     * restarted, then the empty-list case, which reports loading(0, 0, 0) followed by a failure.
     */
    public DownloadTask startDownloading() {
        if (!checkPermission()) {
            return this;
        }
        if (!closed) {//已经在下载中
            return this;
        }
        if (downloadRunList == null || downloadRunList.size() < 1) {
            if (httpLoadListener != null) {
                httpLoadListener.loading(0, 0, 0);
                httpLoadListener.onFailure(new IOException("没有下载任务"));
            }
            return this;
        }
        closed = false;
        hadDownloadingAllAndCallback = false;
        // Cleared so per-file percentages left from an earlier run are not subtracted from the new
        // total.
        cacheDownloadSize.clear();

        if (fixedThreadPool == null || fixedThreadPool.isShutdown()) {
            // Example: 2 jobs get a 2-thread pool, while 5 jobs get 3 threads and the other 2 wait
            // in the queue.
            fixedThreadPool = Executors.newFixedThreadPool(downloadRunList.size() < 3 ? downloadRunList.size() : 3);//可以多个同时进行，比如可以3个同时进行，这里设置3
        }

        // The target is 100 points per file, so 3 files need 300; totalDownloadProgress counts
        // toward it in per-file percentages.
        allNeedDownloadProgress = downloadRunList.size() * 100;
        totalDownloadProgress = 0;
        for (DownloadRun td : downloadRunList) {
            fixedThreadPool.execute(td);
        }
        // shutdown still runs every queued job but refuses new ones, which is why the next start
        // recreates the pool when isShutdown is true.
        fixedThreadPool.shutdown();
        return this;
    }

    /**
     * One job per file; run() executes on a pool thread and reads the outer resume and closed
     * flags.
     */
    class DownloadRun implements Runnable {
        String downloadUrl, saveFilePath, successFilePath;

        DownloadRun(String downloadUrl, String saveFilePath, String successFilePath) {
            this.downloadUrl = getEncodePathUrl(downloadUrl);
            this.saveFilePath = saveFilePath;
            this.successFilePath = successFilePath;
        }

        //将地址中的中文字符进行URL编码
        String getEncodePathUrl(String url) {
            // Walks the URL one character at a time and percent-encodes, as UTF-8, only characters
            // in the range U+4E00 to U+9FA5, leaving all others, spaces included, untouched.
            // Example: "/文件.apk" becomes "/%E6%96%87%E4%BB%B6.apk".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < url.length(); i++) {
                String part = url.substring(i, i + 1);
                if (part.matches("[\u4e00-\u9fa5]")) {
                    try {
                        part = URLEncoder.encode(part, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                sb.append(part);
            }
            return sb.toString();
        }

        /**
         * Works out a start offset, then makes up to MAX_REPEAT_TIMES attempts, each requesting
         * the bytes from that offset onward and writing them into the file.
         */
        @Override
        public void run() {
            // closed==true表示可关闭下载
            //构建一个已经下载的值progress，然后设置表头Range为“bytes=progress-”，这样就是从progress开始继续下载数据啦～
            File file = new File(saveFilePath);//以前被下载过的
            int progress = 0;//进度
            if (resume) {
                if (file.isFile() && file.exists()) {//文件已存在，则为继续下载：
                    // The stored count is only trusted when it fits both the stored total and the
                    // real file length. Example: a stored 4000 of 10000 with a 4096-byte file
                    // resumes at 4000, while a stored 12000 of 10000 deletes the file and starts
                    // at 0.
                    progress = getDownloadedSizeFromSp(saveFilePath);//之前曾经中断下载过
                    int totalSize = getTotalSizeFromSp(saveFilePath);
                    //校验长度，如果下载的长度比总长度还要长，或者当前文件的长度比当前下载的长度还短，则删掉当前下载文件，重新下载
                    if (progress <= totalSize && progress <= file.length()) {
                        //更新进度
                        if (progress > 0 && progress == totalSize && progress == file.length()) {//本进度条已经下载完毕，不需要重新下载
                            // A file whose stored count, stored total and length all match is
                            // reported as complete without any network request.
                            publishProgress(saveFilePath, successFilePath, progress, totalSize);
                            return;
                        }
                    } else {
                        file.delete();//校验错误文件删除重新下载
                        // Resetting the stored total lets the next response's length be recorded
                        // again, since that only happens when progress is 0.
                        saveTotalSizeToSp(saveFilePath, 0);
                        progress = 0;
                    }
                } else {
                    progress = 0;
                }
            } else {
                // With resume off the old file is removed, and because the savers are disabled
                // nothing is recorded for it.
                if (file.exists()) {//将上次的文件删除，重新开始
                    file.delete();
                }
            }

            // 创建文件
            if (!file.exists()) {
                try {
                    // Parent folders are made first because createNewFile needs them; a failure is
                    // only logged, and opening the RandomAccessFile in "rw" mode later creates the
                    // file if it can.
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();//确保父文件夹存在
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 通过输出流将内容追加到该文件
            RandomAccessFile raf = null;
            // 连接网络
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            int currentTime = 0;
            // Each exception ends the attempt, saves the offset reached so far, and the next
            // attempt resumes from that updated progress.
            for (; !closed && currentTime < MAX_REPEAT_TIMES; currentTime++) {
                try {
                    Log.d(TAG, "开始下载：" + saveFilePath + " 第" + currentTime + "次");
                    URL url = new URL(downloadUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(TIME_OUT);
                    connection.setReadTimeout(TIME_OUT);
                    //设置连接属性
                    connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    connection.setRequestProperty("Accept", ACCEPT_HEADER);
                    // The request asks for the bytes from the current offset to the end, so the
                    // content length read next is the remaining byte count.
                    connection.setRequestProperty("Range", "bytes=" + progress + "-");//从上次下载到的进度继续请求
                    // getContentLength gives -1 when the length is unknown; adding progress below
                    // yields the full size. Example: resuming at 4000 with 6000 bytes remaining
                    // gives 10000.
                    int fileSize = connection.getContentLength();//请求下载文件的总长度-后续的数据长度
                    //获取文件的总长度，并更新保存文件的长度库-
                    if (progress <= 0 && fileSize > 0) {
                        saveTotalSizeToSp(saveFilePath, fileSize);
                    }

                    fileSize += progress;
                    inputStream = connection.getInputStream();
                    raf = new RandomAccessFile(saveFilePath, "rw");
                    //根据progress不为零，跳到文件末尾指针
                    raf.seek(progress);// 根据下载进径，移动文件指针
                    byte[] buffer = new byte[2048];//2K下载一次
                    int len;
                    // Checks closed before each read so a stop takes effect within one 2 KB chunk;
                    // every chunk publishes progress against the full size.
                    while (!closed && (len = inputStream.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);// 该方法的用法必须与raf.seek(progress)绑定在一起上面需要先定位.
                        progress += len;
                        publishProgress(saveFilePath, successFilePath, progress, fileSize);
                    }
                    // Reached both at the end of the stream and after a stop; saving the offset
                    // lets a later run resume here.
                    saveDownloadedSizeToSp(saveFilePath, progress);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    saveDownloadedSizeToSp(saveFilePath, progress);
                } finally {
                    //close the file, inputstream and connection
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            // -1/-1 is the error marker the handler turns into onFailure; it is not sent when the
            // loop ended because of a stop.
            if (!closed && currentTime >= MAX_REPEAT_TIMES) {//失败
                publishProgress(saveFilePath, successFilePath, -1, -1);
            }
        }
    }

    //广播进度
    private void publishProgress(String saveFilePath, String successFilePath, double progress, double fileSize) {
        // A non-positive fileSize (the error marker or an unknown length) skips the percentage
        // accounting but still posts a message.
        if (fileSize > 0) {
            // Each file's percentage replaces its earlier share of the total. Example: with two
            // files, one at 50% and the other moving from 20% to 30%, the total goes from 70 to 80
            // out of 200.
            double newProgress = progress * 100.0 / fileSize;
            // Synchronized so two pool threads reading the old share and updating the total do not
            // lose each other's change.
            synchronized (cacheDownloadSize) {
                double oldProgress = cacheDownloadSize.get(saveFilePath) != null ? cacheDownloadSize.get(saveFilePath) : 0.0;
                totalDownloadProgress = totalDownloadProgress - oldProgress + newProgress;
                cacheDownloadSize.put(saveFilePath, newProgress);
            }
            //断点续传，下载完成才需要拷贝到目标位置，不然继续下载会找不到原来的文件
            if (newProgress == 100 && progress == fileSize && successFilePath != null) {
                try (InputStream fosfrom = new FileInputStream(saveFilePath);
                     FileOutputStream fosto = new FileOutputStream(successFilePath)) {
                    byte buffer[] = new byte[1024];
                    int c;
                    while ((c = fosfrom.read(buffer)) != -1) {
                        fosto.write(buffer, 0, c);
                    }
                    fosfrom.close();
                    fosto.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (httpLoadListener != null) {
                        httpLoadListener.onFailure(new IOException(ex.getMessage() != null ? ex.getMessage() : "无法复制到目标文件：未知错误"));
                    }
                }
            }
        }
        // Once every file counts 100 points the batch is marked closed, which lets
        // startDownloading run again.
        if (totalDownloadProgress >= allNeedDownloadProgress) {//所有任务下载完成
            closed = true;
        }
        if (UIHandler != null) {
            // Every publish posts a message, including the -1/-1 error marker.
            Message message = new Message();
            message.what = 0;
            MSGObject msgObject = new MSGObject();
            msgObject.hadDownloadSize = progress;
            msgObject.totalSize = fileSize;
            msgObject.saveFilePath = saveFilePath;
            message.obj = msgObject;
            UIHandler.sendMessage(message);
        }
    }

    /**
     * Missing values and a null mSp both read as 0, which run() treats as nothing downloaded yet.
     */
    private int getTotalSizeFromSp(String saveFilePath) {
        if (mSp != null) {
            return mSp.getInt(saveFilePath + "total", 0);
        }
        return 0;
    }

    private int getDownloadedSizeFromSp(String saveFilePath) {
        if (mSp != null) {
            return mSp.getInt(saveFilePath + "download", 0);
        }
        return 0;
    }

    /**
     * Skipped when resume is false, so a non-resumable run leaves earlier stored values in place.
     */
    private void saveTotalSizeToSp(String saveFilePath, int size) {
        if (mSp != null && resume) {
            mSp.edit().putInt(saveFilePath + "total", size).apply();
        }
    }

    private void saveDownloadedSizeToSp(String saveFilePath, int size) {
        if (mSp != null && resume) {
            mSp.edit().putInt(saveFilePath + "download", size).apply();
        }
    }

    {
        // An instance initializer runs before the constructor body, so the handler exists before
        // any job; every listener call driven by progress messages runs on the main thread.
        UIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (httpLoadListener == null) {
                            return;
                        }
                        MSGObject object = (MSGObject) msg.obj;
                        if (object == null) {
                            return;
                        }
                        double hadDownloadSize = object.hadDownloadSize;
                        double totalSize = object.totalSize;
                        if (totalSize > 0) {
                            // Average percentage across files; the byte figures are this message's
                            // file size scaled by the overall fraction. Example: a total of 150 of
                            // 200 with a 10000-byte file reports 75, 7500 and 10000.
                            double newTotalProgress = (totalDownloadProgress / downloadRunList.size());
                            if (!hadDownloadingAllAndCallback) {
                                httpLoadListener.loading((int) newTotalProgress, Math.round(totalDownloadProgress / allNeedDownloadProgress * totalSize), Math.round(totalSize));
                            }
                            // The check follows the call, so the 100% report is sent once and
                            // later loading calls are suppressed.
                            if (newTotalProgress >= 100.0) {//超100时要停止回调
                                hadDownloadingAllAndCallback = true;
                            }
                        }
                        if (hadDownloadSize == -1 && totalSize == -1) {
                            Log.d(TAG, "下载出错：" + object.saveFilePath);
                            httpLoadListener.onFailure(new IOException("下载出错"));
                            // Marking closed here also ends the other files' read loops and retry
                            // loops.
                            closed = true;
                            return;
                        }
                        // Fires once per finished file, including files found already complete
                        // before the run.
                        if (totalSize > 0 && hadDownloadSize == totalSize) {
                            Log.d(TAG, "下载完成：" + object.saveFilePath);
                            httpLoadListener.onSuccess(object.saveFilePath);
                        }
                        if (totalDownloadProgress >= allNeedDownloadProgress) {//所有任务下载完成
                            closed = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Carries one progress event from a pool thread to the handler; both sizes are -1 when a file
     * failed.
     */
    class MSGObject implements Serializable {
        private static final long serialVersionUID = 2L;
        public double hadDownloadSize;//已下载进度
        public double totalSize;//总下载进度
        public String saveFilePath;//保存的文件路径
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE; on denial it reports loading(0, 0, 0), then onFailure, and
     * shows a short toast, all on the calling thread.
     */
    private boolean checkPermission() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permission = hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED;
        if (!permission) {//如果没有权限，则报错
            if (httpLoadListener != null) {
                httpLoadListener.loading(0, 0, 0);
                httpLoadListener.onFailure(new IOException("下载出错，缺少文件读取权限"));
            }
            Toast.makeText(context, "下载出错，缺少文件读取权限", Toast.LENGTH_SHORT).show();
        }
        return permission;
    }

}

package com.aldelin.appcloud.reader.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.aldelin.appcloud.reader.R;
import com.aldelin.appcloud.reader.download.DownloadEngine;
import com.aldelin.appcloud.reader.utils.Md5Util;
import com.aldelin.appcloud.reader.view.TBSReadView;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 文档预览
 */
public class DocReaderActivity extends AppCompatActivity {
    private TextView progressText;
    private ProgressBar progressBar;

    private String url;
    private String fileName;
    private String localPath;
    private String fileKey;
    private DocHandler handler;
    private TBSReadView readView;
    private DownloadEngine downloadEngine;
    private DownloadTask downloadTask;
    /**
     * Number of restarts after errors. At most three, so up to four attempts per activity.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_doc_activity);
        handler = new DocHandler(this);
        // Obtained before findCachedFile runs, because the cache directory comes from the engine.
        downloadEngine = DownloadEngine.getInstance(this);
        progressBar = findViewById(R.id.id_loading_bar);
        progressText = findViewById(R.id.tv_progress);
        readView = findViewById(R.id.doc_view);
        final Bundle bundle;
        url = (bundle = getIntent().getExtras()).getString("url");
        setupActionBar(bundle);

        // Anything not starting with "http" (which also covers "https") is treated as a local
        // path.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            localPath = url;
            openFile(localPath);
        } else {
            // findCachedFile also sets fileKey, which onCompleted needs to rename the download, so
            // it must run before startDownload.
            if (!findCachedFile(url)) {
                startDownload(url);
            } else {
                // fileName was set by findCachedFile, and getCacheDir already ends with a
                // separator.
                localPath = downloadEngine.getCacheDir() + fileName;
                openFile(localPath);
            }
        }
    }

    /**
     * Handler() binds to the looper of the creating thread, here the main thread, since it is
     * built in onCreate. The weak reference lets a finished activity be collected while messages
     * are still queued.
     */
    private static class DocHandler extends Handler {
        private WeakReference<DocReaderActivity> activityRef;

        public DocHandler(DocReaderActivity docReaderActivity) {
            activityRef = new WeakReference<>(docReaderActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DocReaderActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateProgressUi(msg);
            }
        }
    }

    //更新缓存UI
    private void updateProgressUi(Message msg) {
        switch (msg.what) {
            // Sent on start. If a file with this URL's key is already in the cache, the download
            // is cancelled and that file is opened instead.
            case 10002:
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressText.setText("0%");
                if (findCachedFile(url)) {
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    }
                    localPath = downloadEngine.getCacheDir() + fileName;
                    openFile(localPath);
                }
                break;
            // Hides progress on completion, cancel or error.
            case 10003:
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                break;
            case 10004:
                long currentByteCount = msg.getData().getLong("current");
                long totalByteCount = msg.getData().getLong("total");
                if (totalByteCount <= 0) {
                    progressBar.setIndeterminate(true);
                    break;
                }
                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                int progressPercent = (int) (currentByteCount * 100 / totalByteCount);//得到百分比
                progressBar.setIndeterminate(false);
                progressBar.setMax((int) totalByteCount);
                progressBar.setProgress((int) currentByteCount);
                progressText.setText(progressPercent + "%");
                break;
            default:
                break;

        }
    }

    private void setupActionBar(Bundle extras) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Renames to key plus the original extension, e.g. "report.docx" with key "k1" becomes
     * "k1.docx", so findCachedFile can match it by key next time. A name without a dot gets no
     * extension.
     */
    private File renameWithKey(File downloadFile, String key) {
        String fileName = downloadFile.getName();
        int dot = fileName.lastIndexOf(".");
        String suffixes = dot >= 0 ? fileName.substring(dot) : "";
        File rename = new File(downloadFile.getParent()
                + File.separator + key + suffixes);
        downloadFile.renameTo(rename);
        return rename;
    }

    //下载文件
    private void startDownload(final String url) {
        downloadEngine.startDownload(url, new DownloadEngine.DownloadCallback2() {
            @Override
            public void onStarted(DownloadTask task) {
                downloadTask = task;
                // Kept so the 10002 branch and onDestroy can cancel it.
                handler.sendEmptyMessage(10002);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                handler.sendEmptyMessage(10003);
                File file = renameWithKey(task.getFile(), fileKey);
                localPath = file.getPath();
                openFile(localPath);
            }

            @Override
            public void onCanceled(DownloadTask task) {
                handler.sendEmptyMessage(10003);
            }

            @Override
            public void onProgress(DownloadTask task, long current, long total) {
                Message message = handler.obtainMessage(10004);
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onError(DownloadTask task, Exception e) {
                handler.sendEmptyMessage(10003);
                if (task != null) {
                    try {
                        // Deleting the partial file and its breakpoint record makes the retry
                        // start from zero instead of resuming.
                        task.getFile().delete();
                        OkDownload.with().breakpointStore().remove(task.getId());
                    } catch (Exception de) {
                        de.printStackTrace();
                    }
                }
                // The counter rises after the restart call, so values 0, 1 and 2 each allow one
                // more attempt.
                if (retryCount < 3) {
                    startDownload(url);
                    retryCount++;
                }
            }
        });
    }

    /**
     * An existing file is shown in the embedded view. A missing file, or any exception, falls back
     * to the QbSdk reader.
     */
    private void openFile(String localPath) {
        File file = new File(localPath);
        try {
            if (file.exists()) {
                showInReader(file);
            } else {
                openInReader();
            }
        } catch (Exception e) {
            e.printStackTrace();
            openInReader();
        }
    }

    private void openInReader() {
        // This activity closes before the external reader opens. The reader is handed the original
        // url, not localPath.
        finish();
        HashMap params = new HashMap<>();
        params.put("local", "false");
        params.put("style", 1);
        // tbssdk 44286 has no openFileReader; its X5 file/URL opener takes the same arguments.
        QbSdk.startQbOrMiniQBToLoadUrl(this, url, params, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    private void showInReader(File file) {
        // Once readView has been released nothing is shown and no fallback happens.
        if (readView != null) {
            boolean ret = readView.displayFile(file);
            if (!ret) {
                openInReader();
            }
        }
    }

    private boolean findCachedFile(String url) {
        // Set even when nothing is found, because the rename after download uses it.
        this.fileKey = Md5Util.md5(url);
        //检查缓存目录截取文件名
        File file = new File(downloadEngine.getCacheDir());
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Any name containing the key matches, and the first listed file wins.
                if (name.contains(fileKey)) {
                    return true;
                }
                return false;
            }
        });
        if (files.length > 0) {
            fileName = files[0].getName();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is cancelled and the shared engine stopped only if this activity started a
        // download.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadEngine.stopEngine();
        }
        readView.release();
        readView = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

/*
 * Downloads an upgrade described by UpgradeInfo, either a full APK or a set of incremental
 * updates, optionally showing a progress dialog with pause, retry and install buttons. The
 * constructor checks storage-write permission and prepares the cache directory. startDownloading
 * builds one DownloadTask on first use and only restarts it on later calls, so retries and resumes
 * go through the same task and listener. Progress callbacks update the dialog and cancel the
 * one-minute slow-network warning once finished. For an APK they also log the completion, copy the
 * file to a plugin path and offer installation. In silent mode no dialog is created, so no
 * buttons, warnings or automatic install appear.
 */
package com.aldelin.cmm.lib.framework.update;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogEntity;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogsDaoManager;
import com.aldelin.lib.http.listener.SimpleHttpLoadListener;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.FrameworkAppContext;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DoUpdate {
    /**
     * Cache directory for downloaded APKs; the constructor creates it only when permission is
     * granted.
     */
    private final File tempApkPath;
    private Context context;
    private int gradeSize = 0;
    /**
     * True suppresses every dialog, tip, warning and automatic install; it must be assigned before
     * checkPermission reads it in the constructor.
     */
    private boolean silence;
    private UpgradeInfo upgradeInfo;
    /**
     * Holds at most one pending slow-network warning; startDownloading cancels and replaces it,
     * and completion or failure cancels it.
     */
    private Timer mTimer;
    private SharedPreferences mSp;
    private int allProgress = 0;
    private String DEFAULT_APK_FILE = "/data/data/com.aldelin.cmm/app_small_patch";

    public DoUpdate(Context context, UpgradeInfo upgradeInfo, boolean isSilenceUpgrade) {
        this.context = context;
        this.upgradeInfo = upgradeInfo;
        silence = isSilenceUpgrade;
        tempApkPath = new File(TQPathUtils.CACHE_PATH_APP);
        mSp = FrameworkAppContext.getContext().getApplicationContext().getSharedPreferences("com.aldelin.bundle", Context.MODE_PRIVATE);
        // Without the permission the constructor stops here, so the directory is not created;
        // startDownloading still creates its own timer.
        if (!checkPermission(context)) {
            return;
        }
        if (!tempApkPath.exists()) {
            tempApkPath.mkdirs();
        }
        mTimer = new Timer();
    }

    /**
     * Created lazily on the first startDownloading and then kept, so its listener keeps the
     * appFile and context captured at creation.
     */
    private DownloadTask mDownloadTask;
    /**
     * Stays null in silent mode, which is what the listeners test to skip all UI work.
     */
    private DownLoadingProgressDialog downloadingDialog;
    /**
     * Set once progress reaches the end; the warning task checks it so a finished download gets no
     * warning.
     */
    private boolean isHaveDowLoadFinish;

    /**
     * Starts or resumes the download for upgradeInfo.updateType; a null context or NO_UPDATE
     * returns early. Also reused as the retry action by the failure and install buttons.
     */
    public void startDownloading() {
        if (context == null) {
            Tip.show("下载出错，请重试");
            return;
        }
        if (upgradeInfo.updateType == UpdateType.NO_UPDATE) {
            return;
        }
        if (!silence) {
            if (downloadingDialog == null) {
                downloadingDialog = new DownLoadingProgressDialog(context);
            }
            downloadingDialog.setProgressBar("正在下载...", 0);
            downloadingDialog.getLlBottom().setVisibility(View.VISIBLE);
            downloadingDialog.getPositive().setVisibility(View.GONE);
            downloadingDialog.getNegative().setVisibility(View.VISIBLE);
            downloadingDialog.getNegative().setText("暂停");
            downloadingDialog.getNegative().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDownloadTask != null) {
                        // The label is chosen from the state before switching: a closed task is
                        // about to resume and gets the pause label, an open one gets the continue
                        // label.
                        downloadingDialog.getNegative().setText(mDownloadTask.isClosed() ? "暂停" : "继续");
                        mDownloadTask.switchClosedState();
                    }
                }
            });

            if (!downloadingDialog.isShowing()) {
                downloadingDialog.show();
            }
        }
        // Warn the user if the download is still running after one minute
        if (mTimer != null) {
            // Cancel and recreate so repeated calls never stack warnings; a cancelled Timer
            // accepts no new tasks, hence the new instance.
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Fires once after 60,000 ms; the context is cast to AppCompatActivity to reach the UI
        // thread, so non-silent callers must pass an activity.
        if (!silence) mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isHaveDowLoadFinish) {
                            new MaterialDialog.Builder(context).setTitle("下载提示")
                                    .setMessage("当前电子政务网络缓慢！建议通过微信公众号或QQ群等互联网环境下载安装包。")
                                    .setPositiveButton("继续等待", new MaterialDialog.OnClickListener() {
                                        @Override
                                        public boolean onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            return false;
                                        }
                                    }).setNegativeButton("退出升级", new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (downloadingDialog != null) {
                                        downloadingDialog.dismiss();
                                    }
                                    return false;
                                }
                            }).create().show();
                        }
                    }
                });

            }
        }, 1000 * 60);
        switch (upgradeInfo.updateType) {
            case NEW_APP_VERSION:
            case NEW_APP_VERSION_COMPEL:
                // Name is appName_version.apk, e.g. app name "cmm" and version "2.1" give
                // "cmm_2.1.apk" inside the cache directory.
                String name = upgradeInfo.appVersionManage.getAppName() + "_" + upgradeInfo.appVersionManage.getVersion() + ".apk";
                File appFile = new File(tempApkPath, name);

                if (mDownloadTask == null) {
                    // Uses the application context; the URL passes through UpDateUtils.getRealUrl
                    // before being queued with addDownload to the target file path.
                    mDownloadTask = new DownloadTask(FrameworkAppContext.getContext(), new SimpleHttpLoadListener() {

                        @Override
                        public void loading(int count, long current, long total) {
                            if (downloadingDialog != null) {
                                downloadingDialog.setProgressBar("已下载" + count + "%", count);
                            }
                            // Completion on the APK path is judged by bytes, with current reaching
                            // total, not by the percentage.
                            if (current >= total) {
                                isHaveDowLoadFinish = true;
                                mTimer.cancel();
                                // Inserts an update-log row built from upgradeInfo with the code
                                // 6L before copying and offering installation.
                                UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().insert(new UpdateLogEntity().transformation2UpdateLogEntity(6L, upgradeInfo));
                                setPluginFile(appFile);
                                if (downloadingDialog != null) {
                                    downloadingDialog.getNegative().setVisibility(View.GONE);
                                    downloadingDialog.getPositive().setVisibility(View.VISIBLE);
                                    downloadingDialog.getPositive().setText(R.string.install);
                                    downloadingDialog.getPositive().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // If installation cannot start, the button restarts
                                            // the download instead.
                                            if (!Util.installAPK(context, appFile.getAbsolutePath())) {
                                                startDownloading();
                                            }
                                        }
                                    });
                                    // Non-silent runs also start installation at once; the install
                                    // button remains for another attempt.
                                    if (!silence) {
                                        Util.installAPK(context, appFile.getAbsolutePath());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // mTimer is non-null here because startDownloading always creates one
                            // before the task starts.
                            mTimer.cancel();
                            if (downloadingDialog != null) {
                                downloadingDialog.getNegative().setVisibility(View.GONE);
                                downloadingDialog.getPositive().setVisibility(View.VISIBLE);
                                downloadingDialog.getPositive().setText(R.string.replay);
                                // -1 marks the error state on the bar; the positive button becomes
                                // a retry that re-enters startDownloading with the same task.
                                downloadingDialog.setProgressBar("下载出错", -1);
                                downloadingDialog.getPositive().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startDownloading();
                                    }
                                });
                            }


                        }
                    }).addDownload(UpDateUtils.getRealUrl(upgradeInfo.appVersionManage.getUrl()), appFile.getAbsolutePath(), null);
                }
                mDownloadTask.startDownloading();
                break;
            case NEW_GRADE_VERSION:
            case NEW_GRADE_VERSION_COMPEL:
                String manifest = upgradeInfo.manifest;
                // With neither a manifest nor an update list there is nothing to fetch, so the
                // dialog is closed and the method returns.
                if (manifest == null && upgradeInfo.updates == null) {
                    if (downloadingDialog != null) {
                        downloadingDialog.dismiss();
                    }
                    return;
                }
                TextUtils.isEmpty(upgradeInfo.manifest);
                // A null or empty update list downloads nothing and leaves the dialog showing.
                if (upgradeInfo.updates != null && upgradeInfo.updates.size() > 0) {
                    if (mDownloadTask == null) {
                        mDownloadTask = new DownloadTask(context, new SimpleHttpLoadListener() {

                            @Override
                            public void loading(int count, long current, long total) {
                                if (downloadingDialog != null) {
                                    downloadingDialog.setProgressBar("已下载" + count + "%", count);
                                }
                                // Incremental completion is judged by the percentage reaching 100;
                                // non-silent runs then post message 1 to mHandler.
                                if (count >= 100) {
                                    isHaveDowLoadFinish = true;
                                    mTimer.cancel();
                                }
                                if (count >= 100 && !silence) {
                                    Message message = new Message();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                mTimer.cancel();
                                if (downloadingDialog != null) {
                                    downloadingDialog.getNegative().setVisibility(View.GONE);
                                    downloadingDialog.getPositive().setVisibility(View.VISIBLE);
                                    downloadingDialog.getPositive().setText(R.string.replay);
                                    downloadingDialog.setProgressBar("下载出错", -1);
                                    downloadingDialog.getPositive().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startDownloading();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(String s) {
                            }
                        });
                    }
                    mDownloadTask.startDownloading();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Bound to the looper of the thread that constructs DoUpdate, so construction must happen on a
     * looper thread; message 1 calls showGradeUpdateSuccess.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                showGradeUpdateSuccess();
            }
        }
    };

    private void showGradeUpdateSuccess() {
    }

    /**
     * Returns whether storage-write permission is already granted; it requests nothing, and when
     * the permission is missing outside silent mode it shows a failure tip.
     */
    private boolean checkPermission(Context context) {
        boolean result = false;
        boolean permission = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (permission) {
            result = true;
        } else {
            result = false;
        }
        if (!result && !silence) {
            Tip.show(R.string.check_update_fail, true);
        }
        return result;
    }

    /**
     * Does nothing until a task exists; afterwards the dialog's negative button shows the start
     * label.
     */
    public void stopDownload() {
        if (mDownloadTask != null) {
            mDownloadTask.stopDownload();
            if (downloadingDialog != null) {
                downloadingDialog.getLlBottom().setVisibility(View.VISIBLE);
                downloadingDialog.getNegative().setVisibility(View.VISIBLE);
                downloadingDialog.getNegative().setText("开始");
            }
        }
    }

    private void setPluginFile(File file) {
        // Copies to a fixed external-storage path; a failed copy only skips the log line.
        boolean copied = CopyFileUtils.copyFile(file.getAbsolutePath(), "/storage/emulated/0/chdz/zhzz/plugin/EComm.plugin");
        if (copied){
            Log.d("copyFile","true");
        }
    }

    private int finishProgress = 100;
}

/*
 * Version-info screen. It shows the app's version name and version code, a support phone row that
 * opens the dialer after a confirm dialog, and a list of installed H5 plugins built from
 * H5Util.listPlugin. The AdapterVersion list calls back into onDownload and onCheckMode.
 * onDownload starts a throttled forced plugin update, and its download callbacks reach the UI only
 * as mHandler messages that drive progressDialog. onCheckMode flips a per-plugin online/offline
 * preference after confirmation. The check-update button runs both the app upgrade check and the
 * plugin refresh with the user's department number as area code. onDestroy detaches the global
 * download callback and drops any pending messages.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.callback.H5AppDownloadCallback;
import com.aldelin.appcloud.h5container.sdk.helper.H5DataHelper;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.update.sdk.AppUpgradeConfig;
import com.aldelin.appcloud.update.sdk.AppUpgradeManager;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.mine.usercenter.adapter.AdapterVersion;
import com.aldelin.cmm.lib.framework.config.H5Config;
import com.aldelin.cmm.lib.framework.http.newsystem.file.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.util.fileup.PostKeyFile;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 软件版本信息
 */

public class AppVersionInfo extends MobileActivity implements View.OnClickListener, AdapterVersion.OnVersionClickListener {

    ButtonItemBox h5Version;
    /**
     * Created on message 1, updated by message 2, and dismissed by any other message or by
     * onDestroy.
     */
    ProgressDialog progressDialog;

    private Button btnCheckmode;
    private Button btnDownload;
    private Button btnUpload;

    private RecyclerView recycler;
    private AdapterVersion adapterVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_appversioninfo);
        getWindow().getDecorView().setBackgroundColor(0x00000000);
        setTitle("软件版本信息");
        initView();
    }

    private void initView() {
        // If the package lookup throws, both version rows stay unstyled, but the rest of initView
        // still runs because the catch is local.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0x00004000);
            ButtonItemBox appVersion = (ButtonItemBox) findViewById(R.id.setting_app_version);
            appVersion.setContent(info.versionName);
            appVersion.setEnabled(false);
            appVersion.getButton().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            appVersion.getButton().setTextColor(getResources().getColor(R.color.black_34));
            appVersion.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
            ButtonItemBox appVersionInside = (ButtonItemBox) findViewById(R.id.setting_app_version_inside);
            appVersionInside.setContent(String.valueOf(info.versionCode));
            appVersionInside.setEnabled(false);
            appVersionInside.getButton().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            appVersionInside.getButton().setTextColor(getResources().getColor(R.color.black_34));
            appVersionInside.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The GPS row is only styled here and gets no content.
        ButtonItemBox gpsstate = (ButtonItemBox) findViewById(R.id.setting_gps_state);
        gpsstate.setEnabled(false);
        gpsstate.getButton().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        gpsstate.getButton().setTextColor(getResources().getColor(R.color.black_34));
        gpsstate.getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        ((ButtonItemBox) findViewById(R.id.set_about_phone)).setContent(getCallPhoneNum());
        ((ButtonItemBox) findViewById(R.id.set_about_phone)).getButton().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ((ButtonItemBox) findViewById(R.id.set_about_phone)).getButton().setTextColor(getResources().getColor(R.color.mvp_c_mian));
        ((ButtonItemBox) findViewById(R.id.set_about_phone)).getTitleView().setTextColor(getResources().getColor(R.color.text_f2));
        ((ButtonItemBox) findViewById(R.id.set_about_phone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through a confirm dialog instead of dialing at once.
                call();
            }
        });

        ((Button) findViewById(R.id.setting_app_checkupdate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area code is set before checkForUpdate so the check can use it. Any
                // exception from either manager is caught here, so the button fails silently.
                try {
                    AppUpgradeConfig.getInstance().setAreaCode(getAreaCode());
                    AppUpgradeManager.getInstance(FrameworkAppContext.getContext()).checkForUpdate();
                    H5ContainerManager.getInstance().refreshPlugins();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recycler = findViewById(R.id.recycler);
        // The activity is passed as the listener, so onDownload and onCheckMode are called from
        // list items.
        adapterVersion = new AdapterVersion(H5Util.listPlugin(), this);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapterVersion);
    }

    /**
     * Builds version entries from the container's installed apps. It keeps only those that
     * H5DataHelper reports as present, and it drops any entry equal to one already added, judged
     * by H5UpgradeInfo.equals.
     */
    public List<H5UpgradeInfo> listPlugin() {
        List<H5AppBaseData> list = H5ContainerManager.getInstance().listInstalledAppBaseInfo();
        List<H5UpgradeInfo> data = new ArrayList<H5UpgradeInfo>();
        for (H5AppBaseData info : list) {
            if (H5DataHelper.isAppExist(info.getPackageX())) {
                LogUtil.getInstance().e("===============H5=>>>>>>>>>>>" + new Gson().toJson(info));
                H5UpgradeInfo upgradeInfo = new H5UpgradeInfo();
                upgradeInfo.setPackageName(info.getPackageX());
                upgradeInfo.setVersionName(info.getVersion());
                // A version code that is missing or not numeric becomes 0 and does not abort the
                // loop. For example, "12" gives 12 and "1.2" gives 0.
                int code = 0;
                try {
                    code = Integer.parseInt(info.getVersionCode());
                } catch (Exception e) {

                }
                upgradeInfo.setVersionCode(code);
                if (data.contains(upgradeInfo)) continue;
                data.add(upgradeInfo);
            }
        }
        return data;
    }


    private String getCallPhoneNum() {
        int set_about_phone_value_sichuan = R.string.set_about_phone_value_sichuan;
        return getResources().getString(set_about_phone_value_sichuan);
    }

    /**
     * Returns "" when the cache is empty or when the user's organization or department number is
     * null, so the upgrade config never receives null from here.
     */
    private String getAreaCode() {
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getOrganization() != null && XCache.getIt().getUser().getOrganization().getDepartmentNo() != null) {
            return XCache.getIt().getUser().getOrganization().getDepartmentNo();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void updateUi(boolean isOnline) {
        btnCheckmode.setText(isOnline ? "切换离线模式" : "切换在线模式");
        btnCheckmode.setBackgroundResource(isOnline ? R.drawable.mvp_btn_fill_bg : R.drawable.mvp_btn_fill_bg_green);
    }


    /**
     * The time in milliseconds of the last accepted refreshH5 call. 0 means no call has been
     * accepted yet.
     */
    private long timerLong = 0;

    private void refreshH5(String packageName) {
        long now = System.currentTimeMillis();
        // A call is accepted only if more than 3 s have passed since the last accepted one, and
        // rejected calls leave timerLong unchanged. For example, with timerLong at 10,000, a call
        // at 12,000 gives diff 9,000, which is not above 10,000, so it is refused. A call at
        // 13,500 gives 10,500, so it is accepted. Exactly 3 s later, diff equals timerLong, which
        // is still refused.
        if (0 != timerLong) {
            long diff = now - 3 * 1000;
            if (diff <= timerLong) {
                Tip.show("你点太快了，请稍后再试");
                return;
            } else {
                timerLong = now;
            }
        } else {
            timerLong = now;
        }
        // The callback is set through a static setter, so it applies to any download the container
        // starts, not only this package. It must be cleared in onDestroy.
        H5ContainerConfig.setPluginDownloadCallback(new H5AppDownloadCallback() {
            @Override
            public void onDownloadStart(H5AppData h5AppData) {
                LogUtil.getInstance().e("强制刷新H5插件onDownloadStart" + h5AppData.getHost());
                // The UI work goes through mHandler messages. The callbacks only post what, and
                // arg1 for progress.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDownloadComplete(H5AppData h5AppData) {
                LogUtil.getInstance().e("强制刷新H5插件onDownloadComplete" + h5AppData.getHost());
            }

            @Override
            public void onInstallComplete(H5AppData h5AppData) {
                LogUtil.getInstance().e("强制刷新H5插件onInstallComplete" + h5AppData.getHost());
                mHandler.sendEmptyMessage(4);
                Tip.show("安装完成");

            }

            @Override
            public void onInstallError(String message) {
                LogUtil.getInstance().e("强制刷新H5插件onInstallError" + message);
                mHandler.sendEmptyMessage(3);
                Tip.show("安装失败，请稍后再试。");
            }

            @Override
            public void onDownloadProgress(H5AppData h5AppData, long downloadSize, long total) {
                // For example, 512 of 2,048 bytes gives 25.0, sent as arg1 = 25. If total is 0,
                // the float division yields NaN or Infinity, and the int casts turn these into 0
                // or Integer.MAX_VALUE.
                float percent = downloadSize * 100f / total;
                LogUtil.getInstance().e("强制刷新H5插件onDownloadProgress" + (int) percent + "%");
                Message message = new Message();
                message.what = 2;
                message.arg1 = (int) percent;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloadError(Throwable throwable) {
                LogUtil.getInstance().e("强制刷新H5插件onDownloadError" + throwable.getMessage());
                mHandler.sendEmptyMessage(3);
                Tip.show("下载离线包失败，请稍后再试。");
            }
        });
        // The callback is installed before forceUpdatePlugins, so the start and progress events of
        // this update are not missed.
        Tip.show("开始强制更新");
        H5ContainerManager.getInstance().forceUpdatePlugins(packageName);
    }


    Dialog dialog;

    private void call() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage("是否拨打电话和管理通话");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. Any failure to start it is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getCallPhoneNum()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // 1: download started, 2: progress, 4: installed, others: failed
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // A dialog left from an earlier update is dismissed before a new one is made, so
                // only one is ever shown.
                if (null != progressDialog) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = new ProgressDialog(AppVersionInfo.this);
                progressDialog.setTitle("更新H5插件");
                progressDialog.setMessage("正在下载最新的H5插件..");
                progressDialog.setMax(100);
                progressDialog.setProgress(0);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (msg.what == 2) {
                // At 100 the message changes to say installation is under way, because install
                // follows the download and has no progress of its own.
                if (msg.arg1 == 100) {
                    progressDialog.setMessage("下载完成正在安装,请稍后。");
                }
                progressDialog.setProgress(msg.arg1);
            } else {
                if (msg.what == 4) {

                    // Only a successful install (4) reloads the list from H5Util.listPlugin.
                    // Errors (3) just close the dialog.
                    adapterVersion.setDatas(H5Util.listPlugin());
                }
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }

            // Returning false tells Handler that the message was not fully consumed, so its own
            // handleMessage also runs.
            return false;
        }
    });

    /**
     * isOnline is the plugin's current mode, and confirming stores the opposite value.
     */
    private void checkUrl(String title, boolean isOnline) {

        // Switching from offline to online is refused until H5Config.isPreFinish is set. Switching
        // to offline is always allowed.
        if (!isOnline && !H5Config.isPreFinish) {
            Tip.show("在线H5正在准备中，请5秒后再试。");
            return;
        }

        dialog = new AlertDialog.Builder(this).setTitle("切换H5访问资源")
                .setMessage(isOnline ? "确认切换为离线模式" : "切换为在线模式之后，访问页面可能缓慢")
                .setPositiveButton("确定切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The flag is written to the "CHECK_URL" preferences under "ONLINE_" plus
                        // the title. commit writes it synchronously before notifyDataSetChanged
                        // redraws the list.
                        getSharedPreferences("CHECK_URL", Context.MODE_PRIVATE).edit().putBoolean("ONLINE_" + title, !isOnline).commit();
                        adapterVersion.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();
    }

    /**
     * Uploads the files of the Log folder on external storage one after another, starting from
     * index 0.
     */
    private void uploadLog() {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(Environment.getExternalStorageDirectory(), "Log");
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files && file.length() > 0) {
                uploadFiles(files, 0);
            }
        }

        LogUtil.getInstance().e("打印文件路劲" + path + "======================>>>>" + file.exists());
    }

    /**
     * Recursion is driven by the completion callback. Each call uploads files[index], and whether
     * that succeeds or fails, it then moves on to index + 1. With three files, it uploads indices
     * 0, 1 and 2, and index 3 shows the completion toast.
     */
    private void uploadFiles(File[] files, int index) {
        if (files.length <= index) {
            Toast.makeText(this, "上传日志完成", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PostKeyFile> postKeyFiles = new ArrayList<>();
        File file = new File(files[index].getAbsolutePath());
        postKeyFiles.add(new PostKeyFile("file", file));
        HashMap<String, String> entry = new HashMap<>();
        // The extra form-field map is empty, so each request carries only the one part keyed
        // "file".
        FileUploader fileUploader = new FileUploader(this, postKeyFiles, entry);
        fileUploader.upload(NewSystemBuildConfig.API_HOST_NEW_SYSTEM + "/tq-scgrid-issue-service/tqOssFileManage/upload",
                new DefaultFileUploadListener(this) {
                    @Override
                    public void onUploadCompletely(boolean isSuccess, String data) {
                        uploadFiles(files, index + 1);
                    }
                });
    }

    @Override
    public void onDownload(String packageName) {
        // Called by AdapterVersion for a row. It is subject to the 3-second throttle in refreshH5.
        refreshH5(packageName);
    }

    @Override
    protected void onDestroy() {
        // This unhooks the static callback so later downloads stop posting to this activity.
        // Removing the queued messages keeps a late message from touching a dismissed dialog.
        H5ContainerConfig.setPluginDownloadCallback(null);
        mHandler.removeCallbacksAndMessages(null);
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCheckMode(String title, boolean checkMode) {
        checkUrl(title, checkMode);
    }
}

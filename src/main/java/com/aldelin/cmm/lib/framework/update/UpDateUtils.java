/*
 * Checks an app store server for a newer native app version and plugin packages, then asks the
 * user whether to update. checkAppVersion starts the chain: the app version request, a comparison
 * of its update date with a stored time, then the plugin version request, whose result
 * checkUpdateType classifies and showConfirmUpdateDialog presents. mUpgradeInfo carries the server
 * answers and the chosen UpdateType across these asynchronous callbacks. The silence flag decides
 * whether failures and the up-to-date notice reach the user, and each stage first requires the
 * external storage write permission.
 */
package com.aldelin.cmm.lib.framework.update;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.AppVersionManage;
import com.aldelin.cmm.lib.framework.entity.PluginVersionManage;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogEntity;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogsDaoManager;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.UtilLibrary;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.TQBuildConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpDateUtils {

    /**
     * Base host for the request URLs and for getRealUrl; checkAppVersionReal resets it to
     * TQBuildConfig.APPSTORE_HOST before each check, so any value assigned elsewhere is
     * overwritten then.
     */
    public static String appUrl = TQBuildConfig.APPSTORE_HOST;//服务器地址
    private MaterialDialog selectUpdateDialog;
    private final String orgName = "默认";
    /**
     * File in the grade cache directory that the constructor creates empty if it does not exist
     * yet.
     */
    private final File tempBundle;
    private final File tempApkPath;
    /**
     * Result shared by the callbacks and the dialog; showConfirmUpdateDialog reads its updateType,
     * so callers that skip the network check must first set it through the setters.
     */
    private UpgradeInfo mUpgradeInfo;
    private String appName;
    private AppCompatActivity activity;
    private UpdateApiHandle mHandle;
    private SharedPreferences mSp;
    /**
     * When true, failure tips and the up-to-date tip are suppressed, and the requests use the
     * executeWithDialog overload that takes an extra false argument.
     */
    private boolean silence;


    /**
     * The fields are assigned before the permission test, so the object stays usable when
     * permission is missing; only the cache directories and the bundle file are then left
     * uncreated.
     */
    public UpDateUtils(AppCompatActivity activity) {
        this.activity = activity;
        mHandle = new UpdateApiHandle(activity);
        tempBundle = new File(TQPathUtils.CACHE_PATH_GRADE, "bundle.json");
        tempApkPath = new File(TQPathUtils.CACHE_PATH_APP);
        mUpgradeInfo = new UpgradeInfo();
        appName = ActivityUtils.getAppName(this.activity);
        mSp = FrameworkAppContext.getContext().getApplicationContext().getSharedPreferences("com.aldelin.bundle", Context.MODE_PRIVATE);
        // silence is still false here, so a missing permission shows the failure tip even if a
        // silent check follows.
        if (!checkPermission()) {
            return;
        }
        if (!tempApkPath.exists()) {
            tempApkPath.mkdirs();
        }
        // The parent directory must exist before createNewFile, which would otherwise throw
        // IOException.
        File parentBundle = tempBundle.getParentFile();
        if (!parentBundle.exists()) {
            parentBundle.mkdirs();
        }
        if (!tempBundle.exists()) {
            try {
                tempBundle.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-silent check runs CheckNetWorkTask first and moves on to the real check whatever state
     * the task reports; a silent check skips that task.
     */
    public void checkAppVersion(final boolean isSilent) {
        silence = isSilent;
        if (!isSilent) {
            new CheckNetWorkTask(activity, new CheckNetWorkTask.IntentStateListener() {
                @Override
                public void onState(boolean state) {
                    checkAppVersionReal();
                }
            }).execute();
        } else {
            appUrl = TQBuildConfig.APPSTORE_HOST;
            checkAppVersionReal();
        }
    }


    private void checkAppVersionReal() {
        appUrl = TQBuildConfig.APPSTORE_HOST;
        // Stops the chain before any request when permission is missing; onError is then never
        // called, so the only feedback is the tip from checkPermission.
        if (!checkPermission()) {
            return;
        }
        mHandle.findAppVersionByAppName(silence, appName, orgName, appUrl, new Observer<AppVersionManage>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppVersionManage appVersionManage) {
                mUpgradeInfo.appVersionManage = appVersionManage;
                // The stored bundleTime falls back to a fixed default when it has never been
                // written.
                String updateTime = mSp.getString("bundleTime", "2017-11-15 00:00:00");
                try {
                    // A flag of 1 with a non-empty jsonUrl ends the chain here with no plugin
                    // check and no dialog; every other flag, or an empty jsonUrl, goes on to
                    // checkGradeVersion.
                    int flag = TimeUtils.dateTimeCompara(appVersionManage.getUpdateDate(), updateTime);
                    if (flag == 1) {
                        //后台更新时间 > 本地更新时间
                        //后台提供的网络接口是否有效
                        if (TextUtils.isEmpty(appVersionManage.getJsonUrl())) {
                            //无效就去检查动态包升级接口
                            checkGradeVersion();
                        }
                    } else {
                        //无论是否有网络接口，都去检查动态包升级接口
                        checkGradeVersion();
                    }
                } catch (ParseException e) {
                    // Thrown when either date string cannot be parsed; the chain stops here and
                    // only a non-silent check tells the user.
                    e.printStackTrace();
                    if (!silence) {
                        Tip.show(R.string.check_update_fail);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!silence) {
                    Tip.show(R.string.check_update_fail);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void checkGradeVersion() {
        if (!checkPermission()) {
            return;
        }
        mHandle.findPluginVersionManageByParams(silence,appName, orgName, appUrl, new Observer<List<PluginVersionManage>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PluginVersionManage> updates) {
                mUpgradeInfo.updates = updates;
                // checkUpdateType returns the object it was given, so this reassignment keeps the
                // same instance with updateType filled in.
                mUpgradeInfo = checkUpdateType(mUpgradeInfo, activity, silence);
                // Keeps the whole UpgradeInfo as JSON under "data" in the tq_apk_auto_download
                // preferences while an update is pending, and removes that key when there is none.
                if (mUpgradeInfo.updateType != UpdateType.NO_UPDATE) {
                    //存储一份最新数据
                    SharedPreferences.Editor editor = FrameworkAppContext.getContext()
                            .getSharedPreferences("tq_apk_auto_download", Context.MODE_PRIVATE)
                            .edit();
                    editor.putString("data", JSON.toJSONString(mUpgradeInfo)).apply();
                } else {
                    //清除缓存数据
                    SharedPreferences.Editor editor = FrameworkAppContext.getContext()
                            .getSharedPreferences("tq_apk_auto_download", Context.MODE_PRIVATE)
                            .edit();
                    editor.remove("data").apply();
                }
                // Called for every outcome; the NO_UPDATE case is handled inside the dialog
                // method.
                showConfirmUpdateDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (!silence) {
                    Tip.show(R.string.check_update_fail);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns early while a dialog from this instance is still open, so repeated checks do not
     * stack dialogs.
     */
    public void showConfirmUpdateDialog() {
        if (selectUpdateDialog != null && selectUpdateDialog.isShowing()) {
            return;
        }
        // With NO_UPDATE no dialog and no log entry are made; a silent check ends without any
        // message.
        if (mUpgradeInfo.updateType == UpdateType.NO_UPDATE) {
            if (!silence) {
                Tip.show("当前为最新版本，无需更新。", true);
            }
            return;
        }
        //添加日志
        UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao()
                .insert(new UpdateLogEntity().transformation2UpdateLogEntity(0L, mUpgradeInfo));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(UpdateType.getUpdateMsg(mUpgradeInfo.updateType));
        // Only the two non-compelled types get a cancel button, which writes log code 4; both
        // compelled types make the dialog non-cancelable, so the user must pick a button.
        if (mUpgradeInfo.updateType == UpdateType.NEW_APP_VERSION || mUpgradeInfo.updateType == UpdateType.NEW_GRADE_VERSION) {
            builder.setNegativeButton(R.string.cancel, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    //点了取消
                    UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao()
                            .insert(new UpdateLogEntity().transformation2UpdateLogEntity(4L, mUpgradeInfo));
                    return false;
                }
            });
        } else {
            builder.setCancelable(false);
        }
        // The neutral button exists only for a compelled plugin update when APPSTORE_INTENT_HOST
        // is set; it hands the JSON of mUpgradeInfo to TimingUpdateService under "my_update_info"
        // and writes log code 3.
        if (mUpgradeInfo.updateType == UpdateType.NEW_GRADE_VERSION_COMPEL && !TextUtils.isEmpty(TQBuildConfig.APPSTORE_INTENT_HOST)) {
            builder.setNeutralButton(com.aldelin.cmm.lib.framework.R.string.grade_update_zero, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    //交给定时更新服务
                    Intent intent = new Intent(FrameworkAppContext.getContext(), TimingUpdateService.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("my_update_info", JSON.toJSONString(mUpgradeInfo));
                    FrameworkAppContext.getContext().startService(intent);
                    UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao()
                            .insert(new UpdateLogEntity().transformation2UpdateLogEntity(3L, mUpgradeInfo));
                    return false;
                }
            });
        }
        // A compelled plugin update labels this button grade_update_now and logs code 1; every
        // other type shows confirm and logs code 2.
        builder.setPositiveButton(mUpgradeInfo.updateType == UpdateType.NEW_GRADE_VERSION_COMPEL ?
                com.aldelin.cmm.lib.framework.R.string.grade_update_now :
                R.string.confirm, new MaterialDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                //立即更新
                UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao()
                        .insert(new UpdateLogEntity().transformation2UpdateLogEntity(
                                mUpgradeInfo.updateType == UpdateType.NEW_GRADE_VERSION_COMPEL ? 1L : 2L, mUpgradeInfo));
                // Download starts from the current mUpgradeInfo, so the type and server data
                // chosen above are what DoUpdate receives.
                new DoUpdate(activity, mUpgradeInfo, false).startDownloading();
                return false;
            }
        });
        selectUpdateDialog = builder.create();
        if (selectUpdateDialog != null && !selectUpdateDialog.isShowing()) {
            selectUpdateDialog.show();
        }
    }

    /**
     * 判断用户平台更新类型
     */
    public static UpgradeInfo checkUpdateType(UpgradeInfo info, Context context, boolean silence) {
        // Versions are compared part by part from the left, and the first differing part decides.
        // Example with local "V1.2.3": server "1.5.0" differs at the second part by 3, giving
        // NEW_APP_VERSION_COMPEL; "1.3.0" gives NEW_APP_VERSION; "2.0" gives compel at the first
        // part; "1.1.9" stops the loop with no native update.
        if (info.appVersionManage != null) { //后台有服务器版本
            // Upper-casing first means every "v" or "V" is removed, so "v1.2" and "V1.2" both
            // become "1.2".
            String appVersion = getAppVersion(context).toUpperCase().replace("V", "");
            String serviceVersion = info.appVersionManage.getVersion().toUpperCase().replace("V", "");
            String[] localVersion = appVersion.split("\\.");
            String[] serversVersion = serviceVersion.split("\\.");
            if (localVersion == null || serversVersion == null) {
                info.updateType = UpdateType.NO_UPDATE;
                if (!silence) {
                    Tip.show(R.string.check_update_fail);
                }
                return info;
            }
            boolean isLarge = true;
            for (int i = 0; i < localVersion.length && i < serversVersion.length; i++) {
                // Each part must be a plain integer; a part such as "3b" makes Integer.parseInt
                // throw out of this method.
                int appVersionCode = Integer.parseInt(localVersion[i]);
                int serviceVersionCode = Integer.parseInt(serversVersion[i]);
                if (serviceVersionCode > appVersionCode) {
                    if (i == 0 || (i == 1 && serviceVersionCode - appVersionCode >= 3)) {
                        //前两位跨度大，则需要强制更新
                        info.updateType = UpdateType.NEW_APP_VERSION_COMPEL;
                    } else {
                        info.updateType = UpdateType.NEW_APP_VERSION;
                    }
                    return info;
                } else if (serviceVersionCode < appVersionCode) {
                    isLarge = false;
                    break;
                }
            }
            //共同部分相同且服务器版本位数更多时，多出的位大于0即为新版本
            if (isLarge && serversVersion.length > localVersion.length) {
                for (int i = localVersion.length; i < serversVersion.length; i++) {
                    int serviceVersionCode = Integer.parseInt(serversVersion[i]);
                    if (serviceVersionCode > 0) {
                        info.updateType = UpdateType.NEW_APP_VERSION;
                        return info;
                    }
                }
            }
        }
        //按权限筛选动态包
        List<PluginVersionManage> resultUpdates = new ArrayList<>();
        if (info.updates != null) {
            for (PluginVersionManage item : info.updates) {
                if (item.getPermissionName() != null && !item.getPermissionName().toLowerCase(Locale.getDefault()).equals("all")) {//针对管理权限业务标识
                    String[] permissions;
                    try {
                        permissions = item.getPermissionName().split(",");
                        for (String p : permissions) {
                            if (MemberCache.accessPermission(p)) {
                                resultUpdates.add(item);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    resultUpdates.add(item);
                }
            }
        }
        List<PluginVersionManage> mPluginVersionManages = new ArrayList<>();
        // Any path that finds no newer native version ends here with NO_UPDATE.
        info.updateType = UpdateType.NO_UPDATE;
        return info;
    }

    private boolean checkPermission() {
        // Reads the silence field, so the tip depends on the flag set by the latest
        // checkAppVersion or setSilence call.
        boolean granted = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!granted && !silence) {
            Tip.show(R.string.check_update_fail, true);
        }
        return granted;
    }

    /**
     * app版本号
     */
    private static String getAppVersion(Context context) {
        // Looks up the version through UtilLibrary's context but under the given context's package
        // name; a null or empty versionName returns null, and a lookup exception is logged and
        // returns the empty string.
        String versionName = "";
        // 获取packagemanager的实例
        try {
            PackageManager packageManager = UtilLibrary.getContext().getPackageManager();
            // 按context的包名获取版本信息，0代表不附加额外信息
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return null;
            }
        } catch (Exception e) {
            TQLogUtils.e(e);
        }
        return versionName;
    }

    /**
     * 把服务器地址与返回的url拼成绝对路径（替换反斜杠和正斜杠）
     */
    public static String getRealUrl(String entity) {
        // Empty input returns null, and anything starting with "http" (https included) is returned
        // unchanged. Otherwise backslashes become slashes and exactly one "/" joins the host and
        // the path: with appUrl ending in "/" and entity "\pkg\a.zip", the path becomes
        // "/pkg/a.zip", its leading slash is dropped, and the result is appUrl + "pkg/a.zip".
        if (TextUtils.isEmpty(entity)) {
            return null;
        }
        if (entity.startsWith("http")) {
            return entity;//以http开头的绝对路径，直接返回
        }
        String url = entity.replace("\\", "/");
        if (appUrl.endsWith("/") && !url.startsWith("/")) {
            return appUrl + url;
        }
        if (!appUrl.endsWith("/") && url.startsWith("/")) {
            return appUrl + url;
        }
        if (appUrl.endsWith("/") && url.startsWith("/")) {
            return appUrl + url.substring(1);
        }
        return appUrl + "/" + url;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public void setmUpgradeInfo(UpgradeInfo info) {
        mUpgradeInfo = info;
    }

    /**
     * Writes into the current mUpgradeInfo, so when both setters are used, setmUpgradeInfo must
     * come first or its object replaces this type.
     */
    public void setmUpDateType(UpdateType type) {
        mUpgradeInfo.updateType = type;
    }
}

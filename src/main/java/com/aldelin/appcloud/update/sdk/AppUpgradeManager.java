/*
 * Drives update checks through a single cached UpdateBuilder from the update library, built from
 * AppUpgradeConfig. Callers obtain the manager with getInstance(context), which throws when
 * DeviceCommonUtil.isCurrProcss returns false, then run a one-off check or start or stop a
 * periodic daemon check. Each of these first requires AppUpgradeConfig.isReady(), and an unready
 * configuration surfaces as a thrown exception, while runtime failures from the builder in the
 * check and daemon calls are printed and swallowed. reBuild replaces the cached builder so later
 * calls see configuration changes.
 */
package com.aldelin.appcloud.update.sdk;

import android.content.Context;
import android.util.Log;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;

/**
 * 升级sdk管理类
 */

public class AppUpgradeManager {

    /**
     * Created lazily by getUpdateBuider and replaced by reBuild; changes to AppUpgradeConfig after
     * creation are not seen until reBuild runs.
     */
    private UpdateBuilder updateBuider;
    private String TAG = AppUpgradeManager.class.getSimpleName();

    private AppUpgradeManager() {
    }

    public static AppUpgradeManager getInstance(Context context) throws Exception {
        if (!DeviceCommonUtil.isCurrProcss(context.getApplicationContext())) {
            throw new Exception("You must init HostUpdateManager in Host!");
        }
        return getInstance();
    }

    private static volatile AppUpgradeManager instance = null;

    private static AppUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (AppUpgradeManager.class) {
                if (instance == null) {
                    instance = new AppUpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查升级
     */
    public void checkForUpdate() throws Exception {
        if (!AppUpgradeConfig.getInstance().isReady()) {
            throw new Exception("必须设置dispatchUrl和appKey");
        }
        try {
            UpdateBuilder updateBuilder = getUpdateBuider();
            updateBuilder.check();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 60 * 60 = 3600, which the log message below treats as one hour.
     */
    public static final long MinintervalTime = 60 * 60;
    /**
     * 定时检查应用是否需要升级
     * @param intervalTime 定时检查升级的间隔时间
     */
    public void startCheckTask(long intervalTime) throws Exception {
        if (!AppUpgradeConfig.getInstance().isReady()) {
            throw new Exception("必须设置dispatchUrl和appKey");
        }

        // A shorter interval is only logged; it is still passed to checkWithDaemon unchanged.
        if (intervalTime < MinintervalTime){
            Log.e(TAG,"应用检测升级间隔时间不能小于1个小时");
        }

        try {
            UpdateBuilder updateBuilder = getUpdateBuider();
            updateBuilder.checkWithDaemon(intervalTime);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 停止应用定时检查任务
     */
    public void stopCheckTask() throws Exception {
        if (!AppUpgradeConfig.getInstance().isReady()) {
            throw new Exception("必须设置dispatchUrl和appKey");
        }
        try {
            UpdateBuilder updateBuilder = getUpdateBuider();
            updateBuilder.stopDaemon();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the cached builder, creating it on first use; the catch rethrows unchanged, so a
     * missing BaseCheckWorker reaches the caller as a RuntimeException.
     */
    public UpdateBuilder getUpdateBuider() throws RuntimeException {
        if (!AppUpgradeConfig.getInstance().isReady()) {
            throw new RuntimeException("必须设置dispatchUrl和appKey");
        }
        try {
            if (updateBuider == null) {
                updateBuider = createUpdateBuilder();
            }
        } catch (RuntimeException ex) {
            throw ex;
        }
        return updateBuider;
    }

    public void reBuild() throws RuntimeException {
        if (!AppUpgradeConfig.getInstance().isReady()) {
            throw new RuntimeException("必须设置dispatchUrl和appKey");
        }
        try {
            updateBuider = createUpdateBuilder();
        } catch (RuntimeException ex) {
            throw ex;
        }
    }


    /**
     * Needs a BaseCheckWorker because getConfig dereferences it. The restart handler is attached
     * to the builder only when one is configured, since getConfig does not copy it into
     * UpdateConfig.
     */
    private UpdateBuilder createUpdateBuilder() throws RuntimeException {
        if (AppUpgradeConfig.getInstance() == null || AppUpgradeConfig.getInstance().getBaseCheckWorker() == null) {
            throw new RuntimeException("You must implements BaseCheckWorker first!");
        }

        UpdateBuilder dexUpdateBuilder = null;
        if (AppUpgradeConfig.getInstance().getRestartHandler() != null){
            dexUpdateBuilder = UpdateBuilder.create(AppUpgradeConfig.getInstance().getConfig()).
                    setRestartHandler(AppUpgradeConfig.getInstance().getRestartHandler());
        }else {
            dexUpdateBuilder = UpdateBuilder.create(AppUpgradeConfig.getInstance().getConfig());
        }

        return dexUpdateBuilder;
    }


}

/*
 * Drives patch updates by starting TinkerPatch with its own result handling and by running one-off
 * or periodic checks through an UpdateBuilder built lazily from PatchUpgradeConfig. Callers record
 * each patch's expected version code in a static map keyed by patch name. When TinkerPatch reports
 * a result, that code is looked up, compared with the code PatchCodeSp holds, and the outcome is
 * forwarded to the configured IPatchResultCallBack. getInstance(Context) must run first so
 * PatchCodeSp can get patchSdkContext, and PatchUpgradeConfig must be ready before any check call.
 */
package com.aldelin.appcloud.update.sdk.patch;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.aldelin.appcloud.update.sdk.patch.model.TqPatchResult;
import com.aldelin.messagecenter.api.util.StringUtil;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;

/**
 * 补丁包自动更新管理器
 */
public class PatchUpgradeManager {
    private String TAG = PatchUpgradeManager.class.getSimpleName();
    private static volatile PatchUpgradeManager instance;
    private UpdateBuilder updateBuider;
    /**
     * Set by getInstance(Context) on every call; PatchCodeSp reads it once, when it is first
     * created.
     */
    public static Context patchSdkContext;
    /**
     * In seconds: 60 * 60 = 3600, one hour, the same unit as startCheckTask's interval.
     */
    public final static long MinintervalTime = 60 * 60;
    // 补丁包名与补丁包版本号的映射
    private static ConcurrentMap<String, Integer> PatchVersionCodeMap = new ConcurrentHashMap<>();

    /**
     * 存储当前将要下载的补丁包的版本号
     */
    public static void putPatchVersionCode(String patchName, int patchCode) {
        if (StringUtil.isEmpty(patchName)) {
            return;
        }
        // Zero and negative codes are dropped, so a looked-up code of 0 always means no record.
        if (patchCode < 1) {
            return;
        }
        try {
            PatchVersionCodeMap.put(patchName, patchCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前出入的补丁包的版本号
     */
    public static int getPatchVersionCode(String patchName) {
        int code = 0;
        if (StringUtil.isEmpty(patchName)) {
            return code;
        }
        try {
            Integer integer = PatchVersionCodeMap.get(patchName);
            // Unboxes only when an entry exists; a missing name yields 0.
            code = integer != null ? integer : code;
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            return code;
        }
    }

    /**
     * 在Map中移除指定key（补丁包名）
     */
    public static void rmPatchVersionCode(String patchName) {
        if (StringUtil.isEmpty(patchName)) {
            return;
        }
        try {
            PatchVersionCodeMap.remove(patchName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取实例
     *
     * @param context sdk上下文
     */
    public static PatchUpgradeManager getInstance(Context context) throws Exception {
        // Overwrites the shared context even when the singleton already exists.
        patchSdkContext = context;
        return getInstance();
    }

    /**
     * 获取实例
     */
    private static PatchUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (PatchUpgradeManager.class) {
                if (instance == null) {
                    instance = new PatchUpgradeManager();
                }
            }
        }
        return instance;
    }

    private PatchUpgradeManager() {

    }


    /**
     * 初始化Tinker
     */
    public void initTinkerSdk(ApplicationLike applicationLike) {
        // A null ApplicationLike leaves TinkerPatch uninitialized, with no result callback
        // registered.
        if (applicationLike == null) {
            return;
        }
        // Turns off the library's own patch fetching and its restart on screen off, and routes
        // patch results to the callback below.
        TinkerPatch.init(applicationLike)
                .reflectPatchLibrary()
                .fetchPatchUpdate(false)
                .setPatchRestartOnSrceenOff(false)
                .setFetchPatchIntervalByHours(-1)
                .setPatchResultCallback(new ResultCallBack() {
                    @Override
                    public void onPatchResult(PatchResult patchResult) {
                        // An empty patch version skips the version check, so the library's success
                        // flag is forwarded unchanged.
                        String patchId = patchResult.patchVersion;
                        if (!StringUtil.isEmpty(patchId)) {
                            // 只有已记录且高于当前版本号的补丁才视为成功
                            int requestCode = PatchUpgradeManager.getPatchVersionCode(patchId);
                            // Example: the map holds p7 -> 7 and PatchCodeSp holds 5, so a
                            // successful result stays successful and 7 is stored. If PatchCodeSp
                            // held 7 or more, or p7 was never recorded, the result is marked
                            // failed.
                            if (patchResult.isSuccess && requestCode > 0) {
                                if (requestCode > PatchCodeSp.getInstance().getCurrentPatchCode()) {
                                    patchResult.isSuccess = true;
                                    PatchCodeSp.getInstance().setCurrentPatchCode(requestCode);
                                } else {
                                    patchResult.isSuccess = false;
                                }
                            } else {
                                patchResult.isSuccess = false;
                            }
                            // Removed whatever the outcome, so a repeated result for the same
                            // patch name finds code 0 and is marked failed.
                            PatchUpgradeManager.rmPatchVersionCode(patchId);
                        }

                        // Fields are copied into a TqPatchResult, so the listener sees the
                        // adjusted isSuccess; with no callback registered, nothing is forwarded.
                        IPatchResultCallBack patchResultCallBack = PatchUpgradeConfig.getInstance().getPatchResultCallBack();
                        if ( patchResultCallBack != null) {
                            TqPatchResult tqPatchResult = new TqPatchResult();
                            tqPatchResult.costTime = patchResult.costTime;
                            tqPatchResult.e = patchResult.e;
                            tqPatchResult.isSuccess = patchResult.isSuccess;
                            tqPatchResult.patchVersion = patchResult.patchVersion;
                            tqPatchResult.rawPatchFilePath = patchResult.rawPatchFilePath;
                            patchResultCallBack.onPatchResult(tqPatchResult);
                        }
                    }
                }).setPatchRollbackOnScreenOff(true)
                .setPatchRollBackCallback(new RollbackCallBack() {
                    @Override
                    public void onPatchRollback() {
                        Log.d("patch", "RollbackCallBack callback here");
                    }
                });
    }

    /**
     * 检查补丁包更新,执行一次请求
     *
     * @throws Exception 必须设置dispatchUrl和appKey
     */
    public void checkForUpdate() throws Exception {
        // Checks readiness before the builder is touched, which turns a missing dispatch URL or
        // app key into a checked Exception.
        if (!PatchUpgradeConfig.getInstance().isReady()) {
            throw new Exception("必须设置dispatchUrl和appKey");
        }
        try {
            getUpdateBuider().check();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Unlike the task methods, this rethrows after logging, so a missing BaseCheckWorker
            // reaches the caller.
            throw e;
        }
    }


    /**
     * 周期性check执行检测请求
     *
     * @param interval 定时检查更新的间隔时间（秒）
     * @throws Exception 必须设置dispatchUrl和appKey
     */
    public void startCheckTask(long interval) throws Exception {
        if (!PatchUpgradeConfig.getInstance().isReady()) {
            throw new Exception("必须设置dispatchUrl和appKey");
        }
        // Only logs: an interval below 3600 seconds, such as 600, is still passed to
        // checkWithDaemon unchanged.
        if (interval < MinintervalTime) {
            Log.e(TAG, "补丁包检测升级间隔时间不能小于1个小时");
        }
        try {
            getUpdateBuider().checkWithDaemon(interval);
        } catch (RuntimeException e) {
            // Runtime failures here, such as a missing BaseCheckWorker, are logged and swallowed,
            // so the caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * 周期性check暂停
     *
     * @throws Exception 必须设置dispatchUrl和appKey
     */
    public void stopCheckTask() throws Exception {
        if (!PatchUpgradeConfig.getInstance().isReady()) {
            throw new Exception("必须设置dispatchUrl和appKey");
        }
        try {
            // Acts on the same cached builder that startCheckTask used.
            getUpdateBuider().stopDaemon();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取检查更新的对象
     *
     * @return Update 检查更新对象
     * @throws RuntimeException 必须设置dispatchUrl和appKey
     */
    public UpdateBuilder getUpdateBuider() throws RuntimeException {
        if (!PatchUpgradeConfig.getInstance().isReady()) {
            throw new RuntimeException("必须设置dispatchUrl和appKey");
        }
        try {
            // Built once and cached. Later changes to PatchUpgradeConfig are not copied in,
            // because getConfig runs only when the builder is created.
            if (updateBuider == null) {
                updateBuider = createUpdateBuilder();
            }
        } catch (RuntimeException e) {
            throw e;
        }
        return updateBuider;
    }

    /**
     * 创建检查更新的对象
     *
     * @return checker 检查更新的对象
     * @throws RuntimeException 必须实现BaseCheckWorker接口
     */
    private UpdateBuilder createUpdateBuilder() throws RuntimeException {
        // getInstance never returns null, so the check that matters is the BaseCheckWorker, which
        // getConfig needs.
        if (PatchUpgradeConfig.getInstance() == null || PatchUpgradeConfig.getInstance().getBaseCheckWorker() == null) {
            throw new RuntimeException("You must implements BaseCheckWorker first!");
        }
        // The restart handler goes on the builder rather than into UpdateConfig, and is set only
        // when one is configured.
        if (PatchUpgradeConfig.getInstance().getRestartHandler() != null) {
            return UpdateBuilder.create(PatchUpgradeConfig.getInstance().getConfig())
                    .setRestartHandler(PatchUpgradeConfig.getInstance().getRestartHandler());
        } else {
            return UpdateBuilder.create(PatchUpgradeConfig.getInstance().getConfig());
        }
    }
}

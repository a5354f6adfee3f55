// Stand-in for TinkerPatch's com.tinkerpatch.sdk.TinkerPatch (the Tinker hot-patch SDK is not
// served): keeps the settings and callbacks the host gives; TinkerInstaller reports each patch to
// the result callback. It patches nothing (dex/resource patching can't run here).
package com.tinkerpatch.sdk;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

public class TinkerPatch {

    private static TinkerPatch instance;
    private final ApplicationLike applicationLike;
    private ResultCallBack resultCallBack;
    private RollbackCallBack rollbackCallBack;

    private TinkerPatch(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static synchronized TinkerPatch init(ApplicationLike applicationLike) {
        instance = new TinkerPatch(applicationLike);
        return instance;
    }

    public static synchronized TinkerPatch with() {
        return instance;
    }

    public TinkerPatch reflectPatchLibrary() { return this; }

    public TinkerPatch fetchPatchUpdate(boolean immediately) { return this; }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) { return this; }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) { return this; }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) { return this; }

    public TinkerPatch setPatchResultCallback(ResultCallBack callBack) {
        this.resultCallBack = callBack;
        return this;
    }

    public TinkerPatch setPatchRollBackCallback(RollbackCallBack callBack) {
        this.rollbackCallBack = callBack;
        return this;
    }

    /** Reports a patch's outcome to the host's result callback. */
    public void onPatchResult(PatchResult result) {
        if (resultCallBack != null) {
            resultCallBack.onPatchResult(result);
        }
    }
}

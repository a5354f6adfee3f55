/*
 * Wraps the new-system permission query as a LoadRunnable step and records its outcome in
 * InfoLoadState through the finished callback. userPermissionLoad must run before apply, because
 * it stores the handle.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import com.aldelin.cmm.lib.framework.http.newsystem.api.NewPermissionHandle;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;

import io.reactivex.functions.Function;

public class NewSysPermissionLoad implements LoadRunnable.Builder.FinishedMessageListener, Function<String, Boolean> {
    private NewPermissionHandle handle;

    public LoadRunnable userPermissionLoad(NewPermissionHandle handle) {
        this.handle = handle;

        return new LoadRunnable.Builder().setAction(this).setLabel("新系统加载权限").setFinishLabel("新系统权限加载完成")
                .setErrorMessage("新系统权限加载失败").setFinishedMessageListener(this).setProgress(20).build();
    }

    @Override
    public void finishedMessage(boolean isFinished) {
        InfoLoadState.getInstance().setLoadNewSysUserPermission(isFinished);
    }

    @Override
    public Boolean apply(String s) throws Exception {
        // apply reports true whenever this call returns without throwing.
        handle.queryNewUserPermission();
        return true;
    }
}

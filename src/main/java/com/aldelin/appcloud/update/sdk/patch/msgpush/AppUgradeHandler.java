/*
 * Turns a pushed patch update response into an update check for the update plugin library.
 * doAppUpdate takes the shared UpdateBuilder from PatchUpgradeManager, copies the response's
 * fields into an Update, and asks the builder's update checker whether to act on it. The verdict
 * goes to a DefaultCheckCallback bound to that builder. Its onCheckStart runs first on the calling
 * thread, and hasUpdate or noUpdate is later posted to the handler from Utils.getMainHandler.
 */
package com.aldelin.appcloud.update.sdk.patch.msgpush;

import android.content.Context;

import com.aldelin.appcloud.update.sdk.patch.PatchUpgradeManager;
import com.aldelin.appcloud.update.sdk.patch.model.PatchUpdateRespVo;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.flow.DefaultCheckCallback;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.Utils;

public class AppUgradeHandler {

    /**
     * Returns false only when the builder cannot be obtained or the checker throws; a check that
     * finds no update still returns true.
     */
    protected static boolean doAppUpdate(Context context, PatchUpdateRespVo resp) {
        UpdateBuilder upBuilder;
        try {
            upBuilder = PatchUpgradeManager.getInstance(context).getUpdateBuider();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean isOk=true;
        DefaultCheckCallback checkCallback = new DefaultCheckCallback();
        checkCallback.setBuilder(upBuilder);
        // Start is signalled before the check, so the callback sees start and then one of
        // hasUpdate or noUpdate, unless check throws.
        checkCallback.onCheckStart();
        Update update = new Update();
        update.setMd5(resp.getMd5());
        update.setIgnore(resp.isIgnore());
        update.setUpdateContent(resp.getUpdateContent());
        update.setForced(resp.isForced());
        update.setVersionName(resp.getVersionName());
        update.setVersionCode(resp.getVersionCode());
        update.setUpdateUrl(resp.getUpdateUrl());

        try {
            boolean checkResult = upBuilder.getUpdateChecker().check(update);
            if (checkResult) {
                sendHasUpdate(checkCallback, update);
            } else {
                sendNoUpdate(checkCallback);
            }

        } catch (Exception e) {
            isOk=false;
            e.printStackTrace();
        }
        return isOk;
    }
    private static void sendHasUpdate(final DefaultCheckCallback checkCB, final Update update) {
        if (checkCB == null) {
            return;
        }
        // The callback runs later on that handler's thread, so doAppUpdate can return before
        // hasUpdate is delivered.
        Utils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (checkCB == null) {
                    return;
                }
                checkCB.hasUpdate(update);
            }
        });
    }
    private static void sendNoUpdate(final DefaultCheckCallback checkCB) {
        if (checkCB == null) {
            return;
        }
        Utils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (checkCB == null) {
                    return;
                }
                checkCB.noUpdate();
            }
        });
    }
}

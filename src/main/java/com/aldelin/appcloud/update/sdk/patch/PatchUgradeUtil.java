/*
 * Builds the dispatch request body from three sources: the app key and area code from the
 * PatchUpgradeConfig singleton, conditions from Condition.createCondition, and a PatchInfo built
 * from the given context. It returns the request's string form, so the config values should be set
 * before calling.
 */
package com.aldelin.appcloud.update.sdk.patch;

import android.content.Context;

import com.aldelin.appcloud.update.sdk.patch.model.Condition;
import com.aldelin.appcloud.update.sdk.patch.model.PatchInfo;
import com.aldelin.appcloud.update.sdk.patch.model.request.PatchDispatchRequest;

public class PatchUgradeUtil {
    public static String generateParam(Context context) {
        PatchDispatchRequest patchDispatchRequest = new PatchDispatchRequest();
        patchDispatchRequest.setAppKey(PatchUpgradeConfig.getInstance().getAppKey());
        patchDispatchRequest.setConditions(Condition.createCondition());
        PatchInfo patchInfo = PatchInfo.create(context);
        patchInfo.setAreaCode(PatchUpgradeConfig.getInstance().getAreaCode());
        patchDispatchRequest.setPatchInfo(patchInfo);
        return patchDispatchRequest.toString();
    }
}

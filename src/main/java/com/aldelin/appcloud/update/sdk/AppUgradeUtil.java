/*
 * Builds the dispatch request body from the configured app key, the conditions from
 * Condition.createCondition(), and app info for this context tagged with the configured area code,
 * returned in the request's toString form.
 */
package com.aldelin.appcloud.update.sdk;

import android.content.Context;

import com.aldelin.appcloud.update.sdk.model.AppInfo;
import com.aldelin.appcloud.update.sdk.model.Condition;
import com.aldelin.appcloud.update.sdk.model.request.AppDispatchRequest;

public class AppUgradeUtil {

    /**
     * dispatch时的查询条件
     * @param context
     * @return
     */
    public static String generateParam(Context context){
        AppDispatchRequest req = new AppDispatchRequest();
        req.setAppKey(AppUpgradeConfig.getInstance().getAppKey());
        req.setConditions(Condition.createCondition());
        AppInfo appInfo = AppInfo.create(context);
        appInfo.setAreaCode(AppUpgradeConfig.getInstance().getAreaCode());
        req.setAppInfo(appInfo);
        return req.toString();
    }
}

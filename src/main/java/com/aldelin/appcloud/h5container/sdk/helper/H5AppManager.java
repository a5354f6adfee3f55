/*
 * Holds the activity class used to show H5 apps. startNewApp opens that activity with the url and
 * param extras.
 */
package com.aldelin.appcloud.h5container.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;

public class H5AppManager {
    private static Class<? extends BaseActivity> pageClass;
    public static Class getPageClass() {
        return pageClass;
    }

    public static void setPageClass(Class<? extends BaseActivity> pageClass) {
        H5AppManager.pageClass = pageClass;
    }
    public static void startNewApp(Context ctx, String url, String param) throws RuntimeException {
        // setPageClass must be called before any launch, or this throws.
        if(pageClass==null){
            throw new RuntimeException("please set H5APP Page's class first!");
        }
        Intent intent = new Intent(ctx, pageClass);
        intent.putExtra("url", url);
        intent.putExtra("param", param);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

}

/*
 * Reads the API host from the string resource apiHost_zongzhi_release when onCreate runs and keeps
 * it in a public static field, which stays null until then.
 */
package com.aldelin.cmm.lib.framework.observer;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.aldelin.lib.router.lifecycle.AppLCObserver;

public class SCBuildConfig extends AppLCObserver {
    private static final String TAG = "SCBuildConfig";
    public static String API_HOST_ZONGZHI ;
    @Override
    public void onCreate(Application app) {
        API_HOST_ZONGZHI = getString(app, "apiHost_zongzhi_release");
    }

    private String getString(Context context, String name) {
        Resources resources = context.getResources();
        // An unknown name gives id 0, and getString(0) then throws Resources.NotFoundException, so
        // onCreate fails if the resource is absent.
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onStop() {

    }
}

/*
 * Application subclass whose onCreate, after the framework's own setup, passes this Application to
 * the init methods of GlideImageLoader and TQWindowsUtils.
 */
package com.aldelin.cmm.app.environment;

import android.app.Application;

import com.aldelin.lib.gallery.GlideImageLoader;
import com.aldelin.lib.util.TQWindowsUtils;

public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GlideImageLoader.init(this);
        TQWindowsUtils.init(this);
    }
}

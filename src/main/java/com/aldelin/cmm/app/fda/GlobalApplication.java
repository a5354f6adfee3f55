/*
 * Application subclass whose onCreate, after the framework's setup, initializes the image loader
 * and window utilities with the application context.
 */
package com.aldelin.cmm.app.fda;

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

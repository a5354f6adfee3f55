/*
 * Sets up the Glide image loader and the window utilities once, when the process starts.
 */
package com.aldelin.cmm.app.fightcrime;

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

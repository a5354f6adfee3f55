/*
 * Base screen that settles full-screen mode and status-bar color before the subclass layout is
 * shown. onCreate first calls readParams to fill isFullScreen and statusBarColor. It then calls
 * the two window setters, which read those fields, and only then calls super.onCreate and
 * setContentView with the subclass's getLayoutResourcesId. Each value comes from an intent extra
 * when one is present and from the SettingUtils singleton otherwise.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.aldelin.appcloud.h5container.ability.utils.SettingUtils;

public abstract class BaseActivity extends Activity {

    protected static final String IS_FULLSCREEN = "isFullScreen";
    protected static final String STATUSBAR_COLOR = "statusBarColor";

    protected boolean isFullScreen;
    protected int statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readParams();
        setWindowStatusBarColor();
        // This must run before setContentView, because requestWindowFeature throws once content
        // has been added to the window.
        setWindowFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourcesId());
    }

    /**
     * Whether the extra is present decides the source, so an intent that carries false or 0 still
     * overrides the stored setting. With no intent, or with no such extra, the SettingUtils value
     * is used.
     */
    private void readParams() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(IS_FULLSCREEN)) {
            isFullScreen = intent.getBooleanExtra(IS_FULLSCREEN, false);
        } else {
            isFullScreen = SettingUtils.getInstance().getIsFullScreen();
        }
        if (intent != null && intent.hasExtra(STATUSBAR_COLOR)) {
            statusBarColor = intent.getIntExtra(STATUSBAR_COLOR, 0);
        } else {
            statusBarColor = SettingUtils.getInstance().getStatusBarColor();
        }
    }

    protected abstract int getLayoutResourcesId();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWindowStatusBarColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Translucent status is cleared and system-bar background drawing is enabled so
                // that setStatusBarColor takes effect. Below Lollipop the window is left
                // unchanged, and any exception is only printed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setWindowFullScreen() {
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}

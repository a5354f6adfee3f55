/*
 * Splash screen shell that registers itself with NavigationManager as "splash" and shows a
 * background bitmap. After a delay it calls closeSplashPage, which runs the subclass's
 * autoJumpToActivity and then finishes. The bitmap comes from NavigationManager's background path
 * when that file exists and loads, and from the subclass default otherwise. onDestroy removes
 * every pending handler callback, unregisters the page and recycles the bitmap, so a close that is
 * still queued is dropped.
 */
package com.aldelin.appcloud.h5container.ability.ability;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aldelin.appcloud.h5container.ability.R;
import com.aldelin.appcloud.h5container.ability.navigation.ISplash;
import com.aldelin.appcloud.h5container.ability.navigation.NavigationManager;
import com.aldelin.appcloud.h5container.ability.utils.PhotoUtils;

import java.io.File;
import java.lang.reflect.Method;

public abstract class BaseSplashActivity extends Activity implements ISplash {

    /**
     * Handler bound to the creating thread's looper. It carries the close callback and is cleared
     * in onDestroy.
     */
    private Handler handler = new Handler();
    protected long delay;
    protected Bitmap bitmap;
    protected String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that window flags such as translucent status are in place
        // before the layout is attached.
        doOnCreateFirst(savedInstanceState);
        setContentView(R.layout.activity_base_splash);
        NavigationManager.getInstance().onPageCreate("splash", this);

        delay = getDelay();
        setSplashImage();
        setCountDown();
    }

    //默认实现代码，开发中子类根据自身的情况实现
    public void doOnCreateFirst(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up and called by reflection. If either step fails, the
                // exception is printed and startup goes on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        applyTranslucency();
    }

    //默认实现代码，开发中子类根据自身的情况实现
    protected void applyTranslucency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * A delay of 0 closes on the next message-loop pass. Any other value is clamped to 500–3000
     * ms, so 200 or a negative value becomes 500, and 5000 becomes 3000.
     */
    protected void setCountDown() {
        if (delay == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    closeSplashPage();
                }
            });
            return;
        }
        if (delay < 500) {
            delay = 500;
        }
        if (delay > 3000) {
            delay = 3000;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeSplashPage();
            }
        }, delay);
    }

    protected void setSplashImage() {
        ImageView iv = (ImageView) findViewById(R.id.iv_splash_bg);
        path = NavigationManager.getInstance().getSplashBackgroundPath();
        if (path != null && new File(path).exists()) {
            bitmap = PhotoUtils.loadBitmap(path, 0, 0);
        }
        // Reached both when no usable path exists and when loading that path returns null.
        if (bitmap == null) {
            //子类实现
            bitmap = getDefultSplashBackGround();
        }
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置倒计时
     **/
    protected abstract long getDelay();

    /**
     * 默认背景
     **/
    protected abstract Bitmap getDefultSplashBackGround();

    @Override
    public void closeSplashPage() {
        //开发中子类自身实现
        autoJumpToActivity();
        finish();
    }

    /**
     * 跳转到首页面
     **/
    protected abstract void autoJumpToActivity();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the queued close keeps closeSplashPage from jumping and finishing after the
        // page is gone.
        handler.removeCallbacksAndMessages(null);
        NavigationManager.getInstance().onPageDestory("splash");
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}

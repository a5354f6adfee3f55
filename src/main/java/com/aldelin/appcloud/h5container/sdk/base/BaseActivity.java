/*
 * Base screen for H5 container pages. onCreate stops file-URI strict-mode crashes, makes the
 * status bar transparent, and puts the subclass layout from getLayoutId into the shared content
 * frame under the title bar. It then reads packageName and params from the launching Intent and
 * registers the page with NavigationManager under packageName. onDestroy hides the waiting
 * indicator keyed by this class name and unregisters the same packageName.
 */
package com.aldelin.appcloud.h5container.sdk.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aldelin.appcloud.h5container.ability.navigation.NavigationManager;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.permission.H5AbilityPermissionHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;
import com.aldelin.appcloud.sdk.h5container.R;

import java.lang.reflect.Method;

public abstract class BaseActivity extends com.aldelin.appcloud.h5container.ability.ability.BaseActivity implements TopTitleView.ClickTitleListener, View.OnClickListener {
    /**
     * Key for NavigationManager on create and destroy. It comes from the packageName extra, or
     * from getDefaultH5AppPackageName when that extra is missing.
     */
    protected String packageName;
    protected String params;
    protected TopTitleView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
        setStatusBarFullTransparent();
        // titleBar and content_view must already be in the window here, so super.onCreate has to
        // have set the layout from getLayoutResourcesId.
        mTitleBar = (TopTitleView)findViewById(R.id.titleBar);
        mTitleBar.setSubVisibility(true, true, false, true, false);
        FrameLayout content = (FrameLayout) findViewById(R.id.content_view);
        content.removeAllViews();
        // Inflating with a null parent drops the root's own layout params, so addView gives the
        // root FrameLayout's default of match_parent in both directions.
        View view = this.getLayoutInflater().inflate(this.getLayoutId(), null);
        content.addView(view);
        // initParams must run before onPageCreate so packageName is set when the page is
        // registered.
        initParams();
        initListener();
        NavigationManager.getInstance().onPageCreate(packageName,this);
    }

    @Override
    protected int getLayoutResourcesId() {
        // 使用带actionBar的公共布局
        return R.layout.activity_action_bar;
    }

    abstract protected int getLayoutId();

    protected void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("packageName");
            params = intent.getStringExtra("params");
        }
        // Only null is replaced: an empty packageName extra stays empty.
        if (packageName == null) {
            // 没有传递具体的包名，使用默认包名
            packageName = getDefaultH5AppPackageName();
        }
    }

    @Override
    protected void onDestroy() {
        H5ContainerManager.getInstance().hideWaiting(getClass().getName());
        NavigationManager.getInstance().onPageDestory(packageName);
        super.onDestroy();
    }

    @Override
    public void onClickBack() {
        this.finish();
    }

    @Override
    public void onClickPicRight() {

    }

    /**
     * Runs first in onCreate, before any view work. On N and later the static StrictMode method is
     * found by name and invoked with a null receiver; any failure is printed and onCreate goes on.
     */
    public void doOnCreate(Bundle savedInstanceState) {
        // 允许以file://形式的Uri对外共享文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void initListener() {
        if (mTitleBar != null) {
            this.mTitleBar.setClickTitleListener(this);
        }
    }

    /**
     * A null or empty title, titleColor or bgtitleColor keeps the current value. The visibility
     * flags are always applied, with the last two fixed as true and false. Call only after
     * onCreate has set mTitleBar.
     */
    public void setTitleBar(boolean isViewLeft, boolean isViewRight,
                            boolean isViewTitle, String title, String titleColor, String bgtitleColor) {
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            mTitleBar.setTitleColor(titleColor);
        }
        if (!TextUtils.isEmpty(bgtitleColor)) {
            mTitleBar.setBackgroundColor(bgtitleColor);
        }
        mTitleBar.setSubVisibility(isViewLeft, isViewRight, isViewTitle, true, false);
    }

    public TopTitleView getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result reaches the helper after platform handling, including code 11 sent by the
        // web view clients.
        H5AbilityPermissionHelper.getInstance().onRequestResult(requestCode, permissions, grantResults);
    }

    /**
     * 沉浸式状态栏.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected String getDefaultH5AppPackageName() {
        return "main";
    }

}

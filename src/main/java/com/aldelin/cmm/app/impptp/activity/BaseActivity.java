/*
 * Base screen that fixes the setup order for subclasses: the layout from getLayoutId is inflated
 * first, then initView, then initData, so data loading can rely on views already found.
 */
package com.aldelin.cmm.app.impptp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;

import com.aldelin.pat.common.ui.MobileActivity;

public abstract class BaseActivity extends MobileActivity {

    protected abstract void initData();

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Typed findViewById shortcut, where the caller's target type decides the cast.
     */
    protected <T extends View> T bindViewId(@IdRes int id) {
        return findViewById(id);
    }
}

package com.aldelin.pat.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.aldelin.lib.util.ViewUtil;

import java.util.HashMap;

public abstract class MobileActivity extends ToolBarActivity implements Toolbar.OnMenuItemClickListener, MobileActivityBase {

    public static final String REQUEST_OK = "true";
    protected FragmentActivity mActivity;
    private final HashMap<String, Object> mTag = new HashMap<>();
    private String thisClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtil.serActivityOrientationNotAPI26(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mActivity = this;
        thisClassName = getClass().getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTag.clear();
    }

    @Override
    public void setTag(String key, Object tag) {
        mTag.put(key, tag);
    }

    @Override
    public Object getTag(String key) {
        return mTag.get(key);
    }

    @Override
    public Object removeTag(String key) {
        return mTag.remove(key);
    }

    protected String getClassName() {
        return thisClassName;
    }

    protected void startService(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startService(intent);
    }

    protected void stopService(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        stopService(intent);
    }

    protected MobileActivity getActivity() {
        return this;
    }
}

package com.aldelin.cmm.h5.preload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.cmm.h5.ContainerConstance;
import com.aldelin.cmm.h5.R;
import com.aldelin.cmm.h5.util.H5ContainerUtils;

/**
 * Full-screen splash that starts loading the requested URL into the preloaded webview. After two
 * seconds it finishes with WELCOME_RESULT_CODE so H5AppActivity can attach the webview.
 */
public class SplashActivity extends BaseActivity {

    /**
     * The same value serves as H5AppActivity's request code and as this activity's result code.
     */
    public static final int WELCOME_RESULT_CODE = 11111;
    private static final long DELY_TIME = 2000;
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setStatusBarVisibility(false);
        mTitleBar.setTitleBarVisibility(false);
        Bundle bundle = getIntent().getExtras();
        // Assumes the extras are present. H5AppActivity always puts "loadUrl", although the value
        // may be null.
        String hybridUrl = bundle.getString("loadUrl");
        String url = getUrl(hybridUrl);
        H5PreLoadHelper.startPreLoadUrl(url);

        // The delay gives the preload time to start before the result sends the caller on to
        // attach the webview.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                setResult(WELCOME_RESULT_CODE, intent);
                finish();
            }
        }, DELY_TIME);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending runnable so it cannot set a result or call finish after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private String getUrl(String url) {
        // A null or empty url falls back to DEFAULT_LOAD_URL. Any other url goes through
        // H5ContainerUtils.getUrl.
        return isEmpty(url) || url == null ? ContainerConstance.DEFAULT_LOAD_URL : H5ContainerUtils.getUrl(url);
    }
}

/*
 * Splash screen with the status and title bars hidden. After DELY_TIME (3000 ms) it starts
 * H5AppActivity with the incoming extras plus a userName and userPassword pair, then finishes
 * itself.
 */
package com.aldelin.cmm.h5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.cmm.h5.R;

public class SplashActivity extends BaseActivity {

    private static final long DELY_TIME = 3000;
    private static final int PHONE_STATE_PERMISSION = 0x0B;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setStatusBarVisibility(false);
        mTitleBar.setTitleBarVisibility(false);

        Bundle extras = getIntent().getExtras();
        // Without extras a new Bundle is used, so the two credential keys are forwarded in every
        // case.
        final Bundle bundle = extras != null ? extras : new Bundle();
        bundle.putString("userName", "admin");
        bundle.putString("userPassword", "<password>");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, H5AppActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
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

        // A null token removes every pending callback, so leaving before the delay cancels the
        // launch of H5AppActivity.
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean isEmpty(CharSequence causeInfo){
        return causeInfo == null || causeInfo.length()==0;
    }
}

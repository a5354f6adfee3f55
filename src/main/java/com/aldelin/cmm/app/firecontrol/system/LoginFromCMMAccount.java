/*
 * Shows the launch layout, then after 2000 ms opens FireControlMenuActivity and finishes itself.
 * The Handler and Runnable are kept in fields so that onDestroy can cancel the pending launch.
 * Without that, leaving the screen early would still open the menu once the delay ran out.
 */
package com.aldelin.cmm.app.firecontrol.system;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.aldelin.cmm.app.firecontrol.FireControlMenuActivity;
import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.pat.common.ui.MobileActivity;

public class LoginFromCMMAccount extends MobileActivity {

    private Handler mHandler;
    private Runnable mLaunchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luanch);

        // 延时后跳转到菜单界面
        mHandler = new Handler();
        mLaunchRunnable = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoginFromCMMAccount.this, FireControlMenuActivity.class));
                // Finishing means back from the menu does not come back to this screen.
                finish();
            }
        };
        mHandler.postDelayed(mLaunchRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLaunchRunnable);
        }
        super.onDestroy();
    }

    private void getUserByCMMAccount() {

    }
}

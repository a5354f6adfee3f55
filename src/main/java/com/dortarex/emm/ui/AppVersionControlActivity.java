package com.dortarex.emm.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dortarex.emm.R;

/**
 * Shown in front of the app named by the "PackageName" extra. On Back it kills that package's
 * background processes and goes to the home screen.
 */
public class AppVersionControlActivity extends BaseActivity {

    private ActivityManager mActivityManager;
    private String packageName;
    private Bundle band;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_version_control);
        // 获得ActivityManager服务的对象
        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
        packageName = extras.getString("PackageName");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(packageName)) {
                // Needs the KILL_BACKGROUND_PROCESSES permission, and it does not stop processes
                // that are in the foreground.
                mActivityManager.killBackgroundProcesses(packageName);
                Intent HomeIntent = new Intent(Intent.ACTION_MAIN);
                HomeIntent.addCategory(Intent.CATEGORY_HOME);
                HomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(HomeIntent);
                finish();
            } else {
                finish();
            }
        }
        // The key is still handed to super after finish(), so the default Back handling runs as
        // well.
        return super.onKeyDown(keyCode, event);
    }
}

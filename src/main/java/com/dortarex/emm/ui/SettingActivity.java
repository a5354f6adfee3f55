/*
 * Shows the settings screen: the app version, the current gesture-lock state, and rows that open
 * either the gesture setup or the server configuration screen. The lock state is not read from
 * storage but from the "open_or_close" extra of the launching intent, and it is passed on
 * unchanged to GestureSetActivity. A static reference to the last created instance lets other code
 * close this screen through closeSettingActivity.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.view.NiftyDialogBuilder;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View mSwitch;
    private TextView mSwitch_TV;
    /**
     * 1 means the lock shows as enabled; it is -1 when the launching intent carries no value.
     */
    private int gesture;
    private TextView tv_version;
    private Intent intent;
    private NiftyDialogBuilder dialogBuilder;
    /**
     * Set in onCreate and never cleared in this class.
     */
    public static SettingActivity instance;
    private View serviceconfigll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        instance = this;
        setContentView(R.layout.activity_setting);
        CommonFunc.setTranslucentStatus(getWindow());
        mSwitch = findViewById(R.id.switch_ll_gesture);
        serviceconfigll = findViewById(R.id.serviceconfig_ll_gesture);
        tv_version = (TextView) findViewById(R.id.tv_version);
        mSwitch_TV = (TextView) findViewById(R.id.switch_tv_gesture);
        mSwitch.setOnClickListener(this);
        serviceconfigll.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_version.setText(getString(R.string.Agent_version) + MobiUtils.getVersionName(SettingActivity.this));
        // Re-read on each resume. Any value other than 1, including the missing-extra default -1,
        // shows DISABLE.
        gesture = getIntent().getIntExtra("open_or_close", -1);
        if (gesture == 1) {
            mSwitch_TV.setText(getString(R.string.ENABLE));
        } else {
            mSwitch_TV.setText(getString(R.string.DISABLE));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_ll_gesture:
                intent = new Intent(SettingActivity.this, GestureSetActivity.class);
                intent.putExtra("open_or_close", gesture);
                startActivity(intent);
                // This screen finishes as the gesture screen opens, while the server-config row
                // below leaves it on the back stack.
                SettingActivity.this.finish();
                break;
            case R.id.serviceconfig_ll_gesture:
                Intent serviceconfig = new Intent();
                serviceconfig.setClass(SettingActivity.this, ServiceConfigActivity.class);
                serviceconfig.putExtra("ServerFlag",2);
                startActivity(serviceconfig);
                break;

        }
    }

    /**
     * Must only be called after an onCreate has set instance; before that, instance is null and
     * the call throws NullPointerException.
     */
    public static void closeSettingActivity() {
        instance.finish();
    }
}

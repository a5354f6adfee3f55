package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.widget.dialog.CallPhoneDialog;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

/**
 * 关于
 */
public class AboutActivity extends MobileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_about);
        getWindow().getDecorView().setBackgroundColor(0x00000000);
        setTitle("关于");

        // The package lookup runs before any row is filled, so if it throws, none of the rows get
        // content or the click listener.
        try {
            initView();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        // The version row shows the installed package's version name. This call can throw NameNotFoundException.
        String versionName = packageManager.getPackageInfo(getPackageName(), 0x00004000).versionName;
        ((ButtonItemBox) findViewById(R.id.set_about_appname)).setContent(getResources().getString(R.string.app_name));
        // The rows are disabled so they act as plain labels. Only the phone row is switched back
        // on so that it can take clicks.
        findViewById(R.id.set_about_appname).setEnabled(false);
        ((ButtonItemBox) findViewById(R.id.setting_app_version)).setContent(versionName);
        findViewById(R.id.setting_app_version).setEnabled(false);
        ((ButtonItemBox) findViewById(R.id.set_about_phone)).setContent(getCallPhoneNum());
        findViewById(R.id.set_about_phone).setEnabled(true);
        findViewById(R.id.set_about_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached only to the phone row, so this case is the one that
                // matches.
                switch (view.getId()) {
                    case R.id.set_about_phone:
                        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(AboutActivity.this, getCallPhoneNum());
                        callPhoneDialog.showDialog();
                        break;
                }
            }
        });

        ((ButtonItemBox) findViewById(R.id.set_about_copyright)).setContent(getResources().getString(R.string.set_about_copyright_value));
        findViewById(R.id.set_about_copyright).setEnabled(false);
        findViewById(R.id.set_about_copyright).setVisibility(View.GONE);
    }

    /**
     * The number always comes from the set_about_phone_value_sichuan string resource. The phone
     * row and the dialog both call this method, so they show the same value.
     */
    private String getCallPhoneNum() {
        int set_about_phone_value_sichuan = R.string.set_about_phone_value_sichuan;
        return getResources().getString(set_about_phone_value_sichuan);
    }
}

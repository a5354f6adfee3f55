package com.dortarex.emm.systemmng;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.ui.BaseActivity;

import java.io.File;

/** Details of one installed app ("pkgname"): icon, name, version, size, permissions; it can be uninstalled. */
public class ActivityAppDetails extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String pkg = getIntent().getStringExtra("pkgname");
        PackageManager pm = getPackageManager();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        PackageInfo info;
        try {
            info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            TextView none = new TextView(this);
            none.setText(pkg);
            root.addView(none);
            return;
        }
        ApplicationInfo app = info.applicationInfo;
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(app.loadIcon(pm));
        root.addView(icon);
        addLine(root, String.valueOf(app.loadLabel(pm)));
        addLine(root, pkg);
        addLine(root, String.valueOf(info.versionName));
        if (app.sourceDir != null) {
            addLine(root, PhoneBasicInfoUtils.formatFileSize(new File(app.sourceDir).length()));
        }
        if (info.requestedPermissions != null) {
            for (String p : info.requestedPermissions) addLine(root, p);
        }
        Button uninstall = new Button(this);
        uninstall.setText(R.string.uninstall);
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppControlUtils.uninstallApp(ActivityAppDetails.this, pkg);
            }
        });
        root.addView(uninstall);
    }

    private void addLine(LinearLayout root, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        root.addView(tv);
    }
}

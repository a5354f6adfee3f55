/*
 * Settings screen for the H5 container. Three switches each save a flag in preferences and apply
 * it to H5ContainerConfig: resource interception, caching and remote debugging. Three rows send a
 * manual update request, open the native ability manager, or open the installed-app manager.
 * initParams binds the views and listeners and then restores the saved switch states, so the base
 * class must call it after the layout is set.
 */
package com.aldelin.cmm.h5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.upgrade.DispatchServer;
import com.aldelin.appcloud.h5container.sdk.upgrade.manager.AbilityManagerActivity;
import com.aldelin.appcloud.h5container.sdk.upgrade.manager.H5AppManagerActivity;
import com.aldelin.cmm.h5.R;
import com.aldelin.cmm.h5.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final int REQUEST_CODE = 100;
    RelativeLayout manualUpdate;
    RelativeLayout abilitySetting;
    RelativeLayout showPkgVersion;
    Switch toggleStrategy;
    Switch toggleCache;
    Switch toggle_remote_debug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle("设置中心");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initParams() {
        super.initParams();
        manualUpdate = findViewById(R.id.manual_update);
        abilitySetting = findViewById(R.id.ability_setting);
        showPkgVersion = findViewById(R.id.show_pkgVersion);
        manualUpdate.setOnClickListener(this);
        abilitySetting.setOnClickListener(this);
        showPkgVersion.setOnClickListener(this);

        toggleStrategy = findViewById(R.id.toggle_strategy);
        toggleCache = findViewById(R.id.toggle_cache);
        toggle_remote_debug = findViewById(R.id.toggle_remote_debug);

        toggleStrategy.setOnCheckedChangeListener(this);
        toggleCache.setOnCheckedChangeListener(this);
        toggle_remote_debug.setOnCheckedChangeListener(this);

        // Listeners are attached before these calls. A restored value that differs from the
        // layout's initial state therefore fires onCheckedChanged, which applies it to
        // H5ContainerConfig as well as saving it again. If nothing is saved, interception defaults
        // to on and both cache and remote debugging default to off.
        toggleStrategy.setChecked(PreferencesUtils.getBoolean(this, "key_toggleStrategy", true));
        toggleCache.setChecked(PreferencesUtils.getBoolean(this, "key_toggleCache", false));
        toggle_remote_debug.setChecked(PreferencesUtils.getBoolean(this, "key_toggle_remote_debug", false));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch writes the preference first and then the live config, so the two stay in
        // step; a switch id not listed here changes nothing.
        int id = buttonView.getId();
        if (id == R.id.toggle_strategy) {
            PreferencesUtils.putBoolean(this, "key_toggleStrategy", isChecked);
            H5ContainerConfig.setIsInteceptorResource(isChecked);
        } else if (id == R.id.toggle_cache) {
            PreferencesUtils.putBoolean(this, "key_toggleCache", isChecked);
            H5ContainerConfig.setAllowCache(isChecked);
        } else if (id == R.id.toggle_remote_debug) {
            PreferencesUtils.putBoolean(this, "key_toggle_remote_debug", isChecked);
            H5ContainerConfig.setDebuggingEnabled(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // A separate if from the chain below. manual_update only sends the dispatch-server request
        // and matches none of the later branches.
        if (v.getId() == R.id.manual_update) {
            DispatchServer.getInstance().request();
        }
        // The ability row opens AbilityManagerActivity directly. The version row first builds its
        // list and opens a screen only when apps are installed.
        if (v.getId() == R.id.ability_setting) {//原生能力
            startActivity(new Intent(SettingActivity.this, AbilityManagerActivity.class));
        } else if (v.getId() == R.id.show_pkgVersion) {
            // Builds one line per installed app as title:package_vversion:versionCode. For
            // example, title Demo, package com.example.demo, version 1.2 and code 3 give
            // Demo:com.example.demo_v1.2:3. With a null or empty list no screen opens.
            List<String> strList = new ArrayList<>();
            List<H5AppBaseData> h5AppBaseDataList = H5ContainerManager.getInstance().listInstalledAppBaseInfo();
            if (null != h5AppBaseDataList && h5AppBaseDataList.size() > 0) {
                for (H5AppBaseData baseData : h5AppBaseDataList) {
                    String str = baseData.getTitle() + ":" + baseData.getPackageX() + "_v" + baseData.getVersion() + ":" + baseData.getVersionCode();
                    strList.add(str);
                }
                showVersionDialog(strList.toArray(new String[strList.size()]));
            }
        }
    }

    /**
     * Opens the H5 app manager screen.
     */
    private void showVersionDialog(String[] versions) {
        startActivity(new Intent(SettingActivity.this, H5AppManagerActivity.class));
    }

    private void checkVersion(String packageName) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}

package com.aldelin.appcloud.h5container.sdk.upgrade.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed H5 apps with their versions: check the server for updates, or update or uninstall
 * one app.
 */
public class H5AppManagerActivity extends Activity {
    private final List<H5AppBaseData> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("H5应用管理");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button refresh = new Button(this);
        refresh.setText("检查更新");
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5ContainerManager.getInstance().refreshPlugins();
            }
        });
        root.addView(refresh);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final H5AppBaseData app = apps.get(position);
                new AlertDialog.Builder(H5AppManagerActivity.this)
                        .setTitle(app.getTitle())
                        .setItems(new String[]{"更新", "卸载"}, (dialog, which) -> {
                            if (which == 0) {
                                H5ContainerManager.getInstance().forceUpdatePlugins(app.getPackageX());
                            } else {
                                H5ContainerManager.getInstance().uninstallApp(app.getPackageX());
                                load();
                            }
                        }).show();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        load();
    }

    private void load() {
        apps.clear();
        apps.addAll(H5ContainerManager.getInstance().listInstalledAppBaseInfo());
        adapter.clear();
        for (H5AppBaseData app : apps) {
            adapter.add(app.getTitle() + " (" + app.getPackageX() + ")  " + app.getVersion() + " / " + app.getVersionCode());
        }
    }
}

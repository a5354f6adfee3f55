package com.dortarex.emm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.AuthorityAdapter;
import com.dortarex.emm.model.Authority;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.CommonFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checklist. Next leads to MainPageActivity only when every item is complete, and the
 * result is stored as "isOpenPermission".
 */
public class AuthorityActivity extends BaseActivity {

    public List<Authority> settingList = new ArrayList<Authority>();
    public TextView title;
    public ListView myListView;
    public AuthorityAdapter adapter;
    public TextView next;
    public boolean Complete = false;
    public boolean bootCompleted = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setContentView(R.layout.activity_authority);

        initView();
        initData();
    }

    private void initData() {

        // Auto-start cannot be read back from the system. Its state comes from this extra and
        // later from the user tapping the item.
        bootCompleted = this.getIntent().getBooleanExtra("bootCompleted",false);
        // Meizu devices get no usage-access item, so the list holds types 2 to 4 there and types 1
        // to 4 elsewhere. Type 5 is never added here.
        if (!Build.MANUFACTURER.toUpperCase().contains("MEIZU")) {
            Authority arrowItem = new Authority();
            boolean isOpenUsageStats = CommonFunc.isOpenUsageStats(this);
            arrowItem.setContent(getString(R.string.usage_access));
            if (isOpenUsageStats) {
                arrowItem.setComplete(true);
            } else {
                arrowItem.setComplete(false);
            }
            arrowItem.setType(1);
            settingList.add(arrowItem);
        }

        Authority arrowItem1 = new Authority();
        arrowItem1.setContent(getString(R.string.bootcompleted));
        arrowItem1.setComplete(bootCompleted);
        arrowItem1.setType(2);
        settingList.add(arrowItem1);

        Authority arrowItem2 = new Authority();
        arrowItem2.setContent(getString(R.string.accessibility));
        arrowItem2.setType(3);
        if (CommonFunc.isOpenAccessibility(this)) {
            arrowItem2.setComplete(true);
        } else {
            arrowItem2.setComplete(false);
        }
        settingList.add(arrowItem2);

        Authority arrowItem3 = new Authority();
        boolean isForbidUninstall = CommonFunc.isForbidUninstall(this);
        arrowItem3.setContent(getString(R.string.anti_unloading));
        if (isForbidUninstall) {
            arrowItem3.setComplete(true);
        } else {
            arrowItem3.setComplete(false);
        }

        arrowItem3.setType(4);
        settingList.add(arrowItem3);

        // Unfolds the first incomplete item and returns early, which skips notifyDataSetChanged.
        // onResume refreshes the adapter anyway. Complete ends up true only if every item passed.
        for (int i = 0; i < settingList.size(); i++) {
            Authority orientation = settingList.get(i);
            if (!orientation.isComplete()) {
                orientation.setUnfolded(true);
                Complete = false;
                return;
            } else {
                Complete = true;
            }
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that changes the user made in system settings screens show up on
        // return.
        detection();
        adapter.notifyDataSetChanged(); //刷新adapter
    }

    private void initView() {
        myListView = findViewById(R.id.intent);
        adapter = new AuthorityAdapter(this, settingList);
        adapter.setOptionListener(optionListener);
        myListView.setAdapter(adapter);

        title = findViewById(R.id.title);
        title.setText(R.string.open_permissions);
        next = findViewById(R.id.next);
        SharedPreferences sp = MyApp.myAppContext.getSharedPreferences("permission", Context.MODE_PRIVATE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = MyApp.myAppContext.getSharedPreferences("permission", Context.MODE_PRIVATE);
                if (Complete) {
                    Intent intent = new Intent();
                    intent.setClass(AuthorityActivity.this, MainPageActivity.class);
                    // commit() writes synchronously, so the flag is stored before this screen
                    // finishes.
                    sp.edit().putBoolean("isOpenPermission", true).commit();
                    startActivity(intent);
                    finish();
                } else {
                    sp.edit().putBoolean("isOpenPermission", false).commit();
                    Toast.makeText(AuthorityActivity.this, getString(R.string.next_err), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 类型：1 使用情况访问，2 自启动，3 无障碍，4 防卸载，5 悬浮窗
    private AuthorityAdapter.OptionListener optionListener = new AuthorityAdapter.OptionListener() {

        @Override
        public void settingOption(View view, int position) {
            // position indexes settingList directly, so the adapter must keep the list in the same
            // order.
            Authority orientation = settingList.get(position);
            int type = orientation.getType();
            switch (type) {
                case 1:
                    CommonFunc.openUsageStats(AuthorityActivity.this);
                    break;
                case 2:
                    CommonFunc.jumpStartInterface(AuthorityActivity.this, 1);
                    // Auto-start cannot be verified, so it counts as done once its settings screen
                    // has been opened.
                    orientation.setComplete(true);
                    break;
                case 3:
                    CommonFunc.openAccessibility(AuthorityActivity.this);
                    break;
                case 4:
                    CommonFunc.forbidUninstall(AuthorityActivity.this);
                    break;
                case 5:
                    CommonFunc.openSystemAlertWindow(AuthorityActivity.this);
                    break;
            }
        }
    };

    private void detection() {
        for (Authority orientation : settingList) {
            int type = orientation.getType();
            switch (type) {
                case 1:
                    if (CommonFunc.isOpenUsageStats(this)) {
                        orientation.setComplete(true);
                    } else {
                        orientation.setComplete(false);
                    }
                    break;
                // Type 2 is never re-checked and keeps whatever the extra or a tap last set.
                case 2:
                    break;
                case 3:
                    if (CommonFunc.isOpenAccessibility(this)) {
                        orientation.setComplete(true);
                    } else {
                        orientation.setComplete(false);
                    }
                    break;
                case 4:
                    if (CommonFunc.isForbidUninstall(this)) {
                        orientation.setComplete(true);
                    } else {
                        orientation.setComplete(false);
                    }
                    break;
                case 5:
                    // Below API 23 the overlay item keeps its previous state, because
                    // canDrawOverlays does not exist there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            orientation.setComplete(true);
                        } else {
                            orientation.setComplete(false);
                        }
                    }
                    break;

            }
        }
        // Items unfolded earlier stay unfolded. Complete is recomputed and stops at the first
        // incomplete item.
        for (int i = 0; i < settingList.size(); i++) {
            Authority orientation = settingList.get(i);
            if (!orientation.isComplete()) {
                orientation.setUnfolded(true);
                Complete = false;
                break;
            } else {
                Complete = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

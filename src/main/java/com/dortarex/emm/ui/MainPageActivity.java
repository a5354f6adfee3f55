package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.MainPageGridViewAdapter;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.systemmng.ActivityInstalledSoftwareMng;
import com.dortarex.emm.systemmng.ActivityTaskManager;
import com.dortarex.emm.tools.HomeWatcher;
import com.dortarex.emm.tools.MobiUtils;

import java.util.ArrayList;

/**
 * The EMM home after sign-in: a grid of the functions WelcomeActivity chose
 * (CommonDefine.homeGVIconID/homeGVTitleID); a tile opens its screen. Settings is below the grid.
 */
public class MainPageActivity extends BaseActivity {
    private GridView gridView;
    private HomeWatcher watcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        Button setting = new Button(this);
        setting.setText(R.string.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPageActivity.this, SettingActivity.class);
                intent.putExtra("open_or_close", MobiUtils.getGesture(MainPageActivity.this));
                startActivity(intent);
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(setting);
        setContentView(root);

        final ArrayList<Integer> icons = CommonDefine.homeGVIconID == null ? new ArrayList<Integer>() : CommonDefine.homeGVIconID;
        final ArrayList<Integer> titles = CommonDefine.homeGVTitleID == null ? new ArrayList<Integer>() : CommonDefine.homeGVTitleID;
        gridView.setAdapter(new MainPageGridViewAdapter(this, icons, titles, gridView));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(titles.get(position));
            }
        });
        watcher = new HomeWatcher(this);
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                GlobalConstant.GESTURE_PD = true;
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        watcher.startWatch();
    }

    void open(int titleId) {
        Class<?> target = null;
        if (titleId == R.string.mainSafeCenter) target = SafeManagerActivity.class;
        else if (titleId == R.string.mainDeviceInfo) target = PhoneBasicInfoActivity.class;
        else if (titleId == R.string.mainMemoryManager) target = ActivityTaskManager.class;
        else if (titleId == R.string.mainAppManager) target = ActivityInstalledSoftwareMng.class;
        else if (titleId == R.string.mainAppStore) target = AppStoreActivity.class;
        else if (titleId == R.string.mainMsgCenter) target = MessageActivity.class;
        else if (titleId == R.string.mainDocCenter) target = MCMActivity.class;
        if (target == null) {
            Toast.makeText(this, getString(titleId), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, target));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (GlobalConstant.GESTURE_PD) {
            GlobalConstant.GESTURE_PD = false;
            if (MobiUtils.getGesture(this) == 1) {
                Intent gesture = new Intent(this, GestureLoginActivity.class);
                gesture.putExtra("abcde", 100);
                startActivity(gesture);
            }
        }
    }

    @Override
    protected void onDestroy() {
        watcher.stopWatch();
        super.onDestroy();
    }
}

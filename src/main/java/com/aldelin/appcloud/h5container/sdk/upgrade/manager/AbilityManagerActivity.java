package com.aldelin.appcloud.h5container.sdk.upgrade.manager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.aldelin.appcloud.h5container.ability.depend.DependManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Which native abilities this build offers to H5 pages (DependManager's module checks).
 */
public class AbilityManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("原生能力");
        DependManager depend = DependManager.getInstance();
        List<String> rows = new ArrayList<>();
        rows.add(row("短视频", depend.useSmallVideo()));
        rows.add(row("二维码扫描", depend.useQRScan()));
        rows.add(row("数字识别", depend.useNumberScan()));
        rows.add(row("文件阅读", depend.useFileReader()));
        rows.add(row("证件识别", depend.useRecognition()));
        rows.add(row("录音", depend.useAudioRecorder()));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }

    private static String row(String name, boolean on) {
        return name + "：" + (on ? "可用" : "未集成");
    }
}

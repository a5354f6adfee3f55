package com.aldelin.cmm.app.firecontrol.module.tasklist;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/** The fire menu's "任务管理" screen (its list is not yet written: see the README). */
public class TaskListActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务管理");
    }
}

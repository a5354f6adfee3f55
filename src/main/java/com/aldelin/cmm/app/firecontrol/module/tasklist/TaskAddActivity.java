/*
 * Declares a screen whose onCreate only runs the inherited MobileActivity setup and adds no views
 * or behavior of its own.
 */
package com.aldelin.cmm.app.firecontrol.module.tasklist;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/**
 * @Description: 添加任务
 */
public class TaskAddActivity extends MobileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

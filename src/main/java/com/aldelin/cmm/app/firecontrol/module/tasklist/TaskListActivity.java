package com.aldelin.cmm.app.firecontrol.module.tasklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.pat.common.ui.MobileActivity;

/**
 * 任务管理: its 新增 opens the task form (TaskAddActivity). The task API (TaskListModuleApi)
 * declares no calls, so the screen lists no tasks.
 */
public class TaskListActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity_hint);
        setTitle(R.string.task_management);
        getTabRight().setText(R.string.fire_add);
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(v -> startActivity(new Intent(this, TaskAddActivity.class)));
    }
}

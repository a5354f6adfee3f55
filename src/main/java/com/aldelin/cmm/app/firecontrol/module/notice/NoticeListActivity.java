package com.aldelin.cmm.app.firecontrol.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.pat.common.ui.MobileActivity;

/**
 * 通知公告: its 新增 opens the notice form (NoticeEditActivity) for a new notice. The fire system's
 * API in the tree has no call that lists notices, so the screen lists none.
 */
public class NoticeListActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity_hint);
        setTitle(R.string.notify_public);
        getTabRight().setText(R.string.fire_add);
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(v -> startActivity(new Intent(this, NoticeEditActivity.class).putExtra("action", Action.Add)));
    }
}

package com.aldelin.cmm.app.firecontrol.module.notice;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/** The fire menu's "通知公告" screen (its list is not yet written: see the README). */
public class NoticeListActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通知公告");
    }
}

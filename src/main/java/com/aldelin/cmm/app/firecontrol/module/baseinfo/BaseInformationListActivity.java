package com.aldelin.cmm.app.firecontrol.module.baseinfo;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/** The fire menu's "基础信息" screen (its list is not yet written: see the README). */
public class BaseInformationListActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("基础信息");
    }
}

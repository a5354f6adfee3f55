package com.aldelin.cmm.app.firecontrol.module.hiddendanger;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/** The fire menu's "隐患详情" screen (its list is not yet written: see the README). */
public class HiddenDangerEditActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐患详情");
    }
}

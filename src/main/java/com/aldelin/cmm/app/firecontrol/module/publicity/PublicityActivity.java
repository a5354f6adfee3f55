package com.aldelin.cmm.app.firecontrol.module.publicity;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/** The fire menu's "宣传教育" screen (its list is not yet written: see the README). */
public class PublicityActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("宣传教育");
    }
}

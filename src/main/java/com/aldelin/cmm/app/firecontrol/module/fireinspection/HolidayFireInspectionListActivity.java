package com.aldelin.cmm.app.firecontrol.module.fireinspection;

import android.os.Bundle;

import com.aldelin.pat.common.ui.MobileActivity;

/** The fire menu's "节假日防火巡查" screen (its list is not yet written: see the README). */
public class HolidayFireInspectionListActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("节假日防火巡查");
    }
}

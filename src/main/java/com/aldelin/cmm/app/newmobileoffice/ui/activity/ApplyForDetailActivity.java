/*
 * Hosts a single ApplyForFragmentNew built from the intent's id and type extras, adding it once to
 * the framelayout container in onCreate with its boolean flag set to true.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.ApplyForFragmentNew;
import com.aldelin.pat.common.ui.MobileActivity;

public class ApplyForDetailActivity extends MobileActivity {

    private ApplyForFragmentNew applyForFragment;
    private long id;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_detail);
        // The defaults are the fields' own zero values, so a missing id or type extra gives 0.
        id = getIntent().getLongExtra("id", id);
        type = getIntent().getIntExtra("type", type);
        addFragment();
    }


    private void addFragment() {
        applyForFragment = ApplyForFragmentNew.newInstance(type, true, id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.framelayout, applyForFragment);
        transaction.commit();
    }

}

package com.aldelin.cmm.app.tibetangrid.ui.activity.sign;

import android.os.Bundle;
import android.widget.TextView;

import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.pat.common.ui.MobileActivity;

/**
 * Read-only view of a signed visit task: who signed it, when, and the sign opinion, taken from the
 * "signUser", "time" and "opinion" extras that the visit screens put.
 */
public class SignDetialActivity extends MobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tibetangrid_sign_detial_layout);
        setTitle("签收详情");
        ((TextView) findViewById(R.id.replay_pop)).setText(getIntent().getStringExtra("signUser"));
        ((TextView) findViewById(R.id.sign_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.deal_with_status)).setText(getIntent().getStringExtra("opinion"));
    }
}

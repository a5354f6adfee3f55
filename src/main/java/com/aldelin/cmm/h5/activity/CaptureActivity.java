/*
 * Shows the scan screen: the base activity inflates the capture layout returned by getLayoutId,
 * and onCreate then sets the title bar text.
 */
package com.aldelin.cmm.h5.activity;

import android.os.Bundle;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.cmm.h5.R;

public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle("扫一扫");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }
}

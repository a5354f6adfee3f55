/*
 * Common base for the H5 activities that reports each destroyed activity to
 * ActivityDynamicAccumulator before the parent teardown runs.
 */
package com.aldelin.cmm.h5;

import android.os.Bundle;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.lib.common.utils.ActivityDynamicAccumulator;

public abstract class H5BaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityDynamicAccumulator.get().onActivityDestroyed(this);
        super.onDestroy();
    }
}

/*
 * After a normal create, attaches a SlidingLayout to the activity unless enableSliding returns
 * false.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SlidingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableSliding()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
    }

    /**
     * Read once, during onCreate.
     */
    protected boolean enableSliding() {
        return true;
    }

}

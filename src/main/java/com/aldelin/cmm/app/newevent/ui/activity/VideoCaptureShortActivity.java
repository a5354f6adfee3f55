/*
 * Subclass of the short-video capture screen whose two overrides only call the parent's versions,
 * so creation and layout are those of the parent.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.os.Bundle;

import com.aldelin.appcloud.shortvideo.VideoCaptureActivity;

public class VideoCaptureShortActivity extends VideoCaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }
}

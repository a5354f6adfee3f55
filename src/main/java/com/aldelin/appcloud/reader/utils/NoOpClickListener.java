/*
 * A click listener that does nothing, for views that need some listener set.
 */
package com.aldelin.appcloud.reader.utils;

import android.view.View;

/**
 * 空操作点击事件
 */

public class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}

package com.aldelin.lib.viewcontrol.view.itembox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of a SwitchItemBox.
 */
public class CheckSwitchButton extends SwitchCompat {
    public CheckSwitchButton(Context context) {
        super(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

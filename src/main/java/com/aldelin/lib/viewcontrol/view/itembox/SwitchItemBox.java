package com.aldelin.lib.viewcontrol.view.itembox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/**
 * A form row with an on/off switch.
 */
public class SwitchItemBox extends ItemBoxBase {
    private CheckSwitchButton mSwitch;
    /** Each listener set is told, in order: the form's binding and the screen's own. */
    private final java.util.List<OnCheckedChangeListener> mListeners = new java.util.ArrayList<>();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckSwitchButton buttonView, boolean isChecked);
    }

    public SwitchItemBox(Context context) {
        super(context);
    }

    public SwitchItemBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View initExpansionView(Context context, AttributeSet attrs) {
        FrameLayout holder = new FrameLayout(context);
        mSwitch = new CheckSwitchButton(context);
        holder.addView(mSwitch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (OnCheckedChangeListener listener : mListeners) listener.onCheckedChanged(mSwitch, isChecked);
            }
        });
        return holder;
    }

    public CheckSwitchButton getSwitchButton() {
        return mSwitch;
    }

    public boolean getSwitchState() {
        return mSwitch.isChecked();
    }

    public void setSwitchState(boolean checked) {
        mSwitch.setChecked(checked);
    }

    /** false: the switch can't be changed by the user. */
    public void setSwitchAble(boolean able) {
        mSwitch.setEnabled(able);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void setContent(String content) {
        setSwitchState("true".equals(content) || "1".equals(content));
    }

    @Override
    public String getContent() {
        return String.valueOf(getSwitchState());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mSwitch.setEnabled(enabled);
    }
}

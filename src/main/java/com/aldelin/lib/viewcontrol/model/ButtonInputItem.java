package com.aldelin.lib.viewcontrol.model;

import android.view.View;

import com.aldelin.lib.viewcontrol.behavior.BehaviorType;

/**
 * A clicked form view (a date, a picked value): its text, and what a click does.
 */
public class ButtonInputItem extends InputItem {
    private String displayText;
    private View.OnClickListener onClickListener;

    public ButtonInputItem(int id) {
        super(id);
        setInputType(BehaviorType.Button);
    }

    public ButtonInputItem(int id, String displayText) {
        this(id);
        setDisplayText(displayText);
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
        refreshView();
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public String getRequestValue() {
        return displayText;
    }

    @Override
    public void setRequestValue(String value) {
        if (value != null) this.displayText = value;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public ButtonInputItem setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}

package com.aldelin.lib.viewcontrol.model;

import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.lib.viewcontrol.behavior.BehaviorType;

import java.util.ArrayList;
import java.util.List;

/**
 * An on/off form view: its state ("true"/"false" in the request), and the views shown while it is
 * on (depended views) or while it is off (depended close views).
 */
public class CheckInputItem extends InputItem {
    private boolean checked;
    private String checkedValue;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private final List<View> dependedView = new ArrayList<>();
    private final List<View> dependedCloseView = new ArrayList<>();

    public CheckInputItem(int id) {
        super(id);
        setInputType(BehaviorType.CheckBox);
    }

    public CheckInputItem(int id, boolean checked) {
        this(id);
        this.checked = checked;
    }

    /** With sendValue, a checked box sends checkedValue (as "1") in place of "true". */
    public CheckInputItem(int id, boolean checked, boolean sendValue, String checkedValue) {
        this(id, checked);
        if (sendValue) this.checkedValue = checkedValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public CheckInputItem setChecked(boolean checked) {
        this.checked = checked;
        refreshView();
        return this;
    }

    @Override
    public String getDisplayText() {
        return String.valueOf(checked);
    }

    @Override
    public String getRequestValue() {
        return checked && checkedValue != null ? checkedValue : String.valueOf(checked);
    }

    /** "true" or "1" is on, anything else off. */
    @Override
    public void setRequestValue(String value) {
        checked = "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public CheckInputItem setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
        return this;
    }

    public void addDependedView(View view) {
        if (!dependedView.contains(view)) dependedView.add(view);
    }

    public void addDependedCloseView(View view) {
        if (!dependedCloseView.contains(view)) dependedCloseView.add(view);
    }

    public List<View> getDependedView() {
        return dependedView;
    }

    public List<View> getDependedCloseView() {
        return dependedCloseView;
    }
}

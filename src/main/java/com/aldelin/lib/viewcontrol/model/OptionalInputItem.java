package com.aldelin.lib.viewcontrol.model;

import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.behavior.BehaviorType;

/**
 * A single choice: the option texts, the request value of each, and the chosen index (-1 for
 * none).
 */
public class OptionalInputItem extends InputItem {
    private String[] selectTexts;
    private String[] selectValues;
    private int selectedIndex = -1;
    private BehaviorOptional.OnOptionClickListener onOptionClickListener;

    public OptionalInputItem(int id) {
        super(id);
        setInputType(BehaviorType.Optional);
    }

    public OptionalInputItem(int id, String[] selectTexts, String[] selectValues) {
        this(id);
        this.selectTexts = selectTexts;
        this.selectValues = selectValues;
    }

    public String[] getSelectTexts() {
        return selectTexts;
    }

    public OptionalInputItem setSelectTexts(String[] selectTexts) {
        this.selectTexts = selectTexts;
        return this;
    }

    public String[] getSelectValues() {
        return selectValues;
    }

    public OptionalInputItem setSelectValues(String[] selectValues) {
        this.selectValues = selectValues;
        return this;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public OptionalInputItem setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        refreshView();
        return this;
    }

    @Override
    public String getDisplayText() {
        if (selectTexts == null || selectedIndex < 0 || selectedIndex >= selectTexts.length) return "";
        return selectTexts[selectedIndex];
    }

    @Override
    public String getRequestValue() {
        if (selectValues == null || selectedIndex < 0 || selectedIndex >= selectValues.length) return "";
        return selectValues[selectedIndex];
    }

    /** Chooses the option whose value this is; an unknown value leaves the choice. */
    @Override
    public void setRequestValue(String value) {
        if (selectValues == null || value == null) return;
        for (int i = 0; i < selectValues.length; i++) {
            if (value.equals(selectValues[i])) {
                selectedIndex = i;
                return;
            }
        }
    }

    public BehaviorOptional.OnOptionClickListener getOnOptionClickListener() {
        return onOptionClickListener;
    }

    public OptionalInputItem setOnOptionClickListener(BehaviorOptional.OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
        return this;
    }
}

package com.aldelin.lib.viewcontrol.model;

import android.text.TextUtils;

import com.aldelin.lib.viewcontrol.behavior.BehaviorMultiOptional;
import com.aldelin.lib.viewcontrol.behavior.BehaviorType;

import java.util.ArrayList;
import java.util.List;

/**
 * A multiple choice: the option texts and values, and the chosen indexes (as strings). Shows the
 * chosen texts and requests the chosen values, each joined by ",".
 */
public class MultiOptionalInputItem extends InputItem {
    private List<String> selectTexts;
    private List<String> selectValues;
    private List<String> selectedIndex = new ArrayList<>();

    public MultiOptionalInputItem(int id) {
        super(id);
        setInputType(BehaviorType.MultiOptional);
    }

    public List<String> getSelectTexts() {
        return selectTexts;
    }

    public MultiOptionalInputItem setSelectTexts(List<String> selectTexts) {
        this.selectTexts = selectTexts;
        return this;
    }

    public List<String> getSelectValues() {
        return selectValues;
    }

    public MultiOptionalInputItem setSelectValues(List<String> selectValues) {
        this.selectValues = selectValues;
        return this;
    }

    public List<String> getSelectedIndex() {
        return selectedIndex;
    }

    /** The chosen indexes; null or empty chooses none. */
    public MultiOptionalInputItem setSelectedIndex(List<String> indexes) {
        selectedIndex = indexes == null ? new ArrayList<String>() : new ArrayList<>(indexes);
        refreshView();
        return this;
    }

    public boolean isSelected(int index) {
        return selectedIndex.contains(String.valueOf(index));
    }

    private String join(List<String> from) {
        if (from == null) return "";
        List<String> picked = new ArrayList<>();
        for (String index : selectedIndex) {
            int i;
            try {
                i = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                continue;
            }
            if (i >= 0 && i < from.size()) picked.add(from.get(i));
        }
        return TextUtils.join(BehaviorMultiOptional.SEPARATOR, picked);
    }

    @Override
    public String getDisplayText() {
        return join(selectTexts);
    }

    @Override
    public String getRequestValue() {
        return join(selectValues);
    }

    /** Chooses the options whose values are listed ("1,3"). */
    @Override
    public void setRequestValue(String value) {
        if (selectValues == null || value == null) return;
        List<String> indexes = new ArrayList<>();
        for (String v : value.split(BehaviorMultiOptional.SEPARATOR)) {
            int i = selectValues.indexOf(v.trim());
            if (i >= 0) indexes.add(String.valueOf(i));
        }
        selectedIndex = indexes;
    }
}

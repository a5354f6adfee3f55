package com.aldelin.cmm.app.mvp.common.base.widget.dialog;

import com.aldelin.cmm.lib.framework.widget.wheelview.WheelAdapter;

import java.util.List;

/**
 * 文字列表的滚轮适配器。
 */
public class StrWheelAdapter implements WheelAdapter {
    private final List<String> items;

    public StrWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = items.get(i);
            if (item != null && item.length() > max) max = item.length();
        }
        return max;
    }
}

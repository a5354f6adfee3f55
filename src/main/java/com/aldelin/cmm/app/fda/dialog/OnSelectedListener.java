package com.aldelin.cmm.app.fda.dialog;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

/**
 * 监听大类、小类选择事件
 */

public interface OnSelectedListener {
    /**
     * @param propertyDictBigCategory   选中的大类
     * @param propertyDictSmallCategory 选中的小类
     */
    void OnSelected(PropertyDict propertyDictBigCategory, PropertyDict propertyDictSmallCategory);
}

/*
 * Single-method callback through which an implementer receives an ItemDataEnter instance.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.listener;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;

public interface OnEnterChangeListener {
    void onChangeListener(ItemDataEnter enter);
}

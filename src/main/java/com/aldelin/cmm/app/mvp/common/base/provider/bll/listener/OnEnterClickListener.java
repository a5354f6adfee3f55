/*
 * Callback receiving a type string, an ItemDataEnter, a boolean change flag, a position and a
 * DataEnterView.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.listener;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;

public interface OnEnterClickListener {
    void OnEnterListener(String type, ItemDataEnter mEnter, boolean iseChange, int position, DataEnterView dataEnterView);
}

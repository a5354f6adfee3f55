/*
 * Callback with the tapped index, used by DialogUtil's list dialogs.
 */
package com.aldelin.cmm.app.environment.dialog;

/**
 * description:弹出的列表条目点击事件
 */
public interface OnMyItemClickListener {
    void onItemClick(int index);
}

/*
 * Callback for a tapped list row, receiving only its position.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

/**
 * 对话框列表项点击事件监听
 */

public interface OnMyItemClickListener {
    public abstract void onItemClick(int position);
}

package com.aldelin.cmm.app.fda.dialog;

/**
 * 监听列表框item点击事件
 */

public interface OnMyItemClickListener {
    /**
     * 监听点击事件
     * @param position  点击的item position
     */
    void onItemClick(int position);
}

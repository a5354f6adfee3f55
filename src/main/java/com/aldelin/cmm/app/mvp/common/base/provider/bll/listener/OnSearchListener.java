/*
 * Single-method callback receiving an int search type.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.listener;

public interface OnSearchListener {
    void onClickSearch(int searchType);
}

/*
 * Callback receiving an item position and its View.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.bll.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemListener(int position, View itemView);
}

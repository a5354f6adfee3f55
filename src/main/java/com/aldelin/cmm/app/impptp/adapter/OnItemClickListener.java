/*
 * Callback that receives the position of a clicked item in a list.
 */
package com.aldelin.cmm.app.impptp.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}

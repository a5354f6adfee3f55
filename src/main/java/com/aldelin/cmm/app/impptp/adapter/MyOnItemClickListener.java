/*
 * Callback that reports the position of a tapped item, used by GridImgAdapter.
 */
package com.aldelin.cmm.app.impptp.adapter;

public interface MyOnItemClickListener {
    void onItemClick(int postion);
}

/*
 * Receives the list position tapped in DialogDictList.
 */
package com.aldelin.cmm.app.fightcrime.dialog;

public interface OnMyItemClickListener {
    void onItemClick(int position);
}

/*
 * Declares the two position-based callbacks, onItemDissmiss and onItemMove, that adapters
 * implement.
 */
package com.aldelin.cmm.app.fightcrime.ui.adapter;

public interface ItemTouchHelperAdapter {
  public void onItemDissmiss(int position);

  public void onItemMove(int fromPosition, int toPosition);
}

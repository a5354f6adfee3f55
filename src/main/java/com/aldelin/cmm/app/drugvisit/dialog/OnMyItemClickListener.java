/*
 * Callback with one int position; the option dialog passes 0 on success.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

public interface OnMyItemClickListener {
  public void onItemClick(int position);

}

/*
 * Callback that receives a whole list of selected PropertyDict entries.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;

public interface OnMultItemClickListener {
  public void onItemClick(ArrayList<PropertyDict> propertyDicts);

}

/*
 * Callback the list dialog uses to pass the tapped row's position.
 */
package com.aldelin.cmm.app.population.realPopulation.household_register;

public interface OnMyItemClickListener {
  public void onItemClick(int id);
}

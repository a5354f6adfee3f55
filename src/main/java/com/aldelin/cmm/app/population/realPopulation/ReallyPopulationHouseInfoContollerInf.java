/*
 * Declares a callback that receives a ReallyPopulationHouseInfo to display.
 */
package com.aldelin.cmm.app.population.realPopulation;

public interface ReallyPopulationHouseInfoContollerInf {
  public void showView(ReallyPopulationHouseInfo reallyPopulationHouseInfo);
}

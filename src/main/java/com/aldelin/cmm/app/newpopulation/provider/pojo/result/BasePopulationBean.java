/*
 * Pairs a base person record with a type-specific population record T; PopulationApi returns it
 * with MentalPatientInfo for the mental patient lookup, and either field may be null when unset.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

import com.aldelin.cmm.lib.framework.entity.MCountrymen;

public class BasePopulationBean<T> {
    private MCountrymen actualPopulation;
    private T population;

    public MCountrymen getActualPopulation() {
        return actualPopulation;
    }

    public void setActualPopulation(MCountrymen actualPopulation) {
        this.actualPopulation = actualPopulation;
    }

    public T getPopulation() {
        return population;
    }

    public void setPopulation(T population) {
        this.population = population;
    }
}

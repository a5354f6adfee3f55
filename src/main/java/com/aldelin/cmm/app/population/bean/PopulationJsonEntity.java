/*
 * Wraps a rental-house record with two population objects of type T, returning the house only when
 * it is real and the populations already converted to JSON text.
 */
package com.aldelin.cmm.app.population.bean;

import com.google.gson.Gson;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;

import java.io.Serializable;

public class PopulationJsonEntity<T> implements Serializable {
    private RentalHouse houseInfo;
    private T actualPopulation;
    private T population;

    public RentalHouse getHouseInfo() {
        // An id of -1L is treated like no house, so both that and a null field yield null.
        return houseInfo == null || houseInfo.getId() == -1L ? null : houseInfo;
    }

    public void setHouseInfo(RentalHouse houseInfo) {
        this.houseInfo = houseInfo;
    }

    public String getActualPopulation() {
        // Builds a fresh Gson on each call; a null field gives the text "null".
        return new Gson().toJson(actualPopulation);
    }

    public void setActualPopulation(T actualPopulation) {
        this.actualPopulation = actualPopulation;
    }

    public String getPopulation() {
        return new Gson().toJson(population);
    }

    public void setPopulation(T population) {
        this.population = population;
    }

}

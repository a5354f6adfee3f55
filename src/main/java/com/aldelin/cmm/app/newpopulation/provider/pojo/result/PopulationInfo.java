/*
 * Pairs two values of the same type T, population and actualPopulation, with plain accessors and
 * no checks between them; both start null, and toString prints each through its own toString.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

public class PopulationInfo<T> {
    private T population;
    private T actualPopulation;

    public T getPopulation() {
        return population;
    }

    public void setPopulation(T population) {
        this.population = population;
    }

    public T getActualPopulation() {
        return actualPopulation;
    }

    public void setActualPopulation(T actualPopulation) {
        this.actualPopulation = actualPopulation;
    }

    @Override
    public String toString() {
        return "PopulationInfo{" +
                "population=" + population +
                ", actualPopulation=" + actualPopulation +
                '}';
    }
}

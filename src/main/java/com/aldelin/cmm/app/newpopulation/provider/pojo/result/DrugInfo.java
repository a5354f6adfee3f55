/*
 * Holds the two NewDruggy records that findDruggyById returns, population and actualPopulation,
 * each with a plain accessor pair.
 */
package com.aldelin.cmm.app.newpopulation.provider.pojo.result;

public class DrugInfo {
    private NewDruggy population;
    private NewDruggy actualPopulation;

    public NewDruggy getPopulation() {
        return population;
    }

    public void setPopulation(NewDruggy population) {
        this.population = population;
    }

    public NewDruggy getActualPopulation() {
        return actualPopulation;
    }

    public void setActualPopulation(NewDruggy actualPopulation) {
        this.actualPopulation = actualPopulation;
    }

    /**
     * Concatenates both records through their own toString, and an unset one prints as null rather
     * than throwing.
     */
    @Override
    public String toString() {
        return "DrugInfo{"
                + "population="
                + population
                + ", actualPopulation="
                + actualPopulation
                + "}";
    }
}

/*
 * Pairs two NewDruggy results, one for all drug users and one for those in stable condition, with
 * getters, setters and a readable toString.
 */
package com.aldelin.cmm.app.tibetangrid.provider.pojo.result;

public class DrugInfo {

    /**
     * 全部吸毒人员
     */
    private NewDruggy population;

    /**
     * 情况稳定吸毒人员
     */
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
     * String concatenation calls toString on each NewDruggy, and a null field prints as null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "DrugInfo{" +
                "population=" + population +
                ", actualPopulation=" + actualPopulation +
                '}';
    }

}

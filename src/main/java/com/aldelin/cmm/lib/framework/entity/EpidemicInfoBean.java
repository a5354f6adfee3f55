/*
 * Wraps a single EpidemicPeople reference in a BaseDomain subclass; population stays null until it
 * is set.
 */
package com.aldelin.cmm.lib.framework.entity;

/**
 * 传染病人员列表 bean
 */
public class EpidemicInfoBean extends BaseDomain{
	
	private EpidemicPeople population;
	
	public EpidemicPeople getPopulation() {
		return population;
	}

	public void setPopulation(EpidemicPeople population) {
		this.population = population;
	}

}

package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;

/**
 * A registered (household) resident.
 */
public class HouseholdStaff extends ActualPopulation {
    private static final long serialVersionUID = 1L;
}

/*
 * Enumerates four person categories, each linking a numeric id, a view config name, a layout
 * resource, a request type name and an entity class. The two getPeoplyType methods find a constant
 * by id or by request type name. The name and class can be changed at run time, and each enum
 * constant is a single shared instance, so a change is seen everywhere.
 */
package com.aldelin.cmm.app.population.component;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.FloatingPopulation;
import com.aldelin.cmm.app.population.bean.HouseholdStaff;
import com.aldelin.cmm.app.population.bean.OverseaPersonnel;
import com.aldelin.cmm.app.population.bean.UnsettledPopulation;

public enum  PeopleType{
	Household_Register(0, "BaseHouseStaff", R.layout.population_custom_perinfo, "householdStaff", HouseholdStaff.class),//	户籍人员

	Floating_Population(1, "BaseFloatingPopulation", R.layout.population_custom_perinfo, "householdStaff", FloatingPopulation.class), //	流动人口

	Not_Settled(2, "BasicNotSettled", R.layout.population_custom_perinfo, "householdStaff", UnsettledPopulation.class),//未落户人员

	Overseas(3, "BaseOversea", R.layout.population_custom_perinfo, "householdStaff", OverseaPersonnel.class); //	境外人员


	private final int id;
	private final String viewConfigName;
	private final int resId;

	private String requestTypeName;
	private Class<?> objClass;

	private PeopleType(int id, String viewConfigName, int resId, String requestTypeName,
			Class<?> objClass) {
        this.id = id;
        this.viewConfigName = viewConfigName;
        this.resId = resId;
        this.requestTypeName = requestTypeName;
        this.objClass = objClass;
    }

	/**
	 * Linear search in declaration order. For example, id 2 returns Not_Settled, and an id with no
	 * match returns null.
	 */
	public static PeopleType getPeoplyType(int id) {
		for (PeopleType peopleType : PeopleType.values()) {
			if (peopleType.getId() == id) {
				return peopleType;
			}
		}
		return null;
	}
	
	/**
	 * All four constants start with "householdStaff", so that name returns Household_Register, the
	 * first in declaration order, unless a setter has changed a name. A null or unmatched name
	 * returns null.
	 */
	public static  PeopleType getPeoplyType(String name) {
		for (PeopleType peopleType : PeopleType.values()) {
			if (peopleType.getRequestTypeName().equals(name)) {
				return peopleType;
			}
		}
		return null;
		
	}

	public int getId() {
		return id;
	}

	public String getViewConfigName() {
		return viewConfigName;
	}

	public int getResId() {
		return resId;
	}

	private String getRequestTypeName() {
		return requestTypeName;
	}

	/**
	 * Changes the shared constant, which affects every later name lookup in the process.
	 */
	public void setRequestTypeName(String requestTypeName) {
		this.requestTypeName = requestTypeName;
	}

	public Class<?> getObjClass() {
		return objClass;
	}

	public void setObjClass(Class<?> objClass) {
		this.objClass = objClass;
	}


}

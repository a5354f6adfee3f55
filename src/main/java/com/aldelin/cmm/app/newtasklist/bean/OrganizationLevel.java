/*
 * Pairs each organization level code with a display key. Codes rise by 10 from village (10) to
 * country (60), and grid sits below all of them at 0.
 */
package com.aldelin.cmm.app.newtasklist.bean;

/**
 * 组织的等级标识
 */
public class OrganizationLevel {

	public static final int VILLAGE = 10;
	public static final int TOWN = 20;
	public static final int DISTRICT = 30;
	public static final int CITY = 40;
	public static final int PROVINCE = 50;
	public static final int COUNTRY = 60;
	public static final int GRID = 0;

	public static final String VILLAGE_KEY = "村（社区）";
	public static final String TOWN_KEY = "乡镇（街道）";
	public static final String DISTRICT_KEY = "县（区）";
	public static final String CITY_KEY = "市";
	public static final String PROVINCE_KEY = "省";
	public static final String COUNTRY_KEY = "全国";
	public static final String GRID_KEY = "片组片格";
}

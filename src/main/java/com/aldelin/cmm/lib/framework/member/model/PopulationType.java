/*
 * Holds fixed lookup tables that link population type keys to their groups and to Chinese display
 * names. The static initializer fills them when the class loads, and nothing puts into them
 * afterwards. One map goes from a group key to the array of type keys it contains, a second from a
 * type key to its display name, and a third covers the actual-population categories. A caller can
 * take a group's members from get and pass each one to getCnameByPopulationType to label it:
 * get("familyPlanning") yields {"nurturesWomen"}, whose label comes from the second map. Each
 * lookup returns null for a key that was never put into the matching map.
 */
package com.aldelin.cmm.lib.framework.member.model;

import java.util.HashMap;
import java.util.Map;

class PopulationType {
  private static final String KEY_POPULATION = "keyPopulation";
  private static final String FAMILY_PLANNING = "familyPlanning";
  private static final String CIVIC_SERVICE = "civicService";
  private static final String SPECIAL_POPULATION = "specialPopulation";
  public static final String AID_NEED_POPULATION = "aidNeedPopulation";
  public static final String DANGEROUS_GOODS_PRACTITIONER = "dangerousGoodsPractitioner";
  public static final String MENTAL_PATIENTNEW = "mentalPatientNew";
  public static final String IDLE_YOUTH = "idleYouth";
  public static final String POSITIVE_INFO = "positiveInfo";
  public static final String RECTIFICATIVE_POPULATION = "rectificativePerson";
  public static final String MENTAL_PATIENT = "mentalPatient";
  public static final String DRUGGY = "druggy";
  public static final String ACTUAL_COMPANY = "actualCompany";
  public static final String NEW_ECONOMIC = "newEconomic";
  public static final String NEW_SOCIETY = "newSociety";
  public static final String UNSETTLED_POPULATION = "unsettledPopulation";
  public static final String FLOATING_POPULATION = "floatingPopulation";
  public static final String ACTUAL_HOUSE = "actualHouse";
  public static final String RENTAL_HOUSE = "rentalHouse";
  private static final String OTHER_PEOPLE = "otherPeople";
  public static final String OVERSEA_STAFF = "overseaStaff";
  public static final String HOUSEHOLD_STAFF = "householdStaff";
  public static final String SUPERIOR_VISIT = "superiorVisit";
  public static final String NURTURES_WOMEN = "nurturesWomen";
  public static final String ELDERLY_PEOPLE = "elderlyPeople";
  private static final String DIFFICULTIES_PEOPLE = "difficultiesPeople";
  public static final String HANDICAPPED = "handicapped";
  public static final String OPTIMALOBJECT = "optimalObject";
  public static final String OPTIMAL_OBJECT = "optimalObject";
  public static final String UNEMPLOYED_PEOPLE = "unemployedPeople";

  /**
   * Maps a group key to its member type keys. Only keyPopulation, familyPlanning and civicService
   * are put here, so any other key, including a member type key, gets null from get.
   */
  private static final Map<String, String[]> POPULATION_TYPE = new HashMap<String, String[]>();
  /**
   * Maps a type key to its display name, keyed by string literals that must match the constants'
   * values. It also labels the three group keys and the house and organisation categories.
   */
  private static final Map<String, String> POPULATION_TYPE_CNAME = new HashMap<String, String>();
  /**
   * Holds only the four actual-population categories. overseaStaff is labelled in both this map
   * and the population map, so either getter finds it.
   */
  private static final Map<String, String> ACTUAL_TYPE_CNAME = new HashMap<String, String>();

  static {
    ACTUAL_TYPE_CNAME.put("floatingPopulation", "流动人口");
    ACTUAL_TYPE_CNAME.put("householdStaff", "户籍人口");
    ACTUAL_TYPE_CNAME.put("unsettledPopulation", "未落户人口");
    ACTUAL_TYPE_CNAME.put("overseaStaff", "境外人员");

    POPULATION_TYPE_CNAME.put("specialPopulation", "特殊人群");
    POPULATION_TYPE_CNAME.put("rectificativePerson", "社区服刑人员");
    POPULATION_TYPE_CNAME.put("positiveInfo", "刑释解教人员");
    POPULATION_TYPE_CNAME.put("mentalPatient", "易肇事肇祸精神病人");
    POPULATION_TYPE_CNAME.put("mentalPatientNew", "易肇事肇祸精神病人(新)");
    POPULATION_TYPE_CNAME.put("druggy", "吸毒人员");
    POPULATION_TYPE_CNAME.put("keyPopulation", "重点人群");
    POPULATION_TYPE_CNAME.put("overseaStaff", "境外人员");
    POPULATION_TYPE_CNAME.put("superiorVisit", "重点上访人员");
    POPULATION_TYPE_CNAME.put("dangerousGoodsPractitioner", "危险品从业人员");
    POPULATION_TYPE_CNAME.put("aidNeedPopulation", "需要救助人员");
    POPULATION_TYPE_CNAME.put("idleYouth", "重点青少年");
    POPULATION_TYPE_CNAME.put("familyPlanning", "计生");
    POPULATION_TYPE_CNAME.put("nurturesWomen", "育龄妇女");
    POPULATION_TYPE_CNAME.put("civicService", "民政");
    POPULATION_TYPE_CNAME.put("difficultiesPeople", "困难群众");
    POPULATION_TYPE_CNAME.put("elderlyPeople", "老年人");
    POPULATION_TYPE_CNAME.put("handicapped", "残疾人");
    POPULATION_TYPE_CNAME.put("optimalObject", "优抚对象");
    POPULATION_TYPE_CNAME.put("otherPeople", "其他人员");
    POPULATION_TYPE_CNAME.put("unemployedPeople", "失业人员");
    POPULATION_TYPE_CNAME.put("actualHouse", "实有房屋");
    POPULATION_TYPE_CNAME.put("rentalHouse", "出租房");
    POPULATION_TYPE_CNAME.put("actualCompany", "实有单位");
    POPULATION_TYPE_CNAME.put("newEconomic", "新经济组织");
    POPULATION_TYPE_CNAME.put("newSociety", "新社会组织");


    // Seven member types for keyPopulation. mentalPatientNew has a display name but is not listed
    // here, so grouping by this array leaves it out.
    POPULATION_TYPE.put(KEY_POPULATION,
        new String[] { RECTIFICATIVE_POPULATION, POSITIVE_INFO, MENTAL_PATIENT, DRUGGY,
                        DANGEROUS_GOODS_PRACTITIONER, SUPERIOR_VISIT, IDLE_YOUTH });
    POPULATION_TYPE.put(FAMILY_PLANNING, new String[] { NURTURES_WOMEN });
    POPULATION_TYPE.put(CIVIC_SERVICE, new String[] { ELDERLY_PEOPLE,
        HANDICAPPED, OPTIMAL_OBJECT,
        AID_NEED_POPULATION, UNEMPLOYED_PEOPLE });
  }

  /**
   * Returns the array stored in the map, not a copy, so writing into it changes what every later
   * caller gets for that group. Returns null when the key is not one of the three groups.
   */
  public static String[] get(String populationType) {
    return POPULATION_TYPE.get(populationType);
  }

  /**
   * Takes a type or a group key; "druggy", for example, gives its label. Unknown keys and null
   * give null, since no null key is stored.
   */
  public static String getCnameByPopulationType(String populationType) {
    return POPULATION_TYPE_CNAME.get(populationType);
  }

  /**
   * Only floatingPopulation, householdStaff, unsettledPopulation and overseaStaff have labels
   * here; any other key gives null.
   */
  public static String getCnameByActualType(String actualType) {
    return ACTUAL_TYPE_CNAME.get(actualType);
  }

}

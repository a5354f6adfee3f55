/*
 * Builds a fixed registry of catalogs for people, organizations, houses and companies. Each
 * instance holds a parent group name, its own key, an integer tag and an optional
 * StatisticListSetting. The static block creates the instances in per-group maps, merges them into
 * one flat map keyed by catalog name, and registers four of the group maps under their group
 * names; the public constants then read shared instances out of those maps. Callers look up
 * catalogs by name or list a group's members. Display text, table name and view path are not
 * stored but chosen from the tag by switch statements.
 */
package com.aldelin.cmm.lib.framework.member.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PopulationCatalog {
  /**
   * Group names used as parentCatalog values and as map keys; the top-level "all_population" entry
   * uses this same name as both its parent and its own key.
   */
  private static final String ALL_POPULATION = "all_population";
  private static final String ALL_ACTUAL_POPULATION = "all_actual_population";
  private static final String ALL_ATTENTION_POPULATION = "all_attention_population";
  private static final String ALL_CIVIL_POPULATION = "all_civil_population";
  private static final String ALL_BIRTH_POPULATION = "all_birth_population";
  private static final String ALL_LOVINGCARE_POPULATION = "all_lovingCare_population";
  private static final String DOUBLE_NEW = "double_new";
  private static final String LOCAL_HOUSE = "local_house";
  private static final String ACTUAL_COMPANY = "actual_company";

  /**
   * Group tags are negative powers of ten and member tags are positive, so the two kinds never
   * collide in the switch statements below.
   */
  private static final int ALL_TAG = -1;
  private static final int ALL_ACTUAL_POPULATION_TAG = -10;
  private static final int ALL_ATTENTION_POPULATION_TAG = -100;
  private static final int ALL_CIVIL_POPULATION_TAG = -10000;
  private static final int ALL_BIRTH_POPULATION_TAG = -1000;
  private static final int ALL_LOVINGCARE_POPULATION_TAG = -100000;
  private static final int HOUSEHOULD_POPULATION_TAG = 1;
  private static final int FLOATING_POPULATION_TAG = 2;
  private static final int UNHOUSEHOULD_POPULATION_TAG = 3;
  private static final int OVERSEA_POPULATION_TAG = 4;

  /**
   * Member tags are grouped by hundreds, for example 101 to 107 for the attention and civil
   * members and 901 to 902 for the two organization catalogs. The same tag can be carried by more
   * than one instance, so a tag alone does not identify the parent group.
   */
  private static final int RECTIFICATIVE_TAG = 101;
  private static final int POSITIVE_TAG = 102;
  private static final int MENTAL_TAG = 103;
  private static final int DRUGGY_TAG = 104;
  private static final int HANDICAPPED_TAG = 105;
  private static final int OPTIMAL_OBJECT_TAG = 107;
  private static final int UNEMPLOYED_PEOPLE_TAG = 106;
  private static final int OVERSEA_PERSON_TAG = 201;
  private static final int SUPERIORVISIT_TAG = 202;
  private static final int DANGEROUS_GOODS_PRACTITIONER_TAG = 203;
  private static final int IDLE_YOUTH_TAG = 301;
  private static final int BEARING_WOMEN_TAG = 401;
  private static final int AID_NEED_POPULATION_TAG = 501;
  private static final int ELDERLY_PEOPLE_TAG = 502;

  private static final int ACTUAL_HOUSE_TAG = 701;
  private static final int LETTING_HOUSE_TAG = 702;
  private static final int BUILD_DATA_TAG = 703;

  private static final int ACTUAL_COMPANY_TAG = 801;
  private static final int DANGEROUSCHEMICALUNIT_TAG = 601;

  private static final int NEW_ECONOMIC_TAG = 901;
  private static final int NEW_SOCIETY_TAG = 902;

  /**
   * Name of the group this catalog belongs to; for members it is one of the group names above, or
   * LOCAL_HOUSE, ACTUAL_COMPANY or "double_new".
   */
  private String parentCatalog;
  private String catalog;
  /**
   * Drives toString, getTableName and getViewPopulationUrl. Changing it through setCatalogTag
   * changes all three results.
   */
  private int catalogTag;
  /**
   * Null for the six group entries, which are built with the three-argument constructor.
   */
  private StatisticListSetting statisticListSetting;
  /**
   * Flat lookup by catalog key used by parse, populationCatalog and most public constants. When
   * two groups use the same key, the group merged last into this map wins.
   */
  private static final Map<String, PopulationCatalog> allCatalogs =
      new HashMap<String, PopulationCatalog>();
  private static final Map<String, PopulationCatalog> civilCatalogs =
      new HashMap<String, PopulationCatalog>();
  private static final Map<String, PopulationCatalog> lovingCareCatalogs =
      new HashMap<String, PopulationCatalog>();
  private static final Map<String, PopulationCatalog> birthCatalogs =
      new HashMap<String, PopulationCatalog>();
  private static final Map<String, PopulationCatalog> attentionCatalogs =
      new HashMap<String, PopulationCatalog>();
  private static final Map<String, PopulationCatalog> actualCatalogs =
      new HashMap<String, PopulationCatalog>();
  private static final Map<String, PopulationCatalog> doubleNewCatalogs =
      new HashMap<String, PopulationCatalog>();

  /**
   * Group name to member map, filled only for the civil, birth, attention and loving-care groups;
   * the actual and double-new groups are not registered here.
   */
  private static final Map<String, Map<String, PopulationCatalog>> keyCatalogs =
      new HashMap<String, Map<String, PopulationCatalog>>();

  static {
    // The parent here is the literal "double_new", which has the same text as DOUBLE_NEW.
    doubleNewCatalogs.put("newEconomic", new PopulationCatalog("double_new", "newEconomic",
        NEW_ECONOMIC_TAG, new StatisticListSetting("neweconomicorganizations", "新经济组织类别",
            "style")));
    doubleNewCatalogs.put("newSociety", new PopulationCatalog("double_new", "newSociety",
        NEW_SOCIETY_TAG, new StatisticListSetting("newsocietyorganizations", "社会组织类型",
            "type")));

    // Group entries carry only a tag and no statistic setting, and each one names "all_population"
    // as its parent.
    allCatalogs.put(ALL_POPULATION,
        new PopulationCatalog(ALL_POPULATION, ALL_POPULATION, ALL_TAG));
    allCatalogs.put(ALL_ACTUAL_POPULATION, new PopulationCatalog(ALL_POPULATION,
        ALL_ACTUAL_POPULATION, ALL_ACTUAL_POPULATION_TAG));
    allCatalogs.put(ALL_ATTENTION_POPULATION, new PopulationCatalog(ALL_POPULATION,
        ALL_ATTENTION_POPULATION, ALL_ATTENTION_POPULATION_TAG));
    allCatalogs.put(ALL_BIRTH_POPULATION, new PopulationCatalog(ALL_POPULATION,
        ALL_BIRTH_POPULATION, ALL_BIRTH_POPULATION_TAG));
    allCatalogs.put(ALL_CIVIL_POPULATION, new PopulationCatalog(ALL_POPULATION,
        ALL_CIVIL_POPULATION, ALL_CIVIL_POPULATION_TAG));
    allCatalogs.put(ALL_LOVINGCARE_POPULATION, new PopulationCatalog(ALL_POPULATION,
        ALL_LOVINGCARE_POPULATION, ALL_LOVINGCARE_POPULATION_TAG));

    // Members of the actual-population group. "overseaStaff" is given OVERSEA_PERSON_TAG rather
    // than OVERSEA_POPULATION_TAG, so its display name and table name come from the 201 cases.
    actualCatalogs.put("householdStaff", new PopulationCatalog(ALL_ACTUAL_POPULATION,
        "householdStaff", HOUSEHOULD_POPULATION_TAG, new StatisticListSetting(
            "householdStaffs")));
    actualCatalogs.put("floatingPopulation", new PopulationCatalog(ALL_ACTUAL_POPULATION,
        "floatingPopulation", FLOATING_POPULATION_TAG, new StatisticListSetting(
            "floatingPopulations")));
    actualCatalogs.put("unsettledPopulation", new PopulationCatalog(ALL_ACTUAL_POPULATION,
        "unsettledPopulation", UNHOUSEHOULD_POPULATION_TAG, new StatisticListSetting(
            "unsettledPopulations")));
    actualCatalogs.put("overseaStaff", new PopulationCatalog(ALL_ACTUAL_POPULATION,
        "overseaStaff", OVERSEA_PERSON_TAG, new StatisticListSetting("overseaPersonnel")));
    // Civil members. The same five keys are created again below as separate loving-care instances
    // with identical tags and settings but a different parent.
    civilCatalogs.put("aidNeedPopulation", new PopulationCatalog(ALL_CIVIL_POPULATION,
        "aidNeedPopulation", AID_NEED_POPULATION_TAG, new StatisticListSetting(
            "aidneedpopulation", "救助原因", "aidReason")));
    civilCatalogs.put("elderlyPeople", new PopulationCatalog(ALL_CIVIL_POPULATION,
        "elderlyPeople", ELDERLY_PEOPLE_TAG, new StatisticListSetting("elderlypeople")));
    civilCatalogs.put("handicapped", new PopulationCatalog(ALL_CIVIL_POPULATION,
        "handicapped", HANDICAPPED_TAG, new StatisticListSetting("handicappeds",
            "残疾类型", "disabilityType")));
    civilCatalogs.put("optimalObject", new PopulationCatalog(ALL_CIVIL_POPULATION,
        "optimalObject", OPTIMAL_OBJECT_TAG, new StatisticListSetting(
            "optimalObjects")));
    civilCatalogs.put("unemployedPeople", new PopulationCatalog(ALL_CIVIL_POPULATION,
        "unemployedPeople", UNEMPLOYED_PEOPLE_TAG, new StatisticListSetting("unemployedpeople")));
    birthCatalogs.put("nurturesWomen", new PopulationCatalog(ALL_BIRTH_POPULATION,
        "nurturesWomen", BEARING_WOMEN_TAG, new StatisticListSetting("nurtureswomen")));
    // Each loving-care entry reuses a key already present in civilCatalogs or birthCatalogs.
    // Because these are different objects, the civil instance and the loving-care instance for
    // "handicapped" both report tag 105 and display the same name, but their parentCatalog values
    // differ.
    lovingCareCatalogs.put("aidNeedPopulation", new PopulationCatalog(
        ALL_LOVINGCARE_POPULATION, "aidNeedPopulation", AID_NEED_POPULATION_TAG,
        new StatisticListSetting("aidneedpopulation", "救助原因", "aidReason")));
    lovingCareCatalogs.put("elderlyPeople", new PopulationCatalog(
        ALL_LOVINGCARE_POPULATION, "elderlyPeople", ELDERLY_PEOPLE_TAG,
        new StatisticListSetting("elderlypeople")));
    lovingCareCatalogs.put("handicapped", new PopulationCatalog(
        ALL_LOVINGCARE_POPULATION, "handicapped", HANDICAPPED_TAG,
        new StatisticListSetting("handicappeds", "残疾类型", "disabilityType")));
    lovingCareCatalogs.put("optimalObject", new PopulationCatalog(
        ALL_LOVINGCARE_POPULATION, "optimalObject", OPTIMAL_OBJECT_TAG,
        new StatisticListSetting("optimalObjects")));
    lovingCareCatalogs.put("unemployedPeople", new PopulationCatalog(
        ALL_LOVINGCARE_POPULATION, "unemployedPeople", UNEMPLOYED_PEOPLE_TAG,
        new StatisticListSetting("unemployedpeople")));
    lovingCareCatalogs.put("nurturesWomen", new PopulationCatalog(
        ALL_LOVINGCARE_POPULATION, "nurturesWomen", BEARING_WOMEN_TAG,
        new StatisticListSetting("nurtureswomen")));
    // Uses the five-argument StatisticListSetting form with a parallel name array and value array
    // of equal length.
    attentionCatalogs.put("positiveInfo", new PopulationCatalog(ALL_ATTENTION_POPULATION,
        "positiveInfo", POSITIVE_TAG, new StatisticListSetting("positiveinfos", "刑释解教类型",
            "positiveinfotype", new String[] { "keyName", "expectValue" },
            new Object[] { "iscrime", 1 })));
    attentionCatalogs.put("rectificativePerson", new PopulationCatalog(
        ALL_ATTENTION_POPULATION, "rectificativePerson", RECTIFICATIVE_TAG,
        new StatisticListSetting("rectificativepersons", "刑法类别", "executetype")));
    attentionCatalogs.put("mentalPatient", new PopulationCatalog(
        ALL_ATTENTION_POPULATION, "mentalPatient", MENTAL_TAG, new StatisticListSetting(
            "mentalpatients", "危险程度", "dangerLevel")));
    attentionCatalogs.put("druggy", new PopulationCatalog(ALL_ATTENTION_POPULATION,
        "druggy", DRUGGY_TAG, new StatisticListSetting("druggys", "戒毒情况",
            "detoxicateCase")));
    // The third StatisticListSetting argument is passed as null for this entry, unlike the other
    // three-argument settings.
    attentionCatalogs.put("idleYouth", new PopulationCatalog(ALL_ATTENTION_POPULATION,
        "idleYouth", IDLE_YOUTH_TAG, new StatisticListSetting("idleyouths",
            "重点青少年年龄区间", null)));
    attentionCatalogs.put("superiorVisit", new PopulationCatalog(
        ALL_ATTENTION_POPULATION, "superiorVisit", SUPERIORVISIT_TAG,
        new StatisticListSetting("superiorVisits")));
    attentionCatalogs.put("dangerousGoodsPractitioner", new PopulationCatalog(
        ALL_ATTENTION_POPULATION, "dangerousGoodsPractitioner",
        DANGEROUS_GOODS_PRACTITIONER_TAG, new StatisticListSetting(
            "dangerousGoodsPractitioners", "危险从业类别", "dangerousWorkingType")));

    allCatalogs.putAll(actualCatalogs);
    allCatalogs.putAll(civilCatalogs);
    allCatalogs.putAll(birthCatalogs);
    allCatalogs.putAll(attentionCatalogs);
    allCatalogs.putAll(lovingCareCatalogs);

    allCatalogs.putAll(doubleNewCatalogs);
    // Uses the four-argument StatisticListSetting form, with a label followed by the name and
    // value arrays and no field argument.
    allCatalogs.put("actualHouse", new PopulationCatalog(LOCAL_HOUSE, "actualHouse",
        ACTUAL_HOUSE_TAG, new StatisticListSetting("House", "房屋类型", new String[] {
            "keyName", "expectValue" }, new Object[] { "isrentalhouse", 1 })));
    allCatalogs.put("rentalHouse", new PopulationCatalog(LOCAL_HOUSE,
        "rentalHouse", LETTING_HOUSE_TAG, new StatisticListSetting("rentalHouse",
            "隐患程度", "hiddenDangerLevel")));
    allCatalogs.put("actualCompany", new PopulationCatalog(ACTUAL_COMPANY,
        "actualCompany", ACTUAL_COMPANY_TAG, new StatisticListSetting("actualCompany")));
    allCatalogs.putAll(actualCatalogs);

    // Stores the group maps themselves, not copies, so getCatalogs hands out these exact maps.
    keyCatalogs.put(ALL_CIVIL_POPULATION, civilCatalogs);
    keyCatalogs.put(ALL_BIRTH_POPULATION, birthCatalogs);
    keyCatalogs.put(ALL_ATTENTION_POPULATION, attentionCatalogs);
    keyCatalogs.put(ALL_LOVINGCARE_POPULATION, lovingCareCatalogs);
  }

  // Read from the maps only after the static block above has filled them.
  public static final PopulationCatalog POPULATION = allCatalogs.get(ALL_POPULATION);
  public static final PopulationCatalog ACTUAL_POPULATION =
      allCatalogs.get(ALL_ACTUAL_POPULATION);
  public static final PopulationCatalog ATTENTION_POPULATION =
      allCatalogs.get(ALL_ATTENTION_POPULATION);
  public static final PopulationCatalog CIVIL_POPULATION =
      allCatalogs.get(ALL_CIVIL_POPULATION);
  public static final PopulationCatalog BIRTH_POPULATION =
      allCatalogs.get(ALL_BIRTH_POPULATION);
  public static final PopulationCatalog LOVINGCARE_POPULATION =
      allCatalogs.get(ALL_LOVINGCARE_POPULATION);
  /**
   * Each constant is the same object that allCatalogs holds, so a setter called on either one is
   * visible through both.
   */
  public static final PopulationCatalog HOUSEHOULD_POPULATION =
      allCatalogs.get("householdStaff");
  public static final PopulationCatalog FLOATING_POPULATION =
      allCatalogs.get("floatingPopulation");
  public static final PopulationCatalog UNHOUSEHOULD_POPULATION =
      allCatalogs.get("unsettledPopulation");
  public static final PopulationCatalog OVERSEA_POPULATION =
      allCatalogs.get("overseaStaff");
  public static final PopulationCatalog RECTIFICATIVE =
      allCatalogs.get("rectificativePerson");
  public static final PopulationCatalog POSITIVE = allCatalogs.get("positiveInfo");
  public static final PopulationCatalog MENTAL = allCatalogs.get("mentalPatient");
  public static final PopulationCatalog MENTALNEW = allCatalogs.get("mentalPatientNew");
  public static final PopulationCatalog DRUGGY = allCatalogs.get("druggy");
  /**
   * Reads the same "overseaStaff" key as OVERSEA_POPULATION, so both constants refer to one
   * instance with tag 201.
   */
  public static final PopulationCatalog OVERSEA_PERSON = allCatalogs.get("overseaStaff");
  public static final PopulationCatalog SUPERIORVISIT =
      allCatalogs.get("superiorVisit");
  public static final PopulationCatalog DANGEROUS_GOODS_PRACTITIONER =
      allCatalogs.get("dangerousGoodsPractitioner");
  public static final PopulationCatalog IDLE_YOUTH = allCatalogs.get("idleYouth");
  /**
   * Resolves to the loving-care instance with parent "all_lovingCare_population", not the birth
   * one, because lovingCareCatalogs was merged after birthCatalogs.
   */
  public static final PopulationCatalog NURTURES_WOMEN = allCatalogs.get("nurturesWomen");
  /**
   * This constant and the four after it resolve to loving-care instances for the same reason. For
   * example, HANDICAPPED.getParentCatalog() returns "all_lovingCare_population", while
   * civilCatalogs.get("handicapped") is a separate instance whose parent is the civil group.
   */
  public static final PopulationCatalog AID_NEED_POPULATION =
      allCatalogs.get("aidNeedPopulation");
  public static final PopulationCatalog UNEMPLOYED_PEOPLE =
          allCatalogs.get("unemployedPeople");
  public static final PopulationCatalog OPTIMAL_OBJECT =
          allCatalogs.get("optimalObject");
  public static final PopulationCatalog HANDICAPPED =
          allCatalogs.get("handicapped");
  public static final PopulationCatalog ELDERLY_PEOPLE = allCatalogs.get("elderlyPeople");
  /**
   * Read from doubleNewCatalogs directly; allCatalogs holds the same instances under these keys.
   */
  public static final PopulationCatalog NEW_ECONOMIC =
      doubleNewCatalogs.get("newEconomic");
  public static final PopulationCatalog NEW_SOCIETY =
      doubleNewCatalogs.get("newSociety");

  /**
   * Private, so the instances built in the static block are the only ones. The statistic setting
   * stays null through this path.
   */
  private PopulationCatalog(String parentCatalog, String catalog, int catalogTag) {
    this.parentCatalog = parentCatalog;
    this.catalog = catalog;
    this.catalogTag = catalogTag;
  }

  /**
   * Delegates to the three-argument constructor, then adds the setting.
   */
  private PopulationCatalog(String parentCatalog, String catalog, int catalogTag,
      StatisticListSetting statisticListSetting) {
    this(parentCatalog, catalog, catalogTag);
    this.statisticListSetting = statisticListSetting;
  }

  /**
   * Looks up the flat map by exact, case-sensitive key and returns null for any unknown text.
   * Behaves the same as populationCatalog.
   */
  public static PopulationCatalog parse(String text) {
    return allCatalogs.get(text);
  }

  /**
   * Returns a new list on each call, so changing the list leaves the map untouched, though the
   * elements are the shared instances. Order follows HashMap iteration, not the order of
   * insertion.
   */
  public static List<PopulationCatalog> getAllActualPopulationCatalog() {
    return new ArrayList<PopulationCatalog>(actualCatalogs.values());
  }

  public static List<PopulationCatalog> getAllAttentionPopulationCatalog() {
    return new ArrayList<PopulationCatalog>(attentionCatalogs.values());
  }

  public static List<PopulationCatalog> getAllBirthPopulationCatalog() {
    return new ArrayList<PopulationCatalog>(birthCatalogs.values());
  }

  public static List<PopulationCatalog> getAllCivilPopulationCatalog() {
    return new ArrayList<PopulationCatalog>(civilCatalogs.values());
  }

  public static List<PopulationCatalog> getAllLovingCarePopulationCatalog() {
    return new ArrayList<PopulationCatalog>(lovingCareCatalogs.values());
  }

  public static List<PopulationCatalog> getAllDoubleNewPopulationCatalog() {
    return new ArrayList<PopulationCatalog>(doubleNewCatalogs.values());
  }

  /**
   * Same lookup as parse; shared keys such as "elderlyPeople" return the loving-care instance.
   */
  public static PopulationCatalog populationCatalog(String text) {
    return allCatalogs.get(text);
  }

  /**
   * Returns null for any key other than the four group names registered in the static block,
   * including ALL_ACTUAL_POPULATION. Otherwise it returns the live stored map, so a caller's put
   * or remove changes what later calls see.
   */
  public static Map<String, PopulationCatalog> getCatalogs(String key) {
    return keyCatalogs.get(key);
  }

  public String getParentCatalog() {
    return parentCatalog;
  }

  /**
   * These setters change shared registry instances in place; the map keys stay as they were built,
   * so changing catalog does not change how parse finds the instance.
   */
  public void setParentCatalog(String parentCatalog) {
    this.parentCatalog = parentCatalog;
  }

  public String getCatalog() {
    return catalog;
  }

  public void setCatalog(String catalog) {
    this.catalog = catalog;
  }

  public int getCatalogTag() {
    return catalogTag;
  }

  public void setCatalogTag(int catalogTag) {
    this.catalogTag = catalogTag;
  }

  /**
   * Display text comes entirely from catalogTag through toString.
   */
  public String getDisplayName() {
    return this.toString();
  }

  @Override
  public String toString() {
    // Maps each tag to a fixed label. Tags with no case here, such as 701 and 702 used by the
    // house entries, fall through and get the empty string.
    switch (catalogTag) {
      case RECTIFICATIVE_TAG:
        return "社区服刑人员";
      case POSITIVE_TAG:
        return "刑释解教人员";
      case MENTAL_TAG:
        return "肇事肇祸精神病";
      case DRUGGY_TAG:
        return "吸毒人员";
      case HANDICAPPED_TAG:
        return "残疾人";
      case UNEMPLOYED_PEOPLE_TAG:
      	return "失业人员";
      case OPTIMAL_OBJECT_TAG:
      	return "优抚对象";
      case OVERSEA_PERSON_TAG:
        return "境外人员";
      case SUPERIORVISIT_TAG:
        return "重点上访人员";
      case DANGEROUS_GOODS_PRACTITIONER_TAG:
        return "危险品从业人员";
      case ELDERLY_PEOPLE_TAG:
        return "老年人";
      case IDLE_YOUTH_TAG:
        return "重点青少年";
      case DANGEROUSCHEMICALUNIT_TAG:
        return "危险化学品单位";
      case ACTUAL_COMPANY_TAG:
        return "实有单位";
      case HOUSEHOULD_POPULATION_TAG:
        return "户籍人口";
      case UNHOUSEHOULD_POPULATION_TAG:
        return "未落户人口";
      case BEARING_WOMEN_TAG:
        return "育龄妇女";
      case OVERSEA_POPULATION_TAG:
        return "境外人口";
      case FLOATING_POPULATION_TAG:
        return "流动人口";
      case AID_NEED_POPULATION_TAG:
        return "需救助对象";
      case NEW_ECONOMIC_TAG:
        return "新经济组织";
      case NEW_SOCIETY_TAG:
        return "新社会组织";

      // Group tags are only handled here; getTableName and getViewPopulationUrl give them the
      // empty string.
      case ALL_TAG:
        return "人口";
      case ALL_CIVIL_POPULATION_TAG:
        return "民政";
      case ALL_ACTUAL_POPULATION_TAG:
        return "实有人口";
      case ALL_ATTENTION_POPULATION_TAG:
        return "重点人口";
      case ALL_LOVINGCARE_POPULATION_TAG:
        return "关怀人员";
      case ALL_BIRTH_POPULATION_TAG:
        return "计生";

    }
    return "";
  }

  /**
   * Chosen by tag, not read from statisticListSetting, so the name here can differ from the
   * setting's first argument. Tags 201 and 4 both give the same name, and any tag without a case,
   * including every group tag, gives the empty string.
   */
  public String getTableName() {
    switch (catalogTag) {
      case RECTIFICATIVE_TAG:
        return "rectificativepersons";
      case POSITIVE_TAG:
        return "positiveinfos";
      case MENTAL_TAG:
        return "mentalpatients";
      case DRUGGY_TAG:
        return "druggys";
      case HANDICAPPED_TAG:
        return "handicappeds";
      case UNEMPLOYED_PEOPLE_TAG:
      	return "unemployedPeople";
      case OPTIMAL_OBJECT_TAG:
        return "optimalObjects";
      case OVERSEA_PERSON_TAG:
        return "overseapersonnel";
      case SUPERIORVISIT_TAG:
        return "superiorvisits";
      case DANGEROUS_GOODS_PRACTITIONER_TAG:
        return "dangerousgoodspractitioners";
      case ELDERLY_PEOPLE_TAG:
        return "elderlyPeople";
      case IDLE_YOUTH_TAG:
        return "idleyouths";
      case DANGEROUSCHEMICALUNIT_TAG:
        return "dangerousChemicalsUnit";
      case ACTUAL_COMPANY_TAG:
        return "actualCompany";
      case BEARING_WOMEN_TAG:
        return "nurturesWomen";
      case HOUSEHOULD_POPULATION_TAG:
        return "householdstaffs";
      case UNHOUSEHOULD_POPULATION_TAG:
        return "unsettledpopulations";
      case OVERSEA_POPULATION_TAG:
        return "overseapersonnel";
      case FLOATING_POPULATION_TAG:
        return "floatingpopulations";
      case AID_NEED_POPULATION_TAG:
        return "aidNeedPopulation";
      case NEW_ECONOMIC_TAG:
        return "neweconomicorganizations";
      case NEW_SOCIETY_TAG:
        return "newsocietyorganizations";
    }
    return "";
  }

  /**
   * Returns one of three kinds of value depending on the tag. Some tags give a full action path
   * ending in an id query parameter with no value, some give a short name, and some give a display
   * label. Tags without a case, such as 105, go to the default and return the empty string.
   */
  public String getViewPopulationUrl() {
    switch (catalogTag) {
      case RECTIFICATIVE_TAG:
        return "positiveinfos";
      case POSITIVE_TAG:
        return "rectificativepersons";
      case MENTAL_TAG:
        return "mentalpatients";
      case DRUGGY_TAG:
        return "druggys";
      case OVERSEA_PERSON_TAG:
        return "/baseinfo/overseaPersonnelManage/dispatch.action?mode=view&overseaPersonnel.id=";
      case SUPERIORVISIT_TAG:
        return "superiorvisits";
      case DANGEROUS_GOODS_PRACTITIONER_TAG:
        return "dangerousgoodspractitioners";
      case DANGEROUSCHEMICALUNIT_TAG:
        return "dangerousChemicalsUnit";
      case HOUSEHOULD_POPULATION_TAG:
        return "/baseinfo/householdStaff/dispath.action?mode=view&population.id=";
      case FLOATING_POPULATION_TAG:
        return "/baseinfo/floatingPopulationManage/dispath.action?mode=view&population.id=";
      case UNHOUSEHOULD_POPULATION_TAG:
        return "/baseinfo/unsettledPopulationManage/dispatchOperate.action?mode=view&unsettledPopulation.id=";
      case OVERSEA_POPULATION_TAG:
        return "/baseinfo/overseaPersonnelManage/dispatch.action?mode=view&overseaPersonnel.id=";
      case IDLE_YOUTH_TAG:
        return "idleyouths";
      case BEARING_WOMEN_TAG:
        return "育龄妇女";
      case AID_NEED_POPULATION_TAG:
        return "需救助对象";
      case ELDERLY_PEOPLE_TAG:
        return "老年人";
      default:
        return "";
    }
  }

  /**
   * Null for the group entries, so callers must handle a missing setting.
   */
  public StatisticListSetting getStatisticListSetting() {
    return statisticListSetting;
  }

  public void setStatisticListSetting(StatisticListSetting statisticListSetting) {
    this.statisticListSetting = statisticListSetting;
  }

}

/*
 * Issue categories, each pairing a display type name with the name of a view configuration.
 * getModule resolves a label to a category.
 */
package com.aldelin.cmm.lib.framework.member.component;

public enum Module_IssueType {
  PeopleService("民生服务", "ServiceWork_PeopleService"),
  ContradictionMelts("矛盾劝解", "ServiceWork_ContradictionMelts"),
  SecurityControl("治安防控", "ServiceWork_SecurityControl"),
  SpecialCrowd("特殊人群", "ServiceWork_SpecialCrowd"),
  SocialCollection("社情民意", "ServiceWork_SocialCollection"),
  PoliciesAndRegulations("政策法规", "ServiceWork_PoliciesAndRegulations"),
  Thunderbolt("突发事件报告", "ServiceWork_Thunderbolt"),
  Other("其它", "ServiceWork_Other"),
  /**
   * Shares its view configuration with SecurityControl, and the four emergency categories below
   * all share Emergency_All.
   */
  SafetyDanger("治安、安全隐患", "ServiceWork_SecurityControl"),
  AccidentEmergency("事故灾难", "Emergency_All"),
  DisastersEmergency("自然灾害", "Emergency_All"),
  SecurityEmergency("社会安全事件", "Emergency_All"),
  HealthEmergency("公共卫生事件", "Emergency_All");

  private Module_IssueType(String typeName, String viewConfigName) {
    this.typeName = typeName;
    this.viewConfigName = viewConfigName;
  }

  // 根据typeName 获取匹配的module
  public static Module_IssueType getModule(String categoryType) {
    // Constants are checked in declaration order and the first whose typeName occurs in
    // categoryType wins. For example, "治安防控事件" gives SecurityControl, while "治安、安全隐患" does not
    // contain "治安防控" and so gives SafetyDanger. A label matching nothing returns null, and a null
    // label throws NullPointerException.
    for (Module_IssueType module : Module_IssueType.values()) {
      if (categoryType.contains(module.getTypeName())) {
        return module;
      }
    }
    return null;
  }

  public String getTypeName() {
    return typeName;
  }

  /**
   * @param typeName
   *            the typeName to set
   */
  public void setTypeName(String typeName) {
    // Enum constants are single shared instances, so this changes the name for every user and also
    // changes what getModule matches.
    this.typeName = typeName;
  }

  public String getViewConfigName() {
    return viewConfigName;
  }

  /**
   * @param viewConfigName
   *            the viewConfigName to set
   */
  public void setViewConfigName(String viewConfigName) {
    this.viewConfigName = viewConfigName;
  }

  private String typeName;
  private String viewConfigName;
}

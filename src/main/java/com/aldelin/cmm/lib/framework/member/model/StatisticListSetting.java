/*
 * Carries the settings for one statistics list: a table name, an optional domain name and property
 * field, and an optional map of counts built from parallel key and value arrays. The three shorter
 * constructors all delegate to the full one and pass null for what they leave out.
 */
package com.aldelin.cmm.lib.framework.member.model;

import java.util.HashMap;
import java.util.Map;

public class StatisticListSetting {

  private String tableName;
  private String domainName;
  private String propertyField;
  private Map<String, Object> countMap;

  /**
   * Pairs keys[i] with values[i] for each index of keys. A values array shorter than keys throws
   * ArrayIndexOutOfBoundsException, extra values are dropped, and a repeated key keeps its last
   * value. With keys {"a","b"} and values {1,2} the map is {a=1, b=2}; if either array is null or
   * empty, countMap stays null.
   */
  public StatisticListSetting(String tableName, String domainName, String propertyField,
      String[] keys, Object[] values) {
    this.tableName = tableName;

    this.domainName = domainName;
    this.propertyField = propertyField;
    if (keys != null && values != null && keys.length > 0 && values.length > 0) {
      this.countMap = new HashMap<String, Object>();
      for (int i = 0; i < keys.length; i++) {
        this.countMap.put(keys[i], values[i]);
      }
    } else {
      countMap = null;
    }
  }

  public StatisticListSetting(String tableName) {
    this(tableName, null, null, null, null);
  }

  public StatisticListSetting(String tableName, String domainName, String propertyField) {
    this(tableName, domainName, propertyField, null, null);
  }

  public StatisticListSetting(String tableName, String domainName, String[] keys, Object[] values) {
    this(tableName, domainName, null, keys, values);
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getDomainName() {
    return domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }

  public String getPropertyField() {
    return propertyField;
  }

  public void setPropertyField(String propertyField) {
    this.propertyField = propertyField;
  }

  /**
   * Null whenever the constructor got no usable arrays and no map was set later.
   */
  public Map<String, Object> getCountMap() {
    return countMap;
  }

  public void setCountMap(Map<String, Object> countMap) {
    this.countMap = countMap;
  }

}

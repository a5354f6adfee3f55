/*
 * Holds issue-type tables in two static fields and answers lookups over them. A map goes from
 * first-level type name to IssueBigType, whose sub-types are second-level name/value pairs. A list
 * holds third-level groups, each linked to a second-level pair when the group's id string equals
 * that pair's name. Neither field is assigned in this class, so callers should check
 * prepareIssueType before the lookups, since several of them dereference the map and its entries
 * without a null check.
 */
package com.aldelin.cmm.app.unitplace.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.lib.framework.entity.IssueBigType;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogType {
  /**
   * Keyed by first-level type name. The getters call get and then use the result directly, so the
   * name must be present and the map filled.
   */
  static HashMap<String, IssueBigType> mTypes;
  private AppCompatActivity mActivity;
  /**
   * Third-level groups. Each group's id, turned into a string, matches the name of one
   * second-level pair.
   */
  static List<IssueBigType> mThirdTypes;

  public LogType(AppCompatActivity activity){
    mActivity = activity;
  }

  public static ArrayList<NameValuePair> getIssueType() {
    return mTypes.get(Util.getString(R.string.sw_cd)).getSubTypes();
  }

  public static void setIssueType(String ssd) {

  }

  public static IssueBigType getBigTypeByName(String bigTypeName) {
    return mTypes.get(bigTypeName);
  }

  public static HashMap<String, IssueBigType> getAllTypes(){
    return mTypes;
  }

  public static List<IssueBigType> getThirdTypes(){
    return mThirdTypes;
  }

  public static ArrayList<NameValuePair> getSecondLevelType(String bigTypeName){
    return mTypes.get(bigTypeName).getSubTypes();
  }

  /**
   * Matches secondType against each pair's value, not its name. Returns the first match, or null
   * when nothing matches or the first-level type has no sub-types.
   */
  public static NameValuePair getSecondType(String firstType, String secondType){
    ArrayList<NameValuePair> nameValuePairs =  mTypes.get(firstType).getSubTypes();
    if(nameValuePairs == null){
      return null;
    }
    for(NameValuePair nameValuePair:nameValuePairs){
      if(secondType.equals(nameValuePair.getValue())){
        return nameValuePair;
      }
    }
    return null;
  }

  /**
   * Resolves in three steps. It finds the second-level pair whose value is secondType, then the
   * third-level group whose id string equals that pair's name, then the item in that group whose
   * value is thirdType. For example, a pair named "12" selects the group with id 12.
   */
  public static NameValuePair getThirdType(String firstType, String secondType, String thirdType){
    ArrayList<NameValuePair> nameValuePairs = mTypes.get(firstType).getSubTypes();
    if(nameValuePairs == null || mThirdTypes == null){
      return null;
    }
    for(NameValuePair nameValuePair:nameValuePairs){
      if(secondType.equals(nameValuePair.getValue())){
        for(IssueBigType bigType : mThirdTypes){
          if(String.valueOf(bigType.getId()).equals(nameValuePair.getName())){
            for (NameValuePair valuePair : bigType.getSubTypes()){
              if(valuePair.getValue().equals(thirdType)){
                return valuePair;
              }
            }
            // Stops scanning groups once the id has matched, even with no third-level hit. The
            // outer loop still goes on to any later second-level pair with the same value.
            break;
          }
        }

      }
    }
    return null;
  }

  /**
   * Scans the sub-types of every third-level group for an item whose name equals the id's string
   * form, and returns the first hit.
   */
  public static NameValuePair getThirdTypeById(Long id){
    if(mThirdTypes == null){
      return null;
    }
    for(IssueBigType bigType : mThirdTypes){
      ArrayList<NameValuePair> nameValuePairs = bigType.getSubTypes();
      for (NameValuePair item : nameValuePairs){
        if(item.getName().equals(String.valueOf(id))){
          return item;
        }
      }
    }
    return null;
  }

  /**
   * True only when the map is non-null and non-empty and the third-level list is non-null. An
   * empty third-level list still counts as ready.
   */
  public static boolean prepareIssueType() {
    if (mTypes != null) {
      int size = mTypes.size();
    }


    if ((mTypes == null) || (mTypes.size() <= 0) ||(mThirdTypes == null)) {
      return false;
    }

    return true;
  }

  /**
   * Returns the map's keys in HashMap iteration order. In the SiChuan publish area it returns a
   * fixed list of eight labels in place of the keys. The result is an empty array when the map is
   * null or empty, whatever the area.
   */
  public static String[] getBigTypeStringArray() {
    if ((mTypes == null) || (mTypes.size() == 0)) {
      return new String[0];
    }

    String[] bigsType = new String[mTypes.size()];
    mTypes.keySet().toArray(bigsType);

    if(PublishArea.isTargetArea(PublishArea.SiChuan)){
      String cherryPickSiChuan[] = {"社情民意收集", "民生服务", "矛盾劝解", "参与治安防控", "参与特殊人群服务管理", "政策法规宣传", "突发事件报告", "其它"};
      bigsType = cherryPickSiChuan;
    }

    return bigsType;
  }

  /**
   * List form of the same labels. In the SiChuan area you get the eight labels in the same order
   * as the array version; in any other area the list stays empty.
   */
  public static List<String> getBigTypeStringList(){
    if ((mTypes == null) || (mTypes.size() == 0)) {
      return new ArrayList<String>();
    }
    List<String> bigsType = new ArrayList<>();

    if(PublishArea.isTargetArea(PublishArea.SiChuan)){
      bigsType.add("社情民意收集");
      bigsType.add("民生服务");
      bigsType.add("矛盾劝解");
      bigsType.add("参与治安防控");
      bigsType.add("参与特殊人群服务管理");
      bigsType.add("政策法规宣传");
      bigsType.add("突发事件报告");
      bigsType.add("其它");
    }
    return bigsType;
  }
}

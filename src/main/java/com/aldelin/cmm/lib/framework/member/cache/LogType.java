/*
 * Keeps issue types in static fields. mTypes maps a top-level type name to an IssueBigType whose
 * subtypes are second-level name/value pairs, and mThirdTypes lists IssueBigTypes whose id ties
 * them to a second-level pair. setIssueType fills mTypes from a list, and prepareIssueType loads
 * both fields from the server. Several lookups read mTypes without a null check, so one of these
 * must run first. Third-level lookups go from a second-level pair's name to a third-level type id,
 * then to that type's subtypes.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.IssueBigType;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.lib.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogType {
    public static AppCompatActivity mActivity;
    static List<IssueBigType> mThirdTypes;
    static HashMap<String, IssueBigType> mTypes;


    static MemberApiHandle memberApiHandle = new MemberApiHandle(mActivity);

    public LogType(AppCompatActivity mContext) {
        mActivity = mContext;
    }

    public static ArrayList<NameValuePair> getIssueType() {
        // Returns the subtypes of the top-level type whose name is the string resource sw_cd.
        return mTypes.get(Util.getString(R.string.sw_cd)).getSubTypes();
    }

    public static void setIssueType(List<IssueBigType> types) {
        mTypes = MemberApiHandle.getIssueTypesFromJsonStr(types);
    }

    public static IssueBigType getBigTypeByName(String name) {
        return mTypes.get(name);
    }

    public static HashMap<String, IssueBigType> getAllTypes() {
        return mTypes;
    }

    public static List<IssueBigType> getThirdTypes() {
        return mThirdTypes;
    }

    public static ArrayList<NameValuePair> getSecondLevelType(String name) {
        // Throws when name is not a key of mTypes, because get returns null.
        return mTypes.get(name).getSubTypes();
    }

    /**
     * @param typeName
     * @return null: 表示typeName所对应的数据字典未设置二级事件 否则返回对应的二级事件
     */
    public static NameValuePair getSecondType(String typeName, String value) {
        // Matches on the pair's value, e.g. value "2" returns the first subtype whose value is
        // "2"; an unknown typeName throws, as in getSecondLevelType.
        ArrayList<NameValuePair> subTypes = mTypes.get(typeName).getSubTypes();
        if (subTypes == null) {
            return null;
        }
        for (NameValuePair nvp : subTypes) {
            if (value.equals(nvp.getValue())) {
                return nvp;
            }
        }
        return null;
    }

    /**
     * @param name
     * @param preValue
     * @param value
     * @return null: 表示preValue所对应的数据字典未设置三级事件 否则返回对应的三级事件
     */
    public static NameValuePair getThirdType(String name, String preValue, String value) {
        // The second-level pair whose value equals preValue carries, as its name, the id of a
        // third-level type. For example, a pair named "15" points to the entry in mThirdTypes with
        // id 15, whose subtypes are then searched by value. The break ends the search at the first
        // id match, but the outer loop still tries other pairs with the same value.
        ArrayList<NameValuePair> subTypes = mTypes.get(name).getSubTypes();
        if (subTypes == null || mThirdTypes == null) {
            return null;
        }
        for (NameValuePair nvp : subTypes) {
            if (preValue.equals(nvp.getValue())) {
                for (IssueBigType t : mThirdTypes) {
                    if (String.valueOf(t.getId()).equals(nvp.getName())) {
                        for (NameValuePair nvp2 : t.getSubTypes()) {
                            if (nvp2.getValue().equals(value)) {
                                return nvp2;
                            }
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares each third-level subtype's name with the id's decimal text, e.g. id 42 matches the
     * name "42"; a null id becomes the text "null".
     */
    public static NameValuePair getThirdTypeById(Long id) {
        if (mThirdTypes == null) {
            return null;
        }
        for (IssueBigType type : mThirdTypes) {
            for (NameValuePair subType : type.getSubTypes()) {
                if (subType.getName().equals(String.valueOf(id))) {
                    return subType;
                }
            }
        }
        return null;
    }

    /**
     * 类型未加载时从服务加载二级及三级类型
     *
     * @return 类型是否已准备好
     */
    public static boolean prepareIssueType() {
        // Each level is fetched only when it is missing or empty. Ready means at least one
        // top-level type and a non-null, possibly empty, third-level list.
        if (mTypes == null || mTypes.size() == 0) {
            mTypes = memberApiHandle.getIssueTypes();
        }

        if (mThirdTypes == null || mThirdTypes.size() == 0) {
            mThirdTypes = memberApiHandle.getThirdIssueTypes();
        }

        return (mTypes != null && mTypes.size() > 0) && mThirdTypes != null;
    }

    public static String[] getBigTypeStringArray() {
        if (mTypes == null || mTypes.size() == 0)
            return new String[0];
        String[] typeNames = new String[mTypes.size()];
        // Names come in HashMap iteration order, not the order in which the types were added.
        mTypes.keySet().toArray(typeNames);
        // For the SiChuan publish area, the names from mTypes are discarded and a fixed list of
        // eight labels is returned; this still happens only when mTypes is non-empty.
        if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
            typeNames = new String[]{ "社情民意收集","民生服务", "矛盾劝解", "参与治安防控", "参与特殊人群服务管理", "政策法规宣传", "突发事件报告", "其它" };
        }

        return typeNames;
    }

    public static List<String> getBigTypeStringList() {
        if (mTypes == null || mTypes.size() == 0)
            return new ArrayList<String>();
        List<String> list = new ArrayList<>();
        // Unlike getBigTypeStringArray, outside the SiChuan area this returns an empty list rather
        // than the mTypes keys.
        if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
            list.add("社情民意收集");
            list.add("民生服务");
            list.add("矛盾劝解");
            list.add("参与治安防控");
            list.add("参与特殊人群服务管理");
            list.add("政策法规宣传");
            list.add("突发事件报告");
            list.add("其它");
        }
        return list;
    }
}

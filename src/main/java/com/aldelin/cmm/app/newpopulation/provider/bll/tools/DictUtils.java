/*
 * Looks up data-dictionary items held by DataDictionaryCache, either by a single id or by a
 * comma-separated id list, and turns them into display names. Lookups that find nothing still
 * return an object instead of null: a PropertyDict built from an empty string and the id, or an
 * empty DataEnter.
 */
package com.aldelin.cmm.app.newpopulation.provider.bll.tools;

import com.aldelin.cmm.app.mvp.common.base.widget.DataEnter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;

import java.util.ArrayList;
import java.util.List;

public class DictUtils {
    /**
     * 获取字典数据，并将数据赋给列表
     */
    public static void getDictData(String dictName, List<PropertyDict> propertyDicts) {
        // An existing list is cleared so that afterwards it holds exactly the dictionary's current
        // items.
        if (propertyDicts == null)
            propertyDicts = new ArrayList<>();
        else
            propertyDicts.clear();
        propertyDicts.addAll(DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictName).getData());
    }
    /**
     * 通过id与type查找对应dict对象
     */
    public static PropertyDict findDictById(List<PropertyDict> propertyDicts, long id) {
        if (propertyDicts == null || propertyDicts.size() == 0) {
            return new PropertyDict("", id);
        }
        // Linear scan that returns the first item with a matching id.
        for (int i = 0; i < propertyDicts.size(); i++) {
            if (propertyDicts.get(i).getId() == id) {
                return propertyDicts.get(i);
            }
        }

        // When no item matches, a new PropertyDict carrying the requested id is returned instead
        // of null.
        return new PropertyDict("", id);
    }

    public static PropertyDict findDictById(String type, long id) {
        List<PropertyDict> propertyDicts = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(type).getData();
        return findDictById(propertyDicts, id);
    }

    /**
     * 通过PropertyDict的id与type查找dict
     * 将内容添加至PropertyDict的displayName
     */
    public static PropertyDict findDictById(String type, PropertyDict dict) {
        if (dict == null) {
            // A null dict yields a new placeholder with id 0.
            return new PropertyDict("", 0L);
        }

        // The given dict is updated in place and returned, so the caller's own object gains the
        // display name found for its id in the named dictionary.
        dict.setDisplayName(DictUtils.findDictById(type, dict.getId()).getDisplayName());
        return dict;
    }

    /**
     * 根据id 查询数据字典
     * */
    public static DataEnter findDictByIds(String type, String ids) {
        List<PropertyDict> propertyDicts = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(type).getData();
        if (ids != null && propertyDicts != null && propertyDicts.size() > 0) {
            String[] idsArray = ids.split(",");
            if (idsArray != null && idsArray.length > 0) {
                StringBuffer sb = new StringBuffer();
                boolean flag = true;
                int number = 0;
                // Names follow the order of ids, and ids with no dictionary match are skipped and
                // not counted. With ids "2,9" where only 2 exists, the names hold one item and the
                // label reads 已选1项.
                for (int i = 0; i < idsArray.length; i++) {
                    for (int j = 0; j < propertyDicts.size(); j++) {
                        // Ids are compared as text against each item's id, so an entry with a
                        // space such as " 2" does not match.
                        if (idsArray[i].equals("" + propertyDicts.get(j).getId())) {
                            number++;
                            if (!flag) {
                                sb.append(",");
                            }
                            sb.append(propertyDicts.get(j).getDisplayName());
                            flag = false;
                        }
                    }
                }
                // The original ids string is kept as the value, the joined names as the display
                // text and the match count as the summary label.
                return new DataEnter(ids, sb.toString(), "已选" + number + "项");
            }
        }
        // Null ids or an empty dictionary yields an empty DataEnter.
        return new DataEnter();
    }
}

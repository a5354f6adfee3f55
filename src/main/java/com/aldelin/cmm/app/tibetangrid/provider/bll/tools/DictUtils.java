/*
 * Static helpers that resolve data-dictionary entries through the DataDictionaryCache singleton,
 * asking it to fetch and load the named dictionary on each call. No state is kept between calls.
 */
package com.aldelin.cmm.app.tibetangrid.provider.bll.tools;

import com.aldelin.cmm.app.mvp.common.base.widget.DataEnter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;

import java.util.ArrayList;
import java.util.List;

public class DictUtils {
    /**
     * Empties the caller's list and refills it with every entry of the named dictionary, so
     * earlier contents are discarded rather than merged.
     */
    public static void getDictData(String dictName, List<PropertyDict> dictionariesList) {
        if (dictionariesList == null) {
            dictionariesList = new ArrayList<PropertyDict>();
        } else {
            dictionariesList.clear();
        }
        dictionariesList.addAll(DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictName).getData());

    }

    /**
     * Linear scan that returns the first entry whose id matches. A null or empty list, or no
     * match, yields a new PropertyDict with an empty display name and the requested id, so the
     * result is never null.
     */
    public static PropertyDict findDictById(List<PropertyDict> dictionaries, long id) {
        if (dictionaries == null || dictionaries.size() == 0) {
            return new PropertyDict("", id);
        }
        for (int ii = 0; ii < dictionaries.size(); ii++) {
            if (dictionaries.get(ii).getId() == id) {
                return dictionaries.get(ii);
            }
        }

        return new PropertyDict("", id);
    }

    public static PropertyDict findDictById(String dictType, long id) {
        return findDictById(DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictType).getData(), id);
    }

    /**
     * Mutates and returns the passed dict, overwriting its display name with the matched entry's
     * name, or with "" when no entry has that id. A null dict gives a placeholder with id 0.
     */
    public static PropertyDict findDictById(String dictType, PropertyDict dict) {
        if (dict == null) {
            return new PropertyDict("", 0L);
        }
        PropertyDict resultDict = findDictById(dictType, dict.getId());
        dict.setDisplayName(resultDict.getDisplayName());
        return dict;
    }

    /**
     * Example: ids "3,7,9" against a dictionary holding 3 named A and 7 named B gives names "A,B"
     * and the label 已选2项. Id 9 is skipped, yet the returned id string is still the input "3,7,9".
     */
    public static DataEnter findDictByIds(String dictType, String ids) {
        List<PropertyDict> dictionaries = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictType).getData();
        if (ids == null || dictionaries == null || dictionaries.size() <= 0) {
            return new DataEnter();
        }
        String[] idArray = ids.split(",");
        if (idArray == null || idArray.length <= 0) {
            return new DataEnter();
        }
        StringBuffer nameBuffer = new StringBuffer();
        int count = 0;
        boolean isFirst = true;
        for (int ii = 0; ii < idArray.length; ii++) {
            for (int jj = 0; jj < dictionaries.size(); jj++) {
                // The match is textual against the id's decimal string, so tokens such as " 7" or
                // "07" never match. A token repeated in ids adds its name and its count again.
                if (idArray[ii].equals(dictionaries.get(jj).getId() + "")) {
                    count++;
                    if (!isFirst) {
                        nameBuffer.append(",");
                    }
                    nameBuffer.append(dictionaries.get(jj).getDisplayName());
                    isFirst = false;
                }
            }

        }


        return new DataEnter(ids, nameBuffer.toString(), "已选" + count + "项");
    }
}

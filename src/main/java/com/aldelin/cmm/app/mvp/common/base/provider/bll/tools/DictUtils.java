package com.aldelin.cmm.app.mvp.common.base.provider.bll.tools;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;

import java.util.List;

/**
 * 字典翻译：按字典类型把 id 换成显示名（同 newpopulation、tibetangrid 的 DictUtils）。
 */
public class DictUtils {

    public static PropertyDict findDictById(List<PropertyDict> propertyDicts, long id) {
        if (propertyDicts != null) {
            for (int i = 0; i < propertyDicts.size(); i++) {
                if (propertyDicts.get(i).getId() == id) {
                    return propertyDicts.get(i);
                }
            }
        }
        return new PropertyDict("", id);
    }

    public static PropertyDict findDictById(String type, long id) {
        return findDictById(DataDictionaryCache.getInstance().getDataDictionaryAndLoad(type).getData(), id);
    }

    /**
     * 多选：data 的 valueId 为逗号分隔的 id，显示名写入 value，"已选n项" 写入 valueSmart
     */
    public static ItemDataEnter findDictByIds(String type, ItemDataEnter data) {
        List<PropertyDict> propertyDicts = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(type).getData();
        String ids = data.getValueId();
        if (ids == null || propertyDicts == null || propertyDicts.isEmpty()) return data;
        StringBuilder sb = new StringBuilder();
        int number = 0;
        for (String id : ids.split(",")) {
            for (PropertyDict dict : propertyDicts) {
                if (id.trim().equals("" + dict.getId())) {
                    if (number > 0) sb.append(",");
                    sb.append(dict.getDisplayName());
                    number++;
                }
            }
        }
        data.setValue(sb.toString());
        data.setValueSmart("已选" + number + "项");
        return data;
    }
}

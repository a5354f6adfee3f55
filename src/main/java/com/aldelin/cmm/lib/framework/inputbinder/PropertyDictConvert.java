/*
 * Supplies the option list for an input bound to a data dictionary. initOptionalData takes the
 * dictionary name from the field's DataDictionaryInput annotation, or else from the item's
 * domainName config parameter. It then reads that dictionary from DataDictionaryCache and adds
 * each entry's display name with its id as a string value. With no name found, the returned
 * OptionalData is empty and delayInitDataFinish is not called.
 */
package com.aldelin.cmm.lib.framework.inputbinder;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.inputbinder.convert.impl.OptionalInputItemConvert;
import com.aldelin.inputbinder.item.OptionalInputItem;

import java.util.List;

public class PropertyDictConvert extends OptionalInputItemConvert<String> {

    @Override
    protected OptionalInputItem.OptionalData<String> initOptionalData(OptionalInputItem item) {
        OptionalInputItem.OptionalData<String> optionalData = new OptionalInputItem.OptionalData<>();
        String domainName = null;
        DataDictionaryInput annotation = item.getInputItemProfile().field.getAnnotation(DataDictionaryInput.class);
        if (annotation != null) {
            domainName = annotation.value();
        }
        // The annotation wins; the config parameter is read only when the field carries no
        // annotation.
        if (domainName == null) {
            domainName = (String) item.getConfigParm("domainName");
        }

        if (domainName != null) {
            DataDictionary dictionaries = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(domainName);
            List<PropertyDict> dicts = dictionaries.getData();
            for (PropertyDict dict : dicts) {
                optionalData.add(dict.getDisplayName(), String.valueOf(dict.getId()));
            }

            optionalData.delayInitDataFinish();
        }


        return optionalData;
    }
}

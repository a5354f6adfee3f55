/*
 * Flattens an entity object into a list of ItemDataEnter entries by reading its fields through
 * reflection. Each field becomes a dotted key such as population.name. Its value is converted by
 * type: text, numbers and booleans become strings, dates are formatted, and dictionary items and
 * organizations are stored by id. Lists of dictionary items become comma-joined ids. The walk
 * covers the given class and then each superclass in turn, appending to the caller's list.
 */
package com.aldelin.cmm.app.newpopulation.provider.bll.tools;

import android.text.TextUtils;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.lib.framework.entity.House;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.pat.common.entity.Organization;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataBindUtils {

    /**
     * Appends to entersList rather than replacing it, so calling twice on the same list duplicates
     * entries. Fields whose value is null or of a type not handled below add nothing.
     */
    public static void bindData(Object object, Class<?> clazz, String prefix, List<ItemDataEnter> entersList) {
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {

            String displayName = fields[i].getName();
            try {
                // The previous accessibility flag is saved so it can be restored once the value
                // has been read, which lets private fields be read.
                boolean isAccessible = fields[i].isAccessible();
                fields[i].setAccessible(true);
                Object fileValue = fields[i].get(object);
                String key = "";
                // House fields always get the houseInfo prefix and ignore the argument. Otherwise
                // a non-empty prefix is used, and with a null or empty prefix the key is the bare
                // field name. For example, prefix population and field name give population.name.
                if (clazz == House.class) {
                    key = key + "houseInfo" + ".";
                } else if (!TextUtils.isEmpty(prefix)) {
                    key = key + prefix + ".";
                }
                key = key + displayName;
                if (null == fileValue) {
                    // null values are not bound
                } else if (fileValue instanceof String) {
                    if (key.contains("actualPopulationType")) {
                        // Any string field whose key contains actualPopulationType also gets a
                        // display text: householdStaff in any letter case maps to 户籍人口, and every
                        // other value maps to 流动人口.
                        entersList.add(new ItemDataEnter(key, fileValue.toString(), "householdStaff".equalsIgnoreCase((String) fileValue) ? "户籍人口" : "流动人口", ""));
                    } else {
                        entersList.add(new ItemDataEnter(key, fileValue.toString()));
                    }
                } else if ((fileValue instanceof Long) || (fileValue instanceof Integer) || (fileValue instanceof Boolean)) {
                    entersList.add(new ItemDataEnter(key, fileValue.toString()));
                } else if (fileValue instanceof Date) {
                    entersList.add(new ItemDataEnter(key, TimeUtils.getSimpleDate((Date) fileValue)));
                } else if (fileValue instanceof PropertyDict) {
                    entersList.add(new ItemDataEnter(key, "", String.valueOf(((PropertyDict) fileValue).getId())));
                } else if (fileValue instanceof Organization) {
                    // An organization yields two entries: key.id carrying the id, and key itself
                    // carrying the short name, or the full name when the short name is empty.
                    entersList.add(new ItemDataEnter(key + ".id", "", ((Organization) fileValue).getId().toString()));
                    entersList.add(new ItemDataEnter(key, TextUtils.isEmpty(((Organization) fileValue).getOrgName()) ? ((Organization) fileValue).getFullOrgName() : ((Organization) fileValue).getOrgName(), ((Organization) fileValue).getId().toString()));
                } else if (fileValue instanceof NameValuePair) {
                    entersList.add(new ItemDataEnter(key, ((NameValuePair) fileValue).getValue()));
                } else if (fileValue instanceof ArrayList && ((ArrayList) fileValue).size() > 0 && ((ArrayList) fileValue).get(0) instanceof PropertyDict) {
                    String ids = null;
                    for (Object propertyDict : (ArrayList) fileValue) {
                        if (ids == null) {
                            ids = ((PropertyDict) propertyDict).getId() + "";

                        } else {
                            // Ids are joined with commas in list order, so items with ids 3 and 7
                            // give "3,7".
                            ids = ids + "," + ((PropertyDict) propertyDict).getId();
                        }

                    }
                    // Several list keys are renamed before the entry is added; for example,
                    // population.disabilityTypes becomes population.typeIdsForMobile.
                    if (key.equals("population.staffType")) {
                        key = "staffTypeUpdateIds";
                    } else if (key.equals("population.employmentIntention")) {
                        key = "employmentIntention";
                    } else if (key.equals("population.trainingIntention")) {
                        key = "trainingIntention";
                    } else if (key.equals("population.disabilityTypes")) {
                        key = "population.typeIdsForMobile";
                    } else if (key.equals("population.disabilitys")) {
                        key = "population.levelIdsForMobile";
                    }
                    if(key.equals("population.imgUrl")){
                        continue;
                    }
                    entersList.add(new ItemDataEnter(key, "", ids));
                }
                fields[i].setAccessible(isAccessible);
            } catch (IllegalArgumentException e) {
                // A failed field read is printed and skipped, and the loop goes on with the next
                // field.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Walks up the class hierarchy until Object, whose generic superclass is null. Superclass
        // fields are keyed with the same prefix that was passed in.
        if (clazz.getGenericSuperclass() != null) {
            bindData(object, clazz.getSuperclass(), prefix, entersList);
        }
    }

    public static void bindData(Object object, Class<?> clazz, List<ItemDataEnter> entersList) {
        // Overload that keys every field under the population prefix.
        bindData(object, clazz, "population", entersList);
    }

}

/*
 * Flattens an entity's fields into ItemDataEnter entries keyed by dotted paths, using reflection
 * over the given class and then over each of its superclasses in turn. Each non-null field of a
 * handled type adds one or two entries to the caller's list. The handled types are strings, longs,
 * integers, booleans, dates, dictionary entries, organizations, name-value pairs and lists of
 * dictionary entries. Other types and null values add nothing. Entries are appended in
 * declared-field order, with the subclass's fields before its superclass's fields.
 */
package com.aldelin.cmm.app.mvp.common.base.util;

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
     * Uses "population" as the key prefix, so a field "name" is keyed "population.name".
     */
    public static void bindData(Object entity,Class<?> type, List<ItemDataEnter> itemDataEnterList){
        bindData(entity,type, "population", itemDataEnterList);
    }

    /**
     * @param entity 绑定需要通过反射的实体
     * @param type 绑定需要通过反射的实体类型
     * @param p 前缀
     * @param itemDataEnterList数据
     */
    public static void bindData(Object entity,Class<?> type,String p,List<ItemDataEnter> itemDataEnterList){
        // getDeclaredFields returns only this class's own fields, which is why the method recurses
        // up the hierarchy at the end.
        Field[] fields = type.getDeclaredFields();
        String prefix;
        for(Field field:fields){
            String fieldName = field.getName();
            try {
                // setAccessible(true) lets private fields be read, and the saved flag is put back
                // after the field is handled.
                boolean accessible = field.isAccessible();//保存当前的状态
                field.setAccessible(true);
                Object o = field.get(entity);
                StringBuilder sbName = new StringBuilder();
                // Fields declared directly on House are keyed under "houseInfo." whatever p is.
                // Fields that House inherits are read in the recursive call, where type is the
                // superclass, so they get p instead.
                if(type == House.class){
                    prefix = "houseInfo."+sbName.append(fieldName).toString();
                }else{
                    // With a null or empty p the key is the bare field name, for example "age";
                    // otherwise it is "p.age".
                    prefix = !TextUtils.isEmpty(p)? p+ "." +sbName.append(fieldName).toString()  :sbName.append("").append(fieldName).toString();
                }
                if(o != null){
                    if(o instanceof String){
                        // Any key containing "actualPopulationType" also gets a label. The label
                        // is "户籍人口" when the value equals "householdStaff" ignoring case, and
                        // "流动人口" otherwise.
                        if(prefix.contains("actualPopulationType")){//流动人口和户籍人口
                            itemDataEnterList.add(new ItemDataEnter(prefix,o.toString(), "householdStaff".equalsIgnoreCase((String) o) ?"户籍人口":"流动人口",""));
                        }else{
                            itemDataEnterList.add(new ItemDataEnter(prefix,o.toString()));
                        }
                    }else if((o instanceof Long)|| (o instanceof Integer) ||(o instanceof Boolean)){
                        itemDataEnterList.add(new ItemDataEnter(prefix,o.toString()));
                    }else if(o instanceof Date){
                        itemDataEnterList.add(new ItemDataEnter(prefix,TimeUtils.getSimpleDate((Date) o)));
                    }else if(o instanceof PropertyDict){
                        // Dictionary entries pass only their id, as text in the third argument,
                        // with an empty second argument.
                        itemDataEnterList.add(new ItemDataEnter(prefix,"",String.valueOf(((PropertyDict) o).getId())));
                    }else if(o instanceof Organization){
                        // Organizations produce two entries. "<key>.id" carries the id. "<key>"
                        // carries the organization name, falling back to the full name when the
                        // short name is empty, together with the id.
                        itemDataEnterList.add(new ItemDataEnter(prefix+".id","",((Organization) o).getId().toString()));
                        String orgNameOrFullOrgName;
                        orgNameOrFullOrgName = (!TextUtils.isEmpty(((Organization) o).getOrgName())) ? ((Organization) o).getOrgName() : ((Organization) o).getFullOrgName();
                        itemDataEnterList.add(new ItemDataEnter(prefix,orgNameOrFullOrgName,((Organization) o).getId().toString()));
                    }else if (o instanceof NameValuePair){
                        itemDataEnterList.add(new ItemDataEnter(prefix,((NameValuePair) o).getValue()));
                    }else if (o instanceof ArrayList && ((ArrayList) o).size() > 0 && ((ArrayList) o).get(0) instanceof PropertyDict){
                        String listId = null;
                        for (Object objectTemp : (ArrayList)o){
                            if (listId == null){
                                listId = ((PropertyDict)objectTemp).getId() + "";
                            } else {
                                listId = listId + "," + ((PropertyDict)objectTemp).getId();
                            }
                        }
                        // These list keys are renamed before the entry is added. The results for
                        // staffType, employmentIntention and trainingIntention drop the
                        // "population." prefix.
                        if(prefix.equals("population.staffType")){
                            prefix = "staffTypeUpdateIds";//特殊处理
                        }else if(prefix.equals("population.employmentIntention")){
                            prefix = "employmentIntention";//特殊处理
                        }else if(prefix.equals("population.trainingIntention")){
                            prefix = "trainingIntention";//特殊处理
                        }else if(prefix.equals("population.disabilityTypes")){
                            prefix = "population.typeIdsForMobile";//特殊处理
                        }else if(prefix.equals("population.disabilitys")){
                            prefix = "population.levelIdsForMobile";//特殊处理
                        }
                        // A list keyed "population.imgUrl" adds no entry.
                        if(prefix.equals("population.imgUrl")){
                            continue ;//图片特殊处理
                        }else {
                            itemDataEnterList.add(new ItemDataEnter(prefix,"",listId));//id
                        }
                    }
                }
                field.setAccessible(accessible);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //递归查找父类的成员变量
        if (type.getGenericSuperclass()!= null ){
            // The same p is passed on, so inherited fields use the caller's prefix. The recursion
            // ends at Object, whose getGenericSuperclass is null.
            bindData(entity,type.getSuperclass(),p,itemDataEnterList);
        }
    }

}

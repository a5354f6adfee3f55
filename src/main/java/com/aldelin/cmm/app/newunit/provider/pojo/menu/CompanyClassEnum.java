/*
 * Defines two top-level class codes, 0 and 1, each with a Chinese label, which are looked up from
 * a code given as text or exported as PropertyDict pairs.
 */
package com.aldelin.cmm.app.newunit.provider.pojo.menu;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CompanyClassEnum {
//    类型大分类
    COMPANY(0,"单位"),
    PLACE(1, "场所")
    ;

    private CompanyClassEnum(Integer type, String name){
        this.type = type;
        this.name = name;
    }

    private final Integer type;
    private final String name;

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }


    /**
     * 根据类型名称获取名称
     */
    public static String getClassName(String type){
        for(CompanyClassEnum ct : CompanyClassEnum.values()){
            // Exact text match on the decimal code, so "1" gives "场所". Any other text returns "",
            // and null throws NullPointerException.
            if(type.equals(ct.getType()+"")){
                return ct.getName();
            }
        }
        return "";
    }
    public static List<PropertyDict> switchDict() {
        List<PropertyDict> propertyDicts = new ArrayList<>();
        // Wraps values() in a list, so the entries keep declaration order with code 0 first.
        List<CompanyClassEnum> companyClassEnums = Arrays.asList(CompanyClassEnum.values());
        for (CompanyClassEnum companyClassEnum : companyClassEnums) {
            propertyDicts.add(new PropertyDict(companyClassEnum.name, companyClassEnum.type.longValue()));
        }
        return propertyDicts;
    }
}

/*
 * Maps each unit or place type code to its display label and to a CompanyClassEnum group, and
 * offers static lookups over values(). The code lookups compare the string form of the Integer
 * code, so "3" matches COMPANY_DANGER. findEnumByType filters the constants by their group's type,
 * and switchDict turns that filtered list into PropertyDict label/code pairs in declaration order.
 */
package com.aldelin.cmm.app.newunit.provider.pojo.menu;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes run without gaps from 0 to 15: codes 0 to 4 belong to CompanyClassEnum.COMPANY and codes 5
 * to 15 to CompanyClassEnum.PLACE, and no two constants share a code.
 */
public enum CompanyTypeEnum {
    //单位属性
    //单位
    COMPANY_SCHOOL(0, "学校", CompanyClassEnum.COMPANY),
    COMPANY_GOVERNMENT(1, "党政机关", CompanyClassEnum.COMPANY),
    COMPANY_HOSPITAL(2, "医院", CompanyClassEnum.COMPANY),
    COMPANY_DANGER(3, "危化品存放单位", CompanyClassEnum.COMPANY),
    COMPANY_COMPANY_OTHER(4, "单位其他", CompanyClassEnum.COMPANY),
    //场所
    PLACE_PUBLIC(5, "公共活动场所", CompanyClassEnum.PLACE),
    PLACE_TRAFFIC(6, "交通场所", CompanyClassEnum.PLACE),
    PLACE_ENTERTAINMENT(7, "娱乐场所", CompanyClassEnum.PLACE),
    PLACE_BUSINESS(8, "商贸场所", CompanyClassEnum.PLACE),
    PLACE_BAR(9, "网吧", CompanyClassEnum.PLACE),
    PLACE_HOTEL(10, "住宿服务场所", CompanyClassEnum.PLACE),
    PLACE_RESTAURANT(11, "餐饮服务场所", CompanyClassEnum.PLACE),
    PLACE_TRAVEL(12, "旅游场所", CompanyClassEnum.PLACE),
    PLACE_CONSTRUCTION(13, "施工场所", CompanyClassEnum.PLACE),
    PLACE_LOGISTICS(14, "寄递物流点", CompanyClassEnum.PLACE),
    PLACE_PLACE_OTHER(15, "场所其他", CompanyClassEnum.PLACE);

    private final Integer type;
    private final String name;
    private final CompanyClassEnum classEnum;

    CompanyTypeEnum(Integer type, String name, CompanyClassEnum classEnum) {
        this.type = type;
        this.name = name;
        this.classEnum = classEnum;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the code written as text, so "10" gives the label of PLACE_HOTEL, and an unknown
     * code gives an empty string. The argument must not be null, because equals is called on it.
     */
    public static String getTypeName(String type) {
        for (CompanyTypeEnum ct : CompanyTypeEnum.values()) {
            if (type.equals(ct.getType() + "")) {
                return ct.getName();
            }
        }
        return "";
    }

    public CompanyClassEnum getClassEnum() {
        return classEnum;
    }

    /**
     * Builds a new list on each call, in declaration order; when no group type matches the
     * argument, the list is empty.
     */
    public static List<CompanyTypeEnum> findEnumByType(int type) {
        List<CompanyTypeEnum> list = new ArrayList<>();
        for (CompanyTypeEnum ct : CompanyTypeEnum.values()) {
            if (type == ct.getClassEnum().getType()) {
                list.add(ct);
            }
        }
        return list;
    }

    public static List<PropertyDict> switchDict(int type) {
        List<PropertyDict> list = new ArrayList<>();
        List<CompanyTypeEnum> enumList = findEnumByType(type);
        for (CompanyTypeEnum ct : enumList) {
            // The Integer code is widened to long because PropertyDict takes the label and a long
            // value.
            list.add(new PropertyDict(ct.name, ct.type.longValue()));
        }
        return list;
    }

    /**
     * Despite its name, this matches on the code's string form, not on the label, and returns null
     * when no code matches.
     */
    public static CompanyTypeEnum getTypeEnumByName(String type) {
        for (CompanyTypeEnum ct : CompanyTypeEnum.values()) {
            if (type.equals(ct.getType().toString())) {
                return ct;
            }
        }
        return null;
    }
}

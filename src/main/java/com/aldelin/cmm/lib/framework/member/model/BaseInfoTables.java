package com.aldelin.cmm.lib.framework.member.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of base information (population, personnel, places, houses) by their server keys,
 * with the names the screens show.
 */
public class BaseInfoTables {
    private static final Map<String, String> TYPE_DISPLAY_NAMES = new HashMap<>();

    static {
        TYPE_DISPLAY_NAMES.put("actualPopulation", "实有人口");
        TYPE_DISPLAY_NAMES.put("IMPORTANTPERSONNEL", "重点人员");
        TYPE_DISPLAY_NAMES.put("idleYouth", "重点青少年");
        TYPE_DISPLAY_NAMES.put("doubleNew", "两新组织");
        TYPE_DISPLAY_NAMES.put("IMPORTANTPLACE", "重点场所");
        TYPE_DISPLAY_NAMES.put("local_house", "实有房屋");
    }

    /** The shown name of the kind, or the key itself for an unknown kind. */
    public static String getTypeDisplayNames(String key) {
        String name = TYPE_DISPLAY_NAMES.get(key);
        return name == null ? key : name;
    }
}

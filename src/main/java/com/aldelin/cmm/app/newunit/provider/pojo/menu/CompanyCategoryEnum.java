/*
 * Maps each numeric category code to a Chinese display label and to the CompanyTypeEnum group it
 * belongs to. Callers can turn a code given as text into its label with getCategoryName. They can
 * collect the categories of one group with findEnumByType, or convert that group into PropertyDict
 * label/code pairs with switchDict, which is built on findEnumByType. The constants hold only
 * final values, and every lookup is a linear scan over values() in declaration order.
 */
package com.aldelin.cmm.app.newunit.provider.pojo.menu;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes run from 0 to 97 without gaps in declaration order, so each code currently equals the
 * constant's ordinal(). Codes 0 to 39 point at COMPANY_* groups and codes 40 to 97 point at
 * PLACE_* groups. getCategoryName stops at the first match, so a repeated code would make the
 * later constant unreachable through that lookup.
 */
public enum CompanyCategoryEnum {

    //    单位
    TYPE_SCHOOL_PRIMARY(0, "小学", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_KINDERGARTEN(1, "幼儿园", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_TRUSTEESHIP(2, "托管机构", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_MIDDLE(3, "中学", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_JUNIOR(4, "大专院校", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_TECHNICAL(5, "成人教育、职高、技校等", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_TRAIN(6, "广播、函授、培训", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_SPECIAL(7, "特殊教育", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_TELEVISION(8, "电视学校", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_SCHOOL_OTHER(9, "教育-其他", CompanyTypeEnum.COMPANY_SCHOOL),
    TYPE_GOVERNMENT_ADMINISTRATIVE(10, "国家行政机关", CompanyTypeEnum.COMPANY_GOVERNMENT),
    TYPE_GOVERNMENT_GOVERNMENT(11, "政府", CompanyTypeEnum.COMPANY_GOVERNMENT),
    TYPE_HOSPITAL_COMPREHENSIVE(12, "综合医院", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_CHINESE(13, "中医院", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_CHINESE_WESTERN(14, "中西结合医院", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_NATION(15, "民族医院", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_SPECIALTY(16, "专科医院", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_REHABILITATION(17, "疗养院、康复中心", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_COMMUNITY(18, "城镇街道、社区医院", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_CLINIC(19, "门诊部、医务室、诊所", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_HEALTHCARE(20, "妇幼保健所(站)", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_EPIDEMIC_PREVENTION(21, "卫生防疫中心(站)", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_FIRST_AID(22, "急救中心", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_CHECKOUT(23, "药品检验所", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_ANIMAL(24, "动物医院、兽医站", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_PHARMACY(25, "药店、药房", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_HOSPITAL_APPARATUS(26, "医疗器械", CompanyTypeEnum.COMPANY_HOSPITAL),
    TYPE_DANGER_CHEMICALS(27, "危化品存放站点", CompanyTypeEnum.COMPANY_DANGER),
    TYPE_DANGER_OIL_DEPOT(28, "油库", CompanyTypeEnum.COMPANY_DANGER),
    TYPE_DANGER_GAS(29, "天然气、煤气、液化气", CompanyTypeEnum.COMPANY_DANGER),
    TYPE_DANGER_HYPERTOXIC(30, "剧毒物品存放站点", CompanyTypeEnum.COMPANY_DANGER),
    TYPE_DANGER_RADIOACTIVITY(31, "放射性物品存放站点", CompanyTypeEnum.COMPANY_DANGER),
    TYPE_DANGER_BLAST(32, "民用爆炸物存储点", CompanyTypeEnum.COMPANY_DANGER),
    TYPE_COMPANY_OTHER_STATE_OWNED(33, "国有企业", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    TYPE_COMPANY_OTHER_STATE_HOLDING(34, "国有控股企业", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    TYPE_COMPANY_OTHER_FOREIGN_CAPITAL(35, "外资企业", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    TYPE_COMPANY_OTHER_JOINT_VENTURE(36, "合资企业", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    TYPE_COMPANY_OTHER_PRIVATE(37, "私营企业", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    TYPE_COMPANY_OTHER_GOVERNMENT_AFFILIATED(38, "事业单位", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    TYPE_COMPANY_OTHER_OTHER(39, "单位其他", CompanyTypeEnum.COMPANY_COMPANY_OTHER),
    //    场所
    TYPE_PLACE_PUBLIC_BIG(40, "大型广场", CompanyTypeEnum.PLACE_PUBLIC),
    TYPE_PLACE_PUBLIC_COMMUNITY(41, "社区广场", CompanyTypeEnum.PLACE_PUBLIC),
    TYPE_PLACE_TRAFFIC_AUTOMOBILE(42, "长途汽车站", CompanyTypeEnum.PLACE_TRAFFIC),
    TYPE_PLACE_TRAFFIC_TRAIN(43, "火车站", CompanyTypeEnum.PLACE_TRAFFIC),
    TYPE_PLACE_TRAFFIC_AVIATION(44, "航空港", CompanyTypeEnum.PLACE_TRAFFIC),
    TYPE_PLACE_TRAFFIC_FREIGHT_TRANSPORT(45, "货运站", CompanyTypeEnum.PLACE_TRAFFIC),
    TYPE_PLACE_TRAFFIC_WHARF(46, "码头", CompanyTypeEnum.PLACE_TRAFFIC),
    TYPE_PLACE_TRAFFIC_OTHER(47, "交通场所其他", CompanyTypeEnum.PLACE_TRAFFIC),
    TYPE_PLACE_ENTERTAINMENT_KTV(48, "KTV", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_ENTERTAINMENT_BALLROOM(49, "舞厅", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_ENTERTAINMENT_DIBAR(50, "迪吧", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_ENTERTAINMENT_BAR(51, "酒吧", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_ENTERTAINMENT_KEY_ARENA(52, "球馆", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_ENTERTAINMENT_VIDEO_GAME(53, "电玩", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_ENTERTAINMENT_OTHER(54, "娱乐场所其他", CompanyTypeEnum.PLACE_ENTERTAINMENT),
    TYPE_PLACE_BUSINESS_SUPERMARKET(55, "大型商场、超市", CompanyTypeEnum.PLACE_BUSINESS),
    TYPE_PLACE_BUSINESS_TRADE_MARKET(56, "贸易市场", CompanyTypeEnum.PLACE_BUSINESS),
    TYPE_PLACE_BUSINESS_BUSINESS(57, "商业点", CompanyTypeEnum.PLACE_BUSINESS),
    TYPE_PLACE_BUSINESS_SHOPS(58, "商铺", CompanyTypeEnum.PLACE_BUSINESS),
    TYPE_PLACE_BUSINESS_COMMERCIAL_AREA(59, "商业片区", CompanyTypeEnum.PLACE_BUSINESS),
    TYPE_PLACE_BAR_BAR(60, "网吧", CompanyTypeEnum.PLACE_BAR),
    TYPE_PLACE_BAR_NETWORK(61, "ISP网络服务供应商", CompanyTypeEnum.PLACE_BAR),
    TYPE_PLACE_HOTEL_HOTEL(62, "宾馆、饭店", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_BUSINESS(63, "商务会馆", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_VACATION(64, "度假型酒店", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_APARTMENT(65, "公寓式酒店", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_ECONOMIC(66, "经济型酒店", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_MEETING(67, "会议酒店", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_COMMONLY(68, "一般酒店", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_RESORT(69, "度假村", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_HOTEL_OTHER(70, "住宿场所其他", CompanyTypeEnum.PLACE_HOTEL),
    TYPE_PLACE_RESTAURANT_RESTAURANT(71, "中式、西式餐厅", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_RESTAURANT_SNACK_BAR(72, "中式、西式快餐厅", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_RESTAURANT_STREET_FOOD(73, "特色小吃站", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_RESTAURANT_BUFFET(74, "自助餐", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_RESTAURANT_TEAHOUSE(75, "茶馆", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_RESTAURANT_FOOD_STORE(76, "食品店", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_RESTAURANT_OTHER(77, "餐饮服务场所其他", CompanyTypeEnum.PLACE_RESTAURANT),
    TYPE_PLACE_TRAVEL_PARK(78, "公园", CompanyTypeEnum.PLACE_TRAVEL),
    TYPE_PLACE_TRAVEL_SCENIC(79, "风景名胜区", CompanyTypeEnum.PLACE_TRAVEL),
    TYPE_PLACE_TRAVEL_AMUSEMENT(80, "游乐园", CompanyTypeEnum.PLACE_TRAVEL),
    TYPE_PLACE_TRAVEL_HISTORICAL_SITES(81, "历史古迹", CompanyTypeEnum.PLACE_TRAVEL),
    TYPE_PLACE_TRAVEL_ZOO(82, "动物园", CompanyTypeEnum.PLACE_TRAVEL),
    TYPE_PLACE_TRAVEL_BOTANICAL_GARDEN(83, "植物园", CompanyTypeEnum.PLACE_TRAVEL),
    TYPE_PLACE_CONSTRUCTION_BUILD(84, "工程建设区域", CompanyTypeEnum.PLACE_CONSTRUCTION),
    TYPE_PLACE_CONSTRUCTION_CONSTRUCTION_SITE(85, "施工工地", CompanyTypeEnum.PLACE_CONSTRUCTION),
    TYPE_PLACE_CONSTRUCTION_WORK_AREA(86, "施工作业区", CompanyTypeEnum.PLACE_CONSTRUCTION),
    TYPE_PLACE_LOGISTICS_DELIVERY_POINT(87, "寄递点", CompanyTypeEnum.PLACE_LOGISTICS),
    TYPE_PLACE_LOGISTICS_LOGISTICS(88, "物流点", CompanyTypeEnum.PLACE_LOGISTICS),
    TYPE_PLACE_OTHER_INDIVIDUAL(89, "个体场所", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_ELECTROPLATING(90, "电镀站", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_COSMETICS(91, "化妆品", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_URBAN_RURAL_FRINGE(92, "城乡结合部", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_VILLAGE_IN_CITY(93, "城中村", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_FLOATING(94, "流动人口聚集地", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_RENTAL(95, "出租房屋区", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_MINE_MARKET(96, "矿山市场", CompanyTypeEnum.PLACE_PLACE_OTHER),
    TYPE_PLACE_OTHER_OTHER(97, "场所其他", CompanyTypeEnum.PLACE_PLACE_OTHER);

    /**
     * Enum constructors are implicitly private; the code, label and group are assigned once here
     * and kept in final fields.
     */
    private CompanyCategoryEnum(Integer type, String name, CompanyTypeEnum typeEnum) {
        this.type = type;
        this.name = name;
        this.typeEnum = typeEnum;
    }

    /**
     * Returns the Chinese label given to the constructor. This is not the inherited name(), which
     * yields the constant identifier such as TYPE_SCHOOL_PRIMARY.
     */
    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Back-reference to the owning group; findEnumByType filters on this group's code rather than
     * on the category's own code.
     */
    public CompanyTypeEnum getTypeEnum() {
        return typeEnum;
    }

    /**
     * Boxed code: getCategoryName compares it as text through string concatenation, and switchDict
     * widens it to long.
     */
    private final Integer type;
    private final String name;
    private final CompanyTypeEnum typeEnum;

    /**
     * 根据类型名称获取名称
     */
    public static String getCategoryName(String type) {
        // The incoming text must equal the decimal form of the code exactly, so "12" yields "综合医院"
        // while "012" or " 12" match nothing. A null argument throws NullPointerException at
        // equals, because the method is called on the argument.
        for (CompanyCategoryEnum ct : CompanyCategoryEnum.values()) {
            if (type.equals(ct.getType() + "")) {
                return ct.getName();
            }
        }
        // A code with no matching constant produces an empty string rather than null or an
        // exception.
        return "";
    }

    /**
     * 根据类型找到所有列表
     */
    public static List<CompanyCategoryEnum> findEnumByType(int type) {
        // A new list is built on each call and filled in declaration order. It is empty, not null,
        // when no category belongs to the requested group code.
        List<CompanyCategoryEnum> list = new ArrayList<>();
        for (CompanyCategoryEnum ct : CompanyCategoryEnum.values()) {
            // The argument is a group code compared with the linked CompanyTypeEnum's code, so one
            // call returns every category of that group, for example all the hospital entries from
            // 12 to 26 when the hospital group's code is passed.
            if (ct.getTypeEnum().getType().intValue() == type) {
                list.add(ct);
            }
        }
        return list;
    }

    /**
     * Converts the categories of one group into PropertyDict entries, each built from the
     * category's label and its code widened to long. For example, TYPE_HOSPITAL_CLINIC contributes
     * "门诊部、医务室、诊所" with 19. Order follows findEnumByType, and an unknown group code gives an empty
     * list.
     */
    public static List<PropertyDict> switchDict(int type) {
        List<PropertyDict> propertyDicts = new ArrayList<>();
        List<CompanyCategoryEnum> companyCategoryEnums = findEnumByType(type);
        for (CompanyCategoryEnum companyCategoryEnum : companyCategoryEnums) {
            // Reads the private fields directly, which gives the same values as getName() and
            // getType(); longValue() widens the Integer code for PropertyDict.
            propertyDicts.add(new PropertyDict(companyCategoryEnum.name, companyCategoryEnum.type.longValue()));
        }
        return propertyDicts;
    }

}

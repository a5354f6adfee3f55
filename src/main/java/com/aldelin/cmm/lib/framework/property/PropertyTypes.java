/*
 * Groups the Chinese labels of the value categories the program works with into one class of
 * string constants. The categories cover people (ethnicity, gender, blood type, schooling),
 * housing and rentals, enterprises and places, pollution, at-risk minors, drug users, mental
 * patients and petitions. The class holds no state and has no methods, so callers only read its
 * fields. Each field is a static final String set from a literal, so javac copies the value into
 * every class that reads it, and an edited value takes effect only once those classes are
 * recompiled. Several fields share one value and so stand for the same label.
 */
package com.aldelin.cmm.lib.framework.property;

/**
 * The class name and the field named PropertyTypes coexist because Java keeps type names and field
 * names apart. In an expression, PropertyTypes.PropertyTypes reads the field.
 */
public class PropertyTypes {

    /**
     * Enterprise labels carry the prefix 实有企业_ before the category, here economic nature. The
     * prefix is part of the value, so this string differs from any unprefixed label with the same
     * ending.
     */
    public final static String PLACE_ECONOMY = "实有企业_经济性质";

    /**
     * Uses the same 实有企业_ prefix, here for management level; PLACE_FIRE further down uses it for
     * the fire-safety level.
     */
    public final static String PLACE_MANAGE = "实有企业_管理级别";

    /**
     * The field names below mix upper case and camel case (faith, gender, maritalState). The style
     * changes only the Java identifier, not the value, which is the Chinese label alone.
     */
    public final static String NATION = "民族";
    public final static String faith = "宗教信仰";
    public final static String gender = "性别";
    public final static String maritalState = "婚姻状况";
    public final static String bloodType = "血型";
    public final static String OCCUPATION = "职业";
    public final static String residenceType = "户口类别";
    public final static String residentState = "人户状态";
    public final static String schooling = "文化程度";
    public final static String orgLevel = "网格分级";
    public final static String ECONOMY_SOURCE = "经济来源";
    public final static String HOUSEPROPERTY_TYPE = "出租房性质";
    /**
     * Holds 产权类型 (property-right type), which is distinct from OwnProperty's 自有产权 (own property
     * right) on the next line.
     */
    public final static String PropertyTypes = "产权类型";
    public final static String OwnProperty = "自有产权";
    public final static String HOUSE_TYPE = "房屋类型";
    public final static String HouseUses = "房屋用途";
    public final static String BuildingUses = "建筑物用途";
    public final static String OverseaProfession = "境外人员职业";
    public final static String HouseStructure = "出租房结构";
    /**
     * FIXED_RESIDENCE and HIGHRISK_UNDERAGE_EVALUATE_FIXED_ADDRESS both hold 固定住所. Equal string
     * literals are interned, so both fields refer to one String object. Changing only one of them
     * would make the two name different labels.
     */
    public final static String FIXED_RESIDENCE = "固定住所";
    public final static String HousingVouchers = "房屋凭证";
    public final static String RentalBuildings = "租赁公房";
    /**
     * CertificateType holds 证件类型, CertificateVariety holds 证件种类 and CERTIFICATE_TYPE further down
     * holds 持证种类. Fields whose names differ only in case therefore carry unequal values.
     */
    public final static String CertificateType = "证件类型";
    public final static String CertificateVariety = "证件种类";
    public final static String LandDocuments = "土地凭证";
    public final static String HouseSource = "房屋来源";
    public final static String LEVELMANAGE = "房屋管理等级";
    public final static String LEVELMANAGETYPE = "房屋等级分类";
    public final static String SECRETDEGREE_DOC = "机密程度";
    public final static String URGENTLEVEL_DOC = "紧急程度";
    public final static String SCHOOL_PROPERTY = "学校性质";
    public final static String PREFERENTIAL_TYPE = "优抚类型";
    public final static String TRADE_TYPE = "行业-类别";
    public final static String ASSESSMENT_TYPE = "环评";
    public final static String RADIOACTION_TYPE = "放射性废物类型";
    public final static String WASTEGAS_TYPE = "废气污染物类型";
    public final static String WASTEWATER_TYPE = "废水污染物类型";
    public final static String WASTESOLID_TYPE = "固体污染物类型";
    public final static String NOISE_TYPE = "噪音测点类型";
    public final static String PLACE_POLL = "污染类型";
    public final static String SCALE_TYPE = "企业规模";
    public final static String TECHNOLOGY_LEVEL = "技术等级";
    public final static String UNIT_TYPE = "单位类别";
    public final static String KEYINDUSTRY_TYPE = "重点行业";
    public final static String INDUSTRY_TYPE2 = "产业类型";
    public final static String ENTERPRISE_TYPE = "企业类型";
    /**
     * The same value, 家庭监护条件, is held by HIGHRISK_UNDERAGE_EVALUATE_GUARDIAN_CONDITION further
     * down.
     */
    public final static String FAMILY_GUARDIANSHIP = "家庭监护条件";
    public final static String RELATIONSHIP_TYPE = "隶属关系";
    public final static String WARN_STATE = "预警等级";
    public final static String UNDERAGE_AGE = "未成年人年龄";
    /**
     * Differs from HIGHRISK_UNDERAGE_POLICE_CHARGE (涉嫌违法行为) only by the leading 严重 (serious).
     */
    public final static String HIGHRISK_BETTER_UNDERAGE_POLICE_CHARGE = "严重涉嫌违法行为";
    /**
     * 高危未成年人类别 differs by one character, 人, from the value of HIGHRISK_UNDERAGE_UNDERAGE_TYPE
     * (高危未成年类别). The two fields therefore hold unequal strings.
     */
    public final static String HIGHRISK_UNDERAGE_TYPE = "高危未成年人类别";
    public final static String HIGHRISK_UNDERAGE_WARN_STATE = "三色预警状态";
    public final static String HIGHRISK_UNDERAGE_CURRENT_STATE = "当前状态";

    /**
     * This is the only declaration split over two source lines, but its value is still a single
     * literal.
     */
    public final static String UNLICENSEDBUSINESS_CATEGORY =
            "查处取缔无证无照经营协管类别";

    public final static String IDLE_YOUTH_AGE_GROUP = "重点青少年年龄区间";
    public final static String SOCIAL_INVESTIGATION = "社会调查";
    public final static String SPECIAL_PERSONNEL = "特殊人员";
    public final static String SPECIL_GROUP = "特殊群体";
    public final static String WORK_SITUATION = "就业情况";
    public final static String UNEMPLOYMENT_CAUSE = "失业原因";
    public final static String EMPLOYMENT_INTENTION = "拟就业意向";
    public final static String JOIN_TRAINING_INTENTION = "拟参加培训意向";
    public final static String SKILLS = "技能特长";
    public final static String FAMILY_ECONOMIC_SITUATION = "家庭经济情况";
    public final static String FAMILY_MENTAL_PATIENT = "两系三代精神疾病家族史";
    public final static String LABOUR_CAPACITY = "劳动能力";
    /**
     * Every HIGHRISK_UNDERAGE_EVALUATE_* field from here on repeats a label held by another field.
     * For example, AGE equals UNDERAGE_AGE, STUDY_STATE equals LEARNING_SITUATION, WORK_STATE
     * equals EMPLOYMENT_SITUATION and SOCAIL_SURVEY equals SOCIAL_INVESTIGATION.
     */
    public final static String HIGHRISK_UNDERAGE_EVALUATE_AGE = "未成年人年龄";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_STUDY_STATE = "就学情况";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_WORK_STATE = "高危未成年就业情况";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_ILLEGAL_STATE = "高危未成年违法情况";
    /**
     * Same value as HIGHRISK_UNDERAGE_EVALUATE_ILLEGAL_STATE on the line above, 高危未成年违法情况.
     */
    public final static String ILLEGALITY_SITUATION = "高危未成年违法情况";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_FIXED_ADDRESS = "固定住所";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_GUARDIAN_CONDITION = "家庭监护条件";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_SPECIAL_GROUP = "特殊群体";
    /**
     * ILLEGAL_SITUATION holds 严重暴力犯罪 (serious violent crime), the same value as VIOLENT_CRIME.
     * ILLEGAL_TIMES on the next line holds the same value as MULTIPLE_CRIMES.
     */
    public final static String HIGHRISK_UNDERAGE_EVALUATE_ILLEGAL_SITUATION = "严重暴力犯罪";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_ILLEGAL_TIMES = "多次违法犯罪";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_BAD_BEHAVIOR = "不良行为情况";
    public final static String HIGHRISK_UNDERAGE_POLICE_CHARGE = "涉嫌违法行为";
    public final static String HIGHRISK_UNDERAGE_CRIME_CHARGE = "涉嫌罪名";
    public final static String SUSPECTED_CRIME = "涉嫌犯罪情况";
    public final static String NEWECONOMICORGANIZATIONS_STYLE = "新经济组织类别";
    public final static String HIGHRISK_UNDERAGE_EVALUATE_SOCAIL_SURVEY = "社会调查";
    public final static String SOURCE_OF_INCOME_DRUGS = "吸毒人员生活来源";
    public final static String LOWASICS_TYPE = "是否在居民楼下";
    public final static String RELATION_SHIP_WITH_HEAD = "与户主关系";
    public final static String RELATION_SHIP_WITH_FAMILY = "与家长关系";
    public final static String FLOW_INTO_REASON = "流入原因";
    public final static String UNSETTLE_REASON = "未落户原因";
    public final static String PREGNANT_DRAWlETTER = "领证情况";
    public final static String ONECHILDINFO = "独生子女情况";
    public final static String ISSUE_KIND = "事件性质";
    /**
     * 事件重大紧急等级 is the severity-and-urgency grade of an issue, a label separate from ISSUE_KIND's
     * 事件性质 (nature of the issue).
     */
    public final static String IssueSkiprule = "事件重大紧急等级";

    public final static String SUSPECTED_ABNORMAL_TYPE = "疑似行为异常人员异常类型";
    public final static String LICENSING_TYPE = "行政许可";
    public final static String PSYCHOSISTYPE = "精神病类型";

    public final static String WORK_CONTENT = "民警带领下工作内容";
    public final static String SUPERVISE_TYPE = "监管类别";
    public final static String PYRAMID_SALE_CATEGORY = "传销类别";
    public final static String RAILWAY_TYPE = "护路事件性质";
    public final static String INDUSTRY_CATEGORY = "工商行政管理协管类型";
    public final static String FOODSAFETY_CATEGORY = "食品安全协管类别";
    public final static String DRUGSAFETY_CATEGORY = "药品安全协管类别";
    public final static String PYRAMIDSALE_CATEGORY = "打击非法传销协管类别";
    public final static String POLICIES_CATEGORY = "政策法规宣传类别";
    public final static String INDUSTRY_CHILD_TYPE = "工商行政管理协管子类别";
    public final static String WARRING_TYPE = "报警类型";
    public final static String DISABILITY_STATE = "残疾状况";
    public final static String DISABILITY_TYPE = "残疾类型";
    public final static String MENTALPATIENTNEW_DIANOSISTYPE = "诊断类型";
    public final static String MENTALPATIENTNEW_ILLSITUATION = "病情情况";
    public final static String MENTALPATIENTNEW_LOSTVISIT = "失访原因";
    public final static String MENTALPATIENTNEW_DIANOSISITUATION = "治疗情况";
    public final static String MENTALPATIENTNEW_DIANOSIREASON = "实施住院治疗原因";
    public final static String MENTALPATIENT_TREATMENTLEVEL = "结构层级";
    public final static String MENTALPATIENT_DANGEROUS_LEVEL = "危险程度";
    public final static String MENTALPATIENT_CURRENT_STATUS = "病人当前状态";
    public final static String MENTALPATIENT_VIOLATIONSOFTHELAW = "违法情况";
    public final static String MENTALPATIENT_CRIMETYPE = "犯罪类型";
    public final static String HOUSE_HIDDENTYPE = "隐患类型";
    public final static String ILLEGAL_CLUES_FOUND_TYPE = "发现类型";
    public final static String ILLEGAL_CLUES_MESSAGE_CHANNEL = "信息渠道";
    public final static String CLUES_EXECUTE_TYPE = "线索处理类别";
    public final static String EXECUTE_STATUS = "处理状态";
    public final static String DANGER_LEVEL = "危险性评估等级";
    public final static String DANGEROUS_WORKING_TYPE = "危险从业类别";
    /**
     * DRUGERTYPE and DruggyType further down both hold 吸毒人员类型, so either field yields the same
     * interned String.
     */
    public final static String DRUGERTYPE = "吸毒人员类型";
    public final static String FocusAttention = "重点关注类型";
    public final static String SUPPORT_MEARSURES = "帮扶措施";
    public final static String TREATMENTSTATE = "治疗状态";
    public final static String DruggyCurrentState = "吸毒人员当前状态";
    public final static String druggyCurrentStateChildren = "吸毒人员当前状态子类别";
    public final static String DruggyType = "吸毒人员类型";
    /**
     * 风险等级 is shared with RiskLevel further down. DruggyLevel on the next line holds 等级管理, the
     * value that ATTENTION_EXTENTLEVLE and ATTENTION_EXTENT also hold.
     */
    public final static String DRUGDANGERLEVEL = "风险等级";
    public final static String DruggyLevel = "等级管理";

    public final static String SOCIETY_GROUP = "社会组织类型";
    public final static String SOSUBTYPE = "社会组织类型分类";
    public final static String LOSTJOB_TYPE = "失业人员类型";
    public final static String HELP_TYPE = "随访形式";
    public final static String HELP_LIFE_TYPE = "随访期间生活轨迹";
    public final static String HELP_SITUATION = "新精神障碍患者帮扶情况";

    /**
     * Floating-population labels carry the prefix 流动人口_. For that reason FP_INCOME_SOURCE differs
     * from ECONOMY_SOURCE, which holds the bare 经济来源.
     */
    public final static String FP_TEMPORARY_RESIDENCE = "流动人口_暂住处所";
    public final static String FP_TO_LIVE_DATE = "流动人口_预居住时限";
    public final static String FP_LIVED_DATE = "流动人口_已居住时限";
    public final static String FP_INCOME_SOURCE = "流动人口_经济来源";

    /**
     * Together with DruggyLevel and ATTENTION_EXTENT, this makes three field names for the one
     * value 等级管理.
     */
    public final static String ATTENTION_EXTENTLEVLE = "等级管理";
    public final static String POLICE_TYPE = "警务类型";
    public final static String PLACE_CATEGORY = "单位场所类别";
    public final static String PLACE_CLASS = "单位场所分类";
    public final static String PLACE_TYPE = "单位场所类型";
    public final static String PLACE_EFFECT = "效果评估";
    public final static String PLACE_FIRE = "实有企业_消防级别";
    public final static String DRUG_SOURCE = "毒品来源";
    public final static String DRUGTRADITION = "传统毒品";
    public final static String DRUGCOMPOSE = "合成毒品";
    public final static String DETOXICATE_CASE = "戒毒情况";
    public final static String DETOXICATE_CCOMDITION = "吸毒状态";
    public final static String DRUG_REASON = "吸毒原因";
    public final static String CONTAMINATION_TYPE = "污染源类别";
    /**
     * Equal to DRUGDANGERLEVEL's value.
     */
    public final static String RiskLevel = "风险等级";
    public final static String LIVING_CAPACITY = "生活能力";
    public final static String SUPPORT_STATE = "供养情况";
    /**
     * 高危未成年类别 is one character shorter than the value of HIGHRISK_UNDERAGE_TYPE, so the two fields
     * are not interchangeable.
     */
    public final static String HIGHRISK_UNDERAGE_UNDERAGE_TYPE = "高危未成年类别";
    public final static String BASIN = "所属流域";
    public final static String IDLEYOUTH_STAFF_TYPE = "闲散青少年人员类型";
    public final static String LOGSTYPE = "日志种类";
    public final static String EXECUTE_TYPE = "刑法类别";
    public final static String BRAND_STANDARD = "经营品牌";
    public final static String BUSINESS_PATTERN = "经营方式";
    public final static String ATTENTION_EXTENT = "等级管理";
    public final static String CERTIFICATE_TYPE = "持证种类";
    public final static String OUT_REASON = "外出原因";
    public final static String OUTFLOWSTATE = "流出状态";
    /**
     * OUTFLOWSTATE and OVERSEAS_OUT_FLOW_STATE both hold 流出状态. The second name's overseas prefix
     * does not appear in the value, so the strings cannot tell the two apart.
     */
    public final static String OVERSEAS_OUT_FLOW_STATE = "流出状态";
    public final static String CURRENT_ADDRESS_TYPE = "现居住址类型";
    public final static String ASSIST_DIFFICULT_TYPE = "困难类型";
    public final static String ASSIST_DEFENSE_TYPE = "协助疫情防控类型";
    public final static String HIDDEN_TROUBLE_LEVEL = "隐患程度";
    public final static String LIVING_CONDITIONS = "居住情况";
    public final static String AIDRREASON = "救助原因";
    public final static String AIDS_GET_TYPE = "感染途径";
    public final static String SPOUSE_SITUATION = "配偶情况";
    public final static String DRUGPROBLEM = "涉毒问题类型";
    public final static String DRUGEXCEPTIONAL = "异常情况";
    /**
     * 当前状态 is also the value of HIGHRISK_UNDERAGE_CURRENT_STATE.
     */
    public final static String CURRENT_STATE = "当前状态";
    public final static String CURRENT_SITUATION = "目前情况";
    public final static String BAD_BEHAVIOR = "不良行为情况";
    public final static String POLITICAL_BACKGROUND = "政治面貌";
    public final static String EXCEPTION_TYPE = "治安隐患异常类型";
    public final static String EXCEPTION_SITUATION = "宣传核查异常情况";
    public final static String VIOLENT_CRIME = "严重暴力犯罪";
    public final static String MULTIPLE_CRIMES = "多次违法犯罪";
    public final static String ADMINISTRATIVE_PENALTY = "受到行政处罚";
    public final static String EMPLOYMENT_SITUATION = "高危未成年就业情况";
    public final static String SUPERIOR_VISIT_TYPE = "上访类型";
    public final static String PARTICIPA_MANAGEMENT = "参与管理人员";
    public final static String LEARNING_SITUATION = "就学情况";
    public final static String POSITIVE_TYPE = "刑释解教类型";
    public final static String REGISTRATION_CERTIFICATE = "登记证情况";
    public final static String SOURCE_KIND = "来源方式";
    public final static String EXCEPTION_SUPERIOR_VISIT = "异常上访";
    public final static String NORMAL_SUPERIOR_VISIT = "正常上访";
    public final static String SUPERIOR_VISIT_STATUS = "上访状态";
    /**
     * The three letting labels here (lessor type, letting use, letting-house category) are
     * distinct from HOUSEPROPERTY_TYPE's 出租房性质 and HouseStructure's 出租房结构.
     */
    public final static String LESSOR_TYPE="出租人类型";
    public final static String LETTINGHOUSE_USAGE="出租用途";
    public final static String LETTINGHOUSE_TYPE="出租房类别";
    public final static String HOSPITALS_KIND="医院性质";
    public final static String ILLEGAL_PROPAGANDA_OBJECT="宣传对象";
    public final static String ILLEGAL_PROPAGANDA_THEME="宣传主题";
    public final static String ILLEGAL_SKIN="肤色";
    public final static String MANAGEMENTCLASS="管理类别";
    public final static String TEAMCLASS="组织大类";

    /**
     * New drug-user labels put the prefix 吸毒人员_ before the attribute. The exceptions are
     * NEWDRUGGY_HEALTHSTATE, whose prefix is 新吸毒走访_, and the last three fields, which use no
     * underscore prefix.
     */
    public final static String NEWDRUGGY_ABUSEDRUGTYPES = "吸毒人员_滥用毒品种类";
    public final static String NEWDRUGGY_CHILDRENSTATUS = "吸毒人员_子女状况";
    public final static String NEWDRUGGY_CUMULATIVEDETOXIFICATIONDATE = "吸毒人员_累计戒毒时间";
    public final static String NEWDRUGGY_CURRENTSTATUS = "吸毒人员_当前状况";
    public final static String NEWDRUGGY_DRUGBYWEEK = "吸毒人员_周均吸毒次数";
    public final static String NEWDRUGGY_DRUGPATTERNS = "吸毒人员_吸毒方式";
    public final static String NEWDRUGGY_FAMILYSTATUS = "吸毒人员_家庭关系";
    public final static String NEWDRUGGY_HEALTHSTATE = "新吸毒走访_健康状况";
    public final static String NEWDRUGGY_HELPSITUATION = "吸毒人员_就业帮助情况";
    public final static String NEWDRUGGY_ILLEGALCRIMINALCONDITIONS = "吸毒人员_违法犯罪情况";
    public final static String NEWDRUGGY_INCOMESITUATION = "吸毒人员_月收入情况";
    public final static String NEWDRUGGY_OTHERDISEASES = "吸毒人员_其他传染病";
    public final static String NEWDRUGGY_PARENTSSTATUS = "吸毒人员_父母状况";
    public final static String NEWDRUGGY_SECURITYSITUATION = "吸毒人员_社会保障情况";
    /**
     * The self-perception labels put the target (family, self, society) inside full-width
     * parentheses （）. Half-width parentheses would make a different string.
     */
    public final static String NEWDRUGGY_SELFPERCEPTIONFORFAMILY = "吸毒后的自我感觉（对家庭）";
    public final static String NEWDRUGGY_SELFPERCEPTIONFORSELF = "吸毒后的自我感觉（对自身）";
    public final static String NEWDRUGGY_SELFPERCEPTIONFORSOCIOLOGY = "吸毒后的自我感觉（对社会）";

}

/*
 * Gathers shared string keys, request and result codes, preference names and display labels used
 * across the app's screens and requests. Because this is an interface, every field is implicitly
 * public, static and final, including those declared without modifiers. They are compile-time
 * constants, so they are inlined into callers, and changing a value means recompiling every user.
 * Several keys share a value and are interchangeable at runtime.
 */
package com.aldelin.pat.common;

public interface KeySet {
    public String TAG_SECURITY = "SECURITY";
    public String TAG_FIRE = "FIRE";
    public String TAG_POLL = "POLL";
    public String TAG_PROKEY = "PROKEY";

    public final String KEY_LOGOUT = "logout";
    public final String KEY_DATA_FOR_PAGE = "page_data";
    public final String KEY_NEXT_PAGE = "next_page";
    public final String KEY_FIRST_PAGE_PARAMS = "first_params";
    public final String KEY_PARAMS_TAG = "params_tag";
    public final String KEY_PARAMS_Prefix = "params_prefix";
    public final String KEY_PARAMS_Prefix_House = "params_prefix_house";
    public final String KEY_EXTRA_DATA = "extra_data";
    public final String KEY_UNALLOCATED_DATA = "unallocation_data";
    public final String PARAMS = "params";
    public final String SEPARATOR = ",";
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, computed in int and widened to long, far below int
     * overflow.
     */
    public final long ATTACHMENT_MAX_SIZE = 3 * 1024 * 1024; // 3M

    /**
     * Implicitly static final, so this is a fixed true, not a switch that can change at runtime.
     */
    boolean update_compulsion = true;

    /*用于Intent的标签*/
    String HOUSE_RENTAL_TYPE = "house_type";
    /**
     * 重点人员
     */
    public final String LOGUSER_ID = "logUserId";
    public final String IS_HAVE_HOUSE = "isHaveHouse";
    public final String PSUSER_ID = "psUserId";

    /**
     * These display labels are exact Chinese text, so any code that compares a category name
     * against them needs the same characters, including the ASCII parentheses in
     * MENTAL_PATIENT_New.
     */
    public String IMPORTANTYOUTHPEOPLE = "重点青少年";// 重点青少年
    public String COMMUNITY_CORRECTION = "社区服刑人员";// 社区服刑人员
    public String DRUG = "吸毒人员";// 吸毒人员
    public String DRUG_NEW = "吸毒人员新";//新的吸毒人员类型
    public String SPECIALPEOPLE = "特殊人群";// 特殊人群
    public String MENTAL_PATIENT = "严重精神障碍患者";//  严重精神障碍患者
    public String MENTAL_PATIENT_New = "严重精神障碍患者(新)";//  严重精神障碍患者(新)
    public String SUPERIORVISITOR = "重点上访人员";// 重点上访人员
    public String RELEASES = "刑释人员"; // 刑释人员
    public String OVERSEAPEOPLE = "境外人员";// 境外人员
    public String UNSETTLEDPEOPLE = "未落户人口";// 未落户人口
    public String REALPEOPLE = "实有人口";// 实有人口
    public String OTHER = "其他重点人员";// 其他重点人员
    /**
     * HOUSE and KEY_HOUSE both hold "house", so either constant reads the same extra.
     */
    public final String HOUSE = "house";
    String KEY_HOUSE = "house";
    String KEY_IS_SHOW_HOUSE_HOLD = "isShowHouseHold";
    String KEY_MODULE_IDENTIFY = "identify";
    String KEY_MODULE_NAME = "moduleName";
    String KEY_MODULE_TITLE = "moduleTitle";
    String KEY_MODULE_BACK_TITLE = "moduleBackTitle";
    String MODULELIST_CLASS = "moduleclass";
    String MODULELIST_DATA = "moduledata";
    String MODULELIST_DATA_EXTRAS = "moduledataextras";
    String MODULELIST_TITLE = "moduletitle";

    /**
     * 录入 实有人口数据
     **/
    public final String CUSTOMLOGITEM = "customLogItem";// 自定义日志
    public final String IS_FROM_POPULATION = "isFromPopulation";//区分是否是从实有人口进入
    public final String IS_FROM_DANGER_CHILD = "isFromDAN";
    /**
     * HOUSE_INFO 2, FROM_POPULATION 0 and FROM_TASK 1 are distinct values, so they can be told
     * apart by equality.
     */
    public final int HOUSE_INFO = 2;
    public final int FROM_POPULATION = 0;
    public final int FROM_TASK = 1;
    /**
     * Values 15 and 16 are positive, so they do not collide with Activity.RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    public final int RESULT_HOUSE_TRUE = 15;
    public final int RESULT_HOUSE_FALSE = 16;
    public final String IS_ADD_FIRST_JUMP = "isAddFirstJump";//判断是否第一次启动详细信息
    public final String IS_EDIT = "isEdit";
    public final String IS_UNDER = "isUnder"; // 判断是否上级人员
    public final String IS_UNSETTLED_PEOPLE = "isUnsettledPeople"; // 判断是否未落户人口
    public final String IS_CHECK_ID_CARD = "isCheckIDCard"; // 判断是否查询身份证对比
    public final String IS_HIDE_HANDLE_TYPLE = "isHideHandleType"; // 判断是否隐藏处理类型
    public final String IS_GRID_MEMBER = "isGridMember"; // 判断是否网格员人员
    public final String ISMYCOMMENT = "isMycomment";
    public final String IS_BACK_IDINPUT = "isBackIDInput";

    /**
     * 事件(ListView三种布局类型)
     **/
    public enum ListFlag {MyLogs, MyCommons, UderLogs}

    public static final String KEY_EVENT_TYPE = "mEventActionCategory";
    /**
     * INNER_REQUEST_CODE and REQUEST_SUBMIT are both 1.
     */
    public static final int INNER_REQUEST_CODE = 1;

    public static final int CAMERA_REQUEST_CODE = 2;


    /**
     * 用来存储选中的Org的地址
     */
    public static final String KEY_SELECT_ORG = "selectOrganiztion";
    public static final String KEY_POPULATION_IDCADRINFO = "IDCardInfo";
    public static final String KEY_IS_SUSPECTED = "isSuspected";// 是否含有涉案人员
    public static final String KEY_HOUSE_INFO = "house_info";
    public static final String KEY_ITEM_POPULATION = "population";
    public static final String DefaultPosition = "defaultPosition";

    /**
     * 273 (0x111) is also the value of REQUEST_CODE_ID_NUM.
     */
    public final static int POPULATION_ADD_REQUEST = 273;
    /**
     * 0 is the same value as Activity.RESULT_CANCELED.
     */
    public final static int POPULATION_ADD_RESULT = 0x0;

    public static final int REQUEST_CODE = 291;
    public static final int REQUEST_CODE_ID_NUM = 273;
    public static final String TAG_ID_NUM = "tag_id_num";
    /**
     * 64001 stays below 65536, so it fits in 16 bits.
     */
    public static final int REQUEST_CODE_BASEINFO = 64001;
    public final static int REQUEST_SELECT_ORG = 17;
    public final static int REQUEST_SUBMIT = 1;

    public static final String RESULT = "RESULT";
    public static final String RESULTOk = "true";
    public static final String KEY_AGE = "age";
    public static final String KEY_PERSION_NAME = "persionName";
    public static final String KEY_ID_NUMBER = "IDNumber";// 证件号码
    public static final String KEY_IS_IDRESULT = "isIDResult";
    public static final String KEY_CAN_NOT_EDIT = "cantEdit";
    /**
     * The value ends in a space, so readers must use this constant rather than retype the key.
     */
    public static final String KEY_CORRECTION_TO_RELEASE =
            "correction_to_release ";// 社区服刑解除后，为刑满释放人员
    public static final String KEY_SPECIAL_RP = "srp";
    public static final String KEY_TYPE_POSIITON = "typeName";
    public static final String KEY_PEOPLE_TYPE = "typeId";
    public static final String KEY_DEATH = "death";
    public static final String IS_FORM_HELP_KEY = "isFromHelpKey";
    public static final String IS_FORM_UPDATEPWD = "isFromUpdatePwdKey";
    public static final String IS_FORM_LOGIN_TO_UNLOCK = "isFromLoginToUnLock";
    public final static String KEY_EXPIRATION_DATE = "unExpirationDateFinish";

    /**
     * These are a SharedPreferences file name and the keys stored in it; renaming any of them
     * hides values saved under the previous names.
     */
    public final static String LOGIN_SP_NAME = "LoginActivity";
    public final static String ACCOUNTS_KEY_ALWAYS = "accountsAlways";
    public final static String ACCOUNTS_PASSWORD_KEY_ALWAYS = "passwordAlways";
    public final static String IS_FIRST_LOAD_KEY = "isFirstLoad";

    /**
     * 存放第一层主模块名字，方便广播处理时分清是哪个模块的功能
     */
    public final static String COMMON_MODULE_LIST_FIRST_KEY = "commonModuleFirst";
    public final static String COMMON_MODULE_LIST_SECOND_KEY = "commonModuleSecond";
    public final static String COMMON_MODULE_LIST_THIRD_KEY = "commonModuleThird";


    public final static String EVENT_REPEAT_SP_NAME = "EventListFragment";
    public final static String EXCEPTION_TIME_TODO_KEY = "toDo";
    public final static String EXCEPTION_TIME_ToConfirmation_KEY = "toConfirmation";

    /**
     * 事件数据请求数据条数
     */
    public final static String rowsInPage = "20";
    public final static String sidx = "id";
    public final static String sord = "desc";
    public final static boolean leader = false;

    public final static String IS_FORM_LOGIN_KEY = "isFromLoginKey";

    public final static String preferences_key_notification = "preferences_key_notification";

    public final static String TASK_TYPE = "TaskType";

    /**
     * Relative path with no leading slash, so it has to be resolved against a storage root.
     */
    public final static String PhotoSdUrl = "tq_storage/photo";

    String ITEM_OBJECT = "item_object";
    final String TARGET_CALSS_KEY = "targetClass";

    String TAG_ITEM_DATA = "jsonData";
    /**
     * Its value is "populationId", so the extra it keys is stored under that name.
     */
    String IS_HAS_HOUSEINFO = "populationId";
    String ITEM_ID = "item_id";
    String FIRST_LIVE_NAME = "firstlivename";
    /**
     * 两级列表
     */
    String KEY_FROM_WHERE_STATE = "keyFromWhereState";
    /**
     * Values 10, 11 and 12 are positive, so they do not collide with Activity.RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    int RESULT_BACK_LIST = 10;
    int RESULT_EDIT = 11;
    int RESULT_JUST_BACK = 12;

    /**
     * The trailing slash lets a file or folder name be appended directly.
     */
    String MATERIAL_PATH = "MaterialLibrary/";
    String MATERIAL_MYPORFILE = "myporfile";
    public final static String KEY_BASIC_INFO = "basic_info";
    String MATERIAL_DATA = "data";
    String MATERIAL_CATALOG = "catalog";
    String MATERIAL_CATALOG_NAME = "catalogName";
    String MATERIAL_IS_DETAIL = "isdetail";

    String HIDDEN_DANGER_TYPE = "hiddenDangerType";
    String ISSUE_FIRST_TYPE_ID = "Issue_First_type_id";

    /**
     * 用来存储APPStore上的上级的orgId
     */
    String KEY_ACTION_TYPE = "action";
    String KEY_ACTION_ORGID = "orgid";

    String KEY_ENABLE_HOUSE_PAGE = "enable_houseinfo";

    String KEY_PICTURE_PATH = "picture_path";

    /**
     * Distinct values 1 and 2.
     */
    int MATERIALLIBRARY_SHARE = 0x01;
    int MATERIALLIBRARY_MY = 0x02;
    String MATERIALLIBRARY_TYPE = "materialtype";
    String KEY_IDCARD_NO_NATIVE_ADDRESS = "idCardNoNativeAddress";//身份证户籍地址
}

/*
 * Shared constants for Intent extras, Activity request and result codes, preference file names and
 * keys, list paging and category labels. As interface fields they are implicitly public static
 * final. The primitive and String ones are compile-time constants inlined into callers, so
 * changing a value means rebuilding the code that uses it.
 */
package com.aldelin.cmm.lib.framework.member;

public interface KeySet {

	 int FROM_POPULATION = 0, FROM_TASK = 1;
	 String DefaultPosition = "defaultPosition";
	 String SEPARATOR = ",";

	/**
	 * 请求码
	 */
	 int REQUEST_CODE = 291;
	/**
	 * result 结果code true/false
	 */
	 String RESULT = "RESULT";
	/**
	 * result code
	 */
	 String RESULTOk = "true";


	/**
	 * Activity启动类型
	 */
	 int REQUEST_SUBMIT = 1;
	 /**
	  * Three result codes, 10 to 12, passed back from a started Activity. A receiver has to
	  * compare against these constants, since none of them equals the platform RESULT_OK (-1).
	  */
	 int RESULT_BACK_LIST = 10;
	 int RESULT_EDIT = 11;
	 int RESULT_JUST_BACK = 12;
	/**
	 * Activity 传输的数据代码常量
	 */
	 String TAG_PROKEY = "PROKEY";
	 String TAG_FIRE = "FIRE";
	 String TAG_SECURITY = "SECURITY";
	 String KEY_PERSION_NAME = "persionName";
	 String IS_EDIT = "isEdit";

	/**
	 * 修改权限
	 */

	 String ISMYCOMMENT = "isMycomment";
	/**
	 * 返回值常量
	 */
	 int RESULT_HOUSE_TRUE = 15;
	 int RESULT_HOUSE_FALSE = 16;
	/*
	 * 隐患类型
	 * */
	 String HIDDEN_DANGER_TYPE = "hiddenDangerType";

	 String IS_UNSETTLED_PEOPLE = "isUnsettledPeople";
	/*
	 * 是否是下级
	 * */
	 String IS_UNDER = "isUnder";
	/*
	 * 某些界面不显示流程,需要传递此参数
	 * */
	 String IS_HIDE_HANDLE_TYPLE = "isHideHandleType";
	 /**
	  * Interface fields are final, so this is always false and cannot be switched at run time.
	  */
	 boolean leader = false;
	/**
	 * 社区矫正
	 */
	 String COMMUNITY_CORRECTION = "社区服刑人员";
	/**
	 * 吸毒人员
	 */
	 String DRUG = "吸毒人员";
	 /**
	  * A separate label from DRUG, so equality checks treat the two as different categories.
	  */
	 String DRUG_NEW = "吸毒人员新";
	/*
	 * 列表类型
	 * */
	public enum ListFlag {
		/**
		 * Nested in an interface, the enum is implicitly public and static.
		 */
		MyLogs, MyCommons, UderLogs
	}
	/**
	 * 刑释人员
	 */
	 String RELEASES = "刑释人员";
	/**
	 * 精神病
	 */
	 String MENTAL_PATIENT = "严重精神障碍患者";
	 /**
	  * Distinct from MENTAL_PATIENT, so a comparison against one never matches the other.
	  */
	 String MENTAL_PATIENT_New = "严重精神障碍患者(新)";
	/**
	 * 重点青少年
	 */
	 String IMPORTANTYOUTHPEOPLE = "重点青少年";
	/**
	 * 重点上访人员
	 */
	 String SUPERIORVISITOR = "重点上访人员";
	/**
	 * 实有人口
	 */
	 String REALPEOPLE = "实有人口";
	/**
	 * 未落户人口
	 */
	 String UNSETTLEDPEOPLE = "未落户人口";
	/**
	 * 特殊人群
	 */
	 String SPECIALPEOPLE = "特殊人群";
	/**
	 * 其他人群
	 */
	 String OTHER = "其他人群";

	 String IS_GRID_MEMBER = "isGridMember";
	 String IS_BACK_IDINPUT = "isBackIDInput";
	 String KEY_DATA_FOR_PAGE = "page_data";//只是用于页面之间传值
	 String KEY_EXTRA_DATA = "extra_data";
	 String KEY_NEXT_PAGE = "next_page";
	 String KEY_UNALLOCATED_DATA = "unallocation_data";
	 String KEY_IDCARD_NO_NATIVE_ADDRESS = "idCardNoNativeAddress";
	 String KEY_ENABLE_HOUSE_PAGE = "enable_houseinfo";
	 String KEY_IS_IDRESULT = "isIDResult";//是否是身份证查询的结果跳转过来的
	 String IS_HAVE_HOUSE = "isHaveHouse";//标示是从有房屋的地址选择跳转过来的
	 String IS_HAS_HOUSEINFO = "populationId";
	//用户信息对应XmlKey
	 String LOGUSER_ID = "logUserId";
	 String PSUSER_ID = "psUserId";
	
	//记住密码使用始终SharePreferenceKey
	 String ACCOUNTS_KEY_ALWAYS = "accountsAlways";
	 String ACCOUNTS_PASSWORD_KEY_ALWAYS = "passwordAlways";
	//是否是首次加载
	 String IS_FIRST_LOAD_KEY = "isFirstLoad";
	//LoginSharePreference名字
	 String LOGIN_SP_NAME = "LoginActivity";
	 String KEY_FROM_WHERE_STATE = "keyFromWhereState";
	 String KEY_PEOPLE_TYPE = "typeId";
	 String KEY_MODULE_TITLE = "moduleTitle";
	 String KEY_MODULE_NAME = "moduleName";
	 String KEY_MODULE_BACK_TITLE = "moduleBackTitle";
	 String KEY_MODULE_IDENTIFY = "identify";
	 String KEY_SPECIAL_RP = "srp";
	 String KEY_TYPE_POSIITON = "typeName";
	 /**
	  * Same string, house, as HOUSE below, so both constants address the same extra.
	  */
	 String KEY_HOUSE = "house";
	 String KEY_CORRECTION_TO_RELEASE = "correction_to_release ";
	 String KEY_CAN_NOT_EDIT = "cantEdit";
	 String KEY_IS_SUSPECTED = "isSuspected";
	 String KEY_POPULATION_IDCADRINFO = "IDCardInfo";
	
	 String KEY_ACTION_ORGID = "orgid";
	 String KEY_ACTION_TYPE = "action";
	 String KEY_PICTURE_PATH = "picture_path";
	 String KEY_IS_SHOW_HOUSE_HOLD = "isShowHouseHold";
	 String KEY_ID_NUMBER = "IDNumber";
	 String KEY_HOUSE_INFO = "house_info";
	 String KEY_AGE = "age";
	 String KEY_BASIC_INFO = "basic_info";
	 String KEY_LOGOUT = "logout";
	 String KEY_DEATH = "death";
	
	 String PARAMS = "params";
	 String KEY_PARAMS_Prefix = "params_prefix";
	 String KEY_PARAMS_Prefix_House = "params_prefix_house";
	 String KEY_PARAMS_TAG = "params_tag";
	 String KEY_FIRST_PAGE_PARAMS = "first_params";
	 /**
	  * Request codes 1 and 2. INNER_REQUEST_CODE has the same value, 1, as REQUEST_SUBMIT.
	  */
	 int INNER_REQUEST_CODE = 0X01;
	 int CAMERA_REQUEST_CODE = 0X02;
	 /**
	  * 3 × 1024 × 1024 = 3,145,728 bytes (3 MiB). The product is computed in int, far below its
	  * limit, then widened to long.
	  */
	 long ATTACHMENT_MAX_SIZE = 1024 * 1024 * 3;
	
	//附件上传路径
	 String PhotoSdUrl = "tq_storage/photo";
	 String KEY_EVENT_TYPE = "mEventActionCategory";
	 /**
	  * Hex 0x000011 is 17, not 11.
	  */
	 int REQUEST_SELECT_ORG = 0x000011;
	 String KEY_SELECT_ORG = "selectOrganiztion";
	//来自首页掉的intent
	 String FromHomeIntent = "FromHomeIntent";
	 String KEY_ITEM_POPULATION = "population";
	 String IS_FROM_POPULATION = "isFromPopulation";
	//模块列表数据
	 String MODULELIST_DATA = "moduledata";
	 String MODULELIST_DATA_EXTRAS = "moduledataextras";
	 String MODULELIST_TITLE = "moduletitle";
	 String MODULELIST_CLASS = "moduleclass";
	//是否忘记密码进入修改密码界面
	 String IS_FORM_LOGIN_KEY = "isFromLoginKey";
	 String IS_FORM_LOGIN_TO_UNLOCK = "isFromLoginToUnLock";
	 String IS_FORM_HELP_KEY = "isFromHelpKey";
	 String IS_FORM_UPDATEPWD = "isFromUpdatePwdKey";
	 /**
	  * Final like leader, so the forced-update mode can only change through a rebuild.
	  */
	 boolean update_compulsion = true;//版本的更新方式 true:强制更新
	
	 /**
	  * The value is the Chinese label itself, so anything comparing against it needs this exact
	  * text.
	  */
	 String OVERSEAPEOPLE = "境外人员";                        //境外人员
	//模块列表页面本地菜单权限列表
	 String COMMON_MODULE_LIST_FIRST_KEY = "commonModuleFirst";
	 String COMMON_MODULE_LIST_SECOND_KEY = "commonModuleSecond";
	 String COMMON_MODULE_LIST_THIRD_KEY = "commonModuleThird";
	 String KEY_EXPIRATION_DATE = "unExpirationDateFinish";   //到期时间
	 /**
	  * Paging defaults kept as strings: 20 rows per page, sorted on id, in desc order.
	  */
	 String rowsInPage = "20";
	 String sidx = "id";
	 String sord = "desc";
	 String EVENT_REPEAT_SP_NAME = "EventListFragment";
    /**
     * The explicit public static final only repeats what every interface field already is; the
     * fields around it get the same modifiers implicitly.
     */
    public static final String FIRST_LIVE_NAME = "firstlivename";
	 String ITEM_OBJECT = "item_object";
	//来源于数据汇总
	 String TASK_TYPE = "TaskType";
	 String ITEM_ID = "item_id";
	 /**
	  * 273 is the same value as POPULATION_ADD_REQUEST, since 0x111 = 256 + 16 + 1.
	  */
	 int REQUEST_CODE_ID_NUM = 273;
	 String TAG_ID_NUM = "tag_id_num";
	 String TAG_POLL = "POLL";
	 String EXCEPTION_TIME_TODO_KEY = "toDo"; //待处理
	 String EXCEPTION_TIME_ToConfirmation_KEY = "toConfirmation";//待接收
	 String TAG_ITEM_DATA = "jsonData";
	 String preferences_key_notification = "preferences_key_notification";
	 String IS_FROM_DANGER_CHILD = "isFromDAN";
	 String IS_CHECK_ID_CARD = "isCheckIDCard";
	//图片路径
	 String MATERIAL_PATH = "MaterialLibrary/";
	 String MATERIALLIBRARY_TYPE = "materialtype";
	//materialtype为1时的常量
	 int MATERIALLIBRARY_SHARE = 1;
	 String MATERIAL_CATALOG = "catalog";
	 String MATERIAL_CATALOG_NAME = "catalogName";
	 String MATERIAL_DATA = "data";
	//materialtype为2时的常量
	 int MATERIALLIBRARY_MY = 2;
	 String MATERIAL_MYPORFILE = "myporfile";
	 String MATERIAL_IS_DETAIL = "isdetail";
	 String ISSUE_FIRST_TYPE_ID = "Issue_First_type_id";
	 String IS_ADD_FIRST_JUMP = "isAddFirstJump";
	//是否包含房屋
	 String HOUSE = "house";
	 int HOUSE_INFO = 2;
	 String HOUSE_RENTAL_TYPE = "house_type";
	 String TARGET_CALSS_KEY = "targetClass";
	 int REQUEST_CODE_BASEINFO = 64001;
	 String CUSTOMLOGITEM = "customLogItem";
    public static final int POPULATION_ADD_REQUEST = 0x111;
    /**
     * 0 equals Activity.RESULT_CANCELED, which the platform also delivers when a started Activity
     * finishes without setting a result.
     */
    public static final int POPULATION_ADD_RESULT = 0;
}

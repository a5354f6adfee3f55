package com.dortarex.emm.publics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dortarex.emm.model.AppStoreItem;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CommonDefine {
    /**
     * App category codes; 0 is the fallback when an app cannot be classed as a user or system app.
     */
    public static final int UNKNOW_APP = 0;
    public static final int USER_APP = 1;
    public static final int SYSTEM_APP = 2;
    public static final String APP_NAME = "MobiShield";
    public static final String MobiShield_Ver_Free = "MobiShield_free";
    public static final String MobiShield_Ver_YHD = "MobiShield_YHD";
    /**
     * Names of separate SharedPreferences files; a key below only finds its value when read from
     * the same file it was written to.
     */
    public static final String PREF_NAME = "DortaRex_MobiShield";
    public static final String PREF_NAME_DORTAREX_MAIN = "DortaRex_Main";
    public static final String PREF_NAME_USER_SIM = "User_SIMSP";
    public static final String PREF_KEY_AUTO_HIDDEN = "AutoHidden";

    /**
     * Keys for backup, traffic-statistics and settlement-day settings; the "Today" and "Month"
     * pairs keep Wi-Fi and mobile usage as separate counters.
     */
    public static final String PREF_KEY_LAST_BACKUP = "LastBackupTime";
    public static final String PREF_KEY_SETTLEMENT_DAY = "SettlementDay";
    public static final String PREF_KEY_TODAY_WIFI = "TodayWifi";
    public static final String PREF_KEY_TODAY_MOBILE = "TodayMobile";
    public static final String PREF_KEY_MONTH_WIFI = "MonthWifi";
    public static final String PREF_KEY_MONTH_MOBILE = "MonthMobile";
    public static final String PREF_KEY_CURRENT_MONTH_CLEAR = "CurrentMonthClear";
    /**
     * Keys for the system traffic counters (transmit and receive, per network type) stored for the
     * current day, kept apart from the app's own daily totals above.
     */
    public static final String PREF_KEY_TODAY_WIFI_TX_SYS = "SysTodayWifiTx";
    public static final String PREF_KEY_TODAY_WIFI_RX_SYS = "SysTodayWifiRx";
    public static final String PREF_KEY_TODAY_MOBILE_TX_SYS = "SysTodayMobileTx";
    public static final String PREF_KEY_TODAY_MOBILE_RX_SYS = "SysTodayMobileRx";
    public static final String PREF_KEY_CURRENT_DAY = "CurrentDay";
    public static final String PREF_KEY_MONTH_TRAFFIC_LIMIT = "MonthTrafficLimit";

    /**
     * Activation, registration and login state flags, read back with these exact key strings.
     */
    public static final String PREF_KEY_HAS_ACTIVATED = "HasActivated";
    public static final String PREF_KEY_FREE_REGISTERED = "IsFreeRegistered";

    public static final String PREF_KEY_HAS_LOGINED = "HasLogined";

    public static final String PREF_KEY_DATASUCCESS_WIPE = "WipeSuccessTime";
    public static final String PREF_KEY_LAST_FULL_SCAN = "LastFullScanTime";
    public static final String PREF_KEY_LAST_FAST_SCAN = "LastFastScanTime";
    public static final String PREF_KEY_LAST_CLOUD_SCAN = "LastCloudScanTime";
    public static final String PREF_KEY_LAST_POST = "LastPostTime";
    public static final String PREF_KEY_DB_VERSION = "DBVersion";
    public static final String PREF_KEY_DB_VERSION_TO_CMP = "DBVersionToCmp";

    public static final String PREF_KEY_ENABLE_MONITOR = "EnableMonitor";
    public static final String PREF_KEY_ENABLE_OVER_WARNING = "EnableOverWarning";
    public static final String PREF_KEY_DAY_TRAFFIC_WARNING = "DayTrafficWarning";
    public static final String PREF_KEY_MONTH_TRAFFIC_WARNING = "MonthTrafficWarning";
    public static final String PREF_KEY_ENABLE_TRAFFIC_MONITOR = "EnableTrafficMonitor";

    public static final String PREF_KEY_REMOTE_POWER = "RemotePower";

    public static final String PREF_KEY_RELOAD_VIRUSDB = "ReloadVirusDB";
    public static final String PREF_KEY_RECEIVE_ALARM_TEL = "ReceiveTel";
    public static final String PREF_KEY_RECEIVE_CONTENT = "ReceiveContent";
    public static final String PREF_KEY_GRYOSCOPE_ALARM = "GryoscopeAlarm";
    public static final String PREF_KEY_GRYOSCOPE_LOCK_BY_HOME = "GryoscopeLockByHome";
    public static final String PREF_KEY_GRYOSCOPE_ALARM_TYPE = "GryoscopeAlarmShakeType";
    public static final String PREF_KEY_HIDDEN_POWER = "HiddenPower";
    public static final String PREF_KEY_OPEN_TIMES = "OpenTimes";

    /**
     * Keys for the user's phone number, credentials, SIM type, IMSI and lock state; a renamed key
     * would stop reading values stored under the old name.
     */
    public static final String PREF_KEY_PHONE_NUM = "phonenum";
    public static final String PREF_KEY_PWD = "UserPWD";
    public static final String PREF_KEY_USERNAME = "UserName";
    public static final String PREF_KEY_SIM_TYPE = "simtype";
    public static final String PREF_KEY_IMSI = "imsi";
    public static final String PREF_KEY_IS_LOCK = "isLock";

    /**
     * Mutable static command identifiers with no initializer, so they read as null until some code
     * assigns them.
     */
    public static String CommandUUIDInstall;
    public static String CommandUUID;
    public static final String MCMPATHHOME = "pan/data/User/aaa/home";

    public static final String MIPUSH_ID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_KEY = "YOUR_MIPUSH_APP_KEY";

    /**
     * Extra names for notification data passed between components; sender and receiver must use
     * the same constant for each field.
     */
    public static final String NOTIFICATION_ANNEX = "NOTIFICATION_ANNEX";
    public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public static final String NOTIFICATION_MESSAGEIMGURL = "NOTIFICATION_MESSAGEIMGURL";
    public static final String NOTIFICATION_MESSAGETIME = "NOTIFICATION_MESSAGETIME";
    public static final String NOTIFICATION_MESSAGEURL = "NOTIFICATION_MESSAGEURL";
    public static final String NOTIFICATION_PROMULGATOR = "NOTIFICATION_PROMULGATOR";
    public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
    public static final String NOTIFICATION_URI = "NOTIFICATION_URI";

    /**
     * Relative folders for downloaded picture and video ads.
     */
    public static final String PICAD_FILE_PATH = "AnySign/Resources/PicAd/";
    public static final String VIDEOAD_FILE_PATH = "AnySign/Resources/VideoAd/";
    /**
     * Fixed endpoints for virus database version checks, database updates and scan-log upload;
     * unlike the methods below, they do not depend on the configured server.
     */
    public static final String QUERY_DBVER_URL = "http://av.vendor-host.example/antivirus/getver.php?sys=android";
    public static final String UPDATE_DB_URL = "http://av.vendor-host.example/antivirus/getavdb.php?sys=android";
    public static final String UPLOAD_SCANRECORD_URL = "http://av.vendor-host.example/antivirus/postantilog.php";
    /**
     * Format template with positional specifiers: String.format fills %1$s with the app name and
     * %2$s with the version, in that order.
     */
    public static final String QUERY_SW_URL = "http://sw.vendor-host.example/sfupd/getnewver.php?appname=%1$s&ver=%2$s&apilevel=3";

    public static final String PERMISSION = "permission";
    public static final String ISOPENPERMISSION = "isOpenPermission";
    public static final String DEVICETYPE = "DeviceType";
    public static final String DEVICETYPE_KEY = "DeviceType_Key";
    public static final String ACTION_APKINSTALL = "action.APKINSTALL";
    public static final String VIRUSPAGE = "VIRUSPAGE";

    /**
     * Device capability flags declared as boxed Boolean; assigning null would make any later
     * unboxing in a condition throw NullPointerException.
     */
    public static Boolean isDeviceAdmin = true;
    public static Boolean isKnoxDevice = false;
    public static String isKnoxDeviceKey = "isKnoxDevice";

    public static Boolean isHuaWeiDevice = false;
    // Built-in defaults, used when nothing is stored in serviceConfigSP
    public static String assertServerURL = "";
    public static String assertHttpPort = "";
    public static String assertHttpsPort = "";
    public static String assertTcpPort = "";
    public static String assertUdpPort = "";
    /**
     * Default scheme flag; only the exact string "true" selects HTTPS in the base-URL builders, so
     * "TRUE" or "1" falls back to plain HTTP.
     */
    public static String assertHttps = "true";
    public static String assertVpnServer = "";
    public static String assertVpnPort = "";
    public static String assertVpnUser = "";
    public static String assertVpnPsw = "";
    public static String assertvpnCaDownloadUrl = "";
    public static String assertvpnCaPsw = "";
    /**
     * Default VPN login mode; initServerConfig does not read this or the other VPN defaults.
     */
    public static String assertvpnLoginType = "userpsw";
    public static String assertNeiWang = "";

    /**
     * Live server settings read by the URL builders; initServerConfig overwrites ServerURL, the
     * four ports and Https, while PushPort, McmPort, VPNServer, VPNPort and NeiWang keep their
     * initial values in the code shown.
     */
    public static String ServerURL = "";
    public static String HttpPort = "";
    public static String HttpsPort = "";
    public static String TcpPort = "";
    public static String UdpPort = "";
    public static String Https = "true";
    public static String PushPort = "";
    public static String McmPort = "4431";
    public static String VPNServer = "";
    public static String VPNPort = "";
    public static String NeiWang = "";

    /**
     * Feature switches that gate optional login and notification behaviour, shared by every caller
     * in the process.
     */
    public static Boolean OpenDeviceAccess = false;
    public static Boolean OpenMacAutoLogin = false;
    public static Boolean OpenScanLogin = true;
    public static Boolean OpenUnInstallNotify = true;

    public static String KnoxLicenseKey = "";

    /**
     * Module switches for the main functional areas; each is a process-wide static, so a change is
     * seen by all screens at once.
     */
    public static Boolean IsCustomFunction = false;
    public static Boolean OpenVirusFunc = true;
    public static Boolean OpenAppstoreFunc = true;
    public static Boolean OpenMainFunc = true;
    public static Boolean OpenMCMFunc = true;
    public static Boolean OpenMessageFunc = true;
    public static Boolean OpenSafeMail = false;
    public static Boolean OpenSafeIM = false;
    public static Boolean OpenSandBox = false;
    public static Boolean OpenSetDisableAdminManagerPSW = false;

    public static Boolean OpenVPN = false;
    public static Boolean IsVPNMasterModel = true;
    public static Boolean IsAllowScreenShot = true;

    /**
     * Runtime state flags as primitive boolean, so unlike the boxed fields above they can never be
     * null.
     */
    public static boolean isInnerConn = false;
    public static boolean is_expire = false;
    public static Boolean isOpenAppVerLimit = false;
    public static Boolean isOpenWBList = false;
    public static Boolean isOpenConfigFileAppLimit = false;

    /**
     * Current user name and last known coordinates, stored as strings and empty until set.
     */
    public static String UserName = "";
    public static String Latitude = "";
    public static String Longitude = "";

    /**
     * Shared app store list; every caller reads and changes the same instance.
     */
    public static List<AppStoreItem> appInfos = new ArrayList<>();
    /**
     * Open activities kept in a Vector, whose methods are synchronized, so adding from one thread
     * and iterating from another won't corrupt its internal state.
     */
    public static Vector<Activity> activities = new Vector<>();
    /**
     * Paging counter shared by callers; starts at 0.
     */
    public static int pageNumber = 0;

    public static boolean activeflag = false;
    public static boolean isdowload = false;
    public static boolean GETFILERUN = false;
    public static boolean unistall = false;

    /**
     * Home grid resource id lists start as null, so readers must check for null before use.
     */
    public static ArrayList<Integer> homeGVIconID = null;
    public static ArrayList<Integer> homeGVTitleID = null;

    /**
     * Screen dimensions with no initializer, reading as 0 until assigned.
     */
    public static int windowsWight;
    public static int windowsHeight;
    /**
     * Update download address, empty until assigned.
     */
    public static String APK_AUTO_UP_URL = "";

    /**
     * Cached handle to the "serviceConfigSP" file; null until initServerConfig runs.
     */
    private static SharedPreferences serviceConfigSP;

    /**
     * Loads the server base settings into the static fields that every URL method reads. Call it
     * again after the stored values change, since the URL methods never re-read preferences.
     */
    public static void initServerConfig() {
        // Dereferences MyApp.myAppContext, so a call made before that context is set throws
        // NullPointerException.
        serviceConfigSP = MyApp.myAppContext.getSharedPreferences("serviceConfigSP", Context.MODE_PRIVATE);
        // Each getString returns the stored value or, when the key is absent, the matching
        // built-in default; with nothing stored, ServerURL, ports and Https all end up equal to
        // their defaults.
        ServerURL = serviceConfigSP.getString("serviceurl", assertServerURL);
        HttpPort = serviceConfigSP.getString("httpport", assertHttpPort);
        HttpsPort = serviceConfigSP.getString("httpsport", assertHttpsPort);
        TcpPort = serviceConfigSP.getString("tcpport", assertTcpPort);
        UdpPort = serviceConfigSP.getString("udpport", assertUdpPort);
        // Https is loaded last, but the URL methods only read it, so load order among these six
        // does not matter.
        Https = serviceConfigSP.getString("https", assertHttps);
    }

    /**
     * Delegates to GET_HTTPSSTR, so both names always return the same base; most endpoints go
     * through this one.
     */
    public static String GET_HTTPSTR() {
        return GET_HTTPSSTR();
    }

    public static String GET_HTTPSSTR() {
        // Calls equals on Https, so a null Https throws NullPointerException here; the field
        // starts as "true" and initServerConfig passes a non-null default.
        if (Https.equals("true"))
            return "https://" + ServerURL + ":" + HttpsPort;
        return "http://" + ServerURL + ":" + HttpPort;
    }

    /**
     * Same rule and result as GET_HTTPSSTR; used only by the cloud file endpoints further down.
     */
    public static String GET_OWCHTTPSSTR() {
        if (Https.equals("true"))
            return "https://" + ServerURL + ":" + HttpsPort;
        return "http://" + ServerURL + ":" + HttpPort;
    }

    // 获取授权信息
    public static String GET_SERVER_URL() {
        // Each endpoint method appends its fixed path to the current base, so the result follows
        // whatever initServerConfig last loaded.
        return GET_HTTPSTR() + "/resources/server.php";
    }

    //app信息上传
    public static String UpLoadAppInfo() {
        return GET_HTTPSTR() + "/webservice/client/android/getAppInstalledState.php";
    }

    //绑定用户URL
    public static String GET_BINDUSER_URL() {
        // Ends with "token=", so the caller must append the token value itself.
        return GET_HTTPSTR() + "/webservice/client/getAppList.php?action=getuserios&token=";
    }

    //获取app版本限制信息
    public static String GET_APP_LIMIT_URL() {
        return GET_HTTPSTR() + "/webservice/client/android/getAppVersionLimit.php";
    }

    //获取用户可使用的app
    public static String GET_APP_URL() {
        return GET_HTTPSTR() + "/webservice/client/InstallApplication.php";
    }

    public static String GETBEHAVIOR() {
        return GET_HTTPSTR() + "/webservice/client/android/getBehavior.php";
    }

    //获取模块
    public static String getModules() {
        return GET_HTTPSTR() + "/webservice/client/getModules.php";
    }

    public static String downloadMail(String path) {
        return GET_HTTPSTR() + "/" + path;
    }

    //更新阅读消息状态
    public static String GET_UPDATA_MSG_STATUS() {
        return GET_HTTPSTR() + "/webservice/client/ViewMsg.php";
    }

    //上传行为数据
    public static String uplouBehavior() {
        return GET_HTTPSTR() + "/webservice/client/android/uploudBehavior.php";
    }

    //检测用户状态
    public static String GET_CHECK_USER_STATUS() {
        // Calls GET_HTTPSSTR directly, which gives the same base as GET_HTTPSTR.
        return GET_HTTPSSTR() + "/webservice/client/checkUser.php";
    }

    //获取沙箱中存放的app
    public static String getSandBoxApp_URL() {
        return GET_HTTPSTR() + "/webservice/client/getAppPortalList.php";

    }

    public static String getConfig_URL() {
        return GET_HTTPSTR() + "/webservice/client/android/LoadConfig.php";

    }

    public static String getAccessRules() {
        return GET_HTTPSTR() + "/webservice/client/getAccessRules.php";
    }

    //获取软件推荐的app
    public static String getAppList_URL(Context context) {
        // Appends the device token from PhoneBasicInfoUtils, a fixed page size of 10, and ends
        // with "start=", so the caller appends the paging offset, for example "0" for the first
        // page and "10" for the second.
        return GET_HTTPSTR() + "/webservice/client/getAppList.php?action=getList&token=" + PhoneBasicInfoUtils.getToken(context) + "&plat=0&limit=10&start=";
    }

    //更新mdm.apk
    public static String get_MDMANDROIDURL_CLIENT_URL() {
        return GET_HTTPSTR() + "/webservice/client/UpdateMdm.php";
    }

    //获取新闻推送
    public static String get_NEWS_URL(Context context) {
        // Appends the device token the same way, with no paging parameters.
        return GET_HTTPSTR() + "/webservice/client/getAppList.php?action=appnewslist&token=" + PhoneBasicInfoUtils.getToken(context);
    }


    public static String getUSER_LOGIN_URL() {
        return GET_HTTPSTR() + "/webservice/client/login.php";
    }

    public static String getUSERNAME_LOGIN_URl() {

        // A login path separate from getUSER_LOGIN_URL above, built on the same base.
        return GET_HTTPSTR() + "/webservice/allproject/examplecustomer/login.php";
    }


    public static String getLoginType() {
        return GET_HTTPSTR() + "/webservice/client/getMdmLoginType.php";
    }

    public static String getBACKUP_URL() {
        return GET_HTTPSTR() + "/mobile/resources/backup/bk_post.php";
    }

    public static String getBK_GET_FILE_URL() {
        return GET_HTTPSTR() + "/mobile/resources/backup/bk_getfileurl.php";
    }

    public static String getBK_BACKLIST_URL() {
        return GET_HTTPSTR() + "/mobile/resources/backup/bk_baklist.php";
    }

    public static String getGPS_URL() {
        return GET_HTTPSTR() + "/webservice/client/getDeviceGPS.php";
    }

    public static String getOhterInfo_URL() {
        return GET_HTTPSTR() + "/webservice/client/getDeviceOtherInfo.php";
    }

    public static String getURL_Audit() {
        return GET_HTTPSTR() + "/webservice/client/android/getDeviceUrlHistory.php";
    }

    public static String getInfo_URL() {
        return GET_HTTPSTR() + "/webservice/client/android/getDeviceInfo.php";
    }

    public static String getCheckout_URL() {
        return GET_HTTPSTR() + "/webservice/client/android/AlarmCheckout.php";
    }

    public static String getSim_URL() {
        return GET_HTTPSTR() + "/webservice/client/android/AlarmSim.php";
    }

    public static String getBlacklist_URL() {
        // Returns a property-list file address rather than a script endpoint.
        return GET_HTTPSTR() + "/resources/blacklist.plist";
    }

    public static String getWBlistMd5_URL() {
        return GET_HTTPSTR() + "/mobile/resources/data/getMD5.php";
    }

    public static String getWBlist_URL() {
        return GET_HTTPSTR() + "/mobile/resources/data/downloadFile.php";
    }

    public static String getBK_DELETE_BACKUP_DATA_URL() {
        return GET_HTTPSTR() + "/mobile/resources/backup/bk_deletefile.php";
    }

    //更新mdm.apk
    public static String get_MDMANDROIDURL_DATA_URL() {
        return GET_HTTPSTR() + "/resources/getapkversion.php";

    }

    //下载mdm.apk
    public static String get_MDMANDROIDAPK_DATA_URL() {
        return GET_HTTPSTR() + "/app/mdm.apk";
    }

    public static String getUPLOAD_VIRUS() {
        return GET_HTTPSTR() + "/webservice/client/android/AlarmVirus.php";
    }

    public static String getUPLOAD_WIFI() {
        return GET_HTTPSTR() + "/webservice/client/alarm/wifi.php";
    }

    public static String UpLoadAppPushInfo() {
        return GET_HTTPSTR() + "/webservice/client/android/getAppLoadState.php";
    }

    public static String getMsgFile(String id, String index) {
        // Puts id and index into the query string as given, with no encoding; for id "12" and
        // index "0" the result ends with "?id=12&index=0".
        return GET_HTTPSTR() + "/webservice/client/LoadAttachment.php?id=" + id + "&index=" + index;
    }

    //获取图片广告索引数
    public static String getPICNum_URL() {

        return GET_HTTPSTR() + "/mobile/picNum";
    }

    //获取图片广告地址
    public static String getPICAD_URL(String name) {

        // Adds ".jpg" to the name, so name "3" gives base + "/files/pushAd/3.jpg"; callers pass
        // the bare name without an extension.
        return GET_HTTPSTR() + "/files/pushAd/" + name + ".jpg";
    }

    //获取视频广告地址
    public static String getVideoAD_URL() {
        return GET_HTTPSTR() + "/files/pushAd/ad.mp4";
    }

    //获取服务器MCM路径
    public static String getMCM_URL() {
        // The MCM methods use GET_HTTPSSTR directly, giving the same base as the other endpoints.
        return GET_HTTPSSTR() + "/mcm/remote.php/webdav";
    }

    //获取上传服务器MCM路径
    public static String getMCM_Upload_URL() {
        // Returns the bare base address with no path, so the caller supplies the full upload path.
        return GET_HTTPSSTR();
    }

    public static String GET_MCM_DATA_URL() {
        return GET_HTTPSSTR() + "/webservice/client/DocumentDownload.php";
    }

    /**
     * Appends the device token as the only query parameter.
     */
    public static String GET_MCM_DATA_JASON_URL(Context context) {
        return GET_HTTPSSTR() + "/webservice/client/DocumentList.php?token=" + PhoneBasicInfoUtils.getToken(context);
    }

    //获取owncloud首页
    public static String GET_MCM_OWNCLOUD_INDEXURL() {
        // The cloud file endpoints share the "/v1/cloud/" prefix and get their base from
        // GET_OWCHTTPSSTR, which follows the same Https, host and port settings.
        return GET_OWCHTTPSSTR() + "/v1/cloud/index";
    }

    //获取用户空间
    public static String GET_MCM_OWNCLOUD_SPACEURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/space";
    }

    //获取收藏列表
    public static String GET_MCM_OWNCLOUD_FAVLIST() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/favList";
    }

    //获取群组列表
    public static String GET_MCM_OWNCLOUD_GROUP() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/group";
    }

    //获取分享列表
    public static String GET_MCM_OWNCLOUD_SHARE() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/shareList";
    }

    //新建文件夹
    public static String GET_MCM_OWNCLOUD_ADDFOLDERURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/addFolder";
    }

    //删除文件/文件夹
    public static String GET_MCM_OWNCLOUD_DESTORYURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/destory";
    }

    //上传文件
    public static String GET_MCM_OWNCLOUD_UPLOADURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/upload";
    }

    //重命名文件
    public static String GET_MCM_OWNCLOUD_RENAMEURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/rename";
    }

    //移动文件
    public static String GET_MCM_OWNCLOUD_MOVEURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/move";
    }

    //复制文件
    public static String GET_MCM_OWNCLOUD_COPYURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/copy";
    }

    //添加收藏
    public static String GET_MCM_OWNCLOUD_FAVADDURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/favAdd";
    }

    //删除/取消收藏
    public static String GET_MCM_OWNCLOUD_FAVDELURL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/favDel";
    }

    //共享添加
    public static String GET_MCM_OWNCLOUD_SHAREADD() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/shareAdd";
    }

    //共享删除
    public static String GET_MCM_OWNCLOUD_SHAREDEL() {
        return GET_OWCHTTPSSTR() + "/v1/cloud/shareDel";
    }

    /**
     * Endpoint for logging in by Wi-Fi MAC address, built on the same base as the other client
     * endpoints.
     */
    public static String getWIFI_MAC_RESULT() {
        return GET_HTTPSTR() + "/webservice/client/android/loginByWiFiMac.php";
    }

    public static String GET_WALLPAPER_URL() {
        return GET_HTTPSTR() + "/webservice/client/AndroidDesktopPaper.php";
    }

    /**
     * Task endpoint built like the others; its result changes only when initServerConfig reloads
     * the base settings.
     */
    public static String GETTPNTASK() {
        return GET_HTTPSTR() + "/webservice/client/android/getTpnTask.php";
    }
}

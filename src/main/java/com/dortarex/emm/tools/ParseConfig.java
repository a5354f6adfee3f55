/*
 * Parses the enrollment response from the management server and persists it. parseUserConfig reads
 * a JSON envelope and runs a fixed chain of steps, returning the code of the first step that
 * fails. The chain covers the Base64 base config (written to a sandbox file and parsed as XML), a
 * certificate validity check, the app, WiFi, URL and Bluetooth list configs, and the desktop
 * wallpaper. The parsed maps live in static fields shared by parseDictXML, enrollAndSave and
 * parseP12Action, so the dictionaries must be parsed before they are saved. getEmmConfig and
 * getAccessRules post requests over HTTP; getAccessRules checks the device's version, memory,
 * disk, root state and model against a server rule.
 */
package com.dortarex.emm.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseConfig {
    /**
     * Top-level key/value pairs from XmlUtils.getPayloadInfo; enrollAndSave copies every entry
     * into the "rootdict" preferences.
     */
    private static HashMap<String, String> payloadInfo;
    /**
     * Sub-dictionaries filled by parseDictXML (list index 0, 1 and 2 go to maps 1, 2 and 3, index
     * 3 to map 5, index 4 to map 6); each map is copied into the dictN preference file with the
     * same number.
     */
    private static HashMap<String, String> dicXmlMap1;
    private static HashMap<String, String> dicXmlMap2;
    private static HashMap<String, String> dicXmlMap3;
    private static HashMap<String, String> dicXmlMap4;
    private static HashMap<String, String> dicXmlMap5;
    private static HashMap<String, String> dicXmlMap6;
    private static HashMap<String, String> dicXmlMap7;
    /**
     * All preference handles are created when the class loads, from MyApp.myAppContext, so that
     * context must already be set before any member of this class is first used.
     */
    private static SharedPreferences appMainSp = MyApp.myAppContext
            .getSharedPreferences("mainsp", Context.MODE_PRIVATE);
    private static SharedPreferences mdmSp = MyApp.myAppContext
            .getSharedPreferences("rootdict", Context.MODE_PRIVATE);
    private static SharedPreferences mdmChSp1 = MyApp.myAppContext
            .getSharedPreferences("dict1", Context.MODE_PRIVATE);
    private static SharedPreferences mdmChSp2 = MyApp.myAppContext
            .getSharedPreferences("dict2", Context.MODE_PRIVATE);
    /**
     * dict3 receives dicXmlMap3, the certificate file name and content read by parseP12Action, and
     * the certificate fields and validity times it writes back.
     */
    private static SharedPreferences mdmChSp3 = MyApp.myAppContext
            .getSharedPreferences("dict3", Context.MODE_PRIVATE);
    private static SharedPreferences mdmChSp4 = MyApp.myAppContext
            .getSharedPreferences("dict4", Context.MODE_PRIVATE);
    private static SharedPreferences mdmChSp5 = MyApp.myAppContext
            .getSharedPreferences("dict5", Context.MODE_PRIVATE);
    private static SharedPreferences mdmChSp6 = MyApp.myAppContext
            .getSharedPreferences("dict6", Context.MODE_PRIVATE);
    private static SharedPreferences mdmChSp7 = MyApp.myAppContext
            .getSharedPreferences("dict7", Context.MODE_PRIVATE);
    /**
     * Sandbox file name for the decoded enroll XML; it is generated once, stored under
     * "Enrollfilename" in mainsp, and reused so later enrollments overwrite the same file.
     */
    private static String fileName;//enroll文件
    /**
     * Rule thresholds read by getAccessRules; they are reset at the start of each rule evaluation
     * so values from an earlier rule cannot carry over.
     */
    private static double memoryInfo;
    private static double diskSizeInfo;
    private static float androidVersionInfo;
    private static String forbidRoot;
    private static String platInfo;
    private static String valueInfo;
    /**
     * Model patterns from the rule's module value, split on commas when it contains a wildcard or
     * a comma, otherwise a single entry.
     */
    private static String[] arrValueInfo = null;

    /**
     * Result codes for parseUserConfig: 10 means every step passed; 11 to 21 name the step that
     * stopped the chain.
     */
    public static final int PARSE_CONFIG_ERR_NONE = 10;// 没问题
    public static final int PARSE_CONFIG_ERR_ARGS_NULL = 11;// 解析参数为null
    public static final int PARSE_CONFIG_ERR_EMPTY = 12;// 空串
    public static final int PARSE_CONFIG_ERR_FAILD = 13;// 前端返回错误
    public static final int PARSE_CONFIG_ERR_ALLOW = 14;// 没达到准入要求
    public static final int PARSE_CONFIG_ERR_BASIC = 15;// 基本配置文件解析出错
    public static final int PARSE_CONFIG_ERR_CERT = 16;// 证书出错
    public static final int PARSE_CONFIG_ERR_BWAPP = 17;// 应用黑白名单出错
    public static final int PARSE_CONFIG_ERR_BWWIFI = 18;// WiFi黑白名单出错
    public static final int PARSE_CONFIG_ERR_BWURL = 19;// URL黑白名单出错
    public static final int PARSE_CONFIG_ERR_DESKTOP = 20;// 桌面配置出错
    public static final int PARSE_CONFIG_ERR_BlueTooth = 21;// 蓝牙黑白名单出错

    public static int parseUserConfig(String configString) {
        // Passes isCASign as false, so only the server's "success" flag lets parsing proceed.
        return parseUserConfig(configString, false);
    }

    /**
     * 解析配置文件
     */
    public static int parseUserConfig(String configString, boolean isCASign) {
        // Null or empty input returns 12 before any JSON parsing is tried.
        if (TextUtils.isEmpty(configString)) {
            return PARSE_CONFIG_ERR_EMPTY;
        }

        try {
            JSONObject json = new JSONObject(configString);

            boolean isSuccess;
            // A missing or non-boolean "success" key is treated as false instead of aborting the
            // parse.
            try {
                isSuccess = json.getBoolean("success");
            } catch (JSONException e) {
                isSuccess = false;
                e.printStackTrace();
            }

            // Parsing continues if either the server reported success or the caller passed
            // isCASign; otherwise the result is 13.
            if (isSuccess | isCASign) {
                // When a serial is present, the base-config step skips P12 parsing and the serial
                // is saved at the end of the chain instead.
                boolean isExistSerial = json.has("serial");
                // 解析并保存基本配置的文件 basicConfig
                if (parseAndSaveBaseConfigFile(json.getString("basicConfig"), isExistSerial)) {
                    // Reads the validity times that parseP12Action stored in dict3; when a serial
                    // was present, those times come from what dict3 already held rather than from
                    // this run.
                    if (verifyValidity()) {
                        // 解析并保存APP黑白名单文件 BWAppConfig
                        if (parseAndSaveBWAppConfigFile(json.getString("BWAppConfig"))) {
                            // 解析并保存WiFi黑白名单文件 BWWiFiConfig
                            if (parseAndSaveBWWifiConfigFile(json.getString("BWWiFiConfig"))) {
                                // 解析并保存URL黑白名单文件 BWUrlConfig
                                if (parseAndSaveBWURLConfigFile(json.getString("BWUrlConfig"))) {
                                    // 解析并保存BlueTooth黑白名单文件 BWBlueToothConfig
                                    if (parseAndSaveBWBluetoothConfigFile(json.getString("BWBlueToothConfig"))) {
                                        // 解析并保存桌面配置的文件 desktopConfig
                                        if (parseAndSaveDesktopConfigFile(json.getString("desktopConfig"))) {
                                            // The serial is written only after every step
                                            // succeeded, under the same dict3 key that
                                            // parseP12Action uses for the certificate serial.
                                            if (isExistSerial) {  //保存serial
                                                parseAndSaveP12Serial(json.getString("serial"));
                                            }
                                            return PARSE_CONFIG_ERR_NONE;
                                        } else {
                                            return PARSE_CONFIG_ERR_DESKTOP;
                                        }
                                    } else {
                                        return PARSE_CONFIG_ERR_BlueTooth;
                                    }
                                } else {
                                    return PARSE_CONFIG_ERR_BWURL;
                                }
                            } else {
                                return PARSE_CONFIG_ERR_BWWIFI;
                            }
                        } else {
                            return PARSE_CONFIG_ERR_BWAPP;
                        }
                    } else {
                        return PARSE_CONFIG_ERR_CERT;
                    }
                } else {
                    return PARSE_CONFIG_ERR_BASIC;
                }
            } else {
                return PARSE_CONFIG_ERR_FAILD;
            }
        } catch (Exception e) {
            // Any exception reaches here, including a missing section key in json.getString, so an
            // absent section yields 13 rather than that section's own code.
            MobiLogger.writeLog("解析配置文件" + e.getMessage());
            e.printStackTrace();
            return PARSE_CONFIG_ERR_FAILD;
        }
    }

    /**
     * 解析并保存蓝牙黑白名单配置的文件 对应SharedPreferences中的bluetoothBwStatus
     */
    private static boolean parseAndSaveBWBluetoothConfigFile(String onBWBlueToothConfig) {
        // Bluetooth rules go to the default preferences ("bluetoothBwStatus") and to the sandbox
        // file "bluetoothBwFilename".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.myAppContext);
        // An absent Bluetooth section clears the mode to "N", writes "null" to the file and still
        // counts as success.
        if (null == onBWBlueToothConfig || onBWBlueToothConfig.length() == 0) {
            prefs.edit().putString("bluetoothBwStatus", "N").commit();
            FileUtils.writeFilesInSandbox(MyApp.myAppContext, "bluetoothBwFilename", "null", Context.MODE_PRIVATE);
            return true;
        }

        try {
            JSONObject onBWBlueToothConfig_obj = new JSONObject(onBWBlueToothConfig);
            // getString throws if "type" or "data" is missing; the catch then returns false and
            // parseUserConfig returns 21.
            String valueType = onBWBlueToothConfig_obj.getString("type");//value = black white none
            String valueData = onBWBlueToothConfig_obj.getString("data");

            // The type maps to a single letter: "black" gives B, "white" gives W, and anything
            // else gives N.
            if (valueType.equals("black")) {
                prefs.edit().putString("bluetoothBwStatus", "B").commit();
            } else if (valueType.equals("white")) {
                prefs.edit().putString("bluetoothBwStatus", "W").commit();
            } else {
                prefs.edit().putString("bluetoothBwStatus", "N").commit();
            }

            //保存MDM返回的配置信息
            if (valueData.length() > 3) {
                // Unlike the other lists, this stores the whole config JSON in upper case, not
                // just the data field; data of 3 characters or fewer, such as "[]", stores "null".
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "bluetoothBwFilename", onBWBlueToothConfig.toUpperCase(), Context.MODE_PRIVATE);
            } else {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "bluetoothBwFilename", "null", Context.MODE_PRIVATE);
            }

            // A type other than black or white overwrites the file with "null" even when the data
            // was long enough to be written just above.
            if (!valueType.equals("black") && !valueType.equals("white")) { // 防止出现类型非法问题
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "bluetoothBwFilename", "null", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //获取登陆成功后的对应配置文件信息
    public static String getEmmConfig(String account, Context con, String type) {
        //断言账户是否为空
        if (TextUtils.isEmpty(account)) {
            // No request is sent without an account; the caller gets null.
            return null;
        }

        String str = null;
        try {
            // 调用okhttp post请求
            JSONObject obj = new JSONObject();

            // Request body fields: account, platform code "0", the requested config type, and the
            // device token from PhoneBasicInfoUtils.
            obj.put("account", account);
            obj.put("plat", "0");// 0为安卓
            obj.put("type", type);
            obj.put("token", PhoneBasicInfoUtils.getToken(con));

            // Returns whatever okHttpPost returns; if building or sending the request throws, str
            // stays null.
            str = OkHtttpUtils.okHttpPost(CommonDefine.getConfig_URL(),
                    obj.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return str;
    }

    /**
     * 获取企业手机厂商准入黑白名单配置文件
     *
     * @param account 账户
     */
    public static boolean getAccessRules(String account) {
        // Any exception (network, JSON or number parsing) leaves this default, so failures deny
        // access.
        boolean accessStatus = false;//默认不准入
        try {
            // 调用okhttp post请求
            JSONObject obj = new JSONObject();

            obj.put("account", account);
            obj.put("plat", "0");// 0为安卓
            String str = OkHtttpUtils.okHttpPost(
                    CommonDefine.getAccessRules(), obj.toString());
            // A null or non-JSON reply throws here and ends in the deny default.
            JSONObject object = new JSONObject(str);
            // Both keys must be present as strings, or parsing throws and access is denied.
            String success = object.getString("success");
            String allowConfig = object.getString("allowConfig");
            // A success value other than "true" skips all checks and grants access (see the final
            // else branch).
            if (success.equals("true")) {
                // An empty allowConfig means the server sets no admission rule, so the device is
                // admitted.
                if (allowConfig.equals("")) {
                    //没有准入配置，允许准入
                    accessStatus = true;
                } else {
                    if (str != null && !str.equals("")) {
                        // Text shorter than two characters cannot hold a JSON object, so it is
                        // treated as no rule.
                        if (allowConfig == null || allowConfig.length() < 2) {
                            accessStatus = true;
                            // 允许准入
                        } else {
                            JSONObject accessConfigObj = new JSONObject(
                                    allowConfig);

                            //获取本机系统版本
                            float myVersion = Float.parseFloat(TextUitl.getRealStr(android.os.Build.VERSION.RELEASE).replaceAll("^(\\d+\\.\\d+)\\..*$", "$1"));

                            //获取本机运行内存
                            String memoSize = PhoneBasicInfoUtils.getTotalMemory(MyApp.myAppContext);
                            double deviceMemory;
                            // Memory reported in MB is divided by 1024 to give GB; for example
                            // "3072 MB" becomes 3.0. Any other text is taken as already in GB.
                            if (memoSize.contains("MB")) {
                                deviceMemory = Double.valueOf(PhoneBasicInfoUtils.getTotalMemory(MyApp.myAppContext).replace("GB", "").replace("MB", "").trim()) / 1024;
                            } else {
                                deviceMemory = Double.valueOf(PhoneBasicInfoUtils.getTotalMemory(MyApp.myAppContext).replace("GB", "").replace("MB", "").trim());
                            }

                            //获取本机ROM和SD卡容量
                            double deviceDisk = Double.valueOf(PhoneBasicInfoUtils.getTotalRomMemo(MyApp.myAppContext, 2))
                                    + Double.valueOf(PhoneBasicInfoUtils.getTotalSDCardMemo(2));

                            //准入文件相关信息
                            String isRoot = "" + RootUtils.isDeviceRooted();
                            // The device model is lower-cased with all whitespace removed, so
                            // "Pixel 6" becomes "pixel6"; the rule's model list is normalized the
                            // same way.
                            String model = TextUitl.getRealStr(Build.MODEL).toLowerCase().replaceAll("\\s", "");

                            // Clears the shared threshold fields before reading the new rule.
                            androidVersionInfo = 0;
                            memoryInfo = 0;
                            diskSizeInfo = 0;
                            forbidRoot = null;
                            platInfo = null;
                            valueInfo = null;
                            arrValueInfo = null;
                            // Each getString call throws if its key is absent, so a rule missing
                            // any of these keys leads to denial.
                            if (!TextUtils.isEmpty(accessConfigObj.getString("version"))) {
                                androidVersionInfo = Float.parseFloat(accessConfigObj.getString("version"));
                            }
                            if (!TextUtils.isEmpty(accessConfigObj.getString("memory"))) {
                                String memory = accessConfigObj.getString("memory");
                                memoryInfo = 0;
                                if (memory != null && !memory.equals("")) {
                                    memoryInfo = Double.valueOf(memory);
                                }
                            }
                            if (!TextUtils.isEmpty(accessConfigObj.getString("disk"))) {
                                String disk = accessConfigObj.getString("disk");
                                diskSizeInfo = 0;
                                if (disk != null && !disk.equals("")) {
                                    diskSizeInfo = Double.valueOf(disk);
                                }
                            }
                            if (!TextUtils.isEmpty(accessConfigObj.getString("forbidRoot"))) {
                                forbidRoot = accessConfigObj.getString("forbidRoot");
                            }
                            if (!TextUtils.isEmpty(accessConfigObj.getString("plat"))) {
                                platInfo = accessConfigObj.getString("plat");
                            }
                            // getJSONObject throws rather than returning null when "module" is
                            // missing, which also leads to denial.
                            if (accessConfigObj.getJSONObject("module") != null) {
                                JSONObject moduleObj = accessConfigObj.getJSONObject("module");
                                if (!TextUtils.isEmpty(moduleObj.getString("value"))) {
                                    valueInfo = moduleObj.getString("value").toLowerCase().replaceAll("\\s", "");
                                    // A list such as "mi*,pixel6" splits into ["mi*", "pixel6"]; a
                                    // single plain name becomes a one-element array.
                                    if (valueInfo.length() > 0 && (valueInfo.contains("*") || valueInfo.contains("?") || valueInfo.contains(","))) {
                                        arrValueInfo = valueInfo.split(",");
                                    } else if (valueInfo.length() > 0) {
                                        arrValueInfo = new String[1];
                                        arrValueInfo[0] = valueInfo;
                                    }
                                }
                            }
                            // Checks run only when the rule names a non-empty platform that is not
                            // iOS; an empty platform or "ios" denies access.
                            if (!"ios".equalsIgnoreCase(platInfo) && !TextUtils.isEmpty(platInfo)) {
                                // A device below the minimum version is denied, for example 8.1
                                // against a rule of 9.0; a rule with no version leaves 0, which
                                // every device passes.
                                if ((myVersion - androidVersionInfo < 0)) {
                                    accessStatus = false;
                                } else if (memoryInfo != 0
                                        && deviceMemory < memoryInfo) {
                                    // A zero memory threshold means no memory requirement;
                                    // otherwise the device's total memory in GB must reach it.
                                    accessStatus = false;
                                } else if (diskSizeInfo != 0
                                        && deviceDisk < diskSizeInfo) {
                                    // Disk space is ROM plus SD-card total from
                                    // PhoneBasicInfoUtils, compared with the rule's threshold in
                                    // the same way.
                                    accessStatus = false;
                                } else if ("true".equals(isRoot) && "true".equals(forbidRoot)) {
                                    // A rooted device is denied only when the rule sets forbidRoot
                                    // to "true".
                                    accessStatus = false;
                                } else if (valueInfo != null && valueInfo != ""
                                        && valueInfo != "none" && valueInfo.contains(model)) {
                                    //机型列表包含本机时，需与其中某一项匹配才准入
                                    accessStatus = false;
                                    // This branch is reached when the normalized list text
                                    // contains the device model. Each pattern is turned into a
                                    // regex (* becomes .*, ? becomes .) and must match the whole
                                    // model; "pixel*" matches "pixel6". A match grants access at
                                    // once, and no match leaves it denied.
                                    if (arrValueInfo != null) {
                                        for (int i = 0; i < arrValueInfo.length; i++) {
                                            if (Pattern.matches(arrValueInfo[i].replace("*", ".*").replace("?", "."), model)) {
                                                return true;
                                            }
                                        }
                                    }
                                } else {
                                    // Every check passed, so the device is admitted; this includes
                                    // models that do not appear in the list.
                                    accessStatus = true;
                                }
                            } else {
                                // ios平台或未指定平台不能接入
                                accessStatus = false;
                                // Logs the platform value that caused the denial.
                                MobiLogger.writeLog("平台判断" + platInfo);
                            }
                        }
                    } else {
                        accessStatus = false;
                    }
                }
            } else {
                accessStatus = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return accessStatus;
    }

    private static boolean getDeviceAccess(String OnAllowConfig) {
        boolean accessStatus = true;
        try {
            //设备准入判断
            if (OnAllowConfig == null || OnAllowConfig.length() < 2) {
                // A missing or too-short rule string admits the device.
                return true;
            }

            //获取本机系统版本
            String myVersion = TextUitl.getRealStr(Build.VERSION.RELEASE);

            //获取本机运行内存
            String memUI = PhoneBasicInfoUtils.getTotalMemory(MyApp.myAppContext);
            double memUInfo;
            if (memUI.contains("MB")) {
                memUInfo = Double.valueOf(PhoneBasicInfoUtils.getTotalMemory(MyApp.myAppContext).replace("GB", "").replace("MB", "").trim()) / 1024;
            } else {
                memUInfo = Double.valueOf(PhoneBasicInfoUtils.getTotalMemory(MyApp.myAppContext).replace("GB", "").replace("MB", "").trim());
            }

            //获取本机ROM和SD卡容量
            double diskSize = Double.valueOf(PhoneBasicInfoUtils.getTotalRomMemo(MyApp.myAppContext, 2))
                    + Double.valueOf(PhoneBasicInfoUtils.getTotalSDCardMemo(2));

            //准入文件相关信息
            String isRoot = "" + RootUtils.isDeviceRooted();
            String model = TextUitl.getRealStr(Build.MODEL).toLowerCase().replaceAll("\\s", "");

            // Only JSONException is caught below, so a NumberFormatException from the memory or
            // disk values reaches the caller.
            JSONObject object = new JSONObject(OnAllowConfig);
            String version = object.getString("version");
            String memory = object.getString("memory");
            double memoryInfo = 0;
            if (memory != null && !memory.equals("")) {
                memoryInfo = Double.valueOf(memory);
            }
            String disk = object.getString("disk");
            double diskSize1 = 0;
            if (disk != null && !disk.equals("")) {
                diskSize1 = Double.valueOf(disk);
            }
            String forbidRoot = object.getString("forbidRoot");
            String platform = object.getString("plat");
            JSONObject moduleObj = object.getJSONObject("module");
            String value = moduleObj.getString("value").toLowerCase().replaceAll("\\s", "");

            String[] arrValue = null;
            // The value is split into patterns only when it contains * or ?; a plain list leaves
            // arrValue null.
            if (value.length() > 0 && (value.contains("*") || value.contains("?"))) {
                arrValue = value.split(",");
            }

            // Checks run in order and the first failing check decides: platform, then version,
            // memory, disk, root, and finally model.
            if ("ios".equalsIgnoreCase(platform)) {
                accessStatus = false;//ios平台不能接入
            } else if (version != "none" && myVersion.compareToIgnoreCase(version) < 0) {
                accessStatus = false;
            } else if (memoryInfo != 0 && memUInfo < memoryInfo) {
                accessStatus = false;
            } else if (diskSize1 != 0 && diskSize < diskSize1) {
                accessStatus = false;
            } else if ("true".equals(isRoot) && "true".equals(forbidRoot)) {
                accessStatus = false;
            } else if (value != null && value != "" && value != "none") {
                // When the model does not appear in the list but wildcard patterns exist, one
                // pattern must match the whole model; otherwise access is denied. When the model
                // appears in the list, access stays granted.
                if (!value.contains(model) && arrValue != null) {
                    //按通配符规则匹配机型
                    for (int i = 0; i < arrValue.length; i++) {
                        if (Pattern.matches(arrValue[i].replace("*", ".*").replace("?", "."), model)) {
                            return true;
                        }
                    }
                    accessStatus = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accessStatus;
    }

    /**
     * 解析并保存桌面配置的文件
     */
    private static boolean parseAndSaveDesktopConfigFile(final String desktopConfig_url) {
        // No desktop section means nothing to apply, and it still counts as success.
        if (null == desktopConfig_url || desktopConfig_url.length() == 0) {
            return true;
        }

        // 更改桌面
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceAdminUtils.setWallPaper(MyApp.myAppContext, CommonDefine.GET_HTTPSTR() + "/" + desktopConfig_url, true);
            }
        }).start();
        try {
            // 保存desktopConfig配置的文件
            if (desktopConfig_url.length() > 0) {
                // Saves the relative wallpaper path to the sandbox file "desktopConfigFilename".
                FileUtils.writeFilesInSandbox(MyApp.myAppContext,
                        "desktopConfigFilename", desktopConfig_url,
                        Context.MODE_PRIVATE);
            } else {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext,
                        "desktopConfigFilename", "null",
                        Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 解析并保存URL黑白名单配置的文件 对应SharedPreferences中的urlBwStatus
     */
    public static boolean parseAndSaveBWURLConfigFile(String onBWUrlConfig_url) {
        // An absent URL section returns success without resetting "urlBwStatus" or its file, so
        // the previous URL rules stay in effect.
        if (null == onBWUrlConfig_url || onBWUrlConfig_url.length() == 0) {
            return true;
        }

        try {
            JSONObject onBWUrlConfig_obj = new JSONObject(onBWUrlConfig_url);
            String valueType = onBWUrlConfig_obj.getString("type");//value is black white none
            String valueData = onBWUrlConfig_obj.getString("data");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.myAppContext);
            if (valueType.equals("black")) {
                prefs.edit().putString("urlBwStatus", "B").commit();
            } else if (valueType.equals("white")) {
                prefs.edit().putString("urlBwStatus", "W").commit();
            } else {
                prefs.edit().putString("urlBwStatus", "N").commit();
            }

            // Only the data field is stored; data of 3 characters or fewer stores "null".
            if (valueData.length() > 3) {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "urlBwFilename", valueData, Context.MODE_PRIVATE);
            } else {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "urlBwFilename", "null", Context.MODE_PRIVATE);
            }

            // A type other than black or white always leaves "null" in the file, whatever the
            // data.
            if (!valueType.equals("black") && !valueType.equals("white")) { // 防止出现类型非法问题
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "urlBwFilename", "null", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 解析并保存WiFi黑白名单配置的文件 对应SharedPreferences中的wifiBwStatus
     */
    private static boolean parseAndSaveBWWifiConfigFile(String onBWWifiConfig_url) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.myAppContext);

        // An absent WiFi section resets the mode to "N" and the file to "null", and still counts
        // as success.
        if (null == onBWWifiConfig_url || onBWWifiConfig_url.length() == 0) {
            prefs.edit().putString("wifiBwStatus", "N").commit();
            FileUtils.writeFilesInSandbox(MyApp.myAppContext, "wifiBwFilename", "null", Context.MODE_PRIVATE);
            return true;
        }

        try {
            JSONObject onBWWifiConfig_obj = new JSONObject(onBWWifiConfig_url);
            String valueType = onBWWifiConfig_obj.getString("type");// value is black white none
            String valueData = onBWWifiConfig_obj.getString("data");

            if (valueType.equals("black")) {
                prefs.edit().putString("wifiBwStatus", "B").commit();
            } else if (valueType.equals("white")) {
                prefs.edit().putString("wifiBwStatus", "W").commit();
            } else {
                prefs.edit().putString("wifiBwStatus", "N").commit();
            }

            // Only the data field is stored; data of 3 characters or fewer stores "null".
            if (valueData.length() > 3) {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "wifiBwFilename", valueData, Context.MODE_PRIVATE);
            } else {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "wifiBwFilename", "null", Context.MODE_PRIVATE);
            }

            if (!valueType.equals("black") && !valueType.equals("white")) { //不是黑白名单
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "wifiBwFilename", "null", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }

    /**
     * 解析并保存APP黑白名单配置的文件 对应SharedPreferences中的appBwStatus
     */
    private static boolean parseAndSaveBWAppConfigFile(String onBWAppConfig) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.myAppContext);

        // An absent app section disables list enforcement in memory and in the default
        // preferences, and resets the mode and file.
        if (null == onBWAppConfig || onBWAppConfig.length() == 0) {
            prefs.edit().putString("appBwStatus", "N").commit();
            FileUtils.writeFilesInSandbox(MyApp.myAppContext, "appBwFilename", "null", Context.MODE_PRIVATE);
            CommonDefine.isOpenWBList = false;
            prefs.edit().putBoolean("isOpenWBList", false).commit();
            return true;
        }

        try {
            JSONObject onBWAppConfig_obj = new JSONObject(onBWAppConfig);
            String valueType = onBWAppConfig_obj.getString("type"); //value is black white none
            String valueData = onBWAppConfig_obj.getString("data");

            if (valueType.equals("black")) {
                prefs.edit().putString("appBwStatus", "B").commit();
                // For black or white lists, the enable flag is also written to "mainsp", so the
                // same key is kept in two preference files.
                appMainSp.edit().putBoolean("isOpenWBList", true).commit();
            } else if (valueType.equals("white")) {
                prefs.edit().putString("appBwStatus", "W").commit();
                appMainSp.edit().putBoolean("isOpenWBList", true).commit();
            } else {
                prefs.edit().putString("appBwStatus", "N").commit();
            }
            // The in-memory flag is set for every parsed section and cleared again below when the
            // type is neither black nor white.
            CommonDefine.isOpenWBList = true;
            //保存MDM返回的配置信息
            if (valueData.length() > 3) {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "appBwFilename", valueData, Context.MODE_PRIVATE);
                // The default-preferences flag is set to true only when the data is long enough to
                // be stored.
                prefs.edit().putBoolean("isOpenWBList", true).commit();
            } else {
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "appBwFilename", "null", Context.MODE_PRIVATE);
            }

            if (!valueType.equals("black") && !valueType.equals("white")) { //不是黑白名单
                FileUtils.writeFilesInSandbox(MyApp.myAppContext, "appBwFilename", "null", Context.MODE_PRIVATE);
                // For other types, both the in-memory flag and the default-preferences flag end up
                // false, while the "mainsp" copy is not touched here.
                CommonDefine.isOpenWBList = false;
                prefs.edit().putBoolean("isOpenWBList", false).commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    //保存serial到dict3
    public static boolean parseAndSaveP12Serial(String serial) {
        // Writes to the same dict3 key that parseP12Action fills from the certificate; whichever
        // runs last wins.
        mdmChSp3.edit().putString("serialnumber", serial).commit();
        return true;
    }

    /**
     * 解析并保存基本配置的文件
     */
    private static boolean parseAndSaveBaseConfigFile(String
                                                              onEnrollFile_url, boolean isExistSerial) {
        boolean isSuccessed = false;
        FileInputStream inputStream = null;
        try {
            // The input is Base64 text of the enroll XML; it is trimmed, decoded without line
            // wrapping and turned into a string using the platform default charset.
            String str = onEnrollFile_url.trim();
            MobiLogger.writeLog("解析基本配置Base64");
            str = new String(Base64.decode(str, Base64.NO_WRAP));
            MobiLogger.writeLog("解析基本配置");
            // "0" marks that no file name was stored yet; the current time in milliseconds then
            // becomes the permanent name.
            fileName = appMainSp.getString("Enrollfilename",
                    "0");
            if (fileName.equals("0")) {
                fileName = String.valueOf(System.currentTimeMillis());
                appMainSp.edit()
                        .putString("Enrollfilename",
                                fileName).commit();
            }

            MobiLogger.writeLog("解析基本配置将enroll文件存到沙盒文件系统" + fileName);
            // The decoded XML is written to the sandbox and then reopened, because XmlUtils and
            // parseDictXML both parse from the file rather than from the string.
            FileUtils.writeFilesInSandbox(MyApp.myAppContext, fileName, str,
                    Context.MODE_PRIVATE);
            inputStream = MyApp.myAppContext
                    .openFileInput(fileName);
            if (inputStream == null) {
                MobiLogger.writeLog("解析基本配置将inputStream为null");
            }
            payloadInfo = XmlUtils.getPayloadInfo(
                    MyApp.myAppContext, inputStream);
            MobiLogger.writeLog("解析基本配置解析子目录");
            // Must run before enrollAndSave, which reads the dictionary maps that this call fills.
            parseDictXML();
            MobiLogger.writeLog("解析基本配置写入sp");
            // The result depends only on enrollAndSave; any exception or error before it leaves
            // the result false.
            isSuccessed = enrollAndSave(isExistSerial);
            MobiLogger.writeLog("解析基本配置写入sp完成");
        } catch (Exception e) {
            MobiLogger.writeLog("解析基本配置" + e.getMessage());
            e.printStackTrace();
        } catch (Throwable e) {
            // 其余错误忽略，按失败处理
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return isSuccessed;
    }

    /**
     * 把解析结果写入SharedPreferences，并按需解析p12证书
     *
     * @param isSkipConfigUI 为true时不解析p12证书
     * @return 是否成功
     */
    private static boolean enrollAndSave(boolean isSkipConfigUI) {
        try {
            // With no top-level entries nothing is saved and the base-config step fails.
            if (payloadInfo == null || payloadInfo.isEmpty()) {
                MobiLogger.writeLog("payloadInfo为null");
                return false;
            }

            if (mdmSp == null) {
                MobiLogger.writeLog("enrollAndSave+mdmSpmdmSp为null");
            }
            MobiLogger.writeLog("enrollAndSave+mdmSp");
            // Each entry is committed on its own; rootdict and dict1 to dict4 are not cleared, so
            // keys from earlier enrollments that are missing from this one remain.
            for (Map.Entry<String, String> m : payloadInfo.entrySet()) {
                mdmSp.edit().putString(m.getKey(), m.getValue()).commit();
            }
            MobiLogger.writeLog("enrollAndSave+mdmChSp1");
            // Maps 1 to 3 are used without a null check; a NullPointerException here lands in the
            // catch and returns false.
            for (Map.Entry<String, String> m : dicXmlMap1.entrySet()) {
                mdmChSp1.edit().putString(m.getKey(), m.getValue()).commit();
            }

            MobiLogger.writeLog("enrollAndSave+mdmChSp2");
            for (Map.Entry<String, String> m : dicXmlMap2.entrySet()) {
                mdmChSp2.edit().putString(m.getKey(), m.getValue()).commit();
            }

            MobiLogger.writeLog("enrollAndSave+mdmChSp3");
            for (Map.Entry<String, String> m : dicXmlMap3.entrySet()) {
                mdmChSp3.edit().putString(m.getKey(), m.getValue()).commit();
            }

            MobiLogger.writeLog("enrollAndSave+mdmChSp4");
            if (dicXmlMap4 != null) {
                MobiLogger.d("enrollAndSave","dicXmlMap4");
                for (Map.Entry<String, String> m : dicXmlMap4.entrySet()) {
                    mdmChSp4.edit().putString(m.getKey(), m.getValue()).commit();
                    MobiLogger.e("aRp1", "m.getKey()", m.getKey());
                    MobiLogger.i("aRp1", "m.getValue()", m.getValue());
                }
            }
            MobiLogger.writeLog("enrollAndSave+mdmChSp5");
            if (dicXmlMap5 != null) {
                if (mdmChSp5 != null) {
                    // dict5, dict6 and dict7 are cleared before writing, so they hold only the
                    // current enrollment's entries.
                    mdmChSp5.edit().clear().commit();
                    MobiLogger.writeLog("enrollAndSavedicXmlMap5");
                    for (Map.Entry entry : dicXmlMap5.entrySet()) {
                        if (mdmChSp5 != null) {
                            mdmChSp5.edit().putString((String) entry.getKey(), (String) entry.getValue()).commit();
                            MobiLogger.writeLog("aRp1m.getKey()" + (String) entry.getKey());
                            MobiLogger.writeLog("aRp1m.getValue()" + (String) entry.getValue());
                        }
                    }

                } else {
                    MobiLogger.writeLog("enrollAndSave+mdmChSp5为null");
                }
            }
            MobiLogger.writeLog("enrollAndSave+mdmChSp6");
            if (dicXmlMap6 != null) {
                MobiLogger.writeLog("enrollAndSavedicXmlMap6");
                if (mdmChSp6 != null) {
                    mdmChSp6.edit().clear().commit();
                    for (Map.Entry<String, String> m : dicXmlMap6.entrySet()) {
                        mdmChSp6.edit().putString(m.getKey(), m.getValue()).commit();
                    }
                }
            }
            MobiLogger.writeLog("enrollAndSave+mdmChSp7");
            if (dicXmlMap7 != null) {
                if (mdmChSp7 != null) {
                    mdmChSp7.edit().clear().commit();//清空
                    for (Map.Entry<String, String> m : dicXmlMap7.entrySet()) {
                        mdmChSp7.edit().putString(m.getKey(), m.getValue()).commit();
                        MobiLogger.e("aRp1", "m.getKey()", m.getKey());
                        MobiLogger.i("aRp1", "m.getValue()", m.getValue());
                    }
                }
            }
            MobiLogger.writeLog("enrollAndSave+parseP12Action");
            // isSkipConfigUI is true when the server response carried a serial, so the certificate
            // is not parsed in that case.
            if (!isSkipConfigUI) {
                parseP12Action();
            }

        } catch (Exception ex) {
            // Exceptions from parseP12Action also land here, for example when no certificate could
            // be read, and make the step fail.
            MobiLogger.writeLog("payloadInfoe" + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 把给定的payloadInfo和子目录写入SharedPreferences，并按需解析p12证书
     *
     * @param payloadInfo
     * @param skip_configui 为true时不解析p12证书
     * @return 是否成功
     */
    public static boolean enrollAndSave(HashMap<String, String> payloadInfo, boolean skip_configui) {

        // Uses the payload passed in, but the dictionary maps come from the static fields, so
        // parseDictXML(String) must have run first.
        if (payloadInfo == null || payloadInfo.isEmpty()) {
            return false;
        }


        // Unlike the private variant, no preference file is cleared first and nothing is caught,
        // so exceptions reach the caller.
        for (Map.Entry<String, String> m : payloadInfo.entrySet()) {
            mdmSp.edit().putString(m.getKey(), m.getValue()).commit();
        }

        for (Map.Entry<String, String> m : dicXmlMap1.entrySet()) {
            mdmChSp1.edit().putString(m.getKey(), m.getValue()).commit();
        }


        for (Map.Entry<String, String> m : dicXmlMap2.entrySet()) {
            mdmChSp2.edit().putString(m.getKey(), m.getValue()).commit();
        }


        for (Map.Entry<String, String> m : dicXmlMap3.entrySet()) {
            mdmChSp3.edit().putString(m.getKey(), m.getValue()).commit();
        }


        if (dicXmlMap4 != null) {
            MobiLogger.d("enrollAndSave","dicXmlMap4");
            for (Map.Entry<String, String> m : dicXmlMap4.entrySet()) {
                mdmChSp4.edit().putString(m.getKey(), m.getValue()).commit();
                MobiLogger.e("aRp1", "m.getKey()", m.getKey());
                MobiLogger.i("aRp1", "m.getValue()", m.getValue());
            }
        }

        if (dicXmlMap5 != null) {
            MobiLogger.d("enrollAndSave","dicXmlMap5");
            for (Map.Entry<String, String> m : dicXmlMap5.entrySet()) {
                mdmChSp5.edit().putString(m.getKey(), m.getValue()).commit();
                MobiLogger.e("aRp1", "m.getKey()", m.getKey());
                MobiLogger.i("aRp1", "m.getValue()", m.getValue());
            }
        }
        if (dicXmlMap6 != null) {
            MobiLogger.d("enrollAndSave","dicXmlMap6");
            for (Map.Entry<String, String> m : dicXmlMap6.entrySet()) {
                mdmChSp6.edit().putString(m.getKey(), m.getValue()).commit();
            }
        }
        if (dicXmlMap7 != null) {
            for (Map.Entry<String, String> m : dicXmlMap7.entrySet()) {
                mdmChSp7.edit().putString(m.getKey(), m.getValue()).commit();
                MobiLogger.e("aRp1", "m.getKey()", m.getKey());
                MobiLogger.i("aRp1", "m.getValue()", m.getValue());
            }
        }

        // 配置证书导入
        if (!skip_configui) {
            parseP12Action();
        }

        return true;
    }

    /**
     * 解析plist文件的子目录
     */
    private static void parseDictXML() {
        FileInputStream inputStream = null;
        try {
            inputStream = MyApp.myAppContext.openFileInput(fileName);
            // parseXmlByTag must return at least five maps; a shorter list throws
            // IndexOutOfBoundsException, which is not caught here and reaches the caller's catch.
            ArrayList<HashMap<String, String>> keyXmlMap_arr = XmlUtils
                    .parseXmlByTag(MyApp.myAppContext, inputStream);
            dicXmlMap1 = keyXmlMap_arr.get(0);
            dicXmlMap2 = keyXmlMap_arr.get(1);
            dicXmlMap3 = keyXmlMap_arr.get(2);
            dicXmlMap5 = keyXmlMap_arr.get(3);
            dicXmlMap6 = keyXmlMap_arr.get(4);
        } catch (IOException e) {
            MobiLogger.writeLog("parseDictXML" + e.getMessage());
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }


    // 解析plist文件的子目录
    public static void parseDictXML(String filename) {
        FileInputStream inputStream = null;
        try {
            // Same mapping as the private variant, but it reads the file named by the caller
            // instead of the stored enroll file name.
            inputStream = MyApp.myAppContext.openFileInput(filename);
            ArrayList<HashMap<String, String>> keyXmlMap_arr = XmlUtils
                    .parseXmlByTag(MyApp.myAppContext, inputStream);
            dicXmlMap1 = keyXmlMap_arr.get(0);
            dicXmlMap2 = keyXmlMap_arr.get(1);
            dicXmlMap3 = keyXmlMap_arr.get(2);
            dicXmlMap5 = keyXmlMap_arr.get(3);
            dicXmlMap6 = keyXmlMap_arr.get(4);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * 解析p12证书文件
     */
    private static void parseP12Action() {
        // The certificate file name and Base64 content come from dict3, written by enrollAndSave
        // from dicXmlMap3.
        String p12FileName = mdmChSp3.getString(
                "PayloadCertificateFileName", null);
        MobiLogger
                .writeLog("enrollAndSavep12FileName" + p12FileName);
        String p12ContentData = mdmChSp3.getString(
                "PayloadContent", null);
        MobiLogger
                .writeLog("enrollAndSavep12certiData");

        byte[] certiData;
        FileInputStream inputStream = null;
        try {
            // When content is present, it is decoded and written to the sandbox under the
            // certificate file name; otherwise an existing file with that name is read.
            if (p12ContentData != null) {
                // 将base64内容解码后写入到文件中
                String str = p12ContentData.trim();
                certiData = EncDecUtils.decBase64(str);
                MobiLogger
                        .writeLog("enrollAndp12decBase64");

                FileUtils.writeFilesInSandbox(MyApp.myAppContext,
                        p12FileName, certiData, Context.MODE_PRIVATE);
                MobiLogger
                        .writeLog("enrollAndp12内容certiData");
            }
            MobiLogger
                    .writeLog("enrollAndSavep12InputStream");
            // If opening fails, inputStream stays null and is still passed to parseP12Method.
            inputStream = MyApp.myAppContext.openFileInput(p12FileName);
            MobiLogger
                    .writeLog("enrollAndSavep12InputStream获取成功");
        } catch (Exception e) {
            MobiLogger
                    .writeLog("enrollAndSavep12parseP12Action" + e.getMessage());
            e.printStackTrace();
        }

        MobiLogger
                .writeLog("enrollAndSavep12InputStream");
        String p12PassCode = "123456";

        // A null result makes getSubjectDN throw below; the exception propagates to enrollAndSave,
        // which returns false.
        X509Certificate x509cert = (X509Certificate) MobiUtils
                .parseP12Method(inputStream, p12PassCode);
        FileUtils.closeQuietly(inputStream);
        MobiLogger
                .writeLog("enrollAndSavep12x509cert");

        Principal principal = x509cert.getSubjectDN();
        MobiLogger
                .writeLog("enrollAndSavep12principal");

        String subjectDn = principal.getName();
        MobiLogger
                .writeLog("enrollAndSavep12subjectDn" + subjectDn);


        // Splitting on "=" and taking element 1 keeps the text after the first "="; for
        // "CN=abc,O=org" that is "abc,O", which getSubjecdnName then processes.
        String strs[] = subjectDn.split("=");
        MobiLogger
                .writeLog("enrollAndSavep12strs[]");
        // CN=xxxxxx,O=xxx,OU=xxx
        mdmChSp3.edit()
                .putString("subjectDn", MobiUtils.getSubjecdnName(strs[1]))
                .commit();

        principal = x509cert.getIssuerDN();
        MobiLogger
                .writeLog("enrollAndgetIssuerDN");
        String issuerDn = principal.getName();
        MobiLogger
                .writeLog("enrollAndgetName");
        // The issuer DN is stored in full, without splitting.
        mdmChSp3.edit().putString("issuerDn", issuerDn).commit();
        MobiLogger
                .writeLog("enrollAndSavep12strs[]");

        // 解析验证时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.SIMPLIFIED_CHINESE);
        MobiLogger
                .writeLog("enrollAndSavedateFormat");
        Date dateBef = x509cert.getNotBefore();
        MobiLogger
                .writeLog("enrollAndSavedateBef");
        Date dateAft = x509cert.getNotAfter();
        MobiLogger
                .writeLog("enrollAndSavedateAft");

        // Validity bounds are stored as epoch milliseconds and read by verifyValidity on the next
        // parseUserConfig call.
        mdmChSp3.edit().putLong("validityBef", dateBef.getTime()).commit();
        mdmChSp3.edit().putLong("validityAft", dateAft.getTime()).commit();
        MobiLogger
                .writeLog("enrollAndSavestartTime");
        // Formatted as yyyy-MM-dd and stored as "start to end" in dict3.
        String strBef = dateFormat.format(dateBef);
        String strAft = dateFormat.format(dateAft);

        mdmChSp3.edit().putString("validity", strBef + " to " + strAft)
                .commit();
        MobiLogger
                .writeLog("enrollAndSavestartTime");

        // 证书版本号
        String version = x509cert.getVersion() + "";

        // The X.509 version number, such as 3, is stored as text.
        mdmChSp3.edit().putString("version", version).commit();

        MobiLogger
                .writeLog("enrollAndSaveversion");
        // 证书序列号
        String serialNum = x509cert.getSerialNumber() + "";
        // Overwrites any serial saved earlier by parseAndSaveP12Serial.
        mdmChSp3.edit().putString("serialnumber", serialNum).commit();
        MobiLogger
                .writeLog("enrollAndSaveserialNum");
    }

    /**
     * 验证本地证书有效性
     *
     * @return true合法 false不合法
     */
    private static boolean verifyValidity() {
        // A default of 0 means no certificate validity was ever recorded, which counts as valid.
        long notBefore = mdmChSp3.getLong("validityBef", 0);
        long notAfter = mdmChSp3.getLong("validityAft", 0);

        if (notBefore != 0) {
            long curTime = System.currentTimeMillis();
            // The window is widened by one day at the start and narrowed by one day at the end:
            // with notAfter = T, the current time must be at most T - 86,400,000 ms, and it may be
            // up to a day before notBefore.
            if ((curTime + 24 * 60 * 60 * 1000 >= notBefore) && (curTime <= notAfter - 24 * 60 * 60 * 1000) && (curTime <= notAfter)) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }



}

/*
 * Exposes device-management actions as static one-call methods over the Knox enterprise policy
 * objects. These cover radios, ports and hardware keys, app install, uninstall and run lists,
 * firewall rules, APNs, Exchange accounts, Wi-Fi SSID and Bluetooth lists, and power or wipe
 * actions. Every policy handle is fetched once, when the class loads, from a single
 * EnterpriseDeviceManager built on the application context, and all methods share these static
 * handles with no further setup. Most methods forward their argument to one policy call and return
 * its boolean. Those touching several settings combine results with a non-short-circuit AND, so
 * each call still runs after another fails. Task-manager and hardware-key methods act only while
 * kiosk mode is on and otherwise return a fixed default.
 */
package com.dortarex.emm.tools;

import android.app.enterprise.Account;
import android.app.enterprise.ApnSettings;
import android.app.enterprise.ApnSettingsPolicy;
import android.app.enterprise.AppControlInfo;
import android.app.enterprise.ApplicationPolicy;
import android.app.enterprise.BluetoothPolicy;
import android.app.enterprise.DateTimePolicy;
import android.app.enterprise.DeviceInventory;
import android.app.enterprise.EnterpriseDeviceManager;
import android.app.enterprise.ExchangeAccount;
import android.app.enterprise.ExchangeAccountPolicy;
import android.app.enterprise.FirewallPolicy;
import android.app.enterprise.LocationPolicy;
import android.app.enterprise.PasswordPolicy;
import android.app.enterprise.PhoneRestrictionPolicy;
import android.app.enterprise.RestrictionPolicy;
import android.app.enterprise.RoamingPolicy;
import android.app.enterprise.SecurityPolicy;
import android.app.enterprise.WifiPolicy;
import android.app.enterprise.kioskmode.KioskMode;
import android.content.Context;

import com.dortarex.emm.publics.MyApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 该类用于：KNOX版本MDM相应功能管理的逻辑实现
 *
 */

public class KnoxMdmFunction {
    /**
     * Static initializers run in textual order, so this field must stay above edm; whatever
     * MyApp.myAppContext holds at the moment this class is first loaded is what every handle below
     * is built on.
     */
    private static Context mContext = MyApp.myAppContext;
    /**
     * Single manager from which each policy field below is obtained, so it has to be initialized
     * before them; the handles are then reused by every method for the life of the process.
     */
    private static EnterpriseDeviceManager edm = new EnterpriseDeviceManager(mContext);
    private static ApplicationPolicy applicationPolicy = edm.getApplicationPolicy();
    private static RestrictionPolicy restrictionPolicy = edm.getRestrictionPolicy();
    private static BluetoothPolicy bluetoothPolicy = edm.getBluetoothPolicy();
    private static WifiPolicy wifiPolicy = edm.getWifiPolicy();
    private static PhoneRestrictionPolicy phoneRestrictionPolicy = edm.getPhoneRestrictionPolicy();
    private static LocationPolicy locationPolicy = edm.getLocationPolicy();
    private static SecurityPolicy securityPolicy = edm.getSecurityPolicy();
    private static PasswordPolicy passwordPolicy = edm.getPasswordPolicy();
    private static DeviceInventory deviceInventory = edm.getDeviceInventory();
    private static DateTimePolicy dateTimePolicy = edm.getDateTimePolicy();
    private static FirewallPolicy firewallPolicy = edm.getFirewallPolicy();
    private static ExchangeAccountPolicy exchangeAccountPolicy = edm.getExchangeAccountPolicy();
    private static ApnSettingsPolicy apnSettingsPolicy = edm.getApnSettingsPolicy();
    private static RoamingPolicy roamingPolicy = edm.getRoamingPolicy();
    /**
     * Obtained from the context rather than from edm; its isKioskModeEnabled check gates the
     * task-manager and hardware-key methods further down.
     */
    private static KioskMode kioskMode = KioskMode.getInstance(mContext);

    /**
     * 功能描述：禁用WIFI功能
     *
     * @param b
     * @return
     */
    public static boolean setWifiDisabled(boolean b) {
        return restrictionPolicy.allowWiFi(b);
    }

    /**
     * 功能描述：WIFI功能状态是否被禁用
     *
     * @return
     */
    public static boolean isWifiDisabled() {
        return restrictionPolicy.isWiFiEnabled(false);
    }

    /**
     * 功能描述：禁用蓝牙功能
     *
     * @param b
     * @return
     */
    public static boolean setBluetoothDisabled(boolean b) {
        return restrictionPolicy.setBluetoothState(b);
    }

    /**
     * 功能描述：蓝牙功能状态是否被禁用
     *
     * @return
     */
    public static boolean isBluetoothDisabled() {
        return restrictionPolicy.isBluetoothEnabled(true);
    }

    /**
     * 功能描述：禁用wifi热点
     * @param disabled
     * @return
     */
    public static boolean setWifiApDisabled(boolean disabled) {
        return restrictionPolicy.setWiFiState(disabled);
    }

    public static boolean isWifiApDisabled() {
        return restrictionPolicy.isWifiDirectAllowed();
    }

    /**
     * 功能描述：禁用USB数据传输
     *
     * @param disabled
     * @return
     */
    public static boolean setUSBDataDisabled(boolean disabled) {
        // Both restrictions receive the same flag, and both calls are made before the results are
        // combined.
        boolean enable = restrictionPolicy.allowUsbHostStorage(disabled);
        boolean enable1 = restrictionPolicy.setUsbDebuggingEnabled(disabled);
        // Single & rather than && keeps evaluation of both operands explicit; the method reports
        // true only when both policy calls returned true, e.g. true and false gives false.
        return enable & enable1;
    }

    /**
     * 功能描述：USB传输数据功能状态是否被禁用
     *
     * @return
     */
    public static boolean isUSBDataDisabled() {
        // Non-short-circuit &: both getters are queried and the result is true only when both
        // report true.
        return restrictionPolicy.isUsbHostStorageAllowed() & restrictionPolicy.isUsbDebuggingEnabled();
    }

    /**
     * 功能描述：禁用外部存储
     *
     * @param disabled
     * @return
     */
    public static boolean setExternalStorageDisabled(boolean disabled) {
        return restrictionPolicy.setSdCardState(disabled);
    }

    /**
     * 功能描述：外部存储是否被禁用
     *
     * @return
     */
    public static boolean isExternalStorageDisabled() {
        return restrictionPolicy.isSdCardEnabled();
    }

    /**
     * 功能描述：禁用NFC功能
     *
     * @param disabled
     * @return
     */
    public static boolean setNFCDisabled(boolean disabled) {
        return restrictionPolicy.setEnableNFC(disabled);
    }

    /**
     * 功能描述：NFC功能状态是否被禁用
     *
     * @return
     */
    public static boolean isNFCDisabled() {
        return restrictionPolicy.isNFCEnabled();
    }

    /**
     * 功能描述：禁用数据连接功能
     *
     * @param disabled
     * @return
     */
    public static boolean setDataConnectivityDisabled(boolean disabled) {
        return restrictionPolicy.setCellularData(disabled);
    }

    /**
     * 功能描述：数据连接功能状态是否被禁用
     *
     * @return
     */
    public static boolean isDataConnectivityDisabled() {
        return restrictionPolicy.isCellularDataAllowed();
    }

    /**
     * 功能描述：禁用全局拍照功能
     *
     * @param disabled
     * @return
     */
    public static boolean setVideoDisabled(boolean disabled) {
        return restrictionPolicy.setCameraState(disabled);
    }

    /**
     * 功能描述：全局拍照是否被禁用
     *
     * @return
     */
    public static boolean isVideoDisabled() {
        return restrictionPolicy.isCameraEnabled(true);
    }

    /**
     * 功能描述：禁用状态栏下滑显示系统桌面快捷方式
     *
     * @param disabled
     * @return
     */
    public static boolean setStatusBarExpandPanelDisabled(boolean disabled) {
        return restrictionPolicy.allowStatusBarExpansion(disabled);
    }

    /**
     * 功能描述：状态栏下滑显示系统桌面快捷方式是否被禁用
     *
     * @return
     */
    public static boolean isStatusBarExpandPanelDisabled() {
        return restrictionPolicy.isStatusBarExpansionAllowed();
    }

    /**
     * 功能描述：禁用语音功能(S Voice)
     *
     * @param disabled
     * @return
     */
    public static boolean setVoiceDisabled(boolean disabled) {
        return restrictionPolicy.allowSVoice(disabled);
    }

    /**
     * 功能描述：语音功能(S Voice)是否被禁用
     *
     * @return
     */
    public static boolean isVoiceDisabled() {
        return restrictionPolicy.isSVoiceAllowed();
    }

    /**
     * 功能描述：禁用短信功能
     *
     * @param disabled
     * @return
     */
    public static boolean setSMSDisabled(boolean disabled) {
        // All four message directions get the same flag and each call is made regardless of the
        // others, so if only allowIncomingSms returns false the combined result is false even
        // though the other three settings were still applied.
        boolean outgoingMms = phoneRestrictionPolicy.allowOutgoingMms(disabled);
        boolean outgoingSms = phoneRestrictionPolicy.allowOutgoingSms(disabled);
        boolean incomingMms = phoneRestrictionPolicy.allowIncomingMms(disabled);
        boolean incomingSms = phoneRestrictionPolicy.allowIncomingSms(disabled);
        return outgoingMms & outgoingSms & incomingMms & incomingSms;
    }

    /**
     * 功能描述：短信功能是否被禁用
     *
     * @return
     */
    public static boolean isSMSDisabled() {
        // True only when all four direction getters report true; & evaluates every one of them.
        return phoneRestrictionPolicy.isIncomingMmsAllowed() & phoneRestrictionPolicy.isIncomingSmsAllowed() & phoneRestrictionPolicy.isOutgoingMmsAllowed() & phoneRestrictionPolicy.isOutgoingSmsAllowed();
    }

    /**
     * 功能描述：关闭安全模式，禁止切换到安全模式
     *
     * @param b
     * @return
     */
    public static boolean setSafeModeDisabled(boolean b) {
        return restrictionPolicy.allowSafeMode(b);
    }

    /**
     * 功能描述：安全模式是否被禁用
     *
     * @return
     */
    public static boolean isSafeModeDisabled() {
        return restrictionPolicy.isSafeModeAllowed();
    }

    /**
     * 功能描述：禁用ADB功能
     *
     * @param disabled
     */
    public static void setAdbDisabled(boolean disabled) {
        restrictionPolicy.setUsbDebuggingEnabled(disabled);
    }

    /**
     * 功能描述：ADB功能是否被禁用
     *
     * @return
     */
    public static boolean isAdbDisabled() {
        return restrictionPolicy.isUsbDebuggingEnabled();
    }

    /**
     * 功能描述：禁用SD卡和USB OTG功能(好像是禁用OTG功能)
     *
     * @param b
     */
    public static void setUSBOtgDisabled(boolean b) {
         restrictionPolicy.allowUsbHostStorage(b);
    }

    /**
     * 功能描述：SD卡和USB OTG是否禁用(好像是OTG是否被禁用)
     *
     * @return
     */
    public static boolean isUSBOtgDisabled() {
        return restrictionPolicy.isUsbHostStorageAllowed();
    }

    /**
     * 功能描述：禁用GPS功能
     *
     * @param disabled
     * @return
     */
    public static boolean setGPSDisabled(boolean disabled) {
        // Applies the flag first to GPS state changes, then to every provider that
        // getAllLocationProviders lists, folding each result into one boolean so a single failing
        // provider makes the whole call return false.
        boolean GPSStateChangeAllowed = locationPolicy.setGPSStateChangeAllowed(disabled);
        List<String> allLocationProviders = locationPolicy.getAllLocationProviders();
        // With an empty provider list the loop does nothing and the result is just the
        // setGPSStateChangeAllowed outcome.
        for (int i = 0; i < allLocationProviders.size(); i++) {
            GPSStateChangeAllowed = GPSStateChangeAllowed & locationPolicy.setLocationProviderState(allLocationProviders.get(i), disabled);
        }
        return GPSStateChangeAllowed;
    }

    /**
     * 功能描述：GPS功能是否被禁用
     *
     * @return
     */
    public static boolean isGPSDisabled() {
        return locationPolicy.isGPSOn();
    }

    /**
     * 功能描述：禁用或启动任务管理器功能
     *
     * @param disabled
     * @return
     */
    public static boolean setTaskButtonDisabled(boolean disabled) {
        // Task-manager control goes only through kiosk mode; when kiosk mode is off no policy call
        // is made and false is returned.
        if (kioskMode.isKioskModeEnabled()) {
            return kioskMode.allowTaskManager(disabled);
        }
        return false;
    }

    /**
     * 功能描述：任务管理器功能是否被禁用
     *
     * @return
     */
    public static boolean isTaskButtonDisabled() {
        // With kiosk mode off this returns false without querying, so a false result cannot tell
        // that case apart from the getter's own false.
        if (kioskMode.isKioskModeEnabled()) {
            return kioskMode.isTaskManagerAllowed();
        }
        return false;
    }

    /**
     * 功能描述：禁用或启动HOME按钮功能
     *
     * @param disabled
     * @return
     */
    public static boolean setHomeButtonDisabled(boolean disabled) {
        return restrictionPolicy.setHomeKeyState(disabled);
    }

    /**
     * 功能描述：HOME按钮功能是否被禁用
     *
     * @return
     */
    public static boolean isHomeButtonDisabled() {
        return restrictionPolicy.isHomeKeyEnabled();
    }

    /**
     * 功能描述：禁用或启动Back按钮功能
     *
     * @param disabled
     * @return
     */
    public static List<Integer> setBackButtonDisabled(boolean disabled) {
        List<Integer> list = new ArrayList<Integer>();
        // 4 is the Android key code for the Back key, allowed again when it is not disabled.
        list.add(new Integer(4));
        // Goes through the kiosk-mode gate below, so when kiosk mode is off the caller gets an
        // empty list and no key setting is changed.
        return allowHardwareKeys(list, !disabled);
    }

    /**
     * 功能描述：Back按钮功能是否被禁用
     *
     * @return
     */
    public static boolean isBackButtonDisabled() {
        // Queries the same key code 4 used above; returns false whenever kiosk mode is off.
        return isHardwareKeyAllowed(4);
    }

    /**
     * Shared gate for hardware-key changes: when kiosk mode is off callers receive a fresh empty
     * list rather than null, otherwise they receive whatever list kioskMode.allowHardwareKeys
     * returns for these codes.
     */
    private static List<Integer> allowHardwareKeys(List<Integer> keyCodes, boolean allow) {
        List<Integer> disabledCodes = new ArrayList<Integer>();
        if (kioskMode.isKioskModeEnabled()) {
            disabledCodes = kioskMode.allowHardwareKeys(keyCodes, allow);
        }
        return  disabledCodes;
    }

    /**
     * Returns false when kiosk mode is off, otherwise kiosk mode's own answer for the given key
     * code.
     */
    private static boolean isHardwareKeyAllowed(int keyCode) {
        if (kioskMode.isKioskModeEnabled()) {
            return kioskMode.isHardwareKeyAllowed(keyCode);
        }
        return false;
    }

    /**
     * 功能描述：禁用剪切板功能
     *
     * @param disabled
     * @return
     */
    public static boolean setClipboardDisabled(boolean disabled) {
        return restrictionPolicy.setClipboardEnabled(disabled);
    }

    /**
     * 功能描述：剪切板功能是否被禁用
     *
     * @return
     */
    public static boolean isClipboardDisabled() {
        return restrictionPolicy.isClipboardAllowed(true);
    }

    /**
     * 功能描述：禁用谷歌账户自动同步功能
     *
     * @param disabled
     * @return
     */
    public static boolean setGoogleAccountAutoSyncDisabled(boolean disabled) {
        return restrictionPolicy.allowGoogleAccountsAutoSync(disabled);
    }

    /**
     * 功能描述：谷歌账户自动同步功能是否被禁用
     *
     * @return
     */
    public static boolean isGoogleAccountAutoSyncDisabled() {
        return restrictionPolicy.isGoogleAccountsAutoSyncAllowed();
    }

    /**
     * 功能描述：禁用设置应用功能
     *
     * @param disabled
     * @return
     */
    public static boolean setSettingsApplicationDisabled(boolean disabled) {
        return restrictionPolicy.allowSettingsChanges(disabled);
    }

    /**
     * 功能描述：设置应用功能是否被禁用
     *
     * @return
     */
    public static boolean isSettingsApplicationDisabled() {
        return restrictionPolicy.isSettingsChangesAllowed(true);
    }

    /**
     * 功能描述：禁用或使启用系统自带的浏览器
     *
     * @param disabled
     */
    public static void setSystemBrowserDisabled(boolean disabled) {
        if (disabled) {
            applicationPolicy.enableAndroidBrowser();
        } else {
            applicationPolicy.disableAndroidBrowser();
        }
    }

    /**
     * 功能描述：禁用屏幕截图功能
     *
     * @param disabled
     * @return
     */
    public static boolean setScreenCaptureDisabled(boolean disabled) {
        return restrictionPolicy.setScreenCapture(disabled);
    }

    /**
     * 功能描述：屏幕截图功能是否被禁用
     *
     * @return
     */
    public static boolean isScreenCaptureDisabled() {
        return restrictionPolicy.isScreenCaptureEnabled(true);
    }

    /**
     * 功能描述：禁用系统升级功能
     *
     * @param disabled
     * @return
     */
    public static boolean setSystemUpdateDisabled(boolean disabled) {
        return restrictionPolicy.allowOTAUpgrade(disabled);
    }

    /**
     * 功能描述：系统升级功能是否被禁用
     *
     * @return
     */
    public static boolean isSystemUpdateDisabled() {
        return restrictionPolicy.isOTAUpgradeAllowed();
    }

    /**
     * 功能描述：禁用应用
     *
     * @param packageName
     * @return
     */
    public static boolean setApplicationDisabled(String packageName) {
        // Delegates to setDisableApplication for one package and returns that call's result;
        // addDisallowedRunningApp repeats the same call per package.
        return applicationPolicy.setDisableApplication(packageName);
    }

    /**
     * 功能描述：获取应用的启用状态
     *
     * @param packageName
     * @return
     */
    public static boolean isApplicationDisabled(String packageName) {
        return applicationPolicy.getApplicationStateEnabled(packageName);
    }

    /**
     * 功能描述：禁用麦克风
     *
     * @param disabled
     * @return
     */
    public static boolean setMicrophoneDisabled(boolean disabled) {
        return restrictionPolicy.allowAudioRecord(disabled);
    }

    /**
     * 功能描述：麦克风是否被禁用
     *
     * @return
     */
    public static boolean isMicrophoneDisabled() {
        return restrictionPolicy.isAudioRecordAllowed();
    }

    /**
     * 功能描述：关机
     */
    public static void shutdownDevice() {
        securityPolicy.powerOffDevice();
    }

    /**
     * 功能描述：重启设备
     */
    public static void rebootDevice() {
        // Reboot is requested through PasswordPolicy with a fixed string argument; nothing is
        // returned to the caller.
        passwordPolicy.reboot("admin");
    }

    public static boolean isRooted() {
        return deviceInventory.isDeviceRooted();
    }

    /**
     * 功能描述：打开GPS
     *
     * @param open
     * @return
     */
    public static boolean turnOnGPS(boolean open) {
        // Allows GPS state changes before starting GPS, both with the same flag; & keeps the start
        // call from being skipped when the first call fails, and the result is true only when both
        // succeed.
        boolean success = locationPolicy.setGPSStateChangeAllowed(open);
        boolean startGPS = locationPolicy.startGPS(open);
        return success & startGPS;
    }

    /**
     * 功能描述：GPS功能是否打开
     *
     * @return
     */
    public static boolean isGPSTurnOn() {
        return locationPolicy.isGPSOn();
    }

    /**
     * 功能描述：设置系统时间
     *
     * @param time
     * @return
     */
    public static boolean setSysTime(long time) {
        // Splits the epoch milliseconds into calendar fields in the default time zone, then passes
        // day, month, year, hour, minute and second in that order; Calendar.MONTH is zero-based,
        // so a time in March is passed as 2.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        return dateTimePolicy.setDateTime(instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.MONTH), instance.get(Calendar.YEAR), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), instance.get(Calendar.SECOND));
    }

    /**
     * 功能描述：格式化SD卡
     *
     * @return
     */
    public static boolean formatSDCard() {
        // Delegates to wipeDevice with a fixed numeric option and returns the policy's boolean.
        return securityPolicy.wipeDevice(2);
    }

    /**
     * 功能描述：安装或更新app
     *
     * @param packageName
     * @return
     */
    public static boolean installPackage(String packageName) {
        // The argument is forwarded unchanged with a fixed false flag, and the policy's boolean is
        // returned.
        return applicationPolicy.installApplication(packageName, false);
    }

    /**
     * 功能描述：卸载app
     *
     * @return
     */
    public static boolean uninstallPackage(String packageName) {
        return applicationPolicy.uninstallApplication(packageName, false);
    }

    /**
     * 功能描述：清除app数据
     *
     * @return
     */
    public static boolean clearPackageData(String packageName) {
        return applicationPolicy.wipeApplicationData(packageName);
    }

    /**
     * 功能描述：应用白名单
     *
     * @return
     */
    public static boolean addInstallPackageWhiteList(List<String> whiteList) {
        // Sets the installation mode first, then adds each name; every add is still attempted
        // after a failure, and the result is true only if the mode change and all adds succeeded.
        // An empty list returns just the mode-change result.
        boolean applicationInstallationMode = applicationPolicy.setApplicationInstallationMode(0);
        for (String item : whiteList) {
            applicationInstallationMode = applicationInstallationMode & applicationPolicy.addAppPackageNameToWhiteList(item);
        }
        return applicationInstallationMode;
    }

    /**
     * 功能描述：删除应用白名单
     *
     * @return
     */
    public static boolean removeInstallPackageWhiteList(List<String> whiteList) {
        // Starts at true so an empty list reports success without any policy call; each removal is
        // attempted and any single false makes the result false.
        boolean flag = true;
        for (String item : whiteList){
            flag = flag & applicationPolicy.removeAppPackageNameFromWhiteList(item);
        }
        return flag;
    }

    /**
     * 功能描述：获取应用白名单
     *
     * @return
     */
    public static List<String> getInstallPackageWhiteList() {
        // Builds one string per AppControlInfo returned by the policy, taking each entry's
        // adminPackageName field, in the policy's list order.
        List<AppControlInfo> whiteList = applicationPolicy.getAppPackageNamesAllWhiteLists();
        List<String> whiteNameList = new ArrayList<String>();
        for (AppControlInfo info : whiteList){
            whiteNameList.add(info.adminPackageName);
        }
        return whiteNameList;
    }

    /**
     * 功能描述：添加不许卸载的应用列表
     */
    public static void addDisallowedUninstallPackages(List<String> list) {
        // One setApplicationUninstallationEnabled call per package in list order; the method
        // reports nothing back to its caller.
        for (String item : list) {
            applicationPolicy.setApplicationUninstallationEnabled(item);
        }
    }

    /**
     * 功能描述：删除不许卸载的应用列表
     */
    public static void removeDisallowedUninstallPackages(List<String> list) {
        // One setApplicationUninstallationDisabled call per package in list order, again with
        // nothing reported back.
        for (String item : list) {
            applicationPolicy.setApplicationUninstallationDisabled(item);
        }
    }

    /**
     * 功能描述：添加常驻应用列表
     *
     * @return
     */
    public static boolean addPersistentApp(List<String> list) {
        // Hands the whole list to the force-stop black list in one call, unlike the per-item loops
        // used for the install lists.
        return applicationPolicy.addPackagesToForceStopBlackList(list);
    }

    /**
     * 功能描述：删除常驻应用列表
     *
     * @return
     */
    public static boolean removePersistentApp(List<String> list) {
        return applicationPolicy.removePackagesFromForceStopBlackList(list);
    }

    /**
     * 功能描述：获取常驻应用列表
     *
     * @return
     */
    public static List<String> getPersistentApp() {
        return applicationPolicy.getPackagesFromForceStopBlackList();
    }

    /**
     * 功能描述：禁止运行应用列表
     *
     * @return
     */
    public static boolean addDisallowedRunningApp(List<String> packageList) {
        // Starts at true so an empty list succeeds with no calls; every package is attempted even
        // after a failure, and one false makes the result false.
        boolean flag = true;

        for(String item : packageList) {
            flag = flag & applicationPolicy.setDisableApplication(item);
        }

        return flag;
    }

    /**
     * 功能描述：删除禁止运行应用列表
     *
     * @return
     */
    public static boolean removeDisallowedRunningApp(List<String> packageList) {
        // Same fold as addDisallowedRunningApp, but calling setEnableApplication for each package.
        boolean flag = true;

        for(String item : packageList) {
            flag = flag & applicationPolicy.setEnableApplication(item);
        }

        return flag;
    }

    /**
     * 功能描述：杀死某个应用进程
     *
     * @return
     */
    public static boolean killApplicationProcess(String packageName) {
        return applicationPolicy.stopApp(packageName);
    }

    /**
     * 功能描述：添加应用黑名单列表
     *
     * @return
     */
    public static boolean addInstallPackageBlackList(ArrayList<String> packageList) {
        // Same per-item fold as the white-list removal: true for an empty list, every add
        // attempted, any false makes the result false.
        boolean result = true;
        for (String item : packageList) {
            result = result & applicationPolicy.addAppPackageNameToBlackList(item);
        }
        return result;
    }

    /**
     * 功能描述：删除应用黑名单列表
     *
     * @return
     */
    public static boolean removeInstallPackageBlackList(ArrayList<String> packageList) {
        // Per-item fold over removeAppPackageNameFromBlackList with the same empty-list and
        // failure rules as the add above.
        boolean variable = true;
        for (String item : packageList) {
            variable = variable & applicationPolicy.removeAppPackageNameFromBlackList(item);
        }
        return variable;
    }

    /**
     * 功能描述：获取应用黑名单列表
     *
     * @return
     */
    public static ArrayList<String> getInstallPackageBlackList() {
        // Same conversion as getInstallPackageWhiteList, returning an ArrayList of each black-list
        // AppControlInfo's adminPackageName.
        List<AppControlInfo> appPackageNamesAllBlackLists = applicationPolicy.getAppPackageNamesAllBlackLists();
        ArrayList<String> list = new ArrayList<String>();
        for (AppControlInfo info : appPackageNamesAllBlackLists) {
            list.add(info.adminPackageName);
        }
        return list;
    }

    /**
     * 功能描述：数据漫游功能禁用或启动
     *
     * @param disabled
     */
    public static void setDataRoamingDisabled(boolean disabled) {
        roamingPolicy.setRoamingData(disabled);
    }

    /**
     * 功能描述：数据漫游功能是否被禁用
     *
     * @return
     */
    public static boolean isDataRoamingDisabled() {
        return roamingPolicy.isRoamingDataEnabled();
    }

    /**
     * Acts only when isBlackList is false: for each number both an incoming and an outgoing call
     * restriction are added and all results are ANDed; when isBlackList is true no call is made
     * and true is returned.
     */
    public static boolean addMdmNumberList(ArrayList<String> mobileNumberWhiteOrBlackList, boolean isBlackList) {
        boolean result = true;
        if (!isBlackList) { // 当前为白名单
            for (String item : mobileNumberWhiteOrBlackList) {
                boolean b1 = phoneRestrictionPolicy.addIncomingCallRestriction(item);
                boolean b2 = phoneRestrictionPolicy.addOutgoingCallRestriction(item);
                result = result & b1 & b2;
            }
        }
        return result;
    }

    /**
     * 功能描述：配置邮箱提供商
     *
     * @param exchangeAccount
     */
    public static void configExchangeMailProvider(ExchangeAccount exchangeAccount) {
        // Passes the prepared account straight to addNewAccount; whatever that call returns is not
        // passed back to the caller.
        exchangeAccountPolicy.addNewAccount(exchangeAccount);
    }

    /**
     * 功能描述：获取指定账户ID的邮箱账户信息
     *
     * @param exchangeAccountId
     * @return
     */
    public static Account getMailProviderForDomain(String exchangeAccountId) {
        // Long.parseLong throws NumberFormatException for an id that is not a decimal long, such
        // as "abc", so the policy is never reached in that case.
        return exchangeAccountPolicy.getAccountDetails(Long.parseLong(exchangeAccountId));
    }

    /**
     * 功能描述：新建一个邮箱帐号Bean
     *
     * @return
     */
    public static ExchangeAccount ExchangeAccount(String accountType, String domainName, String email, String incomingUserName, String incomingPassword) {
        // Forwards the five strings, in the same order, to the ExchangeAccount constructor; the
        // method shares the type's name, so calls read like a constructor but go through this
        // class.
        return new ExchangeAccount(accountType, domainName, email, incomingUserName, incomingPassword);
    }

    /**
     * 功能描述：添加Apn项
     *
     * @return
     */
     public static long addApn(ApnSettings apnSettings) {
        // Returns the long produced by createApnSettings; the other APN methods take ids as
        // strings and turn them back into longs with Long.parseLong.
        return apnSettingsPolicy.createApnSettings(apnSettings);
    }

    /**
     * 功能描述：删除Apn项
     */
     public static void deleteApn(String apnId) {
        // Same numeric-id rule as getMailProviderForDomain: a non-numeric id throws before the
        // policy is called.
        apnSettingsPolicy.deleteApn(Long.parseLong(apnId));
    }

    /**
     * 功能描述：修改某一个APN项
     *
     * @return
     */
    public static boolean updateApn(ApnSettings apnSettings) {
        return apnSettingsPolicy.updateApnSettings(apnSettings);
    }

    /**
     * 功能描述：查询Apn列表
     *
     * @return
     */
     public static List<ApnSettings> queryApn() {
        return apnSettingsPolicy.getApnList();
    }

    /**
     * 功能描述：获取某一APN信息
     *
     * @return
     */
    public static ApnSettings getApnInfo(String apnId) {
        // A non-numeric id throws NumberFormatException here too, before getApnSettings runs.
        return apnSettingsPolicy.getApnSettings(Long.parseLong(apnId));
    }

    /**
     * 功能描述：指定某个APN为系统默认APN
     * 注： 使用上面队列获取的apnId
     */
    public static void setPreferApn(String apnId) {
        apnSettingsPolicy.setPreferredApn(Long.parseLong(apnId));
    }

    /**
     * 功能描述：添加网络路由公网白名单列表
     */
    public static void addNetworkAccessWhitelist(List<String> ipWhiteList) {
        // URL filtering is switched on before every rule change; the entries are then copied into
        // a fresh ArrayList, which is what the policy receives instead of the caller's list.
        firewallPolicy.setURLFilterEnabled(true);
        List<String> ipForward = new ArrayList<String>();
        for(String item : ipWhiteList) {
            ipForward.add(item);
        }
        firewallPolicy.addIptablesAllowRules(ipForward);
    }

    /**
     * 功能描述：删除网络路由公网白名单列表
     */
    public static void removeNetworkAccessWhitelist(List<String> ipWhiteList) {
        // Same preparation as the add path (filtering enabled, entries copied) before the allow
        // rules are removed.
        firewallPolicy.setURLFilterEnabled(true);
        List<String> ipForward = new ArrayList<String>();
        for(String item : ipWhiteList) {
            ipForward.add(item);
        }
        firewallPolicy.removeIptablesAllowRules(ipForward);
    }

    /**
     * 功能描述：获取网络路由公网白名单列表
     *
     * @return
     */
    public static List<String> getNetworkAccessWhitelist() {
        // Reads back the current allow rules directly; unlike the add and remove methods it does
        // not touch the URL-filter setting.
        return firewallPolicy.getIptablesAllowRules();
    }

    /**
     * 功能描述：添加网络路由公网黑名单列表
     */
    public static void addNetworkAccessBlacklist(List<String> ipBlacklist) {
        // Deny rules follow the same steps as the allow rules: enable filtering, copy the entries,
        // then hand the copy to the policy.
        firewallPolicy.setURLFilterEnabled(true);
        List<String> ipInverse = new ArrayList<String>();
        for(String item : ipBlacklist) {
            ipInverse.add(item);
        }
        firewallPolicy.addIptablesDenyRules(ipInverse);
    }

    /**
     * 功能描述：删除网络路由公网黑名单列表
     */
    public static void removeNetworkAccessBlacklist(List<String> ipBlacklist) {
        // Mirror of the deny-rule add, ending in removeIptablesDenyRules on the copied list.
        firewallPolicy.setURLFilterEnabled(true);
        List<String> ipInverse = new ArrayList<String>();
        for(String item : ipBlacklist) {
            ipInverse.add(item);
        }
        firewallPolicy.removeIptablesDenyRules(ipInverse);
    }

    /**
     * 功能描述：获取网络路由公网黑名单列表
     *
     * @return
     */
    public static List<String> getNetworkAccessBlacklist() {
        return firewallPolicy.getIptablesDenyRules();
    }

    /**
     * 功能描述：添加需要屏蔽的wifi SSID 关键字到黑名单关键字列表
     *
     * @return
     */
    public static boolean addSSIDToBlackList(ArrayList<String> ssidList) {
        // The whole SSID list goes to the policy in one call and its boolean is returned as is.
        return wifiPolicy.addWifiSsidsToBlackList(ssidList);

    }

    /**
     * 功能描述：从黑名单关键字列表移除指定的关键字对应的WIFI
     *
     * @return
     */
    public static boolean removeSSIDFromBlackList(ArrayList<String> ssidList) {
        return wifiPolicy.removeWifiSsidsFromBlackList(ssidList);
    }

    /**
     * 功能描述：添加需要连接蓝牙地址到蓝牙黑名单列表，禁止这些蓝牙地址连接
     *
     * @return
     */
    public static boolean addBluetoothDevicesToBlackList(ArrayList<String> addressList) {
        // Bluetooth addresses are passed as one list per call, and each of these four methods
        // returns the policy's boolean unchanged.
        return bluetoothPolicy.addBluetoothDevicesToBlackList(addressList);
    }

    /**
     * 功能描述：添加需要连接蓝牙地址到蓝牙白名单列表
     *
     * @return
     */
    public static boolean addBluetoothDevicesToWhiteList(ArrayList<String> addressList) {
        return bluetoothPolicy.addBluetoothDevicesToWhiteList(addressList);
    }

    /**
     * 功能描述：从蓝牙黑名单列表中移除指定的蓝牙地址
     *
     * @return
     */
    public static boolean removeBluetoothDevicesFromBlackList(ArrayList<String> addressList) {
        return bluetoothPolicy.removeBluetoothDevicesFromBlackList(addressList);
    }

    /**
     * 功能描述：从蓝牙白名单列表中移除指定的蓝牙地址
     *
     * @return
     */
    public static boolean removeBluetoothDevicesFromWhiteList(ArrayList<String> addressList) {
        return bluetoothPolicy.removeBluetoothDevicesFromWhiteList(addressList);
    }

    /**
     * 功能描述：禁用恢复出厂设置功能
     *
     * @return
     */
     public static boolean setRestoreFactoryDisabled(boolean disabled) {
        return restrictionPolicy.allowFactoryReset(disabled);
    }
}

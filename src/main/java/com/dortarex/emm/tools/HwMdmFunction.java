package com.dortarex.emm.tools;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.android.app.AppOpsManagerEx;
import com.huawei.android.app.admin.DeviceApplicationManager;
import com.huawei.android.app.admin.DeviceBluetoothManager;
import com.huawei.android.app.admin.DeviceCameraManager;
import com.huawei.android.app.admin.DeviceControlManager;
import com.huawei.android.app.admin.DeviceEmailManager;
import com.huawei.android.app.admin.DeviceFirewallManager;
import com.huawei.android.app.admin.DeviceHwSystemManager;
import com.huawei.android.app.admin.DeviceNetworkManager;
import com.huawei.android.app.admin.DevicePackageManager;
import com.huawei.android.app.admin.DevicePasswordManager;
import com.huawei.android.app.admin.DevicePhoneManager;
import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.huawei.android.app.admin.DeviceSettingsManager;
import com.huawei.android.app.admin.DeviceTelephonyManager;
import com.huawei.android.app.admin.DeviceVpnManager;
import com.huawei.android.app.admin.DeviceVpnProfile;
import com.huawei.android.app.admin.DeviceWifiPolicyManager;
import com.huawei.android.app.admin.EmailAccount;
import com.huawei.android.app.admin.ExchangeAccount;
import com.huawei.android.app.admin.HwMailProvider;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.receiver.MyDeviceAdminReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static facade over the Huawei device-admin managers. Every policy call is made on behalf of the
 * same admin component, mAdminName, built from MyDeviceAdminReceiver, so all restrictions set here
 * belong to that one admin.
 */
public class HwMdmFunction  {
	/**
	 * All members are static, so instances are never needed and construction is blocked.
	 */
	private HwMdmFunction() {
	}

	private static HwMdmFunction instance;

	/**
	 * This is read once, when the class is first initialised, and later changes to
	 * MyApp.myAppContext are not seen. It must already be set before any method here is first
	 * called, because mAdminName is built from it. If it is null at that moment, class
	 * initialisation fails and every later use of the class fails too.
	 */
	private static Context mContext = MyApp.myAppContext;

	/**
	 * Each manager is created once at class load and shared by all callers and threads. There is
	 * no locking in this class.
	 */
	private static DeviceRestrictionManager mDeviceRestrictionManager = new DeviceRestrictionManager();

	private static DeviceControlManager mDeviceControlManager = new DeviceControlManager();

	private static DevicePackageManager mDevicePackageManager = new DevicePackageManager();

	private static DeviceApplicationManager mDeviceApplicationManager = new DeviceApplicationManager();

	private static DevicePhoneManager mDevicePhoneManager = new DevicePhoneManager();

	private static DeviceEmailManager mDeviceEmailManager = new DeviceEmailManager();

	private static DeviceNetworkManager mDeviceNetworkManager = new DeviceNetworkManager();

	private static DeviceWifiPolicyManager mDeviceWifiPolicyManager = new DeviceWifiPolicyManager();

	private static DeviceBluetoothManager mDeviceBluetoothManager = new DeviceBluetoothManager();

	private static DeviceTelephonyManager mDeviceTelephonyManager = new DeviceTelephonyManager();

	private static DeviceHwSystemManager mDeviceHwSystemManager = new DeviceHwSystemManager();

	private static DeviceCameraManager mDeviceCameraManager = new DeviceCameraManager();

	private static DeviceVpnManager mDeviceVpnManager = new DeviceVpnManager();

	private static DeviceFirewallManager mDeviceFirewallManager = new DeviceFirewallManager();

	private static DeviceSettingsManager mDeviceSettingsManager = new DeviceSettingsManager();

	private static DevicePasswordManager mDevicePasswordManager = new DevicePasswordManager();

	/**
	 * Static fields initialise top to bottom, so this must stay below mContext. Moved above it,
	 * the ComponentName would be built while mContext is still null. The package name comes from
	 * mContext and the class from MyDeviceAdminReceiver.
	 */
	private static ComponentName mAdminName = new ComponentName(mContext,
			MyDeviceAdminReceiver.class);

	// This method is used to enable/disable the Wi-Fi port.
	public static void setWifiDisabled(boolean disabled) {
		// This call has no try/catch, so any exception from the manager reaches the caller. The
		// same holds for the other setters here that are written without one.
		mDeviceRestrictionManager.setWifiDisabled(mAdminName, disabled);
	}

	// This method is used to check whether the Wi-Fi port has been disabled.
	public static boolean isWifiDisabled() {
		return mDeviceRestrictionManager.isWifiDisabled(mAdminName);
	}

	// This method is used to enable/disable the Bluetooth port.
	public static void setBluetoothDisabled(boolean disabled) {
		mDeviceRestrictionManager.setBluetoothDisabled(mAdminName, disabled);
	}

	// This method is used to check whether the Bluetooth port has been
	// disabled.
	public static boolean isBluetoothDisabled() {
		return mDeviceRestrictionManager.isBluetoothDisabled(mAdminName);
	}

	// This method is used to enable/disable the function of WLAN Hotspot.
	public static void setWifiApDisabled(boolean disabled) {
		mDeviceRestrictionManager.setWifiApDisabled(mAdminName, disabled);
	}

	// This method is used to check whether WLAN Hotspot has been disabled.
	public static boolean isWifiApDisabled() {
		return mDeviceRestrictionManager.isWifiApDisabled(mAdminName);
	}

	// This method is used to enable/disable the function of USB transmission.
	public static void setUSBDataDisabled(boolean disabled) {
		// Exceptions are printed and swallowed, so the caller gets no signal that the restriction
		// was not applied. Every void setter that wraps its call this way behaves the same.
		try {
			mDeviceRestrictionManager.setUSBDataDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to check whether USB transmission has been disabled.
	public static boolean isUSBDataDisabled() {
		return mDeviceRestrictionManager.isUSBDataDisabled(mAdminName);
	}

	// This method is used to enable/disable the function of SD card
	public static void setExternalStorageDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setExternalStorageDisabled(mAdminName,
					disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to check whether the SD card has been disabled
	public static boolean isExternalStorageDisabled() {
		return mDeviceRestrictionManager.isExternalStorageDisabled(mAdminName);
	}

	// This method is used to enable/disable the function of NFC.
	public static void setNFCDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setNFCDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether NFC has been disabled.
	public static boolean isNFCDisabled() {
		return mDeviceRestrictionManager.isNFCDisabled(mAdminName);
	}

	//This method is used to enable/disable data connectivity.
	public static void setDataConnectivityDisabled(boolean disabled) {
		mDeviceRestrictionManager.setDataConnectivityDisabled(mAdminName,
				disabled);
	}

	//This method is used to check whether data connectivity has been disabled.
	public static boolean isDataConnectivityDisabled() {
		return mDeviceRestrictionManager.isDataConnectivityDisabled(mAdminName);
	}

	//This method is used to enable/disable status bar expansion.
	public static void setStatusBarExpandPanelDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setStatusBarExpandPanelDisabled(
					mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether status bar expansion has been disabled.
	public static boolean isStatusBarExpandPanelDisabled() {
		return mDeviceRestrictionManager
				.isStatusBarExpandPanelDisabled(mAdminName);
	}

	//This method is used to enable/disable call features.
	public static void setVoiceDisabled(boolean disabled) {
		mDeviceRestrictionManager.setVoiceDisabled(mAdminName, disabled);
	}

	//This method is used to check whether call features have been disabled.
	public static boolean isVoiceDisabled() {
		return mDeviceRestrictionManager.isVoiceDisabled(mAdminName);
	}

	//This method is used to enable/disable sms features.
	public static void setSMSDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setSMSDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether sms features have been disabled.
	public static boolean isSMSDisabled() {
		return mDeviceRestrictionManager.isSMSDisabled(mAdminName);
	}

	//This method is used to enable/disable safe mode.
	public static void setSafeModeDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setSafeModeDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether the safe mode is disabled.
	public static boolean isSafeModeDisabled() {
		return mDeviceRestrictionManager.isSafeModeDisabled(mAdminName);
	}

	// This method is used to enable/disable adb
	public static void setAdbDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setAdbDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to check whether adb has been disabled
	public static boolean isAdbDisabled() {
		return mDeviceRestrictionManager.isAdbDisabled(mAdminName);
	}

	//This method is used to enable/disable USB OTG.
	public static void setUSBOtgDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setUSBOtgDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether USB OTG has been disabled.
	public static boolean isUSBOtgDisabled() {
		return mDeviceRestrictionManager.isUSBOtgDisabled(mAdminName);
	}

	//This method is used to enable/disable GPS.
	public static void setGPSDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setGPSDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether GPS has been disabled.
	public static boolean isGPSDisabled() {
		return mDeviceRestrictionManager.isGPSDisabled(mAdminName);
	}

	// This method is used to enable/disable the task key
	public static void setTaskButtonDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setTaskButtonDisabled(mAdminName,
					disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to check whether the task key has been disabled
	public static boolean isTaskButtonDisabled() {
		return mDeviceRestrictionManager.isTaskButtonDisabled(mAdminName);
	}

	// This method is used to enable/disable the home key
	public static void setHomeButtonDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setHomeButtonDisabled(mAdminName,
                                                            disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to check whether the home key has been disabled
	public static boolean isHomeButtonDisabled() {
		return mDeviceRestrictionManager.isHomeButtonDisabled(mAdminName);
	}

	/**
	 * @param disabled
	 * 			打开或关闭Back键
	 */
	public static void setBackButtonDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setBackButtonDisabled(mAdminName,
                                                            disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return boolean
	 * 			检测Back键是否被关闭
	 */
	public static boolean isBackButtonDisabled() {
		return mDeviceRestrictionManager.isBackButtonDisabled(mAdminName);
	}

	// This method is used to turn on/off the clipboard
	public static void setClipboardDisabled(boolean disabled) {
		mDeviceRestrictionManager.setClipboardDisabled(mAdminName, disabled);
	}

	// This method is used to check whether the clipboard is turned on/off
	public static boolean isClipboardDisabled() {
		return mDeviceRestrictionManager.isClipboardDisabled(mAdminName);
	}

	//This method is used to enable/disable Google account automatic synchronization
	public static void setGoogleAccountAutoSyncDisabled(boolean disabled) {
		mDeviceRestrictionManager.setGoogleAccountAutoSyncDisabled(mAdminName,
				disabled);
	}

	//This method is used to check whether Google account automatic synchronization has been disabled
	public static boolean isGoogleAccountAutoSyncDisabled() {
		return mDeviceRestrictionManager
				.isGoogleAccountAutoSyncDisabled(mAdminName);
	}

	//This method is used to enable/disable Settings
	public static void setSettingsApplicationDisabled(boolean disabled) {
		mDeviceRestrictionManager.setSettingsApplicationDisabled(mAdminName,
				disabled);
	}

	//This method is used to check whether Settings has been disabled
	public static boolean isSettingsApplicationDisabled() {
		return mDeviceRestrictionManager
				.isSettingsApplicationDisabled(mAdminName);
	}

	//This method is used to enable/disable browser.
	public static void setSystemBrowserDisabled(boolean disabled) {
		mDeviceRestrictionManager.setSystemBrowserDisabled(mAdminName, disabled);
	}

	//This method is used to check whether browser has been disabled
	public static boolean isSystemBrowserDisabled() {
		return mDeviceRestrictionManager.isSystemBrowserDisabled(mAdminName);
	}

	//This method is used to enable/disable screen capture.
	public static void setScreenCaptureDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setScreenCaptureDisabled(mAdminName,
					disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//This method is used to check whether screen capture has been disabled.
	public static boolean isScreenCaptureDisabled() {
		return mDeviceRestrictionManager.isScreenCaptureDisabled(mAdminName);
	}

	//This method is used to disable system update.
	public static void setSystemUpdateDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setSystemUpdateDisabled(mAdminName,
                                                              disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param disabled
	 * 			关闭Google账号
	 */
	public static void setGoogleAccountDisabled(boolean disabled) {
		mDeviceRestrictionManager.setGoogleAccountDisabled(mAdminName, disabled);
	}

	//This method is used to check whether Google account has been disabled.
	public static boolean isGoogleAccountDisabled() {
		return mDeviceRestrictionManager.isGoogleAccountDisabled(mAdminName);
	}

	//This method is used to check whether an application has been disabled.
	public static boolean isApplicationDisabled(String pkg) {
		return mDeviceRestrictionManager.isApplicationDisabled(mAdminName, pkg);
	}

	/**
	 * @param disabled
	 * 			true：关闭麦克风；false：打开麦克风
	 */
	public static void setMicrophoneDisabled(boolean disabled) {
		try {
			mDeviceRestrictionManager.setMicrophoneDisabled(mAdminName,disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 检测麦克风是否被关闭
	 */
	public static boolean isMicrophoneDisabled() {
		return mDeviceRestrictionManager.isMicrophoneDisabled(mAdminName);
	}

	// This method is used to shut down the device.
	public static void shutdownDevice() {
		// There is no return value or catch, so the caller learns of failure only through an
		// exception.
		mDeviceControlManager.shutdownDevice(mAdminName);
	}

	// This method is used to restart the device.
	public static void rebootDevice() {
		mDeviceControlManager.rebootDevice(mAdminName);
	}

	// This method is used to determine whether the device is rooted.
	public static boolean isRooted() {
		return mDeviceControlManager.isRooted(mAdminName);
	}

	// This method is used to turn the device GPS on or off.
	public static void turnOnGPS(boolean turnOn) {
		mDeviceControlManager.turnOnGPS(mAdminName, turnOn);
	}

	// This method is used to check whether the GPS has been enabled.
	public static boolean isGPSTurnOn() {
		return mDeviceControlManager.isGPSTurnOn(mAdminName);
	}

	// This method is used to set the default launcher.
	public static void setDefaultLauncher(String packageName,
			String launcherClassName) {
		mDeviceControlManager.setDefaultLauncher(mAdminName, packageName,
                                                 launcherClassName);
	}

	// This method is used to clear the default launcher.
	public static void clearDefaultLauncher() {
		mDeviceControlManager.clearDefaultLauncher(mAdminName);
	}

	// This method is used to Capture screen content.
	public static Bitmap captureScreen() {
		return mDeviceControlManager.captureScreen(mAdminName);
	}

	// This method is used to set the system time.
	public static void setSysTime(long time) {
		// The time value goes to the manager unchanged, with no unit conversion or range check in
		// this class.
		mDeviceControlManager.setSysTime(mAdminName, time);
	}

	// This method is used to format the SD card.
	public static boolean formatSDCard(String sdPath) {
		// The boolean result from the manager is returned as is. sdPath is not checked for null or
		// existence here.
		return mDeviceControlManager.formatSDCard(mAdminName, sdPath);
	}

	// This method is used to install certificate.
	public static boolean installCertificateWithType(int certType, byte[] bytes, String name, String password, int flag, boolean isNeedSave) {
		// The certificate bytes, name and password are forwarded without being kept by this class.
		// certType, flag and isNeedSave go through unchecked.
		return mDeviceControlManager.installCertificateWithType(mAdminName, certType,
				bytes, name, password, flag, isNeedSave);
	}

	// This method is used to active admin silently.
	public static void setSilentActiveAdmin(){
		// This activates the same mAdminName component that every other call in this class relies
		// on.
		mDeviceControlManager.setSilentActiveAdmin(mAdminName);
	}

	//This method is used to install an application. mdm:huawei 接口
	public static void installPackage(String apkPath) {
		mDevicePackageManager.installPackage(mAdminName, apkPath);
	}

	//This method is used to uninstall an application.
	public static void uninstallPackage(String packageName) {
		// The third argument is always false for uninstalls made through this wrapper.
		mDevicePackageManager.uninstallPackage(mAdminName, packageName, false);
	}

	// This method is used to clear an application.
	public static void clearPackageData(String packageName) {
		mDevicePackageManager.clearPackageData(mAdminName, packageName);
	}

	// This method is used to restrict the installation sources to the given packages.
	public static void disableInstallSource(List<String> pkgNames) {
		mDevicePackageManager.disableInstallSource(mAdminName, pkgNames);
	}

	// This method is used to lift the installation source restriction.
	public static void enableInstallPackage() {
		mDevicePackageManager.enableInstallPackage(mAdminName);
	}

	// This method is used to check whether the installation source
	// configuration has been disabled.
	public static boolean isInstallSourceDisabled() {
		return mDevicePackageManager.isInstallSourceDisabled(mAdminName);
	}

	// This method is used to obtain the installation source white list.
	public static List<String> getInstallPackageSourceWhiteList() {
		return mDevicePackageManager.getInstallPackageSourceWhiteList(mAdminName);
	}

	//This method is used to add applications to the installation white list.
	public static void addInstallPackageWhiteList(List<String> appList) {
		mDevicePackageManager.addInstallPackageWhiteList(mAdminName, appList);
	}

	//This method is used to remove applications from the installation white list.
	public static void removeInstallPackageWhiteList(List<String> appList) {
		mDevicePackageManager.removeInstallPackageWhiteList(mAdminName, appList);
	}

	//This method is used to obtain the installation white list.
	public static List<String> getInstallPackageWhiteList() {
		return mDevicePackageManager.getInstallPackageWhiteList(mAdminName);
	}

	//This method is used to add an application to the white list which cannot be uninstalled.
	public static void addDisallowedUninstallPackages(List<String> mPacks) {
		try {
			mDevicePackageManager.addDisallowedUninstallPackages(mAdminName,
                                                                 mPacks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to remove an application from the white list which cannot be uninstalled.
	/**
	 * 将某个应用从禁止卸载应用白名单里移除。
	 */
	public static void removeDisallowedUninstallPackages(List<String> mPacks) {
		try {
			mDevicePackageManager.removeDisallowedUninstallPackages(mAdminName,
                                                                    mPacks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to obtain the application white list which cannot be uninstalled.
	public static List<String> getDisallowedUninstallPackageList() {
		return mDevicePackageManager
				.getDisallowedUninstallPackageList(mAdminName);
	}

	//This method is used to add the protective application.
	public static void addPersistentApp(List<String> packageName) {
		try {
			mDeviceApplicationManager.addPersistentApp(mAdminName, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to remove the protective application.
	public static void removePersistentApp(List<String> packageName) {
		try {
			mDeviceApplicationManager.removePersistentApp(mAdminName,
                                                          packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to set this application as the only running application.
	public static void addSingleApp() {
		// The package name is a literal rather than being read from mContext. If the application
		// id changes, this string has to change with it.
		mDeviceApplicationManager.addSingleApp(mAdminName,"com.dortarex.emm");
	}

	//This method is used to obtain the persistent application list.
	public static List<String> getPersistentApp() {
		return mDeviceApplicationManager.getPersistentApp(mAdminName);
	}

	//This method is used to add a list of disabled applications.
	public static void addDisallowedRunningApp(List<String> packageName) {
		try {
			mDeviceApplicationManager.addDisallowedRunningApp(mAdminName,
                                                              packageName);
		} catch (Exception e) {
			// The log tag is "dev". If the exception has no message, the concatenation logs the
			// text "null". The exception is then swallowed like the other wrapped setters.
			Log.e("dev", "阻止某应用启动"+e.getMessage());
			e.printStackTrace();
		}
	}

	// This method is used to remove the list of disabled applications.
	public static void removeDisallowedRunningApp(List<String> packageName) {
		try {
			mDeviceApplicationManager.removeDisallowedRunningApp(mAdminName,
                                                                 packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to obtain the list of disabled applications.
	public static List<String> getDisallowedRunningApp() {
		return mDeviceApplicationManager.getDisallowedRunningApp(mAdminName);
	}

	/**
	 * 强制关闭应用进程
	 */
	public static void killApplicationProcess(String packageName) {
		mDeviceApplicationManager.killApplicationProcess(mAdminName, packageName);
	}

	// This method is used to ignore applications whose relaunching is too frequent.
	/**
	 * 屏蔽频繁重启的应用
	 */
	public static boolean addIgnoreFrequentRelaunchAppList(ArrayList<String> packageNames) {
		// The manager's result and any exception pass straight through, with nothing caught here.
		return mDeviceApplicationManager.addIgnoreFrequentRelaunchAppList(mAdminName,
                                                                          packageNames);
	}

	// This method is used to remove the applications whose relaunching is too frequent from the blacklist.
	/**
	 * 从屏蔽列表中移除频繁重启应用
	 */
	public static boolean removeIgnoreFrequentRelaunchAppList(ArrayList<String> packageNames) {
		return mDeviceApplicationManager.removeIgnoreFrequentRelaunchAppList(mAdminName,
                                                                             packageNames);
	}

	//This method is used to obtain the applications whose relaunching is too frequent.
	/**
	 *获取禁止频繁重启的应用列表
	 */
	public static ArrayList<String> getIgnoreFrequentRelaunchAppList() {
		return mDeviceApplicationManager.getIgnoreFrequentRelaunchAppList(mAdminName);
	}

	/**
	 * 应用集合加入频繁重启屏蔽列表
	 */
	public static boolean addInstallPackageBlackList(ArrayList<String> packageNames) {
		return mDeviceApplicationManager.addIgnoreFrequentRelaunchAppList(mAdminName,packageNames);
	}

	/**
	 * 应用集合从频繁重启屏蔽列表中移除
	 */
	public static boolean removeInstallPackageBlackList(ArrayList<String> packageNames) {
		return mDeviceApplicationManager.removeIgnoreFrequentRelaunchAppList(mAdminName,packageNames);
	}

	/**
	 * 获取频繁重启屏蔽列表
	 */
	public static ArrayList<String> getInstallPackageBlackList() {
		return mDeviceApplicationManager.getIgnoreFrequentRelaunchAppList(mAdminName);
	}

	// This method is used to reject the call.
	public static void hangupCalling() {
		mDevicePhoneManager.hangupCalling(mAdminName);
	}

	// This method is used to disable the Roaming.
	public static boolean setDataRoamingDisabled(boolean disabled) {
		return mDevicePhoneManager.setDataRoamingDisabled(mAdminName, disabled);
	}

	// This method is used to check whether the Roaming has been disabled.
	public static boolean isDataRoamingDisabled() {
		return mDevicePhoneManager.isDataRoamingDisabled(mAdminName);
	}

	// This method is used to disable the APN setting.
	public static boolean setAccessPointNameDisabled(boolean disabled) {
		return mDevicePhoneManager.setAccessPointNameDisabled(mAdminName, disabled);
	}

	//This method is used to check that APN setting has been disabled.
	public static boolean isApnChangeDisabled() {
		return mDevicePhoneManager.isApnChangeDisabled(mAdminName);
	}

	//This method is used to add a number or number segment to a blacklist or a whitelist.
	public static boolean addMdmNumberList(ArrayList<String> numList,
			int slot, boolean blackList, boolean multiRegular) {
		// numList, slot, blackList and multiRegular reach the manager unvalidated. An empty or
		// null list is not filtered out here.
		return mDevicePhoneManager.addMdmNumberList(mAdminName, numList, slot,
                                                    blackList, multiRegular);
	}

	//This method is used to configure the Exchange mailbox.
	public static void configExchangeMailProvider(HwMailProvider mdmMailProvider) {
		mDeviceEmailManager.configExchangeMailProvider(mAdminName,
				mdmMailProvider);
	}

	// This method is used to obtain the mailbox domain configuration.
	public static HwMailProvider getMailProviderForDomain(String domain) {
		return mDeviceEmailManager.getMailProviderForDomain(mAdminName, domain);
	}

	/**
	 * This static factory carries the same name as the type it returns and only forwards to the
	 * constructor. Its eight String parameters must stay in exactly the constructor's order,
	 * because swapping two of them still compiles.
	 */
	public static HwMailProvider HwMailProvider(String domain,
			String szInServer, String szInPort, String szOutServer,
			String szOutPort, String szOutLogin, String szOutPassword,
			String szSSL) {
		return new HwMailProvider(domain, szInServer, szInPort, szOutServer,
				szOutPort, szOutLogin, szOutPassword, szSSL);
	}

	// This method is used to disable the account deletion.
	public static boolean setAccountDeletionDisabled(boolean disabled) {
		return mDeviceEmailManager.setAccountDeletionDisabled(mAdminName,
                                                              disabled);
	}

	//This method is used to check whether account deletion has been disabled.
	public static boolean isAccountDeletionDisabled() {
		return mDeviceEmailManager.isAccountDeletionDisabled(mAdminName);
	}

	// This method is used to disable the account addition.
	public static boolean setAccountAdditionDisabled(boolean disabled) {
		return mDeviceEmailManager.setAccountAdditionDisabled(mAdminName,
                                                              disabled);
	}

	// This method is used to check whether account addition has been disabled.
	public static boolean isAccountAdditionDisabled() {
		return mDeviceEmailManager.isAccountAdditionDisabled(mAdminName);
	}

	// This method is used to disable the POP3/IMAP account addition.
	public static boolean setPop3ImapDisabled(boolean disabled) {
		return mDeviceEmailManager.setPop3ImapDisabled(mAdminName, disabled);
	}

	//This method is used to check whether POP3/IMAP account addition has been disabled.
	public static boolean isPop3ImapDisabled() {
		return mDeviceEmailManager.isPop3ImapDisabled(mAdminName);
	}

	// This method is used to add a POP3/IMAP account.
	public static void configEmailAccount(EmailAccount emailInfo) {
		mDeviceEmailManager.configEmailAccount(mAdminName, emailInfo);
	}

	// This method is used to add an Exchange account.
	public static void configExchangeAccount(ExchangeAccount exchangeAccount) {
		mDeviceEmailManager.configExchangeAccount(mAdminName, exchangeAccount);
	}

	/**
	 * 创建POP3/IMAP邮箱账户配置
	 */
	public static EmailAccount EmailAccount(String szAddress,
			String szUserName, String szPassword,
			int nInProtocol, String szInServer,
			String szInLogin, String szInPassword,
			String szOutServer, int nOutPort,
			String szOutLogin, String szOutPassword) {
		// This is the short overload. Protocol and outgoing port are ints, while every other field
		// is a String passed in constructor order.
		return new EmailAccount(szAddress, szUserName, szPassword, nInProtocol,
                                szInServer, szInLogin, szInPassword, szOutServer, nOutPort,
                                szOutLogin, szOutPassword);
	}

	/**
	 * This is the long overload. The incoming port is a String (szInPort) while the outgoing port
	 * is an int (nOutPort). Runs of same-typed String and boolean parameters mean a misordered
	 * call still compiles, so arguments must match the constructor position for position.
	 */
	public static EmailAccount EmailAccount(String szAddress, String szUserName,
			String szPassword, int nInProtocol,
			String szInServer, String szInLogin,
			boolean bInUseSSL, boolean bInUseTLS,
			boolean bInFlag, String szInPassword,
			String szInPathPrefix, String szOutServer, int nOutPort,
			String szOutLogin, String szOutPassword, boolean bOutUseSSL,
			boolean bOutUseTLS, boolean bOutFlag,
			String szSignature, String szSenderName,
			String szInPort, boolean bDefault) {

		return new EmailAccount(szAddress, szUserName, szPassword, nInProtocol,
				szInServer, szInLogin, bInUseSSL, bInUseTLS, bInFlag,
				szInPassword, szInPathPrefix, szOutServer, nOutPort,
				szOutLogin, szOutPassword, bOutUseSSL, bOutUseTLS,
				bOutFlag, szSignature, szSenderName,
				szInPort, bDefault);
	}

	/**
	 * Exchange邮箱配置接口
	 */
	public static ExchangeAccount ExchangeAccount(String addr,
			String user, String pwd, String domain,
			String host) {
		// This is the short form with address, user, password, domain and host, forwarded in that
		// order.
		return new ExchangeAccount(addr, user, pwd, domain, host);
	}

	/**
	 * This is the long form. The sequences of adjacent booleans (bUseSSL, bUseTLS, bFlag and
	 * bSyncCalendar, bSyncContacts, bSyncTasks) compile in any order, so their positions must
	 * match the constructor exactly.
	 */
	public static ExchangeAccount ExchangeAccount(String account,
			String szAddress, String szUserName,
			String szPassword, int nSyncLookback,
			int nSyncInterval, boolean bIsDefault,
			String szDomain, String szHost, String szProtocolVersion,
			String szSignature, boolean bUseSSL,
			boolean bUseTLS, boolean bFlag,
			String szSenderName, String szServerPath,
			int nPort, boolean bSyncCalendar,
			boolean bSyncContacts, boolean bSyncTasks) {
		return new ExchangeAccount(account, szAddress, szUserName,
				szPassword, nSyncLookback, nSyncInterval, bIsDefault,
				szDomain, szHost, szProtocolVersion, szSignature, bUseSSL,
				bUseTLS, bFlag, szSenderName, szServerPath,
				nPort, bSyncCalendar, bSyncContacts, bSyncTasks);
	}

	// This method is used to add an access point.
	public static void addApn(Map<String, String> apnMap) {
		// The map keys and values reach the manager unchanged, with nothing validated here.
		mDeviceNetworkManager.addApn(mAdminName, apnMap);
	}

	// This method is used to delete an access point.
	public static void deleteApn(String apnId) {
		mDeviceNetworkManager.deleteApn(mAdminName, apnId);
	}

	//This method is used to modify an access point.
	public static void updateApn(Map<String, String> apnMap, String apnId) {
		mDeviceNetworkManager.updateApn(mAdminName, apnMap, apnId);
	}

	// This method is used to query the access points that meet the conditions.
	public static List<String> queryApn(Map<String, String> apnQueryMap) {
		return mDeviceNetworkManager.queryApn(mAdminName, apnQueryMap);
	}

	// This method is used to query the details about a specified access point.
	public static Map<String,String> getApnInfo(String apnId) {
		return mDeviceNetworkManager.getApnInfo(mAdminName, apnId);
	}

	// This method is used to set the preferred access point.
	public static void setPreferApn(String apnId) {
		mDeviceNetworkManager.setPreferApn(mAdminName, apnId);
	}

	//This method is used to add a whitelist for network access.
	public static void addNetworkAccessWhitelist(List<String> ipList) {
		mDeviceNetworkManager.addNetworkAccessWhitelist(mAdminName, ipList);
	}

	//This method is used to remove a whitelist for network access.
	public static void removeNetworkAccessWhitelist(List<String> ipList) {
		mDeviceNetworkManager.removeNetworkAccessWhitelist(mAdminName, ipList);
	}

	// This method is used to obtain the whitelist for network access.
	public static List<String> getNetworkAccessWhitelist() {
		return mDeviceNetworkManager.getNetworkAccessWhitelist(mAdminName);
	}

	/**
	 * 清空网络访问白名单和黑名单
	 */
	public static void cleaNetworkAccesslist() {
		// 先将白名单,清除
		List<String> whiteList = getNetworkAccessWhitelist();
		// A null list and an empty list are both skipped, so the remove call is only made when
		// there is at least one entry.
		if ((whiteList != null) && (whiteList.size() != 0)) {
			// The whitelist can be passed as returned because the remove method accepts a List.
			removeNetworkAccessWhitelist(whiteList);
		}
		// 再将黑名单,清除
		List<String> blackList = getNetworkAccessBlackList();
		// This step is reached only if the whitelist step did not throw, since nothing in this
		// method catches exceptions.
		if ((blackList != null) && (blackList.size() != 0)) {
			// The blacklist remove method takes an ArrayList while the getter returns a List, so
			// the entries are copied into a fresh ArrayList first. The removal then works on that
			// snapshot.
			ArrayList<String> arr = new ArrayList<>();
			arr.addAll(blackList);
			removeNetworkAccessBlackList(arr);
		}
	}

	// This method is used to add a blacklist for the network access.
	public static void addNetworkAccessBlacklist(ArrayList<String> urlList) {
		// The list is passed to the manager unchanged. An empty list is not filtered out here.
		mDeviceNetworkManager.addNetworkAccessBlackList(mAdminName, urlList);
	}

	//This method is used to remove a blacklist for the network access.
	public static void removeNetworkAccessBlackList(
			ArrayList<String> urlList) {
		mDeviceNetworkManager.removeNetworkAccessBlackList(mAdminName, urlList);
	}

	// This method is used to obtain the blacklist for the network access.
	public static List<String> getNetworkAccessBlackList() {
		return mDeviceNetworkManager.getNetworkAccessBlackList(mAdminName);
	}

	//This method is used to inquire about the Browser history.
	public static List<String> queryBrowsingHistory() {
		return mDeviceNetworkManager.queryBrowsingHistory(mAdminName);
	}

	//This method is used to set the WiFi security detection.
	public static boolean setSecurityLevel(int level) {
		// The level is forwarded without a range check.
		return mDeviceWifiPolicyManager.setSecurityLevel(mAdminName, level);
	}

	//Get WiFi security detection level.
	public static int getSecurityLevel() {
		return mDeviceWifiPolicyManager.getSecurityLevel(mAdminName);
	}

	/**
	 * 添加wifi热点到禁止连接的黑名单中
	 */
	public static boolean addSSIDToBlackList(ArrayList<String> arrayList) {
		return mDeviceWifiPolicyManager.addSSIDToBlackList(mAdminName, arrayList);
	}

	// This method is used to remove the Wi-Fi hotspot SSID from the disallowed list.
	public static boolean removeSSIDFromBlackList(
			ArrayList<String> arrayList) {
		return mDeviceWifiPolicyManager.removeSSIDFromBlackList(mAdminName,
				arrayList);
	}

	/**
	 * Returns the manager's current SSID blacklist. It pairs with addSSIDToBlackList and
	 * removeSSIDFromBlackList.
	 */
	public static ArrayList<String> getSSIDBlackList() {
		return mDeviceWifiPolicyManager.getSSIDBlackList(mAdminName);
	}

	// This method is used to add Bluetooth list into the blacklist.
	public static boolean addBluetoothDevicesToBlackList(
			ArrayList<String> arrayList) {
		// Any exception is logged under the "dev" tag and swallowed.
		try {
			return mDeviceBluetoothManager.addBluetoothDevicesToBlackList(
                    mAdminName, arrayList);
		} catch (Exception e) {
			Log.e("dev","蓝牙"+e.getMessage());
			e.printStackTrace();
		}
		// This is reached only when the call above threw. The caller cannot tell that case from
		// the manager itself returning false.
		return false;

	}

	// This method is used to add Bluetooth list into the whitelist.
	public static boolean addBluetoothDevicesToWhiteList(
			ArrayList<String> arrayList) {
		// Unlike the blacklist variant, exceptions here are not caught and reach the caller.
		return mDeviceBluetoothManager.addBluetoothDevicesToWhiteList(
                mAdminName, arrayList);

	}

	// This method is used to remove the Bluetooth list from the disallowed list.
	public static boolean removeBluetoothDevicesFromBlackList(
			ArrayList<String> arrayList) {
		return mDeviceBluetoothManager.removeBluetoothDevicesFromBlackList(
                mAdminName, arrayList);
	}

	/**
	 * This removes the given devices from the Bluetooth whitelist. It pairs with
	 * addBluetoothDevicesToWhiteList, and exceptions propagate.
	 */
	public static boolean removeBluetoothDevicesFromWhiteList(
			ArrayList<String> arrayList) {
		return mDeviceBluetoothManager.removeBluetoothDevicesFromWhiteList(
                mAdminName, arrayList);

	}

	// This method is used to obtain the Bluetooth list of the blacklist.
	public static ArrayList<String> getBluetoothDevicesFromBlackLists() {
		return mDeviceBluetoothManager
				.getBluetoothDevicesFromBlackLists(mAdminName);

	}

	// This method is used to obtain the Bluetooth list of whitelist.
	public static ArrayList<String> getBluetoothDevicesFromWhiteLists() {
		return mDeviceBluetoothManager
				.getBluetoothDevicesFromWhiteLists(mAdminName);

	}

	/**
	 * 判断蓝牙是在黑名单中
	 */
	public static boolean isBlackListedDevice(String device) {
		// The device string is forwarded unchanged, so its format must match what the manager
		// expects for listed devices.
		return mDeviceBluetoothManager.isBlackListedDevice(mAdminName,
                device);
	}

	/**
	 * 判断蓝牙是在白名单中
	 */
	public static boolean isWhiteListedDevice(String device) {
		return mDeviceBluetoothManager.isWhiteListedDevice(mAdminName,
                device);
	}

	// This method is used to disable the second slot.
	public static boolean setSlot2Disabled(
			boolean disabled) {
		try {
			return mDeviceTelephonyManager.setSlot2Disabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A false result here can mean either that the manager returned false or that the call
		// threw. The two cases are not distinguished.
		return false;
	}

	/**
	 * 控制卡2是否可以上网
	 */
	public static boolean setSlot2DataConnectivityDisabled(
			boolean disabled) {
		try {
			return mDeviceTelephonyManager.setSlot2DataConnectivityDisabled(
                    mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same rule applies here: a thrown exception and a refusal from the manager both end
		// as false.
		return false;
	}

	/**
	 * 获取HwSystemManger超级白名单
	 */
	public static ArrayList<String> getSuperWhiteListForHwSystemManger() {
		return mDeviceHwSystemManager
				.getSuperWhiteListForHwSystemManger(mAdminName);
	}

	/**
	 * 添加HwSystemManger超级白名单
	 */
	public static boolean setSuperWhiteListForHwSystemManger(
			ArrayList<String> arrayList) {
		// The list is forwarded unchanged, and the manager's result is returned with no catch.
		return mDeviceHwSystemManager.setSuperWhiteListForHwSystemManger(
                mAdminName, arrayList);
	}

	/**
	 * 移除HwSystemManger超级白名单
	 */
	public static boolean removeSuperWhiteListForHwSystemManger(
			ArrayList<String> arrayList) {
		return mDeviceHwSystemManager.removeSuperWhiteListForHwSystemManger(
                mAdminName, arrayList);
	}

	//This method is used to enable/disable video function.
	public static boolean setVideoDisabled(boolean disabled) {
		try {
			return mDeviceCameraManager.setVideoDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception during the video setting collapses to false.
		return false;
	}

	//This method is used to check whether video function has been disabled.
	public static boolean isVideoDisabled() {
		return mDeviceCameraManager.isVideoDisabled(mAdminName);
	}

	//This method is used to enable/disable VPN function.
	public static boolean setVpnDisabled(boolean disabled) {
		try {
			return mDeviceVpnManager.setVpnDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception during the VPN setting collapses to false.
		return false;
	}

	//This method is used to check whether VPN function has been disabled.
	public static boolean isVpnDisabled() {
		return mDeviceVpnManager.isVpnDisabled(mAdminName);
	}

	//This method is used to set the profile of a secure Vpn.
	public static boolean setVpnProfile(DeviceVpnProfile vpnProfile) {
		// The profile object is forwarded as is, and exceptions propagate.
		return mDeviceVpnManager.setVpnProfile(mAdminName, vpnProfile);
	}

	//This method is used to delete VPN address.
	public static boolean deleteVpnProfile(String vpnName) {
		return mDeviceVpnManager.deleteVpnProfile(mAdminName, vpnName);
	}

	//This method is used to obtain VPN address list.
	public static List<String> getVpnList() {
		return mDeviceVpnManager.getVpnList(mAdminName);
	}

	// This method is used to obtain the VPN profile.
	public static DeviceVpnProfile getVpnProfile(String name) {
		return mDeviceVpnManager.getVpnProfile(mAdminName, name);
	}

	//This method is used to set the global proxy.
	public static boolean setGlobalProxy(ComponentName who, String host,
			int port, List<String> exclusionList) {
		return mDeviceFirewallManager.setGlobalProxy(mAdminName, host, port,
                exclusionList);
	}

	//This method is used to obtain the global proxy.
	public static List<String> getGlobalProxy() {
		return mDeviceFirewallManager.getGlobalProxy(mAdminName);
	}

	/**
	 * 禁止网络定位功能
	 */
	public static boolean setNetworkLocationDisabled(boolean disabled) {
		try {
			return mDeviceSettingsManager.setNetworkLocationDisabled(mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception during the network-location setting collapses to false.
		return false;
	}

	// This method is used to check whether network location has been disabled.
	public static boolean isNetworkLocationDisabled() {
		return mDeviceSettingsManager.isNetworkLocationDisabled(mAdminName);
	}

	/**
	 * 禁止 以来源不明 无法安装（APP）
	 */
	public static boolean setUnknownSourceAppInstallDisabled(boolean disabled) {
		try {
			return mDeviceSettingsManager.setUnknownSourceAppInstallDisabled(
                    mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception during the unknown-source setting collapses to false.
		return false;
	}

	/**
	 * 检测是否禁止非来源APP安装
	 */
	public static boolean isUnknownSourceAppInstallDisabled() {
		return mDeviceSettingsManager
				.isUnknownSourceAppInstallDisabled(mAdminName);
	}

	/**
	 * 禁止所有共享网络
	 */
	public static boolean setAllTetheringDisabled(boolean disabled) {
		// There is no try/catch here, unlike the neighbouring setters, so exceptions reach the
		// caller.
		return mDeviceSettingsManager.setAllTetheringDisabled(mAdminName,
                disabled);
	}

	// This method is used to check whether Tethering has been disabled.
	public static boolean isAllTetheringDisabled() {
		return mDeviceSettingsManager.isAllTetheringDisabled(mAdminName);
	}

	/**
	 * 禁止WiFi编辑功能
	 */
	public static boolean setWIFIeditDisabled(boolean disabled) {

		try {
			return mDeviceSettingsManager.setWIFIeditDisabled(mAdminName,
                    disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception during the WIFI edit setting collapses to false.
		return false;
	}

	/**
	 * 检测是否禁止WIFI编辑功能
	 */
	public static boolean isWIFIeditDisabled() {
		return mDeviceSettingsManager
				.isWIFIeditDisabled(mAdminName);
	}

	/**
	 * 禁止恢复出厂设置功能
	 */
	public static boolean setRestoreFactoryDisabled(boolean disabled) {
		try {
			return mDeviceSettingsManager.setRestoreFactoryDisabled(
                    mAdminName, disabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception during the factory-restore setting collapses to false.
		return false;
	}

	/**
	 * 检测是否禁止恢复出厂设置功能
	 */
	public static boolean isRestoreFactoryDisabled() {
		return mDeviceSettingsManager
				.isRestoreFactoryDisabled(mAdminName);
	}

	/**
	 * 设置WI-FI休眠模式
	 */
	public static boolean setWIFIStandbyMode(int mode) {
		// The mode value is forwarded without a range check. Its meaning is defined by the
		// manager.
		return mDeviceSettingsManager.setWIFIStandbyMode(mAdminName, mode);
	}

	/**
	 * 获得WI-FI休眠模式
	 */
	public static int getWIFIStandbyMode() {
		return mDeviceSettingsManager.getWIFIStandbyMode(mAdminName);
	}



	/**
	 * 禁用或启用蓝牙网络共享
	 */
	public static boolean setBluetoothTetheringDisabled(boolean disabled) {
		return mDeviceSettingsManager.setBluetoothTetheringDisabled(mAdminName,
                disabled);
	}

	/**
	 * 用于检测蓝牙网络共享是否已禁用。
	 */
	public static boolean isBluetoothTetheringDisabled() {
		return mDeviceSettingsManager.isBluetoothTetheringDisabled(mAdminName);
	}

	/**
	 * 新增用户是否禁用。
	 */
	public static boolean setAddUserDisabled(boolean disabled) {
		return mDeviceSettingsManager.setAddUserDisabled(mAdminName,
                disabled);
	}

	/**
	 * 该方法用于检测新增用户是否禁用。
	 */
	public static boolean isAddUserDisabled() {
		return mDeviceSettingsManager.isAddUserDisabled(mAdminName);
	}

	/**
	 * 密码回显开关。
	 */
	public static boolean setEchoPasswordDisabled(boolean disabled) {
		return mDeviceSettingsManager.setEchoPasswordDisabled(
                mAdminName, disabled);
	}

	/**
	 * 该方法检测密码回显是否禁用。
	 */
	public static boolean isEchoPasswordDisabled() {
		return mDeviceSettingsManager
				.isEchoPasswordDisabled(mAdminName);
	}

	/**
	 * 控制系统签名应用的清后台功能是否使能
	 */
	public static boolean setForceStopSystemSignatureAppDisabled(boolean disabled) {
		return mDeviceSettingsManager.setForceStopSystemSignatureAppDisabled(mAdminName, disabled);
	}

	/**
	 * 用于检测系统签名应用的清后台功能是否禁用
	 */
	public static boolean isForceStopSystemSignatureAppDisabled() {
		return mDeviceSettingsManager
				.isForceStopSystemSignatureAppDisabled(mAdminName);
	}

	/**
	 * 该方法设置USB网络共享是否禁用（非个人热点）
	 */
	public static boolean setUSBTetheringDisabled(boolean disabled) {
		return mDeviceSettingsManager.setUSBTetheringDisabled(mAdminName,
                disabled);
	}

	/**
	 * 用于检测USB网络共享是否禁用
	 *
	 * @return boolean 返回true为禁用该功能。
	 */
	public static boolean isUSBTetheringDisabled() {
		return mDeviceSettingsManager.isUSBTetheringDisabled(mAdminName);
	}



	/**
	 * 该方法禁用时间等设置
	 */
	public static boolean setTimeAndDateSetDisabled(boolean disabled) {
		return mDeviceSettingsManager.setTimeAndDateSetDisabled(mAdminName, disabled);
	}

	/**
	 * 用于检测时间等设置是否禁用。
	 */

	public static boolean isTimeAndDateSetDisabled() {
		return mDeviceSettingsManager.isTimeAndDateSetDisabled(mAdminName);
	}

	/**
	 * 该方法用于禁用谷歌备份和恢复。
	 */

	public static boolean setGoogleBackupRestoreDisabled(boolean disabled) {
		return mDeviceSettingsManager.setGoogleBackupRestoreDisabled(mAdminName, disabled);
	}

	/**
	 * 该方法用于检测谷歌备份和恢复是否禁用。
	 */

	public static boolean isGoogleBackupRestoreDisabled() {
		return mDeviceSettingsManager.isGoogleBackupRestoreDisabled(mAdminName);
	}

	/**
	 * 该方法设置密码允许顺序编号的数字的最大个数。
	 */
	public static boolean setPasswordNumSequenceMaxLength(int length) {
		// The length is forwarded unchecked, so zero or negative values reach the manager as
		// given.
		return mDevicePasswordManager.setPasswordNumSequenceMaxLength(
				mAdminName, length);
	}

	/**
	 * （该方法获取密码允许顺序编号的数字的允许最大个数。）
	 */
	public static int getPasswordNumSequenceMaxLength() {
		return mDevicePasswordManager
				.getPasswordNumSequenceMaxLength(mAdminName);
	}

	/**
	 * 该方法设置密码允许连续重复的数字的允许最大个数
	 */
	public static boolean setPasswordRepeatMaxLength(int length) {
		// The length is forwarded unchecked, the same as for the numeric sequence limit.
		return mDevicePasswordManager.setPasswordRepeatMaxLength(mAdminName,
                length);
	}

	/**
	 * 该方法获取密码允许连续重复的数字的允许最大个数
	 */
	public static int getPasswordRepeatMaxLength() {
		return mDevicePasswordManager.getPasswordRepeatMaxLength(mAdminName);
	}

	/**
	 * 该方法设置密码修改提示时间的值，超出设置的值后将显示密码修改提示
	 */
	public static boolean setPasswordChangeExtendTime(long time) {
		// The time goes through unchanged. The unit is whatever the manager expects, and nothing
		// is converted here.
		return mDevicePasswordManager
				.setPasswordChangeExtendTime(mAdminName, time);
	}

	/**
	 * 该方法获取密码修改提示时间的值。
	 */
	public static long getPasswordChangeExtendTime() {
		return mDevicePasswordManager.getPasswordChangeExtendTime(mAdminName);
	}

	/**
	 * This method is used to control the open and close state of the
	 * operation.
	 */
	public static int setMode(int operation, String packageName, int mode)
			throws RemoteException {
		// This call and the two below go through the static AppOpsManagerEx methods and take no
		// admin component. They declare RemoteException and let it reach the caller instead of
		// swallowing it. operation and mode are passed through unchecked.
		return AppOpsManagerEx.setMode(operation, packageName, mode);
	}

	/**
	 * This method is used to obtain the open and close status of the
	 * operation that is controlled.
	 */

	public static int getMode(int operation, String packageName)
			throws RemoteException {
		// The mode integer is returned exactly as AppOpsManagerEx reports it.
		return AppOpsManagerEx.getMode(operation, packageName);
	}

	// This method is used to check whether the operation is fixed by the system.
	public static boolean systemFixed(String appOpertion)
			throws RemoteException {
		// The operation string is forwarded unchanged, and any RemoteException propagates.
		return AppOpsManagerEx.systemFixed(appOpertion);
	}


}

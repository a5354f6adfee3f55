/*
 * Collects the constants that code in the admin package refers to by name: a whitelist key string,
 * a descriptor string, three deal-policy values, result codes 4001 to 4028, and transaction codes
 * grouped into numeric bands by feature (1004–1039, 1501–1513, 2001, 2501–2516, 3001–3007,
 * 3501–3502, 5001–5020, 6001). The class holds no state or logic. Every field is public static
 * final with a literal initialiser, so each is a compile-time constant that the Java compiler
 * copies into the classes that read it. A changed value therefore reaches those callers only after
 * they are recompiled.
 */
package huawei.android.app.admin;

public class ConstantValue {
    

	//Super whitelist
	public static final String SUPERWHITELISTAPP = "super-whitelist-hwsystemmanager";
	
	
    //descriptor
    public static final String DESCRIPTOR = "com.huawei.android.app.admin.hwdevicepolicymanagerex";

    //deal_policy
    public static final int DEAL_POLICY_COMMON = 0;

    /**
     * The deal-policy values are the consecutive ints 0, 1 and 2. They sit far below both the
     * 1000-and-up transaction codes and the 4000-band result codes, so none of them equals any
     * other int constant in this class.
     */
    public static final int DEAL_POLICY_CUSTOM = 1;

    public static final int DEAL_POLICY_CACHED = 2;
    
  //result_code
    public static final int result_disable_wifi=4001;
    
    /**
     * Result codes step by one from 4001 to 4028 with no gaps or repeats, so the next free value
     * is 4029; no transaction code in this class falls in the 4000 band.
     */
    public static final int result_disable_voice=4002;
    
    public static final int result_disable_installsource=4003;
    
    public static final int result_installsource_whitelist=4004;
    
    public static final int result_persistentapp_list=4005;
    
    public static final int result_disallowedrunning_app_list=4006;
    
    public static final int result_installpackage_whitelist=4007;
    
    public static final int result_disalloweduninstall_package_list=4008;
    
    public static final int result_disable_bluetooth=4009;
    
    public static final int result_networkAccess_whitelist=4010;
    
    public static final int result_disable_safemode=4011;
    
    public static final int result_disable_adb=4012;
    
    public static final int result_disable_usbotg=4013;
    
    public static final int result_disable_gps=4014;
    
    public static final int result_disable_home=4015;
    
    public static final int result_disable_task=4016;
    
    public static final int result_disable_back=4017;
    
    public static final int result_diable_change_launcher=4018;
    
    public static final int result_disabled_deactivate_Mdm_package_list=4019;
    
    public static final int result_installpackage_blacklist=4020;
    
    public static final int result_disable_capture_screen=4021;
    
    public static final int result_disable_system_browser=4022;
    
    public static final int result_disable_settings=4023;
    
    public static final int result_disable_google_play_store=4024;
    
    public static final int result_disable_clipboard=4025;
    
    public static final int result_disable_googleAccount_autosync=4026;
    
    public static final int result_ignore_frequent_relaunch_app_list=4027;

    public static final int result_disable_application_list=4028;
    
    //transaction_mdm_code
    public static final int transaction_setWifiDisabled = 1004;

    /**
     * From 1004 to 1039 each feature takes a pair: the set code is even and the matching is code
     * is the next odd number, for example setWifiDisabled 1004 and isWifiDisabled 1005.
     */
    public static final int transaction_isWifiDisabled = 1005;

    public static final int transaction_setWifiApDisabled = 1006;

    public static final int transaction_isWifiApDisabled = 1007;

    public static final int transaction_setBootLoaderDisabled = 1008;

    public static final int transaction_isBootLoaderDisabled = 1009;

    public static final int transaction_setUSBDataDisabled = 1010;

    public static final int transaction_isUSBDataDisabled = 1011;

    public static final int transaction_setExternalStorageDisabled = 1012;

    public static final int transaction_isExternalStorageDisabled = 1013;

    public static final int transaction_setNFCDisabled = 1014;

    public static final int transaction_isNFCDisabled = 1015;

    public static final int transaction_setDataConnectivityDisabled = 1016;

    public static final int transaction_isDataConnectivityDisabled = 1017;

    public static final int transaction_setVoiceDisabled = 1018;

    public static final int transaction_isVoiceDisabled = 1019;

    public static final int transaction_setSMSDisabled = 1020;

    public static final int transaction_isSMSDisabled = 1021;

    public static final int transaction_setStatusBarExpandPanelDisabled = 1022;

    public static final int transaction_isStatusBarExpandPanelDisabled = 1023;

    public static final int transaction_setBluetoothDisabled = 1024;
    
    public static final int transaction_isBluetoothDisabled = 1025;
    
    /**
     * The Adb pair (1028, 1029) is declared before the GPS pair (1026, 1027). Only the assigned
     * values matter, so declaration order has no effect on what a name resolves to.
     */
    public static final int transaction_setAdbDisabled = 1028;

    public static final int transaction_isAdbDisabled = 1029;

    public static final int transaction_setGPSDisabled = 1026;

    public static final int transaction_isGPSDisabled = 1027;

    public static final int transaction_setUSBOtgDisabled = 1030;

    public static final int transaction_isUSBOtgDisabled = 1031;

    public static final int transaction_setSafeModeDisabled = 1032;

    public static final int transaction_isSafeModeDisabled = 1033;

    public static final int transaction_setTaskButtonDisabled = 1034;

    public static final int transaction_isTaskButtonDisabled = 1035;

    public static final int transaction_setHomeButtonDisabled = 1036;

    public static final int transaction_isHomeButtonDisabled = 1037;

    public static final int transaction_setBackButtonDisabled = 1038;

    public static final int transaction_isBackButtonDisabled = 1039;
    /**
     * The 1501–1513 band is declared out of numeric order: 1502 comes before 1501, and 1508, 1510
     * and 1513 appear further down the class. Even so, every value from 1501 to 1513 is used
     * exactly once.
     */
    public static final int transaction_rebootDevice = 1502;
    public static final int transaction_shutdownDevice = 1501;
    public static final int transaction_isRooted = 1503;
    public static final int transaction_turnOnGPS = 1504;
    public static final int transaction_isGPSTurnOn = 1505;

    public static final int transaction_setDefaultLauncher=1506;// set default launcher
    public static final int transaction_clearDefaultLauncher=1507;// clear default launcher
    public static final int transaction_captureScreen=1509;// capture screen   
    public static final int transaction_setDeviceOwnerApp=1511;// set Device Owner App
    public static final int transaction_clearDeviceOwnerApp=1512; //clear Device Owner App

    //install app
    public static final int transaction_installPackage = 2501;
    /**
     * Package codes run from 2501 to 2516 without gaps. The last nine form three add/remove/get
     * triples: 2508–2510, 2511–2513 and 2514–2516.
     */
    public static final int transaction_uninstallPackage = 2502;
    public static final int transaction_clearPackageData = 2503;
    public static final int transaction_enableInstallPackage = 2504;    
    public static final int transaction_disableInstallSource = 2505;
    public static final int transaction_isInstallSourceDisabled = 2506;
    public static final int transaction_getInstallPackageSourceWhiteList = 2507;
    public static final int transaction_addInstallPackageWhiteList = 2508;
    public static final int transaction_removeInstallPackageWhiteList = 2509;
    public static final int transaction_getInstallPackageWhiteList = 2510;
    public static final int transaction_addDisallowedUninstallPackages = 2511;
    public static final int transaction_removeDisallowedUninstallPackages = 2512;
    public static final int transaction_getDisallowedUninstallPackageList = 2513;
    public static final int transaction_addDisabledDeactivateMdmPackages = 2514;
    public static final int transaction_removeDisabledDeactivateMdmPackages = 2515;
    public static final int transaction_getDisabledDeactivateMdmPackageList = 2516;
    
    
    //APN
    public static final int transaction_addApn = 5001;
    /**
     * APN codes take 5001–5006, the start of the 5000 band that continues through 5020 further
     * down the class.
     */
    public static final int transaction_deleteApn = 5002;
    public static final int transaction_updateApn = 5003;
    public static final int transaction_getApnInfo = 5004;
    public static final int transaction_queryApn = 5005;
    public static final int transaction_setPreferApn = 5006;
    
    
    /**
     * 2001 is the only code in the 2000–2499 range.
     */
    public static final int transaction_hangupCalling=2001;// hang up calling
    

    
    //mail
    public static final int transaction_configExchangeMail = 3501;
    public static final int transaction_getMailProviderForDomain = 3502;
    
    /**
     * 1513 belongs to the 1501–1513 band even though it is declared among the mail and
     * task-control codes.
     */
    public static final int transaction_turnOnMobiledata=1513;// turn on mobile data
    
    //Task control
    public static final int transaction_addPersistentApp = 3001;
    
    /**
     * Task-control codes 3001–3006 form two add/remove/get triples, 3001–3003 and 3004–3006, with
     * 3007 standing alone after them.
     */
    public static final int transaction_removePersistentApp = 3002;
    
    
    public static final int transaction_getPersistentApp = 3003;
    
    
    public static final int transaction_addDisallowedRunningApp = 3004;
    
    
    public static final int transaction_removeDisallowedRunningApp = 3005;
    
    
    public static final int transaction_getDisallowedRunningApp = 3006;
    
    
    public static final int transaction_killApplicationProcess = 3007;
    
    /**
     * The network-access whitelist codes continue the 5000 band at 5007–5009, in add/remove/get
     * order.
     */
    public static final int transaction_addNetworkAccessWhitelist = 5007;
    public static final int transaction_removeNetworkAccessWhitelist = 5008;
    public static final int transaction_getNetworkAccessWhitelist = 5009;
    
    public static final int transaction_setSDCardDecryptionDisabled = 5011;
    public static final int transaction_isSDCardDecryptionDisabled = 5012;
    /**
     * getSDCardEncryptionStatus takes 5010, one below the set/is pair at 5011 and 5012, although
     * it is declared after them.
     */
    public static final int transaction_getSDCardEncryptionStatus = 5010;
    
    //policy
    public static final int transaction_setPolicy = 5014;
    /**
     * In the policy group, get (5013) is numbered before set (5014) and remove (5015), unlike the
     * add/remove/get order used by the list groups.
     */
    public static final int transaction_getPolicy = 5013;
    public static final int transaction_removePolicy = 5015;
    public static final int transaction_hasHwPolicy = 5016;
    
    //TF storage
    public static final int transaction_formatSDCard = 5017;
    
    //for account
    public static final int transaction_setAccountDisabled= 5018;
    public static final int transaction_isAccountDisabled= 5019;


    /**
     * 5020 is the top of the 5000 band; each value from 5001 through 5020 is used exactly once.
     */
    public static final int transaction_installCertificateWithType= 5020;
    
    public static final int transaction_setSysTime= 1510;
    public static final int transaction_setCustomSettingsMenu= 1508;

    /**
     * 6001 is the only code in the 6000 band and the largest int value defined in this class.
     */
    public static final int transaction_setSilentActiveAdmin = 6001;
    
}

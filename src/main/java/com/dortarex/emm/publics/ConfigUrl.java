package com.dortarex.emm.publics;

/**
 * The built-in server settings of the EMM client, used until the server settings screen
 * (shared preferences "serviceConfigSP") or EmmSDKMethod.getInstance name others.
 */
public class ConfigUrl {
    public static String getServerURL() { return "127.0.0.1"; }
    public static String getHttpPort() { return "26000"; }
    public static String getHttpsPort() { return "26001"; }
    public static String getTcpPort() { return "26002"; }
    public static String getUdpPort() { return "26002"; }
    public static String getVPNServer() { return ""; }
    public static String getVPNPort() { return ""; }
    public static Boolean getOpenDeviceAccess() { return false; }
    public static Boolean getOpenMacAutoLogin() { return false; }
    public static Boolean getOpenScanLogin() { return true; }
    public static Boolean getOpenUnInstallNotify() { return true; }
    public static String getKnoxLicenseKey() { return ""; }
    public static Boolean getIsCustomFunction() { return false; }
    public static Boolean getOpenVirusFunc() { return true; }
    public static Boolean getOpenAppstoreFunc() { return true; }
    public static Boolean getOpenMCMFunc() { return true; }
    public static Boolean getOpenMessageFunc() { return true; }
    public static Boolean getOpenSafeMail() { return false; }
    public static Boolean getOpenSafeIM() { return false; }
    public static Boolean getOpenSandBox() { return false; }
    public static Boolean getOpenSetDisableAdminManagerPSW() { return false; }
    public static Boolean getOpenMainFunc() { return true; }
    public static Boolean getOpenVPN() { return false; }
    public static Boolean getIsVPNMasterModel() { return false; }
    public static Boolean getIsAllowScreenShot() { return true; }
}

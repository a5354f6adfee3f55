package com.dortarex.emm.tools;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.Set;

/** Wi-Fi control for the policies: on/off, joining a configured network, black and white lists. */
public class WiFiTools {
    private final WifiManager wifiManager;

    public WiFiTools() {
        wifiManager = wifi(com.dortarex.emm.publics.MyApp.myAppContext);
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void OpenWifi(Context context) {
        WifiManager wm = wifi(context);
        if (!wm.isWifiEnabled()) wm.setWifiEnabled(true);
    }

    public static void CloseWifi(Context context) {
        WifiManager wm = wifi(context);
        if (wm.isWifiEnabled()) wm.setWifiEnabled(false);
    }

    /** Turns the hotspot on or off through the hidden WifiManager.setWifiApEnabled. */
    public static void setWifiApEnabledoo(Context context, boolean enabled) {
        try {
            WifiManager wm = wifi(context);
            Method m = wm.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            m.invoke(wm, null, enabled);
        } catch (Exception e) {
            MobiLogger.e("WiFiTools", "setWifiApEnabled " + e);
        }
    }

    /** A network configuration: type 1 open, 2 WEP, 3 WPA. */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Adds the network; joins it when autoJoin is "true". */
    public void AddNetwork(WifiConfiguration config, String autoJoin) {
        int id = wifiManager.addNetwork(config);
        if (id >= 0 && "true".equalsIgnoreCase(autoJoin)) wifiManager.enableNetwork(id, true);
    }

    /** Leaves the current network when it is on the black list. */
    public static boolean ExecuteWifiblackList(Context context, Set<String> ssids, Set<String> macs) {
        WifiInfo info = wifi(context).getConnectionInfo();
        if (info == null) return false;
        if (listed(info, ssids, macs)) {
            wifi(context).disconnect();
            return true;
        }
        return false;
    }

    /** Leaves the current network when it is not on the white list. */
    public static boolean ExecuteWifiwhiteList(Context context, Set<String> ssids, Set<String> macs) {
        WifiInfo info = wifi(context).getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) return false;
        if (!listed(info, ssids, macs)) {
            wifi(context).disconnect();
            return true;
        }
        return false;
    }

    private static boolean listed(WifiInfo info, Set<String> ssids, Set<String> macs) {
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        String bssid = info.getBSSID() == null ? "" : info.getBSSID();
        return (ssids != null && ssids.contains(ssid)) || (macs != null && macs.contains(bssid));
    }
}

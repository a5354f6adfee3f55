/*
 * Static helpers that switch Wi-Fi on or off and read its state through the system WifiManager and
 * ConnectivityManager, fetching the service from the given Context on every call. The query
 * methods return null when the manager is unavailable or Wi-Fi is disabled, so callers must check.
 * getWifiSecurity chains isWifiActive, getWifiList and getWifiInfo. It then matches the connected
 * network's name against the scan results and hands the match to parseSecurity, which maps the
 * capability text to a code from -1 to 3.
 */
package com.aldelin.appcloud.track.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wifi工具类
 */

public class WifiUtil {

    /**
     * 打开Wifi
     */
    public static void openWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled is only called when the state would change, so calling this while Wi-Fi
        // is already on does nothing.
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 关闭Wifi
     */
    public static void closeWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Wifi是否激活
     */
    public static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // True only when the active network is Wi-Fi and connected; if mobile data is the active
        // network, this is false even with Wi-Fi switched on.
        return (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetInfo.isConnected());
    }

    /**
     * 获取连接的Wifi信息，WifiManager默认开启的特征下才有效
     */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi disabled this returns null rather than stale connection info.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * 获取WIFI信号列表
     */
    public static List<ScanResult> getWifiList(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            // getScanResults returns the results of the latest scan and does not start a new one.
            return wifiManager.getScanResults();
        }
        return null;
    }

    /**
     * 获取连接Wifi的MAC地址
     */
    public static String getMac(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifimanager != null && wifimanager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifimanager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        }
        return null;
    }

    /**
     * 获取连接Wifi的BSSID
     */
    public static String getBSSID(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifimanager != null && wifimanager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifimanager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getBSSID();
            }
        }
        return null;
    }

    /**
     * 返回wifi的加密方式：-1未知，0无加密，1 WEP，2 PSK，3 EAP
     */
    public static int getWifiSecurity(Context context) {
        // Each stage that fails (not connected, no scan results, no connection info, no matching
        // name) falls through to -1.
        if (isWifiActive(context)) {
            List<ScanResult> scanList = getWifiList(context);
            if (scanList != null && !scanList.isEmpty()) {
                WifiInfo connectedWifi = getWifiInfo(context);
                if (connectedWifi == null) {
                    return -1;
                }

                // 去掉SSID两端的引号
                String SSID = connectedWifi.getSSID();
                // getSSID wraps a UTF-8 name in double quotes, e.g. "\"Office\"", while
                // ScanResult.SSID has none, so the outer characters are cut to get "Office" before
                // comparing.
                SSID = SSID.substring(1, SSID.length() - 1);
                ScanResult result;
                for (int i = 0; i < scanList.size(); i++) {
                    result = scanList.get(i);
                    // The first scan entry with the same name wins, even if several access points
                    // share that name.
                    if (result.SSID.equals(SSID)) {
                        return parseSecurity(result);
                    }
                }
            }
        }
        return -1;
    }

    private static int parseSecurity(ScanResult result) {
        if (result == null) {
            return -1;
        }
        // Lowercased so that, e.g., "[WPA2-PSK-CCMP]" matches "psk"; WEP is tested first, so text
        // holding both "wep" and "psk" yields 1, and text like "[ESS]" with none of the three
        // yields 0.
        String capabilities = result.capabilities.toLowerCase();
        if (capabilities.contains("wep")) {
            return 1;
        } else if (capabilities.contains("psk")) {
            return 2;
        } else if (capabilities.contains("eap")) {
            return 3;
        }
        return 0;
    }
}

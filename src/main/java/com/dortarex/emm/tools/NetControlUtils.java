/*
 * Switches and queries the device radios: Bluetooth through the default adapter, Wi-Fi through
 * WifiManager, and mobile data through reflective calls to hidden ConnectivityManager methods. The
 * mobile-data helpers share one static ConnectivityManager. setGprsEnable or isGprsEnable must
 * fill it before the private reflection helpers run. Any reflection failure is printed, and it is
 * either read as off or ignored.
 */
package com.dortarex.emm.tools;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class NetControlUtils {
    /**
     * Filled lazily from the first Context passed to setGprsEnable or isGprsEnable, then kept for
     * the life of the process; the reflection helpers read it without a null check.
     */
    private static ConnectivityManager mCM;

    /**
     * 设置蓝牙开关
     */
    public static void setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A device without Bluetooth has no default adapter, so the request is dropped without any
        // effect.
        if (bluetoothAdapter == null) {
            return;
        }
        if (enable) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();

        }

    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 判断WiFi是否开启
     *
     * @return true 开启, false 关闭
     */
    public static boolean isWifiEnable(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        return wifiMgr.isWifiEnabled();
    }

    /**
     * 判断WiFi是否已经连接上
     *
     * @return true wifi已连接
     */
    public static boolean isWifiConnected(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The enabled flag and the reported state must both agree, so a radio still in
        // WIFI_STATE_ENABLING, for example, counts as not connected.
        if (!wifiMgr.isWifiEnabled()) {
            return false;
        }

        if (wifiMgr.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only CONNECTED counts, so a Wi-Fi network that is still CONNECTING returns false.
        return (networkInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * 设置WIFI开关 开启则true 关闭则false
     */
    public static boolean setWifiEnable(Context context, boolean isWifiEnabled) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.setWifiEnabled(isWifiEnabled);
    }

    /**
     * 设置数据网络开关 开启true  关闭false
     */
    public static void setGprsEnable(Context context, boolean isEnabled) {
        if (mCM == null) {
            mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Writes only when the current state differs from the request. Asking for true while data
        // reads false gives false == !true, so the setter runs; asking for true while data is
        // already on skips it.
        if (gprsIsOpenMethod("getMobileDataEnabled") == !isEnabled)
            setGprsEnable("setMobileDataEnabled", isEnabled);
    }

    /**
     * 获取数据网络状态 开启true  关闭false
     *
     * @return true 是开启
     */
    public static boolean isGprsEnable(Context context) {
        if (mCM == null) {
            mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return gprsIsOpenMethod("getMobileDataEnabled");
    }

    private static boolean gprsIsOpenMethod(String methodName) {
        Class<?> cmClass = mCM.getClass();
        // A null parameter-type array selects the no-argument method, and the null argument array
        // invokes it with no arguments.
        Class<?>[] argClasses = null;
        Object[] argObject = null;

        // Stays false when the method is missing or the call throws, so a failure reads as mobile
        // data off.
        Boolean isOpen = false;
        try {
            Method method = cmClass.getMethod(methodName, argClasses);

            isOpen = (Boolean) method.invoke(mCM, argObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOpen;
    }

    /**
     * 设置数据网络开关
     */
    private static void setGprsEnable(String methodName, boolean isEnable) {
        Class<?> cmClass = mCM.getClass();
        @SuppressWarnings("rawtypes")
        Class[] argClasses = new Class[]{boolean.class};

        try {
            Method method = cmClass.getMethod(methodName, argClasses);

            method.invoke(mCM, isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Exposes native client calls through one lazily created shared instance; loading the tpn_client
 * library when the class initializes lets every native method below resolve before first use.
 */
package com.android.ndk;

public class TpnUtil {
    private static TpnUtil instance = null;

    private TpnUtil() {
    }

    public static TpnUtil getInstance() {
        if (instance == null)
            instance = new TpnUtil();
        return instance;
    }

    static {
        System.loadLibrary("tpn_client");
    }

    public native int tpnInit(String serverAddress, int serverPort, String clientId);
    public native int udpConnect();
    public native void closeUdp();
    public native int isUdpConnect();
    public native String receiveData();
    public native int heartBeat();
}

/*
 * Holds process-wide connection settings as mutable statics. TpnCoreSDK.init may overwrite the
 * server host and UDP port. setSenseMode turns a keep-alive mode into an interval and a timeout
 * and writes them straight into KeepAliveDaemon's static fields.
 */
package com.veltanix.tpn;

import com.veltanix.tpn.udp.KeepAliveDaemon;

public class ConfigEntity {
    public static String serverIP = "192.168.1.27";
    // UDP端口
    public static int serverUDPPort = 9000;
    public enum SenseMode { // 心跳模式：3秒，5秒，9秒，10秒，30秒，1分钟，2分钟
        MODE_3S, MODE_5S, MODE_9S, MODE_10S, MODE_30S, MODE_60S, MODE_120S
    }

    // UDP本地端口
    public static int localUDPPort;

    /**
     * Every enum constant has a case, so a non-null mode always sets both values in milliseconds.
     * The fast modes use a timeout of five intervals plus one second, so MODE_5S gives 5000 and
     * 5*5000+1000 = 26000. From MODE_30S up it is two intervals plus one second, so MODE_60S gives
     * 60000 and 121000.
     */
    public static void setSenseMode(SenseMode mode) {
        int interval = 0;
        int timeout = 0;
        switch (mode) {
            case MODE_3S:
                interval = 3 * 1000;
                timeout = 16 * 1000;
                break;
            case MODE_5S:
                interval = 5 * 1000;
                timeout = 26 * 1000;
                break;
            case MODE_9S:
                interval = 9 * 1000;
                timeout = 46 * 1000;
                break;
            case MODE_10S:
                interval = 10 * 1000;
                timeout = 51 * 1000;
                break;
            case MODE_30S:
                interval = 30 * 1000;
                timeout = 61 * 1000;
                break;
            case MODE_60S:
                interval = 60 * 1000;
                timeout = 121 * 1000;
                break;
            case MODE_120S:
                interval = 120 * 1000;
                timeout = 241 * 1000;
                break;
        }

        KeepAliveDaemon.KEEP_ALIVE_INTERVAL = interval;  // 心跳间隔时间，单位毫秒
        KeepAliveDaemon.NETWORK_CONNECTION_TIME_OUT = timeout;
    }

    public static final boolean DEBUG = true;
}

/*
 * Stand-in for the native TPN push client library (libtpn_client, com.android.mobi), which no
 * registry serves and which can't load on the JVM: a plain stand-in that never connects (every
 * connect answers -1), so the EMM's own Java UDP push client (com.veltanix.tpn) carries the push.
 */
package com.android.mobi;

public class TpnClient {
    private static final TpnClient instance = new TpnClient();
    public static int resMsgid;
    public static int resFlag;
    public static String resMsg;

    public static TpnClient getInstance() { return instance; }
    public void LogInit(String path, String name, int level, int size) { }
    public int TpnInit(String cert, int certLen, String host, String port, int tcp, int udp) { return -1; }
    public int HandShake(byte a, byte b) { return -1; }
    public int NewUdpConnect(int i) { return -1; }
    public int HeartBeat() { return -1; }
    public int RecvUdpCmd() { return -1; }
    public int PullMessageOld(byte[] buf) { return -1; }
    public void DelUdpConnect() { }
    public void UdpMsgAck(int msgId) { }
}

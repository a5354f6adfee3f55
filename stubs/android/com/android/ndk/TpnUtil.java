/*
 * Stand-in for the native TPN push client library (libtpn_client) behind com.android.ndk.TpnUtil,
 * which no registry serves and which can't load on the JVM (the tree's TpnUtil, its JNI binding,
 * stays on the left-out list). It speaks the TPN protocol over UDP itself: after tpnInit,
 * udpConnect opens the socket to the server, heartBeat sends "HB <clientId>" (the server learns the
 * device's address from it), and receiveData returns the text of a datagram the server pushed
 * (a JSON object such as {"emmMsgNum":1}), or null when none arrived within a second.
 */
package com.android.ndk;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class TpnUtil {
    private static TpnUtil instance = null;
    private String serverAddress;
    private int serverPort;
    private String clientId;
    private DatagramSocket socket;

    private TpnUtil() {
    }

    public static synchronized TpnUtil getInstance() {
        if (instance == null) instance = new TpnUtil();
        return instance;
    }

    /** 0 on success. */
    public synchronized int tpnInit(String serverAddress, int serverPort, String clientId) {
        if (serverAddress == null || serverPort <= 0 || clientId == null) return -1;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.clientId = clientId;
        return 0;
    }

    /** Above 0 on success. */
    public synchronized int udpConnect() {
        try {
            closeUdp();
            socket = new DatagramSocket();
            socket.setSoTimeout(1000);
            socket.connect(new InetSocketAddress(serverAddress, serverPort));
            return 1;
        } catch (Exception e) {
            socket = null;
            return -1;
        }
    }

    public synchronized void closeUdp() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** 0 when connected. */
    public synchronized int isUdpConnect() {
        return socket != null && socket.isConnected() && !socket.isClosed() ? 0 : -1;
    }

    /** 0 when the heartbeat went out. */
    public int heartBeat() {
        DatagramSocket s = socket;
        if (s == null) return -1;
        try {
            byte[] b = ("HB " + clientId).getBytes(StandardCharsets.UTF_8);
            s.send(new DatagramPacket(b, b.length));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public String receiveData() {
        DatagramSocket s = socket;
        if (s == null) return null;
        byte[] buf = new byte[4096];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        try {
            s.receive(p);
            return new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Pure-Java ICore built on a DatagramSocket from LocalUDPSocketProvider. udpConnect connects that
 * socket to the server held in ConfigEntity, isUdpConnect reports its connected state and closeUdp
 * closes it. tpnInit and heartBeat just return 0, and receiveData returns null.
 */
package com.veltanix.tpn.impl;

import com.veltanix.tpn.ConfigEntity;
import com.veltanix.tpn.ICore;
import com.veltanix.tpn.udp.LocalUDPSocketProvider;
import com.veltanix.tpn.utils.CommonUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class JavaImpl extends ICore {
    private final static String TAG = CommonUtils
            .formatTag(JavaImpl.class.getSimpleName());

    private DatagramSocket datagramSocket;
    private static byte[] data;
    private DatagramPacket packet;


    @Override
    public int tpnInit(String serverIP, int serverUDPPort, String token) {
        return 0;
    }

    @Override
    public int udpConnect() {
        // The socket is fetched from the provider on each call. The method returns 1 after
        // DatagramSocket.connect, or 202 when the host name cannot be resolved. Connecting a UDP
        // socket only fixes its remote address; no packet is sent.
        datagramSocket = LocalUDPSocketProvider.getInstance().getLocalUDPSocket();
        try {
            datagramSocket.connect(InetAddress.getByName(ConfigEntity.serverIP), ConfigEntity.serverUDPPort);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return 202;
        }
        return 1;
    }

    @Override
    public boolean isUdpConnect() {

        if (datagramSocket!=null){
            return datagramSocket.isConnected();
        }

        return false;
    }

    @Override
    public void closeUdp() {
        datagramSocket.close();
    }

    @Override
    public int heartBeat(byte[] data, int length) {
        return 0;
    }

    @Override
    public String receiveData() {

        return null;
    }

}

package com.veltanix.tpn.udp;

import com.veltanix.tpn.ConfigEntity;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/** The one UDP socket the TPN SDK sends and receives on, connected to ConfigEntity's server. */
public class LocalUDPSocketProvider {
    private static final LocalUDPSocketProvider instance = new LocalUDPSocketProvider();
    private DatagramSocket localUDPSocket;

    public static LocalUDPSocketProvider getInstance() {
        return instance;
    }

    public synchronized DatagramSocket getLocalUDPSocket() {
        if (localUDPSocket == null || localUDPSocket.isClosed()) {
            try {
                localUDPSocket = ConfigEntity.localUDPPort == 0 ? new DatagramSocket() : new DatagramSocket(ConfigEntity.localUDPPort);
                localUDPSocket.setReuseAddress(true);
                localUDPSocket.connect(InetAddress.getByName(ConfigEntity.serverIP), ConfigEntity.serverUDPPort);
            } catch (Exception e) {
                if (localUDPSocket != null) {
                    localUDPSocket.close();
                }
                localUDPSocket = null;
            }
        }
        return localUDPSocket;
    }

    public synchronized void closeLocalUDPSocket() {
        if (localUDPSocket != null) {
            localUDPSocket.close();
            localUDPSocket = null;
        }
    }
}

/*
 * Abstract transport contract: initialise with server and token, connect, query and close the UDP
 * link, send a heartbeat, and poll for received text. getInstance lazily creates and caches a
 * JniImpl.
 */
package com.veltanix.tpn;

import com.veltanix.tpn.impl.JniImpl;

public abstract class ICore {

    private static ICore instance;
    public static ICore getInstance(){
        if (instance == null){
            instance = new JniImpl();
        }
        return instance;
    }

    public abstract int tpnInit(String serverIP, int serverUDPPort, String token);

    public abstract int udpConnect();

    public abstract boolean isUdpConnect();
    public abstract void closeUdp();
    public abstract int heartBeat(byte[] bytes, int length);

    public  abstract String receiveData();

}

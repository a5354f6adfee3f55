/*
 * Forwards each ICore call to the TpnUtil singleton; this is the implementation ICore.getInstance
 * hands out.
 */
package com.veltanix.tpn.impl;

import com.android.ndk.TpnUtil;
import com.veltanix.tpn.ICore;

public class JniImpl extends ICore {
    @Override
    public int tpnInit(String serverIP, int serverUDPPort, String token) {
        return TpnUtil.getInstance().tpnInit(serverIP, serverUDPPort, token);
    }

    @Override
    public int udpConnect() {
        return TpnUtil.getInstance().udpConnect();
    }

    @Override
    public boolean isUdpConnect() {

         // The native call reports 0 for a connected link; any other value maps to false.
         if(TpnUtil.getInstance().isUdpConnect()==0){
             return true;
         }
        return false;
    }

    @Override
    public void closeUdp() {

        TpnUtil.getInstance().closeUdp();
    }

    @Override
    public int heartBeat(byte[] bytes,int len) {
        return TpnUtil.getInstance().heartBeat();
    }

    @Override
    public String receiveData() {
      return   TpnUtil.getInstance().receiveData();
    }
}

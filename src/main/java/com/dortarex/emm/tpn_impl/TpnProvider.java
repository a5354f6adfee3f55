package com.dortarex.emm.tpn_impl;

import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.tpm_impl.tpn_impl.AbstractTpnProvider;

/**
 * Supplies host, port and device token to AbstractTpnProvider. Each value is read again on every
 * call, so changes to CommonDefine take effect at once.
 */
public class TpnProvider extends AbstractTpnProvider {


    @Override
    public String providerHost() {
        return CommonDefine.ServerURL;
    }


    @Override
    public String providerPort() {
        return CommonDefine.TcpPort;
    }


    @Override
    public String providerToken() {
        return PhoneBasicInfoUtils.getToken(MyApp.myAppContext);
    }
}

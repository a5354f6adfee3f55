/*
 * Launches the QR scanning screen for the H5 container and hands its outcome to a listener through
 * AbilityManager under the request tag "scanCode"; the class keeps no state and is a lazily
 * created singleton reached through getInstance.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.ability.QRScanActivity;

/**
 * 二维码依赖提供者
 */

public class QRScanProvider {

    private QRScanProvider() {
    }

    private static class QRScanProviderHolder {
        private static final QRScanProvider INSTANCE = new QRScanProvider();
    }

    public static final QRScanProvider getInstance() {
        return QRScanProviderHolder.INSTANCE;
    }

    public void startQRScan(Context context, OnMessagePostListener handler) {
        Intent intent = new Intent(context, QRScanActivity.class);
        // The context is used only to build the Intent; starting the activity and delivering its
        // result are left to AbilityManager's startActivityForResult.
        AbilityManager.getInstance().startActivityForResult(intent, "scanCode", handler);
    }

}

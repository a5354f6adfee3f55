/*
 * Stand-in for the app cloud's number-scan SDK (camera OCR of numbers), whose recognition engine
 * is not in this tree and no registry serves. The app turns the ability off (its BuildConfig has
 * useNumberScan = false and the SDK ships no BuildConfig), so DependManager never starts a scan;
 * a scan started anyway reports that no engine is there and recognises nothing.
 */
package com.aldelin.appcloud.sdk.numberscan;

import android.content.Context;
import android.util.Log;

public class NumberScanManager {
    private static final NumberScanManager INSTANCE = new NumberScanManager();
    private Context context;

    public static NumberScanManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context) {
        this.context = context;
    }

    public void startScan(Context context, ScanType type, boolean autoClose, NumberScanCallBack callBack) {
        Log.w("NumberScanManager", "no number recognition engine in this build: " + type);
    }
}

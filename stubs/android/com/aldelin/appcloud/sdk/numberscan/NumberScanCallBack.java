/*
 * Stand-in for the app cloud's number-scan SDK, whose recognition engine is not in this tree.
 */
package com.aldelin.appcloud.sdk.numberscan;

import android.graphics.Bitmap;

public interface NumberScanCallBack {
    void onSuccess(String result, Bitmap outBitmap);

    void onResult(String result);
}

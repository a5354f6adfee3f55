/*
 * Connects the container to the number scan module. init readies the SDK with the application
 * context, and startScanCode turns the request's integer scan type into a ScanType and relays the
 * module's callbacks to OnMessagePostListener.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;
import android.graphics.Bitmap;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.model.ScanInfo;
import com.aldelin.appcloud.sdk.numberscan.NumberScanCallBack;
import com.aldelin.appcloud.sdk.numberscan.NumberScanManager;
import com.aldelin.appcloud.sdk.numberscan.ScanType;

/**
* @ClassName: NumberScanProvider
* @Description: 数字识别的功能的具体调用
*/
public class NumberScanProvider {
    private NumberScanProvider(){}

    public static final NumberScanProvider getInstance(){
        return NumberScanProviderHolder.INSTANCE;
    }

    public void init(Context context){
        // Passes the application context rather than the given one, so an Activity passed here is
        // not handed to the SDK.
        NumberScanManager.getInstance().initSDK(context.getApplicationContext());
    }

    /**
     * @Description: 启动扫描接口
     **/
    public void startScanCode(Context context, ScanInfo information, final OnMessagePostListener onMessagePostListener) {
        ScanType scanType = getValue(information.getScanType());

        // The final recognition goes to onResult with the bitmap dropped, while intermediate
        // module results go to onProgress.
        NumberScanManager.getInstance().startScan(context, scanType, information.isAutoClose(), new NumberScanCallBack() {

            @Override
            public void onSuccess(String result, Bitmap outBitmap) {//返回识别结果成功回调
                onMessagePostListener.onResult(result);
            }

            @Override
            public void onResult(String result) {//过程回调

                onMessagePostListener.onProgress(result);
            }
        });
    }

    /**
     * Compares the number against each enum's numeric value; any number that matches none of the
     * three listed types falls back to DEFAULT.
     */
    private ScanType getValue(int scanType) {
        if(scanType == ScanType.PHONE_NUMBER.getValue()){
            return ScanType.PHONE_NUMBER;
        }else if(scanType == ScanType.IDCARD_NUMBER.getValue()){
            return ScanType.IDCARD_NUMBER;
        }else if(scanType == ScanType.LICENSE_NUMBER.getValue()){
            return ScanType.LICENSE_NUMBER;
        }else{
            return ScanType.DEFAULT;
        }
    }

    /**
     * The holder idiom creates the singleton lazily on first access.
     */
    private static class NumberScanProviderHolder {
        private static final NumberScanProvider INSTANCE = new NumberScanProvider();
    }
}

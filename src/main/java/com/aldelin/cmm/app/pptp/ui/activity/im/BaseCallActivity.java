/*
 * Base for call screens that, on creation, registers with the shared call-state manager, keeps the
 * window fullscreen, awake and shown over the lock screen, and caches USB, codec and orientation
 * settings from the SIP configuration. onDestroy unregisters the listener, so subclasses
 * overriding either method must call super. Subclasses may override the empty listener callbacks.
 */
package com.aldelin.cmm.app.pptp.ui.activity.im;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.priverel.voip.utils.LogUtils;
import com.normetix.Listener.CallstateListener;
import com.normetix.api.SipConfigManager;
import com.normetix.bean.CallInfoBean;
import com.normetix.manager.CallstateManager;

public class BaseCallActivity extends Activity implements CallstateListener {
    protected int encodeFormat;
    protected int decodeFormat;
    protected int screenOrientation;
    protected boolean usbConnected;
    protected int mScreenWidth, mScreenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so callbacks stop once this activity is destroyed.
        CallstateManager.getInstance().registerCallstateListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        usbConnected = SipConfigManager.getUseUsb(BaseCallActivity.this);
        encodeFormat = SipConfigManager.getEncodeFormat(BaseCallActivity.this);
        decodeFormat = SipConfigManager.getDecodeFormat(BaseCallActivity.this);
        screenOrientation = SipConfigManager.getOrientation(BaseCallActivity.this);
    }

    /**
     * True only when the encode format read in onCreate is 1; before onCreate it is 0, so false.
     */
    protected boolean isHardEncode() {
        return encodeFormat == 1;
    }

    protected boolean isHardDecode() {
        return decodeFormat == 1;
    }

    @Override
    public void ipCallstateChange(CallInfoBean callInfoBean) {

    }

    @Override
    public void videoPushPullStateChange(CallInfoBean callInfoBean) {
        LogUtils.d("videoPushPullStateChange ");
    }

    @Override
    public void onMediaChange(int camFlag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallstateManager.getInstance().removeCallstateListener(this);

    }
}

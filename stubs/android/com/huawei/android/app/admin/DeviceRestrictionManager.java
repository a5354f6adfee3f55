/*
 * Stand-in for the Huawei MDM SDK (com.huawei.android.app.admin), a device vendor API, which no registry serves.
 * A plain stand-in: only the members the code calls; there is no such device here, so the calls
 * change nothing and the queries answer false, 0 or empty.
 */
package com.huawei.android.app.admin;

import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.net.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;
import android.app.*;
import java.util.*;
import java.io.*;

public class DeviceRestrictionManager {
    public DeviceRestrictionManager(Object... args) { }
    public void setWifiDisabled(ComponentName a0, boolean a1) { }
    public boolean isWifiDisabled(ComponentName a0) { return false; }
    public void setBluetoothDisabled(ComponentName a0, boolean a1) { }
    public boolean isBluetoothDisabled(ComponentName a0) { return false; }
    public void setWifiApDisabled(ComponentName a0, boolean a1) { }
    public boolean isWifiApDisabled(ComponentName a0) { return false; }
    public void setUSBDataDisabled(ComponentName a0, boolean a1) { }
    public boolean isUSBDataDisabled(ComponentName a0) { return false; }
    public void setExternalStorageDisabled(ComponentName a0, boolean a1) { }
    public boolean isExternalStorageDisabled(ComponentName a0) { return false; }
    public void setNFCDisabled(ComponentName a0, boolean a1) { }
    public boolean isNFCDisabled(ComponentName a0) { return false; }
    public void setDataConnectivityDisabled(ComponentName a0, boolean a1) { }
    public boolean isDataConnectivityDisabled(ComponentName a0) { return false; }
    public void setStatusBarExpandPanelDisabled(ComponentName a0, boolean a1) { }
    public boolean isStatusBarExpandPanelDisabled(ComponentName a0) { return false; }
    public void setVoiceDisabled(ComponentName a0, boolean a1) { }
    public boolean isVoiceDisabled(ComponentName a0) { return false; }
    public void setSMSDisabled(ComponentName a0, boolean a1) { }
    public boolean isSMSDisabled(ComponentName a0) { return false; }
    public void setSafeModeDisabled(ComponentName a0, boolean a1) { }
    public boolean isSafeModeDisabled(ComponentName a0) { return false; }
    public void setAdbDisabled(ComponentName a0, boolean a1) { }
    public boolean isAdbDisabled(ComponentName a0) { return false; }
    public void setUSBOtgDisabled(ComponentName a0, boolean a1) { }
    public boolean isUSBOtgDisabled(ComponentName a0) { return false; }
    public void setGPSDisabled(ComponentName a0, boolean a1) { }
    public boolean isGPSDisabled(ComponentName a0) { return false; }
    public void setTaskButtonDisabled(ComponentName a0, boolean a1) { }
    public boolean isTaskButtonDisabled(ComponentName a0) { return false; }
    public void setHomeButtonDisabled(ComponentName a0, boolean a1) { }
    public boolean isHomeButtonDisabled(ComponentName a0) { return false; }
    public void setBackButtonDisabled(ComponentName a0, boolean a1) { }
    public boolean isBackButtonDisabled(ComponentName a0) { return false; }
    public void setClipboardDisabled(ComponentName a0, boolean a1) { }
    public boolean isClipboardDisabled(ComponentName a0) { return false; }
    public void setGoogleAccountAutoSyncDisabled(ComponentName a0, boolean a1) { }
    public boolean isGoogleAccountAutoSyncDisabled(ComponentName a0) { return false; }
    public void setSettingsApplicationDisabled(ComponentName a0, boolean a1) { }
    public boolean isSettingsApplicationDisabled(ComponentName a0) { return false; }
    public void setSystemBrowserDisabled(ComponentName a0, boolean a1) { }
    public boolean isSystemBrowserDisabled(ComponentName a0) { return false; }
    public void setScreenCaptureDisabled(ComponentName a0, boolean a1) { }
    public boolean isScreenCaptureDisabled(ComponentName a0) { return false; }
    public void setSystemUpdateDisabled(ComponentName a0, boolean a1) { }
    public void setGoogleAccountDisabled(ComponentName a0, boolean a1) { }
    public boolean isGoogleAccountDisabled(ComponentName a0) { return false; }
    public boolean isApplicationDisabled(ComponentName a0, String a1) { return false; }
    public void setMicrophoneDisabled(ComponentName a0, boolean a1) { }
    public boolean isMicrophoneDisabled(ComponentName a0) { return false; }
}

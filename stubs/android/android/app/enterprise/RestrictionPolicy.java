/*
 * Stand-in for Samsung Knox SDK (android.app.enterprise), a device vendor API, which no registry serves.
 * A plain stand-in: only the members the code calls; there is no such device here, so the calls
 * change nothing and the queries answer false, 0 or empty.
 */
package android.app.enterprise;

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

public class RestrictionPolicy {
    public RestrictionPolicy(Object... args) { }
    public boolean allowWiFi(boolean a0) { return false; }
    public boolean isWiFiEnabled(boolean a0) { return false; }
    public boolean setBluetoothState(boolean a0) { return false; }
    public boolean isBluetoothEnabled(boolean a0) { return false; }
    public boolean setWiFiState(boolean a0) { return false; }
    public boolean isWifiDirectAllowed() { return false; }
    public boolean allowUsbHostStorage(boolean a0) { return false; }
    public boolean setUsbDebuggingEnabled(boolean a0) { return false; }
    public boolean isUsbHostStorageAllowed() { return false; }
    public boolean isUsbDebuggingEnabled() { return false; }
    public boolean setSdCardState(boolean a0) { return false; }
    public boolean isSdCardEnabled() { return false; }
    public boolean setEnableNFC(boolean a0) { return false; }
    public boolean isNFCEnabled() { return false; }
    public boolean setCellularData(boolean a0) { return false; }
    public boolean isCellularDataAllowed() { return false; }
    public boolean setCameraState(boolean a0) { return false; }
    public boolean isCameraEnabled(boolean a0) { return false; }
    public boolean allowStatusBarExpansion(boolean a0) { return false; }
    public boolean isStatusBarExpansionAllowed() { return false; }
    public boolean allowSVoice(boolean a0) { return false; }
    public boolean isSVoiceAllowed() { return false; }
    public boolean allowSafeMode(boolean a0) { return false; }
    public boolean isSafeModeAllowed() { return false; }
    public boolean setHomeKeyState(boolean a0) { return false; }
    public boolean isHomeKeyEnabled() { return false; }
    public boolean setClipboardEnabled(boolean a0) { return false; }
    public boolean isClipboardAllowed(boolean a0) { return false; }
    public boolean allowGoogleAccountsAutoSync(boolean a0) { return false; }
    public boolean isGoogleAccountsAutoSyncAllowed() { return false; }
    public boolean allowSettingsChanges(boolean a0) { return false; }
    public boolean isSettingsChangesAllowed(boolean a0) { return false; }
    public boolean setScreenCapture(boolean a0) { return false; }
    public boolean isScreenCaptureEnabled(boolean a0) { return false; }
    public boolean allowOTAUpgrade(boolean a0) { return false; }
    public boolean isOTAUpgradeAllowed() { return false; }
    public boolean allowAudioRecord(boolean a0) { return false; }
    public boolean isAudioRecordAllowed() { return false; }
    public boolean allowFactoryReset(boolean a0) { return false; }
}

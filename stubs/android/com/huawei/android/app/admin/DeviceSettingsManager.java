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

public class DeviceSettingsManager {
    public DeviceSettingsManager(Object... args) { }
    public boolean setNetworkLocationDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isNetworkLocationDisabled(ComponentName a0) { return false; }
    public boolean setUnknownSourceAppInstallDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isUnknownSourceAppInstallDisabled(ComponentName a0) { return false; }
    public boolean setAllTetheringDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isAllTetheringDisabled(ComponentName a0) { return false; }
    public boolean setWIFIeditDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isWIFIeditDisabled(ComponentName a0) { return false; }
    public boolean setRestoreFactoryDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isRestoreFactoryDisabled(ComponentName a0) { return false; }
    public boolean setWIFIStandbyMode(ComponentName a0, int a1) { return false; }
    public int getWIFIStandbyMode(ComponentName a0) { return 0; }
    public boolean setBluetoothTetheringDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isBluetoothTetheringDisabled(ComponentName a0) { return false; }
    public boolean setAddUserDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isAddUserDisabled(ComponentName a0) { return false; }
    public boolean setEchoPasswordDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isEchoPasswordDisabled(ComponentName a0) { return false; }
    public boolean setForceStopSystemSignatureAppDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isForceStopSystemSignatureAppDisabled(ComponentName a0) { return false; }
    public boolean setUSBTetheringDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isUSBTetheringDisabled(ComponentName a0) { return false; }
    public boolean setTimeAndDateSetDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isTimeAndDateSetDisabled(ComponentName a0) { return false; }
    public boolean setGoogleBackupRestoreDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isGoogleBackupRestoreDisabled(ComponentName a0) { return false; }
}

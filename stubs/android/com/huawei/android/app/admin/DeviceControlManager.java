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

public class DeviceControlManager {
    public DeviceControlManager(Object... args) { }
    public void shutdownDevice(ComponentName a0) { }
    public void rebootDevice(ComponentName a0) { }
    public boolean isRooted(ComponentName a0) { return false; }
    public void turnOnGPS(ComponentName a0, boolean a1) { }
    public boolean isGPSTurnOn(ComponentName a0) { return false; }
    public void setDefaultLauncher(ComponentName a0, String a1, String a2) { }
    public void clearDefaultLauncher(ComponentName a0) { }
    public Bitmap captureScreen(ComponentName a0) { return null; }
    public void setSysTime(ComponentName a0, long a1) { }
    public boolean formatSDCard(ComponentName a0, String a1) { return false; }
    public boolean installCertificateWithType(ComponentName a0, int a1, byte[] a2, String a3, String a4, int a5, boolean a6) { return false; }
    public void setSilentActiveAdmin(ComponentName a0) { }
}

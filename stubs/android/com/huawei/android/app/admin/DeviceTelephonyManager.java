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

public class DeviceTelephonyManager {
    public DeviceTelephonyManager(Object... args) { }
    public boolean setSlot2Disabled(ComponentName a0, boolean a1) { return false; }
    public boolean setSlot2DataConnectivityDisabled(ComponentName a0, boolean a1) { return false; }
}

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

public class DevicePasswordManager {
    public DevicePasswordManager(Object... args) { }
    public boolean setPasswordNumSequenceMaxLength(ComponentName a0, int a1) { return false; }
    public int getPasswordNumSequenceMaxLength(ComponentName a0) { return 0; }
    public boolean setPasswordRepeatMaxLength(ComponentName a0, int a1) { return false; }
    public int getPasswordRepeatMaxLength(ComponentName a0) { return 0; }
    public boolean setPasswordChangeExtendTime(ComponentName a0, long a1) { return false; }
    public long getPasswordChangeExtendTime(ComponentName a0) { return 0; }
}

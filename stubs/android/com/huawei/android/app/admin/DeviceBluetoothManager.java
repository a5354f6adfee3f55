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

public class DeviceBluetoothManager {
    public DeviceBluetoothManager(Object... args) { }
    public boolean addBluetoothDevicesToBlackList(ComponentName a0, ArrayList<String> a1) { return false; }
    public boolean addBluetoothDevicesToWhiteList(ComponentName a0, ArrayList<String> a1) { return false; }
    public boolean removeBluetoothDevicesFromBlackList(ComponentName a0, ArrayList<String> a1) { return false; }
    public boolean removeBluetoothDevicesFromWhiteList(ComponentName a0, ArrayList<String> a1) { return false; }
    public ArrayList<String> getBluetoothDevicesFromBlackLists(ComponentName a0) { return null; }
    public ArrayList<String> getBluetoothDevicesFromWhiteLists(ComponentName a0) { return null; }
    public boolean isBlackListedDevice(ComponentName a0, String a1) { return false; }
    public boolean isWhiteListedDevice(ComponentName a0, String a1) { return false; }
}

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

public class DeviceApplicationManager {
    public DeviceApplicationManager(Object... args) { }
    public void addPersistentApp(ComponentName a0, List<String> a1) { }
    public void removePersistentApp(ComponentName a0, List<String> a1) { }
    public void addSingleApp(ComponentName a0, String a1) { }
    public List<String> getPersistentApp(ComponentName a0) { return null; }
    public void addDisallowedRunningApp(ComponentName a0, List<String> a1) { }
    public void removeDisallowedRunningApp(ComponentName a0, List<String> a1) { }
    public List<String> getDisallowedRunningApp(ComponentName a0) { return null; }
    public void killApplicationProcess(ComponentName a0, String a1) { }
    public boolean addIgnoreFrequentRelaunchAppList(ComponentName a0, ArrayList<String> a1) { return false; }
    public boolean removeIgnoreFrequentRelaunchAppList(ComponentName a0, ArrayList<String> a1) { return false; }
    public ArrayList<String> getIgnoreFrequentRelaunchAppList(ComponentName a0) { return null; }
}

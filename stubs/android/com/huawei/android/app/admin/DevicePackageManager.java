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

public class DevicePackageManager {
    public DevicePackageManager(Object... args) { }
    public void installPackage(ComponentName a0, String a1) { }
    public void uninstallPackage(ComponentName a0, String a1, boolean a2) { }
    public void clearPackageData(ComponentName a0, String a1) { }
    public void disableInstallSource(ComponentName a0, List<String> a1) { }
    public void enableInstallPackage(ComponentName a0) { }
    public boolean isInstallSourceDisabled(ComponentName a0) { return false; }
    public List<String> getInstallPackageSourceWhiteList(ComponentName a0) { return null; }
    public void addInstallPackageWhiteList(ComponentName a0, List<String> a1) { }
    public void removeInstallPackageWhiteList(ComponentName a0, List<String> a1) { }
    public List<String> getInstallPackageWhiteList(ComponentName a0) { return null; }
    public void addDisallowedUninstallPackages(ComponentName a0, List<String> a1) { }
    public void removeDisallowedUninstallPackages(ComponentName a0, List<String> a1) { }
    public List<String> getDisallowedUninstallPackageList(ComponentName a0) { return null; }
}

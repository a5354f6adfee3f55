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

public class ApplicationPolicy {
    public ApplicationPolicy(Object... args) { }
    public void addHomeShortcut(String a0, Object a1) { }
    public void deleteHomeShortcut(String a0, Object a1) { }
    public boolean setApplicationInstallationMode(int a0) { return false; }
    public boolean uninstallApplication(String a0, boolean a1) { return false; }
    public boolean setDisableApplication(String a0) { return false; }
    public boolean setEnableApplication(String a0) { return false; }
    public void enableAndroidBrowser() { }
    public void disableAndroidBrowser() { }
    public boolean getApplicationStateEnabled(String a0) { return false; }
    public boolean installApplication(String a0, boolean a1) { return false; }
    public boolean wipeApplicationData(String a0) { return false; }
    public boolean addAppPackageNameToWhiteList(String a0) { return false; }
    public boolean removeAppPackageNameFromWhiteList(String a0) { return false; }
    public List<AppControlInfo> getAppPackageNamesAllWhiteLists() { return new ArrayList<>(); }
    public void setApplicationUninstallationEnabled(String a0) { }
    public void setApplicationUninstallationDisabled(String a0) { }
    public boolean addPackagesToForceStopBlackList(List<String> a0) { return false; }
    public boolean removePackagesFromForceStopBlackList(List<String> a0) { return false; }
    public List<String> getPackagesFromForceStopBlackList() { return new ArrayList<>(); }
    public boolean stopApp(String a0) { return false; }
    public boolean addAppPackageNameToBlackList(String a0) { return false; }
    public boolean removeAppPackageNameFromBlackList(String a0) { return false; }
    public List<AppControlInfo> getAppPackageNamesAllBlackLists() { return new ArrayList<>(); }
}

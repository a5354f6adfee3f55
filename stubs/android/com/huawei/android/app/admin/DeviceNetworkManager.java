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

public class DeviceNetworkManager {
    public DeviceNetworkManager(Object... args) { }
    public void addApn(ComponentName a0, Map<String,String> a1) { }
    public void deleteApn(ComponentName a0, String a1) { }
    public void updateApn(ComponentName a0, Map<String,String> a1, String a2) { }
    public List<String> queryApn(ComponentName a0, Map<String,String> a1) { return null; }
    public Map<String,String> getApnInfo(ComponentName a0, String a1) { return null; }
    public void setPreferApn(ComponentName a0, String a1) { }
    public void addNetworkAccessWhitelist(ComponentName a0, List<String> a1) { }
    public void removeNetworkAccessWhitelist(ComponentName a0, List<String> a1) { }
    public List<String> getNetworkAccessWhitelist(ComponentName a0) { return null; }
    public void addNetworkAccessBlackList(ComponentName a0, ArrayList<String> a1) { }
    public void removeNetworkAccessBlackList(ComponentName a0, ArrayList<String> a1) { }
    public List<String> getNetworkAccessBlackList(ComponentName a0) { return null; }
    public List<String> queryBrowsingHistory(ComponentName a0) { return null; }
}

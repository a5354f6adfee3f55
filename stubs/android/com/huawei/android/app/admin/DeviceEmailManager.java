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

public class DeviceEmailManager {
    public DeviceEmailManager(Object... args) { }
    public void configExchangeMailProvider(ComponentName a0, HwMailProvider a1) { }
    public HwMailProvider getMailProviderForDomain(ComponentName a0, String a1) { return null; }
    public boolean setAccountDeletionDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isAccountDeletionDisabled(ComponentName a0) { return false; }
    public boolean setAccountAdditionDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isAccountAdditionDisabled(ComponentName a0) { return false; }
    public boolean setPop3ImapDisabled(ComponentName a0, boolean a1) { return false; }
    public boolean isPop3ImapDisabled(ComponentName a0) { return false; }
    public void configEmailAccount(ComponentName a0, EmailAccount a1) { }
    public void configExchangeAccount(ComponentName a0, ExchangeAccount a1) { }
}

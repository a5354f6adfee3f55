/*
 * Stand-in for Samsung Knox SDK (android.app.enterprise), a device vendor API, which no registry serves.
 * A plain stand-in: only the members the code calls; there is no such device here, so the calls
 * change nothing and the queries answer false, 0 or empty.
 */
package android.app.enterprise.kioskmode;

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

public class KioskMode {
    public KioskMode(Object... args) { }
    public static KioskMode getInstance(Context a0) { return new KioskMode(); }
    public boolean isKioskModeEnabled() { return false; }
    public boolean allowTaskManager(boolean a0) { return false; }
    public boolean isTaskManagerAllowed() { return false; }
    public List<Integer> allowHardwareKeys(List<Integer> a0, boolean a1) { return null; }
    public boolean isHardwareKeyAllowed(int a0) { return false; }
}

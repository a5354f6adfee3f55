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

public class WifiPolicy {
    public WifiPolicy(Object... args) { }
    public boolean addWifiSsidsToBlackList(ArrayList<String> a0) { return false; }
    public boolean removeWifiSsidsFromBlackList(ArrayList<String> a0) { return false; }
}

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

public class LocationPolicy {
    public LocationPolicy(Object... args) { }
    public boolean setGPSStateChangeAllowed(boolean a0) { return false; }
    public List<String> getAllLocationProviders() { return new ArrayList<>(); }
    public boolean setLocationProviderState(String a0, boolean a1) { return false; }
    public boolean isGPSOn() { return false; }
    public boolean startGPS(boolean a0) { return false; }
}

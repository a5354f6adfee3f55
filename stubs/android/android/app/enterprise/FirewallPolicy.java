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

public class FirewallPolicy {
    public FirewallPolicy(Object... args) { }
    public void setURLFilterEnabled(boolean a0) { }
    public void addIptablesAllowRules(List<String> a0) { }
    public void removeIptablesAllowRules(List<String> a0) { }
    public List<String> getIptablesAllowRules() { return new ArrayList<>(); }
    public void addIptablesDenyRules(List<String> a0) { }
    public void removeIptablesDenyRules(List<String> a0) { }
    public List<String> getIptablesDenyRules() { return new ArrayList<>(); }
}

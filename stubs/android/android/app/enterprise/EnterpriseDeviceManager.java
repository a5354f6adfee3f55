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

public class EnterpriseDeviceManager {
    public EnterpriseDeviceManager(Object... args) { }
    public ApplicationPolicy getApplicationPolicy() { return new ApplicationPolicy(); }
    public RestrictionPolicy getRestrictionPolicy() { return new RestrictionPolicy(); }
    public BluetoothPolicy getBluetoothPolicy() { return new BluetoothPolicy(); }
    public WifiPolicy getWifiPolicy() { return new WifiPolicy(); }
    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return new PhoneRestrictionPolicy(); }
    public LocationPolicy getLocationPolicy() { return new LocationPolicy(); }
    public SecurityPolicy getSecurityPolicy() { return new SecurityPolicy(); }
    public PasswordPolicy getPasswordPolicy() { return new PasswordPolicy(); }
    public DeviceInventory getDeviceInventory() { return new DeviceInventory(); }
    public DateTimePolicy getDateTimePolicy() { return new DateTimePolicy(); }
    public FirewallPolicy getFirewallPolicy() { return new FirewallPolicy(); }
    public ExchangeAccountPolicy getExchangeAccountPolicy() { return new ExchangeAccountPolicy(); }
    public ApnSettingsPolicy getApnSettingsPolicy() { return new ApnSettingsPolicy(); }
    public RoamingPolicy getRoamingPolicy() { return new RoamingPolicy(); }
}

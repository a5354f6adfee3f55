package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.receiver.MyDeviceAdminReceiver;
import com.dortarex.emm.service.GpsService;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.tpm_impl.tpn_impl.TpnClientService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.StubServer;

/**
 * The EMM receivers declared in the manifest, each given its broadcast as the system sends it:
 * the network and Bluetooth receivers enforce the policy's restrictions, the list alarm fetches the
 * app blacklist, the Knox licence is
 * refused (its stand-in never grants one); boot starts the EMM services and reports the battery,
 * the push receiver turns a TPN "hasMsg" into syncs, and the package receivers report a removed app
 * and drop its virus records.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmReceiversTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EmmTestSupport.device();
        EmmTestSupport.pointAt(server);
        app = ApplicationProvider.getApplicationContext();
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Hands a "package:" broadcast to the receivers the manifest declares for it, as the system
     * does (Robolectric's own delivery leaves out receivers whose filter names a data scheme).
     */
    private int deliver(Intent intent) throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo r : found) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        return found.size();
    }

    @Test
    public void restrictionsAreEnforcedAndKnoxLicenceRefused() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        app.getSharedPreferences("dict1", 0).edit()
                .putString("allowWifi", "false").putString("allowBluetooth", "false").commit();

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());

        // Bluetooth allowed, but a blacklisted device connecting turns it off.
        bluetooth.enable();
        app.getSharedPreferences("dict1", 0).edit().putString("allowBluetooth", "true").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bluetoothBwStatus", "B").commit();
        try (FileOutputStream out = app.openFileOutput("bluetoothBwFilename", Context.MODE_PRIVATE)) {
            out.write("00:11:22:AA:BB:CC".getBytes("UTF-8"));
        }
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:AA:BB:CC");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        assertFalse(bluetooth.isEnabled());

        // The list alarm fetches the server's app blacklist when its digest changed.
        app.sendBroadcast(new Intent("com.dortarex.mdm.WBLIST_ALARM"));
        java.io.File list = new java.io.File(app.getFilesDir(), "appBwFilename");
        EmmTestSupport.await(() -> {
            try {
                return list.isFile() && new String(java.nio.file.Files.readAllBytes(list.toPath()), "UTF-8").contains("com.example.game");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertEquals("B", PreferenceManager.getDefaultSharedPreferences(app).getString("appBwStatus", ""));
        assertTrue(new String(java.nio.file.Files.readAllBytes(list.toPath()), "UTF-8").contains("<string>com.example.game</string>"));

        // With device admin on, the Knox licence is asked for; the licence manager refuses.
        ComponentName admin = new ComponentName(app, MyDeviceAdminReceiver.class);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        DeviceAdminUtils.enableAdmin(app);
        ShadowLooper.idleMainLooper();
        assertTrue(app.getSharedPreferences("Knox", 0).contains("knoxStatus"));
        assertFalse(app.getSharedPreferences("Knox", 0).getBoolean("knoxStatus", true));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bootPushAndPackageBroadcasts() throws Exception {
        String token = PhoneBasicInfoUtils.getToken(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertTrue(app.getSharedPreferences("AUTORUN", 0).getBoolean("isAutoRun", false));
        Set<String> started = new HashSet<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(PushService.class.getName()));
        assertTrue(started.toString(), started.contains(ServiceRealTimeMonitor.class.getName()));
        assertTrue(started.toString(), started.contains(GpsService.class.getName()));
        // The battery level that follows is reported to the server.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 77));
        EmmTestSupport.await(() -> server.store.get("emmDevices", "token", token).has("battery"));
        assertEquals(77, server.store.get("emmDevices", "token", token).get("battery").getAsInt());

        // The TPN client's "hasMsg" becomes one sync broadcast per waiting message.
        long before = shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.push.noti".equals(i.getAction())).count();
        app.sendBroadcast(new Intent(TpnClientService.getBroadAction(app)).putExtra("action", "hasMsg").putExtra("count", 2));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 2, shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.push.noti".equals(i.getAction())).count());

        // A removed app: its virus records go, and the server hears of it.
        MobiShieldDB db = new MobiShieldDB(app);
        db.open();
        db.createlist("Bad", "/data/app/com.example.bad/base.apk", System.currentTimeMillis(), "installpkg", 0, "Trojan.Test", "com.example.bad", 0);
        int receivers = deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bad")));
        assertEquals(2, receivers);
        try (Cursor c = db.getAllVirtuslist()) {
            assertEquals(0, c.getCount());
        }
        db.close();
        EmmTestSupport.await(() -> !server.store.table("emmAppStates").isEmpty());
        JsonObject state = server.store.table("emmAppStates").get(0);
        assertEquals("delete", state.get("type").getAsString());
        assertEquals("com.example.bad", state.get("Identifier").getAsString());
    }

    @Test
    public void updatedAppIsReportedAsUpdateOnly() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionName = "2.0";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.sourceDir = app.getPackageCodePath();
        shadowOf(app.getPackageManager()).installPackage(notes);
        // An update: the system sends removed and added, both flagged as replacing, then replaced.
        Uri data = Uri.parse("package:com.example.notes");
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, true));
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, true));
        deliver(new Intent(Intent.ACTION_PACKAGE_REPLACED, data).putExtra(Intent.EXTRA_REPLACING, true));
        EmmTestSupport.await(() -> server.store.table("emmAppStates").stream()
                .anyMatch(s -> "update".equals(s.get("type").getAsString())));
        Thread.sleep(1000);
        Set<String> types = new HashSet<>();
        for (JsonObject s : server.store.table("emmAppStates")) types.add(s.get("type").getAsString());
        assertEquals(java.util.Collections.singleton("update"), types);
    }
}

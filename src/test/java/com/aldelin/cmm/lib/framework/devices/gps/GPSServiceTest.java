package com.aldelin.cmm.lib.framework.devices.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.aldelin.appcloud.track.util.GPSUtil;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.server.StubServer;

/**
 * Location: the GPS service follows the device's GPS fixes and shares each located fix with the
 * modules (broadcast MODULE_LOCATION_DATA_SHARE); stopping the service stops the updates. For a
 * user whose GPS tracking is on (the seed's grid member), the compressed trajectory is stored and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fixIsSharedWithTheModules() {
        FrameworkTestSupport.signIn(1L, "四川省");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6586);
        fix.setLongitude(104.0648);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        List<Intent> shared = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("MODULE_LOCATION_DATA_SHARE".equals(i.getAction())) shared.add(i);
        }
        assertEquals(1, shared.size());
        ArrayList<String> data = shared.get(0).getStringArrayListExtra("location");
        // the fix as AMap gives it (GCJ-02)
        double[] gcj = GPSUtil.wgs84ToGcj02(30.6586, 104.0648);
        assertEquals(gcj[0], Double.parseDouble(data.get(0)), 1e-9);
        assertEquals(gcj[1], Double.parseDouble(data.get(1)), 1e-9);

        service.onDestroy();
        Location later = new Location(LocationManager.GPS_PROVIDER);
        later.setLatitude(31.0);
        later.setLongitude(105.0);
        later.setTime(System.currentTimeMillis() + 1000);
        shadowOf(locationManager).simulateLocation(later);
        ShadowLooper.idleMainLooper();
        int count = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("MODULE_LOCATION_DATA_SHARE".equals(i.getAction())) count++;
        }
        assertEquals(1, count);
    }

    @Test
    public void trajectoryIsStoredAndUploaded() throws Exception {
        // the seed's grid member, whose GPS switch the old system gives on
        HomeTestSupport.freshDevice();
        HomeTestSupport.signInWithTheOldSystem("grid03", "grid03pass");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(GPSService.class).create().get();

        // a walk north, 15 fixes about 110 m apart: a batch full enough to compress and send
        long start = System.currentTimeMillis();
        double lastLatitude = 0;
        for (int i = 0; i < 15; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            lastLatitude = 30.60 + i * 0.001;
            fix.setLatitude(lastLatitude);
            fix.setLongitude(104.06);
            fix.setTime(start + i * 3000L);
            fix.setElapsedRealtimeNanos((i + 1) * 3_000_000_000L);
            shadowOf(locationManager).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
        }
        FrameworkTestSupport.await(() -> !server.store.table("trajectories").isEmpty()
                && new GPSPreferences(app).getLocationCache().isEmpty());

        List<JsonObject> sent = server.store.table("trajectories");
        assertEquals(1, sent.size());
        assertEquals("5", sent.get(0).get("userId").getAsString());
        JsonArray points = JsonParser.parseString(sent.get(0).get("positioningTrajectorys").getAsString()).getAsJsonArray();
        // the compressed batch ends on a point of the walk (the batch closes at 15 points, so the
        // last fixes may wait for the next one)
        JsonObject last = points.get(points.size() - 1).getAsJsonObject();
        double latitude = last.get("latitude").getAsDouble();
        // in AMap's coordinates (GCJ-02)
        assertTrue(latitude > GPSUtil.wgs84ToGcj02(30.60, 104.06)[0] && latitude <= GPSUtil.wgs84ToGcj02(lastLatitude, 104.06)[0] + 1e-9);
        assertEquals(GPSUtil.wgs84ToGcj02(latitude, 104.06)[1], last.get("longitude").getAsDouble(), 1e-4);
        // sent, so no longer kept for a later try
        assertEquals(0, new GPSPreferences(app).getLocationCache().size());
    }
}

package com.aldelin.appcloud.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.trace.service.GDLocationService;
import com.aldelin.appcloud.track.db.TraceDao;
import com.aldelin.appcloud.track.fence.AlarmEntity;
import com.aldelin.appcloud.track.fence.FenceEntity;
import com.aldelin.appcloud.track.model.MyPoint;
import com.aldelin.appcloud.track.sdk.IFenceAlarmListener;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.model.TraceEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Location tracking against the stub server: a started trace takes the device's fixes through
 * the location service, stores them in its database and uploads them; leaving the user's fence
 * raises the fence alarm, which is uploaded; stopping ends the task.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTraceManagerTest {

    // a point in Chengdu as the device's GPS gives it (WGS-84, as the app keeps points)
    private static final double LAT = 30.6700;
    private static final double LON = 104.0600;
    private StubServer server;
    private Application app;
    private LocationManager lm;
    private final List<String> alarms = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        JsonObject fence = new JsonObject();
        fence.addProperty("id", 7);
        fence.addProperty("name", "网格一");
        fence.addProperty("ruleId", 1);
        fence.addProperty("ruleType", "normal");
        fence.addProperty("denoise", 0);
        fence.addProperty("leaveTime", 0);
        fence.addProperty("status", 1);
        fence.addProperty("fences", "{\"type\":\"Circle\",\"center\":[" + LON + "," + LAT + "],\"radius\":0.001}");
        server.store.save("gisFences", fence);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Android runs the services the app starts; Robolectric leaves it to the test. */
    private void runStartedServices() {
        Intent intent;
        int id = 1;
        ServiceController<GDLocationService> service = null;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (GDLocationService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(GDLocationService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, id++);
            }
        }
    }

    private int fixes;

    /** A GPS fix; fixes are stamped 3 s apart, past the location client's 2 s interval. */
    private void fix(double lat, double lon) throws InterruptedException {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        fixes++;
        location.setTime(System.currentTimeMillis() + fixes * 3000L);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + fixes * 3_000_000_000L);
        shadowOf(lm).simulateLocation(location);
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
    }

    private int rows(String table, String field, String value) {
        return server.store.find(table, o -> o.has(field) && value.equals(o.get(field).getAsString())).size();
    }

    @Test
    public void traceStoresAndUploadsLocationsAndAlarmsWhenLeavingTheFence() throws Exception {
        TraceConfig config = new TraceConfig.Builder()
                .setTraceRootUrl(server.url())
                .setGatherPeriod(1000)
                .setOpenFence(true)
                .setOpenStep(false)
                .setAppKey("YOUR_GIS_APP_KEY")
                .build();
        CommonTraceManager trace = CommonTraceManager.getInstance();
        trace.initTraceService(app, config);
        TraceManagerImpl.getInstance().updateConfig("YOUR_GIS_APP_KEY", server.url());
        trace.registerFenceAlarmListener(new IFenceAlarmListener() {
            @Override public void onIn(MyPoint location, FenceEntity fence) { alarms.add("in " + fence.name); }
            @Override public void onOut(AlarmEntity alarm) { alarms.add("out " + alarm); }
        });
        runStartedServices();
        trace.bindUser("terminal-1", "admin", "510100");
        await(() -> server.calls.contains("POST /mobile/appcloud/api/gis/fences/dispatch"), 5000);

        fix(LAT, LON);
        trace.startTrace(3);
        String taskId = TraceManagerImpl.getInstance().getTaskId();
        assertTrue(trace.isStartTrace());
        // about 33 m a second northwards, then 66 m: out of the fence (radius 0.001°, about 100 m)
        fix(LAT + 0.0003, LON);
        fix(LAT + 0.0006, LON);
        fix(LAT + 0.0012, LON);

        await(() -> alarms.stream().anyMatch(a -> a.startsWith("out")), 5000);
        assertTrue(String.valueOf(alarms), alarms.stream().anyMatch(a -> a.startsWith("out")));
        await(() -> TraceDao.getInstance(app).getShowTraces(taskId).size() >= 3, 5000);
        assertEquals(3, TraceDao.getInstance(app).getShowTraces(taskId).size());
        // the first point stored is where the device was (AMap's GCJ-02 taken back to WGS-84)
        TraceEntity first = TraceDao.getInstance(app).getShowTraces(taskId).get(0);
        assertEquals(LAT + 0.0003, first.centerLat, 0.00005);
        assertEquals(LON, first.centerLon, 0.00005);

        await(() -> rows("gisTrackers", "taskId", taskId) >= 3, 20000);
        assertTrue(rows("gisTrackers", "taskId", taskId) >= 3);

        trace.stopTrace();
        assertFalse(trace.isStartTrace());
        await(() -> server.calls.contains("POST /mobile/appcloud/api/gis/tasks/updateTasks"), 10000);
        assertTrue(server.calls.contains("POST /mobile/appcloud/api/gis/tasks/updateTasks"));
        // the task is the user's organisation's
        assertTrue(rows("gisTasks", "orgCode", "510100") >= 1);
    }
}

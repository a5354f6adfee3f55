package com.aldelin.cmm.lib.framework.devices.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location: the GPS service follows the device's GPS fixes and shares each located fix with the
 * modules (broadcast MODULE_LOCATION_DATA_SHARE); stopping the service stops the updates.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

    @Test
    public void fixIsSharedWithTheModules() {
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
        assertEquals("30.6586", data.get(0));
        assertEquals("104.0648", data.get(1));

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
}

package com.aldelin.appcloud.h5container.ability.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The location helper as a page's container tears it down.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /** With the native provider, destroy leaves no location updates running. */
    @Test
    public void destroyStopsTheNativeLocationUpdates() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationUtils.startLocation(app);
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        LocationHelper.destroy(app);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}

package com.dortania.cmm.lib.common.logic.tools;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.module.home.logic.reciver.DataReciver;
import com.aldelin.cmm.module.home.ui.activity.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.LocationSocketServer;
import stubs.server.StubServer;

/**
 * Location upload: the home screen connects its socket to the server of the settings
 * (module_socket_host/port); a fix that the GPS shares (the MODULE_LOCATION_DATA_SHARE broadcast,
 * as DataReciver receives it) is written to the socket, one JSON line, and reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class XSocketTest {

    private StubServer server;
    private LocationSocketServer socket;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        socket = LocationSocketServer.start(server, 9020);
        HomeTestSupport.freshDevice();
    }

    @After
    public void tearDown() throws Exception {
        socket.stop();
    }

    @Test
    public void locationReachesTheServerOverTheSocket() {
        // created and started (the screen's location observer is live from then on)
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create().start();
        HomeTestSupport.waitUntil(XSocket.INSTANCE::isConnected);

        Intent fix = new Intent("MODULE_LOCATION_DATA_SHARE")
                .putStringArrayListExtra("location", new ArrayList<>(Arrays.asList("30.657", "104.066", "春熙路")));
        new DataReciver().onReceive(ApplicationProvider.getApplicationContext(), fix);

        List<JsonObject> locations = server.store.table("locations");
        HomeTestSupport.waitUntil(() -> !locations.isEmpty());
        assertEquals("30.657", locations.get(0).get("lat").getAsString());
        assertEquals("104.066", locations.get(0).get("lon").getAsString());

        home.destroy();
        HomeTestSupport.waitUntil(() -> !XSocket.INSTANCE.isConnected());
    }
}

package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.receiver.MyDeviceAdminReceiver;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDevicePolicyManager;

import java.util.Collections;

import stubs.server.EmmRoutes;
import stubs.server.StubServer;

/**
 * Data wipe: the server's EraseDevice command, synced on a push, wipes the device through
 * DevicePolicyManager only where the user has made the EMM a device administrator; elsewhere the
 * command is answered Error and nothing is wiped.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmWipeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EmmTestSupport.device();
        EmmTestSupport.pointAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String erase(Application app) throws InterruptedException {
        String uuid = EmmRoutes.of(server).queueCommand(PhoneBasicInfoUtils.getToken(app),
                Collections.singletonMap("RequestType", "EraseDevice")).get("CommandUUID").getAsString();
        app.sendBroadcast(new Intent("com.push.noti"));
        EmmTestSupport.await(() -> !"pending".equals(status(uuid)) && !"sent".equals(status(uuid)));
        return status(uuid);
    }

    private String status(String uuid) {
        return server.store.get("emmCommands", "CommandUUID", uuid).get("status").getAsString();
    }

    @Test
    public void eraseWipesOnlyWithDeviceAdmin() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
        Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create();
        ShadowDevicePolicyManager dpm = shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE));

        assertEquals("Error", erase(app));
        assertEquals(0, dpm.getWipeCalledTimes());

        dpm.setActiveAdmin(new ComponentName(app, MyDeviceAdminReceiver.class));
        assertEquals("Acknowledged", erase(app));
        assertEquals(1, dpm.getWipeCalledTimes());
    }
}

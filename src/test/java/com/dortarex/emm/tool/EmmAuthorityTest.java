package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubs.server.EmmRoutes;
import stubs.server.StubServer;

/**
 * Authority check and exit: the home screen's resume check (verifyAuthority) asks the server for
 * the device's waiting commands and wakes the push sync for each; exitEmm checks the device out,
 * which the server records as no longer activated.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmAuthorityTest {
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

    private static long syncs(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.stream().filter(i -> "com.push.noti".equals(i.getAction())).count();
    }

    @Test
    public void waitingCommandsWakeTheSyncAndExitChecksOut() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));
        String token = PhoneBasicInfoUtils.getToken(app);
        // Sign-in's own check of waiting commands runs two seconds later; it finds none.
        EmmTestSupport.await(() -> server.calls.stream().anyMatch(c -> c.endsWith("getTpnTask.php")));
        long before = syncs(app);

        EmmRoutes.of(server).queueCommand(token, Collections.singletonMap("RequestType", "DeviceLock"));
        EmmSDKMethod.verifyAuthority(app);
        EmmTestSupport.await(() -> syncs(app) > before);
        assertEquals(before + 1, syncs(app));

        sdk.exitEmm(app);
        EmmTestSupport.await(() -> {
            JsonObject d = server.store.get("emmDevices", "token", token);
            return d != null && d.has("activeStatus") && "NONACTIVATED".equals(d.get("activeStatus").getAsString());
        });
        assertEquals("NONACTIVATED", server.store.get("emmDevices", "token", token).get("activeStatus").getAsString());
    }
}

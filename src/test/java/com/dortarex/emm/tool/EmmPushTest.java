package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.ui.MessageActivity;
import com.dortarex.emm.ui.MessageDetailsActivity;
import com.dortarex.emm.widget.SwipeListView;
import com.dortarex.tpm_impl.tpn_impl.TpnClientService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.EmmRoutes;
import stubs.server.StubServer;

/**
 * Push: after sign-in the SDK's startEmmService starts the push services; the server queues an
 * MDM message for the device and pushes it over TPN (UDP); the device syncs, stores and
 * acknowledges each command waiting, one after the other, and the message centre lists it; opening it shows its text and marks
 * it read.
 */
@RunWith(RobolectricTestRunner.class)
// The TPN SDK's singletons keep the first context they saw; a sandbox of its own gives this test fresh ones.
@Config(instrumentedPackages = "com.veltanix.tpn")
public class EmmPushTest {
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

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void pushedMessageIsSyncedStoredAndListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));

        EmmSDKMethod.startEmmService();
        Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create().startCommand(0, 1);
        Robolectric.buildService(TpnClientService.class, new Intent(app, TpnClientService.class)).create().startCommand(0, 1);

        String token = PhoneBasicInfoUtils.getToken(app);
        EmmRoutes emm = EmmRoutes.of(server);
        EmmTestSupport.await(() -> emm.tpn.devices.containsKey(token));
        assertTrue("the device's heartbeat reached the TPN server", emm.tpn.devices.containsKey(token));

        // a command already waiting, then a message pushed: one sync carries out both, back to back
        JsonObject waiting = new JsonObject();
        waiting.addProperty("udid", token);
        waiting.addProperty("CommandUUID", "waiting-1");
        waiting.addProperty("RequestType", "Message");
        waiting.addProperty("Title", b64("Notice"));
        waiting.addProperty("Content", b64("Water off on Friday"));
        waiting.addProperty("status", "pending");
        server.store.save("emmCommands", waiting);
        Map<String, String> message = new LinkedHashMap<>();
        message.put("RequestType", "Message");
        message.put("Title", b64("Meeting"));
        message.put("Content", b64("Grid meeting at 3 pm"));
        message.put("Promulgator", "admin");
        JsonObject command = emm.queueCommand(token, message);
        String uuid = command.get("CommandUUID").getAsString();
        EmmTestSupport.await(() -> "Acknowledged".equals(
                server.store.get("emmCommands", "CommandUUID", uuid).get("status").getAsString()));
        assertEquals("Acknowledged", server.store.get("emmCommands", "CommandUUID", uuid).get("status").getAsString());
        assertEquals("Acknowledged", server.store.get("emmCommands", "CommandUUID", "waiting-1").get("status").getAsString());

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.msglist);
        assertEquals(2, list.getAdapter().getCount());
        int at = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.msg_title)).getText().toString().contains("Meeting") ? 0 : 1;
        View row = list.getAdapter().getView(at, null, list);
        String shown = ((TextView) row.findViewById(R.id.msg_title)).getText().toString();
        assertTrue(shown, shown.contains("Meeting"));
        assertEquals(2, CommonFunc.getMessageUnRead(app));

        // Reading it: the details screen shows the text, and the message counts as read.
        ((SwipeListView) list).performItemClick(row, at, at);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        MessageDetailsActivity detailScreen = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        assertEquals("Grid meeting at 3 pm", ((TextView) detailScreen.findViewById(R.id.notiText)).getText().toString().trim());
        assertEquals(1, CommonFunc.getMessageUnRead(app));
    }
}

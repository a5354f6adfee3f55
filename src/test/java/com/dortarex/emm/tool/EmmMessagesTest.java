package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.ui.MessageActivity;
import com.dortarex.emm.ui.MessageDetailsActivity;
import com.dortarex.emm.ui.NotificationADActivity;
import com.dortarex.emm.widget.SwipeListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.EmmRoutes;
import stubs.server.StubServer;

/**
 * Messages: a notification the server pushes with an attachment is listed by the SDK's
 * startActivity(4); reading it tells the server, and tapping the attachment downloads it into the
 * message's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmMessagesTest {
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
    public void readNotificationAndDownloadAttachment() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
        Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create();
        String token = PhoneBasicInfoUtils.getToken(app);

        JsonObject attachment = new JsonObject();
        attachment.addProperty("msgId", "41");
        attachment.addProperty("index", "0");
        attachment.addProperty("content", "Duty roster for June 2024");
        server.store.save("emmAttachments", attachment);
        Map<String, String> message = new LinkedHashMap<>();
        message.put("RequestType", "Notification");
        message.put("ID", "41");
        message.put("Title", b64("Duty roster"));
        message.put("Content", b64("The June roster is attached."));
        message.put("Promulgator", "admin");
        message.put("Time", "2024-05-30 10:00");
        message.put("Annex", "attachment?" + b64("roster.txt"));
        String uuid = EmmRoutes.of(server).queueCommand(token, message).get("CommandUUID").getAsString();
        app.sendBroadcast(new Intent("com.push.noti"));
        EmmTestSupport.await(() -> "Acknowledged".equals(
                server.store.get("emmCommands", "CommandUUID", uuid).get("status").getAsString()));

        EmmSDKMethod.startActivity(4);
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.msglist);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        ((SwipeListView) list).performItemClick(row, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        MessageDetailsActivity detailScreen = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        assertEquals(0, CommonFunc.getMessageUnRead(app));
        EmmTestSupport.await(() -> !server.store.table("emmMessageReads").isEmpty());
        assertEquals("41", server.store.table("emmMessageReads").get(0).get("msgID").getAsString());

        LinearLayout annexes = detailScreen.findViewById(R.id.annexlayout);
        assertEquals(1, annexes.getChildCount());
        View annex = annexes.getChildAt(0);
        assertEquals("roster.txt", ((TextView) annex.findViewById(R.id.annexnametxt)).getText().toString());
        annex.findViewById(R.id.anneximage).performClick();
        File kept = new File(Environment.getExternalStorageDirectory() + "/MDMDownload/"
                + CommonFunc.encodeByMD5("admin" + "2024-05-30 10:00") + "/roster.txt");
        EmmTestSupport.await(() -> "roster.txt".equals(((TextView) annex.findViewById(R.id.annexnametxt)).getText().toString())
                && kept.isFile());
        assertEquals("Duty roster for June 2024", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void attachmentWhoseNameEndsInAnothersDownloadsItsOwnFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
        String[] contents = {"Roster of every grid", "Roster of grid 1"};
        for (int i = 0; i < contents.length; i++) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("msgId", "42");
            attachment.addProperty("index", String.valueOf(i));
            attachment.addProperty("content", contents[i]);
            server.store.save("emmAttachments", attachment);
        }
        Intent details = new Intent(app, MessageDetailsActivity.class)
                .putExtra("NOTIFICATION_ID", "42")
                .putExtra("NOTIFICATION_TITLE", b64("Rosters"))
                .putExtra("NOTIFICATION_MESSAGE", b64("Both rosters are attached."))
                .putExtra("NOTIFICATION_MESSAGETIME", "2024-05-31 09:00")
                .putExtra("NOTIFICATION_PROMULGATOR", "admin")
                .putExtra("NOTIFICATION_ANNEX", "attachment?" + b64("all-roster.txt") + ";attachment?" + b64("roster.txt"));
        MessageDetailsActivity detailScreen = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        LinearLayout annexes = detailScreen.findViewById(R.id.annexlayout);
        annexes.getChildAt(0).findViewById(R.id.anneximage).performClick();
        File kept = new File(Environment.getExternalStorageDirectory() + "/MDMDownload/"
                + CommonFunc.encodeByMD5("admin" + "2024-05-31 09:00") + "/all-roster.txt");
        EmmTestSupport.await(() -> "all-roster.txt".equals(((TextView) annexes.getChildAt(0).findViewById(R.id.annexnametxt)).getText().toString())
                && kept.isFile());
        assertEquals("Roster of every grid", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void messageListStartedAgainListensOnce() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MessageActivity.class, new Intent(app, MessageActivity.class))
                .setup().pause().stop().restart().resume();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("send_is_ok_message")).size());
    }

    @Test
    public void adNotificationOpensWithItsDownloadButton() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent ad = new Intent(app, NotificationADActivity.class)
                .putExtra("NOTIFICATION_TITLE", "New poster")
                .putExtra("NOTIFICATION_ADTYPE", "PIC");
        NotificationADActivity screen = Robolectric.buildActivity(NotificationADActivity.class, ad).setup().get();
        Button download = screen.findViewById(R.id.btn_Close);
        assertEquals(screen.getString(R.string.downloadbtntxt), download.getText().toString());
        assertEquals(View.VISIBLE, download.getVisibility());
    }
}

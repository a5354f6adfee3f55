package com.aldelin.appcloud.msgpush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.msgpush.sdk.listener.IConnectListener;
import com.aldelin.appcloud.msgpush.sdk.listener.ILoginListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IMsgListener;
import com.aldelin.appcloud.msgpush.sdk.notification.NotificationConfig;
import com.aldelin.appcloud.msgpush.sdk.util.MessageUtil;
import com.aldelin.cmm.sichuan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.PushServer;
import stubs.server.StubServer;

/**
 * Push messages over socket.io against the stub push server: once connected the user logs in
 * (joins the room of its client id); a message the message agent sends to that user arrives and
 * shows as a notification; logout leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgPushManagerTest {

    private static final String NS = "YOUR_CLIENT_NAMESPACE";
    private StubServer server;
    private PushServer push;
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        push = PushServer.start();
    }

    @After
    public void tearDown() {
        MsgPushManager.getInstance().onDestroy();
        push.stop();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private void agentSend(String user, String event, String content) throws Exception {
        String body = "{\"appKey\":\"YOUR_APP_KEY\",\"clientNamespace\":\"" + NS + "\",\"msgType\":\"" + event
                + "\",\"toUsers\":[\"" + user + "\"],\"content\":" + StubServer.GSON.toJson(content) + "}";
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/msg/agent/api/sendMsg").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    @Test
    public void messageToLoggedInUserShowsNotificationAndLogoutLeaves() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        final NotificationConfig notify = new NotificationConfig();
        notify.context = app;
        notify.type = "push";
        notify.SmallIcon = R.drawable.ic_launcher;

        MsgConfig config = MsgConfig.getInstance()
                .setContext(app)
                .setSendUrl(server.url() + "/msg/agent/api/sendMsg")
                .setSocketUrl(push.url())
                .setAppKey("YOUR_APP_KEY")
                .setClientNameSpace(NS)
                .setConnectListener(new IConnectListener() {
                    @Override
                    public void call(Object... args) {
                        MsgPushManager.getInstance().login("admin", new ILoginListener() {
                            @Override
                            public void call(Object... objects) {
                                try {
                                    MsgPushManager.getInstance().regListener("pushMessage", new IMsgListener() {
                                        @Override
                                        public void call(Object... obs) {
                                            received.add(MessageUtil.getMessage(obs));
                                        }
                                    }, notify);
                                    received.add("logged in");
                                } catch (Exception e) {
                                    received.add("error " + e);
                                }
                            }
                        });
                    }
                });
        MsgPushManager.getInstance().init(config);

        await(() -> received.contains("logged in"));
        assertEquals(1, push.loggedIn(NS + "_admin"));

        agentSend("admin", "pushMessage", "{\"title\":\"新消息\",\"content\":\"请处理事件\",\"remindType\":3}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());

        assertEquals(2, received.size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新消息", shadowOf(shown).getContentTitle().toString());
        assertEquals("请处理事件", shadowOf(shown).getContentText().toString());

        MsgPushManager.getInstance().logout();
        await(() -> push.loggedIn(NS + "_admin") == 0);
        assertEquals(0, push.loggedIn(NS + "_admin"));
        assertTrue(!MsgPushManager.getInstance().isLogined());
    }
}

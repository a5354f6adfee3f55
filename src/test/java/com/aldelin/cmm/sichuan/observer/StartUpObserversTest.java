package com.aldelin.cmm.sichuan.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.lib.framework.devices.gps.GPSService;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.cmm.lib.framework.appcloud.messagepush.DemoConstance;
import com.aldelin.cmm.module.home.logic.pojo.LocationParams;
import com.dortania.cmm.lib.frame.ext.XDataExtKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.PushServer;

/**
 * The receivers that the app's start-up observers register (MvpCommonInitLCO, ImpptpInitLCO), fed
 * the broadcasts that the app sends: a push message request connects the signed-in user to the
 * message platform, whose pushed notices are kept; the start-up after login starts location
 * reporting and the logout stops it; a shared location is kept for the home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpObserversTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        MsgPushManager.getInstance().onDestroy();
    }

    private static void signIn() {
        XUser user = new XUser();
        user.setUser_id("1");
        user.setUser_name("admin");
        user.setName("管理员");
        XCache.getIt().saveCache(user);
    }

    @Test
    public void aPushRequestConnectsTheUserAndAPushedNoticeIsKept() throws Exception {
        // the message platform's socket port, as MessagePushUtils names it after the host setting
        PushServer push = PushServer.start(8002);
        try {
            signIn();
            // what ZZHandle sends once the old system's login answers
            app.sendBroadcast(new Intent(Constants.MESSAGE_PUSH_RECEIVER));
            HomeTestSupport.waitUntil(() -> "1".equals(DemoConstance.userName));
            assertEquals(1, push.loggedIn("YOUR_CLIENT_NAMESPACE_1"));

            String notice = "{\"id\":7,\"title\":\"停电通知\",\"content\":\"明日检修\",\"useApp\":true}";
            push.send("YOUR_CLIENT_NAMESPACE_1", "pushMessage", "{\"content\":" + stubs.server.StubServer.GSON.toJson(notice) + "}");
            HomeTestSupport.waitUntil(() -> !XCache.getIt().unReadNotices().isEmpty());
            XMessage kept = XCache.getIt().unReadNotices().get(0);
            assertEquals("停电通知", kept.getTitle());
            assertEquals("7", kept.getMsgId());

            // a message that is not an in-app notice shows as a notification
            String message = "{\"id\":8,\"title\":\"会议提醒\",\"content\":\"下午三点开会\",\"useApp\":false}";
            push.send("YOUR_CLIENT_NAMESPACE_1", "pushMessage", "{\"content\":" + stubs.server.StubServer.GSON.toJson(message) + "}");
            android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
            HomeTestSupport.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
            assertEquals("会议提醒", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
        } finally {
            push.stop();
        }
    }

    @Test
    public void theStartUpAfterLoginStartsLocationReportingAndTheLogoutStopsIt() {
        signIn();
        // what the Kotlin home sends once its permissions are settled
        app.sendBroadcast(new Intent("NEW_SYSTEM_INIT_RECIVER"));
        HomeTestSupport.waitUntil(() -> true);
        // (the location tracking's own service started with the app)
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !GPSService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(GPSService.class.getName(), started.getComponent().getClassName());

        signIn();
        app.sendBroadcast(new Intent("NEW_SYSTEM_INIT_RECIVER").putExtra("INIT_TYPE", 1));
        HomeTestSupport.waitUntil(() -> true);
        assertEquals(GPSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(!XCache.getIt().isNotEmpty());
    }

    @Test
    public void aSharedLocationIsKeptForTheHome() {
        XDataExtKt.putMMKVOf("1", "userId");
        // what GPSLocation sends with each fix
        app.sendBroadcast(new Intent("MODULE_LOCATION_DATA_SHARE")
                .putStringArrayListExtra("location", new ArrayList<>(Arrays.asList("30.65", "104.07"))));
        HomeTestSupport.waitUntil(() -> true);
        LocationParams kept = new com.google.gson.Gson().fromJson(XDataExtKt.mmkvString("LOCATION_INFO"), LocationParams.class);
        assertEquals("30.65", kept.getLat());
        assertEquals("104.07", kept.getLon());
        assertEquals("1", kept.getUserId());
    }
}

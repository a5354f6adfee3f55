package com.aldelin.cmm.app.pptp.ui.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldelin.cmm.app.pptp.ImServer;
import com.aldelin.cmm.app.pptp.ImTest;
import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivity;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivityTest;
import com.aldelin.cmm.app.pptp.ui.service.FloatBallService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadenex.PeerConnectionClient;
import org.quadenex.util.PeerConnectionManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/**
 * Calls: a voice call placed from a chat, answered by the other user, hung up; and a call from the
 * other user, which opens its screen (SIP message 11) and is answered here.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCallActivityTest extends ImTest {

    private final ImServer.Device other = new ImServer.Device("3", "8003");

    @Before
    public void setUp() throws Exception {
        signIn("1", "admin");
        new ImpptpApplication().onCreate(app());
        waitFor("the IM sign-in", () -> "登录指挥调度成功".equals(ShadowToast.getTextOfLatestToast()));
        other.signIn();
    }

    @After
    public void tearDown() throws Exception {
        other.signOut();
        ImpptpApplication.getInstance().onDestroy(app());
    }

    @Test
    public void aVoiceCallConnectsWhenAnsweredAndEndsForBothOnHangUp() throws Exception {
        ChatActivity chat = ChatActivityTest.openChatWith(2, "网格员一");
        chat.findViewById(R.id.ll_fun_voice).performClick();

        Intent opened = started(NewCallActivity.class);
        NewCallActivity call = Robolectric.buildActivity(NewCallActivity.class, opened).setup().get();
        assertEquals("等待对方接收通话请求", text(call, R.id.tv_call_content));

        JsonObject ringing = news(other, "incoming");
        assertEquals("8001", ringing.get("from").getAsString());
        other.answer(ringing.get("callId").getAsInt());
        waitFor("the call connected", () -> call.findViewById(R.id.tv_mini).getVisibility() == View.VISIBLE);
        assertTrue(text(call, R.id.tv_call_content).matches("\\d\\d:\\d\\d"));

        call.findViewById(R.id.ll_hang_up).performClick();
        waitFor("the call screen closed", call::isFinishing);
        assertEquals(6, news(other, "state").get("state").getAsInt());
    }

    @Test
    public void aCallFromTheOtherUserOpensItsScreenAndIsAnswered() throws Exception {
        int callId = other.call("8001");

        Intent opened = started(NewCallActivity.class);
        assertEquals("8003", opened.getStringExtra("callee"));
        NewCallActivity call = Robolectric.buildActivity(NewCallActivity.class, opened).setup().get();
        assertEquals("正在向你发起语音通话请求", text(call, R.id.tv_call_content));

        call.findViewById(R.id.btn_answer).performClick();
        JsonObject state = news(other, "state");
        assertEquals(callId, state.get("callId").getAsInt());
        assertEquals(5, state.get("state").getAsInt());
    }

    @Test
    public void theFloatBallOfAConnectedCallTakesTheUserBackToTheCall() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ChatActivity chat = ChatActivityTest.openChatWith(2, "网格员一");
        chat.findViewById(R.id.ll_fun_voice).performClick();
        NewCallActivity call = Robolectric.buildActivity(NewCallActivity.class, started(NewCallActivity.class)).setup().get();
        other.answer(news(other, "incoming").get("callId").getAsInt());
        waitFor("the call connected", () -> call.findViewById(R.id.tv_mini).getVisibility() == View.VISIBLE);

        call.findViewById(R.id.tv_mini).performClick();
        Intent started = null;
        for (Intent service : shadowOf(app()).getAllStartedServices()) {
            if (service.getComponent() != null && FloatBallService.class.getName().equals(service.getComponent().getClassName())) started = service;
        }
        ServiceController<FloatBallService> ball = Robolectric.buildService(FloatBallService.class, started).create().startCommand(0, 1);
        try {
            View button = null;
            for (View view : ((ShadowWindowManagerImpl) shadowOf((WindowManager) ball.get().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                if (view instanceof ImageButton) button = view;
            }
            button.performClick();
            started(NewCallActivity.class);
        } finally {
            ball.destroy();
        }
        call.findViewById(R.id.ll_hang_up).performClick();
        waitFor("the call screen closed", call::isFinishing);
    }

    @Test
    public void theConnectionManagerGivesAndClosesTheClientAddedToIt() {
        boolean[] closed = new boolean[1];
        PeerConnectionClient client = new PeerConnectionClient(app(), null, new PeerConnectionClient.PeerConnectionParameters(false),
                (PeerConnectionClient.PeerConnectionEvents) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{PeerConnectionClient.PeerConnectionEvents.class}, (proxy, method, args) -> {
                            if (method.getName().equals("onPeerConnectionClosed")) closed[0] = true;
                            return null;
                        }));
        PeerConnectionManager manager = PeerConnectionManager.getInstance();
        manager.addPeerConnectionClient(client);
        assertSame(client, manager.getPeerConnectionClient());

        manager.disconnect();
        assertTrue(closed[0]);
        assertNull(manager.getOnlyPeerConnection());
    }

    /** The activity of this type that the app starts next. */
    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first call news of this kind that reaches a device. */
    static JsonObject news(ImServer.Device device, String kind) {
        JsonObject[] found = new JsonObject[1];
        waitFor("the " + kind + " news at " + device.sipNum, () -> {
            try {
                JsonArray events = device.callNews();
                for (JsonElement event : events) {
                    if (found[0] == null && kind.equals(event.getAsJsonObject().get("event").getAsString())) {
                        found[0] = event.getAsJsonObject();
                    }
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

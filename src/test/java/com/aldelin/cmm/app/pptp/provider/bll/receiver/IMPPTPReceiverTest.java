package com.aldelin.cmm.app.pptp.provider.bll.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.aldelin.cmm.app.pptp.ImServer;
import com.aldelin.cmm.app.pptp.ImTest;
import com.aldelin.cmm.app.pptp.ImpptpApplication;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * IM exit and data clearing: the broadcast com.aldelin.cmm.app.pptp.action that MineFragment and
 * InitReciver send, taken by the IMPPTPReceiver that ImpptpLCO registers at start.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPPTPReceiverTest extends ImTest {

    private final ImServer.Device other = new ImServer.Device("3", "8003");

    @After
    public void tearDown() throws Exception {
        other.signOut();
        ImpptpApplication.getInstance().onDestroy(app());
    }

    @Test
    public void clearImpptpDbEmptiesTheSessionsAndExitSignsOut() throws Exception {
        signIn("1", "admin");
        new ImpptpApplication().onCreate(app());
        waitFor("the IM sign-in", () -> "登录指挥调度成功".equals(ShadowToast.getTextOfLatestToast()));
        other.signIn();
        assertEquals(0, other.send("1", "今天的走访记录已上传"));
        waitFor("the session", () -> !ImSessionDaoImpl.getInstance().queryAllSession().isEmpty());

        Intent clear = new Intent("com.aldelin.cmm.app.pptp.action");
        clear.putExtra("clearImpptpDB", true);
        app().sendBroadcast(clear);
        waitFor("the sessions cleared", () -> ImSessionDaoImpl.getInstance().queryAllSession().isEmpty());

        Intent exit = new Intent("com.aldelin.cmm.app.pptp.action");
        exit.putExtra("exitIMPPTP", true);
        app().sendBroadcast(exit);
        waitFor("the user offline", () -> {
            try {
                return ImServer.post("/scs/Subscriber/isUsersOnline", "userIds", "1")
                        .getAsJsonArray("obj").get(0).getAsJsonObject().get("isOnline").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor("SIP signed out", () -> {
            try {
                for (com.google.gson.JsonElement member : ImServer.post("/scs/conversationMain/queryConversationMemberList",
                        "conversationId", 501).getAsJsonObject("obj").getAsJsonArray("list")) {
                    if (member.getAsJsonObject().get("memberId").getAsInt() == 1001) {
                        return member.getAsJsonObject().get("status").getAsInt() == 0;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}

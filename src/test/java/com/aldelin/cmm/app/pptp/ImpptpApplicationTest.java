package com.aldelin.cmm.app.pptp;

import static org.junit.Assert.assertEquals;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.home.HomeActivity;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivityTest;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** IM start, as InitReciver and the Java home start it: PoC and SIP sign-in, then incoming messages. */
@RunWith(RobolectricTestRunner.class)
public class ImpptpApplicationTest extends ImTest {

    @After
    public void tearDown() {
        ImpptpApplication.getInstance().onDestroy(app());
    }

    @Test
    public void signsInWithTheUsersImAccountAndStoresTheMessagesThatArrive() throws Exception {
        signIn("1", "admin");
        new ImpptpApplication().onCreate(app());

        waitFor("the SIP sign-in", () -> "登录指挥调度成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1001, ImpptpPreference.getInstance().getInteger("impptp_user_id"));
        assertEquals(8001, ImpptpPreference.getInstance().getInteger("impptp_sip_num"));
        assertEquals("管理员", ImpptpPreference.getInstance().getString("impptp_user_name"));

        ImServer.Device other = new ImServer.Device("3", "8003");
        other.signIn();
        try {
            assertEquals(0, other.send("1", "三号网格巡查完毕"));
            waitFor("the message's session", () -> {
                SessionInfo session = ImSessionDaoImpl.getInstance().querySessionById(1003);
                return session != null && "三号网格巡查完毕".equals(session.getMsgString());
            });
            SessionInfo session = ImSessionDaoImpl.getInstance().querySessionById(1003);
            assertEquals("3", session.getUid());
            assertEquals("网格员一", session.getCallingUserName());
        } finally {
            other.signOut();
        }
    }

    /** The session list reads while another thread files and removes sessions, as incoming messages do. */
    @Test
    public void sessionsListWhileAnotherThreadWritesThem() throws Exception {
        ImSessionDaoImpl dao = ImSessionDaoImpl.getInstance();
        Thread writer = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                SessionInfo session = new SessionInfo();
                session.setSessionId(2000 + i);
                dao.insertSession(session);
                dao.removeSession(2000 + i);
            }
        });
        writer.start();
        while (writer.isAlive()) dao.queryAllSession();
        writer.join();
    }

    @Test
    public void aSeedUserOfAnImAreaSignedInGetsImFromTheHomeAndOpensAChat() throws Exception {
        // grid04 of 眉山市 (departmentNo 511400: an area of LocalPermissionHelper.canIm)
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = SCBuildConfig.API_HOST_ZONGZHI = ImServer.get().url() + "/";
        TQNetwork.setApiBaseUrl(ImServer.get().url() + "/");
        ImpptpPreference.getInstance().saveString(ImpptpPreference.IMPPTP_SERVER, "127.0.0.1:" + ImServer.get().port());
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid04", "grid04pass");
        Robolectric.buildActivity(HomeActivity.class).setup();

        waitFor("the SIP sign-in", () -> "登录指挥调度成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1006, ImpptpPreference.getInstance().getInteger("impptp_user_id"));
        assertEquals(8006, ImpptpPreference.getInstance().getInteger("impptp_sip_num"));
        ChatActivityTest.openChatWith(2, "网格员一");
    }

    @Test
    public void aUserWithoutAnImAccountIsToldSoAndSipIsNotStarted() throws Exception {
        signIn("9", "visitor");
        int before = sipSignIns();
        new ImpptpApplication().onCreate(app());

        waitFor("the refusal", () -> "即时通讯错误1，未创建模块账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, sipSignIns());
    }

    private static int sipSignIns() throws Exception {
        synchronized (ImServer.get().calls) {
            return (int) ImServer.get().calls.stream().filter("POST /scs/sip/login"::equals).count();
        }
    }
}

package com.aldelin.cmm.app.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.firecontrol.module.baseinfo.BaseInformationListActivity;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerEditActivity;
import com.aldelin.cmm.app.firecontrol.mvp.ui.activity.DraftActivity;
import com.aldelin.cmm.app.firecontrol.system.LoginFromCMMAccount;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheBean;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheDaoImpl;
import com.aldelin.cmm.app.workresults.entity.CurrentUser;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * Fire control: the menu logs in to the fire system (reached at its fixed hosts through the proxy
 * setting, pointed at the stub server), loads the user's permissions and shows the month's counts.
 */
@RunWith(RobolectricTestRunner.class)
public class FireControlTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FireTestSupport.server();
        // a community account
        FireTestSupport.signIn().getOrganization().setOrgTagging(10);
    }

    @After
    public void tearDown() {
        FireTestSupport.stop(server);
    }

    @Test
    public void menuAfterFireLogin() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int type : new int[]{1, 1, 2}) {
            JsonObject patrol = new JsonObject();
            patrol.addProperty("checkUser", "1");
            patrol.addProperty("checkTime", today + " 09:00:00");
            patrol.addProperty("checkRecordType", type);
            patrol.addProperty("checkStatus", type == 1 ? 0 : 1);
            server.store.save("fireCompanyPatrolRecords", patrol);
        }
        JsonObject old = new JsonObject();
        old.addProperty("checkUser", "1");
        old.addProperty("checkTime", "2020-01-05");
        old.addProperty("checkRecordType", 1);
        server.store.save("fireCompanyPatrolRecords", old);

        // the module grid's route opens the fire system's splash, then its menu
        FireControlMenuActivity menu = FireTestSupport.openMenu();
        FrameworkTestSupport.await(() -> menu.moduleList.size() == 6 && !"0".equals(text(menu, R.id.tv_count_num)));
        List<String> titles = new ArrayList<>();
        for (Module module : menu.moduleList) titles.add(module.getTitle());
        assertEquals(Arrays.asList("基础信息", "隐患督办", "宣传教育", "任务管理", "通知公告", "草稿箱"), titles);
        assertEquals("节假日防火巡查", menu.moduleList1.get(0).getTitle());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_month_work).getVisibility());
        assertEquals("2", text(menu, R.id.tv_check_num));
        assertEquals("2", text(menu, R.id.tv_dangerous_num));
        assertEquals("1", text(menu, R.id.tv_rectify_num));
        assertEquals("3", text(menu, R.id.tv_count_num));

        menu.getOnItemClickListener().onItemClick(null, 0);
        assertEquals(BaseInformationListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordRefused() throws Exception {
        // the password changed on the server since the sign-in kept it
        server.store.get("users", "userName", "admin").addProperty("password", "654321");
        FireControlMenuActivity menu = Robolectric.buildActivity(FireControlMenuActivity.class).setup().get();
        FrameworkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录消防系统失败，请重新进入该模块", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.contains("POST /mobile/sessionManageMobileManage/login.action"));
        assertEquals(0, menu.moduleList.size());
    }

    /** The fire login sends the user name and password in its form body, not in the address. */
    @Test
    public void loginSendsCredentialsInTheBody() throws Exception {
        String loginPath = "/mobile/sessionManageMobileManage/login.action";
        StubServer.Handler login = server.handler(loginPath);
        List<String> bodies = new ArrayList<>();
        server.on(loginPath, r -> {
            bodies.add(new String(r.body, "UTF-8"));
            return login.handle(r);
        });
        FireControlMenuActivity menu = FireTestSupport.openMenu();
        FrameworkTestSupport.await(() -> menu.moduleList.size() == 6);
        assertEquals(Arrays.asList("userName=admin&password=123456"), bodies);
    }

    /** A list screen brought back before the fire login (as after the process was ended) opens for the placeholder user. */
    @Test
    public void listOpensBeforeTheFireLogin() {
        CurrentUser.getInstance().setUser(null);
        assertTrue(Robolectric.buildActivity(BaseInformationListActivity.class).setup().get().findViewById(R.id.fire_danger_list) != null);
    }

    @Test
    public void splashOpensMenu() {
        LoginFromCMMAccount splash = Robolectric.buildActivity(LoginFromCMMAccount.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(FireControlMenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draftListedAndDeleted() throws Exception {
        CommonCacheBean draft = new CommonCacheBean();
        draft.setCacheType(2);
        draft.setCacheContent("{\"patrolType\":0,\"address\":\"幸福小区1栋\",\"updateDate\":\"2026-12-15 10:00\"}");
        CommonCacheDaoImpl.getInstance().insertCache(draft);

        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        // the pull-to-refresh runs its animation first
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, drafts.datas.size());
        assertEquals("幸福小区1栋", drafts.datas.get(0).getAddress());
        drafts.getRecycler().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        drafts.getRecycler().layout(0, 0, 720, 1280);
        View row = drafts.getRecycler().getChildAt(0);
        assertEquals("居民住宅", ((TextView) row.findViewById(R.id.tv_draft_type)).getText().toString());

        // opened in the edit screen as a new record
        row.performClick();
        assertEquals(HiddenDangerEditActivity.class.getName(), shadowOf(drafts).getNextStartedActivity().getComponent().getClassName());

        // deleted once confirmed
        row.findViewById(R.id.tv_draft_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), drafts.getText(android.R.string.ok).toString()).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(drafts.datas.isEmpty());
        assertTrue(CommonCacheDaoImpl.getInstance().queryCache(2).isEmpty());
    }

    static View button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(FireControlMenuActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }
}

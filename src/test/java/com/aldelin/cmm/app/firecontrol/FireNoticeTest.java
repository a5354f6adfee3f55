package com.aldelin.cmm.app.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.firecontrol.module.notice.NoticeEditActivity;
import com.aldelin.cmm.app.firecontrol.module.publicity.PublicityActivity;
import com.aldelin.cmm.app.firecontrol.module.tasklist.TaskAddActivity;
import com.aldelin.cmm.app.firecontrol.orgselect.SelectOrgActivity;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivityTest;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.server.StubServer;

/**
 * The fire menu's notices (a new notice's accepting unit, picked in the fire system's organisation
 * tree), publicity records and tasks, each opened from the menu after the fire login.
 */
@RunWith(RobolectricTestRunner.class)
public class FireNoticeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FireTestSupport.server();
        FireTestSupport.signIn();
    }

    @After
    public void tearDown() {
        FireTestSupport.stop(server);
    }

    /** Opens the menu, waits for the fire login, taps the item with this title. */
    private Intent openFromMenu(String title) throws Exception {
        FireControlMenuActivity menu = FireTestSupport.openMenu();
        FrameworkTestSupport.await(() -> menu.moduleList.size() == 6);
        for (int i = 0; i < menu.moduleList.size(); i++) {
            Module module = menu.moduleList.get(i);
            if (title.equals(module.getTitle())) menu.getOnItemClickListener().onItemClick(null, i);
        }
        return shadowOf(menu).getNextStartedActivity();
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private JsonObject organization(String name, long parentId, String internalCode) {
        JsonObject org = new JsonObject();
        org.addProperty("orgName", name);
        org.addProperty("parentId", parentId);
        org.addProperty("orgInternalCode", internalCode);
        return server.store.save("organizations", org);
    }

    @Test
    public void newNoticeTakesAGridAsItsAcceptingUnit() throws Exception {
        organization("幸福一网格", 2, "51.01.04.001.001.001.001");
        Activity notices = start(com.aldelin.cmm.app.firecontrol.module.notice.NoticeListActivity.class, openFromMenu("通知公告"));
        ChatActivityTest.view(notices.getWindow().getDecorView(), "新增").performClick();
        NoticeEditActivity edit = start(NoticeEditActivity.class, shadowOf(notices).getNextStartedActivity());
        assertEquals("管理员", ((EditItemBox) edit.findViewById(R.id.notice_add_person)).getText());

        edit.findViewById(R.id.notice_accepting_unit).performClick();
        SelectOrgActivity picker = start(SelectOrgActivity.class, shadowOf(edit).getNextStartedActivity());
        ListView tree = picker.findViewById(R.id.simple_list_view);
        // the fire user's organisation opens on the fire system's children
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.org_list_item_id_item_icon).performClick();
        FrameworkTestSupport.await(() -> tree.getAdapter().getCount() == 3);
        assertTrue(server.calls.contains("POST /mobile/organizationMobileManage/findOrganizationsByParent.action"));

        // 锦江区, a district, is no grid
        tree.getAdapter().getView(1, null, tree).findViewById(R.id.org_list_item_layout).performClick();
        picker.findViewById(R.id.org_confirm).performClick();
        assertEquals("请为选择一个网格层级的账号", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());

        tree.getAdapter().getView(2, null, tree).findViewById(R.id.org_list_item_layout).performClick();
        picker.findViewById(R.id.org_confirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("幸福一网格", ((ButtonItemBox) edit.findViewById(R.id.notice_accepting_unit)).getText().toString());
    }

    @Test
    public void publicityListedAndDeleted() throws Exception {
        String[][] records = {{"消防安全进社区", "3"}, {"冬季防火宣传", "2"}, {"外区宣传", "1"}};
        for (String[] record : records) {
            JsonObject info = new JsonObject();
            info.addProperty("title", record[0]);
            info.addProperty("publicContent", "发放宣传资料，讲解灭火器的使用方法和火场逃生要点");
            info.addProperty("publicDate", "2026-12-01");
            JsonObject org = new JsonObject();
            org.addProperty("id", Long.parseLong(record[1]));
            info.add("org", org);
            server.store.save("firePublicInfos", info);
        }
        PublicityActivity publicity = start(PublicityActivity.class, openFromMenu("宣传教育"));
        FrameworkTestSupport.await(() -> publicity.datas.size() == 2);
        // the user's organisation (成都市) and those under it, newest first
        assertEquals("冬季防火宣传", publicity.datas.get(0).getTitle());
        assertEquals("消防安全进社区", publicity.datas.get(1).getTitle());
        ListView list = publicity.findViewById(R.id.fire_publicity_list);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("发放宣传资料，讲解灭火器的使用方...", ((TextView) row.findViewById(R.id.fire_publicity_content)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        ChatActivityTest.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), publicity.getString(android.R.string.ok)).performClick();
        FrameworkTestSupport.await(() -> publicity.datas.size() == 1);
        assertEquals("冬季防火宣传", publicity.datas.get(0).getTitle());
        assertEquals(2, server.store.table("firePublicInfos").size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskListOpensTaskAdd() throws Exception {
        Activity tasks = start(com.aldelin.cmm.app.firecontrol.module.tasklist.TaskListActivity.class, openFromMenu("任务管理"));
        ChatActivityTest.view(tasks.getWindow().getDecorView(), "新增").performClick();
        start(TaskAddActivity.class, shadowOf(tasks).getNextStartedActivity());
    }
}

package com.aldelin.cmm.app.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.module.baseinfo.BaseInformationListActivity;
import com.aldelin.cmm.app.firecontrol.module.fireinspection.HolidayFireInspectionListActivity;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerEditActivity;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerListActivity;
import com.aldelin.cmm.app.firecontrol.mvp.ui.activity.DraftActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheDaoImpl;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * Fire control's units and hidden dangers, opened from the fire menu (after its fire-system login,
 * through the proxy setting pointed at the stub server): base information, hidden-danger
 * supervision with a record's edit and enforcement, holiday inspections with a new patrol record
 * (kept as a draft first).
 */
@RunWith(RobolectricTestRunner.class)
public class FireDangerTest {
    private StubServer server;
    private FireControlMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        server = FireTestSupport.server();
        FireTestSupport.signIn();
        menu = FireTestSupport.openMenu();
        FrameworkTestSupport.await(() -> menu.moduleList.size() == 6);
    }

    @After
    public void tearDown() {
        FireTestSupport.stop(server);
    }

    @Test
    public void baseInformationWithEquipment() throws Exception {
        menu.getOnItemClickListener().onItemClick(null, 0);
        BaseInformationListActivity units = open(BaseInformationListActivity.class, menu);
        FrameworkTestSupport.await(() -> list(units).getAdapter().getItemCount() == 2);
        View row = row(list(units).getAutoLoadRecyclerView(), 0);
        assertEquals("春熙路商场", text(row, R.id.fire_danger_title));

        // its equipment: the three kinds it has, with their numbers, read only
        row.findViewById(R.id.fire_danger_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView equipment = dialog.findViewById(R.id.dialog_fire_equipment_list);
        assertEquals(10, equipment.getAdapter().getCount());
        View extinguisher = equipment.getAdapter().getView(0, null, equipment);
        assertEquals("灭火器", text(extinguisher, R.id.fire_equipment_name));
        assertEquals("20", text(extinguisher, R.id.fire_equipment_number));
        assertEquals("", text(equipment.getAdapter().getView(2, null, equipment), R.id.fire_equipment_number));

        // the unit opens its patrol records
        row.performClick();
        assertEquals("1", shadowOf(units).getNextStartedActivity().getStringExtra("fireCompanyInfoId"));
    }

    @Test
    public void hiddenDangerRectified() throws Exception {
        JsonObject record = JsonParser.parseString("{\"companyId\":1,\"companyName\":\"春熙路商场\",\"address\":\"春熙路18号\",\"orgId\":4,"
                + "\"patrolType\":1,\"checkRecordType\":1,\"checkStatus\":0,\"status\":1,\"checkUser\":\"1\",\"checkTime\":\"2026-12-01 09:00:00\","
                + "\"companyPatrolItems\":[{\"itemId\":4,\"itemLevel\":3},{\"itemId\":5,\"itemLevel\":1}]}").getAsJsonObject();
        String id = server.store.save("fireCompanyPatrolRecords", record).get("id").getAsString();

        menu.getOnItemClickListener().onItemClick(null, 1);
        HiddenDangerListActivity dangers = open(HiddenDangerListActivity.class, menu);
        FrameworkTestSupport.await(() -> list(dangers).getAdapter().getItemCount() == 1);
        View row = row(list(dangers).getAutoLoadRecyclerView(), 0);
        assertEquals("已排查", text(row, R.id.fire_danger_action));
        row.performClick();
        HiddenDangerEditActivity edit = open(HiddenDangerEditActivity.class, dangers);
        RecyclerView items = edit.findViewById(R.id.fire_danger_items);
        FrameworkTestSupport.await(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("不畅通", text(row(items, 0), R.id.danger_type_result));
        assertEquals("完好有效", text(row(items, 1), R.id.danger_type_result));

        // the blocked exit is cleared: its first option
        row(items, 0).findViewById(R.id.danger_type_result_edit).performClick();
        RecyclerView options = HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        row(options, 0).findViewById(R.id.text_normal).performClick();
        assertEquals("畅通", text(row(items, 0), R.id.danger_type_result));
        edit.findViewById(R.id.fire_danger_save).performClick();
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = server.store.get("fireCompanyPatrolRecords", "id", id);
        assertEquals("1", saved.get("checkStatus").getAsString());
        assertEquals(2, saved.get("status").getAsInt());
        assertEquals(1, saved.getAsJsonArray("companyPatrolItems").get(0).getAsJsonObject().get("itemLevel").getAsInt());
    }

    @Test
    public void hiddenDangerEnforced() throws Exception {
        String id = server.store.save("fireCompanyPatrolRecords", JsonParser.parseString("{\"companyId\":1,\"companyName\":\"春熙路商场\","
                + "\"orgId\":4,\"patrolType\":1,\"checkStatus\":0,\"status\":1}").getAsJsonObject()).get("id").getAsString();
        menu.getOnItemClickListener().onItemClick(null, 1);
        HiddenDangerListActivity dangers = open(HiddenDangerListActivity.class, menu);
        FrameworkTestSupport.await(() -> list(dangers).getAdapter().getItemCount() == 1);
        row(list(dangers).getAutoLoadRecyclerView(), 0).performClick();
        HiddenDangerEditActivity edit = open(HiddenDangerEditActivity.class, dangers);
        edit.findViewById(R.id.fire_danger_law).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // what was done is required
        FireControlTest.button(dialog, "确认").performClick();
        assertEquals("请选择执法情况", ShadowToast.getTextOfLatestToast());
        ((EditItemBox) dialog.findViewById(R.id.operation_edit)).setText("责令限期清理安全出口");
        FireControlTest.button(dialog, "确认").performClick();
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject enforced = server.store.get("fireCompanyPatrolRecords", "id", id);
        assertEquals(3, enforced.get("status").getAsInt());
        assertEquals("责令限期清理安全出口", enforced.get("boardDesc").getAsString());
    }

    @Test
    public void hiddenDangerWithoutAPatrolTypeOpens() throws Exception {
        server.store.save("fireCompanyPatrolRecords", JsonParser.parseString("{\"companyId\":1,\"companyName\":\"春熙路商场\","
                + "\"orgId\":4,\"checkStatus\":0,\"status\":1}").getAsJsonObject());
        menu.getOnItemClickListener().onItemClick(null, 1);
        HiddenDangerListActivity dangers = open(HiddenDangerListActivity.class, menu);
        FrameworkTestSupport.await(() -> list(dangers).getAdapter().getItemCount() == 1);
        row(list(dangers).getAutoLoadRecyclerView(), 0).performClick();
        HiddenDangerEditActivity edit = open(HiddenDangerEditActivity.class, dangers);
        assertEquals("春熙路商场", ((TextView) edit.findViewById(R.id.fire_danger_title)).getText().toString());
        assertEquals("类型未知  已排查", ((TextView) edit.findViewById(R.id.fire_danger_line2)).getText().toString());
    }

    @Test
    public void holidayInspectionPatrol() throws Exception {
        menu.getOnItemClickListener1().onItemClick(null, 0);
        HolidayFireInspectionListActivity inspections = open(HolidayFireInspectionListActivity.class, menu);
        FrameworkTestSupport.await(() -> list(inspections).getAdapter().getItemCount() == 2);
        View row = row(list(inspections).getAutoLoadRecyclerView(), 1);
        assertEquals("幸福小区", text(row, R.id.fire_danger_title));
        assertEquals("已巡查 0 次，待整改 0 条", text(row, R.id.fire_danger_line2));
        row.findViewById(R.id.fire_danger_action).performClick();
        HiddenDangerEditActivity patrol = open(HiddenDangerEditActivity.class, inspections);
        RecyclerView items = patrol.findViewById(R.id.fire_danger_items);
        FrameworkTestSupport.await(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("请选择", text(row(items, 0), R.id.danger_type_result));

        // the required items are not chosen yet: nothing is sent
        patrol.findViewById(R.id.fire_danger_save).performClick();
        assertEquals("请选择每一项的隐患情况", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("fireCompanyPatrolRecords").isEmpty());

        // all in order but the electric bikes, charged in the corridor
        String[] chosen = {"text_normal", "text_normal", "text_serious"};
        for (int i = 0; i < 3; i++) {
            row(items, i).findViewById(R.id.danger_type_result).performClick();
            View level = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            level.findViewById(patrol.getResources().getIdentifier(chosen[i], "id", patrol.getPackageName())).performClick();
        }
        // kept as a draft, then sent from the drafts, which then forget it
        patrol.findViewById(R.id.fire_danger_draft).performClick();
        assertEquals(1, CommonCacheDaoImpl.getInstance().queryCache(2).size());
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        row(drafts.getRecycler(), 0).performClick();
        HiddenDangerEditActivity draft = open(HiddenDangerEditActivity.class, drafts);
        RecyclerView kept = draft.findViewById(R.id.fire_danger_items);
        FrameworkTestSupport.await(() -> kept.getAdapter().getItemCount() == 3);
        assertEquals("在楼道通道违规充电", text(row(kept, 2), R.id.danger_type_result));
        draft.findViewById(R.id.fire_danger_save).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("fireCompanyPatrolRecords").isEmpty());
        assertTrue(CommonCacheDaoImpl.getInstance().queryCache(2).isEmpty());
        List<JsonObject> records = server.store.table("fireCompanyPatrolRecords");
        assertEquals("2", records.get(0).get("companyId").getAsString());
        assertEquals("0", records.get(0).get("checkStatus").getAsString());
        assertEquals("1", records.get(0).get("checkUser").getAsString());
    }

    private static <A extends Activity> A open(Class<A> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static LRecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fire_danger_list);
    }

    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

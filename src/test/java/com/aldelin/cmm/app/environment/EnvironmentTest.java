package com.aldelin.cmm.app.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.environment.api.CompanyPlace;

import com.aldelin.cmm.app.environment.dialog.DialogOption;
import com.aldelin.cmm.app.environment.ui.ActivityEnvironmentList;
import com.aldelin.cmm.app.environment.ui.ActivityExceptionAdd;
import com.aldelin.cmm.app.environment.ui.ActivityExceptionList;
import com.aldelin.cmm.app.environment.ui.ActivityRecordAdd;
import com.aldelin.cmm.app.environment.ui.ActivityRecordList;
import com.aldelin.cmm.app.environment.ui.EnvironmentAddOrEdit;
import com.aldelin.cmm.app.environment.ui.ReplyListActivity;
import com.aldelin.cmm.app.environment.ui.UnitPlaceBusinessActivity;
import com.aldelin.cmm.app.environment.ui.basicview.BusinessActivity;
import com.aldelin.cmm.app.environment.ui.basicview.GovernmentActivity;
import com.aldelin.cmm.app.environment.ui.basicview.OtherActivity;
import com.aldelin.cmm.app.environment.ui.basicview.UnitOtherActivity;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Pollution sources: the list of the member's grid, a new source (its grid, type, name, address,
 * basic and business pages), an edited one, a source's service records (add, list, delete) and
 * its anomalies (add, sign, reply, the replies).
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(4L, "春熙路街道");
        Member member = MemberCache.getInstance().getMember();
        // a grid-level organisation: the grid picker takes only those
        member.getUser().getOrganization().setOrgInternalCode("51.01.04.001.002.003.004");
        member.getUser().getOrganization().setFullOrgName("春熙路街道");
        MemberCache.getInstance().saveCache(member);
        DataDictionaryCache dictionaries = DataDictionaryCache.getInstance();
        for (String domain : new String[]{"单位场所类型", "单位场所分类", "单位场所类别", "等级管理", "污染源异常情况"}) {
            dictionaries.getDataDictionaryAndLoad(domain);
            FrameworkTestSupport.await(() -> dictionaries.getDataDictionary(domain).getData().size() > 0);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addPollutionSourceFromTheList() throws Exception {
        ActivityEnvironmentList list = Robolectric.buildActivity(ActivityEnvironmentList.class).setup().get();
        click(list.findViewById(R.id.environment_list_add));
        ShadowActivity.IntentForResult adding = shadowOf(list).getNextStartedActivityForResult();
        EnvironmentAddOrEdit add = Robolectric.buildActivity(EnvironmentAddOrEdit.class, adding.intent).setup().get();

        // nothing is sent without a grid
        click(add.findViewById(R.id.layout_environment_add_save));
        assertEquals("必须选择网格！", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.place_edit_gridname));
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ListView tree = orgs.findViewById(R.id.environment_select_orgs_listview);
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.environment_org_list_item_layout).performClick();
        click(orgs.findViewById(R.id.layout_environment_add_save));
        assertEquals("春熙路街道", ((ButtonItemView) add.findViewById(R.id.place_edit_gridname)).getContent());

        click(add.findViewById(R.id.place_edit_type));
        Dialog types = ShadowDialog.getLatestDialog();
        for (int level : new int[]{R.id.dialog_unitplace_select_first, R.id.dialog_unitplace_select_second, R.id.dialog_unitplace_select_three}) {
            types.findViewById(level).performClick();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(0);
        }
        assertEquals("单位,党政机关,党政机关（一般）", ((ButtonItemView) add.findViewById(R.id.place_edit_type)).getContent());
        ((EditItemView) add.findViewById(R.id.place_edit_name)).setContent("锦江造纸厂");
        ((ButtonItemView) add.findViewById(R.id.place_edit_address)).setContent("春熙路1号");

        click(add.findViewById(R.id.place_edit_basicInfo));
        ShadowActivity.IntentForResult basicPage = shadowOf(add).getNextStartedActivityForResult();
        GovernmentActivity basic = Robolectric.buildActivity(GovernmentActivity.class, basicPage.intent).setup().get();
        ((EditItemView) basic.findViewById(R.id.place_government_telephone)).setContent("84561234");
        click(basic.findViewById(R.id.layout_environment_add_save));
        assertTrue(basic.isFinishing());
        shadowOf(add).receiveResult(basicPage.intent, Activity.RESULT_OK, shadowOf(basic).getResultIntent());

        click(add.findViewById(R.id.place_edit_bussinessInfo));
        ShadowActivity.IntentForResult businessPage = shadowOf(add).getNextStartedActivityForResult();
        UnitPlaceBusinessActivity business = Robolectric.buildActivity(UnitPlaceBusinessActivity.class, businessPage.intent).setup().get();
        ((EditItemView) business.findViewById(R.id.place_pollutionInfo)).setContent("废水直排");
        click(business.findViewById(R.id.layout_environment_add_save));
        assertTrue(business.isFinishing());
        shadowOf(add).receiveResult(businessPage.intent, Activity.RESULT_OK, shadowOf(business).getResultIntent());

        click(add.findViewById(R.id.layout_environment_add_save));
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject saved = server.store.get("companyPlaces", "name", "锦江造纸厂");
        assertEquals("4", saved.getAsJsonObject("organization").get("id").getAsString());
        assertEquals("51.01.04.001.001.001.001", saved.getAsJsonObject("organization").get("orgInternalCode").getAsString());
        assertEquals("PARTYGOVERNMENTORGANCOMPANY", saved.get("classifiCationEn").getAsString());
        assertEquals("84561234", saved.get("telePhone").getAsString());
        assertEquals("废水直排", saved.getAsJsonObject("business").getAsJsonObject("pollSourceCompanyPlaceBusiness").get("pollutionInfo").getAsString());

        shadowOf(list).receiveResult(adding.intent, 0, null);
        RecyclerView rows = rows(list, R.id.activity_environment_list);
        FrameworkTestSupport.await(() -> "锦江造纸厂".equals(text(rows, R.id.companyplace_list_item_title)));
    }

    @Test
    public void editPollutionSourceFromItsRow() throws Exception {
        long id = place("红星造纸厂");
        ActivityEnvironmentList list = Robolectric.buildActivity(ActivityEnvironmentList.class).setup().get();
        RecyclerView rows = rows(list, R.id.activity_environment_list);
        FrameworkTestSupport.await(() -> "红星造纸厂".equals(text(rows, R.id.companyplace_list_item_title)));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.companyplace_list_item_edit));
        EnvironmentAddOrEdit edit = Robolectric.buildActivity(EnvironmentAddOrEdit.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        EditItemView name = edit.findViewById(R.id.place_edit_name);
        FrameworkTestSupport.await(() -> "红星造纸厂".equals(name.getContent()));
        assertEquals("单位,党政机关,党政机关（一般）", ((ButtonItemView) edit.findViewById(R.id.place_edit_type)).getContent());
        name.setContent("红星纸业");
        click(edit.findViewById(R.id.layout_environment_add_save));
        FrameworkTestSupport.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store.get("companyPlaces", "id", String.valueOf(id));
        assertEquals("红星纸业", saved.get("name").getAsString());
        assertNull(server.store.get("companyPlaces", "name", "红星造纸厂"));
    }

    @Test
    public void serviceRecordsAddedListedAndDeleted() throws Exception {
        place("红星造纸厂");
        ActivityEnvironmentList list = Robolectric.buildActivity(ActivityEnvironmentList.class).setup().get();
        RecyclerView places = rows(list, R.id.activity_environment_list);
        FrameworkTestSupport.await(() -> text(places, R.id.companyplace_list_item_title) != null);
        click(places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.companyplace_list_item_record));
        ActivityRecordList records = Robolectric.buildActivity(ActivityRecordList.class, shadowOf(list).getNextStartedActivity()).setup().get();
        click(records.findViewById(R.id.record_list_save));
        ShadowActivity.IntentForResult adding = shadowOf(records).getNextStartedActivityForResult();
        ActivityRecordAdd add = Robolectric.buildActivity(ActivityRecordAdd.class, adding.intent).setup().get();
        assertEquals("admin", ((ButtonItemView) add.findViewById(R.id.activity_record_add_person)).getContent());
        String year = ((TextView) records.findViewById(R.id.record_list_year)).getText().toString();
        ((ButtonItemView) add.findViewById(R.id.activity_record_add_time)).setContent(year + "-03-02");
        ((EditItemView) add.findViewById(R.id.activity_record_add_address)).setContent("厂区排污口");
        ((EditItemView) add.findViewById(R.id.activity_record_add_content)).setContent("检查排污设施");
        ((RadioButton) add.findViewById(R.id.activity_record_add_fix)).setChecked(true);
        click(add.findViewById(R.id.layout_environment_add_save));
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject saved = server.store.get("serviceRecords", "occurPlace", "厂区排污口");
        assertEquals(1, saved.get("recordType").getAsInt());
        assertEquals("1-admin", saved.get("serviceMembers").getAsString());

        shadowOf(records).receiveResult(adding.intent, 0, null);
        RecyclerView rows = rows(records, R.id.record_list);
        FrameworkTestSupport.await(() -> "地址：厂区排污口".equals(text(rows, R.id.visit_record_item_address)));
        assertEquals("记录类型：整改类", text(rows, R.id.visit_record_item_type));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visit_record_item_delete));
        FrameworkTestSupport.await(() -> server.store.table("serviceRecords").isEmpty());
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anomalyAddedSignedAndReplied() throws Exception {
        place("红星造纸厂");
        ActivityEnvironmentList list = Robolectric.buildActivity(ActivityEnvironmentList.class).setup().get();
        RecyclerView places = rows(list, R.id.activity_environment_list);
        FrameworkTestSupport.await(() -> text(places, R.id.companyplace_list_item_title) != null);
        click(places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.companyplace_list_item_exception));
        ActivityExceptionList anomalies = Robolectric.buildActivity(ActivityExceptionList.class, shadowOf(list).getNextStartedActivity()).setup().get();
        click(anomalies.findViewById(R.id.activity_exception_list_add));
        ShadowActivity.IntentForResult adding = shadowOf(anomalies).getNextStartedActivityForResult();
        ActivityExceptionAdd add = Robolectric.buildActivity(ActivityExceptionAdd.class, adding.intent).setup().get();
        assertEquals("春熙路街道", ((ButtonItemView) add.findViewById(R.id.activity_exception_add_place)).getContent());
        click(add.findViewById(R.id.activity_exception_add_exception));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(1);
        ((EditItemView) add.findViewById(R.id.activity_exception_add_remark)).setContent("夜间停运");
        click(add.findViewById(R.id.layout_environment_add_save));
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject anomaly = server.store.get("pollutionSourceTasks", "remark", "夜间停运");
        assertEquals(9502, anomaly.getAsJsonObject("exceptionType").get("id").getAsLong());
        assertEquals(0, anomaly.get("status").getAsInt());
        assertEquals("51.01.04.001.001.001.001", anomaly.getAsJsonObject("organization").get("orgInternalCode").getAsString());

        shadowOf(anomalies).receiveResult(adding.intent, 0, null);
        RecyclerView rows = rows(anomalies, R.id.activity_exception_list);
        FrameworkTestSupport.await(() -> "未签收".equals(text(rows, R.id.exception_list_item_sign_state)));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exception_list_item));
        Intent viewing = shadowOf(anomalies).getNextStartedActivityForResult().intent;
        ActivityExceptionAdd view = Robolectric.buildActivity(ActivityExceptionAdd.class, viewing).setup().get();
        TextView action = view.findViewById(R.id.layout_environment_add_save);
        FrameworkTestSupport.await(() -> "签收".equals(action.getText().toString()));
        assertEquals("设施停运", ((ButtonItemView) view.findViewById(R.id.activity_exception_add_exception)).getContent());

        click(action);
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditItemView) sign.findViewById(R.id.dialog_option_suggestion)).setContent("已签收，马上处理");
        sign.findViewById(R.id.dialog_option_ok).performClick();
        FrameworkTestSupport.await(() -> "回复".equals(action.getText().toString()));
        assertEquals(1, anomaly.get("status").getAsInt());
        assertEquals("已签收，马上处理", anomaly.get("signOpinion").getAsString());

        click(action);
        DialogOption reply = (DialogOption) ShadowDialog.getLatestDialog();
        ((EditItemView) reply.findViewById(R.id.dialog_option_suggestion)).setContent("设备已修复");
        reply.findViewById(R.id.dialog_option_ok).performClick();
        FrameworkTestSupport.await(() -> !reply.isShowing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        shadowOf(anomalies).receiveResult(viewing, 0, null);
        FrameworkTestSupport.await(() -> "已回复".equals(text(rows, R.id.exception_list_item_reply_state)));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exception_list_item_reply));
        ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class, shadowOf(anomalies).getNextStartedActivity()).setup().get();
        ListView lines = replies.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> lines.getAdapter() != null);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("设备已修复", ((TextView) line.findViewById(R.id.reply_item_content)).getText().toString());
        assertEquals("管理员", ((TextView) line.findViewById(R.id.reply_item_name)).getText().toString());
    }

    @Test
    public void editedPollutionSourceKeepsItsDecimalArea() throws Exception {
        long id = place("红星造纸厂");
        server.store.get("companyPlaces", "id", String.valueOf(id)).addProperty("coveredArea", "12.5");
        ActivityEnvironmentList list = Robolectric.buildActivity(ActivityEnvironmentList.class).setup().get();
        RecyclerView rows = rows(list, R.id.activity_environment_list);
        FrameworkTestSupport.await(() -> "红星造纸厂".equals(text(rows, R.id.companyplace_list_item_title)));
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.companyplace_list_item_edit));
        EnvironmentAddOrEdit edit = Robolectric.buildActivity(EnvironmentAddOrEdit.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        EditItemView name = edit.findViewById(R.id.place_edit_name);
        FrameworkTestSupport.await(() -> "红星造纸厂".equals(name.getContent()));
        name.setContent("红星纸业");
        click(edit.findViewById(R.id.layout_environment_add_save));
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = server.store.get("companyPlaces", "id", String.valueOf(id));
        assertTrue(saved.has("coveredArea"));
        assertEquals("12.5", saved.get("coveredArea").getAsString());
    }

    @Test
    public void otherUnitSavesItsStorageAndKeepsItsAddress() throws Exception {
        CompanyPlace place = new CompanyPlace();
        place.setAddress("春熙路2号");
        place.setGeneralStorage("原料库");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UnitOtherActivity.class);
        intent.putExtra("basicInfo", place);
        intent.putExtra("action", Action.Edit);
        UnitOtherActivity basic = Robolectric.buildActivity(UnitOtherActivity.class, intent).setup().get();
        ((EditItemView) basic.findViewById(R.id.place_unitother_general_storage)).setContent("成品库");
        click(basic.findViewById(R.id.layout_environment_add_save));
        CompanyPlace saved = (CompanyPlace) shadowOf(basic).getResultIntent().getSerializableExtra("basicInfo");
        assertEquals("成品库", saved.getGeneralStorage());
        assertEquals("春熙路2号", saved.getAddress());
    }

    /** The seed's classification 场所-其他 opens the other-place page and is sent with its English code. */
    @Test
    public void otherPlaceClassificationHasItsEnglishCode() {
        assertEquals(OtherActivity.class, UnitPlaceUtil.getPageByName("场所-其他"));
        assertEquals("OTHERPLACE", UnitPlaceUtil.getEnName("场所-其他"));
    }

    @Test
    public void businessPlaceKeepsItsCloakroom() throws Exception {
        CompanyPlace place = new CompanyPlace();
        place.setCloakRoom("1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BusinessActivity.class);
        intent.putExtra("basicInfo", place);
        intent.putExtra("action", Action.Edit);
        BusinessActivity basic = Robolectric.buildActivity(BusinessActivity.class, intent).setup().get();
        assertEquals("是", ((ButtonItemView) basic.findViewById(R.id.place_business_cloakroom)).getContent());
        click(basic.findViewById(R.id.layout_environment_add_save));
        CompanyPlace saved = (CompanyPlace) shadowOf(basic).getResultIntent().getSerializableExtra("basicInfo");
        assertEquals("1", saved.getCloakRoom());
    }

    @Test
    public void anomalyWithAnAttachmentWithoutExtensionIsShown() throws Exception {
        long placeId = place("红星造纸厂");
        JsonObject annex = new JsonObject();
        annex.addProperty("id", 1);
        annex.addProperty("fileName", "现场记录");
        annex.addProperty("physicsFullFileName", "upload/现场记录");
        JsonArray annexes = new JsonArray();
        annexes.add(annex);
        JsonObject type = new JsonObject();
        type.addProperty("id", 9502);
        JsonObject anomaly = new JsonObject();
        anomaly.addProperty("pollutionSourceId", placeId);
        anomaly.addProperty("visitDate", "2026-03-02 10:00:00");
        anomaly.addProperty("visitPlace", "厂区排污口");
        anomaly.add("exceptionType", type);
        anomaly.addProperty("remark", "夜间停运");
        anomaly.addProperty("status", 0);
        anomaly.add("annexFiles", annexes);
        server.store.save("pollutionSourceTasks", anomaly);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityExceptionAdd.class);
        intent.putExtra("id", String.valueOf(placeId));
        intent.putExtra("action", Action.View);
        intent.putExtra("pollutionsourceTaskId", anomaly.get("id").getAsString());
        ActivityExceptionAdd view = Robolectric.buildActivity(ActivityExceptionAdd.class, intent).setup().get();
        TextView action = view.findViewById(R.id.layout_environment_add_save);
        FrameworkTestSupport.await(() -> "签收".equals(action.getText().toString()));
        assertEquals("夜间停运", ((EditItemView) view.findViewById(R.id.activity_exception_add_remark)).getContent());
        assertEquals("厂区排污口", ((ButtonItemView) view.findViewById(R.id.activity_exception_add_place)).getContent());
    }

    /** A pollution source of the member's grid, kept as the add screen keeps one; its id. */
    private long place(String name) {
        JsonObject org = new JsonObject();
        org.addProperty("id", 4);
        org.addProperty("orgName", "春熙路街道");
        org.addProperty("orgInternalCode", "51.01.04.001.001.001.001");
        JsonObject place = new JsonObject();
        place.addProperty("name", name);
        place.addProperty("address", "春熙路2号");
        place.addProperty("classifiCationEn", "PARTYGOVERNMENTORGANCOMPANY");
        place.add("organization", org);
        for (String[] dict : new String[][]{{"type", "9001"}, {"classifiCation", "9101"}, {"category", "910001"}}) {
            JsonObject value = new JsonObject();
            value.addProperty("id", Long.parseLong(dict[1]));
            place.add(dict[0], value);
        }
        JsonObject pollution = new JsonObject();
        pollution.addProperty("isKeyType", "3");
        pollution.addProperty("id", 1);
        JsonObject business = new JsonObject();
        business.add("pollSourceCompanyPlaceBusiness", pollution);
        place.add("business", business);
        server.store.save("companyPlaces", place);
        place.add("cid", place.get("id"));
        return place.get("id").getAsLong();
    }

    /** The screens take one tap a second. */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(1000);
        view.performClick();
    }

    private static RecyclerView rows(Activity activity, int id) {
        return ((LRecyclerView) activity.findViewById(id)).getAutoLoadRecyclerView();
    }

    private static String text(RecyclerView rows, int id) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}

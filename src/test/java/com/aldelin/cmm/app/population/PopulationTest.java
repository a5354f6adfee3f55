package com.aldelin.cmm.app.population;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationListActivity;
import com.aldelin.cmm.app.population.component.PopulationSelfInfo;
import com.aldelin.cmm.app.population.realPopulation.ReallyPopulationHouseInfo;
import com.aldelin.cmm.app.population.realPopulation.household_register.HouseholdRegisterEdit;
import com.aldelin.cmm.app.population.realPopulation.overseas.IllegalFoundUnusualActivity;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.app.population.servicerecord.ServiceRecordAddAndDetailActivity;
import com.aldelin.cmm.app.population.servicerecord.ServiceRecordListActivity;
import com.aldelin.cmm.app.population.specialPopulation.community_correction.CorrectionPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.community_correction.CorrectionPopulationInfo;
import com.aldelin.cmm.app.population.specialPopulation.new_drug_users.NewDrugPeopleEdit;
import com.aldelin.cmm.app.population.specialPopulation.new_drug_users.NewDrugPopulationInfo;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.StubServer;

/**
 * The population screens, opened by their routes as the homes and module menus open them, against
 * the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class PopulationTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        // the seed's admin, of 成都市 (2), signed in as the login and loading screens do
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        HomeTestSupport.signIn("admin", "123456");
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject person(String type, String name, String idCardNo) {
        JsonObject p = new JsonObject();
        p.addProperty("populationType", type);
        p.addProperty("name", name);
        p.addProperty("idCardNo", idCardNo);
        p.addProperty("logOut", 0);
        return server.store.save("populationPeople", p);
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The first list in the tree (a dialog's list of choices has no id). */
    public static ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The button in the tree with the text (a dialog's buttons have no ids). */
    static View button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void residentListShowsTheTypesPeopleAndSearchesThem() throws Exception {
        for (int i = 0; i < 20; i++) person("DRUGGY", "张" + i, "1101051949123100" + (10 + i));
        person("DRUGGY", "王五", "110105194912310021");
        person("DRUGGY", "赵六", "11010519491231002X");
        person("RESIDENT", "钱七", "110105195001010011");

        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=吸毒人员", app)).setup().get();
        LRecyclerView list = screen.findViewById(R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("吸毒人员", ((TextView) screen.findViewById(R.id.population_type)).getText().toString());
        assertEquals("赵六", ((TextView) row(list.getAutoLoadRecyclerView(), 0).findViewById(R.id.textView_name)).getText().toString());
        // scrolled to the end, the list pages on to the type's last two
        list.getAutoLoadRecyclerView().scrollBy(0, 100000);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(22, list.getAdapter().getItemCount());

        // 搜索 by name: the server is asked again and only the match stays
        shadowOf(screen).clickMenuItem(R.id.menu_popualtion_id_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditItemBox) dialog.findViewById(R.id.ap_search_name)).setText("王");
        button(dialog.getWindow().getDecorView(), getString(R.string.population_search)).performClick();
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("王五", ((TextView) row(list.getAutoLoadRecyclerView(), 0).findViewById(R.id.textView_name)).getText().toString());
        assertTrue(server.calls.stream().anyMatch(c -> c.contains("findCommonPopulationList")));
    }

    @Test
    public void populationTileListsResidentsAndOpensTheirBasicInfo() throws Exception {
        person("RESIDENT", "钱七", "110105195001010011");
        // the home's 人口管理 tile opens its route with its title (the Kotlin home's, as the server gives it)
        String tile = server.store.get("backModuleConfig", "moduleName", "人口管理").get("routeAddr").getAsString();
        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri(tile, app)).setup().get();
        LRecyclerView list = screen.findViewById(R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("户籍人口", ((TextView) screen.findViewById(R.id.population_type)).getText().toString());
        // the count line: the label, then the page's rows of all the records
        assertEquals("人数:1/1", ((TextView) screen.findViewById(R.id.count)).getText().toString());

        // the person's 基本信息 opens from the row's host page with the person
        row(list.getAutoLoadRecyclerView(), 0).performClick();
        FrameworkTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        HouseholdRegisterEdit host = Robolectric.buildActivity(HouseholdRegisterEdit.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.basic_info_population).performClick();
        PopulationSelfInfo basic = Robolectric.buildActivity(PopulationSelfInfo.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("钱七", ((EditItemBox) basic.findViewById(R.id.ap_fix_personName)).getText());
    }

    @Test
    public void aResidentsHeightWithADecimalIsRefusedWithTheTip() throws Exception {
        person("RESIDENT", "钱七", "110105195001010011");
        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=户籍人口", app)).setup().get();
        LRecyclerView list = screen.findViewById(R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);

        // 修改, then 基本信息: a height of 170.5 is submitted
        row(list.getAutoLoadRecyclerView(), 0).findViewById(R.id.btn_edit).performClick();
        FrameworkTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        HouseholdRegisterEdit host = Robolectric.buildActivity(HouseholdRegisterEdit.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.basic_info_population).performClick();
        PopulationSelfInfo basic = Robolectric.buildActivity(PopulationSelfInfo.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditItemBox) basic.findViewById(R.id.pe_stature)).setText("170.5");
        shadowOf(basic).clickMenuItem(R.id.menu_population_id_submit);
        assertEquals("身高输入有误。", ShadowToast.getTextOfLatestToast());
        assertFalse(basic.isFinishing());
    }

    @Test
    public void residentEditOpensTheTypePageAndSavesItOnTheServer() throws Exception {
        JsonObject wang = person("RECTIFICATIVEPERSON", "王五", "110105194912310021");
        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=社区服刑人员", app)).setup().get();
        LRecyclerView list = screen.findViewById(R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);

        // 修改: the person's detail comes from the server and the type's host page opens with it
        row(list.getAutoLoadRecyclerView(), 0).findViewById(R.id.btn_edit).performClick();
        FrameworkTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent hostIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CorrectionPeopleEdit.class.getName(), hostIntent.getComponent().getClassName());
        CorrectionPeopleEdit host = Robolectric.buildActivity(CorrectionPeopleEdit.class, hostIntent).setup().get();

        // 矫正信息: the type page, filled and handed back
        host.findViewById(R.id.ap_ccp_info).performClick();
        Intent pageIntent = shadowOf(host).peekNextStartedActivity();
        CorrectionPopulationInfo page = Robolectric.buildActivity(CorrectionPopulationInfo.class, pageIntent).setup().get();
        ((EditItemBox) page.findViewById(R.id.ccp_recent_description)).setText("按时报到");
        shadowOf(page).clickMenuItem(R.id.menu_population_id_submit);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ReflectionHelpers.callInstanceMethod(Activity.class, host, "onActivityResult",
                ClassParameter.from(int.class, BasicPopulationEdit.REQUEST_PAGE),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, shadowOf(page).getResultIntent()));

        // 提交: the person is saved under the type's update action
        shadowOf(host).clickMenuItem(R.id.menu_population_id_submit);
        FrameworkTestSupport.await(host::isFinishing);
        JsonObject saved = server.store.get("populationPeople", "id", wang.get("id").getAsString());
        assertEquals("按时报到", saved.get("recentSituation").getAsString());
        assertEquals("RECTIFICATIVEPERSON", saved.get("populationType").getAsString());
        assertTrue(server.calls.stream().anyMatch(c -> c.contains("/mobile/rectificativePersonMobileManage/updateRectificativePerson.action")));
    }

    @Test
    public void residentsHouseIsSeenFromTheList() throws Exception {
        JsonObject zhang = person("RESIDENT", "张三", "110105194912310021");
        JsonObject house = new JsonObject();
        house.addProperty("id", 5);
        house.addProperty("address", "锦江区红星路一段1号");
        house.addProperty("houseCode", "FW0001");
        for (String flag : new String[]{"isSignGuarantee", "isSafetyChannel", "isFireChannels"}) {
            house.addProperty(flag, 0);
        }
        zhang.add("houseInfo", house);
        server.store.save("populationPeople", zhang);
        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=户籍人口", app)).setup().get();
        LRecyclerView list = screen.findViewById(R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);

        // the person, opened from its row, has the 房屋信息 page with the house from the server
        row(list.getAutoLoadRecyclerView(), 0).performClick();
        FrameworkTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent hostIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseholdRegisterEdit.class.getName(), hostIntent.getComponent().getClassName());
        HouseholdRegisterEdit host = Robolectric.buildActivity(HouseholdRegisterEdit.class, hostIntent).setup().get();
        host.findViewById(R.id.mytv_house_info).performClick();
        ReallyPopulationHouseInfo page = Robolectric.buildActivity(ReallyPopulationHouseInfo.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("锦江区红星路一段1号", ((EditItemBox) page.findViewById(R.id.nowAssertAddress)).getText());
        assertEquals("FW0001", ((EditItemBox) page.findViewById(R.id.hi_houseCode)).getText());
    }

    @Test
    public void aGridMemberAddsADrugUserInTheOnlyGridThroughTheIdCardCheck() throws Exception {
        // grid01 of 锦江区, whose one child is the grid 春熙路街道
        HomeTestSupport.signInWithTheOldSystem("grid01", "grid123");
        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=吸毒人员", app)).setup().get();
        shadowOf(screen).clickMenuItem(R.id.menu_population_id_add);
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals("tqrouter://route/newcommon/verify_id_card", check.getDataString());
        assertEquals("春熙路街道", ((com.aldelin.pat.common.entity.Organization) check.getSerializableExtra("selectOrganiztion")).getOrgName());
    }

    @Test
    public void serviceRecordIsAddedForAPersonAndListed() throws Exception {
        person("RECTIFICATIVEPERSON", "王五", "110105194912310021");
        PopulationListActivity screen = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=社区服刑人员", app)).setup().get();
        LRecyclerView people = screen.findViewById(R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> people.getAdapter().getItemCount() == 1);

        // 服务记录 of the person, then 新增
        row(people.getAutoLoadRecyclerView(), 0).findViewById(R.id.btn_service).performClick();
        ServiceRecordListActivity records = Robolectric.buildActivity(ServiceRecordListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(records).clickMenuItem(R.id.menu_population_id_add);
        Intent addIntent = shadowOf(records).getNextStartedActivity();
        ServiceRecordAddAndDetailActivity add = Robolectric.buildActivity(ServiceRecordAddAndDetailActivity.class,
                addIntent).setup().get();

        // without a content the record is refused on the spot
        shadowOf(add).clickMenuItem(R.id.menu_population_id_submit);
        assertEquals(0, server.store.table("populationServiceRecords").size());
        assertFalse(add.isFinishing());

        ((EditItemBox) add.findViewById(R.id.servicerecord_detail_place)).setText("社区服务站");
        ((EditItemBox) add.findViewById(R.id.servicerecord_detail_content)).setText("上门谈心");
        shadowOf(add).clickMenuItem(R.id.menu_population_id_submit);
        FrameworkTestSupport.await(add::isFinishing);
        assertEquals(1, server.store.table("populationServiceRecords").size());
        JsonObject saved = server.store.table("populationServiceRecords").get(0);
        assertEquals("上门谈心", saved.get("serviceContent").getAsString());
        assertTrue(saved.get("serviceObjects").getAsString().endsWith("-王五-rectificativeperson"));

        // the person's list shows it
        ReflectionHelpers.callInstanceMethod(records, "refresh");
        LRecyclerView list = records.findViewById(R.id.servicerecord_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("上门谈心", ((TextView) row(list.getAutoLoadRecyclerView(), 0)
                .findViewById(R.id.servicerecord_item_content)).getText().toString());
    }

    @Test
    public void abnormalInformationOfAnOverseasPersonIsReported() throws Exception {
        MPeople visitor = new MPeople();
        visitor.setId(42L);
        visitor.setEnglishName("John Smith");
        // as the list's 发现异常 opens it, with the row's person
        Intent intent = new Intent(app, IllegalFoundUnusualActivity.class).putExtra("population", visitor);
        IllegalFoundUnusualActivity report = Robolectric.buildActivity(IllegalFoundUnusualActivity.class, intent).setup().get();
        assertEquals("John Smith", ((EditItemBox) report.findViewById(R.id.illegal_unusual_name)).getContent());
        ((EditItemBox) report.findViewById(R.id.illegal_unusual_remark)).setContent("签证已过期仍滞留");
        shadowOf(report).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(report::isFinishing);
        JsonObject saved = server.store.table("abnormalInformation").get(0);
        assertEquals("签证已过期仍滞留", saved.get("abnormalInformation.describe").getAsString());
        assertEquals("42", saved.get("abnormalInformation.overseaPersonnelId").getAsString());
    }

    @Test
    public void newDrugUsersCurrentStateIsPickedOnTheFirstTapAndHandedBack() throws Exception {
        // 新增 of a drug user, then its 吸毒信息 page
        NewDrugPeopleEdit host = Robolectric.buildActivity(NewDrugPeopleEdit.class,
                new Intent(app, NewDrugPeopleEdit.class).putExtra("action", Action.Add)).setup().get();
        host.findViewById(R.id.ap_ipd_info).performClick();
        NewDrugPopulationInfo page = Robolectric.buildActivity(NewDrugPopulationInfo.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // once another picker (风险等级) opens its choices, the first tap on 吸毒人员当前状态 opens its own
        FrameworkTestSupport.await(() -> {
            page.findViewById(R.id.level_risk).performClick();
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        PopupWindow risk = shadowOf(app).getLatestPopupWindow();
        assertNotNull(risk);
        risk.dismiss();
        page.findViewById(R.id.drug_current_state).performClick();
        PopupWindow choices = shadowOf(app).getLatestPopupWindow();
        assertTrue("no choices on the first tap", choices != risk && choices.isShowing());
        ListView list = list(choices.getContentView());
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("强制隔离戒毒", ((ButtonItemBox) page.findViewById(R.id.drug_current_state)).getContent());
        // 吸毒原因 opens its seeded choices too
        FrameworkTestSupport.await(() -> {
            page.findViewById(R.id.drugReason).performClick();
            return shadowOf(app).getLatestPopupWindow() != choices;
        });
        PopupWindow reasons = shadowOf(app).getLatestPopupWindow();
        assertTrue("吸毒原因 opens no choices", reasons != choices && reasons.isShowing());
        assertEquals(4, list(reasons.getContentView()).getAdapter().getCount());
        reasons.dismiss();

        shadowOf(page).clickMenuItem(R.id.menu_population_id_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Map<?, ?> params = (Map<?, ?>) shadowOf(page).getResultIntent().getSerializableExtra("params");
        assertEquals(params.toString(), "9904", params.get("population.druggyCurrentState.id"));
    }

    private String getString(int id) {
        return app.getString(id);
    }
}

package com.aldelin.cmm.app.unitplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.unitplace.basicview.OtherEditActivity;
import com.aldelin.cmm.app.unitplace.basicview.TreatmentEditActivity;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBusinessInfoActivity;
import com.aldelin.cmm.app.unitplace.important.ImportUnitPlaceEditActivity;
import com.aldelin.cmm.app.unitplace.important.ImportantUnitPlaceListActivity;
import com.aldelin.cmm.app.unitplace.place.PlaceEditActivity;
import com.aldelin.cmm.app.unitplace.place.PlaceListActivity;
import com.aldelin.cmm.app.unitplace.unit.FireEditActivity;
import com.aldelin.cmm.app.zigong.http.HttpClientUtils;
import com.aldelin.cmm.app.zigong.http.ZigongWorkApiHandle;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceVoForMobile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import stubs.server.StubServer;

/**
 * The important units and places, opened from the home grid's route by a grid member signed in the
 * app's way: the sub-modules the member may manage are tabs, each lists its own records under the member's organisation and the
 * grids below it, and a row that may be viewed opens its details and its class's basic page. A
 * new place is entered from its list: its class from
 * the list's sub-module, its category picked, its grid picked, its name typed, its basic, business and fire pages
 * filled; the server keeps it with them, the list shows it, and its edit screen shows and changes
 * the stored fire details. A place added from a key tab is listed in that tab, and shows its type
 * when opened. The Zigong workbench, whose tiles open these lists, signs in to the old
 * system's session.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitPlaceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        SCBuildConfig.API_HOST_ZONGZHI = server.url() + "/";
        // a grid member of 锦江区, signed in and loaded as the app does it
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid01", "grid123");
        place("红星路加油站", "NEWFIRESAFETYKEY", 4, 9002, 9201, 920001);
        place("春熙路医院", "NEWSECURITYKEY", 4, 9001, 9103, 910003);
        place("成都市网吧", "NEWSECURITYKEY", 2, 9002, 9205, 920005);
        DataDictionaryCache dictionaries = DataDictionaryCache.getInstance();
        for (String domain : new String[]{"单位场所类型", "单位场所分类", "单位场所类别", "消防单位类别"}) {
            dictionaries.getDataDictionaryAndLoad(domain);
            FrameworkTestSupport.await(() -> dictionaries.getDataDictionary(domain).getData().size() > 0);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A place of the module, kept under the organisation with its type, class and category. */
    private void place(String name, String modulKey, long orgId, long typeId, long classId, long categoryId) {
        JsonObject org = new JsonObject();
        org.addProperty("id", orgId);
        org.addProperty("orgName", server.store.get("organizations", "id", String.valueOf(orgId)).get("orgName").getAsString());
        JsonObject place = new JsonObject();
        place.addProperty("name", name);
        place.addProperty("address", "锦江区" + name);
        place.addProperty("classifiCationEn", modulKey);
        place.add("organization", org);
        for (String[] field : new String[][]{{"type", String.valueOf(typeId)}, {"classifiCation", String.valueOf(classId)},
                {"category", String.valueOf(categoryId)}}) {
            JsonObject dict = new JsonObject();
            dict.addProperty("id", Long.parseLong(field[1]));
            place.add(field[0], dict);
        }
        server.store.save("companyPlaces", place);
    }

    @Test
    public void permittedSubModulesListTheirOwnPlaces() throws Exception {
        Intent route = TQRouter.getIntentOfUri("unitplace/importPages?from=治安重点", ApplicationProvider.getApplicationContext());
        ImportantUnitPlaceListActivity list = Robolectric.buildActivity(ImportantUnitPlaceListActivity.class, route).setup().get();
        TabLayout tabs = list.findViewById(R.id.unitplace_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("消防安全重点", tabs.getTabAt(1).getText().toString());

        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.unitplace_list)).getAutoLoadRecyclerView();
        tabs.getTabAt(1).select();
        FrameworkTestSupport.await(() -> "红星路加油站".equals(text(rows, R.id.unitplace_item_name)));
        assertEquals(1, rows.getAdapter().getItemCount());

        // the district's list holds its grids' places, not those above it
        assertEquals("治安重点", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        FrameworkTestSupport.await(() -> "春熙路医院".equals(text(rows, R.id.unitplace_item_name)));
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = layout(rows).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.unitplace_item_view).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unitplace_item_edit).getVisibility());

        row.performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ImportUnitPlaceEditActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Action.View, details.getSerializableExtra("action"));
        assertEquals("NEWSECURITYKEY", details.getStringExtra("typeKey"));
        assertEquals("春熙路医院", ((CompanyPlaceVoForMobile) details.getSerializableExtra("data")).getCompanyPlace().getName());
        ImportUnitPlaceEditActivity view = Robolectric.buildActivity(ImportUnitPlaceEditActivity.class, details).setup().get();
        EditItemBox name = view.findViewById(R.id.orgName);
        assertEquals("春熙路医院", name.getText());
        assertEquals(false, name.isEnabled());

        // its basic page is the one of its class
        click(view.findViewById(R.id.newplace_basicInfo));
        Intent basic = shadowOf(view).getNextStartedActivity();
        assertEquals(TreatmentEditActivity.class.getName(), basic.getComponent().getClassName());
    }

    @Test
    public void placeAddedFromKeyTabIsListedThereWithItsType() throws Exception {
        Intent route = TQRouter.getIntentOfUri("unitplace/importPages?from=治安重点", ApplicationProvider.getApplicationContext());
        ImportantUnitPlaceListActivity list = Robolectric.buildActivity(ImportantUnitPlaceListActivity.class, route).setup().get();
        ((TabLayout) list.findViewById(R.id.unitplace_tabs)).getTabAt(2).select();
        shadowOf(list).clickMenuItem(R.id.menu_id_add);
        ShadowActivity.IntentForResult adding = shadowOf(list).getNextStartedActivityForResult();
        ActivityController<ImportUnitPlaceEditActivity> editing = Robolectric.buildActivity(ImportUnitPlaceEditActivity.class, adding.intent).setup();
        ImportUnitPlaceEditActivity edit = editing.get();
        click(edit.findViewById(R.id.or_name));
        FrameworkTestSupport.pickFirstChildOrg(shadowOf(edit).getNextStartedActivity());

        // its type picked level by level: 场所, 娱乐场所, its one category
        click(edit.findViewById(R.id.place_select));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int[] pick : new int[][]{{R.id.province_selector, 1}, {R.id.city_selector, 2}, {R.id.country_selector, 0}}) {
            picker.findViewById(pick[0]).performClick();
            shadowOf(HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(pick[1]);
        }
        withText(picker, edit.getString(R.string.confirm)).performClick();
        String type = "场所娱乐场所娱乐场所（一般）";
        assertEquals(type, ((ButtonItemBox) edit.findViewById(R.id.place_select)).getText());
        ((EditItemBox) edit.findViewById(R.id.orgName)).setText("锦城夜色KTV");
        shadowOf(edit).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(edit::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());

        // the tab's refreshed list holds it, and opened from its row its 类型 row shows the stored type
        editing.pause().stop().destroy();
        shadowOf(list).receiveResult(adding.intent, Activity.RESULT_OK, null);
        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.unitplace_list)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> "锦城夜色KTV".equals(text(rows, R.id.unitplace_item_name)));
        assertEquals("锦城夜色KTV", text(rows, R.id.unitplace_item_name));
        shadowOf(list).clearNextStartedActivities(); // the add's intent stays queued after getNextStartedActivityForResult
        layout(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        ImportUnitPlaceEditActivity view = Robolectric.buildActivity(ImportUnitPlaceEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(type, ((ButtonItemBox) view.findViewById(R.id.place_select)).getText());
    }

    @Test
    public void addAndEditPlaceWithBusinessAndFireDetails() throws Exception {
        Intent route = TQRouter.getIntentOfUri("unitplace/placePages?from=场所", ApplicationProvider.getApplicationContext());
        PlaceListActivity list = Robolectric.buildActivity(PlaceListActivity.class, route).setup().get();
        assertEquals("公共场所", ((TabLayout) list.findViewById(R.id.unitplace_tabs)).getTabAt(0).getText().toString());
        shadowOf(list).clickMenuItem(R.id.menu_id_add);
        ShadowActivity.IntentForResult adding = shadowOf(list).getNextStartedActivityForResult();
        ActivityController<PlaceEditActivity> editing = Robolectric.buildActivity(PlaceEditActivity.class, adding.intent).setup();
        PlaceEditActivity edit = editing.get();

        // its grid, picked under the member's district in the grid picker
        click(edit.findViewById(R.id.or_name));
        SelectOrgActivity orgs = FrameworkTestSupport.pickFirstChildOrg(shadowOf(edit).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast(), orgs.isFinishing());
        assertEquals("春熙路街道", ((ButtonItemBox) edit.findViewById(R.id.or_name)).getText());

        // no category yet: nothing is sent
        shadowOf(edit).clickMenuItem(R.id.menu_id_submit);
        assertEquals("必须确定类别！", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.place_select));
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf((ListView) picker.findViewById(R.id.first_list_view)).performItemClick(0);
        shadowOf((ListView) picker.findViewById(R.id.second_list_view)).performItemClick(0);
        withText(picker.getWindow().getDecorView(), edit.getString(R.string.button_ok)).performClick();
        assertEquals("场所公共场所公共场所（一般）", ((ButtonItemBox) edit.findViewById(R.id.place_select)).getText());
        ((EditItemBox) edit.findViewById(R.id.orgName)).setText("春熙路电影院");

        click(edit.findViewById(R.id.newplace_basicInfo));
        OtherEditActivity basic = Robolectric.buildActivity(OtherEditActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditItemBox) basic.findViewById(R.id.place_useName1)).setText("王芳");
        shadowOf(basic).clickMenuItem(R.id.menu_id_submit);
        assertTrue(basic.isFinishing());

        assertEquals(View.GONE, edit.findViewById(R.id.fire_info).getVisibility());
        click(edit.findViewById(R.id.newplace_bussinessInfo));
        UnitPlaceBusinessInfoActivity business = Robolectric.buildActivity(UnitPlaceBusinessInfoActivity.class, HomeTestSupport.nextStarted(edit)).setup().get();
        ((SwitchItemBox) business.findViewById(R.id.place_isfighting)).setSwitchState(true);
        shadowOf(business).clickMenuItem(R.id.menu_id_submit);
        assertTrue(business.isFinishing());

        // the fire page is asked for once the business page marks a fire-safety key unit
        editing.pause().resume();
        shadowOf(edit).clickMenuItem(R.id.menu_id_submit);
        assertEquals("请填写消防信息！", ShadowToast.getTextOfLatestToast());
        click(edit.findViewById(R.id.fire_info));
        FireEditActivity fire = Robolectric.buildActivity(FireEditActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditItemBox) fire.findViewById(R.id.base_house_name)).setText("李强");
        ((EditItemBox) fire.findViewById(R.id.fire_extinguisher)).setText("4");
        fire.findViewById(R.id.base_org_industrialCatalogue).performClick();
        shadowOf(HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(1);
        shadowOf(fire).clickMenuItem(R.id.menu_id_submit);
        assertTrue(fire.isFinishing());

        shadowOf(edit).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = server.store.get("companyPlaces", "name", "春熙路电影院");
        assertEquals("NEWPUBLICPLACE", saved.get("classifiCationEn").getAsString());
        assertEquals("9201", saved.getAsJsonObject("classifiCation").get("id").getAsString());
        assertEquals("4", saved.getAsJsonObject("organization").get("id").getAsString());
        assertEquals("王芳", saved.get("userName").getAsString());
        assertEquals("1", saved.getAsJsonObject("business").getAsJsonObject("fireSafetyKeyCompanyPlaceBusiness").get("isKeyType").getAsString());
        JsonObject fireSaved = saved.getAsJsonObject("fireCompanyPlace");
        assertEquals("李强", fireSaved.get("manger").getAsString());
        assertEquals("9402", fireSaved.getAsJsonObject("unitCategory").get("id").getAsString());
        assertEquals("4,0,0,0,0,0,0,0,0,0", fireSaved.get("fireFacilityNum").getAsString());

        // the finished entry screen goes, as the app ends it, and with it what its pages kept
        editing.pause().stop().destroy();
        shadowOf(list).receiveResult(adding.intent, Activity.RESULT_OK, null);
        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.unitplace_list)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> "春熙路电影院".equals(text(rows, R.id.unitplace_item_name)));
        assertEquals("春熙路街道", text(rows, R.id.unitplace_item_org));

        // edited from its row: the fire page shows the stored details, and a change is stored
        layout(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unitplace_item_edit).performClick();
        Intent[] opened = new Intent[1];
        HomeTestSupport.waitUntil(() -> (opened[0] = shadowOf(list).getNextStartedActivity()) != null && opened[0].hasExtra("data"));
        CompanyPlaceVoForMobile stored = (CompanyPlaceVoForMobile) opened[0].getSerializableExtra("data");
        assertEquals(Long.valueOf(1), stored.getCompanyPlaceBusinessVO().getFireSafetyKeyCompanyPlaceBusiness().getIsKeyType());
        assertTrue(MemberCache.accessPermission("newAddXiaoFangCompanyPlace"));
        PlaceEditActivity change = Robolectric.buildActivity(PlaceEditActivity.class, opened[0]).setup().get();
        assertEquals(View.VISIBLE, change.findViewById(R.id.fire_info).getVisibility());
        click(change.findViewById(R.id.fire_info));
        fire = Robolectric.buildActivity(FireEditActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        EditItemBox manager = fire.findViewById(R.id.base_house_name);
        assertEquals("李强", manager.getText());
        assertEquals("4", ((EditItemBox) fire.findViewById(R.id.fire_extinguisher)).getText());
        manager.setText("李明");
        shadowOf(fire).clickMenuItem(R.id.menu_id_submit);
        shadowOf(change).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(() -> change.isFinishing() && "李明".equals(server.store.get("companyPlaces", "name", "春熙路电影院")
                .getAsJsonObject("fireCompanyPlace").get("manger").getAsString()));
        saved = server.store.get("companyPlaces", "name", "春熙路电影院");
        assertEquals("李明", saved.getAsJsonObject("fireCompanyPlace").get("manger").getAsString());
        assertEquals("4,0,0,0,0,0,0,0,0,0", saved.getAsJsonObject("fireCompanyPlace").get("fireFacilityNum").getAsString());
        assertEquals(String.valueOf(saved.get("id").getAsLong()), saved.get("cid").getAsString());
    }

    /** A place's stored pollution flags are ticked on its business page when edited, and kept when saved. */
    @Test
    public void editedPlaceKeepsItsPollutionFlags() throws Exception {
        place("春熙路影城", "NEWPUBLICPLACE", 4, 9002, 9201, 920001);
        JsonObject stored = server.store.get("companyPlaces", "name", "春熙路影城");
        JsonObject pollution = new JsonObject();
        pollution.addProperty("id", stored.get("id").getAsLong()); // as the server keeps a section
        pollution.addProperty("isWasteWater", 1);
        JsonObject business = new JsonObject();
        business.add("contaminationInfo", pollution);
        stored.add("business", business);
        Intent route = TQRouter.getIntentOfUri("unitplace/placePages?from=场所", ApplicationProvider.getApplicationContext());
        PlaceListActivity list = Robolectric.buildActivity(PlaceListActivity.class, route).setup().get();
        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.unitplace_list)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> "春熙路影城".equals(text(rows, R.id.unitplace_item_name)));
        layout(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unitplace_item_edit).performClick();
        Intent[] opened = new Intent[1];
        HomeTestSupport.waitUntil(() -> (opened[0] = shadowOf(list).getNextStartedActivity()) != null && opened[0].hasExtra("data"));
        PlaceEditActivity edit = Robolectric.buildActivity(PlaceEditActivity.class, opened[0]).setup().get();
        click(edit.findViewById(R.id.newplace_bussinessInfo));
        UnitPlaceBusinessInfoActivity page = Robolectric.buildActivity(UnitPlaceBusinessInfoActivity.class, HomeTestSupport.nextStarted(edit)).setup().get();
        assertTrue(((CheckBox) page.findViewById(R.id.place_wastewater)).isChecked());
        shadowOf(page).clickMenuItem(R.id.menu_id_submit);
        assertTrue(page.isFinishing());
        shadowOf(edit).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = server.store.get("companyPlaces", "name", "春熙路影城");
        assertEquals("1", saved.getAsJsonObject("business").getAsJsonObject("contaminationInfo").get("isWasteWater").getAsString());
    }

    /** The Zigong workbench signs in to the old system, then asks for the user of that session. */
    @Test
    public void zigongWorkbenchSignInOpensItsSession() throws Exception {
        TQNetwork.setApiBaseUrl(server.url() + "/");
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        String[] answers = new String[2];
        ZigongWorkApiHandle.login("admin", "123456", answer(answers, 0));
        HomeTestSupport.waitUntil(() -> answers[0] != null);
        ZigongWorkApiHandle.getCurrentUserInfo(answer(answers, 1));
        HomeTestSupport.waitUntil(() -> answers[1] != null);
        assertTrue(answers[1], answers[1].contains("\"userName\":\"admin\""));
    }

    private static HttpClientUtils.OnRequestCallBack answer(String[] answers, int index) {
        return new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                answers[index] = response;
            }

            @Override
            public void onError(String msg) {
                answers[index] = msg;
            }
        };
    }

    /** The entry screen takes one tap a second. */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(1000);
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static String text(RecyclerView rows, int id) {
        RecyclerView.ViewHolder holder = layout(rows).findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}

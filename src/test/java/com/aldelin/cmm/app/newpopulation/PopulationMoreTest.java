package com.aldelin.cmm.app.newpopulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.ui.activity.EditorReviewstaffActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.ReviewstaffsActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea.KeyAreaReturnHomeEditActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.xichang.XiChangActualPopActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.xichang.relocate.SpontaneousRelocatePopEdit;
import com.aldelin.cmm.app.newpopulation.ui.activity.xichang.relocate.SpontaneousRelocatePopListActivity;
import com.aldelin.cmm.app.epidemic.ui.activity.EpidemicControlMenuActivity;
import com.aldelin.cmm.app.population.component.PopulationListActivity;
import com.aldelin.cmm.app.population.epidemic.KeyAreaReturnHomeListActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import static com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServerTest.withText;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** newpopulation's Xichang relocation records and menu, key-area returnees and review staff. */
@RunWith(RobolectricTestRunner.class)
public class PopulationMoreTest {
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

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A resident's 搬迁记录, opened from the resident list as the app opens it. */
    private ActivityController<SpontaneousRelocatePopListActivity> relocations(JsonObject person) throws Exception {
        PopulationListActivity residents = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=户籍人口", app)).setup().get();
        LRecyclerView people = residents.findViewById(com.aldelin.cmm.app.population.R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> people.getAdapter().getItemCount() == 1);
        TextView relocate = row(people.getAutoLoadRecyclerView(), 0).findViewById(com.aldelin.cmm.app.population.R.id.btn_logout);
        assertEquals("搬迁记录", relocate.getText().toString());
        relocate.performClick();
        return Robolectric.buildActivity(SpontaneousRelocatePopListActivity.class, shadowOf(residents).getNextStartedActivity()).setup();
    }

    private JsonObject resident() {
        return server.store.save("populationPeople", JsonParser.parseString("{\"populationType\":\"RESIDENT\",\"name\":\"王五\","
                + "\"idCardNo\":\"110105194912310021\",\"logOut\":0,\"baseInfoId\":77,"
                + "\"province\":\"四川省\",\"city\":\"凉山彝族自治州\",\"district\":\"西昌市\"}").getAsJsonObject());
    }

    @Test
    public void relocationIsAddedForAResidentWithTheNewHomeFromTheHouseSearch() throws Exception {
        JsonObject person = resident();
        JsonObject house = new JsonObject();
        house.addProperty("address", "西昌市安宁镇安置点3栋");
        server.store.save("houses", house);
        SpontaneousRelocatePopListActivity list = relocations(person).get();
        assertEquals("姓名： 王五", ((TextView) list.findViewById(R.id.text_view_people_name)).getText().toString());

        shadowOf(list).clickMenuItem(R.id.menu_id_add);
        SpontaneousRelocatePopEdit edit = Robolectric.buildActivity(SpontaneousRelocatePopEdit.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王五", ((EditItemBox) edit.findViewById(R.id.relocate_name)).getContent());

        // the place moved from is the resident's 户籍地址; without the new home it is refused on the spot
        assertEquals("四川省凉山彝族自治州西昌市", ((ButtonItemBox) edit.findViewById(R.id.relocate_out_address)).getContent());
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择迁入地", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("relocateInfos").isEmpty());

        ((EditItemBox) edit.findViewById(R.id.house_structure)).setText("砖木 80平方米");
        // 安置地址: the house found by its address
        edit.findViewById(R.id.relocate_in_address).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.house_address)).setText("安置点");
        search.findViewById(R.id.btn_seeker_search).performClick();
        RecyclerView found = ((LRecyclerView) search.findViewById(R.id.search_result)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        // 是否基本农田: 否
        edit.findViewById(R.id.basic_farmland).performClick();
        shadowOf(HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(0);

        edit.findViewById(R.id.btn_save).performClick();
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = server.store.table("relocateInfos").get(0);
        assertEquals(person.get("id").getAsString(), saved.get("populationId").getAsString());
        assertEquals("2", saved.get("populationType").getAsString());
        assertEquals("西昌市安宁镇安置点3栋", saved.get("relocateInAddress").getAsString());
        assertEquals(house.get("id").getAsString(), saved.get("houseId").getAsString());
        assertEquals("砖木 80平方米", saved.get("houseStructureAndArea").getAsString());
        assertEquals("0", saved.get("isBasiFarmLand").getAsString());
        assertEquals("1", saved.get("isOldHomeStead").getAsString());
    }

    @Test
    public void relocationsAreListedViewedAndTheTypeIsSavedOnLeaving() throws Exception {
        JsonObject person = resident();
        JsonObject info = new JsonObject();
        info.addProperty("populationId", person.get("id").getAsLong());
        info.addProperty("relocateOutDate", "2024-05-01");
        info.addProperty("relocateInAddress", "西昌市安宁镇安置点3栋");
        info.addProperty("isOldHomeStead", 0);
        server.store.save("relocateInfos", info);

        SpontaneousRelocatePopListActivity list = relocations(person).get();
        assertEquals("户籍地址： 四川省凉山彝族自治州西昌市", ((TextView) list.findViewById(R.id.text_view_people_address)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycler);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("2024-05-01", ((TextView) row(rows, 0).findViewById(R.id.text_time)).getText().toString());

        // a record opens read-only with the server's detail
        row(rows, 0).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        SpontaneousRelocatePopEdit view = Robolectric.buildActivity(SpontaneousRelocatePopEdit.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("西昌市安宁镇安置点3栋", ((ButtonItemBox) view.findViewById(R.id.relocate_in_address)).getContent());
        assertEquals("否", ((ButtonItemBox) view.findViewById(R.id.old_homestead)).getContent());
        assertEquals(View.GONE, view.findViewById(R.id.ll_bottom_edit).getVisibility());

        // 自发搬迁, then back: the type is saved on the resident and the list closes
        CheckBox self = list.findViewById(R.id.checkBox_self_relocate);
        self.performClick();
        assertFalse(((CheckBox) list.findViewById(R.id.checkBox_not_self_relocate)).isChecked());
        list.onBackPressed();
        FrameworkTestSupport.await(list::isFinishing);
        assertEquals("1", server.store.get("populationPeople", "id", person.get("id").getAsString()).get("relocateType").getAsString());
    }

    @Test
    public void xichangMenuOpensTheResidentListsOfItsTypes() throws Exception {
        XiChangActualPopActivity menu = Robolectric.buildActivity(XiChangActualPopActivity.class).setup().get();
        RecyclerView tiles = menu.findViewById(R.id.activity_second_menu_list_view);
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.floatingPopulationXCManage),
                ((TextView) row(tiles, 1).findViewById(R.id.title)).getText().toString());
        row(tiles, 1).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(PopulationListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("流动人口", opened.getData().getQueryParameter("from"));
    }

    @Test
    public void returneeIsRegisteredEditedAndDeletedFromTheEpidemicMenu() throws Exception {
        // the epidemic menu's tile opens the returnee list; its 新增 opens the editor empty
        EpidemicControlMenuActivity menu = Robolectric.buildActivity(EpidemicControlMenuActivity.class,
                TQRouter.getIntentOfUri("epidemic/epidemic_menu", app)).setup().get();
        assertEquals("重点地区\n返乡人员登记", menu.getModules().get(4).getTitle());
        menu.getOnItemClickListener().onItemClick(null, 4);
        ActivityController<KeyAreaReturnHomeListActivity> lists = Robolectric.buildActivity(KeyAreaReturnHomeListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        KeyAreaReturnHomeListActivity list = lists.get();
        shadowOf(list).clickMenuItem(com.aldelin.cmm.app.population.R.id.menu_id_add);
        Intent add = shadowOf(list).getNextStartedActivity();
        KeyAreaReturnHomeEditActivity editor = Robolectric.buildActivity(KeyAreaReturnHomeEditActivity.class, add).setup().get();
        type(editor, "population.idCardNo", "11010519491231002X");
        ((CheckBox) editor.findViewById(R.id.other_where)).setChecked(true);
        DataEnterView name = editor.findViewById(R.id.name);
        name.getData().setValue("张");
        name.refresh();
        // a one-character name is refused before anything is sent
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("姓名最少输入两个字符", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // past the screen's guard against quick taps
        ShadowLooper.idleMainLooper();
        name.getData().setValue("张三");
        name.refresh();
        type(editor, "population.controlCharge", "李四");
        editor.findViewById(R.id.btn_save).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        FrameworkTestSupport.await(editor::isFinishing);
        JsonObject saved = server.store.table("arrivalPeople").get(0);
        assertEquals("张三", saved.get("name").getAsString());
        assertEquals("2", saved.getAsJsonObject("organization").get("id").getAsString());
        assertFalse(saved.has("fromplaceProvince"));

        // handed back, the list shows it; its row opens it to view, 修改 and save under its id
        shadowOf(list).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        lists.pause().resume();
        LRecyclerView rows = list.findViewById(com.aldelin.cmm.app.population.R.id.list_view);
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return rows.getAdapter().getItemCount() == 1;
        });
        View first = row(rows.getAutoLoadRecyclerView(), 0);
        assertEquals("张三", ((TextView) first.findViewById(com.aldelin.cmm.app.population.R.id.textView_name)).getText().toString());
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        KeyAreaReturnHomeEditActivity view = Robolectric.buildActivity(KeyAreaReturnHomeEditActivity.class, open).setup().get();
        FrameworkTestSupport.await(() -> view.findViewById(R.id.name) != null
                && "张三".equals(((DataEnterView) view.findViewById(R.id.name)).getData().getValue()));
        view.findViewById(R.id.tv_bootom_update).performClick();
        type(view, "population.controlCharge", "王五");
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        view.findViewById(R.id.btn_save).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        FrameworkTestSupport.await(view::isFinishing);
        assertEquals(1, server.store.table("arrivalPeople").size());
        assertEquals("王五", server.store.table("arrivalPeople").get(0).get("controlCharge").getAsString());

        // and deleted
        KeyAreaReturnHomeEditActivity again = Robolectric.buildActivity(KeyAreaReturnHomeEditActivity.class, open).setup().get();
        again.findViewById(R.id.tv_bottom_delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        FrameworkTestSupport.await(again::isFinishing);
        assertTrue(server.store.table("arrivalPeople").isEmpty());
    }

    @Test
    public void returneeWithATemperatureThatIsNoNumberIsNotSent() throws Exception {
        EpidemicControlMenuActivity menu = Robolectric.buildActivity(EpidemicControlMenuActivity.class,
                TQRouter.getIntentOfUri("epidemic/epidemic_menu", app)).setup().get();
        menu.getOnItemClickListener().onItemClick(null, 4);
        KeyAreaReturnHomeListActivity list = Robolectric.buildActivity(KeyAreaReturnHomeListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(list).clickMenuItem(com.aldelin.cmm.app.population.R.id.menu_id_add);
        KeyAreaReturnHomeEditActivity editor = Robolectric.buildActivity(KeyAreaReturnHomeEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(editor, "population.idCardNo", "11010519491231002X");
        type(editor, "population.name", "张三");
        ((CheckBox) editor.findViewById(R.id.other_where)).setChecked(true);
        type(editor, "population.temperature", "36.5度");
        editor.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper(); // the tap's debounce ends
        assertEquals("排查体温体温请输入数字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("arrivalPeople").isEmpty());
    }

    /** Types into the form's row of the parameter, as a person would. */
    private static void type(android.app.Activity screen, String key, String text) {
        android.view.ViewGroup form = screen.findViewById(R.id.de_layout);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof DataEnterView && key.equals(((DataEnterView) form.getChildAt(i)).getParamsKey())) {
                ((DataEnterView) form.getChildAt(i)).getData().setValue(text);
                ((DataEnterView) form.getChildAt(i)).refresh();
            }
        }
    }

    @Test
    public void reviewStaffAreListedEditedAndPicked() throws Exception {
        ReviewstaffsActivity list = Robolectric.buildActivity(ReviewstaffsActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // the list loads as its pull-to-refresh runs
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rows.getAdapter().getItemCount() == 5;
        });

        row(rows, 0).findViewById(R.id.tv_update).performClick();
        EditorReviewstaffActivity edit = Robolectric.buildActivity(EditorReviewstaffActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("编辑信息", ((TextView) edit.findViewById(R.id.title_id)).getText().toString());
        assertEquals("随便写点假数据", ((DataEntryView) edit.findViewById(R.id.item_dv_name)).getValue());

        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(291, shadowOf(list).getResultCode());
    }
}

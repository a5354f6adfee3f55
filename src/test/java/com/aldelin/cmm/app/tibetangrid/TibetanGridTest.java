package com.aldelin.cmm.app.tibetangrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.tibetangrid.ui.activity.TibetanGridMenuActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns.BasePeopleActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.openspace.OpenSpaceListActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.StubServer;

/**
 * The Tibetan-area grid as its menu opens it: a monk is added through the ID-card check and the
 * two-step form; a monk's visit is recorded, then signed, and its sign details shown; a monk
 * room's visit list takes a new visit; a shop and an open space are edited and visited.
 */
@RunWith(RobolectricTestRunner.class)
public class TibetanGridTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        // the seed's grid member of 春熙路街道, signed in as the app does it
        HomeTestSupport.freshDevice();
        HomeTestSupport.signInWithTheOldSystem("grid03", "grid03pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("nothing opened", intent);
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The latest started activity of the route (the app's start queue is shared). */
    private static Intent started(Activity from, String route) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (route.equals(next.getDataString())) return next;
        }
        throw new AssertionError("not opened: " + route);
    }

    private List<JsonObject> table(String name) {
        return server.store.table(name);
    }

    /** Binds row {@code position} of the list. */
    private static View row(LRecyclerView list, int position) throws InterruptedException {
        RecyclerView rows = list.getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() > position);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(position));
        rows.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lays the list out and taps row {@code position}. */
    private static void tap(LRecyclerView list, int position) throws InterruptedException {
        RecyclerView rows = list.getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() > position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void set(Activity screen, int id, String value, String valueId) {
        DataEntryView field = screen.findViewById(id);
        field.setValue(value);
        if (valueId != null) field.setValueId(valueId);
    }

    @Test
    public void monkIsAddedThroughTheIdCardCheck() throws Exception {
        TibetanGridMenuActivity menu = Robolectric.buildActivity(TibetanGridMenuActivity.class).setup().get();
        assertEquals("僧尼走访", menu.getModules().get(0).getTitle());
        menu.getOnItemClickListener().onItemClick(null, 0);
        Activity list = open(shadowOf(menu).getNextStartedActivity());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        Intent check = started(list, "tqrouter://route/newcommon/verify_id_card");
        assertEquals("tqrouter://route/newcommon/verify_id_card", check.getDataString());
        Activity verify = open(check);
        ((DataEntryView) verify.findViewById(com.aldelin.cmm.app.mvp.common.R.id.dv_id_card)).getEtInputData().setText("510104198801010012");
        Button next = verify.findViewById(com.aldelin.cmm.app.mvp.common.R.id.btn_next);
        next.performClick();
        FrameworkTestSupport.await(() -> "下一步".contentEquals(next.getText()));
        Thread.sleep(1100); // a second tap within a second is dropped
        next.performClick();
        Intent add = started(verify, "tqrouter://route/tibetangrid/addMonks");
        assertEquals("tqrouter://route/tibetangrid/addMonks", add.getDataString());
        BasePeopleActivity<?> form = open(add);
        assertEquals("510104198801010012", ((DataEntryView) form.findViewById(R.id.dv_id_card)).getValue());

        // the base facts, then the monk facts
        set(form, R.id.dv_rkxz, "户籍人口", null);
        set(form, R.id.dv_username, "扎西", null);
        set(form, R.id.dv_marriage, "未婚", "11");
        set(form, R.id.dv_culture, "本科", "12");
        set(form, R.id.dv_politics, "群众", "13");
        set(form, R.id.dv_nation, "藏族", "14");
        set(form, R.id.dv_abode, "无", "0");
        set(form, R.id.dv_noabode_yy, "寺内居住", null);
        Field regions = BasePeopleActivity.class.getDeclaredField("mRegions");
        regions.setAccessible(true);
        regions.set(form, new String[]{"四川省", "成都市", "锦江区"});
        Button save = form.findViewById(R.id.btn_save_add);
        save.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.business_info_layout).getVisibility());
        set(form, R.id.monks_nuns_business_idnumber, "SN2026001", null);
        set(form, R.id.monks_nuns_business_law_no, "洛桑", null);
        set(form, R.id.monks_nuns_pop_level, "普通僧人", null);
        set(form, R.id.monks_nuns_temple, "大慈寺", null);
        save.performClick();
        FrameworkTestSupport.await(form::isFinishing);

        JsonObject monk = table("monks").get(0);
        assertEquals("扎西", monk.get("name").getAsString());
        assertEquals("SN2026001", monk.get("monksNumber").getAsString());
        assertEquals("4", monk.getAsJsonObject("organization").get("id").getAsString());
        Activity again = open(new Intent(list, list.getClass()));
        View first = row(again.findViewById(R.id.list_view), 0);
        assertEquals("扎西", ((TextView) first.findViewById(R.id.population_name)).getText().toString());
    }

    private JsonObject seed(String table, long id) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        JsonObject org = new JsonObject();
        org.addProperty("id", 4);
        org.addProperty("orgName", "春熙路社区");
        org.addProperty("orgInternalCode", "510104001001");
        row.add("organization", org);
        server.store.save(table, row);
        return row;
    }

    /** The screen that the last tap opened. */
    private static <T extends Activity> T next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void monkVisitIsRecordedSignedAndItsSignShown() throws Exception {
        JsonObject monk = seed("monks", 301);
        monk.addProperty("name", "扎西");
        monk.addProperty("idCardNo", "510104198801010012");
        monk.addProperty("templePlaceName", "大慈寺");
        Activity list = Robolectric.buildActivity(com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns.MonksNunsListActivity.class).setup().get();
        row(list.findViewById(R.id.list_view), 0).findViewById(R.id.population_visit_list).performClick();
        Activity visits = next(list);
        visits.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        Activity add = next(visits);
        assertEquals("扎西", ((DataEntryView) add.findViewById(R.id.monks_nuns_name)).getValue());
        set(add, R.id.open_space_visit_remark, "寺内秩序正常", null);
        add.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject visit = table("monkVisits").get(0);
        assertEquals("301", visit.get("monkId").getAsString());
        assertEquals("网格员三", visit.get("visitUser").getAsString());

        // opened from the list, the unsigned visit is signed with an opinion
        Activity again = open(new Intent(list, visits.getClass()).putExtra("data", (java.io.Serializable) visits.getIntent().getSerializableExtra("data")));
        tap(again.findViewById(R.id.list_view), 0);
        FrameworkTestSupport.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity view = next(again);
        Button sign = view.findViewById(R.id.btn_save_info);
        assertEquals("签收", sign.getText().toString());
        sign.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deal_with_status)).setText("已核实");
        dialog.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(view::isFinishing);
        assertEquals(1, visit.get("signState").getAsInt());
        assertEquals("已核实", visit.get("signOpinion").getAsString());

        // signed, the visit shows who signed it
        Activity signed = open(new Intent(list, view.getClass()).putExtra("action", com.aldelin.cmm.lib.framework.entity.Action.View)
                .putExtra("data", (java.io.Serializable) visits.getIntent().getSerializableExtra("data"))
                .putExtra("visitRecord", StubServer.GSON.fromJson(visit, com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkVisitTask.class)));
        Button details = signed.findViewById(R.id.btn_save_info);
        assertEquals("签收详情", details.getText().toString());
        details.performClick();
        Activity detail = next(signed);
        assertEquals("网格员三", ((TextView) detail.findViewById(R.id.replay_pop)).getText().toString());
        assertEquals("已核实", ((TextView) detail.findViewById(R.id.deal_with_status)).getText().toString());
    }

    @Test
    public void monkRoomVisitNeedsItsExceptionChoice() throws Exception {
        JsonObject room = seed("monkHouses", 401);
        room.addProperty("monkHouseCode", "SF-001");
        room.addProperty("templePlaceName", "大慈寺");
        TibetanGridMenuActivity menu = Robolectric.buildActivity(TibetanGridMenuActivity.class).setup().get();
        menu.getOnItemClickListener().onItemClick(null, menu.getModules().size() - 1);
        Activity list = next(menu);
        View first = row(list.findViewById(R.id.list_view), 0);
        assertEquals("SF-001", ((TextView) first.findViewById(R.id.population_name)).getText().toString());
        first.findViewById(R.id.population_visit_list).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity visits = next(list);
        visits.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        Activity add = next(visits);
        assertEquals("SF-001", ((DataEntryView) add.findViewById(R.id.monk_room_number)).getValue());

        // without the exception choice nothing is sent
        Button save = add.findViewById(R.id.btn_save_info);
        save.performClick();
        assertEquals("请选择有无异常!", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        set(add, R.id.monk_room_visit_exception, "无", null);
        set(add, R.id.monk_room_visit_remark, "僧房完好", null);
        save.performClick();
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject visit = table("monkHouseVisits").get(0);
        assertEquals("401", visit.get("monkHouseId").getAsString());
        assertEquals("0", visit.get("hasException").getAsString());
        Activity again = open(new Intent(visits.getIntent()));
        View listed = row(again.findViewById(R.id.list_view), 0);
        assertEquals("未签收", ((TextView) listed.findViewById(R.id.visit_record_item_state)).getText().toString());
    }

    @Test
    public void shopIsEditedAndVisited() throws Exception {
        JsonObject shop = seed("shops", 501);
        shop.addProperty("shopName", "雪域茶馆");
        shop.addProperty("shopNumber", "DP-001");
        shop.addProperty("worldCreditCode", "91510104MA6C000001");
        shop.addProperty("legalPersonName", "次仁");
        shop.addProperty("province", "四川省");
        shop.addProperty("city", "成都市");
        shop.addProperty("district", "锦江区");
        shop.addProperty("address", "春熙路1号");
        editedAndVisited("店铺走访", R.id.shops_name, "雪域甜茶馆", "shops", "shopName", "shopVisits", "shopId", edit -> { });
    }

    @Test
    public void openSpaceIsEditedAndVisited() throws Exception {
        JsonObject space = seed("emptyAreas", 601);
        space.addProperty("emptyAreaCode", "KD-001");
        space.addProperty("templePlaceName", "大慈寺");
        space.addProperty("templePlaceId", 9);
        // the temporary-use area typed with its unit, as on a keyboard: the row keeps the number
        editedAndVisited("空地走访", R.id.open_space_number, "KD-002", "emptyAreas", "emptyAreaCode", "emptyAreaVisits", "emptyAreaId",
                edit -> ((DataEntryView) edit.findViewById(R.id.tem_area)).getEtInputData().getText().append("12平方米"));
        assertEquals("12", table("emptyAreas").get(0).get("area").getAsString());
        // and the open spaces, listed again, still show it
        RecyclerView again = ((LRecyclerView) Robolectric.buildActivity(OpenSpaceListActivity.class).setup().get()
                .findViewById(R.id.list_view)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> again.getAdapter().getItemCount() == 1);
        assertEquals(1, again.getAdapter().getItemCount());
    }

    /** A temple picked while an open space is edited is saved with its own id, not the old one. */
    @Test
    public void openSpaceEditSavesThePickedTemple() throws Exception {
        JsonObject space = seed("emptyAreas", 602);
        space.addProperty("emptyAreaCode", "KD-003");
        space.addProperty("templePlaceName", "大慈寺");
        space.addProperty("templePlaceId", 9);
        seed("templePlaces", 10).addProperty("name", "昭觉寺");
        Activity list = Robolectric.buildActivity(OpenSpaceListActivity.class).setup().get();
        row(list.findViewById(R.id.list_view), 0).findViewById(R.id.population_edit).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = next(list);
        DataEntryView temple = edit.findViewById(R.id.open_space_temple);
        temple.performClick();
        FrameworkTestSupport.await(() -> "昭觉寺".equals(temple.getValue()));
        edit.findViewById(R.id.btn_save).performClick();
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = table("emptyAreas").get(0);
        assertEquals("昭觉寺", saved.get("templePlaceName").getAsString());
        assertEquals("10", saved.get("templePlaceId").getAsString());
    }

    /** Opened with no signed-in member, a list shows its tip and closes. */
    private static void closesWithoutAUser(Class<? extends Activity> screen) {
        com.aldelin.cmm.lib.framework.member.cache.MemberCache.getInstance().saveCache(new com.aldelin.cmm.lib.framework.member.cache.Member());
        Activity list = Robolectric.buildActivity(screen).setup().get();
        assertEquals("未获取到用户信息，请重新登录", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.getSimpleName(), list.isFinishing());
    }

    @Test
    public void monkAndOpenSpaceListsCloseWithoutAUser() {
        closesWithoutAUser(com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns.MonksNunsListActivity.class);
        closesWithoutAUser(OpenSpaceListActivity.class);
    }

    @Test
    public void shopListClosesWithoutAUser() {
        closesWithoutAUser(com.aldelin.cmm.app.tibetangrid.ui.activity.shop.ShopListActivty.class);
    }

    /** A grid picked in a list's organisation selector reloads the list with that grid's rows. */
    @Test
    public void listsReloadForThePickedGrid() throws Exception {
        seed("emptyAreas", 603);
        seed("shops", 503);
        seed("monks", 303);
        // grid01 of 锦江区, whose one child is the grid 春熙路街道
        HomeTestSupport.signInWithTheOldSystem("grid01", "grid123");
        for (Class<?> screen : new Class<?>[]{OpenSpaceListActivity.class, com.aldelin.cmm.app.tibetangrid.ui.activity.shop.ShopListActivty.class,
                com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns.MonksNunsListActivity.class}) {
            Activity list = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.list_view)).getAutoLoadRecyclerView();
            list.findViewById(R.id.tv_org).performClick();
            FrameworkTestSupport.pickFirstChildOrg(shadowOf(list).getNextStartedActivity());
            FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
            assertEquals(screen.getSimpleName(), 1, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void openSpacesAndShopsOfferNew() throws Exception {
        TibetanGridMenuActivity menu = Robolectric.buildActivity(TibetanGridMenuActivity.class).setup().get();
        for (String title : new String[]{"空地走访", "店铺走访"}) {
            int position = 0;
            while (position < menu.getModules().size() - 1 && !title.equals(menu.getModules().get(position).getTitle())) position++;
            assertEquals(title, menu.getModules().get(position).getTitle());
            menu.getOnItemClickListener().onItemClick(null, position);
            Activity list = next(menu);
            RoboMenu items = new RoboMenu(list);
            list.onCreateOptionsMenu(items);
            list.onPrepareOptionsMenu(items);
            assertTrue(title, items.findItem(R.id.menu_id_add).isVisible());
        }
    }

    /**
     * The menu's entry of the title opens the list; its first row is edited (the field changed, saved) and
     * gets a visit from its visit list.
     */
    private void editedAndVisited(String title, int field, String value, String table, String key, String visitTable, String parent,
                                  java.util.function.Consumer<Activity> also) throws Exception {
        TibetanGridMenuActivity menu = Robolectric.buildActivity(TibetanGridMenuActivity.class).setup().get();
        int position = 0;
        while (position < menu.getModules().size() - 1 && !title.equals(menu.getModules().get(position).getTitle())) position++;
        assertEquals(title, menu.getModules().get(position).getTitle());
        menu.getOnItemClickListener().onItemClick(null, position);
        Activity list = next(menu);
        View first = row(list.findViewById(R.id.list_view), 0);
        first.findViewById(R.id.population_edit).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = next(list);
        set(edit, field, value, null);
        also.accept(edit);
        edit.findViewById(R.id.btn_save).performClick();
        FrameworkTestSupport.await(edit::isFinishing);
        assertEquals(value, table(table).get(0).get(key).getAsString());

        Thread.sleep(1100); // the rows drop a second tap within a second
        first.findViewById(R.id.population_visit_list).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity visits = next(list);
        visits.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        Activity add = next(visits);
        set(add, R.id.open_space_visit_remark, "秩序正常", null);
        add.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject visit = table(visitTable).get(0);
        assertEquals(table(table).get(0).get("id").getAsString(), visit.get(parent).getAsString());
        assertEquals("秩序正常", visit.get("visitRemark").getAsString());
    }
}

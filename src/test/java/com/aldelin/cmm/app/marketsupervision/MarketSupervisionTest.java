package com.aldelin.cmm.app.marketsupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.marketsupervision.activity.foodsafety.DataListActivity;
import com.aldelin.cmm.app.marketsupervision.activity.foodsafety.ItemEditActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/**
 * Market supervision, food safety: a record is added from the list (the category "农村家宴" shows
 * the declaration switch), the list shows it, and a row opens it read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketSupervisionTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        // the seed's admin, of 成都市 (2), signed in as the login and loading screens do
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        HomeTestSupport.signIn("admin", "123456");
        DataDictionaryCache dictionaries = new DataDictionaryCache(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        for (String domain : new String[]{"食品安全协管类别", "政策法规宣传类别", "工商行政管理协管类型", "工商行政管理协管子类别",
                "打击非法传销协管类别", "传销类别", "查处取缔无证无照经营协管类别"}) {
            dictionaries.getDataDictionaryAndLoad(domain);
            FrameworkTestSupport.await(() -> !DataDictionaryCache.getInstance().getDicChildArray(domain).isEmpty());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addListAndViewFoodSafety() throws Exception {
        DataListActivity list = Robolectric.buildActivity(DataListActivity.class).setup().get();
        // the list's toolbar: its title, and 新增 on the bar itself
        assertEquals("食品安全协管", ((TextView) list.findViewById(R.id.title_id)).getText().toString());
        onTheBar(list, "新增").performClick();
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        // the form's intent leaves the started list too, so that the next one is the row's
        shadowOf(list).clearNextStartedActivities();
        ItemEditActivity add = Robolectric.buildActivity(ItemEditActivity.class, opened).setup().get();
        View declaration = add.findViewById(R.id.view_declaration);
        assertEquals(View.GONE, declaration.getVisibility());
        add.findViewById(R.id.view_category).performClick();
        // the choices drop down in a popup window, the last window added
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        shadowOf(HomeTestSupport.findIn(windows.get(windows.size() - 1), ListView.class)).performItemClick(0);
        assertEquals("农村家宴", ((ButtonItemBox) add.findViewById(R.id.view_category)).getText());
        assertEquals(View.VISIBLE, declaration.getVisibility());
        ((EditItemBox) add.findViewById(R.id.view_personnel)).setText("王五");
        ((EditItemBox) add.findViewById(R.id.view_details)).setText("村民婚宴三十桌");
        ((SwitchItemBox) declaration).setSwitchState(true);
        onTheBar(add, "提交").performClick();
        FrameworkTestSupport.await(() -> !server.store.table("foodSafty").isEmpty());
        JsonObject saved = server.store.table("foodSafty").get(0);
        assertEquals("农村家宴", saved.getAsJsonObject("category").get("displayName").getAsString());
        assertEquals("王五", saved.get("personnel").getAsString());
        assertEquals(1, saved.get("declaration").getAsInt());
        assertEquals("2", saved.getAsJsonObject("organization").get("id").getAsString());
        FrameworkTestSupport.await(add::isFinishing);
        assertTrue(add.isFinishing());

        // back on the list: it reloads and shows the record; its row opens it in view mode
        shadowOf(list).receiveResult(opened, AppCompatActivity.RESULT_OK, null);
        RecyclerView rows = HomeTestSupport.findIn(list.getWindow().getDecorView(), RecyclerView.class);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() > 0 && layout(rows).getChildCount() > 0);
        TextView details = rows.getChildAt(0).findViewById(R.id.marketsupervision_item_details);
        assertEquals("村民婚宴三十桌", details.getText().toString());
        rows.getChildAt(0).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        ItemEditActivity view = Robolectric.buildActivity(ItemEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王五", ((EditItemBox) view.findViewById(R.id.view_personnel)).getText());
        assertEquals("农村家宴", ((ButtonItemBox) view.findViewById(R.id.view_category)).getText());
        SwitchItemBox declared = view.findViewById(R.id.view_declaration);
        assertFalse(declared.isEnabled());
        assertTrue(declared.getSwitchState());
    }

    /** 提交 with nothing filled saves nothing and says that 类别 is missing. */
    @Test
    public void emptyRecordIsRefused() throws Exception {
        ItemEditActivity add = Robolectric.buildActivity(ItemEditActivity.class).setup().get();
        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        ShadowLooper.idleMainLooper();
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(server.store.table("foodSafty").isEmpty());
    }

    /** The five other categories: each adds from its list, lists it and opens it read-only. */
    @Test
    public void otherCategoriesAddListAndView() throws Exception {
        Activity policy = addListAndView(com.aldelin.cmm.app.marketsupervision.activity.policies.DataListActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.policies.ItemEditActivity.class, "policyPropaganda", R.id.view_category, 1);
        assertEquals("政策宣讲", ((ButtonItemBox) policy.findViewById(R.id.view_category)).getText());
        addListAndView(com.aldelin.cmm.app.marketsupervision.activity.other.DataListActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.other.ItemEditActivity.class, "otherSituationManage");
        Activity unlicensed = addListAndView(com.aldelin.cmm.app.marketsupervision.activity.unlicensedbusiness.DataListActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.unlicensedbusiness.ItemEditActivity.class, "unlicensedManage", R.id.view_category, 0);
        assertEquals("无照经营", ((ButtonItemBox) unlicensed.findViewById(R.id.view_category)).getText());
        // the child choices follow the chosen type: 虚假宣传 offers only its own 虚假广告
        Activity industry = addListAndView(com.aldelin.cmm.app.marketsupervision.activity.industry.DataListActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.industry.ItemEditActivity.class, "businessManage", R.id.view_category, 1, R.id.view_child_type, 0);
        assertEquals("虚假广告", server.store.table("businessManage").get(0).getAsJsonObject("childType").get("displayName").getAsString());
        ButtonItemBox child = industry.findViewById(R.id.view_child_type);
        assertEquals("虚假广告", child.getText());
        assertEquals("虚假宣传方式", child.getTitle());
        Activity pyramid = addListAndView(com.aldelin.cmm.app.marketsupervision.activity.pyramidsale.DataListActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.pyramidsale.ItemEditActivity.class, "pyramidSalesManage", R.id.view_category, 1, R.id.view_pyramidCategory, 0);
        assertEquals("网络拉人头", ((ButtonItemBox) pyramid.findViewById(R.id.view_pyramidCategory)).getText());
        assertEquals("传销方式", ((ButtonItemBox) pyramid.findViewById(R.id.view_pyramidCategory)).getTitle());
    }

    /** A stored record whose category the cached dictionary does not hold still opens read-only. */
    @Test
    public void recordOfAnUnknownCategoryOpens() throws Exception {
        String record = "{\"id\":7,\"category\":{\"id\":987654,\"displayName\":\"已停用类别\"},\"details\":\"旧记录\"}";
        for (Class<? extends Activity> form : java.util.Arrays.asList(
                com.aldelin.cmm.app.marketsupervision.activity.industry.ItemEditActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.pyramidsale.ItemEditActivity.class)) {
            Intent open = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), form)
                    .putExtra("action", com.aldelin.cmm.lib.framework.entity.Action.View)
                    .putExtra("jsonData", record);
            Activity view = Robolectric.buildActivity(form, open).setup().get();
            assertEquals("旧记录", ((EditItemBox) view.findViewById(R.id.view_details)).getText());
        }
    }

    /** A stored record without a category opens read-only in each form that titles its fields by the category. */
    @Test
    public void recordWithoutACategoryOpens() throws Exception {
        String record = "{\"id\":8,\"declaration\":0,\"details\":\"旧记录\"}";
        for (Class<? extends Activity> form : java.util.Arrays.asList(
                com.aldelin.cmm.app.marketsupervision.activity.industry.ItemEditActivity.class,
                com.aldelin.cmm.app.marketsupervision.activity.pyramidsale.ItemEditActivity.class,
                ItemEditActivity.class)) {
            Intent open = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), form)
                    .putExtra("action", com.aldelin.cmm.lib.framework.entity.Action.View)
                    .putExtra("jsonData", record);
            Activity view = Robolectric.buildActivity(form, open).setup().get();
            assertEquals("旧记录", ((EditItemBox) view.findViewById(R.id.view_details)).getText());
        }
    }

    /**
     * Adds a record from the category's list (each pair of picks: a choice box and the row to pick),
     * checks what the server kept and the list's row, and returns the record opened from that row.
     */
    private Activity addListAndView(Class<? extends Activity> listClass, Class<? extends Activity> editClass, String table, int... picks) throws Exception {
        Activity list = Robolectric.buildActivity(listClass).setup().get();
        onTheBar(list, "新增").performClick();
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        // the form's intent leaves the started list too, so that the next one is the row's
        shadowOf(list).clearNextStartedActivities();
        Activity add = Robolectric.buildActivity(editClass, opened).setup().get();
        for (int i = 0; i < picks.length; i += 2) {
            add.findViewById(picks[i]).performClick();
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            shadowOf(HomeTestSupport.findIn(windows.get(windows.size() - 1), ListView.class)).performItemClick(picks[i + 1]);
        }
        ((EditItemBox) add.findViewById(R.id.view_details)).setText(table + "的详细情况");
        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(() -> !server.store.table(table).isEmpty());
        assertEquals(table + "的详细情况", server.store.table(table).get(0).get("details").getAsString());
        FrameworkTestSupport.await(add::isFinishing);

        shadowOf(list).receiveResult(opened, AppCompatActivity.RESULT_OK, null);
        RecyclerView rows = HomeTestSupport.findIn(list.getWindow().getDecorView(), RecyclerView.class);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() > 0 && layout(rows).getChildCount() > 0);
        rows.getChildAt(0).performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity view = Robolectric.buildActivity(editClass, shadowOf(list).getNextStartedActivity()).setup().get();
        EditItemBox details = view.findViewById(R.id.view_details);
        assertEquals(table + "的详细情况", details.getText());
        assertFalse(details.isEnabled());
        return view;
    }

    /** The view showing the word on the screen's toolbar (an action of its menu, once the menu is made). */
    private static View onTheBar(Activity screen, String word) {
        ShadowLooper.idleMainLooper();
        View found = withText(screen.findViewById(R.id.toolbar), word);
        assertNotNull(word + " on the toolbar", found);
        return found;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

}

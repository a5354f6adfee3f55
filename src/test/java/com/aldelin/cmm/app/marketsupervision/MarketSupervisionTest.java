package com.aldelin.cmm.app.marketsupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.marketsupervision.activity.foodsafety.DataListActivity;
import com.aldelin.cmm.app.marketsupervision.activity.foodsafety.ItemEditActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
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
        FrameworkTestSupport.signIn(1L, "四川省").setAdmin(true);
        new DataDictionaryCache(Robolectric.buildActivity(AppCompatActivity.class).setup().get())
                .getDataDictionaryAndLoad("食品安全协管类别");
        FrameworkTestSupport.await(() -> !DataDictionaryCache.getInstance().getDicChildArray("食品安全协管类别").isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addListAndViewFoodSafety() throws Exception {
        DataListActivity list = Robolectric.buildActivity(DataListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_id_add);
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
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
        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(() -> !server.store.table("foodSafty").isEmpty());
        JsonObject saved = server.store.table("foodSafty").get(0);
        assertEquals("农村家宴", saved.getAsJsonObject("category").get("displayName").getAsString());
        assertEquals("王五", saved.get("personnel").getAsString());
        assertEquals(1, saved.get("declaration").getAsInt());
        assertEquals("1", saved.getAsJsonObject("organization").get("id").getAsString());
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

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

}

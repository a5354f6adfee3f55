package com.aldelin.cmm.lib.framework.widget.areapickerforserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Area picker: province, then the province's cities, then the city's counties come from the
 * server, a level only once its parent is picked; confirming writes the joined names into the
 * calling view.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerForServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省");
        JsonObject other = new JsonObject();
        other.addProperty("parentNodeId", "0");
        other.addProperty("currentNodeId", "500000");
        other.addProperty("currentNodeName", "重庆市");
        other.addProperty("currentType", "1");
        server.store.save("addressNodes", other);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the level's row, waits for the list the server gives and picks {@code name}. */
    private List<String> pick(Dialog area, int level, String name) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        area.findViewById(level).performClick();
        FrameworkTestSupport.await(() -> ShadowDialog.getLatestDialog() != before
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) offered.add(String.valueOf(list.getAdapter().getItem(i)));
        int position = offered.indexOf(name);
        list.performItemClick(null, position, position);
        return offered;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void provinceCityCountyIntoCaller() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView caller = new TextView(activity);
        String[] regions = {"", "", ""};
        new AreaPickerForServer(activity, "户籍地").setCaller(caller).showAreaSelector(regions);
        Dialog area = ShadowDialog.getLatestDialog();
        // no city before a province: the city row is shut and asks nothing
        area.findViewById(R.id.city_selector).performClick();
        FrameworkTestSupport.await(() -> true);
        assertSame(area, ShadowDialog.getLatestDialog());
        assertFalse(server.calls.contains("POST /mobile/areaMobileManage/getAllCity.action"));

        assertEquals(List.of("清除选项", "四川省", "重庆市"), pick(area, R.id.province_selector, "四川省"));
        assertEquals(List.of("清除选项", "成都市"), pick(area, R.id.city_selector, "成都市"));
        assertEquals(List.of("清除选项", "锦江区"), pick(area, R.id.country_selector, "锦江区"));
        withText(area.getWindow().getDecorView(), activity.getString(R.string.confirm)).performClick();

        assertEquals("四川省成都市锦江区", caller.getText().toString());
        assertEquals(List.of("四川省", "成都市", "锦江区"), List.of(regions));
        assertTrue(server.calls.contains("POST /mobile/areaMobileManage/getAllCounty.action"));
    }

    @Test
    public void provinceWithoutCitiesOffersOnlyClear() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new AreaPickerForServer(activity, "户籍地").setCaller(new TextView(activity)).showAreaSelector(new String[]{"", "", ""});
        Dialog area = ShadowDialog.getLatestDialog();
        pick(area, R.id.province_selector, "重庆市");
        // the server has no city under 重庆市: its list is empty
        assertEquals(List.of("清除选项"), pick(area, R.id.city_selector, "清除选项"));
    }
}

package com.aldelin.cmm.module.home.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.module.home.KotlinHomeTestSupport;
import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.menu.MenuActivity;
import com.aldelin.cmm.module.home.ui.activity.preload.PreloadActivity;
import com.aldelin.cmm.module.web.ui.activity.WebActivity;
import com.dortania.cmm.lib.xview.XTitle;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The Kotlin home after the preload: the server menu on the home tab opens its routes, its H5 tiles the web page; the menu, count, wiki and mine tabs show what the server has; its 退出登录 signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = KotlinHomeTestSupport.server();
        KotlinHomeTestSupport.freshDevice(server);
        KotlinHomeTestSupport.signedIn(server);
        app = ApplicationProvider.getApplicationContext();
    }

    private HomeActivity home() {
        PreloadActivity preload = Robolectric.buildActivity(PreloadActivity.class).setup().get();
        Intent intent = HomeTestSupport.nextStarted(preload);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static View itemWithText(RecyclerView list, String text) {
        // laid out tall on each look: a data change lays the list out again at the window's size
        HomeTestSupport.waitUntil(() -> layOutTall(list).contains(text));
        layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static List<String> layOutTall(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    @Test
    public void aServerMenuItemOpensItsRoute() {
        HomeActivity home = home();
        RecyclerView menu = home.findViewById(R.id.recycler);
        HomeTestSupport.waitUntil(() -> menu.getAdapter().getItemCount() > 0);

        itemWithText(menu, "签到").performClick();
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals("com.aldelin.cmm.app.main.workbench.common.LoginSignActivity", route.getComponent().getClassName());

        // the clicks are counted on the server for the home's own ordering
        HomeTestSupport.waitUntil(() -> !server.store.table("moduleClicks").isEmpty());
    }

    /** In the menu's edit mode, a menu taken off the personal list leaves the others chosen: tapping one again takes it off. */
    @Test
    public void aMenuTakenOffLeavesTheOthersChosen() {
        HomeActivity home = home();
        HomeTestSupport.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        home.findViewById(R.id.tv_more_menu).performClick();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, HomeTestSupport.nextStarted(home)).setup().get();
        RecyclerView all = menu.findViewById(R.id.recycler);
        RecyclerView mine = menu.findViewById(R.id.recycler_edit);
        HomeTestSupport.waitUntil(() -> all.getAdapter().getItemCount() > 0);
        ((XTitle) menu.findViewById(R.id.tb)).getRightTextView().performClick();
        itemWithText(all, "签到").performClick();
        itemWithText(all, "通讯录").performClick();
        itemWithText(mine, "签到").performClick();
        itemWithText(all, "通讯录").performClick();
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    @Test
    public void anH5TileOpensTheWebPage() {
        HomeActivity home = home();
        home.findViewById(R.id.cc_menu_event).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/hooks/event/type/reported", page.getStringExtra("webRouter"));
    }

    @Test
    public void theTabsShowWhatTheServerHas() {
        HomeActivity home = home();
        BottomNavigationView tabs = home.findViewById(R.id.bnv);

        tabs.setSelectedItemId(R.id.module_menu_fragment);
        HomeTestSupport.waitUntil(() -> texts(home.getWindow().getDecorView()).contains("任务清单"));

        tabs.setSelectedItemId(R.id.module_count_fragment);
        HomeTestSupport.waitUntil(() -> server.calls.contains("GET /tq-scgrid-base-population/userWorkInfo/findInfoCount")
                && server.calls.contains("GET /tq-scgrid-base-population/userWorkInfo/findWorkCount")
                && server.calls.contains("GET /tq-scgrid-base-population/userWorkInfo/findTaskCount"));

        tabs.setSelectedItemId(R.id.module_wiki_fragment);
        HomeTestSupport.waitUntil(() -> texts(home.getWindow().getDecorView()).contains("网格员工作手册"));

        tabs.setSelectedItemId(R.id.module_mine_fragment);
        HomeTestSupport.waitUntil(() -> home.findViewById(R.id.ll_logout) != null);
        assertTrue(home.findViewById(R.id.tv_contacts).isShown());
        home.findViewById(R.id.tv_version).performClick();
        assertEquals("com.aldelin.cmm.app.main.mine.usercenter.AppVersionInfo",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The count tab's fire-check row shows what is still to do: the server's 10 tasks less the 6 finished. */
    @Test
    public void theCountTabShowsThePendingFireChecks() {
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bnv)).setSelectedItemId(R.id.module_count_fragment);
        HomeTestSupport.waitUntil(() -> server.calls.contains("GET /tq-scgrid-base-population/userWorkInfo/findTaskCount"));
        ShadowLooper.idleMainLooper();
        RecyclerView[] counts = new RecyclerView[1];
        // the tabs sit in the navigation host
        for (androidx.fragment.app.Fragment host : home.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof com.aldelin.cmm.module.home.ui.fragment.CountFragment) counts[0] = f.getView().findViewById(R.id.recycler);
            }
        }
        // the row is read once the task counts have reached it
        HomeTestSupport.waitUntil(() -> "6".equals(((TextView) itemWithText(counts[0], "消防排查").findViewById(R.id.tv_value)).getText().toString()));
        assertEquals("4", ((TextView) itemWithText(counts[0], "消防排查").findViewById(R.id.tv_wait_value)).getText().toString());
    }

    @Test
    public void logOutAsksForThePasswordOnTheNextStart() throws Exception {
        HomeTestSupport.signIn(KotlinHomeTestSupport.USER, KotlinHomeTestSupport.PASSWORD);
        HomeTestSupport.setLockPattern(java.util.Arrays.asList(0, 1, 2, 5));
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bnv)).setSelectedItemId(R.id.module_mine_fragment);
        HomeTestSupport.waitUntil(() -> home.findViewById(R.id.ll_logout) != null);
        home.findViewById(R.id.ll_logout).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(com.aldelin.cmm.module.home.ui.activity.login.LoginActivity.class.getName(),
                HomeTestSupport.nextStarted(home).getComponent().getClassName());
        assertEquals("a new start asks for the password", com.aldelin.cmm.app.main.enter.LoginActivity.class.getName(),
                HomeTestSupport.newStart());
    }
}

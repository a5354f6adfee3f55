package com.aldelin.cmm.module.home.ui.activity.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.module.home.KotlinHomeTestSupport;
import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.contacts.ContactsActivity;
import com.aldelin.cmm.module.home.ui.activity.home.HomeActivity;
import com.aldelin.cmm.module.home.ui.activity.preload.PreloadActivity;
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

/** The Kotlin shell's alarm, contacts and message screens, opened from the home as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class KotlinAlarmContactsMessageTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = KotlinHomeTestSupport.server();
        KotlinHomeTestSupport.freshDevice(server);
        KotlinHomeTestSupport.signedIn(server);
    }

    private HomeActivity home() {
        PreloadActivity preload = Robolectric.buildActivity(PreloadActivity.class).setup().get();
        Intent intent = HomeTestSupport.nextStarted(preload);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return texts(root).contains(text);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theAlarmScreenListsTheOrgsDutyUsers() {
        HomeActivity home = home();
        HomeTestSupport.waitUntil(() -> home.findViewById(R.id.iv_alarm) != null);
        home.findViewById(R.id.iv_alarm).performClick();
        AlarmActivity alarm = open(home, AlarmActivity.class);
        HomeTestSupport.waitUntil(() -> shows(alarm, "值班"));
        assertTrue(shows(alarm, "一键报警"));
    }

    @Test
    public void theContactsScreenShowsTheServersPeople() {
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bnv)).setSelectedItemId(R.id.module_mine_fragment);
        HomeTestSupport.waitUntil(() -> home.findViewById(R.id.tv_contacts) != null);
        home.findViewById(R.id.tv_contacts).performClick();
        ContactsActivity contacts = open(home, ContactsActivity.class);
        HomeTestSupport.waitUntil(() -> server.calls.stream().anyMatch(c -> c.contains("/addressBook/findAddressBook")));
        HomeTestSupport.waitUntil(() -> shows(contacts, "网格员一"));
    }

    @Test
    public void theHomeMessageEntryOpensTheMessageRoute() {
        HomeActivity home = home();
        HomeTestSupport.waitUntil(() -> home.findViewById(R.id.cl_message) != null);
        home.findViewById(R.id.cl_message).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        android.content.ComponentName target = next.getComponent() != null ? next.getComponent() : next.resolveActivity(home.getPackageManager());
        assertEquals("com.aldelin.cmm.main.ui.activity.MessageActivity", target.getClassName());
    }
}

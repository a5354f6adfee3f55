package com.aldelin.cmm.module.home.ui.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.module.home.KotlinHomeTestSupport;
import com.aldelin.cmm.module.home.R;
import com.aldelin.cmm.module.home.ui.activity.home.HomeActivity;
import com.aldelin.cmm.module.home.ui.activity.lock.LockActivity;
import com.aldelin.cmm.module.home.ui.activity.login.LoginActivity;
import com.aldelin.cmm.module.home.ui.activity.preload.PreloadActivity;
import com.dortania.cmm.lib.frame.ext.XDataExtKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * The Kotlin shell's sign-in, as a user goes: welcome, login, setting the gesture lock, preload
 * (permissions and the server menu), home; then unlocking with the pattern signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinSignInTest {

    private static final List<Integer> PATTERN = Arrays.asList(0, 3, 6, 7, 8);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = KotlinHomeTestSupport.server();
        KotlinHomeTestSupport.freshDevice(server);
    }

    @Test
    public void welcomeLoginLockPreloadHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), HomeTestSupport.nextStarted(welcome).getComponent().getClassName());
        // the environment the test runs against (WelcomeActivity stored the host setting)
        XDataExtKt.putMMKVOf(server.url(), "BASE_URL");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(KotlinHomeTestSupport.USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(KotlinHomeTestSupport.PASSWORD);
        HomeTestSupport.waitUntil(() -> login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        Intent lockIntent = HomeTestSupport.nextStarted(login);
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals("action_add", lockIntent.getStringExtra("action"));
        assertFalse(XDataExtKt.mmkvString("token").isEmpty());
        // the mine tab reads the signed-in user from here
        assertEquals("网格员二", new com.google.gson.Gson().fromJson(XDataExtKt.mmkvString("user_info"),
                com.dortania.cmm.lib.common.logic.pojo.User.class).getName());

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        HomeTestSupport.draw(lock.findViewById(R.id.lock), PATTERN);
        HomeTestSupport.draw(lock.findViewById(R.id.lock), PATTERN);
        Intent preloadIntent = HomeTestSupport.nextStarted(lock);
        assertEquals(PreloadActivity.class.getName(), preloadIntent.getComponent().getClassName());
        assertEquals(PATTERN.toString(), XDataExtKt.mmkvString("LOCK_PATTERN"));

        PreloadActivity preload = Robolectric.buildActivity(PreloadActivity.class, preloadIntent).setup().get();
        Intent homeIntent = HomeTestSupport.nextStarted(preload);
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertTrue(XDataExtKt.mmkvString("allMenu").contains("population/populationListPage"));
    }

    @Test
    public void unlockingWithThePatternSignsInAgain() throws Exception {
        XDataExtKt.putMMKVOf(KotlinHomeTestSupport.USER, "userName");
        XDataExtKt.putMMKVOf(KotlinHomeTestSupport.PASSWORD, "password");
        XDataExtKt.putMMKVOf(PATTERN.toString(), "LOCK_PATTERN");
        // the login screen sends a user with a pattern to the lock
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent lockIntent = HomeTestSupport.nextStarted(login);
        assertEquals("action_view", lockIntent.getStringExtra("action"));

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        HomeTestSupport.draw(lock.findViewById(R.id.lock), Arrays.asList(2, 4, 6, 7));
        assertEquals(null, org.robolectric.Shadows.shadowOf(lock).getNextStartedActivity());
        HomeTestSupport.draw(lock.findViewById(R.id.lock), PATTERN);
        assertEquals(PreloadActivity.class.getName(), HomeTestSupport.nextStarted(lock).getComponent().getClassName());
        assertFalse(XDataExtKt.mmkvString("token").isEmpty());
    }
}

package com.aldelin.cmm.app.main.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Gesture lock: set a pattern, then unlock with it; a wrong pattern is refused, and five sign the user out. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    private static final List<Integer> PATTERN = Arrays.asList(0, 1, 2, 5, 8);

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        XUser user = new XUser();
        user.setUser_id("1");
        user.setUser_name("admin");
        user.setPassword("123456");
        user.setName("管理员");
        XCache.getIt().saveCache(user);
    }

    @Test
    public void setThePatternThenUnlockWithIt() {
        Intent setup = new Intent().putExtra("isFromLoginKey", true);
        LockSetupActivity setupActivity = Robolectric.buildActivity(LockSetupActivity.class, setup).setup().get();
        HomeTestSupport.draw(setupActivity.findViewById(R.id.lock_pattern), PATTERN);
        assertEquals(setupActivity.getString(R.string.setting_gesture_password_second),
                ((TextView) setupActivity.findViewById(R.id.lock_alarm)).getText().toString());
        HomeTestSupport.draw(setupActivity.findViewById(R.id.lock_pattern), PATTERN);
        Intent next = shadowOf(setupActivity).getNextStartedActivity();
        assertEquals("com.aldelin.cmm.module.home.ui.activity.preload.PreloadActivity", next.getComponent().getClassName());
        // the Kotlin home's start-up broadcast clears XCache's own copy: the pattern must outlive it
        setupActivity.sendBroadcast(new Intent("NEW_SYSTEM_INIT_RECIVER"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(PATTERN, XCache.getIt().getUser().getmLockPattern());
        assertEquals("a new start asks for the pattern", LockActivity.class.getName(), HomeTestSupport.newStart());
        // the Kotlin home's mine tab reads the signed-in user from here
        assertEquals("管理员", new com.google.gson.Gson().fromJson(com.dortania.cmm.lib.frame.ext.XDataExtKt.mmkvString("user_info"),
                com.dortania.cmm.lib.common.logic.pojo.User.class).getName());

        Intent unlock = new Intent().putExtra("isFromLoginKey", true).putExtra("isFromLoginToUnLock", true);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, unlock).setup().get();
        HomeTestSupport.draw(lock.findViewById(R.id.lock_lock_pattern_view), PATTERN);
        Intent loading = HomeTestSupport.nextStarted(lock);
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(PATTERN, XCache.getIt().getUser().getmLockPattern());
    }

    @Test
    public void fiveWrongPatternsSignOut() {
        HomeTestSupport.setLockPattern(PATTERN);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        TextView tip = lock.findViewById(R.id.lock_tip);
        for (int tries = 1; tries <= 5; tries++) {
            assertNull(shadowOf(lock).getNextStartedActivity());
            HomeTestSupport.draw(lock.findViewById(R.id.lock_lock_pattern_view), Arrays.asList(6, 7, 8, 5));
            assertEquals(String.format(lock.getString(R.string.error_lock_counts), tries), tip.getText().toString());
        }
        Intent login = HomeTestSupport.nextStarted(lock);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse("the user is gone", XCache.getIt().isNotEmpty());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertFalse("the login screen stays open", screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("a new start asks for the password", LoginActivity.class.getName(), HomeTestSupport.newStart());
    }
}

package com.aldelin.cmm.app.main.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Launch: the splash shows, then the login screen, or the lock screen when a pattern is cached. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        HomeTestSupport.freshDevice();
    }

    @Test
    public void splashThenLogin() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull("the splash stays a second", shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backWithinTheSecondOpensNothing() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity splash = controller.get();
        splash.onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull("the user left the app", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cachedPatternOpensTheLock() {
        XUser user = new XUser();
        user.setUser_id("1");
        user.setUser_name("admin");
        user.setmLockPattern(Arrays.asList(0, 1, 2, 5));
        XCache.getIt().saveCache(user);
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.aldelin.cmm.module.home.ui.activity.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.enter.LockSetupActivity;
import com.aldelin.cmm.app.main.enter.LoginActivity;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.cmm.module.home.ui.activity.lock.LockActivity;
import com.dortania.cmm.lib.frame.ext.XDataExtKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** A first login forces a new password: it is stored on the server and the old one stops working. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginPasswordTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        XDataExtKt.putMMKV(server.url() + "/", "BASE_URL");
    }

    private static boolean logsIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.aldelin.cmm.app.main.R.id.editText)).setText("newuser");
        ((EditText) login.findViewById(com.aldelin.cmm.app.main.R.id.editText2)).setText(password);
        login.findViewById(com.aldelin.cmm.app.main.R.id.btn_login).performClick();
        long end = System.currentTimeMillis() + 5000;
        Intent[] next = new Intent[1];
        HomeTestSupport.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
        return next[0] != null && LockSetupActivity.class.getName().equals(next[0].getComponent().getClassName());
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() throws Exception {
        // the server marks newuser's first login
        XUser user = HomeTestSupport.signIn("newuser", "123456");
        assertTrue(user.isFirstChangePwd());
        XDataExtKt.putMMKV("newuser", "userName");
        XDataExtKt.putMMKV(user.getAccess_token(), "token");

        // what the Kotlin login screen opens for a first login
        Intent first = new Intent(ApplicationProvider.getApplicationContext(), LoginPasswordActivity.class).putExtra("firstChangePwd", true);
        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class, first).setup().get();
        Object binding = screen.getMDb();
        ((EditText) ReflectionHelpers.getField(binding, "mboundView2")).setText("654321");
        ((EditText) ReflectionHelpers.getField(binding, "mboundView3")).setText("654321");
        ((Button) ReflectionHelpers.getField(binding, "mboundView4")).performClick();
        Intent next = HomeTestSupport.nextStarted(screen);
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("654321", server.store.get("users", "userName", "newuser").get("password").getAsString());

        HomeTestSupport.freshDevice();
        assertFalse("the old password is refused", logsIn("123456"));
        assertTrue("the new password signs in", logsIn("654321"));
    }
}

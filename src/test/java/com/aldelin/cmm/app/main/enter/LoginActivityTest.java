package com.aldelin.cmm.app.main.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Log in through the OAuth token call: the lock set-up follows; a wrong or missing password does not. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        HomeTestSupport.freshDevice();
    }

    private LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText)).setText(account);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPasswordOpensTheLockSetup() {
        LoginActivity login = login("admin", "123456");
        Intent next = HomeTestSupport.nextStarted(login);
        assertEquals(LockSetupActivity.class.getName(), next.getComponent().getClassName());
        String token = XCache.getIt().getUser().getAccess_token();
        assertEquals("admin", server.tokens.get(token));
        assertEquals("admin", XCache.getIt().getUser().getUser_name());
    }

    @Test
    public void aPhoneThatRefusesItsIdentifiersStillLogsIn() {
        // Android 10+ refuses the IMEI/IMSI reads to an ordinary app, even with READ_PHONE_STATE
        TelephonyManager phone = (TelephonyManager) ApplicationProvider.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setReadPhoneStatePermission(false);
        LoginActivity login = login("admin", "123456");
        Intent next = HomeTestSupport.nextStarted(login);
        assertEquals(LockSetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", XCache.getIt().getUser().getUser_name());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndIssuesNoToken() {
        int tokens = server.tokens.size();
        LoginActivity login = login("admin", "wrong-password");
        TextView[] tip = new TextView[1];
        HomeTestSupport.waitUntil(() -> {
            for (Fragment f : login.getSupportFragmentManager().getFragments()) {
                View v = f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                        ? ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(com.aldelin.cmm.lib.framework.R.id.tip) : null;
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                    tip[0] = (TextView) v;
                    return true;
                }
            }
            return false;
        });
        assertEquals("用户名或密码错误", tip[0].getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.editText2)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(tokens, server.tokens.size());
        assertFalse(XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getAccess_token() != null);
    }

    @Test
    public void theStrongPasswordChangeSendsTheLoginPassword() throws Exception {
        HomeTestSupport.signIn("grid01", "grid123");
        try {
            // the login's forced change: no old-password field, the password just typed comes along
            Intent update = new Intent(ApplicationProvider.getApplicationContext(), PasswordReset.class)
                    .putExtra("type", "update").putExtra("uPwd", "grid123");
            PasswordReset reset = Robolectric.buildActivity(PasswordReset.class, update).setup().get();
            ((EditItemBox) reset.findViewById(R.id.new_pwd)).setText("grid4567");
            ((EditItemBox) reset.findViewById(R.id.new_pwd_validate)).setText("grid4567");
            reset.findViewById(R.id.confirm).performClick();
            HomeTestSupport.waitUntil(reset::isFinishing);
            assertEquals("grid4567", server.store.get("users", "userName", "grid01").get("password").getAsString());
        } finally {
            server.store.get("users", "userName", "grid01").addProperty("password", "grid123");
        }
    }

    @Test
    public void bothLoginPreferencesReadTheSavedPasswordOfTheOther() {
        Context context = ApplicationProvider.getApplicationContext();
        com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.LoginPreference mvp =
                new com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.LoginPreference(context);
        new LoginPreference(context).saveUser("admin", "123456");
        assertEquals("123456", mvp.getUserLoginPWD());
        new LoginPreference(context).saveUserInfo("grid01", "grid123");
        assertEquals("grid123", mvp.getUserLoginPWD());
        // the login screen saves through the other one
        mvp.saveUser("grid02", "grid12345");
        assertEquals("grid12345", new LoginPreference(context).getUserLoginPWD());
    }

    @Test
    public void emptyAccountShowsTheScreensMessage() {
        int calls = server.calls.size();
        LoginActivity login = login("", "123456");
        TextView msg = login.findViewById(R.id.text_view_account_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals(login.getString(R.string.username_empty_error), msg.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.calls.subList(calls, server.calls.size()).stream().noneMatch(c -> c.contains("oauth/token")));
    }
}

package com.aldelin.cmm.app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.LoginActivity;
import com.aldelin.cmm.app.main.enter.PasswordReset;
import com.aldelin.cmm.app.main.home.HomeActivity;
import com.aldelin.cmm.app.main.mine.usercenter.ChangePasswordActivity;
import com.aldelin.cmm.app.main.setting.MainConfig;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import stubs.server.StubServer;

/** The mine tab and the settings: change password (from the login screen's settings), log out. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        HomeTestSupport.freshDevice();
    }

    /** What the token call answers for the password: true when it signs in. */
    private static boolean signsIn(String userName, String password) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Boolean[] result = new Boolean[1];
        new NewLoginApiHandle().loginNewSystem(host, userName, password, new Observer<XUser>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(XUser user) {
                result[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = false;
            }

            @Override
            public void onComplete() {
            }
        });
        HomeTestSupport.waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void changedPasswordIsStoredOnTheServer() throws Exception {
        HomeTestSupport.signIn("grid01", "grid123");
        try {
            // the login screen's settings (MainConfig), its account row, as a person taps them
            MainConfig config = Robolectric.buildActivity(MainConfig.class).setup().get();
            config.findViewById(R.id.setting_user).performClick();
            Intent account = HomeTestSupport.nextStarted(config);
            assertEquals(ChangePasswordActivity.class.getName(), account.getComponent().getClassName());
            ChangePasswordActivity settings = Robolectric.buildActivity(ChangePasswordActivity.class, account).setup().get();
            settings.findViewById(R.id.user_editloginpassword).performClick();
            Intent route = HomeTestSupport.nextStarted(settings);
            assertEquals(PasswordReset.class.getName(), route.getComponent().getClassName());

            PasswordReset reset = Robolectric.buildActivity(PasswordReset.class, route).setup().get();
            ((EditItemBox) reset.findViewById(R.id.old_pwd)).setText("grid123");
            ((EditItemBox) reset.findViewById(R.id.new_pwd)).setText("grid456");
            ((EditItemBox) reset.findViewById(R.id.new_pwd_validate)).setText("grid456");
            reset.findViewById(R.id.confirm).performClick();
            assertEquals("新密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
            ((EditItemBox) reset.findViewById(R.id.new_pwd)).setText("grid4567");
            ((EditItemBox) reset.findViewById(R.id.new_pwd_validate)).setText("grid4567");
            reset.findViewById(R.id.confirm).performClick();
            HomeTestSupport.waitUntil(reset::isFinishing);

            assertEquals("grid4567", server.store.get("users", "userName", "grid01").get("password").getAsString());
            assertFalse("the old password is refused", signsIn("grid01", "grid123"));
            assertTrue("the new password signs in", signsIn("grid01", "grid4567"));
        } finally {
            server.store.get("users", "userName", "grid01").addProperty("password", "grid123");
        }
    }

    @Test
    public void logOutDropsTheTokenAndOpensTheLogin() throws Exception {
        HomeTestSupport.signIn("admin", "123456");
        HomeTestSupport.setLockPattern(java.util.Arrays.asList(0, 1, 2, 5));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the home's own tab bar (the function tab holds a TabLayout with the same id)
        TabLayout bar = ReflectionHelpers.getField(home, "mTabLayout");
        bar.getTabAt(3).view.performClick();
        View[] mine = new View[1];
        HomeTestSupport.waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) mine[0] = f.getView();
            }
            return mine[0] != null;
        });

        mine[0].findViewById(R.id.rl_log_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.loginout_exit).performClick();

        assertFalse("the token is dropped", XCache.getIt().isNotEmpty());
        Intent next = HomeTestSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FromHomeIntent", false));
        assertTrue(home.isFinishing());
        assertEquals("a new start asks for the password", LoginActivity.class.getName(), HomeTestSupport.newStart());
    }
}

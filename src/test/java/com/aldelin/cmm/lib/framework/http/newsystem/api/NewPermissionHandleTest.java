package com.aldelin.cmm.lib.framework.http.newsystem.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import stubs.server.StubServer;

/**
 * Member and permissions: signing in gets the user's token; with it the start-up loads fetch
 * the user's organisation and permissions, which NewSystemPermissionManager then answers.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPermissionHandleTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInThenLoadOrganisationAndPermissions() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final XUser[] signedIn = new XUser[1];
        final Throwable[] failed = new Throwable[1];
        new NewLoginApiHandle().loginNewSystem(activity, "admin", "123456", new Observer<XUser>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(XUser xUser) {
                signedIn[0] = xUser;
            }

            @Override
            public void onError(Throwable e) {
                failed[0] = e;
            }

            @Override
            public void onComplete() {
            }
        });
        FrameworkTestSupport.await(() -> signedIn[0] != null || failed[0] != null);
        assertNotNull(signedIn[0]);
        assertEquals("admin", signedIn[0].getUser_name());
        assertEquals("2", signedIn[0].getOrg_id());
        assertNotNull(signedIn[0].getAccess_token());
        XCache.getIt().saveCache(signedIn[0]);

        NewPermissionHandle handle = new NewPermissionHandle(activity);
        XOrganization org = handle.getOrgInfo(signedIn[0].getOrg_id());
        assertEquals("成都市", org.getOrgName());

        assertTrue(handle.queryNewUserPermission());
        assertTrue(NewSystemPermissionManager.getInstance().accessPermission("populationManage"));
        assertFalse(NewSystemPermissionManager.getInstance().accessPermission("noSuchPermission"));
    }
}

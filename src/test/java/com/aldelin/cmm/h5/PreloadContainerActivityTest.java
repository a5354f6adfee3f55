package com.aldelin.cmm.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.enter.LoginActivity;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.router.TQRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PreloadContainerActivityTest {

    /**
     * The preloading container shows the preloaded web view on the route's page at the H5 host,
     * with the user who signed in on the login screen.
     */
    @Test
    public void routeShowsThePreloadedViewOnThePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.aldelin.cmm.app.main.R.id.editText)).setText("admin");
        ((EditText) login.findViewById(com.aldelin.cmm.app.main.R.id.editText2)).setText("123456");
        login.findViewById(com.aldelin.cmm.app.main.R.id.btn_login).performClick();
        HomeTestSupport.nextStarted(login);
        XUser user = XCache.getIt().getUser();
        // what the loading screen does: the web view preloads the H5 host
        H5PreLoadHelper.createPreloadX5Webview(app);
        Intent intent = TQRouter.getIntentOfUri("h5/preloadPop?from=pages/event/list", app);
        assertEquals(PreloadContainerActivity.class.getName(), intent.getComponent().getClassName());
        PreloadContainerActivity activity = Robolectric.buildActivity(PreloadContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWebView web = shadowOf((WebView) H5PreLoadHelper.getPreloadX5webview().getView());
        String loaded = web.getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/#/pages/event/list?orgId=" + user.getOrg_id()
                + "&userId=" + user.getUser_id() + "&userName=admin&up="));
        assertTrue(loaded, loaded.endsWith("&token=" + user.getAccess_token()));
        // the preloaded view now sits in the container's page
        assertEquals(activity.findViewById(R.id.rl_web), H5PreLoadHelper.getPreloadX5webview().getParent());
    }

    /** A page opens a person's service records, its id a number in the JSON: the list opens with that id. */
    @Test
    public void pageOpensANativeScreenWithANumberValue() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        H5PreLoadHelper.createPreloadX5Webview(app);
        PreloadContainerActivity activity = Robolectric.buildActivity(PreloadContainerActivity.class,
                TQRouter.getIntentOfUri("h5/preloadPop?from=pages/event/list", app)).setup().get();
        activity.startActivity("population/service_record", "{\"option_id\":3,\"tag_name\":\"drug\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the service records were not opened", next);
        assertEquals("3", next.getStringExtra("option_id"));
        assertEquals("drug", next.getStringExtra("tag_name"));
    }
}

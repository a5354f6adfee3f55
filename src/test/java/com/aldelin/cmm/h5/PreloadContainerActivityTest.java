package com.aldelin.cmm.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.lib.router.TQRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PreloadContainerActivityTest {

    /** The preloading container shows the preloaded web view on the route's page at the H5 host. */
    @Test
    public void routeShowsThePreloadedViewOnThePage() {
        Application app = ApplicationProvider.getApplicationContext();
        // what the loading screen does: the web view preloads the H5 host
        H5PreLoadHelper.createPreloadX5Webview(app);
        Intent intent = TQRouter.getIntentOfUri("h5/preloadPop?from=pages/event/list", app);
        assertEquals(PreloadContainerActivity.class.getName(), intent.getComponent().getClassName());
        PreloadContainerActivity activity = Robolectric.buildActivity(PreloadContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowWebView web = shadowOf((WebView) H5PreLoadHelper.getPreloadX5webview().getView());
        String loaded = web.getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/#/pages/event/list?orgId="));
        assertTrue(loaded, loaded.contains("&userName="));
        // the preloaded view now sits in the container's page
        assertEquals(activity.findViewById(R.id.rl_web), H5PreLoadHelper.getPreloadX5webview().getParent());
    }
}

package com.aldelin.cmm.app.main.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.home.HomeActivity;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;

/** Loading: the member, organisation, permission and system info load, then the Java home opens. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("admin", "123456");
    }

    @Test
    public void infoLoadsThenTheHomeOpens() {
        int calls = server.calls.size();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // the H5 host page preloads meanwhile; the web view reports it loaded
        ShadowWebView web = shadowOf((WebView) H5PreLoadHelper.getPreloadX5webview().getView());
        HomeTestSupport.waitUntil(() -> web.getLastLoadedUrl() != null);
        web.getWebViewClient().onPageFinished((WebView) H5PreLoadHelper.getPreloadX5webview().getView(), web.getLastLoadedUrl());

        Intent next = HomeTestSupport.nextStarted(loading);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        XUser user = XCache.getIt().getUser();
        assertEquals("13800000001", user.getMobile());
        assertTrue("grid member", user.isAuthenticated());
        assertEquals("成都市", user.getOrganization().getOrgName());
        assertEquals(2, user.getNotices().size());
        assertTrue(NewSystemPermissionManager.getInstance().accessPermission("issue:myIssue"));
        assertTrue(server.calls.subList(calls, server.calls.size()).stream().anyMatch(c -> c.endsWith("/ucSignRecord/sign")));
    }
}

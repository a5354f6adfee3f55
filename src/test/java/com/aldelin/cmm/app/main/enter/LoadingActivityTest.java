package com.aldelin.cmm.app.main.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.home.HomeActivity;
import com.aldelin.cmm.app.unitplace.important.ImportantUnitPlaceListActivity;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.router.TQRouter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import androidx.test.core.app.ApplicationProvider;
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

    @Test
    public void aFailedPreloadStillOpensTheHome() {
        H5PreLoadHelper.destoryPreLoadX5Webview();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // the H5 host page cannot be reached; the web view reports the error
        WebView view = (WebView) H5PreLoadHelper.getPreloadX5webview().getView();
        ShadowWebView web = shadowOf(view);
        HomeTestSupport.waitUntil(() -> web.getLastLoadedUrl() != null);
        web.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", web.getLastLoadedUrl());

        Intent next = HomeTestSupport.nextStarted(loading);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A grid member signed in and loaded the app's way holds the permissions of their role and their
     * organisation's full name and children: the unit places tile shows its sub-modules and the grid
     * picker can open the member's organisation.
     */
    @Test
    public void aLoadedGridMemberReachesTheModulesOfTheirRole() throws Exception {
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid01", "grid123");
        Context app = ApplicationProvider.getApplicationContext();

        ImportantUnitPlaceListActivity places = Robolectric.buildActivity(ImportantUnitPlaceListActivity.class,
                TQRouter.getIntentOfUri("unitplace/importPages", app)).setup().get();
        assertEquals(4, ((TabLayout) places.findViewById(com.aldelin.cmm.app.unitplace.R.id.unitplace_tabs)).getTabCount());

        SelectOrgActivity picker = Robolectric.buildActivity(SelectOrgActivity.class, SelectOrgActivity.getIntent(app, org -> { })).setup().get();
        ListView tree = picker.findViewById(com.aldelin.cmm.lib.framework.R.id.simple_list_view);
        View own = tree.getAdapter().getView(0, null, tree);
        assertEquals("锦江区", ((TextView) own.findViewById(com.aldelin.cmm.lib.framework.R.id.id_item_text)).getText().toString());
        assertEquals(View.VISIBLE, own.findViewById(com.aldelin.cmm.lib.framework.R.id.id_item_icon).getVisibility());
        assertEquals("四川省成都市锦江区", MemberCache.getInstance().getMember().getUser().getOrganization().getFullOrgName());
    }
}

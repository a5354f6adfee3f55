package com.aldelin.cmm.app.firecontrol;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.router.TQRouter;

import org.robolectric.Robolectric;


import stubs.server.StubServer;

/**
 * The fire system at its fixed hosts, reached through the proxy setting pointed at the stub server,
 * with the admin (of 成都市, organisation 2) signed in to the main system and holding a session.
 */
final class FireTestSupport {
    private FireTestSupport() {
    }

    static StubServer server() throws Exception {
        StubServer server = FrameworkTestSupport.server();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.tokens.put("fire-session", "admin");
        TQApiUtils.setCookies("{\"sid\":\"fire-session\"}");
        return server;
    }

    /** Signs the admin in the app's way: the menu logs in to the fire system with the password the login keeps. */
    static User signIn() throws Exception {
        HomeTestSupport.signIn("admin", "123456");
        return MemberCache.getInstance().getMember().getUser();
    }

    /** The menu opened by the module grid's route. */
    static FireControlMenuActivity openMenu() {
        Intent route = TQRouter.getIntentOfUri("firecontrol/main", ApplicationProvider.getApplicationContext());
        return Robolectric.buildActivity(FireControlMenuActivity.class, route).setup().get();
    }

    static void stop(StubServer server) {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }
}

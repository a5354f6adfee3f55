package com.aldelin.cmm.app.firecontrol;

import android.content.Intent;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.AESEncryptor;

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

    static User signIn() {
        return FrameworkTestSupport.signIn(2L, "成都市");
    }

    /** The main system's password, kept as the app keeps it, that the menu logs in to the fire system with. */
    static void savePassword(String password) throws Exception {
        String saved = Base64.encodeToString(AESEncryptor.encrypt("YOUR_AES_KEY_16B", password).getBytes(), Base64.DEFAULT);
        GlobalSharedPreferences.getInstance().getSp().edit().putString("passwordAlways", saved).commit();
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

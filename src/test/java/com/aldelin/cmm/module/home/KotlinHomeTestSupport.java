package com.aldelin.cmm.module.home;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.dortania.cmm.lib.frame.ext.XDataExtKt;

import java.io.IOException;

import stubs.server.StubServer;

/**
 * What the Kotlin shell's tests share: the stub server as the shell's chosen environment (MMKV
 * BASE_URL, which WelcomeActivity fills from the host setting), a signed-out start, and the seed
 * user whose password passes the login screen's own rule (8 characters or more).
 */
public final class KotlinHomeTestSupport {

    public static final String USER = "grid02";
    public static final String PASSWORD = "grid12345";

    private KotlinHomeTestSupport() {
    }

    public static StubServer server() throws IOException {
        return HomeTestSupport.server();
    }

    /** No one signed in, no lock pattern, the stub server as the chosen environment. */
    public static void freshDevice(StubServer server) {
        HomeTestSupport.freshDevice();
        // the others that the Kotlin screens ask for
        org.robolectric.Shadows.shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.SEND_SMS);
        // AppGlobal keeps the first Application it finds; Robolectric makes one for each test
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dortania.cmm.lib.frame.AppGlobal.class, "app",
                androidx.test.core.app.ApplicationProvider.getApplicationContext());
        // and so does the framework's context, where XCache reads the signed-in user it falls back to
        com.aldelin.pat.common.FrameworkAppContext.setContext(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        // and so does ARouter, which starts its routes' screens from it
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                com.alibaba.android.arouter.launcher.ARouter.class.getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", androidx.test.core.app.ApplicationProvider.getApplicationContext());
        XDataExtKt.mmkvClear(null);
        XDataExtKt.putMMKVOf(server.url(), "BASE_URL");
    }

    /** Signs USER in on the server as the login screen does, and keeps what it keeps. */
    public static void signedIn(StubServer server) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + "/doraemon-oauth/oauth/token?grant_type=password&username=" + USER + "&password=" + PASSWORD).openConnection();
        c.setRequestMethod("POST");
        com.google.gson.JsonObject t = com.google.gson.JsonParser.parseReader(
                new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        XDataExtKt.putMMKVOf(true, "isLogin");
        XDataExtKt.putMMKVOf(t.get("org_id").getAsString(), "orgId");
        XDataExtKt.putMMKVOf(t.get("user_id").getAsString(), "userId");
        XDataExtKt.putMMKVOf(USER, "userName");
        XDataExtKt.putMMKVOf(PASSWORD, "password");
        XDataExtKt.putMMKVOf(t.get("access_token").getAsString(), "token");
        XDataExtKt.putMMKVOf(t.get("token_type").getAsString(), "tokenType");
    }
}

package com.dortarex.emm.tool;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.EmmRoutes;
import stubs.server.StubServer;

/** The EMM's server settings pointed at the stub server, and a wait that runs the main looper. */
final class EmmTestSupport {
    private EmmTestSupport() {
    }

    /** The device's ANDROID_ID, which a real device always has (the engine's device id comes from it). */
    static void device() {
        Application app = ApplicationProvider.getApplicationContext();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** What the server settings screen stores: the stub server's HTTP port and its TPN port. */
    static void pointAt(StubServer server) {
        Application app = ApplicationProvider.getApplicationContext();
        String tpn = String.valueOf(EmmRoutes.of(server).tpn.port());
        app.getSharedPreferences("serviceConfigSP", Context.MODE_PRIVATE).edit()
                .putString("serviceurl", "127.0.0.1")
                .putString("httpport", String.valueOf(server.port()))
                .putString("httpsport", String.valueOf(server.port()))
                .putString("tcpport", tpn)
                .putString("udpport", tpn)
                .commit();
    }

    /** The SDK as the home screen makes it (EmmTools): the fixed host, overridden by the settings. */
    static EmmSDKMethod sdk() {
        return EmmSDKMethod.getInstance(ApplicationProvider.getApplicationContext(),
                "10.0.213.214", "26000", "26001", "26002", "26002", "false");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

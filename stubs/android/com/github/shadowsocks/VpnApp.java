/*
 * Stand-in for the shadowsocks VPN library (com.github.shadowsocks.VpnApp, native, served by no
 * registry): a plain VPN stack with the members the app calls. It keeps the chosen profile and
 * whether the service runs; no tunnel is opened.
 */
package com.github.shadowsocks;

import android.app.Application;

public class VpnApp {

    /** Set by Companion.setUp. */
    public static VpnApp app;

    public static final Companion Companion = new Companion();

    private final Application application;
    private long profileId;
    private boolean running;

    private VpnApp(Application application) {
        this.application = application;
    }

    public static final class Companion {
        private Companion() {
        }

        public void setUp(Application application) {
            app = new VpnApp(application);
        }
    }

    public void switchProfile(long id) {
        profileId = id;
    }

    public long getProfileId() {
        return profileId;
    }

    public void startService() {
        running = true;
    }

    public void stopService() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}

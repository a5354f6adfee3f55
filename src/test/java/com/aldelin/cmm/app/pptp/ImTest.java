package com.aldelin.cmm.app.pptp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the chat and call tests share: the signed-in platform user, the IM server setting pointed
 * at the stub server, and waiting while the IM stack's threads and the main looper run.
 */
public abstract class ImTest {

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The platform user the home screens signed in (XCache); the platform's host (contacts) and the
     * IM server at the stub server.
     */
    public static void signIn(String userId, String userName) throws IOException {
        XUser user = new XUser();
        user.setUser_id(userId);
        user.setUser_name(userName);
        XCache.getIt().saveCache(user);
        SCBuildConfig.API_HOST_ZONGZHI = ImServer.get().url();
        ImpptpPreference.getInstance().saveString(ImpptpPreference.IMPPTP_SERVER, "127.0.0.1:" + ImServer.get().port());
    }

    /** Runs the main looper until the condition holds; fails after 10 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // the clock moves on too, for the screens' delayed steps and animations (pull-to-refresh)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

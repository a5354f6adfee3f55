package com.aldelin.cmm.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.ILocationManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.enter.api.ZZHandle;
import com.aldelin.cmm.app.main.enter.loadInfo.NewSysPermissionLoad;
import com.aldelin.cmm.app.main.enter.loadInfo.OrgInfoLoad;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewPermissionHandle;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import stubs.server.StubServer;

/**
 * What the sign-in and home tests share: the stub server the app's host settings point at, a
 * signed-out start, the device permissions a user grants, and waiting for the app's answers.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The stub server, with the app's new-system and old-system hosts pointed at it. */
    public static StubServer server() throws IOException {
        StubServer server = StubServer.shared();
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        SCBuildConfig.API_HOST_ZONGZHI = server.url() + "/";
        return server;
    }

    /** No signed-in user; GPS on and the permissions the screens ask for granted. */
    public static void freshDevice() {
        Application app = ApplicationProvider.getApplicationContext();
        XCache.getIt().clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Settings.Secure.isLocationProviderEnabled asks the location service's binder (since API 29),
        // which Robolectric answers with false: let it ask the shadowed LocationManager instead.
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class,
                ReflectionHelpers.createDelegatingProxy(ILocationManager.class, new Object() {
                    @SuppressWarnings("unused")
                    public boolean isProviderEnabledForUser(String provider, int userId) {
                        return locationManager.isProviderEnabled(provider);
                    }
                }));
    }

    /**
     * Signs the user in as the login screen does (the OAuth token call, the user cached with the
     * password typed, the account and password kept for the old system's logins, and handed to the
     * member) and runs the loading screen's organisation and
     * permission steps.
     */
    public static XUser signIn(String userName, String password) throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XUser[] signedIn = new XUser[1];
        new NewLoginApiHandle().loginNewSystem(host, userName, password, new Observer<XUser>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(XUser user) {
                signedIn[0] = user;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(() -> signedIn[0] != null);
        signedIn[0].setPassword(password);
        XCache.getIt().saveCache(signedIn[0]);
        new com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.LoginPreference(host).saveUser(userName, password);
        OrgInfoLoad.syncMember();
        NewPermissionHandle handle = new NewPermissionHandle();
        OrgInfoLoad organization = new OrgInfoLoad();
        organization.organizationInfoLoad(handle);
        organization.apply("");
        NewSysPermissionLoad permissions = new NewSysPermissionLoad();
        permissions.userPermissionLoad(handle);
        permissions.apply("");
        return signedIn[0];
    }

    /**
     * Signs the user in (see signIn), then to the old system as the home does, and runs the loading's
     * organisation step as the next start does: the member gets the old system's organisation level,
     * its children and the GPS switch.
     */
    public static void signInWithTheOldSystem(String userName, String password) throws Exception {
        signIn(userName, password);
        String before = TQApiUtils.getCookies();
        new ZZHandle().loginDispatch(null);
        waitUntil(() -> TQApiUtils.getCookies() != null && !TQApiUtils.getCookies().equals(before));
        OrgInfoLoad organization = new OrgInfoLoad();
        organization.organizationInfoLoad(new NewPermissionHandle());
        organization.apply("");
    }

    /** Runs the main looper until the condition holds (the app's network calls run on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sets the lock pattern after a sign-in, as the lock set-up asks for it, and answers the home it hands over to. */
    public static Intent setLockPattern(List<Integer> pattern) {
        Intent fromLogin = new Intent().putExtra("isFromLoginKey", true);
        com.aldelin.cmm.app.main.enter.LockSetupActivity setup = Robolectric.buildActivity(
                com.aldelin.cmm.app.main.enter.LockSetupActivity.class, fromLogin).setup().get();
        draw(setup.findViewById(R.id.lock_pattern), pattern);
        draw(setup.findViewById(R.id.lock_pattern), pattern);
        return nextStarted(setup);
    }

    /** Starts the app anew from its splash and answers the class of the screen that it opens. */
    public static String newStart() {
        com.aldelin.cmm.app.main.enter.LaunchActivity splash = Robolectric.buildActivity(
                com.aldelin.cmm.app.main.enter.LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return nextStarted(splash).getComponent().getClassName();
    }

    /** Draws the pattern (cells 0 to 8 of a 3x3 grid, row by row) across the view with a finger. */
    public static void draw(View view, List<Integer> cells) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            int c = cells.get(i);
            float x = (c % 3 + 0.5f) * cell;
            float y = (c / 3 + 0.5f) * cell;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + cells.size() * 10, MotionEvent.ACTION_UP, 0, 0, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the type in the tree under root (root itself first), else null. */
    public static <V extends View> V findIn(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = findIn(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A fresh device signed in as the admin (of 成都市, organisation 2) the app's way, also to the old
     * system (its session cookie); the stub server is the app's API host.
     */
    public static StubServer signInToTheOldSystemAsAdmin() throws Exception {
        StubServer server = server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        freshDevice();
        signIn("admin", "123456");
        new ZZHandle().loginDispatch(null);
        waitUntil(() -> TQApiUtils.getCookies() != null);
        return server;
    }
}

package com.aldelin.cmm.sichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.log.GlobalCrashHandler;
import com.aldelin.pat.common.FrameworkAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SichuanApplicationTest {

    @Test
    public void startRunsTheObserversFromTheManifestsApplication() {
        Application app = ApplicationProvider.getApplicationContext();

        assertEquals(SichuanApplication.class, app.getClass());
        // FrameworkAppContext sets up once per process: tests before this one may have done it.
        assertEquals(SichuanApplication.class, FrameworkAppContext.getContext().getClass());
        // PostCenter, set up after it, gives the same host its trailing slash.
        assertEquals(app.getString(R.string.apiHost_release) + "/", TQNetwork.getApiBaseUrl());
        // the crash log handler catches what nothing else catches
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalCrashHandler);
    }
}

package com.aldelin.cmm.lib.framework.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.member.util.IOUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Crash log: an exception nothing catches is written to a crash log file (with its stack trace),
 * and then goes on to the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalCrashHandlerTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void crashIsWrittenThenPassedOn() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        new GlobalCrashHandler().init(ApplicationProvider.getApplicationContext());

        RuntimeException crash = new IllegalStateException("boom in test");
        Thread worker = new Thread("worker-1");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, crash);

        assertSame(crash, passedOn[0]);
        File[] logs = new File(ErrorLogUtil.getErrorLogFileDir(), "crash").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().startsWith("crash-") && logs[0].getName().endsWith("-worker-1.txt"));
        String text = IOUtil.read(logs[0]);
        assertTrue(text.contains("thread=worker-1"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom in test"));
    }
}

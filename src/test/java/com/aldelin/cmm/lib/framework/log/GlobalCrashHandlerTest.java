package com.aldelin.cmm.lib.framework.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.member.util.IOUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import stubs.server.StubServer;

/**
 * Crash log: an exception nothing catches is written to a crash log file (with its stack trace),
 * sent with the signed-in user on addMobileErrorLogs.action, and then goes on to the handler that
 * was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalCrashHandlerTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        server.stop();
    }

    @Test
    public void crashIsWrittenSentThenPassedOn() throws Exception {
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

        // the log reached the server before the crash went on
        assertTrue(server.calls.contains("POST /mobile/mobileErrorLogsManage/addMobileErrorLogs.action"));
        List<JsonObject> received = server.store.table("errorLogs");
        assertEquals(1, received.size());
        JsonObject log = received.get(0);
        assertEquals("1", log.get("user.id").getAsString());
        assertEquals(logs[0].getName(), log.get("mobileErrorLogs.errorLogsName").getAsString());
        JsonObject file = log.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals(logs[0].getName(), file.get("name").getAsString());
        assertTrue(file.get("text").getAsString().contains("java.lang.IllegalStateException: boom in test"));
    }
}

package com.aldelin.cmm.app.main.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.log.ErrorLogUtil;
import com.aldelin.lib.mail.BackgroundMail;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.Collections;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

/**
 * Feedback by mail: the typed feedback goes by SMTP (the mail server of the settings, here a
 * GreenMail server) with the crash logs attached, and the sent logs move to the uploaded folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackByMailTest {
    private GreenMail greenMail;

    @Before
    public void setUp() {
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        greenMail.setUser("feedback@mail.example", "feedback@mail.example", "YOUR_MAIL_PASSWORD");
        Context app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences(BackgroundMail.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(BackgroundMail.KEY_HOST, "127.0.0.1")
                .putInt(BackgroundMail.KEY_PORT, greenMail.getSmtp().getPort())
                .commit();
        // the screen's internet check names a public host: here every name is the loopback
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress())).build());
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void feedbackReachesTheMailServerWithTheCrashLog() throws Exception {
        FrameworkTestSupport.signIn(1L, "四川省");
        File dir = new File(ErrorLogUtil.getCrashLogFileDir());
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File crashLog = new File(dir, "crash-2026-12-15-worker.txt");
        try (FileOutputStream out = new FileOutputStream(crashLog)) {
            out.write("java.lang.IllegalStateException: boom".getBytes("UTF-8"));
        }

        FeedBackByMail activity = Robolectric.buildActivity(FeedBackByMail.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback)).setText("列表打不开");
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue(greenMail.waitForIncomingEmail(15000, 1));
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertTrue(mail.getSubject().endsWith("admin"));
        assertEquals("feedback@mail.example", mail.getAllRecipients()[0].toString());
        Multipart parts = (Multipart) mail.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("列表打不开", parts.getBodyPart(0).getContent().toString());
        assertEquals(crashLog.getName(), parts.getBodyPart(1).getFileName());

        // once the send is reported, the log leaves the crash folder for the uploaded one
        File uploaded = new File(activity.getExternalCacheDir() + "/logs/error/uploaded", crashLog.getName());
        FrameworkTestSupport.await(uploaded::exists);
        assertTrue(uploaded.exists());
        assertFalse(crashLog.exists());
    }

    /** A crash log written by the app's crash handler is attached to the feedback. */
    @Test
    public void crashHandlersLogIsAttached() throws Exception {
        FrameworkTestSupport.signIn(1L, "四川省");
        String path = ErrorLogUtil.saveCrashLogToFile(new StringBuilder("java.lang.IllegalStateException: boom"), "main");

        FeedBackByMail activity = Robolectric.buildActivity(FeedBackByMail.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback)).setText("列表打不开");
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue(greenMail.waitForIncomingEmail(15000, 1));
        // the newest log comes first
        Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
        assertEquals(new File(path).getName(), parts.getBodyPart(1).getFileName());
    }

    /** An empty crash folder sends the typed feedback all the same, with no attachment. */
    @Test
    public void feedbackIsMailedWhenTheCrashFolderIsEmpty() throws Exception {
        FrameworkTestSupport.signIn(1L, "四川省");
        File dir = new File(ErrorLogUtil.getCrashLogFileDir());
        assertTrue(dir.mkdirs() || dir.isDirectory());
        assertEquals(0, dir.listFiles().length);

        FeedBackByMail activity = Robolectric.buildActivity(FeedBackByMail.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback)).setText("列表打不开");
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue(greenMail.waitForIncomingEmail(15000, 1));
        Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
        assertEquals(1, parts.getCount());
        assertEquals("列表打不开", parts.getBodyPart(0).getContent().toString());
    }

    /** Two different crash logs of the same size are both attached; neither is deleted. */
    @Test
    public void crashLogsOfTheSameSizeAreBothSent() throws Exception {
        FrameworkTestSupport.signIn(1L, "四川省");
        File dir = new File(ErrorLogUtil.getCrashLogFileDir());
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File older = new File(dir, "crash-2026-12-14-worker.txt");
        File newer = new File(dir, "crash-2026-12-15-worker.txt");
        try (FileOutputStream out = new FileOutputStream(older)) {
            out.write("java.lang.IllegalStateException: boom".getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(newer)) {
            out.write("java.lang.IllegalStateException: bang".getBytes("UTF-8"));
        }
        assertTrue(older.setLastModified(1_000_000_000_000L));
        assertTrue(newer.setLastModified(1_000_000_060_000L));

        FeedBackByMail activity = Robolectric.buildActivity(FeedBackByMail.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback)).setText("列表打不开");
        activity.findViewById(R.id.btn_submit).performClick();

        assertTrue(greenMail.waitForIncomingEmail(15000, 1));
        Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
        assertEquals(3, parts.getCount());
        assertEquals(newer.getName(), parts.getBodyPart(1).getFileName());
        assertEquals(older.getName(), parts.getBodyPart(2).getFileName());
    }
}

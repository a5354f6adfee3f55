package com.dortarex.emm.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.ui.AppStoreActivity;
import com.dortarex.emm.view.CircularProgressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stubs.server.BasesRoutes;
import stubs.server.StubServer;

/**
 * App store: the SDK's startActivity(2) opens the store, which lists the server's apps; the
 * download button of one fetches its package from the server, with progress, and hands the
 * package to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmAppStoreTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EmmTestSupport.device();
        EmmTestSupport.pointAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        new File("/sdcard/MDMDownload/office.apk").delete();
    }

    @Test
    public void storeListsServerAppsAndDownloadsOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));
        byte[] apk = new byte[50000];
        new Random(3).nextBytes(apk);
        BasesRoutes.FILES.put("office.apk", apk);

        EmmSDKMethod.startActivity(2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStoreActivity.class.getName(), opened.getComponent().getClassName());
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class, opened).setup().get();
        ListView list = store.findViewById(R.id.app_list);
        EmmTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mobile Office", ((TextView) row.findViewById(R.id.apptitle)).getText().toString());

        CircularProgressButton download = row.findViewById(R.id.download_ImageButton);
        assertEquals(store.getString(R.string.downloadbtntxt), download.getText().toString());
        download.performClick();
        // the list binds the row again, and the row follows the download
        list.getAdapter().getView(0, row, list);
        Intent install = null;
        long end = System.currentTimeMillis() + 15000;
        while (install == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(server.calls.contains("GET /files/office.apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File("/sdcard/MDMDownload/office.apk").toPath()));
    }
}

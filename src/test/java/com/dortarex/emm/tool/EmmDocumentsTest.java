package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.ui.LoadActivity;
import com.dortarex.emm.ui.MCMActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

/**
 * Documents: the SDK's startActivity(1) opens the document centre, which lists the company's top
 * level; opening a file and tapping it downloads it over Wi-Fi, kept encrypted on the device, and
 * it decrypts to the server's content.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmDocumentsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EmmTestSupport.device();
        EmmTestSupport.pointAt(server);
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browseAndDownloadCompanyFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));

        EmmSDKMethod.startActivity(1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        MCMActivity documents = Robolectric.buildActivity(MCMActivity.class, opened).setup().get();
        ListView list = documents.findViewById(R.id.listView_pulltorefresh);
        EmmTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // Folders first.
        int file = -1;
        for (int i = 0; i < 2; i++) {
            MCMDataItem item = (MCMDataItem) ((com.dortarex.emm.adapter.ListViewAdapter) list.getAdapter()).getData().get(i);
            if (item.getName().equals("handbook.txt")) file = i;
        }
        assertEquals(1, file);

        list.performItemClick(null, file, file);
        Intent load = shadowOf(documents).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
        LoadActivity loadScreen = Robolectric.buildActivity(LoadActivity.class, load).setup().get();
        loadScreen.findViewById(R.id.load_imageview).performClick();
        TextView state = loadScreen.findViewById(R.id.load_percent);
        String done = loadScreen.getString(R.string.DOWNLOAD_FINISH_SEE);
        EmmTestSupport.await(() -> done.equals(state.getText().toString()));
        assertEquals(done, state.getText().toString());
        File kept = new File(GlobalConstant.filePath, "handbook.txt");
        assertTrue(kept.exists());
        File plain = new File(app.getCacheDir(), "handbook.txt");
        FileUtils.decryptFile(kept.getAbsolutePath(), plain.getAbsolutePath());
        assertEquals("Grid staff handbook: visit each household every month.",
                new String(Files.readAllBytes(plain.toPath()), "UTF-8"));
    }
}

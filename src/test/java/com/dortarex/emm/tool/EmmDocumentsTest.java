package com.dortarex.emm.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.adapter.ListViewOfOwncloudAdapter;
import com.dortarex.emm.model.MCMDataItem;
import com.dortarex.emm.model.MCMOwnDataItem;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.ui.ChooseAllFileActivity;
import com.dortarex.emm.ui.ChooseFileActivity;
import com.dortarex.emm.ui.LoadActivity;
import com.dortarex.emm.ui.LoadOCActivity;
import com.dortarex.emm.ui.MCMActivity;
import com.dortarex.emm.ui.MoveOCActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Documents: the SDK's startActivity(1) opens the document centre, which lists the company's top
 * level; opening a file and tapping it downloads it over Wi-Fi, kept encrypted on the device, and
 * it decrypts to the server's content. The own cloud tab lists the account's home; a file chosen
 * on the device is uploaded there (encrypted) and listed, a file moved into a folder leaves the
 * home, and a file of the cloud downloads as the server keeps it.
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

    @Test
    public void emptyDocumentDecryptsToEmpty() throws Exception {
        File dir = ApplicationProvider.getApplicationContext().getCacheDir();
        File empty = new File(dir, "empty.txt");
        File kept = new File(dir, "empty.enc");
        File plain = new File(dir, "empty.out");
        Files.write(empty.toPath(), new byte[0]);
        assertTrue(FileUtils.encrypt(empty.getAbsolutePath(), kept.getAbsolutePath()));
        Thread decrypting = new Thread(() -> FileUtils.decryption(kept.getAbsolutePath(), plain.getAbsolutePath()));
        decrypting.setDaemon(true);
        decrypting.start();
        decrypting.join(10000);
        assertFalse(decrypting.isAlive());
        assertEquals(0, plain.length());
    }

    @Test
    public void twoDocumentsKeptAtOnceBothDecrypt() throws Exception {
        File dir = ApplicationProvider.getApplicationContext().getCacheDir();
        byte[][] contents = new byte[2][3 * 1024 * 1024 + 100];
        Thread[] keeping = new Thread[2];
        java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            java.util.Arrays.fill(contents[i], (byte) ('a' + i));
            File source = new File(dir, "doc" + i);
            Files.write(source.toPath(), contents[i]);
            keeping[i] = new Thread(() -> {
                try {
                    go.await();
                } catch (InterruptedException e) {
                    return;
                }
                FileUtils.AesEnc(source.getAbsolutePath(), source.getAbsolutePath() + ".enc");
            });
            keeping[i].start();
        }
        go.countDown();
        for (int i = 0; i < 2; i++) {
            keeping[i].join();
            File plain = new File(dir, "doc" + i + ".out");
            FileUtils.decryptFile(new File(dir, "doc" + i + ".enc").getAbsolutePath(), plain.getAbsolutePath());
            assertArrayEquals(contents[i], Files.readAllBytes(plain.toPath()));
        }
    }

    private static final String HOME = "pan/data/User/admin/home";

    /** Signs in, opens the document centre and switches to the own cloud tab: the home's entries. */
    private MCMActivity openOwnCloud() throws Exception {
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));
        EmmSDKMethod.startActivity(1);
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        MCMActivity documents = Robolectric.buildActivity(MCMActivity.class, opened).setup().get();
        ListView list = documents.findViewById(R.id.listView_pulltorefresh);
        EmmTestSupport.await(() -> list.getAdapter() instanceof com.dortarex.emm.adapter.ListViewAdapter);
        documents.findViewById(R.id.own_cloud).performClick();
        EmmTestSupport.await(() -> names(list).contains("Reports"));
        return documents;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() instanceof ListViewOfOwncloudAdapter) {
            for (MCMOwnDataItem item : ((ListViewOfOwncloudAdapter) list.getAdapter()).getData()) names.add(item.getFileName());
        }
        return names;
    }

    private static View inPopup(int id) {
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(
                ApplicationProvider.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no popup shows view " + id);
    }

    @Test
    public void uploadChosenFileToOwnCloud() throws Exception {
        MCMActivity documents = openOwnCloud();
        ListView list = documents.findViewById(R.id.listView_pulltorefresh);
        assertEquals(2, list.getAdapter().getCount());
        File chosen = new File(MobiUtils.getRootFile(), "minutes.txt");
        Files.write(chosen.toPath(), "Minutes of the grid meeting".getBytes("UTF-8"));

        // Plus, upload, any file: the chooser lists the storage root and returns the tapped file.
        documents.findViewById(R.id.plus).performClick();
        inPopup(R.id.upload_file_popupwindow_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_all).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(documents).getNextStartedActivityForResult();
        assertEquals(ChooseAllFileActivity.class.getName(), choose.intent.getComponent().getClassName());
        ChooseAllFileActivity chooser = Robolectric.buildActivity(ChooseAllFileActivity.class, choose.intent).setup().get();
        ListView files = chooser.findViewById(R.id.listView_chooseallfile);
        int at = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (((File) files.getAdapter().getItem(i)).getName().equals("minutes.txt")) at = i;
        }
        files.performItemClick(null, at, at);
        assertTrue(chooser.isFinishing());
        shadowOf(documents).receiveResult(choose.intent, android.app.Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        EmmTestSupport.await(() -> names(list).contains("minutes.txt"));
        assertEquals(3, list.getAdapter().getCount());
        JsonObject stored = server.store.get("emmCloudFiles", "path", HOME + "/minutes.txt");
        assertTrue(stored != null);
        // What the server keeps is the device's encrypted copy; it decrypts to the chosen file.
        File kept = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "kept");
        File plain = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "plain");
        Files.write(kept.toPath(), java.util.Base64.getDecoder().decode(stored.get("content").getAsString()));
        FileUtils.decryptFile(kept.getAbsolutePath(), plain.getAbsolutePath());
        assertEquals("Minutes of the grid meeting", new String(Files.readAllBytes(plain.toPath()), "UTF-8"));
    }

    @Test
    public void documentChooserWithoutStorageSaysSoAndClosesItsWait() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChooseFileActivity.class)
                        .putExtra("signal", "doc")).setup().get();
        String none = chooser.getString(R.string.null_file_now);
        EmmTestSupport.await(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moveOwnCloudFileIntoFolder() throws Exception {
        MCMActivity documents = openOwnCloud();
        ListView list = documents.findViewById(R.id.listView_pulltorefresh);
        int file = names(list).indexOf("plan.txt");
        ListAdapter rows = list.getAdapter();
        View row = rows.getView(file, null, list);
        row.findViewById(R.id.item_remove_owncloud).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult move = shadowOf(documents).getNextStartedActivityForResult();
        while (move != null && move.requestCode != 3) move = shadowOf(documents).getNextStartedActivityForResult();
        assertEquals(MoveOCActivity.class.getName(), move.intent.getComponent().getClassName());

        // The move screen lists the home's folders; pick Reports and confirm.
        MoveOCActivity target = Robolectric.buildActivity(MoveOCActivity.class, move.intent).setup().get();
        ListView folders = target.findViewById(R.id.remove_listView_pulltorefresh);
        EmmTestSupport.await(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2);
        assertEquals("Reports", ((MCMOwnDataItem) folders.getAdapter().getItem(1)).getFileName());
        folders.performItemClick(null, 1, 1);
        EmmTestSupport.await(() -> server.calls.stream().filter(c -> c.endsWith("/v1/cloud/index")).count() >= 3);
        target.findViewById(R.id.remove_textview_confirm).performClick();
        EmmTestSupport.await(target::isFinishing);
        assertTrue(target.isFinishing());
        assertEquals(HOME + "/Reports", server.store.get("emmCloudFiles", "name", "plan.txt").get("parent").getAsString());

        // Back in the document centre the home is listed again, without the moved file.
        shadowOf(documents).receiveResult(move.intent, android.app.Activity.RESULT_OK, shadowOf(target).getResultIntent());
        EmmTestSupport.await(() -> !names(list).contains("plan.txt") && names(list).contains("Reports"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void moveScreenConfirmsOnlyTheFolderOnScreen() throws Exception {
        MCMActivity documents = openOwnCloud();
        ListView list = documents.findViewById(R.id.listView_pulltorefresh);
        int file = names(list).indexOf("plan.txt");
        list.getAdapter().getView(file, null, list).findViewById(R.id.item_remove_owncloud).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult move = shadowOf(documents).getNextStartedActivityForResult();
        while (move != null && move.requestCode != 3) move = shadowOf(documents).getNextStartedActivityForResult();
        MoveOCActivity target = Robolectric.buildActivity(MoveOCActivity.class, move.intent).setup().get();
        ListView folders = target.findViewById(R.id.remove_listView_pulltorefresh);
        EmmTestSupport.await(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2);
        String refused = target.getString(R.string.FILE_NO_REMOVE);

        // Confirm before any folder is picked is refused, and the screen stays.
        target.findViewById(R.id.remove_textview_confirm).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(target.isFinishing());

        // Into Reports and Back to its parent: confirm doesn't move the file into Reports.
        folders.performItemClick(null, 1, 1);
        EmmTestSupport.await(() -> folders.getAdapter().getCount() == 1);
        int shown = ShadowToast.shownToastCount();
        target.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        EmmTestSupport.await(() -> ShadowToast.shownToastCount() > shown || folders.getAdapter().getCount() == 2);
        int toasts = ShadowToast.shownToastCount();
        target.findViewById(R.id.remove_textview_confirm).performClick();
        EmmTestSupport.await(() -> ShadowToast.shownToastCount() > toasts || target.isFinishing());
        assertFalse(target.isFinishing());
        assertEquals(HOME, server.store.get("emmCloudFiles", "name", "plan.txt").get("parent").getAsString());
    }

    @Test
    public void downloadOwnCloudFile() throws Exception {
        MCMActivity documents = openOwnCloud();
        ListView list = documents.findViewById(R.id.listView_pulltorefresh);
        int file = names(list).indexOf("plan.txt");
        list.performItemClick(null, file, file);
        Intent load = shadowOf(documents).getNextStartedActivity();
        assertEquals(LoadOCActivity.class.getName(), load.getComponent().getClassName());
        LoadOCActivity loadScreen = Robolectric.buildActivity(LoadOCActivity.class, load).setup().get();
        loadScreen.findViewById(R.id.load_imageview).performClick();
        TextView state = loadScreen.findViewById(R.id.load_percent);
        String done = loadScreen.getString(R.string.DOWNLOAD_FINISH_SEE);
        EmmTestSupport.await(() -> done.equals(state.getText().toString()));
        assertEquals(done, state.getText().toString());
        JsonObject stored = server.store.get("emmCloudFiles", "name", "plan.txt");
        assertArrayEquals(java.util.Base64.getDecoder().decode(stored.get("content").getAsString()),
                Files.readAllBytes(new File(GlobalConstant.FILEPATH_OC, "plan.txt").toPath()));
    }

    @Test
    public void ownCloudOverHttpUsesTheHttpPort() throws Exception {
        // Plain http (the SDK's https "false") with an https port that nothing serves.
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        String httpsPort = String.valueOf(free.getLocalPort());
        free.close();
        ApplicationProvider.getApplicationContext().getSharedPreferences("serviceConfigSP", Context.MODE_PRIVATE)
                .edit().putString("httpsport", httpsPort).commit();
        MCMActivity documents = openOwnCloud();
        assertTrue(names(documents.findViewById(R.id.listView_pulltorefresh)).contains("Reports"));
    }
}

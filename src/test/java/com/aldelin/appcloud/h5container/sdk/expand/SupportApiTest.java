package com.aldelin.appcloud.h5container.sdk.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.ability.AbilityManager;
import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.ability.ChooseFileActivity;
import com.aldelin.appcloud.h5container.ability.ability.ChooseImageActivity;
import com.aldelin.appcloud.h5container.ability.ability.TakePhotoActivity;
import com.aldelin.appcloud.h5container.ability.view.imagechooser.MultiImageSelectorActivity;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The "support" abilities as a page calls them, through the container web view's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportApiTest {
    private Application app;
    private ShadowWebView web;
    private Object bridge;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        H5ContainerWebviewx5 container = new H5ContainerWebviewx5(page);
        web = shadowOf((WebView) container.getView());
        bridge = web.getJavascriptInterface("_dsbridge");
        assertNotNull(bridge);
    }

    /** What the page's dsBridge.call does: the method, its argument and the callback's name. */
    private String call(String method, Object data, String callback) throws Exception {
        JSONObject args = new JSONObject();
        args.put("data", data);
        if (callback != null) {
            args.put("_dscbstub", callback);
        }
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        return (String) m.invoke(bridge, method, args.toString());
    }

    /** The answer the page's callback got, as {"code":0,"data":...}. */
    private JSONObject answer(String callback) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        assertNotNull(script);
        assertTrue(script, script.startsWith("try{" + callback + "("));
        String quoted = script.substring(("try{" + callback + "(").length(), script.indexOf(");"));
        return new JSONObject((String) new org.json.JSONTokener(quoted).nextValue());
    }

    @Test
    public void keyValueStoreKeepsWhatThePageSets() throws Exception {
        call("support.setKV", new JSONObject().put("key", "visit").put("value", "3"), null);
        JSONObject got = new JSONObject(call("support.getKV", new JSONObject().put("key", "visit"), null));
        assertEquals(0, got.getInt("code"));
        assertEquals("3", got.getString("data"));
        JSONObject other = new JSONObject(call("support.getKV",
                new JSONObject().put("kvId", "other").put("key", "visit").put("defValue", "none"), null));
        assertEquals("none", other.getString("data"));
    }

    @Test
    public void applicationInfoComesFromThePackageManager() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.maps";
        info.versionName = "5.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        call("support.getApplicationInfoById", new JSONObject().put("applicationId", "com.example.maps"), "dscb1");
        JSONObject got = answer("dscb1");
        assertEquals("success", got.getJSONObject("data").getString("status"));
        assertTrue(got.toString(), got.toString().contains("5.1"));
    }

    /** The page opens another app by its package, handing it its params; a missing app is reported. */
    @Test
    public void launchOtherAppOpensTheNamedPackage() throws Exception {
        android.content.ComponentName main = new android.content.ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        call("support.launchOtherApp", new JSONObject().put("packageName", "com.example.maps").put("params", "visit=3"), "dscb12");
        assertEquals("success", answer("dscb12").getJSONObject("data").getString("status"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertEquals("visit=3", started.getStringExtra("data"));

        call("support.launchOtherApp", new JSONObject().put("packageName", "com.example.none"), "dscb13");
        assertEquals("fail", answer("dscb13").getJSONObject("data").getString("status"));
    }

    @Test
    public void unknownMethodAnswersAnError() throws Exception {
        assertEquals(-1, new JSONObject(call("support.noSuchAbility", null, null)).getInt("code"));
    }

    /** The page asks for a picture: the chooser opens, a picture is picked, its path goes back. */
    @Test
    public void chosenPhotoGoesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getExternalCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        call("support.chooseImage", new JSONObject().put("count", 1).put("needCrop", false), "dscb2");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), chooser.getComponent().getClassName());

        ChooseImageActivity activity = Robolectric.buildActivity(ChooseImageActivity.class, chooser).setup().get();
        activity.findViewById(com.aldelin.appcloud.h5container.ability.R.id.album).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        JSONObject got = answer("dscb2");
        JSONObject result = got.getJSONObject("data");
        assertEquals("success", result.getString("status"));
        JSONObject files = result.getJSONObject("data");
        assertEquals(1, files.getJSONArray("tempFiles").length());
        assertEquals("site.jpg", files.getJSONArray("tempFiles").getJSONObject(0).getString("name"));
        assertTrue(activity.isFinishing());
    }

    /** The page asks for a photo: the camera takes it, the cropper trims it, its path goes back. */
    @Test
    public void takenPhotoGoesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a device with its storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        call("support.takePhoto", new JSONObject().put("aspectX", 1).put("aspectY", 1)
                .put("outputX", 200).put("outputY", 200), "dscb3");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), started.getComponent().getClassName());

        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, started).setup().get();
        activity.findViewById(com.aldelin.appcloud.h5container.ability.R.id.camera).performClick();
        Intent camera = nextForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = nextForResult(activity, "com.android.camera.action.CROP");
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        JSONObject got = answer("dscb3").getJSONObject("data");
        assertEquals("success", got.getString("status"));
        assertEquals(cropped.getPath(), got.getJSONObject("data").getString("path"));
        assertTrue(activity.isFinishing());
    }

    /** The page asks for a cropped album picture: the cropper gets the picked one as a content Uri. */
    @Test
    public void albumPhotoGoesToTheCropperAsAContentUri() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getExternalCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        call("support.chooseImage", new JSONObject().put("count", 1).put("needCrop", true), "dscb10");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        ChooseImageActivity activity = Robolectric.buildActivity(ChooseImageActivity.class, chooser).setup().get();
        activity.findViewById(com.aldelin.appcloud.h5container.ability.R.id.album).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));

        Intent crop = nextForResult(activity, "com.android.camera.action.CROP");
        assertEquals("content", crop.getData().getScheme());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        JSONObject got = answer("dscb10").getJSONObject("data");
        assertEquals("success", got.getString("status"));
        assertEquals(cropped.getPath(), got.getJSONObject("data").getString("path"));
    }

    /** The image chooser asks for the camera on start; the user denies it and its caller is told. */
    @Test
    public void deniedCameraOnTheImageChooserAnswersItsCaller() throws Exception {
        final String[] told = new String[1];
        AbilityManager.getInstance().getApi().chooseImage(new OnMessagePostListener() {
            @Override
            public void onCancel() {
                told[0] = "cancel";
            }

            @Override
            public void onResult(Object message) {
                told[0] = "result";
            }

            @Override
            public void onFailed(Object message) {
                told[0] = "failed";
            }
        });
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), chooser.getComponent().getClassName());
        ChooseImageActivity activity = Robolectric.buildActivity(ChooseImageActivity.class, chooser).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("cancel", told[0]);
        assertTrue(activity.isFinishing());
    }

    /** The page asks for a file: the picker lists the folder and the picked path goes back. */
    @Test
    public void chosenFileGoesBackToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(app.getExternalCacheDir(), "docs");
        folder.mkdirs();
        File report = new File(folder, "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[]{'%', 'P', 'D', 'F'});
        }
        call("support.chooseFile", new JSONObject().put("mode", 1).put("rootPath", folder.getPath()), "dscb4");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseFileActivity.class.getName(), started.getComponent().getClassName());

        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class, started).setup().get();
        assertEquals(null, activity.findViewById(com.aldelin.appcloud.h5container.ability.R.id.listView_choosefile));
        activity.findViewById(com.aldelin.appcloud.h5container.ability.R.id.file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = findList(picker.getWindow().getDecorView());
        assertNotNull(list);
        int index = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("report.pdf".equals(list.getAdapter().getItem(i))) index = i;
        }
        assertTrue(index >= 0);
        list.performItemClick(null, index, index);

        JSONObject got = answer("dscb4").getJSONObject("data");
        assertEquals("success", got.getString("status"));
        // a file on the device reaches the page as a local resource URL of the container
        String tempPath = got.getJSONObject("data").getString("tempPath");
        assertTrue(tempPath, com.aldelin.appcloud.h5container.sdk.utils.H5LocalResourceHelper.isResourceUrl(tempPath));
        assertEquals(report.getPath(), com.aldelin.appcloud.h5container.sdk.utils.H5LocalResourceHelper.resourceUrl2Path(tempPath));
        assertTrue(activity.isFinishing());
    }

    /** The page opens a file in another app: that app gets a content Uri it may read, not a file path. */
    @Test
    public void fileOpenedInAnotherAppGoesAsAContentUri() throws Exception {
        File report = new File(app.getExternalCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[]{'%', 'P', 'D', 'F'});
        }
        call("support.openFileWithOtherApp", new JSONObject().put("filePath", report.getPath()), "dscb11");
        assertEquals("success", answer("dscb11").getJSONObject("data").getString("status"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileProvider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Lets the main looper run until the page is answered, at most 15 s (the upload answers from its own thread). */
    private void awaitPageAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (web.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The page uploads a file: the file-transfer ability sends it to the server and its answer goes back. */
    @Test
    public void uploadedFileAnswersThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File note = new File(app.getExternalCacheDir(), "visit.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("走访记录".getBytes("UTF-8"));
        }
        stubs.server.StubServer server = stubs.server.StubServer.start(8080);
        try {
            call("support.uploadFile", new JSONObject().put("filePath", note.getPath())
                    .put("url", server.url() + "/mobile/appcloud/api/file/upload"), "dscb5");
            awaitPageAnswer();
            JSONObject got = answer("dscb5").getJSONObject("data");
            assertEquals(got.toString(), "success", got.getString("status"));
            assertTrue(got.toString(), got.toString().contains("/visit.txt"));
        } finally {
            server.stop();
        }
    }

    /** From Android 13 on the storage permission is never granted: the page's upload goes ahead without it. */
    @Test
    public void uploadWithoutTheStoragePermissionAnswersThePage() throws Exception {
        File note = new File(app.getExternalCacheDir(), "visit.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("走访记录".getBytes("UTF-8"));
        }
        stubs.server.StubServer server = stubs.server.StubServer.start(8080);
        try {
            call("support.uploadFile", new JSONObject().put("filePath", note.getPath())
                    .put("url", server.url() + "/mobile/appcloud/api/file/upload"), "dscb8");
            awaitPageAnswer();
            assertEquals("success", answer("dscb8").getJSONObject("data").getString("status"));
        } finally {
            server.stop();
        }
    }

    /** The page shows its photos: the gallery opens on the paths it passed. */
    @Test
    public void readPhotoOpensTheGalleryOnThePagesPaths() throws Exception {
        call("support.readPhoto", new org.json.JSONArray().put("/sdcard/a.jpg").put("/sdcard/b.jpg"), "dscb9");
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertNotNull("the gallery was not opened", gallery);
        assertEquals(com.aldelin.appcloud.reader.page.ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        org.junit.Assert.assertArrayEquals(new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}, gallery.getStringArrayExtra("urls"));
    }

    /** This app is built without the trace module: a page that starts a trace is told so. */
    @Test
    public void traceWithoutItsModuleAnswersThePage() throws Exception {
        call("support.startTrace", new JSONObject().put("runType", 1), "dscb6");
        assertEquals("fail", answer("dscb6").getJSONObject("data").getString("status"));
    }

    /** On a device with no fingerprint sensor the page asking for a fingerprint is told so. */
    @Test
    public void fingerPrintWithoutASensorAnswersThePage() throws Exception {
        call("support.callFingerPrint", new JSONObject().put("limit", 3), "dscb7");
        assertEquals("fail", answer("dscb7").getJSONObject("data").getString("status"));
    }

    /** The next activity the screen started for a result with that action. */
    private static Intent nextForResult(Activity activity, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    /**
     * FileProvider keeps the roots of the first app it served for good; each test has its own
     * files, so the roots are dropped after a test that used it.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

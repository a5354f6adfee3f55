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
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.ability.ability.ChooseImageActivity;
import com.aldelin.appcloud.h5container.ability.view.imagechooser.MultiImageSelectorActivity;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}

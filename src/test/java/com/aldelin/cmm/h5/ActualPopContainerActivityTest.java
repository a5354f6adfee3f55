package com.aldelin.cmm.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.containerview.ContainerWebChromeClient4X5;
import com.aldelin.appcloud.h5container.sdk.containerview.ContainerWebViewClient4X5;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;
import com.aldelin.appcloud.h5container.sdk.helper.H5ResourceIntercepter;
import com.aldelin.appcloud.h5container.sdk.model.MyWebResourceResponse;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.h5container.sdk.utils.InputStreamUtils;
import com.aldelin.appcloud.h5container.sdk.view.ChooseImageDialogAcitivty;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.router.TQRouter;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActualPopContainerActivityTest {
    private static final String ROUTE = "h5/actualPop?from=pages/population/list";
    private StubServer server;
    private Application app;
    private XUser user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8080);
        app = ApplicationProvider.getApplicationContext();
        user = signIn("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Signs in as the login screen leaves it: the OAuth token answer of the server is the user,
     * kept with its password in XCache.
     */
    private XUser signIn(String name, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + "/doraemon-oauth/oauth/token?grant_type=password&scope=all&username=" + name + "&password=" + password).openConnection();
        c.setRequestMethod("POST");
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        XUser xUser = new com.google.gson.Gson().fromJson(body, XUser.class);
        xUser.setPassword(password);
        XCache.getIt().saveCache(xUser);
        return xUser;
    }

    private static String bridgeCall(ShadowWebView web, String method, Object data, String callback) throws Exception {
        Object bridge = web.getJavascriptInterface("_dsbridge");
        JSONObject args = new JSONObject().put("data", data).put("_dscbstub", callback);
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        return (String) m.invoke(bridge, method, args.toString());
    }

    private static JSONObject answer(ShadowWebView web, String callback) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.startsWith("try{" + callback + "("));
        String quoted = script.substring(("try{" + callback + "(").length(), script.indexOf(");"));
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    /**
     * The route opens the container on the page's URL at the online host, with the signed-in
     * user; the page's bridge answers with the user's token and moves to another page.
     */
    @Test
    public void routeOpensThePageOnTheOnlineHost() throws Exception {
        H5ContainerManager.getInstance().uninstallApp("lego_ho_sichuan");
        // what the loading screen does before the home screen: the preloaded web view
        H5PreLoadHelper.createPreloadX5Webview(app);
        Intent intent = TQRouter.getIntentOfUri(ROUTE, app);
        assertEquals(ActualPopContainerActivity.class.getName(), intent.getComponent().getClassName());
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class, intent).setup().get();

        // no offline package: the container offers the online pages
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        H5ContainerWebviewx5 container = H5PreLoadHelper.getPreloadX5webview();
        ShadowWebView web = shadowOf((WebView) container.getView());
        String expected = "http://127.0.0.1:8080/#/pages/population/list?orgId=" + user.getOrg_id()
                + "&userId=" + user.getUser_id() + "&userName=" + user.getUser_name()
                + "&up=123456&token=" + user.getAccess_token();
        assertEquals(expected, web.getLastLoadedUrl());

        bridgeCall(web, "customApi.getTokenInfo", new JSONObject(), "dscb1");
        JSONObject token = answer(web, "dscb1").getJSONObject("data");
        assertEquals("success", token.getString("status"));
        assertEquals(user.getAccess_token(), token.getString("data"));

        bridgeCall(web, "customApi.getUserInfo", new JSONObject(), "dscb3");
        JSONObject signedIn = answer(web, "dscb3").getJSONObject("data");
        assertEquals("success", signedIn.getString("status"));
        assertEquals(user.getUser_name(), signedIn.getJSONObject("data").getString("user_name"));

        bridgeCall(web, "customApi.getCustomLocation", new JSONObject(), "dscb2");
        JSONObject location = answer(web, "dscb2").getJSONObject("data");
        assertEquals("fail", location.getString("status"));

        bridgeCall(web, "customApi.gotoUrl", "http://127.0.0.1:8080/#/pages/population/detail", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8080/#/pages/population/detail", web.getLastLoadedUrl());
        activity.finish();
    }

    /**
     * The login's forgotten password comes before the loading screen preloads a web view: with no
     * package either, the online page the dialog offers still opens.
     */
    @Test
    public void onlinePageOpensBeforeAnyViewIsPreloaded() throws Exception {
        H5ContainerManager.getInstance().uninstallApp("lego_ho_sichuan");
        H5PreLoadHelper.destoryPreLoadX5Webview();
        Robolectric.buildActivity(ActualPopContainerActivity.class,
                TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/forget", app)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("no page was shown", H5PreLoadHelper.getPreloadX5webview());
        String loaded = shadowOf((WebView) H5PreLoadHelper.getPreloadX5webview().getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/#/pages/hooks/forget?orgId="));
    }

    /** Closing the online page takes the preloaded view off the closed screen and unloads its page. */
    @Test
    public void closingTheOnlinePageDetachesThePreloadedView() throws Exception {
        H5ContainerManager.getInstance().uninstallApp("lego_ho_sichuan");
        H5PreLoadHelper.createPreloadX5Webview(app);
        org.robolectric.android.controller.ActivityController<ActualPopContainerActivity> controller = Robolectric
                .buildActivity(ActualPopContainerActivity.class, TQRouter.getIntentOfUri(ROUTE, app)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        H5ContainerWebviewx5 container = H5PreLoadHelper.getPreloadX5webview();
        assertEquals(controller.get().findViewById(R.id.rl_web), container.getParent());

        controller.pause().stop().destroy();
        assertEquals(null, container.getParent());
        assertEquals("about:blank", shadowOf((WebView) container.getView()).getLastLoadedUrl());
    }

    /** With the H5 package installed, the route opens the page from the package's files. */
    @Test
    public void installedPackageServesThePageOffline() throws Exception {
        H5ContainerManager manager = H5ContainerManager.getInstance();
        manager.uninstallApp("lego_ho_sichuan");
        manager.refreshPlugins();
        await(() -> manager.getH5Info("lego_ho_sichuan") != null && manager.getH5Info("lego_ho_sichuan").isIntegral());

        Intent intent = TQRouter.getIntentOfUri(ROUTE, app);
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class, intent).setup().get();
        H5ContainerWebviewx5 container = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf((WebView) container.getView());
        String loaded = web.getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/lego_ho_sichuan/index.html#pages/population/list?orgId="));

        MyWebResourceResponse page = H5ResourceIntercepter.interceptResource(loaded, null);
        assertNotNull(page);
        String html = InputStreamUtils.InputStreamTOString(page.getData());
        assertTrue(html, html.contains("data-source=\"offline\""));
    }

    /** The online host setting is a page the stub server serves. */
    @Test
    public void onlineHostServesThePage() throws Exception {
        String host = app.getString(app.getResources().getIdentifier("online_host", "string", app.getPackageName()));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host + "/").openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("_dsbridge"));
    }

    /** A page's ajax PUT reaches the server as a PUT with its body, and the page gets the answer. */
    @Test
    public void pageAjaxPutReachesTheServerWithItsBody() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        server.on("/h5test/record", r -> {
            seen.set(r.method + " " + new String(r.body, "UTF-8"));
            return "{\"saved\":true}";
        });
        H5ContainerManager.getInstance().uninstallApp("lego_ho_sichuan");
        H5PreLoadHelper.createPreloadX5Webview(app);
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class,
                TQRouter.getIntentOfUri(ROUTE, app)).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((WebView) H5PreLoadHelper.getPreloadX5webview().getView());

        JSONObject request = new JSONObject().put("url", server.url() + "/h5test/record").put("method", "PUT")
                .put("headers", new JSONObject().put("Content-Type", "application/json"))
                .put("body", "{\"name\":\"张三\"}").put("timeout", 10000);
        bridgeCall(web, "onAjaxRequest", request, "dscb4");
        await(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().startsWith("try{dscb4("));
        JSONObject reply = new JSONObject(answer(web, "dscb4").getString("data"));
        assertEquals(200, reply.getInt("statusCode"));
        assertEquals("PUT {\"name\":\"张三\"}", seen.get());
        activity.finish();
    }

    /** A page's ajax request that sets no timeout is still sent, and the page gets the server's answer. */
    @Test
    public void pageAjaxWithoutATimeoutReachesTheServer() throws Exception {
        server.on("/h5test/list", r -> "{\"rows\":[]}");
        H5ContainerManager.getInstance().uninstallApp("lego_ho_sichuan");
        H5PreLoadHelper.createPreloadX5Webview(app);
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class,
                TQRouter.getIntentOfUri(ROUTE, app)).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((WebView) H5PreLoadHelper.getPreloadX5webview().getView());

        JSONObject request = new JSONObject().put("url", server.url() + "/h5test/list").put("method", "GET")
                .put("headers", new JSONObject());
        bridgeCall(web, "onAjaxRequest", request, "dscb5");
        await(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().startsWith("try{dscb5("));
        JSONObject reply = new JSONObject(answer(web, "dscb5").getString("data"));
        assertEquals(200, reply.getInt("statusCode"));
        assertEquals("{\"rows\":[]}", reply.getString("responseText"));
        activity.finish();
    }

    /** A page's image input that takes one file gets the image picked from the album. */
    @Test
    public void albumImageAnswersThePagesSingleFileInput() throws Exception {
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class,
                TQRouter.getIntentOfUri(ROUTE, app)).setup().get();
        shadowOf(app).clearNextStartedActivities();
        AtomicReference<Uri> chosen = new AtomicReference<>();
        new ContainerWebChromeClient4X5().openFileChooser(chosen::set, "image/*");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no image chooser was opened", started);
        assertEquals(ChooseImageDialogAcitivty.class.getName(), started.getComponent().getClassName());
        ChooseImageDialogAcitivty chooser = Robolectric.buildActivity(ChooseImageDialogAcitivty.class, started).setup().get();
        chooser.findViewById(com.aldelin.appcloud.sdk.h5container.R.id.album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
        assertNotNull("the album was not opened", album);

        File picked = new File(app.getCacheDir(), "picked.jpg");
        assertTrue(picked.exists() || picked.createNewFile());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        assertNotNull("the page got no file", chosen.get());
        assertTrue(chosen.get().toString(), new File(chosen.get().getPath()).isFile());
        activity.finish();
    }

    /** A page's phone link opens the dialer on the number. */
    @Test
    public void phoneLinkDialsTheNumber() throws Exception {
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class,
                TQRouter.getIntentOfUri(ROUTE, app)).setup().get();
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        shadowOf(app).clearNextStartedActivities();
        H5ContainerWebviewx5 container = activity.findViewById(R.id.webView);
        assertTrue(new ContainerWebViewClient4X5().shouldOverrideUrlLoading(container, "tel:10086"));

        Intent dial = shadowOf(app).getNextStartedActivity();
        assertNotNull("the dialer was not opened", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        activity.finish();
    }

    /**
     * A page's sms link, on an Android before 13 where the storage permission still counts, opens the
     * messenger on the number once sending SMS is allowed; the storage permission has no part in it.
     */
    @Test
    public void smsLinkOpensTheMessengerWithTheSmsPermission() throws Exception {
        ActualPopContainerActivity activity = Robolectric.buildActivity(ActualPopContainerActivity.class,
                TQRouter.getIntentOfUri(ROUTE, app)).setup().get();
        shadowOf(app).grantPermissions(android.Manifest.permission.SEND_SMS);
        shadowOf(app).clearNextStartedActivities();
        H5ContainerWebviewx5 container = activity.findViewById(R.id.webView);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            assertTrue(new ContainerWebViewClient4X5().shouldOverrideUrlLoading(container, "sms:10086"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        Intent sms = shadowOf(app).getNextStartedActivity();
        assertNotNull("the messenger was not opened", sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("sms:10086"), sms.getData());
        activity.finish();
    }
}

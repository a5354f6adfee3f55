package com.aldelin.cmm.module.web.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;
import com.aldelin.cmm.module.web.R;
import com.aldelin.lib.router.TQRouter;
import com.dortania.cmm.lib.frame.ext.XDataExtKt;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The notification route web/main opens the web page it names on the H5 host, with the
     * signed-in user; the page's bridge answers with the user and token.
     */
    @Test
    public void routeLoadsTheGivenPageWithTheBridge() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        H5ContainerManager.getInstance().uninstallApp("lego_ho_sichuan");
        // the signed-in user as the Kotlin login keeps it
        XDataExtKt.putMMKV("2", "orgId");
        XDataExtKt.putMMKV("1", "userId");
        XDataExtKt.putMMKV("admin", "userName");
        XDataExtKt.putMMKV("t0k3n", "token");

        Intent intent = TQRouter.getIntentOfUri("web/main", app);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra("webRouter", "/visit/peopleVisit?action=add&baseId=7");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        H5ContainerWebviewx5 container = activity.findViewById(R.id.web);
        ShadowWebView web = shadowOf((WebView) container.getView());
        assertEquals("http://127.0.0.1:8080/#/pages/visit/peopleVisit?action=add&baseId=7"
                + "&orgId=2&userId=1&userName=admin&token=t0k3n", web.getLastLoadedUrl());

        Object bridge = web.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "customApi.getTokenInfo", new JSONObject().put("data", new JSONObject()).put("_dscbstub", "cb1").toString());
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        assertNotNull(script);
        String quoted = script.substring("try{cb1(".length(), script.indexOf(");"));
        JSONObject answer = new JSONObject((String) new JSONTokener(quoted).nextValue());
        assertEquals("t0k3n", answer.getJSONObject("data").getString("data"));

        call.invoke(bridge, "customApi.gotoUrl", new JSONObject().put("data", "http://127.0.0.1:8080/#/pages/visit/list").toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8080/#/pages/visit/list", web.getLastLoadedUrl());
        assertTrue(activity.getTitle() != null);
    }
}

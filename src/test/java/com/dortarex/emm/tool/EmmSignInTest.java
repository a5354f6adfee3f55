package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.p12Test;
import com.dortarex.emm.ui.ConfigXmlDetailActivity;
import com.dortarex.emm.ui.EnrollXmlActivity;
import com.dortarex.emm.ui.ServiceConfigActivity;
import com.dortarex.emm.ui.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;

import stubs.server.EmmRoutes;
import stubs.server.StubServer;

/**
 * EMM sign-in and enrolment: the server settings screen keeps the server in serviceConfigSP, the
 * SDK (made as the home screen makes it) signs in; a wrong password is refused, the right one
 * enrols the device, which the server then knows with its account. The enrolment screen installs a
 * profile, or fails and closes when its server doesn't answer; the profile's details show.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmSignInTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        EmmTestSupport.device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverSettingsThenWrongAndRightPassword() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Saving restarts the app through its launch intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.getPackageName();
        launcher.activityInfo.name = WelcomeActivity.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);
        ServiceConfigActivity screen = Robolectric.buildActivity(ServiceConfigActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_serviceurl)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.et_httpport)).setText(String.valueOf(server.port()));
        ((EditText) screen.findViewById(R.id.et_httpsport)).setText(String.valueOf(server.port()));
        String tpn = String.valueOf(EmmRoutes.of(server).tpn.port());
        ((EditText) screen.findViewById(R.id.et_tcpport)).setText(tpn);
        ((EditText) screen.findViewById(R.id.et_udpport)).setText(tpn);
        ((Button) screen.findViewById(R.id.btn_saveservcieconfig)).performClick();
        assertEquals(String.valueOf(server.port()),
                app.getSharedPreferences("serviceConfigSP", Context.MODE_PRIVATE).getString("httpport", null));

        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(3, sdk.Login("admin", "wrong"));
        assertEquals(2, sdk.Login("admin", "123456"));

        JsonObject device = server.store.get("emmDevices", "token", PhoneBasicInfoUtils.getToken(app));
        assertNotNull(device);
        assertEquals("admin", device.get("account").getAsString());
        assertTrue(app.getSharedPreferences("DortaRex_Main", Context.MODE_PRIVATE).getBoolean("HasLogined", false));

        // an access rule kept for the account that this device doesn't meet (Android 99 or newer): refused
        JsonObject rule = new JsonObject();
        rule.addProperty("account", "admin");
        rule.add("allowConfig", com.google.gson.JsonParser.parseString(
                "{\"version\":\"99\",\"memory\":\"\",\"disk\":\"\",\"forbidRoot\":\"\",\"plat\":\"android\",\"module\":{\"value\":\"\"}}"));
        server.store.save("emmAccessRules", rule);
        assertEquals(14, sdk.Login("admin", "123456"));
    }

    @Test
    public void accessRuleWithoutVersionAfterOneWithIt() throws Exception {
        EmmTestSupport.pointAt(server);
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        JsonObject rule = new JsonObject();
        rule.addProperty("account", "admin");
        rule.add("allowConfig", com.google.gson.JsonParser.parseString(
                "{\"version\":\"99\",\"memory\":\"\",\"disk\":\"\",\"forbidRoot\":\"\",\"plat\":\"android\",\"module\":{\"value\":\"\"}}"));
        server.store.save("emmAccessRules", rule);
        assertEquals(14, sdk.Login("admin", "123456"));
        // the rule no longer asks for a version: the earlier rule's version no longer counts
        rule.add("allowConfig", com.google.gson.JsonParser.parseString(
                "{\"version\":\"\",\"memory\":\"\",\"disk\":\"\",\"forbidRoot\":\"\",\"plat\":\"android\",\"module\":{\"value\":\"\"}}"));
        server.store.save("emmAccessRules", rule);
        assertEquals(2, sdk.Login("admin", "123456"));
    }

    @Test
    public void deviceWithThreePartReleaseMeetsVersionRule() throws Exception {
        org.robolectric.shadows.ShadowBuild.setVersionRelease("8.1.0");
        EmmTestSupport.pointAt(server);
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        JsonObject rule = new JsonObject();
        rule.addProperty("account", "admin");
        rule.add("allowConfig", com.google.gson.JsonParser.parseString(
                "{\"version\":\"7.0\",\"memory\":\"\",\"disk\":\"\",\"forbidRoot\":\"\",\"plat\":\"android\",\"module\":{\"value\":\"\"}}"));
        server.store.save("emmAccessRules", rule);
        assertEquals(2, sdk.Login("admin", "123456"));
    }

    @Test
    public void deviceWithoutBluetoothSignsInAndReportsItself() throws Exception {
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        EmmTestSupport.pointAt(server);
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
        JsonObject device = server.store.get("emmDevices", "token",
                PhoneBasicInfoUtils.getToken(ApplicationProvider.getApplicationContext()));
        assertNotNull(device);
        assertTrue(device.has("Model"));
    }

    @Test
    public void scannedCodeThatIsNoSignInLinkIsIgnored() throws Exception {
        EmmTestSupport.pointAt(server);
        EmmTestSupport.sdk();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.scan_welcome).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(welcome).getNextStartedActivityForResult();
        // A Wi-Fi QR code: its text is an opaque URI, with no query to read.
        shadowOf(welcome).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result", "WIFI:S:grid;T:WPA;P:grid123;;"));
        assertEquals("", ((EditText) welcome.findViewById(R.id.editEmail)).getText().toString());
    }

    @Test
    public void enrolmentLinkWhoseServerDoesNotAnswerFails() throws Exception {
        // nothing listens on 127.0.0.1's http port
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://127.0.0.1/mdm/name/admin/pass/123456"));
        EnrollXmlActivity enroll = Robolectric.buildActivity(EnrollXmlActivity.class, link).setup().get();
        EmmTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(enroll.getString(R.string.installFailure), ShadowToast.getTextOfLatestToast());
        assertEquals(enroll.getString(R.string.nocontent), ((TextView) enroll.findViewById(R.id.cofigDetail)).getText().toString());
        assertTrue(enroll.isFinishing());
    }

    @Test
    public void profileWithoutCertificateIsInstalledAndShown() throws Exception {
        EmmTestSupport.pointAt(server);
        Application app = ApplicationProvider.getApplicationContext();
        String restrictions = "<dict><key>allowUserCamera</key><false/></dict>";
        Intent command = new Intent().putExtra("cmdEnroll", true).putExtra("enrContent", profile(restrictions + "<dict></dict><dict></dict><dict></dict>"));
        EnrollXmlActivity enroll = Robolectric.buildActivity(EnrollXmlActivity.class, command).setup().get();
        EmmTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(enroll.getString(R.string.installSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("false", app.getSharedPreferences("dict1", Context.MODE_PRIVATE).getString("allowUserCamera", null));

        // a certificate payload that holds a plain certificate, not a key bundle
        KeyStore bundle = KeyStore.getInstance("PKCS12");
        bundle.load(new ByteArrayInputStream(EncDecUtils.decBase64(p12Test.p12String.trim())), "123456".toCharArray());
        String cer = android.util.Base64.encodeToString(bundle.getCertificate(bundle.aliases().nextElement()).getEncoded(), android.util.Base64.NO_WRAP);
        FileUtils.writeFilesInSandbox(app, "profile.xml", profile(restrictions + "<dict></dict><dict><key>PayloadDisplayName</key><string>CA</string>"
                + "<key>PayloadCertificateFileName</key><string>ca.cer</string><key>PayloadContent</key><data>" + cer + "</data></dict>"), Context.MODE_PRIVATE);
        app.getSharedPreferences("mainsp", Context.MODE_PRIVATE).edit().putString("Enrollfilename", "profile.xml").commit();
        ConfigXmlDetailActivity details = Robolectric.buildActivity(ConfigXmlDetailActivity.class).setup().get();
        LinearLayout rows = details.findViewById(R.id.list_allow_ll);
        EmmTestSupport.await(() -> rows.getChildCount() > 0);
        assertEquals(20, rows.getChildCount());
    }

    private static String profile(String payloads) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict><key>PayloadDisplayName</key><string>EMM</string>"
                + "<key>PayloadContent</key><array>" + payloads + "</array></dict></plist>\n";
    }
}

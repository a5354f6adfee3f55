package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.receiver.MyDeviceAdminReceiver;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.ui.ConfirmPasswordActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Compliance and policies: enrolment brings the server's policy (camera not allowed); when the
 * user makes the EMM a device administrator, the policy is applied through DevicePolicyManager,
 * and the compliance check reports the signed-in, compliant device.
 */
@RunWith(RobolectricTestRunner.class)
// ParseConfig keeps the preferences of the first Application it saw in static fields; a sandbox
// of its own gives this test fresh ones.
@Config(instrumentedPackages = "com.dortarex.emm")
public class EmmComplianceTest {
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
    }

    @Test
    public void policyFromServerIsAppliedWhenAdminIsEnabled() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));
        assertEquals("false", app.getSharedPreferences("dict1", Context.MODE_PRIVATE).getString("allowUserCamera", null));

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, MyDeviceAdminReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        ShadowLooper.idleMainLooper();
        assertTrue(dpm.getCameraDisabled(admin));
        // The policy holds no lock settings, so the device's lock password is left as it is.
        assertNull(shadowOf(dpm).getLastSetPassword());

        // The device is compliant only with the MDM app installed and running.
        JSONObject compliance = sdk.checkCompliance();
        assertEquals("false", compliance.getString("EmmLoginStatus"));
        assertEquals("false", compliance.getString("RootStatus"));
        assertEquals("false", compliance.getString("checkResult"));
        PackageInfo mdmApp = new PackageInfo();
        mdmApp.packageName = "com.dortarex.emm";
        shadowOf(app.getPackageManager()).installPackage(mdmApp);
        assertEquals("true", sdk.checkCompliance().getString("EmmLoginStatus"));
    }

    /**
     * An app asks the push service for the compliance result (virus list, black/white list): the
     * answer goes only to apps that hold the EMM's compliance permission.
     */
    @Test
    public void complianceResultGoesOnlyToHoldersOfThePermission() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(2, EmmTestSupport.sdk().Login("admin", "123456"));
        List<Intent> answers = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.dortarex.emm.complianceresult"));
        ServiceController<PushService> push = Robolectric.buildService(PushService.class,
                new Intent(app, PushService.class)).create();

        app.sendBroadcast(new Intent("com.dortarex.emm.compliance"));
        ShadowLooper.idleMainLooper();
        assertTrue(answers.isEmpty());

        shadowOf(app).grantPermissions("com.dortarex.emm.permission.COMPLIANCE");
        app.sendBroadcast(new Intent("com.dortarex.emm.compliance"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertEquals("noVirtus", answers.get(0).getStringExtra("ComplianceVirtusResult"));
        push.destroy();
    }

    @Test
    public void emptyFieldUnlocksNothingWithoutSuperPassword() {
        Application app = ApplicationProvider.getApplicationContext();
        ConfirmPasswordActivity confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class,
                new Intent(app, ConfirmPasswordActivity.class)).setup().get();
        confirm.findViewById(R.id.btnCpRight).performClick();
        assertFalse(confirm.isFinishing());
    }
}

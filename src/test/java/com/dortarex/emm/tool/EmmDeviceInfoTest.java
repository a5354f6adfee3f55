package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.GridView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.ui.MainPageActivity;
import com.dortarex.emm.ui.PhoneBasicInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Device screens: the EMM home's device-info tile opens the device's basic information, which
 * shows the signed-in user and what the device reports (brand, model, Android version).
 */
@RunWith(RobolectricTestRunner.class)
public class EmmDeviceInfoTest {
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
    public void homeTileOpensDeviceInfo() throws Exception {
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));

        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        int tile = CommonDefine.homeGVTitleID.indexOf(R.string.mainDeviceInfo);
        assertTrue(tile >= 0);
        GridView grid = (GridView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        grid.performItemClick(null, tile, tile);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneBasicInfoActivity.class.getName(), opened.getComponent().getClassName());

        PhoneBasicInfoActivity info = Robolectric.buildActivity(PhoneBasicInfoActivity.class, opened).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.phonemodel)).getText().toString().contains(Build.MODEL));
        assertTrue(((TextView) info.findViewById(R.id.androidversion)).getText().toString().contains(Build.VERSION.RELEASE));
    }
}

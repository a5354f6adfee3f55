package com.dortarex.emm.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.ui.AppStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * App store: the SDK's startActivity(2) opens the store, which lists the server's apps; the bound
 * account's licence comes back expired, so nothing past that check is offered.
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
    }

    @Test
    public void storeListsServerAppsAndLicenceIsExpired() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        EmmSDKMethod sdk = EmmTestSupport.sdk();
        assertEquals(2, sdk.Login("admin", "123456"));
        CommonDefine.is_expire = false;
        sdk.getBindUser(app);
        EmmTestSupport.await(() -> CommonDefine.is_expire);
        assertTrue(CommonDefine.is_expire);

        EmmSDKMethod.startActivity(2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStoreActivity.class.getName(), opened.getComponent().getClassName());
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class, opened).setup().get();
        ListView list = store.findViewById(R.id.app_list);
        EmmTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.apptitle);
        assertEquals("Mobile Office", title.getText().toString());
    }
}

package com.aldelin.cmm.lib.framework.publicapi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.pat.APIInterface;
import com.aldelin.pat.publicapi.CommonActionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * AIDL API: the service is found by its intent action, and its binder answers each action
 * through the implementation registered in ServiceManager; an unknown action is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class APIServiceTest {

    @Test
    public void boundByActionAnswersThroughServiceManager() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("com.aldelin.pat.publicapi.service.APIService").setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        assertNotNull(found);
        assertEquals(APIService.class.getName(), found.serviceInfo.name);

        ServiceManager.register("user.name", new CommonActionImpl() {
            @Override
            public String getData(Map map) {
                return "hello " + map.get("who");
            }
        });
        IBinder binder = Robolectric.buildService(APIService.class, intent).create().get().onBind(intent);
        APIInterface api = APIInterface.Stub.asInterface(binder);
        Map<String, String> params = new HashMap<>();
        params.put("who", "admin");
        assertEquals("hello admin", api.getData("user.name", params));
        try {
            api.getData("no.such.action", params);
            fail("an unknown action is refused");
        } catch (RemoteException expected) {
            assertEquals("actionName no.such.action is not exist!", expected.getMessage());
        }
    }
}

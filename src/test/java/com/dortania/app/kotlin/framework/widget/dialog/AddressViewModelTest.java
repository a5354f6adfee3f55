package com.dortania.app.kotlin.framework.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.dortania.app.kotlin.framework.http.ServiceCreator;
import com.dortania.app.kotlin.framework.model.AddressItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The address picker's model: under the user's organisation it opens on the jurisdiction's
 * province-to-street path with the street's communities to choose from; picking a community
 * loads the addresses under it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressViewModelTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ServiceCreator.INSTANCE.setBaseUrl(server.url());
        // where the app keeps it (AppGlobal's context is the first Application of the test run)
        Context app = com.dortania.app.kotlin.framework.utils.AppGlobal.INSTANCE.getContext();
        app.getSharedPreferences("ACCESS", Context.MODE_PRIVATE).edit().putString("orgId", "2").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static ArrayList<String> names(ArrayList<AddressItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (AddressItem item : items) names.add(item.getCurrentNodeName());
        return names;
    }

    @Test
    public void searchesUnderTheOrganisationAndPicksAnAddress() throws Exception {
        AddressViewModel vm = new AddressViewModel();
        vm.loadAddressInfo();
        await(() -> !vm.getData().getValue().isEmpty());
        assertEquals(Arrays.asList("四川省", "成都市", "锦江区", "春熙路街道", "请选择"), vm.getTabDatas());
        assertEquals(Arrays.asList("红星社区", "盐市口社区"), names(vm.getData().getValue()));

        // pick 红星社区 on tab 4: tab 5 opens and lists the addresses under it
        vm.setClickPosition(4);
        vm.updateTabs(4, 0);
        vm.loadAddress(5);
        await(() -> names(vm.getData().getValue()).contains("1栋"));
        assertEquals(Arrays.asList("1栋"), names(vm.getData().getValue()));
        assertEquals("红星社区", vm.getSeleDataMap().get(4).getCurrentNodeName());
    }
}

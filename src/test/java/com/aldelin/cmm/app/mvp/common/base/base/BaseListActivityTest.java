package com.aldelin.cmm.app.mvp.common.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.ui.activity.SearchHouseAddressActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * Paged list (through the address search, a BaseListActivity of the build): the first page comes
 * from the server on refresh, the next page is appended on load-more, past the last page nothing
 * more is asked, and a refresh starts again from page 1 with what the server has now.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        FrameworkTestSupport.signIn(2L, "锦江区");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long pageCalls() {
        synchronized (server.calls) {
            return server.calls.stream().filter(c -> c.contains("findStandardAddressLibraryForList")).count();
        }
    }

    /**
     * Runs the looper's clock on until the refresh layout has finished its refresh or load-more:
     * until then it refuses another, and how long its finish waits on that clock depends on how long
     * the answer took in real time.
     */
    private static void settle(SearchHouseAddressActivity list) {
        while (list.refreshLayout.getState() != RefreshState.None) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pagesLoadOneAfterAnotherAndRefreshStartsOver() throws Exception {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchHouseAddressActivity.startActivity(caller, address -> { });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SearchHouseAddressActivity list = Robolectric.buildActivity(SearchHouseAddressActivity.class, intent).setup().get();

        list.findViewById(R.id.tv_search).performClick();
        FrameworkTestSupport.await(() -> list.datas.size() == 20);
        assertEquals(1, list.page);
        assertEquals("锦江区春熙路25号", ((StandardAddressLibrary) list.datas.get(0)).getAddress());
        assertEquals(20, list.getRecycler().getAdapter().getItemCount());

        settle(list);
        list.refreshLayout.autoLoadMore();
        FrameworkTestSupport.await(() -> list.datas.size() == 25);
        assertEquals(2, list.page);
        assertEquals("锦江区春熙路1号", ((StandardAddressLibrary) list.datas.get(24)).getAddress());

        // page 2 of 2 was the last: load-more asks the server nothing
        long calls = pageCalls();
        list.onLoadMore(list.refreshLayout);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(calls, pageCalls());
        assertEquals(25, list.datas.size());

        JsonObject added = new JsonObject();
        added.addProperty("orgId", 2);
        added.addProperty("address", "锦江区红星路8号");
        server.store.save("standardAddresses", added);
        settle(list);
        list.findViewById(R.id.tv_search).performClick();
        FrameworkTestSupport.await(() -> list.page == 1 && list.datas.size() == 20
                && "锦江区红星路8号".equals(((StandardAddressLibrary) list.datas.get(0)).getAddress()));
        assertEquals("锦江区红星路8号", ((StandardAddressLibrary) list.datas.get(0)).getAddress());
        assertEquals(1, list.page);
        assertTrue(pageCalls() > calls);
    }
}

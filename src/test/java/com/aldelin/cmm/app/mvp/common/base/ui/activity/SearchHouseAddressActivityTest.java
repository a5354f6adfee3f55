package com.aldelin.cmm.app.mvp.common.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import stubs.server.StubServer;

/**
 * Address search under the user's organisation: the typed text finds that organisation's
 * addresses only, a tapped one goes back to the caller; an address not found is added on the
 * add screen, saved by the server under the organisation, and goes back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseAddressActivityTest {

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

    private SearchHouseAddressActivity open(String[] picked) {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchHouseAddressActivity.startActivity(caller, address -> picked[0] = address);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SearchHouseAddressActivity.class, intent).setup().get();
    }

    @Test
    public void searchUnderTheOrganisationThenPickOrAdd() throws Exception {
        String[] picked = new String[1];
        SearchHouseAddressActivity search = open(picked);
        ((EditText) search.findViewById(R.id.et_search)).setText("春熙路1");
        search.findViewById(R.id.tv_search).performClick();
        FrameworkTestSupport.await(() -> search.datas.size() == 11);
        for (Object row : search.datas) {
            assertTrue(((StandardAddressLibrary) row).getAddress().startsWith("锦江区春熙路1"));
        }
        RecyclerView list = search.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("锦江区春熙路19号", picked[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("锦江区春熙路19号", shadowOf(search).getResultIntent().getStringExtra("address"));
        assertTrue(search.isFinishing());

        // nothing found: the address is added
        SearchHouseAddressActivity again = open(picked);
        TextView add = again.findViewById(R.id.tv_add_address);
        add.performClick();
        ShadowActivity.IntentForResult addIntent = shadowOf(again).getNextStartedActivityForResult();
        CommonAddAddressActivity adding = Robolectric.buildActivity(CommonAddAddressActivity.class, addIntent.intent).setup().get();
        assertEquals("锦江区", ((TextView) adding.findViewById(R.id.tv_grid)).getText().toString());
        ((EditText) adding.findViewById(R.id.et_detail_address)).setText("锦江区红星路8号");
        adding.findViewById(R.id.btn_confirm_add).performClick();
        FrameworkTestSupport.await(adding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        assertEquals("2", server.store.get("standardAddresses", "address", "锦江区红星路8号").get("orgId").getAsString());

        shadowOf(again).receiveResult(addIntent.intent, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        assertEquals("锦江区红星路8号", picked[0]);
        assertTrue(again.isFinishing());
    }
}

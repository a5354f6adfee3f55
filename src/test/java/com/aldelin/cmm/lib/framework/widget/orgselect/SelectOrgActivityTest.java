package com.aldelin.cmm.lib.framework.widget.orgselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.pat.common.entity.Organization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.server.StubServer;

/**
 * Organisation picker: the tree starts at the member's organisation; opening a node loads its
 * children from the server; the picked organisation goes to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectOrgActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void browseOpenAndPick() throws Exception {
        final Organization[] picked = new Organization[1];
        Intent intent = SelectOrgActivity.getIntent(ApplicationProvider.getApplicationContext(), organization -> picked[0] = organization);
        SelectOrgActivity activity = Robolectric.buildActivity(SelectOrgActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.simple_list_view);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("四川省", ((TextView) row(list, 0).findViewById(R.id.id_item_text)).getText().toString());

        // nothing picked: confirm is refused
        activity.findViewById(R.id.org_confirm).performClick();
        assertNull(picked[0]);

        // open the root: its children come from the server
        row(list, 0).findViewById(R.id.id_item_icon).performClick();
        FrameworkTestSupport.await(() -> list.getAdapter().getCount() > 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("成都市", ((TextView) row(list, 1).findViewById(R.id.id_item_text)).getText().toString());
        assertTrue(server.calls.contains("POST /mobile/organizationMobileManage/findOrganizationsByParentId.action"));

        row(list, 1).findViewById(R.id.org_list_item_layout).performClick();
        activity.findViewById(R.id.org_confirm).performClick();
        assertNotNull(picked[0]);
        assertEquals(Long.valueOf(2), picked[0].getId());
        assertEquals("成都市", picked[0].getOrgName());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

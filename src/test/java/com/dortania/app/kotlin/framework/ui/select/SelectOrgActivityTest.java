package com.dortania.app.kotlin.framework.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.kotlin.framework.R;
import com.dortania.app.kotlin.framework.http.ServiceCreator;
import com.dortania.app.kotlin.framework.model.LoadState;
import com.dortania.app.kotlin.framework.model.OrgModel;
import com.dortania.app.kotlin.framework.model.Success;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The organisation picker: opens on the signed-in user's organisation from the server, drills into
 * its children, and hands the picked one back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectOrgActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ServiceCreator.INSTANCE.setBaseUrl(server.url());
        // where the app keeps it (AppGlobal's context is the first Application of the test run)
        Context app = com.dortania.app.kotlin.framework.utils.AppGlobal.INSTANCE.getContext();
        // the user's organisation, as sign-in stores it
        app.getSharedPreferences("ACCESS", Context.MODE_PRIVATE).edit().putString("orgId", "1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String name(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_org_name)).getText().toString();
    }

    @Test
    public void drillsTheTreeAndReturnsThePickedOrganisation() throws Exception {
        ActivityController<SelectOrgActivity> controller = Robolectric.buildActivity(SelectOrgActivity.class).setup();
        SelectOrgActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("四川省", name(list, 0));

        // the arrow loads the children under their parent
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_next).performClick();
        await(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(server.calls.contains("GET /doraemon-system/organization/listChild"));
        String child = name(list, 1);

        // pick the child, confirm with the toolbar's right-hand button
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.tv_mvvm_right).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        OrgModel org = result.getParcelableExtra("org");
        assertEquals(child, org.getOrgName());
        assertEquals(1, org.getParentId());
    }

    @Test
    public void anOrganisationWithoutChildrenKeepsTheTree() throws Exception {
        SelectOrgActivity activity = Robolectric.buildActivity(SelectOrgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        name(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_next).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("眉山市", name(list, 2));

        // 眉山市 has no child organisations: the server answers an empty list
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_next).performClick();
        await(() -> java.util.Collections.frequency(server.calls, "GET /doraemon-system/organization/listChild") == 2
                && !(activity.getMVM().getLiveState().getValue() instanceof LoadState));
        assertEquals(Success.INSTANCE, activity.getMVM().getLiveState().getValue());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}

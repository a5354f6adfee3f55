package com.aldelin.cmm.app.newunit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * A new company: its type, category and control level picked, its grid picked in the grid picker,
 * an address added under the grid (its city, district and street from the grid's parents) and
 * picked, then saved; the server keeps it with that address. Without a name
 * nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitEditActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        SCBuildConfig.API_HOST_ZONGZHI = server.url() + "/";
        // a grid member of 锦江区, signed in and loaded as the app does it
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid01", "grid123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addCompanyWithANewAddress() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UnitEditActivity.class)
                .putExtra("action", Action.Add).putExtra("type", "0");
        UnitEditActivity edit = Robolectric.buildActivity(UnitEditActivity.class, intent).setup().get();
        assertEquals("新增单位信息", ((TextView) edit.findViewById(R.id.title_id)).getText().toString());

        pickFirst(edit, R.id.tv_company_type);
        pickFirst(edit, R.id.tv_company_category);
        pickFirst(edit, R.id.tv_control_type);
        assertEquals("低", ((TextView) edit.findViewById(R.id.tv_control_type)).getText().toString());

        // no name yet: nothing is sent
        click(edit, R.id.btn_right);
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_company_name)).setText("锦江商贸公司");

        // the grid, picked under the member's district in the grid picker
        click(edit, R.id.tv_org);
        SelectOrgActivity orgs = FrameworkTestSupport.pickFirstChildOrg(shadowOf(edit).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast(), orgs.isFinishing());
        assertEquals("春熙路街道", ((TextView) edit.findViewById(R.id.tv_org)).getText().toString());

        // the address: none yet under the grid, so one is added and then picked
        click(edit, R.id.tv_address);
        ShadowActivity.IntentForResult forAddress = shadowOf(edit).getNextStartedActivityForResult();
        ActivityController<AddressListActivity> listController = Robolectric.buildActivity(AddressListActivity.class, forAddress.intent).setup();
        AddressListActivity list = listController.get();
        click(list, R.id.tv_newadd);
        AddressEditActivity adding = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        DataEnterView city = adding.findViewById(R.id.dv_city);
        FrameworkTestSupport.await(() -> "成都市".equals(city.getData().getValue()));
        assertEquals("春熙路街道", ((DataEnterView) adding.findViewById(R.id.dv_street)).getData().getValue());
        ViewGroup layout = adding.findViewById(R.id.de_layout);
        ((EditText) layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.et_value)).setText("18号");
        click(adding, R.id.btn_right);
        FrameworkTestSupport.await(adding::isFinishing);
        assertEquals("成都市锦江区春熙路街道18号", server.store.table("companyAddresses").get(0).get("fullAddress").getAsString());

        listController.pause().stop().restart().start().resume();
        FrameworkTestSupport.await(() -> list.datas.size() == 1);
        RecyclerView rows = list.findViewById(R.id.recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(list, R.id.btn_right);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(edit).receiveResult(forAddress.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("成都市锦江区春熙路街道18号", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());

        click(edit, R.id.btn_right);
        FrameworkTestSupport.await(edit::isFinishing);
        JsonObject saved = server.store.table("companies").get(0);
        assertEquals("锦江商贸公司", saved.get("companyName").getAsString());
        assertEquals("0", saved.get("companyClass").getAsString());
        assertEquals("4", saved.get("orgId").getAsString());
        assertEquals("成都市锦江区春熙路街道18号", saved.get("fullAddress").getAsString());
    }

    /** Taps the row, then the picker's OK: its first entry. */
    private static void pickFirst(UnitEditActivity edit, int id) {
        click(edit, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker + " " + ShadowToast.getTextOfLatestToast(), picker.isShowing());
        withText(picker.getWindow().getDecorView(), edit.getString(android.R.string.ok)).performClick();
        assertTrue(((TextView) edit.findViewById(id)).getText().length() > 0);
    }

    /** Butterknife's click listeners take one click a frame: the frame runs first. */
    private static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

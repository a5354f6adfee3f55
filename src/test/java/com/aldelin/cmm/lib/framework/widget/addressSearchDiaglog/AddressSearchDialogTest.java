package com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.StubServer;

/**
 * Address search: an address the library lacks is added to the member's organisation, a search
 * then finds it, and the picked row goes to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchDialogTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        User user = FrameworkTestSupport.signIn(3L, "锦江区");
        user.getOrganization().setOrgInternalCode("510104");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addSearchAndPick() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        AddressSearchDialog search = new AddressSearchDialog(activity, "p.") {
            @Override
            public void onHouseSelected(StandardAddressLibrary address, String text, HashMap<String, String> params) {
                picked.add(text);
            }
        };
        search.show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btn_seeker_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.house_add_address)).setText("红星路二段100号");
        withText(add.getWindow().getDecorView(), "新增").performClick();
        FrameworkTestSupport.await(() -> !add.isShowing());
        assertFalse(server.store.find("standardAddresses", a -> a.get("address").getAsString().equals("红星路二段100号")
                && a.get("orgId").getAsString().equals("3")).isEmpty());

        ((EditText) dialog.findViewById(R.id.house_address)).setText("红星路");
        dialog.findViewById(R.id.btn_seeker_search).performClick();
        RecyclerView list = ((LRecyclerView) dialog.findViewById(R.id.search_result)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("红星路二段100号", ((TextView) list.getChildAt(0).findViewById(R.id.address_search_tx)).getText().toString());

        list.getChildAt(0).performClick();
        assertEquals(List.of("红星路二段100号"), picked);
        assertFalse(dialog.isShowing());
    }
}

package com.aldelin.cmm.app.unitplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.unitplace.important.ImportUnitPlaceEditActivity;
import com.aldelin.cmm.app.unitplace.important.ImportantUnitPlaceListActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceVoForMobile;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.StubServer;

/**
 * The important units and places, opened from the home grid's route: only the sub-modules the
 * member may manage are tabs, each lists its own records under the member's organisation, and a
 * row that may be viewed opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitPlaceListTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        PermissionKey.initPermissionKey();
        FrameworkTestSupport.signIn(4L, "春熙路街道");
        Member member = MemberCache.getInstance().getMember();
        member.setPermissions(Arrays.asList(PermissionKey.newFireSafetyKeyManagement,
                PermissionKey.newSecurityKeyManagement, PermissionKey.newViewSecurityKey));
        MemberCache.getInstance().saveCache(member);
        place("红星路加油站", "NEWFIRESAFETYKEY", 4);
        place("春熙路网吧", "NEWSECURITYKEY", 4);
        place("锦江区网吧", "NEWSECURITYKEY", 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void place(String name, String modulKey, long orgId) {
        JsonObject org = new JsonObject();
        org.addProperty("id", orgId);
        org.addProperty("orgName", orgId == 4 ? "春熙路街道" : "锦江区");
        JsonObject place = new JsonObject();
        place.addProperty("name", name);
        place.addProperty("address", "锦江区" + name);
        place.addProperty("classifiCationEn", modulKey);
        place.add("organization", org);
        server.store.save("companyPlaces", place);
    }

    @Test
    public void permittedSubModulesListTheirOwnPlaces() throws Exception {
        Intent route = TQRouter.getIntentOfUri("unitplace/importPages?from=治安重点", ApplicationProvider.getApplicationContext());
        ImportantUnitPlaceListActivity list = Robolectric.buildActivity(ImportantUnitPlaceListActivity.class, route).setup().get();
        TabLayout tabs = list.findViewById(R.id.unitplace_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("消防安全重点", tabs.getTabAt(0).getText().toString());

        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.unitplace_list)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("红星路加油站", text(rows, R.id.unitplace_item_name));

        tabs.getTabAt(1).select();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1 && "春熙路网吧".equals(text(rows, R.id.unitplace_item_name)));
        View row = layout(rows).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.unitplace_item_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.unitplace_item_edit).getVisibility());

        row.performClick();
        FrameworkTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ImportUnitPlaceEditActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Action.View, details.getSerializableExtra("action"));
        assertEquals("NEWSECURITYKEY", details.getStringExtra("typeKey"));
        assertEquals("春熙路网吧", ((CompanyPlaceVoForMobile) details.getSerializableExtra("data")).getCompanyPlace().getName());
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static String text(RecyclerView rows, int id) {
        RecyclerView.ViewHolder holder = layout(rows).findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}

package com.aldelin.cmm.lib.framework;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.pat.common.entity.Organization;

import android.content.Intent;
import android.widget.ListView;

import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The stub server where the app's host settings point (127.0.0.1:8080), a signed-in member, and a wait. */
public final class FrameworkTestSupport {
    private FrameworkTestSupport() {
    }

    public static StubServer server() throws IOException {
        return StubServer.start(8080);
    }

    /** The seed's admin (id 1) as the member, in the given organisation. */
    public static User signIn(long orgId, String orgName) {
        Organization org = new Organization();
        org.setId(orgId);
        org.setOrgName(orgName);
        org.setHasChild(true);
        User user = new User();
        user.setId(1L);
        user.setUserName("admin");
        user.setName("管理员");
        user.setOrganization(org);
        Member member = new Member();
        member.setUser(user);
        MemberCache.getInstance().saveCache(member);
        return user;
    }

    /** In the grid picker that the intent opens: opens the member's organisation and confirms its first child. */
    public static SelectOrgActivity pickFirstChildOrg(Intent picker) throws InterruptedException {
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class, picker).setup().get();
        ListView tree = orgs.findViewById(R.id.simple_list_view);
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.id_item_icon).performClick();
        await(() -> tree.getAdapter().getCount() == 2);
        tree.getAdapter().getView(1, null, tree).findViewById(R.id.org_list_item_layout).performClick();
        orgs.findViewById(R.id.org_confirm).performClick();
        return orgs;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}

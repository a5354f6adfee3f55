package com.aldelin.cmm.lib.framework;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.pat.common.entity.Organization;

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

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}

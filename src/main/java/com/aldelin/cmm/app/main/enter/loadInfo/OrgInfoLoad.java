package com.aldelin.cmm.app.main.enter.loadInfo;

import android.content.Context;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewPermissionHandle;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.postcenter.PostCenter;

import io.reactivex.functions.Function;

public class OrgInfoLoad implements Function<String, Boolean> {
    private NewPermissionHandle memberApiHandle;


    public OrgInfoLoad() {
    }

    public LoadRunnable organizationInfoLoad(NewPermissionHandle memberApiHandle) {
        this.memberApiHandle = memberApiHandle;

        return new LoadRunnable.Builder().setAction(this).setLabel("获取组织结构").setFinishLabel("获取组织结构完成").setErrorMessage("获取组织结构失败").setProgress(20).build();
    }


    /**
     * Hands the signed-in user, as the sign-in cached it, to what reads it elsewhere: a Member in
     * MemberCache (so UserInfoLoad's check for a cached member passes afterwards), the token in the
     * ACCESS preferences (the H5 pages) and the user id of the post queue. The member of the same
     * user is kept, with the permissions that NewPermissionHandle gave it.
     */
    public static void syncMember() {
        XUser signedIn = XCache.getIt().getUser();
        Member member = MemberCache.getInstance().getMember();
        if (member == null || member.getUser() == null || !String.valueOf(member.getUser().getId()).equals(signedIn.getUser_id())) {
            member = new Member();
            member.setUser(new User());
        }
        User user = member.getUser();
        user.setId(Long.valueOf(signedIn.getUser_id()));
        user.setUserName(signedIn.getUser_name());
        user.setName(signedIn.getName());
        user.setAdmin(signedIn.isAdministrator());
        Organization org = new Organization();
        org.setId(Long.valueOf(signedIn.getOrg_id()));
        // the level that the loading read from the old system (the same member keeps its childOrgList and GPS switch)
        if (user.getOrganization() != null) org.setOrgLevel(user.getOrganization().getOrgLevel());
        XOrganization signedInOrg = signedIn.getOrganization();
        if (signedInOrg != null) {
            org.setOrgName(signedInOrg.getOrgName());
            org.setOrgInternalCode(signedInOrg.getOrgInternalCode());
            org.setFullOrgName(signedInOrg.getOrgFullName());
            org.setDepartmentNo(signedInOrg.getDepartmentNo());
            org.setHasChild(signedInOrg.isParent());
        }
        user.setOrganization(org);
        MemberCache.getInstance().saveCache(member);
        FrameworkAppContext.getContext().getSharedPreferences("ACCESS", Context.MODE_PRIVATE).edit()
                .putString("accessToken", signedIn.getAccess_token())
                .putString("orgId", signedIn.getOrg_id()).apply();
        PostCenter.getInstance().setUserId(signedIn.getUser_id());
    }

    @Override
    public Boolean apply(String s) throws Exception {
        String org_id = XCache.getIt().getUser().getOrg_id();
        XOrganization orgInfo = memberApiHandle.getOrgInfo(org_id);
        boolean isFinished = false;
        // A null organization leaves the cached user unchanged and reports failure.
        if (orgInfo != null) {
            isFinished = true;
            XCache.getIt().getUser().setOrganization(orgInfo);
            XCache.getIt().saveUser();
            // the old system's user (its organisation's level, the GPS switch) and its organisation's children
            MemberApiHandle oldSystem = new MemberApiHandle(null);
            User current = oldSystem.getCurrentUserSync();
            UserOrganization userOrganization = oldSystem.getMemberOrganization();
            syncMember();
            Member member = MemberCache.getInstance().getMember();
            if (current != null) {
                member.getUser().getOrganization().setOrgLevel(current.getOrganization().getOrgLevel());
                member.getUser().setGPSOpen(current.isGPSOpen());
            }
            if (userOrganization != null) member.setChildOrgList(userOrganization.getChildOrgList());
            MemberCache.getInstance().saveCache(member);
        }
        return isFinished;
    }
}

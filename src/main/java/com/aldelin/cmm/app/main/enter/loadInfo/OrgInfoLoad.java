package com.aldelin.cmm.app.main.enter.loadInfo;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewPermissionHandle;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;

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
     * Puts a new Member wrapping a blank User into MemberCache, so UserInfoLoad's check for a
     * cached member passes afterwards.
     */
    private void syncMember() {
        User user = new User();
        Member member = new Member();
        member.setUser(user);
        MemberCache.getInstance().saveCache(member);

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
            syncMember();
        }
        return isFinished;
    }
}

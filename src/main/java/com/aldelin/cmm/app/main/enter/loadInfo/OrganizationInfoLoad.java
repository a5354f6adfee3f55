/*
 * Builds a load step that asks MemberApiHandle for the user's organization and writes it into the
 * cached Member. organizationInfoLoad must be called before apply runs, because it sets the handle
 * that apply uses. The final status is recorded in InfoLoadState.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.functions.Function;

import java.util.List;

public class OrganizationInfoLoad implements LoadRunnable.Builder.FinishedMessageListener, Function<String, Boolean> {

    private MemberApiHandle memberApiHandle;

    public LoadRunnable organizationInfoLoad(MemberApiHandle m) {
        this.memberApiHandle = m;
        return new LoadRunnable.Builder().setAction(this)
                .setLabel("获取组织结构")
                .setFinishLabel("获取组织结构完成")
                .setErrorMessage("获取组织结构失败")
                .setFinishedMessageListener(this)
                .build();
    }

    @Override
    public void finishedMessage(boolean bool) {
        InfoLoadState.getInstance().setLoadOrganization(bool);
    }

    @Override
    public Boolean apply(String s) throws Exception {
        boolean flag = false;
        UserOrganization userOrganization = memberApiHandle.getMemberOrganization();
        // Success depends only on a non-null response: a missing parent org or child list still
        // returns true, and the cache is still saved.
        if (userOrganization != null) {
            flag = true;
            Member member = MemberCache.getInstance().getMember();
            Organization org = userOrganization.getParentOrg();
            List<Organization> orgList = userOrganization.getChildOrgList();
            if (org != null) {
                member.getUser().setOrganization(org);
            }
            // The child list is replaced only when it is non-null and Util.isLegal accepts it;
            // otherwise the member keeps its earlier list.
            if (orgList != null && Util.isLegal(orgList)) {
                member.setChildOrgList(orgList);
            }
            MemberCache.getInstance().saveCache(member);
        }

        return flag;
    }
}

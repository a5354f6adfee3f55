/*
 * Checks, as a LoadRunnable step, whether MemberCache holds a member, and records the result as
 * the user-info flag in InfoLoadState. It only reads the cache, so it passes once
 * OrgInfoLoad.syncMember has stored a member.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;

import io.reactivex.functions.Function;

public class UserInfoLoad implements LoadRunnable.Builder.FinishedMessageListener, Function<String, Boolean> {

    public UserInfoLoad() {
    }

    public LoadRunnable userInfoLoad() {

        // Built without setProgress, unlike the other loaders here.
        return new LoadRunnable.Builder().setAction(this).setLabel("加载用户信息").setFinishLabel("用户信息加载完成")
                .setErrorMessage("加载用户信息失败").setFinishedMessageListener(this).build();
    }

    @Override
    public void finishedMessage(boolean isFinished) {
        InfoLoadState.getInstance().setLoadUserInfo(isFinished);
    }

    @Override
    public Boolean apply(String s) throws Exception {
        // The input is ignored; the result is true only when a member is cached.
        return MemberCache.getInstance().getMember()!=null;
    }
}

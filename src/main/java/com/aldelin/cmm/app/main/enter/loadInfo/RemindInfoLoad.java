/*
 * Load step that fetches update-remind data through MemberApiHandle and publishes it in the static
 * remind field. Each run overwrites that field, and remindInfoLoad must run first to set the
 * handle.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.Remind;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;

import io.reactivex.functions.Function;

public class RemindInfoLoad implements Function<String, Boolean> {

    private MemberApiHandle memberApiHandle;

    public static Remind remind;

    public LoadRunnable remindInfoLoad(MemberApiHandle m) {
        this.memberApiHandle = m;
        return new LoadRunnable.Builder().setAction(this)
                .setLabel("获取提醒信息")
                .setFinishLabel("获取提醒信息完成")
                .setErrorMessage("提醒信息获取失败")
                .setProgress(10)
                .build();
    }

    @Override
    public Boolean apply(String s) throws Exception {
        remind = memberApiHandle.getUpdateremind();
        // A null response means failure and also leaves remind null.
        return remind != null;
    }
}

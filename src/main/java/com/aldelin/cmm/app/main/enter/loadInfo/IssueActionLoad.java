/*
 * Wraps PreData.prepareIssueAction() as a load step. apply() ignores its String argument and
 * returns that call's result, and finishedMessage stores the final status as the issue-action flag
 * in InfoLoadState.
 */
package com.aldelin.cmm.app.main.enter.loadInfo;

import com.aldelin.cmm.lib.framework.member.cache.PreData;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadRunnable;

import io.reactivex.functions.Function;

public class IssueActionLoad implements LoadRunnable.Builder.FinishedMessageListener,Function<String, Boolean> {

    public LoadRunnable issueActionLoad() {
        return new LoadRunnable.Builder().setAction(this)
                .setLabel("获取事件处理包含的动作")
                .setFinishedMessageListener(this)
                .setProgress(10)
                .build();
    }

    @Override
    public void finishedMessage(boolean bool) {
        InfoLoadState.getInstance().setLoadIssueAction(bool);
    }

    @Override
    public Boolean apply(String s) throws Exception {
        return PreData.prepareIssueAction();
    }
}

/*
 * Caches the current account's team list in one shared instance and loads it from the server on
 * demand. getTeamInfos returns the same list object in both branches, and that object is never
 * reassigned. A caller that received it empty therefore sees the teams appear in that same list
 * once prepare's response is handled.
 */
package com.aldelin.cmm.app.workresults.entity;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.workresults.api.WorkApiHandle;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CurrentTeamInfo {

    private static volatile CurrentTeamInfo instance;

    private List<TeamInfo> mList = new ArrayList<>();

    public static CurrentTeamInfo getInstance() {
        if (instance == null) {
            synchronized (CurrentTeamInfo.class) {
                instance = new CurrentTeamInfo();
            }
        }
        return instance;
    }

    public void prepare(AppCompatActivity context) {
        new WorkApiHandle(context).findUserTeamInfo(new Observer<TeamInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(TeamInfoResult result) {
                // A successful non-empty response replaces the cached teams. An empty list shows a
                // Tip saying the account has no team, and a failed state shows one saying the team
                // names could not be fetched. In both cases whatever was cached before is kept.
                if (result.isState()) {
                    if (result.getTeamList() != null && result.getTeamList().size() > 0) {
                        mList.clear();
                        mList.addAll(result.getTeamList());
                    } else {
                        Tip.show("当前账号无队伍", true);
                    }
                } else {
                    Tip.show("获取队伍名称失败", true);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * While the cache is empty, every call starts a new request until a non-empty team list has
     * been received.
     */
    public List<TeamInfo> getTeamInfos(AppCompatActivity context) {
        if (mList.size() > 0) {
            return mList;
        }
        prepare(context);
        return mList;
    }

}

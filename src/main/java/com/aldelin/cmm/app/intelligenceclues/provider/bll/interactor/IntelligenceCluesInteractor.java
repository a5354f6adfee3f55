/*
 * Wraps the clue reporting and verification endpoints of IntelligenceCluesApi. Each call fetches
 * the interface for NewSystemBuildConfig.API_HOST_NEW_SYSTEM through ApiCaller, then sends the
 * stored access token with a "bearer " prefix and passes on the caller's map unchanged. The token
 * comes from the "ACCESS" shared preferences, so all calls on one instance share it. Only
 * verifyCluesList composes RxCompat.doIoToMain, and the other three return the observable as the
 * API gives it.
 */
package com.aldelin.cmm.app.intelligenceclues.provider.bll.interactor;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.android.lib.kernel.network.retrofit.ApiCaller;
import com.aldelin.cmm.app.intelligenceclues.provider.dal.api.IntelligenceCluesApi;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class IntelligenceCluesInteractor {
    final String token;
    /**
     * Kept as a field, but only the constructor reads from it.
     */
    SharedPreferences sharedPreferences;

    public IntelligenceCluesInteractor() {
        // The token is read once here, so a token saved later is only picked up by a new instance.
        sharedPreferences = FrameworkAppContext.getContext().getSharedPreferences("ACCESS", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("accessToken", "");
    }


    /**
     * 上报情报线索
     */

    public Observable<String> reportIntelligenceClues(Map<String, String> parms) {
        // The map goes straight into @QueryMap, so its keys and values must already be the query
        // parameters the server expects.
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, IntelligenceCluesApi.class)
                .reportIntelligenceClues("bearer " + token, parms);
    }

    /**
     * 核实清单列表
     */

    public Observable<List<NslClueVerify>> verifyCluesList(Map<String, String> parms) {
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, IntelligenceCluesApi.class)
                .verifyCluesList("bearer " + token, parms)
                .compose(RxCompat.doIoToMain());
    }

    /**
     * 核实详情
     */

    public Observable<NslClueVerify> verifyCluesDetail(Map<String, String> parms) {
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, IntelligenceCluesApi.class)
                .verifyCluesDetail("bearer " + token, parms);
    }

    /**
     * 核实提交
     */

    public Observable<String> verifyInformation(Map<String, String> parms) {
        return getApi(NewSystemBuildConfig.API_HOST_NEW_SYSTEM, IntelligenceCluesApi.class)
                .verifyInformation("bearer " + token, parms);
    }

    /**
     * 获取apiCaller里的接口实现
     */

    public <T> T getApi(Class<T> cls) {
        // Passes no host to ApiCaller, unlike the four calls above, which all name
        // API_HOST_NEW_SYSTEM through the other overload.
        return ApiCaller.getApi(cls);
    }

    public <T> T getApi(String ip, Class<T> cls) {
        return ApiCaller.getApi(ip, cls);
    }
}

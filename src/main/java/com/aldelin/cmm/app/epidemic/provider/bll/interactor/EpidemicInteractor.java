/*
 * Thin gateway between presenters and the epidemic endpoints. Each request method gets the
 * EpidemicApi proxy from ApiCaller and returns the call's observable without subscribing, so the
 * caller decides when the request runs. Only the assist-control list request is composed with
 * RxCompat's io-to-main transformer. The other requests return the bare observable, so their
 * callers must choose schedulers themselves.
 */
package com.aldelin.cmm.app.epidemic.provider.bll.interactor;

import com.aldelin.android.lib.kernel.network.retrofit.ApiCaller;
import com.aldelin.cmm.app.epidemic.provider.dal.api.EpidemicApi;
import com.aldelin.cmm.app.epidemic.provider.pojo.item.AssistControlItemBean;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.AssistControlResult;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.GridEpidemicSituation;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

public class EpidemicInteractor {



    /**
     * 请求本网格疫情情况
     * */
    public Observable<GridEpidemicSituation> requestResult(Map<String,String> params){
        return getApi(EpidemicApi.class).requestResult(params);
    }

    /**
     * 提交本网格疫情情况
     * */
    public Observable<String> requestSumbitCase(Map<String,String> params){
        return getApi(EpidemicApi.class).sumbitCase(params);
    }

    /**
     * 请求协助防控列表
     * */
    public Observable<GridPage<AssistControlItemBean>> requestAssistControls(Map<String, String> params) {
        // Because the transformer is applied here, list subscribers need not add schedulers of
        // their own, unlike callers of the other methods.
        return getApi(EpidemicApi.class).selectAssistControls(params).compose(RxCompat.doIoToMain());
    }

    /**
     * 请求协助防控详细信息
     * */
    public Observable<AssistControlResult> requestAssistControlResult(Map<String, String> params) {
        return getApi(EpidemicApi.class).findAssistControlByDetail(params);
    }

    /**
     * 删除协助防控
     * */
    public Observable<String> requestDeleAssistControl(Map<String, String> params) {
        return getApi(EpidemicApi.class).deleteAssistControl(params);
    }

    /**
     * The proxy is fetched from ApiCaller on every call, not kept in a field.
     */
    public <T> T getApi(Class<T> apiService) {
        return ApiCaller.getApi( apiService);
    }

    /**
     * Overload for a service on a base URL other than ApiCaller's default; every request method
     * above uses the one-argument form.
     */
    public <T> T getApi(String baseUrl, Class<T> apiService) {
        return ApiCaller.getApi(baseUrl, apiService);
    }
}

/*
 * Wraps MarketSupervisionApi calls for an activity. Each public method builds the Retrofit
 * Observable and hands it, with the caller's Observer, to RetrofitUtil.executeWithDialog together
 * with the activity from the constructor. List methods first add fixed paging and sort parameters
 * to the caller's map, while reply and detail lookups pass their arguments straight through.
 */
package com.aldelin.cmm.app.marketsupervision.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.marketsupervision.entity.BusinessManage;
import com.aldelin.cmm.app.marketsupervision.entity.DrugsSafty;
import com.aldelin.cmm.app.marketsupervision.entity.FoodSafty;
import com.aldelin.cmm.app.marketsupervision.entity.OtherSituation;
import com.aldelin.cmm.app.marketsupervision.entity.PolicyPropaganda;
import com.aldelin.cmm.app.marketsupervision.entity.PyramidSale;
import com.aldelin.cmm.app.marketsupervision.entity.Unlicensedbusiness;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class MarketSupervisionApiHandler extends ApiHandle<MarketSupervisionApi> {

    /**
     * The activity goes to the ApiHandle base, and getActivity supplies it to every
     * executeWithDialog call here.
     */
    public MarketSupervisionApiHandler(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Every list method follows this pattern and differs only in endpoint and entity type. All of
     * them pass false as the last executeWithDialog argument, whereas the reply and detail calls
     * use the shorter overload.
     */
    public void listPolicyPropaganda(Map<String, String> params, Observer<GridPage<PolicyPropaganda>> observer) {
        addPageParams(params);
        Observable<GridPage<PolicyPropaganda>> call = getApi().listPolicyPropaganda(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void listOtherSituationManage(Map<String, String> params, Observer<GridPage<OtherSituation>> observer) {
        addPageParams(params);
        Observable<GridPage<OtherSituation>> call = getApi().listOtherSituationManage(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void listFoodSafty(Map<String, String> params, Observer<GridPage<FoodSafty>> observer) {
        addPageParams(params);
        Observable<GridPage<FoodSafty>> call = getApi().listFoodSafty(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void listDrugsSafty(Map<String, String> params, Observer<GridPage<DrugsSafty>> observer) {
        addPageParams(params);
        Observable<GridPage<DrugsSafty>> call = getApi().listDrugsSafty(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void listBusinessManage(Map<String, String> params, Observer<GridPage<BusinessManage>> observer) {
        addPageParams(params);
        Observable<GridPage<BusinessManage>> call = getApi().listBusinessManage(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void listPyramidSalesManage(Map<String, String> params, Observer<GridPage<PyramidSale>> observer) {
        addPageParams(params);
        Observable<GridPage<PyramidSale>> call = getApi().listPyramidSalesManage(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void listUnlicensedManage(Map<String, String> params, Observer<GridPage<Unlicensedbusiness>> observer) {
        addPageParams(params);
        Observable<GridPage<Unlicensedbusiness>> call = getApi().listUnlicensedManage(params);
        RetrofitUtil.executeWithDialog(getActivity(), call, observer, false);
    }

    public void getServiceReplyList(String serviceType, String serviceId, Observer<String> observer) {
        RetrofitUtil.executeWithDialog(getActivity(), getApi().getServiceReplyList(serviceType, serviceId), observer);
    }

    /**
     * Adds no paging parameters, so params reaches the server exactly as the caller built it.
     */
    public void getItemData(String url, Map<String, String> params, Observer<String> observer) {
        RetrofitUtil.executeWithDialog(getActivity(), getApi().getItemData(url, params), observer);
    }

    /**
     * Writes into the caller's map, so the map must be mutable, and any rows, sord or sidx the
     * caller already set is overwritten. A page request from DataListActivity ends up as page, the
     * organization id, rows=20, sord=desc and sidx=id.
     */
    private void addPageParams(Map<String, String> params) {
        params.put("rows", "20");
        params.put("sord", "desc");
        params.put("sidx", "id");
    }

}

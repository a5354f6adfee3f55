/*
 * Builds the request parameter maps for the propaganda list, detail and delete calls. It takes the
 * observable from the Retrofit API interface and hands it to RetrofitUtil.executeWithDialog with
 * the activity given to the constructor. Results or errors reach the caller only through the
 * Observer passed in.
 */
package com.aldelin.cmm.app.fightcrime.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.fightcrime.entry.ActivityPropaganda;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class EducationApiHandle extends ApiHandle<Api> {
    public EducationApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /**
     * Paging defaults are put first: page 'page', 20 rows, sorted by id descending. Entries in
     * params are added after them, so a key in params replaces its default; for example, rows=50
     * overrides 20. Null or empty params keeps the defaults. This is the only call here that
     * passes false as the fourth argument to executeWithDialog.
     */
    public void findPropagandaList(String page, String orgId, Map<String, String> params, Observer<GridPage<ActivityPropaganda>> observer) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("activityPropaganda.organization.id", orgId);
        paramsMap.put("page", page);
        paramsMap.put("sord", "desc");
        paramsMap.put("rows", "20");
        paramsMap.put("sidx", "id");
        if (params != null && params.size() > 0) {
            paramsMap.putAll(params);
        }
        Observable<GridPage<ActivityPropaganda>> observable = api.findPropagandaList(paramsMap);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    public void getPropaganda(String id, Observer<ActivityPropaganda> observer) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        Observable<ActivityPropaganda> observable = getApi().getPropaganda(paramsMap);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * All ids go as one string under the single key "ids", so the caller must join several ids
     * into whatever format the server expects.
     */
    public void deletePropaganda(String ids, Observer<String> observer) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", ids);
        Observable<String> observable = getApi().deletePropaganda(paramsMap);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

}

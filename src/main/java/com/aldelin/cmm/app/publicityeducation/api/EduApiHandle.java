/*
 * Builds query maps for propaganda-education list, detail and delete requests. Each resulting
 * Observable from the Api interface goes to RetrofitUtil.executeWithDialog together with the bound
 * activity and the caller's Observer, so results arrive only through that Observer.
 */
package com.aldelin.cmm.app.publicityeducation.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.publicityeducation.activity.NewPropagandaEducation;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class EduApiHandle extends ApiHandle<Api> {

    public EduApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /**
     * Fixed defaults ask for 20 rows sorted by id descending for one organization. params are
     * merged afterwards, so any caller key such as rows or sord replaces the default; a null or
     * empty params leaves the defaults untouched.
     */
    public void findPropagandaEducationForList(String page , String organizationId , Map<String, String> params , Observer<GridPage<NewPropagandaEducation>> observer){
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("newPropagandaEducation.organization.id", organizationId);
        stringStringMap.put("page", page);
        stringStringMap.put("sord", "desc");
        stringStringMap.put("rows", "20");
        stringStringMap.put("sidx", "id");
        if (params != null && params.size() > 0) {
            stringStringMap.putAll(params);
        }
        Observable<GridPage<NewPropagandaEducation>> gridPageObservable = api.findPropagandaEducationForList(stringStringMap);
        // Uses the four-argument form with false, while the other two methods here use the
        // three-argument form.
        RetrofitUtil.executeWithDialog(getActivity(),gridPageObservable,observer,false);
    }

    public void getPropagandaEducationById(String id, Observer<NewPropagandaEducation> observer) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", id);
        Observable<NewPropagandaEducation> propagandaEducationById = getApi().getPropagandaEducationById(stringMap);
        RetrofitUtil.executeWithDialog(appCompatActivity, propagandaEducationById, observer);
    }

    public void deleteEducationById(String idstr, Observer<String> observer) {
        Map<String, String> stringMap = new HashMap<>();
        // The key is ids, not id as in getPropagandaEducationById, and idstr is sent unchanged.
        stringMap.put("ids", idstr);
        Observable<String> stringObservable = getApi().deleteEducationById(stringMap);
        RetrofitUtil.executeWithDialog(appCompatActivity, stringObservable, observer);
    }

}

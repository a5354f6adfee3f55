/*
 * Maps screen requests onto UnitPlaceApi calls. Each Observable goes to
 * RetrofitUtil.executeWithDialog along with the caller's Observer, so results arrive
 * asynchronously. getNewPlaceList chooses between the two list endpoints; every other method maps
 * to exactly one endpoint.
 */
package com.aldelin.cmm.app.unitplace.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class UnitPlaceApiHandle extends ApiHandle<UnitPlaceApi> {

    public UnitPlaceApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void getNewPlaceDetial(Map<String, String> map, Observer<String> observer){
        Observable<String> observable = getApi().getNewPlaceDetail(map);
        if(observable != null){
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    public void getNewPlaceList(Map<String, String> map, boolean isByAddress, boolean isBytheJurisdictionInstitutions, Observer<GridPage<CompanyPlace>> observer){
        Observable<GridPage<CompanyPlace>> observable;
        // Uses the address endpoint only when both flags are true. Either flag alone falls back to
        // the general list, so isByAddress true with the other flag false still calls
        // getNewPlaceList.
        if(isByAddress && isBytheJurisdictionInstitutions){
            observable = getApi().findCompanyPlaceListByAddressForMobile(map);
        }else {
            observable = getApi().getNewPlaceList(map);
        }
        if(observable != null){
            // Passes false as an extra argument, unlike the other calls in this class, which use
            // the three-argument form of executeWithDialog.
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer,false);
        }

    }

    /**
     * 删除单位场所实体
     *
     */
    public void deleteNewPlace(Map<String, String> map, Observer<String> observer){
        Observable<String> observable = getApi().deleteNewPlace(map);
        if(observable != null){
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

    /**
     * 获取镇宗机构下的信息
     *
     */
    public void getProorgNewPlace(Map<String, String> map, Observer<String> observer){
        Observable<String> observable = getApi().getProorgNewPlace(map);
        if(observable != null){
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }

}

/*
 * Chooses the AreaPickerApi endpoint that matches an AreaType and runs the resulting Observable
 * through RetrofitUtil.executeWithDialog, using the activity given to the constructor and the
 * caller's observer. getApi and getActivity are inherited from ApiHandle.
 */
package com.aldelin.cmm.lib.framework.widget.areapickerforserver.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.pojo.entity.AddressBean;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class AreaPickerApiHandle extends ApiHandle<AreaPickerApi> {
    /**
     * Only PROVINECE, CITY and COUNTY map to an endpoint in getAllArea; TOWN reaches the default
     * branch.
     */
    public enum AreaType {
        PROVINECE, CITY, COUNTY, TOWN
    }

    public AreaPickerApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * parentName is passed unchanged as the query parameter of the chosen endpoint, and the result
     * is delivered to observer.
     */
    public void getAllArea(String parentName, AreaType areaType, Observer<AddressBean> observer) {
        Observable<AddressBean> observable = null;
        switch (areaType) {
            case PROVINECE:
                observable = getApi().getAllProvince(parentName);
                break;
            case CITY:
                observable = getApi().getAllCity(parentName);
                break;
            case COUNTY:
                observable = getApi().getAllCounty(parentName);
                break;
            default:
                break;
        }
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }
}

/*
 * Builds the request parameters for the three address endpoints and hands each resulting
 * Observable to RetrofitUtil.executeWithDialog, together with the caller's observer and showDialog
 * flag. The two searches share the same paging and sorting fields. They differ only in the key
 * prefix (standardAddressLibrary versus houseInfo) and in the result type. The add call sends only
 * the organization id and the address.
 */
package com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameterised on AddressSearchApi, which is the type getApi() returns in each method below.
 */
public class AddressSearchApiHandle extends ApiHandle<AddressSearchApi> {

    /**
     * The activity is handed to the base class, and each call below reads it back through the
     * inherited appCompatActivity field to pass to executeWithDialog.
     */
    public AddressSearchApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /***
     * 从标准地址库检索数据
     */
    public void getHouseAddressByHouseAddress(String page,
                                              String organizationId,
                                              String address,
                                              Observer<GridPage<StandardAddressLibrary>> resultObserver,
                                              boolean showDialog) {
        // Values go into the map unchanged, and Retrofit rejects a query map that holds a null
        // value, so organizationId, address and page must not be null.
        Map<String, String> param = new HashMap<>();
        param.put("standardAddressLibrary.organization.id", organizationId);
        param.put("standardAddressLibrary.address", address);
        param.put("page", page);
        // The page size is fixed at 20 and results are sorted on id with sord set to desc. Only
        // page varies between calls, so a caller loading more results passes the next page number
        // as a string.
        param.put("rows", "20");
        param.put("sidx", "id");
        param.put("sord", "desc");
        Observable<GridPage<StandardAddressLibrary>> observable =
                getApi().getHouseAddressByHouseAddress(param);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, resultObserver, showDialog);
    }

    /***
     * 从房屋列表检索数据
     */
    public void getHouseInfoByHouseAddress(String page,
                                           String organizationId,
                                           String address,
                                           Observer<GridPage<RentalHouse>> resultObserver,
                                           boolean showDialog) {
        Map<String, String> param = new HashMap<>();
        // Same paging and sort fields as the standard-library search; only the houseInfo prefix
        // and the RentalHouse result type differ.
        param.put("houseInfo.organization.id", organizationId);
        param.put("houseInfo.address", address);
        param.put("page", page);
        param.put("rows", "20");
        param.put("sidx", "id");
        param.put("sord", "desc");
        Observable<GridPage<RentalHouse>> observable =
                getApi().getHouseInfoByHouseAddress(param);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, resultObserver, showDialog);
    }

    /***
     * 添加非标准地址(新增地址到标准地址库)
     */
    public void addStandardAddressLibraryForMobile(String organizationId,
                                                   String address,
                                                   Observer<StandardAddressLibrary> resultObserver,
                                                   boolean showDialog) {
        // There are no page, rows or sort fields here: the request carries just the organization
        // id and the address, and the observer receives a single StandardAddressLibrary.
        Map<String, String> param = new HashMap<>();
        param.put("standardAddressLibrary.organization.id", organizationId);
        param.put("standardAddressLibrary.address", address);
        Observable<StandardAddressLibrary> observable =
                getApi().addStandardAddressLibraryForMobile(param);
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, resultObserver, showDialog);
    }
}

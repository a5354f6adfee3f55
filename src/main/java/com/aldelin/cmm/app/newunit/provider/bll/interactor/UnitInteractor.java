/*
 * Wraps the unit, address and organisation endpoints for callers. Each method either builds a
 * string query map or passes its argument straight to one UnitApi method, and returns that call's
 * Observable unchanged. The single api proxy is created once in the constructor and shared by
 * every method. Paged queries fix the page size at 20 rows.
 */
package com.aldelin.cmm.app.newunit.provider.bll.interactor;

import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.newunit.provider.dal.api.UnitApi;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.provider.pojo.ProvinceVo;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitItem;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitParams;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitResult;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitVO;
import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitInteractor extends BaseInteractor {
    private UnitApi api;

    public UnitInteractor() {
        api = NewSystemRetrofitServiceManager.getInstance(false).create(false, UnitApi.class);
    }

    public Observable<String> savaUnit(UnitParams params) {
        return api.savaUnit(params);
    }


    /**
     * Builds the unit list query from the logged-in member's orgId, the page number as text (page
     * 3 becomes "3"), the given companyClass, 20 rows and a descending sort on update_date. A
     * later page is fetched by calling again with page + 1.
     */
    public Observable<GridPage<UnitItem>> queryUnits(int page, String type) {
        HashMap map = new HashMap<>();
        // getMember() is dereferenced directly, so a member must already be cached in MemberCache
        // before this runs.
        map.put("orgId", MemberCache.getInstance().getMember().getOrgId());
        map.put("page", page + "");
        map.put("companyClass", type);
        map.put("rows", "20");
        map.put("sidx", "update_date");
        map.put("sord", "desc");
        return api.queryUnits(map);
    }

    public Observable<UnitVO> queryUnitDetail(String companyId) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        return api.queryUnitDetail(map);
    }


    public Observable<UnitResult> queryUnitFullDetail(String companyId) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        return api.queryUnitFullDetail(map);
    }

    public Observable<String> deleteUnitByIds(String[] ids) {
        return api.deleteUnitByIds(ids);
    }

    /**
     * Unlike queryUnits, the caller supplies orgId, the list is filtered by the fullAddress text,
     * and no sort keys are sent.
     */
    public Observable<GridPage<AddressItem>> queryAddressLise(int nextPage, String orgId, String query) {
        HashMap map = new HashMap();
        map.put("fullAddress", query);
        map.put("orgId", orgId);
        map.put("page", nextPage + "");
        map.put("rows", "20");

        return api.queryAddressList(map);
    }


    public Observable<AddressItem> saveAddress(Map<String, String> param) {
        return api.saveAddress(param);
    }

    /**
     * Posts to the same path as saveAddress, but the address travels as the request body rather
     * than as query parameters, and the reply is read as a String.
     */
    public Observable<String> saveAddressBofy(AddressItem item) {
        return api.saveAddressBody(item);
    }

    public Observable<List<ProvinceVo>> queryProvince(String orgId) {
        return api.queryProvince(orgId);
    }
}

/*
 * Wraps the MonksNunsApi endpoints for an activity. Each method either forwards a caller-built map
 * or assembles a paged query from its arguments, gets the Observable from getApi(), and hands it
 * to RetrofitUtil.executeWithDialog with getActivity() and the Observer. Results and errors reach
 * the caller only through that Observer, and no method returns a value or keeps state between
 * calls. The methods differ mainly in which endpoint they call, which keys they add, and the
 * boolean passed as the last argument of executeWithDialog.
 */
package com.aldelin.cmm.app.tibetangrid.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.CadrePopulation;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyArea;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyAreaVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.Practitioners;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.TemplePlace;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class MonksNunsApiHandle extends ApiHandle<MonksNunsApi> {
    /**
     * The activity is passed to ApiHandle; each request in this class gets its activity from
     * getActivity().
     */
    public MonksNunsApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /**
     * Forwards params unchanged; unlike getOpenSpaceVisitList, this method adds no paging or sort
     * keys.
     */
    public void findEmptyAreaList(HashMap<String, String> params, Observer<GridPage<EmptyArea>> observer) {
        Observable<GridPage<EmptyArea>> gridPageObservable = getApi().findEmptyAreaList(params);
        // When the endpoint call yields null, nothing is executed and the Observer gets no
        // callback at all, not even an error.
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    /**
     * Asks for 20 visit tasks per page, sorted by createDate in the given direction, for one empty
     * area (idstr) within one organization.
     */
    public void getOpenSpaceVisitList(String sord, String id, String page, String idstr, Observer<GridPage<EmptyAreaVisitTask>> observer) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("orgId", id);
        stringStringMap.put("sord", sord);
        stringStringMap.put("sidx", "createDate");
        stringStringMap.put("page", page);
        stringStringMap.put("rows", "20");
        // The same id is sent twice, as orgId and as emptyAreaVisitTask.organization.id. A null id
        // or idstr would be rejected by Retrofit's @QueryMap null check.
        stringStringMap.put("emptyAreaVisitTask.organization.id", id);
        stringStringMap.put("emptyAreaVisitTask.emptyAreaId", idstr);
        Observable<GridPage<EmptyAreaVisitTask>> gridPageObservable = getApi().getOpenSpaceVisitList(stringStringMap);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    /**
     * Same pattern as findEmptyAreaList but passes true as the executeWithDialog flag.
     */
    public void getTemplePlaceList(HashMap<String, String> params, Observer<GridPage<TemplePlace>> observer) {
        Observable<GridPage<TemplePlace>> gridPageObservable = getApi().getTemplePlaceList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, true);
        }
    }

    /**
     * Calls findMonkHouseInfoList and yields MonkHouseInfo pages, with the flag set to true.
     */
    public void getTempleHouseList(HashMap<String, String> params, Observer<GridPage<MonkHouseInfo>> observer) {
        Observable<GridPage<MonkHouseInfo>> gridPageObservable = getApi().findMonkHouseInfoList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, true);
        }
    }

    /**
     * Forwards the caller's map to the cadre list endpoint with the flag true.
     */
    public void findCadrePopulationList(HashMap<String, String> params, Observer<GridPage<CadrePopulation>> observer) {
        Observable<GridPage<CadrePopulation>> gridPageObservable = getApi().findCadrePopulationList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, true);
        }
    }

    /**
     * Sends the visit as query parameters on a POST and gets back a String reply; the map is
     * passed through untouched.
     */
    public void signEmptyAreaVisitTask(Map<String, String> params, Observer<String> observer) {
        Observable<String> gridPageObservable = getApi().signEmptyAreaVisitTask(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    /**
     * Shares its endpoint with findMonksPopList, and the two differ only in the flag, which is
     * false here and true there.
     */
    public void findMonksAndPriestsList(HashMap<String, String> params, Observer<GridPage<MonksAndPriestsInfo>> observer) {
        Observable<GridPage<MonksAndPriestsInfo>> gridPageObservable = getApi().findMonksAndPriestsList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    public void findMonksPopList(HashMap<String, String> params, Observer<GridPage<MonksAndPriestsInfo>> observer) {
        Observable<GridPage<MonksAndPriestsInfo>> gridPageObservable = getApi().findMonksAndPriestsList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, true);
        }
    }

    /**
     * Pages a single monk's visit history, 20 rows per page sorted by createDate, with no
     * organization filter, unlike the shop and empty-area visit lists.
     */
    public void findMonkVisitTaskList(String sord, String page, String id, Observer<GridPage<MonkVisitTask>> observer) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("sord", sord);
        stringStringMap.put("sidx", "createDate");
        stringStringMap.put("page", page);
        stringStringMap.put("rows", "20");
        stringStringMap.put("monkVisitTask.monkId", id);
        Observable<GridPage<MonkVisitTask>> gridPageObservable = getApi().findMonkVisitTaskList(stringStringMap);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    public void signMonkVisitTask(Map<String, String> params, Observer<String> observer) {
        Observable<String> gridPageObservable = getApi().signMonkVisitTask(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    public void signTaskList(String url, Map<String, String> params, Observer<String> observer) {
        Observable<String> observable = getApi().signTaskList(url, params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    public void findShopList(HashMap<String, String> params, Observer<GridPage<ShopVo>> observer) {
        Observable<GridPage<ShopVo>> gridPageObservable = getApi().findShopList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    /**
     * Filters by both shop (idstr) and organization (orgId), 20 rows per page sorted by createDate
     * in the sord direction.
     */
    public void findShopVisitTaskList(String sord, String page, String idstr, String orgId, Observer<GridPage<ShopVisitTask>> observer) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("sord", sord);
        stringStringMap.put("sidx", "createDate");
        stringStringMap.put("page", page);
        stringStringMap.put("rows", "20");
        stringStringMap.put("shopVisitTask.shopId", idstr);
        stringStringMap.put("shopVisitTask.organization.id", orgId);
        Observable<GridPage<ShopVisitTask>> gridPageObservable = getApi().findShopVisitTaskList(stringStringMap);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    public void findPractitionersList(HashMap<String, String> params, Observer<GridPage<Practitioners>> observer) {
        Observable<GridPage<Practitioners>> gridPageObservable = getApi().findPractitionersList(params);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, true);
        }
    }

    /**
     * Each ById method from here on forwards a caller-built map, so the caller chooses the id key
     * and its value, and each passes true as the flag.
     */
    public void getShopById(HashMap<String, String> stringStringHashMap, Observer<ShopVo> observer) {
        Observable<ShopVo> shopVoObservable = getApi().getShopById(stringStringHashMap);
        if (shopVoObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), shopVoObservable, observer, true);
        }
    }

    public void getShopVisitTaskById(HashMap<String, String> stringStringMap, Observer<ShopVisitTask> observer) {
        Observable<ShopVisitTask> visitTaskObservable = getApi().getShopVisitTaskById(stringStringMap);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    public void getMonkVisitTaskById(HashMap<String, String> params, Observer<MonkVisitTask> observer) {
        Observable<MonkVisitTask> visitTaskObservable = getApi().getMonkVisitTaskById(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    public void getEmptyAreaVisitTaskById(HashMap<String, String> params, Observer<EmptyAreaVisitTask> observer) {
        Observable<EmptyAreaVisitTask> visitTaskObservable = getApi().getEmptyAreaVisitTaskById(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    public void getMonksAndPriestsInfoById(HashMap<String, String> params, Observer<MonksAndPriestsInfo> observer) {
        Observable<MonksAndPriestsInfo> visitTaskObservable = getApi().getMonksAndPriestsInfoById(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    /**
     * Fetches an EmptyArea record through the getEmptyAreaByIdMobile endpoint; the result is the
     * area itself, not a visit task.
     */
    public void getOpenSpaceTaskById(HashMap<String, String> stringHashMap, Observer<EmptyArea> observer) {
        Observable<EmptyArea> visitTaskObservable = getApi().getOpenSpaceTaskById(stringHashMap);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    /**
     * Write call sent as a POST with the map as query parameters and a String reply. The flag is
     * true, unlike the false used by the two sign methods.
     */
    public void addMonkHouseVisitTask(HashMap<String, String> params, Observer<String> observer) {
        Observable<String> visitTaskObservable = getApi().addMonkHouseVisitTask(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    /**
     * Same shape as addMonkHouseVisitTask, against the maintainMonkHouseInfo endpoint.
     */
    public void maintainMonkHouseInfo(HashMap<String, String> params, Observer<String> observer) {
        Observable<String> visitTaskObservable = getApi().maintainMonkHouseInfo(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    /**
     * Pages visit tasks of one monk house inside one organization, 20 rows per page sorted by
     * createDate. The keys use the domain. prefix rather than the entity name used by the other
     * visit lists.
     */
    public void findMonkHouseVisitTaskList(String sord, String orgId, String page, String idstr, Integer signState, Observer<GridPage<MonkHouseVisitTask>> observer) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("sord", sord);
        stringStringMap.put("sidx", "createDate");
        stringStringMap.put("page", page);
        stringStringMap.put("rows", "20");
        stringStringMap.put("domain.organization.id", orgId);
        stringStringMap.put("domain.monkHouseId", idstr);
        // signState is translated rather than copied: 2 becomes "1", and any other value such as 0
        // or 1 becomes "0". When signState is null the key is left out, so no sign-state filter is
        // sent. The null check must come first because signState == 2 unboxes the Integer and
        // would throw on null.
        if (signState != null) {
            stringStringMap.put("domain.signState", String.valueOf(signState == 2 ? 1 : 0));
        }
        Observable<GridPage<MonkHouseVisitTask>> gridPageObservable = getApi().findMonkHouseVisitTaskList(stringStringMap);
        if (gridPageObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), gridPageObservable, observer, false);
        }
    }

    public void getMonkHouseVisitTaskById(HashMap<String, String> params, Observer<MonkHouseVisitTask> observer) {
        Observable<MonkHouseVisitTask> visitTaskObservable = getApi().getMonkHouseVisitTaskById(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }

    /**
     * The name ends in Byid with a lowercase i, matching the interface method and the endpoint
     * path, so renaming one means renaming all three.
     */
    public void getMonkHouseInfoByid(HashMap<String, String> params, Observer<MonkHouseInfo> observer) {
        Observable<MonkHouseInfo> visitTaskObservable = getApi().getMonkHouseInfoByid(params);
        if (visitTaskObservable != null) {
            RetrofitUtil.executeWithDialog(getActivity(), visitTaskObservable, observer, true);
        }
    }
}

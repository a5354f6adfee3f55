/*
 * Turns ID-card lookups into requests on the IdCardApi endpoints and runs each request through
 * RetrofitUtil.executeWithDialog, tied to the activity passed to the constructor. populaitonHanle
 * picks a private handler by population type and then by action. IDCardRepeatedOrGetPopulationInfo
 * builds its own query map and chooses both the keys and the endpoint from type, isAgeApi and
 * populationType.
 */
package com.aldelin.cmm.lib.framework.widget.idCardInput.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class IdCardApiHandle extends ApiHandle<IdCardApi> {
    public IdCardApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    /**
     * Only the View action maps to a request; any other action returns null, which the caller
     * treats as nothing to run.
     */
    private Observable floatHandle(Map<String, String> dataMap, Action action) {
        Observable observable = null;
        switch (action) {
            case View:
                observable = getApi().viewFloating(dataMap);
                break;
        }
        return observable;
    }

    private Observable houseRegisterHandle(Map<String, String> dataMap, Action action) {
        Observable observable = null;
        switch (action) {
            case View:
                observable = getApi().viewHouseRegister(dataMap);
                break;
        }
        return observable;
    }

    /**
     * 人员详情处理入口
     *
     * @param dataMap
     * @param populationType 户籍：'HouseRegister' ，流动：'Floating'
     * @param action
     * @param observer
     */
    public void populaitonHanle(Map<String, String> dataMap, String populationType, Action action, Observer observer) {
        Observable observable = null;
        // A switch on a null String throws NullPointerException, and an unknown type leaves
        // observable null.
        switch (populationType) {
            case "Floating":
                observable = floatHandle(dataMap, action);
                break;
            case "HouseRegister":
                observable = houseRegisterHandle(dataMap, action);
                break;
        }
        // When no request was chosen, the method returns without running anything, so the observer
        // gets no callback.
        if (observable == null) {
            return;
        }
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }

    /**
     * @param orgId         组织机构Id
     * @param idCardNo      身份证号
     * @param populationType 人口类型
     * @param type          0代表人口信息，其他代表疑似
     * @param isAgeApi      只获取获取年龄接口
     * @param observer      接口数据处理类
     */
    public void IDCardRepeatedOrGetPopulationInfo(String orgId, String idCardNo, String populationType, int type, boolean isAgeApi, Observer observer) {
        Map<String, String> dataMap = new HashMap<>();
        Observable<String> observable = null;
        // Type 0 sends plain orgId and idCardNo keys. For example, "Floating" adds populationType
        // and goes to getActualPopulationByOrgIdAndIdCardNo, while null goes to getPopulationInfo.
        if (type == 0) {
            dataMap.put("orgId", orgId);
            dataMap.put("idCardNo", idCardNo);
            if (populationType != null) {
                dataMap.put("populationType", populationType);
                observable = getApi().getActualPopulationByOrgIdAndIdCardNo(dataMap);
            } else {
                observable = getApi().getPopulationInfo(dataMap);
            }
        } else {
            // For any non-zero type, the age lookup sends only idCardNo and ignores orgId. The
            // suspected lookup sends both values under keys prefixed with "suspectedDystropyVo.".
            if (isAgeApi) {
                dataMap.put("idCardNo", idCardNo);
                observable = getApi().getAgeByIdCardNo(dataMap);
            } else {
                dataMap.put("suspectedDystropyVo.orgId", orgId);
                dataMap.put("suspectedDystropyVo.idCardNo", idCardNo);
                observable = getApi().getSuspectedDystropybyOrgIdAndIdCardNo(dataMap);
            }
        }
        // Every branch above assigns observable, so a request always runs here.
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }
}

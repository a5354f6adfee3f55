/*
 * Serves the sign-in screen: it loads one day's card record details, loads a month's card record
 * list, and posts a new sign-in record. Every request carries the cached user's id and org code
 * from XCache. Each result or error reaches the view only while isBindView holds. A failed sign-in
 * post is reported to the view as false, the same as a false reply.
 */
package com.aldelin.cmm.app.newmobileoffice.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.MonthSignRecordBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.SingnInDayBean;
import com.aldelin.cmm.app.newmobileoffice.contract.SignInContract;
import com.aldelin.cmm.lib.framework.pojo.XCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SignInPresenter extends SignInContract.SignInPresenter {

    @Override
    protected MobileApiHandle createApi() {
        // The view must be a Fragment whose host is an AppCompatActivity.
        return new MobileApiHandle((AppCompatActivity) ((Fragment) getView()).getActivity());
    }

    @Override
    public void requestSignInformation(String date, boolean isMy) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        // The date string goes out as datetime, unchecked.
        params.put("datetime", date);
        // isMy is handed to getCardRecordDetailByDay as its last argument; the day's bean goes to
        // onRequestSchediling.
        getApiHandle().getCardRecordDetailByDay(params, new Observer<SingnInDayBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SingnInDayBean s) {
                if (isBindView()) {
                    getView().onRequestSchediling(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isBindView()){
                    getView().onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        }, isMy);
    }

    @Override
    public void requestSignInRecord(String date) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        params.put("month", date);
        getApiHandle().cardRecordListByMonth(params, new Observer<MonthSignRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MonthSignRecordBean s) {
                if (isBindView()) {
                    // Only the bean's card record list goes to the view.
                    getView().onRequestRecord(s.getCardRecordList());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isBindView()) {
                    getView().onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestSignIn(long workOrderDetailsId, int signType, String signTime, int status, boolean isOnsite, double lat, double lng, String address) {

        // The normal flag is always the text true in this call.
        String bdLatAndLon = "true";

        Map<String, String> params = new HashMap<>();
        // sysCode and terminalType are the same fixed values for every sign-in.
        params.put("sysCode", "51");
        params.put("normal", bdLatAndLon);
        params.put("terminalType", "mobile");
        // Numbers become text by string concatenation, so a latitude of 31.25 is sent as "31.25".
        params.put("latitude", "" + lat);
        params.put("longitude", "" + lng);
        params.put("status", "" + status);
        params.put("signType", "" + signType);
        params.put("signTime", "" + signTime);
        params.put("workOrderdetailsid", "" + workOrderDetailsId);

        params.put("address", address);
        // isOnsite true sends offside 1, and false sends 0.
        params.put("offside", "" + (isOnsite ? 1 : 0));
        // The org and user fields come from the cached user, which must be present.
        params.put("orgId", XCache.getIt().getUser().getOrg_id());
        params.put("userId", XCache.getIt().getUser().getUser_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        getApiHandle().addCardRecord(params, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean s) {
                if (isBindView()) {
                    getView().onRequestSignIn(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isBindView()){
                    // An error reaches the view as onRequestSignIn(false), so the view cannot tell
                    // a failed call from a false reply.
                    getView().onRequestSignIn(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

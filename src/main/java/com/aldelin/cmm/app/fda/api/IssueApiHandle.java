/*
 * Turns each issue-management request into a call on the IssueApi proxy. It appends a fixed action
 * path to the server root read from the action_intelligence_ip string resource, and sends the
 * caller's map as query parameters. It then hands the resulting Observable and the caller's
 * Observer to RetrofitUtil.executeWithDialog, tied to the host activity. Results reach the caller
 * only through that Observer.
 */
package com.aldelin.cmm.app.fda.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.lib.util.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class IssueApiHandle extends ApiHandle<IssueApi> {

    /**
     * The activity goes to ApiHandle, and getActivity() returns it for every executeWithDialog
     * call.
     */
    public IssueApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * The caller's params map is changed in place, so it must be mutable, and any entries under
     * the same keys are overwritten.
     */
    public void getIssuesList(String page, Map<String, String> params, Observer<String> observer) throws Exception {
        params.put("intelligenceVo.dataSources", "1");
        params.put("page", page);
        // Fixed page size of 20 rows, sorted by id descending, plus dataSources 1; these replace
        // whatever the caller put under those keys.
        params.put("rows", "20");
        params.put("sord", "desc");
        params.put("sidx", "id");
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/intelligenceListForMobileApp.action";
        Observable<String> pushSelfRegister = getApi().getLntelligenceList(url, params);
        // Passes false as the extra flag, as logout does; the other requests use the
        // three-argument overload.
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer, false);
    }

    public void queryIssue(HashMap<String, String> map, Observer<String> observer) {
        // From here on, the map goes out unchanged as query parameters; unlike getIssuesList,
        // nothing is added to it.
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/getIntelligenceByIdForMobileApp.action";
        Observable<String> pushSelfRegister = getApi().getGetDetail(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }

    public void queryDictionary(HashMap<String, String> map, Observer<String> observer) {
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/findPropertyDictByDomainName.action";
        Observable<String> pushSelfRegister = getApi().getGetDictionary(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }

    public void reportValidation(Map<String, String> map, Observer<String> observer) {
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/reportValidationForMobileApp.action";
        Observable<String> pushSelfRegister = getApi().reportValidation(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }

    public void reportIssue(Map<String, String> map, Observer<String> observer) {
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/intelligenceReportOrAcceptForMobileApp.action";
        Observable<String> pushSelfRegister = getApi().reportIssue(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }

    public void delIntelligence(Map<String, String> map, Observer<String> observer) {
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/delIntelligenceForMobileApp.action";
        Observable<String> pushSelfRegister = getApi().delIntelligence(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }

    public void logout(Map<String, String> map, Observer<String> observer) {
        // Logout uses the sessionManageMobileManage path, the only request here outside
        // issueMobileManage.
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/sessionManageMobileManage/logout.action";
        Observable<String> pushSelfRegister = getApi().logout(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer,false);
    }

    public void getOrgs(Map<String, String> map, Observer<String> observer) {
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/getAppOrgs.action";
        Observable<String> pushSelfRegister = getApi().getOrgs(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }

    public void getUsers(Map<String, String> map, Observer<String> observer) {
        String url = Util.getString(R.string.action_intelligence_ip) + "/mobile/issueMobileManage/userAppList.action";
        Observable<String> pushSelfRegister = getApi().getUsers(url, map);
        RetrofitUtil.executeWithDialog(getActivity(), pushSelfRegister, observer);
    }
}

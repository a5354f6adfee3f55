/*
 * Wraps ZZApi for an activity. queryOrgList turns an optional organization into query parameters
 * and calls the endpoint. It then passes the Observable and the caller's observer to
 * RetrofitServiceManager.executeWithDialog, so results reach the observer instead of being
 * returned.
 */
package com.aldelin.cmm.lib.framework.http.zz;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class ZZHandle extends ApiHandle<ZZApi> {

    public ZZHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void queryOrgList(XOrganization organization, Observer<OrgModule> observer) {
        Map<String, String> map = new HashMap<>();
        // A null organization sends an empty map, so the request carries no id parameter.
        if (organization != null) {
            map.put("id", organization.getId());
        }
        Observable<OrgModule> observable = api.queryOrgList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer);
    }

}

/*
 * Builds the request for one organization's children and runs it through
 * RetrofitUtil.executeWithDialog, passing results to the caller's observer. getApi comes from
 * ApiHandle, which is bound to OrganizationApi through the type parameter.
 */
package com.aldelin.cmm.app.firecontrol.orgselect.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class OrganizationApiHandle extends ApiHandle<OrganizationApi> {


    public OrganizationApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    public void loadChildrenOrg(String url, Organization org, Observer<UserOrganization> observer) {
        Map<String, String> params = new HashMap<>();
        // Both orgId and parentId carry the same id. org and its id must be non-null because
        // toString is called on the id.
        params.put("orgId", org.getId().toString());
        params.put("parentId", org.getId().toString());
        Observable<UserOrganization> userObservable = getApi().getChildOrganization(url, params);

        RetrofitUtil.executeWithDialog(appCompatActivity, userObservable, observer);
    }
}

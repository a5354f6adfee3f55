package com.aldelin.cmm.lib.framework.widget.orgselect.api;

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

    public void loadChildrenOrg(String address, Organization org, Observer<UserOrganization> observer) {

        Map<String,String> params = new HashMap<>();
        // org and its id must be non-null, or this throws before any request is made.
        params.put("orgId",org.getId().toString());
        Observable<UserOrganization> observable = getApi().getChildOrganization(address,params);
        // A dialog tied to the activity is shown while the request runs, and the result goes to
        // observer.
        RetrofitUtil.executeWithDialog(appCompatActivity, observable, observer);
    }
}

/*
 * Builds the endpoint URL and query parameters for the app version and plugin version lookups and
 * runs each request through RetrofitUtil.executeWithDialog, which passes results to the caller's
 * Observer. Both methods send the same three parameters, with mobileType fixed at "1", and append
 * a fixed action path to the given base URL.
 */
package com.aldelin.cmm.lib.framework.update;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.AppVersionManage;
import com.aldelin.cmm.lib.framework.entity.PluginVersionManage;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateApiHandle extends ApiHandle<UpdateApi> {

    public UpdateApiHandle(AppCompatActivity context) {
        super(context);
    }

    public void findAppVersionByAppName(boolean isSquel, String appName, String orgName, String appUrl, Observer<AppVersionManage> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("appName", appName);
        params.put("orgName", orgName);
        params.put("mobileType", "1");
        // The action path starts with "/", so the base URL should not end with one.
        Observable<AppVersionManage> observable = getApi().findAppVersionByAppName(appUrl + "/appVersionManage/findAppVersionByAppName.action", params);
        // With a null observable nothing is executed, and the caller's Observer gets neither
        // onNext nor onError.
        if (observable != null) {
            // UpDateUtils passes its silence flag here; true selects the overload with the extra
            // false argument.
            if (isSquel) {
                RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
            } else {
                RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
            }
        }
    }

    public void findPluginVersionManageByParams(boolean isSquel, String appName, String orgName, String appUrl, Observer<List<PluginVersionManage>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("appName", appName);
        params.put("orgName", orgName);
        params.put("mobileType", "1");
        Observable<List<PluginVersionManage>> observable = getApi().findPluginVersionManageByParams(appUrl + "/pluginVersionManage/findPluginVersionManageByParams.action", params);
        if (observable != null) {
            if (isSquel) {
                RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
            } else {
                RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
            }
        }
    }
}

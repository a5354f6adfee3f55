/*
 * Wraps MemberApi calls for activities and background code. Methods that take an Observer
 * subscribe the Observable through RetrofitUtil.executeWithDialog with the owning activity. The
 * other methods execute a Call on the calling thread and return the response body, or null when
 * the request fails. The issue-type methods add a formatting step: they turn the server's list of
 * big types into a map keyed by type name, or turn third-level ThirdTypeBean entries into
 * IssueBigType objects. The static format helpers use no instance state, so they also work on data
 * fetched elsewhere.
 */
package com.aldelin.cmm.lib.framework.member.api;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.IssueBigType;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.SystemInfo;
import com.aldelin.cmm.lib.framework.entity.ThirdTypeBean;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.cmm.lib.framework.member.cache.Remind;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.lib.util.TQLogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class MemberApiHandle extends ApiHandle<MemberApi> {

    /**
     * Holds the same activity that the constructor passes to the base class, exposed publicly as a
     * Context.
     */
    public Context mContext;
    private String token;

    public MemberApiHandle(AppCompatActivity activity) {
        super(activity);
        this.mContext = activity;
    }

    /**
     * Results and errors reach ob through the subscription, not through a return value.
     */
    public void getCurrentUser(Observer<User> ob) {
        Observable<User> observable = getApi().getCurrentUser();
        RetrofitUtil.executeWithDialog(getActivity(), observable, ob);
    }

    /**
     * 同步获取当前用户
     */
    public User getCurrentUserSync() {
        // execute() blocks until the response arrives, so this must run off the Android main
        // thread. body() is null for a non-2xx response, and any exception, not only IOException,
        // is caught and turned into null.
        Call<User> call = getApi().getCurrentUserSync();
        try {
            return call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //同步获取当前用户的组织信息
    public UserOrganization getMemberOrganization() {
        // Only IOException is caught here, so a runtime exception from the call reaches the caller
        // instead of becoming null.
        Call<UserOrganization> call = getApi().findOrganizationsByParent();
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Remind getUpdateremind() {
        Call<Remind> call = getApi().updateremind();
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateremindasync(Observer<Remind> observer) {

        Observable<Remind> observable = getApi().syncUpdateremind();
        // Unlike getUpdateremind, nothing blocks here; the remind result arrives later through
        // observer.
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer, false);
    }

    public PermissionBean getUserAllPermission(String userId, String versionDate, String roleIds) {
        try {
            // Builds and executes the call in one expression. userId is sent as the user.id query
            // parameter and roleIds as originalRoleIds; any exception yields null.
            return getApi().getUserAllPermission(userId, versionDate, roleIds).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SystemInfo prepareSystemMessage() {
        Call<SystemInfo> systemInfo = getApi().prepareSystemMessage();
        try {
            return systemInfo.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取问题归类信息
    public HashMap<String, IssueBigType> getIssueTypes() {
        try {
            // If getIssueType returns null after a failed request, formatIssueType throws on
            // data.size(). The catch logs it and this method also returns null, so a null result
            // covers both network and empty-body failures.
            return formatIssueType(getIssueType());
        } catch (Exception e) {
            TQLogUtils.e(e);
            return null;
        }

    }

    //获取问题归类三级信息
    public List<IssueBigType> getThirdIssueTypes() {
        try {
            // Only the SiChuan publish area fetches from the server, with a fixed orgId. For any
            // other area, null is handed to formatIssueThirdType; its loop dereferences it, the
            // exception is caught below, and the method returns null.
            if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
                Map<String, String> map = new HashMap<>();
                map.put("orgId", "62532");
                return formatIssueThirdType(getThirdIssueType(map));
            } else {
                return formatIssueThirdType(null);
            }
        } catch (Exception e) {
            TQLogUtils.e(e);
            return null;
        }
    }

    /**
     * Despite the name, this takes an already parsed list and only delegates to formatIssueType. A
     * null list throws NullPointerException here, because nothing catches it.
     */
    public static HashMap<String, IssueBigType> getIssueTypesFromJsonStr(List<IssueBigType> bigTypes) {
        return formatIssueType(bigTypes);

    }

    /**
     * Returns null both when the request throws IOException and when the server replies with an
     * error status, since body() is null in that case.
     */
    public List<IssueBigType> getIssueType() {
        Call<List<IssueBigType>> bigType = getApi().getIssueType();
        try {
            return bigType.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * params are forwarded unchanged as query parameters.
     */
    public List<ThirdTypeBean> getThirdIssueType(Map<String, String> params) {
        Call<List<ThirdTypeBean>> thirdType = getApi().getThirdIssueType(params);
        try {
            return thirdType.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys each big type by getTypeName(); when two entries share a name, the later one in the
     * list replaces the earlier. Example: A(id 1), B(id 2), A(id 3) give a two-entry map in which
     * A maps to id 3. An empty list gives an empty map.
     */
    private static HashMap<String, IssueBigType> formatIssueType(List<IssueBigType> data) {
        HashMap<String, IssueBigType> issueTypes = new HashMap<String, IssueBigType>();
        //问题大类
        for (int i = 0; i < data.size(); i++) {
            IssueBigType bigType = data.get(i);
            issueTypes.put(bigType.getTypeName(), bigType);
        }

        return issueTypes;
    }

    /**
     * Parses a raw JSON array of big types by hand. Each element needs name and id, and its sub
     * types are read from childMap under a key equal to its own name. Elements without childMap,
     * or without that key, are skipped and never enter the map. Example: {name: A, id: 1,
     * childMap: {A: [{id: 5, content: x}]}} yields A mapped to a type with one pair built from 5
     * and x. A parse error ends the loop, is logged, and the entries added before it are returned.
     */
    private static HashMap<String, IssueBigType> formatIssueTypeNew_SiChuan(String data) {
        HashMap<String, IssueBigType> issueTypes = new HashMap<String, IssueBigType>();

        try {
            //问题大类
            JSONArray bigTypes = new JSONArray(data);
            for (int i = 0; i < bigTypes.length(); i++) {
                JSONObject bigTypeJSon = bigTypes.getJSONObject(i);
                IssueBigType bigType = new IssueBigType();
                bigType.setTypeName(bigTypeJSon.getString("name"));
                bigType.setId(bigTypeJSon.getLong("id"));
                if (!bigTypeJSon.has("childMap")) {
                    continue;
                }
                JSONObject jo = bigTypeJSon.getJSONObject("childMap");
                if (!jo.has(bigTypeJSon.getString("name")))
                    continue;
                JSONArray array = jo.getJSONArray(bigTypeJSon.getString("name"));
                ArrayList<NameValuePair> subTypes = new ArrayList<NameValuePair>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject subTypeJson = array.getJSONObject(j);
                    NameValuePair nvp = new NameValuePair(subTypeJson.getString("id"), subTypeJson.getString("content"));
                    subTypes.add(nvp);
                }
                bigType.setSubTypes(subTypes);
                issueTypes.put(bigType.getTypeName(), bigType);
            }
        } catch (Exception e) {
            TQLogUtils.e(e);
        }
        return issueTypes;
    }

    /**
     * Converts each ThirdTypeBean in list order into a new IssueBigType. The name is kept, the id
     * is cast to long, and childMap becomes the sub types. A null list throws on data.size().
     */
    private static List<IssueBigType> formatIssueThirdType(List<ThirdTypeBean> data) {
        //问题归类三级
        List<IssueBigType> thirdTypes = new ArrayList<IssueBigType>();
        for (int i = 0; i < data.size(); i++) {
            IssueBigType thirdType = new IssueBigType();
            ThirdTypeBean typeBean = data.get(i);
            thirdType.setTypeName(typeBean.getName());
            thirdType.setId((long) typeBean.getId());
            thirdType.setSubTypes(typeBean.getChildMap());
            thirdTypes.add(thirdType);
        }
        return thirdTypes;
    }

    public void getPropertyForName(Map<String, String> params, Observer<String> ob) {
        // params become query parameters of the POST, and the string result is delivered to ob.
        Observable<String> observable = getApi().getPropertyForName(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, ob, false);
    }

}

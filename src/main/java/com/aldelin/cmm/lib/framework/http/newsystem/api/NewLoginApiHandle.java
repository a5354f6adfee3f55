package com.aldelin.cmm.lib.framework.http.newsystem.api;

import android.content.pm.PackageInfo;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.entity.CheckIssueParam;
import com.aldelin.cmm.lib.framework.entity.DaySignStatus;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.entity.SignItem;
import com.aldelin.cmm.lib.framework.entity.SignParam;
import com.aldelin.cmm.lib.framework.entity.newsys.VersionVO;
import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.BaseObj;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.pat.common.FrameworkAppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * The new system's account calls: OAuth sign-in, the user's and grid member's details, messages,
 * configuration switches, daily sign-in, dictionaries by domain, the version check and uploads.
 */
public class NewLoginApiHandle extends ApiHandle<NewLoginApi> {
    /** The app's OAuth client, sent as HTTP Basic on the token call. */
    private static final String CLIENT_ID = "sichuan_app";
    private static final String CLIENT_SECRET = "sichuan_app_secret";
    private static final String TENANT_ID = "000000";

    public NewLoginApiHandle() {
        super();
    }

    public NewLoginApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    private static String userName() {
        return XCache.getIt().getUser() == null ? "" : XCache.getIt().getUser().getUser_name();
    }

    /** Asks the OAuth server for a token with the user's name and password. */
    public void loginNewSystem(AppCompatActivity activity, String userName, String password, Observer<XUser> observer) {
        Map<String, String> query = new HashMap<>();
        query.put("tenantId", TENANT_ID);
        query.put("username", userName);
        query.put("password", password);
        query.put("grant_type", "password");
        query.put("scope", "all");
        query.put("type", "account");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + Base64.encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(), Base64.NO_WRAP));
        headers.put("Tenant-Id", TENANT_ID);
        NewSystemRetrofitServiceManager.executeWithDialog(activity, api.login(query, headers), observer);
    }

    public Call<XUser> findUserInfo() {
        return api.findUserInfo(userName());
    }

    public Call<XUser> findGridMemberInfo() {
        return api.findGridMemberInfo(userName());
    }

    public void findGridMemberResult(Observer<String> observer) {
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), api.findGridMemberResult(userName()), observer, false);
    }

    /** The user's unread messages (of msgType, when given). */
    public void findAllMessage(String msgType, Observer<List<XMessage>> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName());
        if (XCache.getIt().getUser() != null) map.put("userId", XCache.getIt().getUser().getUser_id());
        if (msgType != null && !msgType.isEmpty()) map.put("msgType", msgType);
        NewSystemRetrofitServiceManager.execute(api.findAllMessage(map), observer);
    }

    /** The unread messages meant for the app (useApp), for a synchronous call. */
    public Call<List<XMessage>> queryAllMessageUseApp() {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName());
        if (XCache.getIt().getUser() != null) map.put("userId", XCache.getIt().getUser().getUser_id());
        map.put("useApp", "true");
        return api.queryAllMessage(map);
    }

    /** A configuration switch by its key. */
    public void switchEmm(AppCompatActivity activity, String key, Observer<BaseObj> observer) {
        NewSystemRetrofitServiceManager.executeWithDialog(activity, api.switchEmm(key), observer, false);
    }

    public void queryGuide(AppCompatActivity activity, Observer<com.aldelin.cmm.lib.framework.entity.newsys.WelcomeVO> observer) {
        NewSystemRetrofitServiceManager.executeWithDialog(activity, api.queryGuide(), observer, false);
    }

    /** The latest version the server offers, asked with this app's version code. */
    public void checkVersion(AppCompatActivity activity, Observer<VersionVO> observer) {
        Map<String, String> map = new HashMap<>();
        long versionCode = 0;
        try {
            PackageInfo info = FrameworkAppContext.getContext().getPackageManager().getPackageInfo(FrameworkAppContext.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("versionNum", String.valueOf(versionCode));
        map.put("appKey", FrameworkAppContext.getContext().getPackageName());
        NewSystemRetrofitServiceManager.executeWithDialog(activity, api.queryCheckVersion(map), observer, false);
    }

    private static String bearer(String token) {
        return "bearer " + token;
    }

    private static SignParam todaySign() {
        SignParam param = new SignParam();
        param.setSignDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        param.setUserId(XCache.getIt().getUser() == null ? null : XCache.getIt().getUser().getUser_id());
        return param;
    }

    /** Signs the user in for today. */
    public void sign(Observer<String> observer) {
        String token = XCache.getIt().getUser() == null ? null : XCache.getIt().getUser().getAccess_token();
        NewSystemRetrofitServiceManager.execute(api.sign(bearer(token), todaySign()), observer);
    }

    /** Signs the user in for today, nobody waiting for the answer. */
    public void sign() {
        sign(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getStatusByDay(String accessToken, SignParam signParam, Observer<String> observer) {
        NewSystemRetrofitServiceManager.execute(api.getStatusByDay(accessToken, signParam), observer);
    }

    public void getSignDetailCalendarByUserId(String accessToken, CheckIssueParam param, Observer<List<SignItem>> observer) {
        NewSystemRetrofitServiceManager.execute(api.getSignDetailCalendarByUserId(accessToken, param), observer);
    }

    public void getSignDetailStatByUserId(String accessToken, CheckIssueParam param, Observer<DaySignStatus> observer) {
        NewSystemRetrofitServiceManager.execute(api.getSignDetailStatByUserId(accessToken, param), observer);
    }

    public void listByDomainName(HashMap<String, String> map, Observer<List<PropertyDomin>> observer) {
        NewSystemRetrofitServiceManager.execute(api.listByDomainName(map), observer);
    }

    /** Sends the phone's details (model, versions, IMEI...) for the user. */
    public void updateMobileInfo(Map<String, Object> info, Observer<Boolean> observer) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (e.getValue() != null) map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        NewSystemRetrofitServiceManager.execute(api.updateMobileInfo(map), observer);
    }

    /** Changes the user's password from the old one to the new one. */
    public void updatePassword(String oldPassword, String newPassword, Observer<Object> observer) {
        Map<String, String> map = new HashMap<>();
        if (XCache.getIt().getUser() != null) map.put("id", XCache.getIt().getUser().getUser_id());
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("password", newPassword);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(), api.updatePassword(map), observer);
    }

    public void upFileLoader(String url, MultipartBody body, Observer<String> observer) {
        NewSystemRetrofitServiceManager.execute(api.uploadFiles(url, body), observer);
    }
}

package com.aldelin.cmm.lib.framework.http.newsystem.api;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.LoginObj;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Sign-in to a place (city) system of the new platform, on the place instance.
 */
public class NewLoginHandle extends ApiHandle<NewLoginHandle.PlaceLoginApi> {

    public interface PlaceLoginApi {
        @POST("/doraemon-oauth/oauth/token")
        Observable<LoginObj> login(@QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headers);
    }

    public NewLoginHandle() {
        super(true);
    }

    public void loginNewSystemZG(AppCompatActivity activity, String userName, String password, Observer<LoginObj> observer) {
        Map<String, String> query = new HashMap<>();
        query.put("tenantId", "000000");
        query.put("username", userName);
        query.put("password", password);
        query.put("grant_type", "password");
        query.put("scope", "all");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + Base64.encodeToString("sichuan_app:sichuan_app_secret".getBytes(), Base64.NO_WRAP));
        headers.put("Tenant-Id", "000000");
        NewSystemRetrofitServiceManager.executeWithDialog(activity, api.login(query, headers), observer);
    }
}

/*
 * Adapts DataDictionaryApi, obtained from ApiHandle's getApi(), for callers. Asynchronous calls go
 * through RetrofitUtil.executeWithDialog with the activity set on the handle, so setActivity must
 * come first. The blocking calls use Call.execute() and so must run off the Android main thread.
 */
package com.aldelin.cmm.lib.framework.property.api;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.MobileDictionary;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DataDictionaryApiHandle  extends ApiHandle<DataDictionaryApi> {
    public void getPropertyByType(HashMap<String, String> map, Observer<String> listener) {
        // Writes into the caller's map, so the caller sees the added separator entry.
        map.put("separator", ",");
        Observable<String> allProperties = getApi().getProperties(map);
        RetrofitUtil.executeWithDialog(appCompatActivity, allProperties, listener);
    }
    public String getPropertBySyn(String params)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("domainNames", params);
        map.put("separator", ",");
        Call<String> stringCall = getApi().getPropertiesBySyn(map);
        // Stays "" only when an IOException is thrown; an unsuccessful HTTP response makes body()
        // return null instead.
        String result = "";
        try {
            result = stringCall.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public MobileDictionary findMobileDictionary(String type,String renewDate) {
        Call<MobileDictionary> call = getApi().findMobileDictionary(type, renewDate, "true");
        // Returns null on an IOException or an unsuccessful response. The isBackZip query flag is
        // always sent as "true".
        MobileDictionary mobileDictionary = null;
        try {
            mobileDictionary = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mobileDictionary;
    }

    public void downLoadFile(String url,Observer<ResponseBody> observer){
        // A null url returns at once, and the observer gets no callback.
        if(url == null) return;
        Observable<ResponseBody> responseBodyObservable = getApi().downloadFileByUrl(url);
        RetrofitUtil.executeWithDialog(appCompatActivity, responseBodyObservable, observer);
    }
}

/*
 * Builds and caches two Retrofit setups, one per isPlace flag. Each sits on its own OkHttpClient
 * with debug-only body logging, the bearer-token network interceptor, 60-second timeouts and a
 * cookie jar given the same flag. Callers fetch the manager with getInstance(flag) and then make
 * service proxies with create(flag, type), passing the same flag both times. The static execute
 * helpers take an already built observable and hand it to a new executor, choosing whether a
 * dialog is shown.
 */
package com.aldelin.cmm.lib.framework.http.newsystem;

import android.content.pm.ApplicationInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.aldelin.cmm.lib.framework.http.newsystem.convert.ApiGsonConverterFactory;
import com.aldelin.cmm.lib.framework.http.cookie.TokenCookiesManager;
import com.aldelin.cmm.lib.framework.http.newsystem.retrofit.NewSystemRetrofitDialogExecute;
import com.aldelin.cmm.lib.framework.http.newsystem.retrofit.SpecialRetrofitExecute;
import com.aldelin.cmm.lib.framework.http.retrofit.NewMySpecialRetrofitDialogExecute;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NewSystemRetrofitServiceManager {

    /**
     * Created lazily, one per flag value; volatile so the double-checked locking in getInstance
     * never exposes a half-built manager to another thread.
     */
    private static volatile NewSystemRetrofitServiceManager mRetrofitServiceManagerPlace;
    private static volatile NewSystemRetrofitServiceManager mRetrofitServiceManagerProvince;
    /**
     * Only the field matching the constructor's flag is assigned, so in any one instance the other
     * stays null.
     */
    private Retrofit mRetrofitProvince;
    private Retrofit mRetrofitPlace;

    private NewSystemRetrofitServiceManager(boolean isPlace) {

        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Full request and response bodies are logged only when the app is built debuggable;
        // otherwise logging is off.
        loggingInterceptor.setPrintLevel((FrameworkAppContext.getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        mBuilder.addInterceptor(loggingInterceptor);
        // As a network interceptor, TokenInterceptor runs for each request actually sent, so
        // redirects and retries also carry the auth header.
        mBuilder.addNetworkInterceptor(new TokenInterceptor()) ;
        mBuilder.readTimeout(60000, TimeUnit.MILLISECONDS);
        mBuilder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        mBuilder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Each instance gets its own TokenCookiesManager, built with the same flag as the Retrofit
        // it serves.
        mBuilder.cookieJar(new TokenCookiesManager(FrameworkAppContext.getContext(), isPlace));
        final OkHttpClient okHttpClient = mBuilder.build();
        // Both branches build an identical Retrofit on this client; the flag only decides which
        // field receives it.
        if(isPlace){
            this.mRetrofitPlace = new Retrofit.Builder()
                    .baseUrl(NewSystemBuildConfig.API_HOST_NEW_SYSTEM)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ApiGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }else{
            this.mRetrofitProvince = new Retrofit.Builder()
                    .baseUrl(NewSystemBuildConfig.API_HOST_NEW_SYSTEM)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ApiGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }


    }


    public static NewSystemRetrofitServiceManager getInstance(boolean isPlace) {

        if(isPlace){
            if (mRetrofitServiceManagerPlace == null) {
                // Both flags share the class lock; the second null check stops two threads that
                // both passed the first check from each building a manager.
                synchronized (NewSystemRetrofitServiceManager.class) {
                    if (mRetrofitServiceManagerPlace == null) {
                        mRetrofitServiceManagerPlace = new NewSystemRetrofitServiceManager(true);
                    }
                }
            }
        }else{
            if (mRetrofitServiceManagerProvince == null) {
                synchronized (NewSystemRetrofitServiceManager.class) {
                    if (mRetrofitServiceManagerProvince == null) {
                        mRetrofitServiceManagerProvince = new NewSystemRetrofitServiceManager(false);
                    }
                }
            }
        }

        return isPlace ? mRetrofitServiceManagerPlace :  mRetrofitServiceManagerProvince;
    }

    /**
     * 获取对应的Service
     *
     * @param service Service 的 class
     */
    public <T> T create(boolean isPlace,Class<T> service) {
        // The flag must match the one given to getInstance, because the Retrofit field for the
        // other flag is null in this instance.
        return isPlace ? mRetrofitPlace.create(service) :mRetrofitProvince.create(service);
    }

    public Retrofit getRetrofit(boolean isPlace) {
        return isPlace ? mRetrofitPlace : mRetrofitProvince;
    }


    //有dialog
    public static void executeWithDialog(AppCompatActivity activity, Observable observable, Observer subscriber) {
        // Defaults to showing a dialog.
        executeWithDialog(activity, observable, subscriber, true);
    }

    /**
     * 请求数据不添加dialog
     */
    public static void execute(Observable observable, Observer observer) {
        // A null observable returns at once, and the observer then gets no callback at all.
        if (observable == null) {
            return;
        }
        new SpecialRetrofitExecute().execute(observable, observer);
    }
    //是否需要dialog
    public static void executeWithDialog(AppCompatActivity activity, Observable observable, Observer subscriber, boolean haveDialog) {
        if (observable == null) {
            return;
        }
        NewSystemRetrofitDialogExecute execute = new NewMySpecialRetrofitDialogExecute();
        execute.setHaveDialog(haveDialog);
        // The activity is passed on only when non-null; otherwise it is left unset.
        if (activity != null) {
            execute.setActivity(activity);
        }
        execute.execute(observable, subscriber);
    }
    /**
     * Same as the four-argument form, but never sets an activity on the executor.
     */
    public static void executeWithDialog( Observable observable, Observer subscriber,boolean haveDialog) {
        if (observable == null) {
            return;
        }
        NewSystemRetrofitDialogExecute execute = new NewMySpecialRetrofitDialogExecute();
        execute.setHaveDialog(haveDialog);
        execute.execute(observable, subscriber);
    }
}

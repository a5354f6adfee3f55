/*
 * Keeps one process-wide Retrofit client for the new-system API host and runs RxJava observables
 * through dialog-managing executors. getInstance builds the client lazily on first use. The static
 * executeWithDialog overloads never touch that client; they only pick which executor class runs
 * the observable and whether it shows a dialog.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.newapi;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.newsystem.retrofit.NewSystemRetrofitDialogExecute;
import com.aldelin.cmm.lib.framework.http.retrofit.MySpecialRetrofitDialogExecute;
import com.aldelin.cmm.lib.framework.http.retrofit.NewMySpecialRetrofitDialogExecute;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RetrofitFactory retrofitFactory;

    private Retrofit retrofit;

    private RetrofitFactory() {

        // Responses are parsed with Gson, calls return RxJava 2 types, and both read and connect
        // time out after 7000 ms.
        retrofit = new Retrofit.Builder()
                .baseUrl(NewSystemBuildConfig.API_HOST_NEW_SYSTEM)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .readTimeout(7000, TimeUnit.MILLISECONDS)
                        .connectTimeout(7000, TimeUnit.MILLISECONDS).build())
                .build();
    }

    public static RetrofitFactory getInstance() {
        if (retrofitFactory == null) {
            synchronized (RetrofitFactory.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two instances.
                if (retrofitFactory == null) {
                    retrofitFactory = new RetrofitFactory();
                }
            }
        }
        return retrofitFactory;
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }

    public static void executeWithDialog(AppCompatActivity activity,Observable observable, Observer observer) {
        if (observable == null){
            // A null observable returns silently, so the observer gets no callback at all.
            return;
        }
        // This overload always shows a dialog and passes the activity to the executor's
        // constructor.
        MySpecialRetrofitDialogExecute executeRx = new MySpecialRetrofitDialogExecute(activity);
        executeRx.setHaveDialog(true);
        executeRx.execute(observable,observer);
    }

    public static void executeWithDialog(AppCompatActivity activity,Observable observable, Observer observer, boolean withDialog) {
        if (observable == null){
            return;
        }
        NewSystemRetrofitDialogExecute executeRx = new NewMySpecialRetrofitDialogExecute();
        executeRx.setHaveDialog(withDialog);
        // The activity is passed only when non-null, so setActivity is never called with null.
        if (activity != null){
            executeRx.setActivity(activity);
        }

        executeRx.execute(observable,observer);
    }


}

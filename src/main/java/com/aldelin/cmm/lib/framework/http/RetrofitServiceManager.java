package com.aldelin.cmm.lib.framework.http;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.convert.ApiGsonConverterFactory;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.lib.framework.http.cookie.TokenCookiesManager;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit for the old (zongzhi) system at TQNetwork's API base URL, with the session kept by the
 * cookie jar and TQApiUtils: one instance for the place system and one for the province system,
 * as NewSystemRetrofitServiceManager has for the new system.
 */
public final class RetrofitServiceManager {
    private static RetrofitServiceManager place;
    private static RetrofitServiceManager province;
    private final Retrofit retrofit;

    /** Sends the old system's session (TQApiUtils' cookies) with a request that has no Cookie of its own. */
    public static final Interceptor SESSION = chain -> {
        String cookies = TQApiUtils.getCookies();
        Request request = chain.request();
        if (cookies != null && request.header("Cookie") == null) {
            request = request.newBuilder().header("Cookie", cookies).build();
        }
        return chain.proceed(request);
    };

    private RetrofitServiceManager(boolean isPlace) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .cookieJar(new TokenCookiesManager(FrameworkAppContext.getContext(), isPlace))
                .addInterceptor(SESSION)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(TQNetwork.getApiBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ApiGsonConverterFactory.create())
                .client(client)
                .build();
    }

    public static RetrofitServiceManager getInstance() {
        return getInstance(false);
    }

    public static synchronized RetrofitServiceManager getInstance(boolean isPlace) {
        if (isPlace) {
            if (place == null) place = new RetrofitServiceManager(true);
            return place;
        }
        if (province == null) province = new RetrofitServiceManager(false);
        return province;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T create(boolean isPlace, Class<T> service) {
        return getInstance(isPlace).create(service);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public static void executeWithDialog(AppCompatActivity activity, Observable observable, Observer observer) {
        RetrofitUtil.executeWithDialog(activity, observable, observer);
    }

    public static void executeWithDialog(AppCompatActivity activity, Observable observable, Observer observer, boolean withDialog) {
        RetrofitUtil.executeWithDialog(activity, observable, observer, withDialog);
    }
}

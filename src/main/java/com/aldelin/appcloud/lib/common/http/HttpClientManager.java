/*
 * Keeps the app's HTTP clients: one lazily built default OkHttp client and Retrofit instance, plus
 * one Retrofit wrapper per base URL. Callers fill a Builder with a base URL, a relative url,
 * params, a tag, a waiting message and a body type, then build it. The wrapper stores that Builder
 * under its url, and a later get or post with the same url sends the request. Every client shares
 * one persistent cookie jar. Each in-flight call is stored in one static map, keyed by tag plus
 * url, so any wrapper or the manager can cancel calls by tag.
 */
package com.aldelin.appcloud.lib.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.appcloud.lib.common.eventbus.EventWaitDialog;
import com.aldelin.appcloud.lib.common.http.convert.ApiGsonConverterFactory;
import com.aldelin.appcloud.lib.common.http.rxjava2.MyRxJava2CallAdapterFactory;
import com.aldelin.appcloud.lib.common.internet.OkHttpClientManager;
import com.aldelin.appcloud.lib.common.internet.component.OkNameValuePair;
import com.aldelin.appcloud.lib.common.internet.error.ErrorConstants;
import com.aldelin.appcloud.lib.common.internet.error.OkHttpErrorProcessor;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.persistentcookie.MyPersistentCookieJar;
import com.aldelin.appcloud.lib.common.persistentcookie.PersistentCookieStore;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;
import com.aldelin.appcloud.lib.common.utils.Utils;
import com.aldelin.appcloud.lib.persistentcookiejar.ClearableCookieJar;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientManager {
	private static final String DefaultBaseUrl = "http://localhost/";
	public static final String API_TAG = "API";
	private static final int TIMEOUT = 30;
	private static final String STORE_ALIAS = "666666";
	private static final String STORE_PASS = "6666666";
	/**
	 * Created when the class loads, from the host context. The default client and every wrapper
	 * client get this same jar, so cookies set through one base URL are visible to all.
	 */
	private static PersistentCookieStore mPersistentCookieStore = new PersistentCookieStore(Utils.getHostContext());
	static ClearableCookieJar cookieJar = new MyPersistentCookieJar(mPersistentCookieStore);
	private static final Object LockObj = new Object();

	/**
	 * Maps each base URL to its wrapper. Builder.build reads and writes it while holding the map's
	 * own lock.
	 */
	private static Map<String, HttpClientWraper> ClientMap = new HashMap<>();

	/**
	 * Lazy singleton through the holder idiom: HttpClientHolder is first loaded, and the instance
	 * made, on the first call here.
	 */
	public static HttpClientManager getIns() {
		return HttpClientHolder.sInstance;
	}

	public List<Cookie> getCookies(){
		return mPersistentCookieStore == null ? null : mPersistentCookieStore.getCookies();
	}
	private HttpClientManager() {

	}

	/**
	 * Lets each wrapper clear its maps, then drops all wrappers. A later Builder.build therefore
	 * creates a fresh wrapper with a new OkHttp client.
	 */
	public void destroy() {
		synchronized (ClientMap) {
			Iterator<Map.Entry<String, HttpClientWraper>> iter = ClientMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, HttpClientWraper> entry = iter.next();
				entry.getValue().destroy();
			}
			ClientMap.clear();
		}
	}

	private static class HttpClientHolder {
		private final static HttpClientManager sInstance = new HttpClientManager();

	}

	public List<Cookie> loadAll(String url) {
		return cookieJar.loadAll(url);
	}

	public boolean isCookieExpired(String domain, String cookieName) {
		return cookieJar.isCookieExpired(domain, cookieName);
	}

	public static ClearableCookieJar getCookieJar() {
		return cookieJar;
	}

	private OkHttpClient defaultOkHttpClient;

	/**
	 * Built once under LockObj, with 30-second connect and read timeouts, then reused by every
	 * caller.
	 */
	public OkHttpClient getDefaultOkHttpClient() {
		synchronized (LockObj) {
			if (defaultOkHttpClient == null) {
				defaultOkHttpClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
						.readTimeout(TIMEOUT, TimeUnit.SECONDS)
						.cookieJar(cookieJar).build();
			}
		}
		return defaultOkHttpClient;
	}

	private Retrofit defaultRetrofit;

	/**
	 * The factory argument only matters on the first call. Once the instance exists, later calls
	 * return it whatever factory they pass, and null means Gson. The base URL is a placeholder, so
	 * callers need full URLs or per-call URLs.
	 */
	public Retrofit getDefaultRetrofit(Converter.Factory convertFactory) {
		synchronized (LockObj) {
			if (defaultRetrofit == null) {
				OkHttpClient okHttpClient = getDefaultOkHttpClient();
				if (convertFactory != null) {
					defaultRetrofit = new Retrofit.Builder().baseUrl(DefaultBaseUrl)
							.client(okHttpClient)
							.addConverterFactory(convertFactory)
							.addCallAdapterFactory(MyRxJava2CallAdapterFactory.create())
							.build();
				} else {
					defaultRetrofit = new Retrofit.Builder().baseUrl(DefaultBaseUrl)
							.client(okHttpClient)
							.addConverterFactory(GsonConverterFactory.create())
							.addCallAdapterFactory(MyRxJava2CallAdapterFactory.create())
							.build();
				}
			}
		}
		return defaultRetrofit;
	}

	/**
	 * Returns null when no Builder has been built for this exact base URL string, or after
	 * destroy.
	 */
	public static HttpClientWraper getClient(String baseUrl) {
		getIns();

		return ClientMap.get(baseUrl);
	}

	/**
	 * Collects one request's settings. Nothing is sent here: build() registers the settings with
	 * the wrapper for the base URL, and the request goes out later through get or post.
	 */
	public static class Builder {

		private Map<String, String> params;
		private String url;
		private String builderBaseUrl = "";
		private Object tag;
		private Class clazz;
		// 1 = plain string body
		private int bodyType = 1;
		private String waitingMsg;
		final List<Interceptor> interceptors = new ArrayList<>();

		public List<Interceptor> interceptors() {
			return interceptors;
		}

		public Builder addInterceptor(Interceptor interceptor ) {
			interceptors.add(interceptor);
			return this;
		}

		public Builder() {
			params = new HashMap<>();
		}

		public Builder baseUrl(String baseUrl) {
			builderBaseUrl = baseUrl;
			return this;
		}

		public String getBaseUrl() {
			return this.builderBaseUrl;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder tag(Object tag) {
			this.tag = tag;
			return this;
		}

		public Builder params(String key, String value) {
			this.params.put(key, value);
			return this;
		}

		public Builder waitingMsg(String msg) {
			this.waitingMsg = msg;
			return this;
		}

		/**
		 * Sets how the response body is parsed (see parseData) and the class to parse into. Types
		 * 2 to 4 need clazz, type 1 ignores it.
		 */
		public <T> Builder bodyType(int bodyType, Class<T> clazz) {
			this.bodyType = bodyType;
			this.clazz = clazz;
			return this;
		}

		/**
		 * An empty base URL gives null. Otherwise the wrapper for that base URL is reused, or
		 * created and stored, and this Builder is registered with it. Two threads building the
		 * same base URL at once still end up with one wrapper.
		 */
		public HttpClientWraper build() {
			if (TextUtils.isEmpty(builderBaseUrl)) {
				return null;
			}

			HttpClientWraper wraper;
			synchronized (ClientMap) {
				wraper = ClientMap.get(builderBaseUrl);
				if (wraper == null) {
					wraper = new HttpClientWraper().build(this);
					ClientMap.put(builderBaseUrl, wraper);
				} else {
					wraper = wraper.build(this);
				}
			}

			return wraper;
		}
	}

	/**
	 * Holds one OkHttp client and one Retrofit instance for a base URL, plus the registered
	 * Builders. Its calls go into the shared CALL_MAP.
	 */
	public static class HttpClientWraper {
		private OkHttpClient okHttpClient;
		private Retrofit retrofit;
		/**
		 * Keyed by relative url. Building a second Builder with the same url replaces the first,
		 * so get and post use the latest params, tag and body type.
		 */
		private Map<String, Builder> BuilderMap = new HashMap<>();
		/**
		 * Records which interceptors were added, keyed by their toString(). An interceptor whose
		 * toString matches one already added is not added again.
		 */
		private Map<String, String> interceptorKeys = new HashMap<>();
		boolean bShowDialog = false;

		/**
		 * CALL_MAP is static, so this also forgets calls started by every other wrapper and by the
		 * manager. The calls themselves are not cancelled.
		 */
		public void destroy() {
			synchronized (BuilderMap) {
				BuilderMap.clear();
			}
			synchronized (interceptorKeys) {
				interceptorKeys.clear();
			}
			synchronized (CALL_MAP) {
				CALL_MAP.clear();
			}
		}

		/**
		 * Returns null only for a null builder, or for an empty base URL when no Retrofit exists
		 * yet. The first build creates the client with the builder's interceptors. Later builds
		 * add only interceptors not yet seen, through newBuilder(), which leaves the old client
		 * unchanged and replaces the field with a new one.
		 */
		public HttpClientWraper build(Builder builder) {

			if (builder == null || (NetwokInnerUtil.isEmpty(builder.builderBaseUrl) && retrofit == null)) {
				return null;
			}
			if (!NetwokInnerUtil.isEmpty(builder.url)) {
				synchronized (BuilderMap) {
					BuilderMap.put(builder.url, builder);
				}
			}

			if (okHttpClient == null) {
				OkHttpClient.Builder OkHttpClientBulider = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
						.readTimeout(HttpClientManager.TIMEOUT, TimeUnit.SECONDS);

				//如果加了自定义的Interceptor,需要在初始化okHttpClient的时候就加上拦截器
				if (builder.interceptors != null && builder.interceptors.size() > 0) {
					for (Interceptor interceptor : builder.interceptors) {
						OkHttpClientBulider = OkHttpClientBulider.addInterceptor(interceptor);
						synchronized (interceptorKeys) {
							interceptorKeys.put(interceptor.toString(), "true");
						}
					}
				}

				okHttpClient = OkHttpClientBulider.cookieJar(cookieJar).build();
			} else if (builder.interceptors != null && builder.interceptors.size() > 0) {

				//动态处理 如果Interceptor已经存在，将不再加入到okHttpClient中
				OkHttpClient.Builder OkHttpClientBulider = okHttpClient.newBuilder();
				for (Interceptor interceptor : builder.interceptors) {
					if (!interceptorKeys.containsKey(interceptor.toString())) {
						OkHttpClientBulider = OkHttpClientBulider.addInterceptor(interceptor);
						synchronized (interceptorKeys) {
							interceptorKeys.put(interceptor.toString(), "true");
						}
					}
				}

				okHttpClient = OkHttpClientBulider.build();
			}

			// Retrofit is created once, from the first builder's base URL and the client at that
			// moment. Later builds leave it as it is.
			if (retrofit == null) {
				retrofit = new Retrofit.Builder().baseUrl(builder.builderBaseUrl)
						.client(okHttpClient)
						.addConverterFactory(ApiGsonConverterFactory.create())
						.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
						.build();
			}

			return this;
		}

		public Retrofit getRetrofit() {
			return retrofit;
		}

		/**
		 * Looks up the Builder registered for this url and sends its params map through
		 * ApiService.executePost. An unregistered url or missing Retrofit is reported as error
		 * 100004 without any network call.
		 */
		public void post(String url, OnResultListener onResultListener) {

			Builder builder = BuilderMap.get(url);
			if (builder == null || retrofit == null) {
				onResultListener.onError(100004, ErrorConstants.getErrMsg(100004));
				return;
			}

			ApiService api = retrofit.create(ApiService.class);
			Call<ResponseBody> apiCall = api.executePost(builder.url, builder.params);
			request(apiCall, builder, onResultListener);
		}

		public void get(String url, OnResultListener onResultListener) {
			Builder builder = BuilderMap.get(url);
			if (builder == null) {
				onResultListener.onError(100004, ErrorConstants.getErrMsg(100004));
				return;
			}

			String requestUrl = builder.url;
			if (!builder.params.isEmpty()) { //add params
				String paramsUrlParam = "";
				for (Map.Entry<String, String> entry : builder.params.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();

					// Only the first pair has no '&'. For params {a=1, b=x y} this gives
					// "a=1&b=x%20y" (HashMap order, so the order may vary), with keys and values
					// encoded by Uri.encode.
					String paramsUrlParamPrex = paramsUrlParam.equals("") ? "" : "&";
					paramsUrlParam = NetwokInnerUtil.buffer(paramsUrlParam, NetwokInnerUtil.buffer(paramsUrlParamPrex, Uri.encode(key), "=", Uri.encode(value)));
				}

				// This builds the request url without changing the stored builder. With url "a"
				// and params {k=v} it becomes "a?k=v". Call keys keep the stored url.
				requestUrl = NetwokInnerUtil.buffer(builder.url, "?", paramsUrlParam);
			}

			ApiService api = retrofit.create(ApiService.class);
			Call<ResponseBody> apiCall = api.executeGet(requestUrl);
			request(apiCall, builder, onResultListener);
		}

		/**
		 * Without a network connection it shows a toast and calls onFailure, and no call is
		 * enqueued or tracked. Otherwise the call is tracked, the waiting dialog is requested if a
		 * message is set, and the call runs asynchronously.
		 */
		private void request(Call<ResponseBody> apiCall, final Builder builder, final OnResultListener onResultListener) {
			if (!NetwokInnerUtil.isConnected()) {
				ToastUtils.showLongToastSafe("当前网络未连接");
				onResultListener.onFailure("当前网络未连接");
				return;
			}

			putCall(builder, apiCall);

			bShowDialog = false;
			if (!NetwokInnerUtil.isEmpty(builder.waitingMsg)) {
				bShowDialog = true;
				EventWaitDialog event = new EventWaitDialog();
				// 1 = show waiting dialog
				event.what = 1;
				event.msg = builder.waitingMsg;
				EventDispatchManager.instance().postEvent(event);
			}

			// bShowDialog is overwritten by the next request. Copying it into a final local lets
			// each callback hide the dialog only for its own request.
			final boolean showDialog = bShowDialog;
			apiCall.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
					if (showDialog) {
						dismissDialog();
					}

					int code = response.code();
					// Only exactly 200 is parsed. A 204, for example, is successful but is
					// reported through onError below, with no onSuccess.
					if (HttpURLConnection.HTTP_OK == code) {
						try {
							// If reading the body throws, onFailure is called instead.
							parseData(response.body().string(), builder.clazz, builder.bodyType, onResultListener);
						} catch (IOException | IllegalStateException e) {
							e.printStackTrace();
							onResultListener.onFailure(e.getMessage());
						}
					}

					// isSuccessful covers 200–299, so this fires for every code except 200. On a
					// 200 whose body read failed, only onFailure is called.
					if (!response.isSuccessful() || HttpURLConnection.HTTP_OK != code) {
						onResultListener.onError(code, response.message());
					}

					// Uses the same tag+url key as putCall. The exact key normally exists, so no
					// partial match is needed.
					if (builder.tag != null) {
						removeCall(builder.tag.toString() + builder.url);
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					if (showDialog) {
						dismissDialog();
					}

					t.printStackTrace();
					onResultListener.onFailure(t.getMessage());

					if (builder.tag != null) {
						removeCall(builder.tag.toString() + builder.url);
					}
				}
			});
		}

		/**
		 * Calls without a tag are not tracked and cannot be cancelled. With tag "Home" and url
		 * "user/info", the key is "Home" + "user/info" = "Homeuser/info".
		 */
		private synchronized void putCall(Builder builder, Call apiCall) {
			if (builder.tag == null) {
				return;
			}

			synchronized (CALL_MAP) {
				CALL_MAP.put(builder.tag.toString() + builder.url, apiCall);
			}
		}

		/**
		 * Matches keys by prefix, so tag "Home" also cancels calls tagged "HomePage". Keys are
		 * collected first and removed after the loop, because removing while iterating the key set
		 * would throw ConcurrentModificationException.
		 */
		public synchronized void cancel(Object tag) {
			if (tag == null) {
				return;
			}

			List<String> removes = new ArrayList<>();
			synchronized (CALL_MAP) {
				for (String key : CALL_MAP.keySet()) {
					if (key.startsWith(tag.toString())) {
						Call call = CALL_MAP.get(key);
						call.cancel();

						removes.add(key);
					}
				}
			}

			for (String remove : removes) {
				removeCall(remove);
			}
		}

		// 注意  remove有通配的功能
		private synchronized void removeCall(String tag) {
			// Tries an exact key first. Otherwise it removes the first key (in HashMap order) that
			// contains the string, or nothing if none does.
			synchronized (CALL_MAP) {
				if (CALL_MAP.remove(tag) != null) {
					return;
				}
				for (String key : CALL_MAP.keySet()) {
					if (key.contains(tag)) {
						tag = key;
						break;
					}
				}
				CALL_MAP.remove(tag);
			}
		}
	}

	/**
	 * One map shared by the manager and all wrappers, and used as the lock for its own access.
	 */
	private static final Map<String, Call> CALL_MAP = new HashMap<>();

	/**
	 * Same prefix matching as the wrapper's cancel, across the shared map. Tagged requests made
	 * through OkHttpClientManager are then cancelled too, and any Throwable from that step is
	 * ignored.
	 */
	public synchronized void cancel(Object tag) {
		if (tag == null) {
			return;
		}

		List<String> removes = new ArrayList<>();
		synchronized (CALL_MAP) {
			for (String key : CALL_MAP.keySet()) {
				if (key.startsWith(tag.toString())) {
					Call call = CALL_MAP.get(key);
					call.cancel();

					removes.add(key);
				}
			}
		}

		for (String remove : removes) {
			removeCall(remove);
		}

		// also cancel requests started through OkHttpClientManager with this tag
		try {
			OkHttpClientManager.cancelTag(tag);
		} catch (Throwable e) {
		}
	}

	// 注意  remove有通配的功能
	private synchronized void removeCall(String tag) {
		synchronized (CALL_MAP) {
			if (CALL_MAP.remove(tag) != null) {
				return;
			}
			for (String key : CALL_MAP.keySet()) {
				if (key.contains(tag)) {
					tag = key;
					break;
				}
			}
			CALL_MAP.remove(tag);
		}
	}

	/**
	 * Type 1 passes the raw string. Types 2, 3 and 4 parse it as XML into clazz, as one JSON
	 * object, and as a list of clazz.
	 */
	private static void parseData(String response, Class clazz, int bodyType, OnResultListener listener) {
		try {
			switch (bodyType) {
				case 1:
					listener.onSuccess(response);
					break;

				case 2:
					listener.onSuccess(DataParseUtil.parseXml(response, clazz));
					break;

				case 3:
					listener.onSuccess(DataParseUtil.parseObject(response, clazz));
					break;

				case 4:
					listener.onSuccess(DataParseUtil.parseToArrayList(response, clazz));
					break;

				// An unknown body type only logs, so the listener gets neither onSuccess nor
				// onError for this response.
				default:
					Logger.e("http parse tip:", "if you want return object, please use bodyType() set data type");
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures, and exceptions thrown by the listener's own onSuccess, both end here
			// as error 100002 with the raw body as the message.
			listener.onError(100002, response);
		}
	}

	/**
	 * 通知hide dialog
	 */
	public static void dismissDialog() {
		EventWaitDialog event = new EventWaitDialog();
		// 0 = hide waiting dialog
		event.what = 0;
		EventDispatchManager.instance().postEvent(event);
	}

	/**
	 * Guesses from the file name's extension only, without reading the file. Unknown extensions
	 * fall back to the generic binary type.
	 */
	public static String guessMimeType(String path) {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String contentTypeFor = fileNameMap.getContentTypeFor(path);
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return contentTypeFor;
	}

	/**
	 * Returns one string for both outcomes. On error it is a user-facing message, otherwise it is
	 * the body text. Exceptions are turned into messages by processException and are not thrown.
	 */
	public static String parseResponse(Response response) {
		boolean error = false;
		String dataContent = "";
		String message = "";
		try {
			dataContent = OkHttpErrorProcessor.process(response);
			// A non-null result from the processor marks an error. An invalid error text becomes a
			// generic message, and text starting with "recvfrom failed" becomes a busy-server
			// message.
			if (dataContent != null) {
				error = true;
			}
			if (error) {
				if (Utils.validateString(dataContent)) {
					if (dataContent.startsWith("recvfrom failed")) {
						message = "服务器正忙，请稍后再试。";
					}else{
						message = dataContent;
					}
				} else {
					message = "请求发生异常，且服务器返回错误信息不可用。";
				}
			}
			if (!error) {
				dataContent = response.body().string();
			}
			String errorContent = dataContent;
			if (!NetwokInnerUtil.isEmpty(message)) {
				errorContent = message;
			}

			Logger.d(API_TAG, "Response: " + errorContent);
		} catch (IOException e) {
			return processException(e);
		} catch (JsonParseException e) {
			return processException(e);
		} catch (Exception e){
			e.printStackTrace();
			return processException(new Exception(e));
		}
		// On error the body is never read, and the returned string is the message chosen above,
		// not the processor's raw text.
		if (error) {
			dataContent = message;
		}
		return dataContent;
	}

	/**
	 * The order of checks matters. SocketTimeoutException and UnsupportedEncodingException are
	 * both IOExceptions, so checking IOException first would hide their specific messages.
	 */
	public static String processException(Exception e) {
		String message;
		if (e instanceof SocketTimeoutException) {
			message = "连接超时！";
		} else if (e instanceof UnsupportedEncodingException) {
			message = "HTTP请求参数类型不支持！:" + e.getLocalizedMessage();
		} else if (e instanceof IOException){
			message = e.getLocalizedMessage();
		}else {
			message = "请求发生异常, 异常信息为:" + e.getLocalizedMessage();
		}
		return message;
	}

	/**
	 * Each pair becomes a JSON field, and a later pair with the same name overwrites the earlier
	 * one. A pair that JSONObject rejects is logged and left out, and the others are still added.
	 */
	public static String format2JSONFromParams(OkNameValuePair[] params){
		JSONObject jsonObject = new JSONObject();
		for (OkNameValuePair pair : params){
			try {
				jsonObject.put(pair.getName(), pair.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject.toString();
	}
}

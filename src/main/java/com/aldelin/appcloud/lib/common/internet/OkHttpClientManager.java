/*
 * Wraps one shared OkHttp client for form, text, byte and file POSTs and for GETs, offering
 * blocking calls that return the raw Response and asynchronous calls that report through a
 * ResultCallback. Static helpers reach the lazily built singleton, whose PostDelegate and
 * GetDelegate build requests (often stamping the app version as android_appversion into the form
 * body or URL query) and then either execute them or hand them to deliveryResult. Asynchronous
 * results go from OkHttp's worker thread through OkHttpErrorProcessor, optional Gson parsing and a
 * main-looper Handler, so callbacks run on the UI thread. Tagged requests can be cancelled with
 * cancelTag.
 */
package com.aldelin.appcloud.lib.common.internet;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.http.HttpClientManager;
import com.aldelin.appcloud.lib.common.internet.component.OkNameValuePair;
import com.aldelin.appcloud.lib.common.internet.error.OkHttpErrorProcessor;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对请求网络进行封装
 * 
 */
public class OkHttpClientManager {

	public final static String API_TAG = "API";
	/**
	 * Used for both the connect and the read timeout of the shared client, in seconds.
	 */
	private final static int TIMEOUT = 30; // 30s

	/**
	 * Bound to the main looper, so every onResponse, onError and onAfter posted through it runs on
	 * the UI thread rather than on OkHttp's worker thread.
	 */
	private Handler mDelivery;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * manager.
	 */
	private static volatile OkHttpClientManager mInstance;

	public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	public static final MediaType XML = MediaType.parse("application/xml; charset=utf-8");

	/**
	 * Replaced, not mutated, by setGlobalInterceptors, so calls made afterwards use the rebuilt
	 * client while ones already enqueued keep the old one.
	 */
	private OkHttpClient mOkHttpClient;
	private Gson mGson;
	/**
	 * Inner, non-static classes, so both delegates use this instance's client, Gson and Handler.
	 */
	private GetDelegate mGetDelegate = new GetDelegate();
	private PostDelegate mPostDelegate = new PostDelegate();

	/**
	 * Builds the client once: 30 s connect and read timeouts, retry on connection failure, the
	 * cookie jar shared with HttpClientManager, and host name checks delegated to the platform
	 * default verifier.
	 */
	private OkHttpClientManager() {
		mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(TIMEOUT, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.cookieJar(HttpClientManager.getCookieJar())
				.hostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String s, SSLSession sslSession) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
					}
				})
				.build();
		mDelivery = new Handler(Looper.getMainLooper());
		mGson = new Gson();
	}

	/**
	 * First check skips locking once the instance exists; the second, under the class lock, stops
	 * two racing threads from each constructing a manager.
	 */
	public static OkHttpClientManager getInstance() {
		if (mInstance == null) {
			synchronized (OkHttpClientManager.class) {
				if (mInstance == null) {
					mInstance = new OkHttpClientManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Reads from HttpClientManager, the same source that supplies this client's cookie jar.
	 */
	public List<Cookie> getCookies() {
		return HttpClientManager.getIns().getCookies();
	}

	public GetDelegate getGetDelegate() {
		return mGetDelegate;
	}

	public PostDelegate getPostDelegate() {
		return mPostDelegate;
	}

	/**
	 * The static overloads below only forward to the singleton's delegates; they are told apart by
	 * parameter order (Map before or after the callback, String content versus form pairs), and
	 * the ones without headers pass null.
	 */
	public static <T> void getAsyn(String url, ResultCallback<T> callback) {
		OkHttpClientManager.getAsyn(url, callback, null);
	}

	public static <T> void getAsyn(String url, ResultCallback<T> callback, Map<String, String> headers) {
		OkHttpClientManager.getInstance().getGetDelegate().getAsyn(url, callback, headers);
	}

	public static <T> void postAsyn(String url, ResultCallback<T> callback, OkNameValuePair... params) {
		OkHttpClientManager.getInstance().getPostDelegate().postAsyn(url, callback, null, params);
	}

	public static <T> void postAsyn(String url, Map<String, String> params, ResultCallback<T> callback) {
		OkHttpClientManager.getInstance().getPostDelegate().postAsyn(url, params, callback, null);
	}

	public static <T> void postAsyn(String url, String content, ResultCallback<T> callback) {
		OkHttpClientManager.getInstance().getPostDelegate().postAsyn(url, content, callback, null);
	}

	public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> params,
			OkNameValuePair... paramsName) {
		OkHttpClientManager.getInstance().getPostDelegate().postAsyn(url, callback, params, paramsName);
	}

	public static <T> void postAsyn(String url, Map<String, String> params, ResultCallback<T> callback,
			Map<String, String> headers) {
		OkHttpClientManager.getInstance().getPostDelegate().postAsyn(url, params, callback, headers);
	}

	/**
	 * Posts content as text/plain with the version appended to the URL, and attaches the tag so
	 * the call can later be matched by cancelTag.
	 */
	public static <T> void postAsyn(String url, String content, ResultCallback<T> callback, Object tag, Map<String, String> headers) {
		Request request = OkHttpClientManager.getInstance().getPostDelegate()
				.buildPostRequest(url, RequestBody.create(TEXT, content), headers, true).newBuilder().tag(tag).build();
		OkHttpClientManager.getInstance().deliveryResult(callback, request);
	}

	/**
	 * 根据文件名获取文件媒体类型
	 */
	public static String guessMimeType(String path) {
		// Looks the path up in the JDK's extension table; a path whose extension it does not know
		// falls back to application/octet-stream.
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String mimeType = fileNameMap.getContentTypeFor(path);
		if (mimeType == null) {
			mimeType = "application/octet-stream";
		}
		return mimeType;
	}

	/**
	 * A null map yields an empty array; otherwise pairs appear in the map's own iteration order.
	 */
	private OkNameValuePair[] map2Params(Map<String, String> params) {
		if (params == null) return new OkNameValuePair[0];
		int size = params.size();
		OkNameValuePair[] nv = new OkNameValuePair[size];
		int i = 0;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			nv[i++] = new OkNameValuePair(entry.getKey(), entry.getValue());
		}
		return nv;
	}

	/**
	 * Each interceptor is added to a builder copied from the previous result, so with [a, b] the
	 * final client runs a then b; OkHttp's newBuilder keeps sharing the dispatcher and connection
	 * pool.
	 */
	public void setGlobalInterceptors(List<Interceptor> interceptors) {
		if (mOkHttpClient == null || interceptors == null) return;
		for (Interceptor interceptor : interceptors) {
			mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(interceptor).build();
		}
	}

	/**
	 * The callback must be non-null, since onBefore is invoked on it directly, on the calling
	 * thread, before the call is enqueued. Network failures go straight to postFail; otherwise the
	 * response is checked by OkHttpErrorProcessor, then delivered either as the raw body string or
	 * parsed by Gson into the callback's captured type.
	 */
	private <T> void deliveryResult(final ResultCallback<T> resCallBack, final Request request) {
		resCallBack.onBefore(request);
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				postFail(request, e, resCallBack);
			}

			@Override
			public void onResponse(Call call, final Response response) {
				try {
					// A null result means no error; any non-null result, even an empty one, turns
					// the response into a failure.
					String errorMsg = OkHttpErrorProcessor.process(response);
					final boolean hasError = errorMsg != null;
					if (hasError) {
						if (NetwokInnerUtil.isEmpty(errorMsg)) {
							errorMsg = "请求发生异常，且服务器返回错误信息不可用。";
						} else if (errorMsg.startsWith("recvfrom failed")) {
							errorMsg = "服务器正忙，请稍后再试。";
						}
					}
					final String string = hasError ? errorMsg : response.body().string();
					Logger.d("API Response: " + string);
					// After the substitutions above, an error message is never empty, so this
					// branch means either String was requested or an error occurred; only the
					// String case with no error reaches postSuccess with the raw body.
					if (resCallBack.mType == String.class || !NetwokInnerUtil.isEmpty(errorMsg)) {
						// 若为String型返回，不去解析
						if (NetwokInnerUtil.isEmpty(errorMsg)) {
							postSuccess(string, resCallBack);
						} else {
							postFail(response.request(), new Exception(errorMsg), resCallBack);
						}
					} else {
						// For a callback declared as ResultCallback<User>, mType is User and the
						// body is parsed into that type; a malformed body throws
						// JsonParseException and becomes an error.
						Object o = mGson.fromJson(string, resCallBack.mType);
						postSuccess(o, resCallBack);
					}
				} catch (IOException e) {
					postFail(response.request(), e, resCallBack);
				} catch (JsonParseException e) {
					postFail(response.request(), e, resCallBack);
				} catch (Throwable e) {
					e.printStackTrace();
					postFail(response.request(), new Exception(e), resCallBack);
				}
			}
		});
	}

	/**
	 * Logs on the calling thread, then runs onError followed by onAfter on the main thread; with a
	 * null callback it only logs.
	 */
	private void postFail(final Request request, final Exception e, final ResultCallback callback) {
		Logger.e(API_TAG, "Rquest fail， Action:" + request.url().toString() + ", Error Msg:" + e.getMessage());
		if (callback != null) {
			mDelivery.post(new Runnable() {
				@Override
				public void run() {
					callback.onError(request, e);
					callback.onAfter();
				}
			});
		}
	}

	/**
	 * Posts onResponse followed by onAfter to the main thread, so onAfter runs after both success
	 * and failure.
	 */
	private void postSuccess(final Object object, final ResultCallback callback) {
		if (callback != null) {
			mDelivery.post(new Runnable() {
				@Override
				public void run() {
					callback.onResponse(object);
					callback.onAfter();
				}
			});
		}
	}

	/**
	 * Adds android_appversion as an ordinary form field holding the host app's version.
	 */
	public static void setCommParams(FormBody.Builder builder) {
		String version = NetwokInnerUtil.getAppVersion(Utils.getHostContext());
		builder.add("android_appversion",
				version);
	}

	/**
	 * Adds the version as a form-data part named android_appversion whose body has no content
	 * type.
	 */
	public static void setCommParams(MultipartBody.Builder builder) {
		String version = NetwokInnerUtil.getAppVersion(Utils.getHostContext());
		builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"android_appversion\""),
				RequestBody.create(null, version));
	}

	/**
	 * post参数设置
	 * 
	 * @param listParams
	 *            请求参数
	 */
	public static void setCommParams(List<OkNameValuePair> listParams) {
		// The list must be mutable, since the pair is appended to it; a null list is left alone.
		if (listParams == null) return;
		String version = NetwokInnerUtil.getAppVersion(Utils.getHostContext());
		listParams.add(new OkNameValuePair("android_appversion", version));
	}

	/**
	 * GET/POST请求 Url加参数
	 * 
	 * @param url
	 *            链接
	 * @return 待加参数的链接
	 */
	public static String setCommParams(String url) {
		// For url a/b the result is a/b?android_appversion=V, and for a/b?x=1 it is
		// a/b?x=1&android_appversion=V, where V is the version; an empty url is returned
		// unchanged.
		if (NetwokInnerUtil.isEmpty(url)) return url;
		StringBuffer str = new StringBuffer();
		str.append("android_appversion="
				+ NetwokInnerUtil.getAppVersion(Utils.getHostContext()) + "&");
		if (str.length() > 0) {
			if (!url.contains("?")) {
				url += "?" + str.toString();
			} else {
				url += "&" + str.toString();
			}
		}
		// The builder always ends with "&", which is removed here so no empty parameter is left at
		// the end of the query.
		if (url.endsWith("&")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * Headers go on first, then the version field, then the caller's pairs, so android_appversion
	 * always comes first in the body.
	 */
	private Request buildPostFormRequest(String url, OkNameValuePair[] params, Map<String, String> headers) {
		if (params == null) {
			params = new OkNameValuePair[0];
		}
		FormBody.Builder builder = new FormBody.Builder();
		Request.Builder requestBuilder = new Request.Builder();
		if (headers != null && headers.size() > 0) {
			String[] keys = new String[headers.size()];
			keys = headers.keySet().toArray(keys);
			for (String key : keys) {
				requestBuilder.addHeader(key, headers.get(key));
			}
		}
		setCommParams(builder);
		if (params != null) {
			for (OkNameValuePair param : params) {
				if (param == null) continue;
				final String value = param.getValue();
				// Pairs with null or empty values are omitted from the body entirely rather than
				// sent as empty fields.
				if (NetwokInnerUtil.isEmpty(value)) continue;
				builder.add(param.getName(), value);
			}
		}
		RequestBody requestBody = builder.build();
		requestBuilder.addHeader("Range", "bytes=");
		printRequestLog(url, params, "POST");
		requestBuilder.url(url).post(requestBody);
		return requestBuilder.build();
	}

	public static void printRequestLog(String url, OkNameValuePair[] params, String method) {
		// request parameters are only logged in debug builds
		if (!Utils.isAppDebug()) return;
		// Only pairs whose value is a non-null String are shown, unencoded; with pairs a=1,
		// b=null, c=2 the log reads "POST Request: url?a=1&c=2".
		StringBuilder sb = null;
		if (params != null) {
			for (OkNameValuePair p : params) {
				if (p == null) continue;
				final Object obj = p.getValue();
				if (obj instanceof String) {
					if (sb == null) {
						sb = new StringBuilder();
						sb.append("?");
					} else {
						sb.append("&");
					}
					String value = (String) obj;
					sb.append(p.getName());
					sb.append("=");
					sb.append(value);
				}
			}
		}
		String content = method + " Request: " + url + ((sb == null) ? "" : sb.toString());
		Logger.d(OkHttpClientManager.API_TAG, content);
	}

	/**
	 * Any throwable, such as the NullPointerException a null tag causes in equals, is swallowed,
	 * so this never fails the caller.
	 */
	public static void cancelTag(Object tag) {
		try {
			OkHttpClientManager.getInstance()._cancelTag(tag);
		} catch (Throwable e) {
		}
	}

	/**
	 * Both queued and running calls are scanned, since a call that has not started yet is not in
	 * runningCalls.
	 */
	private void _cancelTag(Object tag) {
		for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

	public static OkHttpClient getClinet() {
		return getInstance().client();
	}

	public OkHttpClient client() {
		return mOkHttpClient;
	}

	/**
	 * Order matters: SocketTimeoutException and UnsupportedEncodingException are both
	 * IOExceptions, so they must be tested before the general IOException branch.
	 */
	public static String processException(Exception e) {
		if (e instanceof SocketTimeoutException) {
			return "连接超时！";
		}
		if (e instanceof UnsupportedEncodingException) {
			return "HTTP请求参数类型不支持！:" + e.getLocalizedMessage();
		}
		if (e instanceof IOException) {
			return e.getLocalizedMessage();
		}
		return "请求发生异常, 异常信息为:" + e.getLocalizedMessage();
	}

	/**
	 * Synchronous counterpart of the error handling in deliveryResult, returning either the
	 * adjusted error message or the body text; callers get one string either way and cannot tell
	 * the two apart. Failures while reading are turned into text by processException.
	 */
	public static String parseResponse(Response response) {
		try {
			String errorMsg = OkHttpErrorProcessor.process(response);
			final boolean hasError = errorMsg != null;
			if (hasError) {
				if (!Utils.validateString(errorMsg)) {
					errorMsg = "请求发生异常，且服务器返回错误信息不可用。";
				} else if (errorMsg.startsWith("recvfrom failed")) {
					errorMsg = "服务器正忙，请稍后再试。";
				}
			}
			final String string = hasError ? errorMsg : response.body().string();
			// With no error, errorMsg is null, so the body becomes the value returned.
			if (NetwokInnerUtil.isEmpty(errorMsg)) {
				errorMsg = string;
			}
			Logger.d(API_TAG, "Response: " + errorMsg);
			return errorMsg;
		} catch (IOException e) {
			return processException(e);
		} catch (JsonParseException e) {
			return processException(e);
		} catch (Exception e) {
			e.printStackTrace();
			return processException(new Exception(e));
		}
	}

	/**
	 * Params must not be null; a later pair with the same name overwrites an earlier one, and with
	 * org.json a null value leaves the name out.
	 */
	public static String format2JSONFromParams(OkNameValuePair[] params) {
		JSONObject obj = new JSONObject();
		for (OkNameValuePair param : params) {
			try {
				obj.put(param.getName(), param.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj.toString();
	}

	/**
	 * Blocking methods here use execute and return the open Response, so they must not run on the
	 * main thread; the asynchronous ones go through deliveryResult.
	 */
	public class PostDelegate {
		private final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream;charset=utf-8");
		private final MediaType MEDIA_TYPE_STRING = MediaType.parse("text/plain;charset=utf-8");

		public Response post(String url, OkNameValuePair... params) throws IOException {
			return post(url, null, null, params);
		}

		public Response post(String url, Map<String, String> headers, OkNameValuePair... params) throws IOException {
			return post(url, null, headers, params);
		}

		/**
		 * Form post via buildPostFormRequest, so the version goes into the body and not the URL; a
		 * null tag is permitted.
		 */
		public Response post(String url, Object tag, Map<String, String> headers, OkNameValuePair... params) throws IOException {
			Request request = buildPostFormRequest(url, params, headers).newBuilder().tag(tag).build();
			return mOkHttpClient.newCall(request).execute();
		}

		public String postAsString(String url, OkNameValuePair... params) throws IOException {
			return postAsString(url, null, params);
		}

		/**
		 * An IOException from the request itself propagates, but a failure while reading the body
		 * is swallowed and returns null.
		 */
		public String postAsString(String url, Map<String, String> headers, OkNameValuePair... params) throws IOException {
			Response response = post(url, headers, params);
			try {
				return response.body().string();
			} catch (Throwable e) {
				e.printStackTrace();
				return null;
			}
		}

		public <T> void postAsyn(String url, Map<String, String> params, ResultCallback<T> callback) {
			postAsyn(url, params, callback, null);
		}

		public <T> void postAsyn(String url, Map<String, String> params, ResultCallback<T> callback, Map<String, String> headers) {
			postAsyn(url, callback, headers, map2Params(params));
		}

		public <T> void postAsyn(String url, ResultCallback<T> callback, OkNameValuePair... params) {
			postAsyn(url, callback, null, params);
		}

		/**
		 * Logs the pairs before building the request; the form, headers and version field are then
		 * handled by buildPostFormRequest.
		 */
		public <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> headers, OkNameValuePair... params) {
			printRequestLog(url, params, "POST");
			Request request = buildPostFormRequest(url, params, headers);
			deliveryResult(callback, request);
		}

		public Response post(String url, String content) throws IOException {
			return postStr(url, content, null, null);
		}

		public Response post(String url, String content, Map<String, String> headers) throws IOException {
			return postStr(url, content, null, headers);
		}

		/**
		 * Uses the three-argument builder, so unlike postFile, postByte and postWithMediaType this
		 * appends the version to the URL.
		 */
		public Response postStr(String url, String content, Object tag, Map<String, String> headers) throws IOException {
			Request request = buildPostRequest(url, RequestBody.create(MEDIA_TYPE_STRING, content), headers).newBuilder().tag(tag).build();
			return mOkHttpClient.newCall(request).execute();
		}

		public Response postWithMediaType(String url, String content, MediaType type, Map<String, String> headers) throws IOException {
			Request request = buildPostRequest(url, RequestBody.create(type, content), headers, false);
			return mOkHttpClient.newCall(request).execute();
		}

		public Response post(String url, File file) throws IOException {
			return postFile(url, file, null);
		}

		public Response post(String url, File file, Map<String, String> headers) throws IOException {
			return postFile(url, file, headers);
		}

		public Response postFile(String url, File file, Map<String, String> headers) throws IOException {
			Request request = buildPostRequest(url, RequestBody.create(MEDIA_TYPE_STREAM, file), headers, false);
			return mOkHttpClient.newCall(request).execute();
		}

		public Response post(String url, byte[] bytes) throws IOException {
			return postByte(url, bytes, null, null);
		}

		public Response post(String url, byte[] bytes, Map<String, String> headers) throws IOException {
			return postByte(url, bytes, null, headers);
		}

		public Response postByte(String url, byte[] bytes, Object tag, Map<String, String> headers) throws IOException {
			Request request = buildPostRequest(url, RequestBody.create(MEDIA_TYPE_STREAM, bytes), headers, false).newBuilder().tag(tag).build();
			return mOkHttpClient.newCall(request).execute();
		}

		public void postAsyn(String url, String content, ResultCallback callback) {
			postAsyn(url, content, callback, null);
		}

		/**
		 * Content goes as text/plain, which makes postAsynWithMediaType append the version to the
		 * URL.
		 */
		public void postAsyn(String url, String content, ResultCallback callback, Map<String, String> headers) {
			postAsynWithMediaType(url, content, TEXT, callback, headers);
		}

		public <T> void postAsyn(String url, byte[] bytes, ResultCallback<T> callback) {
			postAsyn(url, bytes, callback, null, null);
		}

		public <T> void postAsyn(String url, byte[] bytes, ResultCallback<T> callback, Map<String, String> headers) {
			postAsyn(url, bytes, callback, null, headers);
		}

		public <T> void postAsyn(String url, byte[] bytes, ResultCallback<T> callback, Object tag, Map<String, String> headers) {
			postAsynWithMediaType(url, bytes, MediaType.parse("application/octet-stream;charset=utf-8"), callback, tag, headers);
		}

		public <T> void postAsyn(String url, File file, ResultCallback<T> callback) {
			postAsyn(url, file, callback, null, null);
		}

		public <T> void postAsyn(String url, File file, ResultCallback<T> callback, Map<String, String> headers) {
			postAsyn(url, file, callback, null, headers);
		}

		public <T> void postAsyn(String url, File file, ResultCallback<T> callback, Object tag, Map<String, String> headers) {
			postAsynWithMediaType(url, file, MediaType.parse("application/octet-stream;charset=utf-8"), callback, tag, headers);
		}

		/**
		 * The version is appended to the URL only when the type's text equals TEXT, ignoring case;
		 * any other or null type leaves the URL as given.
		 */
		public <T> void postAsynWithMediaType(String url, String content, MediaType type, ResultCallback<T> callback, Map<String, String> headers) {
			Request request = buildPostRequest(url, RequestBody.create(type, content), headers,
					type != null && (type.toString().equalsIgnoreCase(TEXT.toString())));
			deliveryResult(callback, request);
		}

		public <T> void postAsynWithMediaType(String url, byte[] bytes, MediaType type, ResultCallback<T> callback, Object tag, Map<String, String> headers) {
			Request request = buildPostRequest(url, RequestBody.create(type, bytes), headers, false).newBuilder().tag(tag).build();
			deliveryResult(callback, request);
		}

		public <T> void postAsynWithMediaType(String url, File file, MediaType type, ResultCallback<T> callback, Object tag, Map<String, String> headers) {
			Request request = buildPostRequest(url, RequestBody.create(type, file), headers, false).newBuilder().tag(tag).build();
			deliveryResult(callback, request);
		}

		private Request buildPostRequest(String url, RequestBody requestBody, Map<String, String> headers) {
			return buildPostRequest(url, requestBody, headers, true);
		}

		/**
		 * When isAddCommParam is true the URL gets the version via setCommParams; headers come
		 * from the map, one value per key.
		 */
		private Request buildPostRequest(String url, RequestBody requestBody, Map<String, String> headers, boolean isAddCommParam) {
			final String link = isAddCommParam ? OkHttpClientManager.setCommParams(url) : url;
			Request.Builder builder = new Request.Builder().url(link).post(requestBody);
			if (headers != null && headers.size() > 0) {
				String[] keys = new String[headers.size()];
				keys = headers.keySet().toArray(keys);
				for (String key : keys) {
					builder.addHeader(key, headers.get(key));
				}
			}
			return builder.build();
		}
	}

	/**
	 * GETs built from a URL always carry the version in the query; get(Request) and
	 * getAsyn(Request, ...) send the given request unchanged.
	 */
	public class GetDelegate {

		private Request buildGetRequest(String url, Map<String, String> headers) {
			final String link = OkHttpClientManager.setCommParams(url);
			Request.Builder builder = new Request.Builder().url(link);
			if (headers != null && headers.size() > 0) {
				String[] keys = new String[headers.size()];
				keys = headers.keySet().toArray(keys);
				for (String key : keys) {
					builder.addHeader(key, headers.get(key));
				}
			}
			printRequestLog(link, null, "GET");
			return builder.build();
		}

		/**
		 * Blocking; the caller owns the returned Response and its body.
		 */
		public Response get(Request request) throws IOException {
			return mOkHttpClient.newCall(request).execute();
		}

		public Response get(String url) throws IOException {
			return get(url, null);
		}


		public Response get(String url, Map<String, String> headers) throws IOException {
			Request request = buildGetRequest(url, headers);
			return get(request);
		}

		/**
		 * Reads the whole body into memory; an HTTP error status is not checked and its body is
		 * returned like any other.
		 */
		public String getAsString(String url) throws IOException {
			Response aResponse = get(url);
			return aResponse.body().string();
		}

		public <T> void getAsyn(Request request, ResultCallback<T> callback) {
			deliveryResult(callback, request);
		}
		public <T> void getAsyn(String url, ResultCallback<T> callback) {
			getAsyn(url, callback, null);
		}

		public <T> void getAsyn(String url, ResultCallback<T> callback, Map<String, String> headers) {
			Request request = buildGetRequest(url, headers);
			getAsyn(request, callback);
		}
	}

	//*************对外公布的结果回调接口*******************//

	public static abstract class ResultCallback<T> {
		/**
		 * Target type for Gson in deliveryResult; String.class means the raw body is delivered
		 * unparsed.
		 */
		Type mType;

		public ResultCallback() {
			mType = getSuperclassTypeParameter(getClass());
		}

		/**
		 * Reads only the direct superclass: new ResultCallback<List<Item>>(){} yields List<Item>,
		 * but a subclass of a subclass, or one extending the raw type, finds a plain Class and
		 * throws.
		 */
		static Type getSuperclassTypeParameter(Class<?> subclass) {
			Type superclass = subclass.getGenericSuperclass();
			if (superclass instanceof Class) {
				throw new RuntimeException("Missing type parameter.");
			}
			ParameterizedType parameterized = (ParameterizedType) superclass;
			return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		}

		/**
		 * Called on the caller's thread just before the call is enqueued; onAfter is called on the
		 * main thread after onResponse or onError.
		 */
		public void onBefore(Request request) {
		}

		public void onAfter() {
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

}

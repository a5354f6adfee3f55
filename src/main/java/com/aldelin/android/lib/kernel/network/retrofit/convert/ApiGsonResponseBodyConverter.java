/*
 * Turns a response body into the target type in two stages: fastjson first maps the envelope into
 * an ApiResponse of status, body and error, then an invalid status raises ApiException, otherwise
 * the extracted body is read by the Gson adapter. Three envelope shapes are recognized by key, and
 * anything else becomes an OK body holding the whole text.
 */
package com.aldelin.android.lib.kernel.network.retrofit.convert;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonReader;
import com.aldelin.android.lib.kernel.network.protocol.ApiException;
import com.aldelin.android.lib.kernel.network.protocol.ApiResponse;
import com.aldelin.android.lib.kernel.network.protocol.ApiStatus;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ApiGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private static final String ClassName_String = "java.lang.String";

	private static final boolean allowOldApi = true;

	private static final String LOG_PRESTR = "<<----  ";

	private final Gson gson;
	private final TypeAdapter<T> adapter;

	ApiGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		JsonReader jsonReader = null;
		String responseString = value.string();
		ApiResponse apiResponse = new ApiResponse();
		boolean targetIsString = false;
		boolean parseWithGson = true;

		// An empty response only records NULL_RESPONSE; whether it then throws depends on
		// isCodeInvalid.
		if (TextUtils.isEmpty(responseString)) {
			apiResponse.setStatus(ApiStatus.NULL_RESPONSE);
		} else {
			try {
				// A String target is detected from the adapter class's generic superclass; if that
				// lookup fails it is logged and the target counts as non-String.
				Type t = getSuperclassTypeParameter(adapter.getClass());
				targetIsString = t instanceof Class ? (((Class) t).getName().equals(ClassName_String) ? true : false)
						: false;
			} catch (Exception e) {
				Log.e("lib.http", "获取目标转换类型失败:" + e.getMessage());
			}

			JSONObject jsonObject;
			try {
				jsonObject = JSON.parseObject(responseString);
				// Key order sets priority: {"errorCode":500,"message":"x"} gives status 500 with
				// both error and body set to "x", even if a body key is also present.
				if (jsonObject.containsKey("errorCode")) {
					apiResponse.setError(jsonObject.getString("message"));
					apiResponse.setBody(jsonObject.getString("message"));
					apiResponse.setStatus(jsonObject.getIntValue("errorCode"));
				} else if (jsonObject.containsKey("body")) {
					apiResponse.setBody(jsonObject.getString("body"));
					apiResponse.setStatus(jsonObject.getIntValue("status"));
					apiResponse.setError(jsonObject.getString("error"));
				} else if (jsonObject.containsKey("code")) {
					apiResponse.setBody(jsonObject.getString("data"));
					apiResponse.setStatus(jsonObject.getIntValue("code"));
					apiResponse.setError(jsonObject.getString("msg"));
				} else {
					apiResponse.setBody(responseString);
					apiResponse.setStatus(ApiStatus.OK);
				}
				parseWithGson = !targetIsString;
			} catch (Exception e) {
				// 响应不是JSON对象时（JSON数组除外），直接返回原始字符串
				apiResponse.setBody(responseString);
				apiResponse.setStatus(ApiStatus.OK);
				// The text is trimmed first, so "  [1,2]" still goes to Gson while plain words are
				// returned raw.
				parseWithGson = !targetIsString && responseString.trim().startsWith("[");
			}
		}

		// 去掉错误信息中的引号和换行符
		apiResponse.setError(!TextUtils.isEmpty(apiResponse.getError())
				? apiResponse.getError().replaceAll("\"", "").replaceAll("\\\\n|\\r|\\n", "")
				: "");

		// On an invalid status the body is closed before throwing; an empty error gets a default
		// message, and errors starting with unable to, failed to or json, in any case, become a
		// generic connection message.
		if (apiResponse.isCodeInvalid()) {
			value.close();
			if (TextUtils.isEmpty(apiResponse.getError())) {
				apiResponse.setError("服务器正在维护中");
			}
			if (apiResponse.getError().toLowerCase().startsWith("unable to")
					|| apiResponse.getError().toLowerCase().startsWith("failed to")
					|| apiResponse.getError().toLowerCase().startsWith("json")) {
				apiResponse.setError("服务器连接错误，请重试");
			}
			throw new ApiException(apiResponse.getStatus(), apiResponse.getError());
		}

		T result = null;

		try {
			// Gson reads the extracted body, e.g. the data value of a code-shaped envelope, not
			// the raw response text.
			if (parseWithGson && apiResponse.getBody() != null) {
				StringReader jsonReaderR = new StringReader(apiResponse.getBody());
				jsonReader = gson.newJsonReader(jsonReaderR);
				result = adapter.read(jsonReader);
			} else {
				// T为String类型、响应既不是JSON对象也不是JSON数组或没有数据时，不经过gson解析
				result = (T) apiResponse.getBody();
			}
		} catch (Exception e) {
			throw new ApiException(apiResponse.getStatus(), "数据解析出错", e);
		} finally {
			// Both closes are best-effort and swallow failures, so they cannot hide the result or
			// an ApiException.
			try {
				value.close();
			} catch (Exception e) {
			}
			if (jsonReader != null) {
				try {
					jsonReader.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * Returns the canonicalized first type argument of the generic superclass; a raw superclass
	 * has none and raises RuntimeException, which convert catches.
	 */
	static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

}

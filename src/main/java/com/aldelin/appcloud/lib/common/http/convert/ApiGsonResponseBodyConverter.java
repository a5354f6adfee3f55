/*
 * Turns a Retrofit response body into the declared result type by first wrapping it in an
 * ApiResponse. convert reads the body once and sorts it by shape: an error/body/status envelope,
 * an errorCode/message envelope, another JSON object, a JSON array, or plain text. It then either
 * passes the resulting body string to the Gson adapter or returns it as a raw String. It throws an
 * IOException when the ApiResponse reports an invalid code. getSuperclassTypeParameter detects
 * String targets from the adapter class's generic superclass.
 */
package com.aldelin.appcloud.lib.common.http.convert;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonReader;
import com.aldelin.appcloud.lib.common.http.protocol.ApiResponse;
import com.aldelin.appcloud.lib.common.http.protocol.ApiStatus;
import com.aldelin.appcloud.lib.common.logger.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ApiGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Compared with the target Class's name to decide whether the caller wants the raw body
     * string.
     */
    private static final String ClassName_String = "java.lang.String";
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private static final boolean allowOldApi = true;
    private static final String LOG_PRESTR = "<<----  ";

    ApiGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so every later step works from this string.
        String body = value.string();
        Logger.d(LOG_PRESTR + body);
        ApiResponse apiResponse = new ApiResponse();
        // true: the body is read through the type adapter; false: the raw body string is returned
        boolean ifGenTypeIsClassTypeAdapter = false;
        // Stays false unless the target is proven to be java.lang.String, so an unresolved target
        // falls back to the adapter.
        boolean isStringType = false;
        // A null or empty body gets status NULL_RESPONSE (402); if isCodeInvalid lets that status
        // through, the adapter reads the empty body.
        if (TextUtils.isEmpty(body)) {
            apiResponse.setStatus(ApiStatus.NULL_RESPONSE);
            ifGenTypeIsClassTypeAdapter = true;
        } else {
            try {
                // getSuperclassTypeParameter throws when the adapter's superclass carries no type
                // argument; the catch below only logs that, leaving isStringType false.
                Type targetType = getSuperclassTypeParameter(adapter.getClass());
                if (targetType instanceof Class
                        && ((Class<?>) targetType).getName().equals(ClassName_String)) {
                    isStringType = true;
                }
            } catch (Exception e) {
                Log.e("lib.http", "获取目标转换类型失败:" + e.getMessage());
            }
            try {
                // A body that is not a JSON object falls to the catch; a JSON array is read through
                // the adapter for a non-String target, anything else is returned as a raw string.
                JSONObject jsonObject = JSON.parseObject(body);
                // Requires an "error" key with a non-null value. A body like
                // {"body":"x","status":200,"error":null} skips this branch and the errorCode
                // branch, and is handled by the three-key check below.
                if (jsonObject.get("error") != null) {
                    apiResponse.setError(jsonObject.getString("error"));
                    apiResponse.setBody(jsonObject.getString("body"));
                    apiResponse.setStatus(jsonObject.getIntValue("status"));
                } else if (jsonObject.get("errorCode") != null) {
                    apiResponse.setError(jsonObject.getString("message"));
                    apiResponse.setBody(jsonObject.getString("message"));
                    apiResponse.setStatus(jsonObject.getIntValue("errorCode"));
                } else {
                    if (jsonObject.containsKey("body") && jsonObject.containsKey("status")
                            && jsonObject.containsKey("error")) {
                        apiResponse.setBody(jsonObject.getString("body"));
                        apiResponse.setStatus(jsonObject.getIntValue("status"));
                        apiResponse.setError(jsonObject.getString("error"));
                    } else {
//                  如果targetTypeName非String 且解析JSONObject成功，继续做ApiResponse的封装  但如果targetTypeName为string类型 则直接返回整个body体
                        apiResponse.setBody(body);
                        apiResponse.setStatus(ApiStatus.OK);
                    }
                }
                // For object bodies, a String target receives the raw body string and any other
                // target goes through the adapter.
                ifGenTypeIsClassTypeAdapter = !isStringType;

            } catch (Exception e) {
//                如果不为JSONObject，则直接赋值给ApiResponse  body
//                    应用场景：results直接return 这种类型，或者是最高层直接返回一个字符串，不预期封装ApiResponse的异常情况
                apiResponse.setBody(body);
                apiResponse.setStatus(ApiStatus.OK);
                // Example: "[1,2]" with a non-String target goes to the adapter, while plain text
                // such as "ok" is returned unchanged.
                ifGenTypeIsClassTypeAdapter = !isStringType && body.trim().startsWith("[");
            }
        }
        // Strips double quotes, literal backslash-n pairs and line breaks: Bad "id"\n becomes Bad id.
        apiResponse.setError(TextUtils.isEmpty(apiResponse.getError()) ? "" : apiResponse.getError()
                .replaceAll("\"", "").replaceAll("\\\\n|\\r|\\n", ""));
        // Before this check the error text has been emptied of quotes and line breaks, so the
        // prefix tests below see cleaned text.
        if (apiResponse.isCodeInvalid()) {
            value.close();
            if ("".equals(apiResponse.getError()) || apiResponse.getError() == null) {
                apiResponse.setError("服务器正在维护中");
            }
            // The prefix tests ignore case, so "Failed to connect" and "JSON parse" are both
            // replaced with one fixed connection message.
            if (apiResponse.getError().toLowerCase().startsWith("unable to")
                    || apiResponse.getError().toLowerCase().startsWith("failed to")
                    || apiResponse.getError().toLowerCase().startsWith("json")) {
                apiResponse.setError("服务器连接错误，请重试");
            }
            throw new IOException(apiResponse.getError());
        }
        try {
            if (ifGenTypeIsClassTypeAdapter) {
                // For an enveloped response the adapter parses only the envelope's body field, not
                // the whole response.
                JsonReader jsonReaderNew = gson.newJsonReader(new StringReader(apiResponse.getBody()));
                return adapter.read(jsonReaderNew);
            } else {
                // Reached for String targets and for non-array text that is not JSON.
                return (T) apiResponse.getBody();
            }
        } finally {
            // Closes the body whether the adapter returns or throws.
            value.close();
        }
    }

    /**
     * Returns the first type argument of the class's generic superclass in Gson's canonical form.
     * It throws a RuntimeException when the superclass is a plain, non-generic Class.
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

/*
 * Retrofit converter factory built around one Gson instance. Request bodies are written with
 * Gson's adapter for the declared type. Response bodies go through ApiGsonResponseBodyConverter,
 * which unwraps the server envelope before Gson reads the body. When the service method carries a
 * POJO annotation with a non-empty value, the response adapter is first wrapped in
 * PojoAdapterProxy, so only that named member of the body is deserialized into the declared type.
 */
package com.aldelin.android.lib.kernel.network.retrofit.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.aldelin.android.lib.kernel.network.retrofit.support.POJO;
import com.aldelin.android.lib.kernel.network.retrofit.support.PojoAdapterProxy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiGsonConverterFactory extends Converter.Factory {

	public static ApiGsonConverterFactory create() {
		return create(new Gson());
	}

	public static ApiGsonConverterFactory create(Gson gson) {
		return new ApiGsonConverterFactory(gson);
	}

	private final Gson gson;

	private ApiGsonConverterFactory(Gson gson) {
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}
		this.gson = gson;
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
															Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

		for (Annotation annotation : annotations) {
			// Only method annotations are scanned here; a POJO with the default empty value leaves
			// the plain adapter in place.
			if (annotation instanceof POJO) {
				POJO annotationPOJO = (POJO) annotation;
				if (!TextUtils.isEmpty(annotationPOJO.value())) {
					adapter = PojoAdapterProxy.create(adapter, annotationPOJO, gson);
				}
			}
		}

		return new ApiGsonResponseBodyConverter<>(gson, adapter);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
														  Annotation[] methodAnnotations, Retrofit retrofit) {
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new ApiGsonRequestBodyConverter<>(gson, adapter);
	}

}

/*
 * Gson adapter wrapper that reads a whole JSON object and yields only the member named by the POJO
 * annotation, parsed with the wrapped adapter; writing passes straight to the wrapped adapter.
 */
package com.aldelin.android.lib.kernel.network.retrofit.support;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

public class PojoAdapterProxy<T> extends TypeAdapter<T> {

	public static <T> PojoAdapterProxy<T> create(TypeAdapter<T> delegateTypeAdapter, POJO pojo, Gson gson) {
		return new PojoAdapterProxy<T>(delegateTypeAdapter, pojo, gson);
	}

	private TypeAdapter<T> delegateTypeAdapter;
	private POJO pojo;
	private Gson gson;

	public PojoAdapterProxy(TypeAdapter<T> delegateTypeAdapter, POJO pojo, Gson gson) {
		this.delegateTypeAdapter = delegateTypeAdapter;
		this.pojo = pojo;
		this.gson = gson;
	}

	@Override
	public void write(JsonWriter out, T editor) throws IOException {
		delegateTypeAdapter.write(out, editor);
	}

	@Override
	public T read(JsonReader in) throws IOException {
		Object result = null;

		// When the wrapped adapter is Gson's map adapter, the full value is read as a map and the
		// named entry returned; a non-map result passes through unchanged.
		if (delegateTypeAdapter.getClass().getName().equals("com.google.gson.internal.bind.MapTypeAdapterFactory$Adapter")) {
			Object _read_result = delegateTypeAdapter.read(in);
			result = _read_result;
			if (_read_result instanceof Map) {
				result = ((Map) _read_result).get(pojo.value());
			}
		} else {
			JSONObject jsonObject = (JSONObject) gson.getAdapter(JSONObject.class).read(in);
			in.close();
			// A missing key yields null rather than an error.
			if (!jsonObject.containsKey(pojo.value())) {
				return null;
			}

			// Object values are re-serialized to JSON text; other values use fastjson's string
			// form, e.g. 5 becomes 5 and "abc" becomes abc, which the lenient reader below accepts
			// as a number or bare string.
			String result_String = jsonObject.get(pojo.value()) instanceof Map ?
					jsonObject.getJSONObject(pojo.value()).toJSONString()
					:
					jsonObject.getString(pojo.value());

			StringReader reader = new StringReader(result_String);
			JsonReader jsonReader = gson.newJsonReader(reader);
			jsonReader.setLenient(true);
			result = delegateTypeAdapter.read(jsonReader);
			jsonReader.close();
		}
		return (T) result;
	}
}

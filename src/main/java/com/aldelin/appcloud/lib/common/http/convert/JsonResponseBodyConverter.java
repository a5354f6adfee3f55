/*
 * Reads the whole response body as a string and then throws a NullPointerException, so it never
 * returns a value.
 */
package com.aldelin.appcloud.lib.common.http.convert;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    @Override
    public T convert(ResponseBody value) throws IOException {
        value.string();
        throw null;
    }

}

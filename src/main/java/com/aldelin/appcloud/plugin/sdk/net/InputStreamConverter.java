/*
 * Parses a connection's body stream as JSON through the given TypeAdapter, using the Gson
 * instance's reader settings, and closes the stream whether or not parsing succeeds. The
 * constructor is package-private, so GsonUtil.getConverter is where instances come from.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;

public class InputStreamConverter<T> implements IConverter<URLConnectionInfo, T> {

    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    InputStreamConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(URLConnectionInfo connectionInfo) throws IOException {
        // No charset is given, so the reader decodes with the platform default.
        InputStreamReader reader = new InputStreamReader(connectionInfo.getInputStream());
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return typeAdapter.read(jsonReader);
        } finally {
            // Errors from closing the reader are ignored so that closeInputStream still runs and
            // any parse exception from the try block is the one thrown.
            try {
                reader.close();
            } catch (Exception e) {
            }
            connectionInfo.closeInputStream();
        }
    }
}

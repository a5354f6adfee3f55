/*
 * Parses H5 app JSON, given as a string or read from a stream, into H5AppBaseData or H5AppData.
 * All four methods share one Gson instance that is created on first use. Each method holds the
 * caller's lock while creating that instance and parsing. Callers therefore need to pass the same
 * lock object for the lazy creation to happen only once.
 */
package com.aldelin.appcloud.h5container.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.h5container.sdk.model.H5AppData;

import java.io.InputStream;

public final class JsonUtils {

    private static Gson gson;

    public static H5AppBaseData loadBaseJson(String json, Object lock) {

        try {
            synchronized (lock) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                }
                return gson.fromJson(json, H5AppBaseData.class);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a type mismatch, is printed and turned into a
            // null return, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static H5AppBaseData loadBaseJson(InputStream inputStream, Object lock) {

        try {
            synchronized (lock) {
                // The stream is read to a string while the lock is held, so a slow stream blocks
                // other calls that share the lock.
                String json = InputStreamUtils.InputStreamTOString(inputStream);
                if (gson == null) {
                    gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                }
                return gson.fromJson(json, H5AppBaseData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static H5AppData loadJson(String json, Object lock) {

        try {
            synchronized (lock) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                }
                return gson.fromJson(json, H5AppData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static H5AppData loadJson(InputStream inputStream, Object lock) {

        try {
            synchronized (lock) {
                String json = InputStreamUtils.InputStreamTOString(inputStream);
                if (gson == null) {
                    gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                }
                return gson.fromJson(json, H5AppData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.aldelin.postcenter.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The body of a post: JSON or url-encoded form when its content type says so, else multipart with
 * each parameter as a form field and each file as a "files" part.
 */
public class RequestBodyUtil {

    public static RequestBody getRequestBody(String path, String requestContentType,
                                             Map<String, String> params, List<String> filePathList) {
        if (!TextUtils.isEmpty(requestContentType) && requestContentType.contains("json")) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    JSON.toJSONString(params == null ? new java.util.HashMap<String, String>() : params));
        }
        if (!TextUtils.isEmpty(requestContentType) && requestContentType.contains("x-www-form-urlencoded")) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        boolean hasFile = false;
        if (filePathList != null) {
            for (String filePath : filePathList) {
                File file = new File(filePath);
                if (file.exists()) {
                    builder.addFormDataPart("files", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    hasFile = true;
                }
            }
        }
        if ((params == null || params.isEmpty()) && !hasFile) {
            builder.addFormDataPart("path", path == null ? "" : path);
        }
        return builder.build();
    }
}

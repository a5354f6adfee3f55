package com.aldelin.cmm.lib.framework.util.fileup;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart bodies of the file uploads: the request parameters as form fields and the
 * files as parts ("files", or each file's own post key).
 */
public class Utils {

    private static MediaType typeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    private static MultipartBody.Builder withParams(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) builder.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    public static MultipartBody.Builder getMultipartBuilder(Map<String, String> params, List<File> files) {
        MultipartBody.Builder builder = withParams(params);
        if (files != null) {
            for (File file : files) {
                builder.addFormDataPart("files", file.getName(), RequestBody.create(typeOf(file), file));
            }
        }
        return builder;
    }

    public static MultipartBody.Builder getMultipartBuilderWithPostKey(Map<String, String> params, List<PostKeyFile> files) {
        MultipartBody.Builder builder = withParams(params);
        if (files != null) {
            for (PostKeyFile f : files) {
                builder.addFormDataPart(f.postKey == null ? "files" : f.postKey, f.file.getName(), RequestBody.create(typeOf(f.file), f.file));
            }
        }
        return builder;
    }

    /** The URL with the parameters as its query (for the log of a request). */
    public static String mergeUrlAndParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }
}

package com.aldelin.appcloud.plugin.sdk.net;

import java.util.Map;

public interface IWrapRequest {
    Request wrap(Request.Method method, String url, Object params, Map<String, String> headers);
}

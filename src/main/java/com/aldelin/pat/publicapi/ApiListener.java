package com.aldelin.pat.publicapi;

/**
 * 异步API回调接口
 */
public interface ApiListener {
    void onResult(int code, String result);
}

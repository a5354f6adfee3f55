package com.aldelin.lib.http.listener;

/**
 * Progress and outcome of a download.
 */
public interface HttpLoadListener {

    void loading(int progress, long current, long total);

    void onSuccess(String result);

    void onFailure(Throwable throwable);

    void onStop();
}

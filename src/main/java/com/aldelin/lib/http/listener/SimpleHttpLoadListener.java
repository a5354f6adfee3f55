package com.aldelin.lib.http.listener;

/**
 * HttpLoadListener with empty callbacks; override the ones needed.
 */
public class SimpleHttpLoadListener implements HttpLoadListener {

    @Override
    public void loading(int progress, long current, long total) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onStop() {
    }
}

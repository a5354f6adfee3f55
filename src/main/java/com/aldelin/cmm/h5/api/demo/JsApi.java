package com.aldelin.cmm.h5.api.demo;

import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.CompletionHandler;

/**
 * The demo pages' JavaScript API: synchronous and asynchronous echo calls and a progress call.
 */
public class JsApi {

    @JavascriptInterface
    public String testSyn(Object msg) {
        return msg + "［syn call］";
    }

    @JavascriptInterface
    public void testAsyn(Object msg, CompletionHandler<String> handler) {
        handler.complete(msg + " [ asyn call]");
    }

    @JavascriptInterface
    public String testNoArgSyn(Object arg) {
        return "testNoArgSyn called [ syn call]";
    }

    @JavascriptInterface
    public void testNoArgAsyn(Object arg, CompletionHandler<String> handler) {
        handler.complete("testNoArgAsyn   called [ asyn call]");
    }

    /** Counts down from 10 once a second through setProgressData, then completes with 0. */
    @JavascriptInterface
    public void callProgress(Object args, final CompletionHandler<Integer> handler) {
        new CountDownTimer(11000, 1000) {
            int i = 10;

            @Override
            public void onTick(long millisUntilFinished) {
                handler.setProgressData(i--);
            }

            @Override
            public void onFinish() {
                handler.complete(0);
            }
        }.start();
    }
}

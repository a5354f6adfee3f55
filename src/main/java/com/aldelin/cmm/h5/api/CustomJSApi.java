/*
 * Two example methods that web pages call through the bridge. One shows the page's message as a
 * toast and replies with a fixed message. The other reports a countdown as progress about once a
 * second and then signals success through the same handler.
 */
package com.aldelin.cmm.h5.api;

import android.os.CountDownTimer;
import android.webkit.JavascriptInterface;

import com.aldelin.appcloud.h5container.sdk.expand.SupportHandler;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * JS回调API示例
 */
public class CustomJSApi {

    @JavascriptInterface
    public void testAPI(Object msg, SupportHandler supportHandler) {
        try {
            // If msg is not a JSONObject or has no "message" key, the exception is printed and
            // supportHandler is never called, so the page gets no reply.
            JSONObject jsonObject = (JSONObject) msg;
            ToastUtils.showLongToastSafe(jsonObject.getString("message"));

            JSONObject result = new JSONObject();
            result.put("message", "这是一条从客户端发来的消息");
            supportHandler.onSucees(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void testProgress(Object msg, final SupportHandler supportHandler) {
        // Runs for 11000 ms and ticks every 1000 ms. Because n is post-decremented, the first tick
        // reports 10, the next 9, and so on.
        CountDownTimer countDownTimer = new CountDownTimer(11000, 1000) {

            int n = 10;

            public void onTick(long millisUntilFinished) {
                int progress = n--;
                //设置进度
                supportHandler.setProgressData(progress);
            }

            public void onFinish() {
                // Completion is sent with value 0 once the timer runs out, after the last progress
                // value.
                supportHandler.onSucees(0);
            }
        };
        countDownTimer.start();
    }

}

/*
 * Chrome client for the com.tencent.smtt WebView, matching the platform version step for step.
 * Page titles go to an optional title bar, and file inputs go to the shared H5FileChooser. Load
 * progress goes to any preload callback held by H5PreLoadHelper. Returning false from the alert,
 * confirm and prompt hooks leaves those dialogs to the engine's default handling.
 */
package com.aldelin.appcloud.h5container.sdk.containerview;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.aldelin.appcloud.h5container.sdk.H5FileChooser;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;

public class ContainerWebChromeClient4X5 extends WebChromeClient {
    /**
     * Assigned through setTitleBar; titles are ignored until it is non-null.
     */
    protected TopTitleView mTitleBar;

    public void setTitleBar(TopTitleView titleBar) {
        mTitleBar = titleBar;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 打开文件选择
     */

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        H5FileChooser.getInstance().openFileChooser(acceptType, uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        H5FileChooser.getInstance().openFileChooser("", uploadFile);
    }

    /**
     * Passes an empty accept type just as the one-argument overload does, so acceptType and
     * capture are not forwarded to H5FileChooser.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType
            , String capture) {
        H5FileChooser.getInstance().openFileChooser("", valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true means the client owns filePathCallback, so H5FileChooser has to call it
        // exactly once, passing null when nothing is picked.
        H5FileChooser.getInstance().openFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The callback is fetched a second time for the call; newProgress runs from 0 to 100.
        if (H5PreLoadHelper.getOnPreLoadCallBack() != null) {
            H5PreLoadHelper.getOnPreLoadCallBack().onProgressChanged(newProgress);
        }
    }

    /**
     * JavaScript确认框。
     * 对应JavaScript的confirm()方法。
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * JavaScript警告框
     * 对应JavaScript的alert()方法。
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * JavaScript输入框
     * 对应JavaScript的prompt()方法。
     */

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        return false;
    }

}

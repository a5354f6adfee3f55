/*
 * WebView client for the platform WebView that sends every resource request and navigation through
 * H5ResourceIntercepter. It shows the shared waiting indicator when a page starts and hides it on
 * load errors. A finished page rechecks the local-resource host and asks the current activity for
 * missing permissions. It also updates the static preload flags in H5PreLoadHelper that preload
 * code shares: preloadFinished, preloadTimeout and clearHistory.
 */
package com.aldelin.appcloud.h5container.sdk.containerview;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldelin.appcloud.h5container.ability.utils.UiThreadUtil;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.helper.H5ResourceIntercepter;
import com.aldelin.appcloud.h5container.sdk.model.MyWebResourceResponse;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.h5container.sdk.utils.H5LocalResourceHelper;
import com.aldelin.appcloud.h5container.sdk.utils.H5Util;
import com.aldelin.appcloud.lib.common.utils.ToastUtils;

public class ContainerWebViewClient extends WebViewClient {
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
        // A one-element array, so the anonymous callback can assign a new URL to a local that must
        // stay effectively final.
        final String[] url = new String[1];
        // Percent escapes are decoded before matching; for example, a%20b.html becomes a b.html.
        url[0] = Uri.decode(request.getUrl().toString());
        MyWebResourceResponse result = H5ResourceIntercepter.interceptResource(url[0], new H5ResourceIntercepter.H5ResourceIntercepterCallBack() {
            @Override
            public void onLoadRemotUrl(String newUrl) {
                url[0] = newUrl;
                view.loadUrl(url[0]);
                view.stopLoading();
            }
        });
        // Null lets the WebView fetch the resource itself. Otherwise the intercepter's MIME type,
        // encoding and data stream form the response.
        if (result == null) {
            return null;
        } else {
            return new WebResourceResponse(result.getMimeType(), result.getEncoding(),
                    result.getData());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // The string-URL form of the same interception, decoded the same way; it needs no holder
        // because newUrl is used directly.
        MyWebResourceResponse result = H5ResourceIntercepter.interceptResource(Uri.decode(url), new H5ResourceIntercepter.H5ResourceIntercepterCallBack() {
            @Override
            public void onLoadRemotUrl(String newUrl) {
                view.loadUrl(newUrl);
                view.stopLoading();
            }
        });
        if (result == null) {
            return null;
        } else {
            return new WebResourceResponse(result.getMimeType(), result.getEncoding(),
                    result.getData());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * 当WebView出现这些情况的情况下，就不会显示了。这时要给个提示，或者显示一个本地错误页面，以免用户被一片空白迷惑。
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String
            failingUrl) {
        ToastUtils.showShortToast("网页加载失败,请稍后重试");
        // The key is the class name of the view's context, which matches BaseActivity.onDestroy's
        // key when that context is the activity.
        H5ContainerManager.getInstance().hideWaiting(view.getContext().getClass().getName());
        if (H5PreLoadHelper.getOnPreLoadCallBack() != null) {
            H5PreLoadHelper.getOnPreLoadCallBack().onPreLoadError(errorCode, description, failingUrl);
        }
    }

    /**
     * 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String webUrl) {
        // The intercepter decides, and its boolean goes straight back to the WebView; if it calls
        // back, the same URL loads in this view.
        return H5ResourceIntercepter.shouldOverrideUrlLoading(view.getContext(), webUrl,
                new H5ResourceIntercepter.ShouldOverrideUrlLoadingCallBack() {
                    @Override
                    public void onShoudLoadUrl() {
                        view.loadUrl(webUrl);
                    }
                });
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
        // The request form of the same decision; unlike shouldInterceptRequest, the URL is not
        // decoded here.
        final String webUrl = request.getUrl().toString();
        return H5ResourceIntercepter.shouldOverrideUrlLoading(view.getContext(), webUrl,
                new H5ResourceIntercepter.ShouldOverrideUrlLoadingCallBack() {
                    @Override
                    public void onShoudLoadUrl() {
                        view.loadUrl(webUrl);
                    }
                });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Pairs with hideWaiting in onReceivedError and in BaseActivity.onDestroy.
        H5ContainerManager.getInstance().showWaiting(view.getContext());
    }

    /**
     * 在页面加载结束时调用。
     */
    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // With no host recorded yet, the finished URL is checked directly. Once a host exists, the
        // current back/forward item's URL is checked on the UI thread instead.
        if (!H5LocalResourceHelper.hasHost()) {
            H5LocalResourceHelper.checkHost(url);
        } else {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // copyBackForwardList returns a new copy on each call, so it is taken up to
                    // three times here.
                    if (view.copyBackForwardList() != null && view.copyBackForwardList().getCurrentItem() != null) {
                        H5LocalResourceHelper.checkHost(view.copyBackForwardList().getCurrentItem().getUrl());
                    }
                }
            });

        }
        if (H5Util.getCurrentActivity() != null) {
            // Runs on every finished page on M and later. If any one of the three permissions is
            // missing, all three are requested with code 11.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (ContextCompat.checkSelfPermission(H5Util.getCurrentActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(H5Util.getCurrentActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(H5Util.getCurrentActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(H5Util.getCurrentActivity(), new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 11);
            }
        }
        // Set whether or not a callback exists. Example: with preloadTimeout true, this finish
        // only resets the flag and skips onPreLoadFinish; the next finish then notifies.
        H5PreLoadHelper.preloadFinished = true;
        if (H5PreLoadHelper.getOnPreLoadCallBack() != null) {
            if (!H5PreLoadHelper.preloadTimeout) {
                H5PreLoadHelper.getOnPreLoadCallBack().onPreLoadFinish();
            } else {
                H5PreLoadHelper.preloadTimeout = false;
            }
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // One-shot flag: history is cleared once the new entry is recorded, then the flag resets
        // so later navigations keep theirs.
        if (H5PreLoadHelper.clearHistory) {
            view.clearHistory();
            H5PreLoadHelper.clearHistory = false;
        }
    }

}

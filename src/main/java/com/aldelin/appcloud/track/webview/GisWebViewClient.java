package com.aldelin.appcloud.track.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the GIS page's links inside its web view and tells the page's callback when a page
 * starts and finishes loading.
 */
public class GisWebViewClient extends WebViewClient {

    private IGisWebCallback gisWebCallback;

    public void setGisWebCallback(IGisWebCallback gisWebCallback) {
        this.gisWebCallback = gisWebCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (gisWebCallback != null) {
            gisWebCallback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (gisWebCallback != null) {
            gisWebCallback.onPageFinished(view, url);
        }
    }
}

/*
 * Lets callers react when the map WebView starts and finishes loading a page.
 */
package com.aldelin.appcloud.track.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface IGisWebCallback {
    public void onPageStarted(WebView view, String url, Bitmap favicon);
    public void onPageFinished(WebView view, String url);
}

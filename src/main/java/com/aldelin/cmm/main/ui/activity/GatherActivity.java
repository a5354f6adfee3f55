/*
 * Shows a web page in a WebView with a progress bar. It picks the server from the cached user's
 * department and appends the user name and password from XCache as query parameters. Page script
 * can close the screen through goBack. initData depends on initView having already assigned web
 * and progressBar, because loadUrl configures the web field.
 */
package com.aldelin.cmm.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.main.R;
import com.aldelin.lib.util.AESEncryptor;

public class GatherActivity extends BaseActivity {

    private WebView web;
    private ProgressBar progressBar;

    @Override
    protected int layoutResId() {
        useCustomToolBar = false;
        return R.layout.activity_gather;
    }

    @Override
    protected void initView() {
        web = findViewById(R.id.web);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    protected void initData() {
        String H5URL = null;
        // The first server is used only when a user is cached and the department number starts
        // with the fixed prefix; otherwise the second is used.
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getOrganization().getDepartmentNo().startsWith("511525")) {
            H5URL = "http://10.0.213.214:21101";
        } else {
            H5URL = "http://10.0.213.214:21100";
        }
        String url = H5URL + "/h5/index.html" + "?UserName=" + XCache.getIt().getUser().getUser_name() + "&Password=" + XCache.getIt().getUser().getPassword();
        loadUrl(web, url);
        // The chrome client is attached after loading has begun, and its only job is to drive the
        // progress bar.
        WebChromeClient webChromeClient = new WebChromeClient();
        web.setWebChromeClient(webChromeClient);
    }

    private static String getUserLoginPWD() {
        SharedPreferences sp = GlobalSharedPreferences.getInstance().getSp();
        String userPassword = sp.getString("passwordAlways", "");
        try {
            String password = AESEncryptor.decrypt("YOUR_AES_KEY_16B", new String(Base64.decode(userPassword, Base64.DEFAULT)));
            return password;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPassword;
    }

    public void loadUrl(WebView mWebView, final String html) {
        // A null or empty address returns at once, so no settings, client or script bridge are
        // applied to the WebView.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        settings.setTextSize(WebSettings.TextSize.SMALLER); //设置字体大小
        settings.setDefaultTextEncodingName("utf-8");

        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // KITKAT is API 19. From that level on, text autosizing is used; older versions fall back
        // to the single-column layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // 日志中不输出含账号密码的查询参数
                String logUrl = url != null && url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
                LogUtil.getInstance().e("全國采集: " + logUrl);
                // Only a navigation to exactly the starting address is loaded by hand and reported
                // as handled. Any other address goes to the default handling, which lets the
                // WebView load it itself.
                if (html != null && html.equals(url)) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        };

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.loadUrl(html);
        // Exposes this activity to page script under the name jsCallJava. On API 17 and later,
        // only methods marked @JavascriptInterface, here goBack, can be called from the page.
        mWebView.addJavascriptInterface(this, "jsCallJava");
    }


    @JavascriptInterface
    public void goBack() {
        // Bridge calls arrive on a background thread, so finish is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    /**
     * Non-static so it can reach the activity's progressBar. Its name shadows the framework class,
     * so the extends clause names the framework class in full.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, at 45 percent the bar is shown, and at 100 it is hidden.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);

            super.onProgressChanged(view, newProgress);
        }
    }
}

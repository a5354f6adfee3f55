/*
 * Builds a dsbridge WebView and sets it up in its constructor. It registers a ContainerInterface
 * object with no namespace and a SupportApi object under "support", and installs the container's
 * web, chrome and download clients. It also appends a container tag to the user agent, adjusts
 * plugin and mixed-content settings by SDK level, and turns on a hardware layer. The chrome client
 * is kept in a field so setTitleBar can hand a title view to it. destroy tears the view down first
 * and then tells H5ContainerManager that the app closed.
 */
package com.aldelin.appcloud.h5container.sdk.containerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.expand.SupportApi;
import com.aldelin.appcloud.h5container.sdk.handler.ContainerInterface;
import com.aldelin.appcloud.h5container.sdk.utils.WebViewResourceHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;
import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.DWebView;

public class H5ContainerWebview extends DWebView {
    ContainerWebChromeClient mContainerWebChromeClient;
    public H5ContainerWebview(Context context) {
        this(context,null);
    }

    public H5ContainerWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }
    /**
     * Forwards to the chrome client. initWebView sets that field during construction, so any call
     * on a built instance reaches it.
     */
    public void setTitleBar(TopTitleView title){
        if(this.mContainerWebChromeClient!=null){
            mContainerWebChromeClient.setTitleBar(title);
        }
    }

    private void initWebView() {
        addJavascriptObject(new ContainerInterface(), null);
        setWebViewClient(new ContainerWebViewClient());
        // The assignment inside the call keeps a reference to the client for setTitleBar.
        setWebChromeClient(mContainerWebChromeClient=new ContainerWebChromeClient());
        setDownloadListener(new ContainerDownloadListener(getContext()));

        addJavascriptObject(new SupportApi(getContext()), "support");

        // getUserAgentEx reads the current agent string and appends the suffix, so doing this once
        // here adds it exactly once.
        getSettings().setUserAgentString(getUserAgentEx());
        // Plugin state is set only on versions below KitKat.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // From Lollipop on, compatibility mode lets a secure page load some insecure subresources
        // instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 添加UA
     */
    public String getUserAgentEx() {
        return getSettings().getUserAgentString() + " TqH5Container/1.0";
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base teardown, so the manager is told about the close once the view is
        // destroyed.
        H5ContainerManager.getInstance().onCloseApp();
    }
}

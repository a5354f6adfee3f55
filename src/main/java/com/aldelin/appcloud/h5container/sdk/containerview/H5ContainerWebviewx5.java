/*
 * X5 counterpart of the system-WebView container. It registers the same two JavaScript objects,
 * the X5 variants of the web, chrome and download clients, and the same user-agent suffix. It sets
 * no SDK-dependent settings and no layer type. setTitleBar and destroy work the same way: the
 * first forwards to the stored chrome client, and the second tears down and then notifies
 * H5ContainerManager.
 */
package com.aldelin.appcloud.h5container.sdk.containerview;

import android.content.Context;
import android.util.AttributeSet;

import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.expand.SupportApi;
import com.aldelin.appcloud.h5container.sdk.handler.ContainerInterface;
import com.aldelin.appcloud.h5container.sdk.utils.WebViewResourceHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;
import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.DWebViewX5;

public class H5ContainerWebviewx5 extends DWebViewX5 {
    ContainerWebChromeClient4X5 mContainerWebChromeClient;

    public H5ContainerWebviewx5(Context context) {
        this(context, null);
    }

    public H5ContainerWebviewx5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    public void setTitleBar(TopTitleView title) {
        if (this.mContainerWebChromeClient != null) {
            mContainerWebChromeClient.setTitleBar(title);
        }
    }

    private void init() {
        addJavascriptObject(new ContainerInterface(), null);
        setWebViewClient(new ContainerWebViewClient4X5());
        // The client is stored so setTitleBar can reach it. Because init runs in the constructor,
        // the field is set before any caller can use the view.
        setWebChromeClient(mContainerWebChromeClient = new ContainerWebChromeClient4X5());
        setDownloadListener(new ContainerDownloadListener4X5(getContext()));
        addJavascriptObject(new SupportApi(getContext()), "support");
        // Appends the suffix to the agent string the X5 settings currently report.
        getSettings().setUserAgentString(getUserAgentEx());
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
        H5ContainerManager.getInstance().onCloseApp();
    }
}

package com.aldelin.cmm.h5.activity.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldelin.appcloud.h5container.sdk.H5ContainerConfig;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebview;

/**
 * Demo: native code calling the JavaScript handlers that the demo page registers.
 */
public class CallJavascriptActivity extends Activity {
    private H5ContainerWebview webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText("addValue(3,4)");
        add.setOnClickListener(v -> webView.callHandler("addValue", new Object[]{3, 4}));
        root.addView(add);
        Button append = new Button(this);
        append.setText("append(I,love,you)");
        append.setOnClickListener(v -> webView.callHandler("append", new Object[]{"I", "love", "you"}));
        root.addView(append);
        webView = new H5ContainerWebview(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl("file://" + H5ContainerConfig.H5APP_CACHE_PATH + "apps/demo/native-call-js.html");
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

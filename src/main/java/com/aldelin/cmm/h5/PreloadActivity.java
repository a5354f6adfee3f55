/*
 * Shows the shared preloaded X5 view and points it at the page path from the router's "from"
 * query, with org, user id, user name, decrypted password and access token appended. initView must
 * run before initData, because it attaches the view and reads the user fields that the address
 * needs. The view is paused and resumed here and is left attached and undestroyed when the
 * activity ends.
 */
package com.aldelin.cmm.h5;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;

import com.aldelin.appcloud.h5container.sdk.base.BaseActivity;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.pat.common.FrameworkAppContext;

/**
 * description: 预加载界面
 */
public class PreloadActivity extends BaseActivity {
    private H5ContainerWebviewx5 mWebView;
    String token, orgId, userId, userName;
    private FrameLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        webContainer = findViewById(R.id.web_container);
        // Takes the view created by the preload started in MainApp; unlike initOnline, nothing
        // here creates it when absent.
        mWebView = H5PreLoadHelper.getPreloadX5webview();
        mTitleBar.setSubVisibility(true, true, true, true, false);
        H5PreLoadHelper.showPreLoadX5Webview(this, webContainer);

        // The token comes from the "ACCESS" preferences ("" by default); the member fields are set
        // only when MemberCache has a user, otherwise they append as "null".
        token = FrameworkAppContext.getContext()
                .getSharedPreferences("ACCESS", Context.MODE_PRIVATE)
                .getString("accessToken", "");

        if (MemberCache.getInstance().userNotEmpty()) {
            orgId = MemberCache.getInstance().getMember().getOrgId();
            userId = MemberCache.getInstance().getMember().getUser().getId()
                    .toString();
            userName = MemberCache.getInstance().getMember().getUser()
                    .getUserName();
        }

        mTitleBar.setClickTitleListener(new TopTitleView.ClickTitleListener() {
            @Override
            public void onClickBack() {
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onClickPicRight() {

            }
        });
    }

    private void initData() {
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String pageIdentifier = uri.getQueryParameter("from");
            String url = null;
            // Loads only when "from" is non-empty; otherwise the view keeps whatever the preload
            // left in it.
            if (!TextUtils.isEmpty(pageIdentifier)) {
                url = "http://192.168.10.177:9020/#/" + pageIdentifier + createParams();
                H5PreLoadHelper.clearHistory = true;
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Uses the same '?' split rule as the online container: more than two parts appends the last
     * one with '&', otherwise a new '?' query starts. Here up comes from the decrypted stored
     * password.
     */
    private String createParams() {
        Bundle extras = getIntent().getExtras();
        String json = extras.getString("tqrouter-query");
        String PARAM_SPLITE = "\\?";
        String[] split = json.split(PARAM_SPLITE);

        LogUtil.getInstance().e("H5地址URI JSON 数据： " + json);

        String up = getUserLoginPWD();
        if (split.length > 2) {
            return "&" + split[split.length - 1] +
                    "&orgId=" + orgId +
                    "&userId=" + userId +
                    "&userName=" + userName +
                    "&up=" + up +
                    "&token=" + token;
        } else {
            return "?orgId=" + orgId +
                    "&userId=" + userId +
                    "&userName=" + userName +
                    "&up=" + up + "&token=" + token;
        }
    }

    /**
     * Reads "passwordAlways", Base64-decodes it and AES-decrypts the result; if any step throws,
     * the stored value ("" when absent) is returned unchanged.
     */
    private static String getUserLoginPWD() {
        String userPWD = GlobalSharedPreferences.getInstance()
                .getSp()
                .getString("passwordAlways", "");
        try {
            byte[] usersBytes = Base64.decode(userPWD.getBytes(),
                    Base64.DEFAULT);
            String content = new String(usersBytes);
            String key = "YOUR_AES_KEY_16B";
            userPWD = AESEncryptor.decrypt(key, content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userPWD;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preload_layout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Only logs; the shared view is neither detached from webContainer nor destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.getInstance().e("onDestroy 预加载页面");
    }
}

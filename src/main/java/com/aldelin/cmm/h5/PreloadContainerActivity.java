/*
 * Hosts a shared, preloaded X5 web view inside this activity's layout, builds the page address
 * from router query data and cached member credentials, and loads it. Pages call back through the
 * "gridObject" bridge to dial or text a number, close the screen, or open a routed activity with
 * JSON fields turned into string extras. Each bridge method posts its work to the UI thread. A
 * LoadUrlEvent on the event bus reloads the view, and a result with request code 1 is serialized
 * and sent to the page through the "requestConvertToIssue" handler.
 */
package com.aldelin.cmm.h5;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.cmm.app.mvp.common.base.tools.HostManager;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreloadContainerActivity extends H5BaseActivity {
    /**
     * Comes from H5PreLoadHelper in initWeb, not from the layout, so it is null until initWeb
     * runs.
     */
    H5ContainerWebviewx5 container;
    RelativeLayout rlWeb;
    ProgressBar progress;
    /**
     * Starts as a fixed address and is replaced only when the router Uri carries a non-empty
     * "from" parameter.
     */
    String url = "";
    String token;
    String userId;
    String userName;
    String orgId;
    private LinearLayout llFail;
    /**
     * Read from the ONLINE flag in the CHECK_URL preferences, false when the key is absent.
     */
    private boolean onlinePackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlWeb = (RelativeLayout) findViewById(R.id.rl_web);
        progress = (ProgressBar) findViewById(R.id.progress);

        // Must run after rlWeb is found, because the preloaded view is attached into it, and
        // before addJavascriptInterface and loadUrl, which need container set.
        initWeb();
        mTitleBar.setSubVisibility(true, true, true, true, false);
        // Empty string when no token is stored, so the query then carries "token=" with nothing
        // after it.
        token = FrameworkAppContext.getContext().getSharedPreferences("ACCESS", Context.MODE_PRIVATE).getString("accessToken", "");
        // With no cached member, orgId, userId and userName stay null and appear as the text
        // "null" in createParams' query.
        if (MemberCache.getInstance().userNotEmpty()) {
            orgId = MemberCache.getInstance().getMember().getOrgId();
            userId = MemberCache.getInstance().getMember().getUser().getId().toString();
            userName = MemberCache.getInstance().getMember().getUser().getUserName();
        }
        url = "http://192.168.10.177:9000/#/pages/home/add";
        onlinePackage = getSharedPreferences("CHECK_URL", Context.MODE_PRIVATE).getBoolean("ONLINE", false);
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String params = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(params)) {
                // For example, from=pages/list gives the online_host value + "/#/pages/list" +
                // createParams().
                url = HostManager.getString(getApplicationContext(), "online_host") + "/#/" + params + createParams();
            }
        }
        // mask credentials before logging
        LogUtil.getInstance().e("访问H5的地址: " + url.replaceAll("(up|token)=[^&]*", "$1=***"));
        // Lets onEvent receive LoadUrlEvent; onDestroy undoes this.
        EventDispatchManager.instance().register(this);
        // The activity itself is the bridge object, so pages reach the @JavascriptInterface
        // methods below as gridObject.
        container.addJavascriptInterface(this, "gridObject");
        container.loadUrl(url);
        mTitleBar.setClickTitleListener(new TopTitleView.ClickTitleListener() {
            @Override
            public void onClickBack() {
                // Same rule as onBackPressed: walk back through web history, finish only when
                // there is none.
                if (container != null && container.canGoBack()) {
                    container.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onClickPicRight() {
            }
        });
    }

    private void initWeb() {

        container = H5PreLoadHelper.getPreloadX5webview();
        // Drives the progress bar from load progress and hides it once progress reaches 100.
        container.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                LogUtil.getInstance().e("预加载容器--->setWebChromeClient：" + i);
                progress.setProgress(i);
                if (i >= 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            }

        });
        H5PreLoadHelper.showPreLoadX5Webview(this, rlWeb);
        H5PreLoadHelper.clearHistory = true;
    }

    /**
     * Precondition: the intent extras must hold "tqrouter-query", or this throws before building
     * anything. Splitting on '?' decides the prefix: "a?b?x=1" gives three parts, so
     * "&x=1&orgId=…" is returned; "a?x=1" gives two parts, so "?orgId=…" starts a new query and
     * "x=1" is not carried over.
     */
    private String createParams() {
        String routeQuery = getIntent().getExtras().getString("tqrouter-query");
        String[] parms = routeQuery.split("\\?");
        LogUtil.getInstance().e("H5地址URI JSON 数据： " + routeQuery);
        String pwd = getUserLoginPWD();
        if (parms.length > 2)
            return "&" + parms[parms.length - 1] + "&orgId=" + orgId + "&userId=" + userId + "&userName=" + userName + "&up=" + pwd + "&token=" + token;
        else
            return "?orgId=" + orgId + "&userId=" + userId + "&userName=" + userName + "&up=" + pwd + "&token=" + token;

    }

    /**
     * Reads the stored value, Base64-decodes it, then AES-decrypts the result. If either step
     * throws, the stack trace is printed and the raw stored string is returned. An absent key
     * returns the empty string.
     */
    private static String getUserLoginPWD() {
        String userPassword = GlobalSharedPreferences.getInstance().getSp().getString("passwordAlways", "");
        String temp;
        try {
            temp = new String(Base64.decode(userPassword, Base64.DEFAULT));
            userPassword = AESEncryptor.decrypt("YOUR_AES_KEY_16B", temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPassword;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @JavascriptInterface
    public void call(String phone, String isCall) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callMainThread(phone, isCall);
            }
        });
    }

    @JavascriptInterface
    public void finishH5() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void startActivity(final String routerUri, String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = TQRouter.getIntentOfUri(routerUri, getBaseContext());
                    if (json != null) {
                        // LAZILY_PARSED_NUMBER keeps a number's original text, so {"id":12}
                        // becomes the extra "12" and not "12.0", which Gson's default Double
                        // parsing would give.
                        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
                        Map<String, Object> map = gson.fromJson(json, Map.class);
                        LogUtil.getInstance().e("============MAP>>>>>" + map);

                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            String key = entry.getKey();
                            Object raw = entry.getValue();
                            // A JSON null becomes a null String extra, not a missing key.
                            String value = raw == null ? null : String.valueOf(raw);
                            intent.putExtra(key, value);
                            LogUtil.getInstance().e(key + "----------->" + value);
                        }

                    }
                    // Any failure in routing, parsing or starting is caught and ignored, so the
                    // page gets no error back.
                    PreloadContainerActivity.this.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Asks for CALL_PHONE and SEND_SMS together, then runs onSuccess or onFail as
     * RequestPermissionsUtils reports. A null isCall throws at the equals check.
     */
    public void callMainThread(final String phone, final String isCall) {

        LogUtil.getInstance().e("拨号start");
        RequestPermissionsUtils.getInstance().request(PreloadContainerActivity.this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                LogUtil.getInstance().e("拨号onSuccess" + isCall);
                if (isCall.equals("1")) {
                    LogUtil.getInstance().e("拨号: " + phone);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // Only the dial intent gets FLAG_ACTIVITY_NEW_TASK; the SMS intent starts in
                    // the current task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PreloadContainerActivity.this.startActivity(intent);
                } else {
                    LogUtil.getInstance().e("发信息: " + phone);
                    Uri smsToUri = Uri.parse("smsto:" + phone);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", "");
                    PreloadContainerActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onFail() {
                LogUtil.getInstance().e("拨号onFail");
            }
        }, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards lifecycle to the shared web view so it pauses and resumes with the screen.
        container.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with a "typeData" extra. The serializable value goes to JSON
        // and is passed as the handler's single argument.
        if (requestCode == 1 && data != null && data.hasExtra("typeData")) {
            Object object = data.getSerializableExtra("typeData");
            Gson gson = new Gson();
            String typeData = gson.toJson(object);
            container.callHandler("requestConvertToIssue", new Object[]{typeData});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.preload_x5_activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadUrlEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, as web view calls need.
        container.loadUrl(event.url);
    }

    @Override
    protected void onDestroy() {
        // Only the event bus registration is released here; the preloaded web view is not
        // destroyed in this method.
        EventDispatchManager.instance().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        if (container != null && container.canGoBack()) {
            container.goBack();
        } else {
            finish();
        }
    }
}

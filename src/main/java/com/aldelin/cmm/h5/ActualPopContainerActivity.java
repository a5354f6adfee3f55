/*
 * Hosts an H5 page in an X5 web view: either the shared preloaded view, pointed at a configured
 * online host, or the layout's own view, pointed at the locally installed lego_ho_sichuan plugin.
 * onCreate fills a ParamInfo and the user fields from XCache. It then builds the page path from
 * the router's "from" query plus createParams. After that, createWeb picks online or offline mode,
 * and initWeb registers the JS API, subscribes to LoadUrlEvent and loads host + url. The isOnline
 * flag set during setup later decides whether pause, resume and destroy leave the shared view
 * alone or fully tear down the local one.
 */
package com.aldelin.cmm.h5;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager;
import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5;
import com.aldelin.appcloud.h5container.sdk.eventbus.LoadUrlEvent;
import com.aldelin.appcloud.h5container.sdk.preload.H5PreLoadHelper;
import com.aldelin.appcloud.h5container.sdk.view.TopTitleView;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.cmm.app.mvp.common.base.tools.HostManager;
import com.aldelin.cmm.h5.api.JSInterface;
import com.aldelin.cmm.h5.constant.IntentResult;
import com.aldelin.cmm.h5.model.ParamInfo;
import com.aldelin.cmm.lib.framework.member.cache.GlobalSharedPreferences;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.AESEncryptor;
import com.aldelin.lib.util.RequestPermissionsUtils;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActualPopContainerActivity extends H5BaseActivity {
    H5ContainerWebviewx5 container;
    /**
     * Holds only the page path and query; host is prefixed in initWeb. Both start as "" so that
     * string concatenation never yields a literal "null" prefix.
     */
    String url = "";
    String host = "";
    ParamInfo paramInfo;
    /**
     * True once initOnline has run; the lifecycle methods check it so this activity does not
     * pause, resume or destroy the shared preloaded view.
     */
    private boolean isOnline;
    /**
     * Read from the "CHECK_URL" preferences key "ONLINE", default false.
     */
    private boolean onlinePackage;
    String token, orgId, userId, userName;
    RelativeLayout rlWeb;
    private LinearLayout llFail;

    /**
     * Set only in online mode, and cleared in onDestroy only while it still points to this
     * instance, so an older instance finishing cannot wipe a newer one's reference.
     */
    public static ActualPopContainerActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFail = findViewById(R.id.ll_fail);

        // This ParamInfo is handed to JSInterface in initWeb; token and user are added below only
        // when a cached user exists.
        paramInfo = new ParamInfo();
        paramInfo.userName = "admin";
        paramInfo.userPassword = "PASSWORD_PLACEHOLDER";
        mTitleBar.setSubVisibility(true, true, true, true, false);

        // With no cached user, token, orgId, userId and userName stay null, and createParams then
        // appends them as the text "null".
        if (XCache.getIt().isNotEmpty()) {
            token = XCache.getIt().getUser().getAccess_token();
            paramInfo.token = token;
            // The user object goes through Gson to JSON text and then into an org.json object; if
            // parsing fails, paramInfo.user stays unset and setup continues.
            try {
                // the page reads the user as JSON
                paramInfo.user = new org.json.JSONObject(new com.google.gson.Gson().toJson(XCache.getIt().getUser()));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            orgId = XCache.getIt().getUser().getOrg_id();
            userId = XCache.getIt().getUser().getUser_id();
            userName = XCache.getIt().getUser().getUser_name();
        }

        // The "from" query parameter is the page path; if it is missing or empty, url stays "" and
        // the host root is loaded. Example: from=issue/list with a single-'?' router query gives
        // url "issue/list?orgId=...&token=...".
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String pageIdentifier = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(pageIdentifier)) {
                pageIdentifier = pageIdentifier + createParams();
                url = pageIdentifier;
            }
        }

        createWeb();

        // The title-bar back button walks web history first and finishes only when there is none,
        // matching onBackPressed.
        mTitleBar.setClickTitleListener(new TopTitleView.ClickTitleListener() {
            @Override
            public void onClickBack() {
                if (container != null) {
                    if (container.canGoBack()) {
                        container.goBack();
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

    /**
     * Shared tail of both modes; it returns early if no container was set. Settings and the JS API
     * are registered before loadUrl so they are in place before the page starts loading.
     */
    private void initWeb() {
        if (container == null) {
            return;
        }
        // Remote WebView debugging is turned on only for debuggable builds.
        H5ContainerWebviewx5.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 2: 不使用缓存
        container.getSettings().setCacheMode(2);
        container.registCustomJSAPI(new JSInterface(this, paramInfo));
        // Subscribes this activity to LoadUrlEvent; paired with unregister in onDestroy.
        EventDispatchManager.instance().register(this);
        // host ends in "/#/" online or "#" offline, so url becomes the hash route, e.g. "<enter
        // url>#issue/list?orgId=...".
        container.loadUrl(host + url);
    }

    /**
     * Online mode wins when the flag is set. Otherwise offline mode is used only if the plugin
     * record exists and reports itself integral. If neither holds, the user chooses through a
     * dialog.
     */
    private void createWeb() {
        onlinePackage = getSharedPreferences("CHECK_URL", Context.MODE_PRIVATE).getBoolean("ONLINE", false);
        rlWeb = findViewById(R.id.rl_web);
        if (onlinePackage) {
            initOnline();
        } else {
            if (H5ContainerManager.getInstance().getH5Info("lego_ho_sichuan") != null && H5ContainerManager.getInstance().getH5Info("lego_ho_sichuan").isIntegral()) {
                initOffline();
            } else {
                showDialog();
            }
        }
    }

    private void initOnline() {
        // before the sign-in's loading (the login's forgotten password) no view is preloaded yet
        if (H5PreLoadHelper.getPreloadX5webview() == null) {
            // Creates the shared view on demand, because none may exist yet (see the note above).
            H5PreLoadHelper.createPreloadX5Webview(this);
        }
        container = H5PreLoadHelper.getPreloadX5webview();
        // Attaches the shared view into rlWeb; onDestroy detaches it again rather than destroying
        // it.
        H5PreLoadHelper.showPreLoadX5Webview(this, rlWeb);
        // clearHistory is a static flag on H5PreLoadHelper, so it is shared with PreloadActivity,
        // which sets it the same way.
        H5PreLoadHelper.clearHistory = true;
        // The online host comes from HostManager's "online_host" entry plus "/#/".
        host = HostManager.getString(getApplicationContext(), "online_host") + "/#/";
        isOnline = true;
        activity = this;
        initWeb();
    }

    private void initOffline() {
        container = findViewById(R.id.webView);
        container.setVisibility(View.VISIBLE);
        container.addJavascriptInterface(this, "gridObject");
        host = H5ContainerManager.getInstance().getPluginEnterUrl("lego_ho_sichuan") + "#";
        isOnline = false;
        initWeb();
    }

    /**
     * Each button runs one init path. If the dialog is dismissed without a choice, container stays
     * null; the null checks in back handling, pause, resume and destroy cover that case.
     */
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("界面资源加载缓慢，正在修复中，建议您切换在线模式访问。")
                .setPositiveButton("切换在线", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initOnline();
                    }
                })
                .setNegativeButton("继续等待", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initOffline();
                    }
                }).create().show();
    }


    /**
     * Reads the router query from extra "tqrouter-query" (extras and that string must be present)
     * and splits it on '?'. With more than two parts, the last part is kept and joined with '&';
     * otherwise a new '?' query starts. Example: "a?b?c=1" splits into 3 parts, giving
     * "&c=1&orgId=...".
     */
    private String createParams() {
        Bundle extras = getIntent().getExtras();
        String json = extras.getString("tqrouter-query");
        String PARAM_SPLITE = "\\?";
        String[] split = json.split(PARAM_SPLITE);

        LogUtil.getInstance().e("H5地址URI JSON 数据： " + json);

        // up carries the cached user's password, or "" when there is none.
        String up = "";
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getPassword() != null) {
            up = XCache.getIt().getUser().getPassword();
        }
        if (split.length > 2) {
            return "&" + split[split.length - 1] + "&orgId=" + orgId
                    + "&userId=" + userId
                    + "&userName=" + userName
                    + "&up=" + up
                    + "&token=" + token;
        } else {
            return "?orgId=" + orgId
                    + "&userId=" + userId
                    + "&userName=" + userName
                    + "&up=" + up + "&token=" + token;
        }
    }

    /**
     * Reads "passwordAlways", Base64-decodes it and AES-decrypts the result. If any step throws,
     * the value read from preferences ("" when absent) is returned unchanged.
     */
    private static String getUserLoginPWD() {
        String userPWD = GlobalSharedPreferences.getInstance()
                .getSp()
                .getString("passwordAlways", "");
        try {
            byte[] usersBytes = Base64.decode(userPWD.getBytes(), Base64.DEFAULT);
            String content = new String(usersBytes);
            String key = "YOUR_AES_KEY_16B";
            userPWD = AESEncryptor.decrypt(key, content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userPWD;
    }

    /**
     * Page calls to gridObject methods arrive off the UI thread, so each one posts its work to the
     * UI thread.
     */
    @JavascriptInterface
    public void call(final String number, final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callMainThread(number, type);
            }
        });
    }

    @JavascriptInterface
    public void finishH5() {
        LogUtil.getInstance().e("JS finish Activity");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Overloads Activity.startActivity; the inner call with an Intent resolves to the framework
     * method. Each JSON value becomes a String extra, and LAZILY_PARSED_NUMBER keeps numbers as
     * written: {"id":12} gives id="12" rather than "12.0". Null values are stored as null strings.
     * Any exception is caught and ignored, so nothing opens.
     */
    @JavascriptInterface
    public void startActivity(final String path, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = TQRouter.getIntentOfUri(path, getBaseContext());
                    if (data != null) {
                        Map<String, Object> map = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(data, Map.class);
                        Set<String> strings = map.keySet();
                        for (String string : strings) {
                            intent.putExtra(string, map.get(string) == null ? null : String.valueOf(map.get(string)));
                        }
                    }
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Requests CALL_PHONE and SEND_SMS first. On success, type "1" opens the dialer prefilled with
     * number (ACTION_DIAL does not place the call), and any other type opens an SMS compose screen
     * with an empty body.
     */
    public void callMainThread(final String number, final String type) {
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                if (type.equals("1")) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } else {
                    Uri smsToUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onFail() {
                LogUtil.getInstance().e("拨号onFail");
            }
        }, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);

    }

    /**
     * Only the local offline view is paused here; the shared online view is left running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (container != null) {
            if (!isOnline) {
                container.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (container != null) {
            if (!isOnline) {
                container.onResume();
            }
        }
    }


    /**
     * For the issue-type request, the returned typeData is serialized to JSON and passed to the
     * page's "requestConvertToIssue" handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentResult.ISSUETYPEREQUESTCODE) {
            if (data != null) {
                if (data.hasExtra("typeData")) {
                    String typeDataJson = new Gson().toJson(data.getSerializableExtra("typeData"));
                    container.callHandler("requestConvertToIssue", new Object[]{typeDataJson});
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actual_pop_x5_activity;
    }

    /**
     * Loads event.url as given, without the host prefix that initWeb adds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadUrlEvent event) {
        container.loadUrl(event.url);
    }

    /**
     * Unregisters first. Online, it clears the page's sessionStorage and detaches the shared view
     * so it can be reused. Offline, it clears and destroys the local view. super runs last, so
     * H5BaseActivity's accumulator notice comes after this cleanup.
     */
    @Override
    protected void onDestroy() {
        EventDispatchManager.instance().unregister(this);
        if (activity == this) {
            activity = null;
        }
        if (container != null) {
            if (isOnline) {
                container.loadUrl("javascript:sessionStorage.clear()");
                H5PreLoadHelper.detachPreloadX5Webview(rlWeb);
            } else {
                container.clearHistory();
                container.clearCache(true);
                container.clearView();
                container.destroy();
                container = null;
            }
        }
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

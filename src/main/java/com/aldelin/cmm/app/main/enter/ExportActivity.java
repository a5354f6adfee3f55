/*
 * Logs in automatically with an account and password taken from the data URI of the launching
 * intent. The first login goes through EnterApiHandle. When it reports success, a second login
 * through NewLoginHandle.loginNewSystemZG stores the returned token, organisation, user id and
 * user name in the ACCESS shared preferences and opens LoadingActivity. Any failure in either step
 * shows a tip and sends the user to LoginActivity, and every finish plays the close animation.
 */
package com.aldelin.cmm.app.main.enter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.api.EnterApiHandle;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginHandle;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.LoginObj;
import com.aldelin.cmm.lib.framework.member.MemberUtil;
import com.aldelin.cmm.lib.framework.member.api.MemberApiHandle;
import com.aldelin.cmm.lib.framework.member.concurrency.LoadManager;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口页，使用链接中传入的账号密码登录
 */

public class ExportActivity extends AppCompatActivity {
    private LoginPreference mLoginPreference;
    private ProgressBar mProgressBar;
    private TextView mTvProgressInfo;
    private MobileUserInfo mMobileUserInfo;
    private String nextType;
    private String router;
    private LoadManager mLoadManager;
    private String params;
    private boolean permissionLoadFail = false;

    private MemberApiHandle memberApiHandle;
    /**
     * Both are read from the URI in onCreate. They stay null when the intent has no data URI or
     * the lookup throws, and are passed to the login as they are.
     */
    private String account;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the content view is inflated so the loading screen opens full screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_loading_zigong);
        ViewUtil.serActivityOrientationNotAPI26(this);
        mLoginPreference = new LoginPreference(this);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // getQueryParameter returns null for a missing key. A URI with only an account
            // parameter leaves password null, and the login is still attempted.
            try {
                account = uri.getQueryParameter("account");
                password = uri.getQueryParameter("password");
            } catch (Exception e) {
            }
        }
        requestLogin();
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
        mTvProgressInfo = (TextView) findViewById(R.id.loading_text);

    }

    /**
     * 进行登录
     */
    public void requestLogin() {


        EnterApiHandle handle = new EnterApiHandle(ExportActivity.this);
        if (mMobileUserInfo == null) {
            mMobileUserInfo = MemberUtil.getMobileUserInfo(ExportActivity.this, false);
        }

        LoginPreference preference = new LoginPreference(ExportActivity.this);
        String userName = "";
        if (!TextUtils.isEmpty(preference.getUserNameCache())) {
            userName = preference.getUserNameCache();
        }
        handle.login(account, password, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                try {
                    // The response is accepted in two forms: the bare text true, or a JSON object
                    // whose boolean result field is true, such as {"result":true}. A response of
                    // {"result":false} shows the login-failed tip.
                    if (response.equals("true")) {
                        //登录成功
                        loginNewSystem(account, password);

                    } else {
                        // Text that is not JSON, or JSON without a boolean result field, throws
                        // JSONException and ends in the parse-failure tip below.
                        JSONObject jsonObject = new JSONObject(response);
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            //登录成功
                            loginNewSystem(account, password);
                        } else {
                            errorResponse("登录失败");
                        }
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    errorResponse("登录返回数据解析失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                errorResponse("登录失败");
            }

            @Override
            public void onComplete() {

            }

        });
    }

    // 每个字符与 't' 按位异或
    public String convertMD5(String inStr) {

        // Applying the XOR twice restores the input, since x ^ 't' ^ 't' equals x. For example,
        // 'a' (0x61) becomes 0x15 and then turns back into 'a'.
        char[] chars = inStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 't');
        }
        return new String(chars);

    }

    private void loginNewSystem(String uName, String password) {

        new NewLoginHandle().
                loginNewSystemZG(ExportActivity.this, uName, password, new Observer<LoginObj>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginObj loginObj) {
                        LogUtil.getInstance().e("登录新系统0: " + uName + loginObj);
                        // Each of the four values is written with its own edit and apply, so they
                        // are saved as separate asynchronous writes to the ACCESS preferences
                        // file.
                        android.content.SharedPreferences sharedPreferences = FrameworkAppContext.getContext().getSharedPreferences("ACCESS", MODE_PRIVATE);
                        sharedPreferences.edit().putString("accessToken", loginObj.getAccess_token()).apply();
                        sharedPreferences.edit().putString("orgId", loginObj.getOrg_id()).apply();
                        sharedPreferences.edit().putString("userId", loginObj.getUser_id()).apply();
                        sharedPreferences.edit().putString("userName", loginObj.getUser_name()).apply();

                        Intent intent = new Intent(ExportActivity.this, LoadingActivity.class);
                        // Marks the launch with isFromLoginKey set to true, then finishes this
                        // activity so it is removed from the back stack.
                        intent.putExtra("isFromLoginKey", true);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        errorResponse("登录失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is the shared failure path for both login steps: it shows the message, opens
     * LoginActivity and closes this screen.
     */
    private void errorResponse(String err) {
        Tip.show(err);
        startActivity(new Intent(ExportActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the whole app process instead of only closing this activity, after stopping
        // the load manager when one is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoadManager != null) {
                mLoadManager.shutDownNow();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Progress only moves forward: with the bar at 40, a call with 30 leaves it at 40 while a call
     * with 60 sets it to 60. The text is replaced and logged only when msg is non-empty and
     * differs from the text already shown.
     */
    private void changeProgressBar(int percent, String msg) {
        if (percent > mProgressBar.getProgress()) {
            mProgressBar.setProgress(percent);
        }
        if (!TextUtils.isEmpty(msg) && !mTvProgressInfo.getText().equals(msg)) {
            mTvProgressInfo.setText(msg);
            TQLogUtils.d(msg);
        }
    }

    /**
     * Every finish, including those after login success or failure, plays the close-in and
     * close-out animations.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_in_anim,
                R.anim.activity_close_out_anim);
    }
}

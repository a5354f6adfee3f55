/*
 * Drives the account-and-password login screen. On creation it fills the account field from the
 * "LOGIN_ACCESS" preferences and asks for phone-state, location and storage permissions. Unless it
 * was launched with "FromHomeIntent" set, it hands off to LockActivity when the cached user
 * already has a gesture pattern. Tapping login first checks that GPS is on, then runs
 * validateLogin, requests the permissions again and calls requestLogin. A successful
 * NewLoginApiHandle response stores the account and user, syncs member data and moves on to
 * LockSetupActivity, while a failure clears the password field.
 */
package com.aldelin.cmm.app.main.enter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.loadInfo.OrgInfoLoad;
import com.aldelin.cmm.app.main.setting.MainConfig;
import com.aldelin.cmm.app.mvp.common.base.SPlConstant;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.member.MemberUtil;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, SPlConstant {
    /**
     * Extra key, put with the value true on the Intent that opens MainConfig from this screen.
     */
    public static final String FROMLOGIN = "LONIN";
    private EditText mEtAccount;
    private EditText mEtPwd;
    private ImageView mImgClear;
    private ImageView mImgLook;
    private ImageView mImageViewUser;
    private ImageView mImageViewPassword;
    private TextView mTvForget, mTextViewAccountMsg, mTextViewPwdMsg;
    private Button btnLogin, btnTest;
    /**
     * Filled only inside a permission-granted callback, either in onCreate or lazily in
     * startLogin, so it stays null while the permissions are refused.
     */
    private MobileUserInfo mobileUserInfo;
    /**
     * Opened in onCreate. The login observer's onNext writes the last successful account name
     * under "userName", and onCreate reads it back to prefill the account field.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(LoginActivity.this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // initView must run before the preference lookup below, because it binds mEtAccount and
        // mEtPwd, which are written to right after.
        initView();
        // If this request fails nothing happens here; startLogin asks for the same permissions
        // again before each login attempt.
        RequestPermissionsUtils.getInstance().request(LoginActivity.this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                mobileUserInfo = MemberUtil.getMobileUserInfo(LoginActivity.this, false);
            }

            @Override
            public void onFail() {
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sharedPreferences = FrameworkAppContext.getContext().getSharedPreferences("LOGIN_ACCESS", Context.MODE_PRIVATE);
        //新系统上次登录的账号名称
        mEtAccount.setText(sharedPreferences.getString("userName", ""));
        // The password field is cleared on every creation, so a returning user sees the account
        // name prefilled but must type the password again.
        mEtPwd.setText("");
        // With FromHomeIntent true the gesture-unlock redirect is skipped and the login form stays
        // visible; any other launch tries the redirect first.
        if (!getIntent().getBooleanExtra("FromHomeIntent", false)) {
            gotoNextActivity();
        }
    }

    /**
     * Redirects only when XCache holds a user whose lock pattern list is non-null and non-empty;
     * otherwise it returns and the login form remains. Both extras tell LockActivity it was
     * reached from the login screen.
     */
    private void gotoNextActivity() {
        //缓存非空且已设置手势密码时，跳转到解锁页面
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getmLockPattern() != null && XCache.getIt().getUser().getmLockPattern().size() != 0) {
            Intent lockIntent = null;
            {
                lockIntent = new Intent(this, LockActivity.class);
                lockIntent.putExtra("isFromLoginKey", true);
                lockIntent.putExtra("isFromLoginToUnLock", true);
            }
            // After starting the unlock page, finish() closes the login screen so it is not left
            // underneath it.
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(lockIntent);
            finish();
        }
    }


    /**
     * Binds the views and wires the click and focus listeners. While a field has focus, its clear
     * or show-password icon is visible and its leading icon switches to the active drawable. Both
     * revert when focus leaves.
     */
    private void initView() {
        TextView mVersionText = (TextView) findViewById(R.id.version);
        mEtAccount = (EditText) findViewById(R.id.editText);
        mEtPwd = (EditText) findViewById(R.id.editText2);
        mImgClear = (ImageView) findViewById(R.id.clear);
        mImgLook = (ImageView) findViewById(R.id.look);
        mImageViewUser = (ImageView) findViewById(R.id.image_view_user);
        mImageViewPassword = (ImageView) findViewById(R.id.image_view_password);
        mTvForget = (TextView) findViewById(R.id.tv_forget);
        btnLogin = (Button) findViewById(R.id.btn_login);
        mImgClear.setOnClickListener(this);
        mImgLook.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnTest = findViewById(R.id.btn_test);
        btnTest.setOnClickListener(this);
        mTextViewAccountMsg = (TextView) findViewById(R.id.text_view_account_msg);
        mTextViewPwdMsg = (TextView) findViewById(R.id.text_view_pwd_msg);
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mImgClear.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                mImageViewUser.setImageResource(hasFocus ? R.drawable.icon_user_acitve : R.drawable.icon_user);
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mImgLook.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                mImageViewPassword.setImageResource(hasFocus ? R.drawable.icon_password_active : R.drawable.icon_password);
            }
        });

        // Shows the prefix from the format string followed by versionName, a dash and versionCode.
        // If the package lookup fails, the label keeps the text from the layout.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            mVersionText.setText("" + String.format("版本：%s－%s", info.versionName, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Login is gated on GPS. If the provider is off, the user is sent to the location settings
        // and no login is attempted on this tap. Only with GPS on are the fields validated and
        // startLogin called.
        if (id == R.id.btn_login) {
            //判断GPS定位功能是否打开
            if (!getGPSState()) {
                toggleGPS();
            } else {
                if (validateLogin()) {
                    startLogin();
                }
            }
        } else if (id == R.id.clear) {
            mEtAccount.setText("");
        } else if (id == R.id.look) {
            // Masked text is detected by the current transformation being a
            // PasswordTransformationMethod. In that case it switches to plain text and shows the
            // look_on_pwd icon; otherwise it masks again and shows look_off_pwd.
            boolean isPwd = mEtPwd.getTransformationMethod() instanceof PasswordTransformationMethod;
            mEtPwd.setTransformationMethod(isPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mImgLook.setImageResource(isPwd ? R.drawable.look_on_pwd : R.drawable.look_off_pwd);
            //设置EditText光标处于最后位置,保证用户一直都看最后输入的内容
            mEtPwd.setSelection(mEtPwd.getText().toString().length());
        } else if (id == R.id.main_config || id == R.id.text_view_setting) {
            //点击打开设置页面
            Intent intent = new Intent(this, MainConfig.class);
            intent.putExtra(LoginActivity.FROMLOGIN, true);
            startActivity(intent);
        } else if (id == R.id.tv_forget) {
            // Forgotten passwords are handled by a routed H5 page, not by a native screen.
            TQRouter.openUri("h5/actualPop?from=pages/hooks/forget", this);
        } else if (id == R.id.btn_test) {
            String test = null;
            test.equals("1231");
        }
    }

    /**
     * Asks for the same four permissions before every login. Only on success is requestLogin
     * called, after filling mobileUserInfo if the request in onCreate did not. If the permissions
     * are denied, the tap ends with no feedback from this method.
     */
    private void startLogin() {
        RequestPermissionsUtils.getInstance().request(LoginActivity.this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                if (mobileUserInfo == null) {
                    mobileUserInfo = MemberUtil.getMobileUserInfo(LoginActivity.this, false);
                }
                requestLogin();
            }

            @Override
            public void onFail() {
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks Settings.Secure whether the GPS provider is enabled. Any exception is printed and
     * treated as GPS off, which sends the user to the location settings instead of logging in.
     */
    private boolean getGPSState() {
        try {
            // 判断GPS模块是否开启
            return android.provider.Settings.Secure.isLocationProviderEnabled(getContentResolver(), android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the system location-source settings in a new task. Login does not resume on return, so
     * the user must tap the login button again.
     */
    private void toggleGPS() {
        Intent gpsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(gpsIntent);

    }

    /**
     * Clears any error markers on both fields, then passes their current, untrimmed text to
     * loginNewSystem. It does not call validateLogin itself; onClick does that before reaching
     * here.
     */
    public void requestLogin() {

        mEtAccount.setError(null);
        mEtPwd.setError(null);
        loginNewSystem(mEtAccount.getText().toString(), mEtPwd.getText().toString());

    }

    /**
     * 新系统登录校验
     */
    private void loginNewSystem(String uName, String uPwd) {
        // onSubscribe and onComplete do nothing, so all handling is split between onNext for
        // success and onError for failure.
        new NewLoginApiHandle().loginNewSystem(this, uName, uPwd, new Observer<XUser>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XUser xUser) {
                //登录成功后，保存账号
                sharedPreferences.edit().putString("userName", uName).commit();
                LogUtil.getInstance().e("登录新系统0: " + uName + xUser);
                // The typed password is stored on the XUser before it is cached, because
                // PasswordReset compares an entered old password against the password of XCache's
                // user.
                xUser.setPassword(uPwd);
                XCache.getIt().saveCache(xUser);
                // Persists the account and password through the LoginPreference from the prefs
                // package. syncMember is then called before jump2NextActivity finishes this
                // screen.
                new com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.LoginPreference(LoginActivity.this).saveUser(uName, uPwd);
                OrgInfoLoad.syncMember();
                jump2NextActivity();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.getInstance().e("登录新系统失败1: " + e.toString());
                e.printStackTrace();
                // On failure the password is cleared and focused for re-entry, while the account
                // name stays. Nothing is shown to the user from here beyond the log entry.
                mEtPwd.setText("");
                mEtPwd.requestFocus();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * finish() removes the login screen, so going back from LockSetupActivity does not return to
     * the form.
     */
    private void jump2NextActivity() {
        //跳转到LockSetup页面
        Intent lockSetupIntent = new Intent(this, LockSetupActivity.class);
        lockSetupIntent.putExtra("isFromLoginKey", true);
        startActivity(lockSetupIntent);
        finish();
    }

    /**
     * Checks the account, then an empty password, then the password length, and stops at the first
     * failure. For example, account "abc" with password "1234" passes the first two checks but
     * fails the third because 4 < 5. Only the password message then shows, and the password field
     * takes focus. At most one message is visible, and true is returned only when no check failed.
     */
    public boolean validateLogin() {
        String account = mEtAccount.getText().toString();
        String password = mEtPwd.getText().toString();
        boolean cancel = false;
        View focusView = null;
        //未输入账号
        if (TextUtils.isEmpty(account)) {
            mTextViewAccountMsg.setVisibility(View.VISIBLE);
            mTextViewPwdMsg.setVisibility(View.GONE);
            mTextViewAccountMsg.setText(getString(R.string.username_empty_error));
            focusView = mEtAccount;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            //未输入密码
            mTextViewPwdMsg.setVisibility(View.VISIBLE);
            mTextViewAccountMsg.setVisibility(View.GONE);
            mTextViewPwdMsg.setText(getString(R.string.pwd_empty_error));
            focusView = mEtPwd;
            cancel = true;
        } else if (password.length() < 5) {
            //输入密码小于5位
            mTextViewPwdMsg.setVisibility(View.VISIBLE);
            mTextViewAccountMsg.setVisibility(View.GONE);
            mTextViewPwdMsg.setText(getString(R.string.error_invalid_password));
            focusView = mEtPwd;
            cancel = true;
        } else {
            //都输入
            mTextViewPwdMsg.setVisibility(View.GONE);
            mTextViewAccountMsg.setVisibility(View.GONE);
        }
        // focusView is set in exactly the branches that set cancel, so focus moves only when
        // validation fails.
        if (focusView != null) {
            focusView.requestFocus();
        }
        return !cancel;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the account text is saved; the password is not kept across recreation.
        if (mEtAccount != null && mEtAccount.getText() != null)
            outState.putString("account", mEtAccount.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always call the superclass so it can restore the view hierarchy

        if (savedInstanceState != null) {
            String account = savedInstanceState.getString("account");
            if (!TextUtils.isEmpty(account)) {
                mEtAccount.setText(account);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent backData) {
        // Request code 1 clears the password field whatever resultCode is; every other code is
        // passed to the superclass.
        switch (requestCode) {
            case 1:
                mEtPwd.setText("");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, backData);
                break;
        }


    }
}

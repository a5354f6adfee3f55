/*
 * Unlocks the app with the gesture pattern stored on the cached user. A drawn pattern of at least
 * four points is compared with that stored list. A match asks for the phone-state permission, then
 * signs in again with the cached user name and password; on success it caches the returned user
 * and opens LoadingActivity. Each mismatch raises a counter. The fifth mismatch, like the back
 * link, clears the cached user and returns to LoginActivity.
 */
package com.aldelin.cmm.app.main.enter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.mvp.common.base.SPlConstant;
import com.aldelin.cmm.app.main.widget.gesture.GestureLockViewGroup;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.ViewUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LockActivity extends AppCompatActivity implements SPlConstant, View.OnClickListener, GestureLockViewGroup.OnGestureLockViewListener {

    private boolean mIsFromLogin = false;
    private boolean is_form_updatepwd = false;
    private boolean isToUnLock = false;
    private TextView mLockBack;
    private GestureLockViewGroup mLockPatternView;
    private TextView mLoginName;

    /**
     * Read once when the activity object is built, before onCreate. With an empty cache the list
     * is empty, so there is no stored pattern to compare against.
     */
    private List<Integer> mLockPattern = XCache.getIt().isNotEmpty()?
            XCache.getIt().getUser().getmLockPattern() :new ArrayList<Integer>();

    /**
     * Counts wrong patterns for this activity instance only; a new instance starts again at 0.
     */
    private int mErrorCounts = 0;

    private TextView mLockTip;

    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(LockActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_lock);
        planData(savedInstanceState);
        mLockPatternView = (GestureLockViewGroup) findViewById(R.id.lock_lock_pattern_view);
        mLockBack = (TextView) findViewById(R.id.lock_back);
        mLoginName = (TextView) findViewById(R.id.lock_name);
        mLockTip = (TextView) findViewById(R.id.lock_tip);
        mLockPatternView.setOnGestureLockViewListener(this);
        mLockBack.setOnClickListener(this);
        initView();
    }

    private void initView() {
        setTip(false, "输入手势密码");
        /**登录信息*/
        mLoginName.setVisibility(View.VISIBLE);
        // With no cached user, or a null name, the greeting is shown with an empty name.
        String userName = XCache.getIt().isNotEmpty() ? XCache.getIt().getUser().getName() : null;
        if (userName == null)
            userName = "";
        mLoginName.setText("欢迎回来" + userName);
    }

    /**
     * Without any extras, every flag stays false. isFromLoginKey comes from the intent when
     * present and otherwise from the saved state. The other two keys are read only when present
     * and otherwise stay false.
     */
    private void planData(Bundle savedInstanceState) {
        if (getIntent().getExtras() == null) {
            mIsFromLogin = false;
            return;
        }
        if (getIntent().getExtras().containsKey("isFromLoginKey")) {
            mIsFromLogin = getIntent().getExtras().getBoolean("isFromLoginKey");
        } else {
            mIsFromLogin = savedInstanceState != null && savedInstanceState.getBoolean("isFromLoginKey");
        }

        if (getIntent().getExtras().containsKey("isFromUpdatePwdKey")) {
            is_form_updatepwd = getIntent().getBooleanExtra("isFromUpdatePwdKey", false);
        }

        if (getIntent().getExtras().containsKey("isFromLoginToUnLock")) {
            isToUnLock = getIntent().getBooleanExtra("isFromLoginToUnLock", false);
        }
    }

    private boolean isUpdatePwd() {
        return !mIsFromLogin && is_form_updatepwd;
    }

    private boolean isToUnLock() {
        return mIsFromLogin && isToUnLock;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock_back) {
            jumpLogin();
        }
    }

    /**************************************************************************************************/
    private void requestLogin() {
        // Unlock repeats a full sign-in using the user name and password cached at the last login.
        loginNewSystem(XCache.getIt().getUser().getUser_name(), XCache.getIt().getUser().getPassword());
    }

    private void loginNewSystem(String userName, final String uPwd) {
        NewLoginApiHandle newLoginApiHandle = new NewLoginApiHandle();
        newLoginApiHandle.loginNewSystem(this, userName,uPwd, new Observer<XUser>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XUser xUserObj) {
                // The returned user gets the password that was sent and the current pattern before
                // it replaces the cache, so the next unlock still finds both.
                xUserObj.setPassword(uPwd);
                xUserObj.setmLockPattern(mLockPattern);

                XCache.getIt().saveCache(xUserObj);
                jumpLoading();

            }

            // A failed sign-in shows nothing and leaves the user on this screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void jumpLogin() {
        // Clearing the cache and the user it falls back to drops the stored pattern and credentials.
        XCache.getIt().clear();
        // Also removes the "user_info" entry from the "ACCESS" preferences; commit writes it
        // synchronously before the login screen starts.
        getSharedPreferences("ACCESS", MODE_PRIVATE).edit().remove("user_info").commit();
        startActivity(new Intent(LockActivity.this, LoginActivity.class));
        LockActivity.this.finish();

    }

    private void jumpLoading() {
        Intent intent = new Intent(LockActivity.this, LoadingActivity.class);
        // Tells the loading screen it was reached from a login.
        intent.putExtra("isFromLoginKey", true);
        startActivity(intent);
        LockActivity.this.finish();
    }

    private void setTip(boolean error, CharSequence message) {
        if (mLockTip != null) {
            // Error tips are shown in red and normal ones in white.
            mLockTip.setTextColor(error ? getResources().getColor(R.color.red) : getResources().getColor(R.color.white));
            mLockTip.setText(message);
        }
    }

    @Override
    public void onGestureResult(List<Integer> data) {
        // A gesture under four points is rejected without counting as a wrong attempt.
        if (data.size() < 4) {
            setTip(true, getText(R.string.lockpattern_recording_incorrect_too_short));
            setTip(true, getText(R.string.lockpattern_recording_incorrect_too_short));
            return;
        }
        if (mLockPatternView.checkChooseSame(data, mLockPattern)) {
            // The sign-in runs only once READ_PHONE_STATE is granted. If the permission is
            // refused, onFail does nothing and the screen stays as it is.
            RequestPermissionsUtils.getInstance().request(LockActivity.this, new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    requestLogin();
                }

                @Override
                public void onFail() {
                }
            }, "android.permission.READ_PHONE_STATE");
        } else {
            mErrorCounts++;
            // The format string receives the running count; for example, the third wrong pattern
            // shows 3.
            setTip(true, String.format(getText(R.string.error_lock_counts).toString(), mErrorCounts));
            // Too many wrong attempts: fall back to the login screen
            if (mErrorCounts >= 5) {
                // The fifth mismatch, when mErrorCounts reaches 5, goes through jumpLogin. That
                // clears the cached user, so the stored pattern can no longer be retried here.
                jumpLogin();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity, including those from jumpLogin and jumpLoading, plays the
        // close animation.
        overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim);
    }


}

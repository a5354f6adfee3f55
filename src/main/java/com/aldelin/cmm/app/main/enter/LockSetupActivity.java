/*
 * Records a new gesture pattern in two passes and saves it on the cached user. The first gesture
 * of at least four points is kept and shown in a small preview. The next gesture is compared with
 * it, and updateView then either saves the pattern or shows the mismatch and a button to start
 * over. After saving, a password change relaunches LockActivity in a fresh task, while a first
 * setup goes on through jumpHome.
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
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.dortania.cmm.lib.frame.ConstantKt;
import com.dortania.cmm.lib.frame.ext.XDataExtKt;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends AppCompatActivity implements SPlConstant, GestureLockViewGroup.OnGestureLockViewListener, View.OnClickListener {
    private boolean mIsFromLogin = false;
    private boolean is_form_updatepwd = false;
    private TextView mLockSetupLeftBtn;
    private TextView mLockSetupRightBtn;
    private TextView mLockAlarm;
    private GestureLockViewGroup mLockPatternView;
    private GestureLockViewGroup mMiniLockPatternView;
    /**
     * Null until the first valid gesture. onGestureResult uses null to tell the first pass from
     * the confirming one, and step 1 resets it to null.
     */
    private List<Integer> mLockPattern;

    /**
     * mStep values: step 1 waits for the first pattern, step 2 waits for the confirmation, and
     * step 3 shows the result.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;

    /**
     * True when the confirming gesture matched mLockPattern; it is read only in step 3.
     */
    private boolean mConfirm = false;
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.serActivityOrientationNotAPI26(LockSetupActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_lock_setup);
        planData(savedInstanceState);
        mLockSetupLeftBtn = (TextView) findViewById(R.id.left_text);
        mLockSetupRightBtn = (TextView) findViewById(R.id.right_text);
        mLockAlarm = (TextView) findViewById(R.id.lock_alarm);
        mLockPatternView = (GestureLockViewGroup) findViewById(R.id.lock_pattern);
        mMiniLockPatternView = (GestureLockViewGroup) findViewById(R.id.lock_pattern_mini);
        // The mini view only previews the first pattern and takes no input.
        mMiniLockPatternView.setEnabled(false);
        mMiniLockPatternView.setFocusable(false);
        mLockPatternView.setOnGestureLockViewListener(this);
        mLockSetupRightBtn.setOnClickListener(this);
        mLockSetupLeftBtn.setOnClickListener(this);

        // On a password change the right button is labelled as cancel, but it still calls
        // jumpHome.
        if (is_form_updatepwd) {
            mLockSetupRightBtn.setText("取消设置");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * isFromLoginKey comes from the intent when present, otherwise from the state saved in
     * onSaveInstanceState. Without extras both flags stay false.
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
    }

    /*
     * 更新UI状态
     * */
    private void updateView() {
        // The start-over button is hidden on each update and is shown again only after a mismatch
        // in step 3.
        mLockSetupLeftBtn.setVisibility(View.INVISIBLE);
        switch (mStep) {
            case STEP_1:
                // Clearing the pattern makes the next gesture a fresh first pass.
                mLockPattern = null;
                mConfirm = false;
                mLockPatternView.setChoose(new ArrayList<Integer>());
                mMiniLockPatternView.setChoose(new ArrayList<Integer>());
                mConfirm = false;
                mLockAlarm.setText(getText(R.string.setting_gesture_password));
                break;
            case STEP_2:
                mMiniLockPatternView.setChoose(mLockPattern);
                mLockAlarm.setText(getText(R.string.setting_gesture_password_second));
                break;
            case STEP_3:
                if (mConfirm) {
                    //设置密码
                    XCache.getIt().getUser().setmLockPattern(mLockPattern);
                    XCache.getIt().saveUser();
                    if (is_form_updatepwd) {
                        Tip.show("修改成功，请重新登入！",true);
                        Intent intent = new Intent(this, LockActivity.class);
                        // NEW_TASK with CLEAR_TASK discards the activities of the current task, so
                        // the lock screen starts on its own and the new pattern must be drawn to
                        // unlock.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // These extras are read by LockActivity.planData. With isFromLoginKey
                        // false, its unlock flag stays false.
                        intent.putExtra("isFromUpdatePwdKey",true);
                        intent.putExtra("isFromLoginKey",false);
                        intent.putExtra("isFromLoginToUnLock",false);
                        startActivity(intent);
                    }else{
                        jumpHome();
                    }
                } else {
                    // After a mismatch mLockPattern is kept, so any further gesture is compared
                    // with the same first pattern again. The left button restarts from step 1
                    // instead.
                    mLockSetupLeftBtn.setVisibility(View.VISIBLE);
                    mLockAlarm.setText(getText(R.string.lockpattern_error_confirmation));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_text) {
            mStep = STEP_1;
            updateView();
        } else if (id == R.id.right_text) {
            // The right button leaves setup without saving a pattern.
            jumpHome();
        }
    }

    /**
     * From login, hands the signed-in user to the Kotlin home and opens its preload screen by class
     * name. Otherwise it just closes and returns to the previous screen.
     */
    private void jumpHome() {
        if (mIsFromLogin) {
            // The Kotlin home reads the signed-in user from MMKV: hand over what this login cached.
            XUser user = XCache.getIt().getUser();
            XDataExtKt.putMMKV(Boolean.TRUE, "isLogin");
            // String.valueOf stores each value as text, so a null object is stored as the text
            // "null" rather than as a missing key.
            XDataExtKt.putMMKV(String.valueOf(user.getOrg_id()), "orgId");
            XDataExtKt.putMMKV(String.valueOf(user.getUser_id()), "userId");
            XDataExtKt.putMMKV(String.valueOf(user.getUser_name()), "userName");
            XDataExtKt.putMMKV(String.valueOf(user.getPassword()), "password");
            XDataExtKt.putMMKV(String.valueOf(user.getAccess_token()), "token");
            XDataExtKt.putMMKV(String.valueOf(user.getToken_type()), "tokenType");
            XDataExtKt.putMMKV(user, ConstantKt.USER_INFO);
            // XCache falls back to it once the start-up broadcast has cleared its own copy
            XDataExtKt.putSP(user, ConstantKt.USER_INFO);
            Intent intent = new Intent();
            intent.setClassName(LockSetupActivity.this, "com.aldelin.cmm.module.home.ui.activity.preload.PreloadActivity");
            startActivity(intent);
            LockSetupActivity.this.finish();
        } else {
            LockSetupActivity.this.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the login flag so planData can recover it when the relaunching intent lacks the
        // key.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromLoginKey", mIsFromLogin);
    }

    @Override
    public void onGestureResult(List<Integer> data) {
        // Gestures under four points are ignored silently, with no tip and no step change.
        if (data.size() < 4) {
            return;
        }
        if (mLockPattern == null) {
            mLockPattern = new ArrayList<Integer>();
            mLockPattern.addAll(data);
            mStep = STEP_2;
            updateView();
            return;
        }
        // Any gesture after the first, whether it matches or not, moves the screen to step 3.
        if (mLockPatternView.checkChooseSame(data, mLockPattern)) {
            mConfirm = true;
        } else {
            mConfirm = false;
        }
        mStep = STEP_3;
        updateView();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity plays the close animation, including the one in jumpHome.
        overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim);
    }

}

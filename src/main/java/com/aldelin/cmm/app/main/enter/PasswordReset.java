/*
 * Lets the user change their password by entering a new value twice and, in the normal mode, the
 * current one. A "type" extra of "update" switches to a forced-change mode: the old-password box
 * is hidden, a tip is shown, and the old password comes from the "uPwd" extra. On confirm,
 * validate checks the fields in order, then NewLoginApiHandle.updatePassword sends the old and new
 * passwords. Success shows a tip and closes the screen, and failure shows the error message. The
 * check box masks or reveals all three boxes together.
 */
package com.aldelin.cmm.app.main.enter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PasswordReset extends MobileActivity implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Extra holding a class name; getNextAction loads it together with an int array of flags read
     * from NEXT_ACTION_FLAGS.
     */
    public static final String NEXT_ACTION = "next_action";
    private static final String NEXT_ACTION_FLAGS = "next_action_flags";

    private EditItemBox mOldPwdView;
    private EditItemBox mNewPwdView;
    private EditItemBox mNewPwdValidateView;
    private String mOldPwd;
    private String mNewPwd;
    private CheckBox showPwdCB;
    private final boolean isPwd = true;

    private ViewGroup mTopLayout;

    private Class<?> mNextAction;
    private int[] mFlags;
    /**
     * True only when the intent carries type "update". It decides where the old password comes
     * from and which checks validate runs.
     */
    private boolean isFromLoginPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_reset);
        setTitle("修改密码");
        showPwdCB = (CheckBox) findViewById(R.id.showpwd_cb);
        showPwdCB.setOnCheckedChangeListener(this);
        mTopLayout = (ViewGroup) findViewById(R.id.top_layout);
        mOldPwdView = (EditItemBox) findViewById(R.id.old_pwd);
        mOldPwdView.setInputPasswordType(true);
        mNewPwdView = (EditItemBox) findViewById(R.id.new_pwd);
        mNewPwdView.setInputPasswordType(true);
        mNewPwdValidateView = (EditItemBox) findViewById(R.id.new_pwd_validate);
        mNewPwdValidateView.setInputPasswordType(true);
        getNextAction();
        // Without a "type" extra neither branch runs, so the layout's own visibility for the tip
        // and the old-password box is kept and isFromLoginPage stays false.
        if (getIntent().hasExtra("type")) {
            String type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type) && "update".equals(type)) {

                //表明是从登录界面过来的
                setTitle("强密码修改");
                isFromLoginPage = true;
                findViewById(R.id.text_view_tip_content).setVisibility(View.VISIBLE);
                mOldPwdView.setVisibility(View.GONE);
            } else {
                setTitle("修改密码");
                isFromLoginPage = false;
                findViewById(R.id.text_view_tip_content).setVisibility(View.GONE);
                mOldPwdView.setVisibility(View.VISIBLE);
            }
        }
        // uPwd supplies the old password in forced-change mode and stays null when this extra is
        // absent.
        if (getIntent().hasExtra("uPwd"))
            uPwd = getIntent().getStringExtra("uPwd");
    }

    /**
     * Loads the class named by NEXT_ACTION only when Util.isLegal accepts the string. An unknown
     * class name is logged and leaves mNextAction and mFlags null.
     */
    private void getNextAction() {
        String next_action = getIntent().getStringExtra(NEXT_ACTION);
        if (Util.isLegal(next_action)) {
            try {
                mNextAction = Class.forName(next_action);
                mFlags = getIntent().getIntArrayExtra(NEXT_ACTION_FLAGS);
            } catch (ClassNotFoundException e) {
                TQLogUtils.e(e);
            }
        }
    }

    private String uPwd;

    public void onClick(View v) {
        // Only the confirm view starts the change; any other view routed here finishes the
        // activity.
        if (v.getId() == R.id.confirm) {
            if (!validate()) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();

            if (!isFromLoginPage) {
                params.put("oldPassword", mOldPwd);
            } else {
                if (!TextUtils.isEmpty(uPwd)) {
                    params.put("oldPassword", uPwd);
                }

            }

            if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
                params.put("currentPassword", mNewPwd);
                params.put("validatePassword", mNewPwd);
            } else {
                params.put("newPassword", mNewPwd);
            }

            // In forced-change mode the old password sent is uPwd; otherwise it is the value
            // validate copied into mOldPwd.
            new NewLoginApiHandle(this).updatePassword(isFromLoginPage ? uPwd : mOldPwd, mNewPwd, new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    Tip.show("修改密码成功");
                    // The screen closes only on success. On error the boxes keep what was typed,
                    // so the user can adjust and confirm again.
                    PasswordReset.this.finish();

                }

                @Override
                public void onError(Throwable e) {
                    Tip.show(e.getMessage(), false);
                }

                @Override
                public void onComplete() {

                }
            });


        } else {
            finish();
        }
    }

    /**
     * Walks the children of top_layout in order, and the first EditItemBox whose text Util.isLegal
     * rejects gets focus and the empty-password tip. In forced-change mode the walk stops at
     * old_pwd, so boxes placed after it are left to the checks below.
     */
    private boolean validate() {
        int childCount = mTopLayout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = mTopLayout.getChildAt(i);
            if (child.getId() == R.id.old_pwd && isFromLoginPage) {
                break;
            }
            if (child instanceof EditItemBox) {
                String text = ((EditItemBox) child).getText();
                if (!Util.isLegal(text)) {
                    Tip.show(R.string.pwd_empty_error, false);
                    child.requestFocus();
                    return false;
                }
            }
        }

        if (!isFromLoginPage) {
            mOldPwd = mOldPwdView.getText();
            // In normal mode the old password must equal the one cached on XCache's user; when
            // that cached value is null the comparison is skipped.
            String storePwd = XCache.getIt().getUser().getPassword();
            if (storePwd != null && !mOldPwd.equals(storePwd)) {
                mOldPwdView.setText("");
                Tip.show(R.string.old_pwd_error, false);
                return false;
            }
        }

        mNewPwd = mNewPwdView.getText();
        // Fewer than 8 characters fails and clears only the new box. For example, "abc1234" has
        // length 7 and fails here before the match check.
        if (mNewPwd.length() < 8) {
            mNewPwdView.setText("");
            Tip.show(R.string.new_pwd_len_error, false);
            return false;
        }

        String pwdValidate = mNewPwdValidateView.getText();
        // A mismatch clears both new boxes so that they are retyped together.
        if (!mNewPwd.equals(pwdValidate)) {
            mNewPwdView.setText("");
            mNewPwdValidateView.setText("");
            Tip.show(R.string.new_pwd_inconsistent, false);
            return false;
        }
        if (!isFromLoginPage) {
            if (mNewPwd.equals(mOldPwd)) {
                Tip.show(R.string.new_pwd_same, false);
                return false;
            }
        }


        // mNewPwd cannot be empty here after the length check, so isContainAll always runs. It
        // requires at least one letter and one digit and allows only ASCII letters and digits.
        if (!TextUtils.isEmpty(mNewPwd)) {
            if (!isContainAll(mNewPwd)) {
                Tip.show("密码过弱，密码为8～16长度，至少包含字母和数字");
                return false;
            }

        }
        mNewPwd = mNewPwdView.getText();

        return true;
    }

    /**
     * Scans for at least one digit and one letter, then requires the whole string to match
     * ^[a-zA-Z0-9]+$. For example, "abc12345" passes, "12345678" fails for lacking a letter, and
     * "abc_1234" fails the pattern. Character.isLetter also accepts non-ASCII letters, but the
     * pattern then rejects them, and an empty string fails both tests.
     */
    public static boolean isContainAll(String paramString) {
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < paramString.length(); i++) {
            if (Character.isDigit(paramString.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(paramString.charAt(i))) {
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && paramString.matches(regex);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mOldPwdView.setInputPasswordType(!isChecked);
        mNewPwdView.setInputPasswordType(!isChecked);
        mNewPwdValidateView.setInputPasswordType(!isChecked);
    }

}

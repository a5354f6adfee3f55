/*
 * Shows two user-center entries: one opens the password-reset page through the router, the other
 * opens a dialog where the cached user re-enters a password. In the dialog the account field is
 * filled from XCache and disabled, and a checkbox switches the password field between masked and
 * plain text. On confirm, the typed account and password are compared with the cached user. A
 * match opens the lock page, flagged as coming from a password update. A mismatch shows a
 * wrong-password tip.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends MobileActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center);
        setTitle("修改密码");
        findViewById(R.id.user_editpassword).setOnClickListener(this);
        findViewById(R.id.user_editloginpassword).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Stays null for the dialog entry, so the check at the end starts an activity only for the
        // reset entry.
        Intent intent = null;
        if (viewId == R.id.user_editloginpassword) {
            intent = TQRouter.getIntentOfUri("passwordResetpage", this);
        } else if (viewId == R.id.user_editpassword) {
            showDialog();
        }
        if (null != intent)
            startActivity(intent);
    }

    private void showDialog() {
        // Reuses the population search layout. Its two EditItemBox fields are retitled as account
        // and password, and the checkbox is appended to its LinearLayout ly.
        View view = LayoutInflater.from(this).inflate(R.layout.population_search, null);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ly);
        final EditItemBox idET = (EditItemBox) view.findViewById(R.id.ap_search_name);
        idET.setTitle("账号");
        idET.setText(XCache.getIt().getUser().getUser_name());
        // Disabled so the account always equals the cached user name, which leaves the comparison
        // in sendRequest to turn on the password alone.
        idET.setEnabled(false);
        final EditItemBox pwdET = (EditItemBox) view.findViewById(R.id.ap_search_idcard);
        pwdET.setTitle("密码");
        pwdET.setInputPasswordType(true);
        final CheckBox showPasswordBox = new CheckBox(this);
        showPasswordBox.setText("显示密码");
        layout.addView(showPasswordBox);
        showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked)
                    pwdET.setInputPasswordType(false);
                else
                    pwdET.setInputPasswordType(true);
            }
        });
        new MaterialDialog.Builder(this)
                .setTitle(R.string.editpassword)
                .setCancelable(false)
                .setContentView(view)
                .setPositiveButton(R.string.button_ok, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String account = idET.getText();
                        String pass = pwdET.getText();
                        // Passes false for isRequest, so sendRequest takes its local comparison
                        // branch.
                        sendRequest(account, pass, false);
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void sendRequest(String account, String password, boolean isRequest) {
        if (isRequest) {
            Map<String, Object> params = new HashMap<>();
            params.put("userName", account);
            params.put("password", password);
            if (FrameworkAppContext.getContext().getResources().getBoolean(R.bool.IMSI_verify)) {
                String imsi = ((TelephonyManager) this
                        .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                params.put("imsi", imsi);
            }
        } else {
            String userName = XCache.getIt().getUser().getUser_name();
            String pass = XCache.getIt().getUser().getPassword();
            // Only the typed values are trimmed; the cached name and password are compared as
            // stored. A typed "abc " matches a stored "abc", but a stored "abc " never matches any
            // typed input.
            String editpassword = password.trim();
            if (userName.equals(account.trim()) && pass.equals(editpassword)) {
                Intent intent = TQRouter.getIntentOfUri("main/lockpage", this);
                // These extras tell the lock page the request comes from a password update, not
                // from login.
                intent.putExtra("isFromUpdatePwdKey", true);
                intent.putExtra("isFromLoginKey",false);
                startActivity(intent);
                // Called right after startActivity so the lock page slides in from the right.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                Tip.show("密码错误！", true);
            }
        }
    }

}

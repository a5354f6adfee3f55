/*
 * Shows the account settings hub with three entries, all routed through one click handler that
 * picks an intent by view id. The profile entry opens EditMyInfo. The gesture-lock entry opens the
 * router page "main/lockpage" marked as coming from password update and not from login. The
 * login-password entry opens "main/passwordResetpage" with next_action set to LoginActivity's
 * class name.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.enter.LoginActivity;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.pat.common.ui.MobileActivity;

public class UserCenterActivity extends MobileActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		setTitle("修改密码");
		findViewById(R.id.user_center_me).setOnClickListener(this);
		findViewById(R.id.user_center_change_lock).setOnClickListener(this);
		findViewById(R.id.user_center_change_pwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		// Any view id other than the three listed leaves intent null, so nothing is started.
		if (id == R.id.user_center_me) {// 进入编辑个人信息页面
			intent = new Intent(this, EditMyInfo.class);
		} else if (id == R.id.user_center_change_lock) {// 手势锁密码
			intent = TQRouter.getIntentOfUri("main/lockpage",this);
			intent.putExtra("isFromUpdatePwdKey", true);
			intent.putExtra("isFromLoginKey", false);
		} else if (id == R.id.user_center_change_pwd) { // 修改登录密码
			intent = TQRouter.getIntentOfUri("main/passwordResetpage",this);
			intent.putExtra("next_action", LoginActivity.class.getName());
		}

		if (null != intent) {
			startActivity(intent);
			// Only the gesture-lock page opens with the slide-in-from-right animation; the other
			// pages use the default transition.
			if (id == R.id.user_center_change_lock) {
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
}

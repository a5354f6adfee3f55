/*
 * Runs the two-step gesture pattern setup. The lock view reports each finished pattern through a
 * completion callback. The first acceptable pattern is held, and the second must match it before
 * it is saved and the gesture lock flag is set to 1. The callback, the reset button and the back
 * handling share password_one, password_two and password_count, which form a small step machine
 * that reset returns to its first step. After a match, the launch extras read in onCreate decide
 * which screens open next, and the screen then finishes.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.view.LocusPassWordView;

public class GestureSetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The launch extras below default to -1 (or false) when the caller omits them, so each
	 * comparison against 1, 100 or 101 treats a missing extra as not set.
	 */
	private int is_GetPDActivity;
	//头部文字
	private TextView mTitle_TV;
	
	private LocusPassWordView lpwv;

	/**
	 * Latest pattern that passed the length check; on the second step it is compared with
	 * password_two.
	 */
	private String password_one;
	/**
	 * 第一次输入密码
	 */
	private int password_count = 1;
	
	/**
	 * Pattern kept from the first step; the second pattern must equal it.
	 */
	private String password_two;
	/**
	 *提示信息;
	 */
	private TextView mResult_TV;



	private int isFirst;
	private int intExtra;



	/**
	 * Reused for whichever screen is launched next; each launch stores a new Intent in it.
	 */
	private Intent intent;

	private int isMessage;
	private Intent intent_this;
	private int isOpengesture;
	private boolean from_Welcome_Intent;

	private TextView mBack_TV;

	private TextView mReset_TV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//通知栏透明
		
			Window window =  getWindow();
			// Both translucent flags let the layout extend under the status and navigation bars.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		setContentView(R.layout.activity_gesture_set_password);
		//设置状态栏为透明效果
		CommonFunc.setTranslucentStatus(getWindow());
		intent_this = getIntent();
		is_GetPDActivity = intent_this.getIntExtra("is_getpdactivity", -1);
		
		isFirst = intent_this.getIntExtra("isFirst", -1);
		
		intExtra = intent_this.getIntExtra("intExtra", -1);
		
		isMessage = intent_this.getIntExtra("isMessage", -1);
		
		isOpengesture = intent_this.getIntExtra("isOpengesture", -1);
		
		from_Welcome_Intent = intent_this.getBooleanExtra("from_welcome_intent", false);

		mTitle_TV = (TextView) findViewById(R.id.open_gesture_again_tv);
		mBack_TV = (TextView) findViewById(R.id.back_tv_gesture_setpd);
		mReset_TV = (TextView) findViewById(R.id.tvReset);
		mResult_TV = (TextView) findViewById(R.id.input_results_gesture_setpd);
		
		
		mBack_TV.setOnClickListener(this);
		mReset_TV.setOnClickListener(this);
		
		// isOpengesture 100 marks the open-gesture entry: it changes the title here and, after a
		// match, sends the user on to GestureSetActivity.
		if (isOpengesture == 100) {
			mTitle_TV.setText(getResources().getString(R.string.open_gesture));
		}
		
		lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				// 如果密码太简单
				if (mPassword.length() < 7) {
					android.widget.Toast.makeText(GestureSetPasswordActivity.this, getResources().getString(R.string.ATLEAST_FOUR_POINTS), Toast.LENGTH_SHORT).show();
				} else {
					password_one = mPassword;
					// Step one keeps the pattern and asks for it again; step two goes on to the
					// comparison.
					if (password_count == 1) {
						password_two = password_one;
						password_count = 2;
						mResult_TV.setTextColor(getResources().getColor(R.color.white));
						mResult_TV.setText(getResources().getString(R.string.input_gesture_again));
					} else {
						// On a mismatch password_count stays 2, so each later pattern is compared
						// with the same first one until they match or the user presses reset.
						if (password_one.equals(password_two)) {
							// Saves the confirmed pattern in the lock view, marks the gesture lock
							// as on, and then clears the drawn path.
							lpwv.resetPassWord(password_one);
							// 设置解锁属性
							MobiUtils.setGesture(GestureSetPasswordActivity.this, 1);
							lpwv.clearPassword();
							mResult_TV.setTextColor(getResources().getColor(R.color.white));
							mResult_TV.setText(getResources().getString(R.string.set_password_OK));
							// MainPageActivity opens only when is_getpdactivity is 1, GESTURE_PD
							// is false, either the re-read lock flag is not 1 or isFirst is 1,
							// intExtra is not 100 and isMessage is not 101; for example,
							// is_getpdactivity 1 and isFirst 1 with the other extras absent leads
							// to MainPageActivity.
							if (is_GetPDActivity == 1 && !GlobalConstant.GESTURE_PD) {
								
								int gesture = MobiUtils.getGesture(GestureSetPasswordActivity.this);
								if (gesture == 1 && isFirst != 1) {

								} else {
									if (intExtra != 100) {
										if (isMessage != 101) {
											intent = new Intent(GestureSetPasswordActivity.this, MainPageActivity.class);
											startActivity(intent);
										}
									}
									
								}
							}
							if (isOpengesture == 100) {
								intent = new Intent(GestureSetPasswordActivity.this, GestureSetActivity.class);
								intent.putExtra("open_or_close", 1);
								startActivity(intent);
								GestureSetPasswordActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
								
							}
							// Copies each notification extra this screen was started with, so the
							// message details screen receives the same data.
							if (isMessage == 101) {
								intent = new Intent(GestureSetPasswordActivity.this, MessageDetailsActivity.class);
								intent.putExtra("NOTIFICATION_ID", intent_this.getStringExtra("NOTIFICATION_ID"));
								intent.putExtra("NOTIFICATION_API_KEY", intent_this.getStringExtra("NOTIFICATION_API_KEY"));
								intent.putExtra("NOTIFICATION_TITLE", intent_this.getStringExtra("NOTIFICATION_TITLE"));
								intent.putExtra("NOTIFICATION_MESSAGE", intent_this.getStringExtra("NOTIFICATION_MESSAGE"));
								intent.putExtra("NOTIFICATION_MESSAGEURL", intent_this.getStringExtra("NOTIFICATION_MESSAGEURL"));
								intent.putExtra("NOTIFICATION_MESSAGEIMGURL", intent_this.getStringExtra("NOTIFICATION_MESSAGEIMGURL"));
								intent.putExtra("NOTIFICATION_MESSAGETIME", intent_this.getStringExtra("NOTIFICATION_MESSAGETIME"));
								intent.putExtra("NOTIFICATION_URI", intent_this.getStringExtra("NOTIFICATION_URI"));
								intent.putExtra("NOTIFICATION_ANNEX", intent_this.getStringExtra("NOTIFICATION_ANNEX"));
								intent.putExtra("NOTIFICATION_PROMULGATOR", intent_this.getStringExtra("NOTIFICATION_PROMULGATOR"));
								startActivity(intent);
							}

							// Runs after any launches above, so a confirmed setup always ends this
							// screen.
							GestureSetPasswordActivity.this.finish();
							
						} else {
							mResult_TV.setTextColor(getResources().getColor(R.color.Wheelorange));
							mResult_TV.setText(getResources().getString(R.string.set_password_again_error));
						}
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Handles every key, not only back: if the screen was launched from the welcome screen,
		// MainPageActivity opens, and the screen finishes before the default key handling runs.
		if (from_Welcome_Intent) {
			intent = new Intent(GestureSetPasswordActivity.this, MainPageActivity.class);
			startActivity(intent);
		}
		GestureSetPasswordActivity.this.finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvReset:
			mResult_TV.setTextColor(getResources().getColor(R.color.Wheelorange));
			mResult_TV.setText(getResources().getString(R.string.set_password_again));
			// Clearing both patterns and setting password_count back to 1 makes the next pattern a
			// new first step.
			password_two = "";
			password_one = "";
			password_count = 1;
				break;
		case R.id.back_tv_gesture_setpd:
			if (from_Welcome_Intent) {
				intent = new Intent(GestureSetPasswordActivity.this, MainPageActivity.class);
				startActivity(intent);
			}
				GestureSetPasswordActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				GestureSetPasswordActivity.this.finish();
			break;
		default:
			break;
		}
	}

}

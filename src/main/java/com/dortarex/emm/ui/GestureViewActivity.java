/*
 * Turns the gesture lock off, turns it on, or changes the pattern, depending on the open_or_close
 * extra: 1 closes, 3 changes, and any other value opens. Every finished pattern arrives in
 * onComplete. Closing and opening need one pattern that the lock view verifies. Changing first
 * verifies the old pattern and then runs a draw-and-confirm pair like the setup screen. Each exit
 * path in this class returns to GestureSetActivity with open_or_close set to the resulting state
 * and finishes this screen.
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
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.view.LocusPassWordView;

public class GestureViewActivity extends BaseActivity implements View.OnClickListener, LocusPassWordView.OnCompleteListener {

	//头部标题
	private TextView mTitle_TV;

	private LocusPassWordView lpwv;

	/**
	 * Latest new pattern on the change path; on the confirm step it is compared with password_two.
	 */
	private String password_one;
	/**
	 * 判断是否需要再次设置密码 默认为true 第一次进去 需要输入原密码
	 */
	private boolean needVerify = true;
	/**
	 * 第一次 输入解锁密码
	 */
	private int password_count = 1;
	
	private String password_two;
	/**
	 *提示信息;
	 */
	private TextView mResult_TV;

	/**
	 * Mode read from the open_or_close extra (-1 if missing); onComplete and the exit handlers
	 * rewrite it to the state that is passed back.
	 */
	private int gesture;

	private TextView mBack_TV;

	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通知栏透明
	
			Window window =  getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		setContentView(R.layout.activity_gesture_view);
		//设置状态栏为透明效果
		CommonFunc.setTranslucentStatus(getWindow());
		Intent intent_this = getIntent();
		gesture = intent_this.getIntExtra("open_or_close", -1);

		mBack_TV = (TextView) findViewById(R.id.back_tv_gesture_view);
		mTitle_TV = (TextView) findViewById(R.id.title_gesture_view);
		mResult_TV = (TextView) findViewById(R.id.input_results_gesture_view);

		lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView_view);
		
		mBack_TV.setOnClickListener(this);
		// The title also gets this listener, but onClick acts only on the back view, so taps on
		// the title do nothing.
		mTitle_TV.setOnClickListener(this);
		
		lpwv.setOnCompleteListener(this);
		
		//查看设置了状态锁
		if (gesture == 1) {
			mTitle_TV.setText(GestureViewActivity.this.getString(R.string.close_gesture));
		}
		// 修改解锁:
		else if (gesture == 3) {
			GestureViewActivity.this.mTitle_TV.setText(GestureViewActivity.this.getString(R.string.modified_gesture));
			mResult_TV.setText(getResources().getString(R.string.draw_gesture_old));
		} else {
			mTitle_TV.setText(GestureViewActivity.this.getString(R.string.open_gesture));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv_gesture_view:
			intent = new Intent(GestureViewActivity.this, GestureSetActivity.class);
			// Back returns with open_or_close set to the lock state this screen was opened with.
			gesture = (gesture == 1 || gesture == 3) ? 1 : 0;
			intent.putExtra("open_or_close", gesture);
			startActivity(intent);
			GestureViewActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			GestureViewActivity.this.finish();
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(String mPassword) {
		
		//修改状态锁
		if(gesture == 3) {
			if (gesture == 3) {
				// needVerify gates the old-pattern check: until a pattern passes, each one is
				// verified against the stored pattern; after that, patterns count as the new
				// pattern.
				if (needVerify) {
					if (lpwv.verifyPassword(mPassword)) {
						needVerify = false;
						mResult_TV.setTextColor(getResources().getColor(R.color.white));
						mResult_TV.setText(R.string.MODIFIED_GESTURE_P);
					} else {

						mResult_TV.setTextColor(getResources().getColor(R.color.Wheelorange));
						mResult_TV.setText(getResources().getString(R.string.error_result));
					}
				} else {
					// 如果密码太简单
					if (mPassword.length() < 7) {
						android.widget.Toast.makeText(GestureViewActivity.this, getResources().getString(R.string.ATLEAST_FOUR_POINTS), Toast.LENGTH_SHORT).show();
					} else {
						password_one = mPassword;
						if (password_count == 1) {
							password_two = password_one;
							password_count = 2;
							mResult_TV.setTextColor(getResources().getColor(R.color.white));
							mResult_TV.setText(getResources().getString(R.string.input_gesture_again));
						} else {
							// A match saves the new pattern and returns with open_or_close 1,
							// because the lock stays on after a change; a mismatch keeps
							// password_count at 2 for another try.
							if (password_one.equals(password_two)) {
								lpwv.resetPassWord(password_one);
								lpwv.clearPassword();
								mResult_TV.setTextColor(getResources().getColor(R.color.white));
								mResult_TV.setText(getResources().getString(R.string.set_password_OK));
								intent = new Intent(GestureViewActivity.this, GestureSetActivity.class);
								gesture = 1;
								intent.putExtra("open_or_close", 1);
								startActivity(intent);
								GestureViewActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
								GestureViewActivity.this.finish();
								
							} else {
								mResult_TV.setTextColor(getResources().getColor(R.color.Wheelorange));
								mResult_TV.setText(getResources().getString(R.string.set_password_again_error));
							}
						}
					}
				}
			}

		} else {
			// 设置状态锁
			if (lpwv.verifyPassword(mPassword)) {
				// A verified pattern with gesture 1 turns the lock flag off; any other mode turns
				// it on. For example, started with open_or_close -1, a verified pattern stores
				// flag 1 and returns with open_or_close 1.
				if (gesture == 1) {
					gesture = 0;
					MobiUtils.setGesture(GestureViewActivity.this, 0);
					mResult_TV.setTextColor(getResources().getColor(R.color.white));
					mResult_TV.setText(R.string.CLOSED_GESTURE);
					lpwv.clearPassword();
				} else {
					if (password_count == 1) {
						mResult_TV.setTextColor(getResources().getColor(R.color.white));
						mResult_TV.setText(R.string.OPENED_GESTURE);
					}
					gesture = 1;
					MobiUtils.setGesture(GestureViewActivity.this, 1);
					mResult_TV.setTextColor(getResources().getColor(R.color.white));
					mResult_TV.setText(R.string.OPENED_GESTURE);
				}
				// gesture now holds the new state, so GestureSetActivity receives 0 after closing
				// and 1 after opening.
				intent = new Intent(GestureViewActivity.this, GestureSetActivity.class);
				intent.putExtra("open_or_close", (gesture));
				startActivity(intent);
				GestureViewActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				GestureViewActivity.this.finish();
			} else {
				// A failed verification only shows the error; the mode stays the same and the user
				// can draw again.
				mResult_TV.setTextColor(getResources().getColor(R.color.Wheelorange));
				mResult_TV.setText(getResources().getString(R.string.error_result));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key returns to GestureSetActivity with the current lock state and closes this screen.
		intent = new Intent(GestureViewActivity.this, GestureSetActivity.class);
		gesture = (gesture == 1 || gesture == 3) ? 1 : 0;
		intent.putExtra("open_or_close", gesture);
		startActivity(intent);
		GestureViewActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		GestureViewActivity.this.finish();
		return super.onKeyDown(keyCode, event);
	}
}

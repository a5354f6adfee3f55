/*
 * Settings screen that turns the gesture lock on or off, or starts a change of pattern, based on
 * the open_or_close extra. That state only shapes the labels and picks which screen to start; each
 * path finishes this screen and passes the state on.
 */
package com.dortarex.emm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;

public class GestureSetActivity extends BaseActivity implements View.OnClickListener {
    private View mSwitch;
    private TextView mSwitch_TV;
    private View mModified;
    private TextView mModified_TV;
    private Intent intent;
    private int gesture;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_gesture_set);
		CommonFunc.setTranslucentStatus(getWindow());

		Intent intent_this = getIntent();
		// 1 means gesture on and 0 off; a missing extra gives -1, which is shown as off.
		gesture = intent_this.getIntExtra("open_or_close", -1);
		mSwitch = findViewById(R.id.open_close_ll_gesture);
		mSwitch_TV = (TextView) findViewById(R.id.open_close_tv_gesture);
		mModified = findViewById(R.id.modified_ll_gesture);
		mModified_TV = (TextView) findViewById(R.id.modified_tv_gesture);
		mSwitch.setOnClickListener(this);
		mModified.setOnClickListener(this);
		
		if (gesture == 1) {
			mSwitch_TV.setText(getString(R.string.close_gesture));
			mModified_TV.setTextColor(getResources().getColor(R.color.black));
			mModified.setClickable(true);
		}else {
			mSwitch_TV.setText(getString(R.string.open_gesture));
			mModified_TV.setTextColor(getResources().getColor(R.color.grey));
			// setOnClickListener above makes a view clickable, so this must run after it to keep
			// the change row disabled while the gesture is off.
			mModified.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.open_close_ll_gesture) {
			// Only exactly 0 opens the setup screen; -1 and 1 both go to GestureViewActivity along
			// with the state.
			if (gesture == 0) {
				intent = new Intent(GestureSetActivity.this,GestureSetPasswordActivity.class);
				intent.putExtra("isOpengesture", 100);
				intent.putExtra("open_or_close", gesture);
			} else {
				intent = new Intent(GestureSetActivity.this,GestureViewActivity.class);
				intent.putExtra("open_or_close", gesture);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			finish();
		} else if (id == R.id.modified_ll_gesture) {
			intent = new Intent(GestureSetActivity.this,GestureViewActivity.class);
			// The value 3 sets this request apart from the on and off values 0 and 1.
			intent.putExtra("open_or_close", 3);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts, and held-key repeats fall through to the default;
		// SettingActivity is started again with the current state.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			intent = new Intent(GestureSetActivity.this, SettingActivity.class);
			intent.putExtra("open_or_close", gesture);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}

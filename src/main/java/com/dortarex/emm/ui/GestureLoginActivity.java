/*
 * Asks for the drawn gesture pattern before letting the user on, with a way out for a forgotten
 * pattern. The LocusPassWordView checks each finished pattern. A match opens MainPageActivity, or,
 * when the caller set intExtra 100 or isMessage 101, just finishes to reveal the screen
 * underneath. The forget control opens a dialog tied to code 333333, whose handler case forwards
 * the routing and notification extras to GestureGetPasswordActivity. When those flags are set, the
 * back key also finishes a set of open screens through their static instance fields.
 */
package com.dortarex.emm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.view.LocusPassWordView;

public class GestureLoginActivity extends Activity implements View.OnClickListener {
	public static String TAG = "GestureLoginActivity";

	private TextView mResult;
	private LocusPassWordView lpwv;
	private TextView mForget_TV;
	
	private int intExtra;
	private int isMessage;
	private boolean from_welcome_intent;
	private Intent intent_this;
	
	protected Intent intent;
	/**
	 * Handles only 333333, the code handed to the forget-password dialog in onClick; other codes
	 * are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 333333:
				intent = new Intent(GestureLoginActivity.this,GestureGetPasswordActivity.class);
				// isFirst 1 and the routing flags travel on, so after the password check the flow
				// can still end at a notification or skip the main page.
				intent.putExtra("isFirst", 1);
				intent.putExtra("from_welcome_intent", from_welcome_intent);
				if (intExtra == 100) {
					intent.putExtra("intExtra", 100);
				}
				if (isMessage == 101) {
					intent.putExtra("isMessage", 101);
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
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_gesture_login);

		intent_this = getIntent();
		mForget_TV = (TextView) findViewById(R.id.forget_tv_login);//forget
		mResult = (TextView) findViewById(R.id.input_results_gesture_login);
		mForget_TV.setOnClickListener(this);

		lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView_login);
		from_welcome_intent = intent_this.getBooleanExtra("from_welcome_intent", false);
		// Read from the "abcde" extra with default -1; only 100 changes behaviour here, and it is
		// forwarded under the key "intExtra".
		intExtra = intent_this.getIntExtra("abcde", -1);
		isMessage = intent_this.getIntExtra("isMessage", -1);
		
		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				// The view holds the saved pattern and does the comparison; this callback only
				// shows the outcome.
				boolean checked = lpwv.verifyPassword(mPassword);
				if (checked) {
					mResult.setTextColor(getResources().getColor(
							R.color.white));
					mResult.setText(getResources().getString(R.string.correct_result));
					if(intExtra == 100 || isMessage == 101){
					}else{
						intent = new Intent(GestureLoginActivity.this,
								MainPageActivity.class);
						startActivity(intent);
					}
					finish();
				} else {
					mResult.setTextColor(getResources().getColor(
							R.color.Wheelorange));
					mResult.setText(getResources().getString(R.string.error_result));
					// Marks the wrong pattern in the view; the user may draw again, and no attempt
					// limit is kept here.
					lpwv.markError();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not consumed: the flag checks run first, then super handles back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(intExtra == 100 || isMessage == 101){
				letActivityQuit();
			}
			// Runs on every back press, whether or not the quit flags are set.
			MobiUtils.setMessageGesture(this, 1);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		DialogUtils.getPasswordDialog(GestureLoginActivity.this,
				handler, 333333,
				getResources().getString(R.string.FORGETPASSWORD),
				getResources().getString(R.string.REVERIFY),
				getResources().getString(R.string.CANCEL));
	}
	/**
	 * Finishes each listed screen whose static instance is non-null; nulls are skipped, so any
	 * subset of them may be open.
	 */
	public void letActivityQuit() {
		if (MCMActivity.instance != null) {
			MCMActivity.instance.finish();
		}
		if (ChooseAllFileActivity.instance != null) {
			ChooseAllFileActivity.instance.finish();
		}
		if (ChooseFileActivity.instance != null) {
			ChooseFileActivity.instance.finish();
		}
		if (DownloadOCActivity.instance != null) {
			DownloadOCActivity.instance.finish();
		}
		if (UploadOCActivity.instance != null) {
			UploadOCActivity.instance.finish();
		}
		if (LoadActivity.instance != null) {
			LoadActivity.instance.finish();
		}
		if (LoadOCActivity.instance != null) {
			LoadOCActivity.instance.finish();
		}
		if (LocalActivity.instance != null) {
			LocalActivity.instance.finish();
		}
		if (LocalOCActivity.instance != null) {
			LocalOCActivity.instance.finish();
		}
		if (MessageDetailsActivity.instance != null) {
			MessageDetailsActivity.instance.finish();
		}
		if (VideoAudioActivity.instance != null) {
			VideoAudioActivity.instance.finish();
		}
		if (TXTReaderActivity.instance != null) {
			TXTReaderActivity.instance.finish();
		}
		if (ImageViewActivity.instance != null) {
			ImageViewActivity.instance.finish();
		}
		if (MessageActivity.instance != null) {
			MessageActivity.instance.finish();
		}
		if (NotificationADActivity.instance != null) {
			NotificationADActivity.instance.finish();
		}
	}
}

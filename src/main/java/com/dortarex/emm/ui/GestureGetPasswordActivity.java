/*
 * Lets a user who has forgotten the gesture pattern prove who they are with the account password,
 * then go on to set a new pattern. onCreate keeps the launching intent and its routing extras,
 * onResume loads the stored user name, and onClick sends the name and typed password to the server
 * on a worker thread. The worker reports back only through handler codes 421 and 422, so every
 * screen change happens on the main thread. Code 421 opens a dialog that is handed the same
 * handler and code 781332, and that case forwards the routing and notification extras to
 * GestureSetPasswordActivity. The back key and the back control both return to
 * GestureLoginActivity.
 */
package com.dortarex.emm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.DialogUtils;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureGetPasswordActivity extends BaseActivity implements View.OnClickListener{

	private TextView mBack_TV;
	private TextView mUsername_TV;
	private EditText mPassword_ED;
	private Button mVerify_TV;

	/**
	 * Shared by every navigation branch; each branch overwrites it before starting an activity.
	 */
	private Intent intent;
	private Toast toast;
	private String userName = "";
	private String input_ED;
	protected String username;
	private int isFirst;
	private boolean from_Welcome_Intent;
	
	/**
	 * The launching intent, kept so the handler can copy the NOTIFICATION_* extras from it when it
	 * forwards.
	 */
	private Intent intent_this;
	/**
	 * -1 when the extra is absent; 101 marks a launch from a notification, whose message extras
	 * are carried onward.
	 */
	private int isMessage;
	/**
	 * Defaults to -1; when it is 100, no MainPageActivity is started after success.
	 */
	private int intExtra;

	/**
	 * Created on the main thread while the activity is built, so its cases run there even when
	 * worker threads post to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100100:
				// Sets the gesture setting to 0 before routing onward.
				MobiUtils.setGesture(GestureGetPasswordActivity.this, 0);
				// With intExtra 100 or isMessage 101 no main page is started, so finishing reveals
				// the screen underneath, or the message details when isMessage is 101.
				if (intExtra == 100 || isMessage == 101) {
				} else {
					intent = new Intent(GestureGetPasswordActivity.this, MainPageActivity.class);
					startActivity(intent);
				}
				if(isMessage == 101){
					intent = new Intent(GestureGetPasswordActivity.this, MessageDetailsActivity.class);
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
				finish();
				break;
			case 7683:
				// Carries the user name posted by macAddrLogin and replaces the name loaded from
				// preferences.
				String name = (String) msg.obj;
				mUsername_TV.setText(name);
				break;

			case 781332:
				// Reached through the dialog opened in case 421. Setting is_getpdactivity and
				// isFirst to 1 tells the next screen it follows a password check, and the routing
				// flags travel on so the flow can still end where the first caller asked.
				intent = new Intent(GestureGetPasswordActivity.this, GestureSetPasswordActivity.class);
				intent.putExtra("is_getpdactivity", 1);
				intent.putExtra("isFirst", 1);
				intent.putExtra("from_welcome_intent", from_Welcome_Intent);
				if(intExtra == 100){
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
				// Left slide for forward navigation; the paths back to the login screen use the
				// push_right pair.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
				break;
			case 421:
				// Success does not navigate directly. The dialog receives this handler and 781332
				// so that picking reset can post that code; its texts come from string resources.
				DialogUtils.getPasswordDialog(GestureGetPasswordActivity.this, handler, 781332,
						getResources().getString(R.string.verify_successful),
						getResources().getString(R.string.reset),
						getResources().getString(R.string.no_longer_set));
				break;
			case 422:
				// Covers a server refusal or an unparseable reply; the typed password stays in the
				// field for another try.
				toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_result),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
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
		setContentView(R.layout.activity_gesture_get_password);

		// Read once here; the handler later copies extras from it.
		intent_this = getIntent();
		mBack_TV = (TextView) findViewById(R.id.back_tv_get_password);
		mUsername_TV = (TextView) findViewById(R.id.username_get_password);
		mPassword_ED = (EditText) findViewById(R.id.pd_edit);
		mVerify_TV = (Button) findViewById(R.id.verify_tv_get_password);

		isFirst = intent_this.getIntExtra("isFirst", -1);
		intExtra = intent_this.getIntExtra("intExtra", -1);
		isMessage = intent_this.getIntExtra("isMessage", -1);
		from_Welcome_Intent = intent_this.getBooleanExtra("from_welcome_intent", false);
		
		mBack_TV.setOnClickListener(this);
		mVerify_TV.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded in onResume rather than onCreate so the name is read again each time the screen
		// returns; a missing key gives an empty name, which is still sent as is.
		SharedPreferences sp = getSharedPreferences("account",Context.MODE_PRIVATE);
		userName = sp.getString("userName", "");
		mUsername_TV.setText(userName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_tv_get_password) {
			intent = new Intent(GestureGetPasswordActivity.this, GestureLoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			finish();
		} else if (id == R.id.verify_tv_get_password) {
			input_ED = mPassword_ED.getText().toString();
			// Both checks hold only for empty input, so a blank field shows a toast and sends no
			// request; whitespace is sent as typed.
			if (input_ED.equals("") && input_ED.length() == 0) {
				toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.pw_is_null),Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The network call runs off the main thread and reads input_ED and userName, which
				// were set on the main thread before the thread starts.
				new Thread(new Runnable() {
					@SuppressWarnings("static-access")
					@Override
					public void run() {
						Boolean netStatus = HttpManager.getNetStatus(GestureGetPasswordActivity.this);
						// With no network only a toast appears and nothing is posted to the
						// handler, so the screen stays as it is.
						if (!(netStatus)) {
							// toasts must be shown on the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(
											GestureGetPasswordActivity.this,
											getResources().getString(R.string.ERROR_NET_STATUS),
											Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							String check_uesr_status = CommonDefine
									.GET_CHECK_USER_STATUS();
							// The reply is parsed as JSON with a string field success; only the
							// exact text "true" counts as verified.
							String res = HttpManager.verifyGesturePassword(
									GestureGetPasswordActivity.this,
									userName, input_ED, check_uesr_status);
							try {
								JSONObject result = new JSONObject(res);
								String success = result.getString("success");
								if ("true".equals(success)) {
									handler.sendEmptyMessage(421);
								} else {

									handler.sendEmptyMessage(422);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(422);
							}
						}
					}
				}).start();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent(GestureGetPasswordActivity.this,GestureLoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			finish();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Posts a server-supplied user name to the handler as code 7683. Builds a JSON body of MAC
	 * address, token and IMEI; a JSONException stops the remaining keys from being added, but the
	 * request is still sent.
	 */
	private void macAddrLogin(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("macAddr", PhoneBasicInfoUtils.getLocalMacAddress(GestureGetPasswordActivity.this));
					obj.put("token", PhoneBasicInfoUtils.getToken(GestureGetPasswordActivity.this));
					obj.put("UDID", PhoneBasicInfoUtils.getSIMInfo(GestureGetPasswordActivity.this, "IMEI"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String res = "";
				try {
					res = HttpManager.UploadDataReturnString(
							CommonDefine.getWIFI_MAC_RESULT(),
							obj.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Only the first comma-separated part of the reply is used: Base64-decoded,
				// RC4-decrypted with a key built from an MD5 string, then made into text with the
				// platform default charset.
				if (res != "") {
					String[] info = res.split(",");
					byte[] s = EncDecUtils.encMD5_32("RC4_KEY_PLACEHOLDER").getBytes();
					byte[] userNameStr = EncDecUtils.decBase64(info[0]);
					byte[] usernames = EncDecUtils.rc4Method(s, userNameStr);
					String us = new String(usernames);
					username = us;
					Message msg = handler.obtainMessage();
					msg.what = 7683;
					msg.obj = username;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
}

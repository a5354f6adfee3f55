/*
 * Shows the welcome screen, which either sends an already logged-in device onward after two
 * seconds or takes an account and password and logs in. The password can be typed, come from a
 * VIEW intent URI, or come from a scanned code. onCreate reads the HasLogined preference into
 * isLogined before anything else, because hiding the form, MAC auto-login, the permission step and
 * the delayed redirect all branch on it. A login is checked on the UI thread, then ThreadLogin
 * makes the network calls in the background and posts an outcome code to handlerUserLogin, which
 * shows an error or calls loginSucc. userName and password are fields the UI thread writes before
 * the worker starts and the worker then reads.
 */
package com.dortarex.emm.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.HwUtils;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.ParseConfig;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.TextUitl;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	/*动画时间*/
	public static final int ANIMATION_TIME = 1000;

	/**
	 * Outcome codes that ThreadLogin posts to handlerUserLogin; the handler also takes the literal
	 * codes 11 to 20, so new codes here must stay outside that range.
	 */
	private static final int CONNECT_TIME_OUT = 7;
	/**
	 * Request code for CaptureActivity, matched again in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private static final int	LOGIN_SUCCESSFUL 		= 2;
	private static final int 	PWD_WRONG		=	3;
	private static final int 	NET_ERROR               =       4;
	private static final int ACCOUNT_LOGIN_FAILED = 5;
	private static final int 	UPLOAD_PLIST_FAILED = 6;
	private String userName;
	private EditText m_editEmail, m_editPwd;
	private String password;
	/**
	 * Raw reply text from HttpManager.userLogin, written by the worker thread just before it posts
	 * ACCOUNT_LOGIN_FAILED.
	 */
	private String loginReturnMsg = "";
	private Button btnLogin;
	private TextView scan_welcome;
	private TextView btn_setting;
	//App是否登陆过
	private boolean isLogined;
	private LinearLayout ll_view;
	private LinearLayout ll_logo;
	private LinearLayout ll_login;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏显示
		setContentView(R.layout.activity_welcome_new);
		// initView must run first because loginFromBrower fills the edit fields and hideLoginArea
		// hides ll_view; initDate must come before every later call that reads isLogined.
		initView();
		initDate();
		hideLoginArea();
		// Runs whether or not the device is logged in, so a VIEW link can start a login on any
		// launch.
		loginFromBrower();
		macAutoLogin();//使用MAC地址进行自动登录
		startAnimation();//播放动画
		showHwMdmPermission();
		autoLogin();
		getHomeFuncID();//获取首页显示功能的ID
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from ServiceConfigActivity opened by
		// btn_setting.
		CommonDefine.initServerConfig();
	}

	/**
	 * Builds two parallel lists in a fixed order, so the icon and title at the same index belong
	 * together; device info, memory and app manager are always present. Example: with only OpenVPN
	 * set, both lists hold four entries, ending with the VPN entry.
	 */
	private void getHomeFuncID() {
		ArrayList<Integer> iconID = new ArrayList<Integer>();
		ArrayList<Integer> titleID = new ArrayList<Integer>();
		if(CommonDefine.OpenVirusFunc) {
			iconID.add(R.drawable.home_gv_safecenter);
			titleID.add(R.string.mainSafeCenter);
		}
		iconID.add(R.drawable.home_gv_deviceinfo);
		titleID.add(R.string.mainDeviceInfo);
		iconID.add(R.drawable.home_gv_memorymaneger);
		titleID.add(R.string.mainMemoryManager);
		iconID.add(R.drawable.home_gv_appmaneger);
		titleID.add(R.string.mainAppManager);
		if(CommonDefine.OpenAppstoreFunc) {
			iconID.add(R.drawable.home_gv_appstore);
			titleID.add(R.string.mainAppStore);
		}
		if(CommonDefine.OpenMessageFunc) {
			iconID.add(R.drawable.home_gv_msgcenter);
			titleID.add(R.string.mainMsgCenter);
		}
		if(CommonDefine.OpenMCMFunc) {
			iconID.add(R.drawable.home_gv_doccenter);
			titleID.add(R.string.mainDocCenter);
		}
		if(CommonDefine.OpenSafeMail) {
			iconID.add(R.drawable.home_gv_safemail);
			titleID.add(R.string.mainSafeMail);
		}
		if(CommonDefine.OpenSafeIM) {
			iconID.add(R.drawable.home_gv_safeim);
			titleID.add(R.string.mainSafeIM);
		}
		if(CommonDefine.OpenVPN) {
			iconID.add(R.drawable.home_gv_vpnsetting);
			titleID.add(R.string.mainVpnSetting);
		}
		// Published as shared statics for whatever screen builds the home grid.
		CommonDefine.homeGVIconID = iconID;
		CommonDefine.homeGVTitleID = titleID;
	}

	@SuppressLint("ApplySharedPref")
	private void showHwMdmPermission() {
		// On a device that has not logged in, HwUtils sets up the permission; later launches only
		// read the cached DeviceType flag, which is false when it was never stored.
		if (!isLogined) {
			HwUtils.initHwMdmPermission(this);
		}else {
			CommonDefine.isHuaWeiDevice = MyApp.myAppContext.getSharedPreferences("DeviceType", MODE_PRIVATE).getBoolean("DeviceType_Key", false);
			Log.e("isHuaWeiDevice", CommonDefine.isHuaWeiDevice+"");
		}
	}

	private void startAnimation() {
		// The logo fades from 10% to full opacity over ANIMATION_TIME milliseconds while the login
		// panel slides in from the bottom.
		AlphaAnimation fadeIn = new AlphaAnimation(0.1f, 1.0f);
		fadeIn.setDuration(ANIMATION_TIME);
		ll_logo.startAnimation(fadeIn);
		ll_login.setVisibility(View.VISIBLE);
		ll_login.setAnimation(AnimationUtils.makeInChildBottomAnimation(this));
	}

	private void initDate() {
		//登录还是开启手势
		isLogined = CommonFunc.GetBooleanPreferences(this, "HasLogined",
				"DortaRex_Main", false);
	}

	private void macAutoLogin() {
		if (CommonDefine.OpenMacAutoLogin) {
			// Runs off the UI thread because it makes a network call; it does nothing when the
			// device is already logged in.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (!isLogined) {
						HttpManager.macAddrAutoLogin();
					}
				}
			}).start();
		}
	}

	private void autoLogin() {
		// The Handler is created on the UI thread, so the route below runs there 2000 ms later,
		// and only when isLogined. With isOpenPermission set, a gesture setting of 1 leads to
		// GestureLoginActivity and anything else to MainPageActivity. Without it,
		// compareSdkVersion picks AuthorityActivity or MainPageActivity. Each branch calls finish
		// so Back does not return here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isLogined) {
					if (MyApp.myAppContext.getSharedPreferences("permission", MODE_PRIVATE).getBoolean("isOpenPermission", false)) {
						//直接解锁
						Intent intent = null;
						if (MobiUtils.getGesture(WelcomeActivity.this) == 1) {
							intent = new Intent(WelcomeActivity.this, GestureLoginActivity.class);
						}else {
							intent = new Intent(WelcomeActivity.this, MainPageActivity.class);
						}
						// Only this branch and loginSucc add the from_welcome_intent extra.
						intent.putExtra("from_welcome_intent", true);
						startActivity(intent);
						finish();
					}else {
						if (PhoneBasicInfoUtils.compareSdkVersion()) {
							Intent intent = new Intent(WelcomeActivity.this, AuthorityActivity.class);
							startActivity(intent);
							finish();
						}else {
							Intent intent = new Intent(WelcomeActivity.this, MainPageActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}
			}
		}, 2000);
	}

	private void loginFromBrower(){
		Intent intent=getIntent();
		String action=intent.getAction();
		// Only VIEW intents are read. Their uid and pwd query parameters are each passed through
		// TextUitl.getRealStrFromRC4key, then put into the fields, because checkLoginInfo reads
		// the credentials back from the fields.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				userName = uri.getQueryParameter("uid");
				userName = TextUitl.getRealStrFromRC4key(userName);
				password = uri.getQueryParameter("pwd");
				password = TextUitl.getRealStrFromRC4key(password);
				m_editEmail.setText(userName);
				m_editPwd.setText(password);
				checkLoginInfo();
			}
		}
	}

	private void hideLoginArea() {
		// A device that is already logged in never sees the form; autoLogin forwards it instead.
		if (isLogined) {
			ll_view.setVisibility(View.GONE);
		}
	}

	private void initView() {
		m_editEmail = (EditText) findViewById(R.id.editEmail);
		m_editPwd = (EditText) findViewById(R.id.editPwd);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		scan_welcome = (TextView) findViewById(R.id.scan_welcome);
		btn_setting = (TextView) findViewById(R.id.btn_setting);
		ll_view = (LinearLayout) findViewById(R.id.ll_view);
		ll_logo = (LinearLayout) findViewById(R.id.ll_logo);
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		btnLogin.setOnClickListener(this);
		btn_setting.setOnClickListener(this);
		// The scan entry only responds when OpenScanLogin is set and is removed from the layout
		// otherwise.
		if (CommonDefine.OpenScanLogin) {
			scan_welcome.setOnClickListener(this);
		}else {
			scan_welcome.setVisibility(View.GONE);
		}
	}

	private boolean checkLoginInfo() {
		// With no server configured, a dialog asks for the service configuration and no login
		// starts.
		if (null == CommonDefine.ServerURL) {
			CommonFunc.showWarningDialog(this, getString(R.string.SERVICE_CONFIG));
			return false;
		}
		// Input is trimmed, so an entry made only of spaces counts as empty and gets the matching
		// warning.
		userName = m_editEmail.getText().toString().trim();
		password = m_editPwd.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			CommonFunc.showWarningDialog(this, getString(R.string.INPUT_ACCOUNT));
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			CommonFunc.showWarningDialog(this, getString(R.string.INPUT_PWD));
			return false;
		}
		// Returning true only means the worker started; the progress dialog shown here is closed
		// by the first message handlerUserLogin receives.
		CommonFunc.ShowOrCancleDialog(this, true, getString(R.string.LOGINING));
		new ThreadLogin().start();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scan_welcome:
				Intent captureIntent = new Intent();
				captureIntent.setClass(this, CaptureActivity.class);
				captureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(captureIntent, SCANNIN_GREQUEST_CODE);
				break;
			case R.id.btnLogin:
				checkLoginInfo();
				break;
			case R.id.btn_setting:
				Intent intent = new Intent();
				intent.setClass(this, ServiceConfigActivity.class);
				intent.putExtra("ServerFlag", 1);
				intent.putExtra("isFromWelcom", true);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerUserLogin = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before the switch, so even a code with no case of its own
			// leaves no spinner behind.
			CommonFunc.ShowOrCancleDialog(WelcomeActivity.this, false, "");
			switch (msg.what) {
				case NET_ERROR:
					CommonFunc
							.showWarningDialog(
								WelcomeActivity.this,
								getString(R.string.NETWORK_ERROR)
								    + "\n服务器地址:" + CommonDefine.ServerURL
									+ "\n端口号:" + CommonDefine.HttpsPort);
					break;
				case LOGIN_SUCCESSFUL:
					loginSucc();
					break;
				case PWD_WRONG:
					CommonFunc.showWarningDialog(WelcomeActivity.this,
						getString(R.string.PWD_WRONG));
					break;
				case ACCOUNT_LOGIN_FAILED:
					// Shows the server's reply string exactly as userLogin returned it.
					CommonFunc.showWarningDialog(WelcomeActivity.this, loginReturnMsg);
					break;
				case UPLOAD_PLIST_FAILED:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.UPLOAD_PLIST_FAILED));
					break;
				case CONNECT_TIME_OUT:
					CommonFunc
							.showWarningDialog(
								WelcomeActivity.this,
								getString(R.string.NETWORK_TIMEOUT)
									+ "\n服务器地址:" + CommonDefine.ServerURL
									+ "\n端口号:" + CommonDefine.HttpsPort);
					break;
				// Codes 11 to 20 come back from ParseConfig.parseUserConfig, except 14, which
				// ThreadLogin posts when getAccessRules fails.
				case 11:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.GET_CONFIG_FILE_USERNAME_EMPTY));
					break;
				case 12:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.GET_CONFIG_FILE_EMPTY));
					break;
				case 13:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.GET_CONFIG_FILE_FAILD));
					break;
				case 14:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.DEVICE_NOT_ACCESS));
					break;
				case 15:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.BASIC_CONFIG_PARSE_FAILD));
					break;
				case 16:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.P12_PARSE_FAILD));
					break;
				case 17:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.APP_WBLIST_PARSE_FAILD));
					break;
				case 18:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.WIFI_WBLIST_PARSE_FAILD));
					break;
				case 19:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.URL_WBLIST_PARSE_FAILD));
					break;
				case 20:
					CommonFunc.showWarningDialog(WelcomeActivity.this, getString(R.string.WALLPAPER_PARSE_FAILD));
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 扫描二维码
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	 super.onActivityResult(requestCode, resultCode, data);  
	 // Only the scan request is handled. The scanned text is parsed as a URI, and the hierarchical
	 // check is needed because getQueryParameter throws on opaque URIs.
	 if (requestCode == SCANNIN_GREQUEST_CODE) {  
		if (resultCode == RESULT_OK) {  
			Bundle bundle = data.getExtras();  
			String result = bundle.getString("result");
			Uri uri = Uri.parse(result);
			if (uri != null && uri.isHierarchical()) {
				userName = uri.getQueryParameter("uid");
				userName = TextUitl.getRealStrFromRC4key(userName);
				password = uri.getQueryParameter("pwd");
				password = TextUitl.getRealStrFromRC4key(password);
				m_editEmail.setText(userName);
				m_editPwd.setText(password);
				checkLoginInfo();
			}
	    }  
	}}

	private class ThreadLogin extends Thread {
		@Override
		public void run() {
			// The steps run in order and stop at the first failure: network check, userLogin,
			// access rules, config fetch and parse, then the plist upload. Only when every step
			// succeeds is LOGIN_SUCCESSFUL posted.
			if (!HttpManager.getNetStatus(WelcomeActivity.this)) {
				handlerUserLogin.sendEmptyMessage(NET_ERROR);
				return;
			}
			String result = HttpManager.userLogin(userName, password);
			// userLogin reports a timeout with this marker string rather than an exception.
			if ("connctTimeOut".equals(result)) {
				handlerUserLogin.sendEmptyMessage(CONNECT_TIME_OUT);
				return;
			}
			if ("userLoginSuccessful".equals(result)) {
				if (ParseConfig.getAccessRules(userName)) {
					String xml = ParseConfig.getEmmConfig(userName, WelcomeActivity.this,
							"register");
					int returnCode = ParseConfig.parseUserConfig(xml);
					// 10 means the config parsed; any other value goes straight to the handler.
					// For example, 15 shows BASIC_CONFIG_PARSE_FAILD.
					if (returnCode == 10) {
						String result1 = HttpManager.uploadPlist();
						// The upload counts as successful only when the reply is non-empty and
						// contains "true".
						if (!TextUtils.isEmpty(result1) && result1.contains("true")) {
							handlerUserLogin.sendEmptyMessage(LOGIN_SUCCESSFUL);
						}else{
							handlerUserLogin.sendEmptyMessage(UPLOAD_PLIST_FAILED);
						}
					}else{
						handlerUserLogin.sendEmptyMessage(returnCode);
					}
				}else {
					handlerUserLogin.sendEmptyMessage(14);
				}
			} else if ("userLoginErrorPassword".equals(result)) {
				handlerUserLogin.sendEmptyMessage(PWD_WRONG);
			}else{
				// Any reply other than the known markers, including unexpected text, is treated as
				// an account error and shown as it is.
				loginReturnMsg = result;
				handlerUserLogin.sendEmptyMessage(ACCOUNT_LOGIN_FAILED);
			}
		}
	}

	private void loginSucc() {
		// Kept Base64-encoded, as getBindUser stores it and the device info screen reads it.
		CommonFunc.SetStringPreferences(this, "UserName", "DortaRex_Main", android.util.Base64.encodeToString(userName.getBytes(), android.util.Base64.DEFAULT));
		CommonFunc.SetStringPreferences(this, "UserPWD", "DortaRex_Main", password);
		// Setting HasLogined makes the next launch skip the form and take the autoLogin route.
		CommonFunc.SetBooleanPreferences(this, "HasLogined", "DortaRex_Main", true);
		CommonFunc.SetStringPreferences(this, "phonenum", "User_SIMSP",
				PhoneBasicInfoUtils.getSIMInfo(this, "PhoneNumber"));
		Toast.makeText(this, R.string.LOGIN_SUCC, Toast.LENGTH_SHORT).show();
		Intent intent = null;
		// The same SDK check as the branch in autoLogin where the permission flag is unset.
		if (PhoneBasicInfoUtils.compareSdkVersion()) {
			intent = new Intent(this, AuthorityActivity.class);
		}else {
			intent = new Intent(this, MainPageActivity.class);
		}
		intent.putExtra("from_welcome_intent", true);
		startActivity(intent);
		finish();
	}

}

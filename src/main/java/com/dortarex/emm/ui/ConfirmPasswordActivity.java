/*
 * Shows a lock screen when a blocked app is opened, or when device-admin cancellation is
 * attempted, and picks its message and second button from the intent extras. onCreate reads the
 * extras, loads the super password from the "dict5" preferences, sends the package name to
 * HomeKeyBroadCastReceiver and sets up both buttons. A correct password, accepted only while the
 * network is reported available, closes the screen and adds the package to
 * AppLimitService.runningApps. The other button goes to the home screen, kills a system app's
 * background processes first, or asks to uninstall a non-system app.
 */
package com.dortarex.emm.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.receiver.HomeKeyBroadCastReceiver;
import com.dortarex.emm.service.AppLimitService;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.HttpManager;

public class ConfirmPasswordActivity extends BaseActivity {

	private SharedPreferences passwordTrue;
	private SharedPreferences mdmChSp5;
	public static ConfirmPasswordActivity instance;
	private String passwordTmp;
	/**
	 * Loaded in onCreate with an empty-string default; when it is empty, the confirm handler
	 * rejects every entry.
	 */
	private String superPwd; // 超级密码
	private Button btnCpRight;
	private EditText passwordEdit;
	public static final String ACTION_APPLICATION_PASSED = "com.appsplanet.appslockerapp.applicationpassedtest";
	public static final String EXTRA_PACKAGE_NAME = "com.appsplanet.appslockerapp.extra.package.name";
	public static final String BlockedActivityName = "locked activity name";
	public static final String BlockedPackageName = "locked package name";
	private String packageName;
	private String appVerLimit;
	private String appName;
	private boolean isSysApp = false;
	private String deviceAdmin = "";
	private Button btn_unapp;
	private LinearLayout ll_uninstall;
	private TextView tv_appinfo;
	private ActivityManager mActivityManager; // 应用管理

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmpassword);

		// The static instance points at the live activity until onDestroy clears it.
		instance = this;
		btnCpRight = (Button) findViewById(R.id.btnCpRight);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		ll_uninstall = (LinearLayout) findViewById(R.id.ll_uninstall);
		tv_appinfo = (TextView) findViewById(R.id.tv_appinfo);
		btn_unapp = (Button) findViewById(R.id.btn_unapp);

		Bundle extras = getIntent().getExtras();
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		if (extras != null) {
			packageName = extras.getString("PackageName");
			appVerLimit = extras.getString("appVerLimit");
			deviceAdmin = extras.getString("DeviceAdmin");

			// A package name means a blocked app was launched; without one, only DeviceAdmin equal
			// to "true" shows the panel.
			if (packageName != null) {

				ll_uninstall.setVisibility(View.VISIBLE);
				appName = getProgramNameByPackageName(packageName);
				try {

					// The checks run in order: a system app comes first and its button says exit
					// and kills instead of uninstalling; next is the version limit when
					// appVerLimit is "true" in any case; otherwise the blacklist message is shown.
					if (AppControlUtils.isSystemApp(this, packageName)) {
						isSysApp = true;
						btn_unapp.setText("退出");
						tv_appinfo.setText("\"" + appName + "\"" +getString(R.string.forbided));
					} else if ("true".equalsIgnoreCase(appVerLimit)) {

						tv_appinfo.setText("\"" + appName + "\"" + getString(R.string.wor_version));
					} else {
						tv_appinfo.setText("\"" + appName + "\"" + getString(R.string.black_list));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				if (deviceAdmin != null && deviceAdmin.equals("true")) {
					ll_uninstall.setVisibility(View.VISIBLE);
					tv_appinfo.setText(getString(R.string.cancle_device));
					// The back label also works as a mode flag, because the second button's click
					// handler compares its text with this string.
					btn_unapp.setText(getString(R.string.back));
				}

			}
		}

		passwordTrue = getSharedPreferences("passwordTrue", MODE_PRIVATE);
		passwordTmp = passwordTrue.getString("password", "");
		mdmChSp5 = getSharedPreferences("dict5", MODE_PRIVATE);
		superPwd = mdmChSp5.getString("SuperPwd", "");
		// The broadcast carries packageName, which is null in the device-admin case.
		Intent intent = new Intent(this, HomeKeyBroadCastReceiver.class);
		intent.putExtra("PackageName", packageName);
		sendBroadcast(intent);

		btnCpRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// All three conditions must hold: a stored super password that is not empty, an
				// exact match with the typed text, and a network status reported by HttpManager.
				if (!superPwd.isEmpty() && superPwd.equals(getText()) && HttpManager.getNetStatus(getApplicationContext())) {
					ShowToast(getString(R.string.true_password));
					finish();
					if (packageName != null) {
						// Device-admin unlocks have no package, so they add nothing to this static
						// collection.
						AppLimitService.runningApps.add(packageName);
					}
				} else {

					ShowToast(getString(R.string.wrn_password));
				}

			}
		});

		btn_unapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn_unapp.getText().toString().equals(getString(R.string.back))) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} else {
					// System apps get their background processes killed and then the home screen;
					// other apps are passed to AppControlUtils.uninstallPackage and this screen
					// stays open.
					if (isSysApp) {
						mActivityManager.killBackgroundProcesses(packageName);
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
					} else {
						AppControlUtils.uninstallPackage(getApplicationContext(), packageName);
					}
				}
			}
		});

	}

	/**
	 * Returns the password field's current text, which the confirm handler compares with the super
	 * password.
	 */
	public String getText() {
		return passwordEdit.getText().toString();
	}

	private void ShowToast(String a) {

		Toast toast = Toast.makeText(ConfirmPasswordActivity.this, a, Toast.LENGTH_SHORT);
		// Centres the toast and halves its default offsets.
		toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (packageName != "") {
				mActivityManager.killBackgroundProcesses(packageName);
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		// The back key is also passed to the superclass, so its default handling runs after the
		// branch above.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 根据包名取应用名字
	public String getProgramNameByPackageName(String pkgName) {
		PackageManager pm = getPackageManager();
		String name = null;
		try {
			ApplicationInfo i = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			name = pm.getApplicationLabel(i).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null when the lookup throws, and the lock message then shows "null" between the
		// quotes.
		return name;
	}
}

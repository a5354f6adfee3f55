/*
 * Hosts the bottom tab bar and, on creation, applies device-management settings kept in shared
 * preferences. initView builds up to five tabs, each opening a page activity through an Intent,
 * and stores each tab's position in the static TAB_*_INDEX fields. onTabChanged uses those
 * positions to set every tab to its off icon and colour and then highlight the selected one.
 * onCreate also marks the user as logged in, counts launches, restarts the GPS service and, when
 * the virus feature is on, starts the real-time monitor. It then applies the password policy
 * (first launch only) and the camera setting.
 */
package com.dortarex.emm.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.GpsService;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.DataCleanManager;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.view.NiftyDialogBuilder;

/**
 * 主界面，用来显示底下的tabhost和各个tab
 */

public class TabsMainActivity extends TabActivity implements TabHost.OnTabChangeListener {

	private TabHost tabHost;

	// 所有的tab索引，来设定tabhost点击哪个tab哪个tab就显示高亮
	public static int TAB_VIRUS_INDEX;
	/**
	 * Defaults 0..4 (virus, apps, main, mcm, message) match the order in which the standard layout
	 * adds its tabs; TAB_VIRUS_INDEX takes the int default 0. In the custom layout initView
	 * overwrites the index of each enabled tab with its real position.
	 */
	public static int TAB_APPS_INDEX = 1;
	public static int TAB_MAIN_INDEX = 2;
	public static int TAB_MCM_INDEX = 3;
	public static int TAB_MESSAGE_INDEX = 4;

	/**
	 * These tags are given to the TabHost and matched again in onTabChanged; they must stay final
	 * with literal values because that switch uses them as case labels.
	 */
	private final String TAB_ID_VIRUS = "virus";
	private final String TAB_ID_APPS = "apps";
	private final String TAB_ID_MAIN = "main";
	private final String TAB_ID_MCM = "mcm";
	private final String TAB_ID_MESSAGE = "message";
	/**
	 * Next free tab position while the custom layout is built. It is static, so onResume and
	 * onDestroy reset it to 0 and the next instance numbers its tabs from 0 again.
	 */
	private static int INDEX = 0;

	/**
	 * Each addTab2Host call overwrites these, so afterwards they hold the last tab's views;
	 * highlighting looks a tab's views up again by index instead.
	 */
	private ImageView tabsTabImg;
	private TextView tabsTabTitle, title;
	private NiftyDialogBuilder dialogBuilder;
	/**
	 * Points at the live activity so other code can reach it; onDestroy clears it.
	 */
	public static TabsMainActivity instance;
	private SharedPreferences allWorldSp,appMainSp,firstAccessSp;
	private SharedPreferences mdmChSp1,mdmChSp5;
	private String firstTime;
	/**
	 * The policy values below are loaded as strings by passwordPolicy and read later by the
	 * dialog's OK handler, so they must be set before the dialog is shown.
	 */
	private  String MinimumNumeric;
	private  String MinimumLength;
	private  String ExpirationTimeout;
	private  String MaximumFailedPasswordsForWipe;
	private  String PasswordQuality;
	private  String MinimumNonLetter;
	private  String MinimumLowerCase;
	private  String MinimumLetters;
	private  String HistoryLength;
	private  String MinimumUpperCase;
	private  String type;
	private  String MinimumSymbols;
	private  String pwd;
	private  String allowUserCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_tabsmain);
		CommonFunc.setTranslucentStatus(getWindow());
		// initView must run before setCurrectTab, because the tabs have to exist before one can be
		// selected by its tag.
		initView();
		setCurrectTab();
		updateMDMOpenTimes();
		allWorldSp = getSharedPreferences("allWorldSp", MODE_MULTI_PROCESS);
		// The preference file is opened in multi-process mode so processes other than this
		// activity's can read the login flag.
		allWorldSp.edit().putBoolean("hasLogin", true).apply();
		appMainSp=getSharedPreferences("mainsp", MODE_PRIVATE);
		firstAccessSp=getSharedPreferences("firstAccessSp",MODE_PRIVATE);//是否首次启动
		firstTime=firstAccessSp.getString("firstTime", "0");//如果是首次为0
		// Storing "1" after the read means later launches see "1", while this launch keeps "0" in
		// firstTime for passwordPolicy.
		firstAccessSp.edit().putString("firstTime", "1").apply();
		if (CommonDefine.OpenVirusFunc) {
			appMainSp.edit().putBoolean("isOpenVirusFunc", true).apply();
			initRealtimeMo();//实时监控服务
		}
		passwordPolicy();
		permissionAccess();

		Intent iService = new Intent(this, GpsService.class);// 实时定位服务
		// If the GPS service is already running it is stopped first, so each creation of this
		// activity restarts it.
		if (MobiUtils.isServiceWork(this,
				"com.dortarex.emm.service.GpsService")) {
			DataCleanManager.StopServiceByName(this, iService);
		}
		ServieceUtil.startEMMService(this, iService);
	}

	private void setCurrectTab() {
		// A non-zero VIRUSPAGE extra opens the virus tab; a missing extra or 0 opens the main tab.
		int flag = getIntent().getIntExtra("VIRUSPAGE", 0);
		if (flag == 0) {
			tabHost.setCurrentTabByTag(TAB_ID_MAIN);
		} else {
			tabHost.setCurrentTabByTag(TAB_ID_VIRUS);
		}
	}

	/**
	 * 更新MDM打开次数
	 * @return void
	 */
	private void updateMDMOpenTimes() {
		// Reads the stored open count (0 if none) and writes it back plus one; for example, the
		// first launch stores 1.
		int OpenTimes = CommonFunc.GetIntPreferences(this, "OpenTimes",
				"DortaRex_Main", 0) + 1;
		CommonFunc.SetIntPreferences(this, "OpenTimes",
				"DortaRex_Main", OpenTimes);
	}

	// init tabs
	private void initView() {

		tabHost = this.getTabHost();
		title = (TextView) findViewById(R.id.title_content);
		if (!CommonDefine.IsCustomFunction) {
			// The last argument picks the title padding: 0 pads 20 px on the left, 2 pads 20 px on
			// the right, and any other value (such as 5 for the main tab) adds none. The tabs are
			// added in the order 0..4 that the TAB_*_INDEX defaults assume.
			addTab2Host(R.drawable.tab_safety_off, R.string.tab_virus, TAB_ID_VIRUS, new Intent(this, SafeManagerActivity.class), 0);
			addTab2Host(R.drawable.tab_app_off, R.string.tab_app, TAB_ID_APPS, new Intent(this, AppStoreActivity.class), 2);
			// A title id of 0 makes addTab2Host hide the title, so the main tab shows only its
			// icon.
			addTab2Host(R.drawable.tab_main_off, 0, TAB_ID_MAIN, new Intent(this, MainPageActivity.class), 5);
			addTab2Host(R.drawable.tab_mcm_off, R.string.tab_mcm, TAB_ID_MCM, new Intent(this, MCMActivity.class), 0);
			addTab2Host(R.drawable.tab_message_off, R.string.tab_msg, TAB_ID_MESSAGE, new Intent(this, MessageActivity.class), 2);
		} else {
			if (CommonDefine.OpenMainFunc) {
				// Each enabled tab takes the next position. For example, with main, apps and
				// message enabled and the rest disabled, they get 0, 1 and 2, while disabled tabs
				// keep their default indexes.
				addTab2Host(R.drawable.tab_main_on_custom, R.string.main, TAB_ID_MAIN, new Intent(this, MainPageActivity.class));
				TAB_MAIN_INDEX = INDEX++;
			}
			if (CommonDefine.OpenVirusFunc) {
				addTab2Host(R.drawable.tab_safety_off_custom, R.string.tab_virus, TAB_ID_VIRUS, new Intent(this, SafeManagerActivity.class));
				TAB_VIRUS_INDEX = INDEX++;
			}
			if (CommonDefine.OpenAppstoreFunc) {
				addTab2Host(R.drawable.tab_app_off_custom, R.string.tab_app, TAB_ID_APPS, new Intent(this, AppStoreActivity.class));
				TAB_APPS_INDEX = INDEX++;
			}
			if (CommonDefine.OpenMCMFunc) {
				addTab2Host(R.drawable.tab_mcm_off_custom, R.string.tab_mcm, TAB_ID_MCM, new Intent(this, MCMActivity.class));
				TAB_MCM_INDEX = INDEX++;
			}
			if (CommonDefine.OpenMessageFunc) {
				addTab2Host(R.drawable.tab_message_off_custom, R.string.tab_msg, TAB_ID_MESSAGE, new Intent(this, MessageActivity.class));
				TAB_MESSAGE_INDEX = INDEX++;
			}
		}

		// The listener is set only after all tabs are added, so adding tabs does not run the
		// highlighting code.
		tabHost.setOnTabChangedListener(this);
	}

	private void addTab2Host(int tabImg, int tabTitle, String tabID, Intent intent, int type) {

		View tab = View.inflate(this, R.layout.tabs_tab, null);

		tabsTabImg = (ImageView) tab.findViewById(R.id.tabs_tab_img);
		tabsTabTitle = (TextView) tab.findViewById(R.id.tabs_tab_text);

		tabsTabImg.setImageResource(tabImg);
		if (tabTitle != 0) {
			tabsTabTitle.setText(tabTitle);
		} else {
			tabsTabTitle.setVisibility(View.GONE);// 不显示字体
		}

		// Padding values are in pixels.
		if (type == 0) {
			tabsTabTitle.setPadding(20, 0, 0, 0);
		} else if (type == 2) {
			tabsTabTitle.setPadding(0, 0, 20, 0);
		}
		// The tag added here is what setCurrentTabByTag and onTabChanged use later; the tab's
		// content is the given activity Intent.
		TabHost.TabSpec spec = tabHost.newTabSpec(tabID).setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
	}

	private void addTab2Host(int tabImg, int tabTitle, String tabID, Intent intent) {

		View tab = View.inflate(this, R.layout.tabs_tab, null);

		tabsTabImg = (ImageView) tab.findViewById(R.id.tabs_tab_img);
		tabsTabTitle = (TextView) tab.findViewById(R.id.tabs_tab_text);

		tabsTabImg.setImageResource(tabImg);

		// The title is always set, so the id passed in must be a real string resource, unlike in
		// the five-argument form.
		tabsTabTitle.setText(tabTitle);
		TabHost.TabSpec spec = tabHost.newTabSpec(tabID).setIndicator(tab).setContent(intent);
		tabHost.addTab(spec);
	}

	/**
	 * 切换tab的时候调用
	 */

	@Override
	public void onTabChanged(String tabId) {

		// Every tab is first reset to its off look, so only the tab chosen below ends up
		// highlighted.
		setAllTabOff();

		switch (tabId) {
		case TAB_ID_VIRUS:
			// Each case uses the standard or custom on icon to match the icon set chosen in
			// initView; the title colour is the same in both layouts.
			if (!CommonDefine.IsCustomFunction)
				setTabsTab(TAB_VIRUS_INDEX, R.drawable.tab_safety_on, ContextCompat.getColor(this, R.color.textblue));
			else
				setTabsTab(TAB_VIRUS_INDEX, R.drawable.tab_safety_on_custom, ContextCompat.getColor(this, R.color.textblue));
			break;
		case TAB_ID_APPS:
			if (!CommonDefine.IsCustomFunction)
				setTabsTab(TAB_APPS_INDEX, R.drawable.tab_app_on, ContextCompat.getColor(this, R.color.textblue));
			else
				setTabsTab(TAB_APPS_INDEX, R.drawable.tab_app_on_custom, ContextCompat.getColor(this, R.color.textblue));
			break;
		case TAB_ID_MAIN:
			if (!CommonDefine.IsCustomFunction)
				setTabsTab(TAB_MAIN_INDEX, R.drawable.tab_main_on, ContextCompat.getColor(this, R.color.textblue));
			else
				setTabsTab(TAB_MAIN_INDEX, R.drawable.tab_main_on_custom, ContextCompat.getColor(this, R.color.textblue));
			break;
		case TAB_ID_MCM:
			if (!CommonDefine.IsCustomFunction)
				setTabsTab(TAB_MCM_INDEX, R.drawable.tab_mcm_on, ContextCompat.getColor(this, R.color.textblue));
			else
				setTabsTab(TAB_MCM_INDEX, R.drawable.tab_mcm_on_custom, ContextCompat.getColor(this, R.color.textblue));
			break;
		case TAB_ID_MESSAGE:
			if (!CommonDefine.IsCustomFunction)
				setTabsTab(TAB_MESSAGE_INDEX, R.drawable.tab_message_on, ContextCompat.getColor(this, R.color.textblue));
			else
				setTabsTab(TAB_MESSAGE_INDEX, R.drawable.tab_message_on_custom, ContextCompat.getColor(this, R.color.textblue));
			break;
		}
	}

	private void setAllTabOff() {
		if (!CommonDefine.IsCustomFunction) {
			setTabsTab(TAB_VIRUS_INDEX, R.drawable.tab_safety_off);
			setTabsTab(TAB_APPS_INDEX, R.drawable.tab_app_off);
			setTabsTab(TAB_MAIN_INDEX, R.drawable.tab_main_off);
			setTabsTab(TAB_MCM_INDEX, R.drawable.tab_mcm_off);
			setTabsTab(TAB_MESSAGE_INDEX, R.drawable.tab_message_off);
		} else {
			// Only tabs enabled in initView are touched, because the indexes of disabled tabs do
			// not point to real tabs.
			if (CommonDefine.OpenMainFunc)
				setTabsTab(TAB_MAIN_INDEX, R.drawable.tab_main_off_custom);
			if (CommonDefine.OpenVirusFunc)
				setTabsTab(TAB_VIRUS_INDEX, R.drawable.tab_safety_off_custom);
			if (CommonDefine.OpenAppstoreFunc)
				setTabsTab(TAB_APPS_INDEX, R.drawable.tab_app_off_custom);
			if (CommonDefine.OpenMCMFunc)
				setTabsTab(TAB_MCM_INDEX, R.drawable.tab_mcm_off_custom);
			if (CommonDefine.OpenMessageFunc)
				setTabsTab(TAB_MESSAGE_INDEX, R.drawable.tab_message_off_custom);
		}
	}

	private void setTabsTab(int tabIndex, int img) {
		// tabIndex must be the position of an added tab; otherwise getChildTabViewAt returns null
		// and the next line throws.
		View tab = getTabHost().getTabWidget().getChildTabViewAt(tabIndex);
		ImageView tabTabImg = (ImageView) tab.findViewById(R.id.tabs_tab_img);
		TextView tabTabTitle = (TextView) tab.findViewById(R.id.tabs_tab_text);
		tabTabImg.setImageResource(img);
		// The off state always uses the gray_white title colour.
		tabTabTitle.setTextColor(ContextCompat.getColor(this, R.color.gray_white));
	}

	private void setTabsTab(int tabIndex, int img, int titleColor) {
		View tab = getTabHost().getTabWidget().getChildTabViewAt(tabIndex);
		ImageView tabTabImg = (ImageView) tab.findViewById(R.id.tabs_tab_img);
		TextView tabTabTitle = (TextView) tab.findViewById(R.id.tabs_tab_text);
		tabTabImg.setImageResource(img);
		tabTabTitle.setTextColor(titleColor);
	}

	/**
	 * Opens the settings screen and passes the current gesture setting from MobiUtils.getGesture
	 * as "open_or_close".
	 */
	public void dialogShow(View view) {
		Intent intent = new Intent(this, SettingActivity.class);
		intent.putExtra("open_or_close",
				MobiUtils.getGesture(TabsMainActivity.this));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		INDEX = 0;
		if (dialogBuilder != null) {
			dialogBuilder.dismiss();
		}
		// The check stops an older instance that is destroyed late from clearing the reference to
		// a newer one.
		if (instance == this) {
			instance = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting INDEX here, after onCreate has built the tabs, lets a later instance start
		// numbering at 0.
		INDEX = 0;
	}
	

	private void initRealtimeMo() {
		// Reads "EnableMonitor" from the shared preference file (default true) and starts the
		// monitor service only when it is true.
		boolean isEnableScreenCapture = CommonFunc.GetBooleanPreferences(this, "EnableMonitor", "DortaRex_Main", true);
		if (isEnableScreenCapture) {
			Intent iService = new Intent(this, ServiceRealTimeMonitor.class);
			ServieceUtil.startEMMService(this, iService);
		}
	}
	/**
	 * mdm密码策略下发
	 * @return void
	 */
	private void passwordPolicy() {
		// Every policy value is a string and defaults to "0"; pwd defaults to the empty string.
		mdmChSp5 = getSharedPreferences("dict5", MODE_PRIVATE);
		MinimumNumeric =mdmChSp5.getString("MinimumNumeric","0");
		MinimumLength=mdmChSp5.getString("MinimumLength","0");
		ExpirationTimeout=mdmChSp5.getString("ExpirationTimeout","0");
		MaximumFailedPasswordsForWipe=mdmChSp5.getString("MaximumFailedPasswordsForWipe","0");
		PasswordQuality=mdmChSp5.getString("PasswordQuality","0");
		MinimumNonLetter=mdmChSp5.getString("MinimumNonLetter","0");
		MinimumLowerCase=mdmChSp5.getString("MinimumLowerCase","0");
		MinimumLetters=mdmChSp5.getString("MinimumLetters","0");
		HistoryLength=mdmChSp5.getString("HistoryLength","0");
		MinimumUpperCase=mdmChSp5.getString("MinimumUpperCase","0");
		type=mdmChSp5.getString("type","0");
		MinimumSymbols=mdmChSp5.getString("MinimumSymbols","0");
		pwd=mdmChSp5.getString("pwd","");
		// On the first launch only, type "2" shows the policy dialog, and type "1" resets the
		// device password to pwd unless pwd is "0". Any other type, or any later launch, does
		// nothing.
		if (firstTime.equals("0") && type.equals("2")) {
			notifyDelDialog();
		}else if (firstTime.equals("0") && type.equals("1") && !pwd.equals("0")) {//修改密码
			DeviceAdminUtils.resetPassword(this, pwd);
		}
	}
	/**
	 * Consumes the first back-key event (repeat count 0) so that the back key does not dismiss the
	 * dialog. Other keys are passed on.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	/**
	 * 密码策略提示对话框
	 * @return void
	 */
	protected void notifyDelDialog() {
		// Shown from passwordPolicy after the policy fields are loaded. The back-key listener and
		// setCancelable(false) leave OK as the only way to close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.passwordPloy));
		builder.setTitle(getResources().getString(R.string.WARNING));
		builder.setOnKeyListener(keylistener).setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passes the policy values to DeviceAdminUtils in a fixed order that must
						// match newPasswordPloy's parameter list.
						DeviceAdminUtils.newPasswordPloy(TabsMainActivity.this, MinimumNumeric,
								MinimumLength, ExpirationTimeout,
								MaximumFailedPasswordsForWipe, PasswordQuality,
								MinimumNonLetter, MinimumLowerCase,
								MinimumLetters, HistoryLength,
								MinimumUpperCase, MinimumSymbols);
					}
				});
		// 创建对话框
		AlertDialog alert = builder.create();
		// 显示对话框
		alert.show();
	}
	/**
	 * 摄像头下发
	 * @return void
	 */
	private void permissionAccess() {
		mdmChSp1 = getSharedPreferences("dict1", MODE_PRIVATE);
		allowUserCamera=mdmChSp1.getString("allowUserCamera","true");
		// Only the exact string "true" (or a missing key) allows the camera; any other stored
		// value, such as "True", passes "false".
		if (allowUserCamera.equals("true")) {
			DeviceAdminUtils.allowCamera(TabsMainActivity.this, "true");
		}else {
			DeviceAdminUtils.allowCamera(TabsMainActivity.this, "false");
		}
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the first launch intent, and
		// setCurrectTab would read the old VIRUSPAGE extra.
		setIntent(intent);
		setCurrectTab();
	}
}

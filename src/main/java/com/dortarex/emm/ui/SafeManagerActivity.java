/*
 * Runs an antivirus dashboard screen. On create it loads antivirus info on a pool thread, shows
 * the last scan time kept in the LAST_TIME preferences and starts the real-time monitor service.
 * Button clicks swap a fragment into the fragmentmanger container under a tag ("safe_rapid",
 * "safe_all", "safe_find", "safe_work") and hide the Function panel in favour of the show panel.
 * pub() and the back key undo this by looking those tags up again. The finish flag records whether
 * such a view is open, and the back key closes the activity only while it is true. Monitor toggles
 * and virus database updates are each written to the operate log, with update outcomes arriving
 * through a Handler.
 */
package com.dortarex.emm.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.InitAntivirusDB;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.tools.ThreadPoolManager;
import com.dortarex.emm.widget.sweetalert.SweetAlertDialog;
import com.dortarex.mobishield.ShieldHelper;
import com.dortarex.mobishield.UpdateCallBack;
import com.dortarex.shield.AntiVirus.ActivityScanDialogFragment;
import com.dortarex.shield.AntiVirus.OperateLogItem;
import com.dortarex.shield.AntiVirus.UpdateManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SafeManagerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes switched on in handler.handleMessage. The update callback in
	 * ClickUpdateVirusDB posts UPDATE_FINISHED (0) from complete() and UPDATE_FAILED (4) from
	 * fail().
	 */
	private static final int CONNECT_ERROR = 1;
	private static final int HAVE_NO_UPDATE = 2;
	private static final int GET_SERVERIP_FAILED = 3;
	private static final int UPDATE_FAILED = 4;
	private static final int MUST_UPDATE_ASK = 5;
	private static final int UPDATE_ASK = 6;
	private static final int UPDATE_FINISHED = 0;
	/**
	 * Passed as the int argument "ScanType" to ActivityScanDialogFragment: 0 for the rapid button
	 * and 1 for the full-scan button.
	 */
	private static final int SCAN_TYPE_FAST = 0; //杀毒类型
	private static final int SCAN_TYPE_FULL = 1; //杀毒类型
	/**
	 * True while im_scan spins for a scan that is not "all". timechange reads it to choose between
	 * showing the saved time and starting a new scan stamp.
	 */
	public boolean animationrApidStatus = false;
	private boolean animationrAllStatus = false;
	/**
	 * Mirrors the EnableMonitor boolean preference, which defaults to true. It is flipped by
	 * ClickMonitor and written back there after the log entry.
	 */
	private boolean m_bMonitorEnabled;//实时监控
	/**
	 * Holds "rapid" or "all" after a scan button is pressed and starts empty. startAnimation
	 * treats any value other than "all" as rapid.
	 */
	private String isRapidOrAll = "";
	/**
	 * True while the main Function panel is shown. Opening a scan, log or operate view sets it
	 * false, and pub() sets it true again; onKeyDown calls finish() only when it is true.
	 */
	public  boolean finish = true;
	private ImageView safe_realTimeswitch;
	/**
	 * Set true when an update request is sent; the CONNECT_ERROR, HAVE_NO_UPDATE and
	 * UPDATE_FINISHED handler branches reset it to false.
	 */
	private boolean isUpdate = false;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private static final String m_strSvcId = "com.dortarex.MobileShield.UPDATE_VIRUSDB";
	private ImageView im_scan;
	private Button safe_rapid;
	private Button safe_all;
	public RelativeLayout safe_realTime;
	private Button safe_realTimebutton;
	private Button safe_find;
	private Button safe_work;
	public LinearLayout detectiontime;
	private LinearLayout ll_back;
	public LinearLayout detectiontitle, detectioning;
	public RelativeLayout Function, text_all, show;
	public RelativeLayout safe_upgrade;
	private Button safe_uping_b;
	/**
	 * The field name matches the FragmentManager type. It is filled in onCreate before initView,
	 * and both onClick and onKeyDown rely on it being non-null.
	 */
	private FragmentManager FragmentManager;
    private List<String>urlList;
	private ImageView safe_uping_i;
	private FragmentTransaction fragmentTransaction;
	private TextView text_left;
	private TextView text_right;
	private TextView text_title;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CommonFunc.setTranslucentStatus(getWindow());
		setContentView(R.layout.activity_safe_manager);
		// Must be read before initView, because getRealtimeSates at the end of initView picks the
		// switch image from this value.
		m_bMonitorEnabled = CommonFunc.GetBooleanPreferences(SafeManagerActivity.this,
				"EnableMonitor", "DortaRex_Main", true);
		FragmentManager=getFragmentManager();
		sharedPreferences=getSharedPreferences("virus", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		initAntiVirus();
		initView();
		// The monitor service is started on every create, whatever the stored flag says. Later
		// starts and stops go through ClickMonitor.
		ServieceUtil.startEMMService(SafeManagerActivity.this,
				new Intent(SafeManagerActivity.this, ServiceRealTimeMonitor.class));
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity instance.
		IntentFilter filter=new IntentFilter("demo.broadcast.action");
		registerReceiver(broadcastreceiver, filter);
	}
	
	private void initAntiVirus() {

		// Loads antivirus info on a cached pool thread so onCreate returns without waiting for it.
		Runnable loadAntivirusInfo = new Runnable() { @Override public void run() { InitAntivirusDB.getAntivirusInfo(SafeManagerActivity.this); } };
		ThreadPoolManager.setThreadToCachePool(loadAntivirusInfo);
	}
	
	private void initView() {
		im_scan = (ImageView) findViewById(R.id.im_scan);
		safe_rapid = (Button) findViewById(R.id.safe_rapid);
		safe_all = (Button) findViewById(R.id.safe_all);
		safe_realTime = (RelativeLayout) findViewById(R.id.safe_realTime);
		safe_find = (Button) findViewById(R.id.safe_find);
		safe_work = (Button) findViewById(R.id.safe_work);
		safe_upgrade = (RelativeLayout) findViewById(R.id.safe_uping);
		text_all = (RelativeLayout) findViewById(R.id.text_all);
		safe_realTimebutton = (Button) findViewById(R.id.safe_realTimebutton);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		text_left = (TextView) findViewById(R.id.text_left);
		text_right = (TextView) findViewById(R.id.text_right);
		Function = (RelativeLayout) findViewById(R.id.Function);
		safe_uping_b = (Button) findViewById(R.id.safe_uping_b);

		detectiontime = (LinearLayout) findViewById(R.id.detectiontime);
		detectioning = (LinearLayout) findViewById(R.id.detectioning);
		detectiontitle = (LinearLayout) findViewById(R.id.detectiontitle);
		safe_uping_i = (ImageView) findViewById(R.id.safe_uping_i);
		safe_realTimeswitch = (ImageView) findViewById(R.id.safe_realTimeswitch);
		text_title = (TextView) findViewById(R.id.text_title);
		// Every button routes to the single onClick below, which switches on the view id.
		ll_back.setOnClickListener(this);
		safe_rapid.setOnClickListener(this);
		safe_all.setOnClickListener(this);
		safe_realTime.setOnClickListener(this);
		safe_find.setOnClickListener(this);
		safe_work.setOnClickListener(this);
		safe_upgrade.setOnClickListener(this);
		safe_uping_b.setOnClickListener(this);
		show = (RelativeLayout) findViewById(R.id.show);
		safe_realTimebutton.setOnClickListener(this);
		SharedPreferences preferences=null;
		try {
			preferences = getSharedPreferences("LAST_TIME", MODE_PRIVATE);
    		// A missing or empty TIME value shows the notscan text. Otherwise the stored string is
    		// shown as is, in the "yyyy-MM-dd HH:mm:ss" form that timechange writes.
    		if (preferences.getString("TIME", null)==null || preferences.getString("TIME", null).equals("")) {
				text_right.setText(getString(R.string.notscan));
    		}else {
				String time = preferences.getString("TIME", null);
				text_right.setText(time);
			}
		} catch (Exception e) {
			text_right.setText(getString(R.string.notscan));
			e.printStackTrace();
		}
		getRealtimeSates();
	}

	/**
	 * Both drawables must be TransitionDrawables, because the safe_realTimebutton case in onClick
	 * casts the switch image to one and reverses it.
	 */
	private void getRealtimeSates() {
		if (m_bMonitorEnabled){
			safe_realTimeswitch.setImageResource(R.drawable.transition_on);
		}
		else{
			safe_realTimeswitch.setImageResource(R.drawable.transition_off);
		}
	}

	/**
	 * timechange runs first, while the flags still hold their scan state. With
	 * animationrApidStatus true it only shows the saved time. With it false, as during a full
	 * scan, timechange starts the spin and stores a new time, and the clearAnimation below stops
	 * the spin again. Either branch leaves both flags false.
	 */
	public void stopAnimation() {
		timechange();
		if (isRapidOrAll.equals("all")) {
			animationrAllStatus = false;
			animationrApidStatus = false;
		} else {
			animationrApidStatus = false;
			animationrAllStatus = false;
		}
		im_scan.clearAnimation();
	}
	/**
	 * Stops the update spinner on safe_uping_i. The update dialogs' buttons and the
	 * UPDATE_FINISHED branch call it.
	 */
	public void imagviewstop(){
		safe_uping_i.clearAnimation();
	}
	private void startAnimation(){

		// The rotation is one full turn about the image centre every 2000 ms at a constant speed,
		// repeating until clearAnimation is called.
		AnimationSet as = new AnimationSet(false);
		/*
		 * float fromDegrees, float toDegrees, int pivotXType,
		 * float pivotXValue, int pivotYType, float pivotYValue
		 */
		RotateAnimation ra = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(2000);
		ra.setInterpolator(new LinearInterpolator());
		ra.setRepeatCount(RotateAnimation.INFINITE);//无限重复
		//启动动画的方法
		im_scan.startAnimation(ra);
		// Records which scan owns the spinning image, so that stopAnimation and timechange know
		// its state.
		if (isRapidOrAll.equals("all")) {
			animationrAllStatus = true;
			animationrApidStatus = false;
		} else {
			animationrApidStatus = true;
			animationrAllStatus = false;
		}
	}

	@Override
	public void onClick(View v) {
		// A new transaction is begun on every click and committed at the end of the method, so
		// clicks that replace nothing commit an empty transaction.
		fragmentTransaction=FragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.safe_rapid:
			ActivityScanDialogFragment ActivityScanDialogFragmentRapid =new ActivityScanDialogFragment();
			// isRapidOrAll must be set before scan(), because scan reaches startAnimation through
			// timechange, and startAnimation reads it.
			isRapidOrAll = "rapid";
			Bundle bundleRapid = new Bundle();
			bundleRapid.putInt("ScanType", SCAN_TYPE_FAST);
			ActivityScanDialogFragmentRapid.setArguments(bundleRapid);
			// The tag "safe_rapid" is what onKeyDown looks up to forward the back key to this
			// fragment.
			fragmentTransaction.replace(R.id.fragmentmanger,ActivityScanDialogFragmentRapid,"safe_rapid");
			scan();
			finish=false;
			break;
		case R.id.safe_all:
			ActivityScanDialogFragment ActivityScanDialogFragmentall =new ActivityScanDialogFragment();
			isRapidOrAll = "all";
			Bundle bundleall = new Bundle();
			bundleall.putInt("ScanType", SCAN_TYPE_FULL);
			ActivityScanDialogFragmentall.setArguments(bundleall);
			fragmentTransaction.replace(R.id.fragmentmanger,ActivityScanDialogFragmentall,"safe_all");
			scan();
			finish=false;
			break;
		case R.id.safe_realTimebutton:
			// The image is reversed before ClickMonitor changes the state, giving a 1000 ms
			// cross-fade between the on and off images.
			TransitionDrawable drawable = (TransitionDrawable) safe_realTimeswitch.getDrawable();
			drawable.setCrossFadeEnabled(true);
			drawable.reverseTransition(1000);
			ClickMonitor();
			break;
		case R.id.safe_find:
			// The tag "safe_find" is shared with the fragment added by broadcastreceiver, so
			// onKeyDown treats both the same way.
			fragmentTransaction.replace(R.id.fragmentmanger,new ViruslogFragment(),"safe_find");
			ClickViewVirusLog();
			finish=false;
			break;
		case R.id.safe_work:
			// Sets the panels directly and then again through ClickViewOperateLog, which also
			// shows the title row.
			fragmentTransaction.replace(R.id.fragmentmanger,new OperateLogFragment ( ),"safe_work");
			Function.setVisibility(View.GONE);
			show.setVisibility(View.VISIBLE);
			ClickViewOperateLog();
			finish = false;
			break;
		case R.id.safe_uping_b:
			// The update spinner pivots at 45% of its height rather than the centre, and turns
			// once every 2000 ms until imagviewstop clears it.
			AnimationSet as = new AnimationSet(false);
			/*
			 * float fromDegrees, float toDegrees, int pivotXType,
			 * float pivotXValue, int pivotYType, float pivotYValue
			 */
			RotateAnimation	ra= new RotateAnimation(0,360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.45f);
			ra.setDuration(2000);
			ra.setInterpolator(new LinearInterpolator());
			ra.setRepeatCount(RotateAnimation.INFINITE);//无限重复
			//启动动画的方法
			safe_uping_i.startAnimation(ra);
			// The spinner is already running when this is called, and the dialogs and handler
			// branches that follow stop it.
			ClickUpdateVirusDB();
			break;

		default:
			break;
		}
		fragmentTransaction.commit();
	}

	/**
	 * Shows the saved time when a rapid spin is already marked as running. Otherwise it starts the
	 * spin and commits the current time, for example formatted as "yyyy-MM-dd HH:mm:ss", to
	 * LAST_TIME/TIME, which initView shows on the next create.
	 */
	public void timechange() {
		if (animationrApidStatus) {
			SharedPreferences preferences=getSharedPreferences("LAST_TIME",MODE_PRIVATE);
			String time = preferences.getString("TIME", null);
			text_right.setText(time);
			text_left.setText(getString(R.string.scantime));
		} else {
			startAnimation();
			text_left.setText(getString(R.string.scantime));
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			String date = df.format(new Date());// new Date()为获取当前系统时间
			SharedPreferences preferences = getSharedPreferences("LAST_TIME",MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("TIME", date);
			edit.commit();
		}

	}

	/**
	 * Clearing animationrApidStatus first makes timechange always take its start-and-stamp branch.
	 * The panels then switch to the progress layout with the cambridge_blue header.
	 */
	private void scan() {
		animationrApidStatus = false;
		Function.setVisibility(View.GONE);
		show.setVisibility(View.VISIBLE);
		detectioning.setVisibility(View.VISIBLE);
		detectiontime.setVisibility(View.GONE);
		detectiontitle.setVisibility(View.GONE);
		text_all.setBackgroundColor(getResources().getColor(R.color.cambridge_blue));
		timechange();
	}

	private void  ClickMonitor(){
		try {
			Date curDate = new Date();
			// The "H:mm" pattern prints the hour without a leading zero, so 9:05 becomes "9:05".
			SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
			String curTime = currentFormatter.format(curDate);

			MobiShieldDB db = new MobiShieldDB(this);
			db.open();
			// Operate-log rows use type 3 for monitor toggles, with status 0 when it is turned off
			// and 1 when it is turned on.
			if(m_bMonitorEnabled){
				// disable real-time monitor
				m_bMonitorEnabled = false;
				stopService(new Intent(this, ServiceRealTimeMonitor.class));
				OperateLogItem item = new OperateLogItem();
				item.SetOperateTime(curTime);
				item.SetOperateType(3);
				item.SetOperateStatus(0);
				db.AddOperateLog(item);
				Toast.makeText(getBaseContext(), R.string.MONITOR_DISABLED, Toast.LENGTH_SHORT).show();
			}else{
				// enable real-time monitor
				m_bMonitorEnabled = true;
				Intent intent = new Intent(this, ServiceRealTimeMonitor.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ServieceUtil.startEMMService(SafeManagerActivity.this, intent);
				OperateLogItem item = new OperateLogItem();
				item.SetOperateTime(curTime);
				item.SetOperateType(3);
				item.SetOperateStatus(1);
				db.AddOperateLog(item);
				Toast.makeText(getBaseContext(), R.string.MONITOR_ENABLED, Toast.LENGTH_SHORT).show();
			}
			db.close();
			// If a database call throws, the catch blocks only print the trace and this preference
			// write is skipped, even when the field and the service have already changed.
			CommonFunc.SetBooleanPreferences(this, "EnableMonitor",
					"DortaRex_Main", m_bMonitorEnabled);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the title first; Clickview does not touch the title, so the order does not matter here
	 * or in ClickViewOperateLog.
	 */
	public void ClickViewVirusLog() {
		text_title.setText(R.string.LOG_title);
		Clickview();
	}
	/**
	 * Shared layout for both log views: only the title row is visible, the progress and time rows
	 * are hidden, and the header turns cambridge_blue.
	 */
	private  void Clickview(){
		detectioning.setVisibility(View.GONE);
		detectiontime.setVisibility(View.GONE);
		detectiontitle.setVisibility(View.VISIBLE);
		Function.setVisibility(View.GONE);
		show.setVisibility(View.VISIBLE);
		text_all.setBackgroundColor(getResources().getColor(R.color.cambridge_blue));
	}
	public void  ClickViewOperateLog() {
		Clickview();
		text_title.setText(R.string.VIEW_OPERATE_LOG_INFO);
	}

	/**
	 * Has three outcomes. If an update is already flagged it only shows a toast. Without a network
	 * it logs a failure and warns. Otherwise it sends an update request whose result comes back
	 * through handler.
	 */
	private void ClickUpdateVirusDB() {
		// GetUpdateFlag's result is passed through Boolean.valueOf, so only a true value shows the
		// "already running" toast.
		if (Boolean.valueOf(UpdateManager.GetUpdateFlag())) {
			Toast.makeText(this, R.string.UPDATE_RUNNING, Toast.LENGTH_SHORT).show();
		} else {
			if (!HttpManager.getNetStatus(this)) {
				Date curDate = new Date();
				SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
				String curTime = currentFormatter.format(curDate);

				MobiShieldDB db = new MobiShieldDB(this);
				db.open();
				OperateLogItem  item = new OperateLogItem ();
				item.SetOperateTime(curTime);
				// Type 4 marks virus database updates, and status 0 marks a failed one.
				item.SetOperateType(4);
				item.SetOperateStatus(0);
				db.AddOperateLog(item);
				db.close();

				CommonFunc.showWarningDialog(this, getString(R.string.NETWORK_ERROR),
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.cancel();
								imagviewstop();
							}
						});
			}else {
				isUpdate = true;
				// The server address and port must be set on the helper before updateVersion is
				// called.
				ShieldHelper.getInstance().initServer(CommonDefine.ServerURL, CommonDefine.HttpsPort);
				ShieldHelper.getInstance().updateVersion(this, true, new UpdateCallBack() {
					@Override
					public void checkStart() {
					}

					@Override
					public void checkResult(String updateDate, String virusVersion) {
					}


					@Override
					public void loadingStart() {
					}

					@Override
					public void loadingNewEnd() {
					}

					@Override
					public void loadOld(int nextOffset, int total) {

					}

					// Only complete and fail post anything. Posting to handler moves the result
					// handling onto the thread that created handler, which is the thread that
					// built this activity.
					@Override
					public void complete() {
						handler.sendEmptyMessage(UPDATE_FINISHED);
					}

					@Override
					public void fail(int errorCode, String errorMessage) {
						handler.sendEmptyMessage(UPDATE_FAILED);
					}
				});
			}
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, whatever its request and result codes, stops the scan animation.
		stopAnimation();
	}

	/**
	 * Takes a View so it can act as a click handler, and simply delegates to pub.
	 */
	public void close(View v) {
		pub();
	}

	/**
	 * Restores the main panel layout with the dark_green header and re-arms finish, so the next
	 * back press closes the activity.
	 */
	public void pub() {
		detectioning.setVisibility(View.GONE);
		detectiontime.setVisibility(View.VISIBLE);
		detectiontitle.setVisibility(View.GONE);
		show.setVisibility(View.GONE);
		Function.setVisibility(View.VISIBLE);
		text_all.setBackgroundColor(getResources().getColor(R.color.dark_green));
		finish=true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("2222",""+finish);
			// finish() does not return early here; the fragment checks below still run in the same
			// call.
			if (finish) {

				finish();
			}
			Fragment fragment = FragmentManager.findFragmentByTag("safe_rapid");
			Fragment fragment1 = FragmentManager.findFragmentByTag("safe_all");
			Fragment fragment2 = FragmentManager.findFragmentByTag("safe_find");
			Fragment fragment3 = FragmentManager.findFragmentByTag("safe_work");
			FragmentTransaction fm = FragmentManager.beginTransaction();
			// && binds tighter than ||, so this reads (no work, no find, and a rapid fragment) or
			// a full-scan fragment. If both scan fragments exist, neither inner branch runs.
			if (fragment3 == null && fragment2 == null &&fragment != null|| fragment1 != null) {
				if (fragment!=null&&fragment1==null) {
					ActivityScanDialogFragment m = ((ActivityScanDialogFragment) (fragment));
					m.onBackPressed1();
				}else if (fragment==null&&fragment1!=null){
					ActivityScanDialogFragment m = ((ActivityScanDialogFragment) (fragment1));
					m.onBackPressed1();
				}

			}
			// When only the virus log fragment is present, the main panel is restored and the
			// fragment is removed.
			if (fragment2!=null&&fragment==null&&fragment1==null&&fragment3==null) {
				pub();
				
				fm.remove(fragment2);
				fm.commit();
			}
			if (fragment2==null&&fragment==null&&fragment1==null&&fragment3!=null) {
				pub();
				fm.remove(fragment3);
				fm.commit();
			}

		}

		// Returns false for every key, and the value returned by super.onKeyDown is discarded.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
    BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The sender attaches a String extra "data"; a broadcast without it is ignored.
			String data = intent.getStringExtra("data");
			// Mirrors the safe_find click, but uses add with commitAllowingStateLoss, so the
			// fragment is still committed if the broadcast arrives after the state was saved.
			if ("vieuslog".equals(data)) {
					FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
					fragmentTransaction2.add(R.id.fragmentmanger, new ViruslogFragment(),"safe_find");
					fragmentTransaction2.commitAllowingStateLoss();
				finish = false;
				ClickViewVirusLog();
			}

		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastreceiver);
	}
	/**
	 * Built as a field, so it is bound to the thread that constructed the activity. Six of its
	 * seven branches end the update spinner, either directly or from a dialog button.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getApplicationContext());
			switch (msg.what) {
			case CONNECT_ERROR:
				isUpdate = false;
				CommonFunc.showWarningDialog(SafeManagerActivity.this, getString(R.string.NETWORK_ERROR),
						new SweetAlertDialog.OnSweetClickListener() {
							
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
	    					 // In this branch the failure row is written only when the dialog
	    					 // button is pressed, not when the message arrives.
	    					 Toast.makeText(getApplicationContext(), "更新失败，请稍候重试！", Toast.LENGTH_LONG).show();
	         				Date curDate = new Date();
	        				SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
	        				String curTime = currentFormatter.format(curDate);

	        				MobiShieldDB db = new MobiShieldDB(SafeManagerActivity.this);
	        				db.open();
	        				OperateLogItem  item = new OperateLogItem ();
	        				item.SetOperateTime(curTime);
	        				item.SetOperateType(4);
	        				item.SetOperateStatus(0);
	        				db.AddOperateLog(item);
	        				db.close();
								sweetAlertDialog.cancel();
								imagviewstop();

							}
						});
				break;
			case HAVE_NO_UPDATE:
				isUpdate = false;
				CommonFunc.showDialogWithOkButton( SafeManagerActivity.this, "病毒库已是最新版本", getString(R.string.NOT_NEED_UPDATE),
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick (SweetAlertDialog sweetAlertDialog){
								sweetAlertDialog.cancel();
								imagviewstop();
							}
						});
				break;
			case UPDATE_FINISHED:
				isUpdate = false;
				// Reloads antivirus info on the handler's thread, unlike initAntiVirus, which uses
				// the pool. Then it logs type 4 with status 1.
				InitAntivirusDB.getAntivirusInfo(SafeManagerActivity.this);

				Date curDate1 = new Date();
				SimpleDateFormat currentFormatter1 = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
				String curTime1 = currentFormatter1.format(curDate1);

				MobiShieldDB db1 = new MobiShieldDB(SafeManagerActivity.this);
				db1.open();
				OperateLogItem  item1 = new OperateLogItem ();
				item1.SetOperateTime(curTime1);
				item1.SetOperateType(4);
				item1.SetOperateStatus(1);
				db1.AddOperateLog(item1);
				db1.close();
				imagviewstop();
				break;
			case MUST_UPDATE_ASK:
				CommonFunc.showDialogWithOkAndCancelButtom(SafeManagerActivity.this,
						getString(R.string.INFORMATION),
						getString(R.string.MUST_UPDATE),
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick (SweetAlertDialog sweetAlertDialog){
								// UpdateSoftWare returning 0 means the download started; any other
								// code shows the failure toast.
								int errorCode = UpdateManager.UpdateSoftWare(SafeManagerActivity.this);
								if (errorCode == 0) {
									Toast.makeText(SafeManagerActivity.this,
											R.string.BEING_DOWNLOADED, Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(SafeManagerActivity.this,
											R.string.UPDATE_VIRUSDB_FALIED, Toast.LENGTH_LONG).show();
								}
							}
						});
				break;
			case UPDATE_FAILED:
				// Logs the failed update (type 4, status 0) before the warning dialog is shown.
				Date curDate = new Date();
				SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
				String curTime = currentFormatter.format(curDate);

				MobiShieldDB db = new MobiShieldDB(SafeManagerActivity.this);
				db.open();
				OperateLogItem item = new OperateLogItem();
				item.SetOperateTime(curTime);
				item.SetOperateType(4);
				item.SetOperateStatus(0);
				db.AddOperateLog(item);
				db.close();

				CommonFunc.showWarningDialog(SafeManagerActivity.this,
						getString(R.string.UPDATE_VIRUSDB_FALIED), new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.cancel();
								imagviewstop();
							}
						});
				break;
			case UPDATE_ASK:
				CommonFunc.showDialogWithOkAndCancelButtom(SafeManagerActivity.this,
						getString(R.string.INFORMATION),
						getString(R.string.FIND_NEW_VERSION),
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick (SweetAlertDialog sweetAlertDialog){

								int errorCode = UpdateManager.UpdateSoftWare(SafeManagerActivity.this);
								if (errorCode == 0) {
									Toast.makeText(SafeManagerActivity.this,
											R.string.BEING_DOWNLOADED, Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(SafeManagerActivity.this,
											R.string.UPDATE_VIRUSDB_FALIED, Toast.LENGTH_LONG).show();
								}

								sweetAlertDialog.cancel();
								imagviewstop();
							}
						});
				break;
			case GET_SERVERIP_FAILED:
				CommonFunc.showWarningDialog(SafeManagerActivity.this,
						getString(R.string.GET_SERVERIP_FAILED), new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.cancel();
								imagviewstop();
							}
						});
				break;
			default:
				break;
			}
		}
	};
}

/*
 * Runs a long-lived background service that keeps a push connection to a management server, turns
 * incoming push messages into broadcasts or service starts, and enforces several device policies.
 * onCreate registers receivers, timers, alarms and a clipboard listener, and restarts the
 * connection flow if the persisted started flag shows it was running before. start and stop toggle
 * that flag under the object lock, and stop undoes most of the onCreate registrations. Message
 * payloads from both the pull path (getMsgDetail) and the UDP receive loop in TPNthread end in
 * publishArrived. The polling interval in nexttime is recomputed from screen, charging and
 * connectivity state kept in default SharedPreferences.
 */
package com.dortarex.emm.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.mobi.Cipher;
import com.android.mobi.TpnClient;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.publics.MyApp;
import com.dortarex.emm.receiver.BatteryReceiver;
import com.dortarex.emm.receiver.NotificationReceiver;
import com.dortarex.emm.receiver.ScreenOnOffReceiver;
import com.dortarex.emm.tools.ConnectionLog;
import com.dortarex.emm.tools.DataCleanManager;
import com.dortarex.emm.tools.DeviceAdminUtils;
import com.dortarex.emm.tools.EncDecUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.tools.XmlUtils;
import com.dortarex.shield.AntiVirus.AlarmReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushService extends Service {
	/**
	 * Action of the broadcast sent for heartbeat and sync pushes; registerNotificationReceiver
	 * listens for it with a non-exported receiver.
	 */
	public static final String ACTION_PUSH_NOTI = "com.push.noti";
	public static final String TAG = "MdmPushService";
	/**
	 * Seconds between HeartBeat calls in the TPNthread inner loop, compared against wall-clock
	 * seconds.
	 */
	private static final int BEAT_TIME = 10; // 探测心跳的间隔时间
	private Timer timer = null; // 心跳包定时器
	public static final String PREF_DEVICE_ID = "deviceID";
	public static final String PREF_STARTED = "isStarted";
	public static String MQTT_CLIENT_ID = "trust";
	/**
	 * Built once at class load from MQTT_CLIENT_ID, so it is "trust.START"; later writes to the
	 * public MQTT_CLIENT_ID do not change these actions.
	 */
	private static final String ACTION_START = MQTT_CLIENT_ID + ".START";
	private static final String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
	/**
	 * Static, so one wake lock is shared by every instance of the service within the process.
	 */
	private static PowerManager.WakeLock mWakeLock = null;
	private boolean mStarted = false; // 是否已经开启service
	private ConnectionLog mLog;
	private SharedPreferences mPrefs;
	/**
	 * Sixty seconds; the UDP loop pulls queued messages only when this much time has passed since
	 * lastGetMsgTime.
	 */
	private static final Long MAX_QUERY_MSG_TIME = Long.parseLong(String.valueOf(60)); // 获取消息时间间隔
	private long lastGetMsgTime = 0;

	public static TpnClient tpnFunc = null;
	private boolean isThreadRunning = false;
	private TPNthread mThread = null;
	private boolean isBingo = false;
	private BroadcastReceiver notificationReceiver;
	private BroadcastReceiver screenOnReceiver;
	private BroadcastReceiver complianceReceiver;

	// 与系统剪贴板服务连接的对象
	private ClipboardManager mClipboard;
	// SharedPreferences文件dict1中保存allowClipboard值的对象
	private SharedPreferences mdmAllowClipBoard;

	// 监听系统剪切板变化的监听器
	ClipboardManager.OnPrimaryClipChangedListener mPrimaryChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
		// When the "dict1" policy value allowClipboard is "false", any new non-empty text is
		// wiped. Setting "" fires this listener again, but the emptiness check stops that second
		// call, so there is no endless loop.
		@Override
		public void onPrimaryClipChanged() {
			// 禁止剪切板时清空剪切板内容
			if (mdmAllowClipBoard.getString("allowClipboard", "true").equals(
					"false")) {
				if (mClipboard.getText() != null && !mClipboard.getText().equals("")) {
					mClipboard.setText("");
				}
			}
		}
	};

	private BroadcastReceiver batteryReceiver;
	private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MobiLogger.e("netchange", "网络变化了");
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// An available network also raises bBeatTimeNow, the same flag BeatTask and
			// getScreenStatus set.
			if (networkInfo != null && networkInfo.isAvailable()) {
				bBeatTimeNow = true;
			}
			boolean hasConnectivity = (networkInfo != null && networkInfo
					.isConnected()) ? true : false;
			log("Connectivity changed: connected=" + hasConnectivity);
			MobiLogger.w(TAG, "netbo: " + HttpManager.getNetStatus(context));
			SharedPreferences prefer = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Recomputes the poll interval only on a transition from offline to online. The stored
			// default of true means the first event after install never triggers it.
			if (!prefer.getBoolean("LastNetStatus", true) && hasConnectivity) {
				nexttime = GetNextGetNotificationTime(System.currentTimeMillis()) * 1000;
			}
			// Stores the current state so the next event can detect that transition.
			prefer.edit().putBoolean("LastNetStatus", hasConnectivity)
					.commit();
		}
	};

	private boolean bThreadRunning = false;
	private boolean bBeatTimeNow = false;
	private int nextTime2 = 1;

	// 应用主界面
	private SharedPreferences appMainSp;
	private SharedPreferences autorunSp;

	// 应用相关内容和文件夹删除间隔时间
	private SharedPreferences clearFilesShared;
	private String files;
	private String folders;
	private int frequency;
	private int fileRange;
	private long timeNow;
	private Timer mTimer;
	private long newTimeNow;
	private boolean isOpenFrequency;

	public static ActivityManager mActivityManager;
	private boolean hasRuning;
	private int nexttime;
	private boolean isRunning;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// On Android 8.0 and later this calls ServieceUtil.startForeground as soon as the service
		// is created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ServieceUtil.startForeground(this);
		}
		// Must come first: mPrefs is read by handleCrashedService, and autorunSp is read by
		// updateAutorunStatus.
		initData(); // 初始化数据

		// 注册合规性判断广播接受者
		regeditComplianceBroadcast();
		Log.e("EmmDebug", "启动PushSercice");
		// 开启App应用启动状态
		startAppLimitService();
		// 开启线程定期删除文件夹
		deleteFileCycle();
		// Acquires the static partial wake lock, which is released only in onDestroy.
		acquireWakeLock(this);
		// A failed ConnectionLog leaves mLog null, and log() then writes only to MobiLogger.
		try {
			mLog = new ConnectionLog();
			MobiLogger.i(TAG, "Opened log at " + mLog.getPath());
		} catch (IOException e) {
			MobiLogger.e(TAG, "Failed to open log" + e);
		}

		tpnFunc = TpnClient.getInstance();
		// 初始化加解密函数
		Cipher.getInstance().CipherInit();

		if (timer == null) {
			timer = new Timer();
			// Sets bBeatTimeNow every 15 seconds, starting 5 ms from now.
			timer.schedule(new BeatTask(), 5, 15000);
		}

		Log.e("EmmDebug", "注册广播");
		// 注册心跳包广播
		notificationReceiver = new NotificationReceiver();
		registerNotificationReceiver();
		// 注册屏幕锁屏状态
		screenOnReceiver = new ScreenOnOffReceiver();
		IntentFilter screenOnFilter = new IntentFilter(
				Intent.ACTION_SCREEN_ON);
		// One receiver is registered twice, once for screen-on and once for screen-off broadcasts.
		registerReceiver(screenOnReceiver, screenOnFilter);
		IntentFilter screenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOnReceiver, screenOffFilter);
		// 注册电池状态的接受者
		batteryReceiver = new BatteryReceiver();
		IntentFilter batteryFilter2 = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, batteryFilter2);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mConnectivityChanged, intentFilter);
		// 防病毒
		if (CommonDefine.OpenVirusFunc) {
			schedulUpdateVirusDBService();
		}

		// If the persisted started flag is still true from an earlier run, start() is called again
		// here.
		handleCrashedService();

		// 判断服务返回值
		isRunning = true;
		// 间隔时间
		nexttime = 1000;
		// Lets the first start() launch the interval thread.
		hasRuning = false;

		// 获取剪切板服务连接对象
		mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// 添加剪切板变化监听器
		mClipboard.addPrimaryClipChangedListener(mPrimaryChangeListener);

		// Opened here, after the clipboard listener is already added, so the listener depends on
		// this line having run before the first clip change.
		mdmAllowClipBoard = getSharedPreferences("dict1", MODE_PRIVATE);
		// 保持服务一直在线
		keepAlive();

		// 更新 应用自启动开关状态到服务器
		updateAutorunStatus();
		// 初始化锁屏壁纸状态
		initWallPaper();
	}

	// 更新锁屏壁纸
	private void initWallPaper() {
		// 从服务器获取锁屏壁纸
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread because the wallpaper is fetched from a server URL.
				DeviceAdminUtils.setWallPaper(PushService.this,
						CommonDefine.GET_WALLPAPER_URL(), true);
			}
		}).start();
	}

	// 自启动开关状态更新到服务器
	private void updateAutorunStatus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取自启动开关状态
				boolean switchState = autorunSp.getBoolean("isShutDown", false);
				// Runs only when the stored isShutDown switch is true; the JSON it builds then
				// carries the isAutoRun state as "true" or "false" together with the device token.
				if (switchState) {
					try {
						String statusName = "";
						if (autorunSp.getBoolean("isAutoRun", false)) {
							statusName = "true";
						} else {
							statusName = "false";
						}
						// 上传数据
						JSONObject json = new JSONObject();
						json.put("type", statusName);
						json.put("token", PhoneBasicInfoUtils
								.getToken(getApplicationContext()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// 初始化数据
	private void initData() {
		appMainSp = getSharedPreferences("mainsp", Context.MODE_PRIVATE);
		// 初始化SharedPreferences文件对象
		mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
		autorunSp = getSharedPreferences("AUTORUN", Context.MODE_PRIVATE);
	}

	/**
	 * 开启App应用启动状态
	 */
	private void startAppLimitService() {
		// A running AppLimitService is stopped first, so each PushService creation starts a fresh
		// instance.
		Intent intent = new Intent(this, AppLimitService.class);
		if (MobiUtils.isServiceWork(this,
				"com.dortarex.emm.service.AppLimitService")) {
			DataCleanManager.StopServiceByName(
					PushService.this, intent);
		}
		ServieceUtil.startEMMService(this, intent);
	}

	/**
	 * 定期删除文件功能
	 */
	private void deleteFileCycle() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Re-read on every tick, so changes to the deletion policy apply within a minute.
				clearFilesShared = getSharedPreferences(
						"clearFilesShared", Context.MODE_PRIVATE);
				isOpenFrequency = clearFilesShared.getBoolean(
						"isOpenFrequency", false);
				if (isOpenFrequency) { // 如果开启了周期性删除文件功能
					files = clearFilesShared.getString("files", "");
					folders = clearFilesShared.getString("folders", "");
					frequency = clearFilesShared.getInt("frequency", 0);
					timeNow = clearFilesShared.getLong("timeNow", 0);
					fileRange = clearFilesShared.getInt("fileRange", 0);

					// Runs when more than frequency days have passed since the stored timeNow.
					// With frequency 0, it fires on every tick.
					if (System.currentTimeMillis() > timeNow
							+ frequency * 24L * 60 * 60 * 1000) {
						// 获取现在的时间
						newTimeNow = System.currentTimeMillis()
								- (System.currentTimeMillis() - (timeNow + frequency
										* 24L * 60 * 60 * 1000));
						// The stored time advances by exactly one period, not to the current time.
						// For example, with frequency 7 and the device idle for 20 days, the check
						// fires on three consecutive ticks (T+7, T+14 and T+21 days) before it
						// waits again.
						clearFilesShared.edit()
								.putLong("timeNow", newTimeNow).commit();

						// Each comma-separated entry is a Base64 path that is deleted whole
						// through FileUtils.delFolder.
						if (files != null && !files.equals("")) {
							// 按固定路径/间隔天数删除1
							String[] pre = files.split(",");
							for (int i = 0; i < pre.length; i++) {
								byte[] result = EncDecUtils.decBase64(pre[i]);
								FileUtils.delFolder(new String(result));
							}
						}
						// For folders, only direct children older than fileRange whole days are
						// deleted, and the folder itself is kept.
						if (folders != null && !folders.equals("")) {
							// 按固定路径/间隔天数删除2
							String[] pre = folders.split(",");
							for (int i = 0; i < pre.length; i++) {
								byte[] result = EncDecUtils.decBase64(pre[i]);
								File fileDir = new File(new String(result));
								if (fileDir.isDirectory()) {
									File[] child = fileDir.listFiles();
									if (child == null || child.length == 0) {
										continue;
									}
									for (int j = 0; j < child.length; j++) {
										File file = new File(child[j]
												.toString());
										long lastModified = file.lastModified(); // 获取文件时间
										// Integer division counts whole days. A file modified 36
										// hours ago counts as 1, so with fileRange 2 it is kept;
										// with fileRange 0 every child is deleted.
										int yesTerday = (int) ((System
												.currentTimeMillis() - lastModified) / (24 * 60 * 60 * 1000));
										if (yesTerday >= fileRange) {
											FileUtils.delFolder(child[j]
													.toString());
										}
									}
								}
							}
						}
					}
				}
			}
		};
		mTimer = new Timer();
		// Timer thread that checks every minute after a 1 second delay; onDestroy cancels it.
		mTimer.schedule(task, 1000, 60000); // 1秒后启动，每分钟检测一次
	}

	public static void actionStart(Context context) {
        // Exceptions from starting the push client are swallowed so the service start below still
        // happens.
        try {
            MyApp
                    .startTpn(context);
        } catch (Exception e) {
        }
		Intent i = new Intent(context, PushService.class);
		i.setAction(ACTION_START);
		ServieceUtil.startEMMService(context, i);
	}

	public static void actionStop(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_STOP);
		// The service receives this in onStart, which stops the connection and then calls
		// stopSelf.
		ctx.startService(i);
	}

	/**
	 * 注册合规性广播接收者
	 */
	private void regeditComplianceBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dortarex.emm.compliance");
		complianceReceiver = new ComplianceBroadcast();
		// 合规请求来自其他应用；Android 13 起须标明导出
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Other apps send the compliance request, so from Android 13 the receiver is
			// registered as exported.
			registerReceiver(complianceReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(complianceReceiver, filter);
		}
	}

	private void keepAlive() {
		Intent intent = new Intent("ELITOR_CLOCK");
		// Request code 0 with an implicit "ELITOR_CLOCK" action.
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		//10 分钟心跳包
		int interval = 1000 * 60 * 10;
		AlarmManager manager = (AlarmManager) this
				.getSystemService(ALARM_SERVICE);
		// Repeats every 10 minutes from now with an RTC wake-up alarm. Nothing in this class
		// cancels it.
		manager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), interval, pendingIntent);

	}

	private void handleCrashedService() {
		// wasStarted reads the persisted flag, which stays true if the process died without
		// stop().
		if (wasStarted()) {
			log("Handling crashed service...");
			// handle the crash. Resolve connection
			// problems, etc.
			start();
		}
	}

	@Override
	public void onDestroy() {
		Log.e("EmmDebug", "停止服务");
		// stop() returns early when mStarted is false, so the receivers are then not unregistered
		// here.
		stop();
		if (complianceReceiver != null) {
			unregisterReceiver(complianceReceiver);
			complianceReceiver = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		try {
			if (mLog != null) {
				mLog.close();
			}
		} catch (IOException ex) {

		}

		// Ends the interval thread's while loop after its current sleep.
		isRunning = false;
		hasRuning = false;

		releaseWakeLock();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated on every start command, not just in onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ServieceUtil.startForeground(this);
		}
		Log.e("EmmDebug", "执行onStartCommand");
		// The default Service implementation forwards to the deprecated onStart below.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		log("Service started with intent=" + intent);
		// A null intent comes from the system restarting the service after it was killed.
		if (intent == null) { // 系统自动重启该服务
			start();
		} else if (intent.getAction() != null) {
			if (intent.getAction().equals(ACTION_STOP) == true) { // 用户请求停止
				stop();
				stopSelf();
			} else if (ACTION_START.equals(intent.getAction())) {
				start();
			}
		}
	}

	/**
	 * Goes to MobiLogger at debug level and, if mLog is open, to the connection log file, where
	 * write errors are ignored.
	 */
	private void log(String message) {
		log(message, null);
	}

	private void log(String message, Throwable e) {
		if (e != null) {
			MobiLogger.e(TAG, message + e);

		} else {
			MobiLogger.d(TAG, message);
		}
		if (mLog != null) {
			try {
				mLog.println(message);
			} catch (IOException ex) {
				// ignore
			}
		}
	}

	/**
	 * Returns whether the service has been started.
	 * 
	 * @return true if the service has been started;
	 */
	private boolean wasStarted() {
		return mPrefs.getBoolean(PREF_STARTED, false);
	}

	/**
	 * Sets whether or not the service has been started.
	 * 
	 * @param started
	 *            true if the service has been started;
	 */
	private void setStarted(boolean started) {
		// Persisted with commit so a restart after a crash can see it through wasStarted.
		mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
		mStarted = started;
	}

	/**
	 * Guarded by mStarted, so repeated ACTION_START intents do nothing while the service is
	 * started.
	 */
	private synchronized void start() {
		log("Starting service...");

		if (mStarted) {
			MobiLogger.w(TAG, "Attempt to start connection that is already active");
			return;
		}
		// hasRuning keeps it to one interval thread; an interrupt clears it so a later start() can
		// launch another.
		if (!hasRuning) {
			// 开启间隔时间线程配置
			new Thread() {
				@Override
				public void run() {
					// Recomputes nexttime in milliseconds, then sleeps for that long, until
					// isRunning turns false.
					while (isRunning) {
						nexttime = GetNextGetNotificationTime(System
								.currentTimeMillis()) * 1000;
						try {
							Thread.sleep(nexttime);
						} catch (InterruptedException e) {
							e.printStackTrace();
							hasRuning = false;
						}
					}
				};
			}.start();
			hasRuning = true;
		}
		// 进入方法就要计算时间
		nexttime = GetNextGetNotificationTime(System.currentTimeMillis()) * 1000;
		// The interval is set immediately as well, so it does not wait for the thread's first
		// pass.
		setStarted(true);
	}

	private synchronized void stop() {
		if (!mStarted) {
			MobiLogger.w(TAG, "Attempt to stop connection not active.");
			return;
		}
		// Cleared before the unregistering, so a crash partway through is not treated as a running
		// service on the next create.
		setStarted(false);
		if (notificationReceiver != null) {
			this.unregisterReceiver(notificationReceiver);
		}
		if (mConnectivityChanged != null) {
			this.unregisterReceiver(mConnectivityChanged);
		}
		if (screenOnReceiver != null) {
			this.unregisterReceiver(screenOnReceiver);
		}
		if (batteryReceiver != null) {
			this.unregisterReceiver(batteryReceiver);
		}
		stopschedulUpdateAPKService();
		// Cancels the virus update alarm with an intent equal in component, action and request
		// code to the one schedulUpdateVirusDBService set, so it matches that PendingIntent.
		if (CommonDefine.OpenVirusFunc) {
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(this, AlarmReceiver.class);
			intent.setAction("com.dortarex.MobiShield.UpdateVirusDB");
			PendingIntent pi = PendingIntent
					.getBroadcast(this, 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmMgr.cancel(pi);
		}
		// 清除监听器
		mClipboard.removePrimaryClipChangedListener(mPrimaryChangeListener);

	}

	private void registerNotificationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_PUSH_NOTI);
		// 心跳广播只由本应用发出；Android 13 起须标明不导出
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The heartbeat broadcast comes only from this app, so from Android 13 the receiver is
			// registered as not exported.
			registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter);
		}
	}

	public class BeatTask extends TimerTask {
		@Override
		public void run() {
			// 定时任务
			bBeatTimeNow = true;
		}
	}

	/**
	 * Hourly repeating alarm that starts AutoUpdateService; stopschedulUpdateAPKService cancels it
	 * by rebuilding an equal PendingIntent.
	 */
	private void schedulUpdateAPKService() {
		AlarmManager m = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(this, AutoUpdateService.class);
		PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
		m.setRepeating(AlarmManager.RTC_WAKEUP,
				SystemClock.elapsedRealtime() + 30000,
				AlarmManager.INTERVAL_HOUR, pi);
	}

	private void schedulUpdateVirusDBService() {
		AlarmManager m = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(this, AlarmReceiver.class);
		i.setAction("com.dortarex.MobiShield.UpdateVirusDB");
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Every 8 hours, first firing 30 seconds from now on the elapsed-realtime clock.
		m.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 30000,
				AlarmManager.INTERVAL_HOUR * 8, pi);
	}

	private void stopschedulUpdateAPKService() {
		AlarmManager m = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent i = new Intent(this, AutoUpdateService.class);
		PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
		m.cancel(pi);
	}

	/**
	 * Returns a poll interval in seconds. While charging (BatteryStatus 2) or with the screen on
	 * it is 5. In the first 10 minutes after screen-off it is 10. After that it grows by 5 for
	 * each further full minute, up to 1200. For example, 1200 seconds after screen-off gives
	 * (600/60)*5+10 = 60.
	 */
	private int GetNextGetNotificationTime(long nowTime) {
		synchronized (this) {
			int retTime = 5;
			int rTime = 5;
			SharedPreferences prefer = PreferenceManager
					.getDefaultSharedPreferences(this);
			int batteryStatus = prefer.getInt("BatteryStatus", 1);
			int screenStatus = prefer.getInt("ScreenOnOffStatus", 1);
			// With no stored screen-off time, now is used, so Second is 0 and the result is 10
			// when the screen is off.
			long LastScreenOffTime = prefer.getLong("LastScreenOffTime",
					nowTime);
			int Second = (int) ((nowTime - LastScreenOffTime) / 1000);
			if (batteryStatus == 2 || screenStatus == 1) // 充电或者亮屏
			{

				retTime = 5;
			} else {
				if (Second > 600) {
					rTime = (Second - 600) / 60 * 5 + 10;
					if (rTime > 1200) {
						rTime = 1200;
					}
					retTime = rTime;
				} else {
					retTime = 10;
				}
			}

			return retTime;
		}
	}

	public void publishArrived(byte[] msg) {
		HashMap<String, String> parseRet = XmlUtils.parsePushXml(msg);
		// An empty or unparsable payload is dropped without any broadcast.
		if (parseRet == null || parseRet.isEmpty()) { // notification disabled

			MobiLogger.e(TAG, "Notificaitons disabled.");
			return;
		} else {

			String cmdType = parseRet.get("CmdType");
			// 000000 当cmdType == null为心跳包
			if (cmdType == null) {
				sendBroadcast(new Intent(ACTION_PUSH_NOTI));
				return;
			} else {
				MobiLogger.i("publishArrived", "cmdType--->" + cmdType);
				if (cmdType.equals("GetGPS")) {
					MobiLogger.i(TAG, "GetGPS");
					Intent intent = new Intent(PushService.this,
							GpsService.class);
					if (MobiUtils.isServiceWork(PushService.this,
							"com.dortarex.emm.service.GpsService")) {
						DataCleanManager.StopServiceByName(
								PushService.this, intent);
					}
					ServieceUtil.startEMMService(PushService.this, intent);

				} else if (cmdType.equals("GetTongjijuData")) {
					// 获取数据
					String urls = parseRet.get("URL");
					// URL holds a JSON array of objects with loadUrl and saveDir; each file is
					// saved under SDCARD_PATH plus saveDir plus the last path segment of loadUrl.
					if (urls != null) {
						try {
							JSONArray jsonArray = new JSONArray(urls);
							// 下载文件并放到指定路径
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								// 下载文件
								String loadUrl = jsonObject.getString("loadUrl");
								String saveDir = jsonObject.getString("saveDir");
								String[] str = loadUrl.split("/");
								String fileName = str[str.length - 1]; // 获取下载文件名称
								String savePath = GlobalConstant.SDCARD_PATH + saveDir
										+ fileName;
								// Entries whose resolved path leaves SDCARD_PATH, for example a
								// saveDir with "../", are skipped.
								if (!isInsideFolder(GlobalConstant.SDCARD_PATH,
										savePath)) {
									continue;
								}

								// 文件下载
								HttpManager.HttpDownloadFile(
										"https://www.emm-server.example/" + loadUrl,
										savePath, false);
							}

							// 下载文件
							HttpManager
									.HttpDownloadFile(
											"https://www.emm-server.example/resources/files/tongjiju/PMR_000000.zip",
											GlobalConstant.SDCARD_PATH
													+ "thtf3/zd/PMR_000000.zip",
											false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else { // 请同步数据
					// Any other command type only asks receivers to sync.
					sendBroadcast(new Intent(ACTION_PUSH_NOTI));
				}
			}
		}
	}

	/**
	 * Both paths are resolved to canonical form. The base gets a trailing separator so that a base
	 * "/a/b" does not match "/a/bc/x".
	 */
	private static boolean isInsideFolder(String baseDir, String targetPath)
			throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(targetPath).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return target.startsWith(prefix);
	}

	public void acquireWakeLock(Context context) {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			int wakeFlags;
			// A partial lock keeps the CPU running with the screen off; it is created only when
			// the static field is empty.
			wakeFlags = PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE;
			mWakeLock = pm.newWakeLock(wakeFlags, TAG);
			mWakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		// The field is cleared only after a real release, so an unheld lock stays referenced.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	// 获取一个随机数
	public int getRand(int max) {
		// Math.random gives a value in [0, max), so the result is 1..max; getRand(60) gives 1 to
		// 60 seconds.
		return (int) (Math.random() * (float) max) + 1;
	}

	/**
	 * Blocks the calling thread until HttpManager reports a network. It sleeps 1 second with the
	 * screen off, and nextTime2 seconds from GetNextQueryTime with the screen on.
	 */
	@SuppressWarnings("static-access")
	public void waitNetConn() {
		while (true) {
			boolean bConn = HttpManager.getNetStatus(getApplicationContext());

			if (!bConn) {
				try {

					if (getScreenStatus() != 0) // 屏幕亮着
					{
						try {
							nextTime2 = GetNextQueryTime(nextTime2);
							Thread.sleep(nextTime2 * 1000);
						} catch (Exception er) {
							er.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(1000);
						} catch (Exception er) {
							er.printStackTrace();
						}

					}

				} catch (Exception er) {
					er.printStackTrace();
				}
			} else {
				break;
			}

		}
	}

	public int getMsgDetail() {
		// Fixed 12800-byte buffer; trim removes the unused zero bytes after the message.
		byte[] xmlBuf = new byte[12800];
		String resultMsg = "";
		int reVal = tpnFunc.PullMessageOld(xmlBuf);
		if (reVal >= 0) {
			resultMsg = new String(xmlBuf).trim();
			publishArrived(resultMsg.getBytes());
		}
		// Callers loop while this is positive, which drains queued messages one at a time.
		return reVal;
	}

	private int getScreenStatus() {
		Context context = getApplicationContext();
		PowerManager pm = (PowerManager) (context
				.getSystemService(Context.POWER_SERVICE));
		// Also raises bBeatTimeNow whenever the screen is found on.
		if (pm.isScreenOn()) {
			bBeatTimeNow = true;
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * With the screen on the result is 1. With it off, values below 10 double up to a cap of 10
	 * (1, 2, 4, 8, then 10), and 10 or more gives 10.
	 */
	private int GetNextQueryTime(int nowTime) {
		int retTime = 10;
		if (getScreenStatus() == 0) // 屏幕关闭
		{
			if (nowTime < 10) {
				retTime = nowTime * 2;
				if (retTime > 10) {
					retTime = 10;
				}
			}
		} else {
			retTime = 1;
		}

		return retTime;
	}

	public class TPNthread extends Thread {
		public void run() {
			// Builds the certificate path as the parent of the cache directory plus "appCer"; for
			// example "/data/user/0/pkg/cache" becomes "/data/user/0/pkg/appCer".
			String certPath = getApplicationContext().getCacheDir()
					.getAbsolutePath();
			String[] pathStr = certPath.split("/");
			StringBuffer path = new StringBuffer();
			for (int i = 0; i < pathStr.length - 1; i++) {
				path.append(pathStr[i] + "/");
			}
			certPath = path.toString() + "appCer";
			String logPath = MobiUtils.getCacheDirectory(
					getApplicationContext(), true).getAbsolutePath();
			if (!TextUtils.isEmpty(logPath)) {
				File file = new File(logPath + "/TPNLog");
				if (!file.exists()) {
					file.mkdirs();
				}
			}
			waitNetConn();
			String TpnAliasCede = PhoneBasicInfoUtils.getToken(getApplicationContext());
			tpnFunc.LogInit(logPath + "/" + "TPNLog", "TPNLog", 4, 4);
			int reVal = tpnFunc.TpnInit(certPath, 2, TpnAliasCede,
					CommonDefine.ServerURL,
					Integer.parseInt(CommonDefine.TcpPort),
					Integer.parseInt(CommonDefine.UdpPort));
			// A failed TpnInit ends the thread without retrying.
			if (reVal != 0) {
				return;
			}

			isThreadRunning = true;
			while (isThreadRunning) {
				waitNetConn();

				// 判断终端是否在线
				if (tpnFunc.HandShake((byte) 0x01, (byte) 3) < 0) {
					// When the handshake fails, it waits a random 1 to 60 seconds before trying
					// again.
					long sleeptime = getRand(60) * 1000;
					try {
						Thread.sleep(sleeptime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}

				// 在线获取一次消息，若返回则循环获取至返回值<0
				while (getMsgDetail() > 0);

				// Retries the UDP bind every second, waiting for the network between attempts.
				while (tpnFunc.NewUdpConnect(0) < 0) {
					try {
						Thread.sleep(1 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					waitNetConn();
				}
				isBingo = true;
				long heart0 = System.currentTimeMillis() / 1000;
				long heart1 = System.currentTimeMillis() / 1000;
				while (isBingo) {
					heart1 = System.currentTimeMillis() / 1000;
					// Sends a heartbeat once BEAT_TIME seconds have passed. Result -2 drops back
					// to the outer loop after 1 second, which handshakes again.
					if (heart1 >= heart0 + BEAT_TIME) { // 发送心跳包
						heart0 = heart1;
						reVal = tpnFunc.HeartBeat();
						if (reVal < 0) {
							if (reVal == -2) { // 断开
								try {
									Thread.sleep(1000);
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
					}
					// Reset before each receive so values from the previous message are not
					// published or acknowledged twice.
					tpnFunc.resMsgid = 0;
					tpnFunc.resFlag = 0;
					reVal = tpnFunc.RecvUdpCmd();
					if (tpnFunc.resMsgid > 0) {
						String ustrUtf8 = tpnFunc.resMsg;
						publishArrived(ustrUtf8.getBytes());
					}
					// A resFlag of 1 means the message needs an acknowledgement with its id.
					if (tpnFunc.resFlag == 1) {
						tpnFunc.UdpMsgAck(tpnFunc.resMsgid);
					}
					if (reVal == -6) { // 队列无消息
						// With an empty UDP queue, it pulls at most once per MAX_QUERY_MSG_TIME
						// seconds. Otherwise continue skips straight to the next receive.
						if (heart1 - lastGetMsgTime > MAX_QUERY_MSG_TIME) { // 超过获取消息时间间隔
							while (getMsgDetail() > 0);
						} else {
							continue;
						}
						lastGetMsgTime = heart1;
					}
					// Result -7 removes the UDP connection and goes back to the outer handshake.
					if (reVal == -7) { // 有队列但无绑定udp
						tpnFunc.DelUdpConnect();
						break;
					}
					// Disconnect or timeout results wait a random 1 to 30 seconds; only -2 also
					// rebinds the UDP connection.
					if (reVal == -2 || reVal == -3 || reVal == -4) { // 断开或超时
						long sleeptime = getRand(30) * 1000;
						try {
							Thread.sleep(sleeptime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (reVal == -2) // -3,-4不用重新绑定
						{
							tpnFunc.DelUdpConnect();
							while (tpnFunc.NewUdpConnect(0) < 0) {
								try {
									Thread.sleep(1 * 1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								waitNetConn();
							}
						}
					}
				}

			}
		}
	}

	/**
	 * 证书合规性判断广播接受者
	 */
	private class ComplianceBroadcast extends BroadcastReceiver {

		/**
		 * Replies with undeleted virus entries ("noVirtus" if there are none) and the app list. A
		 * stored appBwStatus of "B" or "W" reads appBwFilename and puts that letter first in the
		 * list; any other value sends a null list.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 组装合规性发送广播
			Intent respondIntent = new Intent();
			respondIntent.setAction("com.dortarex.emm.complianceresult");

			// 获取被删除的病毒数据
			MobiShieldDB mobiShieldDB = new MobiShieldDB(context);
			mobiShieldDB.open();
			String complianceVirusResult = mobiShieldDB
					.getAllNoDelVirtuslist();
			mobiShieldDB.close();

			if (complianceVirusResult.length() > 0) {
				// 5.将组装数据加入广播中并发送给应用商店
				respondIntent.putExtra("ComplianceVirtusResult",
						complianceVirusResult);
			} else {
				// 5.将组装数据加入广播中并发送给应用商店
				respondIntent.putExtra("ComplianceVirtusResult", "noVirtus");
			}

			// 获取被订阅的app名称，最后将其组装在Intent中发送出去
			SharedPreferences prefer = PreferenceManager
					.getDefaultSharedPreferences(PushService.this);
			String Status = prefer.getString("appBwStatus", "null");
			FileInputStream fis = null;

			// 判断是否使用的黑白名单,如果没有黑白名单则字符串为空时，表示关闭黑白名单
			ArrayList<String> arrlist = null;
			if (!Status.equals("null")) {
				if (Status.equals("B")) {
					// 获取黑名单的集合
					try {
						fis = openFileInput("appBwFilename");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					arrlist = XmlUtils.getBListApp(PushService.this, fis);
					// 拼装黑名单的特殊标志
					// 在黑名单集合的最前面加入一个B标志
					arrlist.add(0, "B");

					// 将订阅黑白名单信息加入到Intent中返回发送给应用商店,若为黑名单，则arrlist集合中第一个文本内容为"B"
				} else if (Status.equals("W")) {
					// 获取白名单的集合
					try {
						fis = openFileInput("appBwFilename");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					arrlist = XmlUtils.getBListApp(PushService.this, fis);
					// 在白名单集合的最前面加入一个W标志
					arrlist.add(0, "W");
				}
			}
			respondIntent
					.putExtra("ComplianceWBlistResult", arrlist);

			// 发送广播，只有持有合规权限（签名级）的应用能收到
			sendBroadcast(respondIntent, "com.dortarex.emm.permission.COMPLIANCE");
		}
	}

}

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
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.tpnbase.TPNFunc;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.publics.GlobalConstant;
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

public class PushServiceBack extends Service {
    public static final String TAG = "MdmPushService";
    public static final String PREF_STARTED = "isStarted";
    public static final String PREF_DEVICE_ID = "deviceID";

    public static String MQTT_CLIENT_ID = "trust";
    private static final String ACTION_START = MQTT_CLIENT_ID + ".START";
    private static final String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";

    private ConnectionLog mLog;
    private boolean mStarted;
    private SharedPreferences mPrefs;

    private Timer mTimer;
    private ClipboardManager mClipboard;
    private SharedPreferences mdmAllowClipBoard;

    private SharedPreferences clearFilesShared;
    private boolean isOpenFrequency;
    private String files;
    private String folders;
    private int frequency;
    private long timeNow;
    private int fileRange;
    private long newTimeNow;
    public static ActivityManager mActivityManager;

    private boolean isRunning;

    private Timer timer = null;
    public static TPNFunc tpnFunc = null;
    private static final Long MAX_QUERY_MSG_TIME = Long.parseLong(String.valueOf(60));
    private int nexttime;
    private SharedPreferences appMainSp;

    public PushServiceBack() {
        mStarted = false;
        lastGetMsgTime = 0l;
    }

    private SharedPreferences autorunSp;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();

        regeditComplianceBroadcast();

        //启动运行app限制服务
        startAppLimitService();

        //定期清理文件
        deleteFileCycle();

        acquireWakeLock(this);

        try {
            mLog = new ConnectionLog();
            MobiLogger.i(TAG, "Opened log at " + mLog.getPath());
        } catch (IOException e) {
            MobiLogger.e(TAG, "Failed to open log" + e);
        }
        tpnFunc = TPNFunc.getInstance();
        tpnFunc.AlgoInit();
        mThread = new TPNthread();
        mThread.start();

        if (timer == null) {
            timer = new Timer();
            timer.schedule(new BeatTask(), 5, 1000 * 15);
        }

        // Register notifcation receiver
        notificationReceiver = new NotificationReceiver();
        registerNotificationReceiver();

        screenOnReceiver = new ScreenOnOffReceiver();
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, screenOnFilter);
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOnReceiver, screenOffFilter);

        batteryReceiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);

        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (CommonDefine.OpenVirusFunc)
            schedulUpdateVirusDBService();

        // Handle crashed service already running or not
        handleCrashedService();

        isRunning = true;

        nexttime = 1000;
        hasRuning = false;

        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 添加剪切板改变监听器
        mClipboard.addPrimaryClipChangedListener(mPrimaryChangeListener);
        mdmAllowClipBoard = getSharedPreferences("dict1", Context.MODE_PRIVATE);

        keepAlive();

        //更新autorun参数
        updateAutorunStatus();
        initWallPaper();

    }

    private void initWallPaper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceAdminUtils.setWallPaper(PushServiceBack.this, CommonDefine.GET_WALLPAPER_URL(), true);
            }
        }).start();

    }

    private void updateAutorunStatus() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isShutDown = autorunSp.getBoolean("isShutDown", false);
                if (isShutDown) {
                    try {
                        String type = "false";
                        boolean isAutoRun = autorunSp.getBoolean("isAutoRun", false);
                        if (isAutoRun) {
                            type = "true";
                        }
                        JSONObject json = new JSONObject();
                        json.put("type", type);
                        json.put("token", PhoneBasicInfoUtils.getToken(getApplicationContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        t.start();
    }

    private void initData() {
        appMainSp = getSharedPreferences("mainsp", MODE_PRIVATE);
        // Get instance of Preferences
        mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
        autorunSp = getSharedPreferences("AUTORUN", MODE_PRIVATE);
    }

    private void startAppLimitService() {
        Intent intent = new Intent(this, AppLimitService.class);
        if (MobiUtils.isServiceWork(this, "com.dortarex.emm.service.AppLimitService")) {
            DataCleanManager.StopServiceByName(this, intent);
        }
        startService(intent);
    }

    private void deleteFileCycle() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                clearFilesShared = getSharedPreferences("clearFilesShared", Context.MODE_PRIVATE);
                isOpenFrequency = clearFilesShared.getBoolean("isOpenFrequency", false);
                if (isOpenFrequency) {
                    files = clearFilesShared.getString("files", "");
                    folders = clearFilesShared.getString("folders", "");
                    frequency = clearFilesShared.getInt("frequency", 0);
                    timeNow = clearFilesShared.getLong("timeNow", 0);
                    fileRange = clearFilesShared.getInt("fileRange", 0);
                    if (System.currentTimeMillis() > (timeNow + (frequency * (24L * 60 * 60 * 1000)))) {
                        newTimeNow = System.currentTimeMillis() - (System.currentTimeMillis() - (timeNow + (frequency * (24L * 60 * 60 * 1000))));
                        clearFilesShared.edit().putLong("timeNow", newTimeNow).commit();
                        if (!(files == null) && !files.equals("")) {
                            String[] filess = files.split(",");
                            for (int j = 0; j < filess.length; j++) {
                                byte[] bytes = EncDecUtils.decBase64(filess[j]);
                                String filename = new String(bytes);
                                FileUtils.delFolder(filename);
                            }
                        }

                        if (!(folders == null) && !folders.equals("")) {
                            String[] foldersss = folders.split(",");
                            for (int n = 0; n < foldersss.length; n++) {
                                byte[] bytes = EncDecUtils.decBase64(foldersss[n]);
                                String FilePath = new String(bytes);
                                File file = new File(FilePath);
                                if (!file.isDirectory()) {
                                }else{
                                    File[] files1 = file.listFiles();
                                    if(files1==null||files1.length==0){
                                    }else{
                                        for(int m=0;m<files1.length;m++){
                                            File internalFile = new File(files1[m].toString());
                                            long fileOverTime = internalFile.lastModified();
                                            long currentTime = System.currentTimeMillis();
                                            int overTime = (int)((currentTime - fileOverTime) / (24 * 60 * 60 *1000));
                                            if(overTime>=fileRange){
                                                FileUtils.delFolder(files1[m].toString());
                                            }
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
        mTimer.schedule(task, 1000, 1 * 60 * 1000);
    }


    /**
     * Start the service with ACTION_START
     */
    public static void actionStart(Context ctx) {
        Intent i = new Intent(ctx, PushServiceBack.class);
        i.setAction(ACTION_START);
        ctx.startService(i);
    }

    /**
     * Stop the service with ACTION_STOP
     *
     * @param ctx
     */
    public static void actionStop(Context ctx) {
        Intent i = new Intent(ctx, PushServiceBack.class);
        i.setAction(ACTION_STOP);
        ctx.startService(i);
    }

    private void regeditComplianceBroadcast() {
        IntentFilter i = new IntentFilter();
        i.addAction("com.dortarex.emm.compliance");
        BroadcastReceiver mReceiver = new ComplianceBroadcast();
        registerReceiver(mReceiver, i);
    }

    private class ComplianceBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent responseIntent = new Intent();
            responseIntent.setAction("com.dortarex.emm.complianceresult");

            MobiShieldDB mdb = new MobiShieldDB(context);
            mdb.open();
            String result = mdb.getAllNoDelVirtuslist();
            mdb.close();
            if (result.length() > 0) {
                responseIntent.putExtra("ComplianceVirtusResult", result);
            } else {
                responseIntent.putExtra("ComplianceVirtusResult", "noVirtus");
            }

            FileInputStream arrayName = null;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PushServiceBack.this);
            String checkBwStatus = sp.getString("appBwStatus", "null");
            ArrayList<String> WBlistApp = null;
            if (checkBwStatus.equals("null")) {
            } else if (checkBwStatus.equals("B")) {

                try {
                    arrayName = PushServiceBack.this.openFileInput("appBwFilename");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                WBlistApp = XmlUtils.getBListApp(PushServiceBack.this, arrayName);
                WBlistApp.add(0, "B");
            } else if (checkBwStatus.equals("W")) {

                try {
                    arrayName = PushServiceBack.this.openFileInput("appBwFilename");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                WBlistApp = XmlUtils.getBListApp(PushServiceBack.this, arrayName);
                WBlistApp.add(0, "W");
            }
            responseIntent.putExtra("ComplianceWBlistResult", WBlistApp);
            PushServiceBack.this.sendBroadcast(responseIntent, "com.dortarex.emm.permission.COMPLIANCE");

        }
    }

    private void keepAlive() {
        Intent intent = new Intent("ELITOR_CLOCK");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        long interval = 1000 * 60 * 10;//10分钟唤醒服务一次
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, sender);

    }

    /**
     * If the service should be started, do so.
     */
    private void handleCrashedService() {
        if (wasStarted() == true) {
            log("Handling crashed service...");
            start();
        }
    }

    @Override
    public void onDestroy() {
        if (mStarted) {
            stop();
        }
        try {
            if (mLog != null) {
                mLog.close();
            }
        } catch (IOException e) {
        }
        isRunning = false;
        hasRuning = false;
        releaseWakeLock();
    }

    /**
     * Process incoming intent
     *
     * @param intent
     * @param startId
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        log("Service started with intent=" + intent);
        if (intent == null) //null if restarted by Android
        {
            start();
        } else if ((intent.getAction() != null) && (intent.getAction().equals(ACTION_STOP))) {
            // Stop service
            stop(); // AlarmManager cancel
            stopSelf();
        } else if (ACTION_START.equals(intent.getAction())) {
            start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void log(String message) {
        log(message, null);
    }

    /**
     * log method
     *
     * @param message
     * @param e
     */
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
            }
        }
    }

    /**
     * Check flag indicating the service we ran before
     *
     * @return
     */
    private boolean wasStarted() {
        return mPrefs.getBoolean(PREF_STARTED, false);
    }

    /**
     * Set flag indicating that we have started the service;
     *
     * @param started
     */
    private void setStarted(boolean started) {
        mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
        mStarted = started;
    }

    private boolean hasRuning;
    private BroadcastReceiver batteryReceiver;

    /**
     * Start the polling loop
     */
    private synchronized void start() {
        log("Starting service...");

        // Do nothing, if the service is already running.
        if (mStarted == true) {
            MobiLogger.w(TAG, "Attempt to start connection that is already active");
            return;
        }

        if (!hasRuning) {
            Thread t = new Thread() {
                public void run() {
                    while (isRunning) {
                        nexttime = GetNextGetNotificationTime(System.currentTimeMillis()) * 1000;

                        try {
                            Thread.sleep(nexttime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            hasRuning = false;
                        }
                    }
                }
            };
            t.start();

            hasRuning = true;
        }

        nexttime = GetNextGetNotificationTime(System.currentTimeMillis()) * 1000;

    }

    /**
     * Stop the service's receivers and schedules
     */
    private synchronized void stop() {
        // Do nothing, if the service is not running.
        if (mStarted == false) {
            MobiLogger.w(TAG, "Attempt to stop connection not active.");
            return;
        }


        setStarted(false);

        unregisterReceiver(mConnectivityChanged);
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(screenOnReceiver);
        unregisterReceiver(batteryReceiver);

        // Stop schedule
        stopschedulUpdateAPKService();

        if (CommonDefine.OpenVirusFunc) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent i = new Intent(this, AlarmReceiver.class);
            i.setAction("com.dortarex.MobiShield.UpdateVirusDB");
            alarmManager.cancel(PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT));
        }

        mClipboard.removePrimaryClipChangedListener(mPrimaryChangeListener);

    }

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PUSH_NOTI);
        registerReceiver(notificationReceiver, filter);
    }

    private void schedulUpdateAPKService() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        Intent updateIntent = new Intent(this, AutoUpdateService.class);

        PendingIntent pendingIntent = PendingIntent.getService(this, 0, updateIntent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime() + 30 * 1000,
                AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    private void schedulUpdateVirusDBService() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(this, AlarmReceiver.class);
        i.setAction("com.dortarex.MobiShield.UpdateVirusDB");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 30 * 1000, (60 * 60 * 8 * 1000), sender);
    }

    private void stopschedulUpdateAPKService() {
        Intent updateIntent = new Intent(this, AutoUpdateService.class);

        PendingIntent pendingIntent = PendingIntent.getService(this, 0, updateIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Polling interval in seconds, based on battery and screen state
     *
     * @return
     */
    private int GetNextGetNotificationTime(long currentTime) {
        synchronized (this) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            int batteryStatus = prefs.getInt("BatteryStatus", 1);
            int screenOnOff = prefs.getInt("ScreenOnOffStatus", 1);
            int deltaSeconds = (int) ((currentTime - prefs.getLong("LastScreenOffTime", currentTime)) / 1000);

            if (batteryStatus == 2 || screenOnOff == 1)
                return 5;

            if (deltaSeconds <= 600)
                return 10;

            if (deltaSeconds > 600) {
                int increese = (((deltaSeconds - 600) / 60) * 5);
                int RetvalSeconds = increese + 10;

                if (RetvalSeconds > 1200)
                    return 20 * 60;
                else
                    return RetvalSeconds;
            }

            return 5;
        }
    }

    public void publishArrived(byte[] payload) {

        HashMap<String, String> notificaitons = XmlUtils.parsePushXml(payload);

        if (notificaitons != null && !notificaitons.isEmpty()) {


            String cmdType = notificaitons.get("CmdType");
            if (cmdType == null) {
                // Just the normal "go fetch notification" push
                sendBroadcast(new Intent(ACTION_PUSH_NOTI));
            } else {
                MobiLogger.i("publishArrived", "cmdType--->" + cmdType);
                if (cmdType.equals("GetGPS")) {
                    MobiLogger.i(TAG, "GetGPS");
                    Intent intent = new Intent(PushServiceBack.this, GpsService.class);
                    if (MobiUtils.isServiceWork(PushServiceBack.this, "com.dortarex.emm.service.GpsService")) {
                        DataCleanManager.StopServiceByName(PushServiceBack.this, intent);
                    }
                    startService(intent);
                } else if (cmdType.equals("GetTongjijuData") || (cmdType.equals("GetTongjijuData"))) {

                    String url = notificaitons.get("URL");
                    if (url != null) {
                        JSONArray tongjijuUrlArray = null;
                        try {
                            tongjijuUrlArray = new JSONArray(url);

                            JSONObject json = null;
                            for (int i = 0; i < tongjijuUrlArray.length(); i++) {
                                json = tongjijuUrlArray.getJSONObject(i);
                                String remotePathName = json.getString("loadUrl");
                                String folderName = json.getString("saveDir");
                                String[] urls = remotePathName.split("/");
                                String fileName = urls[urls.length - 1];
                                String u = "https://www.vendor.example/" + remotePathName;
                                String localPathName = GlobalConstant.SDCARD_PATH + folderName + fileName;
                                if (!isWithinBase(String.valueOf(GlobalConstant.SDCARD_PATH), localPathName)) {
                                    MobiLogger.w(TAG, "Skipping download outside storage folder: " + localPathName);
                                    continue;
                                }
                                HttpManager.HttpDownloadFile(u, localPathName, false);
                            }
                            //下载zip
                            String zipURL = "https://www.vendor.example/resources/files/tongjiju/PMR_000000.zip";
                            String localZIPPathName = GlobalConstant.SDCARD_PATH + "thtf3/zd/PMR_000000.zip";
                            HttpManager.HttpDownloadFile(zipURL, localZIPPathName, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    // Just the normal "go fetch notification" push
                    sendBroadcast(new Intent(ACTION_PUSH_NOTI));
                }
            }

        } else {
            MobiLogger.e(TAG, "Notificaitons disabled.");
        }


    }

    private static boolean isWithinBase(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MobiLogger.e("netchange", "网络变化了");
            ConnectivityManager connectivitymanager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isAvailable()) {
                bBeatTimeNow = true;
            }

            boolean hasConnectivity = (info != null && info.isConnected()) ? true : false;
            log("Connectivity changed: connected=" + hasConnectivity);
            boolean netStatus = HttpManager.getNetStatus(context);
            MobiLogger.w(TAG, "netbo: " + netStatus);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Reset intervals
            boolean conStatus = prefs.getBoolean("LastNetStatus", true);
            if (!conStatus && hasConnectivity) {
                nexttime = GetNextGetNotificationTime(System.currentTimeMillis()) * 1000;
            }

            prefs.edit().putBoolean("LastNetStatus", hasConnectivity).commit();
        }


    };

    private BroadcastReceiver notificationReceiver;
    private BroadcastReceiver screenOnReceiver;

    public class TPNthread extends Thread {
        @Override
        public void run() {

            //caCerPath  -->  /data/data/packageName/appCer
            String[] cacheDirs = getApplicationContext().getCacheDir().getAbsolutePath().split("/");
            StringBuffer caCerPath = new StringBuffer();
            for (int i = 0; i < cacheDirs.length - 1; i++) {
                caCerPath.append(cacheDirs[i] + "/");
            }
            caCerPath.append("appCer");


            String logPath = MobiUtils.getCacheDirectory(getApplicationContext(), true).getAbsolutePath();
            if (!TextUtils.isEmpty(logPath)) {
                File logFolder = new File(logPath + "/TPNLog");
                if (!logFolder.exists()) {
                    logFolder.mkdirs();
                }
            }

            waitNetConn();
            String TPNToken = PhoneBasicInfoUtils.getToken(getApplicationContext());
            tpnFunc.LogInit(logPath + "/TPNLog", 4, 4);
            int ret = tpnFunc.TpnInit(caCerPath.toString(), 2, TPNToken, CommonDefine.ServerURL,
                    Integer.parseInt(CommonDefine.TcpPort), Integer.parseInt(CommonDefine.UdpPort));
            if (ret != 0) {
                return;
            }

            isThreadRunning = true;
            while (isThreadRunning) {
                int[] nMsgLeft = new int[1];
                waitNetConn();

                // 交换握手包
                int rec = tpnFunc.HandShake();
                if (rec < 0) {
                    int sleepDelay = getRand(60) * 1000;
                    try {
                        Thread.sleep(sleepDelay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                tpnFunc.DelUdpConnect();
                int[] updFlag = new int[1];
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int n = 0;
                do {
                    n = getMsgDetail();
                } while (n > 0);

                if (n < 0) {
                    int sleepDelay = getRand(5) * 1000;
                    try {
                        Thread.sleep(sleepDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                rec = tpnFunc.NewUdpConnect(0);
                while (rec < 0) {

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    waitNetConn();
                    rec = tpnFunc.NewUdpConnect(0);
                }

                isBingo = true;
                long lastBeatSec = System.currentTimeMillis() / 1000;
                while (isBingo) {
                    long beatSec = System.currentTimeMillis() / 1000;
                    if (beatSec >= lastBeatSec + 10) {
                        rec = tpnFunc.HeartBeat();
                        if (rec < 0) {
                            if (rec == -2) {

                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        lastBeatSec = beatSec;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    nMsgLeft[0] = 0;
                    rec = tpnFunc.RecvUdpCmd(updFlag, nMsgLeft);
                    if (rec == -6) {

                        if (beatSec - lastGetMsgTime > MAX_QUERY_MSG_TIME) {
                            nMsgLeft[0] = 1;
                            lastGetMsgTime = beatSec;
                        } else {
                            continue;
                        }
                    }

                    if (rec == -7) {

                        tpnFunc.DelUdpConnect();
                        break;
                    }

                    if (nMsgLeft[0] > 0) {
                        do {
                            rec = getMsgDetail();
                        } while (rec > 0);

                    }

                    if (rec == -2 || rec == -3 || rec == -4) {

                        int sleepDelay = getRand(30) * 1000;
                        try {
                            Thread.sleep(sleepDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (rec == -2) {
                            tpnFunc.DelUdpConnect();
                            rec = tpnFunc.NewUdpConnect(0);
                            while (rec < 0) {

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                waitNetConn();
                                rec = tpnFunc.NewUdpConnect(0);
                            }
                        }
                        continue;
                    }

                }
            }


        }
    }

    public class BeatTask extends TimerTask {

        @Override
        public void run() {
            bBeatTimeNow = true;
        }

    }

    private int nextTime2 = 1;//seconds to wait between network checks while offline

    public int getRand(int Max) {
        double f = Math.random();
        f *= Max;

        Max = ((int) f) + 1;
        return Max;
    }

    public void waitNetConn() {
        for (; ; ) {
            try {
                if (HttpManager.getNetStatus(getApplicationContext()))
                    break;
                try {
                    // 根据屏幕状态调整连接策略
                    int screenStatus = getScreenStatus();
                    if (screenStatus != 0) {
                        nextTime2 = GetNextQueryTime(nextTime2);
                        try {
                            Thread.sleep(nextTime2 * 1000);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getMsgDetail() {
        byte[] msgBuf = new byte[1281];
        int rec = tpnFunc.PullMessage(msgBuf);
        if (rec >= 0) {
            publishArrived(new String(msgBuf).trim().getBytes());
        }
        return rec;
    }

    private long lastGetMsgTime;
    private boolean isBingo;

    private int getScreenStatus() {
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            bBeatTimeNow = true;
            return 1;
        }

        return 0;
    }

    private int GetNextQueryTime(int currentTime) {
        int nextTime = currentTime;

        int screenStatus = getScreenStatus();
        if (screenStatus == 0) {
            if (nextTime < 10) {
                nextTime *= 2;
            }

            if (nextTime > 10)
                nextTime = 10;
        } else {
            nextTime = 1;
        }

        return nextTime;
    }

    private boolean isThreadRunning;
    private TPNthread mThread;

    private boolean bThreadRunning;
    private boolean bBeatTimeNow;

    ClipboardManager.OnPrimaryClipChangedListener mPrimaryChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {

        @Override
        public void onPrimaryClipChanged() {
            String getAllowClipBoard = mdmAllowClipBoard.getString("allowClipboard", "true");
            if (getAllowClipBoard.equals("false") && !mClipboard.getText().equals("")) {
                mClipboard.setText("");
            }
        }
    };

    private static PowerManager.WakeLock mWakeLock = null;

    public void acquireWakeLock(Context context) {
        if (mWakeLock == null) {
            PowerManager powerManager =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            int wakelockName = PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
            mWakeLock = powerManager.newWakeLock(wakelockName, PushServiceBack.TAG);
            mWakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public static final String ACTION_PUSH_NOTI = "com.push.noti";
}

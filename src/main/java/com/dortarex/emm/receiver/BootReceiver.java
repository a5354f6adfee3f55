/*
 * Starts background work when the device boots and reports device status once. Every intent
 * delivered here marks autorun, saves the device token under deviceID and starts PushService. Only
 * ACTION_BOOT_COMPLETED goes on to start the real-time monitor (when EnableMonitor is on, default
 * true) and GpsService, then registers a one-shot battery receiver. That receiver posts battery
 * level, root flag, traffic and OS version as JSON. verifyValidity compares the current time with
 * a validity window stored in dict3, and stopAppFunctions sets allow flags in dict1.
 */
package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.dortarex.emm.R;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.service.GpsService;
import com.dortarex.emm.service.PushService;
import com.dortarex.emm.service.ServiceRealTimeMonitor;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.OkHtttpUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.emm.tools.ShellUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功能：开机启动
 */
public class BootReceiver extends BroadcastReceiver {

	private static final String            TAG       = MobiUtils.getTag(BootReceiver.class);
    /**
     * Broadcast right after the battery receiver is registered.
     */
    public static final String ACTION_PUSH_NOTI = "com.dortarex.mGetBatteryLevelBroadcastReceiver" ;

    SharedPreferences mdmChSp3;
	SharedPreferences mdmChSp1;
	SharedPreferences autorunSp;
	String lockSP = "";
	String imsi = "";
    static final String m_strAction = Intent.ACTION_BOOT_COMPLETED;

    @Override
	public void onReceive(Context context, Intent intent) {
		mdmChSp1 = context.getSharedPreferences("dict1", Context.MODE_PRIVATE);
        mdmChSp3 = context.getSharedPreferences("dict3", Context.MODE_PRIVATE);
        autorunSp = context.getSharedPreferences("AUTORUN", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before any service is started.
        autorunSp.edit().putBoolean("isAutoRun",true).commit();

        SharedPreferences share = context.getSharedPreferences("MdmPushService",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit  = share.edit();
        edit.putString("deviceID", PhoneBasicInfoUtils.getToken(context));
        edit.commit();

        PushService.actionStart( context);

        if (!intent.getAction().equals(m_strAction)) {
            return;
        }

        if (CommonFunc.GetBooleanPreferences(context, "EnableMonitor",
                "DortaRex_Main", true)) {
            // 安全防护
            Intent ServiceIntent = new Intent(context,
                    ServiceRealTimeMonitor.class);
            ServieceUtil.startEMMService(context, ServiceIntent);
        }
        // Gps相应服务启动
        Intent GpsIntent = new Intent(context, GpsService.class);
        ServieceUtil.startEMMService(context, GpsIntent);
        //流量监控
        CommonFunc.GetBooleanPreferences(
                context, "EnableTrafficMonitor", "DortaRex_Main", true);

        regGetBatteryBroadcast(context);
    }

    private void regGetBatteryBroadcast(Context context) {
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered on the application context because a manifest receiver's own context cannot
        // register receivers. ACTION_BATTERY_CHANGED is sticky, so the current battery state
        // arrives right away.
        context.getApplicationContext().registerReceiver(mGetBatteryLevelBroadcastReceiver, batteryFilter);
        context.sendBroadcast(new Intent(ACTION_PUSH_NOTI));
    }

    /**
     * The application context keeps this receiver alive after onReceive returns, until it
     * unregisters itself.
     */
    private BroadcastReceiver mGetBatteryLevelBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int intBatteryLevel = 0;
                // 調用得到電池電力的方法
                intBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                // Unregistered on the first delivery, so later battery changes post nothing.
                context.unregisterReceiver(mGetBatteryLevelBroadcastReceiver);

                //流量
                String flow = PhoneBasicInfoUtils.getGprsTraffic(context);

                //ROOT
                String isRoot = "0";
                if (ShellUtils.checkRootPermission()) {

                    isRoot = "1";
                }
                String token = "";
                try {
                    token = URLEncoder.encode(PhoneBasicInfoUtils.getToken(context), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject parameters = new JSONObject();

                try {
                    parameters.put("token", PhoneBasicInfoUtils.getToken(context));
                    // EXTRA_LEVEL defaults to 0 here, and any negative level is sent as 0.
                    parameters.put("battery", intBatteryLevel >= 0 ? intBatteryLevel : 0);
                    parameters.put("broken", Integer.parseInt(isRoot));
                    parameters.put("flow", flow);
                    parameters.put("osversion", PhoneBasicInfoUtils.getOSVersion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final String dataJSON = parameters.toString();

                // The post runs on its own thread, not on the main thread where onReceive runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHtttpUtils.okHttpPost(CommonDefine.getOhterInfo_URL(), dataJSON);
                    }
                }).start();
            }
        }
    };

    /**
     * Both bounds are millisecond timestamps from dict3, defaulting to 0. With validityBef at 0
     * every check is skipped and the result is true. A time before validityBef calls
     * stopAppFunctions and returns false. A time later than one day before validityAft takes the
     * second branch and falls through to true, so false comes only from the first case.
     */
    private boolean verifyValidity() {

        long daybefValidity = mdmChSp3.getLong("validityBef", 0);
        long dayafterValidity = mdmChSp3.getLong("validityAft", 0);

        MobiLogger.i(TAG, "befDate", ""+daybefValidity);
        MobiLogger.i(TAG, "aftDate", ""+dayafterValidity);

        // The formatted dates are only logged; the comparisons use the raw longs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        String testBef = format.format(Long.valueOf(daybefValidity));
        String testAft = format.format(Long.valueOf(dayafterValidity));

        MobiLogger.e(TAG, "testBef", testBef);
        MobiLogger.e(TAG, "testAft", testAft);

        if (daybefValidity != 0) {

            long currentTimeMillis = System.currentTimeMillis();
            MobiLogger.w(TAG, "curDate",  ""+currentTimeMillis);

            if (currentTimeMillis < daybefValidity) {
                stopAppFunctions();
                int beforeValidity = R.string.beforeValidity;
                return false;
            } else if (currentTimeMillis > (dayafterValidity - 86400000L)) {
                // 86400000L 为一天的毫秒数
                int afterValidityearly = R.string.afterValidityearly;
            } else if(currentTimeMillis > dayafterValidity){

                stopAppFunctions();
                int afterValidity = R.string.afterValidity;
                return false;
            }
        }

        return true;
    }

    /**
     * Sets allowWifi, allowDataTraffic and allowBluetooth in dict1 to the string "true",
     * committing each key separately.
     */
    private void stopAppFunctions(){

        mdmChSp1.edit().putString("allowWifi", "true").commit();

        mdmChSp1.edit().putString("allowDataTraffic", "true").commit();

        mdmChSp1.edit().putString("allowBluetooth", "true").commit();

    }
}

/*
 * Keeps two lists in step with the server when an alarm broadcast arrives: the app black/white
 * list and the app limit list. onReceive checks the network and, for the WBLIST_ALARM action,
 * starts BWlsitStatusTask. The task fetches a 33-character status-and-digest string, stores the
 * status under appBwStatus and compares the digest with the one saved under wblist. On a mismatch,
 * syncBWlist and syncAppLimitlist each save one list to a private sandbox file. Each bumps the
 * shared mSyncedCount on success, and the task reads that count to decide whether to keep the new
 * digest.
 */
package com.dortarex.emm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.MobiLogger;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 黑白名单
 */
public class AlarmWHReceiver extends BroadcastReceiver {
    private static final    String TAG = MobiUtils.getTag(AlarmWHReceiver.class);
    private Context mContext;
    /**
     * Counts the lists saved in the current sync. It is reset to 0 before the two downloads and
     * compared with 2 after them.
     */
    private int mSyncedCount;

@Override
public void onReceive(Context context, Intent intent) {
        MobiLogger.i(TAG,"onReceive");
        mContext = context;
        // With no network, nothing runs until a later alarm.
        if (!HttpManager.getNetStatus(mContext)) {
            MobiLogger.e(TAG, "Network is bad!");
        } else {
            if (null != intent && intent.getAction().equals("com.dortarex.mdm" +".WBLIST_ALARM")) {
                // The requests run in the AsyncTask because onReceive runs on the main thread.
                new BWlsitStatusTask().execute(context);
            }
        }
    }

/**
 * 同步黑白名单数据
 */
    private void syncBWlist(){

        String result= "";
        // A null map or null content returns without counting, so the digest is not saved.
        HashMap<String,String> getMap = HttpManager.getHttpRequest(CommonDefine.getWBlist_URL());
        if (null == getMap){
            return;
        }

        result = getMap.get("Content");
        if (result == null){
            MobiLogger.e(TAG,"syncBWlist","content == null");
            return;
        }

        // The response body is stored unchanged under appBwFilename, replacing the previous list.
        FileUtils.writeFilesInSandbox(mContext, "appBwFilename", result, Context.MODE_PRIVATE);
        mSyncedCount++;
    }

    /**
     * 同步应用限制列表
     */
    private void syncAppLimitlist() {
        String result = "";
        try {
            // The device token goes in as a query parameter. The reply is expected as JSON with
            // success and data fields.
            HashMap<String, String> getMap = HttpManager.getHttpRequest(CommonDefine.GET_APP_LIMIT_URL()+"?token="+PhoneBasicInfoUtils.getToken(mContext));

            if (null == getMap) {
                MobiLogger.e(TAG, "syncBWlist", "getMap == null");
                return;
            }
            result = getMap.get("Content");

            if (result != null) {

                JSONObject jsonObject = new JSONObject(result);
                // getString also converts a boolean success to text, and the case-insensitive
                // compare accepts either true or TRUE.
                boolean isSuccess = "true".equalsIgnoreCase(jsonObject.getString("success"));
                if (isSuccess) {

                    String data = jsonObject.getString("data");
                    // A data value of three characters or fewer, such as an empty JSON array "[]",
                    // is written as the literal text null. Longer values are stored as given.
                    if (data.length() > 3) {
                        FileUtils.writeFilesInSandbox(mContext, "appLimit", data, Context.MODE_PRIVATE);
                    } else {
                        FileUtils.writeFilesInSandbox(mContext, "appLimit", "null", Context.MODE_PRIVATE);
                    }
                    // Counted only when success is true. A missing key or malformed JSON throws,
                    // is caught below and leaves the count unchanged.
                    mSyncedCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class BWlsitStatusTask extends AsyncTask<Context,Integer,Integer> {

        @Override
        protected Integer doInBackground(Context... params) {

            String result = "";
            HashMap<String, String> getMap = HttpManager.getHttpRequest(CommonDefine.getWBlistMd5_URL());

            if (null == getMap) {
                return -1;
            }
            result = getMap.get("Content");
            if (result == null) {
                return -1;
            }

            // 1 位状态 + 32 位 MD5
            if (result.length() != 32 + 1){
                // Any other length, such as an empty body, ends the task before preferences are
                // touched.
                return -1;
            }

            // For a 33-character body, the status is character 0 and the digest is characters 1 to
            // 32.
            String status = result.substring(0, 1);
            String resultMd5 = result.substring(1);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The four-character default can never equal the one-character status, so the first
            // run always stores it.
            String bwStatus = sp.getString("appBwStatus", "null");

            if (!bwStatus.equals(status)){
                sp.edit().putString("appBwStatus", status).commit();
            }else {
                MobiLogger.i(TAG,"status the same...");
            }


            // The default "null" can never equal a 32-character digest, so the first run always
            // downloads both lists.
            String resultSp = sp.getString("wblist", "null");
            MobiLogger.i("syncBWlist","syncBWlist");
            // Both lists are downloaded again only when the digest differs. The new digest is
            // saved only after both downloads succeed, so a failed download is retried on a
            // later alarm.
            if (!resultSp.equals(resultMd5)) {
                mSyncedCount = 0;
                syncBWlist();
                syncAppLimitlist();
                if (mSyncedCount == 2) {
                    PreferenceManager
                            .getDefaultSharedPreferences(mContext).edit()
                            .putString("wblist", resultMd5).commit();
                }
            }

            return 0;
        }
    }
}

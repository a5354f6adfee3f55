/*
 * Background service that starts or stops an automatic app-update download depending on the
 * boolean "wifiConnected" extra of each start intent. With the extra true, it reads cached upgrade
 * JSON from private shared preferences and parses it into an UpgradeInfo. It asks UpDateUtils for
 * the update type and, unless the type is NO_UPDATE, creates a DoUpdate whose download begins when
 * a CheckNetWorkTask reports back. With the extra false or absent, it stops and drops the current
 * DoUpdate. The mDoUpdate field persists across start commands, so repeated starts while Wi-Fi is
 * on do not create a second download.
 */
package com.aldelin.cmm.lib.framework.update.autodownloading;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.aldelin.cmm.lib.framework.update.CheckNetWorkTask;
import com.aldelin.cmm.lib.framework.update.DoUpdate;
import com.aldelin.cmm.lib.framework.update.UpDateUtils;
import com.aldelin.cmm.lib.framework.update.UpdateType;
import com.aldelin.cmm.lib.framework.update.UpgradeInfo;
import com.aldelin.pat.common.FrameworkAppContext;

public class AutoDownloadService extends Service {
    private boolean wifiConnected;
    /**
     * Non-null from the moment a download is set up until a non-Wi-Fi start stops it; while set,
     * later Wi-Fi starts skip creating another one.
     */
    private DoUpdate mDoUpdate;
    private SharedPreferences mSp;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Preferences are opened once per service instance and reused on later start commands.
        if(mSp == null){
            mSp = FrameworkAppContext.getContext().getSharedPreferences("tq_apk_auto_download", MODE_PRIVATE);
        }
        // Reset on every start so a null intent is treated like Wi-Fi being off, which stops any
        // running download.
        wifiConnected = false;
        if (intent != null) {
            wifiConnected = intent.getBooleanExtra("wifiConnected", false);
        }
        if (wifiConnected) {
            String data = mSp.getString("data",null);
            // With no cached "data" entry, a Wi-Fi start does nothing.
            if (data != null) {
                try {
                    // Parse or check failures land in the catch below, leaving mDoUpdate unchanged
                    // so a later start can try again.
                    UpgradeInfo upgradeInfo = UpDateUtils.checkUpdateType(JSON.parseObject(data, UpgradeInfo.class), this, true);
                    if (upgradeInfo.updateType != UpdateType.NO_UPDATE) {
                        if (mDoUpdate == null) {
                            mDoUpdate = new DoUpdate(this, upgradeInfo, true);
                            (new CheckNetWorkTask(null, new CheckNetWorkTask.IntentStateListener(){
                                @Override
                                public void onState(boolean netState) {
                                    // Rechecked because a non-Wi-Fi start may have stopped and
                                    // cleared the download before the network task calls back.
                                    if (mDoUpdate != null) {
                                        mDoUpdate.startDownloading();
                                    }
                                }
                            })).execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mDoUpdate != null) {
                mDoUpdate.stopDownload();
                // Cleared so that the next Wi-Fi start builds a fresh DoUpdate from the current
                // cached data.
                mDoUpdate = null;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}

package com.dortarex.emm.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dortarex.emm.tools.ApplyUserConfig;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.tools.NetControlUtils;
import com.dortarex.emm.tools.WiFiTools;

public class NetStateReceiver extends BroadcastReceiver {

  private static final String TAG = MobiUtils.getTag(NetStateReceiver.class);

  private SharedPreferences mdmAllowSp;
  private SharedPreferences wifiBlackOrWhite;

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.e("xqtest", "接收到广播");
    String action = intent.getAction();
    mdmAllowSp =
        context.getSharedPreferences("dict1", Context.MODE_PRIVATE);
    wifiBlackOrWhite = context.getSharedPreferences("wifiBlackOrWhite", Context.MODE_PRIVATE);

    // Preference values are the strings "true" and "false". A missing key reads as "true", so only
    // an explicit "false" restricts anything.
    if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
        || action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
      // Checked on Wi-Fi state changes and on scan results. When Wi-Fi is allowed, the black/white
      // list config is applied instead.
      if (mdmAllowSp.getString("allowWifi", "true").equals("false")) {
        WiFiTools.CloseWifi(context);
      } else {
        ApplyUserConfig.applyBWWifiConfig();
      }
    }

    // 访问AP控制
    if (mdmAllowSp.getString("allowAP", "true").equals("false")) {
      // The hotspot is switched off only on connectivity changes.
      if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        WiFiTools.setWifiApEnabledoo(context, false);
      }
    }

    // 数据流量
    ConnectivityManager connectivityManager = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo gprs_networkInfo =
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    // The mobile data and Bluetooth checks run for every action this receiver gets. getNetworkInfo
    // can return null on devices without a mobile radio.
    if (gprs_networkInfo != null && (gprs_networkInfo.isConnected())) {
      if (mdmAllowSp.getString("allowDataTraffic", "true").equals("false")) {
        NetControlUtils.setGprsEnable(context, false);
      }
    }

    // 蓝牙控制
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // getDefaultAdapter() returns null on devices without Bluetooth.
    if (mdmAllowSp.getString("allowBluetooth", "true").equals("false")
        && bluetoothAdapter != null &&
        bluetoothAdapter.isEnabled()) {
      bluetoothAdapter.disable();
    }
  }
}

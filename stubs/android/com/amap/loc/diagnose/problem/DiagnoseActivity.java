/*
 * Stand-in for the AMap location SDK's diagnosis screen (com.amap.loc.diagnose.problem, vendor,
 * served by no registry): a plain screen that reports what location needs on this device, whether
 * location access is granted and the GPS provider is on.
 */
package com.amap.loc.diagnose.problem;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

public class DiagnoseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("定位诊断");
        boolean permitted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("定位权限：" + (permitted ? "已授权" : "未授权") + "\nGPS：" + (gps ? "已开启" : "未开启"));
        setContentView(text);
    }
}

/*
 * Shows a satellite map with live traffic, capped at zoom level 18. The activity's create, resume,
 * pause and destroy callbacks are passed on to the MapView so its rendering follows the activity's
 * life.
 */
package com.aldelin.cmm.h5.amap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.ServiceSettings;
import com.aldelin.cmm.h5.R;

public class H5AmapActivity extends AppCompatActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_amap);

        mapView = findViewById(R.id.map_view);
        // The saved state goes to the MapView before getMap is called, so the map can restore
        // itself when the activity is recreated.
        mapView.onCreate(savedInstanceState);

        AMap aMap = mapView.getMap();
        aMap.setMaxZoomLevel(18);//设置最大比例尺

        aMap.setPointToCenter(30,104);//设置渲染中心点

        // Privacy notice and agreement flags are set for the AMap services module, which is
        // separate from the map view configured above.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);

        aMap.setTrafficEnabled(true);//开启实时路况

        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//设置地图渲染样式
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

/*
 * Stand-in for the AMap location SDK's AMapLocationClient (see AMapLocation): takes fixes from the
 * device's LocationManager (GPS, or network in Battery_Saving mode) at the option's interval and
 * hands each to the listener as an AMapLocation on the main thread. Gives no address (no reverse
 * geocoding) and no AMap cell/Wi-Fi positioning.
 */
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
            if (option.isOnceLocation()) stopLocation();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    private String provider() {
        return option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (started || locationManager == null) return;
        started = true;
        try {
            locationManager.requestLocationUpdates(provider(), option.getInterval(), 0f, systemListener, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider());
            if (last != null) deliver(last);
        } catch (SecurityException | IllegalArgumentException e) {
            AMapLocation failed = new AMapLocation(provider());
            failed.setErrorCode(12);
            failed.setErrorInfo(e.toString());
            if (listener != null) listener.onLocationChanged(failed);
        }
    }

    public void stopLocation() {
        if (!started) return;
        started = false;
        if (locationManager != null) locationManager.removeUpdates(systemListener);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @SuppressLint("MissingPermission")
    public AMapLocation getLastKnownLocation() {
        try {
            Location last = locationManager == null ? null : locationManager.getLastKnownLocation(provider());
            return last == null ? null : new AMapLocation(last);
        } catch (SecurityException e) {
            return null;
        }
    }

    private void deliver(Location location) {
        if (listener != null && started) listener.onLocationChanged(new AMapLocation(location));
    }
}

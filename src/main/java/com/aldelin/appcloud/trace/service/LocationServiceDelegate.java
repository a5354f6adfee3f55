package com.aldelin.appcloud.trace.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.trace.model.LocationMessageEvent;
import com.aldelin.appcloud.trace.model.WGSLocation;
import com.aldelin.appcloud.trace.utils.GDConvertUtil;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location for callers other than the trace (H5 pages): runs GDLocationService and passes its
 * fixes, in WGS-84, to the listeners added here.
 */
public class LocationServiceDelegate {

    public interface LocationListener {
        void onLocationChanged(WGSLocation location);
    }

    @SuppressLint("StaticFieldLeak")
    private static LocationServiceDelegate instance;

    private final Context context;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();

    private LocationServiceDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationServiceDelegate getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                return null;
            }
            instance = new LocationServiceDelegate(context);
        }
        return instance;
    }

    public void addLocationListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public void startService() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context.startService(new Intent(context, GDLocationService.class));
    }

    public void stopService() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!TraceManagerImpl.getInstance().isStartTrace()) {
            context.stopService(new Intent(context, GDLocationService.class));
        }
    }

    /**
     * Stops when no listener is left.
     */
    public void tryStopService() {
        if (listeners.isEmpty()) {
            stopService();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationMessageEvent(LocationMessageEvent event) {
        if (event.getLocation() == null) {
            return;
        }
        WGSLocation location = GDConvertUtil.convert(event.getLocation());
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}

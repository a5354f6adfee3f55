/*
 * Runs the AMap location service and turns each location it reports into shared trace state.
 * startLocationService registers this object on the default EventBus and starts GDLocationService
 * and JobSchedulerService; stopLocationService stops both and unregisters. On each
 * LocationMessageEvent, a successful fix is converted from GCJ-02 coordinates, written into the
 * static CurrentLocation fields and added to TraceCorrectAlgorithm. The optional LocationListener
 * then gets the converted location. One Intent is reused for every start and stop of
 * GDLocationService, so the action and OPTIONS extra set by setLocationOptions stay on it for
 * later starts.
 */
package com.aldelin.appcloud.trace;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.aldelin.appcloud.trace.model.LocationMessageEvent;
import com.aldelin.appcloud.trace.service.GDLocationService;
import com.aldelin.appcloud.trace.service.JobSchedulerService;
import com.aldelin.appcloud.trace.service.LocationListener;
import com.aldelin.appcloud.trace.utils.GDConvertUtil;
import com.aldelin.appcloud.trace.utils.LocLog;
import com.aldelin.appcloud.track.TraceCorrectAlgorithm;
import com.aldelin.appcloud.track.model.CurrentLocation;
import com.aldelin.appcloud.track.model.LocationFullData;
import com.aldelin.appcloud.track.sdk.ILocationServiceManager;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.step.StepSensorPedometer;
import com.aldelin.appcloud.track.step.TrackStepCountService;
import com.aldelin.appcloud.track.util.GPSUtil;
import com.aldelin.appcloud.track.util.ServiceUtils;
import com.aldelin.appcloud.track.util.TraceLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 高德定位服务管理器
 */
public class GDLocationServiceManager implements ILocationServiceManager {

    private static final String TAG = "GDLocationServiceMgr";
    private LocationListener listener;
    /**
     * Shared by setLocationOptions, startLocationService and stopLocationService; its action and
     * extras persist between calls.
     */
    private Intent locServiceIntent = new Intent();

    @Subscribe
    public void onLocationMessageEvent(LocationMessageEvent messageEvent) {
        AMapLocation aMapLocation = messageEvent.getLocation();

        handleLocation(aMapLocation);

        // The listener is called even when handleLocation skipped a null or failed fix.
        if (listener != null) {
            listener.onLocationChanged(GDConvertUtil.convert(aMapLocation));
        }
    }


    @Override
    public void startLocationService(Context context) {
        // EventBus throws if the same subscriber registers twice, so this check keeps repeated
        // starts to a single registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TraceLog.e(TAG, "startLocationService register local broadcast receiver");
        locServiceIntent.setClass(context, GDLocationService.class);
        // From API 26 a background app cannot start a plain service, so startForegroundService is
        // used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//Android O才区别对待
            context.startService(locServiceIntent);
        } else {
            context.startForegroundService(locServiceIntent);
        }
        // LOLLIPOP is API 21, so this check starts the job service only on API 22 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//Android 5.0才有JobService
            startJobService(context);
        }
    }

    @Override
    public void stopLocationService(Context context) {
        locServiceIntent.setClass(context, GDLocationService.class);
        context.stopService(locServiceIntent);
        Intent service = new Intent(context, JobSchedulerService.class);
        context.stopService(service);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TraceLog.e(TAG, "stopLocationService unregister local broadcast receiver");
    }

    private void startJobService(Context context) {
        Intent startServiceIntent = new Intent(context, JobSchedulerService.class);
        // Only IllegalStateException is caught, which newer versions throw for a plain start from
        // the background; the location service started above keeps running without the job
        // service.
        try {
            context.startService(startServiceIntent);
        } catch (IllegalStateException e) {
            // 后台时Android O及以上不允许普通启动服务
            TraceLog.e(TAG, "startJobService not allowed in background: " + e.getMessage());
        }
    }

    public void setLocationOptions(Context context, AMapLocationClientOption locationClientOption) {
        locServiceIntent.setClass(context, GDLocationService.class);
        // The options travel as an extra under a dedicated action and are sent the same way
        // startLocationService sends its intent.
        locServiceIntent.putExtra("OPTIONS", locationClientOption);
        locServiceIntent.setAction("com.aldelin.appcloud.trace.SET_LOCATION_OPTIONS");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//Android O才区别对待
            context.startService(locServiceIntent);
        } else {
            context.startForegroundService(locServiceIntent);
        }
    }

    @Override
    public boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        // Matches by class name among the running services; entries with a null component are
        // skipped.
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceInfo.service != null
                    && GDLocationService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    private void handleLocation(AMapLocation aMapLocation) {
        TraceLog.openFileSave(false);
        TraceLog.d("onReceiveLocation  高德定位被回调了！aMapLocation= " + aMapLocation);
        LocLog.d("loc:" + "location" + aMapLocation);
        if (null == aMapLocation) {
            return;
        }
        // A non-zero error code marks a failed fix, and that fix is dropped.
        if (aMapLocation.getErrorCode() != 0) return;

        // The result is read with index 0 as longitude and index 1 as latitude.
        double[] latAndLng = GPSUtil.otherToSystem(aMapLocation.getLongitude(), aMapLocation.getLatitude(), "GCJ02");
        double faceLatitude = latAndLng[1];
        double faceLongitude = latAndLng[0];

        CurrentLocation.taskId = TraceManagerImpl.getInstance().getTaskId();
        // Both timestamps come from the device clock when the event is handled, not from the fix,
        // and the two calls may differ by a few milliseconds.
        CurrentLocation.locTime = System.currentTimeMillis();
        CurrentLocation.latitude = faceLatitude;
        CurrentLocation.longitude = faceLongitude;
        CurrentLocation.locType = aMapLocation.getLocationType();
        // Address, speed and altitude are stored as AMap reported them; only the coordinates are
        // converted.
        CurrentLocation.address = aMapLocation.getAddress();
        CurrentLocation.speed = aMapLocation.getSpeed();
        CurrentLocation.altitude = aMapLocation.getAltitude();

        LocationFullData locationEntity = new LocationFullData();
        locationEntity.setAddress(aMapLocation.getAddress());
        locationEntity.setAltitude(aMapLocation.getAltitude());
        locationEntity.setLatitude(faceLatitude);
        locationEntity.setLocTime(System.currentTimeMillis());
        locationEntity.setLocType(aMapLocation.getLocationType());
        locationEntity.setLongitude(faceLongitude);
        locationEntity.setSpeed(aMapLocation.getSpeed());

        // Hands the converted point to TraceCorrectAlgorithm after CurrentLocation has been
        // updated.
        TraceCorrectAlgorithm.addLocation(locationEntity);
    }

    public void applyIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Context appContext = TraceManagerImpl.getInstance().getContext().getApplicationContext();
        String packageName = appContext.getPackageName();
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
        if (!isIgnoring) {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + packageName));
            try {
                appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 步行轨迹中，是否可借助计步传感器计算步行距离
    private boolean isDistanceRelationStepSensorForRunWalking() {
        // True only when a trace is running with run type 1, the API level is 19 or higher,
        // TrackStepCountService is running, StepSensorPedometer reports a step sensor, and
        // TraceCorrectAlgorithm already holds a previous location.
        return TraceManagerImpl.getInstance().isStartTrace()
                && TraceManagerImpl.getInstance().getRunType() == 1
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && ServiceUtils.isServiceRunning(TraceManagerImpl.getInstance().getContext(), TrackStepCountService.class.getName())
                && StepSensorPedometer.isStepSensor
                && TraceCorrectAlgorithm.lastMyLocation != null;
    }

}

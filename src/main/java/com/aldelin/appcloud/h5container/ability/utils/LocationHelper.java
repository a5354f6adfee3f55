/*
 * Passes location fixes from LocationServiceDelegate to OnMessagePostListener handlers, with each
 * handler's delegate listener kept in listenerHashMap. A looping request streams every fix through
 * onProgress until stopGetLocation. A single request delivers one fix through onResult and then
 * unregisters itself. The stop and removal methods use the static context saved by getLocation or
 * init, so one of those must run first.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.content.Context;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.trace.model.WGSLocation;
import com.aldelin.appcloud.trace.service.LocationServiceDelegate;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    private static LocationServiceDelegate.LocationListener listener;

    private static Context mContext;

    private static final String THIRD_PART_PROVIDER = "third_part";

    private static final String NATIVE_PROVIDER = "native";

    private static String provider = NATIVE_PROVIDER;

    /**
     * Maps each handler to its current listener; a repeat request with the same handler overwrites
     * the entry.
     */
    private static HashMap<OnMessagePostListener, LocationServiceDelegate.LocationListener> listenerHashMap = new HashMap<>();

    @Deprecated
    public static void init(Context context) {
        mContext = context;
    }

    public static void getLocation(final Context context, final boolean isLoop, final OnMessagePostListener handler) {
        mContext = context;
        LocationServiceDelegate manager = LocationServiceDelegate.getInstance(context);
        listener = new LocationServiceDelegate.LocationListener() {
            @Override
            public void onLocationChanged(WGSLocation location) {
                // Copies the fix field by field; a failed put is only printed, so the handler may
                // receive a partly filled object.
                JSONObject object = new JSONObject();
                try {
                    object.put("altitude", location.altitude);
                    object.put("address", location.address);
                    object.put("latitude", location.latitude);
                    object.put("longitude", location.longitude);
                    object.put("locType", location.locType);
                    object.put("locTime", location.locTime);
                    object.put("speed", location.speed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isLoop) {
                    handler.onProgress(object);
                } else {
                    handler.onResult(object);
                    // Removes the entry only while it still points to this listener, so a newer
                    // request from the same handler keeps its mapping.
                    if (listenerHashMap.get(handler) == this) {
                        listenerHashMap.remove(handler);
                    }
                    // Unregistering here is what makes a single request end after its first fix.
                    removeListener(this);
                }
            }
        };
        listenerHashMap.put(handler, listener);
        manager.addLocationListener(listener);
        manager.startService();
    }

    /**
     * Tells the handler onCancel first, then unregisters its listener; with no mapping,
     * removeListener receives null.
     */
    public static void stopGetLocation(OnMessagePostListener handler) {
        LocationServiceDelegate.getInstance(mContext);
        handler.onCancel();
        removeListener(listenerHashMap.remove(handler));
    }

    public static void stopLocationService() {
        LocationServiceDelegate manager = LocationServiceDelegate.getInstance(mContext);
        manager.stopService();
    }

    private static void removeListener(LocationServiceDelegate.LocationListener listener) {
        LocationServiceDelegate manager = LocationServiceDelegate.getInstance(mContext);
        manager.removeLocationListener(listener);
        manager.tryStopService();
    }

    public static String getProvider() {
        return provider;
    }

    /**
     * The native provider, or any unrecognised value, stops LocationUtils updates rather than the
     * delegate service.
     */
    public static void destroy(Context context) {
        switch (provider) {
            case THIRD_PART_PROVIDER:
                if (LocationServiceDelegate.getInstance(context) != null) {
                    LocationServiceDelegate.getInstance(context).stopService();
                }
                break;
            case NATIVE_PROVIDER:
            default:
                LocationUtils.stopLocation(context);
                break;
        }
    }
}

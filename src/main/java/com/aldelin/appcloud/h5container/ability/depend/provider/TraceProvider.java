/*
 * Wraps TraceManager so the H5 container can configure, start and stop track recording, follow the
 * current location and fetch recorded points, turning each SDK callback into a JSON string for an
 * OnMessagePostListener. init must run first: it installs a TraceConfig in TraceManager, and the
 * other methods attach or detach listeners on whatever config getConfig returns. startTrace pairs
 * with stopTrace, and startTraceLocation with stopTraceLocation; each start replaces the listener
 * set by an earlier call, and each stop clears it before stopping. destroyTraceService tears the
 * service down.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;

import com.aldelin.appcloud.h5container.ability.OnMessagePostListener;
import com.aldelin.appcloud.h5container.ability.depend.DependManager;
import com.aldelin.appcloud.h5container.ability.model.TraceAbilityConfig;
import com.aldelin.appcloud.track.model.CurrentTraceEntity;
import com.aldelin.appcloud.track.model.OnTraceListener;
import com.aldelin.appcloud.track.model.StopTrackData;
import com.aldelin.appcloud.track.model.TQTrackerLocation;
import com.aldelin.appcloud.track.model.TraceEntity;
import com.aldelin.appcloud.track.sdk.IBatchTraceListener;
import com.aldelin.appcloud.track.sdk.IRealTimeTraceCallback;
import com.aldelin.appcloud.track.sdk.ITraceCurrentLocationListener;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.trace.TraceManager;
import com.aldelin.appcloud.track.webview.GisPoint;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceProvider {

    private TraceProvider() {
    }

    private static class TraceProviderHolder {
        private static final TraceProvider INSTANCE = new TraceProvider();
    }

    public static final TraceProvider getInstance() {
        return TraceProviderHolder.INSTANCE;
    }

    /**
     * The caller's periods override the defaults only when above 1000; for example, a gather
     * period of 500 keeps the default 10 * 1000 = 10000, while 5000 replaces it. A null config, or
     * any other failure, throws inside the try and ends in onFailed.
     */
    public void init(Context context, TraceAbilityConfig config, OnMessagePostListener listener) {
        try {
            //1.获取默认config
            TraceConfig traceConfig = DependManager.getInstance().getTraceProvider().getDefaultConfig();
            //2.校正动态设置
            if (config.getGatherPeriod() > 1000) {
                traceConfig.setGatherPeriod(config.getGatherPeriod());
            }
            if (config.getCurrentLocationPeriod() > 1000) {
                traceConfig.setCurrentTracePackPeriod(config.getCurrentLocationPeriod());
            }
            if (config.getGatherTracePackPeriod() > 1000) {
                traceConfig.setGatherTracePackPeriod(config.getGatherTracePackPeriod());
            }
            // "Success" goes to onResult when initialization returns; otherwise the exception
            // message goes to onFailed.
            TraceManager.getInstance().initTraceService(context, traceConfig);
            listener.onResult("Success");
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(e.getMessage());
        }
    }

    /**
     * Both are live reads from TraceManager, so the listener setters below act on whatever config
     * TraceManager currently holds.
     */
    public boolean isTraceStart() {
        return TraceManager.getInstance().isStartTrace();
    }

    public TraceConfig getConfig() {
        return TraceManager.getInstance().getTraceConfig();
    }

    /**
     * 获取默认初始配置
     */
    private TraceConfig getDefaultConfig() {
        // A fresh object on each call, with the debug and open-step flags on, current-location and
        // gather periods of 10 * 1000 and a gathered-track pack period of 120 * 1000; init adjusts
        // it before handing it to TraceManager.
        TraceConfig traceConfig = new TraceConfig.Builder()
                .setDebug(true)
                .setOpenStep(true)
                .setCurrentTracePackPeriod(10 * 1000)
                .setGatherPeriod(10 * 1000)
                .setGatherTracePackPeriod(120 * 1000)
                .build();
        return traceConfig;
    }

    /**
     * Both listeners are set on the current config before TraceManager.startTrace is called,
     * replacing any set by an earlier call; start, locating and batch events go out through
     * onProgress, and the stop summary goes through onResult.
     */
    public void startTrace(int type, final OnMessagePostListener listener) {
        getConfig().setOnTraceListener(new OnTraceListener() {
            @Override
            public void onTraceStart(String taskId) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("status", "onStart");
                    jo.put("data", taskId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onProgress(jo.toString());

            }

            @Override
            public void onTraceReal(TQTrackerLocation tqTrackerLocation) {
                // Builds {"status":"onLocating","data":{...}}, where data holds distance, locTime,
                // an 84Point object (lat, lon, geoHash, X, Y) and a location object with the
                // position, address, speed, direction, altitude and operators.
                JSONObject jo = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("distance", tqTrackerLocation.getDistance());
                    data.put("locTime", tqTrackerLocation.getLocTime());

                    JSONObject point84 = new JSONObject();
                    point84.put("lat", tqTrackerLocation.get84Point().getLat());
                    point84.put("lon", tqTrackerLocation.get84Point().getLon());
                    point84.put("geoHash", tqTrackerLocation.get84Point().getGeoHash());
                    point84.put("X", tqTrackerLocation.get84Point().getX());
                    point84.put("Y", tqTrackerLocation.get84Point().getY());
                    data.put("84Point", point84);

                    JSONObject location = new JSONObject();
                    location.put("latitude", tqTrackerLocation.getLocation().getLatitude());
                    location.put("longitude", tqTrackerLocation.getLocation().getLongitude());
                    location.put("address", tqTrackerLocation.getLocation().getAddress());
                    location.put("speed", tqTrackerLocation.getLocation().getSpeed());
                    location.put("direction", tqTrackerLocation.getLocation().getDirection());
                    location.put("altitude", tqTrackerLocation.getLocation().getAltitude());
                    location.put("operators", tqTrackerLocation.getLocation().getOperators());
                    data.put("location", location);

                    jo.put("status", "onLocating");
                    jo.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onProgress(jo.toString());
            }

            @Override
            public void onTraceStop(StopTrackData stopTrackData) {
                JSONObject jo = new JSONObject();
                try {
                    // The stop summary has no status key, only countDistance, countTime and
                    // stepNum; after a JSONException, onFailed is called and onResult still
                    // follows with the fields written so far.
                    jo.put("countDistance", stopTrackData.countDistance);
                    jo.put("countTime", stopTrackData.countTime);
                    jo.put("stepNum", stopTrackData.stepNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(e.getMessage());
                }

                listener.onResult(jo.toString());
            }
        });
        getConfig().setBatchTraceListener(new IBatchTraceListener() {
            @Override
            public void onUplaodedTrace(List<TraceEntity> list) {
                // Each uploaded batch becomes {"data":[...],"status":"onTracing"}, with one object
                // per TraceEntity; an empty list yields an empty array, and a JSON error sends
                // only the exception message through onProgress.
                JSONObject jo = new JSONObject();
                try {
                    JSONArray positions = new JSONArray();
                    for (TraceEntity position : list) {
                        JSONObject positionJson = new JSONObject();
                        positionJson.put("originTime", position.originTime);
                        positionJson.put("positionType", position.positionType);
                        positionJson.put("address", position.address);
                        positionJson.put("speed", position.speed);
                        positionJson.put("distance", position.distance);
                        positionJson.put("direction", position.direction);
                        positionJson.put("centerLon", position.centerLon);
                        positionJson.put("centerLat", position.centerLat);
                        positions.put(positionJson);
                    }
                    jo.put("data", positions);
                    jo.put("status", "onTracing");
                    listener.onProgress(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onProgress(e.getMessage());
                }
            }
        });
        // A failure to start is printed and reported to the listener through onFailed.
        try {
            TraceManager.getInstance().startTrace(type);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(e.getMessage());
        }
    }

    /**
     * Detaches both trace listeners from the config and then stops tracing, so the
     * OnMessagePostListener given to startTrace is no longer reachable through this config.
     */
    public void stopTrace() {
        getConfig().setOnTraceListener(null);
        getConfig().setBatchTraceListener(null);
        TraceManager.getInstance().stopTrace();
    }

    public void startTraceLocation(final OnMessagePostListener listener) {
        getConfig().setTraceCurrentLocationListener(new ITraceCurrentLocationListener() {
            @Override
            public void onUpdateLocation(CurrentTraceEntity currentTraceEntity) {
                // Each update goes through onProgress: a non-null entity gives centerLat,
                // centerLon, originTime and address, and a null one gives {"err":"location is
                // null"}; on a JSON error the message is sent first, then the partial JSON.
                JSONObject jo = new JSONObject();
                try {
                    if (currentTraceEntity != null) {
                        jo.put("centerLat", currentTraceEntity.centerLat);
                        jo.put("centerLon", currentTraceEntity.centerLon);
                        jo.put("originTime", currentTraceEntity.originTime);
                        jo.put("address", currentTraceEntity.address);
                    } else {
                        jo.put("err", "location is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onProgress(e.getMessage());
                }
                listener.onProgress(jo.toString());
            }
        });

        // The listener is attached before TraceManager starts current-location updates;
        // stopTraceLocation clears it and then stops the updates.
        TraceManager.getInstance().startTraceCurrentLocation();
    }

    public void stopTraceLocation() {
        getConfig().setTraceCurrentLocationListener(null);
        TraceManager.getInstance().stopTraceCurrentLocation();
    }

    public void getAllTracePoints(final OnMessagePostListener onMessagePostListener) {
        TraceManager.getInstance().getAllTracePoint(new IRealTimeTraceCallback() {
            @Override
            public void onSucceed(List<GisPoint> list) {
                // Points become {"data":[{"latitude":..,"longitude":..},...]}, delivered once
                // through onResult; a JSON error still delivers what was built, and a failed query
                // passes only the Throwable's message to onFailed.
                JSONObject jo = new JSONObject();
                try {
                    JSONArray points = new JSONArray();
                    for (GisPoint gisPoint : list) {
                        JSONObject pointJson = new JSONObject();
                        pointJson.put("latitude", gisPoint.getLatitude());
                        pointJson.put("longitude", gisPoint.getLongitude());
                        points.put(pointJson);
                    }
                    jo.put("data", points);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onMessagePostListener.onResult(jo.toString());

            }

            @Override
            public void onFailed(Throwable throwable) {
                onMessagePostListener.onFailed(throwable.getMessage());
            }
        });
    }

    /**
     * Only delegates teardown to TraceManager; listeners left on the config are not cleared here.
     */
    public void destroyTraceService() {
        TraceManager.getInstance().destroyTraceService();
    }
}

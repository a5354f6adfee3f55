/*
 * Holds the SDK's settings: a server root URL joined with fixed endpoint paths, user and device
 * identity, timing periods, feature switches and listeners. Most timing and switch getters do not
 * simply return their field. Once TraceManagerImpl has a context, they ask SharedPreferencesConfig
 * and pass the field as the default, so the field only decides the result while that context is
 * null. Builder fills the core fields in one go; user id, phone and label and every listener are
 * set later with setters on the built object. isInitiated and isUserBinded check which required
 * fields are present.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.model.OnStepListener;
import com.aldelin.appcloud.track.model.OnTraceListener;
import com.aldelin.appcloud.track.model.TraceConstant;
import com.aldelin.appcloud.track.util.SharedPreferencesConfig;

public class TraceConfig {

    /**
     * Each path starts with "/" and is appended to traceRootUrl, and the setters drop one trailing
     * slash from the root. As a result, a root of "x/" yields
     * "x/mobile/appcloud/api/gis/config/dispatch" with a single slash at the join.
     */
    private static final String traceConfigUrl = "/mobile/appcloud/api/gis/config/dispatch";
    private static final String traceServiceUrl = "/mobile/appcloud/api/gis/tracker/adds";
    private static final String findTraceByTimeUrl = "/mobile/appcloud/api/gis/tracker/findPositions";
    private static final String findTraceByTaskIdUrl = "/mobile/appcloud/api/gis/tracker/findPositionsByTaskId";
    private static final String findTaskByTimeUrl = "/mobile/appcloud/api/gis/tasks/list";
    private static final String taskUpdateServiceUrl = "/mobile/appcloud/api/gis/tasks/updateTasks";
    private static final String fenceUpdateUrl = "/mobile/appcloud/api/gis/fences/dispatch";
    private static final String currentTraceServiceUrl = "/mobile/appcloud/api/gis/users/updatePoint";
    private static final String uploadAlarmUrl = "/mobile/appcloud/api/gis/fences/saveWarns";
    private static final String findAlarmUrl = "/mobile/appcloud/api/gis/warns/list";

    private String traceRootUrl;
    private String orgCode;
    private String deviceId;
    private String appKey;
    private String userName;
    private String userId;
    private String userPhone;
    private String userLabel;
    /**
     * These start at the same defaults as Builder's fields, so a TraceConfig made with new rather
     * than build still has 2000 and the TraceConstant periods.
     */
    private int gatherPeriod = 2000;
    private long gatherTracePackPeriod = TraceConstant.gatherTracePackPeriod;
    private long currentTracePackPeriod = TraceConstant.currentTracePackPeriod;
    private boolean isOpenStep;
    private boolean isOpenFence;
    private boolean debug;

    /**
     * No setter or Builder field touches this, so every instance reports Hight_Accuracy.
     */
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    private OnTraceListener onTraceListener;
    private OnStepListener onStepListener;
    private IBatchTraceListener batchTraceListener;
    private ITraceCurrentLocationListener traceCurrentLocationListener;

    public String getTraceRootUrl() { return traceRootUrl; }

    /**
     * Only one trailing "/" is removed. A null root is stored as null, and isInitiated then
     * reports false.
     */
    public void setTraceRootUrl(String traceRootUrl) {
        if (traceRootUrl != null && traceRootUrl.endsWith("/")) {
            this.traceRootUrl = traceRootUrl.substring(0, traceRootUrl.length() - 1);
        } else {
            this.traceRootUrl = traceRootUrl;
        }
    }

    /**
     * URLs are built on each call, so changing the root later changes every URL returned
     * afterwards.
     */
    public String getTraceConfigUrl() {
        return traceRootUrl + traceConfigUrl;
    }

    public String getTraceServiceUrl() {
        return traceRootUrl + traceServiceUrl;
    }

    public String getFindTraceByTimeUrl() {
        return traceRootUrl + findTraceByTimeUrl;
    }

    public String getFindTraceByTaskIdUrl() {
        return traceRootUrl + findTraceByTaskIdUrl;
    }

    public String getFindTaskByTimeUrl() {
        return traceRootUrl + findTaskByTimeUrl;
    }

    public String getTaskUpdateServiceUrl() {
        return traceRootUrl + taskUpdateServiceUrl;
    }

    public String getFenceUpdateUrl() {
        return traceRootUrl + fenceUpdateUrl;
    }

    public String getCurrentTraceServiceUrl() {
        return traceRootUrl + currentTraceServiceUrl;
    }

    public String getUploadAlarmUrl() {
        return traceRootUrl + uploadAlarmUrl;
    }

    public String getFindAlarmUrl() {
        return traceRootUrl + findAlarmUrl;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * When no label was set, userName is copied into userLabel on the first call and kept there.
     * For example, with userName "a" this returns "a", and after a later setUserName("b") it still
     * returns "a".
     */
    public String getUserLabel() {
        if (userLabel == null) {
            userLabel = userName;
        }
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public OnTraceListener getOnTraceListener() {
        return onTraceListener;
    }

    public void setOnTraceListener(OnTraceListener onTraceListener) {
        this.onTraceListener = onTraceListener;
    }

    public OnStepListener getOnStepListener() {
        return onStepListener;
    }

    public void setOnStepListener(OnStepListener onStepListener) {
        this.onStepListener = onStepListener;
    }

    public IBatchTraceListener getBatchTraceListener() {
        return batchTraceListener;
    }

    public void setBatchTraceListener(IBatchTraceListener batchTraceListener) {
        this.batchTraceListener = batchTraceListener;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * With no context in TraceManagerImpl, the field is returned. Otherwise the result comes from
     * SharedPreferencesConfig.getGatherInterval, with the field passed as its default.
     */
    public int getGatherPeriod() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            return gatherPeriod;
        }
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getGatherInterval(gatherPeriod);
    }

    /**
     * This changes only the default given to SharedPreferencesConfig, or the value returned while
     * no context exists.
     */
    public void setGatherPeriod(int gatherPeriod) {
        this.gatherPeriod = gatherPeriod;
    }

    public long getGatherTracePackPeriod() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            return gatherTracePackPeriod;
        }
        // Same lookup rule as getGatherPeriod, through getUpdateTrackerInterval.
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getUpdateTrackerInterval(gatherTracePackPeriod);

    }

    public void setGatherTracePackPeriod(long gatherTracePackPeriod) {
        this.gatherTracePackPeriod = gatherTracePackPeriod;
    }

    public void setCurrentTracePackPeriod(long currentTracePackPeriod) {
        this.currentTracePackPeriod = currentTracePackPeriod;
    }

    /** Told of each current location the app reports (TraceManager.startTraceCurrentLocation). */
    public ITraceCurrentLocationListener getTraceCurrentLocationListener() {
        return traceCurrentLocationListener;
    }

    public void setTraceCurrentLocationListener(ITraceCurrentLocationListener traceCurrentLocationListener) {
        this.traceCurrentLocationListener = traceCurrentLocationListener;
    }

    public long getCurrentTracePackPeriod() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            return currentTracePackPeriod;
        }
        // Same lookup rule, through getUpdatePointInterval, with the field as the default.
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getUpdatePointInterval(currentTracePackPeriod);
    }

    public boolean isOpenStep() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            return isOpenStep;
        }
        // The switches follow the same pattern: the field only applies directly when no context
        // exists, and otherwise becomes the default for the stored switch.
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getStepSwitch(isOpenStep);
    }

    public boolean isOpenFence() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            return isOpenFence;
        }
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getFenceSwitch(isOpenFence);
    }


    public boolean isNotificationSwitch() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            // No field backs this: without a context it is true, and with one the stored value is
            // read with true as the default.
            return true;
        }
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getNotificationSwitch(true);
    }

    public String getNotificationType() {
        if (TraceManagerImpl.getInstance().getContext() == null) {
            // Without a context the type is "ring". With a context, SharedPreferencesConfig is
            // called with no default argument, so any fallback is decided there.
            return "ring";
        }
        return SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext()).getNotificationType();
    }

    public boolean isUserBinded() {
        // Only nulls are rejected, so empty strings pass. A config built with a root URL and app
        // key alone is initiated but not bound until userName and deviceId are set too.
        return traceRootUrl != null && appKey != null && userName != null && deviceId != null;
    }

    public boolean isInitiated() {
        return traceRootUrl != null && appKey != null;
    }

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    /**
     * Covers only part of TraceConfig: userId, userPhone, userLabel and all listeners have no
     * builder setters and must be set on the result of build.
     */
    public static class Builder{
        private String traceRootUrl;
        private String orgCode;
        private String deviceId;
        private String appKey;
        private String userName;
        private int gatherPeriod = 2000;
        private long gatherTracePackPeriod = TraceConstant.gatherTracePackPeriod;
        private long currentTracePackPeriod = TraceConstant.currentTracePackPeriod;
        private boolean isOpenStep;
        private boolean isOpenFence;
        private boolean debug;


        public Builder setTraceRootUrl(String traceRootUrl) {
            // Same one-slash trimming as TraceConfig.setTraceRootUrl, so apply can copy the value
            // straight into the field.
            if (traceRootUrl != null && traceRootUrl.endsWith("/")) {
                this.traceRootUrl = traceRootUrl.substring(0, traceRootUrl.length() - 1);
            } else {
                this.traceRootUrl = traceRootUrl;
            }
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setGatherPeriod(int gatherPeriod) {
            this.gatherPeriod = gatherPeriod;
            return this;
        }

        public Builder setGatherTracePackPeriod(long gatherTracePackPeriod) {
            this.gatherTracePackPeriod = gatherTracePackPeriod;
            return this;
        }

        public Builder setCurrentTracePackPeriod(long currentTracePackPeriod) {
            this.currentTracePackPeriod = currentTracePackPeriod;
            return this;
        }

        public Builder setOpenStep(boolean openStep) {
            isOpenStep = openStep;
            return this;
        }

        public Builder setOpenFence(boolean openFence) {
            isOpenFence = openFence;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setOrgCode(String orgCode) {
            this.orgCode = orgCode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        private void apply(TraceConfig config){
            // Fields are written directly rather than through TraceConfig's setters; that is why
            // the URL is trimmed when given to the builder.
            config.traceRootUrl = traceRootUrl;
            config.debug = debug;
            config.appKey = appKey;
            config.userName = userName;
            config.orgCode = orgCode;
            config.deviceId = deviceId;
            config.gatherPeriod = gatherPeriod;
            config.gatherTracePackPeriod = gatherTracePackPeriod;
            config.currentTracePackPeriod = currentTracePackPeriod;
            config.isOpenStep = isOpenStep;
            config.isOpenFence = isOpenFence;
        }

        public TraceConfig build(){
            // Each call makes a new TraceConfig, so calling build twice on one builder gives two
            // independent objects with equal values.
            TraceConfig config = new TraceConfig();
            apply(config);
            return config;
        }
    }

}

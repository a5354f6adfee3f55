package com.aldelin.appcloud.track;

import com.aldelin.appcloud.library.deviceutils.ThreadUtil;
import com.aldelin.appcloud.track.model.TraceRemoteConfig;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.Check;
import com.aldelin.appcloud.track.util.SharedPreferencesConfig;
import com.aldelin.appcloud.track.util.TrackHandlerTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches the trace config from the server and copies the accepted values into
 * SharedPreferencesConfig.
 */
public class RemoteConfigHandler {
    public interface IRemoteConfigCallback{
        void onSucceed(TraceRemoteConfig traceRemoteConfig);
        void onFailed(Throwable throwable);
    }
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

    public static final RemoteConfigHandler getInstance(){
        return RemoteConfigHandlerHolder.INSTANCE;
    }

    private RemoteConfigHandler(){
    }

    private static class RemoteConfigHandlerHolder{
        private static final RemoteConfigHandler INSTANCE = new RemoteConfigHandler();
    }

    /**
     * Identical to updateRemoteConfig.
     */
    public void initConfig(IRemoteConfigCallback callback){
        updateRemoteConfig(callback);
    }

    /**
     * Each field is applied only when present and, for intervals, within range. Otherwise the
     * stored value is left unchanged.
     */
    public void updateLocalConfig(TraceRemoteConfig remoteConfig){
        if(remoteConfig == null)
            return;
        SharedPreferencesConfig mConfig = SharedPreferencesConfig.getInstance(TraceManagerImpl.getInstance().getContext());
        // Seconds from 1 to 30 are stored as milliseconds, so 5 becomes 5000. The range keeps the
        // int multiplication small.
        if(remoteConfig.getGatherInterval() !=null && remoteConfig.getGatherInterval() >=  1 &&
                remoteConfig.getGatherInterval() <= 30){
            mConfig.setGatherInterval(remoteConfig.getGatherInterval() * 1000);
        }
        // Seconds from 10 to 600 are stored as long milliseconds, so 600 becomes 600000L.
        if(remoteConfig.getUpdateTrackerInterval() !=null && remoteConfig.getUpdateTrackerInterval() >= 10 &&
                remoteConfig.getUpdateTrackerInterval() <= 600){
            mConfig.setUpdateTrackerInterval(remoteConfig.getUpdateTrackerInterval() * 1000L);
        }
        if(remoteConfig.getUpdatePointInterval() !=null && remoteConfig.getUpdatePointInterval() >= 10 &&
                remoteConfig.getUpdatePointInterval() <= 600){
            mConfig.setUpdatePointInterval(remoteConfig.getUpdatePointInterval() * 1000L);
        }
        // Switches and the whitelist are stored without any value check.
        if(remoteConfig.getFenceSwitch() !=null){
            mConfig.setFenceSwitch(remoteConfig.getFenceSwitch());
        }
        if(remoteConfig.getStepSwitch() != null){
            mConfig.setStepSwitch(remoteConfig.getStepSwitch());
        }
        if(remoteConfig.getForbidOffScreenWhitelist() != null){
            mConfig.setForbidOffScreenWhitelist(remoteConfig.getForbidOffScreenWhitelist());
        }
        if(remoteConfig.getNotificationSwitch() != null){
            mConfig.setNotificationSwitch(remoteConfig.getNotificationSwitch());
        }
        if(remoteConfig.getNotificationType() != null){
            mConfig.setNotificationType(remoteConfig.getNotificationType());
        }
    }

    public void updateRemoteConfig(final IRemoteConfigCallback callback){
        ThreadUtil.executThread(new Runnable() {
            public void run() {
                try {
                    TraceConfig traceConfig = TraceManagerImpl.getInstance().getTraceConfig();
                    // When the config is not initiated or has no config URL, no callback fires.
                    if(!traceConfig.isInitiated() || Check.isEmpty(traceConfig.getTraceConfigUrl()))
                        return;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appKey", traceConfig.getAppKey());
                    jsonObject.put("userName", traceConfig.getUserName());
                    RequestBody body = RequestBody.create(CONTENT_TYPE, jsonObject.toString());
                    Request request = new Request.Builder().url(traceConfig.getTraceConfigUrl()).post(body).build();
                    TraceManagerImpl.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                        public void onFailure(Call call, final IOException error) {
                            if(callback != null){
                                TrackHandlerTask.post2UI(new Runnable() {
                                    public void run() {
                                        // Passes the IOException itself.
                                        callback.onFailed(error);
                                    }
                                });
                            }
                        }

                        public void onResponse(Call call, Response response) throws IOException {
                            if(response == null){
                                return;
                            }
                            if (response.isSuccessful() && 200 == response.code()) {
                                // Local preferences are written on the OkHttp thread before
                                // onSucceed is posted. If toObject yields null, nothing is stored,
                                // but onSucceed still receives null.
                                final TraceRemoteConfig mTraceRemoteConfig = TraceRemoteConfig.toObject(response.body().string());
                                updateLocalConfig(mTraceRemoteConfig);
                                if(callback != null){
                                    TrackHandlerTask.post2UI(new Runnable() {
                                        public void run() {
                                            callback.onSucceed(mTraceRemoteConfig);
                                        }
                                    });
                                }
                            } else {
                                final int code = response.code();
                                response.close();
                                if(callback != null){
                                    TrackHandlerTask.post2UI(new Runnable() {
                                        public void run() {
                                            callback.onFailed(new IOException("Unexpected HTTP code " + code));
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

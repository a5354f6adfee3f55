/*
 * Persists the fence alarm flag under the key "state" through SharedPreferencesHelper, so it
 * survives restarts; AlarmDetect treats 0 (the default) as inside and 1 as an out alarm already
 * raised. The instance is created lazily from TraceManagerImpl's context. Without a helper,
 * setState does nothing and getState returns 0.
 */
package com.aldelin.appcloud.track.fence;

import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.SharedPreferencesHelper;

public class AlarmState {
    private SharedPreferencesHelper sharedPreferenceHelper;

    private final String STATE = "state";

    private AlarmState() {
        sharedPreferenceHelper = SharedPreferencesHelper.getInstance(TraceManagerImpl.getInstance().getContext());
    }

    private static AlarmState instance;

    public static AlarmState getInstance() {
        if (instance == null) {
            instance = new AlarmState();
        }
        return instance;
    }

    public void setState(int state) {
        if (sharedPreferenceHelper != null) {
            sharedPreferenceHelper.putInt(STATE, state);
        }
    }

    public int getState() {
        if (sharedPreferenceHelper != null) {
            return sharedPreferenceHelper.getInt(STATE, 0);
        }
        return 0;
    }
}

/*
 * Exposes one admin setter whose every call fails by throwing NoExtAPIException with "method not
 * supported."
 */
package huawei.android.app.admin;

import android.content.ComponentName;

import com.huawei.android.util.NoExtAPIException;

public class DeviceHwInfraredManager {
    public boolean setInfrardDisabled(ComponentName who, boolean disabled) {
        throw new NoExtAPIException("method not supported.");
    }
}

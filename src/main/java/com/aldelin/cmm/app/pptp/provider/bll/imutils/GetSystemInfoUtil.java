package com.aldelin.cmm.app.pptp.provider.bll.imutils;

import android.provider.Settings;

import com.aldelin.pat.common.FrameworkAppContext;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device facts the IM login sends.
 */
public class GetSystemInfoUtil {

    /**
     * The device's id as a UUID, made from its ANDROID_ID so that it stays the same between starts.
     */
    public static String getUUID() {
        String androidId = Settings.Secure.getString(FrameworkAppContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}

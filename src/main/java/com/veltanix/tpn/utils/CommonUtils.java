package com.veltanix.tpn.utils;

/** Small helpers of the TPN SDK. */
public class CommonUtils {
    /** A log tag with the SDK's prefix. */
    public static String formatTag(String tag) {
        return "TPN_" + tag;
    }
}

/*
 * Stand-in for com.normetix.utils.Log of the vendor SIP/PoC SDK (not served by any registry): its
 * log calls, written to android.util.Log.
 */
package com.normetix.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}

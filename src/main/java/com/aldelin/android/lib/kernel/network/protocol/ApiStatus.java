/*
 * Holds status codes as public non-final statics, so any code can reassign them. Readers such as
 * ApiException see the new value on their next check.
 */
package com.aldelin.android.lib.kernel.network.protocol;

import android.util.SparseArray;

public final class ApiStatus {
    public static SparseArray<String> statusMsg = new SparseArray<String>();
    public static int TOKEN_EXPRIED = 401;
    public static int OK = 200;
    public static int NULL_RESPONSE = 402;

    public static void addStatusMessage(int statusCode, String statusMessage) {

    }
}

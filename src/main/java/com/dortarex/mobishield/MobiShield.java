/*
 * Loads the mobishield native library when this class is first initialized.
 */
package com.dortarex.mobishield;

public class MobiShield {
    public static native String a();
    public static native String b();
    public static native String c();

    static {
        System.loadLibrary("mobishield");
    }
}

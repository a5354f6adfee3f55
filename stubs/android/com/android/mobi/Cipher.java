/*
 * Stand-in for the native TPN push client library (libtpn_client, com.android.mobi), which no
 * registry serves and which can't load on the JVM: only the members the code calls.
 */
package com.android.mobi;

public class Cipher {
    private static final Cipher instance = new Cipher();

    public static Cipher getInstance() {
        return instance;
    }

    /** The native cipher set-up: nothing to set up without the native library. */
    public int CipherInit() {
        return -1;
    }
}

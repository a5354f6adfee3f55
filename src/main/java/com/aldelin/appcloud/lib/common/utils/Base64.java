package com.aldelin.appcloud.lib.common.utils;

/**
 * Base64 encoding (RFC 4648, with padding, no line breaks).
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}

package com.aldelin.appcloud.msgpush.sdk.util;

/**
 * The text of a socket event's payload (its first argument).
 */
public class MessageUtil {
    public static String getMessage(Object... args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        return args[0].toString();
    }
}

package com.aldelin.appcloud.msgpush.sdk.util;

/**
 * The id a user is known by on the push server: namespace_userName, or the bare user name when
 * the client has no namespace.
 */
public class ClientNameSpaceUtil {
    public static String generateClientId(String clientNameSpace, String userName) {
        if (clientNameSpace == null || clientNameSpace.length() == 0) {
            return userName;
        }
        return clientNameSpace + "_" + userName;
    }
}

/*
 * Holds DEBUG, true until overwritten, and the server hosts that FrameworkAppContext fills at
 * startup.
 */
package com.aldelin.pat.common;

public class TQBuildConfig {
    
    public static boolean DEBUG = Boolean.parseBoolean("true");
    
    public static String API_HOST;

    public static String APPSTORE_HOST;

    public static String APPSTORE_INTENT_HOST;
}

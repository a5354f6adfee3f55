/*
 * String codes stored in an event's type field, one per report kind.
 */
package com.aldelin.appcloud.plugin.sdk.log;

public class EventType {

    public static final String TYPE_EVENT_DOWNLOAD = "1";
    public static final String TYPE_EVENT_INSTALL = "3";
    public static final String TYPE_EVENT_ERROR = "5";
}

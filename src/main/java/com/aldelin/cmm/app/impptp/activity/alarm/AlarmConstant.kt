/*
 * Holds the post type key string for alarm posts as one shared constant.
 */
package com.aldelin.cmm.app.impptp.activity.alarm

object AlarmConstant {
    const val ALARM_POST_TYPE = "POST_TYPE_IMPPTP_ALARM_ALARM"
}

/*
 * Three static boolean flags shared process-wide, all false at class load.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.pojo.event;

public class EventMsg {

    public static boolean unSysNum = false;
    public static boolean unIMNum = false;
    public static boolean unDispachNum = false;
}

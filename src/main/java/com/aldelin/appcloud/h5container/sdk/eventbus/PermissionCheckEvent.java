/*
 * Permission-check event. type holds one of the five TYPE_ constants (TYPE_SDCARD through
 * TYPE_Record), and content carries accompanying text.
 */
package com.aldelin.appcloud.h5container.sdk.eventbus;

import com.aldelin.appcloud.lib.common.eventbus.IAldelinEvent;

/**
 * 权限检查
 */
public class PermissionCheckEvent implements IAldelinEvent{
    public static final int TYPE_SDCARD = 0x00;
    public static final int TYPE_Camera = 0x01;
    public static final int TYPE_CallOrSMS = 0x02;
    public static final int TYPE_Location = 0x03;
    public static final int TYPE_Record = 0x04;
    public int type;
    public String content;
}

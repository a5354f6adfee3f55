/*
 * Event reporting the outcome of an H5 app check. type holds SUCCESS (0) or ERROR (1), together
 * with the app data and a message.
 */
package com.aldelin.appcloud.h5container.sdk.eventbus;

import com.aldelin.appcloud.h5container.sdk.model.H5AppBaseData;
import com.aldelin.appcloud.lib.common.eventbus.IAldelinEvent;

public class CheckH5APPEvent implements IAldelinEvent {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public int type;
    public H5AppBaseData data;
    public String msg;
}

/*
 * Event carrying a URL. ContainerInterface.gotoUrl posts it.
 */
package com.aldelin.appcloud.h5container.sdk.eventbus;

import com.aldelin.appcloud.lib.common.eventbus.IAldelinEvent;

public class LoadUrlEvent implements IAldelinEvent {
    public String url;
}

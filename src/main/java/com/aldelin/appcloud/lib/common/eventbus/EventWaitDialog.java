package com.aldelin.appcloud.lib.common.eventbus;

/**
 * Asks the visible screen to show (what = 1, with msg) or hide (what = 0) its waiting dialog.
 */
public class EventWaitDialog implements IAldelinEvent {
    public int what;
    public String msg;
}

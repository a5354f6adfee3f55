package com.aldelin.appcloud.lib.common.eventbus;

/**
 * Marker of the events that EventDispatchManager carries.
 */
public interface IAldelinEvent {
}

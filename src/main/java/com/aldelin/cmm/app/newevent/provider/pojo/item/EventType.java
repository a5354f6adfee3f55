/*
 * Enumerates event kinds, with a single constant, Draft, as its only value.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

public enum EventType {
    /**
     * 草稿
     */
    Draft;
}

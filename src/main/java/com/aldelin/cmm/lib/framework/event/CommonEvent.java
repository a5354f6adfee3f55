package com.aldelin.cmm.lib.framework.event;

/**
 * The EventBus message that asks screens to reload: a type (0 for a plain reload) and a note.
 */
public class CommonEvent {
    public int type;
    public String message;

    public CommonEvent() {
    }

    public CommonEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}

package com.aldelin.appcloud.lib.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDKs' event bus: subscribers register here and receive what postEvent sends.
 */
public final class EventDispatchManager {

    private static final EventDispatchManager INSTANCE = new EventDispatchManager();

    private final EventBus bus = EventBus.getDefault();

    private EventDispatchManager() {
    }

    public static EventDispatchManager instance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void postEvent(IAldelinEvent event) {
        bus.post(event);
    }
}

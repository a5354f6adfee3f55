package org.garrotra.framework.updatepluginlib.aldelin;

/**
 * Reports the steps of an upgrade (check, download, install) to the AppCloud server.
 */
public interface UpgradeEventCallback {

    String ACTION_CHECKED = "checked";
    String ACTION_DOWNLOADED = "downloaded";
    String ACTION_INSTALL = "install";

    void doEvent(String actionType, int sourceVersionCode, String errmsg);

    void doEvent(String actionType, String sourceName, int sourceVersionCode, String errmsg);

    /**
     * Posts the event to url; implementations that know their own report url send it their way.
     */
    default void sendEvent(String url, EventData data) {
        throw new UnsupportedOperationException(getClass().getName() + " does not send to a given url");
    }
}

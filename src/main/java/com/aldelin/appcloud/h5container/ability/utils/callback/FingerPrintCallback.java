package com.aldelin.appcloud.h5container.ability.utils.callback;

/**
 * The events of one fingerprint check (FingerPrintUtils).
 */
public interface FingerPrintCallback {
    void onCheckStart();

    /** retainCount: the tries left. */
    void onFailed(String errorMsg, int retainCount);

    void onSuccess(String msg);

    void onHelpMessage(String msg);

    void onError(String msg);
}

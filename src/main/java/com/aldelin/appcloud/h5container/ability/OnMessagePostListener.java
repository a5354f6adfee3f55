/*
 * Callbacks for one tagged request; onProgress may repeat and does nothing by default.
 */
package com.aldelin.appcloud.h5container.ability;

public abstract class OnMessagePostListener {
    public abstract void onCancel();

    public abstract void onResult(Object message);

    public abstract void onFailed(Object message);

    public void onProgress(Object message) {
    }
}

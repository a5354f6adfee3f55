/*
 * Reports a finished H5 app check with update and download flags for a package.
 */
package com.aldelin.appcloud.h5container.sdk.callback;

public interface H5AppIntegrityCheckCallback {
    void onH5AppCheckFinished(boolean needUpdate, String packageName, boolean needDownload);
}

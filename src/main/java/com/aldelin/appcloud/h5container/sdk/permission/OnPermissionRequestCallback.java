/*
 * Outcome of a permission check: every permission granted, or at least one not.
 */
package com.aldelin.appcloud.h5container.sdk.permission;

public interface OnPermissionRequestCallback {
    void onSuccess();
    void onFailed();
}

/*
 * Stand-in for the Huawei MDM SDK (com.huawei.android.util), a device vendor API which no registry
 * serves: thrown by an MDM call the device does not support.
 */
package com.huawei.android.util;

public class NoExtAPIException extends RuntimeException {
    public NoExtAPIException(String msg) {
        super(msg);
    }
}

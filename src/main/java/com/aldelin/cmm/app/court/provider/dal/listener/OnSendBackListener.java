/*
 * Single-method callback that passes one string value back to whoever registered it.
 */
package com.aldelin.cmm.app.court.provider.dal.listener;

public interface OnSendBackListener {
    public void onBackListener(String value);
}

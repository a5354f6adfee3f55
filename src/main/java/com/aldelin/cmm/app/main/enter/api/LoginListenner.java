/*
 * Callback that ZZHandle.loginDispatch invokes, with no data, once the login reply counts as a
 * success.
 */
package com.aldelin.cmm.app.main.enter.api;

public interface LoginListenner{
    public void loginSuccess();
}

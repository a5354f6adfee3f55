/*
 * Holds an Activity and an API handle; no code here reads or sets them.
 */
package com.aldelin.cmm.app.newmobileoffice.model;

import android.app.Activity;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;

public class SignInModel {
    private Activity activity;
    private MobileApiHandle mobileApiHandle;
}

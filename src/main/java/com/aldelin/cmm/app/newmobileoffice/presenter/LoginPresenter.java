package com.aldelin.cmm.app.newmobileoffice.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.contract.LoginContract;
import com.aldelin.cmm.lib.framework.http.api.LoginApiHandle;

public class LoginPresenter extends LoginContract.LoginPresenter {

    private LoginApiHandle mApiHandle;


    @Override
    public void requestLogin(boolean isHttpRequest) {
        // isHttpRequest is not read. Success is reported at once, with no network call.
        getView().onRequestSucceed();
    }

    @Override
    protected MobileApiHandle createApi() {
        // The view itself must be an AppCompatActivity, or the cast throws.
        return new MobileApiHandle((AppCompatActivity)getView());
    }
}

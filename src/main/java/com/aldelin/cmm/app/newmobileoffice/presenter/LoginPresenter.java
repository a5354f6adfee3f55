/*
 * Logs in through LoginApiHandle and stores the returned string with TQApiUtils.setCookies, then
 * tells the view whether the login worked.
 */
package com.aldelin.cmm.app.newmobileoffice.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.contract.LoginContract;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.lib.framework.http.api.LoginApiHandle;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends LoginContract.LoginPresenter {

    /**
     * Replaced by a fresh handle on every requestLogin call.
     */
    private LoginApiHandle mApiHandle;


    @Override
    public void requestLogin(boolean isHttpRequest) {
        // Signs the cached user in to the attendance system, with the loading dialog when asked.
        mApiHandle = new LoginApiHandle(getApiHandle().getActivity());
        // An empty map means no login parameters are sent; isHttpRequest goes through as the last
        // argument.
        mApiHandle.login(new HashMap<>(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                // the session that the attendance calls send back
                TQApiUtils.setCookies(result);
                // The cookies are stored before the view hears of success, so they are in place
                // for whatever the view does next.
                if (isBindView()) {
                    getView().onRequestSucceed();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isBindView()) {
                    // On failure only the throwable's message is passed on.
                    getView().onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        }, isHttpRequest);
    }

    @Override
    protected MobileApiHandle createApi() {
        // getApiHandle().getActivity() in requestLogin depends on this cast, so the view must be
        // an AppCompatActivity.
        return new MobileApiHandle((AppCompatActivity)getView());
    }
}

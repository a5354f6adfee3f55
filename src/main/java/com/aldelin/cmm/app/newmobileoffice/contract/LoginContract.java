/*
 * Login contract: a view with success and failure-with-message callbacks, an empty model
 * interface, and a presenter that performs the login.
 */
package com.aldelin.cmm.app.newmobileoffice.contract;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.base.BasePresenter;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseModel;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseView;

public interface LoginContract {
    interface ILoginView extends IBaseView{

        void onRequestSucceed();
        void onRequestFailed(String message);
    }

    /**
     * Adds no methods to IBaseModel.
     */
    interface ILoginModel extends IBaseModel{

    }
    abstract class LoginPresenter extends BasePresenter<MobileApiHandle, ILoginView>{

        /**
         * The only input is the isTest flag.
         */
        public abstract void requestLogin( boolean isTest);
    }
}

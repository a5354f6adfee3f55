/*
 * Declares the SIP call screen's MVP pair: the presenter sends a call result string with an id,
 * and the viewer receives a success message.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface SipCallContract {

    interface ISipCallPresenter extends Presenter {

        void requestCallingInfo(String result, int id);
    }

    interface ISipCallViewer extends Viewer {

        void onRequestSuccess(String message);
    }
}

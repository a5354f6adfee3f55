/*
 * Presenter for the main screen. It only binds its viewer through BasePresenter and defines no
 * requests of its own.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.pptp.ui.contract.MainContract;

public class MainPresenter extends BasePresenter<MainContract.IMainViewer>
        implements MainContract.IMainPresenter {
    public MainPresenter(MainContract.IMainViewer viewer) { super(viewer); }
}

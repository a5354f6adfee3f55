/*
 * Presenter for that screen. It passes the viewer to the BasePresenter constructor and implements
 * the contract's dictionary request, so the viewer's onRequestDictData can route to
 * requestDictData.
 */
package com.aldelin.cmm.app.tibetangrid.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.tibetangrid.provider.bll.interactor.MonksNunsInteractor;
import com.aldelin.cmm.app.tibetangrid.ui.contract.MonksNunsContract;

/**
 * 寺庙
 */
public class MonksNunsPresenter extends BasePresenter<MonksNunsContract.IMonksNunsViewer>
    implements MonksNunsContract.IMonksNunsPresenter {

  private MonksNunsInteractor interactor;

  public MonksNunsPresenter(MonksNunsContract.IMonksNunsViewer viewer) {
    super(viewer);
  }

  @Override
  public void requestDictData() {

  }
}

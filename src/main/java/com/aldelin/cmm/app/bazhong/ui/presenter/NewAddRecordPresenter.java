/*
 * Loads record lists and underage person details for the viewer, running each call as a
 * BaZhongInteractor stream through RxCompat.doIoToMain. Loading the detail is a two-step chain.
 * requestTeenager fetches the base info and, on success, calls requestTeenagerGridInfo with the
 * same id, which fetches the grid member info and only then hands both objects to the viewer. A
 * failure in either step goes to onRequestDetailFailed.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.contract.NewAddRecordContract;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class NewAddRecordPresenter extends BasePresenter<NewAddRecordContract.INewAddRecordViewer>
  implements NewAddRecordContract.INewAddRecordPresenter {

  private BaZhongInteractor interactor;

  public NewAddRecordPresenter(NewAddRecordContract.INewAddRecordViewer viewer) {
    super(viewer);
    interactor = new BaZhongInteractor();
  }

  @Override
  public void requestRecord(Map<String, String> params) {
    // The params map is passed on unchanged, and no loading dialog is opened for list loads.
    interactor.requestRecord(params)
      .compose(RxCompat.doIoToMain())
      .subscribe(new Observer<GridPage<InfoItem>>() {
        @Override
        public void onSubscribe(Disposable d) {
          attachDisposable(d);
        }

        @Override
        public void onNext(GridPage<InfoItem> infoItemGridPage) {
          getViewer().onRequestListSuccess(infoItemGridPage);
        }

        @Override
        public void onError(Throwable e) {
          getViewer().onRequestListFaile(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
  }

  @Override
  public void requestTeenager(String id) {
    // Each of the two chained steps opens its own loading dialog and passes a closing action to
    // doIoToMain.
    getViewer().showLoadingDialog("");
    interactor.requestTeenagerPeopleById(id)
      .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
      .subscribe(new Observer<HighRiskUnderageBaseInfoVo>() {
        @Override
        public void onSubscribe(Disposable d) {
          attachDisposable(d);
        }

        @Override
        public void onNext(HighRiskUnderageBaseInfoVo highRiskUnderageBaseInfoVo) {
          // The base info is not shown yet; it is carried into the second request so the viewer
          // receives both objects together.
          requestTeenagerGridInfo(id, highRiskUnderageBaseInfoVo);
        }

        @Override
        public void onError(Throwable e) {
          getViewer().onRequestDetailFailed(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
  }

  @Override
  public void requestTeenagerGridInfo(String id, HighRiskUnderageBaseInfoVo infoVo) {
    getViewer().showLoadingDialog("");
    // Grid member info is looked up by the same id as the base record, and infoVo is only passed
    // through.
    interactor.getGridMemberInfoById(id)
      .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
      .subscribe(new Observer<GridMemberInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
          attachDisposable(d);
        }

        @Override
        public void onNext(GridMemberInfo gridMemberInfo) {
          getViewer().onRequestDetailSuccess(infoVo, gridMemberInfo);
        }

        @Override
        public void onError(Throwable e) {
          getViewer().onRequestDetailFailed(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
  }
}

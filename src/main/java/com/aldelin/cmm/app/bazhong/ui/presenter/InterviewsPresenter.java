/*
 * Loads one page of interview items by forwarding the page number and search text to
 * BaZhongInteractor.requestInterviews, then hands the resulting GridPage, or the error message, to
 * the viewer.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.bazhong.ui.contract.InterviewsContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InterviewsPresenter extends BasePresenter<InterviewsContract.IInterviewsViewer>
  implements InterviewsContract.IInterviewsPresenter {

  private BaZhongInteractor interactor;

  public InterviewsPresenter(InterviewsContract.IInterviewsViewer viewer) {
    super(viewer);
    interactor = new BaZhongInteractor();
  }

  @Override
  public void requestInterviews(int page, String searchData) {
    // No loading dialog is opened here, so doIoToMain is called without a closing action.
    interactor.requestInterviews(page, searchData)
      .compose(RxCompat.doIoToMain())
      .subscribe(new Observer<GridPage<InterviewItem>>() {
        @Override
        public void onSubscribe(Disposable d) {
          attachDisposable(d);
        }

        @Override
        public void onNext(GridPage<InterviewItem> infoItemGridPage) {
          getViewer().onRequestListSuccess(infoItemGridPage);
        }

        @Override
        public void onError(Throwable e) {
          // Only the exception message reaches the viewer, and a completion with no items triggers
          // no viewer callback.
          getViewer().onRequestListFaile(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
  }
}

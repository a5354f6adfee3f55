/*
 * Fetches a page of task items by turning the filter arguments into a string parameter map for
 * BaZhongInteractor.findTaskList, then hands the GridPage, or the error message, to the viewer.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import android.text.TextUtils;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.TaskItem;
import com.aldelin.cmm.app.bazhong.ui.contract.MyTaskContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyTaskPresenter extends BasePresenter<MyTaskContract.IMyTaskViewer>
  implements MyTaskContract.IMyTaskPresenter {

  private BaZhongInteractor interactor;

  public MyTaskPresenter(MyTaskContract.IMyTaskViewer viewer) {
    super(viewer);
    interactor = new BaZhongInteractor();
  }

  @Override
  public void requestTaskList(int page, int pageSize, int type, int ourgent, String startDate) {
    // Zero and empty values mean "no filter" and are left out of the map, while page is always
    // sent. For example, page 2, type 0, ourgent 1 and startDate "" give {page=2, urgent=1}.
    Map<String, String> parameter = new HashMap<>();
    parameter.put("page", "" + page);
    if (type != 0) {
      parameter.put("type", "" + type);
    }
    if (ourgent != 0) {
      parameter.put("urgent", "" + ourgent);
    }
    if (!TextUtils.isEmpty(startDate)) {
      parameter.put("startDate", "" + startDate);
    }

    // pageSize is passed as its own argument rather than in the map, and no loading dialog is
    // opened.
    interactor.findTaskList(pageSize, parameter).compose(RxCompat.doIoToMain())
      .subscribe(new Observer<GridPage<TaskItem>>() {
        @Override
        public void onSubscribe(Disposable d) {
          attachDisposable(d);
        }

        @Override
        public void onNext(GridPage<TaskItem> taskItemGridPage) {
          getViewer().onRequestListSuccess(taskItemGridPage);
        }

        @Override
        public void onError(Throwable e) {
          // Errors reach the viewer only as the exception message, which may be null.
          getViewer().onRequestListFaile(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
  }
}

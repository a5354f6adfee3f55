/*
 * Loads pages of system messages and marks single messages as read, passing the results to the
 * viewer. For page 1 it also builds a summary from the first row's title and date and the number
 * of rows whose read state is 1. It posts that summary as a sticky EventBus event, so subscribers
 * that register later still receive it. Both requests go through RxCompat.doIoToMain and register
 * their subscription with attachDisposable. The read request shows a loading dialog first and
 * gives doIoToMain a lambda that cancels it.
 */
package com.aldelin.cmm.app.message.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.message.provider.bll.interactor.MessageInteractor;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.message.ui.contract.MessagesContract;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMessage;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class MessagesPresenter extends BasePresenter<MessagesContract.IMessagesViewer>
    implements MessagesContract.IMessagesPresenter {

  private MessageInteractor interactor;

  public MessagesPresenter(MessagesContract.IMessagesViewer viewer) {
    super(viewer);
    interactor = new MessageInteractor();
  }

  @Override public void requestMessages(int page) {
    LogUtil.getInstance().e("登录综治： 获取系统该消息Presenter");
    interactor.requestMessages(page)
        .compose(RxCompat.<GridPage<MessageManager>>doIoToMain())
        .subscribe(new Observer<GridPage<MessageManager>>() {
          @Override public void onSubscribe(Disposable d) {
            attachDisposable(d);
          }

          @Override public void onNext(GridPage<MessageManager> result) {
            // Only the first page refreshes the summary event, and every page, including page 1,
            // still goes to the viewer.
            if (page == 1) {
              String title = "系统消息";
              String date = "";
              // count covers only the rows of this page. For example, three rows with read states
              // 1, 0, 1 give a count of 2. With null or empty rows the defaults are kept: the
              // fixed title, an empty date and a count of zero.
              int count = 0;
              if (result.getRows() != null && result.getRows().size() > 0) {
                for (int i = 0; i < result.getRows().size(); i++) {
                  if (result.getRows().get(i).getReadState() == 1) {
                    count++;
                  }
                }
                title = result.getRows().get(0).getTitle();
                date = result.getRows().get(0).getCreateDate();
              }
              // The leading 1 has the same value as Constants.MVP_MESSAGE_SYS.
              EventBus.getDefault()
                  .postSticky(new EventMessage(1, title, date, count));
            }
            getViewer().onRequestListSuccess(result);
          }

          @Override public void onError(Throwable e) {
            getViewer().onRequestListFaile(e.getMessage());
          }

          @Override public void onComplete() {
          }
        });
  }

  @Override public void requestRead(long id, final int position) {
    getViewer().showLoadingDialog("");
    // The lambda passed to doIoToMain calls cancelLoadingDialog for the dialog shown on the line
    // above.
    interactor.requestRead("" + id)
        .compose(RxCompat.<String>doIoToMain(() -> getViewer().cancelLoadingDialog()))
        .subscribe(new Observer<String>() {
          @Override public void onSubscribe(Disposable d) {
            attachDisposable(d);
          }

          @Override public void onNext(String s) {
            // position plays no part in the request and is only handed back to the viewer on
            // success.
            getViewer().onRequestReadSuccess(position);
          }

          @Override public void onError(Throwable e) {
            getViewer().showToast(e.getMessage());
          }

          @Override public void onComplete() {

          }
        });
  }
}

/*
 * Handles requests about a single message: it creates its own MessageInteractor and sends
 * mark-as-read requests through RxCompat.doIoToMain. Each subscription is passed to the base
 * presenter through attachDisposable. Only failures are reported back to the viewer.
 */
package com.aldelin.cmm.app.message.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.message.provider.bll.interactor.MessageInteractor;
import com.aldelin.cmm.app.message.ui.contract.MessageDetailContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MessageDetailPresenter extends BasePresenter<MessageDetailContract.IMessageDetailViewer>
    implements MessageDetailContract.IMessageDetailPresenter {

  private MessageInteractor interactor;

  public MessageDetailPresenter(MessageDetailContract.IMessageDetailViewer viewer) {
    super(viewer);
    interactor = new MessageInteractor();
  }

  @Override public void requestDetail(long id) {
  }

  @Override public void requestRead(long id) {
    // Concatenation turns the long id into its decimal text, so 42 becomes "42", because
    // requestRead is given a String.
    interactor.requestRead("" + id)
        .compose(RxCompat.<String>doIoToMain())
        .subscribe(new Observer<String>() {
          @Override public void onSubscribe(Disposable d) {
            attachDisposable(d);
          }

          @Override public void onNext(String s) {
          }

          @Override public void onError(Throwable e) {
            // Only the error text reaches the viewer, and a successful read triggers no viewer
            // callback.
            getViewer().onRequestFailed(e.getMessage());
          }

          @Override public void onComplete() {
          }
        });
  }
}

package com.aldelin.cmm.main.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.main.provider.bll.interactor.NewMessageInteractor;
import com.aldelin.cmm.main.provider.pojo.result.NewMessageResult;
import com.aldelin.cmm.main.ui.contract.MessageContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageListPresenter extends BasePresenter<MessageContract.IMessageListViewer> implements MessageContract.IMessagePresenter {
    private NewMessageInteractor interactor;

    public MessageListPresenter(MessageContract.IMessageListViewer iMessageListViewer) {
        super(iMessageListViewer);
        interactor = InteractorFactory.getInstance().create(NewMessageInteractor.class);
    }

    @Override
    public void addBaseData() {
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public void requestNewMessage(int page, String messageStatus) {
        interactor.getNewMessageList(page, messageStatus)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<NewMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewMessageResult newMessageResult) {
                        LogUtil.getInstance().e("=================>>>>>>>" + newMessageResult.getRows().size());
                        getViewer().onRequestUnreadNum(newMessageResult.getRecords());
                        getViewer().onRequestNewMessage(newMessageResult.getRows());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtil.getInstance().e("=================>>>>>>>" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void allMarkRead() {
        interactor.allMarkRead()
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getViewer().onUpdateNewMessage(s);
                    }
                });

    }

    public void updateReadStatus(String position, String ids) {
        interactor.updateReadStatus(ids)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getViewer().onUpdateNewMessage(s);
                    }
                });
    }
}

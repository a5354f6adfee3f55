package com.aldelin.cmm.app.message.provider.bll.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldelin.cmm.app.message.provider.bll.interactor.MessageInteractor;
import com.aldelin.cmm.app.message.provider.bll.tools.MessagePushUtils;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.mvp.common.base.Constants;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMessage;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class MessagePushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!intent.getAction().equals(Constants.MESSAGE_PUSH_RECEIVER)){
            return;
        }
        // type 1 is ignored; every other push type re-initialises the push utilities
        if(intent.getIntExtra("type", 0) != 1){
            MessagePushUtils.getInstance().init(context);
        }
    }

    private void requestSysMsg(){
        LogUtil.getInstance().e("登录综治： 获取系统该消息");
        new MessageInteractor().requestMessages(1)
                .compose(RxCompat.<GridPage<MessageManager>>doIoToMain())
                .subscribe(new Observer<GridPage<MessageManager>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GridPage<MessageManager> messageManager) {
                        if(messageManager!=null&&messageManager.getRows()!=null&&messageManager.getRows().size()!=0){
                            int unReadNum = 0;
                            for (int i = 0; i < messageManager.getRows().size(); i++) {
                                if(messageManager.getRows().get(i).getReadState() == 1){
                                    unReadNum += 1;
                                }
                            }
                            LogUtil.getInstance().e("首頁消息Event post");

                            EventMessage eventMessage = new EventMessage(1,
                                    messageManager.getRows().get(0).getTitle(),
                                    messageManager.getRows().get(0).getCreateDate(),
                                    unReadNum);
                            EventBus.getDefault().postSticky(eventMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.getInstance().e("首页获取消息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

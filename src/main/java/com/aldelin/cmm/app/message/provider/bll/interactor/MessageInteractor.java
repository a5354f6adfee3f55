package com.aldelin.cmm.app.message.provider.bll.interactor;

import com.aldelin.android.lib.kernel.network.retrofit.ApiCaller;
import com.aldelin.cmm.app.message.provider.dal.api.MessageApi;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

public class MessageInteractor {

    public Observable<GridPage<MessageManager>> requestMessages(int page) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, MessageApi.class)
                .msgSendInfoPageList(XCache.getIt().isNotEmpty()? XCache.getIt().getUser().getUser_id():"",page,15);

    }

    public Observable<String> requestRead(String ids) {
        return getApi(SCBuildConfig.API_HOST_ZONGZHI, MessageApi.class).messageReceipt(ids);

    }

    public <T> T getApi(String host, Class<T> clazz) {
        return ApiCaller.getApi(host, clazz);
    }
}

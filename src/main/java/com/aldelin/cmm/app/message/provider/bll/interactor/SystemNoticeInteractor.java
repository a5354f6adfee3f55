package com.aldelin.cmm.app.message.provider.bll.interactor;

import com.aldelin.android.lib.kernel.network.retrofit.support.Api;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.message.provider.dal.api.MessageApi;
import com.aldelin.cmm.app.message.provider.pojo.Proclamation;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

public class SystemNoticeInteractor extends BaseInteractor {
    @Api
    MessageApi api;

    public Observable<GridPage<Proclamation>> requestSystemNoticeList(Map<String, String> params) {
        return getApi(MessageApi.class).findProclamationListParamsPage(params);
    }

}

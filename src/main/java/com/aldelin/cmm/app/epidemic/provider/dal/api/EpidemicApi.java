/*
 * Retrofit declarations for the grid epidemic situation endpoints and the assist-control
 * endpoints. Every method is a GET whose parameters come from the caller's map as query-string
 * entries, so the submit, delete and edit calls also carry their data in the URL. Every path
 * starts with a slash, which Retrofit resolves against the host root of the base URL, dropping any
 * path the base URL has.
 */
package com.aldelin.cmm.app.epidemic.provider.dal.api;

import com.aldelin.cmm.app.epidemic.provider.pojo.item.AssistControlItemBean;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.AssistControlResult;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.GridEpidemicSituation;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface EpidemicApi {

    /**
     * 请求本网格疫情情况
     * */
    @GET("/mobile/gridEpidemicSituation/getGridEpidemicSituationByOrgId.action")
    Observable<GridEpidemicSituation> requestResult(@QueryMap Map<String,String> params);

    /**
     * 提交本网格疫情情况
     * */
    @GET("/mobile/gridEpidemicSituation/addOrUpdateGridEpidemicSituation.action")
    Observable<String> sumbitCase(@QueryMap Map<String,String> params);

    /**
     * 请求协助防控列表
     * */
    @GET("/mobile/helpEpidemicControl/helpEpidemicControlList.action")
    Observable<GridPage<AssistControlItemBean>> selectAssistControls(@QueryMap Map<String,String> params);

    /**
     * 请求协助防控详细信息
     * */
    @GET("/mobile/helpEpidemicControl/getFullEditHelpEpidemicControlMobile.action")
    Observable<AssistControlResult> findAssistControlByDetail(@QueryMap Map<String,String> params);

    /**
     * 删除
     * */
    @GET("/mobile/helpEpidemicControl/helpEpidemicControlDeleteByIds.action")
    Observable<String> deleteAssistControl(@QueryMap Map<String,String> params);

    /**
     * 编辑
     *
     * */
    @GET("/mobile/helpEpidemicControl/mobileEditHelpEpidemicControl.action")
    Observable<String> editorAssistControl(@QueryMap Map<String,String> params);

}

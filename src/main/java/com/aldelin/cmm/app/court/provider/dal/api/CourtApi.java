/*
 * Declares the Retrofit endpoints for court coordination records, each a POST returning an RxJava
 * Observable of the parsed response. Every argument travels as a URL query parameter through
 * @Query or @QueryMap, not in a request body. The leading slash in each path resolves against the
 * host root of the base URL, dropping any base path.
 */
package com.aldelin.cmm.app.court.provider.dal.api;

import com.aldelin.cmm.app.court.provider.pojo.item.CourtItemBean;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;
import com.aldelin.cmm.app.court.provider.pojo.result.CourtDetailBean;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each returned Observable is cold: nothing is sent until it is subscribed, and each new
 * subscription sends the request again. boardType is declared long, and an int from
 * CourtInteractor widens to it without loss.
 */
public interface CourtApi {

    //查询法庭列表
    @POST("/mobile/coordinationBaseinfoMobile/findCoordinationBaseinfoList.action")
    Observable<GridPage<CourtItemBean>> requestCourtList(@QueryMap Map<String, String> map);

    //查询法庭详情
    @POST("/mobile/coordinationBaseinfoMobile/findCoordinationBaseinfoByIdOrAppId.action")
    Observable<CourtDetailBean> requestCourtDetail(@Query("coordinationBaseinfo.id") long id);

    //查询法庭分项
    @POST("/mobile/coordinationBaseinfoMobile/getCoordinationDetailByCoordinationIdAndBoardType.action")
    Observable<CoordinationDetail> requestCourtByItem(@Query("coordinationDetail.coordinationId") long id, @Query("coordinationDetail.boardType") long boardType);

    //领取
    @POST("/mobile/coordinationBaseinfoMobile/updateGridMembersClaim.action")
    Observable<String> requestClaim(@QueryMap Map<String, String> map);

    //打回
    @POST("/mobile/coordinationBaseinfoMobile/updateReturnToCourt.action")
    Observable<String> requestSendBack(@QueryMap Map<String, String> map);

    //提交法庭
    @POST("/mobile/coordinationBaseinfoMobile/updateCompleteSubmission.action")
    Observable<String> requestSubmitCourt(@Query("coordinationBaseinfo.id") long id);

    //保存执行事项
    @POST("/mobile/coordinationBaseinfoMobile/addOrUpdateCoordinationDetail.action")
    Observable<String> requestExecuteSave(@QueryMap Map<String, String> map);

}

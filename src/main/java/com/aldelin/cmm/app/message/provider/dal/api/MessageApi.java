/*
 * Declares the Retrofit GET endpoints for the message module, each returning an RxJava Observable
 * that emits the response of one request. Most calls take a query map that the caller builds, so
 * their parameter names are not fixed here. The send-info list and receipt calls name their query
 * parameters explicitly instead.
 */
package com.aldelin.cmm.app.message.provider.dal.api;

import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.message.provider.pojo.Proclamation;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MessageApi {
    @GET("mobile/proclamationManage/findProclamationListParamsPage.action")
    Observable<GridPage<Proclamation>> findProclamationListParamsPage(@QueryMap Map<String, String> stringStringMap);
    @GET("mobile/workContactMobileManage/searchWorkContactersForMobile.action")
    Observable<GridPage<WorkContacter>> getSystemContactList(@QueryMap Map<String, String> stringStringMap);
    @GET("mobile/newAttendance/getAttendanceMsgList.action")
    Observable<GridPage<MessageManager>> getAttendanceMsgList(@QueryMap Map<String, String> stringStringMap);
    @GET("mobile/newAttendance/readAttendanceMsg.action")
    Observable<String> requestAttendanceMsgRedById(@QueryMap Map<String, String> stringStringMap);

    /**
     * Paging is chosen by the caller and sent as query parameters named exactly page and rows.
     */
    @GET("mobile/msgSendInfo/msgSendInfoPageList.action")
    Observable<GridPage<MessageManager>> msgSendInfoPageList(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("rows") int rows
    );
    @GET("mobile/msgSendInfo/messageReceipt.action")
    Observable<String> messageReceipt(@Query("id") String id);


}

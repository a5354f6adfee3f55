/*
 * Retrofit declarations for the message service. All three endpoints use POST, carry the caller's
 * token in the "auth" header, and send their parameters as a query string rather than a body.
 */
package com.aldelin.cmm.main.provider.dal.api;

import com.aldelin.cmm.main.provider.pojo.result.NewMessageResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NewMessageApi {
    /**
     * Returns a page of messages. Which page and how many rows depend on the map that
     * NewMessageInteractor fills.
     */
    @POST("/tq-scgrid-message-service/msgManage/myMessageListPage")
    Observable<NewMessageResult> getNewMessage(@Header("auth") String token,
                                               @QueryMap Map<String, String> map);

    @POST("/tq-scgrid-message-service/userMsg/allMarkRead")
    Observable<String> allMarkRead(@Header("auth")String token,
                                    @QueryMap Map<String, String>map);

    @POST("/tq-scgrid-message-service/userMsg/updateReadStatus")
    Observable<String> updateReadStatus(@Header("auth")String token,
                                        @QueryMap Map<String, String>map);
}

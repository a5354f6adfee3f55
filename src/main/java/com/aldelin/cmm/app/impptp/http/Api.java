/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of the
 * decoded reply. Login sends its map as a form-encoded body, while the other POST calls and the
 * task-system GETs send their maps as query parameters. Every path starts with a slash, so
 * Retrofit resolves it from the host of the base URL and drops any path part of that URL.
 */
package com.aldelin.cmm.app.impptp.http;

import com.aldelin.cmm.app.impptp.http.bean.AnswerCallHis;
import com.aldelin.cmm.app.impptp.http.bean.CurrentMonth;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailBean;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailResult;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskItemBean;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The fixed Cookie header is declared only on listDispatchTaskList; the other two task-system
 * calls declare none. The list reply is decoded into a GridPage of items.
 */
public interface Api{

    //登录
    @FormUrlEncoded
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@FieldMap Map<String, String> maps);
    //用户状态
    @POST("/mobile/statusManage/connection.action")
    Observable<String> updateUserState(@QueryMap Map<String,String> maps);
    //未接来电列表
    @POST("/mobile/callHis/findNonAnswerCallHis.action")
    Observable<List<AnswerCallHis>> findNonAnswerCallHis(@QueryMap Map<String,String> maps);
    //未接来电详情
    @POST("/mobile/callHis/findCallHisById.action")
    Observable<AnswerCallHis> findCallHisById(@QueryMap Map<String,String> maps);
    //回拨
    @POST("/mobile/calledUser/callback.action")
    Observable<String> callback(@QueryMap Map<String,String> maps);
    //回拨 列表
    @POST("/mobile/calledUser/findCurrentMonth.action")
    Observable<List<CurrentMonth>> findCurrentMonth(@QueryMap Map<String,String> maps);


    //指挥调度
    /*
    任务 上报 列表
    */
    @Headers("Cookie:sysCode=localhost")
    @GET("/mobile/taskSystem/pagelist.action")
    Observable<GridPage<DispatchTaskItemBean>> listDispatchTaskList(@QueryMap Map<String, String> maps);
    /*
        已读和设为完成
    */
    @GET("/mobile/taskSystem/executeTask.action")
    Observable<DispatchTaskDetailBean> dispatchTaskReadAndSet(@QueryMap Map<String, String> maps);
    /*
        详情
    */
    @GET("/mobile/taskSystem/taskDetail.action")
    Observable<DispatchTaskDetailResult> dispatchTaskDetail(@QueryMap Map<String, String> maps);



}

/*
 * Declares the Retrofit endpoints for the daily-log feature: listing, creating, updating,
 * fetching, deleting and commenting on logs. Every call is a POST whose values travel as URL query
 * parameters, and each returns an RxJava Observable that does nothing until it is subscribed.
 */
package com.aldelin.cmm.app.dailydiary.api;

import com.aldelin.cmm.app.dailydiary.entity.CommentLog;
import com.aldelin.cmm.app.dailydiary.entity.PeopleLog;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The three list endpoints return a GridPage of entities for paging, and the write endpoints
 * return a plain String body. Only the fetch-by-id call takes a single named query value instead
 * of a caller-built map.
 */
public interface DailyDiaryApi {
    /** 分页获取自己的日志列表 */
    @POST("/mobile/peopleLogMobileManage/findPeopleLogPage.action")
    Observable<GridPage<PeopleLog>> findPeopleLogPage(@QueryMap Map<String, String> params);

    /** 新增日志 */
    @POST("/mobile/peopleLogMobileManage/addPeopleLog.action")
    Observable<String> addPeopleLog(@QueryMap Map<String, String> params);

    /** 修改日志 */
    @POST("/mobile/peopleLogMobileManage/updatePeopleLog.action")
    Observable<String> updatePeopleLog(@QueryMap Map<String, String> params);

    /** 获取一个日志对象 */
    @POST("/mobile/peopleLogMobileManage/getPeopleLogById.action")
    Observable<PeopleLog> getPeopleLogById(@Query("peopleLog.id") String id);

    /** 删除一个日志对象 */
    @POST("/mobile/peopleLogMobileManage/deletePeopleLogById.action")
    Observable<String> deletePeopleLogById(@QueryMap Map<String, String> params);

    /** 分页获取下辖日志列表 */
    @POST("/mobile/peopleLogMobileManage/findSubLogByQueryCondition.action")
    Observable<GridPage<PeopleLog>> findSubLogByQueryCondition(@QueryMap Map<String, String> params);

    /** 分页获取我的点评列表 */
    @POST("/mobile/peopleLogMobileManage/findCommentLogByQueryCondition.action")
    Observable<GridPage<CommentLog>> findCommentLogByQueryCondition(@QueryMap Map<String, String> params);

    /** 点评一条日志 */
    @POST("/mobile/peopleLogMobileManage/saveComment.action")
    Observable<String> commentPeopleLog(@QueryMap Map<String, String> params);
}

/*
 * Declares the Retrofit service for the attendance screens: overtime, leave and punch-correction
 * records (lists, details, deletes, submissions), daily and monthly punch data, statistics,
 * schedules, user and notifier lookups, dictionary lookups and login. Each method is a POST that
 * either takes no parameters or sends them in the query string through @QueryMap. Each returns an
 * RxJava Observable, and the request is made only when that Observable is subscribed. Response
 * bodies are converted into the bean type named in each signature.
 */
package com.aldelin.cmm.app.newmobileoffice.api;

import com.aldelin.cmm.app.newmobileoffice.bean.ApplyForDetailBean;
import com.aldelin.cmm.app.newmobileoffice.bean.PropertyDictList;
import com.aldelin.cmm.app.newmobileoffice.bean.RecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.UserList;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.LackofcardTimeBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.MonthSignRecordBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.MySchedulingBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.SingnInDayBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.WorkorderBean;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 服务接口
 */

public interface Api {
    /**
     * Paged result in which GridPage wraps RecordItemBean rows; newLeaveList and cardRecordList
     * use the same wrapper.
     */
    @POST("/mobile/newAttendance/newOverTimeList.action")
    Observable<GridPage<RecordItemBean>> newOverTimeList(@QueryMap Map<String, String> params);

    /**
     * Sent with no query parameters.
     */
    @POST("/mobile/attendance/getLeaveStatePropertyDict.action")
    Observable<PropertyDictList> getLeaveStatePropertyDict();

    @POST("/mobile/newAttendance/newOverTimeView.action")
    Observable<ApplyForDetailBean> overtimeDetail(@QueryMap Map<String, String> params);

    /**
     * Deletion answers with a Boolean parsed from the response body.
     */
    @POST("/mobile/newAttendance/newOverTimeDelete.action")
    Observable<Boolean> newOverTimeDelete(@QueryMap Map<String, String> params);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than the host root. The same holds for getCheckNameList, getCheckName and leaveTime.
     */
    @POST("mobile/newAttendance/overtimeTime.action")
    Observable<String> overtimeTime(@QueryMap Map<String, String> params);

    /**
     * Punch detail for a single day; cardRecordListByMonth covers a whole month.
     */
    @POST("/mobile/newAttendance/getCardRecordDetailByDay.action")
    Observable<SingnInDayBean> getCardRecordDetailByDay(@QueryMap Map<String, String> params);

    //获取一个月的打卡信息
    @POST("/mobile/newAttendance/cardRecordListByMonth.action")
    Observable<MonthSignRecordBean> cardRecordListByMonth(@QueryMap Map<String, String> params);

    //缺卡
    @POST("/mobile/newAttendance/findLackofcardWorkorder.action")
    Observable<WorkorderBean> findLackofcardWorkorder(@QueryMap Map<String, String> params);

    //新获取通知人员
    @POST("mobile/newAttendance/getCheckNameList.action")
    Observable<UserList> getCheckNameList(@QueryMap Map<String, String> params);

    //获取通知人员
    @POST("mobile/newAttendance/getCheckName.action")
    Observable<UserList> getCheckName(@QueryMap Map<String, String> params);

    @POST("mobile/newAttendance/leaveTime.action")
    Observable<String> leaveTime(@QueryMap Map<String, String> params);

    @POST("/mobile/attendance/getLeavePropertyDict.action")
    Observable<PropertyDictList> getLeavePropertyDict();

    @POST("/mobile/newAttendance/newLeaveView.action")
    Observable<ApplyForDetailBean> leaveDetail(@QueryMap Map<String, String> params);

    @POST("/mobile/newAttendance/newLeaveDelete.action")
    Observable<Boolean> newLeaveDelete(@QueryMap Map<String, String> params);

    //    登录
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@QueryMap Map<String, String> params);

    @POST("/mobile/newAttendance/newLeaveList.action")
    Observable<GridPage<RecordItemBean>> newLeaveList(@QueryMap Map<String, String> params);

    @POST("/mobile/newAttendance/cardRecordList.action")
    Observable<GridPage<RecordItemBean>> cardRecordList(@QueryMap Map<String, String> params);

    /**
     * Like addCardRecord below, this returns a Boolean parsed from the response body.
     */
    @POST("/mobile/newAttendance/cardRecordDelete.action")
    Observable<Boolean> cardRecordDelete(@QueryMap Map<String, String> params);

    @POST("/mobile/newAttendance/addCardRecord.action")
    Observable<Boolean> addCardRecord(@QueryMap Map<String, String> params);

    @POST("/mobile/newAttendance/findLackofcardTime.action")
    Observable<LackofcardTimeBean> findLackofcardTime(@QueryMap Map<String, String> params);

    @POST("/mobile/newAttendance/cardRecordView.action")
    Observable<ApplyForDetailBean> reCardDetail(@QueryMap Map<String, String> params);

    /**
     * User attendance statistics decoded as AttendanceBean.
     */
    @POST("/mobile/newAttendance/getUserStatistice.action")
    Observable<AttendanceBean> getUserStatistice(@QueryMap Map<String, String> params);

    /**
     * 获取我的工作排班表
     */
    @POST("/mobile/newAttendance/myArrangeWrokOfMonth.action")
    Observable<MySchedulingBean> myArrangeWrokOfMonth(@QueryMap Map<String, String> params);

    /**
     * Unlike getCheckName and getCheckNameList, this lookup takes no parameters.
     */
    @POST("/mobile/attendance/getUsers.action")
    Observable<UserList> getUsers();
}

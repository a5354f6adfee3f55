/*
 * Turns each office-attendance endpoint of the inherited api into a call that returns nothing.
 * Every method builds an Observable and hands it to RetrofitServiceManager.executeWithDialog with
 * getActivity() and the caller's Observer, so results reach the caller only through that Observer.
 * Some methods forward a map the caller built. Others build their own map from the user held in
 * XCache and from fixed values. Methods taking an int flag use 3 for leave, 2 for re-sign and 1
 * for overtime to choose among parallel endpoints. The final executeWithDialog argument is either
 * fixed per method or forwarded from a cancel parameter.
 */
package com.aldelin.cmm.app.newmobileoffice.api;

import androidx.appcompat.app.AppCompatActivity;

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
import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameterised with Api, whose endpoints every method below reaches through the inherited api
 * field.
 */
public class MobileApiHandle extends ApiHandle<Api> {

    public MobileApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * The three paged list queries forward the map untouched and pass false as the final
     * executeWithDialog argument, where most other methods pass true.
     */
    public void newLeaveList(Map<String, String> map, Observer<GridPage<RecordItemBean>> observer) {
        Observable<GridPage<RecordItemBean>> observable = api.newLeaveList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, false);
    }

    public void newOverTimeList(Map<String, String> map, Observer<GridPage<RecordItemBean>> observer) {
        Observable<GridPage<RecordItemBean>> observable = api.newOverTimeList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, false);
    }

    public void cardRecordList(Map<String, String> map, Observer<GridPage<RecordItemBean>> observer) {
        Observable<GridPage<RecordItemBean>> observable = api.cardRecordList(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, false);
    }

    public void cardRecordListByMonth(Map<String, String> map, Observer<MonthSignRecordBean> observer) {
        Observable<MonthSignRecordBean> observable = api.cardRecordListByMonth(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    /**
     * Forwards the caller's cancel value as the final argument instead of fixing it.
     */
    public void getCardRecordDetailByDay(Map<String, String> map, Observer<SingnInDayBean> observer, boolean cancel) {
        Observable<SingnInDayBean> observable = api.getCardRecordDetailByDay(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, cancel);
    }

    //新增补签
    public void addCardRecord(Map<String, String> map, Observer<Boolean> observer) {
        // The Boolean outcome of the re-sign submission goes to the observer, and this class does
        // not inspect it.
        Observable<Boolean> observable = api.addCardRecord(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //补签，补岗查询弹窗
    public void findLackofcardTime(Observer<LackofcardTimeBean> observer) {
        // Needs no caller input because userId and orgCode come from the cached user. XCache must
        // already hold a user with an organization, or these dereferences throw.
        Map<String, String> map = new HashMap<>();

        map.put("userId", XCache.getIt().getUser().getUser_id());
        map.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());

        Observable<LackofcardTimeBean> observable = api.findLackofcardTime(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //补签，补岗获取弹窗内容
    public void findLackofcardWorkorder(String date, Observer<WorkorderBean> observer) {
        Map<String, String> map = new HashMap<>();
        // Expects a date without a time part, because midnight is appended: a value D is sent as
        // "D 00:00:00".
        map.put("datetime", date + " 00:00:00");
        map.put("userId", XCache.getIt().getUser().getUser_id());
        map.put("orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());
        Observable<WorkorderBean> observable = api.findLackofcardWorkorder(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    // 获取申请详情 3:请假 2:补签 1:加班
    public void requestApplyForDetail(int flag, Map<String, String> map, Observer<ApplyForDetailBean> observer) {
        // All three detail endpoints return ApplyForDetailBean, so one observer type serves every
        // flag. For example, flag 2 routes to reCardDetail and flag 1 to overtimeDetail.
        Observable<ApplyForDetailBean> observable = null;
        if (flag == 3) {
            observable = api.leaveDetail(map);
        } else if (flag == 2) {
            observable = api.reCardDetail(map);
        } else if (flag == 1) {
            observable = api.overtimeDetail(map);
        }
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //删除申请记录
    public void requestApplyForDelete(int flag, Map<String, String> map, Observer<Boolean> observer) {
        // Uses the same flag codes as requestApplyForDetail: 3 deletes a leave entry, 2 a card
        // record and 1 an overtime entry.
        Observable<Boolean> observable = null;
        if (flag == 3) {
            observable = api.newLeaveDelete(map);
        } else if (flag == 2) {
            observable = api.cardRecordDelete(map);
        } else if (flag == 1) {
            observable = api.newOverTimeDelete(map);
        }
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }


    //我的排班
    public void myArrangeWrokOfMonth(Map<String, String> map, Observer<MySchedulingBean> observer) {
        // Forwards the map unchanged, and the month's schedule arrives as a MySchedulingBean.
        Observable<MySchedulingBean> observable = api.myArrangeWrokOfMonth(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //获取考勤统计
    public void getUserStatistice(Map<String, String> map, Observer<AttendanceBean> observer) {
        Observable<AttendanceBean> observable = api.getUserStatistice(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }

    //获取审核人
    public void getUsers(int flag, Observer<UserList> observer,boolean cancel) {
        Map<String, String> map = new HashMap<>();
        // sysCode is a fixed "51" on every call.
        map.put("sysCode", "51");
        // The checkType numbers do not follow the flag numbers. Flag 2 sends "1", flag 3 sends "2"
        // and flag 1 sends "3", while any other flag, such as 0 or 4, sends "0".
        if (flag == 2) {//补签
            map.put("checkType", "1");
        } else if (flag == 3) {//请假
            map.put("checkType", "2");
        } else if (flag == 1) {//加班
            map.put("checkType", "3");
        } else {//其他
            map.put("checkType", "0");
        }
        // The lookup is for the user cached in XCache, not for an id the caller supplies.
        map.put("userId", XCache.getIt().getUser().getUser_id());
        Observable<UserList> observable = api.getCheckName(map);
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer,cancel);
    }

    //查询请假类型
    public void getLeavePropertyDict(Observer<PropertyDictList> observer,boolean cancel) {
        // Takes no parameters and forwards cancel; the leave-type dictionary arrives as a
        // PropertyDictList.
        Observable<PropertyDictList> observable = api.getLeavePropertyDict();
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer,cancel);
    }

    //查询请假单状态
    public void getLeaveStatePropertyDict(Observer<PropertyDictList> observer,boolean cancel) {
        Observable<PropertyDictList> observable = api.getLeaveStatePropertyDict();
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer,cancel);
    }

    public void getApplyForTime(int flag, String start, String end, Observer<String> observer) {
        Map<String, String> map = new HashMap<>();
        // start and end are forwarded as given, with the same fixed sysCode as getUsers.
        map.put("sysCode", "51");
        map.put("start", start);
        map.put("end", end);
        Observable<String> observable = null;
        // Only flag 3 reaches leaveTime. Every other value, including 1 and 2, goes to
        // overtimeTime, and the computed time comes back as a String.
        if (flag == 3) {//请假
            observable = api.leaveTime(map);
        } else {//加班
            observable = api.overtimeTime(map);
        }
        RetrofitServiceManager.executeWithDialog(getActivity(), observable, observer, true);
    }
}

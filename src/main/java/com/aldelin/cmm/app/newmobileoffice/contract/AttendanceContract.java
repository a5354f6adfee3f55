/*
 * Contract for attendance statistics. The presenter requests a login and user statistics, and the
 * view gets login success or failure, an AttendanceBean, or a failure message.
 */
package com.aldelin.cmm.app.newmobileoffice.contract;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.base.BasePresenter;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseView;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceBean;

public interface AttendanceContract {
    interface IAttendanceView extends IBaseView{
        void onReq1uestLoginSucceed();
        void onReq1uestLoginFailed();
        void onRequestUserStatistice(AttendanceBean attendanceBean);

        void onRequestFiled(String message);
    }
    abstract class AttendancePresenter extends BasePresenter<MobileApiHandle,IAttendanceView>{

         public abstract void requestLogin();
         /**
          * Statistics parameters arrive as one String rather than a map.
          */
         public abstract void requestUserStatistice(String params);
    }
}

/*
 * Contract for the user's own scheduling. The presenter requests a login and a schedule for a
 * date, and the view receives login results, a MySchedulingBean, or a failure message.
 */
package com.aldelin.cmm.app.newmobileoffice.contract;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.base.BasePresenter;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseView;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.MySchedulingBean;

public interface MySchedulingContract {
    interface ISchedulingView extends IBaseView{
        void onReq1uestLoginSucceed();
        void onReq1uestLoginFailed();
        void onRequestMyScheuding(MySchedulingBean mySchedulingBean);
        void onRequestFailed(String message);
    }
    abstract class MyScheudlingPresenter extends BasePresenter<MobileApiHandle,ISchedulingView>{

         public abstract void requestLogin();
         /**
          * The date is passed as a String, so no format is enforced here.
          */
         public abstract void requestMyScheuding(String date);
    }
}

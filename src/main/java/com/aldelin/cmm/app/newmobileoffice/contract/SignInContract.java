/*
 * Contract for signing in and reading sign records. The presenter submits a sign-in and requests
 * sign information and sign records. The view receives the sign-in outcome as a boolean, card
 * record lists, a SingnInDayBean, ledger data for one day or a month, or a failure message.
 */
package com.aldelin.cmm.app.newmobileoffice.contract;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.base.BasePresenter;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseView;
import com.aldelin.cmm.app.newmobileoffice.base.LedgerUserDay;
import com.aldelin.cmm.app.newmobileoffice.base.LedgerUserDetails;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.CardRecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.SingnInDayBean;

import java.util.List;

public interface SignInContract {
    interface ISignInView extends IBaseView{

        void onRequestSignIn(boolean isSignInSucceed);

       /**
        * Takes the same element type that MonthSignRecordBean wraps.
        */
       void onRequestRecord(List<CardRecordItemBean> date);

        void onRequestSchediling(SingnInDayBean date);

        void onRequestFailed(String message);

        /**
         * One-day and monthly ledger results have separate callbacks and types.
         */
        void onRequestByOneDay(LedgerUserDay ledgerUserDay);

        void onRequestMonth(LedgerUserDetails ledgerUserDetails);
    }

    abstract class  SignInPresenter extends BasePresenter<MobileApiHandle,ISignInView>{
            /**
             * Takes the work order detail id as a long, so the int held in SignInItemBean widens
             * without loss. Position is passed as two doubles, with a status code, a boolean
             * result and a free-text remark.
             */
            public abstract void requestSignIn(long workOrderdetailsid,int requestType ,String stamp,int workStatusCode,boolean result,double subLat,double subLng,String remark);
            /**
             * The isWater flag travels with the date string.
             */
            public abstract void requestSignInformation(String date,boolean isWater);//获取签到的信息
           public abstract void requestSignInRecord( String time);//获取签到的信息

    }
}

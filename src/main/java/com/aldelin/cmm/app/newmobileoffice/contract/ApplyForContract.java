/*
 * Declares the view and presenter pair for the apply-for screens: leave types and states, time
 * spans, user lists, missing-card work orders and times, and the submitting, deleting and
 * detailing of applications. The presenter extends BasePresenter over MobileApiHandle and
 * IApplyForView, and the view's on* callbacks deliver results. Only signatures are fixed here, so
 * which callback answers which request is up to implementations.
 */
package com.aldelin.cmm.app.newmobileoffice.contract;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.base.BasePresenter;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseView;
import com.aldelin.cmm.app.newmobileoffice.bean.ApplyForDetailBean;
import com.aldelin.cmm.app.newmobileoffice.bean.UserList;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.WorkorderBean;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface ApplyForContract {
    interface IApplyForView extends IBaseView {

        /**
         * Receives the same boolean that requestLeaveType takes, next to the dictionary list.
         */
        void onRequestLeaveType(List<PropertyDict> dictList,boolean isOtherMedicalTreatmentConsultation);

        /**
         * Gets a total as an int plus start, end and a basic start time as strings. No unit or
         * format is fixed here.
         */
        void onResuestTime(int totalTime,String startTime,String endTime,String startTimebasics);

        void onRequestApplyForSucceed();

        void onShowUsers();

        void onRequestUsers(UserList users);

        void onRequestLeaveState(List<PropertyDict> dictList);

        void onRequestDetail(ApplyForDetailBean detailBean);

        void onRequestLackofcardWorkorder(WorkorderBean workorderBean);

        void onRequestDeleteSucced();
        /**
         * Reports adding a card record through a boolean rather than a separate failure callback.
         */
        void onRequestAddCardRecord(boolean isAdd);

        void onRequestLackofcardTime(List<String> times);

    }
    /**
     * Nested in an interface, this abstract class is implicitly public and static, so it can be
     * subclassed without an enclosing instance.
     */
    abstract class ApplyForPresenter extends BasePresenter<MobileApiHandle,IApplyForView>{
        public abstract void requestLeaveType(boolean isOtherMedicalTreatmentConsultation);
        public abstract void requestApplyForTime(int type,String startTime,String stopTime);
        public abstract void requestUsers(int sussess);
        public abstract void requestLackofcardWorkorder(String date);
        public abstract void requestLackofcardTime();
        /**
         * Takes an int flag, string parameters as a map, and attachment files as a separate list.
         */
        public abstract void requestLeave(int isSetOrDeleteFlag,Map<String, String> params,List<IssueAttachFile> issueAttachFiles);
        /**
         * Deleting and detailing both identify an application by an int type and a long id.
         */
        public abstract void requestDelete(int type,long id);
        public abstract void requestDetail(int type,long id);
        public abstract void requestLeaveState();
        public abstract void requestAddCardRecord(Map<String,String> params);

    }

}

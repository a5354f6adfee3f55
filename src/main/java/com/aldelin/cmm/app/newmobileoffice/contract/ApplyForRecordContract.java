/*
 * Contract for paged application records: an empty model interface, a view receiving
 * RecordItemBean lists, and a presenter over MobileApiHandle.
 */
package com.aldelin.cmm.app.newmobileoffice.contract;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.base.BasePresenter;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseModel;
import com.aldelin.cmm.app.newmobileoffice.base.IBaseView;
import com.aldelin.cmm.app.newmobileoffice.bean.RecordItemBean;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;

import java.util.List;

public interface ApplyForRecordContract {
    /**
     * Adds no methods to IBaseModel.
     */
    interface IRecordModel extends IBaseModel{

    }

    interface IRecordView extends IBaseView{
        void onRequestRecord(List<RecordItemBean> list);
    }

    abstract class ApplyForRecordPresenter extends BasePresenter<MobileApiHandle,IRecordView>
    {
        /**
         * Unlike the other presenters here, this one takes an RxJava Observer of
         * GridPage<RecordItemBean>, together with a type, page number, page size and a dates
         * string.
         */
        public abstract void  requestAppyForRecord(int type,int pageNum,String dates,int pageSize, Observer<GridPage<RecordItemBean>>  callback);
    }
}

package com.aldelin.cmm.app.newpopulation.base;

import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.BasePopulationBean;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.RecordCountBean;

/**
 * 这是重点人员Viewer基类接口设计，所有子类Viewer继承，重点人员页面发生解耦调用
 *
 */
public interface IBaseViewer<T> extends Viewer {

    /**
     * 请求详情失败
     *
     * @param message
     */
    public void onRequestDetaileFailed(String message);

    /**
     * 请求详情成功
     *
     * @param data
     */
    public void onRequestDetaileSuccess(BasePopulationBean<T> data);

    /**
     * 获取记录总数
     */
    public void onRequestRecordCount(RecordCountBean recordCount);

    /**
     * 删除成功
     */
    public void onRequestDeleteSuccess(String message);

}

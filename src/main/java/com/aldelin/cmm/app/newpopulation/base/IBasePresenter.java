package com.aldelin.cmm.app.newpopulation.base;

import com.aldelin.cmm.lib.framework.entity.TaskType;

/**
 * 这是重点人员Presenter基类接口
 *
 */
public interface IBasePresenter {

    /**
     * 请求详情
     *
     * @param taskType
     * @param id
     */
    public void requestDetaileById(TaskType taskType, String id);

    /**
     * 获取记录的总数
     *
     * @param taskType
     * @param mentalPatientId
     */
    public void requestRecordCount(TaskType taskType, String mentalPatientId);

}

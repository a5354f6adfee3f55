package com.aldelin.cmm.lib.framework.member.component;

import com.aldelin.pat.common.entity.Organization;

/**
 * 
 * @Description: 一些事件操作的监听工具。
 * 
 */
public interface OnEventSearchListener {
    /**
     * 事件类型更改监听。
     */
    void onIssueTypeChangeListener(String typeName, boolean isAdditional);

    /**
     * 事件网格监听。
     */
    void onGridSearchListener(Organization organization);
}

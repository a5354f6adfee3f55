/*
 * Gathers string keys shared by the task-list code in one place, so the code that writes a value
 * and the code that reads it use the same spelling.
 */
package com.aldelin.cmm.app.newtasklist.bean;

public class SPConstant {

    public static final String ACTION = "Action";
    public static final String KEY_SELECT_ORG = "selectOrganiztion";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_OBJECT = "item_object";
    public static final String TASK_TYPE = "TaskType";
    public static final String EXCEPTIONAL_DETAIL = "ExceptionalDetail";
    public static final String ISSIGN = "isSign";//是否签收
    public static final String DUE_TIME = "due_time";
    public static final String ISMOVE = "isMove";
    public static final String TENANTS = "Tenants";
    public static final String HOUSE_ID = "houseId";
    public static final String HOUSE_VO = "houseVo";
    /**
     * A page size held as text, not a key: 20 rows per page.
     */
    public static final String rowsInPage = "20";
    public static final String VISIT_RECORD_DETAIL = "visitRecordDetail";
    public static final String HOUSE_ADDRESS = "houseAddress";
    /**
     * Holds the same text as ISMOVE, so both names address the same entry.
     */
    public static final String IS_MOVE = "isMove";
    public static final String LIST_TYPE = "ListType";

}

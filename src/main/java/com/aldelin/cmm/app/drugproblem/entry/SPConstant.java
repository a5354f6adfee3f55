/*
 * Shared string keys for intent extras and request parameters, plus the page size. ITEM_ID and
 * TASK_TYPE are the extras DrugProblemReplyListActivity reads. rowsInPage is sent as "rows" by
 * findDrugProblemForList.
 */
package com.aldelin.cmm.app.drugproblem.entry;

public class SPConstant {
    public static final String TASK_TYPE = "TaskType";
    public static final String TENANTS = "Tenants";
    public static final String ISSIGN = "isSign";
    public static final String ISMOVE = "isMove";
    public static final String KEY_SELECT_ORG = "selectOrganiztion";
    public static final String EXCEPTIONAL_DETAIL = "ExceptionalDetail";
    public static final String VISIT_RECORD_DETAIL = "visitRecordDetail";
    /**
     * Kept as a string because it goes straight into a string parameter map.
     */
    public static final String rowsInPage = "20";
    public static final String ACTION = "Action";
    public static final String LIST_TYPE = "ListType";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_OBJECT = "item_object";
    /**
     * Has the same value as ISMOVE, so either constant reads the same extra.
     */
    public static final String IS_MOVE = "isMove";
    public static final String HOUSE_ID = "houseId";
    public static final String HOUSE_ADDRESS = "houseAddress";
    public static final String HOUSE_VO = "houseVo";

    public SPConstant() {
    }
}

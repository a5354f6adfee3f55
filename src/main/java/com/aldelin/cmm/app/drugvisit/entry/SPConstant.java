/*
 * Shared key strings for an item id, an item object and a task type, plus a page size "20" kept as
 * text.
 */
package com.aldelin.cmm.app.drugvisit.entry;

public class SPConstant {
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_OBJECT = "item_object";
    public static final String TASK_TYPE = "TaskType";
    public static final String rowsInPage = "20";
}

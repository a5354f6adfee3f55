/*
 * Holds the table name, the column names, a shared order clause and the CREATE TABLE statement for
 * the trace task table, which the DAO uses to build all of its SQL. CreateTable and
 * TRACE_TASK_ORDER_BY are concatenated once, when the class initializes, so changing a name field
 * later would not change them.
 */
package com.aldelin.appcloud.track.db;

public class TraceTaskTableConstant {
    public static String TABLE_NAME="trace_task";
    /**
     * The autoincrement key: find4Upload copies it into _id, and lockDatas and updateUploadStatus
     * match rows on it, while update matches on taskId instead.
     */
    public static String TRACE_TASK_ID_COLUMN_NAME="_id";//数据库ID
    public static String TRACE_TASK_TASKID="taskId";//任务ID
    public static String TRACE_TASK_MODE="mode";//轨迹模式
    public static String TRACE_TASK_APPKEY="appkey";//任务所属的appkey
    public static String TRACE_TASK_STARTTIME="startTime";//开始时间
    public static String TRACE_TASK_ENDTIME="endTime";//结束时间
    public static String TRACE_TASK_STATUS="status";//任务的状态
    public static String TRACE_TASK_USERNAME="userName";//姓名
    public static String TRACE_TASK_USERID="userId";//用户Id
    public static String TRACE_TASK_USERLABEL="userLabel";//身份
    public static String TRACE_TASK_USERPHONE="userPhone";//电话
    public static String TRACE_TASK_ORGCODE="orgCode";//所在组织机构
    public static String TRACE_TASK_DISTANCE="distance";//距离
    public static String TRACE_TASK_STEPNUM="stepNum";//行走步数
    public static String TRACE_TASK_EFFECTDISTANCE="effectDistance";//有效距离
    public static String TRACE_TASK_EFFECTSTEPNUM="effectStepNum";//有效步数
    public static String TRACE_TASK_EFFECTTIMELEN="effectTimelen";//有效历时
    public static String TRACE_TASK_UPLOADSTATUS="uploadStatus";//上传状态
    /**
     * Starts with a space so it can be appended directly after the table name or a where
     * condition, as getAllTasks does.
     */
    public static String TRACE_TASK_ORDER_BY=" ORDER BY "+TRACE_TASK_STARTTIME+" ASC";
    /**
     * IF NOT EXISTS lets it run on an existing database without failing. Several numeric fields
     * are declared varchar, including distance, effectTimelen and both times.
     */
    public static String CreateTable = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            +TRACE_TASK_ID_COLUMN_NAME+ " Integer primary key autoincrement,"
            +TRACE_TASK_USERNAME+ " varchar,"
            +TRACE_TASK_TASKID+ " varchar,"
            +TRACE_TASK_ORGCODE+ " varchar,"
            +TRACE_TASK_MODE+ " varchar,"
            +TRACE_TASK_APPKEY+ " varchar,"
            +TRACE_TASK_DISTANCE+ " varchar,"
            +TRACE_TASK_STEPNUM+ " Integer,"
            +TRACE_TASK_USERID+ " varchar,"
            +TRACE_TASK_USERLABEL+ " varchar,"
            +TRACE_TASK_USERPHONE+ " varchar,"
            +TRACE_TASK_EFFECTDISTANCE+ " varchar,"
            +TRACE_TASK_EFFECTSTEPNUM+ " Integer,"
            +TRACE_TASK_EFFECTTIMELEN+ " varchar,"
            +TRACE_TASK_STARTTIME+ " varchar,"
            +TRACE_TASK_ENDTIME+ " varchar,"
            +TRACE_TASK_STATUS+ " Integer,"
            +TRACE_TASK_UPLOADSTATUS+ " Integer" +
            ")";

}

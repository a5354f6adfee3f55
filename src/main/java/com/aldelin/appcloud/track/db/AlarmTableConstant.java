/*
 * Holds the column names, table name and CREATE TABLE statement for the alarm table, which
 * TraceDBOpenHelper runs in onCreate and drops in onUpgrade.
 */
package com.aldelin.appcloud.track.db;

public class AlarmTableConstant {
    public static String ID_COLUMN_NAME = "_id";//主键
    public static String ORGCODE = "orgCode";
    public static String USERNAME = "userName";
    public static String TYPE = "type";
    public static String DEVICEID = "deviceId";
    public static String FENCEID = "fenceId";
    public static String FENCERULEID = "fenceRuleId";
    public static String TASKID = "taskId";
    public static String CENTERLON = "centerLon";
    public static String CENTERLAT = "centerLat";
    public static String ORIGINTIME = "originTime";
    public static String MEMO = "memo";
    public static String UPLOADSTATUS = "uploadStatus";
    public static String SAVETIME = "saveTime";

    public static String TABLE_NAME = "alarm";
    /**
     * This string is built once when the class is initialised, so assigning a new value to a
     * column-name field later does not change it. Coordinates, times and memo are stored as text,
     * while fenceId, fenceRuleId and uploadStatus are integer columns.
     */
    public static String CreateTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + ID_COLUMN_NAME + " Integer primary key autoincrement,"
            + ORGCODE + " varchar,"
            + USERNAME + " varchar,"
            + TYPE + " varchar,"
            + DEVICEID + " varchar,"
            + FENCEID + " Integer,"
            + FENCERULEID + " Integer,"
            + TASKID + " varchar,"
            + CENTERLON + " varchar,"
            + CENTERLAT + " varchar,"
            + ORIGINTIME + " varchar,"
            + MEMO + " varchar,"
            + UPLOADSTATUS + " Integer,"
            + SAVETIME + " varchar"
            + ")";
}

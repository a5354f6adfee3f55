/*
 * Defines the trace_gather table: its column names, reusable ORDER BY fragments, and the CREATE
 * TABLE statement that TraceDBOpenHelper runs in onCreate.
 */
package com.aldelin.appcloud.track.db;

public class TraceTableConstant {
    public static String ID_COLUMN_NAME = "_id";
    public static String USER_NAME_COLUMN_NAME = "userName";
    public static String USER_ID_COLUMN_NAME = "userId";
    public static String USER_LABEL_COLUMN_NAME = "userLabel";
    public static String USER_PHONE_COLUMN_NAME = "userPhone";
    public static String ORG_CODE_COLUMN_NAME = "orgCode";
    public static String DEVICEID_COLUMN_NAME = "deviceId";
    public static String TASKID_COLUMN_NAME = "taskId";
    public static String APPKEY_COLUMN_NAME = "appkey";
    /**
     * The latitude and longitude fields map to the columns centerLat and centerLon, the same names
     * the alarm table uses. SQL written by hand must use these column names, not the field names.
     */
    public static String LATITUDE_COLUMN_NAME = "centerLat";
    public static String LONGITUDE_COLUMN_NAME = "centerLon";
    public static String SPEED_COLUMN_NAME = "speed";
    public static String ATTACH_VALUE_COLUMN_NAME = "attachValue";
    public static String POSITION_TYPE_COLUMN_NAME = "positionType";
    public static String UPLOAD_STATUS_COLUMN_NAME = "uploadStatus";
    public static String DIRECTION_COLUMN_NAME = "direction";
    /**
     * Location time is stored in the originTime column, and both ORDER BY fragments below sort on
     * it.
     */
    public static String LOCTIME_COLUMN_NAME = "originTime";
    public static String DISTANCE_COLUMN_NAME = "distance";
    public static String IS_EFFECTIVE_COLUMN_NAME = "isEffective";
    public static String ADDRESS_VALUE_COLUMN_NAME = "address";
    public static String LOCK_STATUS_COLUMN_NAME = "lockStatus";


    /**
     * Starts with a space so it can be appended straight after a table name or WHERE clause.
     * originTime is a varchar, so the sort is by text: times come out in order only if they share
     * one fixed-width format.
     */
    public static String TRACE_ORDER_BY_ASC = " ORDER BY " + LOCTIME_COLUMN_NAME + " ASC";
    public static String TRACE_ORDER_BY_DESC = " ORDER BY " + LOCTIME_COLUMN_NAME + " DESC";
    public static String TABLE_NAME = "trace_gather";

    /**
     * Speed, direction and distance are stored as text columns. The only integer columns besides
     * _id are positionType, uploadStatus and lockStatus.
     */
    public static String CreateTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + ID_COLUMN_NAME + " Integer primary key autoincrement,"
            + USER_NAME_COLUMN_NAME + " varchar,"
            + USER_ID_COLUMN_NAME + " varchar,"
            + USER_LABEL_COLUMN_NAME + " varchar,"
            + USER_PHONE_COLUMN_NAME + " varchar,"
            + ORG_CODE_COLUMN_NAME + " varchar,"
            + DEVICEID_COLUMN_NAME + " varchar,"
            + TASKID_COLUMN_NAME + " varchar,"
            + APPKEY_COLUMN_NAME + " varchar,"
            + LATITUDE_COLUMN_NAME + " varchar,"
            + LONGITUDE_COLUMN_NAME + " varchar,"
            + SPEED_COLUMN_NAME + " varchar,"
            + ATTACH_VALUE_COLUMN_NAME + " varchar,"
            + POSITION_TYPE_COLUMN_NAME + " Integer,"
            + UPLOAD_STATUS_COLUMN_NAME + " Integer,"
            + DIRECTION_COLUMN_NAME + " varchar,"
            + LOCTIME_COLUMN_NAME + " varchar,"
            + DISTANCE_COLUMN_NAME + " varchar,"
            + IS_EFFECTIVE_COLUMN_NAME + " varchar,"
            + ADDRESS_VALUE_COLUMN_NAME + " varchar,"
            + LOCK_STATUS_COLUMN_NAME + " Integer "
            + ")";
}

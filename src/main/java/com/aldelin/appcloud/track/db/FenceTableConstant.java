/*
 * Defines the fence table's column names and CREATE TABLE statement. FenceDao reads and writes
 * these columns, and TraceDBOpenHelper creates and drops the table.
 */
package com.aldelin.appcloud.track.db;

public class FenceTableConstant {
	public static String ID_COLUMN_NAME = "_id";
	public static String FENCEID = "fenceId";
	public static String DENOISE = "denoise";
	public static String NAME = "name";
	public static String STARTDATE = "startDate";
	public static String RULEID = "ruleId";
	public static String RULETYPE = "ruleType";
	public static String ENDDATE = "endDate";
	public static String FENCES = "fences";
	public static String STATUS = "status";
	public static String LEAVETIME = "leaveTime";

	public static String TABLE_NAME = "fence";

	/**
	 * The fences, name and date columns are stored as text. fenceId, denoise, ruleId, status and
	 * leaveTime are integers.
	 */
	public static String CreateTable = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + ID_COLUMN_NAME
			+ " Integer primary key autoincrement," + FENCEID + " Integer,"
			+ DENOISE + " Integer," + NAME + " varchar," + STARTDATE
			+ " varchar," + RULEID + " Integer," + RULETYPE + " varchar,"
			+ ENDDATE + " varchar," + FENCES + " varchar," + STATUS
			+ " Integer," + LEAVETIME + " Integer" + ")";
}

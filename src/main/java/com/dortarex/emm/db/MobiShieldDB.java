/*
 * Keeps one SQLite database for a device-protection app, with tables for local virus-scan results,
 * per-signature hit counts, cloud-scan results, packages flagged for autorun handling, daily
 * network traffic, per-package risk records, an operation log and a trusted-package list; the
 * schema also defines an app-traffic table and a registration/login table. A caller builds an
 * instance with a Context, calls open() to get the writable handle kept in m_sqliteDB, uses the
 * table methods, then calls close(). Most methods catch every exception, print the stack trace and
 * return a default such as 0, -1, false or null instead of throwing. Several writes run a count(*)
 * query on a match key first, then update a matching row or insert a new one.
 */
package com.dortarex.emm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortarex.emm.model.DayNetTrafficItem;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.shield.AntiVirus.CloudScanDataItem;
import com.dortarex.shield.AntiVirus.OperateLogItem;
import com.dortarex.shield.AntiVirus.PackageBehavior;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * No method works until open() has stored a database handle, because each one uses m_sqliteDB
 * directly.
 */
public class MobiShieldDB {
	
	/**
	 * The "_id" name matches what Android's CursorAdapter classes expect as the row-id column.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_PATH = "filepath";
	public static final String KEY_FILETYPE = "filetype";
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_SCANTIME = "scantime";
	public static final String KEY_ISDELETE = "isdelete";
	public static final String KEY_VIRUSNAME = "virusname";
	/**
	 * These four names repeat the values of the KEY_RESERVED_* constants below, so both sets name
	 * the same columns.
	 */
	public static final String KEY_STRSAVE1 = "strsave1";
	public static final String KEY_INTSAVE1 = "intsave1";
	public static final String KEY_STRSAVE2 = "strsave2";
	public static final String KEY_INTSAVE2 = "intsave2";
	
	/**
	 * Columns of ScanRecord: one row per signature id with the number of times AddScanRecord has
	 * seen it.
	 */
	public static final String KEY_VIRUS_ID = "virusid";
	public static final String KEY_VIRUS_CNT = "viruscnt";
	/**
	 * Used only as a column of the Dangersinfo table, not the autorun table.
	 */
	public static final String KEY_AUTO_RUN = "isautorun";
	
	/**
	 * The table name is spelled "Virtusinfo" and existing database files depend on it, so renaming
	 * it would lose the stored rows.
	 */
	private static final String TABLE_VIRUSINFO = "Virtusinfo";
	private static final String TABLE_CLOUDSCANRECORD = "CloudScanRecord";
	private static final String TABLE_SCANRECORD = "ScanRecord";
	private static final String TABLE_OPERATELOG = "OperateLog";
	private static final String TABLE_AUTORUN = "autorunapps";
	private static final String TABLE_DAY_NETTRAFFIC = "DayNetTraffic";
	private static final String TABLE_DANGERSINFO = "Dangersinfo";
	private static final String TABLE_TRUSTED_SOFTWARE = "TrustedSoftware";
	
	/**
	 * The traffic column constants are private because callers pass a DayNetTrafficItem and never
	 * name columns themselves.
	 */
	private static final String KEY_MOBILE_RXBYTES = "mobilerxbytes";
    private static final String KEY_MOBILE_TXBYTES = "mobiletxbytes";
   
	private static final String  KEY_WIFI_RXBYTES = "wifirxbytes";
    private static final String  KEY_WIFI_TXBYTES = "wifitxbytes";
   
	/**
	 * In DayNetTraffic this holds the day key. GetDayNetTraffic matches it exactly, and the
	 * monthly totals compare it as epoch milliseconds.
	 */
	private static final String KEY_DATETIME = "datetime";
	
    /**
     * Written as "pkgname" in the Dangersinfo and AppNetTraffic tables. It is a different column
     * name from KEY_PKGNAME ("packgename"), so the two constants cannot be swapped.
     */
    public static final String KEY_PKG_NAME = "pkgname";
    public static final String KEY_RESTART = "restart";
    
    public static final String KEY_DANGER_VALUES = "dangervalues";
	public static final String KEY_APP_NAME = "appname";
	public static final String KEY_LEGAL_NAME = "isnamelegal";
	public static final String KEY_DOWNLOAD_TRAFFIC = "downtraffic";
	public static final String KEY_UPLOAD_TRAFFIC = "uptraffic";
	public static final String KEY_ABNORMAL_TRAFFIC = "istrafficabnormal";
	public static final String KEY_HAS_SHORTCUT = "hasshortcut";
	public static final String KEY_HAS_ACTIVITY = "hasactivity";
	public static final String KEY_BLUETOOTH = "isbluetooth";
	public static final String KEY_SDCARD = "issdcard";
	public static final String KEY_INTERNET = "isinternet";
	public static final String KEY_GPS = "isgps";
	public static final String KEY_SMS = "issms";
	public static final String KEY_CONTACTS = "iscontacts";
	public static final String KEY_CALLLOG = "iscalllog";
	public static final String KEY_MICROPHONE = "ismicrophone";
	public static final String KEY_CAMERA = "iscamera";
	/**
	 * In the virus table, strsave1 holds the package name of "installpkg" entries. createlist
	 * matches on it for that file type, and the delete and select-by-package methods filter on it.
	 */
	public static final String KEY_RESERVED_INT1 = "intsave1";
	public static final String KEY_RESERVED_STR1 = "strsave1";
	public static final String KEY_RESERVED_INT2 = "intsave2";
	public static final String KEY_RESERVED_STR2 = "strsave2";
	
	public static final String KEY_OPERATETIME = "operatetime";
	public static final String KEY_OPERATETYPE = "operatetype";
	public static final String KEY_VIRUSCOUNT = "viruscount";
	public static final String KEY_DANGERSCOUNT = "dangerscount";
	public static final String KEY_OPERATESTATUS = "operatestatus";

	/**
	 * Used by the autorun and TrustedSoftware tables. Only the spelling "packgename" matches their
	 * columns.
	 */
	public static final String KEY_PKGNAME = "packgename";
	public static final String KEY_PKGVERSION = "packgever";
	
	//reg table
	private static final String TABLE_REGLOGININFO = "registlogininfo";
	/**
	 * The three state columns default to -1 in the registration table, so a row inserted without
	 * them reads as -1 rather than 0.
	 */
	public static final String KEY_AUTOLOGIN = "autologintstate";
	public static final String KEY_LOGINSTATE = "loginstate";
	public static final String KEY_REGISTSTATE = "registstate";
	

	/**
	 * Plain INTEGER PRIMARY KEY without AUTOINCREMENT lets SQLite hand out the id of a deleted
	 * highest row again.
	 */
	private static final String CREATE_TABLE_VIRUSINFO = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_VIRUSINFO
			+" ("
			+KEY_ROWID+" INTEGER PRIMARY KEY,"
			+KEY_FILENAME+" TEXT," 
			+KEY_PATH+" TEXT,"
			+KEY_SCANTIME+" INTEGER,"
			+KEY_FILETYPE+" TEXT,"
			+KEY_ISDELETE+" INTEGER," 
			+KEY_VIRUSNAME+" TEXT,"
			+KEY_RESERVED_INT1+" INTEGER," 
			+KEY_RESERVED_STR1+" TEXT,"
			+KEY_RESERVED_INT2+" INTEGER," 
			+KEY_RESERVED_STR2+" TEXT"+");";
	
	/**
	 * The id and count column positions here, 0 and 2, are the ones AddScanRecord reads from the
	 * cursor returned by GetScanRecord.
	 */
	private static final String CREATE_TABLE_SCANRECORD = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_SCANRECORD
			+" ("
			+KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
			+KEY_VIRUS_ID+" varchar(16)," 
			+KEY_VIRUS_CNT+" integer default 0"+");";
	
	/**
	 * GetSoftCloudScanData selects every column and reads them by position (softid at 1 through
	 * reservedstr2 at 15), so inserting or reordering a column here shifts those indexes.
	 */
	private static final String CREATE_TABLE_CLOUDSCANRECORD = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_CLOUDSCANRECORD
			+" ("
			+KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
			+ "softid nvarchar(256),"
			+ "softver nvarchar(64),"
			+ "softprocess nvarchar(256),"			
			+ "softname nvarchar(256),"
			+ "softdir nvarchar(256),"
			+ "softsize integer,"
			+ "softpermission nvarchar(512),"
			+ "softmd5 nvarchar(64),"
			+ "scantime integer,"
			+ "lastscanresult nvarchar(16),"
			+ "lastscanvirusindex integer,"
			+ "reserved1 integer,"
			+ "reserved2 integer,"
			+ "reservedstr1 nvarchar(256),"
			+ "reservedstr2 nvarchar(256)"+");";
	
	/**
	 * operatetime is stored as text, so sorting or comparing it follows string order, not time
	 * order.
	 */
	private static final String CREATE_TABLE_OPERATELOG = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_OPERATELOG
			+" ("
			+KEY_ROWID+" INTEGER PRIMARY KEY,"
			+KEY_OPERATETIME+" nvarchar(32),"
			+KEY_OPERATETYPE+" integer,"
			+KEY_VIRUSCOUNT+" integer,"
			+KEY_DANGERSCOUNT+" integer,"
			+KEY_VIRUSNAME+" nvarchar(256),"
			+KEY_FILENAME+" nvarchar(256),"
			+KEY_OPERATESTATUS+" integer,"
			+KEY_RESERVED_INT1+" integer,"
			+KEY_RESERVED_STR1+" text,"
			+KEY_RESERVED_INT2+" integer,"
			+KEY_RESERVED_STR2+" text"+");";

	/**
	 * Rows are only ever inserted with packgename and restart, so stat keeps its default 0 here.
	 */
	private static final String CREATE_TABLE_AUTORUN = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_AUTORUN
			+" ("
			+ KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
			+ KEY_PKGNAME+" varchar(128)," 
			+ KEY_RESTART+" integer default 0," 
			+ "stat integer default 0"+");";
	
	/**
	 * Under SQLite's type-affinity rules the declared type "long" gives NUMERIC affinity, and
	 * whole byte counts are still stored as integers. GetDayNetTraffic reads columns 0 to 5 in
	 * this declared order.
	 */
	private static final String CREATE_TABLE_DAYNETTRAFFIC = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_DAY_NETTRAFFIC
			+" ("
			+ KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
			+ KEY_DATETIME + " long,"
			+ KEY_MOBILE_RXBYTES+" long default 0,"
			+ KEY_MOBILE_TXBYTES+" long default 0," 
			+ KEY_WIFI_RXBYTES+" long default 0," 
			+ KEY_WIFI_TXBYTES+" long default 0"+");";

	/**
	 * The table name is written inline because no constant names it; KEY_PKG_NAME supplies its
	 * package column.
	 */
	private static final String CREATE_TABLE_APPNETTRAFFIC = "CREATE TABLE IF NOT EXISTS "
			+ "AppNetTraffic"
			+" ("
			+ KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
			+ KEY_PKG_NAME + " nvarchar(256),"
			+ "appuid integer,"
			+ "rxbytes long default 0,"
			+ "txbytes long default 0"+");";

	/**
	 * IsTrustedSoftware and RemoveTrustedSoftware look rows up only by packgename.
	 */
	private static final String CREATE_TABLE_TRUSTEDSOFTWARE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_TRUSTED_SOFTWARE
			+" ("
			+ KEY_ROWID+" INTEGER PRIMARY KEY,"
			+ KEY_PKGNAME + " nvarchar(256),"
			+ KEY_PKGVERSION + " nvarchar(256),"
			+ KEY_RESERVED_INT1+" integer,"
			+ KEY_RESERVED_STR1+" text,"
			+ KEY_RESERVED_INT2+" integer,"
			+ KEY_RESERVED_STR2+" text"+");";
	
	/**
	 * Used to build the open helper and to read the settlement-day preference in the monthly
	 * traffic totals.
	 */
	private final Context m_context;
	
	/**
	 * Stays null until open() succeeds. If it is null, methods with a try/catch return their
	 * default value and the others throw.
	 */
	private SQLiteDatabase m_sqliteDB;
	private DatabaseHelper m_dbHelper;
	
	private static String TAG = "MobiShieldDB";
	
	/**
	 * Raising DATABASE_VERSION makes SQLiteOpenHelper run onUpgrade on the next open of an older
	 * file.
	 */
	private static final String DATABASE_NAME = "MobishieldDB.db";
	private static final int DATABASE_VERSION = 4;
	/**
	 * GetDangerRecord reads columns 1 to 19 of this table by position, from dangervalues to
	 * iscamera. Adding a column before iscamera shifts those indexes.
	 */
	private static final String CREATE_TABLE_DANGERSINFO = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_DANGERSINFO
			+" ("
			+KEY_ROWID+ " INTEGER PRIMARY KEY autoincrement,"
			+KEY_DANGER_VALUES+ " integer,"
			+KEY_APP_NAME + " nvarchar(512),"
			+KEY_PKG_NAME + " nvarchar(512),"
			+KEY_LEGAL_NAME + " integer,"
			+KEY_DOWNLOAD_TRAFFIC + " long,"
			+KEY_UPLOAD_TRAFFIC + " long,"
			+KEY_ABNORMAL_TRAFFIC + " integer,"
			+KEY_HAS_SHORTCUT + " integer,"
			+KEY_HAS_ACTIVITY + " integer,"
			+KEY_AUTO_RUN + " integer,"
			+KEY_BLUETOOTH + " integer,"
			+KEY_SDCARD + " integer,"
			+KEY_INTERNET + " integer,"
			+KEY_GPS + " integer,"
			+KEY_SMS + " integer,"
			+KEY_CONTACTS + " integer,"
			+KEY_CALLLOG + " integer,"
			+KEY_MICROPHONE + " integer,"
			+KEY_CAMERA + " integer,"
			+KEY_RESERVED_INT1+ " integer,"
			+KEY_RESERVED_STR1 + " text,"
			+KEY_RESERVED_INT2 + " integer,"
			+KEY_RESERVED_STR2 + " text"+ ");";
	
	/**
	 * The tabs and extra spaces inside the column definitions are only whitespace to SQLite and do
	 * not change the column names.
	 */
	private static final String CREATE_TABLE_REGINFO = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_REGLOGININFO
			+ " ("
			+KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
			+ "email \t\t\t varchar(60),"
			+ "pwd   \t\t\t varchar(60),"
			+ "hintpwd  \t\t varchar(128),"
			+ "imei \t\t\t varchar(60),"
			+ "region \t\t\t varchar(30),"
			+ KEY_AUTOLOGIN+"   integer default -1," 
			+ KEY_REGISTSTATE+"   \t integer default -1," 
			+ KEY_LOGINSTATE+"   \t integer default -1," 
			+ "lastloginstate    integer default -1"+ ");";

	/**
	 * Values for the isdelete column of the virus table. getAllNoDelVirtuslist treats the value 0
	 * (undeleted) as "still present".
	 */
	public static final int deleted = 1;
	public static final int trusted = 2;
	public static final int undeleted = 0;


	/**
	 * Creates the tables on first use and adds missing ones on upgrade.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Passing null selects the default cursor factory. The file is not opened or created until
		 * a database is requested.
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs once, when the database file does not exist yet, and creates all ten tables.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_VIRUSINFO);
			db.execSQL(CREATE_TABLE_SCANRECORD);
			db.execSQL(CREATE_TABLE_CLOUDSCANRECORD);
			db.execSQL(CREATE_TABLE_AUTORUN);
			db.execSQL(CREATE_TABLE_DAYNETTRAFFIC);
			db.execSQL(CREATE_TABLE_APPNETTRAFFIC);
			db.execSQL(CREATE_TABLE_DANGERSINFO);
			db.execSQL(CREATE_TABLE_OPERATELOG);
			db.execSQL(CREATE_TABLE_TRUSTEDSOFTWARE);
			db.execSQL(CREATE_TABLE_REGINFO);
		}

		/**
		 * Every statement uses IF NOT EXISTS, so a table that already exists keeps its old
		 * columns. Changing an existing table's columns needs ALTER statements added here.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// existing data is kept; only missing tables are created
			db.execSQL(CREATE_TABLE_SCANRECORD);
			db.execSQL(CREATE_TABLE_CLOUDSCANRECORD);
			db.execSQL(CREATE_TABLE_AUTORUN);
			db.execSQL(CREATE_TABLE_DAYNETTRAFFIC);
			db.execSQL(CREATE_TABLE_APPNETTRAFFIC);
			db.execSQL(CREATE_TABLE_DANGERSINFO);
			db.execSQL(CREATE_TABLE_OPERATELOG);
			db.execSQL(CREATE_TABLE_TRUSTEDSOFTWARE);
			db.execSQL(CREATE_TABLE_REGINFO);
		}
		
		
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public MobiShieldDB(Context ctx) {
		// Only stores the context. The database stays unopened until open() is called.
		this.m_context = ctx;
	}

	/**
	 * Open the database for writing, creating it when needed. Errors are
	 * printed, not thrown.
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 */
	public MobiShieldDB open() throws SQLException {	
		// Exceptions are swallowed, so the returned instance may still have a null database
		// handle.
		try
		{
			m_dbHelper = new DatabaseHelper(m_context);
			// The first call creates or upgrades the file through DatabaseHelper's onCreate or
			// onUpgrade before returning the handle.
			m_sqliteDB = m_dbHelper.getWritableDatabase();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return this;
	}

	public void close() {
		try
		{
			// Closing the helper also closes the database it handed out, so m_sqliteDB must not be
			// used after this.
			m_dbHelper.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Insert a virus record, or refresh the scan time of the record that
	 * already exists for the package or path.
	 * 
	 * @return the new rowId, -1 if the insert failed, 0 if an existing
	 *         record was updated or an error occurred
	 */
	public long createlist(String filename, String path, long scantime,
			String filetype, int isdelete, String virusname, String strsave1,
			int intsave1) {
		// Declared outside the try so the finally block can close it.
		Cursor c = null;

		// Stays 0 when an existing row is updated or when an exception occurs, so 0 means "no new
		// row".
		long ret = 0;
		try {
			String QueryPathString;
			String[] queryArgs;
			// Installed packages are matched by package name in strsave1, files by their path. A
			// null filetype throws here, and the catch then returns 0.
			if (filetype.equals("installpkg")) {
				QueryPathString = "Select count(*) from " + TABLE_VIRUSINFO
						+ " where " + KEY_RESERVED_STR1 + " = ?";
				queryArgs = new String[] { String.valueOf(strsave1) };
			} else {
				QueryPathString = "Select count(*) from " + TABLE_VIRUSINFO
						+ " where " + KEY_PATH + " = ?";
				queryArgs = new String[] { String.valueOf(path) };
			}

			// Remains -1 if the count query gives no row, and then the update branch is taken
			// instead of the insert.
			int result = -1;

			c = m_sqliteDB.rawQuery(QueryPathString, queryArgs);

			if (c.moveToFirst()) {
				result = c.getInt(0);
			}

			ContentValues initialValues = new ContentValues();
			// Only a count of exactly 0 inserts a full new row, with isdelete and virusname taken
			// from the arguments.
			if (result == 0) {
				initialValues.put(KEY_FILENAME, filename);
				initialValues.put(KEY_PATH, path);
				initialValues.put(KEY_SCANTIME, scantime);
				initialValues.put(KEY_FILETYPE, filetype);
				initialValues.put(KEY_ISDELETE, isdelete);
				initialValues.put(KEY_VIRUSNAME, virusname);
				initialValues.put(KEY_RESERVED_STR1, strsave1);
				initialValues.put(KEY_RESERVED_INT1, intsave1);
				// insert returns the new row id, or -1 when SQLite rejects the row.
				ret = m_sqliteDB.insert(TABLE_VIRUSINFO, null, initialValues);
			} else {
				// An existing record only gets its scantime refreshed. Its isdelete, virusname and
				// other fields keep their stored values.
				ContentValues args = new ContentValues();
				args.put(KEY_SCANTIME, scantime);
				// String.valueOf on a null String gives "null", so ifnull(strsave1, 'null') lets a
				// null argument match a row whose strsave1 is NULL. The path and strsave1 must
				// both match, so an "installpkg" record found by package name is only refreshed if
				// its stored path also equals the given path.
				String whereString = KEY_PATH + " = ? and ifnull("
						+ KEY_RESERVED_STR1 + ", 'null') = ?";
				// Logs the update values and where clause at error level on every refresh.
				Log.e(TAG, args + "");
				Log.e(TAG, whereString + "");
				Log.e(TAG, KEY_SCANTIME + "");
				m_sqliteDB.update(TABLE_VIRUSINFO, args, whereString,
						new String[] { String.valueOf(path), String.valueOf(strsave1) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}

		return ret;
	}
	
	/**
	 * Returns the path of the first row matching both package name and file type, or null when
	 * none matches. Query errors are not caught.
	 */
	public String queryPath(String strsave1, String filetype){
		 String query_sql = "Select " + KEY_PATH + " from " + TABLE_VIRUSINFO
					+ " where " + KEY_RESERVED_STR1 + " = ? and " + KEY_FILETYPE + " = ?";  
		 Cursor c = m_sqliteDB.rawQuery(query_sql,
				 new String[] { String.valueOf(strsave1), String.valueOf(filetype) });
		 if (c.moveToFirst()) {
			 String path = c.getString(0);
			 c.close();
			 return path;
			}
		 c.close();
		 return null;
	}
	
	/**
	 * Returns the isdelete flag of the first row with this path, or -1 if there is none.
	 */
	public int queryDel(String path){
		String query_sql = "Select " + KEY_ISDELETE + " from " + TABLE_VIRUSINFO
				+ " where " + KEY_PATH + " = ?";  
	 Cursor c = m_sqliteDB.rawQuery(query_sql, new String[] { String.valueOf(path) });
	 if (c.moveToFirst()) {
		 int flag = c.getInt(0);
		 c.close();
		 return flag;
		}
	 c.close();
	 return -1;
	}
	
	/**
	 * Sets the flag on every row with this path. The result is true only if at least one row
	 * changed.
	 */
	public boolean updateDel(String path,int flag){
		ContentValues args = new ContentValues();
		args.put(KEY_ISDELETE, flag);
		String whereString = KEY_PATH + " = ?";
		return m_sqliteDB.update(TABLE_VIRUSINFO, args, whereString,
				new String[] { String.valueOf(path) }) > 0;
	}

	/**
	 * Delete the virus record with the given rowId
	 * 
	 * @param lid
	 *            id of the record to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteOneVirtuslist(long lid) {
		// delete the virus with lid
		boolean flag = false;
		try {
			// The numeric id is joined straight into the where clause because it is a long, and no
			// bind argument is needed.
			if (m_sqliteDB.delete(TABLE_VIRUSINFO, KEY_ROWID + "=" + lid,
					null) > 0) {
				flag = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;

	}

	/**
	 * Removes all rows with this exact path. The result is true if any row was removed.
	 */
	public boolean deleteOneVirtusbypath(String apath) {
		// delete the virus with apath
		boolean flag = false;
		try {
			if (m_sqliteDB.delete(TABLE_VIRUSINFO, KEY_PATH + "=?",
					new String[] { String.valueOf(apath) }) > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * delete all the virus file in db
	 * 
	 * @return true if deleted, false if failed
	 */
	public boolean deleteallVirtuslist() {
		// Same delete as delAllVirtuslist, but it reports whether any rows were removed. An empty
		// table gives false.
		boolean ret = false;
		try {
			if (m_sqliteDB.delete(TABLE_VIRUSINFO, null, null) > 0) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The caller owns the returned cursor and must close it. A failed query returns null.
	 */
	public Cursor getAllVirtuslist() {
		// Return a Cursor over all virus records, newest scan first
		Cursor mCursor = null;
		try {
			mCursor = m_sqliteDB.query(
					TABLE_VIRUSINFO,
					new String[] { KEY_ROWID, KEY_FILENAME, KEY_PATH,
							KEY_SCANTIME, KEY_FILETYPE, KEY_ISDELETE,
							KEY_VIRUSNAME, KEY_RESERVED_STR1, KEY_RESERVED_INT1 },
					null, null, null, null, KEY_SCANTIME + " DESC");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCursor;
	}
	
	/**
	 * Builds a comma-joined list of the strsave1 values of every row whose isdelete is 0, with a
	 * trailing comma. Rows "a" and "b" give "a,b,", no rows give "", and a NULL value is appended
	 * as "null,".
	 */
	public String getAllNoDelVirtuslist(){
		StringBuffer query = new StringBuffer();
		Cursor mCursor = null;
		try {
			mCursor = m_sqliteDB.query(TABLE_VIRUSINFO, new String[]{KEY_ISDELETE, KEY_RESERVED_STR1}, 
					KEY_ISDELETE + "=?", new String[] { "0" }, null, null, null);
			while (mCursor.moveToNext()) {
				query.append(mCursor.getString(1)+",");
			}
			mCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query.toString();
	}
	
	/**
	 * Removes every virus row stored under this package name and ignores how many were removed.
	 */
	public void   delVirtusBypackageName(String packageName)
	{
		try {
			m_sqliteDB.delete(TABLE_VIRUSINFO, KEY_RESERVED_STR1+"=?",
					new String[] { String.valueOf(packageName) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the whole virus table without reporting a count.
	 */
	public void   delAllVirtuslist()
	{
		try {
			m_sqliteDB.delete(TABLE_VIRUSINFO, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A count(*) query always returns one row, so -1 comes back only when the query throws.
	 */
	public int selectPkgCount(String pkgpath)
	{
		Cursor childCursor = null;
		int i = -1;
		try {
			String QueryPathString = "Select count(*) from " + TABLE_VIRUSINFO
					+ " where " + KEY_RESERVED_STR1 + " =?";
			childCursor = m_sqliteDB.rawQuery(QueryPathString, new String[] { String.valueOf(pkgpath) });
			if (childCursor.moveToFirst())
				i = childCursor.getInt(0);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			childCursor.close();
		}
		return i;
	}
	
	/**
	 * Returns the _id of the first row for this package name, or -1 when none matches or the query
	 * fails.
	 */
	public int selectRowID(String pkgpath) {
		Cursor childCursor = null;
		int i = -1;
		try {
			String QueryPathString = "Select " + KEY_ROWID + " from "
					+ TABLE_VIRUSINFO + " where " + KEY_RESERVED_STR1 + " =?";
			childCursor = m_sqliteDB.rawQuery(QueryPathString, new String[] { String.valueOf(pkgpath) });
			if (childCursor.moveToFirst())
				i = childCursor.getInt(0);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			childCursor.close();
		}
		return i;
	}
	
	/**
	 * Returns the filename of the first row for this package name, or null.
	 */
	public String   selectFileName(String pkgpath)
	{
		String Filename = null;
		
		Cursor childCursor = null;
		
		
		try
		{
			String QueryPathString = "Select " + KEY_FILENAME + " from " + TABLE_VIRUSINFO
					+ " where " + KEY_RESERVED_STR1 + " =?";
			childCursor = m_sqliteDB.rawQuery(QueryPathString, new String[] { String.valueOf(pkgpath) });
			if (childCursor.moveToFirst())
				  Filename = childCursor.getString(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {

			childCursor.close();
		}
		return Filename;
	}
	
	/**
	 * Returns the virusname of the first row for this package name, or null.
	 */
	public String   selectVirusName(String pkgpath)
	{
		String virusname = null;
		
		Cursor childCursor = null;
		
		
		try
		{
			String QueryPathString = "Select " + KEY_VIRUSNAME + " from " + TABLE_VIRUSINFO
					+ " where " + KEY_RESERVED_STR1 + " =?";
			childCursor = m_sqliteDB.rawQuery(QueryPathString, new String[] { String.valueOf(pkgpath) });
			if (childCursor.moveToFirst())
				virusname = childCursor.getString(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {

			childCursor.close();
		}
		return virusname;
	}

	/**
	 * Sets the isdelete flag of one row by id. The result is false if no row has that id.
	 */
	public boolean updateisdeletebyid(long lid, int isdelete) {
		// update the record with the given id
		boolean flag = false;
		try {

			ContentValues args = new ContentValues();
			args.put(KEY_ISDELETE, isdelete);
			if (m_sqliteDB.update(TABLE_VIRUSINFO, args, KEY_ROWID + "=" + lid,
					null) > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Sets the same isdelete value on every row. The result is false when the table is empty.
	 */
	public boolean updateisdeleteall(int isdelete) {
		// update all
		boolean flag = false;
		try {
			ContentValues args = new ContentValues();
			args.put(KEY_ISDELETE, isdelete);
			if (m_sqliteDB.update(TABLE_VIRUSINFO, args, null, null) > 0)
				flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Returns a distinct-row cursor already moved to its first row. If the id matches nothing the
	 * cursor is empty, so check its count before reading. The caller closes it.
	 */
	public Cursor getlistitem(long lid) throws SQLException {
		Cursor mCursor = null;
		try {
			mCursor = m_sqliteDB.query(true, TABLE_VIRUSINFO, new String[] {
					KEY_ROWID, KEY_FILENAME, KEY_PATH, KEY_SCANTIME,
					KEY_FILETYPE, KEY_ISDELETE, KEY_VIRUSNAME,
					KEY_RESERVED_STR1, KEY_RESERVED_INT1}, KEY_ROWID + "=" + lid,
					null, null, null, null, null);
			// The cursor is positioned here so callers can read columns directly without calling
			// moveToFirst themselves.
			if (mCursor != null) {
				mCursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCursor;
	}
	
	/**
	 * Despite its name, the argument is compared with scantime. Only rows scanned strictly later
	 * than it are returned, with the cursor placed on the first of them.
	 */
	public Cursor gettimelistitem(long lid) throws SQLException {
		Cursor mCursor = null;
		try {
			mCursor = m_sqliteDB.query(true, TABLE_VIRUSINFO, new String[] {
					KEY_ROWID, KEY_FILENAME, KEY_PATH, KEY_SCANTIME,
					KEY_FILETYPE, KEY_ISDELETE, KEY_VIRUSNAME,
					KEY_RESERVED_STR1, KEY_RESERVED_INT1}, KEY_SCANTIME + ">" + lid,
					null, null, null, null, null);
			if (mCursor != null) {
				mCursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mCursor;
	}
	
	//************************************
	//ScanRecord for Local Scan
	//************************************
	private void CreateScanRecordTable()
	{
		// Same statement as CREATE_TABLE_SCANRECORD, so the scan methods can rebuild the table if
		// it is missing from an open database.
		String createTable = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_SCANRECORD
				+ " ("
				+KEY_ROWID+" INTEGER PRIMARY KEY autoincrement,"
				+KEY_VIRUS_ID+" varchar(16)," 
				+KEY_VIRUS_CNT+" integer default 0"+");";
		
		m_sqliteDB.execSQL(createTable);
	}
	
	private boolean IsTableExists(String tableName)
	{
		// Counts sqlite_master entries with this name, so an index or view with the same name also
		// counts. The name is quoted into the SQL, so it has to be free of single quotes.
		String queryString = "Select count(*) from sqlite_master where name='" + tableName + "'";
		boolean retValue = false;
		try
		{
			Cursor mCursor = m_sqliteDB.rawQuery(queryString, null);
			mCursor.moveToFirst();
			int iResult = mCursor.getInt(0);
			if(iResult > 0)
			{
				retValue = true;
			}
			mCursor.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	/**
	 * Makes sure the table exists first, so a missing table gives an empty cursor instead of an
	 * error. Rows come back newest id first, and the caller closes the cursor.
	 */
	public Cursor GetAllScanRecord()
	{
		Cursor mCursor = null;
		try
		{
			if(IsTableExists(TABLE_SCANRECORD) == false)
			{
				CreateScanRecordTable();
			}
			
			mCursor = m_sqliteDB.query(
					TABLE_SCANRECORD,
					new String[] { KEY_ROWID, KEY_VIRUS_ID, KEY_VIRUS_CNT },
					null, null, null, null, KEY_ROWID+" DESC");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return mCursor;
	}
	
	/**
	 * The returned cursor is not positioned. AddScanRecord reads _id at index 0 and the count at
	 * index 2.
	 */
	private Cursor GetScanRecord(String strVirusID)
	{
		Cursor mCursor = null;
		try
		{
			mCursor = m_sqliteDB.query(true, TABLE_SCANRECORD, new String[] {
					KEY_ROWID, KEY_VIRUS_ID, KEY_VIRUS_CNT},
					KEY_VIRUS_ID + "=?",
					new String[] { String.valueOf(strVirusID) }, null, null, null, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return mCursor;
	}
	
	/**
	 * Replaces the stored count with the given value; it does not add to it.
	 */
	private boolean UpdateScanRecord(long lId, int count)
	{
		boolean ret = false;
		
		try
		{
			ContentValues args = new ContentValues();
			args.put(KEY_VIRUS_CNT, count);
			if (m_sqliteDB.update(TABLE_SCANRECORD, args, KEY_ROWID + "=" + lId,
					null) > 0) {
				ret = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Each call counts one more sighting of a signature id. The first call inserts the row with
	 * count 1 and returns the new row id, and later calls add one to the count and return 0. Three
	 * calls with the same id leave count 3.
	 */
	public long AddScanRecord(String strVirusID)
	{
		try
		{
			if(IsTableExists(TABLE_SCANRECORD) == false)
			{
				CreateScanRecordTable();
			}
			
			// A null cursor means the query threw inside GetScanRecord, so -1 is returned and
			// nothing is written.
			Cursor childCursor = GetScanRecord(strVirusID);
			if (childCursor == null)
			{
				return -1;
			}
			
			// The cursor is closed before the insert or update on each branch, so it is never left
			// open.
			if(childCursor.getCount() == 0)
			{
				childCursor.close();
				
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_VIRUS_ID, strVirusID);
				initialValues.put(KEY_VIRUS_CNT, 1);				
				return m_sqliteDB.insert(TABLE_SCANRECORD, null, initialValues);
			}
			else
			{
				// The count is read from the stored row before it is written back as iCnt + 1.
				childCursor.moveToFirst();
				int id = childCursor.getInt(0);
				int iCnt = childCursor.getInt(2);
				childCursor.close();
				UpdateScanRecord(id, iCnt + 1);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Clears all signature counts. The result is false if the table was already empty.
	 */
	public boolean DeleteScanRecord()
	{
		boolean flag = false;
		try
		{
			if(m_sqliteDB.delete(TABLE_SCANRECORD, null,null) > 0)
			{
				flag = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	//************************************
	//end
	//************************************
	
	//*******************************************
	//CloudScanRecord for Cloud Scan
	//*******************************************
	public long AddCloudScanRecord(CloudScanDataItem cloudScanItem)
	{
		// Existence is checked on softid, softver and softmd5, the keys UpdateCloudScanData
		// matches. This returns the new row id, -1 if the insert failed, the update count, or 0
		// on error.
		try
		{
			// Bound as strings with String.valueOf, so a null field is matched against the text
			// "null" rather than against NULL.
			String queryString = "Select count(*) from " + TABLE_CLOUDSCANRECORD + " where " 
					+ "softid = ? and softver = ? and softmd5 = ?";
			
			int result = 0;
			Cursor mCursor = m_sqliteDB.rawQuery(queryString, new String[] {
					String.valueOf(cloudScanItem.GetSoftID()), String.valueOf(cloudScanItem.GetSoftVer()),
					String.valueOf(cloudScanItem.GetSoftMD5()) });
			if(mCursor.moveToFirst())
			{
				result = mCursor.getInt(0);
			}
			mCursor.close();
			
			if(result > 0)
			{
				// The update's return value (rows changed, or -1 on error) becomes this method's
				// long result.
				return UpdateCloudScanData(cloudScanItem);
			}
			else
			{
				ContentValues initialValues = new ContentValues();
				initialValues.put("softid", cloudScanItem.GetSoftID());
				initialValues.put("softver", cloudScanItem.GetSoftVer());
				initialValues.put("softprocess", cloudScanItem.GetSoftProcess());
				initialValues.put("softname", cloudScanItem.GetSoftName());
				initialValues.put("softdir", cloudScanItem.GetSoftDir());
				initialValues.put("softsize", cloudScanItem.GetSoftSize());
				initialValues.put("softpermission", cloudScanItem.GetSoftPermission());
				initialValues.put("softmd5", cloudScanItem.GetSoftMD5());
				initialValues.put("scantime", cloudScanItem.GetScanTime());
				initialValues.put("lastscanresult", cloudScanItem.GetLastScanResult());
				initialValues.put("lastscanvirusindex", cloudScanItem.GetLastScanVirusIndex());
				initialValues.put("reserved1", cloudScanItem.GetReserved1());
				initialValues.put("reserved2", cloudScanItem.GetReserved2());
				initialValues.put("reservedstr1", cloudScanItem.GetReservedStr1());
				initialValues.put("reservedstr2", cloudScanItem.GetReservedStr2());
				
				return m_sqliteDB.insert(TABLE_CLOUDSCANRECORD, null, initialValues);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns the stored result for this exact id, version and MD5 only if it was scanned within
	 * the last 30 days, and otherwise null. Callers can use a null result to decide whether a new
	 * cloud lookup is needed.
	 */
	public CloudScanDataItem GetSoftCloudScanData(String strSoftID, String strSoftVer, String strMD5)
	{
		CloudScanDataItem result = null;
		
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// 30L forces long arithmetic. 30*24*3600*1000 is 2,592,000,000, which is more than the int
		// limit of 2,147,483,647 and would overflow as int. The cutoff assumes scantime holds
		// epoch milliseconds.
		long diff = currentTime - 30L*24*3600*1000;
		
		try
		{
			// The cutoff is joined in as a number, and only the three text keys are bound as
			// arguments.
			String queryString = "softid = ? and "
					+ "softver = ? and "
					+ "softmd5 = ? and "
					+ "scantime >= " + diff;
			
			Cursor mCursor = m_sqliteDB.query(TABLE_CLOUDSCANRECORD, null, queryString,
					new String[] { String.valueOf(strSoftID), String.valueOf(strSoftVer), String.valueOf(strMD5) },
					null, null, null, null);
			// Only the first matching row is used. Index 0 is _id and is skipped, and the rest
			// follow the CREATE_TABLE_CLOUDSCANRECORD column order.
			if(mCursor != null && mCursor.moveToFirst())
			{
				result = new CloudScanDataItem();
				result.SetSoftID(mCursor.getString(1));
				result.SetSoftVer(mCursor.getString(2));
				result.SetSoftProcess(mCursor.getString(3));
				result.SetSoftName(mCursor.getString(4));
				result.SetSoftDir(mCursor.getString(5));
				result.SetSoftSize(mCursor.getInt(6));
				result.SetSoftPermission(mCursor.getString(7));
				result.SetSoftMD5(mCursor.getString(8));
				result.SetScanTime(mCursor.getLong(9));
				result.SetLastScanResult(mCursor.getString(10));
				result.SetLastScanVirusIndex(mCursor.getInt(11));
				result.SetReserved1(mCursor.getInt(12));
				result.SetReserved2(mCursor.getInt(13));
				result.SetReservedStr1(mCursor.getString(14));
				result.SetReservedStr2(mCursor.getString(15));
			}
			mCursor.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return result;
	}
	
	/**
	 * Refreshes only scantime and lastscanresult on rows matching id, version and MD5. Every other
	 * column keeps its earlier value.
	 */
	public int UpdateCloudScanData(CloudScanDataItem cloudScanItem)
	{
		int result = 0;
		try
		{
			ContentValues args = new ContentValues();
			
			args.put("scantime", cloudScanItem.GetScanTime());
			args.put("lastscanresult", cloudScanItem.GetLastScanResult());
			
			String queryString = "softid = ? and softver = ? and softmd5 = ?";
			
			result = m_sqliteDB.update(TABLE_CLOUDSCANRECORD, args, queryString, new String[] {
					String.valueOf(cloudScanItem.GetSoftID()), String.valueOf(cloudScanItem.GetSoftVer()),
					String.valueOf(cloudScanItem.GetSoftMD5()) });
		}
		catch (Exception e) {
			e.printStackTrace();
			// -1 separates a failed update from 0, which means no row matched.
			result = -1;
		}
		return result;
	}
	//************************************
	//end
	//************************************
	
	public long AddAutoRunApp(String packageName, int restart) {
		// Inserts without a duplicate check, so the same package can be stored more than once.
		// Returns the row id, -1 if rejected, or 0 on exception.
		long result = 0;
		
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_PKGNAME, packageName);
			initialValues.put(KEY_RESTART, restart);
			result = m_sqliteDB.insert(TABLE_AUTORUN, null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Returns packgename and restart for every row, or null on error. The caller closes the
	 * cursor.
	 */
	public Cursor getAllDisableApps(){
		try {
			return  m_sqliteDB.query(TABLE_AUTORUN, new String[]{KEY_PKGNAME, KEY_RESTART}, null, null, null, null, null);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns every row stored for this package, since AddAutoRunApp allows duplicates.
	 */
	public Cursor getDisableAppByPackgeName(String pkgName) {
		Cursor result = null;

		try {
			result = m_sqliteDB.query(TABLE_AUTORUN, new String[]{KEY_PKGNAME, KEY_RESTART}, KEY_PKGNAME + "=?",
					new String[] { String.valueOf(pkgName) }, null, null, null, null);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Removes every row for this package name. The result is true if any row was removed.
	 */
	public boolean deleteDisableAppByPackgeName(String packgeName) {
		boolean flag = false;
		try {
			if (m_sqliteDB.delete(TABLE_AUTORUN, KEY_PKGNAME + "=?", new String[] { String.valueOf(packgeName) }) > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}
	
	/**
	 * Clears the autorun table. The result is false when it was already empty.
	 */
	public boolean deleteAllDisableApp() {
		boolean flag = false;
		try {
			if (m_sqliteDB.delete(TABLE_AUTORUN, null, null) > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}
	
	
	
	//************************************
	//DayNetTraffic
	//************************************
	public long InsertDayNetTraffic(DayNetTrafficItem item) {
		// Inserts a new row even if one already exists for the same datetime. Callers check
		// GetDayNetTraffic first when they need one row per day.
		long result = 0;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_DATETIME, item.GetDateTime());
			initialValues.put(KEY_MOBILE_TXBYTES, item.GetMobileTxBytes());
			initialValues.put(KEY_MOBILE_RXBYTES, item.GetMobileRxBytes());
			initialValues.put(KEY_WIFI_TXBYTES, item.GetWifiTxBytes());
			initialValues.put(KEY_WIFI_RXBYTES, item.GetWifiRxBytes());
			result = m_sqliteDB.insert(TABLE_DAY_NETTRAFFIC, null, initialValues);
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Overwrites all five values of the row whose _id equals item.GetID(). Returns the number of
	 * changed rows, which is 0 if that id is absent.
	 */
	public int UpdateDayNetTraffic(DayNetTrafficItem item) {
		int result = 0;
		try {
			ContentValues args = new ContentValues();
			args.put(KEY_DATETIME, item.GetDateTime());
			args.put(KEY_MOBILE_TXBYTES, item.GetMobileTxBytes());
			args.put(KEY_MOBILE_RXBYTES, item.GetMobileRxBytes());
			args.put(KEY_WIFI_TXBYTES, item.GetWifiTxBytes());
			args.put(KEY_WIFI_RXBYTES, item.GetWifiRxBytes());
			result = m_sqliteDB.update(TABLE_DAY_NETTRAFFIC, args, KEY_ROWID + "=" + item.GetID(),null);					
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Matches datetime exactly, so the value must equal the stored day key. Returns null when no
	 * row has it.
	 */
	public DayNetTrafficItem GetDayNetTraffic(long dateTime) {
		DayNetTrafficItem result = null;
		Cursor mCursor = null;
		
		try {
			
			mCursor = m_sqliteDB.query(TABLE_DAY_NETTRAFFIC, null, KEY_DATETIME + "=" + dateTime, null, null, null, null, null);
			if(mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				result = new DayNetTrafficItem();
				// Positional reads follow the table's declared order, mobile rx before tx and wifi
				// rx before tx.
				result.SetID(mCursor.getInt(0));
				result.SetDateTime(mCursor.getLong(1));
				result.SetMobileRxBytes(mCursor.getLong(2));
				result.SetMobileTxBytes(mCursor.getLong(3));
				result.SetWifiRxBytes(mCursor.getLong(4));
				result.SetWifiTxBytes(mCursor.getLong(5));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
				mCursor.close();
		}
		
		return result;
		
	}
	
	/**
	 * Deletes every traffic row and returns how many were removed.
	 */
	public int DeleteAllTrafficData(){
		int result = 0;
		try{
			result = m_sqliteDB.delete(TABLE_DAY_NETTRAFFIC, null, null);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Keeps only the rows whose datetime equals beginDt and deletes the rest.
	 */
	public int DeleteAllTrafficDataExceptDay(long beginDt)
	{
		int result = 0;
		try{
			result = m_sqliteDB.delete(TABLE_DAY_NETTRAFFIC, KEY_DATETIME + "!=" + beginDt, null);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sums mobile rx and tx bytes from the start of the current billing period up to today. The
	 * period starts on the day after the stored settlement-day setting.
	 */
	public long GetMonthMobileTraffic(){
		long flow = 0;
		Cursor c =null;
		try {
			int settlementDay = CommonFunc.GetIntPreferences(m_context, "SettlementDay", "DortaRex_MobiShield", 0);
			// The stored value is shifted by one to get the first day of the period. A stored 14
			// gives a start on day 15.
			settlementDay += 1;
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
	        int month = calendar.get(Calendar.MONTH) + 1;
	        int day = calendar.get(Calendar.DATE);
	        String virtualStarStr;
	        String endStr= year + "-" + month + "-" + day;
	        // If today comes before the start day, the period began in the previous month. With
	        // start day 15, day 10 of month 3 uses day 15 of month 2, and day 20 of month 3 uses
	        // day 15 of month 3. In month 1 it rolls back to month 12 of the previous year.
	        if (settlementDay>day) {
				if (month-1 == 0) {
					virtualStarStr = year-1 + "-" + 12 + "-" + settlementDay;
				} else {
					virtualStarStr = year + "-" + (month-1) + "-" + settlementDay;
				}
			} else {
				virtualStarStr = year + "-" + month + "-" + settlementDay;
			}
	        // SimpleDateFormat is lenient by default, so a start day past the month's end, such as
	        // day 31 of a 30-day month, rolls over into the next month instead of failing.
	        SimpleDateFormat  sim =  new SimpleDateFormat("yyyy-MM-dd");
	 	   long   virtualStartLong   = sim.parse(virtualStarStr).getTime(); 
	 	   // The end is midnight at the start of today in the default time zone. Rows keyed later
	 	   // than that instant today fall outside the range.
	 	   long   virtualEndLong   = sim.parse(endStr).getTime();
	 	   
		// The sum() query returns a single aggregate row, so getCount() is 1 even when no traffic
		// row falls inside the period.
		c = m_sqliteDB.query(TABLE_DAY_NETTRAFFIC,new String[]{"sum(mobilerxbytes)","sum(mobiletxbytes)"} , KEY_DATETIME + ">=" + virtualStartLong + " and " + KEY_DATETIME + "<=" + virtualEndLong, null, null, null, null, null);
		if (c.getCount()>0 && c.moveToFirst()) {
			long rxTraffic = c.getLong(0);	
			long txTraffic = c.getLong(1);
			// Total mobile traffic is received plus sent bytes. For example, 3,000 rx and 1,000 tx
			// give 4,000.
			flow = rxTraffic+txTraffic;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c!=null) {
			c.close();
		}
		return flow;
	}
	
	/**
	 * Uses the same billing-period window as GetMonthMobileTraffic, summing the wifi columns
	 * instead.
	 */
	public long GetMonthWifiTraffic() {
		long flow = 0;
		Cursor c =null;
		try {
			int settlementDay = CommonFunc.GetIntPreferences(m_context, "SettlementDay", "DortaRex_MobiShield", 0);
			settlementDay += 1;
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
	        int month = calendar.get(Calendar.MONTH) + 1;
	        int day = calendar.get(Calendar.DATE);
	        String virtualStarStr;
	        String endStr = year + "-" + month + "-" + day;
	        if (settlementDay>day) {
				if (month-1 == 0) {
					virtualStarStr = year-1 + "-" + 12 + "-" + settlementDay;
				} else {
					virtualStarStr = year + "-" + (month-1) + "-" + settlementDay;
				}
			} else {
				virtualStarStr = year + "-" + month + "-" + settlementDay;
			}
	        SimpleDateFormat  sim =  new SimpleDateFormat("yyyy-MM-dd");
	 	   long   virtualStartLong   = sim.parse(virtualStarStr).getTime(); 
	 	   long   virtualEndLong   = sim.parse(endStr).getTime();
	 	   
		// Same range filter as the mobile query. Only the summed columns differ.
		c = m_sqliteDB.query(TABLE_DAY_NETTRAFFIC,new String[]{"sum(wifirxbytes)","sum(wifitxbytes)"} , KEY_DATETIME + ">=" + virtualStartLong + " and " + KEY_DATETIME + "<=" + virtualEndLong, null, null, null, null, null);
		if (c.getCount()>0 && c.moveToFirst()) {
			long rxTraffic = c.getLong(0);	
			long txTraffic = c.getLong(1);
			flow = rxTraffic+txTraffic;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c!=null) {
			c.close();
		}
		return flow;
	}
	
	
//监控模块检测危险记录
	
     public long InsertDangerRecord(PackageBehavior item) {
	
		// Existence is checked on pkgname, the key UpdateDangerRecord matches. This returns the
		// new row id, -1 if the insert failed, the update count, or 0 on error.
		long result = 0;
		try {

            String queryString = "Select count(*) from " + TABLE_DANGERSINFO + " where " 
            		+ KEY_PKG_NAME + " = ?";
			
			int count = 0;
			Cursor mCursor = m_sqliteDB.rawQuery(queryString, new String[] { String.valueOf(item.GetPkgName()) });
			if(mCursor.moveToFirst())
			{
				count = mCursor.getInt(0);
			}
			mCursor.close();
			
			// A package that already has a row is sent to UpdateDangerRecord, so each package name
			// keeps at most one row from this method.
			if(count > 0)
			{
				return UpdateDangerRecord(item);
			}
			else{
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_DANGER_VALUES, item.GetValues());
			initialValues.put(KEY_APP_NAME, item.GetAppName());
			initialValues.put(KEY_PKG_NAME, item.GetPkgName());
			initialValues.put(KEY_LEGAL_NAME, item.GetLegalAppName());
			initialValues.put(KEY_DOWNLOAD_TRAFFIC, item.GetDownloadTraffic());
			initialValues.put(KEY_UPLOAD_TRAFFIC, item.GetUploadTraffic());
			initialValues.put(KEY_ABNORMAL_TRAFFIC, item.GetAbnormalTraffic());
			initialValues.put(KEY_HAS_SHORTCUT, item.GetHasShortcut());
			initialValues.put(KEY_HAS_ACTIVITY, item.GetHasActivity());
			initialValues.put(KEY_AUTO_RUN, item.GetAutoRun());
			initialValues.put(KEY_BLUETOOTH, item.GetBlueTooth());
			initialValues.put(KEY_SDCARD, item.GetSDCard());
			initialValues.put(KEY_INTERNET, item.GetInternet());
			initialValues.put(KEY_GPS, item.GetGPS());
			initialValues.put(KEY_SMS, item.GetSMS());
			initialValues.put(KEY_CONTACTS, item.GetContacts());
			initialValues.put(KEY_CALLLOG, item.GetCallLog());
			initialValues.put(KEY_MICROPHONE, item.GetMicroPhone());
			initialValues.put(KEY_CAMERA, item.GetCamera());
			result = m_sqliteDB.insert(TABLE_DANGERSINFO, null, initialValues);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
     }
	
	/**
	 * Overwrites every risk column of the row for item's package name. The package name itself
	 * stays as it is. Returns the number of changed rows, or 0 on error.
	 */
	public int UpdateDangerRecord(PackageBehavior item) {
		int result = 0;
		try {
			ContentValues args = new ContentValues();
			
			args.put(KEY_DANGER_VALUES, item.GetValues());
			args.put(KEY_APP_NAME, item.GetAppName());
			args.put(KEY_LEGAL_NAME, item.GetLegalAppName());
			args.put(KEY_DOWNLOAD_TRAFFIC, item.GetDownloadTraffic());
			args.put(KEY_UPLOAD_TRAFFIC, item.GetUploadTraffic());
			args.put(KEY_ABNORMAL_TRAFFIC, item.GetAbnormalTraffic());
			args.put(KEY_HAS_SHORTCUT, item.GetHasShortcut());
			args.put(KEY_HAS_ACTIVITY, item.GetHasActivity());
			args.put(KEY_AUTO_RUN, item.GetAutoRun());
			args.put(KEY_BLUETOOTH, item.GetBlueTooth());
			args.put(KEY_SDCARD, item.GetSDCard());
			args.put(KEY_INTERNET, item.GetInternet());
			args.put(KEY_GPS, item.GetGPS());
			args.put(KEY_SMS, item.GetSMS());
			args.put(KEY_CONTACTS, item.GetContacts());
			args.put(KEY_CALLLOG, item.GetCallLog());
			args.put(KEY_MICROPHONE, item.GetMicroPhone());
			args.put(KEY_CAMERA, item.GetCamera());
			result = m_sqliteDB.update(TABLE_DANGERSINFO, args, KEY_PKG_NAME+"=?",
					new String[] { String.valueOf(item.GetPkgName()) });					
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the first row for this package as a PackageBehavior, or null. The reserved columns
	 * after index 19 are not read.
	 */
	public PackageBehavior GetDangerRecord(String pkgName) {
		PackageBehavior result = null;
		Cursor mCursor = null;
		
		try {
			
			mCursor = m_sqliteDB.query(TABLE_DANGERSINFO, null, KEY_PKG_NAME+"=?",
					new String[] { String.valueOf(pkgName) }, null, null, null, null);
			// Index 0 is _id and is skipped. Indexes 1 to 19 follow CREATE_TABLE_DANGERSINFO.
			if(mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				result = new PackageBehavior();
				result.SetValues(mCursor.getInt(1));
				result.SetAppName(mCursor.getString(2));
				result.SetPkgName(mCursor.getString(3));
				result.SetLegalAppName(mCursor.getInt(4));
				result.SetDownloadTraffic(mCursor.getLong(5));
				result.SetUploadTraffic(mCursor.getLong(6));
				result.SetAbnormalTraffic(mCursor.getInt(7));
				result.SetHasShortcut(mCursor.getInt(8));
				result.SetHasActivity(mCursor.getInt(9));
				result.SetAutoRun(mCursor.getInt(10));
				result.SetBlueTooth(mCursor.getInt(11));
				result.SetSDCard(mCursor.getInt(12));
				result.SetInternet(mCursor.getInt(13));
				result.SetGPS(mCursor.getInt(14));
				result.SetSMS(mCursor.getInt(15));
				result.SetContacts(mCursor.getInt(16));
				result.SetCallLog(mCursor.getInt(17));
				result.SetMicroPhone(mCursor.getInt(18));
				result.SetCamera(mCursor.getInt(19));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
				mCursor.close();
		}
		
		return result;
		
	}
	
	/**
	 * Clears all risk records and returns how many were removed.
	 */
	public int DeleteDangerRecord(){
		int result = 0;
		try{
			result = m_sqliteDB.delete(TABLE_DANGERSINFO, null, null);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Appends one log row per call with no duplicate check. Returns the row id, -1 if rejected, or
	 * 0 on exception.
	 */
	public long AddOperateLog(OperateLogItem operateLogItem) {
		long result = 0;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_OPERATETIME, operateLogItem.GetOperateTime());
			initialValues.put(KEY_OPERATETYPE, operateLogItem.GetOperateType());
			initialValues.put(KEY_VIRUSCOUNT, operateLogItem.GetVirusCount());
			initialValues.put(KEY_DANGERSCOUNT, operateLogItem.GetDangersCount());
			initialValues.put(KEY_VIRUSNAME, operateLogItem.GetVirusName());
			initialValues.put(KEY_FILENAME, operateLogItem.GetFileName());
			initialValues.put(KEY_OPERATESTATUS, operateLogItem.GetOperateStatus());
			initialValues.put(KEY_RESERVED_INT1, operateLogItem.GetReservedInt1());
			initialValues.put(KEY_RESERVED_STR1, operateLogItem.GetReservedString1());
			initialValues.put(KEY_RESERVED_INT2, operateLogItem.GetReservedInt2());
			initialValues.put(KEY_RESERVED_STR2, operateLogItem.GetReservedString2());
			result = m_sqliteDB.insert(TABLE_OPERATELOG, null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int DeleteAllOperateLog()
	{
		// Starts at -1, so a failure is reported as -1 rather than as a count of 0.
		int result = -1;
		try
		{
			result = m_sqliteDB.delete(TABLE_OPERATELOG, null, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns every column, newest id first. The caller closes the cursor, and null is returned on
	 * error.
	 */
	public Cursor GetAllOperateLog()
	{
		Cursor result = null;
		try
		{
			result = m_sqliteDB.query(TABLE_OPERATELOG, null, null, null, null, null, KEY_ROWID+" DESC");
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//TrustedSoftware
	
	public long AddTrustedSoftware(String pkgName)
	{
		// Returns 1 when the package is already trusted, the new row id after an insert, -1 if the
		// insert is rejected, or 0 on exception.
		long result = 0;
		try{
			// Because of this check each package is stored at most once through this method.
			if(IsTrustedSoftware(pkgName) == true)
			{
				return 1;
			}
			
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_PKGNAME, pkgName);
			// The version and reserved fields are filled with empty values, not left NULL.
			initialValues.put(KEY_PKGVERSION, "");
			initialValues.put(KEY_RESERVED_INT1, 0);
			initialValues.put(KEY_RESERVED_STR1, "");
			initialValues.put(KEY_RESERVED_INT2, 0);
			initialValues.put(KEY_RESERVED_STR2, "");
			
			
			result = m_sqliteDB.insert(TABLE_TRUSTED_SOFTWARE, null, initialValues);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Removes every row for this package. Returns the count removed, or 0 on error.
	 */
	public int RemoveTrustedSoftware(String pkgName)
	{
		int result = 0;
		try
		{
			result = m_sqliteDB.delete(TABLE_TRUSTED_SOFTWARE, KEY_PKGNAME + " = ?", new String[] { String.valueOf(pkgName) });
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * True when at least one row has this package name. A query error gives false.
	 */
	public boolean IsTrustedSoftware(String pkgName)
	{
		boolean ret = false;
		
		try
		{

            String queryString = "Select count(*) from " + TABLE_TRUSTED_SOFTWARE + " where " 
            		+ KEY_PKGNAME + " = ?";
			
			int count = 0;
			Cursor mCursor = m_sqliteDB.rawQuery(queryString, new String[] { String.valueOf(pkgName) });
			if(mCursor.moveToFirst())
			{
				count = mCursor.getInt(0);
			}
			mCursor.close();
			
			if(count > 0)
			{
				ret = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}

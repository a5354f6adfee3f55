/*
 * Checks for, downloads and applies virus database and software updates, and uploads scan records,
 * update info and usage statistics to HTTP endpoints. IsNeedUpdate must run first: it fills the
 * static version string and software info that UpdateVirusDB and UpdateSoftWare later read. All
 * state is static and shared across calls, including two flags that callers can query to see
 * whether an update or a statistics upload is in progress. Every upload builds a text payload,
 * encrypts it with RC4 using an MD5 digest of a fixed key, Base64-encodes the result and posts it.
 */
package com.dortarex.shield.AntiVirus;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.HttpManager;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class UpdateManager {
	/**
	 * Parsed description of a newer software release, or null when none was found. IsNeedUpdate
	 * sets it and UpdateSoftWare reads it.
	 */
	public static SoftwareInfo m_softwareInfo = null;

	/**
	 * Latest virus database version as the server returned it. UpdateVirusDB saves it as the new
	 * comparison version.
	 */
	private static String m_strVirusDBVer = null;
	private static String m_strSoftwareInfo = null;

	private static boolean m_bUpdateFlag = false;
	private static boolean m_bUploadStaInfoFlag = false;

	public final static int NOT_NEED_UPDATE = 0;
	public final static int ONLY_VIRUSDB_NEED_UPDATE = 1;
	public final static int ONLY_SOFTWARE_NEED_UPDATE = 2;
	/**
	 * Equals ONLY_VIRUSDB_NEED_UPDATE (1) plus ONLY_SOFTWARE_NEED_UPDATE (2), so a result of 3
	 * means both updates are needed.
	 */
	public final static int ALL_NEED_UPDATE = 3;

	public static void SetUpdateFlag(boolean flag) {
		m_bUpdateFlag = flag;
	}

	public static boolean GetUpdateFlag() {
		return m_bUpdateFlag;
	}

	/**
	 * Returns -1 when a server reply is missing or unusable, otherwise one of the four result
	 * constants. Example: stored version 100 and server reply "105" give 1, and a parsable
	 * software reply then turns that into 3.
	 */
	public static int IsNeedUpdate(Context context) {
		int iRet = 0;
		int iCurVirusVer = 0;
		int iLatestVirusVer = 0;

		// Clears the previous results so a failed check cannot leave stale data for the update
		// methods.
		m_strVirusDBVer = null;
		m_strSoftwareInfo = null;
		m_softwareInfo = null;

		/* check if need update virus database */
		m_strVirusDBVer = HttpManager
				.HttpGetData("http://service.vendor.example/antivirus/getver.php?sys=android");
		if (null == m_strVirusDBVer
				|| m_strVirusDBVer.equals("error:Unknown system!")) {
			return -1;
		} else {
			// The stored comparison version falls back to a resource default when it has never
			// been saved.
			iCurVirusVer = Integer.valueOf(CommonFunc.GetStringPreferences(context,
					"DBVersionToCmp", "DortaRex_Main",
					context.getString(R.string.DEFAULT_VIRUSDB_VERSION_TO_CMP)));
			try {
				iLatestVirusVer = Integer.valueOf(m_strVirusDBVer);
			} catch (NumberFormatException e) {
				return -1;
			}
			if (iLatestVirusVer <= iCurVirusVer) {
				iRet = NOT_NEED_UPDATE;
			} else {
				iRet = ONLY_VIRUSDB_NEED_UPDATE;
			}
		}
		
		/* check if need update the software */
		m_strSoftwareInfo = HttpManager
				.HttpGetData( String.format(
						"http://s.vendor.example/sfupd/getnewver.php?appname=%1$s&ver=%2$s&apilevel=3",
						"MobiShield",
						AppControlUtils.GetSoftwareVersion(context)));
		// A missing software reply returns -1 even when the virus database check found an update.
		if (null == m_strSoftwareInfo) {
			return -1;
		} else if (m_strSoftwareInfo.equals("it is new.")
				|| m_strSoftwareInfo.contains("error:")) {
			/* current software is latest, so do nothing */
		} else {
			m_softwareInfo = CommonFunc.ParseXML(context, m_strSoftwareInfo);
			if (m_softwareInfo == null) {
				return -1;
			} else {
				// Folds the virus database result into the combined return code.
				if (iRet == ONLY_VIRUSDB_NEED_UPDATE) {
					return ALL_NEED_UPDATE;
				} else {
					return ONLY_SOFTWARE_NEED_UPDATE;
				}
			}
		}

		return iRet;
	}

	/**
	 * Returns 0 on success or -1 on an empty download or a write failure. It relies on
	 * IsNeedUpdate having set m_strVirusDBVer, because that string is stored as the new comparison
	 * version.
	 */
	public static int UpdateVirusDB(Context context) {
		
		String strAllVirusDB = HttpManager
				.HttpGetData("http://service.vendor.example/antivirus/getavdb.php?sys=android");
		if (null == strAllVirusDB || strAllVirusDB.equals(""))
			return -1;

		String strFileName = context.getFilesDir().toString() + "/virusdb.dat";
		File fileVirusDB = new File(strFileName);
		// The old file is removed first so the new download replaces it instead of being mixed
		// with stale content.
		if (fileVirusDB.exists())
			fileVirusDB.delete();

		try {
			fileVirusDB.createNewFile();
			FileOutputStream fos = new FileOutputStream(fileVirusDB);
			try {
				// getBytes uses the platform default charset, so the file holds the reply text in
				// that encoding.
				fos.write(strAllVirusDB.getBytes());
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		/* mark the virus db to be reloaded */
		CommonFunc.SetBooleanPreferences(context, "ReloadVirusDB",
				"DortaRex_Main", true);
		CommonFunc.SetStringPreferences(context, "DBVersionToCmp",
				"DortaRex_Main", m_strVirusDBVer);

		return 0;
	}

	/**
	 * Needs m_softwareInfo from a successful IsNeedUpdate, otherwise it returns -1. It opens the
	 * release URL in whatever app handles ACTION_VIEW.
	 */
	public static int UpdateSoftWare(Context context) {
		if (null == m_softwareInfo)
			return -1;

		Uri uri = Uri.parse(m_softwareInfo.GetUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Required when startActivity is called from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		return 0;
	}

	/**
	 * Sends every stored scan record and deletes them only after the upload returns 0, so records
	 * are kept for the next attempt if it fails.
	 */
	public static void UploadScanRecord(String strUrl, Context context) {
		MobiShieldDB mobishieldDB = new MobiShieldDB(context);
		mobishieldDB.open();
		Cursor c = mobishieldDB.GetAllScanRecord();
		if (null == c) {
			mobishieldDB.close();
			return;
		}

		if (c.getCount() > 0) {
			String strUpdate = null;
			// Header is IMEI, software version and database version, each followed by '&'.
			// Example: two rows ("a", 3) and ("b", 0) append "a=3#b=0#".
			strUpdate = PhoneBasicInfoUtils.getSIMInfo(context, "IMEI")
					+ "&"
					+ context.getString(R.string.MOBISHIELD_SW_VERSION)
					+ "&"
					+ CommonFunc.GetStringPreferences(
							context,
							"DBVersion",
							"DortaRex_Main",
							context.getString(R.string.DEFAULT_VIRUSDB_VERSION))
					+ "&";
			if (!c.moveToFirst()) {
				c.close();
				mobishieldDB.close();
				return;
			}
			// After moveToNext passes the last row, the position equals the count, which ends the
			// loop.
			while (c.getPosition() != c.getCount()) {
				strUpdate += c.getString(1) + "=" + c.getInt(2) + "#";
				c.moveToNext();
			}

			try {
				if (HttpManager.UploadData(
						strUrl,
						CommonFunc.encBase64(CommonFunc.RC4(CommonFunc
								.b2bMD5("YOUR_RC4_KEY".getBytes()),
								strUpdate.getBytes()))) == 0) {
					mobishieldDB.DeleteScanRecord();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		c.close();
		mobishieldDB.close();
	}

	/**
	 * Sends the same header as UploadScanRecord, ending in "&&android". The server's return code
	 * is ignored.
	 */
	public static void UploadUpdateInfo(String strUrl, Context context) {
		String strUpdate = PhoneBasicInfoUtils.getSIMInfo(context, "IMEI")
				+ "&"
				+ context.getString(R.string.MOBISHIELD_SW_VERSION)
				+ "&"
				+ CommonFunc.GetStringPreferences(
						context,
						"DBVersion",
						"DortaRex_Main",
						context.getString(R.string.DEFAULT_VIRUSDB_VERSION))
				+ "&&android";
		try {
			HttpManager.UploadData(
					strUrl,
					CommonFunc.encBase64(CommonFunc.RC4(CommonFunc
							.b2bMD5("YOUR_RC4_KEY".getBytes()),
							strUpdate.getBytes())));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void SetUploadStaInfoFlag(boolean flag) {
		m_bUploadStaInfoFlag = flag;
	}

	public static boolean GetUploadStaInfoFlag() {
		return m_bUploadStaInfoFlag;
	}

	/**
	 * Keeps the upload flag true for the whole call and clears it on both exit paths.
	 */
	public static void UploadStatisticInfo(String strUrl, Context context) {
		m_bUploadStaInfoFlag = true;
		
		String strIMEI, strOSVer, strSoftwareVer, strRegion, strUpdate;
		strIMEI = PhoneBasicInfoUtils.getSIMInfo(context, "IMEI");
		strOSVer = Build.VERSION.RELEASE;
		strSoftwareVer = AppControlUtils.GetSoftwareVersion(context);
		strRegion = CommonFunc.getLocale();

		Calendar c = Calendar.getInstance();
		c.getTimeInMillis();
		long iCurTime = 0;
		boolean bIsFreeRegisteredTime = CommonFunc.GetBooleanPreferences(
				context, "IsFreeRegistered", "DortaRex_Main", false);
		int iOPenTimes = 0;
		int avrg_times = -1;
		int iPostFlag = 0;

		/* first check if need to post the statistic information */
		if (bIsFreeRegisteredTime == false) {
			/* not registered yet, so post straight */
			iPostFlag = 1;
		} else {
			iOPenTimes = CommonFunc.GetIntPreferences(context, "OpenTimes", "DortaRex_Main", 0);
			long lastPostTime = CommonFunc.GetLongPreferences(context, "LastPostTime", "DortaRex_Main", 0);
			if (0 != lastPostTime) {
				iCurTime = Calendar.getInstance().getTimeInMillis();
				// Whole days since the last post, counted with 86,400,000 ms per day.
				avrg_times = (int)((iCurTime - lastPostTime)/(1000 * 3600 * 24)); 
				if(avrg_times > 7){
					// Scales the open count to a 30-day rate. Example: 5 opens over 10 days give
					// 5*30/10 = 15, so the post goes ahead, while 0 opens or 7 days or fewer skip
					// it.
					avrg_times = iOPenTimes * 30/avrg_times;
					if(avrg_times > 0) iPostFlag = 1;
					else iPostFlag = 0;
				}
				else{
					iPostFlag = 0;
					avrg_times = 0;
				}
			}else{
				iPostFlag = 1;
			}
		}

		if(iPostFlag == 0)
		{
			m_bUploadStaInfoFlag = false;
			return;
		}else{
			strUpdate = String.format("os=Android;os_ver=%1$s;app_name=MobiShield;app_ver=%2$s;imei=%3$s;region=%4$s;avrg_times=%5$d;", 
					strOSVer, strSoftwareVer, strIMEI, strRegion, avrg_times);
		}
		String ret = null;
		try {
			ret = HttpManager.UploadDataReturnString(
					strUrl,
					CommonFunc.encBase64(CommonFunc.RC4(
							CommonFunc.b2bMD5("YOUR_RC4_KEY"
									.getBytes()), strUpdate.getBytes())));
			// Only an "ok" reply updates the stored state: the first success marks the app
			// registered, later ones reset the open count, and both save the post time.
			if(ret.equals("ok")){
			if(bIsFreeRegisteredTime == false){
					CommonFunc.SetBooleanPreferences(context, "IsFreeRegistered", "DortaRex_Main", true);
					CommonFunc.SetLongPreferences(context, "LastPostTime", "DortaRex_Main", Calendar.getInstance().getTimeInMillis());
				}else{
					CommonFunc.SetIntPreferences(context, "OpenTimes", "DortaRex_Main", 0);
					CommonFunc.SetLongPreferences(context, "LastPostTime", "DortaRex_Main", Calendar.getInstance().getTimeInMillis());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		m_bUploadStaInfoFlag = false;
	}
}

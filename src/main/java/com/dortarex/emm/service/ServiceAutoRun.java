/*
 * Stops running apps whose packages are listed as disabled in the local database. onStart opens
 * the database and starts a worker thread that calls kill every five seconds. kill walks the
 * disabled-package cursor, matches each running process to its installed application by process
 * name, and restarts the matching packages, counting them in iAppCount. The thread reads that
 * count to decide whether to keep going, then closes the database and stops the service.
 */
package com.dortarex.emm.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.dortarex.emm.db.MobiShieldDB;

import java.util.ArrayList;
import java.util.List;

public class ServiceAutoRun extends Service {
	Context context;
	List<String> listApp = new ArrayList<String>();
	private List<ApplicationInfo> allAppList;
	MobiShieldDB m_SQLiteDB;
	int iAppCount = 0;
	int iTimes = 0 ;

	@Override
	public void onStart(final Intent intent,int startId) {
		super.onStart(intent, startId);
		context = this;
		Log.e("ServiceTaskKill", "kill start" + iAppCount);
		try {
			m_SQLiteDB = new MobiShieldDB(this);
			m_SQLiteDB.open();
			Thread thread = new Thread() {
				public void run() {
					try {
						// Runs at least three passes, keeps going while the last pass found a
						// disabled app running, and caps at ten. With nothing to kill it stops
						// once iTimes reaches 3, about fifteen seconds; an app that keeps
						// relaunching holds it until iTimes reaches 10.
						while (iTimes < 3 || iAppCount > 0) {
							if (iTimes >= 10)
								break;
							sleep(5000);
							// Reset before each pass so the loop condition sees only this pass's
							// kills.
							iAppCount = 0;
							iTimes++;
							kill();
							Log.e("ServiceTaskKill", "iAppCount=" + iAppCount + "----iTimes=" + iTimes);
						}
						m_SQLiteDB.close();
						Log.e("ServiceTaskKill", "kill service end");
						
						Intent stopIntent = new Intent(context, ServiceAutoRun.class);
						context.stopService(stopIntent);
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Linear search of allAppList by process name, returning null on a null name or no match; kill
	 * must have loaded allAppList first.
	 */
	private ApplicationInfo getApplicationInfo(String processName) {
		if (processName == null)
			return null;
		for (ApplicationInfo ai : allAppList)
			if (processName.equals(ai.processName))
				return ai;
		return null;
	}
	
	public void kill() {
		//要杀死的包
		Cursor crsDisableApp = m_SQLiteDB.getAllDisableApps();
		if (crsDisableApp == null)
			return;
		// A cursor with no rows is skipped, since the do-while would otherwise read from an empty
		// cursor.
		if (crsDisableApp.getCount() > 0) {
			crsDisableApp.moveToFirst();
			do {
				String pkgName = crsDisableApp.getString(crsDisableApp.getColumnIndex("packgename"));
				listApp.add(pkgName);
				Log.e("ServiceTaskKill","disabled pkgName="+pkgName);

		        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		        
		        List<RunningAppProcessInfo> processesList = mActivityManager.getRunningAppProcesses();
		        allAppList = getApplicationContext().getPackageManager()
						.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		        for (int i = 0; i < processesList.size(); i++) {
		            ApplicationInfo appInfo = getApplicationInfo(processesList.get(i).processName);
		            PackageManager pm = getPackageManager();
		            if(appInfo == null)
		            	continue;
		            try {
						PackageInfo pInfo = pm.getPackageInfo(appInfo.packageName,
								PackageManager.GET_ACTIVITIES|PackageManager.GET_SERVICES
								|PackageManager.GET_PERMISSIONS|PackageManager.GET_UNINSTALLED_PACKAGES);
						// Only an exact package-name match is counted and restarted; other running
						// processes are left alone.
						if (pInfo.packageName.equals(pkgName)) {
							iAppCount++;
							ActivityManager m = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
							m.restartPackage(pkgName);// 需要 android.permission.RESTART_PACKAGES
							Log.e("ServiceTaskKill", "kill:"+pkgName);
						}
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
		        }
			}while (crsDisableApp.moveToNext());
		}
		crsDisableApp.close();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Watches for apps being installed, removed or replaced, for as long as this service lives. A
 * RealTimeMonitorReceiver is registered in onCreate and unregistered in onDestroy. On Android O
 * and later, the service also calls ServieceUtil.startForeground both when it is created and on
 * every start command.
 */
package com.dortarex.emm.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.dortarex.emm.tools.ServieceUtil;
import com.dortarex.shield.AntiVirus.RealTimeMonitorReceiver;

public class ServiceRealTimeMonitor extends Service {

	private RealTimeMonitorReceiver m_receiver = null;
	private static final String m_strPkgAdded = Intent.ACTION_PACKAGE_ADDED;
	private static final String m_strPkgRemove = Intent.ACTION_PACKAGE_REMOVED;
	private static final String m_strPkgReplaceed = Intent.ACTION_PACKAGE_REPLACED;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			ServieceUtil.startForeground(this);
		}
		// A single receiver instance is registered under three separate filters, so one object
		// handles all three package events.
		m_receiver=new RealTimeMonitorReceiver();
		IntentFilter addedFilter = new IntentFilter();  
		addedFilter.addAction(m_strPkgAdded);
		// Package broadcasts carry a data URI with the "package" scheme. A filter that declares no
		// scheme does not match an intent that has data, so without this line the receiver would
		// get nothing.
		addedFilter.addDataScheme("package");
		registerReceiver(m_receiver, addedFilter);
		
		IntentFilter removedFilter = new IntentFilter();  
		removedFilter.addAction(m_strPkgRemove);
		removedFilter.addDataScheme("package");
		registerReceiver(m_receiver, removedFilter);
		
		IntentFilter replacedFilter = new IntentFilter();  
		replacedFilter.addAction(m_strPkgReplaceed);
		replacedFilter.addDataScheme("package");
		registerReceiver(m_receiver, replacedFilter);
	}

	@Override  
    public void onDestroy() {
		// One unregister call drops all three filter registrations made in onCreate.
		unregisterReceiver(m_receiver);
        super.onDestroy();  
    }
	
    /**
     * Left empty without calling super; super.onStartCommand dispatches to this method, so a start
     * command does no work beyond the foreground call.
     */
    @Override  
    public void onStart(Intent intent, int startid) {  
    }  
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated on every start command, not only in onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			ServieceUtil.startForeground(this);
		}
		return super.onStartCommand(intent, flags, startId);
    }
}

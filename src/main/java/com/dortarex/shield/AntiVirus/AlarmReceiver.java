/*
 * Receives the virus database update broadcast and, unless an update is already running, runs an
 * update check on a background thread. The thread sets UpdateManager's update flag, uploads scan
 * records, asks IsNeedUpdate what to do, may update the database, and posts a result code to the
 * handler; the flag is cleared when it ends. The handler broadcasts completion or shows a
 * new-version alert, both through the context kept in a static field.
 */
package com.dortarex.shield.AntiVirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;

public class AlarmReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		m_Context = context;
		
		String action = intent.getAction(); 
		if(action.equals("com.dortarex.MobiShield.UpdateVirusDB"))
		{
			// The flag, set by the thread while it runs, keeps a second update thread from
			// starting.
			if(false == UpdateManager.GetUpdateFlag())
			{
				new ThreadUpdateVirusDB().start();
			}
		}

	}

	/**
	 * Result codes posted by the thread; the handler acts only on UPDATE_FINISHED, MUST_UPDATE_ASK
	 * and UPDATE_ASK, and the others cause no action.
	 */
	private static final int UPDATE_FINISHED 		= 0;
	private static final int CONNECT_ERROR 			= 1;
	private static final int HAVE_NO_UPDATE 		= 2;
	private static final int UPDATE_FAILED 			= 3;
	private static final int MUST_UPDATE_ASK 		= 4;
	private static final int UPDATE_ASK	 			= 5;
	/**
	 * Action of the broadcast sent after a finished database update.
	 */
	private static final String m_strSvcId 	= "com.dortarex.MobileShield.UPDATE_VIRUSDB"; 
	
	/**
	 * Static and overwritten on every onReceive; the thread and handler read it after onReceive
	 * has returned.
	 */
	private static Context  m_Context;
	
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
				case UPDATE_FINISHED:
				{
	            	//成功后发送广播
					Intent intent = new Intent(m_strSvcId);  
					m_Context.sendBroadcast(intent);
					break;
				}

				case MUST_UPDATE_ASK:
				{
					CommonFunc.ShowAlert(m_Context, m_Context.getString(R.string.INFORMATION), 
							m_Context.getString(R.string.MUST_UPDATE), 2, 2 );
					
					break;
				}
				case UPDATE_ASK:
				{
					CommonFunc.ShowAlert(m_Context, m_Context.getString(R.string.INFORMATION), 
							        m_Context.getString(R.string.FIND_NEW_VERSION), 2, 2 );
					
					break;
				}
			}
		}
	};	
	private class ThreadUpdateVirusDB extends Thread
	{
	    @Override
	    public void run()
	    {
	    	UpdateManager.SetUpdateFlag(true);
			UpdateManager.UploadScanRecord("http://service.example/antivirus/postantilog.php", m_Context);
	    	
	    	int updateflag = UpdateManager.IsNeedUpdate(m_Context);
	    	
	    	// IsNeedUpdate returns -1, 0, 1, 2 or 3; case 1 treats only -1 from UpdateVirusDB as
	    	// failure, while case 3 treats any non-zero result as failure.
	    	switch(updateflag)
	    	{
				case -1:
				{
					//提示连接服务器失败
					handler.sendEmptyMessage(CONNECT_ERROR);
					break;
				}
				case 0:	
				{
					//不需要更新
					handler.sendEmptyMessage(HAVE_NO_UPDATE);
					break;
				}
				case 1:
				{
					//静默更新病毒库
					if(-1 == UpdateManager.UpdateVirusDB(m_Context))
					{
						handler.sendEmptyMessage(UPDATE_FAILED);						
					}
					else
					{
						handler.sendEmptyMessage(UPDATE_FINISHED);
					}
					break;
				}
				case 2:
				{
					//发现新版本
					if(UpdateManager.m_softwareInfo.GetMustUpdate().equals("yes"))
					{
						handler.sendEmptyMessage(MUST_UPDATE_ASK);
					}
					else
					{
						handler.sendEmptyMessage(UPDATE_ASK);
					}
					break;
				}
				case 3:
				{
					//更新病毒库后提示新版本
					if(0 != UpdateManager.UpdateVirusDB(m_Context))
					{
						handler.sendEmptyMessage(UPDATE_FAILED);						
					}
					else
					{
						// The database updated successfully, so the alert shown depends on whether
						// the new version is marked as a must-update.
						if(UpdateManager.m_softwareInfo.GetMustUpdate().equals("yes"))
						{
							handler.sendEmptyMessage(MUST_UPDATE_ASK);
						}
						else
						{
							handler.sendEmptyMessage(UPDATE_ASK);
						}
					}
					break;
				}
	    	}
	    	
	    	// Cleared after every path, so the next broadcast can start a new check.
	    	UpdateManager.SetUpdateFlag(false);
	    }
	}

}

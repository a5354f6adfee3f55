/*
 * Shows the stored behaviour profile of one flagged app and lets the user uninstall it or switch
 * its trusted status. onCreate reads the package name, row id, file name and an IsDelete state
 * from the launching intent's extras, opens the database helper and loads the app's
 * PackageBehavior record. InitViews then maps the record's score to one of four risk labels and
 * shows or hides one label per behaviour flag. A click on the details label shows or hides the
 * action buttons, and one listener class handles delete, trust and cancel, writing trust changes
 * and an operate-log entry through the same open helper, which onDestroy closes.
 */
package com.dortarex.shield.AntiVirus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityDangerAppDetails extends BaseActivity
{
    private MobiShieldDB m_dbHelper;
    private TextView m_textAppName;
    private TextView m_textDangerLevel;
    private TextView m_textViewDetails;
    /**
     * 0 while the action buttons are hidden, 1 while they are shown; the details-label click flips
     * it and InitViews reads it.
     */
    private int m_iViewDetailFlag;
    private String m_strPkgName;
    private String m_strFileName;
    /**
     * Copied from the IsDelete extra: 1 disables delete and trust, 2 means the app is already
     * trusted, and other values leave the buttons as inflated.
     */
    private int m_iDelete;
    /**
     * Row whose delete state is set to 2 when the app is trusted and back to 0 when trust is
     * removed.
     */
    private int m_iRowID;
    /**
     * 1 when the trust button currently removes trust, 0 when it adds it; each trust click flips
     * it.
     */
    private int m_iTrusted;

    private TextView m_textFakeSystem;
    private TextView m_textAutoRun;
    private TextView m_textRunBackground;
    private TextView m_textAbormalTraffic;
    private TextView m_textUseBluetooth;
    private TextView m_textUseSDCard;
    private TextView m_textUseInternet;
    private TextView m_textUseGPS;
    private TextView m_textReadSMS;
    private TextView m_textReadContacts;
    private TextView m_textReadCallLog;
    private TextView m_textUseCamera;
    private TextView m_textUseMicroPhone;
    
    private LinearLayout m_layoutAppActions;
    
    private Button m_btnDelete;
    private Button m_btnTrust;
    private Button m_btnCancel;
    
    private ImageView m_imgDangerLevel;
    
    /**
     * Stays null when no non-empty package name arrives, and InitViews then leaves every view as
     * inflated.
     */
    private PackageBehavior m_pkgBehavior = null;

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setContentView(R.layout.log_danger_detail);
		
		m_textAppName = (TextView)findViewById(R.id.textDangerAppName);
		m_textDangerLevel =  (TextView)findViewById(R.id.textDangerAppLevel);
		m_textViewDetails = (TextView)findViewById(R.id.textViewDetails);
        
        m_textFakeSystem = (TextView)findViewById(R.id.textFakeSystem);
        m_textAutoRun = (TextView)findViewById(R.id.textAutoRun);
        m_textRunBackground = (TextView)findViewById(R.id.textRunBackground);
        m_textAbormalTraffic = (TextView)findViewById(R.id.textAbnormalTraffic);
        m_textUseBluetooth = (TextView)findViewById(R.id.textUseBluetooth);
        m_textUseSDCard = (TextView)findViewById(R.id.textUseSDCard);
        m_textUseInternet = (TextView)findViewById(R.id.textUseInternet);
        m_textUseGPS = (TextView)findViewById(R.id.textUseGPS);
        m_textReadSMS = (TextView)findViewById(R.id.textReadSMS);
        m_textReadContacts = (TextView)findViewById(R.id.textReadContacts);
        m_textReadCallLog = (TextView)findViewById(R.id.textReadCalllog);
        m_textUseCamera = (TextView)findViewById(R.id.textUseCamera);
        m_textUseMicroPhone = (TextView)findViewById(R.id.textUseMicrophone);
        
        m_imgDangerLevel = (ImageView)findViewById(R.id.imgRiskLevel);
        
        m_layoutAppActions = (LinearLayout)findViewById(R.id.layoutAppAction);
        
        m_btnDelete = (Button)findViewById(R.id.btnDelete);
        m_btnTrust = (Button)findViewById(R.id.btnSafe);
        m_btnCancel = (Button)findViewById(R.id.btnCancel);
		// Both flags are reset before the extras are read, so an IsDelete value of 2 can still set
		// m_iTrusted to 1 afterwards.
		m_iViewDetailFlag = 0;
		m_iTrusted = 0;
		
		// Each click flips m_iViewDetailFlag and swaps the label between its view and hide texts,
		// showing the action layout only in state 1.
		m_textViewDetails.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				if (0 == m_iViewDetailFlag)
				{
					m_textViewDetails.setText(R.string.DANGER_APP_CLICK_TO_HIDE);
					m_layoutAppActions.setVisibility(View.VISIBLE);
					m_iViewDetailFlag = 1;
				}
				else
				{
					m_textViewDetails.setText(R.string.DANGER_APP_CLICK_TO_VIEW_DETAILS);
					m_layoutAppActions.setVisibility(View.GONE);
					m_iViewDetailFlag = 0;
				}
			}
		});
		
		// Each button gets its own listener instance; they keep no state of their own and tell the
		// buttons apart by view id.
		m_btnDelete.setOnClickListener(new btnClickLinstener());
		m_btnTrust.setOnClickListener(new btnClickLinstener());
		m_btnCancel.setOnClickListener(new btnClickLinstener());

		// The helper must be open before GetDangerRecord below, and it stays open for the button
		// handlers until onDestroy.
		m_dbHelper = new MobiShieldDB(this);
		m_dbHelper.open();
		
		Bundle extras = getIntent().getExtras();  
    	if (extras != null) 
    	{
    		m_strPkgName = extras.getString("PkgName");
    		m_iDelete = extras.getInt("IsDelete");
    		m_iRowID = extras.getInt("RowID");
			m_strFileName = extras.getString("FileName");
    		
    		// A null or empty package name skips the lookup, so the screen keeps its layout
    		// defaults.
    		if ((null != m_strPkgName) && (!m_strPkgName.equals("")))
    		{
    			m_pkgBehavior = m_dbHelper.GetDangerRecord(m_strPkgName);
    		}
     
    		// IsDelete 1 disables both actions; IsDelete 2 gives the trust button its remove text
    		// and marks the app trusted, so the first trust click removes trust.
    		if (1 == m_iDelete)
    		{
    			m_btnDelete.setEnabled(false);
    			m_btnTrust.setEnabled(false);
    		}
    		
			if (2 == m_iDelete)
			{
				m_btnTrust.setText(R.string.REMOVE_TRUST_SOFTWARE);
				m_iTrusted = 1;
			}
    	}
		
		// Runs last so that the loaded record and the trusted state are both in place.
		InitViews();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		m_dbHelper.close();
	}

	/**
	 * Fills the views from m_pkgBehavior and changes nothing when it is null.
	 */
	private void InitViews()
	{
		if (null != m_pkgBehavior)
		{
			m_textAppName.setText(m_pkgBehavior.GetAppName());

			// Score bands with exclusive lower bounds: above 110 is serious, 81 to 110 high, 61 to
			// 80 middle, and anything else low; for example 95 picks the high label with
			// risklevel3, while exactly 80 falls to middle.
			int i = m_pkgBehavior.GetValues();
			if (i > 110)
			{
				m_textDangerLevel.setText(R.string.DANGER_APP_LEVEL_SERIOUS);
				m_imgDangerLevel.setImageResource(R.drawable.risklevel4);
			}
			else if (i > 80)
			{
				m_textDangerLevel.setText(R.string.DANGER_APP_LEVEL_HIGH);
				m_imgDangerLevel.setImageResource(R.drawable.risklevel3);
			}
			else if (i > 60)
			{
				m_textDangerLevel.setText(R.string.DANGER_APP_LEVEL_MIDDLE);
				m_imgDangerLevel.setImageResource(R.drawable.risklevel2);
			}
			else
			{
				m_textDangerLevel.setText(R.string.DANGER_APP_LEVEL_LOW);
				m_imgDangerLevel.setImageResource(R.drawable.risklevel1);
			}

			// onCreate resets the flag to 0 before this runs, so this branch hides the actions;
			// the else branch keeps the label and layout in step when the flag is 1.
			if (0 == m_iViewDetailFlag)
			{
				m_textViewDetails.setText(R.string.DANGER_APP_CLICK_TO_VIEW_DETAILS);
				m_layoutAppActions.setVisibility(View.GONE);
			}
			else
			{
				m_textViewDetails.setText(R.string.DANGER_APP_CLICK_TO_HIDE);
				m_layoutAppActions.setVisibility(View.VISIBLE);
			}
			
			// Unlike most flags below, the fake-system label shows when the getter returns 0 and
			// hides otherwise.
			if (m_pkgBehavior.GetLegalAppName() == 0)
			{
				m_textFakeSystem.setVisibility(View.VISIBLE);
			}
			else
			{
				m_textFakeSystem.setVisibility(View.GONE);
			}
			
			if (m_pkgBehavior.GetAutoRun() == 0)
			{
				m_textAutoRun.setVisibility(View.GONE);
			}
			else
			{
				m_textAutoRun.setVisibility(View.VISIBLE);
			}

			// The run-in-background label is driven by GetHasShortcut and, like the fake-system
			// label, shows on 0.
			if (m_pkgBehavior.GetHasShortcut() == 0)
			{
				m_textRunBackground.setVisibility(View.VISIBLE);
			}
			else
			{
				m_textRunBackground.setVisibility(View.GONE);
			}

			// Each remaining flag shows its label when non-zero and hides it with GONE, so hidden
			// rows take no space in the layout.
			if (m_pkgBehavior.GetAbnormalTraffic() == 0)
			{
				m_textAbormalTraffic.setVisibility(View.GONE);
			}
			else
			{
				m_textAbormalTraffic.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetBlueTooth() == 0)
			{
				m_textUseBluetooth.setVisibility(View.GONE);
			}
			else
			{
				m_textUseBluetooth.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetSDCard() == 0)
			{
				m_textUseSDCard.setVisibility(View.GONE);
			}
			else
			{
				m_textUseSDCard.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetInternet() == 0)
			{
				m_textUseInternet.setVisibility(View.GONE);
			}
			else
			{
				m_textUseInternet.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetGPS() == 0)
			{
				m_textUseGPS.setVisibility(View.GONE);
			}
			else
			{
				m_textUseGPS.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetSMS() == 0)
			{
				m_textReadSMS.setVisibility(View.GONE);
			}
			else
			{
				m_textReadSMS.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetContacts() == 0)
			{
				m_textReadContacts.setVisibility(View.GONE);
			}
			else
			{
				m_textReadContacts.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetCallLog() == 0)
			{
				m_textReadCallLog.setVisibility(View.GONE);
			}
			else
			{
				m_textReadCallLog.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetCamera() == 0)
			{
				m_textUseCamera.setVisibility(View.GONE);
			}
			else
			{
				m_textUseCamera.setVisibility(View.VISIBLE);
			}

			if (m_pkgBehavior.GetMicroPhone() == 0)
			{
				m_textUseMicroPhone.setVisibility(View.GONE);
			}
			else
			{
				m_textUseMicroPhone.setVisibility(View.VISIBLE);
			}
		}
	}
	
    private final class btnClickLinstener implements View.OnClickListener 
    {
    	public void onClick(View v) 
    	{
    		int id = v.getId();
    		if (id == R.id.btnDelete)
    		{
    			// The activity finishes right after starting the uninstall, so nothing here waits
    			// for the result or updates the database.
    			AppControlUtils.uninstallPackage(ActivityDangerAppDetails.this, m_strPkgName);
    			finish();
    		}
    		else if (id == R.id.btnSafe)
    		{
				// Trusting adds the package to the trusted list, sets the row state to 2 and logs
				// operation type 7 with status 1; removing trust reverses these with row state 0
				// and status 0. The button text and m_iTrusted flip afterwards, so the next click
				// takes the other branch.
				if (0 == m_iTrusted)
				{
					m_dbHelper.AddTrustedSoftware(m_strPkgName);
					m_dbHelper.updateisdeletebyid(m_iRowID, 2);
					Date dt = new Date();
					// Minute-resolution timestamp whose 24-hour hour field is not zero-padded.
					SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
					String strTime = dateformat1.format(dt);
					OperateLogItem logItem = new OperateLogItem();
					logItem.SetOperateTime(strTime);
					logItem.SetOperateType(7);
					logItem.SetFileName(m_strFileName);
					logItem.SetOperateStatus(1);
					m_dbHelper.AddOperateLog(logItem);
					
					m_btnTrust.setText(R.string.REMOVE_TRUST_SOFTWARE);
					m_iTrusted = 1;
					Toast.makeText(ActivityDangerAppDetails.this, R.string.ADD_TRUST_SOFTWARE_SUCCESS, Toast.LENGTH_SHORT).show();
				}
				else
				{
					m_dbHelper.RemoveTrustedSoftware(m_strPkgName);
					m_dbHelper.updateisdeletebyid(m_iRowID, 0);
					Date dt = new Date();
					SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
					String strTime = dateformat1.format(dt);
					OperateLogItem logItem = new OperateLogItem();
					logItem.SetOperateTime(strTime);
					logItem.SetOperateType(7);
					logItem.SetFileName(m_strFileName);
					logItem.SetOperateStatus(0);
					m_dbHelper.AddOperateLog(logItem);

					m_btnTrust.setText(R.string.TRUSTED);
					m_iTrusted = 0;
					Toast.makeText(ActivityDangerAppDetails.this, R.string.REMOVE_TRUST_SOFTWARE_SUCCESS, Toast.LENGTH_SHORT).show();
				}
    		}
    		else if (id == R.id.btnCancel)
    		{
    			finish();
    		}
    	}
    }
}

/*
 * Shows the stored virus scan log as a list and lets the user delete flagged files or uninstall
 * flagged packages, either one row at a time or all rows at once. On each resume a wait dialog is
 * shown and a background thread reloads every row from MobiShieldDB into m_listVirus, which the
 * adapter shares; the handler then closes the dialog and refreshes the views. Row buttons carry
 * their list position as their view id, and the click listeners read it back into m_iSelectID
 * before deleting or showing details. File deletions update the database and operate log at once,
 * while package uninstalls are only recorded when receiverPackageReomved sees the package-removed
 * broadcast.
 */
package com.dortarex.shield.AntiVirus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.publics.CommonDefine;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityVirusLog extends BaseActivity
{
	/**
	 * Replaced by every ShowProgressDialog call; the handler dismisses whichever dialog was
	 * created last.
	 */
	private ProgressDialog	m_progressDialog;
	private MobiShieldDB	m_dbHelper;
	
	private ListView		m_listVirusLog;
	private TextView		m_textLogListNull;
	private Button			btnModifyPwd;
	private LinearLayout	ll_back;
	/**
	 * List position of the row last acted on, or -1 before any row button is used;
	 * receiverPackageReomved does nothing while it is -1.
	 */
	private int				m_iSelectID;

	/**
	 * These fields copy the row most recently deleted, so the package-removed receiver can log its
	 * file and virus names when the row is not in the list, and pick operate type 5 or 6 from
	 * m_iVirusType.
	 */
	private int 			m_iRowID;
	private String  		m_strPkgName;
	private int 			m_iVirusType;
	private String  		m_strVirusName;
	private String  		m_strFileName;
	
	/**
	 * Same list object the adapter holds; InitVirusLogList fills it on a background thread and the
	 * adapter reads it on the UI thread.
	 */
	private List<VirusLogItem> m_listVirus;
	
	private VirusLogAdapter m_virusLogAdapter;
	
	/**
	 * Confirmation handler for clearing all rows: shows the wait dialog and starts
	 * ThreadDeleteAllVirus, whose finishing message closes it.
	 */
	private DialogInterface.OnClickListener OnClickOKBtn = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			ShowProgressDialog();
			new ThreadDeleteAllVirus().start();
		}
	};
	
	/**
	 * Sent when the delete-all thread finishes; message 0 is sent when the background reload
	 * finishes.
	 */
	private static final int CLOSE_PROGRESS_DIALOG_FOR_DELETE = 1;
	
	private Handler handler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) 
	    {
	    	// Runs on the thread that created the activity, so view changes after background work
	    	// are made here.
	    	switch(msg.what)
	    	{
	    		case 0:   	
	    			// An exception from dismissing is printed and does not stop the view update
	    			// below.
	    			try
	    			{
	    				m_progressDialog.dismiss();
	    			}
	    			catch (Exception e) 
	    			{
	    				e.printStackTrace();

					}
	    			// An empty log shows the placeholder text and hides the clear-all button; a
	    			// non-empty log shows the list and the button.
	    			if(m_listVirus.size()>0)
	    			{
	    				m_textLogListNull.setVisibility(View.GONE);
	    				m_listVirusLog.setVisibility(View.VISIBLE);
	    				btnModifyPwd.setVisibility(View.VISIBLE);
	    			}
	    			else
	    			{
	    				m_listVirusLog.setVisibility(View.GONE);
	    				m_textLogListNull.setVisibility(View.VISIBLE);
	    				btnModifyPwd.setVisibility(View.GONE);
	    			}

	    			
	    			// The adapter reads m_listVirus directly, so it must be told after the
	    			// background thread has rebuilt it.
	    			m_virusLogAdapter.notifyDataSetChanged();
	    			m_listVirusLog.setVisibility(View.VISIBLE);
	    			break;
	    			
	    		case CLOSE_PROGRESS_DIALOG_FOR_DELETE:
	    	    	m_progressDialog.dismiss();
	    	    	m_virusLogAdapter.notifyDataSetChanged();
    	    	
	    			break;				
	    	}    	
	    }    
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.viruslog);
        CommonFunc.setTranslucentStatus(getWindow());

        m_listVirusLog 		= (ListView) findViewById(R.id.listVirusLog);
        m_textLogListNull 	= (TextView) findViewById(R.id.txtLogListNull);  
        btnModifyPwd		= (Button) findViewById(R.id.btnClearVirus);
        ll_back				= (LinearLayout) findViewById(R.id.ll_back);
        
        m_listVirus = new ArrayList<VirusLogItem>();
        
        // The adapter keeps this list reference, so later clear and add calls on m_listVirus
        // appear after notifyDataSetChanged.
        m_virusLogAdapter = new VirusLogAdapter(getBaseContext(), m_listVirus);
        m_listVirusLog.setAdapter(m_virusLogAdapter );
        
        m_dbHelper = new MobiShieldDB(this);
        
    	// -1 means no row selected; DeleteVirus returns at once for -1.
    	m_iSelectID = -1; 	
    	
        m_iRowID = -1;
        m_iVirusType = -1;       
        m_strPkgName = "";
        m_strVirusName = "";
        m_strFileName = "";
        
		//返回上一个界面实现
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Package-removed broadcasts carry a package: URI, so the filter needs the "package" data
		// scheme to match them.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");

		// Unregistered in onDestroy.
		registerReceiver(receiverPackageReomved, filter);
		
        btnModifyPwd.setOnClickListener(new Button.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// With no rows a toast is shown; otherwise a warning dialog asks for confirmation
  				// before clearing.
  				if(m_listVirus.size()==0){
  					Toast.makeText(getApplicationContext(), getString(R.string.NOFINDVIRUSFILE), Toast.LENGTH_LONG).show();
  				}else{
  					CommonFunc.showWarningDialog(ActivityVirusLog.this, getString(R.string.ASK_REMOVE_ALL));
  				}
  			}
  		});
        
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// The log is reloaded on every resume, so returning from an uninstall or the details
		// screen shows the current database state.
		ShowProgressDialog();
		
		m_listVirusLog.setVisibility(View.GONE);					
		
		new ThreadInitUIData().start();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(receiverPackageReomved);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		super.onPrepareOptionsMenu(menu);
		// Returning false keeps the options menu from being shown.
		return false;
	}	
	
	/**
	 * Runs on ThreadInitUIData; clears m_listVirus and rebuilds it from every row that
	 * getAllVirtuslist returns, in cursor order.
	 */
	private void InitVirusLogList()
	{
		try
		{
			m_dbHelper.open();
			m_listVirus.clear();
	
			Cursor cur = m_dbHelper.getAllVirtuslist();
			// With no cursor the method returns with the list left empty.
			if(cur == null)
			{
				return;
			}			
			if (cur.getCount() > 0 && cur.moveToFirst()) 
			{
				do
				{
					VirusLogItem item = new VirusLogItem();
					int    id = cur.getInt(cur.getColumnIndex("_id"));
					
					String filepath = cur.getString(cur.getColumnIndex("filepath"));
					String virusname = cur.getString(cur.getColumnIndex("virusname"));
					String filename = cur.getString(cur.getColumnIndex("filename"));
					String filetype = cur.getString(cur.getColumnIndex("filetype"));						
					// The strsave1 column goes into ReservedString1, which the rest of this class
					// uses as the package name.
					String signmd5 = cur.getString(cur.getColumnIndex("strsave1"));						
					int    isdelete = cur.getInt(cur.getColumnIndex("isdelete"));
					// intsave1 becomes ReservedInt1: 0 gets the virus icon, other values the
					// danger icon, and 1 or 2 open the app details screen.
					int    intsave1 = cur.getInt(cur.getColumnIndex("intsave1"));
					long    scantime= cur.getLong(cur.getColumnIndex("scantime"));

					item.SetID(id);
					item.SetFilePath(filepath);
					item.SetVirusName(virusname);
					item.SetFileName(filename);
					item.SetFileType(filetype);	
					item.SetReservedString1(signmd5);
					item.SetIsDelete(isdelete);
					item.SetReservedInt1(intsave1);
					item.SetScanTime(scantime);
					 
					m_listVirus.add(item);
					
				}while(cur.moveToNext());	
			}
			cur.close();
			m_dbHelper.close();
			
	
		}catch (SQLException e) {
			// On SQLException the list keeps whatever rows were added before the failure.
			e.printStackTrace();
		}
	}
	
	private void ShowProgressDialog()
	{
		// Not cancelable, so the user cannot close it before the handler does.
		m_progressDialog = new ProgressDialog(this);
		m_progressDialog.setMessage(getString(R.string.PLEASE_WAIT));
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}
	
	/**
	 * Linear search over the loaded entries; returns -1 when no entry has that database row id.
	 */
	private int findListIndexByRowId(int iRowId)
	{
		for (int i = 0; i < m_listVirus.size(); i++)
		{
			if (m_listVirus.get(i).GetID() == iRowId)
			{
				return i;
			}
		}
		return -1;
	}
		
	private class ThreadInitUIData extends Thread
	{   	
		@Override
	    public void run()
	    {
			InitVirusLogList();
			handler.sendEmptyMessage(0);
	    }
	}
	
	
	/**
	 * selectId is a list position. An "installpkg" row only starts the uninstall, and its database
	 * update waits for receiverPackageReomved. Any other row has its file deleted: success marks
	 * the row and item deleted, both outcomes add an operate log of type 5 with status 1 or 0, and
	 * a dialog reports the result.
	 */
	private void DeleteVirus(int selectId)
	{
		if(-1 == selectId)
		{
			return;
		}
		
		try
		{
			VirusLogItem item = m_listVirus.get(selectId);			
			int rowid=item.GetID();
			String filetype=item.GetFileType();						
			String pkgname=item.GetReservedString1();
			String filepath=item.GetFilePath();
			String filename=item.GetFileName();
			
			// Saved for the package-removed receiver, which reads them after the uninstall
			// completes.
			m_iRowID     = rowid;
			m_strPkgName = pkgname;
			m_strVirusName = item.GetVirusName();
			m_strFileName = filename;
			m_iVirusType = item.GetReservedInt1();
		
			if(filetype.equals("installpkg"))
			{
				AppControlUtils.uninstallPackage(this, pkgname);			
			}
			else
			{
				boolean flag=FileUtils.DeleteFile(filepath);
				String strInfo = null;
				if (flag)
				{
					// delete_success is a format string that receives the file name.
					strInfo = String.format(getString(R.string.delete_success), filename);
					m_dbHelper.open();
					m_dbHelper.updateisdeletebyid(rowid,1);
					
					Date dt = new Date(); 
            		// Minute-precision timestamp; the "H" pattern gives the hour in 24-hour form
            		// without a leading zero.
            		SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
            		String strCurData = matter.format(dt);
            		
            		OperateLogItem operateLogItem = new OperateLogItem();
            		
            		operateLogItem.SetOperateTime(strCurData);
            		operateLogItem.SetOperateType(5);
            		operateLogItem.SetFileName(filename);
            		operateLogItem.SetVirusName(m_strVirusName);
            		operateLogItem.SetOperateStatus(1);
            		
            		m_dbHelper.AddOperateLog(operateLogItem);
					
					
					
					m_dbHelper.close();
					item.SetIsDelete(1);
					
					m_listVirus.set(m_iSelectID, item);		
					m_virusLogAdapter.notifyDataSetChanged();
				
				}
				else
				{
					// A failed delete is still logged, with status 0, and the row stays undeleted.
					strInfo = String.format(getString(R.string.delete_fail), filename);
					m_dbHelper.open();
					
					Date dt = new Date(); 
            		SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
            		String strCurData = matter.format(dt);
            		
            		OperateLogItem operateLogItem = new OperateLogItem();
            		
            		operateLogItem.SetOperateTime(strCurData);
            		operateLogItem.SetOperateType(5);
            		operateLogItem.SetFileName(filename);
            		operateLogItem.SetVirusName(m_strVirusName);
            		operateLogItem.SetOperateStatus(0);
            		
            		m_dbHelper.AddOperateLog(operateLogItem);
            		
            		m_dbHelper.close();
					
				}
				CommonFunc.showInfoDialog(this, strInfo);
			}					
		}catch (SQLException e) {
			e.printStackTrace();
		}		
	}
	

	/**
	 * getView sets each delete button's id to its row position, so v.getId() is the index into
	 * m_listVirus.
	 */
	private View.OnClickListener OnClickBtnDeleteListener = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{		
			m_iSelectID = v.getId();
			
			DeleteVirus(m_iSelectID);			

		}
	};
	
	/**
	 * Positive button of the details dialog; it deletes the row whose position the details
	 * listener stored in m_iSelectID.
	 */
	private DialogInterface.OnClickListener OnClickDeleteOKBtn = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			DeleteVirus(m_iSelectID);
		}
	};
	
	/**
	 * Reads the row at the clicked position and either opens a separate details screen or shows
	 * the file path and virus name in a dialog.
	 */
	private View.OnClickListener OnClickBtnViewDetailsListener = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			m_iSelectID = v.getId();
			
			VirusLogItem item = m_listVirus.get(m_iSelectID);
			
			int    reservedint1      = item.GetReservedInt1();
    		String reservedstring1   = item.GetReservedString1();
    		String filepath			 = item.GetFilePath();
    		String vitusname		 = item.GetVirusName();
    		int    isdelete			 = item.GetIsDelete();
    		String filename			 = item.GetFileName();
    		
    		m_iRowID = item.GetID();
    		m_strPkgName = reservedstring1;
    		
    		// ReservedInt1 values 1 and 2 open ActivityDangerAppDetails with the package name,
    		// deleted flag, row id and file name; any other value uses the inline dialog.
    		if ((1 == reservedint1) || (2 == reservedint1))
    		{
    			Intent intent = new Intent(ActivityVirusLog.this,
    					ActivityDangerAppDetails.class);
    			// 把记录信息放入bundle，再放入intent，然后启动Activity

    			Bundle bundle = new Bundle();
    			bundle.putString("PkgName", reservedstring1);
    			bundle.putInt("IsDelete", isdelete);
    			bundle.putInt("RowID", m_iRowID);
    			bundle.putSerializable("FileName", filename);
    			
    			intent.putExtras(bundle);
    			
    			startActivity(intent);
    		}
    		else 
    		{
    			View detailslayout = LayoutInflater.from(ActivityVirusLog.this).inflate(R.layout.log_detail, null);
    			TextView filepath_tv = (TextView) detailslayout.findViewById(R.id.filepath);
    			TextView vitusname_tv = (TextView) detailslayout.findViewById(R.id.virtusname);
    			filepath_tv.setText(filepath);
    			vitusname_tv.setText(vitusname);

    			// Rows not yet deleted get a Delete button wired to OnClickDeleteOKBtn; deleted
    			// rows only get OK.
    			if (0 == isdelete) {
    				// 是否已经删除
    				new AlertDialog.Builder(ActivityVirusLog.this)
    						.setTitle(getString(R.string.LOG_detail))
    						.setIcon(R.drawable.mobishield52).setView(detailslayout)

    						.setPositiveButton(R.string.DELETE, OnClickDeleteOKBtn)
    						.setNegativeButton(R.string.CANCEL,
    								new DialogInterface.OnClickListener() {
    									public void onClick(DialogInterface dialog,int which) {
    										
    									}
    								}).show();
    			} else {
    				new AlertDialog.Builder(ActivityVirusLog.this)
    						.setTitle(getString(R.string.LOG_detail))
    						.setIcon(R.drawable.mobishield52).setView(detailslayout)
    						.setPositiveButton(R.string.OK,new DialogInterface.OnClickListener() {
    									public void onClick(DialogInterface dialog,int which) {
    																		
    									}
    								}).show();
    			}
    		}
		}
	};
	
	/**
	 * Runs on ThreadDeleteAllVirus. Each entry goes through funOneKeyDel in list order, then one
	 * operate log of type 8 with status 1 is added whatever the individual results were.
	 */
	private void DeleteAllVirus()
	{ 
		try
		{    	                          
        	for(int i=0;i<m_listVirus.size(); i++)
        	{
    			VirusLogItem item = m_listVirus.get(i);    			
    			int iRowId = item.GetID();
    			String strFileType = item.GetFileType();
    			String strPkgName = item.GetReservedString1();
    			String strPath    = item.GetFilePath();
    			String strFileName = item.GetFileName();
    			
    			funOneKeyDel(i, iRowId, strFileType, strPkgName, 
    					strPath,strFileName,item);	
    			

        	}
        	
			m_dbHelper.open();
			
			Date dt = new Date(); 
    		SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
    		String strCurData = matter.format(dt);

    		OperateLogItem operateLogItem = new OperateLogItem();

    		operateLogItem.SetOperateTime(strCurData);
    		operateLogItem.SetOperateType(8);
    		operateLogItem.SetOperateStatus(1);

    		m_dbHelper.AddOperateLog(operateLogItem);	
    		
			m_dbHelper.close();
        	
		}catch (SQLException e) {
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Per-row step of delete-all: skips rows already marked deleted, starts an uninstall for
	 * "installpkg" rows, and deletes other files, marking the row and item deleted only on
	 * success. Unlike DeleteVirus it shows no dialog and writes no per-row log. The m_ fields are
	 * overwritten for every row, so after the loop they describe the last row.
	 */
	public void funOneKeyDel(int iSelectId,int iRowid,String strFiletype,
			String strPkgname,String strPath,String strFileName,VirusLogItem item){
		
		m_iSelectID = iSelectId;
		m_iRowID    = iRowid;
		m_strPkgName = strPkgname;
		m_strVirusName = item.GetVirusName();	
		m_strFileName = strFileName;
		m_iVirusType  =  item.GetReservedInt1();
		if (item.GetIsDelete()==0)
    	{
			if(strFiletype.equals("installpkg"))
			{
				AppControlUtils.uninstallPackage(this, strPkgname);			
			}
			else
			{
				boolean flag=FileUtils.DeleteFile(strPath);
				if (flag)
				{
					m_dbHelper.open();
					m_dbHelper.updateisdeletebyid(iRowid,1);
					m_dbHelper.close();
					item.SetIsDelete(1);
					
					m_listVirus.set(iSelectId, item);		
					
				}
			}
    	}
	}
	
    /**
     * Binds each row to the shared list and wires its two buttons to the activity's listeners.
     */
    class VirusLogAdapter extends ArrayAdapter<VirusLogItem> 
    {
    	private List<VirusLogItem> mListVirus;    
    	
		VirusLogAdapter(Context context, List<VirusLogItem> listVirus) 
		{
            super(context, R.layout.viruslog_row, listVirus);
            mListVirus = listVirus; 
        } 

        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ListViewHolder listViewHolder;
            // Recycled row views reuse the holder stored in their tag instead of looking up the
            // child views again.
            if (convertView == null) 
            {
            	convertView = getLayoutInflater().inflate( 
            			R.layout.viruslog_row, parent, false); 
            	listViewHolder = new ListViewHolder(); 
            	listViewHolder.m_imgVirusType = (ImageView) convertView.findViewById(R.id.imgVirusType);
            	listViewHolder.m_txtFileName = (TextView) convertView.findViewById(R.id.textFileName);
            	listViewHolder.m_btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            	listViewHolder.m_btnViewDetails = (Button) convertView.findViewById(R.id.btnViewDetails);
       
            	convertView.setTag(listViewHolder);
            } 
            else 
            {
            	listViewHolder = (ListViewHolder) convertView.getTag();
            }
            
            // A position past the end of the list returns the view without binding it.
            if(mListVirus.size()-1 < position)
            {
            	return convertView;
            }
            
            VirusLogItem item = mListVirus.get(position);
            
            if(null == item)
        	{
            	Toast.makeText(getBaseContext(),"appItem is null",Toast.LENGTH_SHORT).show();
        		return convertView;
        	}
            
            if(0 == item.GetReservedInt1())
            {
            	listViewHolder.m_imgVirusType.setImageResource(R.drawable.virus);
            }
            else
            {
            	listViewHolder.m_imgVirusType.setImageResource(R.drawable.danger);
            }
            
            listViewHolder.m_txtFileName.setText(item.GetFileName());
            
            // Deleted rows show a disabled delete button with the deleted label and background.
            if(1 == item.GetIsDelete())
            {
            	listViewHolder.m_btnDelete.setText(R.string.HAVE_DELETE);
				listViewHolder.m_btnDelete.setBackgroundResource(R.drawable.viruslog_btn_had_delete);
            	listViewHolder.m_btnDelete.setEnabled(false);
            }
            else
            {
            	listViewHolder.m_btnDelete.setText(R.string.DELETE);
            	listViewHolder.m_btnDelete.setBackgroundResource(R.drawable.viruslog_btn_delete_selector);
            	listViewHolder.m_btnDelete.setEnabled(true);
            }
            
            // The position is stored as the button id so the shared listeners can find the row;
            // recycled views are rebound here with their new position.
            listViewHolder.m_btnDelete.setId(position);
            listViewHolder.m_btnDelete.setOnClickListener(OnClickBtnDeleteListener); 
            
            listViewHolder.m_btnViewDetails.setId(position);
            listViewHolder.m_btnViewDetails.setOnClickListener(OnClickBtnViewDetailsListener);              
              
            return convertView; 
        }
           
	}
	
	/**
	 * Holds a row's child views so getView can find them through the row's tag.
	 */
	static final class ListViewHolder 
	{
		ImageView 			m_imgVirusType;
	    TextView 			m_txtFileName;   
	    Button 				m_btnDelete;
	    Button 				m_btnViewDetails;
	    
	}

/**
 * Deletes all rows off the UI thread, then asks the handler to close the wait dialog and refresh
 * the list.
 */
private class ThreadDeleteAllVirus extends Thread
{
    @Override
    public void run()
    {
		DeleteAllVirus();		
		handler.sendEmptyMessage(CLOSE_PROGRESS_DIALOG_FOR_DELETE);
    }
}

/**
 * Runs on the main thread when any package is removed. If the package has a log row and a row has
 * been selected on this screen, it marks the row deleted, removes the package from the trusted
 * software list, adds an operate log entry, updates the loaded list entry and sets
 * CommonDefine.unistall.
 */
private BroadcastReceiver receiverPackageReomved = new BroadcastReceiver() 
{
    @Override
    public void onReceive(final Context context, final Intent intent) 
    {
    	String action = intent.getAction();
    	/*判断是否卸载成功*/
    	Uri uri = intent.getData();
    	// For a package: URI the scheme-specific part is the package name.
    	String pkgname = uri.getSchemeSpecificPart();
    	if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) 
    	{
			m_dbHelper.open();
	        
	        int iFind = m_dbHelper.selectPkgCount(pkgname);
	        // Processing continues only when selectPkgCount does not return -1 and selectRowID
	        // returns a row id other than -1.
	        if(iFind != -1)
	        {
	        	int iRowId = m_dbHelper.selectRowID(pkgname);
	        	
	        	// With m_iSelectID at -1, no row has been selected since onCreate, so removals
	        	// started elsewhere only close the database.
	        	if((-1 != iRowId) && (-1 != m_iSelectID))
	        	{
	 
	        		m_dbHelper.updateisdeletebyid(iRowId,1);
	        		
	        		m_dbHelper.RemoveTrustedSoftware(pkgname);
	        		
	        		int iListIndex = findListIndexByRowId(iRowId);
	        		// The list entry may be missing, in which case the names saved by the last
	        		// delete are used for the log.
	        		VirusLogItem logItem = (-1 != iListIndex) ? m_listVirus.get(iListIndex) : null;
	        		
            		Date dt = new Date(); 
            		SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
            		String strCurData = matter.format(dt);
            		
            		OperateLogItem operateLogItem = new OperateLogItem();
            		
            		operateLogItem.SetOperateTime(strCurData);
            		
            		// The type comes from the row last deleted here, not from the matched row: 0
            		// logs type 5, any other value type 6.
            		if(0 == m_iVirusType)
            		{
            			operateLogItem.SetOperateType(5);
            		}
            		else
            		{
            			operateLogItem.SetOperateType(6);
            		}
            		operateLogItem.SetFileName(null != logItem ? logItem.GetFileName() : m_strFileName);
            		operateLogItem.SetVirusName(null != logItem ? logItem.GetVirusName() : m_strVirusName);
            		operateLogItem.SetOperateStatus(1);
            		
            		m_dbHelper.AddOperateLog(operateLogItem);
            		
	        		
	    			m_dbHelper.close();

	    			// The database row is found by package name, and the list entry is found by
	    			// that row's id.
	    			if (null != logItem)
	    			{
	    				logItem.SetIsDelete(1);
	    				m_listVirus.set(iListIndex, logItem);
	    			}
					m_virusLogAdapter.notifyDataSetChanged();
	    			
	    			CommonDefine.unistall = true;
	        	}
	        	else
	        	{
	        		m_dbHelper.close();
	        	}
	        }
	        else
	        {
	        	m_dbHelper.close();
	        }
    	}
    }
};
}

/*
 * Shows the running app processes as one row per package, with icon, label, memory figure, user or
 * system tag, and counts of processes and services, above animated available and total memory. It
 * also kills one package or every listed package. Each onResume, and each kill, shows a wait
 * dialog, hides the list and starts a worker thread. Under a class-wide lock the thread rebuilds
 * m_listApp, then posts message 0 to the handler, which refreshes the adapter, shows the list and
 * clears m_bRun. m_bRun is set by a kill and blocks further kills until that reload finishes.
 */
package com.dortarex.emm.systemmng;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.ui.BaseActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTaskManager extends BaseActivity{

  private ListView m_listAppInfo;
  private List<TaskInfoItem> m_listApp;
  private AppInfoAdapter m_appAdapter;
  private TextView lAvMemTv;
  private TextView lTotalMemTv;
  private Button btnFastClear;
  /**
   * Per-package caches of process and service counts. A key is filled only when absent, and
   * nothing clears them, so the first counts stored for a package are reused on later reloads of
   * this activity.
   */
  private Map<String,Integer> processNum = new HashMap<String, Integer>();
  private Map<String,Integer> serviceNum = new HashMap<String, Integer>();
  /**
   * True from the start of a kill until the handler finishes the reload it started; while set,
   * kill clicks return at once.
   */
  private boolean m_bRun;
  /**
   * Refilled at the start of each InitAppInfoList; getApplicationInfo searches it to map process
   * names to apps.
   */
  private List<ApplicationInfo> allAppList;
  /**
   * Scratch value set for each process just before it is copied into that process's item.
   */
  private String strAppIsSystem;
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.taskmnglist);
      titleTv=(TextView)findViewById(R.id.title);
      titleTv.setText(R.string.mainMemoryManager);
      lAvMemTv = (TextView) findViewById(R.id.lAvMem);
      lTotalMemTv = (TextView) findViewById(R.id.lTotalMem);
      // Memory figures are animated once here and again after every kill, but not on resume.
      updateMemoryDisplay();
      m_listAppInfo = (ListView) this.findViewById(R.id.ListInstalledPkg);
      btnFastClear=(Button)findViewById(R.id.fastClear);
      btnFastClear.setOnClickListener(KillAllProcessClickListener);

      m_listApp = new ArrayList<TaskInfoItem>();
      m_appAdapter = new AppInfoAdapter(getBaseContext(),m_listApp);
      m_listAppInfo.setAdapter(m_appAdapter);
  }
  public void setTextAnimator(final TextView tv, final long end) {
	  setTextAnimator(tv, end, 2500);
  }
  // counts the shown byte size up from zero to end
  public void setTextAnimator(final TextView tv, final long end,int time) {
	  ValueAnimator animator = ValueAnimator.ofFloat(0, end);
	  animator.setDuration(time);
	  animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		  @Override
		  public void onAnimationUpdate(ValueAnimator animation) {
			  float value = (Float) animation.getAnimatedValue();
			  String num = Formatter.formatFileSize(ActivityTaskManager.this, (long)value);
			  tv.setText(num);
		  }
	  });
	  animator.start();
  }
  /**
   * Rebuilds the list on every resume; the dialog and hidden list are undone by the handler.
   */
  protected void onResume() {
	  super.onResume();
  	
  	CommonFunc.ShowOrCancleDialog(this, true, getResources().getString(R.string.PLEASE_WAIT));
  	m_listAppInfo.setVisibility(View.GONE);
      new ThreadInitUIData().start();
  }
  public void updateMemoryDisplay(){
		long avMem = CommonFunc.getAvailMemory(this);
		long totMem = CommonFunc.getTotalMemory(this);
	    setTextAnimator(lAvMemTv,avMem);
	    setTextAnimator(lTotalMemTv,totMem);
  }
  /**
   * Runs on the worker thread while holding the ActivityTaskManager.class lock.
   */
  private void InitAppInfoList() {
      m_listApp.clear();

      PackageManager pm1=getApplicationContext().getPackageManager();
      // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled but kept their data.
      allAppList=pm1.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
      pm1.getInstalledPackages(0);
      List<TaskInfoItem> tempInstalledApps = new ArrayList<TaskInfoItem>();
      ActivityManager mActivityManager = (ActivityManager) this
			.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
      // At most 200 running services are considered for the service counts.
      List<ActivityManager.RunningServiceInfo> runningServiceInfos = mActivityManager.getRunningServices(200); 
      for (int i = 0; i < list.size(); i ++) {
          ActivityManager.RunningAppProcessInfo ra=list.get(i);
          // Matches only a process whose name equals an app's default process name, so processes
          // with other names, such as "pkg:remote", produce no row of their own.
          ApplicationInfo appInfo = getApplicationInfo(ra.processName);
          PackageManager pm2=getPackageManager();
          if (appInfo != null) {
          try {
              PackageInfo pi = pm2.getPackageInfo(appInfo.packageName, PackageManager.GET_ACTIVITIES
          		      | PackageManager.GET_SERVICES|PackageManager.GET_PERMISSIONS|PackageManager.GET_UNINSTALLED_PACKAGES);
              String appName = pi.applicationInfo.loadLabel(pm2).toString();
              String pkgName = pi.packageName;
              Drawable appIcon = pi.applicationInfo.loadIcon(pm2);
             // The memory shown is that of this one process, taken from its dalvikPrivateDirty
             // figure.
             Debug.MemoryInfo[] memInfos= mActivityManager.getProcessMemoryInfo(new int[]{ra.pid});
             String memorySize=Formatter.formatFileSize(this, memInfos[0].dalvikPrivateDirty);
             if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
 			strAppIsSystem = (String) getText(R.string.USER_PROCESS);
 		} else {
 			strAppIsSystem = (String) getText(R.string.SYSTEM_PROCESS);
 		}
         	// Counts processes whose name contains the package name as a substring; package
         	// "com.a" with processes "com.a" and "com.a:push" gives 2. No key is stored if the
         	// count stays 0, and then setProcessNum below is skipped.
         	if(!processNum.containsKey(pkgName)){
         		int processNumTm=0;
         		for(int j=0; j<list.size();j++){
         			if(list.get(j).processName.contains(pkgName)){
         				processNumTm++;
         				processNum.put(pkgName, processNumTm);
         			}
         		}
         	}
         	// Same substring rule applied to the process name of each running service; again no
         	// key is stored for a count of 0.
         	if(!serviceNum.containsKey(pkgName)){
         		int serviceNumTm=0;
         		for(int j=0; j<runningServiceInfos.size();j++){
         			if(runningServiceInfos.get(j).process.contains(pkgName)){
         				serviceNumTm++;
         				serviceNum.put(pkgName, serviceNumTm);
         			}
         		}
         	}
         	TaskInfoItem appItem = new TaskInfoItem();
         	appItem.setAppIcon(appIcon);
			appItem.setAppName(appName);
			appItem.setPkgName(pkgName);
			appItem.setAppIsSystem(strAppIsSystem);
			appItem.setMemorySize(memorySize);
			if(processNum.get(pkgName)!=null)
				appItem.setProcessNum(processNum.get(pkgName));
			if(serviceNum.get(pkgName)!=null)
				appItem.setServiceNum(serviceNum.get(pkgName));
             // Packages containing "com.dortarex" are never listed, so they cannot be killed from
             // here.
             if (!pkgName.contains("com.dortarex")){
					tempInstalledApps.add(appItem);
             }
          } catch (Exception e) {
             e.printStackTrace();
          }
          }
      }
      // several processes can belong to one package; keep one entry per package
      for(int i=0;i<tempInstalledApps.size()-1;i++){
   	    // j walks down from the end, so removing j never shifts an index still to be checked, and
   	    // the first occurrence is kept. For example, [a,b,a,c,a] with i=0 removes index 4 and then
   	    // index 2, giving [a,b,c].
   	    for(int j=tempInstalledApps.size()-1;j>i;j--){
   	    	if(tempInstalledApps.get(j).getPkgName().equals(tempInstalledApps.get(i).getPkgName())){
   		   tempInstalledApps.remove(j);
   	    	}
   	    }
   	    }
      try{
      // Sorts only by the user or system label text; Collections.sort is stable, so within each
      // group rows keep their process-list order.
      Collections.sort(tempInstalledApps,new AppInfoSort());  
      }catch (Exception e) {
          e.printStackTrace();
   }   
      m_listApp.addAll(tempInstalledApps);
      
  }
  /**
   * Linear scan of allAppList; returns null for a null name or when no app's processName matches.
   */
  private ApplicationInfo getApplicationInfo(String processName){
 	 
 	if(processName == null)
 		return null;
    
    for(ApplicationInfo app : allAppList)
   	 if(processName.equals(app.processName))
   	    return app;
   
     return null;
   } 
  /**
   * Runs on the main thread; clearing m_bRun last re-enables the kill buttons only after the list
   * is visible again.
   */
  private Handler handler = new Handler() {
      public void handleMessage(Message msg) {
          if (msg.what == 0) {
              try {
                  CommonFunc.ShowOrCancleDialog(ActivityTaskManager.this, false, "");
              } catch (Exception e) {
                  e.printStackTrace();
              }
              m_appAdapter.notifyDataSetChanged();
              m_listAppInfo.setVisibility(View.VISIBLE);
              m_bRun = false;
          }
      }
  };
  private class ThreadInitUIData extends Thread {
      public void run() {
    	  // The class lock keeps reloads started by resume and by a kill from rebuilding the
    	  // shared list at the same time; each thread still posts its own message.
    	  synchronized (ActivityTaskManager.class) {
    		  InitAppInfoList();
		}
          handler.sendEmptyMessage(0);
      }
  }
  class AppInfoAdapter extends ArrayAdapter<TaskInfoItem> {
      private List<TaskInfoItem> mListApp;
      AppInfoAdapter(Context context, List<TaskInfoItem> objects) {
          super(context,R.layout.listview_item_task ,objects);
          mListApp = objects;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
          View view = convertView;
          ListViewHolder holder = null;
          if (null == convertView) {
              view = getLayoutInflater().inflate(
                      R.layout.listview_item_task, parent, false);
              holder = new ListViewHolder();
              holder.m_imgAppIcon = (ImageView) view
                      .findViewById(R.id.imgAppIcon);
              holder.m_txtAppName = (TextView) view
                      .findViewById(R.id.txtAppName);
              // One listener serves every row, so it is attached once at inflation; the row's
              // position reaches it through the tag set on each bind.
              holder.m_killProcess=(Button)view.findViewById(R.id.kill_process);
              holder.m_killProcess.setOnClickListener(KillProcessClickListener);
              holder.m_memorySize=(TextView)view.findViewById(R.id.txtMemorySize);
              holder.m_txtProSerNum=(TextView)view.findViewById(R.id.proSerNum);
           
              view.setTag(holder);

          } else {

              holder = (ListViewHolder) view.getTag();
          }

          if (mListApp.size() - 1 < position) {
              return view;
          }
          TaskInfoItem appItem = mListApp.get(position);

          if (null == appItem) {
              Toast.makeText(getBaseContext(),
                      "appItem is null",
                      Toast.LENGTH_SHORT).show();
              return view;
          }

          holder.m_killProcess.setTag(position);
          holder.m_imgAppIcon.setImageDrawable(appItem.getAppIcon());
          holder.m_txtAppName.setText(appItem.getAppName());
          holder.m_memorySize.setText(appItem.getMemorySize());
          // Shows both counts joined to their resource labels in one line of text.
          holder.m_txtProSerNum.setText(appItem.getProcessNum()+getString(R.string.ProcessNum)+appItem.getServiceNum()+getString(R.string.ServiceNum));
       
          return view;
      }

  }
  static final class ListViewHolder {
      ImageView m_imgAppIcon;
      TextView m_txtAppName;
      TextView m_txtProSerNum;
      TextView m_memorySize;
      Button m_killProcess;
  }
  private View.OnClickListener KillProcessClickListener=new View.OnClickListener() {

    @Override
    public void onClick(View v) {
        int iPosition = (v.getTag() == null) ? -1 : (Integer) v.getTag();
        if (iPosition == -1) {
            return;
        }
        killProcress(iPosition);
    }};
    /**
     * The kill runs at once, then a full reload is started; the memory figures are re-read right
     * away, without waiting for that reload.
     */
    public void killProcress(int iPosition){
    	if(m_bRun)
    		return;
    	m_bRun = true;
    	TaskInfoItem appItem = m_listApp.get(iPosition);
		KillTask(this, appItem.getPkgName());
		  CommonFunc.ShowOrCancleDialog(this, true, getResources().getString(R.string.PLEASE_WAIT));
		  m_listAppInfo.setVisibility(View.GONE);
		      new ThreadInitUIData().start();
		      updateMemoryDisplay();
  }
  /**
   * Rows 1 to the end are killed directly, and row 0 goes through killProcress, so only one reload
   * is started. With a single row the loop does nothing; with an empty list nothing happens.
   */
  public View.OnClickListener KillAllProcessClickListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
    	if(m_bRun)
    		return;
    	for(int i =1; i< m_listApp.size();i++){
    		KillTask(ActivityTaskManager.this, m_listApp.get(i).getPkgName());
    	}
    	if(!m_listApp.isEmpty())
    		killProcress(0);
    	
    	
   }};
  /**
   * Exact matches on this package name are skipped. Build.VERSION.SDK is parsed as an integer, and
   * killBackgroundProcesses is called only above 7, the API level where that method first exists.
   */
  private void KillTask(Context context, String szPkgName) {
	  if(szPkgName.equals("com.dortarex.MobiShield"))
		  return;
      ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      am.restartPackage(szPkgName);
      if (Integer.parseInt(Build.VERSION.SDK) > 7 ) {
          am.killBackgroundProcesses(szPkgName);
      }

  }
  /**
   * Orders rows by their user or system label text, not by application name.
   */
  private class AppInfoSort implements Comparator<TaskInfoItem> {

      @Override
      public int compare(TaskInfoItem object1, TaskInfoItem object2) {
          String NamePingYin1 = object1.getAppIsSystem();
          String NamePingYin2 = object2.getAppIsSystem();
          return Collator.getInstance().compare(NamePingYin1, NamePingYin2);
      }
  }

}

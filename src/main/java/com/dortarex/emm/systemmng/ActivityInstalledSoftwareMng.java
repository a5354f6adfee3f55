/*
 * Lists the user-installed packages on the device, each with its icon, label, version and APK
 * size, sorted by label, and lets the user open a package's details or uninstall it. Each onResume
 * shows a wait dialog, hides the list and starts a worker thread. The thread rebuilds m_listApp
 * and then posts message 0 to the handler, which dismisses the dialog, refreshes the adapter and
 * shows the list again. The adapter shares the m_listApp instance, so row positions in the click
 * listeners index that same list.
 */
package com.dortarex.emm.systemmng;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.CommonFunc;
import com.dortarex.emm.tools.MobiUtils;
import com.dortarex.emm.ui.BaseActivity;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityInstalledSoftwareMng extends BaseActivity{

  private ListView m_listAppInfo;
  private List<AppInfoItem> m_listApp;
  private AppInfoAdapter m_appAdapter;
  private Set<Integer> m_setPosition = new HashSet<Integer>();
  /**
   * The clicked position indexes m_listApp, the adapter's backing list, and the package name is
   * handed to the details screen under the extra key "pkgname".
   */
  private AdapterView.OnItemClickListener OnitemClick=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String pkgname=m_listApp.get(position).getPkgName();
			Intent intent_details = new Intent(
					ActivityInstalledSoftwareMng.this,ActivityAppDetails.class);
			Bundle bundle3 = new Bundle();
			bundle3.putString("pkgname", pkgname);
			intent_details.putExtras(bundle3);
			startActivity(intent_details);
		}};
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.packagelist);
      titleTv=(TextView)findViewById(R.id.title);
      titleTv.setText(R.string.harddisk);
      m_listAppInfo = (ListView) this.findViewById(R.id.ListInstalledPkg);

      m_listApp = new ArrayList<AppInfoItem>();
      // The adapter is given the very list that InitAppInfoList clears and refills, so it shows
      // new data once notifyDataSetChanged runs.
      m_appAdapter = new AppInfoAdapter(getBaseContext(),m_listApp);
      m_listAppInfo.setAdapter(m_appAdapter);
      m_listAppInfo.setItemsCanFocus(true);
      m_listAppInfo.setOnItemClickListener(OnitemClick);
  }
  protected void onResume() {
  	// The reload runs on every resume, so packages uninstalled while the user was away are gone
  	// when the screen returns; the list stays hidden until the handler shows it again.
  	CommonFunc.ShowOrCancleDialog(this, true, getResources().getString(R.string.PLEASE_WAIT));
  	m_listAppInfo.setVisibility(View.GONE);
      new ThreadInitUIData().start();
      super.onResume();
  }
  /**
   * Runs on the worker thread. Rows are collected and sorted in a temporary list, then appended to
   * the cleared m_listApp in one step.
   */
  private void InitAppInfoList() {
      m_listApp.clear();
      m_setPosition.clear();
      PackageManager pm = this.getPackageManager();
      List<AppInfoItem> tempInstalledApps = new ArrayList<AppInfoItem>();
      List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
      for (int i = 0; i < installedPackages.size(); i ++) {
          PackageInfo pi=installedPackages.get(i);
          String appName = pi.applicationInfo.loadLabel(pm).toString();
          String pkgName = pi.packageName;
          String appVersion = pi.versionName;
          Drawable appIcon = pi.applicationInfo.loadIcon(pm);
          // only user-installed apps are listed
          boolean bNeedAdd = true;
          if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
              bNeedAdd = false;
          }
          if (bNeedAdd) {
              File appFile=new File(pi.applicationInfo.sourceDir);
              // File.length() gives the size of the base APK file only, and 0 if the file cannot
              // be read; MobiUtils turns it into display text.
              long appSize=appFile.length();
              AppInfoItem appItem = new AppInfoItem();
              appItem.setAppIcon(appIcon);
              appItem.setAppName(appName);
              appItem.setPkgName(pkgName);
              appItem.setAppSize(MobiUtils.getSizeOfLength(appSize));
              // The VERSION string is joined straight onto versionName; a package with no
              // versionName shows the text "null" after the prefix, by Java string concatenation.
              appItem.setAppVersion(this.getString(R.string.VERSION) + appVersion);
              // Any package whose name contains "com.dortarex" is left out, so it is never
              // offered for uninstall.
              if (!pkgName.contains("com.dortarex")){
  					tempInstalledApps.add(appItem);
              }
          }
      }
      // AppInfoSort orders rows by label using the default-locale Collator.
      Collections.sort(tempInstalledApps,new AppInfoSort());  
      m_listApp.addAll(tempInstalledApps);
      
  }
  /**
   * The handler is created as a field on the activity's main thread, so handleMessage runs there
   * and may touch views. The dismissal sits in a try block so that a failure there does not stop
   * the list from being shown.
   */
  private Handler handler = new Handler() {
      public void handleMessage(Message msg) {
          if (msg.what == 0) {
              try {
                  CommonFunc.ShowOrCancleDialog(ActivityInstalledSoftwareMng.this, false, "");
              } catch (Exception e) {
                  e.printStackTrace();
              }
              m_appAdapter.notifyDataSetChanged();
              m_listAppInfo.setVisibility(View.VISIBLE);
          }
      }
  };
  /**
   * A new thread is started on each resume; it fills the list and then signals the handler with
   * message 0.
   */
  private class ThreadInitUIData extends Thread {
      public void run() {
          InitAppInfoList();
          handler.sendEmptyMessage(0);
      }
  }
  /**
   * Binds AppInfoItem rows to listview_item_package and reuses recycled row views through
   * ListViewHolder.
   */
  class AppInfoAdapter extends ArrayAdapter<AppInfoItem> {
      private List<AppInfoItem> mListApp;
      AppInfoAdapter(Context context, List<AppInfoItem> objects) {
          super(context,R.layout.listview_item_package ,objects);
          mListApp = objects;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
          View view = convertView;
          ListViewHolder holder = null;
          if (null == convertView) {
              view = getLayoutInflater().inflate(
                      R.layout.listview_item_package, parent, false);
              holder = new ListViewHolder();
              holder.m_imgAppIcon = (ImageView) view
                      .findViewById(R.id.imgAppIcon);
              holder.m_txtAppName = (TextView) view
                      .findViewById(R.id.txtAppName);
              holder.m_txtAppVersion = (TextView) view
                      .findViewById(R.id.txtAppVer);
              holder.m_txtAppSize = (TextView) view
                      .findViewById(R.id.txtAppSize);
              holder.m_btnUninstall = (Button)view.findViewById(R.id.uninstall);
              view.setTag(holder);

          } else {

              holder = (ListViewHolder) view.getTag();
          }

          // A position past the end of the list returns the view without binding it.
          if (mListApp.size() - 1 < position) {
              return view;
          }
          AppInfoItem appItem = mListApp.get(position);

          if (null == appItem) {
              Toast.makeText(getBaseContext(),
                      "appItem is null",
                      Toast.LENGTH_SHORT).show();
              return view;
          }

          // Rows are recycled, so the position tag is set again on every bind; one shared
          // uninstallClickListener reads it to find the row.
          holder.m_btnUninstall.setTag(position);
          holder.m_imgAppIcon.setImageDrawable(appItem.getAppIcon());
          holder.m_txtAppName.setText(appItem.getAppName());
          holder.m_txtAppVersion.setText(appItem.getAppVersion());
          holder.m_txtAppSize.setText(appItem.getAppSize());
          holder.m_btnUninstall.setOnClickListener(uninstallClickListener);
          return view;
      }

  }
  /**
   * Caches a row's child views in the row's tag so findViewById runs only when the row is first
   * inflated.
   */
  static final class ListViewHolder {
      ImageView m_imgAppIcon;
      TextView m_txtAppName;
      TextView m_txtAppVersion;
      TextView m_txtAppSize;
      Button m_btnUninstall;
  }
  public View.OnClickListener uninstallClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
          // A button without a position tag yields -1 and the click is ignored.
          int iPosition = (v.getTag() == null) ? -1 : (Integer) v.getTag();
          if (iPosition == -1) {
              return;
          }
          AppInfoItem appItem = m_listApp.get(iPosition);
          if(appItem.getPkgName().equals("com.dortarex.MobiShield"))
        	  return;
          // The uninstall is handed to AppControlUtils; the list is not changed here and is only
          // rebuilt in onResume.
          AppControlUtils.uninstallPackage(ActivityInstalledSoftwareMng.this, appItem.getPkgName());
      }
  };

  /**
   * Compares by application label, not package name, with a default-locale Collator fetched on
   * each comparison.
   */
  private class AppInfoSort implements Comparator<AppInfoItem> {

      @Override
      public int compare(AppInfoItem object1, AppInfoItem object2) {
          String NamePingYin1 = object1.getAppName();
          String NamePingYin2 = object2.getAppName();
          return Collator.getInstance().compare(NamePingYin1, NamePingYin2);
      }
  }


}

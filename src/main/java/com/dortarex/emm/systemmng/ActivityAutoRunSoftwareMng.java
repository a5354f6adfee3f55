/*
 * Lists installed non-system apps that have a receiver for the boot-completed broadcast, and lets
 * the user allow or block each one from auto-starting. A package counts as blocked while
 * MobiShieldDB holds a row for it. Each onResume shows a wait dialog and starts ThreadInitUIData,
 * which rebuilds m_listApp in InitAppInfoList and then posts message 0 to the handler, which
 * closes the dialog and refreshes the list. m_listApp is shared by the activity, the adapter and
 * both click listeners. Row buttons carry their list index as view id, and tapping a row opens
 * ActivityAppDetails with the package name.
 */
package com.dortarex.emm.systemmng;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.ui.BaseActivity;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityAutoRunSoftwareMng extends BaseActivity {
	private ListView m_listAppInfo;
	private AppInfoAdapter m_appAdapter;
	private List<AppInfoItem> m_listApp;
	ProgressDialog m_progressDialog;
	private TextView m_textHaveNoAutoRun;
	MobiShieldDB m_SQLiteDB;

	private AdapterView.OnItemClickListener OnAppInfoListItemClicked = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes m_listApp directly because the adapter is backed by that same
			// list object.
			AppInfoItem appItem = m_listApp.get(position);
			String strPkgName = appItem.getPkgName();
			Intent intApp = new Intent(ActivityAutoRunSoftwareMng.this,
					ActivityAppDetails.class);
			Bundle bundle = new Bundle();
			bundle.putString("pkgname", strPkgName);
			intApp.putExtras(bundle);
			startActivity(intApp);
		}
	};
	/**
	 * Built without a looper, this Handler binds to the thread that creates the activity, so
	 * handleMessage runs where views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					// A failed dismiss is only logged, so the list is still refreshed and shown.
					m_progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (m_listApp.size() > 0) {
					m_textHaveNoAutoRun.setVisibility(View.GONE);
				} else {
					m_textHaveNoAutoRun.setVisibility(View.VISIBLE);
				}
				m_appAdapter.notifyDataSetChanged();
				m_listAppInfo.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autorunapplist);

		m_listAppInfo = (ListView) findViewById(R.id.ListInstalledPkg);
		m_textHaveNoAutoRun = (TextView) findViewById(R.id.txtHaveNoAutoRun);
		m_listApp = new ArrayList<AppInfoItem>();
		// The adapter keeps the same list reference, so whatever InitAppInfoList puts in m_listApp
		// appears after notifyDataSetChanged.
		m_appAdapter = new AppInfoAdapter(getBaseContext(), m_listApp);
		m_listAppInfo.setAdapter(m_appAdapter);
		m_listAppInfo.setOnItemClickListener(OnAppInfoListItemClicked);
		m_listAppInfo.setItemsCanFocus(true);
		m_SQLiteDB = new MobiShieldDB(this);
	}

	@Override
	protected void onResume() {
		ShowProgressDialog();
		// The list stays hidden until handler message 0 makes it visible, so rows are not shown
		// while the worker thread refills them.
		m_listAppInfo.setVisibility(View.GONE);
		new ThreadInitUIData().start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
		}
		super.onDestroy();
		// With the field null, a loading thread that runs later returns at once from
		// InitAppInfoList without opening the database.
		m_SQLiteDB = null;
	}

	final static class ListViewHolder {
		ImageView m_imgAppIcon;
		TextView m_txtAppName;
		TextView m_txtAppVersion;
		TextView m_txtAppSize;
		Button m_btnAutoRun;
	}

	class AppInfoAdapter extends ArrayAdapter<AppInfoItem> {
		private List<AppInfoItem> mListApp;

		AppInfoAdapter(Context context, List<AppInfoItem> list) {
			super(context, R.layout.autorunapplistitem, list);
			mListApp = list;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder holder = null;

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.autorunapplistitem, parent, false);
				holder = new ListViewHolder();
				holder.m_imgAppIcon = (ImageView) convertView
						.findViewById(R.id.imgAppIcon);
				holder.m_txtAppName = (TextView) convertView
						.findViewById(R.id.txtAppName);
				holder.m_txtAppVersion = (TextView) convertView
						.findViewById(R.id.txtAppVer);
				holder.m_txtAppSize = (TextView) convertView
						.findViewById(R.id.txtAppSize);
				holder.m_btnAutoRun = (Button) convertView
						.findViewById(R.id.btnAutoRun);
				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}
			
			// A position past the end of the list returns the recycled view unchanged.
			if (mListApp.size() - 1 < position) {
				return convertView;
			}

			AppInfoItem appItem = mListApp.get(position);
			if (appItem == null) {

				Toast.makeText(getBaseContext(), "appItem is null",
						Toast.LENGTH_SHORT).show();
				return convertView;
			}
			holder.m_imgAppIcon.setImageDrawable(appItem.getAppIcon());
			holder.m_txtAppName.setText(appItem.getAppName());
			holder.m_txtAppVersion.setText(appItem.getAppVersion());
			// The button's id is overwritten with the row position, and OnClickBtnAutoRunListener
			// reads it back as the index into m_listApp.
			holder.m_btnAutoRun.setId(position);
			holder.m_btnAutoRun.setOnClickListener(OnClickBtnAutoRunListener);

			// The button is hidden for this package, and the click listener also ignores it.
			if (appItem.getPkgName().equals("com.dortarex.MobiShield")) {
				holder.m_btnAutoRun.setVisibility(View.INVISIBLE);
			} else {
				holder.m_btnAutoRun.setVisibility(View.VISIBLE);
			}

			if (!appItem.getEnableAutoRun()) {
				holder.m_txtAppSize.setText(R.string.HAVE_DISABLE_AUTORUN);
				holder.m_btnAutoRun.setText(R.string.ENABLE_AUTORUN);
			} else {
				holder.m_txtAppSize.setText(R.string.HAVE_ENABLE_AUTORUN);
				holder.m_btnAutoRun.setText(R.string.DISABLE_AUTORUN);
			}
			return convertView;
		}
	}

	private View.OnClickListener OnClickBtnAutoRunListener = new View.OnClickListener() {
		public void onClick(View bactionView) {
			Button btn = (Button) (bactionView);
			// The status TextView is reached by going up two parents, then taking child 1 three
			// levels down. Any change to the autorunapplistitem layout breaks these casts.
			LinearLayout llm = (LinearLayout) btn.getParent().getParent();
			llm = (LinearLayout) llm.getChildAt(1);
			llm = (LinearLayout) llm.getChildAt(1);
			TextView txtAutoRun = (TextView) llm.getChildAt(1);
			int nSelIndex = bactionView.getId();
			AppInfoItem AppItem = m_listApp.get(nSelIndex);
			if (AppItem.getPkgName().equals("com.dortarex.MobiShield")) {
				return;
			}

			// The database is changed first, then the item and both texts are updated in place
			// without calling notifyDataSetChanged.
			if (!AppItem.getEnableAutoRun()) {
				enableApp(AppItem.getPkgName());
				AppItem.setEnableAutoRun(true);
				m_listApp.set(nSelIndex, AppItem);
				btn.setText(R.string.DISABLE_AUTORUN);

				txtAutoRun.setText(R.string.HAVE_ENABLE_AUTORUN);
			} else {
				btn.setText(R.string.ENABLE_AUTORUN);
				AppItem.setEnableAutoRun(false);
				m_listApp.set(nSelIndex, AppItem);

				txtAutoRun.setText(R.string.HAVE_DISABLE_AUTORUN);
				disableApp(AppItem.getPkgName(), 0);
			}
		}
	};

	/**
	 * Synchronized so that two loading threads from quick successive onResume calls cannot
	 * interleave the clear and the refill.
	 */
	private synchronized void InitAppInfoList() {
		MobiShieldDB db = m_SQLiteDB;
		if (db == null) {
			return;
		}
		db.open();
		m_listApp.clear();
		AppInfoItem appItem;
		PackageManager pManager = this.getPackageManager();
		Intent mIntent = new Intent(Intent.ACTION_BOOT_COMPLETED, null);
		// One entry comes back per matching receiver, so a package with several receivers appears
		// more than once; the loop further down removes the extras.
		List<ResolveInfo> allApps = pManager.queryBroadcastReceivers(mIntent, 0);

		List<AppInfoItem> listAppTemp = new ArrayList<AppInfoItem>();

		int size = allApps.size();
		for (int i = 0; i < size; i++) {
			appItem = null;
			ResolveInfo ri = allApps.get(i);

			String strAppName = ri.activityInfo.applicationInfo.loadLabel(
					pManager).toString();

			String pkgName = ri.activityInfo.packageName;

			// Apps whose label equals the MobiShield string are skipped before any other lookup.
			if (strAppName.equals(getString(R.string.MobiShield))) {
				continue;
			}

			String version = "";

			try {
				version = pManager.getPackageInfo(pkgName,
						32768).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			Drawable appIcon = ri.activityInfo.applicationInfo
					.loadIcon(pManager);

			boolean bSys = false;

			// bSys is set only when the FLAG_SYSTEM bit is clear, so only apps without that flag
			// go on to be listed.
			if ((0 == (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM))) {
				bSys = true;
			}

			if (bSys) {
				String apkDir = ri.activityInfo.applicationInfo.sourceDir;
				File apkFile = new File(apkDir);

				long sizeTemp = apkFile.length();
				int nSize = 0;
				// The size is given in whole kilobytes, rounded down, and anything under 1024
				// bytes shows as 1. For example, 5000 bytes gives 4, shown as "4K".
				if (sizeTemp < 1024) {
					nSize = 1;
				} else {
					nSize = (int) sizeTemp / 1024;
				}

				boolean bAutoRunAPP = true;
				// Any matching row marks the package as disabled. If the cursor is null, the
				// package is left out of the list entirely.
				Cursor cur = db.getDisableAppByPackgeName(pkgName);
				if (cur != null) {
					if (cur.getCount() > 0) {
						bAutoRunAPP = false;
					}

					cur.close();

					appItem = new AppInfoItem();
					appItem.setAppIcon(appIcon);
					appItem.setAppName(strAppName);
					appItem.setPkgName(pkgName);
					appItem.setAppSize(nSize + "K");
					appItem.setAppVersion(getString(R.string.VERSION) + version);
					appItem.setEnableAutoRun(bAutoRunAPP);

					// Packages whose name contains "com.dortarex" are left out, as are apps whose
					// label equals the MobiShield string.
					if (!pkgName.contains("com.dortarex")) {
						listAppTemp.add(appItem);
					}
				}
			}
		}
		// For each i, entries from the end back to i+1 that have the same package name are
		// removed, so the first occurrence stays; A, B, A becomes A, B. Going downward keeps the
		// indices still to be visited valid after a removal.
		for (int i = 0; i < listAppTemp.size() - 1; i++) {
			for (int j = listAppTemp.size() - 1; j > i; j--) {
				if (listAppTemp.get(j).getPkgName()
						.equals(listAppTemp.get(i).getPkgName())) {
					listAppTemp.remove(j);
				}
			}
		}

		// Names are ordered by the default-locale Collator, not by raw character codes.
		Collections.sort(listAppTemp, new AppInfoSort());
		m_listApp.addAll(listAppTemp);

		db.close();
	}

	private class AppInfoSort implements Comparator<AppInfoItem> {
		public int compare(AppInfoItem obj1, AppInfoItem obj2) {
			String strObj1 = obj1.getAppName();
			String strObj2 = obj2.getAppName();
			return Collator.getInstance().compare(strObj1, strObj2);
		}
	}

	private void ShowProgressDialog() {
		// onResume can run again while a dialog is still showing, so the old one is dismissed
		// before it is replaced.
		if (m_progressDialog != null && m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
		}
		m_progressDialog = new ProgressDialog(this);
		m_progressDialog.setMessage(getString(R.string.PLEASE_WAIT));
		// The dialog is not cancelable, so it stays up until the handler closes it after loading.
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}

	private class ThreadInitUIData extends Thread {
		public void run() {
			InitAppInfoList();
			handler.sendEmptyMessage(0);
		}
	}

	public boolean disableApp(String strPackageName, int nPkgType) {
		try {
			m_SQLiteDB.open();
			// The row is stored with type 0, and true is returned only when AddAutoRunApp returns
			// a positive value.
			long lTemp = m_SQLiteDB.AddAutoRunApp(strPackageName, nPkgType);
			m_SQLiteDB.close();
			if (lTemp > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean enableApp(String strPackageName) {
		boolean bRes = false;
		m_SQLiteDB.open();
		// Deleting the row makes the next load mark the package as enabled again.
		bRes = m_SQLiteDB.deleteDisableAppByPackgeName(strPackageName);
		m_SQLiteDB.close();
		return bRes;
	}
}

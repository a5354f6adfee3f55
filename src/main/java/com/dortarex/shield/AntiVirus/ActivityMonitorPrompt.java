/*
 * Warns the user about one detected threat and lets them remove it: an installed package goes to
 * the uninstaller, while a plain file is deleted directly. onCreate reads the log row, package
 * name, file name, path and threat name from the intent extras, builds the prompt text, opens the
 * database helper and registers a package-removed receiver. When the system reports that the same
 * package was removed, the receiver marks the records deleted, drops the package from the trusted
 * list, writes an operate-log entry and finishes. onDestroy closes the helper and unregisters the
 * receiver.
 */
package com.dortarex.shield.AntiVirus;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.db.MobiShieldDB;
import com.dortarex.emm.tools.AppControlUtils;
import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityMonitorPrompt extends BaseActivity 
{
	private TextView textview;
	private Button butuninstall;
	private Button butcancel;
	private MobiShieldDB mDbHelper;
	/**
	 * Log row marked with delete state 1 after a file delete or a matching package removal; stays
	 * 0 when no extras arrive.
	 */
	private long lVirusRowID=0;
	private String pkgname = ""; 
	private String filename;
	private String filepath;
	private String strRealPath;
	/**
	 * True when a package name was passed; it decides between uninstalling a package and deleting
	 * a file.
	 */
	private boolean isPKG = false;
	private String m_strVirusName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Empty defaults so that the equals checks below work when no extras arrive.
		filename = "";
		filepath = "";
		m_strVirusName = "";
		pkgname = "";
		strRealPath = "";
		// The icon feature is requested before setContentView, as the window requires, and its
		// drawable is set afterwards.
		Window w = getWindow();
		w.requestFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.monitor_tip);
		w.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.mobishield);
		mDbHelper = new MobiShieldDB(this);
		mDbHelper.open();
		Bundle extras = getIntent().getExtras(); // 接收VirusRowID的值

		if (extras != null) {

			lVirusRowID = extras.getLong("Mobi_VirusRowID"); // 根据主页传递来的参数RowID获得在病毒日志中的的行号
			pkgname = extras.getString("Mobi_pakgname"); // 获得安装病毒程序包名
			filename = extras.getString("Mobi_filename"); // 获得病毒文件名
			filepath = extras.getString("Mobi_filepath"); // 获得病毒文件路径
			m_strVirusName = extras.getString("Mobi_virusname"); // 获得病毒名
			// Drops everything from the last hyphen onward; for example a path ending in a.apk-1
			// becomes one ending in a.apk.
			strRealPath = filepath.substring(0, filepath.lastIndexOf("-")); // 获得病毒源文件所在绝对路径
		}

		textview = (TextView) this.findViewById(R.id.prompt_Text);
		butuninstall = (Button) this.findViewById(R.id.uninstallok);
		butcancel = (Button) this.findViewById(R.id.ignor_cancel);
		String promptText;

		// Three prompt forms: no package uses the file template with file and threat names, the
		// threat name "danger" uses the danger template with the file name only, and any other
		// package uses the virus template.
		if (pkgname.equals("")) {
			promptText = String.format(getString(R.string.MonitorFtip),
					filename, m_strVirusName);
			isPKG = false;
		} else {
			if (m_strVirusName.equals("danger")) {
				promptText = String.format(
						getString(R.string.APP_MONITOR_DANGER_TIP), filename);
			} else {
				promptText = String.format(getString(R.string.Monitortip),
						filename, m_strVirusName);
			}
			isPKG = true;
		}

		textview.setText(promptText.toString());// 设置对话框文本信息
		textview.setTextSize(16);
		butuninstall.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String resultMessage;
				// Package removal is confirmed and logged by the removal receiver below, not here.
				if (isPKG) {
					AppControlUtils.uninstallPackage(ActivityMonitorPrompt.this,
							pkgname);
				} else {
					// Both outcomes log operation type 5 with the file and threat names, with
					// status 1 on success and 0 on failure; only success marks the row deleted.
					if (FileUtils.DeleteFile(strRealPath)) {
						resultMessage = String.format(getString(R.string.delete_success),
								filename);
						mDbHelper.updateisdeletebyid(lVirusRowID, 1);
						
						Date dt = new Date();
						SimpleDateFormat dateformat1 = new SimpleDateFormat(
								"yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
						String strTime = dateformat1.format(dt);
						OperateLogItem logItem = new OperateLogItem();
						logItem.SetOperateTime(strTime);
						logItem.SetOperateType(5);
						logItem.SetFileName(filename);
						logItem.SetVirusName(m_strVirusName);
						logItem.SetOperateStatus(1);
						mDbHelper.AddOperateLog(logItem);
					} else {
                        resultMessage = String.format(getString(R.string.delete_fail), filename);
						Date dt = new Date();
						SimpleDateFormat dateformat1 = new SimpleDateFormat(
								"yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
						String strTime = dateformat1.format(dt);
						OperateLogItem logItem = new OperateLogItem();
						logItem.SetOperateTime(strTime);
						logItem.SetOperateType(5);
						logItem.SetFileName(filename);
						logItem.SetVirusName(m_strVirusName);
						logItem.SetOperateStatus(0);
						mDbHelper.AddOperateLog(logItem);
					}
					// The result dialog's OK button only dismisses it, and the activity stays
					// open.
					new AlertDialog.Builder(ActivityMonitorPrompt.this)
							.setTitle(getString(R.string.INFORMATION))
							.setMessage(resultMessage)
							.setPositiveButton(R.string.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create().show();

				}

			}
		});
		butcancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});
		IntentFilter filter = new IntentFilter();
		// 注册广播来获取软件从手机卸载后的情况
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);// 监听卸载事件
		// Package broadcasts carry a package URI, so the filter needs this data scheme to match
		// them.
		filter.addDataScheme("package");
		registerReceiver(receiverPackageReomved, filter);
	}

	protected void onDestroy() {
		super.onDestroy();
		mDbHelper.close();
		unregisterReceiver(receiverPackageReomved);

	}

	private BroadcastReceiver receiverPackageReomved = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// The removed package's name is the scheme-specific part of its package URI.
			String ReceiverPkgName = intent.getData().getSchemeSpecificPart();// 获得安装包的pkgname
			if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// Removals of other packages are not recorded, but the activity still finishes on
				// any package-removed broadcast.
				if (ReceiverPkgName.equals(pkgname)) {
					// Unless selectPkgCount returns -1, the package's own record row is also
					// marked deleted, in addition to lVirusRowID.
					if(-1!=mDbHelper.selectPkgCount(ReceiverPkgName))
					{
						int rowID = mDbHelper.selectRowID(ReceiverPkgName);
					    mDbHelper.updateisdeletebyid(rowID, 1);
					}
					mDbHelper.updateisdeletebyid(lVirusRowID, 1);
					mDbHelper.RemoveTrustedSoftware(pkgname);
					
					Date dt = new Date();
					SimpleDateFormat dateformat1 = new SimpleDateFormat(
							"yyyy-MM-dd H:mm", Locale.SIMPLIFIED_CHINESE);
					String strTime = dateformat1.format(dt);
					OperateLogItem logItem = new OperateLogItem();
					logItem.SetOperateTime(strTime);
                    // A danger-app removal logs type 6 with an empty threat name; any other
                    // removal logs type 5 with the threat name.
                    if (m_strVirusName.equals("danger"))
                    {
                        logItem.SetOperateType(6);
                        m_strVirusName = "";
                    }
                    else
                    {
						logItem.SetOperateType(5);
                    }
                    logItem.SetFileName(filename);
					logItem.SetVirusName(m_strVirusName);
					logItem.SetOperateStatus(1);
					mDbHelper.AddOperateLog(logItem);
				}
				finish();
			}
		}
	};
}

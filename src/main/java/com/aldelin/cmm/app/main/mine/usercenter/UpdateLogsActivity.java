/*
 * Lists the stored update log records for the current app name, newest Id first, with each row's
 * text chosen by its numeric update type. On create it splits the installed version name into
 * dot-separated parts, loads the logs, and findLastAppNewVersion takes lastNewVersion from the
 * newest type-4 entry if that version is ahead of the installed one. Type-4 rows whose version
 * equals lastNewVersion get a blue underlined "点我更新" suffix; tapping one asks for confirmation and
 * then starts a DoUpdate download of that entry's URL. The menu item starts a manual version check
 * through UpDateUtils.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.AppVersionManage;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogEntity;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogEntityDao;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogsDaoManager;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.update.DoUpdate;
import com.aldelin.cmm.lib.framework.update.UpDateUtils;
import com.aldelin.cmm.lib.framework.update.UpdateType;
import com.aldelin.cmm.lib.framework.update.UpgradeInfo;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.UtilLibrary;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.List;

/**
 * 版本更新日志界面
 */
public class UpdateLogsActivity extends MobileActivity {

	private ListView logListView;

	private List<UpdateLogEntity> logEntities;

	private LogsAdapter logsAdapter;

	/**
	 * Holds the installed version as string parts, for example "V2.3.1" becomes ["2", "3", "1"];
	 * the parts are later parsed with Integer.parseInt.
	 */
	private String[] nowVersion; //当前版本号

    private String lastNewVersion = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_update_logs);
		//透明个背景
		getWindow().getDecorView().setBackground(null);
		setTitle("软件版本更新日志");
		setBackTitle("我的");
		// Upper-casing first means a lowercase "v" prefix is also stripped, since replace removes
		// every "V".
		nowVersion = getAppVersion().toUpperCase().replace("V", "").split("\\.");
		// 取出日志
		logEntities = UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao()
				.queryBuilder()
				.where(UpdateLogEntityDao.Properties.AppName.eq(ActivityUtils.getAppName(FrameworkAppContext.getContext())))
				.orderDesc(UpdateLogEntityDao.Properties.Id).list();

		//找最近版本
		findLastAppNewVersion();

		// lastNewVersion has to be found before the adapter is attached, because getView and the
		// click listener both compare rows against it.
		logListView = (ListView) findViewById(R.id.logs_list);
		logsAdapter = new LogsAdapter();
		logListView.setAdapter(logsAdapter);
		logListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {

				// The row index maps straight into logEntities because the list has no header
				// rows.
				final UpdateLogEntity item = logEntities.get(index);
				// 只有最近一次检测到的未更新新版本可点击下载
				if (item.getUpdateType().equals(4L) && !TextUtils.isEmpty(lastNewVersion) && item.getAppVersion().equals(lastNewVersion)) {

					// Rows that do not meet the condition ignore taps entirely.
					new MaterialDialog.Builder(UpdateLogsActivity.this)
							.setTitle(R.string.dialog_title).setMessage("确认现在进行更新？")
							.setNegativeButton(R.string.cancel, null)
							.setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
								@Override
								public boolean onClick(DialogInterface dialog, int which) {
									// Builds the upgrade request from the log entry alone, copying
									// its download URL, app name and version into an
									// AppVersionManage.
									UpgradeInfo info = new UpgradeInfo();
									info.updateType = UpdateType.NEW_APP_VERSION;
									AppVersionManage appVersionManage = new AppVersionManage();
									appVersionManage.setUrl(item.getAppUrl());
									appVersionManage.setAppName(item.getAppName());
									appVersionManage.setVersion(item.getAppVersion());
									info.appVersionManage = appVersionManage;
									DoUpdate doUpdate = new DoUpdate(UpdateLogsActivity.this, info, false);
									doUpdate.startDownloading();
									return false;
								}
							}).show();
				}

			}
		});
	}

	/**
	 * logEntities is ordered by Id descending, so only the newest type-4 entry is checked.
	 * lastNewVersion is set when the first differing component is larger than the installed one, for
	 * example 2.4 against 2.3. It is also set when the version has the same leading components plus
	 * more, for example 2.3.1 against 2.3.
	 */
	private void findLastAppNewVersion() {
		for (UpdateLogEntity logEntity : logEntities) {
			if (logEntity.getUpdateType().equals(4L)) {   //需要更新
				String newVersion = logEntity.getAppVersion();
                 // 拿到最近版本号
				String[] newVersions = newVersion.toUpperCase().replace("V", "").split("\\.");
				boolean older = false;
				// Only the parts both versions share are compared, and equal parts move on to the
				// next one. Installed 2.3.1 against logged 2.4 sets lastNewVersion at the second
				// part (4 > 3); installed 2.3 against logged 2.3 leaves it null, as does installed
				// 2.3.1 against logged 2.3.
				for (int i = 0; i < nowVersion.length && i < newVersions.length; i++) {
					int nowVersionNum = Integer.parseInt(nowVersion[i]);
					int newVersionNum = Integer.parseInt(newVersions[i]);
					if (newVersionNum > nowVersionNum) {
						lastNewVersion = logEntity.getAppVersion();
						break;
					}
					if (newVersionNum < nowVersionNum) {
						older = true;
						break;
					}
				}
				// When the loop already set lastNewVersion on a larger part, this line can only
				// assign the same value again.
				if(!older && newVersions.length > nowVersion.length){
					lastNewVersion = logEntity.getAppVersion();
				}

				// Stops after the newest type-4 entry whatever the comparison found, so older
				// type-4 entries are never considered.
				break;
			}
		}
	}

	/**
	 * 获取每条tip展示信息
	 */
	private StringBuffer getTip(UpdateLogEntity entity) {
		// Maps update types 0 to 6 to fixed texts and appends the version for types 2, 4 and 6;
		// any other type reads as an unknown operation. Returning a StringBuffer lets getView
		// append the clickable suffix.
		StringBuffer strBuffer = new StringBuffer();
		if (entity.getUpdateType().equals(0L)) {
			strBuffer.append("检测到有新的内容更新");
		} else if (entity.getUpdateType().equals(1L)){
			strBuffer.append("进行插件下载 ");
		} else if (entity.getUpdateType().equals(2L)){
			strBuffer.append("进行新版本下载 ");
			strBuffer.append(entity.getAppVersion());
		} else if (entity.getUpdateType().equals(3L)){
			strBuffer.append("检测到插件更新，选择凌晨自动更新");
		}else if (entity.getUpdateType().equals(4L)){
			strBuffer.append("检测到新版本");
			strBuffer.append(entity.getAppVersion());
			strBuffer.append("，未更新");
		}else if (entity.getUpdateType().equals(5L)){
			strBuffer.append("成功更新插件 ");
		}else if (entity.getUpdateType().equals(6L)){
			strBuffer.append("成功更新新版本");
			strBuffer.append(entity.getAppVersion());
		}else {
			strBuffer.append("未知操作");
		}
		return strBuffer;
	}

	/**
	 * 刷新数据
	 */
	private void refresh(){
		// Runs the same query as onCreate but does not recompute lastNewVersion, so the clickable
		// row stays the one found when the screen was created.
		logEntities = UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao()
				.queryBuilder()
				.where(UpdateLogEntityDao.Properties.AppName.eq(ActivityUtils.getAppName(FrameworkAppContext.getContext())))
				.orderDesc(UpdateLogEntityDao.Properties.Id).list();
		logsAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取当前版本号
	 */
	private String getAppVersion() {
		// Returns versionName when it is non-empty, null when it is null or empty, and the empty
		// string when the package lookup throws.
		String str = "";
		try {
			PackageInfo packageInfo = UtilLibrary.getContext().getPackageManager().getPackageInfo(
					FrameworkAppContext.getContext().getPackageName(), 0);
			str = packageInfo.versionName;
			if (str != null && str.length() > 0) {
				return str;
			}
			return null;
		} catch (Exception e) {
			TQLogUtils.e(e);
		}
		return str;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 加载应用默认的menu
		getMenuInflater().inflate(R.menu.menu_update, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 菜单根据id进行菜单操作的捕获
		int menuId = item.getItemId();
		// Only the update item is handled here; every other item goes to the superclass.
		if (menuId == R.id.menu_id_update) {
			//点击主动检查更新
			UpDateUtils upDateUtils = new UpDateUtils(UpdateLogsActivity.this);
			upDateUtils.checkAppVersion(false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	class LogsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return logEntities.size();
		}

		@Override
		public UpdateLogEntity getItem(int position) {
			return logEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when there is no recycled view, and caches both text views in a
			// holder tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.layout_log_item, null);
				holder.info = (TextView) convertView.findViewById(R.id.log_info);
				holder.time = (TextView) convertView.findViewById(R.id.log_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UpdateLogEntity entity = getItem(position);

			StringBuffer strBuffer = getTip(entity);

			SpannableString spannableString;
			// 如果是下载新版本的连接，自动添加一个   “点我更新”
			if (entity.getUpdateType().equals(4L) && !TextUtils.isEmpty(lastNewVersion) && entity.getAppVersion().equals(lastNewVersion)) {
				strBuffer.append("，点我更新");
				spannableString = new SpannableString(strBuffer);
				if (entity.getUpdateType().equals(4L)) {
					// The suffix is the last four characters, so the spans cover length - 4 to
					// length; for a 20-character text that is characters 16 to 20.
					int endIndex = spannableString.length();
					spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), endIndex - 4, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new UnderlineSpan(), endIndex - 4, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置字体加下划线
				}
			} else {
				spannableString = new SpannableString(strBuffer);
			}
			holder.info.setText(spannableString);
			holder.time.setText(entity.getCreateDate());
			return convertView;
		}

		class ViewHolder {
			TextView info;
			TextView time;
		}
	}
}

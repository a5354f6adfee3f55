/*
 * Base for version-update strategies: getVersionUpdate saves the callback in a field and then runs
 * the subclass's doGetVersionUpdate, which reports back through that field. Helpers compare
 * version strings by removing the dots and padding the shorter digit string with trailing zeros.
 * Other helpers pick the best update for the user's organization from a page of candidates, and
 * show a dialog whose confirm button starts the APK download.
 */
package com.aldelin.cmm.app.main.mine.versionupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.mine.widget.FileDownloaderWidget;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.MobileUpdate;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Util;
import com.aldelin.pat.common.FrameworkAppContext;

import java.util.ArrayList;
import java.util.List;

public abstract class UpdateType {
	/**
	 * Set by getVersionUpdate before the lookup runs; it stays null until then.
	 */
	UpdateVersionCallBack callBack;
	public interface UpdateVersionCallBack{
		void checkVersion(MobileUpdate mobileUpdate);
	}

	protected abstract void doGetVersionUpdate();

	/**
	 * 检查版本是否更新
	 * 
	 * @return true:code大于当前版本 false:code不大于当前版本
	 */
	public static boolean compareVersionNum(MobileUpdate mobileUpdate) {
		String versionName = Util.getAppVersion();
		// A null app version means no update is reported.
		if (versionName == null){
			return false;
		}
		// 去除版本的点
		versionName = versionName.replace(".", "");
		String updateVersion = mobileUpdate.getVersion().replace(".", "");
		// An update version whose digits begin with 999 is never reported as newer.
		if(updateVersion.startsWith("999")){
			return false;
		}
		// Integer.valueOf throws NumberFormatException if anything other than digits remains after
		// the dots are removed.
		int currentVersionCode = Integer.valueOf(versionName);
		int updateVersionCode = Integer.valueOf(updateVersion);
		// Pads the shorter digit string with zeros so both have the same length. Current 1.2.3
		// gives 123 and update 1.3 gives 13, so the difference is 1, the update becomes 130, and
		// 130 > 123 returns true. With equal lengths the factor is 10^0 = 1.
		int deleteZeroNum = versionName.length() - updateVersion.length();
		if (deleteZeroNum > 0) {
			updateVersionCode = (int) (updateVersionCode * Math.pow(10, deleteZeroNum));
		} else {
			currentVersionCode = (int) (currentVersionCode * Math
					.pow(10, Math.abs(deleteZeroNum)));
		}
		if (updateVersionCode > currentVersionCode) {
			return true;
		} else
			return false;

	}

	public void getVersionUpdate(UpdateVersionCallBack callBack) {
		this.callBack = callBack;
		doGetVersionUpdate();
	}

	public void showUpdateDialog(final MobileUpdate mobileUpdate) {
		// The target file is the external files root followed by build, an underscore and version.
		final String savePath = TQPathUtils.ExternalFilesDirROOT
				+ mobileUpdate.getBuild() + "_" + mobileUpdate.getVersion();
		View updateView = LayoutInflater.from(FrameworkAppContext.getContext()).inflate(
				R.layout.update_info, null);
		TextView updateTitle = (TextView) updateView
				.findViewById(R.id.update_title);
		TextView updateTime = (TextView) updateView
				.findViewById(R.id.update_time);
		TextView updateInfo = (TextView) updateView
				.findViewById(R.id.update_info);
		updateTitle.setText("发现新版本！" + mobileUpdate.getVersion());
		updateTime.setText(TimeUtils.getSimpleDateFormat("yyyy-MM-dd").format(
				mobileUpdate.getUpdateDate()));
		updateInfo.setText(mobileUpdate.getInformation());
		MaterialDialog.OnClickListener onClickListener = new MaterialDialog.OnClickListener() {

			@Override
			public boolean onClick(DialogInterface dialog, int which) {
				// The download starts only from the positive button; the negative button has no
				// listener.
				FileDownloaderWidget fileDownloaderWidget = new FileDownloaderWidget(FrameworkAppContext.getContext());
				fileDownloaderWidget.downloadFile(mobileUpdate.getUrl(),
						savePath);
				return false;
			}
		};
		MaterialDialog.Builder builder = new MaterialDialog.Builder(FrameworkAppContext.getContext())
				.setContentView(updateView).setCancelable(false)
				.setPositiveButton(R.string.update_do_update, onClickListener)
				.setNegativeButton(R.string.update_next_update, null);
		builder.show();
	}

	/**
	 * 为当前选择最合适得版本
	 * 
	 * @param page
	 * @return
	 */
	protected MobileUpdate selectTargetVersion(Context mContext, GridPage<MobileUpdate> page) {
		try {
			// A null or empty page returns null.
			if (page != null && page.getRows().size() > 0) {
				List<MobileUpdate> updateVertionList = new ArrayList<MobileUpdate>();
				MobileUpdate MaxMobileUpdate = null;
				// A null anywhere along this chain, or any other exception in the loop, is caught
				// below and yields null.
				String orgNo = MemberCache.getInstance()
						.getMember().getUser().getOrganization().getDepartmentNo();
				for (MobileUpdate mobileUpdate : page.getRows()) {
					// Only candidates that have an organization and an isLeaderOrGrid of 0 are
					// considered, and only if compareVersionNum reports them newer than the app.
					if(mobileUpdate.getOrganization()==null){
						continue;
					}
					if(mobileUpdate.getIsLeaderOrGrid() == 0){ //区域更新
						String orgno = mobileUpdate.getOrganization()
								.getDepartmentNo();
						// The user's department number must start with the update's. An update for
						// department 51 applies to a user in 5101, but an update for 5101 does not
						// apply to a user in 51.
						if (!TextUtils.isEmpty(orgno) && !TextUtils.isEmpty(orgNo)&&orgNo.startsWith(orgno)) {// 只做当前用户组织和组织域归属匹配
							if (compareVersionNum(mobileUpdate)) {
								updateVertionList.add(mobileUpdate);// 存到升级列表里
								int mobieVersionNum;
								int currentVersionNum;
								if (MaxMobileUpdate != null) {
									String currentVersionCode = mobileUpdate.getVersion().replace(".", "");
									currentVersionNum = Integer
											.valueOf(currentVersionCode);
									
									String maxUpdateVersionCode = MaxMobileUpdate
											.getVersion().replace(".", "");
									mobieVersionNum = Integer
											.valueOf(maxUpdateVersionCode);
									// Uses the same zero padding as compareVersionNum, here
									// between this candidate and the best one so far.
									int deleteZeroNum = currentVersionCode.length() - maxUpdateVersionCode.length();
									if (deleteZeroNum > 0) {
										currentVersionNum = (int) (currentVersionNum * Math.pow(10, deleteZeroNum));
									} else {
										mobieVersionNum = (int) (mobieVersionNum * Math
												.pow(10, Math.abs(deleteZeroNum)));
									}
									
									if (currentVersionNum > mobieVersionNum) {
										MaxMobileUpdate = mobileUpdate;// 取升级列表里面的最大版本
									} else if (currentVersionNum == mobieVersionNum) {
										// On equal versions the candidate with the longer,
										// narrower department number wins. If the lengths are also
										// equal, the earlier candidate is kept.
										if (mobileUpdate.getOrganization().getDepartmentNo().length()>MaxMobileUpdate.getOrganization().getDepartmentNo().length()) {
											MaxMobileUpdate = mobileUpdate; 
										}
									}
								} else {
									MaxMobileUpdate = mobileUpdate;
								}
							}
						}
					}
				}
				return MaxMobileUpdate;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

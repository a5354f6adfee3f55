/*
 * Lists units in five kinds, on the same pattern as the place list. initMoudles keeps only the
 * kinds the member may manage, and onPrepareOptionsMenu shows add and search for the current kind.
 * getView shows the view and edit controls according to that kind's View and Update permissions
 * and records the view decision in isUnitView. Index i of moudleTitles, of each permission chain
 * and of getmodulKeyForUnit refers to the same kind. Editing goes to UnitEditActivity.
 */
package com.aldelin.cmm.app.unitplace.unit;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.BasePlaceListActivity;
import com.aldelin.cmm.app.unitplace.common.BaseUnitPlaceListActivity;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;

public class UnitListActivity extends BasePlaceListActivity implements BaseUnitPlaceListActivity.ViewCallBack {
	/**
	 * True while pageinfo_ll replaces the list; getCountDescription then returns null.
	 */
	private boolean ShowStatView = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewListener(this);
		setTitle(R.string.place_unit);
	}

	@Override
	protected void initMoudles() {
		// Appends in moudleTitles order, skipping kinds without management permission; with only
		// education and other allowed, mTitleList is moudleTitles[1] then moudleTitles[4].
		super.initMoudles();
		if (MemberCache.accessPermission(PermissionKey.newPartyGovernmentOrganCompanyManagement)) {
			mTitleList.add(moudleTitles[0]);
		}
		if (MemberCache.accessPermission(PermissionKey.newEducationCompanyManagement)) {
			mTitleList.add(moudleTitles[1]);
		}
		if (MemberCache.accessPermission(PermissionKey.newMedicalHygieneCompanyManagement)) {
			mTitleList.add(moudleTitles[2]);
		}
		if (MemberCache.accessPermission(PermissionKey.newDangerousStoreCompanyManagement)) {
			mTitleList.add(moudleTitles[3]);
		}
		if (MemberCache.accessPermission(PermissionKey.newOtherCompanyManagement)) {
			mTitleList.add(moudleTitles[4]);
		}
		// With no allowed kind, title becomes null, so every equals test below fails and all
		// actions stay hidden.
		if (mTitleList.size()>0) {
			changeMoudle(0);
		}else {
			Tip.show("您没有任何子模块权限",false);
			title = null;
		}
	}

	@Override
	protected String getTypeKey(int index) {
		// Indexes outside 0 to 4 give a null key.
		return getmodulKeyForUnit(index);
	}

	@Override
	protected Integer getTitleResId() {
		return R.array.newPlace_unitlist;
	}

	@Override
	protected Class<?> getEditActivity() {
		return UnitEditActivity.class;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// && binds tighter than ||, so an item shows only when title is one kind and the member
		// holds that kind's permission; title moudleTitles[2] shows search only with
		// newSearchMedicalHygieneCompany.
		MenuItem menuItemAdd = menu.findItem(R.id.menu_id_add);
		MenuItem menuItemSearch = menu.findItem(R.id.menu_id_search);
		//添加权限
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddPartyGovernmentOrganCompany)||
			moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddEducationCompany)||
			moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddMedicalHygieneCompany)||
			moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddDangerousStoreCompany)||
			moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddOtherCompany)) {
			menuItemAdd.setVisible(true);
		}else {
			menuItemAdd.setVisible(false);
		}
		//搜索权限
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchPartyGovernmentOrganCompany)||
			moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchEducationCompany)||
			moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchMedicalHygieneCompany)||
			moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchDangerousStoreCompany)||
			moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchOtherCompany)) {
			menuItemSearch.setVisible(true);
		}else {
			menuItemSearch.setVisible(false);
		}
		return true;
	}

	@Override
	public void getView(View instance, View mEdit) {
		// Logs the current typeId at error level on every call.
		Log.e(UnitListActivity.class.getSimpleName(), "typeId: " + typeId);
		//查看
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewPartyGovernmentOrganCompany)||
			moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewEducationCompany)||
			moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewMedicalHygieneCompany)||
			moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewDangerousStoreCompany)||
			moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewOtherCompany)) {
			instance.setVisibility(View.VISIBLE);
			// isUnitView keeps the view decision for reading outside this method.
			isUnitView = true;
		}else {
			instance.setVisibility(View.GONE);
			isUnitView = false;
		}
		//编辑
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdatePartyGovernmentOrganCompany)||
			moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateEducationCompany)||
			moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateMedicalHygieneCompany)||
			moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateDangerousStoreCompany)||
			moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateOtherCompany)) {
			mEdit.setVisibility(View.VISIBLE);
		}else {
			mEdit.setVisibility(View.GONE);
		}
	}

	@Override
	public void refresh() {
		mListView.refreshAndClear();
	}

	@Override
	protected String getCountDescription() {
		// Null while the statistics panel is shown, otherwise the count description string.
		return ShowStatView ? null : getString(R.string.place_count_describe);
	}

	/**
	 * Keeps exactly one of the statistics panel and the list visible, and sets the flag before
	 * invalidating the menu so the next menu preparation sees it.
	 */
	private void setStatViewVisible(boolean visible) {
		this.ShowStatView = visible;
		getActivity().supportInvalidateOptionsMenu();
		if (visible) {
			pageinfo_ll.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			pageinfo_ll.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps unit kind 0 to 4 to its type key; 1 gives NEWSCHOOLS, and any other value gives null.
	 */
	public static String getmodulKeyForUnit(int companyType) {
		switch (companyType) {
		case 0:
			return "PARTYGOVERNMENTORGANCOMPANY";
		case 1:
			return "NEWSCHOOLS";
		case 2:
			return "NEWHOSPITAL";
		case 3:
			return "NEWDANGEROUSCHEMICALSUNIT";
		case 4:
			return "OTHERCOMPANY";
		default:
			return null;
		}
	}

	/**
	 * Always answers false, whatever organization is passed.
	 */
	private boolean showStatistic(Organization organization) {
		return false;
	}
}

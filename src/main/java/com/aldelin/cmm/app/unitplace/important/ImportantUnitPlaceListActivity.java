/*
 * List screen for important places, split into up to four sub-modules. initMoudles adds a
 * sub-module title only for each management permission the member holds. The current title then
 * drives the other permission checks. onPrepareOptionsMenu and getView show the add, search, view
 * and update controls only when the permission that belongs to the current sub-module is granted.
 * Edits open ImportUnitPlaceEditActivity, and getModulKeyForImportant turns a sub-module index
 * into its type key.
 */
package com.aldelin.cmm.app.unitplace.important;

import android.os.Bundle;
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

public class ImportantUnitPlaceListActivity extends BasePlaceListActivity implements BaseUnitPlaceListActivity.ViewCallBack{

	/**
	 * When true, the count description is suppressed and the page-info area replaces the list. It
	 * is set only through setStatViewVisible.
	 */
	private boolean ShowStatView = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.place_important);
		// Registers this activity as the ViewCallBack, so the base class calls getView to toggle
		// the important and update views.
		this.setViewListener(this);
		pageinfo_ll.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initMoudles() {
		super.initMoudles();
		// Each check adds the title at the matching index of moudleTitles, so mTitleList keeps
		// that order but may skip entries. For example, with only the fire-safety permission,
		// mTitleList holds just moudleTitles[1].
		if(MemberCache.accessPermission(PermissionKey.newSafetyProductionKeyManagement)){
			mTitleList.add(moudleTitles[0]);
		}
		if(MemberCache.accessPermission(PermissionKey.newFireSafetyKeyManagement)){
			mTitleList.add(moudleTitles[1]);
		}
		if(MemberCache.accessPermission(PermissionKey.newSecurityKeyManagement)){
			mTitleList.add(moudleTitles[2]);
		}
		if(MemberCache.accessPermission(PermissionKey.newPollutionSourceManagement)){
			mTitleList.add(moudleTitles[3]);
		}
		if (mTitleList.size() > 0) {
			changeMoudle(0);
		} else {
			// Clearing title means no moudleTitles[i].equals(title) check can match, so the add,
			// search, view and update controls all stay hidden.
			Tip.show("您没有任何子模块权限", false);
			title = null;
		}

	}

	@Override
	protected Integer getTitleResId() {
		return R.array.newPlace_importantlist;
	}

	@Override
	protected String getTypeKey(int title) {
		// Indexes 0 to 3 yield a key; any other index yields null.
		return getModulKeyForImportant(title);
	}

	@Override
	protected Class<?> getEditActivity() {
		return ImportUnitPlaceEditActivity.class;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {


		MenuItem mIsAdd = menu.findItem(R.id.menu_id_add);
		MenuItem mIsSearch = menu.findItem(R.id.menu_id_search);
		// Each clause ties one sub-module title to its own add permission, so an add permission
		// for a different sub-module does not show the item. For example, with title equal to
		// moudleTitles[2], only the security add permission counts.
		if(
				(moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddSafetyProductionKey))||
						(moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddFireSafetyKey))||
						(moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddSecurityKey))||
						(moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddPollutionSource))
				){
			mIsAdd.setVisible(true);
		}else {
			mIsAdd.setVisible(false);
		}


		// The search item follows the same per-sub-module pairing, using the search permissions.
		if((moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchSafetyProductionKey))||
				(moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchFireSafetyKey))||
				(moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchSecurityKey))||
				(moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchPollutionSource))){
			mIsSearch.setVisible(true);
		}else {
			mIsSearch.setVisible(false);
		}


		return true;


	}

	@Override
	public void getView(View importantView, View updateView) {
		// isImportantView records the same decision for the base class to read.
		if((moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewSafetyProductionKey))||
				(moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewFireSafetyKey))||
				(moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewSecurityKey))||
				(moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewPollutionSource))){
			importantView.setVisibility(View.VISIBLE);
			isImportantView=true;
		}else {
			importantView.setVisibility(View.GONE);
			isImportantView=false;
		}
		// The update control depends only on the update permission of the current sub-module,
		// independent of the view result above.
		if((moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateSafetyProductionKey))||
				(moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateFireSafetyKey))||
				(moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateSecurityKey))||
				(moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdatePollutionSource))){
			updateView.setVisibility(View.VISIBLE);
		}else {
			updateView.setVisibility(View.GONE);
		}

	}

	@Override
    public void refresh(){
		// Reloads the list from the start, clearing the entries already loaded.
		mListView.refreshAndClear();
	}


	@Override
	protected String getCountDescription() {
		// Returning null while the statistics view is shown removes the count text; otherwise the
		// standard count description string is used.
		if (ShowStatView) {
			return null;
		} else {
			return getString(R.string.place_count_describe);
		}
	}

	/**
	 * Invalidates the options menu so onPrepareOptionsMenu runs again, then swaps the page-info
	 * area and the list so exactly one of them is visible.
	 */
	private void setStatViewVisible(boolean isVisible) {
		ShowStatView = isVisible;
		getActivity().supportInvalidateOptionsMenu();
		if (isVisible) {
			pageinfo_ll.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			pageinfo_ll.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private boolean showStatistic(Organization org) {
		return false;
	}

	public String getModulKeyForImportant(int place_important) {
		// Indexes 0 to 3 follow the order of moudleTitles and the four permission groups checked
		// in initMoudles.
		switch (place_important) {
			case 0:
				return "NEWSAFETYPRODUCTIONKEY";
			case 1:
				return "NEWFIRESAFETYKEY";
			case 2:
				return "NEWSECURITYKEY";
			case 3:
				return "POLLUTIONSOURCE";
			default:
				return null;
		}
	}

}

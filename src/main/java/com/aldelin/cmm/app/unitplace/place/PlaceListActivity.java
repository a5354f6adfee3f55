/*
 * Lists places in eleven kinds, each a sub-module of the shared base list screen, and gates each
 * kind and each action on member permissions. initMoudles appends to mTitleList only the kinds the
 * member may manage and opens the first one. onPrepareOptionsMenu and getView then compare the
 * current title with moudleTitles to show or hide add, search, view and edit. Index i of
 * moudleTitles, the i-th permission in every chain and getModuleKeyForSite(i) all refer to the
 * same kind, so adding a kind means extending all of them together. Editing goes to
 * PlaceEditActivity.
 */
package com.aldelin.cmm.app.unitplace.place;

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

/**
 * Serves as both the list screen and its own ViewCallBack, registered through setViewListener in
 * onCreate.
 */
public class PlaceListActivity extends BasePlaceListActivity implements BaseUnitPlaceListActivity.ViewCallBack {
	/**
	 * True while the statistics panel pageinfo_ll replaces the list; getCountDescription returns
	 * null in that state.
	 */
	private boolean ShowStatView = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.place_site);
		setViewListener(this);
	}

	@Override
	protected void initMoudles() {
		// The checks append in fixed order, so mTitleList keeps the order of moudleTitles minus
		// the kinds without management permission; with only traffic and logistics allowed it
		// holds moudleTitles[1] then moudleTitles[10].
		super.initMoudles();
		if (MemberCache.accessPermission(PermissionKey.newPublicPlaceManagement)) {
			mTitleList.add(moudleTitles[0]);
		}
		if (MemberCache.accessPermission(PermissionKey.newTrafficPlaceManagement)) {
			mTitleList.add(moudleTitles[1]);
		}
		if (MemberCache.accessPermission(PermissionKey.newEntertainmentPlaceManagement)) {
			mTitleList.add(moudleTitles[2]);
		}
		if (MemberCache.accessPermission(PermissionKey.newTradePlaceManagement)) {
			mTitleList.add(moudleTitles[3]);
		}
		if (MemberCache.accessPermission(PermissionKey.newInternetServicesPlaceManagement)) {
			mTitleList.add(moudleTitles[4]);
		}
		if (MemberCache.accessPermission(PermissionKey.newAccommodationServicesPlaceManagement)) {
			mTitleList.add(moudleTitles[5]);
		}
		if (MemberCache.accessPermission(PermissionKey.newFoodServicesPlaceManagement)) {
			mTitleList.add(moudleTitles[6]);
		}
		if (MemberCache.accessPermission(PermissionKey.newTravelingPlaceManagement)) {
			mTitleList.add(moudleTitles[7]);
		}
		if (MemberCache.accessPermission(PermissionKey.newConstructionPlaceManagement)) {
			mTitleList.add(moudleTitles[8]);
		}
		if (MemberCache.accessPermission(PermissionKey.newOtherPlaceManagement)) {
			mTitleList.add(moudleTitles[9]);
		}
		if (MemberCache.accessPermission(PermissionKey.newLogisticsManagement)) {
			mTitleList.add(moudleTitles[10]);
		}
		// With no allowed kind a tip says the member has no sub-module permission and title is
		// cleared; moudleTitles[i].equals(null) is false for every i, so add, search, view and
		// edit all stay hidden.
		if (mTitleList.size()>0) {
			changeMoudle(0);
		}else {
			Tip.show("您没有任何子模块权限",false);
			title = null;
		}
	}

	@Override
	protected Integer getTitleResId() {
		// String array resource of place sub-module titles handed to the base class.
		return R.array.newPlace_sitelist;
	}

	@Override
	protected String getTypeKey(int index) {
		// Indexes outside 0 to 10 yield a null key.
		return getModuleKeyForSite(index);
	}

	@Override
	protected Class<?> getEditActivity() {
		return PlaceEditActivity.class;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Because && binds tighter than ||, an item is shown only when the title is one kind and
		// the member holds that same kind's permission; with title equal to moudleTitles[4], add
		// appears only with newAddInternetServicesPlace, and holding another kind's add permission
		// does not count.
		MenuItem menuItemAdd = menu.findItem(R.id.menu_id_add);
		MenuItem menuItemSearch = menu.findItem(R.id.menu_id_search);
		//添加权限
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddPublicPlace)||
		    moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddTrafficPlace)||
		    moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddEntertainmentPlace)||
		    moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddTradePlace)||
		    moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddInternetServicesPlace)||
		    moudleTitles[5].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddAccommodationServicesPlace)||
		    moudleTitles[6].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddFoodServicesPlace)||
		    moudleTitles[7].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddTravelingPlace)||
		    moudleTitles[8].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddConstructionPlace)||
		    moudleTitles[9].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddOtherPlace)||
            moudleTitles[10].equals(title)&&MemberCache.accessPermission(PermissionKey.newAddLogistics)) {
			menuItemAdd.setVisible(true);
		}else {
			menuItemAdd.setVisible(false);
		}
		//搜索权限
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchPublicPlace)||
		    moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchTrafficPlace)||
		    moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchEntertainmentPlace)||
		    moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchTradePlace)||
		    moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchInternetServicesPlace)||
		    moudleTitles[5].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchAccommodationServicesPlace)||
		    moudleTitles[6].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchFoodServicesPlace)||
		    moudleTitles[7].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchTravelingPlace)||
		    moudleTitles[8].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchConstructionPlace)||
		    moudleTitles[9].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchOtherPlace)||
            moudleTitles[10].equals(title)&&MemberCache.accessPermission(PermissionKey.newSearchLogistics)) {
			menuItemSearch.setVisible(true);
		}else {
			menuItemSearch.setVisible(false);
		}
		// Returning true lets the menu be displayed with the visibilities just set.
		return true;
	}

	/**
	 * Same pairing of title and permission as the menu: the view control follows the kind's View
	 * permission, and the edit control follows its Update permission. GONE removes the hidden
	 * controls from layout.
	 */
	@Override
	public void getView(View instance, View mEdit) {
		//查看
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewPublicPlace)||
		    moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewTrafficPlace)||
		    moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewEntertainmentPlace)||
		    moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewTradePlace)||
		    moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewInternetServicesPlace)||
		    moudleTitles[5].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewAccommodationServicesPlace)||
		    moudleTitles[6].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewFoodServicesPlace)||
		    moudleTitles[7].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewTravelingPlace)||
		    moudleTitles[8].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewConstructionPlace)||
		    moudleTitles[9].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewOtherPlace)||
            moudleTitles[10].equals(title)&&MemberCache.accessPermission(PermissionKey.newViewLogistics)) {
			instance.setVisibility(View.VISIBLE);
			// isSiteView keeps the view decision so it can be read without re-running the chain.
			isSiteView=true;
		}else {
			instance.setVisibility(View.GONE);
			isSiteView=false;
		}
		//编辑
		if (moudleTitles[0].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdatePublicPlace)||
		    moudleTitles[1].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateTrafficPlace)||
		    moudleTitles[2].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateEntertainmentPlace)||
		    moudleTitles[3].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateTradePlace)||
		    moudleTitles[4].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateInternetServicesPlace)||
		    moudleTitles[5].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateAccommodationServicesPlace)||
		    moudleTitles[6].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateFoodServicesPlace)||
		    moudleTitles[7].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateTravelingPlace)||
		    moudleTitles[8].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateConstructionPlace)||
		    moudleTitles[9].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateOtherPlace)||
            moudleTitles[10].equals(title)&&MemberCache.accessPermission(PermissionKey.newUpdateLogistics)) {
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
		// Null while the statistics panel is shown, otherwise the place-count description string.
		return ShowStatView ? null : getString(R.string.place_count_describe);
	}

	/**
	 * Keeps exactly one of the statistics panel and the list visible. The flag is set before the
	 * menu is invalidated, so onPrepareOptionsMenu and getCountDescription see the new state when
	 * the menu is prepared again.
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
	 * Maps kind index 0 to 10 to its type key string, the value getTypeKey returns; 10 gives
	 * LOGISTICS, and any other index gives null.
	 */
	public static String getModuleKeyForSite(int moduleIndex) {
		switch (moduleIndex) {
		case 0:
			return "NEWPUBLICPLACE";
		case 1:
			return "TRAFFICPLACE";
		case 2:
			return "ENTERTAINMENTPLACE";
		case 3:
			return "TRADEPLACE";
		case 4:
			return "NEWINTERNETBAR";
		case 5:
			return "ACCOMMODATIONSERVICESPLACE";
		case 6:
			return "NEWFOODSERVICESPLACE";
		case 7:
			return "TRAVELINGPLACE";
		case 8:
			return "CONSTRUCTIONPLACE";
		case 9:
			return "OTHERPLACE";
		case 10:
			return "LOGISTICS";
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

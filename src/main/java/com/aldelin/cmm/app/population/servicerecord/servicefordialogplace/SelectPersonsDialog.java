/*
 * Builds a pick-list dialog for service-record entries. It has a search form, an "all" checkbox
 * and a list of checkable rows, all inflated once in the constructor and reused each time the
 * dialog is shown. The SelectType decides which form fields stay visible, which request keys a
 * search sends and which bean class each row is cast to. The list passed in is both the first set
 * of rows, shown all checked, and the live selection: row clicks and the all box add and remove
 * items in it, and a completed load empties it. Confirm hands that list to the listener only when
 * it is not empty.
 */
package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyMember;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyObject;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.BaseInfoTables;
import com.aldelin.cmm.lib.framework.member.model.HouseLivingPopulationInfo;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.AutoLoadListView;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.entity.KeyValuePair;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPersonsDialog {

	/**
	 * Only select_object, select_person and select_tenement have branches below; the other two
	 * constants leave the form as inflated, draw rows with only their checkbox set, and search
	 * with no type keys.
	 */
	public enum SelectType {
		select_object, select_person, select_tenement, SelectType, select_personInCharges
	}

	/**
	 * Compared with module; only on a match does select_object show the user's organization name
	 * on the org button. The three-argument constructor leaves module at 0, so it never matches.
	 */
	public static final int MODULE = 1;

	public interface SelectPersonsListener {

		/**
		 * Receives the live selection list itself, the same object the dialog keeps editing.
		 */
		public void selectCompletely(List<Object> mPeople);
	}

	/**
	 * Request parameters for the next load; doSearch rebuilds them, and getNextPage adds the page
	 * number.
	 */
	private final HashMap<String, String> mSearchParams = new HashMap<String, String>();
	/**
	 * Checked state by row position in the adapter's data set. initAdapterView reads an entry for
	 * every row it draws, so there must be a key for each position; initSelect and
	 * setAllCheckedorUnchecked fill 0 to count-1.
	 */
	private final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private SelectPersonsListener mSelectPersonsListener = null;
	private int mAction;
	/**
	 * Passed to setAutoLoadNextPageEnable and not assigned anywhere else here, so next-page
	 * auto-loading stays off.
	 */
	private boolean enable = false;
	private Context mContext = null;
	/**
	 * Current selection: the caller's list, kept by reference when one is given, so the caller
	 * sees every change.
	 */
	private List<Object> mPeoples = null;

	private AutoLoadListView<Object> mListView = null;
	private AutoLoadAdapter<Object> mAdapter = null;
	private final View actionLayout;
	private final EditItemBox nameEditbox;
	private CheckBox mAllcheck = null;
	/**
	 * Keeps three things in step for the clicked row: its checkbox, its isSelected entry and
	 * whether its item is in mPeoples.
	 */
	private final AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.checkCtrl.toggle();
			boolean isChecked = holder.checkCtrl.isChecked();
			isSelected.put(position, isChecked);
			List<Object> dataSet = mAdapter.getDataSet();
			if (isChecked) {
				mPeoples.add(dataSet.get(position));
			} else {
				// Unchecking one row means not all are checked, so the all box is cleared;
				// checking the last row by hand does not set it again.
				mAllcheck.setChecked(false);
				// List.remove(Object) drops the first element equal to the row's item.
				mPeoples.remove(dataSet.get(position));
			}
		}
	};

	private final View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.servicerecord_select_allcheck)
				setAllCheckedorUnchecked();
		}
	};
	private ViewBehavioralController mFactory;

	private SelectType mSelectType = SelectType.select_object;
	private String mHouseId = "";
	private TextView mGender;
	private int module;

	/**
	 * Adapts the shared layout to the select type by hiding or relabelling views, so it runs once,
	 * after every view field has been found.
	 */
	private void resetView() {
		// Type filters only apply when selecting service objects
		if (mSelectType == SelectType.select_tenement || mSelectType == SelectType.select_person) {
			actionLayout.findViewById(R.id.servicerecord_select_type).setVisibility(View.GONE);
			actionLayout.findViewById(R.id.servicerecord_select_subtype).setVisibility(View.GONE);
		}
		// For tenements the gender header becomes a people-type column with width 0 and weight 3,
		// so the weight alone sets its share of the row.
		if (mSelectType == SelectType.select_tenement) {
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
			mGender.setText(R.string.peopleStyle);
			mGender.setLayoutParams(linearParams1);
		}
		// Person search uses one box that takes a name or an id card, so the separate id card box
		// and id column header are hidden and the second column shows the team.
		if (mSelectType == SelectType.select_person) {
			actionLayout.findViewById(R.id.servicerecord_select_idcard).setVisibility(View.GONE);
			String serviceName = mContext.getString(R.string.servicerecord_name_or_idcard);
			((ItemBoxBase) actionLayout.findViewById(R.id.servicerecord_select_name))
					.setTitle(serviceName);
			mGender.setText(mContext.getString(R.string.team));
			actionLayout.findViewById(R.id.servicerecord_select_idCardNo).setVisibility(View.GONE);
		}
		if (mSelectType == SelectType.select_object) {
			String nameobject = mContext.getString(R.string.nameobject);
			((TextView) actionLayout.findViewById(R.id.servicerecord_select_titlename))
					.setText(nameobject);
			mGender.setVisibility(View.GONE);
			actionLayout.findViewById(R.id.servicerecord_select_idCardNo).setVisibility(View.GONE);
			ButtonItemBox nameObject = (ButtonItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_org);
			// Example: built with module 1, the org button shows the cached user's organization
			// name, or empty text when no user is cached; built with three arguments, module is 0
			// and the button keeps its inflated visibility.
			if (module == MODULE) {
				nameObject.setText((MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance()
						.getMember().getUser().getOrganization().getOrgName() : ""));
				nameObject.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only the select_tenement search sends this, as houseId, so set it before searching.
	 */
	public void setHouseId(String mHouseId) {
		this.mHouseId = mHouseId;
	}

	/**
	 * Wires every view once, in an order that matters: initAdapter passes mListView to the
	 * adapter, and initSelectedPeoples and resetView need the adapter and views already set.
	 */
	public SelectPersonsDialog(Context context, List<Object> peoples, SelectType type) {
		mContext = context;
		mPeoples = peoples;
		// A null list becomes a new empty one, so mPeoples is never null afterwards.
		if (mPeoples == null) {
			mPeoples = new ArrayList<Object>();
		}
		mSelectType = type;
		actionLayout = LayoutInflater.from(mContext).inflate(
				R.layout.population_servicerecord_selectperson_layout, null);
		mGender = (TextView) actionLayout.findViewById(R.id.servicerecord_select_gender);
		nameEditbox = (EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name);
		mAllcheck = (CheckBox) actionLayout.findViewById(R.id.servicerecord_select_allcheck);
		mAllcheck.setOnClickListener(onClick);
		mListView = (AutoLoadListView<Object>) actionLayout
				.findViewById(R.id.servicerecord_select_list);
		// No page is loaded when the adapter is attached and paging stays off, so the rows are the
		// passed-in list until a search runs.
		mListView.notLoadPageWhileSetAdapter();
		mListView.setAutoLoadNextPageEnable(enable);
		mListView.setOnItemClickListener(mOnItemClick);
		mAdapter = initAdapter();
		mListView.setAdapter(mAdapter);
		initSelectedPeoples();
		resetView();
	}

	/**
	 * Same setup as the three-argument constructor, plus module, which resetView uses to decide
	 * whether select_object shows the org name.
	 */
	public SelectPersonsDialog(Context context, List<Object> peoples, SelectType type, int module) {
		mContext = context;
		mPeoples = peoples;
		if (mPeoples == null) {
			mPeoples = new ArrayList<Object>();
		}
		mSelectType = type;
		this.module = module;
		actionLayout = LayoutInflater.from(mContext).inflate(
				R.layout.population_servicerecord_selectperson_layout, null);
		mGender = (TextView) actionLayout.findViewById(R.id.servicerecord_select_gender);
		nameEditbox = (EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name);
		mAllcheck = (CheckBox) actionLayout.findViewById(R.id.servicerecord_select_allcheck);
		mAllcheck.setOnClickListener(onClick);
		mListView = (AutoLoadListView<Object>) actionLayout
				.findViewById(R.id.servicerecord_select_list);
		mListView.notLoadPageWhileSetAdapter();
		mListView.setAutoLoadNextPageEnable(enable);
		mListView.setOnItemClickListener(mOnItemClick);
		mAdapter = initAdapter();
		mListView.setAdapter(mAdapter);
		initSelectedPeoples();
		resetView();
	}

	/**
	 * Shows the passed-in selection as the rows and marks each one checked, so earlier picks
	 * appear ticked when the dialog opens.
	 */
	private void initSelectedPeoples() {
		mAdapter.setDataSource(mPeoples);
		initSelect(mPeoples, true);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a new MaterialDialog around the one actionLayout on each call; form text and the
	 * selection carry over between calls.
	 */
	public void showDialog() {
		if (mFactory != null) {
			mFactory.applyConfig(actionLayout, "servicerecordselect");
		}
		// titleId stays 0 for tenement, for select_object without mFactory, and for the two types
		// with no branch.
		int titleId = 0;
		if (mSelectType == SelectType.select_object) {
			if (mFactory != null) {
				titleId = R.string.servicerecord_select_serveobject;
			}
		} else if (mSelectType == SelectType.select_tenement) {
			titleId = 0;
		} else if (mSelectType == SelectType.select_person) {
			titleId = R.string.servicerecord_select_serviceperson;
		}
		MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext).setTitle(titleId)
				.setContentView(actionLayout)
				.setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						// An empty selection shows a tip and returns true; a non-empty one
						// notifies the listener, if set, and returns false.
						if (mPeoples.size() != 0) {
							if (mSelectPersonsListener != null) {
								mSelectPersonsListener.selectCompletely(mPeoples);
							}
							return false;
						} else {
							Tip.show("请选择住户", false);
							return true;
						}
					}
				})
				.setNeutralButton(R.string.search, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						// Returns true, as the empty-confirm branch does.
						doSearch();
						return true;
					}
				})
				.setNegativeButton(R.string.cancel, null);
		// Tenement rows carry name, type and id card, so that dialog takes the full screen width.
		if (mSelectType == SelectType.select_tenement) {
			builder.setWidth(TQWindowsUtils.SCREEN_WIDTH.intValue());
		}
		builder.show();
	}


	private HashMap<String, Object> putDataSourceForGX(HashMap<String, Object> dataSource) {
		List<KeyValuePair> typeDisplayNamesRecord = new ArrayList<KeyValuePair>();
		typeDisplayNamesRecord.add(new KeyValuePair("actualPopulation", BaseInfoTables
				.getTypeDisplayNames("actualPopulation")));
		typeDisplayNamesRecord.add(new KeyValuePair("IMPORTANTPERSONNEL", BaseInfoTables
				.getTypeDisplayNames("IMPORTANTPERSONNEL")));
		typeDisplayNamesRecord.add(new KeyValuePair("idleYouth", BaseInfoTables
				.getTypeDisplayNames("idleYouth")));
		typeDisplayNamesRecord.add(new KeyValuePair("doubleNew", BaseInfoTables
				.getTypeDisplayNames("doubleNew")));

		typeDisplayNamesRecord.add(new KeyValuePair("IMPORTANTPLACE", BaseInfoTables
				.getTypeDisplayNames("IMPORTANTPLACE")));
		typeDisplayNamesRecord.add(new KeyValuePair("local_house", BaseInfoTables
				.getTypeDisplayNames("local_house")));
		dataSource.put("servicerecord_select_type", typeDisplayNamesRecord);
		return dataSource;
	}

	/**
	 * Reads the all box after its click, then rebuilds the selection from the loaded rows.
	 * Example: with 3 rows and the box checked, isSelected maps 0, 1 and 2 to true and mPeoples
	 * holds all 3 items; unchecked, all map to false and mPeoples is empty.
	 */
	private void setAllCheckedorUnchecked() {
		boolean isSelect = mAllcheck.isChecked();
		final List<Object> dataSet = mAdapter.getDataSet();
		// Cleared first, so checking all never duplicates rows that were picked one by one.
		mPeoples.clear();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			isSelected.put(i, isSelect);
			if (isSelect) {
				mPeoples.add(dataSet.get(i));
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the request params from scratch for the current type, then reloads the list; a
	 * select_object search that fails the factory's validation shows a tip and returns before any
	 * reload.
	 */
	private void doSearch() {
		mSearchParams.clear();

		// orgId stays empty when no user is cached and is still sent under the type's org key.
		String orgId = "";
		if (MemberCache.getInstance().userNotEmpty()) {
			orgId = MemberCache.getInstance().getMember().getUser().getOrganization().getId()
					.toString();
		}
		if (mSelectType == SelectType.select_object) {
			if (mFactory != null) {
				mSearchParams.putAll(mFactory.getRequestParams());
			}
			if (mFactory != null && !mFactory.validateRequestParams(mSearchParams)) {
				Tip.show(R.string.servicerecord_no_require_param, false);
				return;
			}
			// Added after validation, so the factory never checks the org id.
			mSearchParams.put("serviceObjectVo.organization.id", orgId);
		} else if (mSelectType == SelectType.select_person) {
			mSearchParams.put("serviceTeamMemberVo.org.id", orgId);
			String memberName = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			mSearchParams.put("serviceTeamMemberVo.name", memberName);
		} else if (mSelectType == SelectType.select_tenement) {
			mSearchParams.put("orgId", orgId);
			mSearchParams.put("houseId", mHouseId);
			String name = ((EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name))
					.getText();
			String idCardNo = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_idcard)).getText();
			mSearchParams.put("certificationNumber", idCardNo);
			mSearchParams.put("name", name);
		}

		// Reached for every type, including the two without a branch, which reload with only what
		// getNextPage adds.
		showList();
	}

	private void searchParams() {
		String orgId = "";
		if (MemberCache.getInstance().userNotEmpty()) {
			orgId = MemberCache.getInstance().getMember().getUser().getOrganization().getId()
					.toString();
		}
		if (mSelectType == SelectType.select_object) {
			mSearchParams.putAll(mFactory.getRequestParams());
			if (!mFactory.validateRequestParams(mSearchParams)) {
				Tip.show(R.string.servicerecord_no_require_param, false);
				return;
			}
			mSearchParams.put("serviceObjectVo.organization.id", orgId);
		} else if (mSelectType == SelectType.select_person) {
			mSearchParams.put("serviceTeamMemberVo.org.id", orgId);
			String memberName = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			mSearchParams.put("serviceTeamMemberVo.name", memberName);
		} else if (mSelectType == SelectType.select_tenement) {
			mSearchParams.put("orgId", orgId);
			mSearchParams.put("houseId", mHouseId);
			String name = ((EditItemBox) actionLayout.findViewById(R.id.servicerecord_select_name))
					.getText();
			String idCardNo = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_idcard)).getText();
			mSearchParams.put("certificationNumber", idCardNo);
			mSearchParams.put("name", name);
		}

	}

	/**
	 * The adapter is built over mListView, so mListView must already be found.
	 */
	private AutoLoadAdapter<Object> initAdapter() {
		return new AutoLoadAdapter<Object>(mListView) {
			@Override
			public View buildView(List<Object> dataSet, int position, View convertView,
					ViewGroup parent) {
				return initAdapterView(dataSet, position, convertView);
			}

			@Override
			public GridPage<Object> getNextPage(int page) {
				// Only records the page number in the search params, then returns null.
				mSearchParams.put("page", page + "");
				return null;
			}

			@Override
			public void onExecuteCompletely(List<Object> dataSet) {
				// A completed load drops the whole selection and marks every loaded row unchecked,
				// so earlier picks do not carry into new results.
				mPeoples.clear();
				initSelect(dataSet, false);
			}
		};
	}

	/**
	 * Resets isSelected to one entry per item of list, all with the same value; the keys are
	 * indexes into list.
	 */
	private void initSelect(List<Object> list, boolean isSelect) {
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, isSelect);
		}
	}

	/**
	 * Recycles convertView through the ViewHolder in its tag; widgets are looked up only for new
	 * views, while row content is set on every call.
	 */
	private View initAdapterView(List<Object> dataSet, int position, View convertView) {
		Object object = dataSet.get(position);
		View view = null;
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.population_servicerecord_select_item, null);
			holder.checkCtrl = (CheckBox) view.findViewById(R.id.servicerecord_select_item_check);
			holder.name = (TextView) view.findViewById(R.id.servicerecord_select_item_name);
			holder.gender = (TextView) view.findViewById(R.id.servicerecord_select_item_gender);
			holder.idCardNo = (TextView) view.findViewById(R.id.servicerecord_select_item_idCardNo);
			// Person rows never show an id card; it is hidden once, when the row view is created.
			if (mSelectType == SelectType.select_person) {
				holder.idCardNo.setVisibility(View.GONE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		// The item is cast to the bean for the select type, so the data set must hold that class:
		// ServiceRecordRelyObject, ServiceRecordRelyMember or HouseLivingPopulationInfo.
		if (mSelectType == SelectType.select_object) {
			ServiceRecordRelyObject people = (ServiceRecordRelyObject) object;
			holder.name.setText(people.getObjectName());
			holder.gender.setVisibility(View.GONE);
			holder.idCardNo.setVisibility(View.GONE);
		} else if (mSelectType == SelectType.select_person) {
			ServiceRecordRelyMember people = (ServiceRecordRelyMember) object;
			holder.name.setText(people.getMemberName());
			// The gender column shows the member's team for persons and the population type's
			// display name for tenements.
			holder.gender.setText(people.getMenberTeam());
		} else if (mSelectType == SelectType.select_tenement) {
			HouseLivingPopulationInfo people = (HouseLivingPopulationInfo) object;
			holder.name.setText(people.getPersonName());
			holder.gender.setText(people.getType().getDisplayName());
			holder.idCardNo.setText(people.getCertificateNumber());

		}
		// The checkbox follows isSelected each time a row is drawn, so a recycled view never keeps
		// another row's tick.
		holder.checkCtrl.setChecked(isSelected.get(position));
		return view;
	}

	/**
	 * Reloads through the adapter, whose completed load clears the selection in
	 * onExecuteCompletely.
	 */
	private void showList() {
		mAdapter.resetAdapterAndRefresh();
	}

	public void setSelectPersonsListener(SelectPersonsListener selectPersonsListener) {
		this.mSelectPersonsListener = selectPersonsListener;
	}

	/**
	 * Row widgets, looked up once per inflated row and kept in the view's tag; onItemClick reads
	 * checkCtrl from it.
	 */
	public final class ViewHolder {
		public CheckBox checkCtrl;
		public TextView name;
		public TextView gender;
		public TextView idCardNo;
	}

}

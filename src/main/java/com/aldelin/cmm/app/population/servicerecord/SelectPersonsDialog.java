/*
 * Shows a dialog for picking service objects, service team members or people living in a house
 * from a list, and hands the picked items to a listener when the user confirms. The constructor
 * inflates one layout, wires the list, its adapter and the select-all box, marks the passed-in
 * items as checked, and adapts the form to the SelectType. Selection state lives in two shared
 * structures that the click handlers, select-all and the adapter callbacks keep in step:
 * isSelected maps row positions to checked flags, and mPeoples holds the chosen data items.
 * showDialog builds the dialog around the inflated layout, and its search button fills
 * mSearchParams by type before reloading the list.
 */
package com.aldelin.cmm.app.population.servicerecord;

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
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance owns one inflated layout, and each showDialog call wraps that same layout in a new
 * dialog.
 */
public class SelectPersonsDialog {

	private int mAction;
	/**
	 * Query keys for the list load. doSearch clears and refills it, and the adapter's getNextPage
	 * adds the "page" key.
	 */
	private final HashMap<String, String> mSearchParams = new HashMap<String, String>();
	/**
	 * Checked flag per row position, read by initAdapterView for every row. It is keyed by
	 * position rather than by item, so initSelect rebuilds it whenever the data set is replaced.
	 */
	private final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * When this is null, confirming with a non-empty selection reports to no one.
	 */
	private SelectPersonsListener mSelectPersonsListener = null;
	/**
	 * Its false value is passed to setAutoLoadNextPageEnable in both constructors.
	 */
	private boolean enable = false;
	private Context mContext = null;
	/**
	 * The caller's list object itself is stored, so the adds, removes and clears made here change
	 * the caller's list, and this same list is given to the listener.
	 */
	private List<Object> mPeoples = null;
	private AutoLoadListView<Object> mListView = null;
	private AutoLoadAdapter<Object> mAdapter = null;
	private CheckBox mAllcheck = null;

	public static final int MODULE = 1;// 模块内选择服务对象

	/**
	 * Toggles the tapped row and keeps isSelected and mPeoples in step with the new state.
	 */
	private final AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tag is the holder that initAdapterView attaches to every row view it inflates.
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.checkCtrl.toggle();

			boolean isChecked = holder.checkCtrl.isChecked();
			isSelected.put(position, isChecked);
			List<Object> data = mAdapter.getDataSet();
			if (isChecked) {
				mPeoples.add(data.get(position));
			} else {
				// With one row unchecked, not every row is selected any more, so the select-all
				// box is cleared.
				mAllcheck.setChecked(false);
				// List.remove(Object) removes the first element equal to the row's item.
				mPeoples.remove(data.get(position));
			}
		}
	};

	/**
	 * Reacts only to the select-all checkbox, which is the one view given this listener.
	 */
	private final android.view.View.OnClickListener onClick = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.servicerecord_select_allcheck) {// 选择全部
				setAllCheckedorUnchecked();
			}
		}
	};

	/**
	 * 选择的类型，选择服务对象和服务人员，弹出的对话框内容略有区别
	 */
	public enum SelectType {
		select_object, select_person, select_tenement, SelectType,select_personInCharges
	}

	/**
	 * Both constructors overwrite this with the type they are given.
	 */
	private SelectType mSelectType = SelectType.select_object;
	/**
	 * Sent as "houseId" in a tenement search. It stays empty until setHouseId is called, so that
	 * call must come before the user searches.
	 */
	private String mHouseId = "";
	private final View actionLayout;
	private ViewBehavioralController mFactory;
	/**
	 * Left at 0 by the three-argument constructor, so resetView does not show the organization box
	 * there.
	 */
	private int module;
	private TextView mGender;
	private final EditItemBox nameEditbox;

	/**
	 * The steps run in a set order: mListView is assigned before initAdapter, because the adapter
	 * is built with it; the adapter exists before initSelectedPeoples; resetView comes last.
	 */
	public SelectPersonsDialog(Context mContext, List<Object> mPeoples,
			SelectType type) {
		this.mContext = mContext;
		this.mPeoples = mPeoples;
		// A null list is replaced with an empty one, so later size, add and clear calls have a
		// list to act on.
		if (mPeoples == null) {
			this.mPeoples = new ArrayList<Object>();
		}
		this.mSelectType = type;
		actionLayout = LayoutInflater.from(this.mContext).inflate(
				R.layout.population_servicerecord_selectperson_layout, null);
		mGender = (TextView) actionLayout
				.findViewById(R.id.servicerecord_select_gender);
		nameEditbox = (EditItemBox) actionLayout
				.findViewById(R.id.servicerecord_select_name);
		mAllcheck = (CheckBox) actionLayout
				.findViewById(R.id.servicerecord_select_allcheck);
		mAllcheck.setOnClickListener(onClick);
		mListView = (AutoLoadListView<Object>) actionLayout
				.findViewById(R.id.servicerecord_select_list);
		mListView.notLoadPageWhileSetAdapter();
		mListView.setAutoLoadNextPageEnable(enable);
		mListView.setOnItemClickListener(mOnItemClick);
		mAdapter = initAdapter();
		mListView.setAdapter(mAdapter);
		initSelectedPeoples();
		this.resetView();
	}

	/**
	 * 模块内选择服务对象，module 为 MODULE 时显示当前组织
	 */
	public SelectPersonsDialog(Context mContext, List<Object> mPeoples,
			SelectType type, int module) {
		this.mContext = mContext;
		this.mPeoples = mPeoples;
		if (mPeoples == null) {
			this.mPeoples = new ArrayList<Object>();
		}
		this.mSelectType = type;
		// Assigned before resetView, which compares it with MODULE.
		this.module = module;
		actionLayout = LayoutInflater.from(this.mContext).inflate(
				R.layout.population_servicerecord_selectperson_layout, null);
		mGender = (TextView) actionLayout
				.findViewById(R.id.servicerecord_select_gender);
		nameEditbox = (EditItemBox) actionLayout
				.findViewById(R.id.servicerecord_select_name);
		mAllcheck = (CheckBox) actionLayout
				.findViewById(R.id.servicerecord_select_allcheck);
		mAllcheck.setOnClickListener(onClick);
		mListView = (AutoLoadListView<Object>) actionLayout
				.findViewById(R.id.servicerecord_select_list);
		mListView.notLoadPageWhileSetAdapter();
		mListView.setAutoLoadNextPageEnable(enable);
		mListView.setOnItemClickListener(mOnItemClick);
		mAdapter = initAdapter();
		mListView.setAdapter(mAdapter);
		initSelectedPeoples();
		this.resetView();
	}

	/**
	 * Hides or relabels form fields and column headers to suit the type. For example,
	 * select_person hides the type, subtype and id-card fields and the id column, titles the name
	 * box "name or id card", and heads the gender column with the team label.
	 */
	private void resetView() {
		if (mSelectType == SelectType.select_tenement
				|| mSelectType == SelectType.select_person) {
			// 选择户和人，选择条件不需要类型
			actionLayout.findViewById(R.id.servicerecord_select_type)
					.setVisibility(View.GONE);
			actionLayout.findViewById(R.id.servicerecord_select_subtype)
					.setVisibility(View.GONE);
		}

		if (mSelectType == SelectType.select_tenement) {
			// 选择户，性别列改为人员类型
			mGender.setText(R.string.peopleStyle);
			// Width 0 with weight 3 makes a horizontal LinearLayout size the column by its weight
			// share.
			LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
			mGender.setLayoutParams(tparams);
		}

		if (mSelectType == SelectType.select_person) {
			// 选择人，选择条件中不需要证件号，姓名改为姓名或证件号
			actionLayout.findViewById(R.id.servicerecord_select_idcard)
					.setVisibility(View.GONE);
			String prefix = mContext
					.getString(R.string.servicerecord_name_or_idcard);
			((ItemBoxBase) actionLayout
					.findViewById(R.id.servicerecord_select_name))
					.setTitle(prefix);
			mGender.setText(mContext.getString(R.string.team));
			actionLayout.findViewById(R.id.servicerecord_select_idCardNo)
					.setVisibility(View.GONE);
		}

		if (mSelectType == SelectType.select_object) {
			// 选择服务对象需要改名
			String prefix = mContext.getString(R.string.nameobject);
			((TextView) actionLayout
					.findViewById(R.id.servicerecord_select_titlename))
					.setText(prefix);
			mGender.setVisibility(View.GONE);
			actionLayout.findViewById(R.id.servicerecord_select_idCardNo)
					.setVisibility(View.GONE);
			// 模块内选择对象时显示当前组织
			ButtonItemBox org_ = (ButtonItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_org);
			// With MODULE, the box shows the current user's organization name, or empty text when
			// no user is cached.
			if (module == MODULE) {
				org_.setText(MemberCache.getInstance().userNotEmpty() ? MemberCache
						.getInstance().getMember().getUser().getOrganization()
						.getOrgName()
						: "");
				org_.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Puts the preset items in the list and marks every position checked, so they open already
	 * selected.
	 */
	private void initSelectedPeoples() {
		mAdapter.setDataSource(mPeoples);
		initSelect(mPeoples, true);
		mAdapter.notifyDataSetChanged();// 刷新数据源
	}

	/**
	 * The title stays 0 for select_tenement and for select_object when mFactory is null. Only
	 * select_person and select_object with a factory get a title resource.
	 */
	public void showDialog() {
		if (mFactory != null) {
			mFactory.applyConfig(actionLayout, "servicerecordselect");
		}
		int title = 0;
		if (mSelectType == SelectType.select_object) {
			if (mFactory != null) {
				title = R.string.servicerecord_select_serveobject;
			}
		} else if (mSelectType == SelectType.select_person) {
			title = R.string.servicerecord_select_serviceperson;
		}
		MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
				.setTitle(title).setContentView(actionLayout)
				.setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						// With at least one item chosen, the selection goes to the listener and
						// false is returned. With none, a tip asks the user to choose and true is
						// returned, the same value the search button returns.
						if (mPeoples.size() != 0) {
							if (mSelectPersonsListener != null) {
								mSelectPersonsListener
										.selectCompletely(mPeoples);
							}
							return false;
						}
						Tip.show("请选择住户", false);
						return true;
					}
				}).setNeutralButton(R.string.search, new MaterialDialog.OnClickListener() {
					@Override
					public boolean onClick(DialogInterface dialog, int which) {
						doSearch();
						return true;
					}
				}).setNegativeButton(R.string.cancel, null);
		// Tenement rows show name, type and id number, and the dialog is widened to the screen
		// width.
		if (mSelectType == SelectType.select_tenement) {
			builder.setWidth(TQWindowsUtils.SCREEN_WIDTH);
		}
		builder.show();
	}

	/**
	 * Stores, under the "servicerecord_select_type" key, six type keys each paired with the
	 * display names BaseInfoTables gives for it.
	 */
	private HashMap<String, Object> putDataSourceForGX(
			HashMap<String, Object> map) {
		List<KeyValuePair> list = new ArrayList<KeyValuePair>();
		list.add(new KeyValuePair("actualPopulation",
				BaseInfoTables.getTypeDisplayNames("actualPopulation")));
		list.add(new KeyValuePair("IMPORTANTPERSONNEL",
				BaseInfoTables.getTypeDisplayNames("IMPORTANTPERSONNEL")));
		list.add(new KeyValuePair("idleYouth",
				BaseInfoTables.getTypeDisplayNames("idleYouth")));
		list.add(new KeyValuePair("doubleNew",
				BaseInfoTables.getTypeDisplayNames("doubleNew")));
		list.add(new KeyValuePair("IMPORTANTPLACE",
				BaseInfoTables.getTypeDisplayNames("IMPORTANTPLACE")));
		list.add(new KeyValuePair("local_house",
				BaseInfoTables.getTypeDisplayNames("local_house")));
		map.put("servicerecord_select_type", list);
		return map;
	}

	/**
	 * 全选
	 */
	private void setAllCheckedorUnchecked() {
		// The click has already toggled the box, so this reads the new state. mPeoples is rebuilt
		// from scratch, which avoids duplicates. Example: with 3 rows and the box now checked,
		// isSelected becomes {0:true, 1:true, 2:true} and mPeoples holds the 3 items. Unchecking
		// leaves mPeoples empty.
		boolean checked = mAllcheck.isChecked();
		List<Object> data = mAdapter.getDataSet();
		mPeoples.clear();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			isSelected.put(i, checked);
			if (checked) {
				mPeoples.add(data.get(i));
			}
		}
		mAdapter.notifyDataSetChanged();// 刷新数据源
	}

	public void setHouseId(String id) {
		mHouseId = id;
	}

	/**
	 * Builds the query for the current type and then reloads the list. orgId stays empty when no
	 * user is cached. For select_object, failed validation shows a tip and returns before any
	 * reload.
	 */
	private void doSearch() {
		mSearchParams.clear();
		String orgId = "";
		if (MemberCache.getInstance().userNotEmpty()) {
			orgId = MemberCache.getInstance().getMember().getUser()
					.getOrganization().getId().toString();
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
			String personName = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			mSearchParams.put("serviceTeamMemberVo.name", personName);
		} else if (mSelectType == SelectType.select_tenement) {
			mSearchParams.put("orgId", orgId);

			mSearchParams.put("houseId", mHouseId);
			String name = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			String certificationNumber = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_idcard)).getText();
			mSearchParams.put("certificationNumber", certificationNumber);
			mSearchParams.put("name", name);
		}
		showList();
	}

	/**
	 * Fills mSearchParams with the same per-type keys as doSearch, but without clearing old keys
	 * first and without reloading the list.
	 */
	private void searchParams() {
		String orgId = "";
		if (MemberCache.getInstance().userNotEmpty()) {
			orgId = MemberCache.getInstance().getMember().getUser()
					.getOrganization().getId().toString();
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
			String personName = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			mSearchParams.put("serviceTeamMemberVo.name", personName);
		} else if (mSelectType == SelectType.select_tenement) {
			mSearchParams.put("orgId", orgId);
			mSearchParams.put("houseId", mHouseId);
			String name = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			String certificationNumber = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_idcard)).getText();
			mSearchParams.put("certificationNumber", certificationNumber);
			mSearchParams.put("name", name);
		}
	}

	/**
	 * 设置adapter
	 */
	private AutoLoadAdapter<Object> initAdapter() {
		// The adapter asks this dialog for row views and page data, and reports each finished load
		// through onExecuteCompletely.
		return new AutoLoadAdapter<Object>(mListView) {
			@Override
			public View buildView(List<Object> dataSet, int index,
					View convertView, ViewGroup parent) {
				return initAdapterView(dataSet, index, convertView);
			}

			@Override
			public GridPage<Object> getNextPage(int page) {
				// The page number is stored as a decimal string; for example, page 2 becomes "2".
				mSearchParams.put("page", "" + page);
				return null;
			}

			@Override
			public void onExecuteCompletely(List<Object> dataSet) {
				// A new result set clears the previous selection and marks each new row unchecked,
				// because positions no longer refer to the same items.
				mPeoples.clear();
				initSelect(dataSet, false);
			}
		};
	}

	/**
	 * Clearing first drops flags left over from a longer earlier list. For example, 3 items with
	 * selected=true give {0:true, 1:true, 2:true}.
	 */
	private void initSelect(List<Object> dataSet, boolean selected) {
		isSelected.clear();
		for (int i = 0; i < dataSet.size(); i++) {
			isSelected.put(i, selected);
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so reused rows skip findViewById.
	 */
	public final class ViewHolder {
		public CheckBox checkCtrl;
		public TextView name;
		public TextView gender;
		public TextView idCardNo;
	}

	/**
	 * Reuses convertView when the list offers one, otherwise inflates a new row. The item is cast
	 * to the class matching mSelectType, so the data set must hold that class. Other SelectType
	 * values only set the checkbox.
	 */
	private View initAdapterView(List<Object> dataSet, int index,
			View convertView) {
		Object object = dataSet.get(index);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.population_servicerecord_select_item, null);
			holder.checkCtrl = (CheckBox) convertView
					.findViewById(R.id.servicerecord_select_item_check);
			holder.name = (TextView) convertView
					.findViewById(R.id.servicerecord_select_item_name);
			holder.gender = (TextView) convertView
					.findViewById(R.id.servicerecord_select_item_gender);
			holder.idCardNo = (TextView) convertView
					.findViewById(R.id.servicerecord_select_item_idCardNo);
			// This is set only when the row is first created; reused rows keep it, since
			// mSelectType does not change after construction.
			if (mSelectType == SelectType.select_person)
				holder.idCardNo.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mSelectType == SelectType.select_object) {
			ServiceRecordRelyObject obj = (ServiceRecordRelyObject) object;
			holder.name.setText(obj.getObjectName());
			holder.gender.setVisibility(View.GONE);
			holder.idCardNo.setVisibility(View.GONE);
		} else if (mSelectType == SelectType.select_person) {
			ServiceRecordRelyMember obj = (ServiceRecordRelyMember) object;
			holder.name.setText(obj.getMemberName());
			holder.gender.setText(obj.getMenberTeam());
		} else if (mSelectType == SelectType.select_tenement) {
			HouseLivingPopulationInfo obj = (HouseLivingPopulationInfo) object;
			holder.name.setText(obj.getPersonName());
			// For tenements the gender column shows the person's type display name, matching the
			// header that resetView sets.
			holder.gender.setText(obj.getType().getDisplayName());
			holder.idCardNo.setText(obj.getCertificateNumber());
		}
		// Unboxing needs an entry for this index. initSelect puts one for each position of the
		// data set it is given.
		holder.checkCtrl.setChecked(((boolean) isSelected.get(index)));
		return convertView;
	}

	private void showList() {
		mAdapter.resetAdapterAndRefresh();
	}

	/**
	 * Responds only to the "servicerecord_select_type" option, compared without regard to case. It
	 * re-enables the subtype box, resets its text to the please-select prompt and drops any
	 * "subType" query key.
	 */
	private final BehaviorOptional.OnOptionClickListener mOptionClickListener = new BehaviorOptional.OnOptionClickListener() {
		@Override
		public void onOptionClick(int optionId, OptionalInputItem itemData) {
			if (!itemData.getResourceName()
					.equalsIgnoreCase("servicerecord_select_type")) {
				return;
			}
			final ButtonItemBox subtypeVButtonItemBox = (ButtonItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_subtype);
			subtypeVButtonItemBox.setEnabled(true);
			subtypeVButtonItemBox.setText(mContext
					.getString(R.string.servicerecord_please_select));
			mSearchParams.remove("subType");
			throw new RuntimeException("fix this,怎么这里注释都没有");
		}
	};

	public void setSelectPersonsListener(SelectPersonsListener listener) {
		this.mSelectPersonsListener = listener;
	}

	/**
	 * 在对话框中点击确定触发此事件
	 * 
	 */
	public interface SelectPersonsListener {
		void selectCompletely(List<Object> selectedPeoples);
	}
}

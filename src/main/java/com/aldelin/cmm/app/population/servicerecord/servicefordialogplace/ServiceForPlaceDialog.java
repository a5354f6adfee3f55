/*
 * Shows a dialog for choosing service objects, tenement residents or service team members,
 * depending on the selection type. The constructor inflates the layout, binds the name input, and
 * seeds the list with the caller's preselected items, all checked. The search button reloads the
 * adapter, whose page callback builds request parameters through putParams and fetches each page
 * from SearchForRecorderApiHandle. Row taps and the select-all box keep two pieces of shared state
 * in step: isSelected, which maps row position to checked state, and mPeoples, which holds the
 * chosen items. Confirm passes mPeoples to the registered listener.
 */
package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyMember;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyObject;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.api.SearchForRecorderApiHandle;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.HouseLivingPopulationInfo;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.AutoLoadListView;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceForPlaceDialog {

	/**
	 * Shared by doSearch, putParams and getNextPage. It is cleared only at the start of a search,
	 * so each page request overwrites the same keys, including "page".
	 */
	private final HashMap<String, String> mSearchParams = new HashMap<String, String>();
	/**
	 * Maps each adapter row position to its checked state. initAdapterView unboxes get(position),
	 * so every displayed position needs an entry; initSelect and setAllCheckedorUnchecked write
	 * one entry per row.
	 */
	private final HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private SelectPersonsListener mSelectPersonsListener = null;

	private AppCompatActivity mContext = null;
	/**
	 * The chosen items. The constructor makes it a new list, so changes here do not reach the
	 * caller's list.
	 */
	private List<Object> mPeoples = null;
	private AutoLoadListView<Object> mListView = null;
	private AutoLoadAdapter<Object> mAdapter = null;
	private CheckBox mAllcheck = null;

	private final AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {
			// The holder was attached as the tag in initAdapterView. The box is toggled first, and
			// then its new state is recorded against the tapped position.
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.checkCtrl.toggle();
			boolean isChecked = holder.checkCtrl.isChecked();
			isSelected.put(position, isChecked);

			List<Object> allPeoples = mAdapter.getDataSet();
			if (isChecked) {
				mPeoples.add(allPeoples.get(position));
			} else {
				// Unchecking any row means not every row is chosen, so the select-all box is
				// cleared. remove() drops the first element equal to that row's item.
				mAllcheck.setChecked(false);
				mPeoples.remove(allPeoples.get(position));
			}

		}
	};

	private final View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The select-all checkbox is the only view given this listener.
			if (v.getId() == R.id.servicerecord_select_allcheck) {
				setAllCheckedorUnchecked();
			}
		}
	};

	private SelectType mSelectType = SelectType.select_object;

	/**
	 * orgId filters the search. When it is null, putParams falls back to the logged-in member's
	 * organization.
	 */
	public ServiceForPlaceDialog(AppCompatActivity context, List<Object> peoples,
								 SelectType selectType, String orgId) {
		this(context, peoples, selectType);
		// Setting this after the adapter is built is fine, because mOrgId is only read in
		// putParams when a page is requested.
		this.mOrgId = orgId;
	}

	/**
	 * Order matters here. actionLayout must be inflated before the input config is applied to it,
	 * and mListView must be found before initAdapter hands it to the adapter. mAdapter must also
	 * be assigned before initSelectedPeoples uses it.
	 */
	private ServiceForPlaceDialog(AppCompatActivity context,
								  List<Object> peoples, SelectType selectType) {
		this.mContext = context;
		this.mSelectType = selectType;
		this.mApiHandle = new SearchForRecorderApiHandle(context);
		// A null list becomes an empty list, so later add, remove and clear calls never meet null.
		if (peoples != null) {
			mPeoples = new ArrayList<Object>(peoples);
		}
		if (mPeoples == null) {
			mPeoples = new ArrayList<Object>();
		}
		actionLayout = LayoutInflater.from(mContext).inflate(
				R.layout.population_servicerecord_selectperson_layout, null);
		initViewBehavioralController();
		nameEditbox = (EditItemBox) actionLayout
				.findViewById(R.id.servicerecord_select_name);
		mAllcheck = (CheckBox) actionLayout
				.findViewById(R.id.servicerecord_select_allcheck);
		mAllcheck.setOnClickListener(onClick);
		mListView = (AutoLoadListView<Object>) actionLayout
				.findViewById(R.id.servicerecord_select_list);
		mListView.setOnItemClickListener(mOnItemClick);
		mListView.setAdapter(mAdapter = initAdapter());
		initSelectedPeoples();
		resetView();
	}

	/**
	 * 控制是否显示选择类型的界面
	 */
	private void resetView() {
		// The type and subtype rows are hidden for tenement and person selection; only
		// service-object selection keeps them.
		if (mSelectType == SelectType.select_tenement
				|| mSelectType == SelectType.select_person) {
			actionLayout.findViewById(R.id.servicerecord_select_type)
					.setVisibility(View.GONE);
			actionLayout.findViewById(R.id.servicerecord_select_subtype)
					.setVisibility(View.GONE);
		}
		if (mSelectType == SelectType.select_tenement) {
			TextView genderView = (TextView) actionLayout
					.findViewById(R.id.servicerecord_select_gender);
			genderView.setText(R.string.peopleStyle);
			// A width of 0 with weight 3 makes this column take its share of the row by weight
			// instead of by text length.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 3);
			genderView.setLayoutParams(layoutParams);
		} else if (mSelectType == SelectType.select_person) {
			actionLayout.findViewById(R.id.servicerecord_select_idcard)
					.setVisibility(View.GONE);
			String name = mContext
					.getString(R.string.servicerecord_select_name);
			((ItemBoxBase) actionLayout
					.findViewById(R.id.servicerecord_select_name))
					.setTitle(name);
			// mGender is only assigned in the person branch.
			mGender = (TextView) actionLayout
					.findViewById(R.id.servicerecord_select_gender);
			mGender.setText(mContext.getString(R.string.team));
			actionLayout.findViewById(R.id.servicerecord_select_idCardNo)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * 需要初始化已经选择的人
	 */
	private void initSelectedPeoples() {
		// Before any search, the list shows the preselected items. They are all marked checked, so
		// confirming straight away returns them unchanged.
		mAdapter.setDataSource(mPeoples);
		initSelect(mPeoples, true);
		mAdapter.notifyDataSetChanged();
	}

	private final View actionLayout;
	private final EditItemBox nameEditbox;
	private TextView mGender;
	private ViewBehavioralController mFactory;
	private SearchForRecorderApiHandle mApiHandle;

	private void initViewBehavioralController() {
				// The controller built here supplies and validates the request parameters for the
				// name input, and doSearch and putParams rely on it.
				mFactory = InputBinder.create(mContext,
						R.raw.population_view_config, "").addInputItems(
								makeData()).applyConfig(actionLayout,
								"servicerecordselect");
	}

	private List<InputItem> makeData() {
		List<InputItem> inputItems = new ArrayList<InputItem>();
		inputItems.add(new TextInputItem(R.id.servicerecord_select_name));
		return inputItems;
	}

	/**
	 * 显示选择框
	 */
	public void showDialog() {
		int title = 0;
		if (mSelectType == SelectType.select_object) {
			// 选择服务对象
			title = R.string.servicerecord_select_serveobject;
		} else if (mSelectType == SelectType.select_tenement) {
			// 选择租客
			title = R.string.tenementmanage_select_tenement;
		} else if (mSelectType == SelectType.select_person) {
			// 选择服务人员
			title = R.string.servicerecord_select_serviceperson;
		}
		MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
				.setTitle(title)
				.setContentView(actionLayout)
				.setPositiveButton(R.string.confirm,
						new MaterialDialog.OnClickListener() {

							@Override
							public boolean onClick(DialogInterface dialog,
												   int which) {
								if (mSelectPersonsListener != null) {
									mSelectPersonsListener
											.selectCompletely(mPeoples);
								}
								return false;
							}
						})
				// 搜索按钮
				.setNeutralButton(R.string.search,
						new MaterialDialog.OnClickListener() {
							@Override
							public boolean onClick(DialogInterface dialog,
												   int which) {
								ServiceForPlaceDialog.this.doSearch();
								return true;
							}
						})
				.setNegativeButton(R.string.population_cancel, null);
		// Tenement rows show a name, a type and a certificate number, so this dialog is widened to
		// the screen width.
		if (mSelectType == SelectType.select_tenement) {
			builder.setWidth(TQWindowsUtils.SCREEN_WIDTH.intValue());
		}
		builder.show();
	}

	private void setAllCheckedorUnchecked() {
		// The click has already toggled the box, so this is the new state. mPeoples is rebuilt
		// from scratch: with 5 loaded rows, checking adds all 5 items, and unchecking leaves it
		// empty.
		boolean state = mAllcheck.isChecked();
		List<Object> allPeoples = mAdapter.getDataSet();
		mPeoples.clear();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			isSelected.put(i, state);
			if (state) {
				mPeoples.add(allPeoples.get(i));
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts as an empty string and is sent as houseId only in tenement searches.
	 */
	private String mHouseId = "";

	// 设置房屋id
	public void setHouseId(String houseId) {
		this.mHouseId = houseId;
	}

	/**
	 * 查询
	 */
	private void doSearch() {
		// Clearing here drops parameters left over from an earlier search.
		mSearchParams.clear();
		// Only service-object searches are validated up front. On failure a tip is shown and the
		// list is left as it was.
		if (mSelectType == SelectType.select_object) {
			mSearchParams.putAll(mFactory.getRequestParams());
			if (!mFactory.validateRequestParams(mSearchParams)) {
				Tip.show(R.string.servicerecord_no_require_param, false);
				return;
			}
		}
		showList();
	}

	private String mOrgId;
	/**
	 * 入参搜索
	 */
	private void putParams() {
		// The organization id is resolved in order: the explicit value, then the cached member's
		// org, then an empty string.
		String orgIdTemp = mOrgId;
		if (orgIdTemp == null) {
			if (MemberCache.getInstance().userNotEmpty()) {
				orgIdTemp = MemberCache.getInstance().getMember().getOrgId();
			} else {
				orgIdTemp = "";
			}
		}
		if (mSelectType == SelectType.select_object) {
			mSearchParams.putAll(mFactory.getRequestParams());
			if (!mFactory.validateRequestParams(mSearchParams)) {
				Tip.show(R.string.servicerecord_no_require_param, false);
				return;
			}
			// 组织机构id
			mSearchParams.put("serviceObjectVo.organization.id", orgIdTemp);

		} else if (mSelectType == SelectType.select_person) {
			// Person searches filter by organization and by the typed name, under the team-member
			// keys.
			mSearchParams.put("serviceTeamMemberVo.org.id", orgIdTemp);
			String name = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText()
					.toString();

			// An empty string is sent instead of a null name.
			mSearchParams.put("serviceTeamMemberVo.name", null == name ? ""
					: name);
		} else if (mSelectType == SelectType.select_tenement) {
			// Tenement searches filter by organization, by the house set through setHouseId, and
			// by the name and certificate inputs.
			mSearchParams.put("orgId", orgIdTemp);
			mSearchParams.put("houseId", mHouseId);

			String name = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_name)).getText();
			String certNumber = ((EditItemBox) actionLayout
					.findViewById(R.id.servicerecord_select_idcard)).getText();
			mSearchParams.put("certificationNumber", certNumber);
			mSearchParams.put("name", name);
		}

	}

	private AutoLoadAdapter<Object> initAdapter() {
		return new AutoLoadAdapter<Object>(mListView) {
			@Override
			public View buildView(List<Object> its, int position, View convertView,
								  ViewGroup parent) {
				return initAdapterView(its, position, convertView);
			}

			@Override
			public GridPage<Object> getNextPage(int pageNum) {
				// Parameters are rebuilt for every page, and the page number is sent as a string.
				putParams();
				mSearchParams.put("page", pageNum + "");
				return mApiHandle.getRecorderList(mSearchParams, mSelectType);
			}

			@Override
			public void onExecuteCompletely(List<Object> its) {
				// After a load completes, the selection starts over: mPeoples is emptied and every
				// row in the given list is marked unchecked, so choices made before the search are
				// dropped.
				mPeoples.clear();
				initSelect(its, false);
			}
		};
	}

	/**
	 * Replaces the whole map with entries for indexes 0 to size-1, all set to isSelect. An empty
	 * list leaves the map empty.
	 */
	private void initSelect(List<Object> its, boolean isSelect) {
		isSelected.clear();
		for (int i = 0; i < its.size(); i++) {
			isSelected.put(i, isSelect);
		}
	}

	private View initAdapterView(List<Object> its, final int position,
				  View convertView) {
		Object item = its.get(position);
		ViewHolder holder = null;
		View view = null;
		// A recycled row already carries its holder as a tag, so views are only inflated and
		// looked up when no row is passed in.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.population_servicerecord_select_item, null);
			holder.checkCtrl = ((CheckBox) view
					.findViewById(R.id.servicerecord_select_item_check));
			holder.name = ((TextView) view
					.findViewById(R.id.servicerecord_select_item_name));
			holder.gender = ((TextView) view
					.findViewById(R.id.servicerecord_select_item_gender));
			holder.idCardNo = ((TextView) view
					.findViewById(R.id.servicerecord_select_item_idCardNo));
			if (mSelectType == SelectType.select_person) {
				holder.idCardNo.setVisibility(View.GONE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is cast to the bean class that matches the selection type, and only the fields
		// for that type are filled.
		if (mSelectType == SelectType.select_object) {
			ServiceRecordRelyObject obj = (ServiceRecordRelyObject) item;
			holder.name.setText(obj.getObjectName());
		} else if (mSelectType == SelectType.select_person) {
			ServiceRecordRelyMember obj = (ServiceRecordRelyMember) item;
			holder.name.setText(obj.getMemberName());
			holder.gender.setText(obj.getDesc());
		} else if (mSelectType == SelectType.select_tenement) {
			HouseLivingPopulationInfo gp = (HouseLivingPopulationInfo) item;
			holder.name.setText(gp.getPersonName());
			holder.gender.setText(gp.getType().getDisplayName());
			holder.idCardNo.setText(gp.getCertificateNumber());
		}
		// The checked state always comes from isSelected, because a recycled view still shows the
		// checkbox state of the row it last displayed.
		holder.checkCtrl.setChecked(isSelected.get(position));

		return view;
	}

	public final class ViewHolder {
		public CheckBox checkCtrl;
		public TextView name;
		public TextView gender;
		public TextView idCardNo;
	}

	private void showList() {
		// Hands the reload to the adapter; the pages it asks for are built in getNextPage.
		mAdapter.resetAdapterAndRefresh();
	}

	public void setSelectPersonsListener(
			SelectPersonsListener mSelectPersonsListener) {
		this.mSelectPersonsListener = mSelectPersonsListener;
	}

	/**
	 * Receives mPeoples itself, not a copy, at the moment confirm is pressed.
	 */
	public interface SelectPersonsListener {
		void selectCompletely(List<Object> peoples);
	}
}

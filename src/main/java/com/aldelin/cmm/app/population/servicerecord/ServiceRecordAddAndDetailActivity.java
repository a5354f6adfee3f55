/*
 * Screen for adding, editing or viewing one service record, chosen by an integer operation code in
 * the launching intent. onCreate reads the code, an optional record object and an organization id,
 * then binds six input items built from the record and enables them unless the mode is view.
 * Styling waits until the first title view has been measured, because divider margins depend on
 * its width. The edit menu item switches view mode to edit in place. Submit merges the bound
 * values with the member, team and organization fields, sends them through the API handle, and on
 * a reply sets RESULT_OK and finishes.
 */
package com.aldelin.cmm.app.population.servicerecord;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.servicerecord.api.ServiceRecordApiHandle;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyMember;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordVo;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.SelectPersonsDialog;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.SelectType;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.ServiceForPlaceDialog;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRecordAddAndDetailActivity extends MobileActivity implements SelectPersonsDialog.SelectPersonsListener {

	private LinearLayout mServicerecordDetailLayout;
	private EditItemBox mServicerecordDetailContent;
	private EditItemBox mServicerecordDetailPlace;
	private EditItemBox mServicerecordDetailJoiners;
	private ButtonItemBox mServicerecordDetailSelectperson;
	private ButtonItemBox mServicerecordDetailSelectobject;
	private ButtonItemBox mServicerecordDetailServedate;
	private ButtonItemBox mServicerecordDetailAttachment;

	/**
	 * Intent extra keys: the operation code (0 add, 1 edit, anything else view), the serialized
	 * record, and the organization id sent as serviceRecord.organization.id.
	 */
	public static final String SERVICERECORD_OPERATION = "operation";
	public static final String SERVICERECORD_OBJECT = "recordobject";
	public static final String SERVICERECORD_OBJECTID = "recordobjectid";

	private ServiceRecordApiHandle mApiHandle;
	private ServiceRecordOperation mOperation;

	/**
	 * Kept as a field, so entries from an earlier submit stay in the map unless the next submit
	 * overwrites them.
	 */
	private final HashMap<String, String> mRequestParams = new HashMap<String, String>();
	private ViewBehavioralController mFactory;

	private ServiceRecordVo serviceRecordVo = null;
	private String mServiceRecordid = null;
	private ButtonItemBox mObjectButton = null;
	private ButtonItemBox mPersonButton = null;
	private ButtonItemBox mServeDate = null;

	/**
	 * Members currently chosen; replaced by the record's members when a record is passed in, and
	 * by the dialog result after each selection.
	 */
	private List<ServiceRecordRelyMember> mServePersons = new ArrayList<ServiceRecordRelyMember>();
	/**
	 * Taken from the "service_object" extra and sent unchanged as serviceRecord.serviceObjects.
	 */
	private String mServiceObjectStr;

	private List<ButtonItemBox> mButtonItemBoxList;
	private List<EditItemBox> mEditItemBoxList;
	/**
	 * Measured width of the person title view in pixels; stays 0 until the posted measurement
	 * runs.
	 */
	int width = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTitle(R.string.servicerecord_add_title);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mServiceObjectStr = intent.getStringExtra("service_object");
		mApiHandle = new ServiceRecordApiHandle(this);
		// 根据intent携带的数据reloadviews start
		int operation = intent.getIntExtra(SERVICERECORD_OPERATION, 0);
		switch (operation) {
			case 0:
				mOperation = ServiceRecordOperation.add;
				setTitle(R.string.servicerecord_add_title);
				break;
			case 1:
				mOperation = ServiceRecordOperation.edit;
				setTitle(R.string.servicerecord_update_title);
				break;
			default:
				mOperation = ServiceRecordOperation.view;
				setTitle(R.string.servicerecord_view_title);
				break;
		}
		// The record must be read before makeData runs, because makeData fills the inputs from it.
		if (intent.hasExtra(SERVICERECORD_OBJECT)) {
			serviceRecordVo = (ServiceRecordVo) intent.getSerializableExtra(SERVICERECORD_OBJECT);
			mServePersons = serviceRecordVo.getMembers();
		}
		if (intent.hasExtra(SERVICERECORD_OBJECTID)) {
			mServiceRecordid = intent.getStringExtra(SERVICERECORD_OBJECTID);
		}
		// 根据intent携带的数据reloadviews end
		setContentView(R.layout.servicerecord_addanddetail_layout);

		mPersonButton = (ButtonItemBox) findViewById(R.id.servicerecord_detail_selectperson);
		mObjectButton = (ButtonItemBox) findViewById(R.id.servicerecord_detail_selectobject);
		mServeDate = (ButtonItemBox) findViewById(R.id.servicerecord_detail_servedate);
		// The binder needs the content view set first, and resetViews below needs mFactory.
		mFactory = InputBinder.create(this, R.raw.population_view_config, "").addInputItems(makeData())
				.applyConfig(this, "servicerecordaddandedit");
		resetViews();

		// initView fills the box lists before it posts the measurement, so the posted styling pass
		// always finds them populated.
		initView();
	}

	// 改变视图样式，设置字体，添加*
	private void initView() {
		mServicerecordDetailPlace = (EditItemBox) this
				.findViewById(R.id.servicerecord_detail_place);
		mServicerecordDetailJoiners = (EditItemBox) this
				.findViewById(R.id.servicerecord_detail_joiners);
		mServicerecordDetailContent = (EditItemBox) this
				.findViewById(R.id.servicerecord_detail_content);
		mButtonItemBoxList = new ArrayList<ButtonItemBox>();
		mEditItemBoxList = new ArrayList<EditItemBox>();
		mButtonItemBoxList.clear();
		mEditItemBoxList.clear();
		mButtonItemBoxList.add(mPersonButton);
		mButtonItemBoxList.add(mObjectButton);
		mButtonItemBoxList.add(mServeDate);
		mEditItemBoxList.add(mServicerecordDetailPlace);
		mEditItemBoxList.add(mServicerecordDetailJoiners);
		mEditItemBoxList.add(mServicerecordDetailContent);
		getViewWidth(mPersonButton.getTitleView());
	}

	/**
	 * Applies text, padding and color styling to every title, field and button, then prefixes the
	 * date, place and person titles with a red asterisk. Each divider's left margin is width + 30,
	 * matching the 30 px left padding of the value views that sit after the title.
	 */
	private void setViewStyle(List<EditItemBox> editlist, List<ButtonItemBox> buttonlist) {
		// Only called from the posted runnable, which sets width first; if the measurement still
		// gave 0, another measurement is posted and this pass continues with the current width.
		if (width <= 0 ) {
			getViewWidth(mPersonButton.getTitleView());
		}
		for (EditItemBox editItemBox : editlist) {
			TextView titleView = editItemBox.getTitleView();
			titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			titleView.setTextColor(getResources().getColor(R.color.black_33));
			titleView.setBackgroundColor(getResources().getColor(R.color.icons));
			titleView.setPadding(0, 0, 15, 0);
			titleView.setTextSize(14);

			EditText title = editItemBox.getExpansionView();
			title.setTextColor(getResources().getColor(R.color.black_66));
			title.setBackgroundColor(getResources().getColor(R.color.icons));
			title.setTextSize(14);
			title.setPadding(30, 0, 15, 0);
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			View view = editItemBox.getmLineView();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.setMargins(width + 30, 0, 0, 0);
			view.setBackgroundColor(getResources().getColor(R.color.text_f4));
		}
		for (ButtonItemBox buttonItemBox : buttonlist) {
			TextView titleView = buttonItemBox.getTitleView();
			titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			titleView.setTextColor(getResources().getColor(R.color.black_33));
			titleView.setBackgroundColor(getResources().getColor(R.color.icons));
			titleView.setPadding(0, 0, 15, 0);
			titleView.setTextSize(14);

			Button button = buttonItemBox.getButton();
			button.setTextColor(getResources().getColor(R.color.black_66));
			button.setTextSize(14);
			button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tree_ec), null);
			button.setPadding(30, 0, 15, 0);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

			View view = buttonItemBox.getmLineView();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.setMargins(width + 30, 0, 0, 0);
			view.setBackgroundColor(getResources().getColor(R.color.text_f4));
		}

		String serveDateTop = mServeDate.getTitle();
		String servePlaceTop = mServicerecordDetailPlace.getTitle();
		String servePersonTop = mPersonButton.getTitle();
		mServeDate.getTitleView().setText(getTitleText(serveDateTop));
		mServicerecordDetailPlace.getTitleView().setText(getTitleText(servePlaceTop));
		mPersonButton.getTitleView().setText(getTitleText(servePersonTop));

	}

	/**
	 * For "Place" this builds "*Place" and colors only index 0 to 1, the asterisk, red.
	 */
	private SpannableString getTitleText(String tilte){
		tilte = "*" + tilte;
		SpannableString spannableString = new SpannableString(tilte);
		ForegroundColorSpan what = new ForegroundColorSpan(getResources().getColor(R.color.out_red));
		spannableString.setSpan(what, 0 , 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	/**
	 * Posting to the view defers the read until after layout, when getMeasuredWidth holds a real
	 * value instead of 0.
	 */
	private void getViewWidth(final View mView){
		mView.post(new Runnable() {
			@Override
			public void run() {
				width = mView.getMeasuredWidth();
				setViewStyle(mEditItemBoxList, mButtonItemBoxList);
			}
		});
	}
	/**
	 * Each item is matched to its view by resource id. When no record was passed in, an empty one
	 * is created here, so later code such as submit can read serviceRecordVo without a null check.
	 */
	private List<InputItem> makeData() {
		final List<InputItem> data = new ArrayList<InputItem>();
		if (serviceRecordVo == null) {
			serviceRecordVo = new ServiceRecordVo();
		}
		// The date is bound with the yyyy-MM-dd pattern; the date, person and object items also
		// get the shared click listener.
		data.add(new DateInputItem(R.id.servicerecord_detail_servedate,
				serviceRecordVo.getOccurDate(), "yyyy-MM-dd").setOnClickListener(onClick));
		data.add(new TextInputItem(R.id.servicerecord_detail_place,
				serviceRecordVo.getOccurPlace()));
		data.add(new ButtonInputItem(R.id.servicerecord_detail_selectperson,
				(serviceRecordVo.getServiceMembers())).setOnClickListener(onClick));
		data.add(new ButtonInputItem(R.id.servicerecord_detail_selectobject,
				serviceRecordVo.getServiceObjects()).setOnClickListener(onClick));
		data.add(new TextInputItem(R.id.servicerecord_detail_content,
				serviceRecordVo.getServiceContent()));
		data.add(new TextInputItem(R.id.servicerecord_detail_joiners,
				serviceRecordVo.getServiceJoiners()));
		return data;
	}

	/**
	 * Dispatches clicks by view id to the date picker, the person dialog or the object dialog.
	 */
	private final View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.servicerecord_detail_servedate) {

				// set the time view;
				DatePickerWidget dialog = new DatePickerWidget(
						ServiceRecordAddAndDetailActivity.this) {
					@Override
					public void onDatePicked(final String year, View button) {
						((ButtonItemBox) button)
								.setText(year);
					}
				};
				dialog.onlyShowDay();
				// The caller is the view handed back to onDatePicked, so the picked string lands
				// in the serve date box.
				dialog.setPickerCaller(mServeDate);
				dialog.notAllowTodayAfter();
				dialog.showDatePicker();
			} else if (id == R.id.servicerecord_detail_selectperson) {
				showSelectPersonDialog();
			} else if (id == R.id.servicerecord_detail_selectobject) {
				showSelectserveObjectDialog();
			}
		}
	};

	/**
	 * Add returns the add label, view returns -1, and edit falls through to the edit label.
	 */
	@Override
	public int getTitleResourceID() {
		if (mOperation == ServiceRecordOperation.add) {
			return R.string.add;
		} else if (mOperation == ServiceRecordOperation.view) {
			return -1;
		}
		return R.string.edit;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_population_cannel_submit, menu);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Exactly one of edit and submit is shown: edit only in view mode, submit in add and edit.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_population_id_edit).setVisible(
				mOperation == ServiceRecordOperation.view);
		menu.findItem(R.id.menu_population_id_submit).setVisible(
				mOperation != ServiceRecordOperation.view);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_population_id_submit) {
			submitServiceRecord();
		} else if (itemId == R.id.menu_population_id_edit) {
			// Order matters: names are written into the person box, then the mode flips, inputs
			// are enabled, and the menu is invalidated so onPrepareOptionsMenu runs again and
			// swaps edit for submit.
			prepareEdServiceRecord();
			mOperation = ServiceRecordOperation.edit;
			setTitle(R.string.servicerecord_update_title);
			resetViews();
			supportInvalidateOptionsMenu();
		} else if (itemId == R.id.menu_population_id_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	protected void editmode() {
	}

	private void resetViews() {
		mFactory.setAllViewEnable(mOperation != ServiceRecordOperation.view);
	}

	/**
	 * Uses the window token of the view that currently has focus.
	 */
	private void hideSoftInputMethod() {
		final InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				ServiceRecordAddAndDetailActivity.this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Joins member names with ", ", so members A and B give "A, B", and an empty list gives "".
	 */
	private void prepareEdServiceRecord() {
		String personNames = "";
		for (int i = 0; i < mServePersons.size(); i++) {
			if (i != mServePersons.size() - 1) {
				personNames = personNames + mServePersons.get(i).getMemberName() + ", ";
			}else{
				personNames = personNames + mServePersons.get(i).getMemberName();
			}
		}

		((ButtonItemBox) findViewById(R.id.servicerecord_detail_selectperson)).setText(personNames);

	}

	/**
	 * The dialog gets a copy of the current members as objects, the person selection type and the
	 * organization id. On completion the result replaces mServePersons and the box text is rebuilt
	 * with the same ", " join.
	 */
	private void showSelectPersonDialog() {
		ServiceForPlaceDialog dialog = new ServiceForPlaceDialog(this,
				convertToServicePersonObs(mServePersons), SelectType.select_person, mServiceRecordid);
		dialog.setSelectPersonsListener(new ServiceForPlaceDialog.SelectPersonsListener() {

			@Override
			public void selectCompletely(List<Object> nodes) {
				mServePersons = convertToServicePersons(nodes);
				String names = "";
				for (int i = 0; i < mServePersons.size(); i++) {
					if (i != mServePersons.size() - 1) {
						names = names + mServePersons.get(i).getMemberName() + ", ";

					}else {
						names = names + mServePersons.get(i).getMemberName();
					}
				}
				((ButtonItemBox) findViewById(R.id.servicerecord_detail_selectperson)).setText(names);
			}
		});
		dialog.showDialog();
	}

	private void showSelectserveObjectDialog() {
	}

	/**
	 * Nothing is sent unless the controller accepts the merged parameters. Each member becomes
	 * "id-name", joined by commas: ids 7 and 9 named A and B give "7-A,9-B".
	 */
	private void submitServiceRecord() {
		mRequestParams.putAll(mFactory.getRequestParams());
		if (mFactory.validateRequestParams(mRequestParams)) {
			String personsId = "";
			String teamId = "";
			String personIdName = "";
			for (int i = 0; i < mServePersons.size(); i++) {
				ServiceRecordRelyMember serviceRecordRelyMember = mServePersons.get(i);
				// Only the first member supplies the team id; with no members or a null team id it
				// stays "".
				if (i == 0) {
					if (mServePersons.get(i).getTeamId() != null) {
						teamId =  mServePersons.get(i).getTeamId().toString();
					}
				}
				String personId = serviceRecordRelyMember.getMemberId().toString() + "-";
				personIdName = personId + serviceRecordRelyMember.getMemberName();
				if (i != mServePersons.size() - 1) {
					personsId =  personsId + personIdName + ",";
				}else {
					personsId =  personsId + personIdName;
				}
			}
			mRequestParams.put("serviceRecord.serviceObjects", mServiceObjectStr);
			mRequestParams.put("serviceRecord.serviceMembers", personsId);
			mRequestParams.put("serviceRecord.teamId", teamId);
			mRequestParams.put("serviceRecord.organization.id", mServiceRecordid);
			// Falls back to an empty org id when the member cache reports no user.
			mRequestParams.put("serviceRecord.userOrgId", MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getOrgId() : "");
			// Only edit sends the record id, taken from the record object passed in the intent.
			if (mOperation == ServiceRecordOperation.edit) {
				mRequestParams.put("serviceRecord.id", serviceRecordVo.getId().toString());
			}
			handleRecord(mRequestParams);
		}
	}

	/**
	 * The current mode goes to the API handle with the parameters; only onNext acts, closing the
	 * screen with RESULT_OK.
	 */
	private void handleRecord(final Map<String, String> requestParams) {
		mApiHandle.handleServiceRecord(requestParams, mOperation,
				new Observer<String>() {

					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(String value) {
						success();
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {
					}
				});
	}

	private void success() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The raw-typed cast lets the dialog's object list be iterated as members; an element of
	 * another type throws ClassCastException when the loop reaches it.
	 */
	@SuppressWarnings("unchecked")
	private List<ServiceRecordRelyMember> convertToServicePersons(final List<Object> personsId) {
		final List<ServiceRecordRelyMember> reList = new ArrayList<ServiceRecordRelyMember>();
		for (ServiceRecordRelyMember serviceRecordRelyMember : (List<ServiceRecordRelyMember>) (List) personsId) {
			reList.add(serviceRecordRelyMember);
		}
		return reList;
	}

	/**
	 * Builds a new list, so the dialog never holds mServePersons itself.
	 */
	private List<Object> convertToServicePersonObs(final List<ServiceRecordRelyMember> personsId) {
		final List<Object> reList = new ArrayList<Object>();
		for (ServiceRecordRelyMember serviceRecordRelyMember : personsId) {
			reList.add(serviceRecordRelyMember);
		}
		return reList;
	}

	/**
	 * Required by SelectPersonsDialog.SelectPersonsListener; selections from the person dialog
	 * arrive through the listener set in showSelectPersonDialog instead.
	 */
	@Override
	public void selectCompletely(List<Object> nodes) {
	}
}

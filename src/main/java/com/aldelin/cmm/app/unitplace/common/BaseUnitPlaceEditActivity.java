/*
 * Base Android screen for adding, editing or viewing a unit/place record, chosen by the "action"
 * intent extra; subclasses supply the type picker and the basic-info page. onCreate reads the
 * extras and builds the form through an InputBinder in initData, and onResume shows or hides the
 * fire section and writes a permission flag into the shared InformationDataCache singleton. Child
 * pages hand data back through that cache, whose request map and file lists are merged into the
 * submission and cleared in onDestroy. Submitting builds a flat key/value map from reflected
 * entity fields, form values and cache entries, validates it, attaches files and posts it with a
 * FileUploader to an add or update URL.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.api.UnitPlaceApiHandle;
import com.aldelin.cmm.app.unitplace.place.PlaceListActivity;
import com.aldelin.cmm.app.unitplace.unit.FireEditActivity;
import com.aldelin.cmm.app.unitplace.unit.UnitListActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceBusiness;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceBusinessVO;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceVoForMobile;
import com.aldelin.cmm.lib.framework.entity.ContaminationInfo;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement showPlaceWidget and may override startBasicPage, getClassId,
 * getViewConfigName and bindData. putSpecialParams and putEditDefaultParams also branch on the
 * runtime subclass name as a string, so renaming those subclasses changes the modulKey and
 * classifiCationEn that get submitted.
 */
public abstract class BaseUnitPlaceEditActivity extends MobileActivity implements View.OnFocusChangeListener, OnOrgSelectedListener,
	android.view.View.OnClickListener,KeySet {

	/**
	 * Intent extra keys shared with the child pages: BasicInfo carries the fire record to
	 * FireEditActivity, BusinessInfo the business VO and Orgnazation the town-level organization
	 * sent to the business page.
	 */
	protected static final String BasicInfo = "basicInfo";
	public static final String BusinessInfo = "businessInfo";
	public static final String Orgnazation = "proOrg";

	private FrameLayout basicinfo_layout;
	private ButtonItemBox address;
	private ButtonItemBox mOrg;

	private Organization mOrganization;
	protected ButtonItemBox mSelect;

	private LinearLayout mLayout;
	/**
	 * Sets editability across the screen: View disables every input and hides submit, Edit locks
	 * the org button and posts to the update URL, and Add posts to the add URL. onCreate replaces
	 * this default with the intent extra.
	 */
	protected Action mAction = Action.Add;
	/**
	 * Held per page and reassigned by every initData. Submit validates and collects form
	 * values through it.
	 */
	private ViewBehavioralController mFactory;


	/**
	 * Static, so one instance is shared by this class and every subclass instance; each initData
	 * replaces it, and the fire button and submit read whichever was assigned last.
	 */
	protected static CompanyPlace mCompanyPlace;
	protected DataDictionaryCache dataDictionaryCache;
	private String mBaseId;
	private String mCid;
	/**
	 * String forms of the type, classification and category dictionary ids. The basic, fire and
	 * business buttons and submit all refuse to continue while mCategoryId is null or blank.
	 */
	protected String mCategoryId;
	protected String mClassId;
	protected String mTypeId;
	private CompanyPlaceVoForMobile mPlaceVoForMobile;
	protected CompanyPlaceBusinessVO mBusinessVo;
	private Disposable disposable;
	private Organization proOrganization;
	private EditItemBox mPlaceName;
	/**
	 * Display names of type, classification and category, in that order, joined without a
	 * separator into the picker label.
	 */
	private final String[] mTypeName = new String[3];
	protected static String PhotoSdUrl = "tq_storage/photo";
	/**
	 * Attachment paths copied from the cache file map at submit time, one list per business
	 * section; each list is cleared and refilled on every submit.
	 */
	private final List<String> proAttachFiles = new ArrayList<>();
	private final List<String> fireAttachFiles = new ArrayList<>();
	private final List<String> securityAttachFiles = new ArrayList<>();
	private final List<String> pollAttachFiles = new ArrayList<>();
	/**
	 * Audio attachments renamed to URL-encoded names for upload, keyed by the original file, so
	 * that fileNameReset can rename each one back once the upload finishes.
	 */
	private final HashMap<File, File> mFiles = new HashMap<>();
	/**
	 * Used only on Add, where putSpecialParams passes it to PlaceListActivity or UnitListActivity
	 * to pick a module key.
	 */
	protected int mSelectIndex = 0;
	protected long classId;
	private AddressSearchDialog addressSearchDialog;
	/**
	 * Empty until putSpecialParams sets it for Add or Edit; doRequest posts to it.
	 */
	private String postURL = new String();
	protected int typeId;
	/**
	 * Taken from the typeKey extra and sent as modulKey; on Add in ImportUnitPlaceEditActivity
	 * putSpecialParams replaces it with the key of the chosen unit or place.
	 */
	private String typeKey;
	protected List<PropertyDict> mClassDict;

	@Override
          protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.place_custom);

              // 初始化基本属性
              mAction = (Action)getIntent().getSerializableExtra("action");
              // A missing extra gives 0, which putEditDefaultParams maps to the first business
              // section when adding in ImportUnitPlaceEditActivity.
              typeId = getIntent().getIntExtra("typeId", 0);
              typeKey = getIntent().getStringExtra("typeKey");
              dataDictionaryCache = new DataDictionaryCache(this);

              // 初始化UI控件
              mPlaceName = (EditItemBox)findViewById(R.id.orgName);

              address = (ButtonItemBox)findViewById(R.id.sw_place_address);
              address.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The dialog is built once and reused, so a later tap reopens the same
                      // search state. The selected address text goes straight into the button,
                      // which the form binder reads at submit.
                      if (addressSearchDialog == null) {
                          addressSearchDialog = new AddressSearchDialog(BaseUnitPlaceEditActivity.this, "companyPlace.") {
                              @Override
                              public void onHouseSelected(StandardAddressLibrary standardAddress,
                                                          String address, HashMap<String, String> addressJson) {
                                  BaseUnitPlaceEditActivity.this.address.setText(address);
                              }
                          };
                      }
                      addressSearchDialog.show();
                  }
              });

              mOrg = (ButtonItemBox)findViewById(R.id.or_name);
              mSelect = (ButtonItemBox)findViewById(R.id.place_select);
              mLayout = (LinearLayout)findViewById(R.id.place_basic_info);

              // 设置标题
              int titleResId = (mAction != Action.Add) ? R.string.place_unit_detail : R.string.place_unit_add;
              setTitle(getTitle(mAction));

              // Must run before the inflate below, because it assigns basicinfo_layout, which
              // receives the inflated view.
              initBasicView();

              View inflate = LayoutInflater.from(this).inflate(R.layout.place_information_base, null);
              if(inflate != null){
                  basicinfo_layout.addView(inflate);
              }

              // Runs last: bindData writes into mOrg and mSelect found above, and onResume, which
              // always follows onCreate, dereferences the mBusinessVo set here.
              initData();
          }

	@Override
	protected void onResume() {
		super.onResume();
		// Re-evaluated on every resume, so returning from the business page with a fire key type
		// of "1" in the cache reveals the fire section.
		String dataHashMap = (String) InformationDataCache.getInstance().getRequestMap().get("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType");
		boolean selectFireKeyTypeEnable = dataHashMap != null && dataHashMap.equals("1");
		boolean updateFireKeyTypeEnable =  (mBusinessVo.getFireSafetyKeyCompanyPlaceBusiness() != null
			&& mBusinessVo.getFireSafetyKeyCompanyPlaceBusiness().getIsKeyType() == 1);
		// The fire section shows when either the cached choice or the loaded fire business record
		// marks it as key type 1, and only if the member has the newAddXiaoFangCompanyPlace
		// permission. Both branches write hasXiaoFangPermission, which the submit check for fire
		// info later reads from the merged map.
		if ((selectFireKeyTypeEnable || updateFireKeyTypeEnable) && MemberCache.accessPermission("newAddXiaoFangCompanyPlace")){
			//包含企业单位且有消防权限

			findViewById(R.id.fire_info).setVisibility(View.VISIBLE);
			Map<String, String> map = new HashMap<>();
			map.put("companyPlace.hasXiaoFangPermission", "true");
			InformationDataCache.getInstance().putRequestData(map);
		} else {
			findViewById(R.id.fire_info).setVisibility(View.GONE);
			Map<String, String> map = new HashMap<>();
			map.put("companyPlace.hasXiaoFangPermission", "false");
			InformationDataCache.getInstance().putRequestData(map);
		}
	}

	/**
	 * Maps Add and Edit to their labels; every other action, View included, gets the detail label.
	 */
	public String getTitle(Action action) {
		if(action == Action.Add){
			return "新增";
		}else if(action == Action.Edit){
			return "修改";
		}else {
			return "详情";
		}
	}

	/**
	 * On Add it creates empty entities and takes classId from the subclass. Otherwise it reads the
	 * record from the "data" extra and derives the three ids as strings, e.g. a classification
	 * with id 12 gives mClassId "12".
	 */
	private void initData() {
		if (mAction == Action.Add) {
			mPlaceVoForMobile = new CompanyPlaceVoForMobile();
			mCompanyPlace = new CompanyPlace();
			mBusinessVo = new CompanyPlaceBusinessVO();
			classId = getClassId(typeId);
			// With exactly one child org the grid is preselected, so the user need not pick it;
			// with zero or several it stays unset and submit asks for a grid.
			if (MemberCache.getInstance().getMember().getChildOrgList().size() == 1) {
				mCompanyPlace.setOrganization((Organization) MemberCache.getInstance().getMember().getChildOrgList().get(0));
			}
		}else {
			Intent intent = getIntent();
			mCid = intent.getStringExtra("cid");
			mBaseId = intent.getStringExtra("baseId");
			mPlaceVoForMobile = (CompanyPlaceVoForMobile) intent.getSerializableExtra("data");
			mCompanyPlace = mPlaceVoForMobile.getCompanyPlace();
			if (mCompanyPlace.getType() != null) {
				mTypeId = mCompanyPlace.getType().getId()+"";
			}
			if (mCompanyPlace.getClassifiCation() != null) {
				mClassId =  mCompanyPlace.getClassifiCation().getId()+"";
			}
			if (mCompanyPlace.getCategory() != null) {
				mCategoryId  = mCompanyPlace.getCategory().getId()+"";
			}

			mBusinessVo = mPlaceVoForMobile.getCompanyPlaceBusinessVO() == null ? new CompanyPlaceBusinessVO() : mPlaceVoForMobile.getCompanyPlaceBusinessVO();

			// The loaded record needs a classification, because mClassId is parsed here and
			// parseLong throws on null.
			classId = Long.parseLong(mClassId);
			mOrganization = mCompanyPlace.getOrganization();
		}

		// mFactory is assigned before makeViewData because DataDictionaryInputItem receives it;
		// the config named by getViewConfigName then decides which views the binder drives.
		InputBinder binder = InputBinder.create(this, R.raw.unitplace_view_config, "companyPlace.");
		mFactory = binder.behavioralController;
		binder.addInputItems(makeViewData()).applyConfig(this,
			getViewConfigName());
		// 查看的时候不能改
		if (mFactory != null)
			mFactory.setAllViewEnable(mAction != Action.View);
	}

	protected List<InputItem> makeViewData() {
		List<InputItem> inputItems = new ArrayList<InputItem>();
		bindData(inputItems);
		return inputItems;
	}

	protected void bindData(List<InputItem> inputItems) {
		// Fills the form from mCompanyPlace: the org button directly, and name, address and
		// attention level through input items the binder applies.
		if (mCompanyPlace != null) {
			if(mCompanyPlace.getOrganization()!=null){
				mOrganization = mCompanyPlace.getOrganization();
				mOrg.setText(mOrganization.getOrgName());
			}
			inputItems.add(new TextInputItem(R.id.orgName, mCompanyPlace.getName()));
			inputItems.add(new TextInputItem(R.id.sw_place_address, mCompanyPlace.getAddress()));
			inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.attentionExtent,
				"等级管理").setSelectedDict(mCompanyPlace.getAttentionextent()));
			if(mCompanyPlace.getCategory() !=null){

				// Entered only when a category exists, and it also reads the type and
				// classification ids, so all three must be set together. A lookup whose display
				// name is null adds nothing; e.g. names "A", null, "C" give the label "AC".
				mTypeName[0] = dataDictionaryCache.getDataDictionary("单位场所类型").getPropertyDictIfExist(mCompanyPlace.getType().getId()).getDisplayName();
				mTypeName[1] = dataDictionaryCache.getDataDictionary("单位场所分类").getPropertyDictIfExist(mCompanyPlace.getClassifiCation().getId()).getDisplayName();
				mTypeName[2] = dataDictionaryCache.getDataDictionary("单位场所类别").getPropertyDictIfExist(mCompanyPlace.getCategory().getId()).getDisplayName();
				if (mTypeName[0] == null) mTypeName[0]="";
				if (mTypeName[1] == null) mTypeName[1]="";
				if (mTypeName[2] == null) mTypeName[2]="";
				mSelect.setText(mTypeName[0]+mTypeName[1]+mTypeName[2]);
			}
		}
	}

	private void initBasicView() {
		basicinfo_layout = (FrameLayout)findViewById(R.id.layout_basicinfo);
	}

	/**
	 * Time of the last accepted click; it starts at 0, so the first click always passes.
	 */
	private long lastChick;

	/**
	 * Returns true and shows a tip when called within 1000 ms of the last accepted click. The
	 * timestamp moves only on accepted clicks, so a burst of taps is measured from its first tap.
	 */
	public final boolean quickClick() {
		if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
			Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
			return true;
		} else {
			lastChick = System.currentTimeMillis();
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Debounced first, so a double tap cannot open a page or send the org request twice.
		if(quickClick()){return;}
		int id = v.getId();
		//基本信息、消防信息、
		if (id == R.id.place_select) {
			showPlaceWidget();

		} else if (id == R.id.or_name) {
			// This activity is passed as the listener, so the picked organization comes back
			// through onSelected.
			Intent intent = SelectOrgActivity.getIntent(this, true, this);
			startActivity(intent);
		} else if (id == R.id.newplace_basicInfo) {
			if (mCategoryId == null || mCategoryId.trim().length() == 0) {
				Toast.makeText(this, "请先确定类型", Toast.LENGTH_LONG).show();
				return;
			}
			startBasicPage();
		} else if(id == R.id.fire_info){
			if (mCategoryId == null || mCategoryId.trim().length() == 0) {
				Toast.makeText(this, "请先确定类型", Toast.LENGTH_LONG).show();
			}else {
				Intent intent = new Intent();
				intent.setClass(this, FireEditActivity.class);
				intent.putExtra(BasicInfo, mCompanyPlace.getFireCompanyPlace()==null?null:mCompanyPlace.getFireCompanyPlace());
				intent.putExtra("action", mAction);
				intent.putExtra("Class",mClassId);
				startActivity(intent);
			}
		}else if (id == R.id.newplace_bussinessInfo) {
			if (mCategoryId == null || mCategoryId.trim().length() == 0) {
				Toast.makeText(this, "请先确定类型", Toast.LENGTH_LONG).show();
				return;
			}
			//获得所属网格ID，请求数据
			HashMap<String, String> params = new HashMap<>();
			// Without a member the request is still sent, only without orgId, after the tip.
			if (MemberCache.getInstance().userNotEmpty()) {
				params.put("orgId", "" + MemberCache.getInstance().getMember().getOrgId());
			} else {
				Tip.show("未获取到用户网格，请选择网格");
			}
			new UnitPlaceApiHandle(this).getProorgNewPlace(params, new Observer<String>() {
				@Override
				public void onSubscribe(Disposable d) {
				}

				@Override
				public void onNext(String proOrg) {
					// The business page opens only after the town org arrives; on error only a tip
					// shows and the page stays closed.
					proOrganization = initOrg(proOrg);
					startBusinessPage();
				}
				@Override
				public void onError(Throwable e) {
					Tip.show(e.toString(), false);
				}
				@Override
				public void onComplete() {

				}
			});
		}

	}

	/**
	 * All three keys are read before any setter runs, so a missing key, non-JSON input or a
	 * non-numeric id returns an Organization with no fields set rather than throwing.
	 */
	private Organization initOrg(String s) {
		Organization org = new Organization();
		try {
			JSONObject orgJson = new JSONObject(s);
			String id = orgJson.getString("id");
			String name = orgJson.getString("orgName");
			String code = orgJson.getString("orgInternalCode");
			org.setId(Long.parseLong(id));
			org.setOrgName(name);
			org.setOrgInternalCode(code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return org;
	}

	/**
	 * Type 4 and the current business VO let the business page fill its form; proOrganization is
	 * the town org from the request in onClick.
	 */
	protected void startBusinessPage() {
		Intent intent = new Intent(this,UnitPlaceBusinessInfoActivity.class);
		intent.putExtra("action", mAction);
		intent.putExtra("type", 4);
		intent.putExtra("businessInfo",mBusinessVo);
		intent.putExtra(Orgnazation,proOrganization);
		startActivity(intent);
	}

	protected void startBasicPage() {}

	/**
	 * onCreateOptionsMenu inflates the menu only when not viewing, so findItem here finds the
	 * submit item in every case this branch runs.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (mAction != Action.View) {
			MenuItem submit = menu.findItem(R.id.menu_id_submit);
			submit.setVisible(true);
			submit.setTitle("提交");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		if (mAction != Action.View) {
			getMenuInflater().inflate(R.menu.menu_cannel_submit, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	protected String getViewConfigName() {
		return "NewPlaceBasic";
	}

	protected abstract void showPlaceWidget();

	/**
	 * Called for each view the binder finds. In View every view is disabled; otherwise views are
	 * enabled, but outside Add the org button is locked so an existing record's grid cannot
	 * change.
	 */
	public void onFound(View view, ControllerCore.ViewAttribute viewAttribute) {
		if (mAction == Action.View) {
			view.setEnabled(false);
		} else {
			view.setEnabled(true);
			if(mAction != Action.Add){
				mOrg.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_id_submit) {
			if (mAction != Action.View) {
				submit();
			}
		} else if (itemId == R.id.menu_id_cancel) {
			cancel();
		}
		return super.onOptionsItemSelected(item);
	}

	private void viewEnable() {
		findViewById(R.id.or_name).setEnabled(false);
		findViewById(R.id.orgName).setEnabled(true);
		findViewById(R.id.sw_place_address).setEnabled(true);
		findViewById(R.id.attentionExtent).setEnabled(true);
		findViewById(R.id.place_select).setEnabled(true);
	}

	private void cancel() {

		showEixtDialog();
	}

	/**
	 * Confirm returns RESULT_CANCELED and closes the screen; the negative button has no listener.
	 */
	private void showEixtDialog() {

		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.setMessage("是否返回？").setTitle("提示")
			.setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {

				@Override
				public boolean onClick(DialogInterface dialog, int which) {
					setResult(RESULT_CANCELED);
					finish();
					return false;
				}
			}).setNegativeButton(R.string.cancel, null).show();
	}

	private void submit() {
		HashMap<String, String> requestParams = new HashMap<>();
		putRequestParams(requestParams);
	}

	/**
	 * Keys are layered so later writes win: reflected fields of the loaded record (Edit only),
	 * then type/class/category ids, form values and the shared cache map, then putSpecialParams
	 * overrides, then the fixed grid and attachment keys.
	 */
	private void putRequestParams(HashMap<String, String> requestParams) {
		putEditDefaultParams(requestParams, mAction);
		requestParams.putAll(prepareParametersForSubmit());

		Set<Map.Entry<String, String>> set = requestParams.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		Map<String, String> map = new HashMap<String, String>();
		// Null-valued keys are collected first and removed in a second pass, since removing from
		// the map while iterating its entry set would throw.
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			if (entry.getValue() == null) {
				map.put(entry.getKey(), entry.getValue());
			}
		}

		Set<Map.Entry<String, String>> mapSet = map.entrySet();
		for (Map.Entry<String, String> entry : mapSet) {
			requestParams.remove(entry.getKey());
		}

		// The binder's validation runs first and presumably reports its own errors; the category
		// and grid checks follow in that order.
		if (!mFactory.validateRequestParams(requestParams))
			return;
		else if(mCategoryId == null || mCategoryId.isEmpty()){
			Tip.show("必须确定类别！", false);
			return;
		}

		if (mOrganization == null) {
			Tip.show("必须选择网格！", false);
			return;
		}
		putSpecialParams(requestParams);
		// For the classification whose display name is the logistics point, submission stops if
		// phone, user name, operating brand and operating mode are all missing; one of them is
		// enough to pass.
		if ((mClassId.trim().equals("" + dataDictionaryCache.getDataDictionary("单位场所分类").getDictDispalyIdByName("寄递物流点")))&&(requestParams.get("companyPlace.telePhone")==null)&&(requestParams.get("companyPlace.userName")==null )&&(requestParams.get("companyPlace.operatingBrand.id")==null)&&(requestParams.get("companyPlace.operatingMode.id")==null)) {
			Tip.show("请填写基本信息！", false);
			return;
		} else if (requestParams.get("companyPlace.hasXiaoFangPermission").equals("true") &&
				TextUtils.isEmpty(requestParams.get("companyPlace.fireCompanyPlace.unitCategory.id"))) {
			Tip.show("请填写消防信息！", false);
		} else {
			// The selected grid always overrides any org id taken from the reflected record.
			requestParams.put("companyPlace.org.id", mOrganization.getId().toString());
			//重点人资格认定
			if (mBusinessVo != null && mBusinessVo.getContaminationInfo() != null
				&& mBusinessVo.getContaminationInfo().getId() != null) {
				requestParams.put("companyPlaceBusinessVO.contaminationInfo.id", "" + mBusinessVo.getContaminationInfo().getId());
			}

			if (mBusinessVo != null && mBusinessVo.getContaminationInfo() != null
				&& mBusinessVo.getContaminationInfo().getBusinessId() != null) {
				requestParams.put("companyPlaceBusinessVO.contaminationInfo.businessId", "" + mBusinessVo.getContaminationInfo().getBusinessId());
			}
			if (proOrganization != null && proOrganization.getId() != null) {

				requestParams.put("companyPlaceBusinessVO.contaminationInfo.townOrg.id", "" + proOrganization.getId());

			}
			if (proOrganization != null && proOrganization.getOrgInternalCode() != null) {

				requestParams.put("companyPlaceBusinessVO.contaminationInfo.townOrg.orgInternalCode", "" + proOrganization.getOrgInternalCode());
			}

			// Each list is refilled from the cache file map under its section key: PROKEY, FIRE,
			// SECURITY and POLL.
			proAttachFiles.clear();
			if (InformationDataCache.getInstance().getFile().get("PROKEY") != null)
				proAttachFiles.addAll((Collection) InformationDataCache.getInstance().getFile().get("PROKEY"));//重点人

			fireAttachFiles.clear();
			if (InformationDataCache.getInstance().getFile().get("FIRE") != null)
				fireAttachFiles.addAll((Collection) InformationDataCache.getInstance().getFile().get("FIRE"));//消防重点单位

			securityAttachFiles.clear();
			if (InformationDataCache.getInstance().getFile().get("SECURITY") != null)
				securityAttachFiles.addAll((Collection) InformationDataCache.getInstance().getFile().get("SECURITY"));//治安重点单位

			pollAttachFiles.clear();
			if (InformationDataCache.getInstance().getFile().get("POLL") != null)
				pollAttachFiles.addAll((Collection) InformationDataCache.getInstance().getFile().get("POLL"));//污染源

			// Overwrites the modulKey from putSpecialParams with typeKey, which putSpecialParams
			// may itself have updated on Add.
			requestParams.put("modulKey", typeKey);//添加分类

			// Filled from typeKey only when the key is missing or empty, e.g. when
			// putSpecialParams left it blank.
			if(!requestParams.containsKey("companyPlace.classifiCationEn")|| TextUtils.isEmpty(requestParams.get("companyPlace.classifiCationEn"))){
				requestParams.put("companyPlace.classifiCationEn",typeKey);
			}

			FileUploader fileUploader = new FileUploader(this);
			fileUploader.addRequestParams(requestParams);
			doRequest(fileUploader);
		}

	}

	/**
	 * Each section's files are added under its own parameter name. The limits allow 16 files of at
	 * most 10 * 1024 * 1024 = 10485760 bytes each.
	 */
	private void doRequest(FileUploader fileUploader) {
		fileHandle(fileUploader, proAttachFiles, "companyPlaceBusinessVO.proKeyAttachFilesForMobile");
		fileHandle(fileUploader, fireAttachFiles, "companyPlaceBusinessVO.fireSafetyKeyAttachFilesForMobile");
		fileHandle(fileUploader, securityAttachFiles, "companyPlaceBusinessVO.securityKeyAttachFilesForMobile");
		fileHandle(fileUploader, pollAttachFiles, "companyPlaceBusinessVO.pollSourceAttachFilesForMobile");
		fileUploader.setMaxCount(16);
		fileUploader.setMaxSize(10 * 1024 * 1024);
		fileUploader.upload(postURL, new DefaultFileUploadListener(this){
			@Override
			public void onUploadCompletely(boolean success, String result) {
				// Renames run before the result check, so audio files return to their original
				// names whether or not the upload succeeded.
				fileNameReset();
				// Only the exact body "true" counts as success. Any other body is parsed as JSON
				// for its "message", and a body that is not JSON shows a short failure tip.
				if (success && result != null && result.equals("true")) {
					// deleteOldFile shows the success tip and sets RESULT_OK; onActionSuccess then
					// removes the section's local files and finishes.
					deleteOldFile();
					onActionSuccess();
				} else {
					try {

						JSONObject resultJson = new JSONObject(result);
						String message = (String) resultJson.get("message");
						MaterialDialog.Builder builder = new MaterialDialog.Builder(BaseUnitPlaceEditActivity.this);
						MaterialDialog dialog = builder.setTitle("提示").setMessage("提交失败：\n" + message)
							.setPositiveButton("继续编辑", null).setNegativeButton("退出", new MaterialDialog.OnClickListener() {
								@Override
								public boolean onClick(DialogInterface dialogInterface, int i) {
									BaseUnitPlaceEditActivity.this.getActivity().finish();
									return false;
								}
							})
							.create();
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
						Tip.show("提交失败", false);
					}
				}
			}
		});
	}

	/**
	 * Paths starting with "http" or "uploadFile" are skipped as already on the server. E.g.
	 * "/sd/x.jpg" and "/sd/v.amr" produce a temp JPEG and the renamed v.amr, giving
	 * "<temp>.jpg|v.amr|" with a trailing separator.
	 */
	private void fileHandle(FileUploader fileUploader, List<String> attachFiles, String attachName) {
		if (attachFiles.size() > 0) {
			StringBuffer sbfileNames = new StringBuffer("");
			for (String attachFile : attachFiles) {
				if (!attachFile.startsWith("http") && !attachFile.startsWith("uploadFile")) {
					File file = null;
					try {
						file = new File(attachFile);
						// A path without a dot makes substring(-1) throw; the catch logs it and
						// that file is left out.
						String type = attachFile.substring(attachFile.lastIndexOf("."));
						if (type.equalsIgnoreCase(".amr") || type.equalsIgnoreCase(".3gpp") || type.equalsIgnoreCase(".mp3")) {
							// Audio is renamed in place to its URL-encoded name, e.g. a space
							// becomes "+", and recorded in mFiles so the rename can be undone.
							File mp3 = new File(file.getParent() + "//" + URLEncoder.encode(file.getName(), "UTF-8"));
							mFiles.put(file, mp3);
							file.renameTo(mp3);
							file = mp3;
						} else {
							// Other files are treated as images: resized, compressed to JPEG at
							// quality 80 into a new temp file in the image cache, and that copy is
							// uploaded instead.
							Bitmap bitmap = FileUtils.getResizeBitmap(attachFile);
							File dirs = FileUtils.makeDirs(TQPathUtils.CACHE_PATH_IMAGE);
							String timeStamp = String.valueOf(System.currentTimeMillis());
							file = File.createTempFile(timeStamp, ".jpg", dirs);
							FileOutputStream fos = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
							fos.close();
						}

						fileUploader.addFile(file);
						sbfileNames.append(file.getName());
						sbfileNames.append('|');
					} catch (Exception e) {
						TQLogUtils.e(e);
					}
				}
			}

			// Added only when the list was non-empty; a list holding only remote paths still adds
			// the parameter, with an empty value.
			fileUploader.addRequestParams(attachName, sbfileNames.toString());
		}
	}

	/**
	 * Moves each renamed audio file back to its original path, then empties the map so the next
	 * submit starts fresh.
	 */
	private void fileNameReset() {
		Set<Map.Entry<File, File>> set = mFiles.entrySet();
		Iterator<Map.Entry<File, File>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<File, File> entry = it.next();
			entry.getValue().renameTo(entry.getKey());
		}
		mFiles.clear();
	}
	/**
	 * Deletes only paths in the PROKEY list that sit under the external files root and are
	 * existing regular files.
	 */
	private void onActionSuccess() {
		for (String clearFile : proAttachFiles) {
			if (clearFile.contains(TQPathUtils.ExternalFilesDirROOT)){
				File file = new File(clearFile);
				if(file.exists() && file.isFile())
				file.delete();
			}
		}
		finish();
	}

	private void deleteOldFile() {
		Tip.show(R.string.data_submited, false);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The module key and classifiCationEn depend on the runtime subclass name; for any other
	 * subclass both are sent as empty strings.
	 */
	private void putSpecialParams(Map<String, String> requestParams) {

		String fileSafety = "";
		String classifiCationEn = "";
		if (getClass().getName().equals("com.aldelin.cmm.app.unitplace.important.ImportUnitPlaceEditActivity")) {
			fileSafety = typeKey;
			// In ImportUnitPlaceEditActivity the type's display name chooses the source: for a
			// unit or a place, Edit keeps the stored classifiCationEn and Add takes the list
			// page's key for mSelectIndex. Any other type leaves classifiCationEn empty.
			if (!dataDictionaryCache.getDataDictionary("单位场所类型").getPropertyDictIfExist(Long.valueOf(mTypeId)).getDisplayName().equals("单位")) {
				if (dataDictionaryCache.getDataDictionary("单位场所类型").getPropertyDictIfExist(Long.valueOf(mTypeId)).getDisplayName().equals("场所")){
					if (mAction != Action.Add) {
						classifiCationEn = mCompanyPlace.getClassifiCationEn();
					} else {
						fileSafety = PlaceListActivity.getModuleKeyForSite(mSelectIndex);
						typeKey = fileSafety;
						classifiCationEn = fileSafety;
					}
				}

			} else {

				if (mAction != Action.Add) {
					classifiCationEn = mCompanyPlace.getClassifiCationEn();
				} else {
					fileSafety = UnitListActivity.getmodulKeyForUnit(mSelectIndex);
					typeKey = fileSafety;
					classifiCationEn = fileSafety;
				}

			}
		} else if (getClass().getName().equals("com.aldelin.cmm.app.unitplace.important.UnitEditActivity")) {
			fileSafety = this.typeKey;
			classifiCationEn = fileSafety;
		} else if (getClass().getName().equals("com.aldelin.cmm.app.unitplace.important.PlaceEditActivity")) {
			fileSafety = this.typeKey;
			classifiCationEn = fileSafety;
		}
		requestParams.put("modulKey", fileSafety);
		requestParams.put("companyPlace.classifiCationEn", classifiCationEn);
		String proKeyType = requestParams.get("companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.isKeyType");
		String fireKeyType = requestParams.get("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType");
		String securityKeyType = requestParams.get("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.isKeyType");
		String pollKeyType = requestParams.get("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.isKeyType");
		// A key-type value of "false" from the form is sent as an empty string; any other value is
		// kept.
		if (proKeyType != null && proKeyType.equals("false")) {
			requestParams.put("companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.isKeyType", "");
		}
		if (fireKeyType != null && fireKeyType.equals("false")) {
			requestParams.put("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType", "");
		}
		if (securityKeyType != null && securityKeyType.equals("false")) {
			requestParams.put("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.isKeyType", "");
		}
		if (pollKeyType != null && pollKeyType.equals("false")) {
			requestParams.put("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.isKeyType", "");
		}
		// Only Add and Edit set the URL, and Edit also sends the record's cid, baseId and internal
		// code so the server can find it.
		if (mAction == Action.Add) {
			postURL= getString(R.string.action_newplace_add);
		} else if (mAction == Action.Edit) {
			requestParams.put("companyPlace.cid", mCid);
			requestParams.put("companyPlace.baseId", mBaseId);
			requestParams.put("companyPlace.orginternalcode",mCompanyPlace.getOrginternalcode());
			postURL = getString(R.string.action_newplace_updata);
		}
	}

	/**
	 * The three ids are written first, so form values or cache entries with the same keys replace
	 * them.
	 */
	private Map<String, String> prepareParametersForSubmit() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("companyPlace.type.id", mTypeId);
		requestParams.put("companyPlace.classifiCation.id", mClassId);
		requestParams.put("companyPlace.category.id", mCategoryId);

		requestParams.putAll(mFactory.getRequestParams());
		customizeRequestParams(requestParams);
		return requestParams;
	}

	/**
	 * Every cache entry wins over the same form key, including the flags and choices child pages
	 * stored there.
	 */
	private void customizeRequestParams(HashMap<String, String> requestParams) {
		//特定类别页面对requestParams的处理
		requestParams.putAll(InformationDataCache.getInstance().getRequestMap());
	}

	/**
	 * On Edit, the fields of the loaded records are sent as defaults so that unchanged values are
	 * kept; each present business record also needs a non-null id. On Add in
	 * ImportUnitPlaceEditActivity, typeId 0 to 3 marks one section's isKeyType with its own
	 * number.
	 */
	private void putEditDefaultParams(HashMap<String, String> requestParams, Action mAction) {
		if (mAction == Action.Edit) {
			if (mCompanyPlace != null) {
				getValueMap(mCompanyPlace, mCompanyPlace.getClass(), requestParams, "companyPlace.");
				if (mCompanyPlace.getFireCompanyPlace() != null)
					getValueMap(mCompanyPlace.getFireCompanyPlace(), mCompanyPlace.getFireCompanyPlace().getClass(), requestParams, "companyPlace.fireCompanyPlace.");
			}
			if (mBusinessVo != null) {
				if (mBusinessVo.getProKeyCompanyPlaceBusiness() != null) {
					CompanyPlaceBusiness proKeyBusiness = mBusinessVo.getProKeyCompanyPlaceBusiness();
					getValueMap(proKeyBusiness, proKeyBusiness.getClass(), requestParams, "companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.");
					requestParams.put("companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.id", proKeyBusiness.getId().toString());
				}

				if (mBusinessVo.getFireSafetyKeyCompanyPlaceBusiness() != null) {
					CompanyPlaceBusiness fireCompanyPlaceBusiness = mBusinessVo.getFireSafetyKeyCompanyPlaceBusiness();
					getValueMap(fireCompanyPlaceBusiness, fireCompanyPlaceBusiness.getClass(), requestParams, "companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.");
					requestParams.put("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.id", fireCompanyPlaceBusiness.getId().toString());
				}

				if (mBusinessVo.getSecurityKeyCompanyPlaceBusiness() != null) {
					CompanyPlaceBusiness securityCompanyPlaceBusiness = mBusinessVo.getSecurityKeyCompanyPlaceBusiness();
					getValueMap(securityCompanyPlaceBusiness, securityCompanyPlaceBusiness.getClass(), requestParams, "companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.");
					requestParams.put("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.id", securityCompanyPlaceBusiness.getId().toString());
				}

				if (mBusinessVo.getPollSourceCompanyPlaceBusiness() != null) {
					CompanyPlaceBusiness pollSourceCompanyPlaceBusiness = mBusinessVo.getPollSourceCompanyPlaceBusiness();
					getValueMap(pollSourceCompanyPlaceBusiness, pollSourceCompanyPlaceBusiness.getClass(), requestParams, "companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.");
					requestParams.put("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.id", pollSourceCompanyPlaceBusiness.getId().toString());
				}

				if (mBusinessVo.getContaminationInfo() != null) {
					ContaminationInfo contaminationInfo = mBusinessVo.getContaminationInfo();
					getValueMap(contaminationInfo, contaminationInfo.getClass(), requestParams, "companyPlaceBusinessVO.contaminationInfo.");
					requestParams.put("companyPlaceBusinessVO.contaminationInfo.id", contaminationInfo.getId().toString());
				}
			}
		} else if (mAction == Action.Add && getClass().getName().equals("com.aldelin.cmm.app.unitplace.important.ImportUnitPlaceEditActivity")) {
			switch (typeId) {
				case 0:requestParams.put("companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.isKeyType", "0");break;
				case 1:requestParams.put("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType", "1");break;
				case 2:requestParams.put("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.isKeyType", "2");break;
				case 3:requestParams.put("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.isKeyType", "3");break;
			}
		}
	}

	/**
	 * Reads only the fields declared on the given class, not inherited ones. Each supported type
	 * becomes a prefixed key; other types, null values and empty lists add nothing.
	 */
	private void getValueMap(Object t, Class<?> type, HashMap<String, String> valueMap, String preName) {
		Field[] fields = type.getDeclaredFields();
		for (Field field : fields) {
			String name = field.getName();

			try {
				boolean accessibleCache = field.isAccessible();
				field.setAccessible(true);
				Object o = field.get(t);
				name = preName + name;

				if (o != null) {
					if (o instanceof String) {
						valueMap.put(name, o.toString());
					} else if (o instanceof Long) {
						valueMap.put(name, o.toString());
					} else if (o instanceof Date) {
						valueMap.put(name, TimeUtils.getSimpleDate((Date) o));
					} else if (o instanceof Integer) {
						valueMap.put(name, o.toString());
					} else if (o instanceof Boolean) {
						valueMap.put(name, o.toString());
					} else if (o instanceof PropertyDict) {
						// A dictionary value is sent by id, e.g. a PropertyDict field f with id 5
						// under prefix "companyPlace." becomes "companyPlace.f.id" = "5".
						valueMap.put(name + ".id", String.valueOf(((PropertyDict) o).getId()));
					} else if (o instanceof BigDecimal) {
						valueMap.put(name, o.toString());
					} else if (o instanceof Organization) {
						valueMap.put(name + ".id", ((Organization) o).getId().toString());
						valueMap.put(name + ".orgName", ((Organization) o).getOrgName());
					} else if (o instanceof NameValuePair) {
						valueMap.put(name, ((NameValuePair) o).getValue());
					} else if (o instanceof ArrayList && ((ArrayList) o).size() > 0 && ((ArrayList) o).get(0) instanceof PropertyDict) {
						String ids = null;
						for (Object item : (ArrayList) o) {
							if (ids == null) {
								ids = ((PropertyDict) item).getId() + "";
							} else {
								ids = ids + "," + ((PropertyDict) item).getId();
							}
						}
						valueMap.put(name, ids);
					}
					field.setAccessible(accessibleCache);
				}
			} catch (Exception e) {
				TQLogUtils.e(e);
			}
		}
	}

	/**
	 * Default class id for Add; subclasses return the id that matches their typeId.
	 */
	protected long getClassId(int typeId) {
		return 0;
	}

	// 隐藏软键盘
	private void hideSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The cache is a process-wide singleton that child pages also use, so it is emptied here and
	 * the next edit screen starts with no leftover request data or files.
	 */
	protected void onDestroy() {
		InformationDataCache.getInstance().clearRequestMap();
		InformationDataCache.getInstance().clearViewDataBinder();
		InformationDataCache.getInstance().clearFilePath();
		InformationDataCache.getInstance().clearFile();
		super.onDestroy();
	}

	/**
	 * Linear search by id; returns null when no organization matches.
	 */
	public NameValuePair getNameValuePairByName(long orgId,
		List<Organization> tempList) {
		for (Organization o : tempList) {
			if (o.getId().longValue() == orgId)
				return new NameValuePair(o.getId().toString(), o.getOrgName());
		}
		return null;
	}


	public void finish() {
		super.finish();
	}

	/**
	 * Back goes through the same confirmation as the cancel menu item.
	 */
	public void onBackPressed() {
		cancel();
	}

	/**
	 * Validates the place name when it loses focus: empty input passes, a length outside 2 to 50
	 * or a failed illegal-character check shows a tip and pulls focus back. The view must be an
	 * EditText because of the cast.
	 */
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		if(!hasFocus) {
			final String s = ((EditText) v).getText().toString();
			if (!TextUtils.isEmpty(s)) {
				if (s.length() < 2 || s.length() > 50) {
					Tip.show(R.string.new_place_name_error, false);
					refocus(v);
				} else {
					boolean b = Util.validateIllegalChar(s);
					if (!b) {
						Tip.show(R.string.new_place_name_error1, false);
						refocus(v);
					}
				}

			}
		}
	}

	/**
	 * Posted so the focus request runs after the current focus change has finished, not inside it.
	 */
	private void refocus(final View v) {
		v.post(new Runnable() {
			@Override
			public void run() {
				v.requestFocus();
			}
		});
	}

	/**
	 * A null result, e.g. a cancelled picker, leaves the current grid unchanged.
	 */
	@Override
	public void onSelected(Organization org) {
		if(org != null) {
			mOrganization = org;
			mOrg.setText(mOrganization.getOrgName());
		}
	}
}

/*
 * Shows and edits a place's business record, split into four key-type sections (codes 0 to 3 in
 * the request parameters) plus pollution detail, and stores the entered values in
 * InformationDataCache instead of sending them. onCreate reads the action, type and record from
 * the intent and finds the views. bindData then builds InputItems from the record, and they are
 * bound through an InputBinder whose controller, mFactory, every later step shares. On submit,
 * switch states, part ids, attachment URLs and checkbox flags join the controller's parameters and
 * are cached with the attachment lists, which the next onCreate restores.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceAnnex;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceBusiness;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceBusinessVO;
import com.aldelin.cmm.lib.framework.entity.ContaminationInfo;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.aldelin.pat.common.entity.Organization;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkbox changes arrive through the CompoundButton callback. The SwitchItemBox callback is
 * empty, so switch states are only read in submit.
 */
public class UnitPlaceBusinessInfoActivity extends BasicEditPageActivity
    implements CompoundButton.OnCheckedChangeListener, SwitchItemBox.OnCheckedChangeListener {

  private final Long uniqueIdForMobile = System.currentTimeMillis();

  /**
   * Mode from the "action" extra. View disables input and adding attachments. View and Edit load
   * the record from the intent, and any other value starts from an empty record.
   */
  private Action mAction;
  /**
   * Section selector from the "type" extra. Values 0 to 3 keep only the proKey, fireSafeKey,
   * securityKey or pollSource section. Type 4 and other values hide no section; see
   * initBusinessView.
   */
  private int mType;

  /**
   * Section containers that initBusinessView hides according to mType. mContamination holds the
   * pollution detail fields.
   */
  private LinearLayout mProKey;
  private LinearLayout mFireSafeKey;
  private LinearLayout mSecurityKey;
  private LinearLayout mPollSource;
  private LinearLayout mContamination;

  /**
   * One switch per section. submit turns each state into that section's key-type code, or an empty
   * string when the switch is off.
   */
  private SwitchItemBox isProKey;
  private SwitchItemBox isFireSafeKey;
  private SwitchItemBox isSecurityKey;
  private SwitchItemBox isPollSource;

  /**
   * The three correction-info boxes whose text length submit checks before anything is cached.
   */
  private EditItemBox[] place_correctionInfo = new EditItemBox[3];

  /**
   * Image and sound attachment views for each section. putAttaches hands each pair the same file
   * list, and saveAttachFiles reads both back into one URL list.
   */
  private HorizontalFilesView pro_image;
  private HorizontalFilesView fire_image;
  private HorizontalFilesView security_image;
  private HorizontalFilesView poll_image;

  private HorizontalFilesView pro_sound;
  private HorizontalFilesView fire_sound;
  private HorizontalFilesView security_sound;
  private HorizontalFilesView poll_sound;

  private ButtonItemBox wastewatertype;
  private ButtonItemBox wastegastype;
  private ButtonItemBox wastesloidtype;
  private ButtonItemBox radioactivetype;
  private ButtonItemBox nosiytype;
  private ButtonItemBox place_listedLeve;
  private ButtonItemBox place_listedCorrection;
  private EditItemBox wastewatername;
  private EditItemBox wastesloidname;
  private EditItemBox wastegasname;
  private EditItemBox radioactivename;
  private EditItemBox nosiyname;
  private EditItemBox nosiysource;
  /**
   * Pollution-type checkboxes. Each toggles its type and name views and records a "1" or "0" flag
   * in lastMap.
   */
  private CheckBox wasteWater;
  private CheckBox wasteGas;
  private CheckBox wasteSolid;
  private CheckBox radioactive;
  private CheckBox noise;

  /**
   * In View mode, initBusinessView disables this switch and the three edit boxes below.
   */
  private SwitchItemBox isCenterPosition;
  private EditItemBox editLongitude;
  private EditItemBox editLatitude;
  private EditItemBox streetOffice;

  private final SimpleDateFormat simpleDateFormat = TimeUtils.getSimpleDateFormat("yyyy-MM-dd");

  /**
   * Held per instance; each call to initViewBehavioralController replaces it.
   */
  protected ViewBehavioralController mFactory;

  /**
   * The four section records taken from the VO in bindData. When one is present, submit adds its
   * id to the request parameters.
   */
  private CompanyPlaceBusiness proKey;

  private CompanyPlaceBusiness fireSafeKey;

  private CompanyPlaceBusiness securityKey;

  private CompanyPlaceBusiness pollSource;

  /**
   * The record being shown. For any action other than View or Edit it is a new empty VO, so
   * bindData still runs its full path.
   */
  private CompanyPlaceBusinessVO mdata;

  /**
   * Pollution detail of mdata. It is first read in initCheckbox, then set again in bindData, which
   * substitutes an empty ContaminationInfo for null.
   */
  private ContaminationInfo pollDetailSource;
  private DataDictionaryCache mDictionaryCache;

  private final String[] isSafe = new String[] {"是", "否"};

  /**
   * Custom dictionaries built by initSelfPropertyDict. Their values are dictionary values, not the
   * stored codes; getListedCorrectionForDic and getListedCorrectionForId translate between the
   * two.
   */
  private final List<PropertyDict> listedCorrection = new ArrayList<>();

  private String[] listedCorrectionName;

  private long[] listedCorrectionValue;

  private final List<PropertyDict> listedLeve = new ArrayList<>();
  private String[] listedLeveName;

  private long[] listedLeveValue;

  private final List<PropertyDict> effectassessment = new ArrayList<>();
  private String[] effectassessmentName;

  private long[] effectassessmentValue;
  /**
   * Pollution flags keyed by full request names. onCheckedChanged fills it, and submit caches it
   * after the controller parameters.
   */
  private final Map<String, String> lastMap = new HashMap<>();
  /**
   * Attachment URLs per section. saveAttachFiles rebuilds them on submit, and they are cached
   * under PROKEY, FIRE, SECURITY and POLL, the same keys onCreate restores from.
   */
  private List<String> pro_AttachFiles = new ArrayList<>();
  private List<String> fire_AttachFiles = new ArrayList<>();
  private List<String> security_AttachFiles = new ArrayList<>();
  private List<String> poll_AttachFiles = new ArrayList<>();
  /**
   * Organization from the "proOrg" extra. When present, its name fills the street office box in
   * putPoll.
   */
  private Organization organization;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This must run before bindData, which hands these custom dictionary lists to its items.
    initSelfPropertyDict();
    mAction = (Action) getIntent().getSerializableExtra("action");
    // A missing extra gives 0, the proKey-only layout.
    mType = getIntent().getIntExtra("type", 0);
    organization = (Organization) getIntent().getSerializableExtra("proOrg");
    mDictionaryCache = DataDictionaryCache.getInstance();
    if (mAction == Action.View || mAction == Action.Edit) {
      mdata = (CompanyPlaceBusinessVO) getIntent().getSerializableExtra("businessInfo");
    } else {
      mdata = new CompanyPlaceBusinessVO();
    }
    setTitle(R.string.place_business_info);
    super.onCreate(savedInstanceState);
    // Order matters. initContent must precede initCheckbox, because checking a box fires
    // onCheckedChanged, which changes the visibility of views initContent looks up. initWidget and
    // initCheckbox must precede binding and initBusinessView, which use those views.
    initContent();
    initWidget();
    initCheckbox();
    initViewBehavioralController();
    initBusinessView(mType);
    // Outside View mode, attachment lists cached by a previous submit are applied after binding,
    // so they replace the lists bindData took from the record. Each cached list goes to both the
    // image and the sound view.
    if (mAction != Action.View) {
      if (InformationDataCache.getInstance().getFile().get("PROKEY") != null) {
        putAttachesString(
            InformationDataCache.getInstance().getFile().get("PROKEY"),
            pro_image,
            pro_sound);
      }
      if (InformationDataCache.getInstance().getFile().get("FIRE") != null) {
        putAttachesString(
            InformationDataCache.getInstance().getFile().get("FIRE"),
            fire_image,
            fire_sound);
      }
      if (InformationDataCache.getInstance().getFile().get("SECURITY") != null) {
        putAttachesString(
            InformationDataCache.getInstance().getFile().get("SECURITY"),
            security_image,
            security_sound);
      }
      if (InformationDataCache.getInstance().getFile().get("POLL") != null) {
        putAttachesString(
            InformationDataCache.getInstance().getFile().get("POLL"),
            poll_image,
            poll_sound);
      }
    }
    // In View mode, no section allows adding attachments.
    if (mAction == Action.View) {
      pro_image.setEnableAdd(false);
      pro_sound.setEnableAdd(false);
      fire_image.setEnableAdd(false);
      fire_sound.setEnableAdd(false);
      security_image.setEnableAdd(false);
      security_sound.setEnableAdd(false);
      poll_image.setEnableAdd(false);
      poll_sound.setEnableAdd(false);
    }
  }

  /**
   * prefix is an inherited field, assigned before InputBinder.create receives it.
   */
  private void initViewBehavioralController() {
    prefix = "companyPlaceBusinessVO.";
    InputBinder inputBinder =
        InputBinder.create(
            this, R.raw.unitplace_view_config, prefix);
    // mFactory must be set before makeViewData, because bindData passes it to each
    // DataDictionaryInputItem it builds with a controller argument. Otherwise those items would
    // receive the previous or null controller.
    mFactory = inputBinder.behavioralController;
    // Values held in the cache's request map from an earlier submit are passed along with the new
    // items. Then the config named by getViewConfigName is applied.
    inputBinder
        .addInputItems(makeViewData(), InformationDataCache.getInstance().getRequestMap())
        .applyConfig(this, getViewConfigName());
    // In View mode, the controller disables the bound views.
    if (mFactory != null) {
      mFactory.setAllViewEnable(mAction != Action.View);
    }
  }

  /**
   * Being protected, a subclass can override this to bind another configuration name.
   */
  protected String getViewConfigName() {
    return "PlaceBusiness";
  }

  /**
   * Builds a fresh list on each call. bindData also sets the section record fields as a side
   * effect.
   */
  protected List<InputItem> makeViewData() {
    List<InputItem> data = new ArrayList<>();
    bindData(mdata, data);
    return data;
  }

  /**
   * Looks up the pollution detail views that onCheckedChanged shows and hides, plus the two listed
   * boxes. It must run before initCheckbox.
   */
  private void initContent() {
    wastewatertype = (ButtonItemBox) this.findViewById(R.id.place_wastewatertype);
    wastegastype = (ButtonItemBox) this.findViewById(R.id.place_wastegastype);
    wastesloidtype = (ButtonItemBox) this.findViewById(R.id.place_wastesloidtype);
    radioactivetype = (ButtonItemBox) this.findViewById(R.id.place_radioactivetype);
    nosiytype = (ButtonItemBox) this.findViewById(R.id.place_nosiytype);
    place_listedLeve = (ButtonItemBox) this.findViewById(R.id.place_listedLeve);
    place_listedCorrection = (ButtonItemBox) this.findViewById(R.id.place_listedCorrection);
    wastewatername = (EditItemBox) this.findViewById(R.id.place_wastewatername);
    wastesloidname = (EditItemBox) this.findViewById(R.id.place_wastesloidname);
    wastegasname = (EditItemBox) this.findViewById(R.id.place_wastegasname);
    radioactivename = (EditItemBox) this.findViewById(R.id.place_radioactivename);
    nosiyname = (EditItemBox) this.findViewById(R.id.place_nosiyname);
    nosiysource = (EditItemBox) this.findViewById(R.id.place_nosiysource);
  }

  private void initCheckbox() {
    wasteWater = (CheckBox) findViewById(R.id.place_wastewater);
    wasteGas = (CheckBox) findViewById(R.id.place_wastegas);
    wasteSolid = (CheckBox) findViewById(R.id.place_solidwaste);
    radioactive = (CheckBox) findViewById(R.id.place_radioactive);
    noise = (CheckBox) findViewById(R.id.place_noise);
    wasteWater.setOnCheckedChangeListener(this);
    wasteGas.setOnCheckedChangeListener(this);
    wasteSolid.setOnCheckedChangeListener(this);
    radioactive.setOnCheckedChangeListener(this);
    noise.setOnCheckedChangeListener(this);
    // bindData has not run yet, so the detail is read from mdata here.
    if (pollDetailSource == null && mdata != null) {
      pollDetailSource = mdata.getContaminationInfo();
    }
    // A flag equal to 1 checks its box. setChecked fires onCheckedChanged, which shows that
    // pollutant's fields and records "1" in lastMap. A null or other value leaves the box
    // unchecked; since CompoundButton only notifies on a change, no flag is recorded for that box.
    if (pollDetailSource != null) {
      if (pollDetailSource.getIsWasteWater() != null
          && pollDetailSource.getIsWasteWater() == 1l) {
        wasteWater.setChecked(true);
      }
      if (pollDetailSource.getIsWasteGas() != null && pollDetailSource.getIsWasteGas() == 1l) {
        wasteGas.setChecked(true);
      }
      if (pollDetailSource.getIsWasteSolid() != null
          && pollDetailSource.getIsWasteSolid() == 1l) {
        wasteSolid.setChecked(true);
      }
      if (pollDetailSource.getIsRadioaction() != null
          && pollDetailSource.getIsRadioaction() == 1l) {
        radioactive.setChecked(true);
      }
      if (pollDetailSource.getIsNoise() != null && pollDetailSource.getIsNoise() == 1l) {
        noise.setChecked(true);
      }
    }

    // Cached values from an earlier submit are applied after the record's flags, so they take
    // precedence.
    selectCheckboxShow(
        wasteWater, "companyPlaceBusinessVO.contaminationInfo.isWasteWater");
    selectCheckboxShow(
        wasteGas, "companyPlaceBusinessVO.contaminationInfo.isWasteGas");
    selectCheckboxShow(
        wasteSolid, "companyPlaceBusinessVO.contaminationInfo.isWasteSolid");
    selectCheckboxShow(
        radioactive, "companyPlaceBusinessVO.contaminationInfo.isRadioaction");
    selectCheckboxShow(noise, "companyPlaceBusinessVO.contaminationInfo.isNoise");
  }

  /**
   * Names and values are paired by index. The listedLeve values run 1 then 0, so the second name
   * carries value 0; getListedLeveForDic and getListedLeveForId depend on this pairing.
   */
  private void initSelfPropertyDict() {
    listedCorrectionName = new String[] {"省挂牌整治", "市挂牌整治", "县挂牌整治"};
    listedCorrectionValue = new long[] {0l, 1l, 2l};
    setPropertyDict(listedCorrection, listedCorrectionName, listedCorrectionValue);

    listedLeveName = new String[] {"红牌", "黄牌"};
    listedLeveValue = new long[] {1l, 0l};
    setPropertyDict(listedLeve, listedLeveName, listedLeveValue);

    effectassessmentName = new String[] {"好", "较好", "差", "较差"};
    effectassessmentValue = new long[] {0l, 1l, 2l, 3l};
    setPropertyDict(effectassessment, effectassessmentName, effectassessmentValue);
  }

  /**
   * Appends one PropertyDict per name, taking value[i] for name[i]. value must be at least as long
   * as name, or an ArrayIndexOutOfBoundsException is thrown.
   */
  private void setPropertyDict(List<PropertyDict> propertyDicts, String[] name, long[] value) {
    for (int i = 0; i < name.length; i++) {
      propertyDicts.add(new PropertyDict(name[i], value[i]));
    }
  }

  private void initWidget() {
    mProKey = (LinearLayout) findViewById(R.id.place_prokey);
    mFireSafeKey = (LinearLayout) findViewById(R.id.place_firesafe);
    mSecurityKey = (LinearLayout) findViewById(R.id.place_security);
    mPollSource = (LinearLayout) findViewById(R.id.place_poll);
    mContamination = (LinearLayout) findViewById(R.id.place_contamination);
    isProKey = (SwitchItemBox) findViewById(R.id.place_issafety);
    isFireSafeKey = (SwitchItemBox) findViewById(R.id.place_isfighting);
    isSecurityKey = (SwitchItemBox) findViewById(R.id.place_issecurity);
    isPollSource = (SwitchItemBox) findViewById(R.id.place_ispollutant);
    isProKey.setOnCheckedChangeListener(this);
    isFireSafeKey.setOnCheckedChangeListener(this);
    isSecurityKey.setOnCheckedChangeListener(this);
    isPollSource.setOnCheckedChangeListener(this);

    // Indexes 0 to 2 hold correctionInfo1 to 3, the correction boxes that putProKey, putFireSafe
    // and putSecurity bind.
    place_correctionInfo[0] = (EditItemBox) findViewById(R.id.place_correctionInfo1);
    place_correctionInfo[1] = (EditItemBox) findViewById(R.id.place_correctionInfo2);
    place_correctionInfo[2] = (EditItemBox) findViewById(R.id.place_correctionInfo3);

    pro_sound = (HorizontalFilesView) findViewById(R.id.place_sound1);
    pro_sound.setType(2);
    fire_sound = (HorizontalFilesView) findViewById(R.id.place_sound2);
    fire_sound.setType(2);
    security_sound = (HorizontalFilesView) findViewById(R.id.place_sound3);
    security_sound.setType(2);
    poll_sound = (HorizontalFilesView) findViewById(R.id.place_sound4);
    poll_sound.setType(2);

    pro_image = (HorizontalFilesView) findViewById(R.id.place_canmera1);
    fire_image = (HorizontalFilesView) findViewById(R.id.place_canmera2);
    security_image = (HorizontalFilesView) findViewById(R.id.place_canmera3);
    poll_image = (HorizontalFilesView) findViewById(R.id.place_canmera4);

    editLatitude = (EditItemBox) findViewById(R.id.place_latitude);
    editLongitude = (EditItemBox) findViewById(R.id.place_longitude);
    streetOffice = (EditItemBox) findViewById(R.id.place_streetoffice);
    isCenterPosition = (SwitchItemBox) findViewById(R.id.place_centerposition);
    isCenterPosition.setOnCheckedChangeListener(this);
  }

  /**
   * View mode disables the switches, checkboxes and location boxes first. The switch statement
   * below re-enables the four switches only when mAction is Edit, so View stays read-only.
   */
  private void initBusinessView(int type) {
    if (mAction == Action.View) {
      isProKey.setEnabled(false);
      isFireSafeKey.setEnabled(false);
      isSecurityKey.setEnabled(false);
      isPollSource.setEnabled(false);
      wasteWater.setEnabled(false);
      wasteGas.setEnabled(false);
      wasteSolid.setEnabled(false);
      radioactive.setEnabled(false);
      noise.setEnabled(false);
      isCenterPosition.setSwitchAble(false);
      editLongitude.setEnabled(false);
      editLatitude.setEnabled(false);
      streetOffice.setEnabled(false);
    }
    // Types 0 to 3 each show a single section. Its switch is set from a permission and locked, and
    // the other sections and the contamination block are hidden.
    switch (type) {
      case 0:
        // This runs after initViewBehavioralController, so the state set here is applied after the
        // CheckInputItem bound for the same switch.
        if (MemberCache.accessPermission(PermissionKey.newWhetherProductionKey)) {
          isProKey.setSwitchState(true);
        } else {
          isProKey.setSwitchState(false);
        }
        isProKey.setEnabled(false);
        mFireSafeKey.setVisibility(View.GONE);
        mSecurityKey.setVisibility(View.GONE);
        mPollSource.setVisibility(View.GONE);
        mContamination.setVisibility(View.GONE);
        break;
      case 1:
        if (MemberCache.accessPermission(PermissionKey.newWhetherFireSafetyKey)) {
          isFireSafeKey.setSwitchState(true);
        } else {
          isFireSafeKey.setSwitchState(false);
        }
        isFireSafeKey.setEnabled(false);
        mProKey.setVisibility(View.GONE);
        mSecurityKey.setVisibility(View.GONE);
        mPollSource.setVisibility(View.GONE);
        mContamination.setVisibility(View.GONE);
        break;
      case 2:
        if (MemberCache.accessPermission(PermissionKey.newWhetherSecurityKey)) {
          isSecurityKey.setSwitchState(true);
        } else {
          isSecurityKey.setSwitchState(false);
        }
        isSecurityKey.setEnabled(false);
        mProKey.setVisibility(View.GONE);
        mFireSafeKey.setVisibility(View.GONE);
        mPollSource.setVisibility(View.GONE);
        mContamination.setVisibility(View.GONE);
        break;
      case 3:
        if (MemberCache.accessPermission(PermissionKey.newWhetherPollutionSource)) {
          isPollSource.setSwitchState(true);
        } else {
          isPollSource.setSwitchState(false);
        }
        isPollSource.setEnabled(false);
        mProKey.setVisibility(View.GONE);
        mFireSafeKey.setVisibility(View.GONE);
        mSecurityKey.setVisibility(View.GONE);
        mContamination.setVisibility(View.GONE);
        // The contamination block appears only when the signed-in member's full organization name
        // contains the given district name. With no member, the name stays empty and the block
        // stays hidden.
        String orgName = "";
        if (MemberCache.getInstance().userNotEmpty()) {
          orgName =
              MemberCache.getInstance()
                  .getMember()
                  .getUser()
                  .getOrganization()
                  .getFullOrgName();
        }
        if (orgName.contains("成华区")) {
          mContamination.setVisibility(View.VISIBLE);
        }
        // Locked; its text comes from the organization in putPoll.
        streetOffice.setEnabled(false);
        break;
      case 4:
        // Type 4 hides the block, applies the same district check, then falls through to default.
        mContamination.setVisibility(View.GONE);
        String orgName4 = "";
        if (MemberCache.getInstance().userNotEmpty()) {
          orgName4 =
              MemberCache.getInstance()
                  .getMember()
                  .getUser()
                  .getOrganization()
                  .getFullOrgName();
        }
        if (orgName4.contains("成华区")) {
          mContamination.setVisibility(View.VISIBLE);
        }
        // falls through
      default:
        // Type 4 and any unlisted type hide no section. In Edit, all four switches are unlocked
        // while street office stays locked.
        if (mAction == Action.Edit) {
          isProKey.setEnabled(true);
          isFireSafeKey.setEnabled(true);
          isSecurityKey.setEnabled(true);
          isPollSource.setEnabled(true);
          streetOffice.setEnabled(false);
        }
        break;
    }
  }

  /**
   * Fills the section record fields from data and builds the items. The leading fireSafety check
   * item is read from the cached request map and added even when data is null. When data exists,
   * every dictionary view first gets an item with no selection, then the put methods for the
   * sections chosen by mType append items with stored values for the same views.
   */
  private void bindData(CompanyPlaceBusinessVO data, List<InputItem> inputItems) {
    String keyType =
        InformationDataCache.getInstance()
            .getRequestMap()
            .get("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType");
    // putFireSafe binds the same switch again for type 1 and for types that show all sections.
    inputItems.add(
        new CheckInputItem(R.id.place_isfighting, (keyType != null && keyType.equals("1"))));
    if (data != null) {
      proKey = data.getProKeyCompanyPlaceBusiness();
      fireSafeKey = data.getFireSafetyKeyCompanyPlaceBusiness();
      securityKey = data.getSecurityKeyCompanyPlaceBusiness();
      pollSource = data.getPollSourceCompanyPlaceBusiness();
      pollDetailSource = data.getContaminationInfo();
      // pollDetailSource is non-null from this point on.
      if (pollDetailSource == null) {
        pollDetailSource = new ContaminationInfo();
      }
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_pollutionType,
              "污染类型"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_effectassessment,
              "效果评估"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_basin,
              "所属流域"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_industrytype,
              "产业类型"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_industrycategory,
              "行业-类别"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_ifeia,
              "环评"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_isresidentsdownstairs,
              "是否在居民楼下"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_attentiondrgee,
              "等级管理"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_membership,
              "隶属关系"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_unittype,
              "单位类别"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_scaleenterprise,
              "企业规模"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_importantenterprise,
              "重点行业"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_regulatorycategory,
              "监管类别"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_pollutioncategory,
              "污染源类别"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_administrativelicense,
              "行政许可"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_wastewatertype,
              "废水污染物类型"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_wastegastype,
              "废气污染物类型"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_wastesloidtype,
              "固体污染物类型"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_radioactivetype,
              "放射性废物类型"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_nosiytype,
              "噪音测点类型"));
      // Case 3 and the default case call the putPoll overload for CompanyPlaceBusiness, then, with
      // the contaminationInfoManagement permission, the overload for ContaminationInfo. The static
      // type of the argument picks the overload.
      switch (mType) {
        case 0:
          putProKey(proKey, inputItems);
          break;
        case 1:
          putFireSafe(fireSafeKey, inputItems);
          break;
        case 2:
          putSecurity(securityKey, inputItems);
          break;
        case 3:
          putPoll(pollSource, inputItems);
          if (MemberCache.accessPermission(PermissionKey.contaminationInfoManagement)) {
            putPoll(pollDetailSource, inputItems);
          }
          break;
        default:
          putProKey(proKey, inputItems);
          putFireSafe(fireSafeKey, inputItems);
          putSecurity(securityKey, inputItems);
          putPoll(pollSource, inputItems);
          if (MemberCache.accessPermission(PermissionKey.contaminationInfoManagement)) {
            putPoll(pollDetailSource, inputItems);
          }
          break;
      }
    }
  }

  /**
   * Returns the part after the last '/'. For example, "a/b/c.jpg" gives "c.jpg" and "a/b/" gives
   * "". Text without '/', null and empty input come back unchanged.
   */
  private String getFileName(String url) {
    String newURL = url;
    if (newURL != null && newURL.length() > 0) {
      int i = newURL.lastIndexOf('/');

      if (i > -1 && i < newURL.length()) {
        newURL = newURL.substring(i + 1, newURL.length());
      }
    }
    return newURL;
  }

  /**
   * Street office is bound whenever an organization was passed in, even without detail. Each
   * optional field is added only when set. Presence is checked on detailSource1 but values are
   * read from pollDetailSource; both callers in bindData pass pollDetailSource itself, so these
   * are the same object.
   */
  private void putPoll(ContaminationInfo detailSource1, List<InputItem> inputItems) {
    if (organization != null) {
      inputItems.add(new TextInputItem(R.id.place_streetoffice,
          organization.getOrgName()));
    }
    if (detailSource1 != null && pollDetailSource != null) {
      if (detailSource1.getWasteWaterName() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_wastewatername, pollDetailSource.getWasteWaterName()));
      }
      if (detailSource1.getWasteGasName() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_wastegasname, pollDetailSource.getWasteGasName()));
      }
      // Type fields select a dictionary entry by their stored value, and text fields are bound as
      // given.
      if (detailSource1.getWasteGasType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_wastegastype,
                    "废气污染物类型")
                .setSelectedDict(pollDetailSource.getWasteGasType()));
      }
      if (detailSource1.getWasteSolidName() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_wastesloidname, pollDetailSource.getWasteSolidName()));
      }
      if (detailSource1.getWasteSolidType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_wastesloidtype,
                    "固体污染物类型")
                .setSelectedDict(pollDetailSource.getWasteSolidType()));
      }
      if (detailSource1.getRadioactionName() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_radioactivename, pollDetailSource.getRadioactionName()));
      }
      if (detailSource1.getRadioactionType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_radioactivetype,
                    "放射性废物类型")
                .setSelectedDict(pollDetailSource.getRadioactionType()));
      }
      if (detailSource1.getNoiseName() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_nosiyname, pollDetailSource.getNoiseName()));
      }
      if (detailSource1.getNoiseNature() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_nosiysource, pollDetailSource.getNoiseNature()));
      }
      if (detailSource1.getNoiseType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_nosiytype,
                    "噪音测点类型")
                .setSelectedDict(pollDetailSource.getNoiseType()));
      }
      if (detailSource1.getBasin() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_basin,
                    "所属流域")
                .setSelectedDict(pollDetailSource.getBasin()));
      }
      if (detailSource1.getIndustryType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_industrytype,
                    "产业类型")
                .setSelectedDict(pollDetailSource.getIndustryType()));
      }
      if (detailSource1.getTradeType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_industrycategory,
                    "行业-类别")
                .setSelectedDict(pollDetailSource.getTradeType()));
      }
      if (detailSource1.getArea() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_businessarea, pollDetailSource.getArea()));
      }
      if (detailSource1.getAssessmentType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_ifeia,
                    "环评")
                .setSelectedDict(pollDetailSource.getAssessmentType()));
      }
      if (detailSource1.getLowAsicsType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_isresidentsdownstairs,
                    "是否在居民楼下")
                .setSelectedDict(pollDetailSource.getLowAsicsType()));
      }
      if (detailSource1.getConcernType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_attentiondrgee,
                    "等级管理")
                .setSelectedDict(pollDetailSource.getConcernType()));
      }
      if (detailSource1.getRelationshipType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_membership,
                    "隶属关系")
                .setSelectedDict(pollDetailSource.getRelationshipType()));
      }
      if (detailSource1.getUnitType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(mFactory, this, R.id.place_unittype,
                "单位类别")
                .setSelectedDict(pollDetailSource.getUnitType()));
      }
      // The two dates are checked on pollDetailSource directly and bound as DateInputItems rather
      // than text.
      if (pollDetailSource.getStartBusinessDate() != null) {
        inputItems.add(
            new DateInputItem(R.id.place_openingdate,
                pollDetailSource.getStartBusinessDate()));
      }
      if (detailSource1.getScaleType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_scaleenterprise,
                    "企业规模")
                .setSelectedDict(pollDetailSource.getScaleType()));
      }
      if (detailSource1.getKeyIndustryType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_importantenterprise,
                    "重点行业")
                .setSelectedDict(pollDetailSource.getKeyIndustryType()));
      }
      if (detailSource1.getSuperviseType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_regulatorycategory,
                    "监管类别")
                .setSelectedDict(pollDetailSource.getSuperviseType()));
      }
      if (detailSource1.getContaminationType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_pollutioncategory,
                    "污染源类别")
                .setSelectedDict(pollDetailSource.getContaminationType()));
      }
      if (detailSource1.getLicensingType() != null) {
        inputItems.add(
            new DataDictionaryInputItem(
                    mFactory, this, R.id.place_administrativelicense,
                    "行政许可")
                .setSelectedDict(pollDetailSource.getLicensingType()));
      }
      if (pollDetailSource.getPenaltyDate() != null) {
        inputItems.add(
            new DateInputItem(R.id.place_administrativepenaltytime,
                pollDetailSource.getPenaltyDate()));
      }
      if (detailSource1.getPenaltyAmount() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_administrativepenaltymoney,
                pollDetailSource.getPenaltyAmount()));
      }
      if (detailSource1.getPenaltyReason() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_administrativepenaltyreason,
                pollDetailSource.getPenaltyReason()));
      }
      if (detailSource1.getPenaltyExecute() != null) {
        inputItems.add(
            new TextInputItem(R.id.place_administrativepenaltyimplementation,
                pollDetailSource.getPenaltyExecute()));
      }
    }
  }

  /**
   * Reads the cache's request map. "1" checks the box and "0" unchecks it, either of which fires
   * onCheckedChanged when the state changes. Any other value, or a missing key, leaves the box
   * alone.
   */
  private void selectCheckboxShow(CheckBox checkBox, String key) {
    Map<String, String> selections = InformationDataCache.getInstance().getRequestMap();
    if (selections.containsKey(key) && selections.get(key).equals("1")) {
      checkBox.setChecked(true);
    } else if (selections.containsKey(key) && selections.get(key).equals("0")) {
      checkBox.setChecked(false);
    }
  }

  /**
   * When a record exists, the pollution switch is bound twice: first from the cached request value
   * "3", then from the record's key type. Code 3 is what submit writes for this switch when it is
   * on.
   */
  private void putPoll(CompanyPlaceBusiness pollSource1, List<InputItem> inputItems) {
    String keyType =
        InformationDataCache.getInstance()
            .getRequestMap()
            .get("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.isKeyType");
    inputItems.add(
        new CheckInputItem(R.id.place_ispollutant, (keyType != null && keyType.equals("3")), true, "3"));
    if (pollSource1 != null) {
      boolean isPollSource = false;
      if (pollSource1.getIsKeyType() == 3) {
        isPollSource = true;
      }
      inputItems.add(
          new CheckInputItem(R.id.place_ispollutant, isPollSource, true, "3"));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_pollutionType,
              "污染类型")
              .setSelectedDict(pollSource1.getPollutionType()));
      inputItems.add(
          new TextInputItem(R.id.place_pollutionInfo4, pollSource1.getPollutionInfo()));
      // Annex addresses become attachments for both poll views.
      putAttaches(getAnnexFiles(pollSource1), poll_image, poll_sound);
    }
  }

  /**
   * The effect assessment, listed correction and listed level items are added whether or not a
   * record exists, so their dictionaries are set even for a new record. The remaining items need
   * securityKey1.
   */
  private void putSecurity(CompanyPlaceBusiness securityKey1, List<InputItem> inputItems) {
    inputItems.add(
        new DataDictionaryInputItem(
            mFactory, this, R.id.place_effectassessment,
            "效果评估"));
    String keyType =
        InformationDataCache.getInstance()
            .getRequestMap()
            .get("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.isKeyType");
    inputItems.add(
        new CheckInputItem(R.id.place_issecurity, (keyType != null && keyType.equals("2")), true, "2"));
    // Stored listedCorrection 1 to 3 is shown as dictionary value 0 to 2 with the matching name.
    // For example, stored 2 gives the second name and getListedCorrectionForDic(2) = 1. Other
    // stored values give an empty name and value -1, and a null value selects nothing.
    inputItems.add(
        new DataDictionaryInputItem(this, R.id.place_listedCorrection)
            .setCustomDicts(listedCorrection)
            .setSelectedCustomDict(
                true,
                securityKey1 != null
                    && securityKey1.getListedCorrection() != null
                    ?
                    new PropertyDict(
                        getListedCorrection(securityKey1.getListedCorrection()),
                        (long) getListedCorrectionForDic(securityKey1.getListedCorrection()))
                    : null));
    // Stored listedLeve 1 maps to value 0 and stored 2 to value 1, matching the value order in
    // initSelfPropertyDict. So stored 1 selects the second name.
    inputItems.add(
        new DataDictionaryInputItem(this, R.id.place_listedLeve)
            .setCustomDicts(listedLeve)
            .setSelectedCustomDict(
                true,
                securityKey1 != null && securityKey1.getListedLeve() != null
                    ? new PropertyDict(
                        getListedLeve(securityKey1.getListedLeve()),
                        (long) getListedLeveForDic(securityKey1.getListedLeve()))
                    : null));
    if (securityKey1 != null) {
      boolean isSecurity = false;
      if (securityKey1.getIsKeyType() == 2) {
        isSecurity = true;
      }
      inputItems.add(
          new CheckInputItem(R.id.place_issecurity, isSecurity, true, "2"));
      inputItems.add(
          new TextInputItem(R.id.place_hiddangerInfo3, securityKey1.getHiddangerInfo()));
      // Dates are shown as yyyy-MM-dd text, and a missing date shows as an empty string.
      String beginDate =
          securityKey1.getCorrectionBeiginDate() == null
              ? ""
              : TimeUtils.getDateAsString(
                  securityKey1.getCorrectionBeiginDate(), "yyyy-MM-dd");

      inputItems.add(new TextInputItem(R.id.place_correctionBeiginDate, beginDate));
      String endDate =
          securityKey1.getCorrectionEndDate() == null
              ? ""
              : TimeUtils.getDateAsString(securityKey1.getCorrectionEndDate(), "yyyy-MM-dd");
      inputItems.add(new TextInputItem(R.id.place_correctionEndDate, endDate));
      inputItems.add(
          new DataDictionaryInputItem(
              mFactory, this, R.id.place_effectassessment,
              "效果评估")
              .setSelectedDict(securityKey1.getEffectassessment()));
      inputItems.add(
          new TextInputItem(R.id.place_correctionInfo3, securityKey1.getCorrectionInfo()));
      putAttaches(getAnnexFiles(securityKey1), security_image, security_sound);
    }
  }

  /**
   * Converts through String.valueOf and parseInt, so a null Long would throw; the only caller
   * checks for null first. Stored codes 1 to 3 give the three names in order, and anything else
   * gives the empty string.
   */
  private String getListedCorrection(Long listedCorrection1) {
    switch (Integer.parseInt(String.valueOf(listedCorrection1))) {
      case 1:
        return "省挂牌整治";
      case 2:
        return "市挂牌整治";
      case 3:
        return "县挂牌整治";
    }
    return "";
  }

  /**
   * Inverse used on submit: dictionary value "0", "1" or "2" becomes stored code "1", "2" or "3".
   * Null or any other text gives "". For example, picking the second name (value 1) saves "2".
   */
  private String getListedCorrectionForId(String listedCorrection) {
    if ("0".equals(listedCorrection)) {
      return "1";
    } else if ("1".equals(listedCorrection)) {
      return "2";
    } else if ("2".equals(listedCorrection)) {
      return "3";
    }
    return "";
  }

  /**
   * Stored 1 and 2 give the two level names that initSelfPropertyDict pairs with values 0 and 1.
   * Other codes give "".
   */
  private String getListedLeve(Long listedLeve1) {
    switch (Integer.parseInt(String.valueOf(listedLeve1))) {
      case 1:
        return "黄牌";
      case 2:
        return "红牌";
    }
    return "";
  }

  /**
   * Submit-side inverse of getListedLeveForDic: "0" becomes "1", "1" becomes "2", and anything
   * else becomes "".
   */
  private String getListedLeveForId(String listedLeve) {
    if ("0".equals(listedLeve)) {
      return "1";
    } else if ("1".equals(listedLeve)) {
      return "2";
    }
    return "";
  }

  /**
   * Same pattern as putProKey, with key-type code 1 and the fireSafety request key.
   * correctionInfo2 is the box submit checks at index 1.
   */
  private void putFireSafe(CompanyPlaceBusiness fireSafe, List<InputItem> inputItems) {
    String keyType =
        InformationDataCache.getInstance()
            .getRequestMap()
            .get("companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType");
    inputItems.add(
        new CheckInputItem(R.id.place_isfighting, (keyType != null && keyType.equals("1")), true, "1"));
    if (fireSafe != null) {
      boolean isFireSafe = false;
      if (fireSafe.getIsKeyType() == 1) {
        isFireSafe = true;
      }
      inputItems.add(
          new CheckInputItem(R.id.place_isfighting, isFireSafe, true, "1"));
      inputItems.add(
          new TextInputItem(R.id.place_hiddangerInfo2, fireSafe.getHiddangerInfo()));
      inputItems.add(
          new TextInputItem(R.id.place_correctionInfo2, fireSafe.getCorrectionInfo()));
      putAttaches(getAnnexFiles(fireSafe), fire_image, fire_sound);
    }
  }

  /**
   * Binds the proKey switch from the cached request value "0". If a record exists, it binds the
   * switch again from the record's key type, then binds hidden danger text, correction text and
   * attachments. Code 0 is what submit writes for this switch when it is on.
   */
  private void putProKey(CompanyPlaceBusiness proKey1, List<InputItem> inputItems) {
    String keyType =
        InformationDataCache.getInstance()
            .getRequestMap()
            .get("companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.isKeyType");
    inputItems.add(
        new CheckInputItem(R.id.place_issafety, (keyType != null && keyType.equals("0")), true, "0"));
    if (proKey1 != null) {
      boolean isProKey = false;
      if (proKey1.getIsKeyType() == 0) {
        isProKey = true;
      }
      inputItems.add(
          new CheckInputItem(R.id.place_issafety, isProKey, true, "0"));
      inputItems.add(new TextInputItem(R.id.place_hiddangerInfo1, proKey1.getHiddangerInfo()));
      inputItems.add(new TextInputItem(R.id.place_correctionInfo1, proKey1.getCorrectionInfo()));
      putAttaches(getAnnexFiles(proKey1), pro_image, pro_sound);
    }
  }

  /**
   * The image and sound views receive the same list, and null views are skipped.
   */
  private void putAttaches(
      List<IssueAttachFile> attachFiles, HorizontalFilesView imageFileView,
      HorizontalFilesView soundFileView) {
    if (imageFileView != null) {
      imageFileView.setFileList(attachFiles);
    }
    if (soundFileView != null) {
      soundFileView.setFileList(attachFiles);
    }
  }

  /**
   * Each cached URL becomes an IssueAttachFile with only its actual URL set. Both views then
   * receive the whole list.
   */
  private void putAttachesString(
      List<String> attachFiles, HorizontalFilesView imageFileView,
      HorizontalFilesView soundFileView) {
    List<IssueAttachFile> issueAttachFiles = new ArrayList<IssueAttachFile>();
    for (String str : attachFiles) {
      IssueAttachFile issueAttachFile = new IssueAttachFile();
      issueAttachFile.setFileActualUrl(str);
      issueAttachFiles.add(issueAttachFile);
    }
    putAttaches(issueAttachFiles, imageFileView, soundFileView);
  }

  /**
   * Each annex address becomes an attachment's actual URL, keeping annex order. Every caller
   * passes a record it has already checked for null.
   */
  private List<IssueAttachFile> getAnnexFiles(CompanyPlaceBusiness placeBusiness) {
    List<IssueAttachFile> imageFile = new ArrayList<IssueAttachFile>();
    if (placeBusiness == null && placeBusiness.getPlaceAnnexFiles().size() == 0) {
      return imageFile;
    }
    for (CompanyPlaceAnnex companyPlaceAnnex : placeBusiness.getPlaceAnnexFiles()) {
      IssueAttachFile issueAttachFile = new IssueAttachFile();
      issueAttachFile.setFileActualUrl(companyPlaceAnnex.getAnnexAddress());
      imageFile.add(issueAttachFile);
    }
    return imageFile;
  }

  @Override
  public Integer getContentLayoutResId() {
    return R.layout.place_business_layout;
  }

  /**
   * Submit runs only when validate and the controller's validateRequestParams both pass, and the
   * menu item is consumed either way. Cancel hides the keyboard and closes without writing to the
   * cache.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int menuItemId = item.getItemId();
    if (menuItemId == R.id.menu_id_submit) {
      // The result is cast to HashMap, so any other Map type would throw ClassCastException here.
      HashMap<String, String> map = (HashMap<String, String>) mFactory.getRequestParams();
      if (validate(mFactory)) {
        if (mFactory.validateRequestParams(map)) {
          submit();
        }
      }
      return true;
    } else if (menuItemId == R.id.menu_id_cancel) {
      hideSoftInputMethod();
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void submit() {
    // Each non-empty correction box must hold 2 to 100 characters. The first failing box shows a
    // tip and returns before any parameter changes. For example, "ok" passes and "a" fails.
    for (int i = 0; i < place_correctionInfo.length; i++) {
      if (!TextUtils.isEmpty(place_correctionInfo[i].getText())) {
        if (place_correctionInfo[i].getText().length() < 2) {
          Tip.show("隐患整改情况不能小于两个字", false);
          return;
        }
        if (place_correctionInfo[i].getText().length() > 100) {
          Tip.show("隐患整改情况不能超过100个字", false);
          return;
        }
      }
    }
    // The five pollution flags are removed from the controller; they reach the cache afterwards
    // from lastMap.
    mFactory.removeRequestParameter("companyPlaceBusinessVO.contaminationInfo.isNoise");
    mFactory.removeRequestParameter("companyPlaceBusinessVO.contaminationInfo.isWasteGas");
    mFactory.removeRequestParameter("companyPlaceBusinessVO.contaminationInfo.isWasteWater");
    mFactory.removeRequestParameter("companyPlaceBusinessVO.contaminationInfo.isWasteSolid");
    mFactory.removeRequestParameter("companyPlaceBusinessVO.contaminationInfo.isRadioaction");
    mFactory.removeRequestParameter("proKeyCompanyPlaceBusiness.isKeyType");
    mFactory.removeRequestParameter("pollSourceCompanyPlaceBusiness.isKeyType");
    mFactory.removeRequestParameter("fireSafetyKeyCompanyPlaceBusiness.isKeyType");
    mFactory.removeRequestParameter("securityKeyCompanyPlaceBusiness.isKeyType");
    // Each switch contributes its key-type code when on and an empty string when off: proKey 0,
    // fireSafety 1, security 2, pollSource 3.
    mFactory.addRequestParameter(
        "companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.isKeyType",
        isProKey.getSwitchState() ? "0" : "");
    mFactory.addRequestParameter(
        "companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.isKeyType",
        isFireSafeKey.getSwitchState() ? "1" : "");
    mFactory.addRequestParameter(
        "companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.isKeyType",
        isSecurityKey.getSwitchState() ? "2" : "");
    mFactory.addRequestParameter(
        "companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.isKeyType",
        isPollSource.getSwitchState() ? "3" : "");
    // Ids of records loaded in bindData are added so the cached request carries them.
    if (pollSource != null) {
      mFactory.addRequestParameter(
          "companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.id", pollSource.getId().toString());
    }
    if (proKey != null) {
      mFactory.addRequestParameter(
          "companyPlaceBusinessVO.proKeyCompanyPlaceBusiness.id", proKey.getId().toString());
    }
    if (fireSafeKey != null) {
      mFactory.addRequestParameter(
          "companyPlaceBusinessVO.fireSafetyKeyCompanyPlaceBusiness.id",
          fireSafeKey.getId().toString());
    }
    if (securityKey != null) {
      mFactory.addRequestParameter(
          "companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.id",
          securityKey.getId().toString());
    }
    // Attachment lists are rebuilt from the views as they are at this moment.
    saveAttachFiles(pro_AttachFiles, pro_image, pro_sound);
    saveAttachFiles(fire_AttachFiles, fire_image, fire_sound);
    saveAttachFiles(security_AttachFiles, security_image, security_sound);
    saveAttachFiles(poll_AttachFiles, poll_image, poll_sound);
    // The two listed values arrive as dictionary values and are replaced by stored codes. For
    // example, a listedLeve of "0" becomes "1", and a missing one becomes "".
    Map<String, String> map = mFactory.getRequestParams();
    String listedLeve = map.get("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.listedLeve");
    String listedCorrection = map.get(
        "companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.listedCorrection");
    map.remove("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.listedLeve");
    map.remove("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.listedCorrection");
    map.put("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.listedCorrection",
        getListedCorrectionForId(listedCorrection));
    map.put("companyPlaceBusinessVO.securityKeyCompanyPlaceBusiness.listedLeve",
        getListedLeveForId(listedLeve));
    // Old cached files are cleared, then the request map, lastMap and the four attachment lists
    // are stored under the keys onCreate reads. The screen then closes, so the data leaves only
    // through the cache.
    InformationDataCache.getInstance().clearFile();
    InformationDataCache.getInstance().putRequestData(map);
    InformationDataCache.getInstance().putRequestData(lastMap);
    InformationDataCache.getInstance().putFile("PROKEY", pro_AttachFiles);
    InformationDataCache.getInstance().putFile("FIRE", fire_AttachFiles);
    InformationDataCache.getInstance().putFile("SECURITY", security_AttachFiles);
    InformationDataCache.getInstance().putFile("POLL", poll_AttachFiles);
    finish();
  }

  /**
   * Maps "true" to "1", and anything else, including null, to "0".
   */
  private String getSwValue(String selectValue) {
    if ("true".equals(selectValue)) {
      return "1";
    }
    return "0";
  }

  private void addPollParams() {
    mFactory.addRequestParameter(R.id.place_wastewater, "1");
  }

  /**
   * Clears the target list, then adds the actual URL of every image followed by every sound. For
   * example, two images and one sound give three URLs, images first. Both views must be non-null.
   */
  private void saveAttachFiles(
      List<String> attachFiles, HorizontalFilesView imageFileView,
      HorizontalFilesView soundFileView) {
    attachFiles.clear();
    List<IssueAttachFile> attaches = new ArrayList<IssueAttachFile>();
    attaches.addAll(imageFileView.getFileList());
    attaches.addAll(soundFileView.getFileList());
    if (attaches.size() > 0) {
      for (IssueAttachFile attach : attaches) {
        attachFiles.add(attach.getFileActualUrl());
      }
    }
  }

  /**
   * Accepts any controller, so submit depends on validateRequestParams alone.
   */
  private static boolean validate(ViewBehavioralController vbc) {
    return true;
  }

  /**
   * Does nothing when no view has focus.
   */
  private void hideSoftInputMethod() {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusView = getCurrentFocus();
    if (focusView != null) {
      imm.hideSoftInputFromWindow(
          focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Start date text from the last pick in the start picker. It is parsed as yyyy-MM-dd when the
   * end picker opens.
   */
  private String begin;
  private boolean clickFirst = false;

  /**
   * Opens the date picker that matches the clicked view's id; other ids are ignored.
   */
  public void ondate(View v) {
    int viewId = v.getId();
    if (viewId == R.id.place_correctionBeiginDate) {
      DatePickerWidget datePickerWidget = new DatePickerWidget(this) {
        @Override
        public void onDatePicked(String dateTime, View caller) {
          // Stored before the caller's text is set, so begin keeps the pick even if the reflective
          // call fails and is only logged.
          UnitPlaceBusinessInfoActivity.this.begin = dateTime;
          try {
            // The caller views offer setText(String) without a shared type, so it is called reflectively
            Method method = caller.getClass()
                .getDeclaredMethod("setText", String.class);
            method.setAccessible(true);
            method.invoke(caller, dateTime);
          } catch (Exception e) {
            TQLogUtils.e(e);
          }
        }
      };
      // The picker reports its result to v through the reflective setText above.
      datePickerWidget.setPickerCaller(v).onlyShowDay().showDatePicker();
      // This is set when the picker is shown, not when a date is chosen, so begin can still be
      // null. The end picker then shows a tip instead of opening.
      clickFirst = true;
    } else if (viewId == R.id.place_correctionEndDate) {
      try {
        // A start date not in yyyy-MM-dd form makes parse throw; the exception is logged and no
        // picker opens.
        if (clickFirst && begin != null) {
          // End date cannot be earlier than the picked start date
          DatePickerWidget datePickerWidget1 = new DatePickerWidget(this);
          datePickerWidget1.setPickerCaller(v)
              .setAllowDate(
                  TimeUtils.getSimpleDateFormat(
                      "yyyy-MM-dd").parse(begin),
                  null)
              .onlyShowDay().showDatePicker();
        } else {
          if (begin == null) {
            Tip.show("请先修改开始时间", false);
          } else {
            Tip.show("请先修改开始时间", false);
          }
        }
      } catch (Exception e) {
        TQLogUtils.e(e);
      }
    } else if (viewId == R.id.place_openingdate) {
      // Opening and penalty dates are picked without onlyShowDay and without an allowed range.
      try {
        DatePickerWidget datePickerWidget2 = new DatePickerWidget(this);
        datePickerWidget2.setPickerCaller(v).showDatePicker();
      } catch (Exception e) {
        TQLogUtils.e(e);
      }
    } else if (viewId == R.id.place_administrativepenaltytime) {
      try {
        DatePickerWidget datePickerWidget3 = new DatePickerWidget(this);
        datePickerWidget3.setPickerCaller(v).showDatePicker();
      } catch (Exception e) {
        TQLogUtils.e(e);
      }
    }
  }

  /**
   * Returns the switch of the single section shown for types 0 to 3, the same switch
   * initBusinessView locks. Other types return null.
   */
  @Override
  protected int[] notEditableView() {
    switch (mType) {
      case 0:
        return new int[] {R.id.place_issafety};
      case 1:
        return new int[] {R.id.place_isfighting};
      case 2:
        return new int[] {R.id.place_issecurity};
      case 3:
        return new int[] {R.id.place_ispollutant};
    }
    return null;
  }

  private boolean enableAddNewFile() {
    return mAction == Action.Add || mAction == Action.Edit;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Switch changes are not handled here; submit reads each switch state directly.
   */
  @Override
  public void onCheckedChanged(CheckSwitchButton cb, boolean checked) {
  }

  /**
   * Each checkbox shows or hides its pollutant's type and name views (noise also its source view)
   * and records "1" or "0" under its full request key in lastMap, which submit caches. setChecked
   * during initCheckbox fires this as well.
   */
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    int i = compoundButton.getId();
    if (i == R.id.place_wastewater) {
      if (isChecked) {
        wastewatertype.setVisibility(View.VISIBLE);
        wastewatername.setVisibility(View.VISIBLE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isWasteWater", "1");
      } else {
        wastewatertype.setVisibility(View.GONE);
        wastewatername.setVisibility(View.GONE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isWasteWater", "0");
      }
    } else if (i == R.id.place_wastegas) {
      if (isChecked) {
        wastegastype.setVisibility(View.VISIBLE);
        wastegasname.setVisibility(View.VISIBLE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isWasteGas", "1");
      } else {
        wastegastype.setVisibility(View.GONE);
        wastegasname.setVisibility(View.GONE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isWasteGas", "0");
      }
    } else if (i == R.id.place_solidwaste) {
      if (isChecked) {
        wastesloidtype.setVisibility(View.VISIBLE);
        wastesloidname.setVisibility(View.VISIBLE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isWasteSolid", "1");
      } else {
        wastesloidtype.setVisibility(View.GONE);
        wastesloidname.setVisibility(View.GONE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isWasteSolid", "0");
      }
    } else if (i == R.id.place_radioactive) {
      if (isChecked) {
        radioactivetype.setVisibility(View.VISIBLE);
        radioactivename.setVisibility(View.VISIBLE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isRadioaction", "1");
      } else {
        radioactivetype.setVisibility(View.GONE);
        radioactivename.setVisibility(View.GONE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isRadioaction", "0");
      }
    } else if (i == R.id.place_noise) {
      if (isChecked) {
        nosiytype.setVisibility(View.VISIBLE);
        nosiyname.setVisibility(View.VISIBLE);
        nosiysource.setVisibility(View.VISIBLE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isNoise", "1");
      } else {
        nosiytype.setVisibility(View.GONE);
        nosiyname.setVisibility(View.GONE);
        nosiysource.setVisibility(View.GONE);
        lastMap.put("companyPlaceBusinessVO.contaminationInfo.isNoise", "0");
      }
    } else if (i == R.id.place_centerposition) {
      // Turning place_centerposition off clears both coordinates; turning it on changes nothing.
      if (!isChecked) {
        editLatitude.setText("");
        editLongitude.setText("");
      }
    }
  }

  /**
   * Converts a stored listedCorrection code to a dictionary value: 1, 2 and 3 give 0, 1 and 2.
   * Anything else gives -1, which matches no entry in listedCorrection.
   */
  private int getListedCorrectionForDic(long l) {
    if (1l == l) {
      return 0;
    } else if (2l == l) {
      return 1;
    } else if (3l == l) {
      return 2;
    }
    return -1;
  }

  /**
   * Converts a stored listedLeve code to a dictionary value: 1 gives 0, 2 gives 1, and anything
   * else gives -1.
   */
  private int getListedLeveForDic(long l) {
    if (1l == l) {
      return 0;
    } else if (2l == l) {
      return 1;
    }
    return -1;
  }
}

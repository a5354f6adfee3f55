/*
 * Edits the business and pollution details of one company place: the screen gets a
 * CompanyPlaceBusinessVO and an Action from its intent, lets the user change them, and returns the
 * edited object. onCreate runs setView to bind the widgets and choose edit or read-only mode, then
 * initData to copy the model into the widgets, with display names looked up in cached property
 * dictionaries. Each show method opens a pick list whose choice sets both a button label and a
 * matching id field. save reads those ids and the widget texts into a flat request map, into the
 * model objects and into InformationDataCache, then finishes with RESULT_OK. Local attachment
 * paths go through the same cache under the key "POLL": save writes them and setView reads them
 * back on the next open.
 */
package com.aldelin.cmm.app.environment.ui;

import com.aldelin.cmm.app.environment.api.CompanyPlaceBusinessVO;
import com.aldelin.cmm.lib.framework.entity.CompanyPlaceAnnex;
import com.aldelin.lib.gallery.entity.PhotoItem;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlaceBusiness;
import com.aldelin.cmm.app.environment.api.ContaminationInfo;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.HorizontalFilesView;
import com.aldelin.cmm.app.environment.view.SwitchItemView;
import com.aldelin.cmm.app.environment.view.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.app.environment.view.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener and checked-change listener, so onClick and
 * onCheckedChanged both branch on the id of the view that fired.
 */
public class UnitPlaceBusinessActivity extends MobileActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	protected DataDictionaryCache dataDictionaryCache; // 属性字典
	/**
	 * Replaced in setView by the "action" extra, which can be null when the intent carries none;
	 * anything other than Add or Edit, null included, leads to read-only mode.
	 */
	protected Action mAction = Action.Add;
	private ButtonItemView pollutantTypeBtn;
	private EditItemView pollutionEdt;
	private ButtonItemView streetofficeBtn;
	private ButtonItemView basinBtn;
	private ButtonItemView industrytypeBtn;
	private ButtonItemView tradeTypeBtn;
	private ButtonItemView assessmentTypeBtn;
	private ButtonItemView lowAsicsTypeBtn;
	private ButtonItemView membershipBtn;
	private ButtonItemView unittypeBtn;
	private ButtonItemView scaleenterpriseBtn;
	// 业务信息
	private ButtonItemView licensingTypeBtn;
	private ButtonItemView penaltyDateBtn;
	private EditItemView penaltyAmountEdt;
	private EditItemView penaltyReasonEdt;
	private EditItemView penaltyExecuteEdt;
	/**
	 * Id of the second-level trade category whose name tradeTypeBtn shows; the first-level id in
	 * tradeTypeId has no label of its own, so save looks its name up again.
	 */
	private long tradeTypeSmallId;
	private long tradeTypeId;
	private TextView titleTxt;
	private Button saveBtn;
	private EditItemView businessareaEdt;
	private ButtonItemView openingdateBtn;
	private ButtonItemView attentiondrgeeBtn;
	private ButtonItemView importantenterpriseBtn;
	private ButtonItemView regulatorycategoryBtn;
	private ButtonItemView pollutioncategoryBtn;
	// 定位信息
	private SwitchItemView centerpositionBox;
	private EditItemView longitudeEdt;
	private EditItemView latitudeEdt;
	/**
	 * Each long id below holds the id of the dictionary entry chosen for the matching button. It
	 * stays 0 until initData loads a value or a pick-list choice sets it, and save sends it as
	 * text, so a field never filled or picked is sent as "0".
	 */
	private long pollutantTypeId;
	private long basinId;
	private long industrytypeId;
	private long assessmentTypeId;
	private long lowAsicsTypeId;
	private long attentiondrgeeId;
	private long membershipId;
	private long unittypeId;
	private long scaleenterpriseId;
	private long importantenterpriseId;
	private long regulatorycategoryId;
	private long pollutioncategoryId;
	private long licensingTypeId;
	/**
	 * Each pollutant group has a checkbox, a type button, a name field and a type id. In
	 * onCheckedChanged the checkbox shows or hides the button and field; in save it decides
	 * whether the group's name and type are sent at all.
	 */
	private CheckBox isWasteWater;
	private ButtonItemView wasteWaterBtn;
	private EditItemView wasteWaterEdt;
	private long wasteWaterId;
	private CheckBox isWasteGas;
	private ButtonItemView wasteGasBtn;
	private EditItemView wasteGasEdt;
	private long wasteGasId;
	private CheckBox isWasteSolid;
	private ButtonItemView wasteSolidBtn;
	private EditItemView wastesloidEdt;
	private long wasteSolidId;
	private CheckBox isRadioaction;
	ButtonItemView radioactionBtn;
	EditItemView radioactionEdt;
	private long radioactionId;
	private CheckBox isNoise;
	ButtonItemView noiseBtn;
	EditItemView noiseEdt;
	private long noiseId;
	/**
	 * Extra text field that only the noise group has; onCheckedChanged and save treat it together
	 * with noiseEdt.
	 */
	EditItemView noiseNatureEdt;
	/**
	 * Heavy metal is a bare flag with no related widgets, so no checked-change listener is
	 * registered for it.
	 */
	private CheckBox isHeavyMetal;
	protected HorizontalFilesView filesView;
	/**
	 * Attachment paths not yet on the server. save rebuilds this list each time and hands it to
	 * InformationDataCache under "POLL"; it is cleared first so that repeated saves do not pile up
	 * entries.
	 */
	private List<String> poll_AttachFiles = new ArrayList<String>();

	/**
	 * The object received as the "businessInfo" extra and returned under the same key; initData
	 * creates an empty one when the extra was missing.
	 */
	protected CompanyPlaceBusinessVO mdata;
	/**
	 * save fills this and contaminationInfo and then sets both back on mdata, because initData may
	 * have replaced missing ones with fresh objects that mdata does not yet hold.
	 */
	protected CompanyPlaceBusiness companyPlaceBusiness;
	protected ContaminationInfo contaminationInfo;
	/**
	 * Town organization shown on streetofficeBtn. initData sets it from contaminationInfo, the
	 * organization picker can replace it, and save sends it only when it is not null.
	 */
	Organization organization;
	/**
	 * PhotoItems given to filesView: setView adds cached local paths first, then initData appends
	 * the image annexes from the model.
	 */
	List<PhotoItem> files = new ArrayList<PhotoItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUseCustomToolBar(false);
		setContentView(R.layout.activity_place_businessvo);
		// setView must run before initData, because initData writes into the widgets setView binds
		// and appends to the files list setView has started.
		setView();
		initData();
	}

	/**
	 * Binds every widget and reads the two intent extras, then enables the form in Add or Edit
	 * mode or disables it otherwise; in the editable modes it also restores cached attachment
	 * paths.
	 */
	private void setView() {
		dataDictionaryCache = new DataDictionaryCache(this);
		Intent intent = getIntent();
		mAction = (Action) intent.getSerializableExtra("action");
		// May be null when the caller passes no business info; initData handles that case.
		mdata = (CompanyPlaceBusinessVO) intent
				.getSerializableExtra("businessInfo");
		titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
		saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
		titleTxt.setText("业务信息");

		pollutantTypeBtn = ((ButtonItemView) findViewById(R.id.place_pollutionType));
		pollutionEdt = (EditItemView) findViewById(R.id.place_pollutionInfo);
		/******** 附件容器 *****************************************************/
		filesView = (HorizontalFilesView) findViewById(R.id.place_photos);
		filesView.setMaxSize(4);
		/******** 是否有固废 *****************************************************/
		isWasteSolid = (CheckBox) findViewById(R.id.place_solidwaste);
		wastesloidEdt = (EditItemView) findViewById(R.id.place_wastesloidname);
		wasteSolidBtn = (ButtonItemView) findViewById(R.id.place_wastesloidtype);
		// These checked-change listeners are registered before initData sets the checkbox states,
		// so when initData changes a state the related rows are shown or hidden to match.
		isWasteSolid.setOnCheckedChangeListener(this);

		/******** 是否有废水 *****************************************************/
		isWasteWater = (CheckBox) findViewById(R.id.place_wastewater);
		wasteWaterEdt = (EditItemView) findViewById(R.id.place_wastewatername);
		wasteWaterBtn = (ButtonItemView) findViewById(R.id.place_wastewatertype);
		isWasteWater.setOnCheckedChangeListener(this);

		/******** 是否有废气 *****************************************************/
		isWasteGas = (CheckBox) findViewById(R.id.place_wastegas);
		wasteGasEdt = (EditItemView) findViewById(R.id.place_wastegasname);
		wasteGasBtn = (ButtonItemView) findViewById(R.id.place_wastegastype);
		isWasteGas.setOnCheckedChangeListener(this);

		/******** 是否有放射性 *****************************************************/
		isRadioaction = (CheckBox) findViewById(R.id.place_radioactive);
		radioactionEdt = (EditItemView) findViewById(R.id.place_radioactivename);
		radioactionBtn = (ButtonItemView) findViewById(R.id.place_radioactivetype);
		isRadioaction.setOnCheckedChangeListener(this);

		/******** 是否有噪音 *****************************************************/
		isNoise = (CheckBox) findViewById(R.id.place_noise);
		noiseEdt = (EditItemView) findViewById(R.id.place_nosiyname);
		noiseNatureEdt = (EditItemView) findViewById(R.id.place_nosiysource);
		noiseBtn = (ButtonItemView) findViewById(R.id.place_nosiytype);
		isNoise.setOnCheckedChangeListener(this);

		/******** 是否有重金属 *****************************************************/
		isHeavyMetal = (CheckBox) findViewById(R.id.place_heavymetal);

		streetofficeBtn = (ButtonItemView) findViewById(R.id.place_streetoffice);
		basinBtn = (ButtonItemView) findViewById(R.id.place_basin);
		industrytypeBtn = (ButtonItemView) findViewById(R.id.place_industrytype);
		tradeTypeBtn = (ButtonItemView) findViewById(R.id.place_industrycategory);
		businessareaEdt = (EditItemView) findViewById(R.id.place_businessarea);
		assessmentTypeBtn = (ButtonItemView) findViewById(R.id.place_ifeia);
		openingdateBtn = (ButtonItemView) findViewById(R.id.place_openingdate);
		lowAsicsTypeBtn = (ButtonItemView) findViewById(R.id.place_isresidentsdownstairs);
		attentiondrgeeBtn = (ButtonItemView) findViewById(R.id.place_attentiondrgee);
		membershipBtn = (ButtonItemView) findViewById(R.id.place_membership);
		unittypeBtn = (ButtonItemView) findViewById(R.id.place_unittype);
		scaleenterpriseBtn = (ButtonItemView) findViewById(R.id.place_scaleenterprise);
		importantenterpriseBtn = (ButtonItemView) findViewById(R.id.place_importantenterprise);
		regulatorycategoryBtn = (ButtonItemView) findViewById(R.id.place_regulatorycategory);
		pollutioncategoryBtn = (ButtonItemView) findViewById(R.id.place_pollutioncategory);
		// 业务信息
		licensingTypeBtn = (ButtonItemView) findViewById(R.id.place_administrativelicense);
		penaltyDateBtn = (ButtonItemView) findViewById(R.id.place_administrativepenaltytime);
		penaltyAmountEdt = (EditItemView) findViewById(R.id.place_administrativepenaltymoney);
		penaltyReasonEdt = (EditItemView) findViewById(R.id.place_administrativepenaltyreason);
		penaltyExecuteEdt = (EditItemView) findViewById(R.id.place_administrativepenaltyimplementation);
		// 定位信息
		centerpositionBox = (SwitchItemView) findViewById(R.id.place_centerposition);
		longitudeEdt = (EditItemView) findViewById(R.id.place_longitude);
		latitudeEdt = (EditItemView) findViewById(R.id.place_latitude);
		// Only Add and Edit show the save button and enable the inputs; any other action leaves
		// every input listed in setEnable disabled.
		if (mAction == Action.Add || mAction == Action.Edit) {
			saveBtn.setVisibility(View.VISIBLE);
			List<String> files = new ArrayList<String>();
			// Paths that an earlier save cached under "POLL" are restored here, so attachments
			// that were picked but not uploaded appear again when the screen reopens.
			if (InformationDataCache.getInstance().getFile().get("POLL") != null) {
				files.addAll((Collection<String>) InformationDataCache.getInstance().getFile()
						.get("POLL"));
			}
			for (int i = 0; i < files.size(); i++) {
				// Only the last part of the path becomes the file name; for example, a path ending
				// in /photos/a.jpg gives a.jpg.
				File file = new File(files.get(i));
				String fileName = file.getName();
				PhotoItem photoItem = new PhotoItem();
				photoItem.setPath(files.get(i));
				photoItem.setFileName(fileName);
				this.files.add(photoItem);
			}
			// setEnable runs only after every widget above is bound, because it touches all of
			// them.
			setEnable(true);
			filesView.setFileList(this.files);
		} else {
			setEnable(false);
		}
	}

	/**
	 * Copies the model into the widgets and the id fields, creating empty model objects where the
	 * data is missing, so that save can always write into companyPlaceBusiness and
	 * contaminationInfo.
	 */
	private void initData() {

		if (mdata == null) {
			mdata = new CompanyPlaceBusinessVO();
		}
		contaminationInfo = mdata.getContaminationInfo();
		companyPlaceBusiness = mdata
				.getPollSourceCompanyPlaceBusiness();
		// Either sub-object may be absent in the received data; the fresh objects created here are
		// attached to mdata only when save runs.
		if (companyPlaceBusiness == null) {
			companyPlaceBusiness = new CompanyPlaceBusiness();
		}
		if (contaminationInfo == null) {
			contaminationInfo = new ContaminationInfo();
		}
		// Each dictionary field follows the same pattern: keep the model's id, load the named
		// dictionary, and show the matching display name through UnitPlaceUtil.getPropertyName. If
		// the dictionary list is null the button stays blank, but the id is still kept, so save
		// sends it unchanged.
		if (companyPlaceBusiness.getPollutionType() != null) {
			pollutantTypeId = companyPlaceBusiness.getPollutionType().getId();
			List<PropertyDict> pollutantTypeList = dataDictionaryCache
					.getDataDictionaryAndLoad("污染类型").getData();
			if (pollutantTypeList != null) {
				String pollutantTypeName = UnitPlaceUtil.getPropertyName(
						pollutantTypeList, pollutantTypeId);
				pollutantTypeBtn.setContent(pollutantTypeName);
			}
		}
		pollutionEdt.setContent(companyPlaceBusiness.getPollutionInfo());

		// Only annexes whose file name ends in an image extension become PhotoItems; all other
		// annexes are left out of filesView.
		if (companyPlaceBusiness.getPlaceAnnexFiles() != null) {
			for (int i = 0; i < companyPlaceBusiness.getPlaceAnnexFiles()
					.size(); i++) {
				String fileName = ((CompanyPlaceAnnex) companyPlaceBusiness.getPlaceAnnexFiles()
						.get(i)).getFileName();
				// The extension is taken from the last dot, compared without regard to case:
				// "site.JPG" gives ".JPG" and is kept, "a.tar.gz" gives ".gz" and is skipped, and
				// a name with no dot gives "" and is skipped.
				String style = fileName.lastIndexOf(".") < 0 ? ""
						: fileName.substring(fileName.lastIndexOf("."));
				if (style.equalsIgnoreCase(".png")
						|| style.equalsIgnoreCase(".jpg")
						|| style.equalsIgnoreCase(".bmp")
						|| style.equalsIgnoreCase(".gif")) {
					PhotoItem photoItem = new PhotoItem();
					// An annex id is copied only when present and is narrowed to int for
					// PhotoItem; annexes without an id get a PhotoItem with no id set.
					if (((CompanyPlaceAnnex) companyPlaceBusiness.getPlaceAnnexFiles().get(i))
							.getId() != null) {
						photoItem.setId(((CompanyPlaceAnnex) companyPlaceBusiness
								.getPlaceAnnexFiles().get(i)).getId().intValue());
					}
					// The annex address becomes the path; save later leaves out paths containing
					// "uploadFile", which keeps annexes already on the server from being submitted
					// again.
					photoItem.setPath(((CompanyPlaceAnnex) companyPlaceBusiness.getPlaceAnnexFiles()
							.get(i)).getAnnexAddress());
					photoItem.setFileName(fileName);
					files.add(photoItem);
				}
			}
			// The list passed here also holds the cached local items that setView added, so both
			// kinds are shown together.
			filesView.setFileList(files);
		}

		// 固体污染
		if (contaminationInfo.getIsWasteSolid() == 1) {
			isWasteSolid.setChecked(true);
			wastesloidEdt.setContent(contaminationInfo.getWasteSolidName());
			if (contaminationInfo.getWasteSolidType() != null) {
				wasteSolidId = contaminationInfo.getWasteSolidType().getId();
				List<PropertyDict> wasteSolidTypeList = dataDictionaryCache
						.getDataDictionaryAndLoad("固体污染物类型").getData();
				if (wasteSolidTypeList != null) {
					String wasteSolidTypeName = UnitPlaceUtil.getPropertyName(
							wasteSolidTypeList, wasteSolidId);
					wasteSolidBtn.setContent(wasteSolidTypeName);
				}
			}
		} else {
			isWasteSolid.setChecked(false);
		}
		if (contaminationInfo.getIsWasteWater() == 1) {
			isWasteWater.setChecked(true);
			wasteWaterEdt.setContent(contaminationInfo.getWasteWaterName());
			if (contaminationInfo.getWasteWaterType() != null) {
				wasteWaterId = contaminationInfo.getWasteWaterType().getId();
				List<PropertyDict> wasteWaterTypeList = dataDictionaryCache
						.getDataDictionaryAndLoad("废水污染物类型").getData();
				if (wasteWaterTypeList != null) {
					String wasteWaterTypeName = UnitPlaceUtil.getPropertyName(
							wasteWaterTypeList, wasteWaterId);
					wasteWaterBtn.setContent(wasteWaterTypeName);
				}
			}
		} else {
			isWasteWater.setChecked(false);
		}
		if (contaminationInfo.getIsWasteGas() == 1) {
			isWasteGas.setChecked(true);
			wasteGasEdt.setContent(contaminationInfo.getWasteGasName());
			if (contaminationInfo.getWasteGasType() != null) {
				wasteGasId = contaminationInfo.getWasteGasType().getId();
				List<PropertyDict> wasteGasTypeList = dataDictionaryCache
						.getDataDictionaryAndLoad("废气污染物类型").getData();
				if (wasteGasTypeList != null) {
					String wasteGasTypeName = UnitPlaceUtil.getPropertyName(
							wasteGasTypeList, wasteGasId);
					wasteGasBtn.setContent(wasteGasTypeName);
				}
			}
		} else {
			isWasteGas.setChecked(false);
		}
		if (contaminationInfo.getIsRadioaction() == 1) {
			isRadioaction.setChecked(true);
			radioactionEdt.setContent(contaminationInfo.getRadioactionName());
			if (contaminationInfo.getRadioactionType() != null) {
				radioactionId = contaminationInfo.getRadioactionType().getId();
				List<PropertyDict> radioactionTypeList = dataDictionaryCache
						.getDataDictionaryAndLoad("放射性废物类型").getData();
				if (radioactionTypeList != null) {
					String radioactionTypeName = UnitPlaceUtil.getPropertyName(
							radioactionTypeList, radioactionId);
					radioactionBtn.setContent(radioactionTypeName);
				}
			}
		} else {
			isRadioaction.setChecked(false);
		}
		// The noise group also restores its nature text, which the other groups do not have.
		if (contaminationInfo.getIsNoise() == 1) {
			isNoise.setChecked(true);
			noiseEdt.setContent(contaminationInfo.getNoiseName());
			noiseNatureEdt.setContent(contaminationInfo.getNoiseNature());
			if (contaminationInfo.getNoiseType() != null) {
				noiseId = contaminationInfo.getNoiseType().getId();
				List<PropertyDict> noiseTypeList = dataDictionaryCache
						.getDataDictionaryAndLoad("噪音测点类型").getData();
				if (noiseTypeList != null) {
					String noiseTypeName = UnitPlaceUtil.getPropertyName(
							noiseTypeList, noiseId);
					noiseBtn.setContent(noiseTypeName);
				}
			}
		} else {
			isNoise.setChecked(false);
		}
		// Heavy metal has only its flag, so nothing else is loaded for it.
		if (contaminationInfo.getIsHeavyMetal() == 1) {
			isHeavyMetal.setChecked(true);
		} else {
			isHeavyMetal.setChecked(false);
		}
		// The organization is kept in a field instead of an id, so that save can send its id and
		// put the same object back into the model.
		organization = contaminationInfo.getTownOrg();
		if (organization != null) {
			streetofficeBtn.setContent(organization.getOrgName());
		}
		if (contaminationInfo.getBasin() != null) {
			basinId = contaminationInfo.getBasin().getId();
			List<PropertyDict> basinList = dataDictionaryCache.getDataDictionaryAndLoad(
					"所属流域").getData();
			if (basinList != null) {
				String basinName = UnitPlaceUtil.getPropertyName(basinList,
						basinId);
				basinBtn.setContent(basinName);
			}
		}

		if (contaminationInfo.getIndustryType() != null) {
			industrytypeId = contaminationInfo.getIndustryType().getId();
			List<PropertyDict> industrytypeList = dataDictionaryCache
					.getDataDictionaryAndLoad("产业类型").getData();
			if (industrytypeList != null) {
				String industrytypeName = UnitPlaceUtil.getPropertyName(
						industrytypeList, industrytypeId);
				industrytypeBtn.setContent(industrytypeName);
			}
		}
		// The trade type has two levels: the stored first-level id selects a parent, and the shown
		// name comes from the second-level entry, which is looked up only among that parent's
		// children.
		if (contaminationInfo.getTradeType() != null) {
			tradeTypeId = contaminationInfo.getTradeType().getId();
			List<PropertyDict> tradeTypeList = dataDictionaryCache
					.getDataDictionaryAndLoad("行业-类别").getData();

			if (tradeTypeList != null) {
				// Converts the stored first-level id into that entry's internal id, which is the
				// number the second-level internal ids are grouped by.
				int id = UnitPlaceUtil.getInternalId(tradeTypeList, tradeTypeId);
				List<PropertyDict> smallTradeTypeList = dataDictionaryCache
						.getDataDictionaryAndLoad("行业二级类别").getData();
				if (smallTradeTypeList == null) {
					smallTradeTypeList = new ArrayList<PropertyDict>();
				}
				final ArrayList<PropertyDict> mChoiceDict = new ArrayList<PropertyDict>();
				for (PropertyDict propertyDict : smallTradeTypeList) {
					// Integer division removes the last two digits of a child's internal id; for
					// example 1203 / 100 = 12, so that child belongs to the parent whose internal
					// id is 12.
					int internalId = propertyDict.getInternalId().intValue() / 100;
					if (internalId == id) {
						mChoiceDict.add(propertyDict);
					}
				}
				// The second-level name is looked up only in the filtered children, so the button
				// is filled only if the stored small category belongs to the stored parent.
				if (contaminationInfo.getTradeTypeSmall() != null) {
					tradeTypeSmallId = contaminationInfo.getTradeTypeSmall()
							.getId();
					String tradeTypeName = UnitPlaceUtil.getPropertyName(
							mChoiceDict, tradeTypeSmallId);
					tradeTypeBtn.setContent(tradeTypeName);
				}
			}

		}
		// Area, opening date and the penalty fields are plain text: they are copied straight into
		// the widgets and read back unchanged in save.
		businessareaEdt.setContent(contaminationInfo.getArea());
		if (contaminationInfo.getAssessmentType() != null) {
			assessmentTypeId = contaminationInfo.getAssessmentType().getId();
			List<PropertyDict> assessmentTypeList = dataDictionaryCache
					.getDataDictionaryAndLoad("环评").getData();
			if (assessmentTypeList != null) {
				String assessmentTypeName = UnitPlaceUtil.getPropertyName(
						assessmentTypeList, assessmentTypeId);
				assessmentTypeBtn.setContent(assessmentTypeName);
			}
		}
		openingdateBtn.setContent(contaminationInfo.getStartBusinessDate());
		if (contaminationInfo.getLowAsicsType() != null) {
			lowAsicsTypeId = contaminationInfo.getLowAsicsType().getId();
			List<PropertyDict> lowAsicsTypeList = dataDictionaryCache
					.getDataDictionaryAndLoad("是否在居民楼下").getData();
			if (lowAsicsTypeList != null) {
				String lowAsicsName = UnitPlaceUtil.getPropertyName(
						lowAsicsTypeList, lowAsicsTypeId);
				lowAsicsTypeBtn.setContent(lowAsicsName);
			}
		}

		if (contaminationInfo.getConcernType() != null) {
			attentiondrgeeId = contaminationInfo.getConcernType().getId();
			List<PropertyDict> attentiondrgeeList = dataDictionaryCache
					.getDataDictionaryAndLoad("关注-程度").getData();
			if (attentiondrgeeList != null) {
				String attentiondrgeeName = UnitPlaceUtil.getPropertyName(
						attentiondrgeeList, attentiondrgeeId);
				attentiondrgeeBtn.setContent(attentiondrgeeName);
			}

		}
		if (contaminationInfo.getRelationshipType() != null) {
			membershipId = contaminationInfo.getRelationshipType().getId();
			List<PropertyDict> membershipList = dataDictionaryCache
					.getDataDictionaryAndLoad("隶属关系").getData();
			if (membershipList != null) {
				String membershipName = UnitPlaceUtil.getPropertyName(
						membershipList, membershipId);
				membershipBtn.setContent(membershipName);
			}
		}

		if (contaminationInfo.getUnitType() != null) {
			unittypeId = contaminationInfo.getUnitType().getId();
			List<PropertyDict> unittypeList = dataDictionaryCache
					.getDataDictionaryAndLoad("单位类别").getData();
			if (unittypeList != null) {
				String unittypeName = UnitPlaceUtil.getPropertyName(
						unittypeList, unittypeId);
				unittypeBtn.setContent(unittypeName);
			}

		}
		if (contaminationInfo.getScaleType() != null) {
			scaleenterpriseId = contaminationInfo.getScaleType().getId();
			List<PropertyDict> scaleenterpriseList = dataDictionaryCache
					.getDataDictionaryAndLoad("企业规模").getData();
			if (scaleenterpriseList != null) {
				String scaleenterpriseName = UnitPlaceUtil.getPropertyName(
						scaleenterpriseList, scaleenterpriseId);
				scaleenterpriseBtn.setContent(scaleenterpriseName);
			}

		}
		if (contaminationInfo.getKeyIndustryType() != null) {
			importantenterpriseId = contaminationInfo.getKeyIndustryType()
					.getId();
			List<PropertyDict> importantenterpriseList = dataDictionaryCache
					.getDataDictionaryAndLoad("重点行业").getData();
			if (importantenterpriseList != null) {
				String importantenterpriseName = UnitPlaceUtil
						.getPropertyName(importantenterpriseList,
								importantenterpriseId);
				importantenterpriseBtn.setContent(importantenterpriseName);
			}
		}

		if (contaminationInfo.getSuperviseType() != null) {
			regulatorycategoryId = contaminationInfo.getSuperviseType().getId();
			List<PropertyDict> regulatorycategoryList = dataDictionaryCache
					.getDataDictionaryAndLoad("监管类别").getData();
			if (regulatorycategoryList != null) {
				String regulatorycategoryName = UnitPlaceUtil.getPropertyName(
						regulatorycategoryList, regulatorycategoryId);
				regulatorycategoryBtn.setContent(regulatorycategoryName);
			}
		}

		if (contaminationInfo.getContaminationType() != null) {
			pollutioncategoryId = contaminationInfo.getContaminationType()
					.getId();
			List<PropertyDict> pollutioncategoryList = dataDictionaryCache
					.getDataDictionaryAndLoad("污染源类别").getData();
			if (pollutioncategoryList != null) {
				String pollutioncategoryName = UnitPlaceUtil.getPropertyName(
						pollutioncategoryList, pollutioncategoryId);
				pollutioncategoryBtn.setContent(pollutioncategoryName);
			}

		}

		// 行政信息
		if (contaminationInfo.getLicensingType() != null) {
			licensingTypeId = contaminationInfo.getLicensingType().getId();
			List<PropertyDict> administrativeLicenseList = dataDictionaryCache
					.getDataDictionaryAndLoad("行政许可").getData();
			if (administrativeLicenseList != null) {
				String administrativeLicenseName = UnitPlaceUtil
						.getPropertyName(administrativeLicenseList,
								licensingTypeId);
				licensingTypeBtn.setContent(administrativeLicenseName);
			}
		}
		penaltyDateBtn.setContent(contaminationInfo.getPenaltyDate());
		penaltyAmountEdt.setContent(contaminationInfo.getPenaltyAmount());
		penaltyReasonEdt.setContent(contaminationInfo.getPenaltyReason());
		penaltyExecuteEdt.setContent(contaminationInfo.getPenaltyExecute());
	}

	/**
	 * Gathers the form into two forms at once: a flat map of request keys to string values for
	 * InformationDataCache, and the updated model objects inside mdata, which go back to the
	 * caller in the result intent before the activity finishes.
	 */
	protected void save() {
		// 业务数据
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData
				.put("companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.pollutionType.id",
						pollutantTypeId + "");
		// Each dictionary field gets a new PropertyDict holding the id and the button's current
		// text, so the returned model can be displayed again without another dictionary lookup.
		PropertyDict pollutionTypeDict = new PropertyDict();
		pollutionTypeDict.setId(pollutantTypeId);
		pollutionTypeDict.setDisplayName(pollutantTypeBtn.getContent());
		companyPlaceBusiness.setPollutionType(pollutionTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.pollSourceCompanyPlaceBusiness.pollutionInfo",
				pollutionEdt.getContent());
		companyPlaceBusiness.setPollutionInfo(pollutionEdt.getContent());

		// 是否有固废
		if (isWasteSolid.isChecked()) {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isWasteSolid",
					"1");
			requestData
					.put("companyPlaceBusinessVO.contaminationInfo.wasteSolidName",
							wastesloidEdt.getContent());
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.wasteSolidType.id",
					wasteSolidId + "");
			contaminationInfo.setIsWasteSolid(1L);
			contaminationInfo.setWasteSolidName(wastesloidEdt.getContent());
			PropertyDict wasteSolidTypeDict = new PropertyDict();
			wasteSolidTypeDict.setId(wasteSolidId);
			wasteSolidTypeDict
					.setDisplayName(wasteSolidBtn.getContent());
			contaminationInfo.setWasteSolidType(wasteSolidTypeDict);
		} else {
			// Only the flag is reset here; wasteSolidName and wasteSolidType are neither cleared
			// nor sent.
			contaminationInfo.setIsWasteSolid(0L);
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isWasteSolid",
					"0");
		}
		// 是否有废水
		if (isWasteWater.isChecked()) {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isWasteWater",
					"1");
			requestData
					.put("companyPlaceBusinessVO.contaminationInfo.wasteWaterName",
							wasteWaterEdt.getContent());
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.wasteWaterType.id",
					wasteWaterId + "");
			contaminationInfo.setIsWasteWater(1L);
			contaminationInfo.setWasteWaterName(wasteWaterEdt.getContent());
			PropertyDict wasteWaterTypeDict = new PropertyDict();
			wasteWaterTypeDict.setId(wasteWaterId);
			wasteWaterTypeDict
					.setDisplayName(wasteWaterBtn.getContent());
			contaminationInfo.setWasteWaterType(wasteWaterTypeDict);
		} else {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isWasteWater",
					"0");
			contaminationInfo.setIsWasteWater(0L);
		}
		// 是否有废气
		if (isWasteGas.isChecked()) {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isWasteGas", "1");
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.wasteGasName",
					wasteGasEdt.getContent());
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.wasteGasType.id",
					wasteGasId + "");
			contaminationInfo.setIsWasteGas(1L);
			contaminationInfo
					.setWasteGasName(wasteGasEdt.getContent());
			PropertyDict wasteGasTypeDict = new PropertyDict();
			wasteGasTypeDict.setId(wasteGasId);
			wasteGasTypeDict.setDisplayName(wasteGasBtn.getContent());
			contaminationInfo.setWasteGasType(wasteGasTypeDict);
		} else {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isWasteGas", "0");
			contaminationInfo.setIsWasteGas(0L);
		}
		// 是否有放射源
		if (isRadioaction.isChecked()) {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isRadioaction",
					"1");
			contaminationInfo.setIsRadioaction(1L);
			requestData
					.put("companyPlaceBusinessVO.contaminationInfo.radioactionName",
							radioactionEdt.getContent());
			requestData
					.put("companyPlaceBusinessVO.contaminationInfo.radioactionType.id",
							radioactionId + "");
			contaminationInfo.setRadioactionName(radioactionEdt.getContent());
			PropertyDict radioactionTypeDict = new PropertyDict();
			radioactionTypeDict.setId(radioactionId);
			radioactionTypeDict.setDisplayName(radioactionBtn
					.getContent());
			contaminationInfo.setRadioactionType(radioactionTypeDict);
		} else {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isRadioaction",
					"0");
			contaminationInfo.setIsRadioaction(0L);
		}
		// 是否有噪音
		if (isNoise.isChecked()) {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isNoise", "1");
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.noiseName",
					noiseEdt.getContent());
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.noiseNature",
					noiseNatureEdt.getContent());
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.noiseType.id",
					noiseId + "");
			contaminationInfo.setIsNoise(1L);
			contaminationInfo.setNoiseName(noiseEdt.getContent());
			PropertyDict noiseTypeDict = new PropertyDict();
			noiseTypeDict.setId(noiseId);
			noiseTypeDict.setDisplayName(noiseBtn.getContent());
			contaminationInfo.setNoiseType(noiseTypeDict);
			contaminationInfo.setNoiseNature(noiseNatureEdt.getContent());
		} else {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isNoise", "0");
			contaminationInfo.setIsNoise(0L);
		}
		// 是否有重金属
		if (isHeavyMetal.isChecked()) {
			contaminationInfo.setIsHeavyMetal(1L);
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isHeavyMetal",
					"1");
		} else {
			contaminationInfo.setIsHeavyMetal(0L);
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.isHeavyMetal",
					"0");
		}
		// 街道
		if (organization != null) {
			requestData.put(
					"companyPlaceBusinessVO.contaminationInfo.townOrg.id",
					organization.getId() + "");
			contaminationInfo.setTownOrg(organization);
		}
		// From here on every dictionary field is written whether or not it was chosen, so a field
		// never filled or picked goes out as "0".
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.basin.id", basinId
						+ "");
		PropertyDict basinDict = new PropertyDict();
		basinDict.setId(basinId);
		basinDict.setDisplayName(basinBtn.getContent());
		contaminationInfo.setBasin(basinDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.industryType.id",
				industrytypeId + "");
		PropertyDict industryTypeDict = new PropertyDict();
		industryTypeDict.setId(industrytypeId);
		industryTypeDict.setDisplayName(industrytypeBtn.getContent());
		contaminationInfo.setIndustryType(industryTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.tradeType.id",
				tradeTypeId + "");
		// No widget shows the first-level trade name, so it is looked up again in the dictionary
		// by id; if the list is null the new PropertyDict keeps only its id.
		PropertyDict tradeTypeBigDict = new PropertyDict();
		tradeTypeBigDict.setId(tradeTypeId);
		List<PropertyDict> tradeTypeList = dataDictionaryCache
				.getDataDictionaryAndLoad("行业-类别").getData();
		if (tradeTypeList != null) {
			tradeTypeBigDict.setDisplayName(UnitPlaceUtil.getPropertyName(
					tradeTypeList, tradeTypeId));
		}
		contaminationInfo.setTradeType(tradeTypeBigDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.tradeTypeSmall.id",
				tradeTypeSmallId + "");
		// The second-level category takes its display text from tradeTypeBtn, which always shows
		// the child name and not the parent name.
		PropertyDict tradeTypeDict = new PropertyDict();
		tradeTypeDict.setId(tradeTypeSmallId);
		tradeTypeDict.setDisplayName(tradeTypeBtn.getContent());
		contaminationInfo.setTradeTypeSmall(tradeTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.assessmentType.id",
				assessmentTypeId + "");
		PropertyDict assessmentTypeDict = new PropertyDict();
		assessmentTypeDict.setId(assessmentTypeId);
		assessmentTypeDict
				.setDisplayName(assessmentTypeBtn.getContent());
		contaminationInfo.setAssessmentType(assessmentTypeDict);
		// The opening date and penalty date are sent as the exact text the buttons show, as
		// written by the date picker or by initData.
		requestData
				.put("companyPlaceBusinessVO.contaminationInfo.startBusinessDate",
						openingdateBtn.getContent());
		contaminationInfo.setStartBusinessDate(openingdateBtn
				.getContent());
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.lowAsicsType.id",
				lowAsicsTypeId + "");
		PropertyDict lowAsicsTypeDict = new PropertyDict();
		lowAsicsTypeDict.setId(lowAsicsTypeId);
		lowAsicsTypeDict.setDisplayName(lowAsicsTypeBtn.getContent());
		contaminationInfo.setLowAsicsType(lowAsicsTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.concernType.id",
				attentiondrgeeId + "");
		PropertyDict concernTypeDict = new PropertyDict();
		concernTypeDict.setId(attentiondrgeeId);
		concernTypeDict.setDisplayName(attentiondrgeeBtn.getContent());
		contaminationInfo.setConcernType(concernTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.relationshipType.id",
				membershipId + "");
		PropertyDict membershipDict = new PropertyDict();
		membershipDict.setId(membershipId);

		membershipDict.setDisplayName(membershipBtn.getContent());
		contaminationInfo.setRelationshipType(membershipDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.unitType.id",
				unittypeId + "");
		PropertyDict unitTypeDict = new PropertyDict();
		unitTypeDict.setId(unittypeId);
		unitTypeDict.setDisplayName(unittypeBtn.getContent());
		contaminationInfo.setUnitType(unitTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.scaleType.id",
				scaleenterpriseId + "");
		PropertyDict scaleTypeDict = new PropertyDict();
		scaleTypeDict.setId(scaleenterpriseId);
		scaleTypeDict.setDisplayName(scaleenterpriseBtn.getContent());
		contaminationInfo.setScaleType(scaleTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.keyIndustryType.id",
				importantenterpriseId + "");
		PropertyDict keyIndustryTypeDict = new PropertyDict();
		keyIndustryTypeDict.setId(importantenterpriseId);
		keyIndustryTypeDict
				.setDisplayName(importantenterpriseBtn.getContent());
		contaminationInfo.setKeyIndustryType(keyIndustryTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.superviseType.id",
				regulatorycategoryId + "");
		PropertyDict superviseTypeDict = new PropertyDict();
		superviseTypeDict.setId(regulatorycategoryId);
		superviseTypeDict
				.setDisplayName(regulatorycategoryBtn.getContent());
		contaminationInfo.setSuperviseType(superviseTypeDict);
		requestData
				.put("companyPlaceBusinessVO.contaminationInfo.contaminationType.id",
						pollutioncategoryId + "");
		PropertyDict contaminationTypeDict = new PropertyDict();
		contaminationTypeDict.setId(pollutioncategoryId);
		contaminationTypeDict.setDisplayName(pollutioncategoryBtn
				.getContent());
		contaminationInfo.setContaminationType(contaminationTypeDict);
		// 行政信息
		requestData
				.put("companyPlaceBusinessVO.contaminationInfo.licensingType.id",
						licensingTypeId + "");
		PropertyDict licensingTypeDict = new PropertyDict();
		licensingTypeDict.setId(licensingTypeId);
		licensingTypeDict.setDisplayName(licensingTypeBtn.getContent());
		contaminationInfo.setLicensingType(licensingTypeDict);
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.penaltyDate",
				penaltyDateBtn.getContent());
		contaminationInfo.setPenaltyDate(penaltyDateBtn.getContent());
		requestData.put("companyPlaceBusinessVO.contaminationInfo.area",
				businessareaEdt.getContent());
		contaminationInfo.setArea(businessareaEdt.getContent());
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.penaltyAmount",
				penaltyAmountEdt.getContent());
		contaminationInfo.setPenaltyAmount(penaltyAmountEdt.getContent());
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.penaltyReason",
				penaltyReasonEdt.getContent());
		contaminationInfo.setPenaltyReason(penaltyReasonEdt.getContent());
		requestData.put(
				"companyPlaceBusinessVO.contaminationInfo.penaltyExecute",
				penaltyExecuteEdt.getContent());
		contaminationInfo.setPenaltyExecute(penaltyExecuteEdt.getContent());
		// Setting both sub-objects back on mdata ensures that objects created in initData are
		// included in the result.
		mdata.setContaminationInfo(contaminationInfo);
		mdata.setPollSourceCompanyPlaceBusiness(companyPlaceBusiness);

		// The request map goes only to InformationDataCache; this activity makes no network
		// request of its own.
		InformationDataCache.getInstance().putRequestData(requestData);
		Intent intent = new Intent();
		intent.putExtra("businessInfo", mdata);
		// Rebuilds the list of attachment paths to keep from what filesView holds at this moment,
		// so items removed in the view are dropped.
		poll_AttachFiles.clear();
		if (filesView.getFileList() != null
				&& filesView.getFileList().size() > 0) {
			for (int i = 0; i < filesView.getFileList().size(); i++) {
				String path = ((PhotoItem) filesView.getFileList().get(i)).getPath();
				// 已上传到服务器的附件不再重复提交
				if (!path.contains("uploadFile"))
					poll_AttachFiles.add(path);
			}
		}
		// The cache's file store is cleared before the new list is put under "POLL", the key that
		// setView reads back on the next open.
		InformationDataCache.getInstance().clearFile();
		InformationDataCache.getInstance().putFile("POLL", poll_AttachFiles);
		// The caller gets RESULT_OK with the edited VO under "businessInfo"; going back without
		// saving does not reach this result.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Keeps each pollutant group's type button and name field visible only while its checkbox is
	 * checked; for noise the nature field follows as well. Hidden fields keep their text and ids.
	 * For the centre-position switch, turning it off clears the longitude and latitude texts, and
	 * turning it on changes nothing here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.place_wastewater) {
			if (isChecked) {
				wasteWaterBtn.setVisibility(View.VISIBLE);
				wasteWaterEdt.setVisibility(View.VISIBLE);
			} else {
				wasteWaterBtn.setVisibility(View.GONE);
				wasteWaterEdt.setVisibility(View.GONE);
			}
		} else if (id == R.id.place_wastegas) {
			if (isChecked) {
				wasteGasEdt.setVisibility(View.VISIBLE);
				wasteGasBtn.setVisibility(View.VISIBLE);
			} else {
				wasteGasBtn.setVisibility(View.GONE);
				wasteGasEdt.setVisibility(View.GONE);
			}
		} else if (id == R.id.place_solidwaste) {
			if (isChecked) {
				wasteSolidBtn.setVisibility(View.VISIBLE);
				wastesloidEdt.setVisibility(View.VISIBLE);
			} else {
				wasteSolidBtn.setVisibility(View.GONE);
				wastesloidEdt.setVisibility(View.GONE);
			}
		} else if (id == R.id.place_radioactive) {
			if (isChecked) {
				radioactionEdt.setVisibility(View.VISIBLE);
				radioactionBtn.setVisibility(View.VISIBLE);
			} else {
				radioactionEdt.setVisibility(View.GONE);
				radioactionBtn.setVisibility(View.GONE);
			}
		} else if (id == R.id.place_noise) {
			if (isChecked) {
				noiseBtn.setVisibility(View.VISIBLE);
				noiseEdt.setVisibility(View.VISIBLE);
				noiseNatureEdt.setVisibility(View.VISIBLE);
			} else {
				noiseBtn.setVisibility(View.GONE);
				noiseEdt.setVisibility(View.GONE);
				noiseNatureEdt.setVisibility(View.GONE);
			}
		} else if (id == R.id.place_centerposition) {
			if (!isChecked) {
				latitudeEdt.setContent("");
				longitudeEdt.setContent("");
			}
		}
	}

	/**
	 * Time in milliseconds of the last click accepted by onClick; it starts at 0, so the first
	 * click always passes.
	 */
	long lastClick = 0;

	@Override
	public void onClick(View view) {
		// Clicks less than 1500 ms apart are refused with a tip. For example, after a click
		// accepted at 10000 a click at 11000 is refused; lastClick stays 10000, so a click at
		// 11600 passes again. The check also covers the back and save buttons.
		if (System.currentTimeMillis() - lastClick > 1500) {
			lastClick = System.currentTimeMillis();
		} else {
			Tip.show(R.string.e_quickclick, false);
			return;
		}
		// Dispatches on the clicked view's id: back finishes without a result, save runs save,
		// date buttons open a picker, the street office opens the organization picker, and the
		// other ids open dictionary pick lists.
		int id = view.getId();
		if (id == R.id.layout_environment_add_back) {
			finish();
		} else if (id == R.id.layout_environment_add_save) {
			save();
		} else if (id == R.id.place_pollutionType) {
			showPollutionType();
		} else if (id == R.id.place_wastewatertype) {
			showWasteWaterType();
		} else if (id == R.id.place_wastegastype) {
			showWasteGasType();
		} else if (id == R.id.place_wastesloidtype) {
			showWasteSloidType();
		} else if (id == R.id.place_radioactivetype) {
			showRadioactionType();
		} else if (id == R.id.place_nosiytype) {
			showNoiseType();
		} else if (id == R.id.place_basin) {
			showBasinIdType();
		} else if (id == R.id.place_streetoffice) {
			// The organization picker gets a listener; a non-null choice replaces the stored
			// organization and its shown name, and a null choice is ignored.
			startActivity(SelectOrgActivity.getIntent(this, true,
					new OnOrgSelectedListener() {

						@Override
						public void onSelected(Organization org) {
							if (org != null) {
								organization = org;
								streetofficeBtn.setContent(organization
										.getOrgName());
							}
						}
					}));
		} else if (id == R.id.place_industrytype) {
			showIndustryType();
		} else if (id == R.id.place_industrycategory) {
			showTradeType();
		} else if (id == R.id.place_ifeia) {
			showAssessmentType();
		} else if (id == R.id.place_openingdate) {
			// The picker writes the chosen date into the button's text view, which save later
			// reads; if showing the picker throws, the error is only logged and the date stays as
			// it was.
			try {
				new DatePickerWidget(UnitPlaceBusinessActivity.this)
						.setPickerCaller(openingdateBtn.getTextView())
						.showDatePicker();
			} catch (Exception e) {
				TQLogUtils.e(e);
			}
		} else if (id == R.id.place_isresidentsdownstairs) {
			showLowAsicsType();
		} else if (id == R.id.place_attentiondrgee) {
			showAttentionType();
		} else if (id == R.id.place_membership) {
			showMembershipType();
		} else if (id == R.id.place_unittype) {
			showUnitType();
		} else if (id == R.id.place_scaleenterprise) {
			showScaleType();
		} else if (id == R.id.place_importantenterprise) {
			showImportantEnterpriseType();
		} else if (id == R.id.place_regulatorycategory) {
			showSuperviseType();
		} else if (id == R.id.place_pollutioncategory) {
			showPollutionCategoryType();
		} else if (id == R.id.place_administrativelicense) {
			showLicensingType();
		} else if (id == R.id.place_administrativepenaltytime) {
			try {
				new DatePickerWidget(UnitPlaceBusinessActivity.this)
						.setPickerCaller(penaltyDateBtn.getTextView())
						.showDatePicker();
			} catch (Exception e) {
				TQLogUtils.e(e);
			}
		}
		// Runs after any accepted click, including back and save, so the soft keyboard is hidden
		// whichever branch was taken; a refused click returns before this line.
		UnitPlaceUtil.hideSoftInputMethod(this, view);
	}

	/**
	 * Lists the "污染类型" dictionary; a choice sets the button text and pollutantTypeId together,
	 * which keeps the label and the id that save sends in step.
	 */
	private void showPollutionType() {
		List<PropertyDict> pollutantTypeList = dataDictionaryCache.getDataDictionaryAndLoad("污染类型").getData();
		DialogUtil.showDialogDict(this, pollutantTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				pollutantTypeBtn.setContent(((PropertyDict) pollutantTypeList.get(which)).getDisplayName());
				pollutantTypeId = ((PropertyDict) pollutantTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the wastewater type: the chosen entry updates wasteWaterBtn and
	 * wasteWaterId.
	 */
	private void showWasteWaterType() {
		List<PropertyDict> wasteWaterTypeList = dataDictionaryCache.getDataDictionaryAndLoad("废水污染物类型").getData();
		DialogUtil.showDialogDict(this, wasteWaterTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				wasteWaterBtn.setContent(((PropertyDict) wasteWaterTypeList.get(which)).getDisplayName());
				wasteWaterId = ((PropertyDict) wasteWaterTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the waste gas type: the chosen entry updates wasteGasBtn and
	 * wasteGasId.
	 */
	private void showWasteGasType() {
		List<PropertyDict> wasteGasTypeList = dataDictionaryCache.getDataDictionaryAndLoad("废气污染物类型").getData();
		DialogUtil.showDialogDict(this, wasteGasTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				wasteGasBtn.setContent(((PropertyDict) wasteGasTypeList.get(which)).getDisplayName());
				wasteGasId = ((PropertyDict) wasteGasTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the solid waste type: the chosen entry updates wasteSolidBtn and
	 * wasteSolidId.
	 */
	private void showWasteSloidType() {
		List<PropertyDict> wasteSolidTypeList = dataDictionaryCache.getDataDictionaryAndLoad("固体污染物类型").getData();
		DialogUtil.showDialogDict(this, wasteSolidTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				wasteSolidBtn.setContent(((PropertyDict) wasteSolidTypeList.get(which)).getDisplayName());
				wasteSolidId = ((PropertyDict) wasteSolidTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the radioactive type: the chosen entry updates radioactionBtn and
	 * radioactionId.
	 */
	private void showRadioactionType() {
		List<PropertyDict> radioactionTypeList = dataDictionaryCache.getDataDictionaryAndLoad("放射性废物类型").getData();
		DialogUtil.showDialogDict(this, radioactionTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				radioactionBtn.setContent(((PropertyDict) radioactionTypeList.get(which)).getDisplayName());
				radioactionId = ((PropertyDict) radioactionTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the noise type: the chosen entry updates noiseBtn and noiseId.
	 */
	private void showNoiseType() {
		List<PropertyDict> noiseTypeList = dataDictionaryCache.getDataDictionaryAndLoad("噪音测点类型").getData();
		DialogUtil.showDialogDict(this, noiseTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				noiseBtn.setContent(((PropertyDict) noiseTypeList.get(which)).getDisplayName());
				noiseId = ((PropertyDict) noiseTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the basin: the chosen entry updates basinBtn and basinId.
	 */
	private void showBasinIdType() {
		List<PropertyDict> basinList = dataDictionaryCache.getDataDictionaryAndLoad("所属流域").getData();
		DialogUtil.showDialogDict(this, basinList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				basinBtn.setContent(((PropertyDict) basinList.get(which)).getDisplayName());
				basinId = ((PropertyDict) basinList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the industry type: the chosen entry updates industrytypeBtn and
	 * industrytypeId.
	 */
	private void showIndustryType() {
		List<PropertyDict> industrytypeList = dataDictionaryCache.getDataDictionaryAndLoad("产业类型").getData();
		DialogUtil.showDialogDict(this, industrytypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				industrytypeBtn.setContent(((PropertyDict) industrytypeList.get(which)).getDisplayName());
				industrytypeId = ((PropertyDict) industrytypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Picks the trade category in two steps: the first dialog lists the first-level categories,
	 * and choosing one opens a second dialog that lists only that parent's children.
	 */
	private void showTradeType() {
		List<PropertyDict> tradeTypeList = dataDictionaryCache.getDataDictionaryAndLoad("行业-类别").getData();
		DialogUtil.showDialogDict(this, tradeTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				// The first-level id is stored as soon as the first choice is made, before the
				// second dialog appears; tradeTypeBtn and tradeTypeSmallId change only when a
				// child is chosen.
				tradeTypeId = ((PropertyDict) tradeTypeList.get(which)).getId();
				int id = ((PropertyDict) tradeTypeList.get(which)).getInternalId();
				// 二级类别的内部编号整除 100 即所属一级类别的内部编号
				List<PropertyDict> smallTradeTypeList = dataDictionaryCache.getDataDictionaryAndLoad("行业二级类别").getData();
				if (smallTradeTypeList == null) {
					smallTradeTypeList = new ArrayList<PropertyDict>();
				}
				// Built fresh for each first-level choice and declared final so that the inner
				// listener can read it; it is empty when no child matches the parent's internal
				// id.
				final ArrayList<PropertyDict> mChoiceDict = new ArrayList<PropertyDict>();
				for (PropertyDict propertyDict : smallTradeTypeList) {
					int internalId = propertyDict.getInternalId() / 100;
					if (internalId == id) {
						mChoiceDict.add(propertyDict);
					}
				}
				// The second dialog is shown from inside the first dialog's click handler, so it
				// uses the activity reference instead of this.
				DialogUtil.showDialogDict(UnitPlaceBusinessActivity.this, mChoiceDict, new OnMyItemClickListener() {
					@Override
					public void onItemClick(int which) {
						tradeTypeBtn.setContent(mChoiceDict.get(which).getDisplayName());
						tradeTypeSmallId = mChoiceDict.get(which).getId();

					}
				});
			}
		});
	}

	/**
	 * Same pick-list pattern for the "环评" dictionary: the chosen entry updates assessmentTypeBtn
	 * and assessmentTypeId.
	 */
	private void showAssessmentType() {
		List<PropertyDict> assessmentTypeList = dataDictionaryCache.getDataDictionaryAndLoad("环评").getData();
		DialogUtil.showDialogDict(this, assessmentTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				assessmentTypeBtn.setContent(((PropertyDict) assessmentTypeList.get(which)).getDisplayName());
				assessmentTypeId = ((PropertyDict) assessmentTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "是否在居民楼下" dictionary: the chosen entry updates
	 * lowAsicsTypeBtn and lowAsicsTypeId.
	 */
	private void showLowAsicsType() {
		List<PropertyDict> lowAsicsTypeList = dataDictionaryCache.getDataDictionaryAndLoad("是否在居民楼下").getData();
		DialogUtil.showDialogDict(this, lowAsicsTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				lowAsicsTypeBtn.setContent(((PropertyDict) lowAsicsTypeList.get(which)).getDisplayName());
				lowAsicsTypeId = ((PropertyDict) lowAsicsTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "关注-程度" dictionary: the chosen entry updates
	 * attentiondrgeeBtn and attentiondrgeeId.
	 */
	private void showAttentionType() {
		List<PropertyDict> attentionTypeList = dataDictionaryCache.getDataDictionaryAndLoad("关注-程度").getData();
		DialogUtil.showDialogDict(this, attentionTypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				attentiondrgeeBtn.setContent(((PropertyDict) attentionTypeList.get(which)).getDisplayName());
				attentiondrgeeId = ((PropertyDict) attentionTypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "隶属关系" dictionary: the chosen entry updates membershipBtn and
	 * membershipId.
	 */
	private void showMembershipType() {
		List<PropertyDict> membershipList = dataDictionaryCache.getDataDictionaryAndLoad("隶属关系").getData();
		DialogUtil.showDialogDict(this, membershipList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				membershipBtn.setContent(((PropertyDict) membershipList.get(which)).getDisplayName());
				membershipId = ((PropertyDict) membershipList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "单位类别" dictionary: the chosen entry updates unittypeBtn and
	 * unittypeId.
	 */
	private void showUnitType() {
		List<PropertyDict> unittypeList = dataDictionaryCache.getDataDictionaryAndLoad("单位类别").getData();
		DialogUtil.showDialogDict(this, unittypeList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				unittypeBtn.setContent(((PropertyDict) unittypeList.get(which)).getDisplayName());
				unittypeId = ((PropertyDict) unittypeList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "企业规模" dictionary: the chosen entry updates
	 * scaleenterpriseBtn and scaleenterpriseId.
	 */
	private void showScaleType() {
		List<PropertyDict> scaleenterpriseList = dataDictionaryCache.getDataDictionaryAndLoad("企业规模").getData();
		DialogUtil.showDialogDict(this, scaleenterpriseList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				scaleenterpriseBtn.setContent(((PropertyDict) scaleenterpriseList.get(which)).getDisplayName());
				scaleenterpriseId = ((PropertyDict) scaleenterpriseList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "重点行业" dictionary: the chosen entry updates
	 * importantenterpriseBtn and importantenterpriseId.
	 */
	private void showImportantEnterpriseType() {
		List<PropertyDict> importantenterpriseList = dataDictionaryCache.getDataDictionaryAndLoad("重点行业").getData();
		DialogUtil.showDialogDict(this, importantenterpriseList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				importantenterpriseBtn.setContent(((PropertyDict) importantenterpriseList.get(which)).getDisplayName());
				importantenterpriseId = ((PropertyDict) importantenterpriseList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "监管类别" dictionary: the chosen entry updates
	 * regulatorycategoryBtn and regulatorycategoryId.
	 */
	private void showSuperviseType() {
		List<PropertyDict> regulatorycategoryList = dataDictionaryCache.getDataDictionaryAndLoad("监管类别").getData();
		DialogUtil.showDialogDict(this, regulatorycategoryList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				regulatorycategoryBtn.setContent(((PropertyDict) regulatorycategoryList.get(which)).getDisplayName());
				regulatorycategoryId = ((PropertyDict) regulatorycategoryList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "污染源类别" dictionary: the chosen entry updates
	 * pollutioncategoryBtn and pollutioncategoryId.
	 */
	private void showPollutionCategoryType() {
		List<PropertyDict> pollutioncategoryList = dataDictionaryCache.getDataDictionaryAndLoad("污染源类别").getData();
		DialogUtil.showDialogDict(this, pollutioncategoryList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				pollutioncategoryBtn.setContent(((PropertyDict) pollutioncategoryList.get(which)).getDisplayName());
				pollutioncategoryId = ((PropertyDict) pollutioncategoryList.get(which)).getId();
			}
		});
	}

	/**
	 * Same pick-list pattern for the "行政许可" dictionary: the chosen entry updates licensingTypeBtn
	 * and licensingTypeId.
	 */
	private void showLicensingType() {
		List<PropertyDict> administrativeLicenseList = dataDictionaryCache.getDataDictionaryAndLoad("行政许可").getData();
		DialogUtil.showDialogDict(this, administrativeLicenseList, new OnMyItemClickListener() {
			@Override
			public void onItemClick(int which) {
				licensingTypeBtn.setContent(((PropertyDict) administrativeLicenseList.get(which)).getDisplayName());
				licensingTypeId = ((PropertyDict) administrativeLicenseList.get(which)).getId();
			}
		});
	}

	/**
	 * The back key opens the DialogUtil exit dialog and does not call super, so this method itself
	 * never finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		DialogUtil.showEixtDialog(this);
	}

	/**
	 * Turns every listed input on or off together; setView calls it once with the mode's value.
	 * For filesView only adding is switched, through setEnableAdd.
	 */
	private void setEnable(boolean enable) {
		pollutantTypeBtn.setEnabled(enable);
		pollutionEdt.setEnabled(enable);
		basinBtn.setEnabled(enable);
		industrytypeBtn.setEnabled(enable);
		tradeTypeBtn.setEnabled(enable);
		assessmentTypeBtn.setEnabled(enable);
		openingdateBtn.setEnabled(enable);
		lowAsicsTypeBtn.setEnabled(enable);
		attentiondrgeeBtn.setEnabled(enable);
		membershipBtn.setEnabled(enable);
		unittypeBtn.setEnabled(enable);
		scaleenterpriseBtn.setEnabled(enable);
		importantenterpriseBtn.setEnabled(enable);
		regulatorycategoryBtn.setEnabled(enable);
		pollutioncategoryBtn.setEnabled(enable);
		licensingTypeBtn.setEnabled(enable);
		penaltyDateBtn.setEnabled(enable);
		pollutionEdt.setEnabled(enable);
		streetofficeBtn.setEnabled(enable);
		businessareaEdt.setEnabled(enable);
		penaltyAmountEdt.setEnabled(enable);
		penaltyReasonEdt.setEnabled(enable);
		penaltyExecuteEdt.setEnabled(enable);
		longitudeEdt.setEnabled(enable);
		latitudeEdt.setEnabled(enable);
		centerpositionBox.setEnabled(enable);
		isWasteSolid.setEnabled(enable);
		wastesloidEdt.setEnabled(enable);
		wasteSolidBtn.setEnabled(enable);
		isWasteWater.setEnabled(enable);
		wasteWaterEdt.setEnabled(enable);
		wasteWaterBtn.setEnabled(enable);
		isWasteGas.setEnabled(enable);
		wasteGasEdt.setEnabled(enable);
		wasteGasBtn.setEnabled(enable);
		isRadioaction.setEnabled(enable);
		radioactionEdt.setEnabled(enable);
		radioactionBtn.setEnabled(enable);
		isNoise.setEnabled(enable);
		noiseEdt.setEnabled(enable);
		noiseNatureEdt.setEnabled(enable);
		noiseBtn.setEnabled(enable);
		filesView.setEnableAdd(enable);

	}
}

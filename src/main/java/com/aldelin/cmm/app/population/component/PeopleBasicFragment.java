/*
 * Drives the basic-information part of a person record form: name, ID number, age, gender icon,
 * organization, population type and head photo. setPopulationData fills the widgets from an
 * MCountrymen and from the shared InformationDataCache request map. getPopulationData copies the
 * edited values back into that same object, which callers then read. Clicks start other activities
 * (organization picker, ID number input, photo list, camera, crop, card scanner), and
 * onActivityResult routes each result by request code back into the widgets or the record. Gender
 * and age are derived from a 15- or 18-character ID number whenever the ID box text changes.
 */
package com.aldelin.cmm.app.population.component;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.cmm.lib.framework.widget.idCardScanner.IdcardScannerCameraActivity;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.entity.Organization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 人口信息，基础信息
 */
public class PeopleBasicFragment extends Fragment implements View.OnClickListener, KeySet,
        OnOrgSelectedListener {
    /**
     * Intent extra key under which the photo list returns its selected PhotoItem list; read only
     * for the PICTURE_FROM_ALBUM result.
     */
    private static final String SELECT_PHOTO_LIST = "select_photo_list";
    /**
     * Record edited by this fragment; public so the host can read or replace it, and created on
     * demand by setGender and getPopulationData when null.
     */
    public MCountrymen basicPopulation;
    /**
     * Key prefix for the province, city, district and houseId entries written to the request map
     * when the current organization is locked.
     */
    public String mPrefix;

    /**
     * 网格信息
     */
    private Organization selectOrg;
    private ButtonItemBox ap_fix_orgName, ap_fix_idCard;
    private EditItemBox ap_fix_personName, ap_age;
    private RadioButton radiohouseholdstaff, radiofloating;// 户籍人口,流动人口
    private RadioGroup radioType;
    private TextView radioTypeLine;
    private LinearLayout mHeadPic;
    private ImageView iv_photo;
    private ImageView iv_piclogo;
    private MaterialDialog mDialog = null;
    private List<Organization> allOrgs;
    /**
     * Module key passed to setPopulationData; compared with the household and floating module
     * strings to force the population type on add, and with "户籍人口" for hiding the age box.
     */
    private String mPopulationType;
    private Action mAction;
    /**
     * Set by checkCameraParameters once a listed capture size matches; a second 2048x1536 match
     * stops the scan.
     */
    private boolean isCatchPicture = false;
    /**
     * Passed with srcheight to the scanner camera activity; both stay 0 when no listed size
     * matches.
     */
    private int srcwidth;//横向像素
    private int srcheight;//纵向像素

    protected DataDictionaryCache dataDictionaryCache;
    /**
     * Gender dictionary entries; null until the dictionary listener in onCreate delivers them, and
     * setGender does nothing before that.
     */
    private List<PropertyDict> genders;
    private View mView;
    /**
     * Main ID returned by the scanner camera activity and forwarded to the recognizer; 0 by
     * default.
     */
    private int nMainID = 0;
    /**
     * Whether the recognizer should crop the image, taken from the scanner result's "cut" extra,
     * default true.
     */
    private Boolean cutBoolean = true;
    /**
     * Request codes. The camera result chains into the crop request, and the scanner result chains
     * into IDCARD_REVIEW_MESSAGE.
     */
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    private static final int IDCARD_SCANNER_WITH_DATA = 2;
    /**
     * 选择照片
     */
    private static final int PICTURE_FROM_ALBUM = 3;
    private static final int IDCARD_REVIEW_MESSAGE = 8;
    /**
     * ID number the record had when setPopulationData ran; isIDCardChanged compares against it.
     */
    private String mOriginalIDCard;
    private boolean isUnSettledPeople=false;//是否是未落户人口
    /**
     * Given by setModuleKey; onCreateView and onStart hide the age box when it is "户籍人口" and the
     * user holds the householdStaffXCManage permission.
     */
    private String moduleKey="";
    private ArrayList<PhotoItem> mPhotoItems;

    /**
     * Directory on external storage where idCardFromScanner looks for the IdCard.sn serial file;
     * readMainID builds the same path for idcard.cfg.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().toString()
            + "/AndroidWT";
    /**
     * Target file for the camera capture, kept between getPicFromCapture and the CAMERA_WITH_DATA
     * result that crops it.
     */
    private File mCurrentPhotoFile;
    /**
     * Image path returned by the scanner camera activity, handed to the recognizer as lpFileName.
     */
    private String selectPath;

    public boolean idCardNoNativeAddress() {
        return false;
    }


    /**
     * Province, city and district, in that order. getPopulationData copies them only when the
     * array has exactly three entries, so with the default array all three are written as null.
     */
    private String[] mRegions = new String[3];

    /**
     * Loads the "性别" dictionary through the shared cache, which is given the host activity as
     * context first; the listener stores the entries in genders for setGender.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataDictionaryCache = DataDictionaryCache.getInstance();
        dataDictionaryCache.setContext(((AppCompatActivity) getActivity()));
        dataDictionaryCache.loadDataDictionary("性别", new DataDictionaryCache.OnLoaderDictionarListener() {
            @Override
            public void onLoaderDictionar(DataDictionary dataDictionary) {
                genders = dataDictionary.getData();
            }
        });
    }

    /**
     * Inflates the form, binds widgets, records a camera capture size for the scanner and wires
     * the click handlers. The age box is disabled at the end and no code in this class enables it
     * again, so its text comes only from the record or the ID number.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.population_custom_base_part, container, false);
        radioType = (RadioGroup) mView.findViewById(R.id.radioType);
        radioTypeLine = (TextView) mView.findViewById(R.id.radioTypeLine);
        radiohouseholdstaff = (RadioButton) mView.findViewById(R.id.radiohouseholdstaff);
        radiofloating = (RadioButton) mView.findViewById(R.id.radiofloating);
        mHeadPic = (LinearLayout) mView.findViewById(R.id.head_ll);
        iv_photo = (ImageView) mView.findViewById(R.id.iv_photo);
        iv_piclogo = (ImageView) mView.findViewById(R.id.iv_piclogo);
        // Fills srcwidth and srcheight, which the scanner click passes on; it briefly opens the
        // device camera.
        checkCameraParameters();
        ap_fix_personName = (EditItemBox) mView.findViewById(R.id.ap_fix_personName);
        ap_fix_idCard = (ButtonItemBox) mView.findViewById(R.id.ap_fix_idCard);
        ap_fix_orgName = (ButtonItemBox) mView.findViewById(R.id.ap_fix_orgName);
        ap_age = (EditItemBox) mView.findViewById(R.id.ap_age);
        // Same visibility rule as onStart; because moduleKey is read here, the box is only hidden
        // if setModuleKey ran before the view was created.
        if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage))
                && ("户籍人口".equals(moduleKey))) {
            ap_age.setVisibility(View.GONE);
        } else {
            ap_age.setVisibility(View.VISIBLE);
        }

        iv_photo.setOnClickListener(this);
        ap_fix_orgName.setOnClickListener(this);
        ap_fix_idCard.setOnClickListener(this);
        // The scanner button is shown and clickable only when the idcardScanner boolean resource
        // is true.
        if (getActivity().getResources().getBoolean(R.bool.idcardScanner)) {
            mView.findViewById(R.id.idCard_scanner).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.idCard_scanner).setOnClickListener(this);
        } else {
            mView.findViewById(R.id.idCard_scanner).setVisibility(View.GONE);
        }

        // Runs whenever the ID box reports new text. Only full-length numbers (15 or 18
        // characters) without "***" update age and gender, and a masked full-length number leaves
        // everything as it is. Any other length clears the age and hides the gender icon; for
        // example, 17 typed digits clear the age.
        ap_fix_idCard.setCallBackChangeText(new ButtonItemBox.CallBackChangeText() {
            @Override
            public void getValue(String text) {
                if (!Util.isEmpty(text) && (text.length() == 15 || text.length() == 18)
                        ) {
                    if(!text.contains("***")){
                        setGenderByIdNum(text);
                    }
                } else {
                    ap_age.setText("");
                    // Unlike onStart, this rule reads mPopulationType, which setPopulationData
                    // sets, not moduleKey.
                    if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage))
                            && ("户籍人口".equals(mPopulationType))) {
                        ap_age.setVisibility(View.GONE);
                    } else {
                        ap_age.setVisibility(View.VISIBLE);
                    }
                    iv_piclogo.setVisibility(View.INVISIBLE);
                }
            }
        });

        radiohouseholdstaff.setOnClickListener(this);
        radiofloating.setOnClickListener(this);
        mHeadPic.setOnClickListener(this);
        ap_age.setEnabled(false);
        return mView;
    }

    /**
     * Re-applies the age box rule each time the fragment starts, so a module key set after
     * onCreateView is honored.
     */
    @Override
    public void onStart() {
        super.onStart();
        if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage))
                && ("户籍人口".equals(moduleKey))) {
            ap_age.setVisibility(View.GONE);
        } else {
            ap_age.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the name text untrimmed; getPopulationData trims it before storing.
     */
    protected String getName() {
        return ap_fix_personName.getText().toString();
    }


    /**
     * Read by setViewEnable and checkParams, so it should be set before setPopulationData for the
     * required flags to match.
     */
    public void setUnSettledPeople(boolean unSettledPeople){
        this.isUnSettledPeople=unSettledPeople;
    }


    /**
     * 所属模块
     */
    public void setModuleKey(String moduleKey) {
        // onStart reads this value, so setting it before the fragment starts is enough for the age
        // rule there.
        this.moduleKey = moduleKey;
    }

    /**
     * True when the given number differs from the one captured by setPopulationData; the argument
     * must not be null.
     */
    private boolean isIDCardChanged(String changedIDCard) {
        return !changedIDCard.equals(mOriginalIDCard);
    }

    /**
     * Stores on the record the first dictionary entry whose display name contains genderStr,
     * creating the record if needed; with no match the gender is left unchanged.
     */
    private void setGender(String genderStr) {
        if (genders == null)
            return;
        if (basicPopulation == null) {
            basicPopulation = new MCountrymen();
        }
        for (PropertyDict gender : genders) {
            if (gender.getDisplayName().contains(genderStr)) {
                basicPopulation.setGender(gender);
                break;
            }
        }
    }

    /**
     * A null number, or a call made before the view exists, is ignored.
     */
    public void setIdCard(String idCard) {
        if (idCard != null && ap_fix_idCard != null)
            this.ap_fix_idCard.setText(idCard);
    }

    /**
     * 控制身份证录入框是否为可编辑的状态
     *
     * @param isEnable 值为true时身份证录入框不可编辑；新增时始终不可编辑
     */
    public void setIdCardEnable(boolean isEnable) {
        // Reads mAction, so calling it before setPopulationData uses the previous action. Example:
        // false with any action other than Add enables the box.
        if (ap_fix_idCard != null) {
            this.ap_fix_idCard.setEnabled(!isEnable && mAction != Action.Add);
        }
    }

    public void setOrgSelectEnable(boolean isEnable) {
        if (ap_fix_orgName != null) {
            this.ap_fix_orgName.setEnabled(isEnable);
        }
    }

    /**
     * Returns the first six characters once the ID text is longer than seven. For
     * "123456789012345678" that gives "123456"; shorter text or no view gives "".
     */
    public String getProvinceId() {
        if (ap_fix_idCard != null && ap_fix_idCard.getText().length() > 7) {
            return this.ap_fix_idCard.getText().substring(0, 6);
        }
        return "";
    }

    /**
     * Returns true when a check fails, after showing a tip, and false when the form passes. Checks
     * run in the order name, name length, organization, ID number, so only the first problem is
     * reported.
     */
    public boolean checkParams() {
        if (TextUtils.isEmpty(ap_fix_personName.getText())) {
            Tip.show("请填写姓名");
            return true;
        }
        if (ap_fix_personName.getText().length() < 2) {
            Tip.show("姓名至少为两个字符");
            return true;
        }
        if (TextUtils.isEmpty(ap_fix_orgName.getText())) {
            Tip.show("请选择所属网格");
            return true;
        }
        // 未落户人口可不填身份证号码，其余须同时有身份证号码和年龄
        if (isUnSettledPeople&&(!isUnSettledPeople||"".equals(ap_fix_idCard.getText()))
                || !TextUtils.isEmpty(ap_age.getText()) && !TextUtils.isEmpty(ap_fix_idCard.getText())) {
            return false;
        }
        Tip.show("请填写身份证号码");
        return true;
    }

    /**
     * 人口信息填充
     *
     * @param population 人口数据
     */
    public void setPopulationData(MCountrymen population, Action action,
                                  String populationType, boolean isLockCurrentOrg,
                                  boolean isLockCurrentRegoin, String mPrefix) {
        // Stores the record, action and module key that later clicks and getPopulationData rely
        // on, then fills each widget. population must be non-null because its ID number is read
        // below without a check.
        this.mPrefix = mPrefix;
        if (population != null) {
            if (population.getOrganization() == null) {
                population.setOrganization(population.getOrganization());
            }
        }
        this.basicPopulation = population;
        this.mAction = action;
        this.mPopulationType = populationType;

        // Resets the gender to the entry containing "不明" before anything else; the icon below is
        // chosen from the ID number, not from this entry.
        setGender("不明");
        mOriginalIDCard = population.getIdCardNo();
        if (!TextUtils.isEmpty(basicPopulation.getName())) {
            ap_fix_personName.setText(basicPopulation.getName());
            // Also records the name in the shared view binder under the personName view id.
            InformationDataCache.getInstance().getViewDataBinder()
                    .put(R.id.mytv_personName, basicPopulation.getName());
            ap_fix_personName.setError(null);
        }
        if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage))
                && ("户籍人口".equals(mPopulationType))) {
            ap_age.setVisibility(View.GONE);
        } else {
            ap_age.setVisibility(View.VISIBLE);
        }
        ap_fix_idCard.setVisibility(View.VISIBLE);
        if (this.basicPopulation.getIdCardNo() != null) {
            ap_fix_idCard.setText(this.basicPopulation.getIdCardNo());
        }
        // Age source order: the stored birthday, else the unmasked ID number, else the stored age
        // when the ID contains "*".
        if (!TextUtils.isEmpty(this.basicPopulation.getIdCardNo())) {
            if (this.basicPopulation.getBirthday() != null) {
                ap_age.setText(String.valueOf(ActivityUtils.getAge(basicPopulation.getBirthdayString())));
            } else {
                if (!this.basicPopulation.getIdCardNo().contains("*")) {
                    ap_age.setText(String.valueOf(ActivityUtils.getAge(basicPopulation.getIdCardNo())));
                } else {
                    ap_age.setText("" + this.basicPopulation.getAge());
                }
            }
            // Any result other than "M" shows the girl icon here.
            if (ActivityUtils.getSex(basicPopulation.getIdCardNo()).equals("M")) {
                iv_piclogo.setBackgroundResource(R.drawable.ic_boy);
            } else {
                iv_piclogo.setBackgroundResource(R.drawable.ic_girl);
            }
        }
        if (this.basicPopulation.getOrganization() != null) {
            ap_fix_orgName.setText(this.basicPopulation.getOrganization().getOrgName());
        }
        if (basicPopulation != null) {
            if (Util.isLegal(basicPopulation.getImgUrl())) {
                String url = basicPopulation.getImgUrl();
                //相对路径进行处理
                if (url.startsWith("uploadFile/")) {
                    url = TQNetwork.getRealUrl(basicPopulation.getImgUrl());
                } else {
                    url = basicPopulation.getImgUrl();
                }
                Glide.with(getActivity()).load(url).into(iv_photo);
            }
        }
        // Mirrors the stored population type into the request map and the radios; any other value
        // leaves both untouched.
        if ("householdStaff".equals(basicPopulation.getActualPopulationType())) {
            radiohouseholdstaff.setChecked(true);
            InformationDataCache.getInstance().getRequestMap()
                    .put("population.actualPopulationType", "householdStaff");
        } else if ("floatingPopulation".equals(basicPopulation.getActualPopulationType())) {
            radiofloating.setChecked(true);
            InformationDataCache.getInstance().getRequestMap()
                    .put("population.actualPopulationType", "floatingPopulation");
        }

        // With the current organization locked, the record's region and house id go into the
        // request map under the caller's prefix; houseId is skipped when null.
        if (isLockCurrentOrg) {
            InformationDataCache.getInstance().getRequestMap().put(mPrefix + "province",
                    basicPopulation.getProvince());
            InformationDataCache.getInstance().getRequestMap().put(mPrefix + "city",
                    basicPopulation.getCity());
            InformationDataCache.getInstance().getRequestMap().put(mPrefix + "district",
                    basicPopulation.getDistrict());
            if (basicPopulation.getHouseId() != null) {
                InformationDataCache.getInstance().getRequestMap().put(mPrefix + "houseId",
                        basicPopulation.getHouseId() + "");
            }
        }

        // Only the view action makes the fields read-only.
        setViewEnable(mAction == Action.View);
        // The type radios are hidden by default and shown only when adding.
        radioType.setVisibility(View.GONE);
        radioTypeLine.setVisibility(View.GONE);
        if (mAction != Action.Add) {
            // 非新增时不允许修改户籍人口/流动人口类型
            radioType.setEnabled(false);
            radiohouseholdstaff.setEnabled(false);
            radiofloating.setEnabled(false);
        } else {
            radioType.setVisibility(View.VISIBLE);
            radioTypeLine.setVisibility(View.VISIBLE);
            radioType.setVisibility(View.VISIBLE);
            radioTypeLine.setVisibility(View.VISIBLE);
            radioType.setEnabled(true);
            // On add without a locked organization, householdStaff is the default. A module key
            // equal to the floating or household module string forces that type and disables both
            // radios; for example, the floating key checks radiofloating and stores
            // "floatingPopulation".
            if (radioType.getVisibility() == View.VISIBLE && !isLockCurrentOrg) {
                radiohouseholdstaff.setChecked(true);
                InformationDataCache.getInstance().getRequestMap()
                        .put("population.actualPopulationType", "householdStaff");
                radiohouseholdstaff.setEnabled(true);
                radiofloating.setEnabled(true);
                if (mPopulationType.equals(getResources().getString(
                        R.string.information_module_floating_key_module))) {
                    InformationDataCache.getInstance().getRequestMap()
                            .put("population.actualPopulationType", "floatingPopulation");
                    radiofloating.setChecked(true);
                    radiohouseholdstaff.setEnabled(false);
                    radiofloating.setEnabled(false);
                } else if (mPopulationType.equals(getResources().getString(
                        R.string.information_module_household_key_module))) {
                    InformationDataCache.getInstance().getRequestMap()
                            .put("population.actualPopulationType", "householdStaff");
                    radiohouseholdstaff.setChecked(true);
                    radiohouseholdstaff.setEnabled(false);
                    radiofloating.setEnabled(false);
                }
            }
        }

        // A locked region disables the type radios after the add branch, overriding any enabling
        // done there.
        if (isLockCurrentRegoin) {
            radioType.setEnabled(false);
            radiohouseholdstaff.setEnabled(false);
            radiofloating.setEnabled(false);
        }

        if (action == Action.Add) { // 如果所属网格只有一个，那么需要自动填入
            // getOrgData also refreshes allOrgs, which is read by index below. getStringArray
            // keeps the same order, so name 0 belongs to allOrgs.get(0).
            List<Organization> orgData = getOrgData();
            List<String> allOrgsName = getStringArray(orgData);
            if (allOrgsName != null && allOrgsName.size() == 1) {
                basicPopulation.setOrganization(allOrgs.get(0));
                ap_fix_orgName.setText(allOrgsName.get(0));
            }
        }
    }

    /**
     * Name and organization follow the read-only flag, and age and ID are required only for
     * settled people. The ID box is editable only for an unsettled person outside view mode.
     */
    private void setViewEnable(boolean readonly) {
        ap_fix_personName.setEnabled(!readonly);
        ap_fix_personName.setRequire(!readonly);
        ap_age.setRequire(!readonly&&!isUnSettledPeople);
        ap_fix_idCard.setRequire(!readonly&&!isUnSettledPeople);
        ap_fix_orgName.setEnabled(!readonly);
        ap_fix_orgName.setRequire(!readonly);
        ap_fix_idCard.setEnabled(mAction != Action.View&&isUnSettledPeople);
    }

    public void setPhotoLogo() {
        this.iv_piclogo.setBackgroundResource(R.drawable.icon_women);
    }

    public void setOrgName(String orgName) {
        ap_fix_orgName.setText(orgName == null ? "" : orgName);
    }

    /**
     * Expected as province, city, district; see mRegions.
     */
    public void setRegions(String[] regions) {
        mRegions = regions;
    }

    /**
     * Writes the form back into the record and returns it, creating the record if none was set.
     * The age text is parsed with Integer.valueOf whenever it is not "".
     */
    public MCountrymen getPopulationData() {
        if (basicPopulation == null)
            basicPopulation = new MCountrymen();
        if (!"".equals(ap_age.getText())) {
            basicPopulation.setAge(Integer.valueOf(ap_age.getText()));
        }
        // A changed trimmed name clears both pinyin fields and is put in the request map as
        // "population.name"; an unchanged name leaves them as they are.
        String newName = ap_fix_personName.getText().trim();
        if (!newName.equals(basicPopulation.getName())) {
            basicPopulation.setName(newName);
            basicPopulation.setFullPinyin("");
            basicPopulation.setSimplePinyin("");
            InformationDataCache.getInstance().getRequestMap().put("population.name", newName);
        }
        // An organization already on the record is kept; the one picked through onSelected is used
        // only when the record has none.
        if (basicPopulation.getOrganization() == null) {
            if (selectOrg != null) {
                basicPopulation.setOrganization(selectOrg);
            }
        }

        // isShown requires the box and all its ancestors to be visible, so a hidden form leaves
        // the stored ID number unchanged.
        if (ap_fix_idCard.isShown()) {
            basicPopulation.setIdCardNo(ap_fix_idCard.getText().trim());
            if (!ap_age.getText().equals("")) {
                basicPopulation.setAge(Integer.valueOf(ap_age.getText()));
            }
        }
        if (mRegions.length == 3) {
            basicPopulation.setProvince(mRegions[0]);
            basicPopulation.setCity(mRegions[1]);
            basicPopulation.setDistrict(mRegions[2]);
        }
        return basicPopulation;
    }

    /**
     * 选择图片
     */
    private void showSelectPicture() {
        // The dialog is built once and reused. Item 0 captures with the camera, and item 1 opens
        // the system image picker under PICTURE_FROM_ALBUM.
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .setItems(new String[]{"拍照", "图库选择"}, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                getPicFromCapture();
                            } else if (which == 1) {
                                Intent intent;
                                intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, PICTURE_FROM_ALBUM);
                            }
                            return false;
                        }
                    }).setCancelable(true).create();
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * 拍照
     */
    private void getPicFromCapture() {
        // Capture needs mounted external storage; otherwise a tip is shown and no activity starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cachePhotoPath = new File(TQPathUtils.CACHE_PATH_IMAGE);
            // mkdir creates only the last directory level; if the directory already exists the
            // call changes nothing.
            cachePhotoPath.mkdir();// 创建文件夹
            mCurrentPhotoFile = new File(cachePhotoPath, getPhotoFileName());// 用当前时间给取得的图片命名
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Log.i("gp", Uri.fromFile(mCurrentPhotoFile).toString());
            // The camera writes the full image to this file, and the CAMERA_WITH_DATA result then
            // crops it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            Tip.show(R.string.error_sdcard_without);
        }
    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // The pattern yields IMG_ followed by date and time digits to the second, so two captures
        // in the same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        return TimeUtils.getSimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(date) + ".jpg";
    }

    /**
     * Routes results by request code. Only the album, ID number and code 17 branches check
     * RESULT_OK; the others act on any result that carries data, and the camera branch acts on
     * every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_WITH_DATA:// 拍照
                // Crops mCurrentPhotoFile; the crop activity returns under PHOTO_PICKED_WITH_DATA.
                doCropPhoto(mCurrentPhotoFile);
                break;
            case PICTURE_FROM_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first selected photo is used, matching MaxSize of 1, and its local
                    // path becomes the record's image URL.
                    if (data != null && data.hasExtra(SELECT_PHOTO_LIST)) {
                        mPhotoItems = data.getParcelableArrayListExtra(SELECT_PHOTO_LIST);
                        if (mPhotoItems != null && mPhotoItems.size() > 0) {
                            basicPopulation.setImgUrl(mPhotoItems.get(0).getPath());
                            Glide.with(getActivity()).load(mPhotoItems.get(0).getPath()).into(iv_photo);
                        }
                    }
                }
                break;
            case PHOTO_PICKED_WITH_DATA:

                if (data != null) {
                    // The crop returns a bitmap in the "data" extra. It is saved to storage and
                    // that path becomes the image URL, or "" if the bitmap was null or saving
                    // failed.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    String saveToSdcard = savePicToSdcard(photo);
                    basicPopulation.setImgUrl(saveToSdcard);
                    if (photo != null) {
                        iv_photo.setImageBitmap(photo);
                    }
                }
                break;

            case IDCARD_SCANNER_WITH_DATA:
                if (data != null) {
                    idCardFromScanner(data);
                }
                break;
            // InputIdNumActivity, started in onClick, returns the chosen person's ID number.
            case REQUEST_CODE_ID_NUM:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("population")) {
                        MCountrymen selectedPopulation = (MCountrymen) data.getSerializableExtra("population");
                        ap_fix_idCard.setText(selectedPopulation.getIdCardNo());
                    }
                }
                break;
            // Handled the same way as REQUEST_CODE_ID_NUM.
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null
                            && data.hasExtra("population")) {
                        MCountrymen selectedPopulation2 = (MCountrymen) data.getSerializableExtra("population");
                        ap_fix_idCard.setText(selectedPopulation2.getIdCardNo());
                    }
                }
                break;
            case IDCARD_REVIEW_MESSAGE:
                if (data != null) {
                    setIDCardMessage(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Exceptions while building or starting the crop intent show a failure tip instead of
     * propagating.
     */
    private void doCropPhoto(File file) {
        try {
            // 启动gallery去剪辑这个照片
            Intent intent = ActivityUtils.getCropImageIntent(Uri.fromFile(file));
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (Exception e) {
            Tip.show(R.string.error_action_failure);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In view mode the photo opens in a browser, which needs an image URL. Otherwise the photo
        // list allows MaxSize picks and returns under PICTURE_FROM_ALBUM.
        if (id == R.id.head_ll || id == R.id.iv_photo) {
            Intent intent;
            if (mAction == Action.View) {
                if (basicPopulation.getImgUrl() == null) {
                    Tip.show("该人口未添加头像");
                    return;
                }
                String photoUrl = TQNetwork.getRealUrl(basicPopulation.getImgUrl());
                intent = PhotoBrowseActivity.getIntent(getActivity(), photoUrl, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = PhotoListActivity.getIntent(getActivity(), new ArrayList<PhotoItem>(), MaxSize);
            }
            startActivityForResult(intent, PICTURE_FROM_ALBUM);
        } else if (id == R.id.ap_fix_orgName) {
            // The picker reports back through onSelected, not onActivityResult.
            startActivity(SelectOrgActivity.getIntent(getActivity(), true, this));
        } else if (id == R.id.radiohouseholdstaff) {// 户籍人口
            // The radios write the type to the request map directly on click.
            InformationDataCache.getInstance().getRequestMap()
                    .put("population.actualPopulationType", "householdStaff");
        } else if (id == R.id.radiofloating) {// 流动人口
            InformationDataCache.getInstance().getRequestMap()
                    .put("population.actualPopulationType", "floatingPopulation");
        } else if (id == R.id.ap_fix_idCard) {// 身份证号码
            // An organization must be chosen before the ID number. With an empty organization this
            // runs the organization box's own click handling and shows a tip instead.
            if (Util.isEmpty(ap_fix_orgName.getText())) {
                ap_fix_orgName.onClick(ap_fix_orgName);
                Tip.show(R.string.e_select_org_first, false);
                return;
            }
            // Passes the current number, the record's organization when present and the module
            // key; the result returns under REQUEST_CODE_ID_NUM.
            Intent idcardIntent = new Intent(getActivity(), InputIdNumActivity.class);
            idcardIntent.putExtra("tag_id_num", ap_fix_idCard.getText());
            idcardIntent.putExtra("isFromPopulation", true);
            if (basicPopulation != null && basicPopulation.getOrganization() != null) {
                idcardIntent.putExtra("selectOrganiztion", basicPopulation.getOrganization());
            }
            idcardIntent.putExtra("identify", mPopulationType);
            startActivityForResult(idcardIntent, REQUEST_CODE_ID_NUM);
        } else if (id == R.id.idCard_scanner) {
            // The capture size from checkCameraParameters and the main ID from readMainID go to
            // the scanner camera, whose result reaches idCardFromScanner.
            Intent scannerIntent = new Intent(getActivity(), IdcardScannerCameraActivity.class);

            scannerIntent.putExtra("srcwidth", srcwidth);
            scannerIntent.putExtra("srcheight", srcheight);
            scannerIntent.putExtra("nMainID", readMainID());
            startActivityForResult(scannerIntent, IDCARD_SCANNER_WITH_DATA);
        }
    }

    /**
     * Child organizations of the logged-in member, or an empty list when no member is cached; the
     * result is also kept in allOrgs.
     */
    private List<Organization> getOrgData() {
        if (MemberCache.getInstance().userNotEmpty()) {
            allOrgs = MemberCache.getInstance().getMember().getChildOrgList();
        }else{
            allOrgs = new ArrayList<>();
        }
        return allOrgs;
    }
    /**
     * Null or empty input gives an empty list; otherwise the names are returned in input order.
     */
    private List<String> getStringArray(List<Organization> data) {
        if (data == null || data.size() == 0)
            return new ArrayList<>();
        List<String> list = new ArrayList<String>();
        for (Organization indText : data) {
            list.add(indText.getOrgName());
        }
        return list;
    }
    /**
     * 通过身份证获取人员的性别
     */
    private void setGenderByIdNum(String idNum) {
        // Age and gender both come from the ID number. Sex "M" or "F" sets the matching dictionary
        // entry and icon, and anything else sets "不明" and hides the icon.
        int age = ActivityUtils.getAge(idNum);
        iv_piclogo.setVisibility(View.VISIBLE);
        if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage))
                && ("户籍人口".equals(mPopulationType))) {
            ap_age.setVisibility(View.GONE);
        } else {
            ap_age.setVisibility(View.VISIBLE);
        }
        ap_age.setText(age + "");
        if (ActivityUtils.getSex(idNum).equals("M")) {
            iv_piclogo.setVisibility(View.VISIBLE);
            setGender("男");
            iv_piclogo.setBackgroundResource(R.drawable.icon_men);
        } else if (ActivityUtils.getSex(idNum).equals("F")) {
            iv_piclogo.setVisibility(View.VISIBLE);
            setGender("女");
            iv_piclogo.setBackgroundResource(R.drawable.icon_women);
        } else {
            setGender("不明");
            iv_piclogo.setVisibility(View.GONE);
        }
    }

    /**
     * 选择相片最大数
     */
    private int MaxSize = 1;

    /**
     * Saves the bitmap as a full-quality JPEG in tq_storage/photo, named by the current second. It
     * uses external storage when mounted, else the app files directory.
     */
    private String savePicToSdcard(Bitmap photo) {
        String storeFile = "";
        // 判断是否存储在SDCard上
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storeFile = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "tq_storage/photo";
        } else {
            // 不存在SDCard的话存在手机内部
            storeFile = getActivity().getFilesDir().getAbsolutePath() + File.separator
                    + "tq_storage/photo";
        }
        File file = new File(storeFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 拼接图片名
        String timeString = TimeUtils.getSimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                .format(new Date(System.currentTimeMillis()));
        timeString += ".jpg";

        // A null bitmap returns "" only after the directory has been created.
        if (photo == null) {
            return "";
        }
        // The resulting path is the photo directory, a slash, then date and time digits and
        // ".jpg"; a second save within the same second overwrites that file.
        storeFile += "/";
        String imageName = storeFile + timeString;
        File imageFile = new File(imageName);

        OutputStream os = null;
        try {
            os = new FileOutputStream(imageFile);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            // A write failure returns "" so callers store an empty image URL rather than a broken
            // path.
            imageName = "";
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    imageName = "";
                }
            }
        }
        return imageName;
    }


    /**
     * 身份证扫描
     */
    private void idCardFromScanner(Intent data) {
        // The scanner camera returns the image path, crop flag and main ID; with no path, nothing
        // is started.
        this.selectPath = data.getStringExtra("path");
        cutBoolean = data.getBooleanExtra("cut", true);
        nMainID = data.getIntExtra("nMainID", 0);
        if (selectPath != null && !selectPath.equals("")) {
            try {
                // Builds the request for the external recognizer through an implicit action,
                // passing the image path, main ID and crop flag, and asking for the result to come
                // back with values.
                Intent recognizeIntent = new Intent("wintone.idcard");

                Bundle bd = new Bundle();
                bd.putString("cls", "checkauto.com.IdcardRunner");
                bd.putInt("nTypeInitIDCard", 0);
                bd.putString("lpFileName", selectPath);
                bd.putInt("nTypeLoadImageToMemory", 0);
                if (nMainID == 1000) {
                    int[] iType = new int[1];
                    iType[0] = 3;
                }
                bd.putInt("nMainID", nMainID);
                bd.putIntArray("nSubID", null);
                // The serial comes from the first line of IdCard.sn under PATH, upper-cased. A
                // missing directory, a missing file or an empty line sends an empty serial.
                File pathFile = new File(PATH);
                if (pathFile.exists()) {
                    String snFile = PATH + "/" + "IdCard.sn";
                    File snFileHandle = new File(snFile);
                    String lpSn = null;
                    if (snFileHandle.exists()) {
                        BufferedReader bf = new BufferedReader(new FileReader(snFileHandle));
                        lpSn = bf.readLine();
                        if (lpSn != null) {
                            lpSn = lpSn.toUpperCase(Locale.getDefault());
                        }
                        bf.close();
                    } else {
                        bd.putString("sn", "");
                    }
                    if (lpSn == null || lpSn.equals("")) {
                        bd.putString("sn", "");
                    } else {
                        bd.putString("sn", lpSn);
                    }
                } else {
                    bd.putString("sn", "");
                }

                bd.putString("authfile", "");
                bd.putString("logo", "");
                bd.putBoolean("isCut", cutBoolean);
                // 识别后带结果返回本应用
                bd.putString("returntype", "withvalue");
                recognizeIntent.putExtras(bd);
                // The recognizer's result reaches setIDCardMessage.
                startActivityForResult(recognizeIntent, IDCARD_REVIEW_MESSAGE);

            } catch (Exception e) {
            }
        }
    }

    /**
     * 回显识别到的身份证信息
     */
    private void setIDCardMessage(Intent data) {
        // Missing extras default to -100000, which fails the check. Results are applied only when
        // authority, init and image loading all returned 0 and recognition returned a positive
        // value.
        int iReturnAuthority = data.getIntExtra("ReturnAuthority", -100000);
        int iReturnInitIDCard = data.getIntExtra("ReturnInitIDCard", -100000);
        int iReturnLoadImageToMemory = data.getIntExtra("ReturnLoadImageToMemory", -100000);
        int iReturnRecogIDCard = data.getIntExtra("ReturnRecogIDCard", -100000);
        if (iReturnAuthority == 0 && iReturnInitIDCard == 0 && iReturnLoadImageToMemory == 0 && iReturnRecogIDCard > 0) {
            String[] szFieldName = (String[]) data.getSerializableExtra("GetFieldName");
            String[] szRecogResult = (String[]) data.getSerializableExtra("GetRecogResult");
            if (szFieldName != null) {
                String lpResult = "";
                int length = szFieldName.length;
                for (int index01 = 0; index01 < length; index01++) {
                    if (szFieldName[index01] != null) {
                        lpResult += szFieldName[index01] + ":" + szRecogResult[index01] + ";\n";
                    }
                }
            }

            // Fields are read by fixed position in the result array: index 6 fills the ID box, 1
            // the name, and 2 chooses the icon ("男" gives the men icon, anything else the women
            // icon).
            ap_fix_idCard.setText(szRecogResult[6]);
            ap_fix_personName.setText(szRecogResult[1]);
            if (szRecogResult[2].equals("男")) {
                iv_piclogo.setBackgroundResource(R.drawable.icon_men);
            } else {
                iv_piclogo.setBackgroundResource(R.drawable.icon_women);
            }
        }
    }


    /**
     * Fetches an image URL off the main thread and shows the decoded bitmap in the given view.
     */
    public class DownLoadImage extends AsyncTask<String, Void, Bitmap> {
        final ImageView imageView;
        final boolean IDCardValidatedResult;

        public DownLoadImage(ImageView imageView, boolean IDCardValidatedResult) {
            this.imageView = imageView;
            this.IDCardValidatedResult = IDCardValidatedResult;
        }

        /**
         * Exceptions are printed and leave the bitmap null. When the flag is set, the decoded
         * bitmap is also saved with savePicToSdcard and the path is stored on the record from the
         * background thread.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                URL picUrl = new URL(url);
                InputStream is = picUrl.openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
                if (IDCardValidatedResult) {
                    basicPopulation.setImgUrl(savePicToSdcard(bitmap));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("test", e.getMessage());
            }
            return bitmap;
        }

        /**
         * Sets the result even when it is null, which clears the view.
         */
        @Override
        protected void onPostExecute(Bitmap image) {
            imageView.setImageBitmap(image);
        }
    }


    /**
     * Opens the default camera, prints its preview and picture formats, and parses the
     * "picture-size-values" parameter to pick a capture size for the scanner. Any exception is
     * printed, and the camera is released in finally.
     */
    private void checkCameraParameters() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<Integer> forms = parameters.getSupportedPreviewFormats();

                for (int i = 0; i < forms.size(); i++) {
                    System.out.println("PreviewFormats=" + forms.get(i));
                }
                forms = parameters.getSupportedPictureFormats();
                for (int i = 0; i < forms.size(); i++) {
                    System.out.println("PictureFormats=" + forms.get(i));
                }
                String sizes = parameters.get("picture-size-values");
                List<Camera.Size> list = splitSize(sizes, camera);
                // Scan order matters: later matches override earlier ones, 1280x960 ends the scan,
                // and a repeated 2048x1536 stops it. Example: sizes 2048x1536, 1600x1200, 1280x960
                // end with 1280x960.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).width == 2048 && list.get(i).height == 1536) {
                        if (isCatchPicture) {
                            break;
                        } else {
                            isCatchPicture = true;
                            srcwidth = 2048;
                            srcheight = 1536;
                        }

                    }
                    if (list.get(i).width == 1600 && list.get(i).height == 1200) {
                        isCatchPicture = true;
                        srcwidth = 1600;
                        srcheight = 1200;
                    }
                    if (list.get(i).width == 1280 && list.get(i).height == 960) {
                        isCatchPicture = true;
                        srcwidth = 1280;
                        srcheight = 960;
                        break;
                    }
                }
            }
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (camera != null) {
                    camera.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits a comma-separated list such as "640x480,320x240" into two sizes. Null input, or a
     * list with no parsable pair, gives null rather than an empty list.
     */
    private ArrayList<Camera.Size> splitSize(String str, Camera camera) {
        if (str == null) {
            return null;
        }
        StringTokenizer tok = new StringTokenizer(str, ",");
        ArrayList<Camera.Size> sizeList = new ArrayList<Camera.Size>();
        while (tok.hasMoreElements()) {
            Camera.Size size = strToSize(tok.nextToken(), camera);
            if (size != null)
                sizeList.add(size);
        }
        if (sizeList.size() == 0)
            return null;
        return sizeList;
    }

    /**
     * Splits at the first 'x', so "640x480" gives width 640 and height 480. A token without 'x'
     * gives null, and non-numeric parts throw NumberFormatException.
     */
    private Camera.Size strToSize(String pair, Camera camera) {
        if (pair == null)
            return null;
        int pos = pair.indexOf('x');
        if (pos != -1) {
            String width = pair.substring(0, pos);
            String height = pair.substring(pos + 1);
            return camera.new Size(Integer.parseInt(width), Integer
                    .parseInt(height));
        }
        return null;
    }

    /**
     * Reads up to 14 characters of idcard.cfg and parses the text before "==##" as the main ID, so
     * "2==##" gives 2. A missing file or an IOException gives 0.
     */
    private int readMainID() {
        String path = Environment.getExternalStorageDirectory().toString() + "/AndroidWT/idcard.cfg";
        File file = new File(path);
        int id = 0;
        char[] temp = new char[14];
        if (file.exists()) {
            try {
                FileReader in = new FileReader(file);
                try {
                    in.read(temp);
                } finally {
                    in.close();
                }
                String str = String.valueOf(temp);
                id = Integer.valueOf(str.split("==##")[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return id;
        }
        return 0;
    }

    @Override
    public void onSelected(Organization org) {
        // A null selection is ignored; otherwise the organization is kept for getPopulationData
        // and its name is shown.
        if (org != null) {
            selectOrg = org;
            ap_fix_orgName.setText(org.getOrgName());
        }
    }
}

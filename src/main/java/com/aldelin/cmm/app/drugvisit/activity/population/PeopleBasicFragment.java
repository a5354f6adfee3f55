/*
 * Backs the basic-information part of a person form: name, ID number, grid organization, age and
 * gender icon, head photo and population type. The host must let onCreateView build the views
 * before calling setPopulationData, which fills them from an MCountrymen and writes values into
 * the shared InformationDataCache request map. The user then edits through the pickers, the ID
 * input screen or the card scanner, whose results come back through onActivityResult. Before
 * saving, checkParams validates the fields and getPopulationData copies them back into the same
 * MCountrymen. The gender list is loaded asynchronously in onCreate, and gender matching does
 * nothing until it arrives.
 */
package com.aldelin.cmm.app.drugvisit.activity.population;

import android.annotation.SuppressLint;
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
import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PeopleBasicFragment extends Fragment implements View.OnClickListener, KeySet, OnOrgSelectedListener {

    /**
     * Extra key under which the photo picker returns its selected items, read in the
     * PICTURE_FROM_ALBUM branch.
     */
    private static final String SELECT_PHOTO_LIST = "select_photo_list";
    /**
     * Folder holding the scanner serial file that idCardFromScanner reads.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().toString() + "/AndroidWT";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; 273 and 17 are
     * handled there as literals.
     */
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    private static final int IDCARD_SCANNER_WITH_DATA = 2;
    private static final int PICTURE_FROM_ALBUM = 3;
    private static final int IDCARD_REVIEW_MESSAGE = 8;
    public MCountrymen basicPopulation;
    private File mCurrentPhotoFile;
    private MaterialDialog mDialog = null;
    /**
     * Set by checkCameraParameters once a supported capture size has been picked.
     */
    private boolean isCatchPicture = false;
    /**
     * Capture width and height chosen by checkCameraParameters and passed to the scanner camera
     * screen.
     */
    private int srcwidth;
    private int srcheight;
    /**
     * Main type id returned by the scanner screen and forwarded to the recognition request.
     */
    private int nMainID = 0;
    /**
     * ID number as loaded by setPopulationData; isIDCardChanged compares against it.
     */
    private String mOriginalIDCard;
    private Boolean cutBoolean = true;
    private String selectPath;
    private Action mAction;
    // fix head view
    private ButtonItemBox ap_fix_orgName;
    private ButtonItemBox ap_fix_idCard;
    private EditItemBox ap_fix_personName;
    private ImageView iv_piclogo;
    private EditItemBox ap_age;
    private ImageView iv_photo;
    private View mView;
    protected DataDictionaryCache dataDictionaryCache;
    private RadioGroup radioType;
    private RadioButton radiofloating;
    private RadioButton radiohouseholdstaff;
    private LinearLayout mHeadPic;
    private List<PropertyDict> genders;
    private List<Organization> allOrgs;
    public String mPrefix;
    private Organization selectOrg;
    private boolean isUnSettledPeople = false;
    /**
     * Province, city and district; getPopulationData copies them only when the array holds exactly
     * three entries.
     */
    private String[] mRegions = new String[3];
    private TextView radioTypeLine;
    private ArrayList<PhotoItem> mPhotoItems;
    /**
     * Largest number of photos the picker may return; only the first is used.
     */
    private int MaxSize = 1;

    public boolean idCardNoNativeAddress() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache needs the activity context before it can load a dictionary.
        dataDictionaryCache = DataDictionaryCache.getInstance();
        dataDictionaryCache.setContext((AppCompatActivity) getActivity());
        // The load is asynchronous, so genders stays null until the callback runs, and setGender
        // returns early until then.
        dataDictionaryCache.loadDataDictionary("性别", new DataDictionaryCache.OnLoaderDictionarListener() {

            @Override
            public void onLoaderDictionar(DataDictionary dataDictionary) {
                genders = dataDictionary.getData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.drug_population_custom_base, container, false);
        radioType = (RadioGroup) mView.findViewById(R.id.radioType);
        radioTypeLine = (TextView) mView.findViewById(R.id.radioTypeLine);
        radiohouseholdstaff = (RadioButton) mView.findViewById(R.id.radiohouseholdstaff);
        radiofloating = (RadioButton) mView.findViewById(R.id.radiofloating);
        mHeadPic = (LinearLayout) mView.findViewById(R.id.head_ll);
        iv_photo = (ImageView) mView.findViewById(R.id.iv_photo);
        iv_piclogo = (ImageView) mView.findViewById(R.id.iv_piclogo);
        // Opens the camera here so the scanner capture size is known before the scanner button can
        // be tapped.
        checkCameraParameters();
        ap_fix_personName = (EditItemBox) mView.findViewById(R.id.ap_fix_personName);
        ap_fix_idCard = (ButtonItemBox) mView.findViewById(R.id.ap_fix_idCard);
        ap_fix_orgName = (ButtonItemBox) mView.findViewById(R.id.ap_fix_orgName);
        ap_age = (EditItemBox) mView.findViewById(R.id.ap_age);
        // Age stays hidden until an ID number or loaded data supplies a value.
        ap_age.setVisibility(View.INVISIBLE);
        iv_photo.setOnClickListener(this);
        ap_fix_orgName.setOnClickListener(this);
        ap_fix_idCard.setOnClickListener(this);
        // A boolean resource decides whether the ID card scanner button is shown and wired.
        if (getActivity().getResources().getBoolean(R.bool.idcardScanner)) {
            mView.findViewById(R.id.idCard_scanner).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.idCard_scanner).setOnClickListener(this);
        } else {
            mView.findViewById(R.id.idCard_scanner).setVisibility(View.GONE);
        }
        // Runs whenever the ID field text changes. A 15- or 18-character value without "***" sets
        // age and gender, so "123456789012345678" goes to setGenderByIdNum. A masked value of
        // valid length returns with the fields unchanged. Any other value clears and shows age and
        // hides the gender icon.
        ap_fix_idCard.setCallBackChangeText(new ButtonItemBox.CallBackChangeText() {
            @Override
            public void getValue(String idCard) {
                if (!Util.isEmpty(idCard) && (idCard.length() == 15 || idCard.length() == 18)) {
                    if (!idCard.contains("***")) {
                        setGenderByIdNum(idCard);
                    }
                    return;
                }
                ap_age.setText("");
                ap_age.setVisibility(View.VISIBLE);
                iv_piclogo.setVisibility(View.INVISIBLE);
            }
        });

        radiohouseholdstaff.setOnClickListener(this);
        radiofloating.setOnClickListener(this);
        mHeadPic.setOnClickListener(this);
        // Age is only derived from the ID number or the stored data, never typed.
        ap_age.setEnabled(false);
        return mView;
    }

    /**
     * Returns the raw name text, untrimmed, unlike getPopulationData.
     */
    protected String getName() {
        return ap_fix_personName.getText().toString();
    }

    public void setUnSettledPeople(boolean isUnSettledPeople) {
        this.isUnSettledPeople = isUnSettledPeople;
    }

    /**
     * True when the given number differs from the one captured by setPopulationData.
     */
    private boolean isIDCardChanged(String idCard) {
        return !idCard.equals(mOriginalIDCard);
    }

    /**
     * Stores the first dictionary entry whose display name contains the label and stops there. It
     * does nothing before the dictionary loads, and creates an empty person if none is set.
     */
    private void setGender(String addGender) {
        if (genders == null) {
            return;
        }
        if (basicPopulation == null) {
            basicPopulation = new MCountrymen();
        }
        for (PropertyDict gender : genders) {
            if (gender.getDisplayName().contains(addGender)) {
                basicPopulation.setGender(gender);
                break;
            }
        }
    }

    /**
     * Ignores null text, and calls made before onCreateView when the field does not exist yet.
     */
    public void setIdCard(String address) {
        if (address != null && ap_fix_idCard != null) {
            ap_fix_idCard.setText(address);
        }
    }

    /**
     * The field is enabled only when flag is false and the action is not Add. For example, flag
     * false with Edit enables it, while Add always disables it.
     */
    public void setIdCardEnable(boolean flag) {
        if (ap_fix_idCard != null) {
            ap_fix_idCard.setEnabled(!flag && mAction != Action.Add);
        }
    }

    public void setOrgSelectEnable(boolean flag) {
        if (ap_fix_orgName != null) {
            ap_fix_orgName.setEnabled(flag);
        }
    }

    /**
     * Returns the first six characters once the ID text is longer than seven. For example,
     * "123456789012345678" gives "123456", and shorter text gives "".
     */
    public String getProvinceId() {
        if (ap_fix_idCard != null && ap_fix_idCard.getText().length() > 7) {
            return ap_fix_idCard.getText().substring(0, 6);
        } else {
            return "";
        }
    }

    /**
     * Returns true when a field is missing, after showing a tip; false means the form is complete.
     * Only the first failing check is reported.
     */
    public boolean checkParams() {
        if (TextUtils.isEmpty(ap_fix_personName.getText())) {
            Tip.show("请填写姓名");
            return true;
        } else if(ap_fix_personName.getText().length()<2){
            Tip.show("姓名至少为两个字符");
            return true;
        } else if (TextUtils.isEmpty(ap_fix_orgName.getText())) {
            Tip.show("请选择所属网格");
            return true;
        } else if (!isUnSettledPeople
                && (TextUtils.isEmpty(ap_age.getText()) || TextUtils.isEmpty(ap_fix_idCard.getText()))) {
            Tip.show("请填写身份证号码");
            return true;
        } else if (isUnSettledPeople && !"".equals(ap_fix_idCard.getText())
                && (TextUtils.isEmpty(ap_age.getText()) || TextUtils.isEmpty(ap_fix_idCard.getText()))) {
            Tip.show("请填写身份证号码");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs the views from onCreateView. isFixed locks the population type and pushes the address
     * parts under the prefix. The action decides editability, and Add also allows auto-selecting a
     * single grid.
     */
    public void setPopulationData(MCountrymen population, Action action,
                                  boolean isFixed, boolean isMallard, String prefix) {
        mPrefix = prefix;
        if (population != null && population.getOrganization() == null) {
            population.setOrganization(population.getOrganization());
        }
        basicPopulation = population;
        mAction = action;
        // Resets the gender to the unknown label. This only takes effect if the dictionary has
        // already loaded.
        setGender("不明");
        // Remembered so isIDCardChanged can detect later edits.
        mOriginalIDCard = population.getIdCardNo();
        if (!TextUtils.isEmpty(basicPopulation.getName())) {
            ap_fix_personName.setText(basicPopulation.getName());
            // Also publishes the name in the view data binder, keyed by the drug-population name
            // view id.
            InformationDataCache.getInstance().getViewDataBinder()
                    .put(R.id.population_drug_personName, basicPopulation.getName());
            ap_fix_personName.setError(null);
        }
        ap_age.setVisibility(View.VISIBLE);
        ap_fix_idCard.setVisibility(View.VISIBLE);
        if (null != basicPopulation.getIdCardNo()) {
            ap_fix_idCard.setText(basicPopulation.getIdCardNo());
        }

        if (!TextUtils.isEmpty(basicPopulation.getIdCardNo())) {
            // Age comes from the stored birthday first. Without one, it is derived from an
            // unmasked ID, and a masked ID containing "*" falls back to the stored age.
            if (basicPopulation.getBirthday() != null) {
                int age = ActivityUtils.getAge(basicPopulation.getBirthdayString());
                ap_age.setText(String.valueOf(age));
            } else {
                if (!basicPopulation.getIdCardNo().contains("*")) {
                    ap_age.setText(String.valueOf(ActivityUtils.getAge(basicPopulation.getIdCardNo())));
                }else {
                    ap_age.setText(basicPopulation.getAge() + "");
                }
            }
            // ActivityUtils.getSex returning "M" picks the boy icon; any other result shows the
            // girl icon.
            if (ActivityUtils.getSex(basicPopulation.getIdCardNo()).equals("M")) {
                iv_piclogo.setBackgroundResource(R.drawable.ic_boy);
            } else {
                iv_piclogo.setBackgroundResource(R.drawable.ic_girl);
            }
        }
        if (basicPopulation.getOrganization() != null) {
            ap_fix_orgName.setText(basicPopulation.getOrganization().getOrgName());
        }

        if (basicPopulation != null && Util.isLegal(basicPopulation.getImgUrl())) {
            String imgUrl = null;
            // Paths beginning with "uploadFile/" are turned into full URLs by
            // TQNetwork.getRealUrl; other values are loaded as given.
            if (basicPopulation.getImgUrl().startsWith("uploadFile/")) {
                imgUrl = TQNetwork.getRealUrl(basicPopulation.getImgUrl());
            } else {
                imgUrl = basicPopulation.getImgUrl();
            }
            Glide.with(getActivity()).load(imgUrl).into(iv_photo);
        }
        // Marks the matching radio button and records the type in the request map, so an unchanged
        // type is still submitted.
        if ("householdStaff".equals(basicPopulation
                .getActualPopulationType())) {
            radiohouseholdstaff.setChecked(true);
            InformationDataCache.getInstance()
                    .getRequestMap()
                    .put("population.actualPopulationType",
                            "householdStaff");
        } else if ("floatingPopulation".equals(basicPopulation
                .getActualPopulationType())) {
            radiofloating.setChecked(true);
            InformationDataCache.getInstance()
                    .getRequestMap()
                    .put("population.actualPopulationType",
                            "floatingPopulation");
        }

        // Fixed records carry their address, so province, city, district and house id go into the
        // request map under the caller's prefix.
        if (isFixed) {
            InformationDataCache
                    .getInstance()
                    .getRequestMap()
                    .put(mPrefix + "province",
                            basicPopulation.getProvince());
            InformationDataCache
                    .getInstance()
                    .getRequestMap()
                    .put(mPrefix + "city",
                            basicPopulation.getCity());
            InformationDataCache
                    .getInstance()
                    .getRequestMap()
                    .put(mPrefix + "district",
                            basicPopulation.getDistrict());
            if (basicPopulation.getHouseId() != null) {
                InformationDataCache
                        .getInstance()
                        .getRequestMap()
                        .put(mPrefix + "houseId",
                                basicPopulation.getHouseId() + "");
            }
        }
        // Fields become read-only only for the View action.
        setViewEnable(mAction == Action.View);
        // The type selector is hidden by default and shown again only when adding.
        radioType.setVisibility(View.GONE);
        radioTypeLine.setVisibility(View.GONE);
        if(mAction != Action.Add){
            radioType.setEnabled(false);
            radiohouseholdstaff.setEnabled(false);
            radiofloating.setEnabled(false);
        }else {
            radioType.setVisibility(View.VISIBLE);
            radioTypeLine.setVisibility(View.VISIBLE);
            radioType.setEnabled(true);
            radiohouseholdstaff.setEnabled(true);
           // A new, non-fixed record defaults to household staff and only then allows choosing
           // floating.
           if(radioType.getVisibility()==View.VISIBLE && !isFixed){
               InformationDataCache.getInstance().getRequestMap().put("population.actualPopulationType","householdStaff");
               radiohouseholdstaff.setChecked(true);
               radiofloating.setEnabled(true);
           }
        }

        // Fixed records never allow changing the type, even when adding.
        if(isFixed){
            radioType.setEnabled(false);
            radiohouseholdstaff.setEnabled(false);
            radiofloating.setEnabled(false);
        }

        if(mAction == Action.Add){
            // getOrgData fills allOrgs in the same call, so index 0 of the names matches
            // allOrgs.get(0). A single child grid is selected automatically.
            List<String> stringArray = getStringArray(getOrgData());
            if(stringArray != null && stringArray.size() == 1){
                basicPopulation.setOrganization(allOrgs.get(0));
                ap_fix_orgName.setText(stringArray.get(0));
            }
        }
    }

    /**
     * Name and grid follow the View flag. ID and age are required only for settled people. Outside
     * View, the ID field is enabled only for unsettled people.
     */
    private void setViewEnable(boolean isViewAction) {
        ap_fix_personName.setEnabled(!isViewAction);
        ap_fix_personName.setRequire(!isViewAction);
        ap_age.setRequire(!isViewAction && !isUnSettledPeople);
        ap_fix_idCard.setRequire(!isViewAction && !isUnSettledPeople);
        ap_fix_orgName.setEnabled(!isViewAction);
        ap_fix_orgName.setRequire(!isViewAction);
        if (mAction == Action.View) {
            ap_fix_idCard.setEnabled(false);
        } else {
            ap_fix_idCard.setEnabled(isUnSettledPeople);
        }
    }

    /**
     * Shows the women icon regardless of the record's gender.
     */
    public void setPhotoLogo() {
        iv_piclogo.setBackgroundResource(R.drawable.icon_women);
    }

    /**
     * A null name clears the field.
     */
    public void setOrgName(String orgName) {
        ap_fix_orgName.setText(orgName == null ? "" : orgName);
    }

    public void setRegions(String[] regions) {
        mRegions = regions;
    }

    /**
     * Copies the form back into basicPopulation, creating one if none was set, and returns that
     * same object.
     */
    public MCountrymen getPopulationData() {
        if (basicPopulation == null) {
            basicPopulation = new MCountrymen();
        }
        // Age text, when present, is parsed as an integer and stored.
        if (!"".equals(ap_age.getText())) {
            basicPopulation.setAge(Integer.valueOf(ap_age.getText()));
        }
        String name = ap_fix_personName.getText().trim();
        // A changed name clears both pinyin fields and is recorded in the request map; an
        // unchanged name is left as is.
        if (!name.equals(basicPopulation.getName())) {
            basicPopulation.setName(name);
            basicPopulation.setFullPinyin("");
            basicPopulation.setSimplePinyin("");
            InformationDataCache.getInstance().getRequestMap().put("population.name", name);
        }
        // A grid picked in the selector is used only when the person has no organization yet.
        if (null == basicPopulation.getOrganization() && selectOrg != null) {
            basicPopulation.setOrganization(selectOrg);
        }
        // The ID number is taken only while its field is visible on screen.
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
     * Builds the chooser once and reuses it. Item 0 starts the camera and item 1 opens the system
     * gallery under PICTURE_FROM_ALBUM.
     */
    private void showSelectPicture() {
        if (mDialog == null) {
            mDialog = new MaterialDialog.Builder(getActivity()).setItems(new String[]{"拍照", "图库选择"}, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        getPicFromCapture();
                    } else if (which == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * Needs mounted external storage. The photo is written to a timestamped file in the image
     * cache folder. The file is kept in mCurrentPhotoFile so the CAMERA_WITH_DATA result can crop
     * it. mkdir creates only the last folder level.
     */
    private void getPicFromCapture() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String FILE_MODULE_CACHE_FULL_PATH = TQPathUtils.CACHE_PATH_IMAGE;
            File dir = new File(FILE_MODULE_CACHE_FULL_PATH);
            dir.mkdir();
            mCurrentPhotoFile = new File(dir, getPhotoFileName());

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Log.i("gp", Uri.fromFile(mCurrentPhotoFile).toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            Tip.show(R.string.error_sdcard_without);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = TimeUtils.getSimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_WITH_DATA:// 拍照
                // Cropping starts from the file chosen in getPicFromCapture, whatever the result
                // code.
                doCropPhoto(mCurrentPhotoFile);
                break;
            case PHOTO_PICKED_WITH_DATA:// 裁剪后的照片
                if (null != data) {
                    // The crop screen returns the image as a bitmap in the "data" extra. It is
                    // saved locally, and that file path becomes the image URL; a failed save
                    // stores "".
                    Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
                    basicPopulation.setImgUrl(savePicToSdcard(myBitmap));
                    if (myBitmap != null) {
                        iv_photo.setImageBitmap(myBitmap);
                    }
                }
                break;
            case IDCARD_SCANNER_WITH_DATA:
                if (data != null) {
                    idCardFromScanner(data);
                }
                break;
            case PICTURE_FROM_ALBUM:
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(SELECT_PHOTO_LIST)) {
                    mPhotoItems = data.getParcelableArrayListExtra(SELECT_PHOTO_LIST);
                    if (mPhotoItems != null && mPhotoItems.size() > 0) {
                        // Only the first picked photo is used, both as the stored image path and
                        // for the preview.
                        basicPopulation.setImgUrl(mPhotoItems.get(0).getPath());
                        Glide.with(getActivity()).load(mPhotoItems.get(0).getPath()).into(iv_photo);
                    }
                }
                break;
            case IDCARD_REVIEW_MESSAGE:
                if (data != null) {
                    setIDCardMessage(data);
                }
                break;
            case 17:
                if (requestCode == Activity.RESULT_OK && data != null && data.hasExtra("selectOrganiztion")) {
                    MCountrymen temp = (MCountrymen) data.getSerializableExtra("population");
                    ap_fix_idCard.setText(temp.getIdCardNo());
                }
                break;
            case 273:
                // Result of InputIdNumActivity, started with request code 273, which returns the
                // person under "population"; only its ID number is copied.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("population")) {
                    MCountrymen temp = (MCountrymen) data.getSerializableExtra("population");
                    ap_fix_idCard.setText(temp.getIdCardNo());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Any failure building or starting the crop intent only shows a failure tip.
     */
    private void doCropPhoto(File f) {
        try {
            Uri photoUri = Uri.fromFile(f);
            Intent intent = ActivityUtils.getCropImageIntent(photoUri);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (Exception e) {
            Tip.show(R.string.error_action_failure);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_photo || id == R.id.head_ll) {
            Intent intent;
            // In View mode, tapping the photo opens the stored image full screen, or shows a tip
            // when none exists. Otherwise the picker opens with an empty selection, capped at
            // MaxSize.
            if (mAction == Action.View) {
                if (basicPopulation.getImgUrl() == null) {
                    Tip.show("该人口未添加头像");
                    return;
                }
                intent = PhotoBrowseActivity.getIntent(getActivity(), TQNetwork.getRealUrl(basicPopulation.getImgUrl()), true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = PhotoListActivity.getIntent(getActivity(), new ArrayList<PhotoItem>(),MaxSize);
            }
            startActivityForResult(intent, PICTURE_FROM_ALBUM);
        } else if (id == R.id.ap_fix_orgName) {
            startActivity(SelectOrgActivity.getIntent(getActivity(), true, this));
        } else if (id == R.id.radiohouseholdstaff) {
            InformationDataCache
                    .getInstance()
                    .getRequestMap()
                    .put("population.actualPopulationType",
                            "householdStaff");
        } else if (id == R.id.radiofloating) {
            InformationDataCache
                    .getInstance()
                    .getRequestMap()
                    .put("population.actualPopulationType",
                            "floatingPopulation");
        } else if (id == R.id.ap_fix_idCard) {
            // The ID screen needs a grid. With none chosen, this opens the grid selector, shows a
            // tip and stops.
            if (Util.isEmpty(ap_fix_orgName.getText())) {
                ap_fix_orgName.onClick(ap_fix_orgName);
                Tip.show(R.string.e_select_org_first, false);
                return;
            }
            Intent intent = new Intent(getActivity(), InputIdNumActivity.class);
            // Passes the current ID, the person's organization when known, and an identity tag to
            // the ID input screen. The result returns under request code 273.
            intent.putExtra("tag_id_num", ap_fix_idCard.getText());
            intent.putExtra("isFromPopulation", true);
            if(basicPopulation != null && basicPopulation.getOrganization() !=null) {
                intent.putExtra("selectOrganiztion", basicPopulation.getOrganization());
            }
            intent.putExtra("identify", "NEWDRUGGY");
            startActivityForResult(intent, 273);
        } else if (id == R.id.idCard_scanner) {
            Intent intent = new Intent(getActivity(), IdcardScannerCameraActivity.class);
            intent.putExtra("srcwidth", srcwidth);
            intent.putExtra("srcheight", srcheight);
            // Sends the capture size from checkCameraParameters and the main id read from the
            // config file.
            intent.putExtra("nMainID", readMainID());
            startActivityForResult(intent, IDCARD_SCANNER_WITH_DATA);
        }
    }

    /**
     * Returns the logged-in member's child organizations, or an empty list when no user is cached.
     * The same list is kept in allOrgs.
     */
    private List<Organization> getOrgData() {
        if (MemberCache.getInstance().userNotEmpty()) {
            allOrgs = MemberCache.getInstance().getMember().getChildOrgList();

        } else {
            allOrgs = new ArrayList<Organization>();
        }
        return allOrgs;
    }

    /**
     * Returns organization names in list order; the result is never null.
     */
    private List<String> getStringArray(List<Organization> organizations) {
        if (null != organizations && 0 != organizations.size()) {
            List<String> orgnames = new ArrayList<String>();
            for (Organization org1 : organizations) {
                orgnames.add(org1.getOrgName());
            }
            return orgnames;
        }
        return new ArrayList<String>();
    }

    /**
     * Shows the age derived from the number. "M" and "F" from getSex select the male or female
     * gender and icon; anything else sets the unknown label and hides the icon.
     */
    private void setGenderByIdNum(String idNum) {
        int age = ActivityUtils.getAge(idNum);
        iv_piclogo.setVisibility(View.VISIBLE);
        ap_age.setVisibility(View.VISIBLE);
        ap_age.setText("" + age);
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
     * Writes the bitmap as quality-100 JPEG into a tq_storage/photo folder. The folder is on
     * external storage when mounted, else in the app files directory. The file is named by the
     * current time to the second, and the method returns its path. A null bitmap or an IOException
     * returns "".
     */
    private String savePicToSdcard(Bitmap bitmap) {
        String storePath = null;
        String myStoreDirName = "tq_storage/photo";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + myStoreDirName;
        } else {
            storePath = getActivity().getFilesDir().getAbsolutePath() + File.separator + myStoreDirName;
        }
        File myStoreDir = new File(storePath);
        if (!myStoreDir.exists()) {
            myStoreDir.mkdirs();
        }
        SimpleDateFormat sdf = TimeUtils.getSimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = sdf.format(curDate);
        String imageFileName = str + ".jpg";
        String resultPath = "";
        if (bitmap == null)
            return "";

        String path = storePath + "/" + imageFileName;

        File mFile = new File(path);

        try {
            OutputStream fOut = new FileOutputStream(mFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            resultPath = path;
        } catch (IOException e) {
        }
        return resultPath;
    }

    /**
     * Reads the scanner result, then starts the recognition activity with the image path, cut flag
     * and main id. The answer returns as IDCARD_REVIEW_MESSAGE. Nothing happens without a path,
     * and any exception while building or starting the request is ignored.
     */
    private void idCardFromScanner(Intent data) {
        selectPath = data.getStringExtra("path");
        cutBoolean = data.getBooleanExtra("cut", true);
        nMainID = data.getIntExtra("nMainID", 0);
        if (selectPath != null && !selectPath.equals("")) {
            try {
                Intent inte = new Intent("wintone.idcard");
                Bundle bundle = new Bundle();
                bundle.putString("cls", "checkauto.com.IdcardRunner");
                bundle.putInt("nTypeInitIDCard", 0);
                bundle.putString("lpFileName", selectPath);
                bundle.putInt("nTypeLoadImageToMemory", 0);
                int[] nSubID = null;
                // A sub-id array is sent only for main id 1000; otherwise nSubID is null.
                if (nMainID == 1000) {
                    nSubID = new int[]{3};
                }
                bundle.putInt("nMainID", nMainID);
                bundle.putIntArray("nSubID", nSubID);

                // The serial comes from the first line of IdCard.sn, upper-cased. A missing
                // folder, file or line, or an empty line, sends "".
                File f = new File(PATH);
                if (f.exists()) {
                    String cwd = PATH + "/IdCard.sn";
                    File fSNFile = new File(cwd);
                    String SNString = null;
                    if (fSNFile.exists()) {
                        BufferedReader reader = new BufferedReader(new FileReader(fSNFile));
                        SNString = reader.readLine();
                        if (SNString != null) {
                            SNString = SNString.toUpperCase(Locale.getDefault());
                        }
                        reader.close();
                    } else {
                        bundle.putString("sn", "");
                    }
                    if (SNString != null && !SNString.equals("")) {
                        bundle.putString("sn", SNString);
                    } else {
                        bundle.putString("sn", "");
                    }
                } else {
                    bundle.putString("sn", "");
                }

                bundle.putString("authfile", "");
                bundle.putString("logo", "");
                bundle.putBoolean("isCut", cutBoolean);
                bundle.putString("returntype", "withvalue");
                inte.putExtras(bundle);
                startActivityForResult(inte, IDCARD_REVIEW_MESSAGE);
            } catch (Exception e) {

            }
        }
    }

    private void setIDCardMessage(Intent data) {
        // Each status defaults to -100000 when absent, so missing extras fail the check.
        int nAuthority = data.getIntExtra("ReturnAuthority", -100000);
        int nInitIDCard = data.getIntExtra("ReturnInitIDCard", -100000);
        int nLoadImageToMemory = data.getIntExtra("ReturnLoadImageToMemory", -100000);
        int nRecogIDCard = data.getIntExtra("ReturnRecogIDCard", -100000);
        // Results are applied only when authority, init and image load all return 0 and
        // recognition returns a positive value.
        if (nAuthority == 0
                && nInitIDCard == 0
                && nLoadImageToMemory == 0
                && nRecogIDCard > 0) {
            String szInfo = "";
            String[] szFieldName = (String[]) data.getSerializableExtra("GetFieldName");
            String[] szRecogResult = (String[]) data.getSerializableExtra("GetRecogResult");
            if (szFieldName != null) {
                int nFieldNameLength = szFieldName.length;
                for (int index = 0; index < nFieldNameLength; index++) {
                    if (szFieldName[index] != null)
                        szInfo += szFieldName[index] + ":"
                                + szRecogResult[index] + ";\n";
                }
            }
            // Slot 6 of the recognition result fills the ID field, slot 1 the name, and slot 2 is
            // compared with the male label to pick the icon.
            ap_fix_idCard.setText(szRecogResult[6]);
            ap_fix_personName.setText(szRecogResult[1]);
            if (szRecogResult[2].equals("男"))
                iv_piclogo.setBackgroundResource(R.drawable.icon_men);
            else iv_piclogo.setBackgroundResource(R.drawable.icon_women);
        }
    }

    /**
     * Opens the default camera, prints its supported formats, and picks the scanner capture size
     * from its size list. The camera is released in finally. Any exception is only printed,
     * leaving srcwidth and srcheight unchanged.
     */
    private void checkCameraParameters() {

        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                List<Integer> PreviewFormats = parameters.getSupportedPreviewFormats();
                for (int i = 0; i < PreviewFormats.size(); i++) {
                    System.out.println("PreviewFormats=" + PreviewFormats.get(i));
                }

                List<Integer> PictureFormats = parameters.getSupportedPictureFormats();
                for (int i = 0; i < PictureFormats.size(); i++) {
                    System.out.println("PictureFormats=" + PictureFormats.get(i));
                }

                String SizeString = parameters.get("picture-size-values");
                ArrayList<Camera.Size> AllSizes = splitSize(SizeString, mCamera);
                // Scans sizes in camera order. 2048x1536 is taken only if nothing is caught yet,
                // and a second match after a catch stops the scan. 1600x1200 overwrites the
                // choice, and 1280x960 overwrites it and stops. For "2048x1536,1600x1200,1280x960"
                // the result is 1280x960.
                for (int i = 0; i < AllSizes.size(); i++) {

                    if (AllSizes.get(i).width == 2048 && AllSizes.get(i).height == 1536 && isCatchPicture)
                        break;

                    if (AllSizes.get(i).width == 2048 && AllSizes.get(i).height == 1536 && !isCatchPicture) {
                        isCatchPicture = true;
                        srcwidth = 2048;
                        srcheight = 1536;
                    }

                    if (AllSizes.get(i).width == 1600 && AllSizes.get(i).height == 1200) {
                        isCatchPicture = true;
                        srcwidth = 1600;
                        srcheight = 1200;
                    }

                    if (AllSizes.get(i).width == 1280 && AllSizes.get(i).height == 960) {
                        isCatchPicture = true;
                        srcwidth = 1280;
                        srcheight = 960;
                        break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits a comma list such as "1280x960,640x480" into two sizes. Returns null for null input
     * or when no token parses.
     */
    private ArrayList<Camera.Size> splitSize(String str, Camera camera) {
        if (str == null)
            return null;
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        ArrayList<Camera.Size> sizeList = new ArrayList<Camera.Size>();
        Camera.Size size;

        while (tokenizer.hasMoreElements()) {
            size = strToSize(tokenizer.nextToken(), camera);
            if (size != null)
                sizeList.add(size);
        }
        if (sizeList.size() == 0)
            return null;

        return sizeList;
    }

    /**
     * Splits at the first 'x', so "640x480" gives width 640 and height 480. Text without 'x' gives
     * null. Size is an inner class, so it is created through the camera instance.
     */
    private Camera.Size strToSize(String str, Camera camera) {
        if (str == null)
            return null;

        int pos = str.indexOf('x');
        if (pos != -1) {
            String width = str.substring(0, pos);
            String height = str.substring(pos + 1);
            return camera.new Size(Integer.parseInt(width), Integer.parseInt(height));
        }
        return null;
    }

    /**
     * Reads at most 14 characters of idcard.cfg, splits on "==##" and parses the first part, so
     * "2==##…" gives 2. Returns 0 when the file is missing or reading fails.
     */
    private int readMainID() {
        String path = Environment.getExternalStorageDirectory().toString() + "/AndroidWT/idcard.cfg";
        int nmainID = 0;
        File cfgFile = new File(path);
        char[] data = new char[14];
        if (!cfgFile.exists()) return nmainID;
        FileReader freader = null;
        try {
            freader = new FileReader(cfgFile);
            freader.read(data);
            String cfg = String.valueOf(data);
            String[] cfgValue = cfg.split("==##");
            nmainID = Integer.valueOf(cfgValue[0]);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (freader != null) {
                try {
                    freader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return nmainID;
    }

    @Override
    public void onSelected(Organization org) {
        if (org != null) {
            selectOrg = org;
            ap_fix_orgName.setText(org.getOrgName());
        }
    }

    /**
     * Loads a bitmap from a URL off the main thread and shows it in the given view on the main
     * thread. When the flag is set, the image is also saved locally and its path replaces the
     * person's image URL.
     */
    public class DownLoadImage extends AsyncTask<String, Void, Bitmap> {
        final ImageView imageView;
        final boolean IDCardValidatedResult;

        public DownLoadImage(ImageView imageView, boolean IDCardValidatedResult) {
            this.imageView = imageView;
            this.IDCardValidatedResult = IDCardValidatedResult;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            String imgurl = params[0];
            try {
                URL myFileUrl = new URL(imgurl);
                InputStream is = myFileUrl.openStream();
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

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);

        }
    }
}

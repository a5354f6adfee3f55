/*
 * Abstract activity base for the shared person-information form. It finds the form's entry views
 * and fills them from an ID number or from an MCountrymen passed in the intent. It lets the user
 * pick values through dictionary, list, area, house-search, date and photo dialogs. It then
 * flattens the form into parames under the "population." prefix and validates it there. The action
 * field, which defaults to Add, is read by initData, setAction, onClick and the pickers, so a
 * subclass that changes it must do so before those run. verifyBaseInfo calls bindParams itself, so
 * parames is current whenever validation passes.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.provider.bll.tools.DictUtils;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.cmm.lib.framework.tools.GlideCircleTransform;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.gallery.PhotoListActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.entity.Result;
import com.aldelin.pat.common.entity.Organization;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：基础信息抽象类
 */
public abstract class BasePeopleActivity<T extends BasePresenter> extends BaseActivity<T> implements View.OnClickListener {

    /**
     * Form fields. Text fields are read with getValue; picked fields also carry a valueId, which
     * is a dictionary id or "1"/"0" from the list dialogs, and bindParams reads that id.
     */
    public DataEntryView dv_grid_name, dv_rkxz, dv_username, dv_age, dv_sex, dv_id_card, dv_marriage, dv_culture,
            dv_politics, dv_nation, dv_address, dv_abode, dv_alias, dv_detail_address, dv_ls_zs,
            dv_police, dv_mobile, dv_gd_phone, dv_gd_email, dv_zy, dv_unit, dv_sg, dv_xx,
            dv_zjxy, dv_bz, dv_noabode_yy, dv_abode_info;

    public ImageView ivHead, ivHeadTop, iv_head_arrow;
    public RelativeLayout rlHead;
    public LinearLayout llBaseInfo;
    private AreaPickerForServer mAreaPicker;
    public DataDictionaryCache dataDictionaryCache;
    /**
     * Filled by bindParams with keys such as "population.name". The map is reused, so each call
     * overwrites the same keys rather than starting empty.
     */
    public Map<String, String> parames = new HashMap<>();
    public Map<String, String> mBusinessParames = new HashMap<>();
    /**
     * ID number from the "IDCard" intent extra; when present, initData pre-fills the ID, age and
     * sex fields from it.
     */
    private String IDCard;
    /**
     * Province, city and district in slots 0, 1 and 2. They are set by bindData or the area picker
     * and sent by bindParams; the slots start as null.
     */
    private String[] mRegions = new String[3];
    /**
     * Organization used to pre-fill the grid field in Add mode; it is taken from the intent extra
     * or from the cached member's user.
     */
    private Organization belongOrg;
    /**
     * Prefix for every key bindParams writes and verifyBaseInfo reads; both must use the same
     * value.
     */
    private String paramsClassName = "population.";
    public MCountrymen mCountrymen;
    public RelativeLayout rlBaseTitle;
    private MonksAndPriestsInfo mMonksAndPriestsInfo;
    private TextView tv_base_btx, tv_base_xtx;
    /**
     * Either the record's image path or the local path of a newly picked photo; in View mode
     * selePhoto reads it to decide whether there is a head image to show.
     */
    public String imgUrl;
    private AddressSearchDialog liveAddressSeeker;

    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    /**
     * Request code shared by photo browsing and photo picking; onActivityResult handles it only
     * when a photo list comes back.
     */
    private static final int PICTURE_FROM_ALBUM = 3;
    /**
     * Intent extra key under which the photo list returns the selected PhotoItem list.
     */
    private static final String SELECT_PHOTO_LIST = "select_photo_list";// 已经选择的图片
    /**
     * Decides read-only versus editable behaviour across the form; Add also lets initData pre-fill
     * the grid and keeps the population type editable.
     */
    public Action action = Action.Add;
    private ArrayList<PhotoItem> mPhotoItems;
    public Uri uri;
    /**
     * Today as "yyyy-MM-dd"; showDate compares picked dates against it through dateToTime.
     */
    public String dayDate;

    @Override
    protected int layoutResId() {
        return R.layout.monks_nuns_include_add_base_info_layout;
    }

    @Override
    protected void initView() {
        // Uses the same pattern as dateToTime so that today and the picked dates parse to
        // comparable millisecond values.
        dayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        llBaseInfo = findViewById(R.id.ll_base_info);
        rlBaseTitle = findViewById(R.id.rl_base_title);
        dv_grid_name = findViewById(R.id.dv_grid_name);
        dv_rkxz = findViewById(R.id.dv_rkxz);
        dv_username = findViewById(R.id.dv_username);
        dv_age = findViewById(R.id.dv_age);
        dv_sex = findViewById(R.id.dv_sex);
        dv_id_card = findViewById(R.id.dv_id_card);
        dv_marriage = findViewById(R.id.dv_marriage);
        dv_culture = findViewById(R.id.dv_culture);
        dv_politics = findViewById(R.id.dv_politics);
        dv_nation = findViewById(R.id.dv_nation);
        dv_address = findViewById(R.id.dv_address);
        dv_abode = findViewById(R.id.dv_abode);
        dv_abode_info = findViewById(R.id.dv_abode_info);
        dv_noabode_yy = findViewById(R.id.dv_noabode_yy);
        dv_alias = findViewById(R.id.dv_alias);
        dv_detail_address = findViewById(R.id.dv_detail_address);
        dv_ls_zs = findViewById(R.id.dv_ls_zs);
        dv_police = findViewById(R.id.dv_police);
        dv_mobile = findViewById(R.id.dv_mobile);
        dv_gd_phone = findViewById(R.id.dv_gd_phone);
        dv_gd_email = findViewById(R.id.dv_gd_email);
        dv_zy = findViewById(R.id.dv_zy);
        dv_unit = findViewById(R.id.dv_unit);
        dv_sg = findViewById(R.id.dv_sg);
        dv_xx = findViewById(R.id.dv_xx);
        dv_zjxy = findViewById(R.id.dv_zjxy);
        dv_bz = findViewById(R.id.dv_bz);
        rlHead = findViewById(R.id.rl_head);
        ivHead = findViewById(R.id.iv_head);
        ivHeadTop = findViewById(R.id.iv_head_top);
        iv_head_arrow = findViewById(R.id.iv_head_arrow);
        tv_base_btx = findViewById(R.id.tv_base_btx);
        tv_base_xtx = findViewById(R.id.tv_base_xtx);
        // Only fields that open a picker or dialog get this listener; the plain text fields are
        // typed into directly.
        rlHead.setOnClickListener(this);
        ivHeadTop.setOnClickListener(this);
        dv_grid_name.setOnClickListener(this);
        dv_abode_info.setOnClickListener(this);
        dv_rkxz.setOnClickListener(this);
        dv_marriage.setOnClickListener(this);
        dv_politics.setOnClickListener(this);
        dv_culture.setOnClickListener(this);
        dv_nation.setOnClickListener(this);
        dv_address.setOnClickListener(this);
        dv_abode.setOnClickListener(this);
        dv_zy.setOnClickListener(this);
        dv_xx.setOnClickListener(this);
        dv_zjxy.setOnClickListener(this);
        dataDictionaryCache = DataDictionaryCache.getInstance();
        IDCard = getIntent().getStringExtra("IDCard");
        // The extra key is used exactly as spelled here, so any caller must match it.
        if (getIntent().hasExtra("selectOrganiztion")) {
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
        } else {
            // Fallback chain: it needs a cached member with a user, otherwise the calls here fail.
            belongOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        }
        if (getIntent().hasExtra("IDCardInfo")) {
            // A record passed as "IDCardInfo" is bound in initData after the ID-number pre-fill.
            mCountrymen = (MCountrymen) getIntent().getSerializableExtra("IDCardInfo");
        }
    }

    @Override
    protected void initData() {
        // Age and sex come from the ID number through ActivityUtils: sex "M" becomes "男", "F"
        // becomes "女", and anything else becomes "不明".
        if (!TextUtils.isEmpty(IDCard)) {
            dv_id_card.setValue(IDCard);
            dv_age.setValue(ActivityUtils.getAge(IDCard) + "");
            if (ActivityUtils.getSex(IDCard).equals("M")) {
                dv_sex.setValue("男");
            } else if (ActivityUtils.getSex(IDCard).equals("F")) {
                dv_sex.setValue("女");
            } else {
                dv_sex.setValue("不明");
            }
        }
        // Runs after the ID pre-fill, so the record's own ID, age and sex replace the derived
        // ones.
        if (mCountrymen != null) {
            bindData(mCountrymen);
        }
        // The grid is pre-filled only when adding; in Edit or View the organization bound from the
        // record is kept.
        if (belongOrg != null && action == Action.Add) {
            dv_grid_name.setValue(belongOrg.getOrgName());
            dv_grid_name.setValueId(belongOrg.getId() + "");
        }
    }

    @Override
    public void onClick(View v) {
        // In View mode a tap on the head layout is ignored, but the top image still reaches
        // selePhoto, which browses the photo instead.
        if (action == Action.View && v.getId() == R.id.rl_head) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.dv_grid_name) {

        } else if (id == R.id.dv_rkxz) {
            // Two fixed labels. bindParams maps them back to "householdStaff" and
            // "floatingPopulation", so the text must stay identical in both places.
            whetherResult(((DataEntryView) v), "户籍人口", "流动人口");
        } else if (id == R.id.dv_marriage) {
            // Dictionary-backed overload: the name selects which data dictionary the dialog lists.
            whetherResult(((DataEntryView) v), "婚姻状况");
        } else if (id == R.id.dv_culture) {
            whetherResult(((DataEntryView) v), "文化程度");
        } else if (id == R.id.dv_politics) {
            whetherResult(((DataEntryView) v), "政治面貌");
        } else if (id == R.id.dv_nation) {
            whetherResult(((DataEntryView) v), "民族");
        } else if (id == R.id.dv_address) {
            if (action == Action.View) {
                return;
            }
            // A new picker is built on each tap and starts from the current mRegions. The callback
            // only stores the chosen regions, and bindParams sends them later.
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
                @Override
                public void onAreaSelected(String address, String[] strs, View view) {
                    mRegions = strs;
                }

            };
            mAreaPicker.setCaller(((DataEntryView) v).getTvSeleData()).showAreaSelector(mRegions);
        } else if (id == R.id.dv_abode) {
            if (action == Action.View) {
                return;
            }
            // Position 0 is "有": it sets id "1", shows the address entry and clears the no-house
            // reason. Any other position sets "0", hides and clears the address, and shows the
            // reason field, so only one of the two holds text.
            whetherResult(((DataEntryView) v), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int position, String item) {

                    dv_abode.setValue(item);
                    dv_abode.setValueId(position == 0 ? "1" : "0");
                    if (position == 0) {
                        dv_abode_info.setVisibility(View.VISIBLE);
                        dv_noabode_yy.setVisibility(View.GONE);
                        dv_noabode_yy.setValue("");
                    } else {
                        dv_abode_info.setVisibility(View.GONE);
                        dv_abode_info.setValue("");
                        dv_noabode_yy.setVisibility(View.VISIBLE);
                    }
                }
            }, "有", "无");
        } else if (id == R.id.dv_abode_info) {
            showHouseSearchDialog(((DataEntryView) v));
        } else if (id == R.id.dv_zy) {
            whetherResult(((DataEntryView) v), "职业");
        } else if (id == R.id.dv_xx) {
            whetherResult(((DataEntryView) v), "血型");
        } else if (id == R.id.dv_zjxy) {
            whetherResult(((DataEntryView) v), "宗教信仰");
        } else if (id == R.id.rl_head) {
            selePhoto();
        } else if (id == R.id.iv_head_top) {
            selePhoto();
        }
    }

    /**
     * View mode opens a browser on the full URL of imgUrl, or shows a tip if there is none. Other
     * modes open the photo list with an empty initial selection.
     */
    private void selePhoto() {
        Intent intent;
        if (action == Action.View) {
            if (TextUtils.isEmpty(imgUrl)) {
                Tip.show("该人口未添加头像");
                return;
            }
            intent = PhotoBrowseActivity.getIntent(this, TQNetwork.getRealUrl(imgUrl), true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            ArrayList<PhotoItem> photoItems = new ArrayList<>();
            intent = PhotoListActivity.getIntent(this, photoItems, 1);
        }
        startActivityForResult(intent, PICTURE_FROM_ALBUM);
    }

    /**
     * 绑定人口信息到界面
     */
    public void bindData(MCountrymen mCountrymen) {
        if (mCountrymen == null) {
            return;
        }
        // The raw path is kept in imgUrl. The local copy is resolved for loading: paths starting
        // with "uploadFile/" go through TQNetwork.getRealUrl, and other paths are used as given.
        imgUrl = mCountrymen.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            String imgUrl = mCountrymen.getImgUrl();
            if (mCountrymen.getImgUrl().startsWith("uploadFile/")) {
                imgUrl = TQNetwork.getRealUrl(mCountrymen.getImgUrl());//网络地址
            } else {
                imgUrl = mCountrymen.getImgUrl();
            }
            // Both head views get the same circular-cropped image, since the mode decides which of
            // them is visible.
            Glide.with(this).load(imgUrl).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(ivHead);
            Glide.with(this).load(imgUrl).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(ivHeadTop);
        }
        // The regions are copied so that bindParams resends them unchanged unless the area picker
        // replaces them; the address field shows them joined by single spaces.
        mRegions[0] = (mCountrymen.getProvince());
        mRegions[1] = (mCountrymen.getCity());
        mRegions[2] = (mCountrymen.getDistrict());
        // The record must carry an organization, because its name and id are read without a null
        // check.
        dv_grid_name.setValue(mCountrymen.getOrganization().getOrgName());
        dv_grid_name.setValueId(mCountrymen.getOrganization().getId() + "");
        dv_rkxz.setValue(mCountrymen.getActualPopulationType());
        String dvRkxA = "";
        // Server code to label: "householdStaff" gives "户籍人口" and "floatingPopulation" gives
        // "流动人口"; null, empty or any other code leaves the field "".
        if (mCountrymen.getActualPopulationType() == null) {

        } else if (mCountrymen.getActualPopulationType().equals("householdStaff")) {
            dvRkxA = "户籍人口";
        } else if ("floatingPopulation".equals(mCountrymen.getActualPopulationType())) {
            dvRkxA = "流动人口";
        } else if ("".equals(mCountrymen.getActualPopulationType())) {
            dvRkxA = "";
        }
        dv_rkxz.setValue(dvRkxA);
        dv_username.setValue(mCountrymen.getName());
        dv_age.setValue(ActivityUtils.getAge(mCountrymen.getIdCardNo()) + "");
        // Dictionary fields show the display text that DictUtils finds by dictionary name and the
        // record's value.
        dv_sex.setValue(DictUtils.findDictById("性别", mCountrymen.getGender()));
        dv_id_card.setValue(mCountrymen.getIdCardNo());
        dv_marriage.setValue(DictUtils.findDictById("婚姻状况", mCountrymen.getMaritalState()));
        dv_culture.setValue(DictUtils.findDictById("文化程度", mCountrymen.getSchooling()));
        dv_politics.setValue(DictUtils.findDictById("政治面貌", mCountrymen.getPoliticalBackground()));
        dv_nation.setValue(DictUtils.findDictById("民族", mCountrymen.getNation()));
        dv_address.setValue(mRegions[0] + " " + mRegions[1] + " " + mRegions[2]);
        // Shows "有" or "无" and makes only the matching detail view visible, the house address or
        // the no-house reason.
        String q = mCountrymen.getIsHaveHouse() ? "有" : "无";
        dv_abode.setValue(q);
        dv_noabode_yy.setValue(mCountrymen.getNoHouseReason());
        dv_abode_info.setValue(mCountrymen.getCurrentAddress());
        if (mCountrymen.getIsHaveHouse()) {
            dv_abode_info.setVisibility(View.VISIBLE);
        } else {
            dv_noabode_yy.setVisibility(View.VISIBLE);
        }
        dv_alias.setValue(mCountrymen.getUsedName());
        dv_detail_address.setValue(mCountrymen.getNativePlaceAddress());
        dv_police.setValue(mCountrymen.getNativePoliceStation());
        dv_mobile.setValue(mCountrymen.getMobileNumber());
        dv_ls_zs.setValue(mCountrymen.getOtherAddress());
        dv_gd_phone.setValue(mCountrymen.getTelephone());
        dv_gd_email.setValue(mCountrymen.getEmail());
        dv_zy.setValue(DictUtils.findDictById("职业", mCountrymen.getCareer()));
        dv_unit.setValue(mCountrymen.getWorkUnit());
        // Stature is optional; null leaves the field empty instead of writing "null".
        String sg = "";
        if (mCountrymen.getStature() != null) {
            sg = mCountrymen.getStature().toString();
        }
        dv_sg.setValue(sg);
        dv_xx.setValue(DictUtils.findDictById("血型", mCountrymen.getBloodType()));
        dv_zjxy.setValue(DictUtils.findDictById("宗教信仰", mCountrymen.getFaith()));
        dv_bz.setValue(mCountrymen.getRemark());
    }

    /**
     * 点击入口添加修改显示状态不一样
     */
    public void setAction() {
        if (action == Action.View) {
            ivHeadTop.setVisibility(View.VISIBLE);
            rlHead.setVisibility(View.GONE);
            tv_base_btx.setVisibility(View.GONE);
            tv_base_xtx.setVisibility(View.GONE);
        } else {
            ivHeadTop.setVisibility(View.GONE);
            rlHead.setVisibility(View.VISIBLE);
            tv_base_btx.setVisibility(View.VISIBLE);
            tv_base_xtx.setVisibility(View.VISIBLE);
        }
        iv_head_arrow.setVisibility(action == Action.Add || action == Action.Edit ? View.VISIBLE : View.GONE);
        // Fields are editable only in Add or Edit; the ID number is never editable in any mode.
        dv_grid_name.setEditor(action == Action.Add || action == Action.Edit);
        dv_rkxz.setEditor(action == Action.Add || action == Action.Edit);
        dv_username.setEditor(action == Action.Add || action == Action.Edit);
        dv_age.setEditor(action == Action.Add || action == Action.Edit);
        dv_id_card.setEditor(false);
        dv_marriage.setEditor(action == Action.Add || action == Action.Edit);
        dv_culture.setEditor(action == Action.Add || action == Action.Edit);
        dv_politics.setEditor(action == Action.Add || action == Action.Edit);
        dv_nation.setEditor(action == Action.Add || action == Action.Edit);
        dv_address.setEditor(action == Action.Add || action == Action.Edit);
        dv_abode.setEditor(action == Action.Add || action == Action.Edit);
        dv_abode_info.setEditor(action == Action.Add || action == Action.Edit);
        dv_alias.setEditor(action == Action.Add || action == Action.Edit);
        dv_detail_address.setEditor(action == Action.Add || action == Action.Edit);
        dv_police.setEditor(action == Action.Add || action == Action.Edit);
        dv_mobile.setEditor(action == Action.Add || action == Action.Edit);
        dv_ls_zs.setEditor(action == Action.Add || action == Action.Edit);
        dv_gd_phone.setEditor(action == Action.Add || action == Action.Edit);
        dv_gd_email.setEditor(action == Action.Add || action == Action.Edit);
        dv_zy.setEditor(action == Action.Add || action == Action.Edit);
        dv_unit.setEditor(action == Action.Add || action == Action.Edit);
        dv_sg.setEditor(action == Action.Add || action == Action.Edit);
        dv_xx.setEditor(action == Action.Add || action == Action.Edit);
        dv_zjxy.setEditor(action == Action.Add || action == Action.Edit);
        dv_bz.setEditor(action == Action.Add || action == Action.Edit);
        // Population type stays locked outside Add, matching verifyBaseInfo, which requires it
        // only when adding.
        if (action != Action.Add) {
            dv_rkxz.setEditor(false);
        }

    }

    /**
     * 绑定参数
     */
    public void bindParams() {
        parames.put(paramsClassName + "organization.id", dv_grid_name.getValueId());
        parames.put(paramsClassName + "organization.orgName", dv_grid_name.getValue());
        // Inverse of the mapping in bindData: "户籍人口" gives "householdStaff", "流动人口" gives
        // "floatingPopulation", and any other label gives "".
        parames.put(paramsClassName + "actualPopulationType",
                ((dv_rkxz.getValue()).equals("户籍人口")) ? "householdStaff" : "流动人口".equals(dv_rkxz.getValue()) ? "floatingPopulation" : "");
        parames.put(paramsClassName + "name", dv_username.getValue());
        parames.put(paramsClassName + "age", dv_age.getValue());
        parames.put(paramsClassName + "idCardNo", dv_id_card.getValue());
        parames.put(paramsClassName + "maritalState.id", dv_marriage.getValueId());
        parames.put(paramsClassName + "schooling.id", dv_culture.getValueId());
        parames.put(paramsClassName + "politicalBackground.id", dv_politics.getValueId());
        parames.put(paramsClassName + "nation.id", dv_nation.getValueId());
        parames.put(paramsClassName + "province", mRegions[0]);
        parames.put(paramsClassName + "city", mRegions[1]);
        parames.put(paramsClassName + "district", mRegions[2]);
        // Derived from the shown label through yw: "有" gives "1" and then "true", "无" gives "0"
        // and then "false", and an empty label gives "".
        parames.put(paramsClassName + "isHaveHouse", yw(dv_abode.getValue()).equals("1") ? "true" : yw(dv_abode.getValue()).equals("0") ? "false" : "");
        parames.put(paramsClassName + "currentAddress", dv_abode_info.getValue());
        parames.put(paramsClassName + "noHouseReason", dv_noabode_yy.getValue());
        parames.put(paramsClassName + "usedName", dv_alias.getValue());
        parames.put(paramsClassName + "nativePlaceAddress", dv_detail_address.getValue());
        parames.put(paramsClassName + "nativePoliceStation", dv_police.getValue());
        parames.put(paramsClassName + "mobileNumber", dv_mobile.getValue());
        parames.put(paramsClassName + "otherAddress", dv_ls_zs.getValue());
        parames.put(paramsClassName + "telephone", dv_gd_phone.getValue());
        parames.put(paramsClassName + "email", dv_gd_email.getValue());
        parames.put(paramsClassName + "career.id", dv_zy.getValueId());
        parames.put(paramsClassName + "workUnit", dv_unit.getValue());
        parames.put(paramsClassName + "stature", dv_sg.getValue());
        parames.put(paramsClassName + "bloodType.id", dv_xx.getValueId());
        parames.put(paramsClassName + "faith.id", dv_zjxy.getValueId());
        parames.put(paramsClassName + "remark", dv_bz.getValue());

        LogUtil.getInstance().e("基础信息参数: " + parames.toString());
    }

    /**
     * 是=1,否=0
     */
    public String sf(String text) {
        // Compares against the literals, so null or any other text returns "" without an
        // exception.
        return "是".equals(text) ? "1" : "否".equals(text) ? "0" : "";
    }

    /**
     * 有=1,无=0
     */
    public String yw(String text) {
        // Same shape as sf; for example yw("有") returns "1", yw("无") returns "0" and yw(null)
        // returns "".
        return "有".equals(text) ? "1" : "无".equals(text) ? "0" : "";
    }

    /**
     * 验证基础信息
     */
    public boolean verifyBaseInfo() {
        bindParams();
        if (TextUtils.isEmpty(parames.get(paramsClassName + "organization.id"))) {
            showToast("请选择所属网格");
            return false;
        }
        // Population type is required only when adding, since it cannot be edited otherwise.
        if (TextUtils.isEmpty(parames.get(paramsClassName + "actualPopulationType")) && action == Action.Add) {
            showToast("请选择人口类型");
            return false;
        }
        if (TextUtils.isEmpty(parames.get(paramsClassName + "name"))) {
            showToast("请输入人员姓名");
            return false;
        }
        if (TextUtils.isEmpty(parames.get(paramsClassName + "age"))) {
            showToast("请输入人员年龄");
            return false;
        }

        if (TextUtils.isEmpty(parames.get(paramsClassName + "idCardNo"))) {
            showToast("请输入人员身份证");
            return false;
        }
        // Checks the number's format with IDCardUtil; the message shown is the error text it
        // returns.
        Result result = IDCardUtil.validateIDNum(parames.get(paramsClassName + "idCardNo"));
        if (!result.isLegal()) {
            showToast(result.getError());
            return false;
        }

        if (TextUtils.isEmpty(parames.get(paramsClassName + "maritalState.id"))) {
            showToast("请选择婚姻状况");
            return false;
        }
        if (TextUtils.isEmpty(parames.get(paramsClassName + "schooling.id"))) {
            showToast("请选择文化程度");
            return false;
        }
        if (TextUtils.isEmpty(parames.get(paramsClassName + "politicalBackground.id"))) {
            showToast("请选择政治面貌");
            return false;
        }
        if (TextUtils.isEmpty(parames.get(paramsClassName + "nation.id"))) {
            showToast("请选择民族");
            return false;
        }
        if (TextUtils.isEmpty(parames.get(paramsClassName + "province"))) {
            showToast("请选择户籍地址");
            return false;
        }

        // Having a house requires the address text, and not having one requires a reason; both are
        // read from the views directly.
        if (TextUtils.isEmpty(parames.get(paramsClassName + "isHaveHouse"))) {
            showToast("请选择有无住所");
            return false;
        } else if ("true".equals(parames.get(paramsClassName + "isHaveHouse"))) {
            if (TextUtils.isEmpty(dv_abode_info.getValue())) {
                showToast("请完善住所信息");
                return false;
            }
        } else if ("false".equals(parames.get(paramsClassName + "isHaveHouse"))) {
            if (TextUtils.isEmpty(dv_noabode_yy.getValue())) {
                showToast("请填写无住所原因");
                return false;
            }
        }

        // Mobile is optional but must match the 11-digit pattern when given. For example,
        // "13812345678" passes: "138" matches 13[0-9], then eight digits follow.
        if (!TextUtils.isEmpty(parames.get(paramsClassName + "mobileNumber"))
                && !ActivityUtils.isConsistentRegularExpression(parames.get(paramsClassName + "mobileNumber"),
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$")) {
            showToast(R.string.error_telephone_number);
            return false;
        }

        // Telephone accepts either a mobile number or a landline made of "0", two or three digits,
        // a hyphen and seven or eight digits, for example "010-12345678".
        if (!TextUtils.isEmpty(parames.get(paramsClassName + "telephone"))
                && !ActivityUtils.isConsistentRegularExpression(parames.get(paramsClassName + "telephone"),
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            showToast(R.string.error_number);
            return false;
        }

        if (!TextUtils.isEmpty(parames.get(paramsClassName + "email"))
                && !ActivityUtils.isConsistentRegularExpression(parames.get(paramsClassName + "email"),
                "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            Tip.show(R.string.error_email);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            dv_address.setValue(data.getStringExtra("address"));
        } else if (requestCode == PICTURE_FROM_ALBUM && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra(SELECT_PHOTO_LIST)) {
                mPhotoItems = data.getParcelableArrayListExtra(SELECT_PHOTO_LIST);
                if (mPhotoItems != null && mPhotoItems.size() > 0) {
                    // Only the first photo is used. Its local path becomes imgUrl and is shown
                    // circled in both head views.
                    imgUrl = mPhotoItems.get(0).getPath();
                    RequestOptions centerCrop = new RequestOptions().transform(new GlideCircleTransform(this));
                    Glide.with(this).load(mPhotoItems.get(0).getPath()).apply(centerCrop).into(ivHead);
                    Glide.with(this).load(mPhotoItems.get(0).getPath()).apply(centerCrop).into(ivHeadTop);
                }
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            dv_abode_info.setValue(data.getStringExtra("address"));
        }
    }

    /**
     * Ignored in View mode. The named dictionary is loaded through the cache, and the selection
     * dialog opens only inside the load callback.
     */
    public void whetherResult(DataEntryView v, String name) {
        if (action == Action.View) {
            return;
        }
        dataDictionaryCache.loadDataDictionary(name, new DataDictionaryCache.OnLoaderDictionarListener() {
            @Override
            public void onLoaderDictionar(DataDictionary dataDictionary) {
                List<PropertyDict> dict = dataDictionary.getData();

                // A null or empty dictionary stops here with a failure toast, so no empty dialog
                // is shown.
                if (dict == null || dict.size() == 0) {
                    showToast("获取数据字典失败");
                    return;
                }
                new SeleDictDialog(BasePeopleActivity.this, new SeleDictDialog.OnWheelListener() {
                    @Override
                    public void onWheelListener(int position, PropertyDict item) {
                        // The whole PropertyDict item is handed to the view, which holds both the
                        // text and the id that bindParams reads.
                        v.setValue(item);
                    }
                }).setData(dict).show();
            }
        });
    }

    /**
     * v.setValue() && id 是或否
     *
     * @param v
     * @param items
     */
    public void whetherResult(final DataEntryView v, String... items) {
        if (action == Action.View) {
            return;
        }
        String[] s = items;
        // Only a null array falls back to the default "是"/"否" choices.
        if (items == null) {
            s = new String[]{"是", "否"};
        }
        new ListDialog(this, new ListDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int position, String item) {
                v.setValue(item);
                v.setValueId(position == 0 ? "1" : "0");
            }
        }).setData(s).show();

    }

    /**
     * 列表选择，由调用方处理选中结果
     *
     * @param v
     * @param items
     */
    public void whetherResult(final DataEntryView v, ListDialog.OnWheelListener onWheelListener, String... items) {

        // No mode check and no value handling here; the caller's listener does both, as onClick
        // does for the house field.
        new ListDialog(this, onWheelListener).setData(items).show();

    }

    public void intenSelectProperty(DataEntryView v, String key, String msg) {
        // Convenience overload: no preselected ids and multi-select.
        intenSelectProperty(v, key, msg, "");
    }

    public void intenSelectProperty(DataEntryView v, String key, String msg, String ids) {
        intenSelectProperty(v, key, msg, ids, false);
    }

    public void intenSelectProperty(DataEntryView v, String key, String msg, boolean single) {
        intenSelectProperty(v, key, msg, "", single);
    }

    /**
     * msg and ids are comma-separated preselections. The screen is editable unless in View mode.
     * The result comes through the listener, not through onActivityResult.
     */
    public void intenSelectProperty(DataEntryView v, String key, String msg, String ids, boolean single) {
        List<String> list = new ArrayList<>();
        List<String> ids_list = new ArrayList<>();
        if (!TextUtils.isEmpty(msg)) {
            list.addAll(Arrays.asList(msg.split(",")));
        }
        if (!TextUtils.isEmpty(ids)) {
            ids_list.addAll(Arrays.asList(ids.split(",")));
        }
        Intent i = ProPertySelectActivity.getIntent(this, key, action != Action.View, list, ids_list,
                new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> selectDicts) {
                        StringBuffer names = new StringBuffer();
                        StringBuffer ids = new StringBuffer();
                        // Joins without a trailing comma. For example, two items "A" (id 3) and
                        // "B" (id 5) give names "A,B", ids "3,5" and the summary "已选2项".
                        for (int i = 0; i < selectDicts.size(); i++) {
                            if (i == selectDicts.size() - 1) {
                                names.append(selectDicts.get(i).getDisplayName());
                                ids.append(selectDicts.get(i).getId());
                            } else {
                                names.append(selectDicts.get(i).getDisplayName() + ",");
                                ids.append(selectDicts.get(i).getId() + ",");
                            }
                        }
                        v.setData(names.toString(), "已选" + selectDicts.size() + "项");
                        v.setValueId(ids.toString());
                        return false;
                    }
                });
        // Single-select mode is requested through the "mode" extra; without it the screen allows
        // several choices.
        if (single) {
            i.putExtra("mode", "single");
        }
        startActivity(i);
    }

    /**
     * Ignored in View mode. A date later than today is rejected with a toast, and today itself is
     * accepted.
     */
    public void showDate(final DataEntryView v) {
        if (action == Action.View) {
            return;
        }
        new DatePickerWidget(this) {
            @Override
            public void onDatePicked(String dateString, View view) {
                if (dateToTime(dateString) > dateToTime(dayDate)) {
                    showToast("所选日期不能在今天之后");
                    return;
                }
                v.setValue(dateString);
            }
        }.onlyShowDay().showDatePicker();
    }

    /**
     * Parses "yyyy-MM-dd" to epoch milliseconds in the default time zone. Null, empty or
     * unparsable text returns 0, so such a value compares as earlier than any real date.
     */
    public static long dateToTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Ignored in View mode. The dialog is built once and then reused, so its callback keeps
     * writing to the view passed when it was first created. A null house is ignored, and otherwise
     * the shown message becomes the field's value.
     */
    protected void showHouseSearchDialog(final DataEntryView v) {
        if (action == Action.View) {
            return;
        }
        if (liveAddressSeeker == null) {
            liveAddressSeeker = new AddressSearchDialog(this, true, "population.") {
                @Override
                public void onHouseSelected(RentalHouse house, String showMessage,
                                            HashMap<String, String> extras) {
                    if (house != null) v.setValue(showMessage);
                }
            };
        }
        liveAddressSeeker.show();
    }
}

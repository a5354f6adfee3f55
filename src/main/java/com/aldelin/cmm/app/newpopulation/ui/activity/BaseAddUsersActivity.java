/*
 * Drives a population-record form that can add, edit or only show one person's basic details.
 * initView binds the form fields and reads the intent extras: the ID number, the owning
 * organization and an optional existing record. initData runs after it and fills the form from
 * those extras. A subclass sets `action` and then calls setAction to switch the fields between
 * editable and read-only. Pickers and dialogs write into the fields and the shared state
 * (`mRegions`, `imgUrl`, `mCurrentAddressHouseId`); verifyBaseInfo then calls bindParams to copy
 * everything into `parames` and checks it.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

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
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.bll.tools.DictUtils;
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
 * Generic over the presenter type handed to BaseActivity. It implements View.OnClickListener
 * itself, so every view registered in initView is handled by the single onClick below.
 */
public abstract class BaseAddUsersActivity<T extends BasePresenter>
    extends BaseActivity<T>
    implements View.OnClickListener {

    public LinearLayout llBaseInfo;
    public RelativeLayout rlBaseTitle;

    /**
     * Each DataEntryView holds display text (getValue) and a separate id (getValueId). bindParams
     * reads the id for dictionary-backed fields (keys ending in ".id") and the grid, and the text
     * for everything else.
     */
    public DataEntryView dv_grid_name, dv_rkxz, dv_username, dv_age, dv_sex,
            dv_id_card, dv_marriage, dv_culture, dv_politics, dv_nation,
            dv_address, dv_abode, dv_noabode_yy, dv_abode_info, dv_alias,
            dv_detail_address, dv_ls_zs, dv_police, dv_mobile,dv_gd_phone,
            dv_gd_email, dv_zy, dv_unit, dv_sg, dv_xx, dv_zjxy, dv_bz;

    public RelativeLayout rlHead;
    public ImageView ivHead, ivHeadTop;
    public ImageView iv_head_arrow;

    /**
     * ID number from the "IDCard" extra. When it is non-empty, initData derives the age and sex
     * from it.
     */
    private String IDCard;

    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    /**
     * Request code that selePhoto starts with and that onActivityResult matches to handle the
     * picked photo.
     */
    private static final int PICTURE_FROM_ALBUM = 3;
    /**
     * Extra key under which the photo picker returns its ArrayList of PhotoItem.
     */
    private static final String SELECT_PHOTO_LIST = "select_photo_list";

    /**
     * Shared output of bindParams. Every key is prefixed with paramsClassName, for example
     * "population.name". Entries are overwritten on each bindParams call and are not cleared here.
     */
    public Map<String, String> parames = new HashMap<>();
    private MCountrymen mCountrymen;
    public DataDictionaryCache dataDictionaryCache;
    private Organization belongOrg;
    /**
     * Today's date as yyyy-MM-dd, set once in initView. showDate uses it as the upper bound.
     */
    public String dayDate;
    /**
     * Avatar location: a server path set by bindData, or a local path set after picking a photo.
     * selePhoto opens it in View mode.
     */
    public String imgUrl;
    public Uri uri;

    private TextView tv_base_btx, tv_base_xtx;

    private ArrayList<PhotoItem> mPhotoItems;
    private AreaPickerForServer mAreaPicker;
    /**
     * Household address as province, city and district. bindData or the area picker fills it,
     * bindParams sends each slot, and verifyBaseInfo checks only the province slot.
     */
    private String[] mRegions = new String[3];

    /**
     * Key prefix for every parameter. It is also passed to AddressSearchDialog.
     */
    private String paramsClassName = "population.";

    /**
     * Created lazily on the first showHouseSearchDialog call and reused afterwards. Its callback
     * keeps the view that was passed on that first call.
     */
    private AddressSearchDialog liveAddressSeeker;

    /**
     * 编辑状态
     */
    public Action action = Action.View;

    /**
     * Id of the house picked in the address search; empty until a house is picked. bindParams
     * sends it as "houseId".
     */
    private String mCurrentAddressHouseId = "";     //当前地址houseId

    @Override
    protected int layoutResId() {
        return R.layout.population_include_add_base_info_layout;
    }

    @Override
    protected void initView() {
        // Formatted once, so a form left open across midnight keeps the earlier day as its limit.
        dayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        llBaseInfo = (LinearLayout) findViewById(R.id.ll_base_info);
        rlBaseTitle = (RelativeLayout) findViewById(R.id.rl_base_title);
        dv_grid_name = (DataEntryView) findViewById(R.id.dv_grid_name);
        dv_rkxz = (DataEntryView) findViewById(R.id.dv_rkxz);
        dv_username = (DataEntryView) findViewById(R.id.dv_username);
        dv_age = (DataEntryView) findViewById(R.id.dv_age);
        dv_sex = (DataEntryView) findViewById(R.id.dv_sex);
        dv_id_card = (DataEntryView) findViewById(R.id.dv_id_card);
        dv_marriage = (DataEntryView) findViewById(R.id.dv_marriage);
        dv_culture = (DataEntryView) findViewById(R.id.dv_culture);
        dv_politics = (DataEntryView) findViewById(R.id.dv_politics);
        dv_nation = (DataEntryView) findViewById(R.id.dv_nation);
        dv_address = (DataEntryView) findViewById(R.id.dv_address);
        dv_abode = (DataEntryView) findViewById(R.id.dv_abode);
        dv_abode_info = (DataEntryView) findViewById(R.id.dv_abode_info);
        dv_noabode_yy = (DataEntryView) findViewById(R.id.dv_noabode_yy);
        dv_alias = (DataEntryView) findViewById(R.id.dv_alias);
        dv_detail_address = (DataEntryView) findViewById(R.id.dv_detail_address);
        dv_ls_zs = (DataEntryView) findViewById(R.id.dv_ls_zs);
        dv_police = (DataEntryView) findViewById(R.id.dv_police);
        dv_mobile = (DataEntryView) findViewById(R.id.dv_mobile);
        dv_gd_phone = (DataEntryView) findViewById(R.id.dv_gd_phone);
        dv_gd_email = (DataEntryView) findViewById(R.id.dv_gd_email);
        dv_zy = (DataEntryView) findViewById(R.id.dv_zy);
        dv_unit = (DataEntryView) findViewById(R.id.dv_unit);
        dv_sg = (DataEntryView) findViewById(R.id.dv_sg);
        dv_xx = (DataEntryView) findViewById(R.id.dv_xx);
        dv_zjxy = (DataEntryView) findViewById(R.id.dv_zjxy);
        dv_bz = (DataEntryView) findViewById(R.id.dv_bz);
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        ivHeadTop = (ImageView) findViewById(R.id.iv_head_top);
        iv_head_arrow = (ImageView) findViewById(R.id.iv_head_arrow);
        tv_base_btx = (TextView) findViewById(R.id.tv_base_btx);
        tv_base_xtx = (TextView) findViewById(R.id.tv_base_xtx);


        // Only these views route to onClick. The remaining fields are not registered for clicks
        // here.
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

        // The organization comes from the "selectOrganiztion" extra when present; otherwise it is
        // the logged-in member's organization from MemberCache. The "IDCardInfo" extra is optional
        // and leaves mCountrymen null when absent.
        IDCard = getIntent().getStringExtra("IDCard");
        if (getIntent().hasExtra("selectOrganiztion")) {
            belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
        } else {
            belongOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        }
        if (getIntent().hasExtra("IDCardInfo")) {
            mCountrymen = (MCountrymen) getIntent().getSerializableExtra("IDCardInfo");
        }
    }

    @Override
    protected void initData() {

        // A null or empty IDCard skips this block. ActivityUtils.getSex is expected to return "M"
        // or "F"; any other result shows 不明.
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

        // The record is bound after the ID-number prefill, so its values overwrite those fields.
        // belongOrg is applied last and replaces the grid name and id that bindData set from the
        // record's own organization.
        if (mCountrymen != null) {
            bindData(mCountrymen);
        }
        if (belongOrg != null) {
            dv_grid_name.setValue(belongOrg.getOrgName());
            dv_grid_name.setValueId("" + belongOrg.getId());
        }

    }

    @Override
    public void onClick(View v) {
        // In View mode only rl_head is blocked here; iv_head_top still reaches selePhoto, which
        // browses the photo. Most other targets return early in View mode inside their own
        // handler.
        if (action == Action.View && v.getId()==R.id.rl_head){
            return ;
        }
        int id = v.getId();
        // The grid field is registered for clicks, but a click on it does nothing.
        if (id == R.id.dv_grid_name) { //选择位置
            return;
        }
        if (id == R.id.dv_rkxz) {    //人口类型
            // Two string arguments select the varargs ListDialog overload. Picking the first entry
            // sets valueId "1", any other sets "0". bindParams maps dv_rkxz from its text, not its
            // id.
            whetherResult((DataEntryView) v, "户籍人口", "流动人口");
        } else if (id == R.id.dv_marriage) {  //婚姻状况
            // A single String argument resolves to the dictionary overload: Java prefers a
            // fixed-arity match over varargs.
            whetherResult((DataEntryView) v, "婚姻状况");
        } else if (id == R.id.dv_culture) {   //文化程度
            whetherResult((DataEntryView) v, "文化程度");
        } else if (id == R.id.dv_politics) {  //政治面貌
            whetherResult((DataEntryView) v, "政治面貌");
        } else if (id == R.id.dv_nation) {    //民族
            whetherResult((DataEntryView) v, "民族");
        } else if (id == R.id.dv_address) {   //户籍地址
            if (action == Action.View){
                return;
            }
            // A new picker is built on each click. The current mRegions is handed to
            // showAreaSelector, and the chosen values replace mRegions, which bindParams later
            // sends.
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
                @Override
                public void onAreaSelected(String fields, String[] values, View caller) {
                    mRegions = values;
                }
            };
            mAreaPicker.setCaller(((DataEntryView) v).getTvSeleData()).showAreaSelector(mRegions);
        } else if (id == R.id.dv_abode) {
            if (action == Action.View){
                return;
            }
            // This overload does no View check itself, hence the guard above. Choosing 有 (position
            // 0) sets id "1", shows the address field and clears the no-house reason. Choosing 无
            // sets id "0", hides and clears the address and shows the reason field, so only one of
            // the two carries a value.
            whetherResult((DataEntryView) v,new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int pos, String value) {
                    dv_abode.setValue(value);
                    dv_abode.setValueId(pos == 0 ? "1" : "0");
                    if (pos == 0) {
                        dv_abode_info.setVisibility(View.VISIBLE);
                        dv_noabode_yy.setVisibility(View.GONE);
                        dv_noabode_yy.setValue("");
                    } else {
                        dv_abode_info.setVisibility(View.GONE);
                        dv_abode_info.setValue("");
                        dv_noabode_yy.setVisibility(View.VISIBLE);
                    }
                }
            },"有", "无");
        } else if (id == R.id.dv_abode_info) {   //居住地址
            // showHouseSearchDialog returns on its own in View mode.
            showHouseSearchDialog((DataEntryView) v);
        } else if (id == R.id.dv_zy) {        //职业
            whetherResult((DataEntryView) v, "职业");
        } else if (id == R.id.dv_xx) {        //血型
            whetherResult((DataEntryView) v, "血型");
        } else if (id == R.id.dv_zjxy) {
            whetherResult((DataEntryView) v, "宗教信仰");
        } else if (id == R.id.rl_head) {      //头像
            selePhoto();
        } else if (id == R.id.iv_head_top) {
            selePhoto();
        }
    }

    /**
     * 选择头像
     */
    private void selePhoto() {
        // In Add or Edit mode the picker starts with an empty preselection. Both branches use
        // PICTURE_FROM_ALBUM, so a returned photo list goes through onActivityResult.
        Intent imgPickIntent = null;
        if (action == Action.View){
            // A null or empty imgUrl shows the tip. In View mode the top image opens the browser for
            // the existing avatar.
            if (TextUtils.isEmpty(imgUrl)) {
                Tip.show("该人口未添加头像");
                return;
            } else {
                // A path starting with "uploadFile/" is relative to the server and is resolved
                // with TQNetwork.getRealUrl. Any other path, such as a local file from the picker,
                // is passed unchanged.
                imgPickIntent = PhotoBrowseActivity.getIntent(this, imgUrl.startsWith("uploadFile/") ? TQNetwork.getRealUrl(imgUrl) : imgUrl, true);
                imgPickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }else {
            imgPickIntent = PhotoListActivity.getIntent(this, new ArrayList<PhotoItem>(), 1);
        }
        startActivityForResult(imgPickIntent, PICTURE_FROM_ALBUM);
    }

    /**
     * 设置相关信息
     */
    public void bindData(MCountrymen mCountrymen) {
        // The assignment inside the condition sets imgUrl even when the record's image is null or
        // empty. That lets selePhoto show its tip for such a record.
        if (mCountrymen == null) {
            return;
        }
        // Uses the same "uploadFile/" rule as selePhoto. Both avatar views load the image with a
        // circular crop, because setAction shows one or the other depending on the mode.
        if (!TextUtils.isEmpty(imgUrl = mCountrymen.getImgUrl())) {
            String s = "";
            if (mCountrymen.getImgUrl().startsWith("uploadFile/")) {
                s = TQNetwork.getRealUrl(mCountrymen.getImgUrl());
            } else {
                s = mCountrymen.getImgUrl();
            }
            Glide.with(BaseAddUsersActivity.this).load(s).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(ivHead);
            Glide.with(BaseAddUsersActivity.this).load(s).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(ivHeadTop);
        }
        mRegions[0] = mCountrymen.getProvince();
        mRegions[1] = mCountrymen.getCity();
        mRegions[2] = mCountrymen.getDistrict();
        dv_grid_name.setValue(mCountrymen.getOrganization().getOrgName());
        dv_grid_name.setValueId("" + mCountrymen.getOrganization().getId());
        // Turns the stored code into the label: "householdStaff" gives 户籍人口, "floatingPopulation"
        // gives 流动人口, and null or any other code gives "". bindParams does the reverse mapping.
        dv_rkxz.setValue(mCountrymen.getActualPopulationType() != null ? (mCountrymen.getActualPopulationType().equals("householdStaff") ? "户籍人口" : "floatingPopulation".equals(mCountrymen.getActualPopulationType()) ? "流动人口" : "") : "");
        dv_username.setValue(mCountrymen.getName());
        dv_age.setValue(ActivityUtils.getAge(mCountrymen.getIdCardNo()) + "");
        // Each dictionary field passes the dictionary name and the record's stored value to
        // DictUtils.findDictById and shows the returned text.
        dv_sex.setValue(DictUtils.findDictById("性别", mCountrymen.getGender()));
        dv_id_card.setValue(mCountrymen.getIdCardNo());
        dv_marriage.setValue(DictUtils.findDictById("婚姻状况", mCountrymen.getMaritalState()));
        dv_culture.setValue(DictUtils.findDictById("文化程度", mCountrymen.getSchooling()));
        dv_politics.setValue(DictUtils.findDictById("政治面貌", mCountrymen.getPoliticalBackground()));
        dv_nation.setValue(DictUtils.findDictById("民族", mCountrymen.getNation()));
        dv_address.setValue(mRegions[0] + " " + mRegions[1] + " " + mRegions[2]);
        // Shows either the address field or the reason field. The other keeps whatever visibility
        // it already has.
        dv_abode.setValue(mCountrymen.getIsHaveHouse() ? "有" : "无");
        dv_noabode_yy.setValue(mCountrymen.getNoHouseReason());
        dv_abode_info.setValue(mCountrymen.getCurrentAddress());
        if (mCountrymen.getIsHaveHouse()){
            dv_abode_info.setVisibility(View.VISIBLE);
        }else {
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
        dv_sg.setValue(mCountrymen.getStature() != null ? mCountrymen.getStature().toString() : "");
        dv_xx.setValue(DictUtils.findDictById("血型", mCountrymen.getBloodType()));
        dv_zjxy.setValue(DictUtils.findDictById("宗教信仰", mCountrymen.getFaith()));
        dv_bz.setValue(mCountrymen.getRemark());

    }

    /**
     * Call this after `action` is set. The View branch and the else branch show opposite avatar
     * views and labels. The arrow and each editor flag are on only for Add or Edit, so any other
     * Action value leaves the fields read-only. dv_id_card is never editable, and dv_sex and
     * dv_noabode_yy are not changed here.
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
    }

    /**
     * Rebuilds `parames` from the current form. Free-text fields send their text and dictionary
     * fields send their valueId. The population type is mapped back to a code, and isHaveHouse
     * comes from the 有/无 text through yw. The full map is logged at the end.
     */
    public void bindParams() {
        parames.put(paramsClassName + "organization.id", dv_grid_name.getValueId());
        parames.put(paramsClassName + "organization.orgName", dv_grid_name.getValue());
        parames.put(paramsClassName + "actualPopulationType", dv_rkxz.getValue().equals("户籍人口") ? "householdStaff" : "流动人口".equals(dv_rkxz.getValue()) ? "floatingPopulation" : "");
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
        // yw maps 有 to "1", which becomes "true", and 无 to "0", which becomes "false". Any other
        // text, including an empty field, becomes "", and verifyBaseInfo rejects that.
        parames.put(paramsClassName + "isHaveHouse", yw(dv_abode.getValue()).equals("1") ? "true" : yw(dv_abode.getValue()).equals("0") ? "false" : "");
        parames.put(paramsClassName + "currentAddress", dv_abode_info.getValue());
        parames.put(paramsClassName + "houseId", TextUtils.isEmpty(mCurrentAddressHouseId)?"":mCurrentAddressHouseId);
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
     * Compares the constant first, so null gives "". 是 gives "1", 否 gives "0", and anything else
     * gives "".
     */
    public String sf(String value) {
        return "是".equals(value) ? "1" : "否".equals(value) ? "0" : "";
    }

    /**
     * Same mapping as sf, for 有 and 无.
     */
    public String yw(String value) {
        return "有".equals(value) ? "1" : "无".equals(value) ? "0" : "";
    }

    /**
     * 验证基础信息
     */
    public boolean verifyBaseInfo() {
        // bindParams runs first so every check reads the current form. Checks run in a fixed
        // order, and the first failure shows its message and returns false. Later fields are then
        // not checked, and the user sees one problem at a time.
        bindParams();
        if (TextUtils.isEmpty(parames.get(paramsClassName + "organization.id"))) {
            showToast("请选择所属网格");
            return false;
        } else if (TextUtils.isEmpty(parames.get(paramsClassName + "actualPopulationType"))) {
            showToast("请选择人口类型");
            return false;
        } else if (TextUtils.isEmpty(parames.get(paramsClassName + "name"))) {
            showToast("请输入人员姓名");
            return false;
        } else if (TextUtils.isEmpty(parames.get(paramsClassName + "age"))) {
            showToast("请输入人员年龄");
            return false;
        } else if (TextUtils.isEmpty(parames.get(paramsClassName + "idCardNo"))) {
            showToast("请输入人员身份证");
            return false;
        } else {
            // The ID number is checked for presence first and then validated by IDCardUtil; its
            // error text is shown as is.
            Result validateIDNum = IDCardUtil.validateIDNum(parames.get(paramsClassName + "idCardNo"));
            if (!validateIDNum.isLegal()) {
                showToast(validateIDNum.getError());
                return false;
            } else if (TextUtils.isEmpty(parames.get(paramsClassName + "maritalState.id"))) {
                showToast("请选择婚姻状况");
                return false;
            } else if (TextUtils.isEmpty(parames.get(paramsClassName + "schooling.id"))) {
                showToast("请选择文化程度");
                return false;
            } else if (TextUtils.isEmpty(parames.get(paramsClassName + "politicalBackground.id"))) {
                showToast("请选择政治面貌");
                return false;
            } else if (TextUtils.isEmpty(parames.get(paramsClassName + "nation.id"))) {
                showToast("请选择民族");
                return false;
            } else if (TextUtils.isEmpty(parames.get(paramsClassName + "province"))) {
                showToast("请选择户籍地址");
                return false;
            } else if (TextUtils.isEmpty(parames.get(paramsClassName + "isHaveHouse"))) {
                showToast("请选择有无住所");
                return false;
            } else {
                // The house flag decides the follow-up check: "true" needs an address and "false"
                // needs a no-house reason. Both read the field text directly rather than
                // `parames`.
                if ("true".equals(parames.get(paramsClassName + "isHaveHouse"))){
                    if (TextUtils.isEmpty(dv_abode_info.getValue())){
                        showToast("请完善住所信息");
                        return false;
                    }
                }else if ("false".equals(parames.get(paramsClassName + "isHaveHouse"))){
                    if (TextUtils.isEmpty(dv_noabode_yy.getValue())){
                        showToast("请填写无住所原因");
                        return false;
                    }
                }
                // Mobile is optional; a non-empty value must be 11 digits with an allowed prefix.
                // For example, "13812345678" matches 13[0-9] with "138", followed by the 8 digits
                // "12345678".
                if (!TextUtils.isEmpty(parames.get(paramsClassName + "mobileNumber"))) {
                    if (!ActivityUtils.isConsistentRegularExpression(parames.get(paramsClassName + "mobileNumber"), "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$")) {
                        showToast(R.string.error_telephone_number);
                        return false;
                    }
                }
                // Telephone is optional and accepts either the mobile form or a landline of 0, two
                // or three digits, a hyphen and seven or eight digits, such as "010-12345678".
                if (!TextUtils.isEmpty(parames.get(paramsClassName + "telephone"))) {
                    if (!ActivityUtils.isConsistentRegularExpression(parames.get(paramsClassName + "telephone"), "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
                        showToast(R.string.error_number);
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(parames.get(paramsClassName + "email"))) {
                    if (!ActivityUtils.isConsistentRegularExpression(parames.get(paramsClassName + "email"), "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                        Tip.show(R.string.error_email);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs RESULT_OK. Requests 291 and 1000 both read an "address" extra: 291
        // fills dv_address and 1000 fills dv_abode_info.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291 && resultCode == RESULT_OK) { // 户籍地址
            if (data != null) {
                dv_address.setValue(data.getStringExtra("address"));
            }
        } else if (requestCode == PICTURE_FROM_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra(SELECT_PHOTO_LIST)) {
                    mPhotoItems = data.getParcelableArrayListExtra(SELECT_PHOTO_LIST);
                    if (mPhotoItems != null && mPhotoItems.size() > 0) {
                        // Only the first picked photo is used. Its local path replaces imgUrl and
                        // does not start with "uploadFile/", so selePhoto later opens it as is.
                        imgUrl = mPhotoItems.get(0).getPath();
                        Glide.with(BaseAddUsersActivity.this).load(mPhotoItems.get(0).getPath()).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(ivHead);
                        Glide.with(BaseAddUsersActivity.this).load(mPhotoItems.get(0).getPath()).apply(new RequestOptions().transform(new GlideCircleTransform(this))).into(ivHeadTop);
                    }
                }
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data!=null)
            dv_abode_info.setValue(data.getStringExtra("address"));
        }
    }

    /**
     * 判断是否为单选,是,否和调用数据字典
     */
    public void whetherResult(final DataEntryView view, String str) {
        if (action == Action.View) {
            return;
        }
        dataDictionaryCache.loadDataDictionary(str, new DataDictionaryCache.OnLoaderDictionarListener() {
            @Override
            public void onLoaderDictionar(DataDictionary dataDictionary) {
                List<PropertyDict> data = dataDictionary.getData();
                if (data != null && data.size() != 0) {
                    SeleDictDialog seleDictDialog = new SeleDictDialog(BaseAddUsersActivity.this, new SeleDictDialog.OnWheelListener() {

                        @Override
                        public void onWheelListener(int pos, PropertyDict propertyDict) {
                            view.setValue(propertyDict);
                        }
                    });
                    seleDictDialog.setData(data).show();
                } else {
                    showToast("获取数据字典失败");
                }
            }
        });
    }

    /**
     * Calling with no strings gives an empty array, not null, so the 是/否 default applies only when
     * null is passed explicitly. The first entry sets id "1" and every other entry sets "0".
     */
    public void whetherResult(final DataEntryView view, String... strings) {
        if (action == Action.View) {
            return;
        }
        if (strings == null) {
            strings = new String[]{"是", "否"};
        }
        ListDialog listDialog = new ListDialog(BaseAddUsersActivity.this, new ListDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int pos, String value) {
                view.setValue(value);
                view.setValueId(pos == 0 ? 1 + "" : 0 + "");
            }
        });
        listDialog.setData(strings).show();
    }

    /**
     * Does no View-mode check and leaves value and id handling entirely to the caller's listener.
     */
    public void whetherResult(final DataEntryView view, ListDialog.OnWheelListener listener, String... str) {
        ListDialog listDialog = new ListDialog(this, listener);
        listDialog.setData(str).show();
    }

    /**
     * 无单选或多选
     */
    public void intenSelectProperty(final DataEntryView view, String type, String ids) {
        // Defaults to no preselected values and multi-select.
        intenSelectProperty(view, type, ids, "");
    }

    /**
     * 无单选，可不选
     */
    public void intenSelectProperty(final DataEntryView view, String type, String ids, String des) {
        // Defaults to multi-select.
        intenSelectProperty(view, type, ids, des, false);
    }

    /**
     * 单选或多选，可不选
     */
    public void intenSelectProperty(final DataEntryView view, String type, String ids, boolean single) {
        // Defaults to no preselected values.
        intenSelectProperty(view, type, ids, "", single);
    }

    /**
     * @param single true单选||false多选
     */
    public void intenSelectProperty(final DataEntryView view, String type, String ids, String des, boolean single) {
        // Both comma-separated inputs become lists, and a null or empty input gives an empty list.
        // The selector is editable only outside View mode. It is opened with startActivity, so the
        // choice comes back only through the listener.
        List<String> ls = new ArrayList<>();
        List<String> valueIDSelected = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            ls.addAll(Arrays.asList(ids.split(",")));
        }
        if (!TextUtils.isEmpty(des)) {
            valueIDSelected.addAll(Arrays.asList(des.split(",")));
        }
        Intent intent = ProPertySelectActivity.getIntent(this, type, action != Action.View, ls, valueIDSelected, new ProPertySelectActivity.OnConfirmListener() {
            @Override
            public boolean onConfirm(List<PropertyDict> propertyDicts) {
                // Joins names and ids with commas and no trailing comma. For example, picks A (id
                // 3) and B (id 7) give "A,B", ids "3,7" and the summary 已选2项. An empty pick gives
                // empty strings and 已选0项.
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffer_id = new StringBuffer();
                for (int i = 0; i < propertyDicts.size(); i++) {
                    if (i == propertyDicts.size() - 1) {
                        buffer.append(propertyDicts.get(i).getDisplayName());
                        buffer_id.append(propertyDicts.get(i).getId());
                    } else {
                        buffer.append(propertyDicts.get(i).getDisplayName() + ",");
                        buffer_id.append(propertyDicts.get(i).getId() + ",");
                    }

                }
                view.setData(buffer.toString(), "已选" + propertyDicts.size() + "项");
                view.setValueId(buffer_id.toString());
                return false;
            }
        });
        // The "mode" extra is added only for single selection; without it the selector gets no
        // mode.
        if (single) {
            intent.putExtra("mode", "single");
        }
        startActivity(intent);
    }

    /**
     * 选择日期
     */
    public void showDate(final DataEntryView view) {
        // Does nothing in View mode. Both dates are converted to epoch milliseconds and compared.
        // A date equal to dayDate is accepted, and tomorrow is rejected with a toast.
        if (action == Action.View) {
            return;
        }
        new DatePickerWidget(this) {

            @Override
            public void onDatePicked(String dateStr, View view1) {
                if (dateToTime(dateStr) > dateToTime(dayDate)) {
                    showToast("所选日期不能在今天之后");
                } else {
                    view.setValue(dateStr);
                }
            }
        }.onlyShowDay().showDatePicker();
    }

    /**
     * A null or empty input returns 0. A parse failure prints the stack trace and also returns 0.
     * The parse uses the default time zone at midnight, so same-day strings compare equal.
     */
    public static long dateToTime(String dateStr) {
        long milSecond = 0;
        if (TextUtils.isEmpty(dateStr)) {
            return milSecond;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateStr);
            milSecond = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milSecond;
    }

    protected void showHouseSearchDialog(final DataEntryView view) {
        if (action == Action.View) {
            return;
        }
        // The dialog is created once. Later calls only show it again, so its callback still writes
        // to the view captured on the first call.
        if (liveAddressSeeker == null) {
            liveAddressSeeker = new AddressSearchDialog(this, true, paramsClassName) {

                @Override
                public void onHouseSelected(RentalHouse house, String address, HashMap<String, String> params) {
                    // A null house is ignored. Otherwise the address text goes into the view, and
                    // the house id is kept for bindParams.
                    if (house != null) {
                        // 填入居住地址
                        view.setValue(address);
                        mCurrentAddressHouseId = String.valueOf(house.getId());
                    }
                }
            };
        }
        liveAddressSeeker.show();
    }
}

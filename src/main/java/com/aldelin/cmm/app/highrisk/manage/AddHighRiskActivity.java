/*
 * Runs one form screen for adding, viewing or editing a high-risk minor's record together with the
 * grid member's follow-up notes and attachments. Intent extras supply the record, the grid member
 * info, the organisation, the action and an optional status; initData must run before fileViewInit
 * and makeViewData, because both read the objects it prepares. Plain text fields go through the
 * InputBinder controller. The ID, family, address and risk-type boxes open other screens, pickers
 * or a dialog, and their results are kept in fields of this class. Saving has two stages: the base
 * record is posted first, and only when that succeeds are the attachments and grid member fields
 * uploaded, after which the screen closes and may open the evaluation screen.
 */
package com.aldelin.cmm.app.highrisk.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.activity.InputIdNumHighRiskActivity;
import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.app.highrisk.inteeva.InteEvaActivity;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.BaseInfoFamily;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.highrisk.wight.TypeCategoryDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.pojo.XUser;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single onClick handler serves the ID, family, both address and risk-type boxes, and tells them
 * apart by view id.
 */
public class AddHighRiskActivity extends MobileActivity implements View.OnClickListener {

    /**
     * initData overwrites this default with the "action" extra, so when that extra is absent
     * mAction is null and none of the Add, View or Edit branches below apply.
     */
    private Action mAction = Action.Add;

    private ButtonItemBox IDNumInputItem;
    private ButtonItemBox householdItem;//户籍
    private ButtonItemBox livingAddressItem;//居住地
    private ButtonItemBox risktypeItem;//风险人员类别
    private ButtonItemBox familyMemberInputItem;//家庭成员
    private TextInputItem ageInputItem;

    private CustomFilesView highrisk_custom_files_view;

    private ViewBehavioralController mBaseFactory;
    private DataDictionaryCache dataDictionaryCache;
    private XOrganization selectOrg;
    private HighRiskUnderageBaseInfoVo mHighRiskUnderageBaseInfoVo;
    private GridMemberInfo mGridMemberInfo;

    private ArrayList<BaseInfoFamily> familyMemberList;//家庭成员对象
    /***
     * 选择户籍和居住地 区域的控件
     */
    private AreaPickerForServer mAreaPicker;
    /**
     * Slot 0 is province, 1 city, 2 district and 3 town. The area picker callback replaces the
     * whole array reference, and submit requires slot 2 to be non-empty.
     */
    private String[] householdAddressRegions = new String[4];//选择的户籍结果
    private String[] livingAddressRegions = new String[4];//选择的居住地结果

    private HighRiskApiHandle apiHandle;
    /**
     * Holds the id of the chosen violation as a string, or "" once it is cleared; submit sends ""
     * when it is null.
     */
    private String mViolationType;//违法行为
    private String mCrimeType;//犯罪类别
    /**
     * Holds the display name of the top-level category, not its id; submit converts it to an id
     * with getLevelIdStr.
     */
    private String mRiskType;//高危未成年人类别
    private TypeCategoryDialog mTypeCategoryDialog;//选择风险人员类别的dialog
    /**
     * Time in milliseconds of the last accepted submit tap. It starts at 0, so the first tap
     * always passes quickClick.
     */
    private long                   lastChick;

    public static final int REQUEST_CODE_ID_NUM = 1001;
    public static final int REQUEST_CODE_FAMILY_MEMBER = 1002;
    /**
     * Stays null unless the intent carries "status". After a successful save, an Edit opens the
     * evaluation screen only when this equals 0.
     */
    private Integer status;//状态标识

    /**
     * The order matters: initData fills the record objects and mAction, fileViewInit reads the
     * attachments, and prepareDict requests the sub-dictionaries before the views are bound.
     * mBaseFactory exists only after applyConfig, so the action-based enabling has to come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_high_risk);
        setBackTitle("    ");
        initData();
        if (getIntent().hasExtra("status")) {
            status = getIntent().getIntExtra("status", -1);
        }
        fileViewInit();
        dataDictionaryCache = DataDictionaryCache.getInstance();
        dataDictionaryCache.setContext(this);
        prepareDict();
        InputBinder viewLoader = InputBinder.create(this, R.raw.highrisk_view_config);
        viewLoader.addInputItems(makeViewData()).applyConfig(this, "HighRiskAdd");
        mBaseFactory = viewLoader.behavioralController;
        if (mAction == Action.Add) {
            setTitle("高危未成年人员新增");
            mBaseFactory.setAllViewEnable(true);
        } else if (mAction == Action.View) {
            setTitle("高危未成年人员详情");
            mBaseFactory.setAllViewEnable(false);
        } else if (mAction == Action.Edit) {
            setTitle("高危未成年人员修改");
            mBaseFactory.setAllViewEnable(true);
            // In Edit mode every view is enabled except the ID number, which stays fixed for an
            // existing record.
            mBaseFactory.setViewEnable(R.id.idcardNo, false);
        }
    }

    /**
     * 获取高危未成年人类别字典表，在申请字典表数据时提前获取下级字典数据
     */
    private void prepareDict() {
        // Each top-level category's display name is also used as the name of its own
        // sub-dictionary, so one load per category is started here ahead of time.
        List<PropertyDict> typelistDicts = dataDictionaryCache.getDataDictionaryAndLoad("高危未成年人类别").getData();
        for (int i = 0; i < typelistDicts.size(); i++) {
            dataDictionaryCache.loadDataDictionary(typelistDicts.get(i).getDisplayName(), null);
        }
    }

    /**
     * 附件初始化
     */
    private void fileViewInit() {
        // Attachments come from the grid member info, whose URLs initData has already prefixed. In
        // View mode the file view is made read-only.
        NoScrollRecyclerView recyclerView = findViewById(R.id.highrisk_files_image);
        highrisk_custom_files_view = findViewById(R.id.highrisk_custom_files_view);
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);//文件地址
        highrisk_custom_files_view.setCookie("5120", "sysCode");//文件上传请求头末尾参数
        highrisk_custom_files_view.setFiles(mGridMemberInfo.getHighRiskUnderageAttachments());//文件
        highrisk_custom_files_view.setContentActivity(this);//上下文
        highrisk_custom_files_view.setContentScrollView((CustomScrollView)findViewById(R.id.edu_add_scrollView));//滚动试图
        highrisk_custom_files_view.setImageGridView(recyclerView);//附件列表
        highrisk_custom_files_view.setRecordViewVisible(false);//是否显示录音按钮
        if (mAction == Action.View) {
            highrisk_custom_files_view.setEdit(false);
        }
    }


    /**
     * The organisation falls back to the logged-in user's organisation and is later sent as
     * createOrg.id.
     */
    private void initData() {
        selectOrg = (XOrganization)getIntent().getSerializableExtra("selectOrganiztion");
        if (selectOrg == null) {
            selectOrg = XCache.getIt().getUser().getOrganization();
        }
        apiHandle = new HighRiskApiHandle(this);
        mAction = (Action)getIntent().getSerializableExtra("action");//获取入口动作
        mHighRiskUnderageBaseInfoVo = (HighRiskUnderageBaseInfoVo)getIntent().getSerializableExtra("HighRiskUnderageBaseInfoVo");
        // With no record passed in, a blank one is used. submit adds "id" only when getId() is not
        // -1.
        if (mHighRiskUnderageBaseInfoVo==null){
            mHighRiskUnderageBaseInfoVo = new HighRiskUnderageBaseInfoVo();
        }

        mGridMemberInfo = (GridMemberInfo)getIntent().getSerializableExtra("GridMemberInfo");
        // A new grid member entry is prefilled with the current user's name and work phone.
        if (mGridMemberInfo==null){
              mGridMemberInfo = new GridMemberInfo();
              XUser user = XCache.getIt().getUser();//用户信息
              mGridMemberInfo.setGridMemberName(user.getUser_name());
              mGridMemberInfo.setGridMemberPhone(user.getWorkTel());
        }else {
            List<IssueAttachFile> files = mGridMemberInfo.getHighRiskUnderageAttachments();//拼接url
            if (files != null) {
                for (IssueAttachFile file : files) {
                    // URLs that already start with "uploadFile" are left unchanged so that the
                    // prefix is never doubled. For example, "/a.jpg" becomes "uploadFile/a.jpg".
                    if (file.getFileActualUrl() != null && file.getFileActualUrl().startsWith("uploadFile")) {
                        continue;
                    }
                    String url = "uploadFile" + file.getFileActualUrl();
                    file.setFileActualUrl(url);
                }
            }
        }

    }

    /**
     * Only plain and dictionary fields go into the returned list. The ID, risk-type, address and
     * family boxes are wired straight to this activity, so their values never come from
     * getRequestParams, and submit adds them by hand.
     */
    protected List<InputItem> makeViewData() {
        List<InputItem> mInputItems = new ArrayList<>();
        IDNumInputItem = findViewById(R.id.idcardNo);//身份证
        IDNumInputItem.setContent(mHighRiskUnderageBaseInfoVo.getIdcardNo());//设置身份证显示
        IDNumInputItem.setOnClickListener(this);
        if (mAction == Action.Add) {
            //新增操作可输入身份证
            IDNumInputItem.setEnabled(true);
        } else {
            IDNumInputItem.setEnabled(false);
        }
        mInputItems.add(new TextInputItem(R.id.name, mHighRiskUnderageBaseInfoVo.getName()));//姓名
        mInputItems.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.gender, "性别").setSelectedDict(mHighRiskUnderageBaseInfoVo.getGender()));//性别
        // A null age is shown as an empty text instead of the string "null".
        ageInputItem = new TextInputItem(R.id.age, (mHighRiskUnderageBaseInfoVo.getAge() == null ? "" : "" + mHighRiskUnderageBaseInfoVo.getAge()));
        mInputItems.add(ageInputItem);//年龄
        mInputItems.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.nation, "民族").setSelectedDict(mHighRiskUnderageBaseInfoVo.getNation()));//民族
        mInputItems.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.education, "高危文化程度").setSelectedDict(mHighRiskUnderageBaseInfoVo.getEducation()));//文化程度
        mInputItems.add(new TextInputItem(R.id.usedName, mHighRiskUnderageBaseInfoVo.getUsedName()));//曾用名
        mInputItems.add(new TextInputItem(R.id.health, mHighRiskUnderageBaseInfoVo.getHealth()));//健康状况
        mInputItems.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.identity, "高危身份").setSelectedDict(mHighRiskUnderageBaseInfoVo.getIdentity()));//个人身份
        mInputItems.add(new TextInputItem(R.id.phone, mHighRiskUnderageBaseInfoVo.getPhone()));//联系电话

        risktypeItem = findViewById(R.id.high_risk_zy_type);//风险人员类别
        risktypeItem.setOnClickListener(this);
        String riskTypeStr = "" ;
        // The category id is mapped to its display name. If the dictionary has no such id,
        // mRiskType stays null and the text stays empty.
        if(mHighRiskUnderageBaseInfoVo.getHighRiskUnderageBaseinfoType()!=null){
            mRiskType = getDisplayStr(mHighRiskUnderageBaseInfoVo.getHighRiskUnderageBaseinfoType().getId(),"高危未成年人类别");
            riskTypeStr = mRiskType;
            if(mRiskType==null)
                riskTypeStr="";
        }

        /*如果高危未成年人类别为严重不良行为，则显示严重涉嫌违法行为
        否则显示涉嫌罪名和涉嫌违法行为*/
        if(mRiskType!= null && mRiskType.equals("严重不良行为")){
            if(mHighRiskUnderageBaseInfoVo.getSuspectedViolation()!=null){
                mViolationType = mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId()+"";
                String vionlat = getDisplayStr(mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId(), "严重涉嫌违法行为");
                if(vionlat!=null)
                    riskTypeStr+="->"+vionlat;
            }
        }else {
            if(mHighRiskUnderageBaseInfoVo.getCrimeCharge()!=null){
                mCrimeType =  mHighRiskUnderageBaseInfoVo.getCrimeCharge().getId()+"";
                String charge = getDisplayStr(mHighRiskUnderageBaseInfoVo.getCrimeCharge().getId(), "涉嫌罪名");
                if(charge != null)
                    riskTypeStr+="->"+charge;
            }

            if(mHighRiskUnderageBaseInfoVo.getSuspectedViolation()!=null){
                mViolationType =  mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId()+"";
                String vionlat = getDisplayStr(mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId(), "涉嫌违法行为");
                if(vionlat!=null)
                    riskTypeStr+="->"+vionlat;
            }
        }
        if(riskTypeStr==null)
            riskTypeStr="";
        risktypeItem.setContent(riskTypeStr);
        if(mAction == Action.View) {
            risktypeItem.setEnabled(false);
        }else {
            risktypeItem.setEnabled(true);
        }

        // The record's household regions seed the array. The display text joins the non-empty
        // parts with no separator, so province "A", city null and district "C" give "AC".
        householdAddressRegions[0] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressProvince();
        householdAddressRegions[1] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressCity();
        householdAddressRegions[2] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressDistrict();
        householdAddressRegions[3] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressTown();

        //拼接用于展示的地址字符串
        String householdAddress =
                (TextUtils.isEmpty(householdAddressRegions[0]) ? "" : householdAddressRegions[0]) +
                        (TextUtils.isEmpty(householdAddressRegions[1]) ? "" : householdAddressRegions[1]) +
                        (TextUtils.isEmpty(householdAddressRegions[2]) ? "" : householdAddressRegions[2]) +
                        (TextUtils.isEmpty(householdAddressRegions[3]) ? "" : householdAddressRegions[3]);
        //户籍
        householdItem = findViewById(R.id.householdAddress);
        householdItem.setContent(householdAddress);
        householdItem.setOnClickListener(this);
        if(mAction == Action.View) {
            householdItem.setEnabled(false);
        }else {
            householdItem.setEnabled(true);
        }

        livingAddressRegions[0] = mHighRiskUnderageBaseInfoVo.getLivingAddressProvince();
        livingAddressRegions[1] = mHighRiskUnderageBaseInfoVo.getLivingAddressCity();
        livingAddressRegions[2] = mHighRiskUnderageBaseInfoVo.getLivingAddressDistrict();
        livingAddressRegions[3] = mHighRiskUnderageBaseInfoVo.getLivingAddressTown();
        String livingAddress = (TextUtils.isEmpty(livingAddressRegions[0]) ? "" : livingAddressRegions[0]) +
                (TextUtils.isEmpty(livingAddressRegions[1]) ? "" : livingAddressRegions[1]) +
                (TextUtils.isEmpty(livingAddressRegions[2]) ? "" : livingAddressRegions[2]) +
                (TextUtils.isEmpty(livingAddressRegions[3]) ? "" : livingAddressRegions[3]);
        livingAddressItem = findViewById(R.id.livingAddress);
        livingAddressItem.setContent(livingAddress);
        livingAddressItem.setOnClickListener(this);
        if (mAction == Action.View) {
            livingAddressItem.setEnabled(false);
        } else {
            livingAddressItem.setEnabled(true);
        }
        mInputItems.add(new TextInputItem(R.id.householdAddress_full, mHighRiskUnderageBaseInfoVo.getHouseholdAddress()));//户籍详细地址
        mInputItems.add(new TextInputItem(R.id.livingAddress_full, mHighRiskUnderageBaseInfoVo.getLivingAddress()));//居住地详细地址
        mInputItems.add(new TextInputItem(R.id.workUnit, mHighRiskUnderageBaseInfoVo.getWorkUnit()));//工作单位
        mInputItems.add(new TextInputItem(R.id.unitPhone, mHighRiskUnderageBaseInfoVo.getUnitPhone()));//单位电话
        mInputItems.add(new TextInputItem(R.id.guardianName, mHighRiskUnderageBaseInfoVo.getGuardianName()));//监护人姓名
        mInputItems.add(new TextInputItem(R.id.guardianPhone, mHighRiskUnderageBaseInfoVo.getGuardianPhone()));//监护人电话
        // Member names are joined with commas and the trailing comma is cut off: "Li" and "Wang"
        // give "Li,Wang," and then "Li,Wang".
        familyMemberList = (ArrayList<BaseInfoFamily>)mHighRiskUnderageBaseInfoVo.getBaseInfoFamilyList();//家庭成员
        StringBuilder familyBuilder = new StringBuilder();
        if (familyMemberList != null && familyMemberList.size() != 0) {
            for (BaseInfoFamily member : familyMemberList) {
                familyBuilder.append(member.getFamilyName() + ",");
            }
        }
        familyMemberInputItem = findViewById(R.id.highrisk_familymember);//家庭成员
        familyMemberInputItem.setContent(familyBuilder.length() != 0 ? familyBuilder.substring(0, familyBuilder.length() - 1) : "");
        familyMemberInputItem.setOnClickListener(this);

        //网格员信息
        mInputItems.add(new TextInputItem(R.id.gridMemberName, mGridMemberInfo.getGridMemberName()));//网格员姓名
        mInputItems.add(new TextInputItem(R.id.gridMemberPhone, mGridMemberInfo.getGridMemberPhone()));//网格员电话
        mInputItems.add(new TextInputItem(R.id.situationInfo, mGridMemberInfo.getSituationInfo()));//户籍和居住地情况
        mInputItems.add(new TextInputItem(R.id.oldCrimeRecord, mGridMemberInfo.getOldCrimeRecord()));//以往犯罪记录
        mInputItems.add(new TextInputItem(R.id.groupInfo, mGridMemberInfo.getGroupInfo()));//帮组情况
        mInputItems.add(new TextInputItem(R.id.remark, mGridMemberInfo.getRemark()));//备注信息
        return mInputItems;
    }



    /**
     * Cancel and edit are always hidden. Submit is titled "save" in Add and Edit mode and hidden
     * in View mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            menu.findItem(R.id.menu_id_submit).setTitle("保存");
        } else {//详情界面隐藏提交
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Submit is shown again for Add and Edit every time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mAction == Action.Add || mAction == Action.Edit) {
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns true and shows a tip when less than 1000 ms have passed since the last accepted tap.
     * lastChick is updated only when a tap is accepted, so repeated taps inside that second are
     * all rejected.
     */
    public final boolean quickClick() {// 是否快速点击
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {// 1s
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_id_submit) {//选择提交
            if (!quickClick()) {
                submit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The checks run in this order: binder validation, then for the household and then the living
     * address a non-empty text, a district, and a town when the city starts with the given prefix.
     * The ID number is checked last. Each failure shows a tip, focuses the box and returns without
     * sending anything.
     */
    private void submit() {
        Map<String, String> params = mBaseFactory.getRequestParams();//获取基础参数

        if (!mBaseFactory.validateRequestParams(params)) {
            return;
        }

        if (TextUtils.isEmpty(householdItem.getContent())) {
            Tip.show("请选择户籍所在地");
            householdItem.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(householdAddressRegions[2])) {
            Tip.show("户籍所在地选择必须精准到县，请重新选择");
            householdItem.requestFocus();
            return;
        }
        // The length test comes before slot 3 is read, because an array supplied by the picker may
        // be shorter than four slots.
        if (householdAddressRegions[1] != null && householdAddressRegions[1].startsWith("资阳")
                && householdAddressRegions.length >= 4 && TextUtils.isEmpty(householdAddressRegions[3])) {
            Tip.show("四川省内户籍所在地址请必须精准到街道，请重新选择");
            householdItem.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(livingAddressItem.getContent())) {
            Tip.show("请选择实际居住地");
            livingAddressItem.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(livingAddressRegions[2])) {
            Tip.show("实际居住地选择必须精准到县，请重新选择");
            livingAddressItem.requestFocus();
            return;
        }
        if (livingAddressRegions[1] != null && livingAddressRegions[1].startsWith("资阳")
                && livingAddressRegions.length >= 4 && TextUtils.isEmpty(livingAddressRegions[3])) {
            Tip.show("四川省内实际居住地址请必须精准到街道，请重新选择");
            livingAddressItem.requestFocus();
            return;
        }


        // An id goes into the parameters only for an existing record, so a record without one is
        // created rather than updated.
        if (mHighRiskUnderageBaseInfoVo.getId()!=-1){
            params.put("id", mHighRiskUnderageBaseInfoVo.getId()+"");
        }

        addFamilyParams(params);//添加家庭成员参数
        params.put("householdAddressProvince", householdAddressRegions[0]);
        params.put("householdAddressCity", householdAddressRegions[1]);
        params.put("householdAddressDistrict", householdAddressRegions[2]);
        if (householdAddressRegions.length >= 4 && !TextUtils
                .isEmpty(householdAddressRegions[3])) {//街道
            params.put("householdAddressTown", householdAddressRegions[3]);
        }

        params.put("livingAddressProvince", livingAddressRegions[0]);
        params.put("livingAddressCity", livingAddressRegions[1]);
        params.put("livingAddressDistrict", livingAddressRegions[2]);
        if (livingAddressRegions.length >= 4 && !TextUtils.isEmpty(livingAddressRegions[3])) {//街道
            params.put("livingAddressTown", livingAddressRegions[3]);
        }

        // The category display name is turned back into its id. When no category was chosen, an
        // empty string is sent.
        params.put("highRiskUnderageBaseinfoType.id", mRiskType == null ? "" : getLevelIdStr(mRiskType,"高危未成年人类别"));
        params.put("crimeCharge.id", mCrimeType == null ? "" : mCrimeType);
        params.put("suspectedViolation.id", mViolationType == null ? "" : mViolationType);
        params.put("createOrg.id", "" + selectOrg.getId());

        if (!TextUtils.isEmpty(IDNumInputItem.getContent())){
            params.put("idcardNo", IDNumInputItem.getContent());
        }else{
            Tip.show("请输入身份证号码");
            IDNumInputItem.requestFocus();
            return;
        }

        // First stage: the base record is saved. The second stage below runs only from onNext, and
        // only if the raw response text contains "true".
        apiHandle.addOrEditDangerChild(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String string) {
                JSONObject object = JSONObject.parseObject(string);
                if (string.contains("true")) {//成功
                    HashMap<String, String> objectHashMap = new HashMap<>();
                    // The second stage links to the record through underageId: the existing id, or
                    // for a new record the "data" value from the response, which is also stored
                    // back so that the evaluation screen receives it.
                    if(mHighRiskUnderageBaseInfoVo.getId()!=-1) {
                        objectHashMap.put("underageId", mHighRiskUnderageBaseInfoVo.getId() + "");
                    }else {
                        Long id = object.getLong("data");
                        mHighRiskUnderageBaseInfoVo.setId(id);
                        objectHashMap.put("underageId", id + "");//高危未成年人id
                    }

                    // The age computed by the server is stored so that it can be passed to the
                    // evaluation screen.
                    Integer age = object.getInteger("age");//年龄
                    mHighRiskUnderageBaseInfoVo.setAge(age);
                    if(mGridMemberInfo.getId()!=-1) {
                        objectHashMap.put("id", mGridMemberInfo.getId() + "");
                    }

                    // The grid member fields are read from the bound inputs here, because they are
                    // not part of the first request.
                    objectHashMap.put("gridMemberName", mBaseFactory.getInputItemByViewId(R.id.gridMemberName).getDisplayText());
                    objectHashMap.put("gridMemberPhone", mBaseFactory.getInputItemByViewId(R.id.gridMemberPhone).getDisplayText());
                    objectHashMap.put("situationInfo", mBaseFactory.getInputItemByViewId(R.id.situationInfo).getDisplayText());
                    objectHashMap.put("oldCrimeRecord", mBaseFactory.getInputItemByViewId(R.id.oldCrimeRecord).getDisplayText());
                    objectHashMap.put("groupInfo", mBaseFactory.getInputItemByViewId(R.id.groupInfo).getDisplayText());
                    objectHashMap.put("remark", mBaseFactory.getInputItemByViewId(R.id.remark).getDisplayText());

                    // Each attachment's URL, prefixed or new, is handed to FileUploader together
                    // with the form map.
                    List<IssueAttachFile> files = highrisk_custom_files_view.getFiles();
                    ArrayList<String> filesPath = new ArrayList<>();
                    for (IssueAttachFile file : files) {
                        filesPath.add(file.getFileActualUrl());
                    }

                    FileUploader mUploader = new FileUploader(AddHighRiskActivity.this, true, filesPath, objectHashMap);
                    String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/highRiskUnderage/addOrEditGridMemberInfo.action");
                    mUploader.upload(url, new DefaultFileUploadListener(AddHighRiskActivity.this) {
                        @Override
                        public void onUploadCompletely(boolean result, String message) {
                            // Success needs both the uploader's flag and "true" in the message.
                            // finish() only ends this screen after the callback returns, so the
                            // evaluation screen can still be started right after it.
                            if (result && message.contains("true")) {
                                setResult(RESULT_OK);
                                finish();
                                //新增或者编辑后进入评估页面
                                if(mAction == Action.Add || (mAction == Action.Edit && status!=null && status ==0)) {
                                    Intent intent = new Intent(AddHighRiskActivity.this,InteEvaActivity.class);
                                    intent.putExtra("id", mHighRiskUnderageBaseInfoVo.getId()+"");
                                    intent.putExtra("age",mHighRiskUnderageBaseInfoVo.getAge());
                                    startActivity(intent);
                                }
                            } else {
                                Tip.show("上传失败，请重试：" + message);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //添加家庭成员参数
    private void addFamilyParams(Map<String, String> params) {
        // Keys follow the list position, as in "baseInfoFamilyList[0].familyName". Empty fields
        // are left out, so a member with only a name adds one key.
        if (familyMemberList != null && familyMemberList.size() != 0) {
            for (int i = 0; i < familyMemberList.size(); i++) {
                BaseInfoFamily BaseInfoFamily = familyMemberList.get(i);
                if (!TextUtils.isEmpty(BaseInfoFamily.getFamilyName())) {
                    params.put("baseInfoFamilyList[" + i + "].familyName", BaseInfoFamily.getFamilyName());
                }
                if (!TextUtils.isEmpty(BaseInfoFamily.getFamilyRelation())) {
                    params.put("baseInfoFamilyList[" + i + "].familyRelation", BaseInfoFamily.getFamilyRelation());
                }
                if (!TextUtils.isEmpty(BaseInfoFamily.getFamilyUnitOrg())) {
                    params.put("baseInfoFamilyList[" + i + "].familyUnitOrg", BaseInfoFamily.getFamilyUnitOrg());
                }
                if (!TextUtils.isEmpty(BaseInfoFamily.getFamilyPhone())) {
                    params.put("baseInfoFamilyList[" + i + "].familyPhone", BaseInfoFamily.getFamilyPhone());
                }
            }
        }
    }

    /**
     * The ID screen returns the number plus province, city and "country" (district), which fill
     * slots 0 to 2 of both address arrays; slot 3 keeps whatever it held. The age is computed from
     * the ID and the age view is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ID_NUM && resultCode == RESULT_OK && data != null) {
            String idNum = data.getStringExtra("IDString");//身份证
            IDNumInputItem.setContent(idNum);
            ageInputItem.setDisplayText(calcAge(idNum));//计算年龄
            mBaseFactory.refreshViewById(R.id.age);
            householdAddressRegions[0] = data.getStringExtra("province");//省份
            livingAddressRegions[0] = data.getStringExtra("province");//省份
            householdAddressRegions[1] = data.getStringExtra("city");//地市
            livingAddressRegions[1] = data.getStringExtra("city");//地市
            householdAddressRegions[2] = data.getStringExtra("country");//区县
            livingAddressRegions[2] = data.getStringExtra("country");//区县
            // Null, empty or the literal "null" become "", so the joined text below never shows
            // "null".
            for (int i = 0; i < householdAddressRegions.length; i++) {//避免出现null
                if (TextUtils.isEmpty(householdAddressRegions[i]) || "null".equals(householdAddressRegions[i])) {
                    householdAddressRegions[i] = "";
                }
            }
            for (int i = 0; i < livingAddressRegions.length; i++) {//避免出现null
                if (TextUtils.isEmpty(livingAddressRegions[i]) || "null".equals(livingAddressRegions[i])) {
                    livingAddressRegions[i] = "";
                }
            }
            // Only slots 0 to 2 are shown. For example, "A", "B" and "C" display as "ABC".
            householdItem.setContent(householdAddressRegions[0] + householdAddressRegions[1] + householdAddressRegions[2]);
            livingAddressItem.setContent(livingAddressRegions[0] + livingAddressRegions[1] + livingAddressRegions[2]);

        }

        // The returned list replaces the current one. An empty list clears the text and returns
        // before the call below, which forwards results to the attachment view.
        if (requestCode == REQUEST_CODE_FAMILY_MEMBER && resultCode == RESULT_OK && data != null) {
            familyMemberList = (ArrayList<BaseInfoFamily>)data.getSerializableExtra("familyMembers");
            if (familyMemberList != null) {
                if (familyMemberList.size() == 0) {
                    familyMemberInputItem.setContent("");
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for (BaseInfoFamily member : familyMemberList) {
                    builder.append(member.getFamilyName() + ",");
                }
                String content = builder.substring(0, builder.length() - 1);
                familyMemberInputItem.setContent(content);
            }
        }
        // Every result, including those handled above, is also passed to the attachment view.
        if(highrisk_custom_files_view !=null){
            //高危附件添加
            highrisk_custom_files_view .onActivityResult(requestCode,resultCode,data);
        }

    }

    /**
     * The age is derived from the ID number by ActivityUtils.getAge and returned as a string.
     */
    private String calcAge(String IDNum) {
        return ActivityUtils.getAge(IDNum) + "";
    }

    /**
     * Lifecycle calls are passed on to the attachment view; on pause and destroy it is notified
     * before super.
     */
    @Override
    protected void onResume() {
        super.onResume();
        highrisk_custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        highrisk_custom_files_view.onDestroy();
        super.onDestroy();
    }

    /**
     * The ID and family editors return through onActivityResult under their request codes. The
     * address pickers write back through their callbacks.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.idcardNo) {//身份证输入界面
            Intent intent = new Intent(this, InputIdNumHighRiskActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ID_NUM);
        } else if (view.getId() == R.id.highrisk_familymember) {
            // When the box holds more than one click listener, entries are removed from its list
            // before the editor opens.
            List<View.OnClickListener> listenerList = ((ButtonItemBox)view).getOnClickListener();
            if (listenerList.size() > 1) {
                for (int i = 0; i < listenerList.size() - 1; i++) {
                    listenerList.remove(i);
                }
            }
            // The editor gets the current member list and the action, and its result arrives under
            // REQUEST_CODE_FAMILY_MEMBER.
            Intent intent = FamilyMemberActivity.getIntent(this, familyMemberList, mAction);
            startActivityForResult(intent, REQUEST_CODE_FAMILY_MEMBER);
        } else if (view.getId() == R.id.householdAddress) {//户籍所在地
            // A new picker is made on each click and preselects the current array. On selection
            // the callback swaps in the picker's own regions array and ignores the name.
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
                @Override
                public void onAreaSelected(String name, String[] regions, View caller) {
                    householdAddressRegions = regions;
                }
            };
            mAreaPicker.setCaller(view).showAreaSelector(householdAddressRegions);
        }else if (view.getId() == R.id.livingAddress) {//居住地
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.highrisk_dwell)) {
                @Override
                public void onAreaSelected(String name, String[] regions, View caller) {
                    livingAddressRegions = regions;
                }
            };
            mAreaPicker.setCaller(view).showAreaSelector(livingAddressRegions);
        }else if (view.getId() == R.id.high_risk_zy_type) {//风险人员类别
            showRiskTypeDialog(view);
        }


    }

    /**
     * The dialog is built once and then reused, so its category and sub-item lists come from the
     * dictionaries as they stood on the first click.
     */
    private void showRiskTypeDialog(View v) {
        if (mTypeCategoryDialog == null) {
            List<String> list = new ArrayList<>();
            List<PropertyDict> highRiskUnderageTypes = dataDictionaryCache.getDataDictionaryAndLoad("高危未成年人类别").getData();//高危未成年人类别字典表
            for (PropertyDict highRiskUnderageType : highRiskUnderageTypes) {
                list.add(highRiskUnderageType.getDisplayName());
            }
            mTypeCategoryDialog = new TypeCategoryDialog(this,"高危未成年人类别", list, getRiskTypeData(list));
            //点击选中事件
            mTypeCategoryDialog.setOnSelectedListener(new TypeCategoryDialog.OnSelectedListener() {
                @Override
                public void OnSelected(String riskPre, String riskSuf, String riskThir) {
                    // When no first level comes back, the first category is used.
                    if (riskPre == null) {
                        mRiskType = list.get(0);
                        riskPre = list.get(0);
                    } else {
                        mRiskType = riskPre;
                    }
                    // The category's position chooses the dictionary for the sub-item, matching
                    // getRiskTypeData: positions 0–3 are charges, 4–5 violations and 6 serious
                    // violations. For example, position 5 with sub-item X sets mViolationType to
                    // X's id and clears mCrimeType. With no sub-item both are cleared; other
                    // positions leave both unchanged.
                    if (riskSuf != null) {
                        riskPre = riskPre + "—>" + riskSuf;
                        int i = list.indexOf(mRiskType);
                        //犯罪类别
                        if (i >= 0 && i <= 3) {
                            mCrimeType = getLevelIdStr(riskSuf,"涉嫌罪名");
                            mViolationType = "";
                        }
                        //违法行为
                        else if (i > 3 && i <= 5) {
                            mViolationType = getLevelIdStr(riskSuf,"涉嫌违法行为");
                            mCrimeType = "";
                        }
                        //重大违法行为
                        else if (i > 5 && i <= 6) {
                            mViolationType = getLevelIdStr(riskSuf,"严重涉嫌违法行为");
                            mCrimeType = "";
                        }
                    } else {
                        mViolationType = "";
                        mCrimeType = "";
                    }
                    ((ButtonItemBox)v).setText(riskPre);
                }
            });
        }
        mTypeCategoryDialog.show();
    }

    /**
     * 根据字典表value 获取id
     */
    private String getLevelIdStr(String str,String dictName) {
        // Scans the whole dictionary and returns the id, as a string, of the last entry whose
        // display name equals str, or null when none matches. str must be non-null.
        List<PropertyDict> dists = dataDictionaryCache.getDataDictionaryAndLoad(dictName).getData();
        String idStr=null;
        for (int i = 0; i < dists.size(); i++) {
            if (str.equals(dists.get(i).getDisplayName())) {
                idStr= dists.get(i).getId() + "";
            }
        }
        return idStr;
    }

    /**
     * 根据字典表id返回对应value
     */
    private String getDisplayStr(long id, String dictName) {
        // Returns the display name of the last entry whose id matches, or null when none does.
        List<PropertyDict> dists = dataDictionaryCache.getDataDictionaryAndLoad(dictName).getData();
        String vStr=null;
        for (int i = 0; i < dists.size(); i++) {
            if (id == dists.get(i).getId()) {
                vStr = dists.get(i).getDisplayName();
            }
        }
        return vStr;
    }

    //获取风险人员类型数据
    private Map<String, List<String>> getRiskTypeData(List<String> list) {
        // Builds the sub-item lists that the dialog shows for each category, keyed by display name
        // and assigned by position.
        Map<String, List<String>> map = new HashMap<>();
        List<String> chargeNames =  new ArrayList<>();
        List<PropertyDict> charges = dataDictionaryCache.getDataDictionaryAndLoad("涉嫌罪名").getData();
        for (int i = 0; i < charges.size(); i++) {
            chargeNames.add(charges.get(i).getDisplayName());
        }
        // swap calls set(2, item 1), which returns the old item 2, and then puts that into slot 1,
        // so [a,b,c] becomes [a,c,b]. This needs at least three charges. Only the display order
        // changes: getLevelIdStr still finds ids by name.
        swap(chargeNames,1,2);//交换1,2 位置

        List<PropertyDict> violations = dataDictionaryCache.getDataDictionaryAndLoad("涉嫌违法行为").getData();
        List<String> violationNames = new ArrayList<>();
        for (int i = 0; i < violations.size(); i++) {
            violationNames.add(violations.get(i).getDisplayName());
        }

        List<PropertyDict> seriousViolateLaws = dataDictionaryCache.getDataDictionaryAndLoad("严重涉嫌违法行为").getData();
        List<String> seriousViolateLawNames = new ArrayList<>();
        for (int i = 0; i < seriousViolateLaws.size(); i++) {
            seriousViolateLawNames.add(seriousViolateLaws.get(i).getDisplayName());
        }

        // Categories after position 6 get an empty sub-list.
        for (int i = 0; i<list.size() ; i++) {
            if (i>=0 && i<=3){//涉嫌犯罪
                map.put(list.get(i),chargeNames);
            }
            else if(i>3 && i<=5){//涉嫌违法
                map.put(list.get(i),violationNames);
            }
            else if(i>5 && i<=6){//违法行为
                map.put(list.get(i),seriousViolateLawNames);
            }
            else {
                map.put(list.get(i),new ArrayList<String>());
            }
        }
        return map;
    }

    /**
     * 交换list列表的index1和index2
     */
    public static void swap(List<?> list, int index1, int index2) {
        ((List) list).set(index1, ((List) list).set(index2, list.get(index1)));
    }

}

/*
 * Runs one screen that adds, shows, or edits the record of a high-risk minor, plus that minor's
 * attachments and the details of the assigned grid member. onCreate first runs initView, which
 * reads the action and builds the picture grid, and then initData, which loads the organization,
 * the record and the grid-member info from the intent. It then loads the dictionaries, builds the
 * input items from the record, and binds them through InputBinder into a ViewBehavioralController.
 * The region arrays, the chosen risk-type, crime and violation values, the family list and the
 * deleted-file ids are kept in fields that pickers, the category dialog and returning child
 * screens update. Saving takes two requests: the record goes first, and only when that succeeds
 * are the grid-member fields and images uploaded under the returned record id.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.highrisk.activity.InputIdNumHighRiskActivity;
import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.BaseInfoFamily;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.highrisk.manage.FamilyMemberActivity;
import com.aldelin.cmm.app.highrisk.wight.TypeCategoryDialog;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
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
 * 名称：AddHighRiskActivity
 *
 * 功能：新增高危未成年人
 */
public class AddHighRiskActivity extends MobileActivity implements View.OnClickListener, PictureAdapter.OnDeleteListener {
    /**
     * Replaced by the intent's "action" extra in initView and again in initData, so this default
     * holds only until onCreate reads the intent; after that the btn_right toggle switches it
     * between View and Edit.
     */
    private Action mAction = Action.Add;
    private TypeCategoryDialog mTypeCategoryDialog;
    private ViewBehavioralController mBaseFactory;
    private TextInputItem ageInputItem;
    private DataDictionaryCache dataDictionaryCache;
    private HighRiskApiHandle apiHandle;
    private GridMemberInfo mGridMemberInfo;
    private HighRiskUnderageBaseInfoVo mHighRiskUnderageBaseInfoVo;
    /**
     * Four levels of the household address: province, city, district and town, in the order of the
     * record's getters. The picker callback may replace the whole array, so submit checks its
     * length before it reads index 3.
     */
    private String[] householdAddressRegions = new String[4];
    /**
     * Same four-level layout as householdAddressRegions, for the place the minor actually lives;
     * it is filled and replaced the same way.
     */
    private String[] livingAddressRegions = new String[4];
    /**
     * Set from the record when the screen opens or from the category dialog; the empty string
     * means no crime charge, and submit sends "" when this is null.
     */
    private String mCrimeType;//犯罪名称Id
    private String mViolationType;//严重违法id
    /**
     * Holds the display name of the category, not its id; submit turns it back into an id through
     * getLevelIdStr.
     */
    private String mRiskType;//高危未成年人类别名称
    private  ButtonItemBox IDNumInputItem;//身份证号
    private ButtonItemBox risktypeItem;//高危青少年类别
    /**
     * 户籍所在地
     */
    private ButtonItemBox householdItem;
    /**
     * 实际居住地
     */
    private ButtonItemBox livingAddressItem;
    /***
     * 家庭成员
     */
    private ButtonItemBox familyMemberInputItem;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    /**
     * Rebuilt on every address click, with a callback bound to either the household or the living
     * region array.
     */
    private AreaPickerForServer mAreaPicker;
    /**
     * Request codes that onActivityResult uses to tell the ID-number screen's result from the
     * family-member screen's.
     */
    public final static int REQUEST_CODE_ID_NUM = 1001;
    public final static int REQUEST_CODE_FAMILY_MEMBER = 1002;
    /**
     * Comma-separated ids of attachments removed in the picture grid, built by onDeleteListener;
     * it is sent as delFileIds only during the second upload step, and it stays null until the
     * first delete.
     */
    private StringBuffer deleteIds;
    /**
     * 当前选中组织
     */
    private XOrganization selectOrg;
    /**
     * 相关附件
     */
    private CustomFilesView highrisk_custom_files_view;
    /**
     * Set from the "status" extra only when the intent carries one, with -1 as the fallback value.
     */
    private Integer status;
    /**
     * 家庭成员信息
     */
    private ArrayList<BaseInfoFamily> familyMemberList;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * The adapter and the grid show the attachments in three columns; the adapter is built over
     * the files list, read-only when the action is View.
     */
    private PictureAdapter pictureAdapter;
    private NoScrollRecyclerView recycler;
    /**
     * Filled in initData from the grid-member attachments; each URL gets the "uploadFile" prefix
     * before it is shown.
     */
    private List<IssueAttachFile> files = new ArrayList<>();

    /**
     * Time of the last accepted submit tap in milliseconds; quickClick reads and updates it.
     */
    private long lastChick;

    /**
     * The order matters: initView must run before initData, because initData calls
     * notifyDataSetChanged on the adapter that initView creates, and makeViewData needs the record
     * that initData loads. The dictionaries are loaded before the binder is built so that the
     * dictionary items and getDisplayStr can find their entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazhong_activity_add_high_risk);
        ButterKnife.bind(this);
        setBackTitle("    ");
        initView();
        initData();

        // Without the extra, status stays null.
        if (getIntent().hasExtra("status")) {
            status=getIntent().getIntExtra("status",-1);
        }
        dataDictionaryCache = DataDictionaryCache.getInstance();
        dataDictionaryCache.setContext(this);
        // Loads every dictionary that makeViewData and the category dialog look up.
        prepareDict();
        // The binder applies the "HighRiskAdd" section of the raw config to the items from
        // makeViewData; its controller is then used for enabling views, validation and reading
        // request parameters.
        InputBinder binder = InputBinder.create(this, R.raw.highrisk_view_config);
        binder.addInputItems(makeViewData()).applyConfig(this, "HighRiskAdd");
        mBaseFactory = binder.behavioralController;
        // Add hides the bottom button bar, View disables every field, and Edit enables every field
        // except the ID number, which can only be set when the record is new.
        if (mAction == Action.Add) { // 表示是新增
            setTitle("重点青少年人员新增");
            mBaseFactory.setAllViewEnable(true);
            llBottom.setVisibility(View.GONE);
        } else if (mAction == Action.View) {
            setTitle("重点青少年人员详情");
            mBaseFactory.setAllViewEnable(false);
        } else if (mAction == Action.Edit) { // 表示是编辑
            setTitle("重点青少年人员修改");
            mBaseFactory.setAllViewEnable(true);
            mBaseFactory.setViewEnable(R.id.idcardNo,false);
        }
    }

    /**
     * Reads the action here as well as in initData, because the adapter's read-only flag depends
     * on it and is fixed when the adapter is built.
     */
    private void initView(){
        mAction = (Action) getIntent().getSerializableExtra("action");
        recycler = (NoScrollRecyclerView) findViewById(R.id.highrisk_files_image);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recycler.setLayoutManager(layoutManager);
        // The adapter gets read-only mode for View and is capped at six pictures; this activity
        // handles the adapter's delete callbacks and forwards activity results to it.
        pictureAdapter = new PictureAdapter(this, files,mAction == Action.View,true,true);
        pictureAdapter.setListener(this);
        //设置上限
        pictureAdapter.setMaxCount(6);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /**
     * Loads the top-level category dictionary, then one dictionary named after each category's
     * display name, then the three second-level dictionaries the category dialog shows. The
     * education dictionary is only fetched here so it can be logged as JSON.
     */
    private void prepareDict() {
        List<PropertyDict> propertyDicts = dataDictionaryCache.getDataDictionaryAndLoad("高危未成年人类别").getData();
        List<PropertyDict> educationDicts = dataDictionaryCache.getDataDictionaryAndLoad("文化程度").getData();
        LogUtil.getInstance().e(new Gson().toJson(educationDicts));
        // Each category name is also a dictionary name, so one category with three entries causes
        // three more loads.
        for (PropertyDict pd : propertyDicts) {
            dataDictionaryCache.loadDataDictionary(pd.getDisplayName(), null);
        }
        // the second levels that the category dialog reads (getRiskTypeData)
        dataDictionaryCache.loadDictionarys("涉嫌罪名", "涉嫌违法行为", "严重涉嫌违法行为");

    }

    private void fileViewInit() {
        NoScrollRecyclerView recycler = (NoScrollRecyclerView) findViewById(R.id.highrisk_files_image);
        highrisk_custom_files_view = (CustomFilesView) findViewById(R.id.highrisk_custom_files_view);
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        highrisk_custom_files_view.setCookie("5120", "sysCode");
        highrisk_custom_files_view.setFiles(mGridMemberInfo.getHighRiskUnderageAttachments());
        highrisk_custom_files_view.setContentActivity(this);
        highrisk_custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.edu_add_scrollView));
        highrisk_custom_files_view.setImageGridView(recycler);
        highrisk_custom_files_view.setRecordViewVisible(false);
        if (mAction == Action.View) {
            highrisk_custom_files_view.setEdit(false);
        }
    }

    /**
     * When no organization is passed in, the organization falls back to the logged-in user's, so
     * createOrg.id always has a source at submit time.
     */
    private void initData() {
        selectOrg = (XOrganization) getIntent().getSerializableExtra("selectOrganiztion");
        if (selectOrg == null) {
            selectOrg = XCache.getIt().getUser().getOrganization();
        }
        apiHandle = new HighRiskApiHandle(this);
        // The record and the grid-member info fall back to new empty objects, so an Add flow can
        // read their getters without null checks.
        mAction = (Action) getIntent().getSerializableExtra("action");
        mHighRiskUnderageBaseInfoVo = (HighRiskUnderageBaseInfoVo) getIntent().getSerializableExtra("HighRiskUnderageBaseInfoVo");
        if (mHighRiskUnderageBaseInfoVo == null) {
            mHighRiskUnderageBaseInfoVo = new HighRiskUnderageBaseInfoVo();
        }
        // For a new grid-member entry, name and phone are filled in from the current user, and
        // they show up as the defaults of the grid-member fields.
        mGridMemberInfo = (GridMemberInfo) getIntent().getSerializableExtra("GridMemberInfo");
        if (mGridMemberInfo == null) {
            mGridMemberInfo = new GridMemberInfo();
            XUser user = XCache.getIt().getUser();
            mGridMemberInfo.setGridMemberName(user.getUser_name());
            mGridMemberInfo.setGridMemberPhone(user.getMobile());
        } else {
            // Existing attachments are copied into the shared files list and get the "uploadFile"
            // prefix so the adapter can show them; the adapter is then told to redraw.
            if (mGridMemberInfo.getHighRiskUnderageAttachments() != null) {
                files.addAll(mGridMemberInfo.getHighRiskUnderageAttachments());
                if (files != null){
                    for (IssueAttachFile file : files) {
                        file.setFileActualUrl("uploadFile" + file.getFileActualUrl());
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the bound input items from the record and grid-member info, and sets up by hand the
     * button boxes the binder does not cover: ID number, category, both addresses and family
     * members. Of these, the ID-number, category and address boxes are enabled or disabled
     * according to the action.
     */
    protected List<InputItem> makeViewData() {
        List<InputItem> itemList = new ArrayList<>();
        IDNumInputItem = (ButtonItemBox) findViewById(R.id.idcardNo);
        IDNumInputItem.setContent(mHighRiskUnderageBaseInfoVo.getIdcardNo());
        IDNumInputItem.setOnClickListener(this);
        // The ID number can be chosen only when adding; in View and Edit it stays fixed.
        if (mAction == Action.Add) {
            IDNumInputItem.setEnabled(true);
        } else {
            IDNumInputItem.setEnabled(false);
        }
        itemList.add(new TextInputItem(R.id.name, mHighRiskUnderageBaseInfoVo.getName()));
        itemList.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.gender, "性别")
                .setSelectedDict(mHighRiskUnderageBaseInfoVo.getGender()));
        // A null age shows as an empty field instead of the text "null".
        ageInputItem = new TextInputItem(R.id.age, mHighRiskUnderageBaseInfoVo.getAge() == null ? "" : mHighRiskUnderageBaseInfoVo.getAge() + "");
        itemList.add(ageInputItem);
        itemList.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.nation, "民族")
                .setSelectedDict(mHighRiskUnderageBaseInfoVo.getNation()));
        itemList.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.education, "高危文化程度")
                .setSelectedDict(mHighRiskUnderageBaseInfoVo.getEducation()));
        itemList.add(new TextInputItem(R.id.usedName, mHighRiskUnderageBaseInfoVo.getUsedName()));
        itemList.add(new TextInputItem(R.id.health, mHighRiskUnderageBaseInfoVo.getHealth()));
        itemList.add(new DataDictionaryInputItem(mBaseFactory, this, R.id.identity, "高危身份")
                .setSelectedDict(mHighRiskUnderageBaseInfoVo.getIdentity()));
        itemList.add(new TextInputItem(R.id.phone, mHighRiskUnderageBaseInfoVo.getPhone()));
        //高危类型
        risktypeItem = (ButtonItemBox) findViewById(R.id.high_risk_zy_type);
        risktypeItem.setOnClickListener(this);
        String riskTypeStr = "";
        // Builds the category text as "category->detail". For example, a category named in the
        // check below with violation id 7 shows "<category>-><name of id 7 in the
        // serious-violation dictionary>". Any other category can gain a crime-charge part and then
        // a violation part, each added only when its lookup finds a name.
        if (mHighRiskUnderageBaseInfoVo.getHighRiskUnderageBaseinfoType() != null) {
            mRiskType = getDisplayStr(mHighRiskUnderageBaseInfoVo.getHighRiskUnderageBaseinfoType().getId(), "高危未成年人类别");
            riskTypeStr = mRiskType == null ? "" : mRiskType;
       }
       // Only the one category named here reads the violation from the serious-violation
       // dictionary; every other category reads its crime and violation from the other two
       // dictionaries.
       if (mRiskType != null && mRiskType.equals("严重不良行为")) {
           if (mHighRiskUnderageBaseInfoVo.getSuspectedViolation()!=null) {
                mViolationType = mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId() + "";
                String zy = getDisplayStr(mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId(), "严重涉嫌违法行为");
                riskTypeStr = zy == null ? riskTypeStr : riskTypeStr + "->" + zy;
           }
       } else {
            if (mHighRiskUnderageBaseInfoVo.getCrimeCharge()!=null) {
                mCrimeType = mHighRiskUnderageBaseInfoVo.getCrimeCharge().getId() + "";
                String risktype = getDisplayStr(mHighRiskUnderageBaseInfoVo.getCrimeCharge().getId(), "涉嫌罪名");
                riskTypeStr = risktype == null ? riskTypeStr : riskTypeStr + "->" + risktype;
            }
            if (mHighRiskUnderageBaseInfoVo.getSuspectedViolation()!=null) {
                mViolationType = mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId() + "";
                String zy = getDisplayStr(mHighRiskUnderageBaseInfoVo.getSuspectedViolation().getId(), "涉嫌违法行为");
                riskTypeStr = zy == null ? riskTypeStr : riskTypeStr + "->" + zy;
            }
        }

        // In View mode the category can still be read but not changed.
        risktypeItem.setContent(riskTypeStr == null ? "" : riskTypeStr);
        if (mAction == Action.View) {
            risktypeItem.setEnabled(false);
        } else {
            risktypeItem.setEnabled(true);
        }

        //户籍所在地
        householdAddressRegions[0] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressProvince();
        householdAddressRegions[1] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressCity();
        householdAddressRegions[2] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressDistrict();
        householdAddressRegions[3] = mHighRiskUnderageBaseInfoVo.getHouseholdAddressTown();
        // Joins the non-empty address levels with no separator; a null or empty level adds
        // nothing, so a record with only province and city shows those two names run together.
        String strHouseholdArea = (TextUtils.isEmpty(householdAddressRegions[0]) ? "" : householdAddressRegions[0])
                + (TextUtils.isEmpty(householdAddressRegions[1]) ? "" : householdAddressRegions[1])
                + (TextUtils.isEmpty(householdAddressRegions[2]) ? "" : householdAddressRegions[2])
                + (TextUtils.isEmpty(householdAddressRegions[3]) ? "" : householdAddressRegions[3]);
        householdItem = (ButtonItemBox) findViewById(R.id.householdAddress);
        householdItem.setContent(strHouseholdArea);
        householdItem.setOnClickListener(this);
        if (mAction == Action.View) {
            householdItem.setEnabled(false);
        } else {
            householdItem.setEnabled(true);
        }

        // Same layout as the household address, built from the living-address getters.
        livingAddressRegions[0] = mHighRiskUnderageBaseInfoVo.getLivingAddressProvince();
        livingAddressRegions[1] = mHighRiskUnderageBaseInfoVo.getLivingAddressCity();
        livingAddressRegions[2] = mHighRiskUnderageBaseInfoVo.getLivingAddressDistrict();
        livingAddressRegions[3] = mHighRiskUnderageBaseInfoVo.getLivingAddressTown();
        // Same joining rule as the household text: empty or null levels are left out.
        String strLivingArea = (TextUtils.isEmpty(livingAddressRegions[0]) ? "" : livingAddressRegions[0])
                + (TextUtils.isEmpty(livingAddressRegions[1]) ? "" : livingAddressRegions[1])
                + (TextUtils.isEmpty(livingAddressRegions[2]) ? "" : livingAddressRegions[2])
                + (TextUtils.isEmpty(livingAddressRegions[3]) ? "" : livingAddressRegions[3]);
        livingAddressItem = (ButtonItemBox) findViewById(R.id.livingAddress);
        livingAddressItem.setContent(strLivingArea);
        livingAddressItem.setOnClickListener(this);
        if (mAction == Action.View) {
            livingAddressItem.setEnabled(false);
        } else {
            livingAddressItem.setEnabled(true);
        }
        itemList.add(new TextInputItem(R.id.householdAddress_full, mHighRiskUnderageBaseInfoVo.getHouseholdAddress()));
        itemList.add(new TextInputItem(R.id.livingAddress_full, mHighRiskUnderageBaseInfoVo.getLivingAddress()));
        itemList.add(new TextInputItem(R.id.workUnit, mHighRiskUnderageBaseInfoVo.getWorkUnit()));
        itemList.add(new TextInputItem(R.id.unitPhone, mHighRiskUnderageBaseInfoVo.getUnitPhone()));
        itemList.add(new TextInputItem(R.id.guardianName, mHighRiskUnderageBaseInfoVo.getGuardianName()));
        itemList.add(new TextInputItem(R.id.guardianPhone, mHighRiskUnderageBaseInfoVo.getGuardianPhone()));
        //家庭成员
        familyMemberList = (ArrayList<BaseInfoFamily>) mHighRiskUnderageBaseInfoVo.getBaseInfoFamilyList();
        // Family members are shown as their names joined by commas; the last comma is cut off
        // below, and an empty or null list gives "".
        StringBuilder familyMember = new StringBuilder();
        if (familyMemberList != null && familyMemberList.size() != 0) {
            for (BaseInfoFamily bf : familyMemberList) {
                familyMember.append(bf.getFamilyName() + ",");
            }
        }
        familyMemberInputItem = (ButtonItemBox) findViewById(R.id.highrisk_familymember);
        // For example, "A,B," becomes "A,B"; the length check keeps substring from running on an
        // empty builder.
        String foo = familyMember.length() != 0 ? familyMember.substring(0, familyMember.length() - 1) : "";
        familyMemberInputItem.setContent(foo);
        familyMemberInputItem.setOnClickListener(this);

        // These six grid-member items are not part of the first save request; onNext reads them
        // back by view id for the second upload step.
        itemList.add(new TextInputItem(R.id.gridMemberName, mGridMemberInfo.getGridMemberName()));
        itemList.add(new TextInputItem(R.id.gridMemberPhone, mGridMemberInfo.getGridMemberPhone()));
        itemList.add(new TextInputItem(R.id.situationInfo, mGridMemberInfo.getSituationInfo()));
        itemList.add(new TextInputItem(R.id.oldCrimeRecord, mGridMemberInfo.getOldCrimeRecord()));
        itemList.add(new TextInputItem(R.id.groupInfo, mGridMemberInfo.getGroupInfo()));
        itemList.add(new TextInputItem(R.id.remark, mGridMemberInfo.getRemark()));
        return itemList;
    }

    /**
     * The cancel and edit entries are always hidden; the submit entry is titled for saving in Add
     * and Edit and hidden otherwise. refreshLayout calls invalidateOptionsMenu, so this runs again
     * after the mode is toggled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            menu.findItem(R.id.menu_id_submit).setTitle("保存");
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the submit entry again whenever the mode is Add or Edit, so after a View→Edit toggle
     * the save action comes back.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mAction == Action.Add || mAction == Action.Edit) {//show submit button
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns true, and shows a tip, when this call comes less than 1000 ms after the last
     * accepted one. The timestamp is updated only on accepted calls: taps at 0, 500 and 1200 ms
     * mean the 500 ms tap is rejected and the 1200 ms tap goes through, being 1200 ms after 0.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    /**
     * A submit tap is consumed even when quickClick rejects it, so a rejected double tap never
     * reaches the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_id_submit) {
            if (!quickClick()) {
                this.submit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the bound fields, then both addresses, then builds the parameter map. The ID number
     * is checked last, after the map is filled, and any failed check shows a tip, focuses the
     * field and stops the save. On success the record is saved first, and the response then starts
     * the grid-member and attachment upload.
     */
    private void submit() {
        // validateRequestParams applies the rules from the binder's config; when it fails the
        // method returns at once.
        Map<String, String> params = mBaseFactory.getRequestParams();
        if (!mBaseFactory.validateRequestParams(params)) {
            return;
        }
        if (TextUtils.isEmpty(householdItem.getContent())) {
           Tip.show("请选择户籍所在地");
           householdItem.requestFocus();
           return;
        }
        // Index 2 is the district, so a selection that stops at city level is rejected here.
        if (TextUtils.isEmpty(householdAddressRegions[2])) {
           Tip.show("户籍所在地选择必须精准到县，请重新选择");
           householdItem.requestFocus();
           return;
        }
        // For a city whose name starts with the prefix checked here, the town level is also
        // required; a picker result shorter than four entries counts as missing a town.
        if (householdAddressRegions[1] != null && householdAddressRegions[1].startsWith("资阳")
                && (householdAddressRegions.length < 4 || TextUtils.isEmpty(householdAddressRegions[3]))) {
            Tip.show("四川省内户籍所在地址请必须精准到街道，请重新选择");
            householdItem.requestFocus();
            return;
        }
        // Living-address checks follow the same three steps as the household ones: something
        // chosen, district present, and the town rule for the prefixed city.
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
                && (livingAddressRegions.length < 4 || TextUtils.isEmpty(livingAddressRegions[3]))) {
            Tip.show("四川省内实际居住地址请必须精准到街道，请重新选择");
            livingAddressItem.requestFocus();
            return;
        }
        // Sending the id only for records that already exist turns the request into an edit; the
        // value -1 marks a record not yet saved.
        if (mHighRiskUnderageBaseInfoVo.getId() != -1) {
            params.put("id", mHighRiskUnderageBaseInfoVo.getId() + "");
        }
        // Family members are added as indexed keys before the address fields; see addFamilyParams.
        addFamilyParams(params);
        params.put("householdAddressProvince", householdAddressRegions[0]);
        params.put("householdAddressCity", householdAddressRegions[1]);
        params.put("householdAddressDistrict", householdAddressRegions[2]);
        // The town key is sent only when a fourth level exists and is not empty, so district-level
        // addresses leave it out.
        if (householdAddressRegions.length >= 4 && !TextUtils.isEmpty(householdAddressRegions[3])) {
            params.put("householdAddressTown", householdAddressRegions[3]);
        }
        params.put("livingAddressProvince", livingAddressRegions[0]);
        params.put("livingAddressCity", livingAddressRegions[1]);
        params.put("livingAddressDistrict", livingAddressRegions[2]);
        if (livingAddressRegions.length >= 4 && !TextUtils.isEmpty(livingAddressRegions[3])) {
            params.put("livingAddressTown", livingAddressRegions[3]);
        }
        // The category name is turned back into its dictionary id; if no entry matches,
        // getLevelIdStr gives null for this key.
        params.put("highRiskUnderageBaseinfoType.id", mRiskType == null ? "" : getLevelIdStr(mRiskType, "高危未成年人类别"));
        params.put("crimeCharge.id", mCrimeType == null ? "" : mCrimeType);
        params.put("suspectedViolation.id", mViolationType == null ? "" : mViolationType);
        // selectOrg was set in initData from the intent or from the user's organization.
        params.put("createOrg.id", selectOrg.getId() + "");
        // The ID number is checked only here, after the map is filled, so an empty ID only stops
        // the save once every earlier check has passed.
        if (TextUtils.isEmpty(IDNumInputItem.getContent())){
            Tip.show("请输入身份证号码");
            IDNumInputItem.requestFocus();
            return;
        }else {
            params.put("idcardNo", IDNumInputItem.getContent());
        }
        // The first request saves the record; only a response that contains "true" goes on to the
        // second upload step, and a transport error only shows a retry tip.
        apiHandle.addOrEditDangerChild(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String responseStr) {
                // The response is parsed before the success check, because the new id and the age
                // are read from it.
                JSONObject jObj = JSONObject.parseObject(responseStr);
                final Map<String, String> map = new HashMap<>();
                // Success is judged by whether the raw text contains "true", not by one parsed
                // field.
                if (responseStr.contains("true")) {
                    // An existing record keeps its id; a new one takes the "data" value of the
                    // response as its id and stores it on the record, so the upload below and any
                    // later save both use it.
                    if (mHighRiskUnderageBaseInfoVo.getId() != -1) {
                        map.put("underageId", mHighRiskUnderageBaseInfoVo.getId() + "");
                    } else {
                        Long data = jObj.getLong("data");
                        mHighRiskUnderageBaseInfoVo.setId(data);
                        map.put("underageId", data + "");
                    }
                    // The age sent back by the server replaces the one on the record; it may be
                    // null if the key is missing.
                    Integer age = jObj.getInteger("age");
                    mHighRiskUnderageBaseInfoVo.setAge(age);
                    // The grid-member id is sent only for an entry that already exists, so the
                    // second request can tell an edit from a new entry.
                    if (mGridMemberInfo.getId() != -1) {
                        map.put("id", mGridMemberInfo.getId() + "");
                    }
                    // The grid-member fields are read from the bound items at this point, so they
                    // reflect what is on screen when the first request returns.
                    String gridMemberName = mBaseFactory.getInputItemByViewId(R.id.gridMemberName).getDisplayText();
                    map.put("gridMemberName", gridMemberName);
                    String gridMemberPhone = mBaseFactory.getInputItemByViewId(R.id.gridMemberPhone).getDisplayText();
                    map.put("gridMemberPhone", gridMemberPhone);
                    String situationInfo = mBaseFactory.getInputItemByViewId(R.id.situationInfo).getDisplayText();
                    map.put("situationInfo", situationInfo);
                    String oldCrimeRecord = mBaseFactory.getInputItemByViewId(R.id.oldCrimeRecord).getDisplayText();
                    map.put("oldCrimeRecord", oldCrimeRecord);
                    String groupInfo = mBaseFactory.getInputItemByViewId(R.id.groupInfo).getDisplayText();
                    map.put("groupInfo", groupInfo);
                    String remark = mBaseFactory.getInputItemByViewId(R.id.remark).getDisplayText();
                    map.put("remark", remark);
                    // delFileIds is sent only when at least one attachment was deleted.
                    if (deleteIds != null && deleteIds.length() > 0) {
                        map.put("delFileIds", deleteIds.toString());
                    }
                    // Every file the adapter holds is passed by its actual URL, old and new alike;
                    // existing ones keep the "uploadFile" prefix set in initData.
                    List<String> mImagePaths=new ArrayList<>();//照片路径
                    for (IssueAttachFile file : pictureAdapter.getFiles()) {
                        mImagePaths.add(file.getFileActualUrl());
                    }
                    // The upload sends the image paths with the map fields to the grid-member
                    // endpoint on the same host as the first request.
                    FileUploader fileUploader = new FileUploader(AddHighRiskActivity.this, true,mImagePaths, map);
                    String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/highRiskUnderage/addOrEditGridMemberInfo.action");
                    fileUploader.upload(url, new DefaultFileUploadListener(AddHighRiskActivity.this) {
                        @Override
                        public void onUploadCompletely(boolean success, String result) {
                            // Only an upload result containing "true" closes the screen with
                            // RESULT_OK; otherwise the raw result is shown and the user stays to
                            // retry.
                            if (success && result != null && result.contains("true")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Tip.show("上传失败，请重试：" + result);
                            }
                        }
                    });
                }
            }

            // A failure of the first request shows a retry tip; the second upload step is not
            // started.
            @Override
            public void onError(Throwable e) {
                Tip.show("保存失败，请重试");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Writes each family member as indexed form keys such as baseInfoFamilyList[0].familyName.
     * Empty fields are skipped but the index still counts: with two members where the second has
     * no phone, baseInfoFamilyList[1].familyPhone is not sent, while its name is still sent under
     * index 1.
     */
    private void addFamilyParams(Map<String, String> params) {
        if (familyMemberList == null || familyMemberList.size() == 0) {
            return;
        }
        // The index i is the member's position in the list, so key numbers follow the order the
        // family screen returned.
        for (int i = 0; i < familyMemberList.size(); i++) {
            BaseInfoFamily baseInfoFamily = familyMemberList.get(i);
            if (!TextUtils.isEmpty(baseInfoFamily.getFamilyName())) {
                params.put("baseInfoFamilyList[" + i + "].familyName", baseInfoFamily.getFamilyName());
            }
            if (!TextUtils.isEmpty(baseInfoFamily.getFamilyRelation())) {
                params.put("baseInfoFamilyList[" + i + "].familyRelation", baseInfoFamily.getFamilyRelation());
            }
            if (!TextUtils.isEmpty(baseInfoFamily.getFamilyUnitOrg())) {
                params.put("baseInfoFamilyList[" + i + "].familyUnitOrg", baseInfoFamily.getFamilyUnitOrg());
            }
            if (!TextUtils.isEmpty(baseInfoFamily.getFamilyPhone())) {
                params.put("baseInfoFamilyList[" + i + "].familyPhone", baseInfoFamily.getFamilyPhone());
            }
        }
    }

    /**
     * Handles the ID-number result and the family-member result, then always forwards the result
     * to the picture adapter, except when an empty family list returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ID screen returns the ID string and the province, city and county from it, and these
        // fill the first three levels of both the household and the living address.
        if (requestCode == REQUEST_CODE_ID_NUM) {
            if (resultCode == RESULT_OK && data != null) {
                String IDString = data.getStringExtra("IDString");
                IDNumInputItem.setContent(IDString);
                ageInputItem.setDisplayText(calcAge(IDString));
                mBaseFactory.refreshViewById(R.id.age);
                // The same three extras go into both arrays, so after choosing an ID both
                // addresses start at the same district and need a separate choice to differ.
                householdAddressRegions[0] = data.getStringExtra("province");
                livingAddressRegions[0] = data.getStringExtra("province");
                householdAddressRegions[1] = data.getStringExtra("city");
                livingAddressRegions[1] = data.getStringExtra("city");
                householdAddressRegions[2] = data.getStringExtra("country");
                livingAddressRegions[2] = data.getStringExtra("country");
                // A null, empty, or literal "null" level becomes "", so the joined text below
                // never shows "null"; index 3 is checked too, although the ID result does not set
                // it.
                for (int i = 0; i < householdAddressRegions.length; i++) {
                    if (TextUtils.isEmpty(householdAddressRegions[i]) || "null".equals(householdAddressRegions[i])) {//空值及"null"置为空串
                        householdAddressRegions[i] = "";
                    }
                }
                for (int i = 0; i < livingAddressRegions.length; i++) {
                    if (TextUtils.isEmpty(livingAddressRegions[i]) || "null".equals(livingAddressRegions[i])) {//空值及"null"置为空串
                        livingAddressRegions[i] = "";
                    }
                }
                // Only the first three levels are joined here, so a town already in the array is
                // not shown in the box.
                householdItem.setContent(householdAddressRegions[0] + householdAddressRegions[1] + householdAddressRegions[2]);
                livingAddressItem.setContent(livingAddressRegions[0] + livingAddressRegions[1] + livingAddressRegions[2]);
            }
        }
        // The family screen returns the whole new list, which replaces the field and is later sent
        // by addFamilyParams.
        if (requestCode == REQUEST_CODE_FAMILY_MEMBER) {
            if (resultCode == RESULT_OK && data != null) {
                familyMemberList = (ArrayList<BaseInfoFamily>) data.getSerializableExtra("familyMembers");
                if (familyMemberList != null) {
                    // An empty list clears the box and returns at once, which also skips the
                    // forwarding to the picture adapter at the end of this method.
                    if (familyMemberList.size() == 0) {
                        familyMemberInputItem.setContent("");
                        return;
                    }
                    String familyName = "";
                    for (BaseInfoFamily fm : familyMemberList) {
                        familyName += fm.getFamilyName() + ",";
                    }
                    // Cuts off the trailing comma: "A,B," becomes "A,B". The empty-list return
                    // above keeps this from running on an empty string.
                    String string = familyName.substring(0, familyName.length() - 1);
                    familyMemberInputItem.setContent(string);
                }
            }
        }
        // Lets the picture adapter handle results from any picker it started itself.
        pictureAdapter.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Age comes from ActivityUtils.getAge on the ID string and is returned as text for the age
     * field.
     */
    private String calcAge(String identityCard) {
        int age = 0;
        age = ActivityUtils.getAge(identityCard);
        return age + "";
    }

    /**
     * The checks are separate if statements, not one else-if chain, so one view id can match only
     * its own branch. The first branch handles the bottom buttons, and the rest open pickers or
     * child screens.
     */
    @Override
    public void onClick(View v) {
        // btn_left closes the screen; btn_right switches between View and Edit and redraws through
        // refreshLayout.
        if(v.getId()==R.id.btn_left){
            finish();
        }else if (v.getId() == R.id.btn_right) {//编辑
            // Only View moves to Edit; every other mode, Add included, moves to View, and the
            // adapter's read-only flag follows.
            if (mAction == Action.View) {
                mAction = Action.Edit;
            }
            else{
                mAction =Action.View;
            }
            pictureAdapter.setOnlyRead(mAction==Action.View?true:false);
            refreshLayout();
        }
        // The ID picker returns its result through REQUEST_CODE_ID_NUM.
        if (v.getId() == R.id.idcardNo) { //身份证
            Intent intent = new Intent(this, InputIdNumHighRiskActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ID_NUM);
        }
        // The picker starts from the current household levels, and its callback replaces the array
        // with the chosen one, which may have fewer than four entries.
        if (v.getId() == R.id.householdAddress) { //户籍所在地
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
                @Override
                public void onAreaSelected(String s, String[] areas, View caller) {
                    householdAddressRegions=areas;
                }
            };
            mAreaPicker.setCaller(v);
            mAreaPicker.showAreaSelector(householdAddressRegions);
        }
        // Same as the household picker, but its callback replaces the living-address array.
        if (v.getId() == R.id.livingAddress) { //现住
            mAreaPicker = new AreaPickerForServer(this, getString(R.string.highrisk_dwell)) {
                @Override
                public void onAreaSelected(String s, String[] areas, View caller) {
                    livingAddressRegions=areas;                }
            };
            mAreaPicker.setCaller(v);
            mAreaPicker.showAreaSelector(livingAddressRegions);
        }
        if (v.getId() == R.id.highrisk_familymember){//家庭成员
            //解除多次触发点击事件
            List<View.OnClickListener> onClickListener = ((ButtonItemBox) v).getOnClickListener();
            // The listener list of the box can grow to more than one entry; all but the last are
            // removed so that one tap opens the family screen only once. For example, three
            // listeners become one, the one at index 2.
            if (onClickListener.size() > 1){
                for (int i = onClickListener.size() - 2; i >= 0; i--){
                    onClickListener.remove(i);
                }
            }
            // The family screen receives the current list and the mode; its result returns through
            // REQUEST_CODE_FAMILY_MEMBER.
            Intent intent = FamilyMemberActivity.getIntent(this, familyMemberList, mAction);
            startActivityForResult(intent, REQUEST_CODE_FAMILY_MEMBER);
        }
        // Category and detail are picked in a two-level dialog that writes into the category box.
        if (v.getId() == R.id.high_risk_zy_type) { //类别
            showRiskTypeDialog(v);
        }
    }

    /**
     * Applies the current mode to the bottom buttons and the bound fields. Edit shows "取消" on the
     * right and hides the left button; View shows "编辑" on the right and shows the left button
     * again.
     */
    private void refreshLayout() {
        if (mAction == Action.Add) {
            mBaseFactory.setAllViewEnable(true);
            llBottom.setVisibility(View.GONE);
        }
        else if(mAction==Action.Edit){
            // Edit keeps the ID number locked, the same as in onCreate.
            btnRight.setText("取消");
            btnLeft.setVisibility(View.GONE);
            mBaseFactory.setAllViewEnable(true);
            mBaseFactory.setViewEnable(R.id.idcardNo,false);
        }
        else if (mAction == Action.View) { // 表示是查看
            btnRight.setText("编辑");
            btnLeft.setVisibility(View.VISIBLE);
            mBaseFactory.setAllViewEnable(false);
        }

        // Rebuilds the options menu so the submit entry matches the new mode.
        invalidateOptionsMenu();
    }

    /**
     * The dialog is built once, on first use, from the category dictionary and the second-level
     * lists of getRiskTypeData; later taps reuse it with the same data.
     */
    private void showRiskTypeDialog(final View v) {
        // Building the list needs the dictionaries loaded in prepareDict; list order sets which
        // second-level dictionary each category uses.
        if (mTypeCategoryDialog == null) {
            final List<String> list = new ArrayList<>();
            List<PropertyDict> propertyDicts = dataDictionaryCache.getDataDictionaryAndLoad("高危未成年人类别").getData();
            for (PropertyDict pt : propertyDicts) {
                list.add(pt.getDisplayName());
            }
            Map<String, List<String>> data = getRiskTypeData(list);
            mTypeCategoryDialog = new TypeCategoryDialog(this, "重点青少年类别", list, data);
            mTypeCategoryDialog.setOnSelectedListener(new TypeCategoryDialog.OnSelectedListener() {
                @Override
                public void OnSelected(String extra1, String subExtra1, String extra2) {
                    // With no category chosen, the first category in the list is used.
                    if (extra1 == null) {
                        extra1 = list.get(0);
                        mRiskType = extra1;
                    } else {
                        mRiskType = extra1;
                    }
                    String categoryStr = extra1;
                    if (subExtra1 != null) {
                        categoryStr = categoryStr + "—>" + subExtra1;
                        // These index ranges must match getRiskTypeData: 0–3 use crime charges,
                        // 4–5 use suspected violations, and 6 uses serious violations. The chosen
                        // detail name is looked up in that dictionary, and the other id is cleared
                        // to "".
                        int index = list.indexOf(mRiskType);
                        // For example, a category at index 5 with detail "X" stores X's id from
                        // the suspected-violation dictionary as mViolationType and sets mCrimeType
                        // to "".
                        if (index >= 0 && index <= 3) {
                            mCrimeType = getLevelIdStr(subExtra1, "涉嫌罪名");
                            mViolationType = "";
                        } else if (index > 3 && index <= 5) {
                            mViolationType = getLevelIdStr(subExtra1, "涉嫌违法行为");
                            mCrimeType = "";
                        } else if (index > 5 && index <= 6) {
                            mViolationType = getLevelIdStr(subExtra1, "严重涉嫌违法行为");
                            mCrimeType = "";
                        }
                    } else {
                        // Choosing a category without a detail clears both detail ids.
                        mCrimeType = "";
                        mViolationType = "";
                    }
                    ((ButtonItemBox) v).setText(categoryStr);
                }
            });
        }
        mTypeCategoryDialog.show();
    }

    /**
     * Scans the whole dictionary and returns the id of the last entry whose display name equals
     * displayName, or null if none matches; a null displayName throws.
     */
    private String getLevelIdStr(String displayName, String dictType) {
        List<PropertyDict> propertyDicts = dataDictionaryCache.getDataDictionaryAndLoad(dictType).getData();
        String levelId = null;
        // No break: if two entries share a name, the later one's id wins.
        for (int i = 0; i < propertyDicts.size(); i++) {
            if (displayName.equals(propertyDicts.get(i).getDisplayName())) {
                levelId = propertyDicts.get(i).getId() + "";
            }
        }
        return levelId;
    }

    /**
     * The reverse of getLevelIdStr: returns the display name of the last entry whose id equals the
     * given id, or null when none matches.
     */
    private String getDisplayStr(long parentId, String dictType) {
        List<PropertyDict> propertyDicts = dataDictionaryCache.getDataDictionaryAndLoad(dictType).getData();
        String name = null;
        for (int i = 0; i < propertyDicts.size(); i++) {
            if (parentId == propertyDicts.get(i).getId()) {
                name = propertyDicts.get(i).getDisplayName();
            }
        }
        return name;
    }

    /**
     * Maps each category name to its detail names: positions 0–3 get the crime-charge list, 4–5
     * the suspected-violation list, 6 the serious-violation list, and later ones an empty list.
     * With eight categories, index 7 gets an empty list. Categories in the same range share one
     * list object.
     */
    private Map<String, List<String>> getRiskTypeData(List<String> list) {
        Map<String, List<String>> treeNodes = new HashMap<>();
        List<String> crimeCharge = new ArrayList<>();
        List<PropertyDict> propertyDicts = dataDictionaryCache.getDataDictionaryAndLoad("涉嫌罪名").getData();
        for (PropertyDict pt : propertyDicts) {
            crimeCharge.add(pt.getDisplayName());
        }
        // Swaps the second and third crime-charge names before they are shown; this needs at least
        // three entries, or set throws IndexOutOfBoundsException.
        swap(crimeCharge,1,2);
        List<PropertyDict> suspectedViolationDicts = dataDictionaryCache.getDataDictionaryAndLoad("涉嫌违法行为").getData();
        List<String> suspectedViolation = new ArrayList<>();
        for (PropertyDict pt : suspectedViolationDicts) {
            suspectedViolation.add(pt.getDisplayName());
        }
        List<PropertyDict> seriousViolationDicts = dataDictionaryCache.getDataDictionaryAndLoad("严重涉嫌违法行为").getData();
        List<String> seriousViolation = new ArrayList<>();
        for (PropertyDict pt : seriousViolationDicts) {
            seriousViolation.add(pt.getDisplayName());
        }
        // The i >= 0 check is always true for a loop index; only the upper bounds decide the
        // range.
        for (int i = 0; i < list.size(); i++) {
            if (i >= 0 && i <= 3) {
                treeNodes.put(list.get(i), crimeCharge);
            } else if (i > 3 && i <= 5) {
                treeNodes.put(list.get(i), suspectedViolation);
            } else if (i > 5 && i <= 6) {
                treeNodes.put(list.get(i), seriousViolation);
            } else {
                // Categories past index 6 get an empty detail list.
                List<String> Rel = new ArrayList<>();
                treeNodes.put(list.get(i), Rel);
            }
        }
        return treeNodes;
    }
    /**
     * Swaps two positions through a raw List so any element type works: the inner set puts element
     * i at j and returns the old element j, and the outer set puts that at i. For example, [a, b,
     * c] with i=1, j=2 becomes [a, c, b].
     */
    public static void swap(List<?>list, int i, int j) {
        final List l = list;
        l.set(i, l.set(j, l.get(i)));
    }


    /**
     * Called by the picture adapter with the position of a deleted file; its id is added to
     * deleteIds, giving for example "12" and then "12,15".
     */
    @Override
    public void onDeleteListener(int position) {
        if (deleteIds == null) {
            deleteIds = new StringBuffer();
            deleteIds.append(files.get(position).getId());
        } else {
            deleteIds.append(",").append(files.get(position).getId());
        }
    }
}

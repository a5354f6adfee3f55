/*
 * Shows, creates and edits a drug-user population record on one screen, in the mode given by the
 * intent's Action extra: View, Add or Edit. In Add mode the save button runs a two-step flow
 * tracked by next: the inherited base-info section comes first, then the drug-specific section.
 * View and Edit instead add two tabs and ask the presenter for the record, and onRequestSuccess
 * fills both sections. Each drug field is a DataEntryView whose click opens a dictionary wheel, a
 * multi-select page, a date picker or a two-choice picker. bindParams copies their ids or texts
 * into the shared parames map, which verifyServiceInfo checks and requestSubmit uploads to the add
 * or update endpoint.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.drugvisit.activity.AddDrugVisitActivity;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.pop.MenuWindow;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.bll.tools.DictUtils;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.DrugInfo;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.NewDruggy;
import com.aldelin.cmm.app.newpopulation.ui.contract.DruggyContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.DruggyPresenter;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Util;
import com.aldelin.messagecenter.api.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Screen for one drug-user record that also receives the presenter's view callbacks from
 * DruggyContract and the choice made in the add-record MenuWindow. Fields such as action, parames,
 * llBaseInfo, rlBaseTitle, imgUrl and dataDictionaryCache are not declared here and come from
 * BaseAddUsersActivity.
 */
public class FindDruggyActivity extends BaseAddUsersActivity<DruggyPresenter> implements DruggyContract.IDruggyViewer, MenuWindow.OnMenuListener {
    /**
     * Extra key for the organisation id that addService passes to the service-record add screen.
     */
    public static final String SERVICERECORD_OBJECTID = "recordobjectid";
    /**
     * Extra key for the operation code that addService sends; it always sends 0.
     */
    public static final String SERVICERECORD_OPERATION = "operation";
    /**
     * Extra key for the "id-name-druggy" service-object string that both intentService and
     * addService build.
     */
    public static final String KEY_SERVICE_OBJECT = "service_object";
    private TabLayout tabs;
    private CustomScrollView scrollView;
    private LinearLayout llDrugInfo;
    private RelativeLayout rlDrugTitle;
    private LinearLayout llBottomOperation;
    private LinearLayout llBottomEditor;
    private TextView tvVisitRecord;
    private TextView tvServiceRecord;
    private TextView tvAddRecord;
    private TextView tvOperation;
    private Button btnCancel;
    private Button btnSave;
    /**
     * Record id parsed from the router uri in initView. It stays 0 when the uri or its parameter
     * is absent, and that 0 is then sent in requests and route extras.
     */
    private long populationId;
    /**
     * Visit and service counts come from the intent and default to 0. They are only shown in the
     * two record labels, and onActivityResult raises them by one after a successful add.
     */
    private int interviewCount;
    private int serviceCount;
    /**
     * Step of the Add flow: 0 while the base section is shown, 1 while the drug section is shown.
     * showBaseInfo and showServiceInfo set it, and onClick and the toolbar back arrow read it.
     */
    private int next;
    /**
     * Remembers that the screen was opened in Edit mode, because action itself changes later
     * through updateInfo and onMenuListener. onMenuListener uses it to decide whether cancel
     * closes the screen or only returns to View mode.
     */
    public Action constantAction;
    private DataEntryView dv_drug_status;
    private DataEntryView dv_drug_status_child;
    private DataEntryView dv_drug_fxdj;
    private DataEntryView dv_drug_start_jd;
    private DataEntryView dv_drug_start_kf;
    private DataEntryView dv_find_date;
    private DataEntryView dv_first_date;
    private DataEntryView dv_parents_home;
    private DataEntryView dv_revoke_licence;
    private DataEntryView dv_vorstrafen;
    private DataEntryView dv_together_drug;
    private DataEntryView dv_last_start_date;
    private DataEntryView dv_last_end_date;
    private DataEntryView dv_drug_num;
    private DataEntryView dv_drug_time;
    private DataEntryView dv_weeks_drug_num;
    private DataEntryView dv_controls_status;
    private DataEntryView dv_source_life;
    private DataEntryView dv_drug_reason;
    private DataEntryView dv_health;
    private DataEntryView dv_other_disease;
    private DataEntryView dv_drug_method;
    private DataEntryView dv_kind_drug;
    private DataEntryView dv_month_income;
    private DataEntryView dv_illegal_situation;
    private DataEntryView dv_the_current_situation;
    private DataEntryView dv_marital_status;
    private DataEntryView dv_children_status;
    private DataEntryView dv_parents_status;
    private DataEntryView dv_family_relationships;
    private DataEntryView dv_shbz_status;
    private DataEntryView dv_jybz_status;
    private DataEntryView dv_feeling_zs;
    private DataEntryView dv_feeling_jt;
    private DataEntryView dv_feeling_sh;
    private DataEntryView dv_members;
    private DataEntryView dv_visit_person;
    private DataEntryView dv_scoial_relation;
    /**
     * The loaded person record, set in onRequestSuccess. intentService and addService return early
     * while it is null, because their service-object string needs its name.
     */
    private NewDruggy population;
    private String childrentId = "";
    private TextView tv_druggy_btx;
    private TextView tv_druggy_xtx;

    @Override
    protected int layoutResId() {
        return R.layout.population_activity_find_druggy;
    }

    @Override
    protected void initView() {
        // action has to be set before super.initView and before any of the visibility branches
        // below read it. Missing count extras default to 0, which setVisitCount and
        // setServiceCount show as a plain label with no number.
        action = (Action) getIntent().getSerializableExtra("action");
        interviewCount = getIntent().getIntExtra("interviewCount", 0);
        serviceCount = getIntent().getIntExtra("serviceCount", 0);
        super.initView();

        // The id must be a decimal integer within int range, because Integer.valueOf parses it.
        // With no uri or an empty parameter, populationId keeps its default 0.
        Uri uri = TQRouter.getUri(this);
        if (uri != null) {
            String id = uri.getQueryParameter("populationId");
            if (!StringUtil.isEmpty(id)) {
                populationId = Integer.valueOf(id);
            }
        }
        // Only Edit is recorded here, so constantAction stays null when the screen is opened in
        // View or Add mode.
        if (action == Action.Edit) {
            constantAction = Action.Edit;
        }
        // Title by mode: Add gives "new drug user", Edit gives "edit drug user", and View gives
        // the plain label.
        setTitle(action == Action.Add ? "新增吸毒人员" : (action == Action.Edit ? "编辑吸毒人员" : "吸毒人员"));

        tabs = findViewById(R.id.tabs);
        scrollView = findViewById(R.id.scrollView);
        llDrugInfo = findViewById(R.id.ll_drug_info);
        rlDrugTitle = findViewById(R.id.rl_drug_title);
        llBottomOperation = findViewById(R.id.ll_bottom_operation);
        llBottomEditor = findViewById(R.id.ll_bottom_edit);
        tvVisitRecord = findViewById(R.id.tv_visit_record);
        tvServiceRecord = findViewById(R.id.tv_service_record);
        tvAddRecord = findViewById(R.id.tv_add_record);
        tvOperation = findViewById(R.id.tv_operation);
        btnCancel = findViewById(R.id.btn_cancel);
        btnSave = findViewById(R.id.btn_save);
        // These two labels must be found before findView, because findView ends by calling
        // setAction, which changes their visibility.
        tv_druggy_btx = findViewById(R.id.tv_druggy_btx);
        tv_druggy_xtx = findViewById(R.id.tv_druggy_xtx);

        findView();

        // All of these route into this activity's onClick, which tells them apart by view id.
        tvVisitRecord.setOnClickListener(this);
        tvServiceRecord.setOnClickListener(this);
        tvAddRecord.setOnClickListener(this);
        tvOperation.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // In View mode tabs stay visible and the bottom bars keep their layout state. Add hides
        // the tabs, shows both section titles and only the editor bar with no cancel button, and
        // labels save "next step". Edit hides the titles and shows the editor bar.
        if (action == Action.View) {
            rlBaseTitle.setVisibility(View.GONE);
            rlDrugTitle.setVisibility(View.GONE);
        } else if (action == Action.Add) {
            rlBaseTitle.setVisibility(View.VISIBLE);
            rlDrugTitle.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.GONE);
            llBottomEditor.setVisibility(View.VISIBLE);
            llBottomOperation.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnSave.setText("下一步");
        } else if (action == Action.Edit) {
            rlBaseTitle.setVisibility(View.GONE);
            rlDrugTitle.setVisibility(View.GONE);
            llBottomEditor.setVisibility(View.VISIBLE);
            llBottomOperation.setVisibility(View.GONE);
        }

        // Without the addVisit permission the add-record entry is hidden, so its menu for new
        // visit or service cannot be opened.
        if (!MemberCache.accessPermission(PermissionKey.addVisit)) {
            tvAddRecord.setVisibility(View.GONE);
        }
        // Tab 0 shows the base section and any other position shows the drug section. The tabs are
        // only added in initData for View and Edit.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                onCheckTabs(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Only in Add mode, the toolbar back arrow closes the screen on step 0. On step 1 it
        // returns to the base section, so input entered in the drug section is not lost.
        if (action == Action.Add) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (next == 0) {
                        finish();
                    } else {
                        showBaseInfo();
                    }
                }
            });
        }
    }

    /**
     * Binds every drug-section DataEntryView, sends all their clicks to onClick, and then applies
     * the current mode through setAction. This must run after the views are found, or setAction
     * would dereference null fields.
     */
    private void findView() {
        dv_drug_status = findViewById(R.id.dv_drug_status);
        dv_drug_status_child = findViewById(R.id.dv_drug_status_child);
        dv_drug_fxdj = findViewById(R.id.dv_drug_fxdj);
        dv_drug_start_jd = findViewById(R.id.dv_drug_start_jd);
        dv_drug_start_kf = findViewById(R.id.dv_drug_start_kf);
        dv_find_date = findViewById(R.id.dv_find_date);
        dv_first_date = findViewById(R.id.dv_first_date);
        dv_parents_home = findViewById(R.id.dv_parents_home);
        dv_revoke_licence = findViewById(R.id.dv_revoke_licence);
        dv_vorstrafen = findViewById(R.id.dv_vorstrafen);
        dv_together_drug = findViewById(R.id.dv_together_drug);
        dv_last_start_date = findViewById(R.id.dv_last_start_date);
        dv_last_end_date = findViewById(R.id.dv_last_end_date);
        dv_drug_num = findViewById(R.id.dv_drug_num);
        dv_drug_time = findViewById(R.id.dv_drug_time);
        dv_weeks_drug_num = findViewById(R.id.dv_weeks_drug_num);
        dv_controls_status = findViewById(R.id.dv_controls_status);
        dv_source_life = findViewById(R.id.dv_source_life);
        dv_drug_reason = findViewById(R.id.dv_drug_reason);
        dv_health = findViewById(R.id.dv_health);
        dv_other_disease = findViewById(R.id.dv_other_disease);
        dv_drug_method = findViewById(R.id.dv_drug_method);
        dv_kind_drug = findViewById(R.id.dv_kind_drug);
        dv_month_income = findViewById(R.id.dv_month_income);
        dv_illegal_situation = findViewById(R.id.dv_illegal_situation);
        dv_the_current_situation = findViewById(R.id.dv_the_current_situation);
        dv_marital_status = findViewById(R.id.dv_marital_status);
        dv_children_status = findViewById(R.id.dv_children_status);
        dv_parents_status = findViewById(R.id.dv_parents_status);
        dv_family_relationships = findViewById(R.id.dv_family_relationships);
        dv_shbz_status = findViewById(R.id.dv_shbz_status);
        dv_jybz_status = findViewById(R.id.dv_jybz_status);
        dv_feeling_zs = findViewById(R.id.dv_feeling_zs);
        dv_feeling_jt = findViewById(R.id.dv_feeling_jt);
        dv_feeling_sh = findViewById(R.id.dv_feeling_sh);
        dv_members = findViewById(R.id.dv_members);
        dv_visit_person = findViewById(R.id.dv_visit_person);
        dv_scoial_relation = findViewById(R.id.dv_scoial_relation);

        dv_drug_status.setOnClickListener(this);
        dv_drug_status_child.setOnClickListener(this);
        dv_drug_fxdj.setOnClickListener(this);
        dv_drug_start_jd.setOnClickListener(this);
        dv_drug_start_kf.setOnClickListener(this);
        dv_find_date.setOnClickListener(this);
        dv_first_date.setOnClickListener(this);
        dv_parents_home.setOnClickListener(this);
        dv_revoke_licence.setOnClickListener(this);
        dv_vorstrafen.setOnClickListener(this);
        dv_together_drug.setOnClickListener(this);
        dv_last_start_date.setOnClickListener(this);
        dv_last_end_date.setOnClickListener(this);
        dv_drug_num.setOnClickListener(this);
        dv_drug_time.setOnClickListener(this);
        dv_weeks_drug_num.setOnClickListener(this);
        dv_controls_status.setOnClickListener(this);
        dv_source_life.setOnClickListener(this);
        dv_drug_reason.setOnClickListener(this);
        dv_health.setOnClickListener(this);
        dv_other_disease.setOnClickListener(this);
        dv_drug_method.setOnClickListener(this);
        dv_kind_drug.setOnClickListener(this);
        dv_month_income.setOnClickListener(this);
        dv_illegal_situation.setOnClickListener(this);
        dv_the_current_situation.setOnClickListener(this);
        dv_marital_status.setOnClickListener(this);
        dv_children_status.setOnClickListener(this);
        dv_parents_status.setOnClickListener(this);
        dv_family_relationships.setOnClickListener(this);
        dv_shbz_status.setOnClickListener(this);
        dv_jybz_status.setOnClickListener(this);
        dv_feeling_zs.setOnClickListener(this);
        dv_feeling_jt.setOnClickListener(this);
        dv_feeling_sh.setOnClickListener(this);
        dv_members.setOnClickListener(this);
        dv_visit_person.setOnClickListener(this);
        dv_scoial_relation.setOnClickListener(this);
        setAction();
    }

    /**
     * Runs whenever action changes, through findView, updateInfo and onMenuListener. After the
     * base class updates its own fields, the two labels are hidden in View mode, and every drug
     * field is made editable only in Add or Edit. A field added to the layout needs a line here as
     * well as in findView.
     */
    @Override
    public void setAction() {
        super.setAction();
        if (action == Action.View) {
            tv_druggy_btx.setVisibility(View.GONE);
            tv_druggy_xtx.setVisibility(View.GONE);
        } else {
            tv_druggy_btx.setVisibility(View.VISIBLE);
            tv_druggy_xtx.setVisibility(View.VISIBLE);
        }
        dv_drug_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_status_child.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_fxdj.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_start_jd.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_start_kf.setEditor(action == Action.Add || action == Action.Edit);
        dv_find_date.setEditor(action == Action.Add || action == Action.Edit);
        dv_first_date.setEditor(action == Action.Add || action == Action.Edit);
        dv_parents_home.setEditor(action == Action.Add || action == Action.Edit);
        dv_revoke_licence.setEditor(action == Action.Add || action == Action.Edit);
        dv_vorstrafen.setEditor(action == Action.Add || action == Action.Edit);
        dv_together_drug.setEditor(action == Action.Add || action == Action.Edit);
        dv_last_start_date.setEditor(action == Action.Add || action == Action.Edit);
        dv_last_end_date.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_num.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_time.setEditor(action == Action.Add || action == Action.Edit);
        dv_weeks_drug_num.setEditor(action == Action.Add || action == Action.Edit);
        dv_controls_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_source_life.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_reason.setEditor(action == Action.Add || action == Action.Edit);
        dv_health.setEditor(action == Action.Add || action == Action.Edit);
        dv_other_disease.setEditor(action == Action.Add || action == Action.Edit);
        dv_drug_method.setEditor(action == Action.Add || action == Action.Edit);
        dv_kind_drug.setEditor(action == Action.Add || action == Action.Edit);
        dv_month_income.setEditor(action == Action.Add || action == Action.Edit);
        dv_illegal_situation.setEditor(action == Action.Add || action == Action.Edit);
        dv_the_current_situation.setEditor(action == Action.Add || action == Action.Edit);
        dv_marital_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_children_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_parents_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_family_relationships.setEditor(action == Action.Add || action == Action.Edit);
        dv_shbz_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_jybz_status.setEditor(action == Action.Add || action == Action.Edit);
        dv_feeling_zs.setEditor(action == Action.Add || action == Action.Edit);
        dv_feeling_jt.setEditor(action == Action.Add || action == Action.Edit);
        dv_feeling_sh.setEditor(action == Action.Add || action == Action.Edit);
        dv_members.setEditor(action == Action.Add || action == Action.Edit);
        dv_visit_person.setEditor(action == Action.Add || action == Action.Edit);
        dv_scoial_relation.setEditor(action == Action.Add || action == Action.Edit);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only an existing record gets the two tabs and a load request. The presenter answers
        // through onRequestSuccess or onRequestFaile, and populationId is 0 if the uri held none.
        if (action == Action.View || action == Action.Edit) {
            tabs.addTab(tabs.newTab().setText("基础信息"));
            tabs.addTab(tabs.newTab().setText("吸毒信息"));
            getPresenter().requestInfo(populationId);
        }
    }

    /**
     * Turns stored dictionary ids into display names through DictUtils. Single-choice fields use
     * findDictById. Multi-choice fields use findDictByIds and also keep the raw id string through
     * setValueId, so bindParams can send it back unchanged. Statement order matters: the
     * start-date branch reads the status display name written on the first line.
     */
    private void bindDruggyInfo(NewDruggy druggy) {
        dv_drug_status.setValue(DictUtils.findDictById("吸毒人员当前状态", druggy.getDruggyCurrentState()));
        // The sub-status and risk-level fields are only shown when the record carries them.
        // Otherwise they keep their layout visibility.
        if (druggy.getDruggyCurrentStateChildren() != null) {
            dv_drug_status_child.setValue(DictUtils.findDictById("吸毒人员当前状态子类别", druggy.getDruggyCurrentStateChildren()));
            dv_drug_status_child.setVisibility(View.VISIBLE);
        }
        if (druggy.getRiskLevel() != null) {
            dv_drug_fxdj.setValue(DictUtils.findDictById("风险等级", druggy.getRiskLevel()));
            dv_drug_fxdj.setVisibility(View.VISIBLE);
        }
        // "社区戒毒" (community detox) shows only the detox start date, and "社区康复" (community rehab)
        // shows only the rehab start date. Any other status, including detained, hides both,
        // matching what customDrugStatus does when a status is picked.
        if ("社区戒毒".equals(dv_drug_status.getValue())) {
            if (druggy.getDetoxicateDrugDate() != null) {
                dv_drug_start_jd.setValue(druggy.getDetoxicateDrugDate());
            }
            dv_drug_start_jd.setVisibility(View.VISIBLE);
            dv_drug_start_kf.setVisibility(View.GONE);
        } else if ("社区康复".equals(dv_drug_status.getValue())) {
            if (druggy.getHealthStartDate() != null) {
                dv_drug_start_kf.setValue(druggy.getHealthStartDate());
            }
            dv_drug_start_kf.setVisibility(View.VISIBLE);
            dv_drug_start_jd.setVisibility(View.GONE);
        } else {
            dv_drug_start_jd.setVisibility(View.GONE);
            dv_drug_start_kf.setVisibility(View.GONE);
        }
        dv_find_date.setValue(druggy.getTheFirstTimeReason());
        dv_first_date.setValue(druggy.getFirstDrugDate());
        // Numeric flags map 0 to the negative text and any other value to the positive one. For
        // example, liveWithParents 0 gives "否" and 1 or 2 gives "是". The criminal-record flag uses
        // "无" and "有" instead.
        dv_parents_home.setValue(druggy.getLiveWithParents() == 0 ? "否" : "是");
        dv_revoke_licence.setValue(druggy.getHasDriverCard() == 0 ? "否" : "是");
        dv_vorstrafen.setValue(druggy.getCriminalRecord() == 0 ? "无" : "有");
        dv_together_drug.setValue(druggy.getDrugWithOtherPerson() == 0 ? "否" : "是");
        dv_last_start_date.setValue(druggy.getLastDetoxificationDate());
        dv_last_end_date.setValue(druggy.getLastDetoxificationEndDate());
        // The count is turned into text by string concatenation. verifyServiceInfo later checks it
        // against a digits-only pattern.
        dv_drug_num.setValue(druggy.getCumulativeDetoxificationNum() + "");
        dv_drug_time.setValue(DictUtils.findDictById("吸毒人员_累计戒毒时间", druggy.getCumulativeDetoxificationDate()));
        dv_weeks_drug_num.setValue(DictUtils.findDictById("吸毒人员_周均吸毒次数", druggy.getDrugByWeek()));
        dv_controls_status.setValue(druggy.getCurrentState());
        dv_source_life.setValue(DictUtils.findDictById("吸毒人员生活来源", druggy.getLivelihoodSource()));
        dv_drug_reason.setValue(DictUtils.findDictByIds("吸毒原因", druggy.getDrugReason()));
        dv_drug_reason.setValueId(druggy.getDrugReason());
        dv_health.setValue(DictUtils.findDictByIds("新吸毒走访_健康状况", druggy.getHealthtype()));
        dv_health.setValueId(druggy.getHealthtype());
        dv_other_disease.setValue(DictUtils.findDictByIds("吸毒人员_其他传染病", druggy.getInfectionusDiseases()));
        dv_other_disease.setValueId(druggy.getInfectionusDiseases());
        dv_drug_method.setValue(DictUtils.findDictByIds("吸毒人员_吸毒方式", druggy.getDrugPatterns()));
        dv_drug_method.setValueId(druggy.getDrugPatterns());
        dv_kind_drug.setValue(DictUtils.findDictByIds("吸毒人员_滥用毒品种类", druggy.getAbusedrugTypes()));
        dv_kind_drug.setValueId(druggy.getAbusedrugTypes());
        dv_month_income.setValue(DictUtils.findDictById("吸毒人员_月收入情况", druggy.getIncomesituation()));
        dv_illegal_situation.setValue(DictUtils.findDictById("吸毒人员_违法犯罪情况", druggy.getIllegalCriminalConditions()));
        dv_the_current_situation.setValue(DictUtils.findDictById("吸毒人员_当前状况", druggy.getCurrentStatus()));
        dv_marital_status.setValue(DictUtils.findDictById("婚姻状况", druggy.getMaritalStatus()));
        dv_children_status.setValue(DictUtils.findDictById("吸毒人员_子女状况", druggy.getChildrenStatus()));
        dv_parents_status.setValue(DictUtils.findDictById("吸毒人员_父母状况", druggy.getParentsStatus()));
        dv_family_relationships.setValue(DictUtils.findDictById("吸毒人员_家庭关系", druggy.getFamilyStatus()));
        dv_shbz_status.setValue(DictUtils.findDictByIds("吸毒人员_社会保障情况", druggy.getSecuritySituation()));
        dv_shbz_status.setValueId(druggy.getSecuritySituation());
        dv_jybz_status.setValue(DictUtils.findDictByIds("吸毒人员_就业帮助情况", druggy.getHelpSituation()));
        dv_jybz_status.setValueId(druggy.getHelpSituation());
        dv_feeling_zs.setValue(DictUtils.findDictByIds("吸毒后的自我感觉（对自身）", druggy.getSelfPerceptionForSelf()));
        dv_feeling_zs.setValueId(druggy.getSelfPerceptionForSelf());
        dv_feeling_jt.setValue(DictUtils.findDictByIds("吸毒后的自我感觉（对家庭）", druggy.getSelfPerceptionForFamily()));
        dv_feeling_jt.setValueId(druggy.getSelfPerceptionForFamily());
        dv_feeling_sh.setValue(DictUtils.findDictByIds("吸毒后的自我感觉（对社会）", druggy.getSelfPerceptionForSociology()));
        dv_feeling_sh.setValueId(druggy.getSelfPerceptionForSociology());
        // These three fields only show how many entries each list has, for example "3" for three
        // family members, and show an empty text when the list is null. Their clicks do nothing in
        // onClick.
        dv_members.setValue(druggy.getFamilyMembers() == null ? "" : druggy.getFamilyMembers().size() + "");
        dv_visit_person.setValue(druggy.getBusinessRelations() == null ? "" : druggy.getBusinessRelations().size() + "");
        dv_scoial_relation.setValue(druggy.getSocialRelations() == null ? "" : druggy.getSocialRelations().size() + "");
    }

    /**
     * After the base class fills its own keys, this adds one entry per drug field. Keys ending in
     * ".id" carry a single dictionary id. The others carry date or free text, or the comma-joined
     * id string of a multi-select field. verifyServiceInfo reads these entries, so this has to run
     * before validation.
     */
    @Override
    public void bindParams() {
        super.bindParams();

        parames.put("population.druggyCurrentState.id", dv_drug_status.getValueId());
        parames.put("population.druggyCurrentStateChildren.id", dv_drug_status_child.getValueId());
        parames.put("population.riskLevel.id", dv_drug_fxdj.getValueId());
        parames.put("population.detoxicateDrugDate", dv_drug_start_jd.getValue());
        parames.put("population.healthStartDate", dv_drug_start_kf.getValue());
        parames.put("population.theFirstTimeReason", dv_find_date.getValue());
        parames.put("population.firstDrugDate", dv_first_date.getValue());
        // sf converts the "是"/"否" text and yw converts the "有"/"无" text that bindDruggyInfo and
        // whetherResult put into these fields.
        parames.put("population.liveWithParents", sf(dv_parents_home.getValue()));
        parames.put("population.hasDriverCard", sf(dv_revoke_licence.getValue()));
        parames.put("population.criminalRecord", yw(dv_vorstrafen.getValue()));
        parames.put("population.drugWithOtherPerson", sf(dv_together_drug.getValue()));
        parames.put("population.lastDetoxificationDate", dv_last_start_date.getValue());
        parames.put("population.lastDetoxificationEndDate", dv_last_end_date.getValue());
        parames.put("population.cumulativeDetoxificationNum", dv_drug_num.getValue());
        parames.put("population.cumulativeDetoxificationDate.id", dv_drug_time.getValueId());
        parames.put("population.drugByWeek.id", dv_weeks_drug_num.getValueId());
        parames.put("population.currentState", dv_controls_status.getValue());
        parames.put("population.livelihoodSource.id", dv_source_life.getValueId());
        parames.put("population.drugReason", dv_drug_reason.getValueId());
        parames.put("population.healthtype", dv_health.getValueId());
        parames.put("population.infectionusDiseases", dv_other_disease.getValueId());
        parames.put("population.drugPatterns", dv_drug_method.getValueId());
        parames.put("population.abusedrugTypes", dv_kind_drug.getValueId());
        parames.put("population.incomesituation.id", dv_month_income.getValueId());
        parames.put("population.illegalCriminalConditions.id", dv_illegal_situation.getValueId());
        parames.put("population.currentStatus.id", dv_the_current_situation.getValueId());
        parames.put("population.maritalStatus.id", dv_marital_status.getValueId());
        parames.put("population.childrenStatus.id", dv_children_status.getValueId());
        parames.put("population.parentsStatus.id", dv_parents_status.getValueId());
        parames.put("population.familyStatus.id", dv_family_relationships.getValueId());
        parames.put("population.securitySituation", dv_shbz_status.getValueId());
        parames.put("population.helpSituation", dv_jybz_status.getValueId());
        parames.put("population.selfPerceptionForSelf", dv_feeling_zs.getValueId());
        parames.put("population.selfPerceptionForFamily", dv_feeling_jt.getValueId());
        parames.put("population.selfPerceptionForSociology", dv_feeling_sh.getValueId());

        // Logs the whole parameter map at error level, base and drug keys included.
        LogUtil.getInstance().e("吸毒信息参数：" + parames.toString());
    }

    /**
     * A null result is ignored, so the screen keeps its empty fields. getActualPopulation feeds
     * the inherited base section and the population field, and getPopulation feeds the drug
     * section. The count labels are then refreshed from the intent values.
     */
    @Override
    public void onRequestSuccess(DrugInfo drugInfo) {
        if (drugInfo == null) {
            return;
        }
        population = drugInfo.getActualPopulation();
        bindData(drugInfo.getActualPopulation());
        bindDruggyInfo(drugInfo.getPopulation());

        setVisitCount();
        setServiceCount();
    }

    /**
     * With a count of 0 the label is plain. With, say, 3 it becomes the label followed by "(3)",
     * where Html.fromHtml colours the bracketed number light blue.
     */
    private void setVisitCount() {
        if (interviewCount == 0) {
            tvVisitRecord.setText("走访记录");
        } else {
            tvVisitRecord.setText(Html.fromHtml("走访记录<font color=#5CC2F2>(" + interviewCount + ")</font>"));
        }
    }

    private void setServiceCount() {
        if (serviceCount == 0) {
            tvServiceRecord.setText("服务记录");
        } else {
            tvServiceRecord.setText(Html.fromHtml("服务记录<font color=#5CC2F2>(" + serviceCount + ")</font>"));
        }
    }

    @Override
    public void onShowOperationPop() {

    }

    @Override
    public void onShowAddRecordPop() {

    }

    /**
     * true shows the save/cancel bar and hides the operations bar, and false does the reverse. The
     * two bars are never shown together through this method.
     */
    @Override
    public void onShowOperationOrEditor(boolean next) {
        llBottomEditor.setVisibility(next ? View.VISIBLE : View.GONE);
        llBottomOperation.setVisibility(next ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches between the two sections and jumps to the top at once, so the newly shown section
     * starts at its first field.
     */
    @Override
    public void onCheckTabs(int position) {
        if (position == 0) {
            llBaseInfo.setVisibility(View.VISIBLE);
            llDrugInfo.setVisibility(View.GONE);
        } else {
            llBaseInfo.setVisibility(View.GONE);
            llDrugInfo.setVisibility(View.VISIBLE);
        }
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onRequestDictData() {

    }

    /**
     * Step 0 of the Add flow: base section visible and save labelled "next step". It is reached
     * from the toolbar back arrow on step 1.
     */
    @Override
    public void showBaseInfo() {
        next = 0;
        llBaseInfo.setVisibility(View.VISIBLE);
        llDrugInfo.setVisibility(View.GONE);
        btnSave.setText(R.string.next_step);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Step 1 of the Add flow: drug section visible and save labelled "submit". onClick reaches it
     * only after verifyBaseInfo passes.
     */
    @Override
    public void showServiceInfo() {
        next = 1;
        llBaseInfo.setVisibility(View.GONE);
        llDrugInfo.setVisibility(View.VISIBLE);
        btnSave.setText(R.string.submit);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. Status is
     * required. A sub-status is required unless the status is "关押人员" (detained). A risk level is
     * required only while its field is visible. The detox count must be digits only, so "12"
     * passes and "-1" or "1.5" fail, while an empty count is skipped.
     */
    @Override
    public boolean verifyServiceInfo() {
        if (TextUtils.isEmpty(parames.get("population.druggyCurrentState.id"))) {
            showToast("请选择吸毒人员当前状态");
            return false;
        } else if (!"关押人员".equals(dv_drug_status.getValue()) && TextUtils.isEmpty(parames.get("population.druggyCurrentStateChildren.id"))) {
            showToast("请选择吸毒人员当前状态子类");
            return false;
        } else if (dv_drug_fxdj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(parames.get("population.riskLevel.id"))) {
            showToast("请选择风险等级");
            return false;
        } else if (!TextUtils.isEmpty(parames.get("population.cumulativeDetoxificationNum")) && !(Pattern
                .compile("[0-9]*")
                .matcher(parames.get("population.cumulativeDetoxificationNum"))
                .matches())) {
            showToast("累计戒毒次数必须是整数");
            return false;
        } else if (dv_drug_start_jd.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(parames.get("population.detoxicateDrugDate")) &&
                !TextUtils.isEmpty(parames.get("population.theFirstTimeReason")) &&
                dateToTime(parames.get("population.detoxicateDrugDate")) < dateToTime(parames.get("population.theFirstTimeReason"))) {
            showToast("戒毒开始时间不能小于初次发现日期");
            return false;
        } else if (dv_drug_start_kf.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(parames.get("population.healthStartDate")) &&
                !TextUtils.isEmpty(parames.get("population.theFirstTimeReason")) &&
                dateToTime(parames.get("population.healthStartDate")) < dateToTime(parames.get("population.theFirstTimeReason"))) {
            showToast("康复开始时间不能小于初次发现日期");
            return false;
        }
        return true;
    }

    /**
     * Validates the drug section again before submitting, so callers that reach this method
     * directly still get the check.
     */
    @Override
    public void onSubmitData() {
        if (verifyServiceInfo()) {
            requestSubmit();
        }
    }

    /**
     * Uses the same result code 10010 as a successful save, with an empty intent, before closing.
     */
    @Override
    public void onDeleteSuccess() {
        setResult(10010, new Intent());
        finish();
    }

    @Override
    public void onRequestFaile(String msg) {

    }

    /**
     * Opens the visit editor with the given task in edit mode. Request code 1 makes a RESULT_OK
     * reply raise interviewCount in onActivityResult.
     */
    @Override
    public void getDrugVisitByAdd(DrugVisitTask drugVisitTask) {
        Intent intent = new Intent(this, AddDrugVisitActivity.class);
        intent.putExtra("drugVisitTask", drugVisitTask);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, 1);
    }

    /**
     * super.onClick runs first so the base-section fields get their handling. Save in Add mode on
     * step 0 validates only the base section and moves to step 1. On step 1, or in Edit mode, it
     * validates both sections and submits. In View mode save does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_cancel) {
            onMenuListener("取消");

        } else if (v.getId() == R.id.btn_save) {
            if (action == Action.Add) {
                if (next == 0) {
                    if (verifyBaseInfo()) {
                        showServiceInfo();
                    }
                } else {
                    if (verifyBaseInfo() && verifyServiceInfo()) {
                        onSubmitData();
                    }
                }
            } else if (action == Action.Edit) {
                if (verifyBaseInfo() && verifyServiceInfo()) {
                    onSubmitData();
                }
            }

        } else if (v.getId() == R.id.tv_operation) {
            updateInfo();

        } else if (v.getId() == R.id.tv_add_record) {
            // Offers "new visit" and "new service"; the chosen text comes back through
            // onMenuListener.
            new MenuWindow(this)
                    .setMenuListener(this)
                    .setData("新增走访", "新增服务")
                    .showToTop(v);

        } else if (v.getId() == R.id.tv_visit_record) {
            intentVisit();

        } else if (v.getId() == R.id.tv_service_record) {
            intentService();

        } else if (v.getId() == R.id.dv_drug_status) {//吸毒人员当前状态
            // The status field uses its own picker, because each choice also shows or hides the
            // sub-status, risk-level and start-date fields.
            customDrugStatus((DataEntryView) v, "吸毒人员当前状态");

        } else if (v.getId() == R.id.dv_drug_status_child) {//吸毒人员当前状态子类别
            whetherResult((DataEntryView) v, "吸毒人员当前状态子类别");

        } else if (v.getId() == R.id.dv_drug_fxdj) {//风险等级
            whetherResult((DataEntryView) v, "风险等级");

        } else if (v.getId() == R.id.dv_drug_start_jd) {//戒毒开始时间
            showDate((DataEntryView) v);

        } else if (v.getId() == R.id.dv_drug_start_kf) {//康复开始时间
            showDate((DataEntryView) v);

        } else if (v.getId() == R.id.dv_find_date) {//初次发现时间
            showDate((DataEntryView) v);

        } else if (v.getId() == R.id.dv_first_date) {//初次吸毒时间
            showDate((DataEntryView) v);

        } else if (v.getId() == R.id.dv_parents_home) {//是否与父母同住
            // Two-choice fields pass their two texts directly, and the criminal-record field uses
            // "有"/"无". Those texts are what sf and yw convert in bindParams.
            whetherResult((DataEntryView) v, "是", "否");

        } else if (v.getId() == R.id.dv_revoke_licence) {//是否吊销驾驶证
            whetherResult((DataEntryView) v, "是", "否");

        } else if (v.getId() == R.id.dv_vorstrafen) {//是否有犯罪记录
            whetherResult((DataEntryView) v, "有", "无");

        } else if (v.getId() == R.id.dv_together_drug) {//是否与他人合伙吸毒
            whetherResult((DataEntryView) v, "是", "否");

        } else if (v.getId() == R.id.dv_last_start_date) {//上次戒毒开始时间
            showDate((DataEntryView) v);

        } else if (v.getId() == R.id.dv_last_end_date) {//上次戒毒结束时间
            showDate((DataEntryView) v);

        } else if (v.getId() == R.id.dv_drug_time) {//累计戒毒时间
            whetherResult((DataEntryView) v, "吸毒人员_累计戒毒时间");

        } else if (v.getId() == R.id.dv_weeks_drug_num) {//周均吸毒次数
            whetherResult((DataEntryView) v, "吸毒人员_周均吸毒次数");

        } else if (v.getId() == R.id.dv_source_life) {//吸毒人员生活来源
            whetherResult((DataEntryView) v, "吸毒人员生活来源");

        } else if (v.getId() == R.id.dv_drug_reason) {//吸毒原因
            // Multi-select fields pass their current display value so the picker can start from
            // the existing selection. Some calls add one more text or a true flag, passed exactly
            // as written.
            intenSelectProperty((DataEntryView) v, "吸毒原因", dv_drug_reason.getValue());

        } else if (v.getId() == R.id.dv_health) {//健康状况
            intenSelectProperty((DataEntryView) v, "新吸毒走访_健康状况", dv_health.getValue(), "健康");

        } else if (v.getId() == R.id.dv_other_disease) {//其他传染病
            intenSelectProperty((DataEntryView) v, "吸毒人员_其他传染病", dv_other_disease.getValue(), "否");

        } else if (v.getId() == R.id.dv_drug_method) {//吸毒方式
            intenSelectProperty((DataEntryView) v, "吸毒人员_吸毒方式", dv_drug_method.getValue());

        } else if (v.getId() == R.id.dv_kind_drug) {//滥用毒品种类
            intenSelectProperty((DataEntryView) v, "吸毒人员_滥用毒品种类", dv_kind_drug.getValue());

        } else if (v.getId() == R.id.dv_month_income) {//月收入情况
            whetherResult((DataEntryView) v, "吸毒人员_月收入情况");

        } else if (v.getId() == R.id.dv_illegal_situation) {//违法犯罪情况
            intenSelectProperty((DataEntryView) v, "吸毒人员_违法犯罪情况", dv_illegal_situation.getValue(), true);

        } else if (v.getId() == R.id.dv_the_current_situation) {//当前状况
            whetherResult((DataEntryView) v, "吸毒人员_当前状况");

        } else if (v.getId() == R.id.dv_marital_status) {//婚姻状况
            whetherResult((DataEntryView) v, "婚姻状况");

        } else if (v.getId() == R.id.dv_children_status) {//子女情况
            whetherResult((DataEntryView) v, "吸毒人员_子女状况");

        } else if (v.getId() == R.id.dv_parents_status) {//父母情况
            whetherResult((DataEntryView) v, "吸毒人员_父母状况");

        } else if (v.getId() == R.id.dv_family_relationships) {//家庭关系
            intenSelectProperty((DataEntryView) v, "吸毒人员_家庭关系", dv_family_relationships.getValue(), true);

        } else if (v.getId() == R.id.dv_shbz_status) {//社会保障情况
            intenSelectProperty((DataEntryView) v, "吸毒人员_社会保障情况", dv_shbz_status.getValue());

        } else if (v.getId() == R.id.dv_jybz_status) {//就业帮助情况
            intenSelectProperty((DataEntryView) v, "吸毒人员_就业帮助情况", dv_jybz_status.getValue());

        } else if (v.getId() == R.id.dv_feeling_zs) {//吸毒后的自我感觉（对自身）
            intenSelectProperty((DataEntryView) v, "吸毒后的自我感觉（对自身）", dv_feeling_zs.getValue(), "没有给身体带来危害");

        } else if (v.getId() == R.id.dv_feeling_jt) {//吸毒后的自我感觉（对家庭）
            intenSelectProperty((DataEntryView) v, "吸毒后的自我感觉（对家庭）", dv_feeling_jt.getValue(), "没有给家庭带来危害");

        } else if (v.getId() == R.id.dv_feeling_sh) {//吸毒后的自我感觉（对社会）
            intenSelectProperty((DataEntryView) v, "吸毒后的自我感觉（对社会）", dv_feeling_sh.getValue(), "没有给社会带来危害");

        } else if (v.getId() == R.id.dv_members) {//家庭成员
            // The three relation counters are display-only on this screen, so their clicks return
            // at once.
            return;

        } else if (v.getId() == R.id.dv_visit_person) {//业务关系人群
            return;

        } else if (v.getId() == R.id.dv_scoial_relation) {//社会关系
            return;
        }
    }

    /**
     * Enters Edit mode from the operations bar without setting constantAction. A later cancel
     * therefore returns to View mode instead of closing the screen.
     */
    private void updateInfo() {
        action = Action.Edit;
        setAction();
        onShowOperationOrEditor(true);
    }

    /**
     * Sends the id as text to the presenter, which answers through getDrugVisitByAdd.
     */
    private void addRecord() {
        getPresenter().requestAddVisit("" + populationId);
    }

    /**
     * Opens the visit list by route with the id as text. It is not started for a result, so the
     * visit count is left unchanged.
     */
    private void intentVisit() {
        Intent intent = TQRouter.getIntentOfUri("drugvisit/visitlist", this);
        intent.putExtra("peopleId", "" + populationId);
        startActivity(intent);
    }

    /**
     * Needs the loaded record for its name. For id 42 the object string is "42-", then the name,
     * then "-druggy". The tag and option id extras identify the record to the list screen.
     */
    private void intentService() {
        if (population == null) {
            return;
        }
        String serviceObject = populationId + "-" + population.getName() + "-druggy";
        LogUtil.getInstance().e("服务记录： " + serviceObject);
        Intent intent = TQRouter.getIntentOfUri("population/service_record", this);
        intent.putExtra("tag_name", "druggy");
        intent.putExtra("option_id", populationId + "");
        intent.putExtra(KEY_SERVICE_OBJECT, serviceObject);
        startActivity(intent);
    }

    /**
     * The organisation id is the logged-in member's, or an empty string when no user is cached.
     * Request code 2 makes a RESULT_OK reply raise serviceCount in onActivityResult.
     */
    private void addService() {
        if (population == null) {
            return;
        }
        String recordObjectId = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getOrgId() : "";
        String serviceObject = populationId + "-" + population.getName() + "-druggy";
        Intent intent = TQRouter.getIntentOfUri("population/service_record_add", this);
        intent.putExtra(SERVICERECORD_OPERATION, 0);
        intent.putExtra(SERVICERECORD_OBJECTID, recordObjectId);
        intent.putExtra(KEY_SERVICE_OBJECT, serviceObject);
        startActivityForResult(intent, 2);
    }

    /**
     * Ignored in View mode, or when the dictionary type has no entries, so no empty wheel is
     * shown. Picking "关押人员" hides the sub-status, risk and both start-date fields. Any other
     * choice shows sub-status and risk, immediately opens the sub-status picker, and shows the
     * detox or rehab start date by name.
     */
    private void customDrugStatus(DataEntryView v, String type) {
        if (action == Action.View) {
            return;
        }
        List<PropertyDict> dataList = dataDictionaryCache.getDataDictionaryAndLoad(type).getData();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int index, PropertyDict propertyDict) {
                v.setValue(propertyDict);
                if ("关押人员".equals(propertyDict.getDisplayName())) {
                    dv_drug_status_child.setVisibility(View.GONE);
                    dv_drug_fxdj.setVisibility(View.GONE);
                    dv_drug_start_jd.setVisibility(View.GONE);
                    dv_drug_start_kf.setVisibility(View.GONE);
                } else {
                    dv_drug_fxdj.setVisibility(View.VISIBLE);
                    dv_drug_status_child.setVisibility(View.VISIBLE);
                    whetherResult(dv_drug_status_child, "吸毒人员当前状态子类别");
                    if ("社区戒毒".equals(propertyDict.getDisplayName())) {
                        dv_drug_start_jd.setVisibility(View.VISIBLE);
                        dv_drug_start_kf.setVisibility(View.GONE);
                    } else if ("社区康复".equals(propertyDict.getDisplayName())) {
                        dv_drug_start_kf.setVisibility(View.VISIBLE);
                        dv_drug_start_jd.setVisibility(View.GONE);
                    } else {
                        dv_drug_start_jd.setVisibility(View.GONE);
                        dv_drug_start_kf.setVisibility(View.GONE);
                    }
                }
            }
        }).setData(dataList).show();
    }

    /**
     * Cancel closes with result 10010 when the screen was opened in Edit mode. Otherwise it drops
     * back to View mode with the operations bar. "修改" enters Edit mode, "删除" asks for
     * confirmation, and the two add entries start a visit or a service record.
     */
    @Override
    public void onMenuListener(String result) {
        if ("取消".equals(result)) {//取消
            if (constantAction == Action.Edit) {
                setResult(10010, new Intent());
                finish();
            } else {
                action = Action.View;
                setAction();
                onShowOperationOrEditor(false);
            }

        } else if ("修改".equals(result)) {//修改
            action = Action.Edit;
            setAction();
            onShowOperationOrEditor(true);

        } else if ("删除".equals(result)) {//删除
            requestDelete();

        } else if ("新增走访".equals(result)) {//新增走访
            addRecord();

        } else if ("新增服务".equals(result)) {//新增服务
            addService();
        }
    }

    /**
     * Asks for confirmation first. Only the positive button sends the delete request, and
     * onDeleteSuccess closes the screen when the presenter reports success.
     */
    private void requestDelete() {
        new MaterialDialog.Builder(this)
                .setTitle("删除")
                .setMessage("确定删除此人员？")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface alertDialog, int which) {
                        getPresenter().requestDelete(populationId);
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Edit mode adds population.id and posts to the update endpoint; every other mode posts to the
     * add endpoint. If imgUrl points to a readable local file, that file is uploaded. Otherwise
     * the string itself is sent as population.imgUrl, for example a path the server already holds.
     */
    public void requestSubmit() {

        String fielName;
        if (action == Action.Edit) {
            parames.put("population.id", populationId + "");
            fielName = "mobile/newDruggyMobileManage/updateDruggy.action";
        } else {
            fielName = "mobile/newDruggyMobileManage/addDruggy.action";
        }

        List<File> files = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrl)) {
            File file = getAttachment(imgUrl);
            if (file != null) {
                files.add(file);
            } else {
                parames.put("population.imgUrl", imgUrl);
            }
        }

        final FileUploader fileUploader = new FileUploader(this, files, parames);
        fileUploader.upload(fielName, new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean isOk, String data) {
                // Success needs the response body to be exactly "true". The screen then toasts,
                // returns result 10010 with the function extra "Add_Druggy" in both add and edit,
                // and closes.
                if (data != null && isOk && data.equals("true")) {
                    if (data.equals("true")) {
                        FindDruggyActivity.this.showToast(FindDruggyActivity.this.action == Action.Edit ? "修改成功" : "新增成功");
                        Intent intent = new Intent();
                        intent.putExtra("function", "Add_Druggy");
                        FindDruggyActivity.this.setResult(10010, intent);
                        FindDruggyActivity.this.finish();
                    }
                } else {
                    // Any other reply shows the server text with escaped "\n" sequences turned
                    // into real line breaks. An empty reply falls back to the mode's generic
                    // failure message.
                    String text = Util.isEmpty(data) ? FindDruggyActivity.this.action == Action.Edit ? "修改失败" : "新增失败" : data;
                    FindDruggyActivity.this.showToast(text.replace("\\n", "\n"));
                }
            }
        });
    }

    /**
     * Returns the file only when the path exists, is a regular file and is readable. A null return
     * makes requestSubmit send the url as a plain parameter instead of an attachment.
     */
    private File getAttachment(String url) {
        if (url == null) return null;
        File file = new File(url);
        if (file.exists() && file.isFile() && file.canRead()) {
            return file;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the visit editor and request code 2 is the service-record add screen.
        // RESULT_OK raises the matching count by one and refreshes its label.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            interviewCount++;
            setVisitCount();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            serviceCount++;
            setServiceCount();
        }
    }

}

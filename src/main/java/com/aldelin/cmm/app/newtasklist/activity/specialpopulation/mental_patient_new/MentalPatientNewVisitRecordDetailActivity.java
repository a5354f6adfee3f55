/*
 * Shows one visit record of a special-population task in read-only form, and offers sign or reply
 * when the current user may act on it. onCreate reads the task type, record id and an optional
 * record from the intent, then asks TaskListApiHandle for the record's details. When the details
 * arrive, applyConfig binds the fields to views through an InputBinder built from a raw config
 * resource, disables every view, loads attachments and refreshes the options menu.
 * onPrepareOptionsMenu chooses the sign or reply menu from the record's flags and statuses, the
 * user's organization and MemberCache permissions. A menu click hands the record to the shared
 * TaskOptionDialog.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.TaskOptionDialog;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentalPatientNewVisitRecordDetailActivity extends MobileActivity {
    private VisitRecord mVisitRecord;
    private TaskListApiHandle mHandle;
    /**
     * Starts as Drug, but onCreate always overwrites it with the "TaskType" intent extra, so the
     * starting value never reaches the permission checks.
     */
    private TaskType mTaskType = TaskType.Drug;
    /**
     * One dialog serves both actions; setType picks which one it shows: 0 for sign, 1 for reply.
     */
    private TaskOptionDialog dialog;
    /**
     * Reassigned each time this instance applies its config.
     */
    private ViewBehavioralController mFactory;
    private CustomFilesView filesView;
    /**
     * onCreate replaces the starting value with the intent extra, which defaults to 0. A value of
     * 0 suppresses both the sign and the reply menu.
     */
    private int fromWhereState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasklist_mental_new_visit_record_detail);
        filesView = (CustomFilesView) findViewById(R.id.file_view);
        filesView.setContentActivity(this);
        filesView.setEdit(false);
        mHandle = new TaskListApiHandle(this);
        setTitle("走访记录详情");
        // A caller that omits this extra gets 0, which makes the screen view-only with no action
        // menu.
        fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);
        mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        String id = getIntent().getStringExtra("visitRecordId");

        // The record passed in the intent is only a stand-by value until the fetched details
        // replace it. Until then, onPrepareOptionsMenu judges the menu from this copy.
        if (getIntent().hasExtra("visitRecord")) {
            mVisitRecord = (VisitRecord) getIntent().getSerializableExtra("visitRecord");
        }

        // Created before the id check, so the dialog field is set even when onCreate returns
        // early.
        dialog = new TaskOptionDialog<>(this);
        // With a null or empty id, only a tip is shown: no request is made, applyConfig never runs
        // and the views stay unbound.
        if (TextUtils.isEmpty(id)) {
            Tip.show("获取详情失败，请重新打开");
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", id);
        // Only onNext does work. It replaces mVisitRecord with the fetched record and runs
        // applyConfig, which also rebuilds the menu from the new record.
        mHandle.getPopulationVisitDetail(mTaskType, id, new Observer<VisitRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VisitRecord visitRecord) {
                mVisitRecord = visitRecord;
                applyConfig();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a fresh list on each call, so every applyConfig pass binds its own set of items.
     */
    private List<InputItem> makeViewData() {
        List<InputItem> listItem = new ArrayList<InputItem>();
        bindData(listItem);
        return listItem;
    }

    /**
     * Pairs each view id with a value from mVisitRecord, which must be non-null. Integer flags
     * become checkboxes only when they equal 1. Dictionary items take a dictionary name, and
     * setSelectedDict marks the record's value as chosen.
     */
    public void bindData(List<InputItem> listItem) {
        listItem.add(new TextInputItem(R.id.visit_time, mVisitRecord.getCreateDate()));
        listItem.add(new TextInputItem(R.id.visit_people, mVisitRecord.getCreateUserName()));

        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_name, mVisitRecord.getName()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_idNum, mVisitRecord.getIdCard()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_phone, mVisitRecord.getPhone()));
        listItem.add(new TextInputItem(R.id.visit_help_people, mVisitRecord.getHelpPeople()));
        listItem.add(new DataDictionaryInputItem(this, R.id.pop_visit_record_detail_source_of_income_type, "吸毒人员生活来源").setSelectedDict(mVisitRecord.getLifeResource()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_address, mVisitRecord.getPlace()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_guardian_name, mVisitRecord.getGuardianName()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_guardian_tel, mVisitRecord.getGuardianTel()));

        // Only exactly 1 checks the box: a stored 0 or 2 both leave it unchecked.
        listItem.add(new CheckInputItem(R.id.pop_visit_record_detail_isdriinked, mVisitRecord.getIsDriinked() == 1));

        listItem.add(new CheckInputItem(R.id.pop_visit_record_detail_isout, mVisitRecord.getIsOut() == 1));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_grid_phone, mVisitRecord.getReporterTel()));
        // Reads the full organization name, so the record must carry an organization for binding
        // to finish.
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_department, mVisitRecord.getOrganization().getFullOrgName()));

        listItem.add(new DataDictionaryInputItem(this, R.id.pop_visit_record_detail_help_type, "随访形式").setSelectedDict(mVisitRecord.getFollowUpForm()));
        listItem.add(new DataDictionaryInputItem(this, R.id.pop_visit_record_detail_help_gis, "随访期间生活轨迹").setSelectedDict(mVisitRecord.getLifeTrackForFollowUp()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_help_measure, mVisitRecord.getSupportingMeasures()));
        listItem.add(new TextInputItem(R.id.pop_visit_record_detail_remark, mVisitRecord.getRemark()));
        // Built empty and then set, using the same rule: checked only when getHasException() is 1.
        CheckInputItem insertItem = new CheckInputItem(R.id.visit_hasException);
        insertItem.setChecked(mVisitRecord.getHasException() == 1);
        listItem.add(insertItem);
        listItem.add(new TextInputItem(R.id.visit_exception_info, mVisitRecord.getException()));
    }

    private void applyConfig() {
        InputBinder inputBinder = InputBinder.create(this, R.raw.newtasklist_view_config, "");
        // Kept so every control created by this config can be disabled together in the next steps.
        mFactory = inputBinder.behavioralController;
        //将配置和数据关联
        inputBinder.addInputItems(makeViewData()).applyConfig(this, getViewConfigName());
        //所有控件都不可编辑
        mFactory.setAllViewEnable(false);
        // Hides the exception detail only when the flag is exactly 0. A value of 2 leaves the box
        // unchecked but still shows the detail row.
        if (mVisitRecord != null && mVisitRecord.getHasException() == 0) {
            findViewById(R.id.visit_exception_info).setVisibility(View.GONE);
        }
        // Merges both attachment lists into one list, with annexFiles first and then
        // taskListAttachFiles. When both are null, filesView is left untouched. Empty lists still
        // set an empty file list.
        if (mVisitRecord.annexFiles != null || mVisitRecord.taskListAttachFiles != null) {
            List<IssueAttachFile> listFiles = new ArrayList<IssueAttachFile>();
            if (mVisitRecord.annexFiles != null) {
                for (TaskListAttachFile taskListAttachFile : mVisitRecord.annexFiles) {
                    IssueAttachFile issueAttachFile = new IssueAttachFile();
                    // The stored physical file name is turned into a full URL by
                    // TQNetwork.getRealUrl; the id and display name are copied unchanged.
                    issueAttachFile.setFileActualUrl(TQNetwork.getRealUrl(taskListAttachFile.getPhysicsFullFileName()));
                    issueAttachFile.setId(taskListAttachFile.getId());
                    issueAttachFile.setFileName(taskListAttachFile.getFileName());
                    listFiles.add(issueAttachFile);
                }
            }
            if (mVisitRecord.taskListAttachFiles != null) {
                for (TaskListAttachFile taskListAttachFile : mVisitRecord.taskListAttachFiles) {
                    IssueAttachFile issueAttachFile = new IssueAttachFile();
                    // Same conversion as the loop above, so files from either source look the same
                    // in filesView.
                    issueAttachFile.setFileActualUrl(TQNetwork.getRealUrl(taskListAttachFile.getPhysicsFullFileName()));
                    issueAttachFile.setId(taskListAttachFile.getId());
                    issueAttachFile.setFileName(taskListAttachFile.getFileName());
                    listFiles.add(issueAttachFile);
                }
            }

            filesView.setFiles(listFiles);
        }
        // Makes onPrepareOptionsMenu run again, so the menu reflects the fetched record and not
        // the intent copy.
        this.invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated here. The sign or reply menu is added in onPrepareOptionsMenu, which
        // runs again after each invalidation.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A menu appears only when the screen was opened with a nonzero state, a record exists and
        // its exception flag is 1. The branches are tested in order and the first match wins, so a
        // record that still needs signing never shows reply. Example: a Drug task with status 0
        // and the signVisit permission inflates menu_sign. The same task with status 1 and the
        // replayVisit permission inflates menu_reply.
        if (fromWhereState != 0 && mVisitRecord != null && mVisitRecord.getHasException() == 1) {
            //满足以下条件就显示菜单
            // 1，任务状态为未签收且有签收权限
            // 2,任务状态为待回复且有回复权限
            if (mTaskType != TaskType.MentalPatient && mTaskType != TaskType.MentalPatientNew && mVisitRecord.getStatus() == 0 && hasSignPermission()) {
                getMenuInflater().inflate(R.menu.menu_sign, menu);
            } else if (mTaskType == TaskType.MentalPatient && needSign() && hasSignPermission()) {
                getMenuInflater().inflate(R.menu.menu_sign, menu);
            } else if (mTaskType == TaskType.MentalPatientNew && needSignNew() && hasSignPermission()) {
                getMenuInflater().inflate(R.menu.menu_sign, menu);
            } else if (mTaskType == TaskType.MentalPatient && hasSigned() && hasReplyPermission()) {
                getMenuInflater().inflate(R.menu.menu_reply, menu);
            } else if (mTaskType == TaskType.MentalPatientNew && hasSignedNew() && hasReplyPermission()) {
                getMenuInflater().inflate(R.menu.menu_reply, menu);
            } else if (mTaskType != TaskType.MentalPatient && mTaskType != TaskType.MentalPatientNew && mVisitRecord.getStatus() == 1 && hasReplyPermission()) {
                getMenuInflater().inflate(R.menu.menu_reply, menu);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * True when the user holds the police sign permission, isPolice matches the user's
     * organization and the police status is 0. If not, the same test runs on the justice side.
     * Unsigned on either side is enough.
     */
    private boolean needSign(){
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)) {
            if(mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusPolice() == 0){
                    return true;
                }
            }
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)){
            if(mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusJustice() == 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as needSign, but with the hospital permission keys used by MentalPatientNew tasks.
     */
    private boolean needSignNew(){
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)) {
            if(mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusPolice() == 0){
                    return true;
                }
            }
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)){
            if(mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusJustice() == 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of needSign that looks for status 1, meaning that side has signed and reply may
     * follow.
     */
    private boolean hasSigned(){
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)) {
            if(mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusPolice() == 1){
                    return true;
                }
            }
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)){
            if(mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusJustice() == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of needSignNew that looks for status 1 on the police or justice side, using the
     * hospital keys.
     */
    private boolean hasSignedNew(){
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)) {
            if(mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusPolice() == 1){
                    return true;
                }
            }
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)){
            if(mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if(mVisitRecord.getStatusJustice() == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps each task type to its reply permission key. MentalPatientNew accepts either the police
     * or the justice hospital key. Types not listed return false, so they never show reply.
     */
    private boolean hasReplyPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.replayVisit);
            case MentalPatient:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient);
            case MentalPatientNew:
                if(MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient) || MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient)){
                    return true;
                }
                return false;
            case CommunityCorrection:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewTermerRecord);
            case Releases:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewPositiveInfo);
            default:
                return false;
        }
    }

    /**
     * Plain permission key for most types. The mental types also require the record's police or
     * justice side to match the user's organization, so holding a key for the other side is not
     * enough.
     */
    private boolean hasSignPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.signVisit);
            case MentalPatient:
                if ((mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)) ||
                        (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient))) {
                    return true;
                }
                return false;
            case MentalPatientNew:
                if ((mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)) ||
                        (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient))) {
                    return true;
                }
                return false;
            case CommunityCorrection:
                return MemberCache.accessPermission(PermissionKey.signVisitNewTermerRecord);
            case Releases:
                return MemberCache.accessPermission(PermissionKey.signVisitNewPositiveInfo);
            default:
                return false;
        }
    }

    //处理菜单点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After sign or reply runs, super's result is still returned, so the click is not marked
        // as handled here.
        if (id == R.id.menu_id_sign) {
            sign();
        } else if (id == R.id.menu_id_reply) {
            reply();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Type 1 opens the dialog in reply mode for the current mVisitRecord, the fetched record once
     * it has loaded.
     */
    private void reply() {
        dialog.setType(1);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    /**
     * Type 0 opens the dialog in sign mode, with the same task type and record as reply.
     */
    private void sign() {
        dialog.setType(0);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    /**
     * Names the section of newtasklist_view_config that applyConfig uses to lay out and control
     * these views.
     */
    private String getViewConfigName() {
        return "VisitRecord_Mental_New";
    }

    /**
     * Title text given to MobileActivity; onCreate also sets the title directly with setTitle.
     */
    @Override
    protected String getTitleByString() {
        return "走访纪录详情";
    }
}

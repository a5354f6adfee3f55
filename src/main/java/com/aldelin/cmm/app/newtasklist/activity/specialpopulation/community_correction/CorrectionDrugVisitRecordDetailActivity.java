/*
 * Shows one visit record as a read-only detail screen and offers sign or reply actions on it.
 * onCreate reads the record id, task type and entry state from the intent, then asks
 * TaskListApiHandle for the record. When the record arrives, the observer stores it in
 * mVisitRecord and calls applyConfig, which binds fields through InputBinder, locks every view,
 * fills the attachment list and rebuilds the options menu. onPrepareOptionsMenu then uses the task
 * type, record statuses and member permissions to choose the sign menu, the reply menu or neither.
 * Both menu items open the same TaskOptionDialog.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.community_correction;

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
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectionDrugVisitRecordDetailActivity extends MobileActivity {
    /**
     * Holds the controller created by this instance's applyConfig.
     */
    private ViewBehavioralController mFactory;
    /**
     * One dialog serves both sign (type 0) and reply (type 1). sign and reply reset its type, task
     * type and record before each show.
     */
    private TaskOptionDialog dialog;
    private VisitRecord mVisitRecord;
    private TaskListApiHandle mHandle;
    /**
     * The Drug default is replaced in onCreate by the intent's "TaskType" extra.
     */
    private TaskType mTaskType = TaskType.Drug;
    private CustomFilesView filesView;
    /**
     * This initial 1 is overwritten in onCreate, where a missing "keyFromWhereState" extra gives
     * 0. A value of 0 keeps onPrepareOptionsMenu from adding any menu.
     */
    private int fromWhereState = 1;
    private EditItemBox sign_population;
    private EditItemBox sign_date;
    private EditItemBox sign_opinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_population_correction_visit_record_detail);
        filesView = (CustomFilesView) findViewById(R.id.file_view);
        filesView.setContentActivity(this);
        // Attachments are for viewing only on this screen.
        filesView.setEdit(false);
        mHandle = new TaskListApiHandle(this);
        setTitle("走访记录详情");
        fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);
        sign_population = (EditItemBox) findViewById(R.id.pop_visit_record_sign_population);
        sign_date = (EditItemBox) findViewById(R.id.pop_visit_record_sign_date);
        sign_opinion = (EditItemBox) findViewById(R.id.pop_visit_record_sign_opinion);
        mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        String visitRecordId = getIntent().getStringExtra("visitRecordId");
        if (getIntent().hasExtra("visitRecord")) {
            // A record passed in the intent is used by the status check at the end of onCreate and
            // by the menu until the fetched record replaces it.
            mVisitRecord = (VisitRecord) getIntent().getSerializableExtra("visitRecord");
        }
        dialog = new TaskOptionDialog<VisitRecord>(this);
        // Without an id nothing is requested, so applyConfig never runs and the screen stays
        // unbound.
        if (TextUtils.isEmpty(visitRecordId)) {
            Tip.show("获取详情失败，请重新打开");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", visitRecordId);
        mHandle.getPopulationVisitDetail(mTaskType, visitRecordId, new Observer<VisitRecord>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VisitRecord data) {
                mVisitRecord = data;
                // Binding waits for the fetched record, because bindData dereferences mVisitRecord
                // without a null check.
                applyConfig();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // This checks whatever mVisitRecord holds when this line runs. Normally that is the
        // intent-supplied record, because the fetched one arrives through onNext. bindData applies
        // the same hiding again once the fetched record is bound.
        if(null!=mVisitRecord&&mVisitRecord.getStatus()==0) {
            sign_population.setVisibility(View.GONE);
            sign_date.setVisibility(View.GONE);
            sign_opinion.setVisibility(View.GONE);
        }
    }

    private List<InputItem> makeViewData() {
        List<InputItem> items = new ArrayList<>();
        bindData(items);
        return items;
    }


    /**
     * Requires a non-null mVisitRecord. Each item pairs a view id with its value for InputBinder.
     */
    public void bindData(List<InputItem> list) {
        list.add(new TextInputItem(R.id.visit_time, mVisitRecord.getCreateDate()));
        list.add(new TextInputItem(R.id.visit_people, mVisitRecord.getName()));
        list.add(new TextInputItem(R.id.pop_visit_record_detail_idNum, mVisitRecord.getIdCard()));
        list.add(new TextInputItem(R.id.pop_visit_record_detail_phone, mVisitRecord.getPhone()));
        list.add(new TextInputItem(R.id.visit_help_people, mVisitRecord.getHelpPeople()));

        list.add(new TextInputItem(R.id.pop_visit_record_detail_address, mVisitRecord.getPlace()));
        // Falls back to the logged-in member's mobile when the record has no reporter phone.
        list.add(new TextInputItem(R.id.pop_visit_record_detail_grid_phone, mVisitRecord.getReporterTel() != null ? mVisitRecord.getReporterTel() : MemberCache.getInstance().getMember().getUser().getMobile()));
        list.add(new TextInputItem(R.id.pop_visit_record_detail_department, mVisitRecord.getOrganization().getFullOrgName()));
        list.add(new TextInputItem(R.id.pop_visit_record_detail_remark, mVisitRecord.getRemark()));
        // Status 1 fills the sign fields with the creator's name, the creation date and the
        // attitude. Any other status hides the three sign views instead of binding them.
        if (mVisitRecord.getStatus()==1) {
            list.add(new TextInputItem(R.id.pop_visit_record_sign_population, mVisitRecord.getCreateUserName()));
            list.add(new TextInputItem(R.id.pop_visit_record_sign_date, mVisitRecord.getCreateDate()));
            list.add(new TextInputItem(R.id.pop_visit_record_sign_opinion, mVisitRecord.getAttitude()));
        }
        else{
            sign_population.setVisibility(View.GONE);
            sign_date.setVisibility(View.GONE);
            sign_opinion.setVisibility(View.GONE);
        }
        CheckInputItem checkInputItem = new CheckInputItem(R.id.visit_hasException);
        // Only a value of exactly 1 checks the box, so 0 or any other number leaves it unchecked.
        checkInputItem.setChecked(mVisitRecord.getHasException() == 1);
        list.add(checkInputItem);
        list.add(new TextInputItem(R.id.visit_exception_info, mVisitRecord.getException()));
    }

    /**
     * Runs after the record is fetched. It binds through the raw view config, then disables every
     * view so that the form only displays data.
     */
    private void applyConfig() {
        InputBinder inputBinder = InputBinder.create(this, R.raw.newtasklist_view_config,
                "");
        mFactory = inputBinder.behavioralController;

        inputBinder.addInputItems(makeViewData())
                .applyConfig(this, getViewConfigName());
        // Must follow applyConfig so the behavioral controller already knows every bound view when
        // it disables them.
        mFactory.setAllViewEnable(false);
        if (mVisitRecord != null && mVisitRecord.getHasException() == 0) {
            findViewById(R.id.visit_exception_info).setVisibility(View.GONE);
        }
        // Merges both attachment lists, annexFiles first, into one list for the files view. If
        // both lists are null, the files view is left untouched.
        if(mVisitRecord.annexFiles!=null||mVisitRecord.taskListAttachFiles!=null) {
            List<IssueAttachFile> attachFiles = new ArrayList<>();
            if (mVisitRecord.annexFiles!=null) {
                for (TaskListAttachFile taskListFile : mVisitRecord.annexFiles) {
                    IssueAttachFile file = new IssueAttachFile();
                    // Turns the stored physical file name into a full URL through TQNetwork.
                    file.setFileActualUrl(TQNetwork.getRealUrl(taskListFile.getPhysicsFullFileName()));
                    file.setId(taskListFile.getId());
                    file.setFileName(taskListFile.getFileName());
                    attachFiles.add(file);
                }
            }
            if (mVisitRecord.taskListAttachFiles!=null) {
                for (TaskListAttachFile attachFile : mVisitRecord.taskListAttachFiles) {
                    IssueAttachFile file = new IssueAttachFile();
                    file.setFileActualUrl(TQNetwork.getRealUrl(attachFile.getPhysicsFullFileName()));
                    file.setId(attachFile.getId());
                    file.setFileName(attachFile.getFileName());
                    attachFiles.add(file);
                }
            }
            filesView.setFiles(attachFiles);
        }
        // Forces onPrepareOptionsMenu to run again, now with the fetched record, so the sign or
        // reply menu matches its statuses.
        invalidateOptionsMenu();
    }


    @Override
    protected String getTitleByString() {
        return "走访纪录详情";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // Offers the sign or reply menu for records with an exception, depending on task type, state and permissions
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The branches are tried in order and the first match wins, so at most one menu is
        // inflated. For example, a Drug record with status 0 whose member holds signVisit gets the
        // sign menu. The same record with status 1 and the replayVisit permission gets the reply
        // menu. The two mental-patient types ignore getStatus and use the separate police and
        // justice statuses instead.
        if (fromWhereState != 0
                && mVisitRecord != null && mVisitRecord.getHasException() == 1) {
            if (!(mTaskType == TaskType.MentalPatient || mTaskType == TaskType.MentalPatientNew) &&
                    mVisitRecord.getStatus() == 0 && hasSignPermission()) {
                getMenuInflater().inflate(R.menu.menu_sign, menu);
            } else if (mTaskType == TaskType.MentalPatient &&
                    needSign() && hasSignPermission()) {
                getMenuInflater().inflate(R.menu.menu_sign, menu);
            } else if (mTaskType == TaskType.MentalPatientNew &&
                    needSignNew() && hasSignPermission()) {
                getMenuInflater().inflate(R.menu.menu_sign, menu);
            } else if (mTaskType == TaskType.MentalPatient &&
                    hasSigned() && hasReplyPermission()) {
                getMenuInflater().inflate(R.menu.menu_reply, menu);
            } else if (mTaskType == TaskType.MentalPatientNew &&
                    hasSignedNew() && hasReplyPermission()) {
                getMenuInflater().inflate(R.menu.menu_reply, menu);
            } else if (!(mTaskType == TaskType.MentalPatient || mTaskType == TaskType.MentalPatientNew)
                    && mVisitRecord.getStatus() == 1 && hasReplyPermission()) {
                getMenuInflater().inflate(R.menu.menu_reply, menu);
            }
        }
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Returns true when the member holds the police sign permission, belongs to the record's
     * police organization, and the police status is still 0. The justice side is checked in the
     * same way.
     */
    private boolean needSign() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 0) {
            return true;
        }
        if (MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusJustice() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Works like needSign but uses the hospital-variant permission keys used for MentalPatientNew.
     */
    private boolean needSignNew() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 0) {
            return true;
        }
        if (MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusJustice() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors needSign, but a status of 1 means this side has already signed, which makes the
     * reply menu possible.
     */
    private boolean hasSigned() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 1) {
            return true;
        }
        if (MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusJustice() == 1){
            return true;
        }
        return false;
    }

    /**
     * Hospital-variant counterpart of hasSigned, used for MentalPatientNew.
     */
    private boolean hasSignedNew() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 1) {
            return true;
        }
        if (MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusJustice() == 1){
            return true;
        }
        return false;
    }

    /**
     * Each task type maps to its own reply permission. MentalPatientNew accepts either the police
     * or the justice key. Types not listed in the switch get false.
     */
    private boolean hasReplyPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.replayVisit);
            case MentalPatientNew:
                return MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient) || MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient);

            case MentalPatient:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient);
            case Releases:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewPositiveInfo);
            case CommunityCorrection:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewTermerRecord);
        }
        return false;
    }

    /**
     * Drug, Releases and CommunityCorrection need only a permission key. The two mental-patient
     * types also require that the member's organization is the record's police or justice side,
     * paired with the matching key.
     */
    private boolean hasSignPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.signVisit);
            case MentalPatient:
                return (mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)) || (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient));
            case MentalPatientNew:
                return (mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)) || (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient));
            case Releases:
                return MemberCache.accessPermission(PermissionKey.signVisitNewPositiveInfo);
            case CommunityCorrection:
                return MemberCache.accessPermission(PermissionKey.signVisitNewTermerRecord);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the sign and reply items are handled here. The base class result is returned in
        // every case.
        if (itemId == R.id.menu_id_sign) {
            sign();
        } else if (itemId == R.id.menu_id_reply) {
            reply();
        }
        return super.onOptionsItemSelected(item);
    }

    private void reply() {
        dialog.setType(1);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    private void sign() {
        dialog.setType(0);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }


    private String getViewConfigName() {
        return "CorrectionVisitRecord";
    }
}

/*
 * Shows one visit record read-only and, based on task type, record state and the user's
 * permissions, offers a sign or reply action. onCreate reads the record id, task type and entry
 * state from the intent and asks TaskListApiHandle for the record. When the record arrives,
 * applyConfig binds its fields into the layout through an InputBinder, disables every input, fills
 * the attachment view and invalidates the options menu. onPrepareOptionsMenu then inflates at most
 * one of the sign and reply menus per call, using predicates that combine MemberCache permissions
 * with the record's organization checks and police/justice status flags. Choosing a menu item
 * passes the record to a shared TaskOptionDialog, with type 0 for signing and 1 for replying.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient;

import android.content.Intent;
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

public class MentalPatientVisitRecordDetailActivity extends MobileActivity {
    /**
     * Overwritten in onCreate by the "TaskType" extra, so this default only lasts until then; if
     * the extra is absent the field becomes null before the permission switches read it.
     */
    private TaskType mTaskType = TaskType.Drug;

    /**
     * The initial 1 is replaced in onCreate, where a missing extra yields 0 and so hides both the
     * sign and reply menus.
     */
    private int fromWhereState = 1;

    /**
     * Either passed in through the intent or set when the fetch returns; it stays null if neither
     * happens, and the menu logic then offers nothing.
     */
    private VisitRecord mVisitRecord;

    /**
     * Static, so it is shared by every instance of this screen and holds the controller from the
     * most recent applyConfig call until a screen is destroyed.
     */
    private static ViewBehavioralController mFactory;

    /**
     * Created in onCreate and used only for the single detail fetch.
     */
    private TaskListApiHandle mHandle;
    /**
     * One dialog instance is reused for both actions, so sign and reply each reset its type, task
     * type and data before showing it.
     */
    private TaskOptionDialog dialog;
    private CustomFilesView filesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasklist_mental_visit_record_detail);

        filesView = findViewById(R.id.file_view);
        filesView.setContentActivity(this);
        // Attachments are shown for viewing only; nothing on this screen edits them.
        filesView.setEdit(false);

        mHandle=new TaskListApiHandle(this);
        setTitle("走访记录详情");
        Intent intent = getIntent();

        // 0 means opened from a place where sign/reply menus are not offered
        fromWhereState = intent.getIntExtra("keyFromWhereState", 0);
        mTaskType = (TaskType) intent.getSerializableExtra("TaskType");
        // Without this id no request is made and only the tip is shown, so the screen stays
        // unbound.
        final String id = intent.getStringExtra("visitRecordId");

        if(intent.hasExtra("visitRecord")){
            // A record passed in this way is used before the fetch completes, so the first menu
            // pass can already offer actions; the fetched record later replaces it.
            mVisitRecord = (VisitRecord) intent.getSerializableExtra("visitRecord");
        }

        dialog=new TaskOptionDialog<VisitRecord>(this);
        if(TextUtils.isEmpty(id)){
            Tip.show("获取详情失败，请重新打开");
        }else {
            HashMap<String, Object> data = new HashMap<>();
            data.put("id", id);

            mHandle.getPopulationVisitDetail(mTaskType, id, new Observer<VisitRecord>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VisitRecord visitRecordMapper) {
                    // Replacing the record before applyConfig matters because binding and the menu
                    // predicates all read this field.
                    mVisitRecord = visitRecordMapper;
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
    }

    /**
     * Builds a fresh item list on each call; bindData appends to it, so passing a reused list
     * would duplicate entries.
     */
    private List<InputItem> makeViewData() {

        List<InputItem> itemArray = new ArrayList<InputItem>();

        bindData(itemArray);

        return itemArray;
    }

    /**
     * Maps each record field onto a view id in the layout; needs a non-null mVisitRecord with a
     * non-null organization, since both are dereferenced directly.
     */
    public void bindData(List<InputItem> inputItemArry) {
        inputItemArry.add(new TextInputItem(R.id.visit_time,mVisitRecord.getCreateDate()));
        inputItemArry.add(new TextInputItem(R.id.visit_people,mVisitRecord.getCreateUserName()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_name, mVisitRecord.getName()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_idNum,mVisitRecord.getIdCard()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_phone,mVisitRecord.getPhone()));
        inputItemArry.add(new TextInputItem(R.id.visit_help_people,mVisitRecord.getHelpPeople()));
        // Shows the life-resource code through the named data dictionary rather than as raw text.
        inputItemArry.add(new DataDictionaryInputItem(this, R.id.pop_visit_record_detail_source_of_income_type, "吸毒人员生活来源")
                .setSelectedDict(mVisitRecord.getLifeResource()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_address, mVisitRecord.getPlace()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_guardian_name, mVisitRecord.getGuardianName()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_guardian_tel, mVisitRecord.getGuardianTel()));
        // Integer flags become check states only when exactly 1; any other value, such as 0 or 2,
        // leaves the box unchecked.
        inputItemArry.add(new CheckInputItem(R.id.pop_visit_record_detail_isdriinked, mVisitRecord.getIsDriinked() == 1));
        inputItemArry.add(new CheckInputItem(R.id.pop_visit_record_detail_isout,mVisitRecord.getIsOut()==1));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_grid_phone,mVisitRecord.getReporterTel()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_department,mVisitRecord.getOrganization().getFullOrgName()));
        inputItemArry.add(new TextInputItem(R.id.pop_visit_record_detail_remark,mVisitRecord.getRemark()));
        // Built with setChecked instead of the constructor form, but the rule is the same: only a
        // value of 1 checks it.
        CheckInputItem checkInputItem = new CheckInputItem(R.id.visit_hasException);
        checkInputItem.setChecked(mVisitRecord.getHasException() == 1);
        inputItemArry.add(checkInputItem);
        inputItemArry.add(new TextInputItem(R.id.visit_exception_info,mVisitRecord.getException()));
    }

    /**
     * Runs only after a record is available; it binds the fields, makes them read-only, sets up
     * attachments and finally refreshes the menu.
     */
    private void applyConfig() {
        InputBinder mBinder = InputBinder.create(this, R.raw.newtasklist_view_config, "");
        // Captured before applyConfig so that setAllViewEnable below can act on the views once the
        // config has been applied.
        mFactory = mBinder.behavioralController;
        // The binder applies the "VisitRecord_Mental" section of the raw config to the items just
        // added.
        mBinder.addInputItems(makeViewData()).applyConfig(this, getViewConfigName());
        // Disabling every bound view after config keeps the screen read-only even where the config
        // would enable a field.
        mFactory.setAllViewEnable(false);

        if (mVisitRecord != null) {
            // A record without an exception hides the exception text entirely instead of showing
            // an empty field.
            if (mVisitRecord.getHasException() == 0) {
                findViewById(R.id.visit_exception_info).setVisibility(View.GONE);
            }
        }

        // When both lists are null setFiles is never called, so the view keeps whatever it started
        // with.
        if (mVisitRecord.annexFiles != null || mVisitRecord.taskListAttachFiles != null) {
            List<IssueAttachFile> attachFiles = new ArrayList<>();
            if (mVisitRecord.annexFiles != null) {
                // Entries from annexFiles come first, followed by taskListAttachFiles, and the two
                // are merged into one list for the view.
                for (TaskListAttachFile temp : mVisitRecord.annexFiles) {
                    IssueAttachFile annex = new IssueAttachFile();
                    // The stored physical file name is turned into a full URL through TQNetwork
                    // before the view can load it.
                    String actualUrl = TQNetwork.getRealUrl(temp.getPhysicsFullFileName());
                    annex.setFileActualUrl(actualUrl);
                    annex.setId(temp.getId());
                    annex.setFileName(temp.getFileName());
                    attachFiles.add(annex);
                }
            }
            if (mVisitRecord.taskListAttachFiles != null) {
                for (TaskListAttachFile attach : mVisitRecord.taskListAttachFiles) {
                    IssueAttachFile annex = new IssueAttachFile();
                    String actualUrl = TQNetwork.getRealUrl(attach.getPhysicsFullFileName());
                    annex.setFileActualUrl(actualUrl);
                    annex.setId(attach.getId());
                    annex.setFileName(attach.getFileName());
                    attachFiles.add(annex);
                }
            }
            filesView.setFiles(attachFiles);
        }
        // The menu is first prepared before the record exists; invalidating here makes
        // onPrepareOptionsMenu run again with the loaded record.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Actions are offered only when the screen was opened with a non-zero state and the record
        // reports an exception.
        if (fromWhereState != 0) {
            if (mVisitRecord != null && mVisitRecord.getHasException() == 1) {
                // Branches are tried in order and the first match wins, so sign takes precedence
                // over reply. Non-mental types use the single status: 0 means sign and 1 means
                // reply. For MentalPatient, a police-organization user holding the police sign
                // permission with statusPolice 1 fails needSign's police branch and, if the
                // justice branch also fails, reaches hasSigned and gets reply when
                // hasReplyPermission is true.
                if (mTaskType != TaskType.MentalPatient
                        && mTaskType != TaskType.MentalPatientNew
                        && mVisitRecord.getStatus() == 0
                        && hasSignPermission()) {
                    getMenuInflater().inflate(R.menu.menu_sign, menu);
                } else if (mTaskType == TaskType.MentalPatient
                        && needSign()
                        && hasSignPermission()) {
                    getMenuInflater().inflate(R.menu.menu_sign, menu);
                } else if (mTaskType == TaskType.MentalPatientNew
                        && needSignNew()
                        && hasSignPermission()) {
                    getMenuInflater().inflate(R.menu.menu_sign, menu);
                } else if (mTaskType == TaskType.MentalPatient && hasSigned() && hasReplyPermission()) {
                    getMenuInflater().inflate(R.menu.menu_reply, menu);
                } else if (mTaskType == TaskType.MentalPatientNew && hasSignedNew() && hasReplyPermission()) {
                    getMenuInflater().inflate(R.menu.menu_reply, menu);
                } else if (mTaskType != TaskType.MentalPatient
                        && mTaskType != TaskType.MentalPatientNew
                        && mVisitRecord.getStatus() == 1
                        && hasReplyPermission()) {
                    getMenuInflater().inflate(R.menu.menu_reply, menu);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * True when the user may sign for the police or justice side, the record belongs to that side
     * for the user's organization, and that side's status is still 0.
     */
    private boolean needSign() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 0) {
            return true;
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())&&mVisitRecord.getStatusJustice() == 0){
            return true;
        }
        return false;
    }

    /**
     * Same rule as needSign, but checked against the hospital variants of the police and justice
     * sign permissions.
     */
    private boolean needSignNew() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 0) {
            return true;
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())&&mVisitRecord.getStatusJustice() == 0){
            return true;
        }
        return false;
    }

    /**
     * Mirror of needSign with the status equal to 1, meaning the user's side has already signed.
     */
    private boolean hasSigned() {
        if(MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 1){
            return true;
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())&&mVisitRecord.getStatusJustice() == 1){
            return true;
        }
        return false;
    }

    /**
     * Mirror of needSignNew with the status equal to 1, using the hospital permission keys.
     */
    private boolean hasSignedNew() {
        if(MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient) && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && mVisitRecord.getStatusPolice() == 1){
            return true;
        }
        if(MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient) && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())&&mVisitRecord.getStatusJustice() == 1){
            return true;
        }
        return false;
    }

    /**
     * One permission key per task type, except MentalPatientNew, which accepts either the police
     * or the justice hospital reply permission; any other type gets no reply.
     */
    private boolean hasReplyPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.replayVisit);
            case MentalPatient:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient);
            case MentalPatientNew:
                return MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient) ||
                        MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient);
            case CommunityCorrection:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewTermerRecord);
            case Releases:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewPositiveInfo);
            default:
                return false;
        }
    }

    /**
     * Drug, CommunityCorrection and Releases depend on the permission alone, while both mental
     * types also require the record to match the user's organization on the matching side.
     */
    private boolean hasSignPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.signVisit);
            case MentalPatient:
                return (mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)) ||
                        (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient));
            case MentalPatientNew:
                return (mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)) ||
                        (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization()) && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient));
            case CommunityCorrection:
                return MemberCache.accessPermission(PermissionKey.signVisitNewTermerRecord);
            case Releases:
                return MemberCache.accessPermission(PermissionKey.signVisitNewPositiveInfo);
            default:
                return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The matching dialog opens first, and the item is still passed to the superclass
        // afterwards.
        if (id == R.id.menu_id_sign) {
            sign();
        } else if (id == R.id.menu_id_reply) {
            reply();
        }
        return super.onOptionsItemSelected(item);
    }

    private void reply() {
        // Type 1 puts the shared dialog into reply mode.
        dialog.setType(1);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    private void sign() {
        // Type 0 puts the shared dialog into sign mode.
        dialog.setType(0);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    private String getViewConfigName() {
        return "VisitRecord_Mental";
    }

    @Override
    protected void onDestroy() {
        // Clearing the static controller stops it from holding this screen's views after it is
        // gone.
        mFactory = null;
        super.onDestroy();
    }

    @Override
    protected String getTitleByString() {
        return "走访纪录详情";
    }
}

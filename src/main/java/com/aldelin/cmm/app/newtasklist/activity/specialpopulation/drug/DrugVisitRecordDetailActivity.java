/*
 * Shows one special-population visit record as read-only views and offers a sign or reply action
 * on it. onCreate reads the record id, task type and launch state from the intent and requests the
 * record's detail. When the record arrives, applyConfig binds it into the views through
 * makeViewData and bindData, disables them, attaches its files and calls invalidateOptionsMenu.
 * onPrepareOptionsMenu then picks the sign or reply menu from the record's exception flag, its
 * status fields and the current user's permissions. The chosen item hands the record to one shared
 * TaskOptionDialog.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug;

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
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugVisitRecordDetailActivity extends MobileActivity {

    /**
     * Shows the record's attachments; onCreate makes it non-editable and applyConfig fills it.
     */
    private CustomFilesView filesView;
    private TaskListApiHandle mHandle;

    /**
     * One dialog instance serves both actions; sign() and reply() reconfigure it fully before each
     * show.
     */
    private TaskOptionDialog dialog;
    /**
     * Drug is only the initial value; onCreate replaces it with the "TaskType" extra, which then
     * selects the permission keys and menu rules.
     */
    private TaskType mTaskType = TaskType.Drug;
    private EditItemBox sign_population, sign_date, sign_opinion;

    private VisitRecord mVisitRecord;
    /**
     * Static, so it holds the controller from the latest applyConfig across instances until
     * onDestroy clears it.
     */
    private static ViewBehavioralController mFactory;

    /**
     * Replaced in onCreate by the "keyFromWhereState" extra; a value of 0 blocks
     * onPrepareOptionsMenu from adding any menu.
     */
    private int fromWhereState = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_population_drug_visit_record_detail);
        filesView = (CustomFilesView) findViewById(R.id.file_view);
        filesView.setContentActivity(this);
        filesView.setEdit(false);
        mHandle = new TaskListApiHandle(this);
        setTitle("走访记录详情");

        // A missing extra yields 0, so an activity started without it never offers sign or reply.
        fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);

        sign_population = (EditItemBox) findViewById(R.id.pop_visit_record_sign_population);
        sign_date = (EditItemBox) findViewById(R.id.pop_visit_record_sign_date);
        sign_opinion = (EditItemBox) findViewById(R.id.pop_visit_record_sign_opinion);

        mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        String id = getIntent().getStringExtra("visitRecordId");

        // An optional record passed by the caller; it serves only the status check below until
        // onNext replaces it with the fetched record.
        if (getIntent().hasExtra("visitRecord")) {
            mVisitRecord = (VisitRecord) getIntent().getSerializableExtra("visitRecord");
        }
        dialog = new TaskOptionDialog(this);
        // With an empty or missing id no request is made, so applyConfig never runs and the views
        // stay unbound.
        if (TextUtils.isEmpty(id)) {
            Tip.show("获取详情失败，请重新打开");
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("id", id);
            // Asynchronous: only onNext acts, storing the result and binding it; onError does
            // nothing, so a failed request leaves the screen unbound with no message.
            mHandle.getPopulationVisitDetail(mTaskType, id, new Observer<VisitRecord>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(VisitRecord s) {
                    mVisitRecord = s;
                    // Binding happens only here, after mVisitRecord is set, which bindData relies
                    // on since it dereferences the record without checks.
                    applyConfig();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

            // This runs right after the request is issued, so it reads the intent-supplied record
            // unless the response has already arrived; status 0 hides the three signer rows, and
            // bindData repeats the same choice for the fetched record.
            if (mVisitRecord != null && mVisitRecord.getStatus() == 0) {
                sign_population.setVisibility(View.GONE);
                sign_date.setVisibility(View.GONE);
                sign_opinion.setVisibility(View.GONE);
            }
        }
    }

    private List<InputItem> makeViewData() {
        List<InputItem> data = new ArrayList<>();
        bindData(data);
        return data;
    }

    /**
     * Maps record fields onto view ids as input items; the organization is dereferenced too, so
     * the fetched record must carry one.
     */
    public void bindData(List<InputItem> datas) {
        datas.add(new TextInputItem(R.id.visit_time, mVisitRecord.getCreateDate())
        );
        datas.add(new TextInputItem(R.id.visit_people, mVisitRecord.getName()));
        datas.add(new TextInputItem(R.id.pop_visit_record_detail_idNum, mVisitRecord.getIdCard()));
        datas.add(new TextInputItem(R.id.pop_visit_record_detail_phone, mVisitRecord.getPhone()));
        datas.add(new
                TextInputItem(R.id.visit_help_people, mVisitRecord.getHelpPeople()));
        datas.add(new DataDictionaryInputItem(this, R.id.pop_visit_record_detail_source_of_income_type, "吸毒人员生活来源")
                .setSelectedDict(mVisitRecord.getLifeResource()));
        datas.add(new
                TextInputItem(R.id.pop_visit_record_detail_address, mVisitRecord.getPlace()));
        datas.add(new TextInputItem(R.id.pop_visit_record_detail_family_phone, mVisitRecord.getFamilyTel()));
        // A null reporter phone falls back to the logged-in user's mobile from MemberCache; an
        // empty string is kept as is.
        datas.add(new TextInputItem(R.id.pop_visit_record_detail_grid_phone, mVisitRecord.getReporterTel() != null ? mVisitRecord.getReporterTel() : MemberCache.getInstance().getMember().getUser().getMobile()));
        datas.add(new
                TextInputItem(R.id.pop_visit_record_detail_department, mVisitRecord.getOrganization().getFullOrgName()));
        datas.add(new
                TextInputItem(R.id.pop_visit_record_detail_remark, mVisitRecord.getRemark()));
        // Status 1 fills the signer rows from the creator name, creation date and attitude; any
        // other status, such as 0, hides those rows instead.
        if (mVisitRecord.getStatus() == 1) {
            datas.add(new TextInputItem(R.id.pop_visit_record_sign_population, mVisitRecord.getCreateUserName()));
            datas.add(new TextInputItem(R.id.pop_visit_record_sign_date, mVisitRecord.getCreateDate()));
            datas.add(new TextInputItem(R.id.pop_visit_record_sign_opinion, mVisitRecord.getAttitude()));
        } else {
            sign_population.setVisibility(View.GONE);
            sign_date.setVisibility(View.GONE);
            sign_opinion.setVisibility(View.GONE);
        }

        CheckInputItem checkInputItem = new CheckInputItem(R.id.visit_hasException);
        // Checked only for exactly 1; any other value, for example 2, shows unchecked.
        checkInputItem.setChecked(mVisitRecord.getHasException() == 1);
        datas.add(checkInputItem);
        datas.add(new TextInputItem(R.id.visit_exception_info, mVisitRecord.getException()));
    }

    private void applyConfig() {
        InputBinder inputBinder = InputBinder.create(this, R.raw.newtasklist_view_config, "");
        // Kept so this method can disable the views below and onDestroy can release it.
        mFactory = inputBinder.behavioralController;
        inputBinder.addInputItems(makeViewData())
                .applyConfig(this, getViewConfigName());
        // Called after the items are bound and the config applied, so the detail screen ends
        // read-only.
        mFactory.setAllViewEnable(false);
        // Exception text is hidden only for a flag of exactly 0; bindData still adds its item
        // either way.
        if (mVisitRecord != null && mVisitRecord.getHasException() == 0) {
            findViewById(R.id.visit_exception_info).setVisibility(View.GONE);
        }
        // Both lists are optional; annexFiles entries come first, then taskListAttachFiles, each
        // turned into an IssueAttachFile with an absolute URL from TQNetwork.getRealUrl of its
        // stored path. If both are null, setFiles is not called.
        if (mVisitRecord.annexFiles != null || mVisitRecord.taskListAttachFiles != null) {
            List<IssueAttachFile> files = new ArrayList<>();
            if (mVisitRecord.annexFiles != null) {
                for (TaskListAttachFile file : mVisitRecord.annexFiles) {
                    IssueAttachFile attachFile = new IssueAttachFile();
                    attachFile.setFileActualUrl(TQNetwork.getRealUrl(file.getPhysicsFullFileName()));
                    attachFile.setId(file.getId());
                    attachFile.setFileName(file.getFileName());
                    files.add(attachFile);
                }
            }
            if (mVisitRecord.taskListAttachFiles != null) {
                for (TaskListAttachFile file : mVisitRecord.taskListAttachFiles) {
                    IssueAttachFile attachFile = new IssueAttachFile();
                    attachFile.setFileActualUrl(TQNetwork.getRealUrl(file.getPhysicsFullFileName()));
                    attachFile.setId(file.getId());
                    attachFile.setFileName(file.getFileName());
                    files.add(attachFile);
                }
            }
            filesView.setFiles(files);
        }
        // The menu may have been prepared before the record arrived, so this forces
        // onPrepareOptionsMenu to run again with the loaded record.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // A menu is offered only when the launch state is non-zero and the record reports an
        // exception (flag 1); otherwise the menu is left as the superclass prepares it.
        if (fromWhereState != 0) {
            if (mVisitRecord != null
                    && mVisitRecord.getHasException() == 1) {
                // Non-mental types use the record's single status: for example a Drug record with
                // status 0 and the signVisit permission gets the sign menu.
                if (mTaskType != TaskType.MentalPatient && mTaskType != TaskType.MentalPatientNew && mVisitRecord.getStatus() == 0 && hasSignPermission()) {
                    getMenuInflater().inflate(R.menu.menu_sign, menu);
                } else {
                    // The mental-patient types instead look at the separate police and justice
                    // statuses for the user's own side, via needSign, needSignNew, hasSigned and
                    // hasSignedNew.
                    if (mTaskType == TaskType.MentalPatient
                            && needSign()
                            && hasSignPermission()) {
                        getMenuInflater().inflate(R.menu.menu_sign, menu);
                    } else if (mTaskType == TaskType.MentalPatientNew
                            && needSignNew()
                            && hasSignPermission()) {
                        getMenuInflater().inflate(R.menu.menu_sign, menu);
                    } else if (mTaskType == TaskType.MentalPatient
                            && hasSigned()
                            && hasReplyPermission()) {
                        getMenuInflater().inflate(R.menu.menu_reply, menu);
                    } else if (mTaskType == TaskType.MentalPatientNew
                            && hasSignedNew()
                            && hasReplyPermission()) {
                        getMenuInflater().inflate(R.menu.menu_reply, menu);
                    } else if (mTaskType != TaskType.MentalPatient && mTaskType != TaskType.MentalPatientNew
                            && mVisitRecord.getStatus() == 1 && hasReplyPermission()) {
                        getMenuInflater().inflate(R.menu.menu_reply, menu);
                    }
                }
            }
        }


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Checks the police side first: true when the user holds the police sign key, the record
     * counts the user's organization as police and the police status is 0. Only if that fails is
     * the same test made on the justice side.
     */
    private boolean needSign() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)
                && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                && mVisitRecord.getStatusPolice() == 0) {
            return true;
        } else {
            if (MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)
                    && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && mVisitRecord.getStatusJustice() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as needSign, but with the hospital-specific keys used for MentalPatientNew
     * records.
     */
    private boolean needSignNew() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)
                && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                && mVisitRecord.getStatusPolice() == 0) {
            return true;
        } else {
            if (MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)
                    && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && mVisitRecord.getStatusJustice() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of needSign that looks for status 1, meaning the user's side has already signed and a
     * reply can follow.
     */
    private boolean hasSigned() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)
                && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                && mVisitRecord.getStatusPolice() == 1
        ) {
            return true;
        } else {
            if (MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)
                    && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && mVisitRecord.getStatusJustice() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of needSignNew with status 1, using the hospital-specific keys.
     */
    private boolean hasSignedNew() {
        if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)
                && mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                && mVisitRecord.getStatusPolice() == 1
        ) {
            return true;
        } else {
            if (MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)
                    && mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                    && mVisitRecord.getStatusJustice() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each task type has one reply key, except MentalPatientNew, which accepts either the police
     * or the justice hospital key; unlisted types get false.
     */
    private boolean hasReplyPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.replayVisit);
            case MentalPatient:
                return MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient);
            case MentalPatientNew:
                if (MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient) || MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient)) {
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
     * For MentalPatient, && binds tighter than ||, so the result is true for a police organization
     * with the police key or a justice organization with the justice key.
     */
    private boolean hasSignPermission() {
        switch (mTaskType) {
            case Drug:
                return MemberCache.accessPermission(PermissionKey.signVisit);
            case MentalPatient:
                return mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                        && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)
                        || mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                        && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient);
            case MentalPatientNew:
                return (mVisitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
                        && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient))
                        || (mVisitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                        && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient));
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
        // Dispatches the sign and reply items; super is still called for every item and its result
        // returned.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_id_sign) {
            sign();
        } else if (itemId == R.id.menu_id_reply) {
            reply();
        }
        return super.onOptionsItemSelected(item);
    }

    private void reply() {
        // type 1: reply
        dialog.setType(1);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    private void sign() {
        // type 0: sign
        dialog.setType(0);
        dialog.setTaskType(mTaskType);
        dialog.setDataObj(mVisitRecord);
        dialog.showDialog();
    }

    /**
     * Section of newtasklist_view_config that applyConfig applies to this screen.
     */
    private String getViewConfigName() {
        return "DrugVisitRecord";
    }

    @Override
    protected String getTitleByString() {
        return "走访纪录详情";
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field lets go of the controller built for this activity, which would
        // otherwise outlive it.
        mFactory = null;
        super.onDestroy();
    }
}

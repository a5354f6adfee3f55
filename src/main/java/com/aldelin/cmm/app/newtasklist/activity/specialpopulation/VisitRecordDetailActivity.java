/*
 * Shows one visit record as a read-only detail screen, and offers a sign or reply action depending
 * on the record and the current member. onCreate reads the task type, the record id and an
 * optional record from the intent, then fetches the record by id through TaskListApiHandle. onNext
 * stores the result in mVisitRecord and calls applyConfig, which binds the record's values to the
 * layout through InputBinder, disables every view, fills the attachment view and refreshes the
 * options menu. onPrepareOptionsMenu combines mTaskType, the record's flags and statuses, and
 * MemberCache permissions and organization to choose a sign menu, a reply menu or neither.
 * Choosing an entry hands the record to one shared TaskOptionDialog, with type 0 for sign and 1
 * for reply.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation;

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

public class VisitRecordDetailActivity extends MobileActivity {
  @Override protected String getTitleByString() {
    return "走访纪录详情";
  }

  /**
   * Attachment list shown read-only; it is filled only in applyConfig, from the record's two
   * attachment lists.
   */
  private CustomFilesView filesView;
  private TaskListApiHandle mHandle;
  private VisitRecord mVisitRecord;
  private ViewBehavioralController mFactory;
  /**
   * Overwritten in onCreate by the "TaskType" extra, so the Drug default only lasts until then;
   * every permission and menu check below switches on this value.
   */
  private TaskType mTaskType = TaskType.Drug;
  private TaskOptionDialog dialog;
  /**
   * Replaced in onCreate by the "keyFromWhereState" extra; a value of 0 suppresses both the sign
   * and the reply menu in onPrepareOptionsMenu.
   */
  private int fromWhereState = 1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_population_visit_record_detail);

    filesView = (CustomFilesView) findViewById(R.id.file_view);
    filesView.setContentActivity(this);
    filesView.setEdit(false);
    mHandle = new TaskListApiHandle(this);
    setTitle("走访记录详情");
    // A missing extra yields 0, which keeps the screen free of sign and reply actions.
    fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);
    mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
    final String id = getIntent().getStringExtra("visitRecordId");
    // A record passed in the intent lets the menu checks see data before the fetch finishes;
    // onNext replaces it with the fetched copy.
    if (getIntent().hasExtra("visitRecord")) {
      mVisitRecord = (VisitRecord) getIntent().getSerializableExtra("visitRecord");
    }
    dialog = new TaskOptionDialog<VisitRecord>(this);
    // With a null or empty id only a tip is shown: nothing is fetched, applyConfig never runs, and
    // the fields stay unbound.
    if (TextUtils.isEmpty(id)) {
      Tip.show("获取详情失败，请重新打开");
    } else {
            HashMap<String, Object> queryCodition = new HashMap<String, Object>();
            queryCodition.put("id", id);
            // The fetch is keyed by both task type and id; each onNext replaces mVisitRecord and
            // rebuilds the whole screen through applyConfig.
            mHandle.getPopulationVisitDetail(mTaskType, id, new Observer<VisitRecord>() {
                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(VisitRecord value) {
                    mVisitRecord=value;
                    applyConfig();

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onComplete() {

                }
            });
    }
  }

  /**
   * Builds a fresh item list from the current mVisitRecord; applyConfig calls it once per fetched
   * record.
   */
  private List<InputItem> makeViewData() {
    List<InputItem> items = new ArrayList<InputItem>();
    bindData(items);
    return items;
  }

  /**
   * Requires mVisitRecord to be set, because every line reads from it. Each item ties one view id
   * to one record value, and the config applies them to those ids.
   */
  public void bindData(List<InputItem> items) {
    items.add(new TextInputItem(R.id.visit_time, mVisitRecord.getCreateDate()));
    items.add(new TextInputItem(R.id.visit_people, mVisitRecord.getCreateUserName()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_idNum, mVisitRecord.getIdCard()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_phone, mVisitRecord.getPhone()));
    items.add(new TextInputItem(R.id.visit_help_people, mVisitRecord.getHelpPeople()));
    // The stored life-resource value is resolved against the named data dictionary, so the view
    // shows the dictionary entry instead of the raw code.
    final DataDictionaryInputItem sourceOfIncomeType = new DataDictionaryInputItem(this,
        R.id.pop_visit_record_detail_source_of_income_type,
        "吸毒人员生活来源");
    items.add(sourceOfIncomeType.setSelectedDict(mVisitRecord.getLifeResource()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_address,mVisitRecord.getPlace()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_family_phone,mVisitRecord.getFamilyTel()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_grid_phone,mVisitRecord.getReporterTel()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_department,mVisitRecord.getOrganization().getFullOrgName()));
    items.add(new TextInputItem(R.id.pop_visit_record_detail_remark,mVisitRecord.getRemark()));
    final CheckInputItem hasExceptionChackInputItem =
        new CheckInputItem(R.id.visit_hasException);
    // Only a flag of exactly 1 ticks the box; 0 or any other value leaves it unticked.
    hasExceptionChackInputItem.setChecked(mVisitRecord.getHasException() == 1);
    items.add(hasExceptionChackInputItem);
    items.add(new TextInputItem(R.id.visit_exception_info, mVisitRecord.getException()));
  }

  /**
   * Runs once per successful fetch and keeps this screen's controller in mFactory.
   */
  private void applyConfig() {
    // The controller is taken from the binder before the items are added and the config applied,
    // so mFactory refers to the same controller that manages these views.
    InputBinder inputBinder = InputBinder.create(this, R.raw.newtasklist_view_config, "");
    mFactory = inputBinder.behavioralController;
    inputBinder.addInputItems(makeViewData()).applyConfig(this, getViewConfigName());
    // Runs after the config has been applied, so every bound view ends up disabled and the screen
    // stays read-only.
    mFactory.setAllViewEnable(false);
    // The exception text is hidden only when the flag is exactly 0; any other value leaves it
    // visible, whatever the checkbox shows.
    if (mVisitRecord != null && mVisitRecord.getHasException() == 0) {
      findViewById(R.id.visit_exception_info).setVisibility(View.GONE);
    }
    // Both lists are merged, annex files first. For example, 2 annex files and 1 task file give 3
    // entries in that order. If both lists are null, setFiles is not called.
    if (mVisitRecord.annexFiles != null || mVisitRecord.taskListAttachFiles != null) {
      List<IssueAttachFile> submitRecordFileEntityBeanList = new ArrayList<IssueAttachFile>();
      if (mVisitRecord.annexFiles != null) {
        for (TaskListAttachFile submitRecordFileEntityBean : mVisitRecord.annexFiles) {
          IssueAttachFile fp = new IssueAttachFile();
          // The stored physical file name is turned into a fetchable address by
          // TQNetwork.getRealUrl; the id and display name are copied unchanged.
          fp.setFileActualUrl(
              TQNetwork.getRealUrl(submitRecordFileEntityBean.getPhysicsFullFileName()));
          fp.setId(submitRecordFileEntityBean.getId());
          fp.setFileName(submitRecordFileEntityBean.getFileName());
          submitRecordFileEntityBeanList.add(fp);
        }
      }
      if (mVisitRecord.taskListAttachFiles != null) {
        for (TaskListAttachFile submitRecordFileEntityBean : mVisitRecord.taskListAttachFiles) {
          IssueAttachFile fp = new IssueAttachFile();
          fp.setFileActualUrl(
              TQNetwork.getRealUrl(submitRecordFileEntityBean.getPhysicsFullFileName()));
          fp.setId(submitRecordFileEntityBean.getId());
          fp.setFileName(submitRecordFileEntityBean.getFileName());
          submitRecordFileEntityBeanList.add(fp);
        }
      }
      filesView.setFiles(submitRecordFileEntityBeanList);

    }
      // Makes Android run onPrepareOptionsMenu again now that the fetched record is present, so a
      // sign or reply entry can appear.
      invalidateOptionsMenu();
  }

  /**
   * No menu is inflated here; the choice depends on the fetched record and is made in
   * onPrepareOptionsMenu.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Menus appear only when fromWhereState is nonzero, a record is present, and its exception flag
   * is 1. The first matching branch wins, so sign is tested before reply. For a Drug task with
   * status 0 and the signVisit permission, the sign menu shows. Status 1 with replayVisit shows
   * the reply menu, and any other status shows nothing.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {

    if (fromWhereState!=0) {
      if (mVisitRecord != null&&mVisitRecord.getHasException()==1
          ) {
        // For task types other than the two mental-patient types, the single record status
        // decides: 0 means awaiting signature, 1 means signed and open to reply.
        if (mTaskType != TaskType.MentalPatient&&mTaskType != TaskType.MentalPatientNew
            && mVisitRecord.getStatus() == 0
            && hasSignPermission()) {
          getMenuInflater().inflate(R.menu.menu_sign, menu);
        } else if (mTaskType == TaskType.MentalPatient && needSign()
            && hasSignPermission()) {
          getMenuInflater().inflate(R.menu.menu_sign, menu);
        }else if (mTaskType == TaskType.MentalPatientNew && needSignNew()
            && hasSignPermission()) {
          getMenuInflater().inflate(R.menu.menu_sign, menu);
        } else if (mTaskType == TaskType.MentalPatient && hasSigned()
            && hasReplyPermission()) {
          getMenuInflater().inflate(R.menu.menu_reply, menu);
        }else if (mTaskType == TaskType.MentalPatientNew && hasSignedNew()
            && hasReplyPermission()) {
          getMenuInflater().inflate(R.menu.menu_reply, menu);
        } else if (
            mTaskType != TaskType.MentalPatient && mTaskType != TaskType.MentalPatientNew
                && mVisitRecord.getStatus() == 1
                && hasReplyPermission()) {
          getMenuInflater().inflate(R.menu.menu_reply, menu);
        }
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * True when the member holds the police sign permission, the record counts as police for the
   * member's organization, and the police status is 0. Failing that, the same three checks are
   * made on the justice side.
   */
  private boolean needSign() {
    if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)
        && mVisitRecord.isPolice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusPolice() == 0) {
      return true;
    }
    if (MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)
        && mVisitRecord.isJustice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusJustice() == 0) {
      return true;
    }
    return false;
  }
  /**
   * Same checks as needSign, but using the hospital mental-patient permission keys for the
   * MentalPatientNew type.
   */
  private boolean needSignNew() {
    if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)
        && mVisitRecord.isPolice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusPolice() == 0) {
      return true;
    }
    if (MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)
        && mVisitRecord.isJustice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusJustice() == 0) {
      return true;
    }
    return false;
  }
  /**
   * Mirrors needSign, but asks for status 1. The reply branch therefore opens only after the
   * member's own department has signed.
   */
  private boolean hasSigned() {
    if (MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient)
        && mVisitRecord.isPolice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusPolice() == 1) {
      return true;
    }
    if (MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient)
        && mVisitRecord.isJustice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusJustice() == 1) {
      return true;
    }
    return false;
  }
  /**
   * Same checks as hasSigned, but using the hospital permission keys for MentalPatientNew.
   */
  private boolean hasSignedNew() {
    if (MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)
        && mVisitRecord.isPolice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusPolice() == 1) {
      return true;
    }
    if (MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)
        && mVisitRecord.isJustice(
        MemberCache.getInstance().getMember().getUser().getOrganization())
        && mVisitRecord.getStatusJustice() == 1) {
      return true;
    }
    return false;
  }
  /**
   * Each task type maps to its own reply permission. MentalPatientNew accepts either the police or
   * the justice key, and any type not listed returns false.
   */
  private boolean hasReplyPermission() {
    switch (mTaskType) {
      case CommunityCorrection:
        return MemberCache.accessPermission(PermissionKey.replyVisitNewTermerRecord);
      case MentalPatient:
        return MemberCache.accessPermission(PermissionKey.replyVisitNewMentalPatient);
      case MentalPatientNew:
        return MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient)||
            MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient);
      case Drug:
        return MemberCache.accessPermission(PermissionKey.replayVisit);
      case Releases:
        return MemberCache.accessPermission(PermissionKey.replyVisitNewPositiveInfo);
    }
    return false;
  }

  /**
   * The two mental-patient types also require the record to belong to the member's police or
   * justice organization. The other listed types need only the permission, and unlisted types
   * return false.
   */
  private boolean hasSignPermission() {
    switch (mTaskType) {
      case CommunityCorrection:
        return MemberCache.accessPermission(PermissionKey.signVisitNewTermerRecord);
      case MentalPatient:
        return (mVisitRecord.isPolice(
            MemberCache.getInstance().getMember().getUser().getOrganization())
            && MemberCache.accessPermission(PermissionKey.signPoliceMentalPatient))
            || (mVisitRecord.isJustice(
            MemberCache.getInstance().getMember().getUser().getOrganization())
            && MemberCache.accessPermission(PermissionKey.signJusticeMentalPatient));
      case MentalPatientNew:
        return (mVisitRecord.isPolice(
            MemberCache.getInstance().getMember().getUser().getOrganization())
            && MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient))
            || (mVisitRecord.isJustice(
            MemberCache.getInstance().getMember().getUser().getOrganization())
            && MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient));
      case Drug:
        return MemberCache.accessPermission(PermissionKey.signVisit);
      case Releases:
        return MemberCache.accessPermission(PermissionKey.signVisitNewPositiveInfo);
    }
    return false;
  }

  /**
   * Both actions still fall through to the superclass result, so the default menu handling runs as
   * well.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.menu_id_sign) {
      sign();
    } else if (itemId == R.id.menu_id_reply) {
      reply();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Reuses the dialog created in onCreate; type, task type and record are set again before each
   * show, so a previous sign call leaves no state behind.
   */
  private void reply() {
    // 1: reply
    dialog.setType(1);
    dialog.setTaskType(mTaskType);
    dialog.setDataObj(mVisitRecord);
    dialog.showDialog();
  }

  /**
   * Sets the same three fields as reply before showing the dialog; only the type differs.
   */
  private void sign() {
    // 0: sign
    dialog.setType(0);
    dialog.setTaskType(mTaskType);
    dialog.setDataObj(mVisitRecord);
    dialog.showDialog();
  }

  /**
   * Key passed to InputBinder.applyConfig to select this screen's view configuration from the raw
   * config resource.
   */
  private String getViewConfigName() {
    return "VisitRecord";
  }
}

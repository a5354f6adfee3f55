/*
 * Shows one visit record for a mental patient, or collects a new one, depending on the action
 * extra, which defaults to View. In View mode initData asks the presenter for the record, and
 * onRequestDetailSuccess stores it, binds its fields and attachments, and picks which sign and
 * reply controls appear from the record's status and the member's permissions. In Add mode the
 * user fills the form, searches for a helper through HelpPeopleDialog and the presenter, and
 * attaches up to three pictures; saving posts the form and pictures, and success closes the
 * screen. Field taps arrive in OnEnterListener, which opens a property selector, a dictionary
 * picker or a two-choice picker.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.mental;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterChangeListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.R2;
import com.aldelin.cmm.app.newpopulation.provider.bll.tools.DataBindUtils;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.HelpPeople;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.VisitRecordNew;
import com.aldelin.cmm.app.newpopulation.ui.contract.VisitRecordDetailContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.VisitRecordDetailPresenter;
import com.aldelin.cmm.app.newpopulation.ui.widget.dialog.HelpPeopleDialog;
import com.aldelin.cmm.app.newtasklist.activity.ReplyListActivity;
import com.aldelin.cmm.app.newtasklist.activity.TaskOptionDialog;
import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentalPatientVisitDetailActivity extends BaseActivity<VisitRecordDetailPresenter>
    implements VisitRecordDetailContract.IVisitRecordDetailViewer, OnEnterClickListener,
    HelpPeopleDialog.OnDialogHelpListener, PictureAdapter.OnDeleteListener, OnEnterChangeListener {
  @BindView(R2.id.ll_files) LinearLayout llFiles;
  @BindView(R2.id.recycler) NoScrollRecyclerView recycler;
  @BindView(R2.id.ll_bottom_save) LinearLayout llBottomSave;
  @BindView(R2.id.tv_bootom_sign) TextView tvBootomSign;
  @BindView(R2.id.tv_bootom_reply) TextView tvBootomReply;
  @BindView(R2.id.tv_bootom_reply_list) TextView tvBootomReplyList;
  @BindView(R2.id.ll_bottom_controller) LinearLayout llBottomController;
  @BindView(R2.id.de_layout) DataEnterLayout deLayout;
  @BindView(R2.id.de_name) DataEnterView deName;
  @BindView(R2.id.de_id_card) DataEnterView deIdCard;
  @BindView(R2.id.de_telphone) DataEnterView deTelphone;
  @BindView(R2.id.de_guardian_name) DataEnterView deGuardianName;
  @BindView(R2.id.de_time) DataEnterView deTime;
  @BindView(R2.id.de_help_people) DataEnterView deHelpPeople;
  /**
   * Its required flag follows mMentalNewHasException and turns on when that field's value is "1".
   */
  @BindView(R2.id.mMentalNewExceptionStatus) DataEnterView mMentalNewExceptionStatus;
  @BindView(R2.id.mMentalNewHasException) DataEnterView mMentalNewHasException;

  private TaskOptionDialog dialog;
  private TaskType mTaskType;
  private Action action;
  private MPeople mPeople;
  /**
   * Comes only from the intent; the detail request uses it, and gotoReply parses it as a long.
   */
  private String visitRecordId;

  private PictureAdapter pictureAdapter;
  private List<IssueAttachFile> files = new ArrayList<>();
  private List<ItemDataEnter> datas = new ArrayList<>();
  /**
   * Null until onRequestDetailSuccess runs. controller, hasSignedNew and hasReplyPermission all
   * dereference it, so they depend on the detail having loaded; Add mode hides the sign and reply
   * bar that leads to them.
   */
  private VisitRecordNew visitRecord;
  /**
   * True only when both the justice and the police status on the record equal 1.
   */
  private boolean isSign;
  /**
   * Stays 0 when the caller sends no replyCount extra, and then the reply list will not open.
   */
  private int replyCount;
  private String userName;
  /**
   * Defaults to -1 when the extra is missing, and the save then sends "-1" as the patient id.
   */
  private long populationId;
  private HelpPeopleDialog peopleDialog;
  /**
   * Reused across saves and cleared at the start of each one.
   */
  private Map<String, String> params = new HashMap<>();

  @Override
  protected int layoutResId() {
    return R.layout.population_activity_mental_patient_visit_detail;
  }

  @Override
  protected void initView() {
    setTitle("走访记录详情");
    mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
    action = (Action) getIntent().getSerializableExtra("action");
    mPeople = (MPeople) getIntent().getSerializableExtra("item_object");
    // With no action extra the screen opens read-only, and with no task type it uses the new
    // mental-patient type.
    if (action == null) {
      action = Action.View;
    }

    if (mTaskType == null) {
      mTaskType = TaskType.MentalPatientNew;
    }
    visitRecordId = getIntent().getStringExtra("visitRecordId");
    if (getIntent().hasExtra("replyCount")) {
      replyCount = getIntent().getIntExtra("replyCount", 0);
    }
    populationId = getIntent().getLongExtra("populationId", -1);
    userName = getIntent().getStringExtra("name");
    // View makes the form read-only and hides the save bar. Add shows the save bar and attachment
    // area, hides the sign and reply bar, and lets the helper field be tapped. Any other action,
    // Edit included, matches neither branch and keeps the visibility the layout defines.
    if (action == Action.View) {
      llBottomSave.setVisibility(View.GONE);
      deLayout.setEditor(false);
      setTitle("走访记录详情");
      mMentalNewHasException.setEnabled(false);
    } else if (action == Action.Add) {
      llBottomSave.setVisibility(View.VISIBLE);
      llBottomController.setVisibility(View.GONE);
      llFiles.setVisibility(View.VISIBLE);
      deHelpPeople.setListener(this);
      setTitle("新增走访记录");
    }
    mMentalNewHasException.setChangeListener(this);
    deLayout.setOnListener(this);
    recycler.setLayoutManager(new GridLayoutManager(this, 3));
    // The last argument makes the picture grid read-only in View mode; setMaxCount caps
    // attachments at three, laid out three per row.
    pictureAdapter = new PictureAdapter(this, files, action == Action.View);
    pictureAdapter.setListener(this);
    pictureAdapter.setMaxCount(3);
    pictureAdapter.setmActivity(this);
    recycler.setAdapter(pictureAdapter);
  }

  @Override
  protected void initData() {
    // Identity fields come from the passed person; without one, only the name is filled, from the
    // name extra.
    if (mPeople != null) {
      deName.setData(new ItemDataEnter(mPeople.getName()));
      deIdCard.setData(new ItemDataEnter(mPeople.getIdCardNo()));
      deTelphone.setData(new ItemDataEnter(mPeople.getMobileNumber()));
      deGuardianName.setData(new ItemDataEnter(mPeople.getGuardian()));
    } else {
      deName.setData(new ItemDataEnter(userName));
    }
    // Always starts at the device's current time in 24-hour year-month-day hours:minutes:seconds
    // form, whatever the action.
    deTime.setData(new ItemDataEnter(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    if (action == Action.View) {
      getPresenter().requestVisitDetail(mTaskType, visitRecordId);
    }
  }

  @Override
  public void onRequestDetailSuccess(VisitRecordNew visitRecord) {
    this.visitRecord = visitRecord;
    // The count comes from the intent extra, not from the loaded record.
    tvBootomReplyList.setText(Html.fromHtml("回复列表<font color=#108EE9>(" + replyCount + ")</font>"));
    DataBindUtils.bindData(visitRecord, visitRecord.getClass(), "mentalPatientTask", datas);
    deLayout.setDatas(datas);
    files.clear();
    // Each annex entry is cast to TaskListAttachFile, so an entry of any other type throws
    // ClassCastException. Only the stored path and id are copied into a new IssueAttachFile for
    // the adapter.
    for (int i = 0; i < visitRecord.getAnnexFiles().size(); i++) {
      IssueAttachFile issueAttachFile = new IssueAttachFile();
      issueAttachFile.setFileActualUrl(
          ((TaskListAttachFile) visitRecord.getAnnexFiles().get(i)).getPhysicsFullFileName());
      issueAttachFile.setId(((TaskListAttachFile) visitRecord.getAnnexFiles().get(i)).getId());
      files.add(issueAttachFile);
    }
    if (files.size() > 0) {
      llFiles.setVisibility(View.VISIBLE);
      pictureAdapter.notifyDataSetChanged();
    } else {
      llFiles.setVisibility(View.GONE);
    }

    // getHasException is unboxed here and again below, so it must not be null. A value of 0 hides
    // the sign and reply bar, and any other value shows it.
    if (visitRecord.getHasException() == 0) {
      llBottomController.setVisibility(View.GONE);
    } else {
      llBottomController.setVisibility(View.VISIBLE);
    }
    // Example: justice 1 and police 0 leave isSign false, so the button keeps its unsigned label
    // and default color.
    isSign = visitRecord.getStatusJustice() == 1 && visitRecord.getStatusPolice() == 1;
    if (!isSign) {
      tvBootomSign.setText("签收");
    } else {
      tvBootomSign.setText("已签收");
      tvBootomSign.setTextColor(ContextCompat.getColor(this, R.color.red));
    }
    // Runs only after visitRecord is assigned, because the permission checks inside it read the
    // record.
    updateUI();

    if (1 == visitRecord.getHasException().intValue()) {
      mMentalNewExceptionStatus.setRequired(true, "异常情况");
    } else {
      mMentalNewExceptionStatus.setRequired(false);
    }
  }

  /**
   * While the member can still sign, the sign button shows and reply is hidden; otherwise sign is
   * hidden and reply shows only with reply permission. Example: a police-side member with sign
   * permission sees sign while the police status is 0. Once that status is 1, the same member sees
   * reply, provided they also hold police reply permission.
   */
  private void updateUI() {
    if (hasSignedNew()) {
      tvBootomSign.setVisibility(View.VISIBLE);
      tvBootomReply.setVisibility(View.GONE);
    } else {
      tvBootomSign.setVisibility(View.GONE);
      if (hasReplyPermission()) {
        tvBootomReply.setVisibility(View.VISIBLE);
      } else {
        tvBootomReply.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onRequestAddVisitSuccess() {
    finish();
  }

  @Override
  public void onRequestHelpPeople(List<HelpPeople> data) {
    peopleDialog.setDatas(data);
  }

  @OnClick({ R2.id.tv_bootom_reply_list, R2.id.tv_bootom_reply, R2.id.tv_bootom_sign,
      R2.id.btn_bottom_save })
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.tv_bootom_reply_list) {
      if (replyCount > 0) {
        gotoReply();
      } else {
        showToast("当前没有回复记录");
      }
    } else if (id == R.id.tv_bootom_reply) {
      // TaskOptionDialog gets type 1 from the reply button and type 0 from the sign button.
      controller(1);
    } else if (id == R.id.tv_bootom_sign) {
      controller(0);
    } else if (id == R.id.btn_bottom_save) {
      // Saving goes ahead only when deLayout.verify returns true.
      if (deLayout.verify()) {
        saveVisit();
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so the picture adapter receives every activity result delivered to this screen.
    pictureAdapter.onActivityResult(requestCode, resultCode, data);
  }

  private void gotoReply() {
    // Without the blanket permission or the record's reply permission, the member gets a tip
    // instead of the list.
    if (!hasViewReplyPermission()) {
      Tip.show(R.string.no_reply_permission);
      return;
    }
    Intent intent = new Intent(this, ReplyListActivity.class);
    // visitRecordId must be a numeric string here; parseLong throws NumberFormatException
    // otherwise, and also when it is null.
    intent.putExtra("item_id", Long.parseLong(visitRecordId));
    intent.putExtra("TaskType", mTaskType);
    startActivity(intent);
  }

  /**
   * Wraps only the loaded record's id in a new VisitRecord and hands it, with the task type, to a
   * fresh TaskOptionDialog.
   */
  private void controller(int type) {
    TaskOptionDialog<VisitRecord> dialog = new TaskOptionDialog<>(this);
    dialog.setType(type);
    dialog.setTaskType(mTaskType);
    VisitRecord item = new VisitRecord();
    item.setId(visitRecord.getId());
    dialog.setDataObj(item);
    dialog.showDialog();
  }

  /**
   * Example: populationId 42 gives mentalPatientTask.mentalPatientId = "42".
   */
  private void saveVisit() {
    params.clear();
    params.put("mentalPatientTask.mentalPatientId", populationId + "");
    String selectOrganiztionId = "";
    // An organization passed by the caller comes before the logged-in member's; with neither, the
    // id is sent as an empty string.
    if (getIntent().hasExtra("selectOrganiztion")) {
      selectOrganiztionId = ((Organization) getIntent().getSerializableExtra(
          "selectOrganiztion")).getId().toString();
    } else if (MemberCache.getInstance().userNotEmpty()) {
      selectOrganiztionId = MemberCache.getInstance().getMember().getOrgId();
    }
    params.put("mentalPatientTask.organization.id", selectOrganiztionId);
    // Added last, so a layout field with the same key overwrites either value set above.
    params.putAll(deLayout.getParams());
    LogUtil.getInstance().e("新增精神病走访：" + params.toString());
    getPresenter().requestAddNewVisitRecord(this, mTaskType, params, pictureAdapter.getFiles());
  }

  /**
   * Because && binds tighter than ?:, this equals (police permission and police-side organization
   * and police status 0) or (justice permission and justice-side organization and justice status
   * 0). Any other task type returns false.
   */
  private boolean hasSignedNew() {
    switch (mTaskType) {
      case MentalPatientNew:
        return MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient)
            && visitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
            && visitRecord.getStatusPolice() == 0 ? true
            : MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient)
                && visitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())
                && visitRecord.getStatusJustice() == 0;
      default:
        return false;
    }
  }

  /**
   * Same shape as hasSignedNew without the status tests: true for a police-side member with police
   * reply permission, or a justice-side member with justice reply permission.
   */
  private boolean hasReplyPermission() {
    switch (mTaskType) {
      case MentalPatientNew:
        return MemberCache.accessPermission(PermissionKey.replyPoliceHospitalMentalPatient)
            && visitRecord.isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())
            ? true
            : MemberCache.accessPermission(PermissionKey.replyJusticeHospitalMentalPatient)
                && visitRecord.isJustice(MemberCache.getInstance().getMember().getUser().getOrganization());

      default:
        return false;
    }
  }

  /**
   * When the blanket reply permission holds, the || short-circuits, so hasReplyPermission and its
   * use of visitRecord are skipped.
   */
  protected boolean hasViewReplyPermission() {
    return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew) || hasReplyPermission();
  }

  @Override
  public void OnEnterListener(String dictCode, ItemDataEnter itemData, boolean isProperty,
      int type, DataEnterView deView) {
    // The helper field opens a search dialog; its queries return through OnDialogSearchListener
    // and the chosen name through OnDialogSearchResult.
    if (deView.getId() == R.id.de_help_people) {
      peopleDialog = new HelpPeopleDialog();
      peopleDialog.setListener(this);
      peopleDialog.showDialog(this, "请选择帮扶人员");
    } else {
      if (isProperty) {
        // Property fields open the selector with no organization filter, in multi-select mode, and
        // editable unless the action is View.
        intenSelectProperty(deView, itemData, "", false);
      } else {
        // In View mode, taps on fields that are not property fields are ignored, so no picker can
        // change them.
        if (action == Action.View) {
          return;
        }
        // 1: dictionary, 3/4: "true"/"false" choice, 5/6: "1"/"0" choice
        if (type == 1) {
          List<PropertyDict> data =
              DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictCode).getData();
          if (data == null || data.size() == 0) {
            Tip.show("获取数据字典失败");
          } else {
            new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
              @Override public void onWheelListener(int highLight, PropertyDict item) {
                // Stores the entry's display name as the value and its id, as text, as the value
                // id.
                itemData.setValue(item.getDisplayName());
                itemData.setValueId(item.getId() + "");
                deView.refresh();
              }
            }).setData(data).show();
          }
        } else if (type == 3 || type == 4) {
          String[] items = { "是", "否" };
          if (type == 4) {
            items = new String[] { "有", "无" };
          }
          new ListDialog(this, new ListDialog.OnWheelListener() {
            @Override public void onWheelListener(int highLight, String item) {
              // highLight is the index of the picked row, so the first label stores "true" and the
              // second "false"; these types set no value id.
              itemData.setValue(highLight == 0 ? "true" : "false");
              deView.refresh();
            }
          }).setData(items).show();
        } else if (type == 5 || type == 6) {
          String[] items = { "是", "否" };
          if (type == 6) {
            items = new String[] { "有", "无" };
          }
          new ListDialog(this, new ListDialog.OnWheelListener() {
            @Override public void onWheelListener(int highLight, String item) {
              // Example: picking the second label on a type 5 field stores "0".
              itemData.setValue(highLight == 0 ? "1" : "0");
              deView.refresh();
            }
          }).setData(items).show();
        }
      }
    }
  }

  /**
   * Splits the field's comma-separated value into the preselected list and orgIds into an
   * organization filter; an empty string gives an empty list, not one empty entry.
   */
  public void intenSelectProperty(final DataEnterView view, final ItemDataEnter itemData, String orgIds,
      boolean isSingle) {
    final List<String> ids = new ArrayList<>();
    final List<String> orgId = new ArrayList<>();
    if (!TextUtils.isEmpty(itemData.getValue())) {
      ids.addAll(Arrays.asList(itemData.getValue().split(",")));
    }
    if (!TextUtils.isEmpty(orgIds)) {
      orgId.addAll(Arrays.asList(orgIds.split(",")));
    }
    Intent intent =
        ProPertySelectActivity.getIntent(this, view.getDictText(), action != Action.View, ids, orgId,
            new ProPertySelectActivity.OnConfirmListener() {
              @Override public boolean onConfirm(List<PropertyDict> selectedUnit) {
                StringBuffer sb = new StringBuffer();
                StringBuffer se = new StringBuffer();
                // Joins names and ids with commas and no trailing comma: units A, B, C with ids 1,
                // 2, 3 give "A,B,C" and "1,2,3". An empty selection leaves both strings empty.
                for (int i = 0; i < selectedUnit.size(); i++) {
                  if (i == selectedUnit.size() - 1) {
                    sb.append(selectedUnit.get(i).getDisplayName());
                    se.append(selectedUnit.get(i).getId());
                  } else {
                    sb.append(selectedUnit.get(i).getDisplayName() + ",");
                    se.append(selectedUnit.get(i).getId() + ",");
                  }
                }
                itemData.setValue(sb.toString());
                itemData.setValueId(se.toString());
                view.refresh();
                return false;
              }
            });
    if (isSingle) {
      intent.putExtra("mode", "single");
    }
    startActivity(intent);
  }

  @Override public void OnDialogSearchListener(String name) {
    // Results come back through onRequestHelpPeople, which passes them to the dialog created on
    // the last tap of the helper field.
    getPresenter().requestHelpPeople(name);
  }

  @Override public void OnDialogSearchResult(String name) {
    // Only the chosen name is written into the helper field.
    deHelpPeople.setData(new ItemDataEnter(name));
  }

  @Override public void onDeleteListener(int position) {

  }

  @Override public void onChangeListener(ItemDataEnter itemData) {
    // Compares against the string "1", so the value "true" from a type 3 or 4 picker leaves the
    // exception status optional.
    if ("1".equals(itemData.getValue())) {
      mMentalNewExceptionStatus.setRequired(true);
    } else {
      mMentalNewExceptionStatus.setRequired(false);
    }
  }
}

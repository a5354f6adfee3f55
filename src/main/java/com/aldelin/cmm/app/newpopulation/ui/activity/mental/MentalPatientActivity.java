/*
 * Sets up the shared editor screen for a mental-patient record. It supplies the form fragment,
 * chooses the save endpoint from the current action, and gives the task type, tab title and
 * prefix. It also starts the two visit screens, passing the person, task type and population id as
 * intent extras under the keys those activities read back.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.mental;

import android.content.Intent;

import com.aldelin.cmm.app.newpopulation.provider.pojo.result.MentalPatientInfo;
import com.aldelin.cmm.app.newpopulation.ui.activity.BaseEditorActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.VisitRecordActivity;
import com.aldelin.cmm.app.newpopulation.ui.contract.MentalPatientContract;
import com.aldelin.cmm.app.newpopulation.ui.fragment.BaseEditorFragment;
import com.aldelin.cmm.app.newpopulation.ui.fragment.MentalPatienFragment;
import com.aldelin.cmm.app.newpopulation.ui.presenter.MentalPatientPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;

public class MentalPatientActivity extends BaseEditorActivity<MentalPatientPresenter, MentalPatientInfo>
    implements MentalPatientContract.IMentalPatientViewer {

  @Override protected void initView() {
    super.initView();
    setTitle("新增精神患者人员");
    mTaskType = TaskType.MentalPatientNew;
  }

  @Override protected BaseEditorFragment newProfessional(Action action, MentalPatientInfo data) {
    return MentalPatienFragment.newInstance(action, data);
  }

  /**
   * Only Edit posts to the update endpoint; Add, View and any other action post to the add
   * endpoint.
   */
  @Override protected String getApiByAction() {
    return action == Action.Edit ? "/mobile/newMentalPatientMobileManage/updateNewMentalPatient.action"
        : "/mobile/newMentalPatientMobileManage/addNewMentalPatient.action";
  }

  @Override protected void addVisitRecord() {
    Intent intent = new Intent(this, MentalPatientVisitDetailActivity.class);
    intent.putExtra("action", Action.Add);
    intent.putExtra("TaskType", TaskType.MentalPatientNew);
    intent.putExtra("item_object", mPeople);
    // Sent as a long because the visit detail screen reads it with getLongExtra; parseLong throws
    // NumberFormatException if populationId is not numeric.
    intent.putExtra("populationId", Long.parseLong(populationId));
    startActivity(intent);
  }

  @Override protected void gotoVisitRecord() {
    Intent intent = new Intent(this, VisitRecordActivity.class);
    intent.putExtra("action", action);
    intent.putExtra("TaskType", TaskType.MentalPatientNew);
    intent.putExtra("item_object", mPeople);
    intent.putExtra("item_id", mPeople.getId());
    intent.putExtra("keyFromWhereState", fromWhereState);
    // This screen receives the id as the plain string, unlike the long sent by addVisitRecord.
    intent.putExtra("populationId", populationId);
    startActivity(intent);
  }

  @Override protected TaskType getTaskType() {
    return TaskType.MentalPatientNew;
  }

  @Override protected String setTabTitle() {
    return "精神障碍患者";
  }

  @Override protected String getPrefix() {
    return "mentalPatientNew";
  }

  @Override
  public void onRequestDeleteSuccess(String message) {

  }
}

/*
 * Read-only screen showing who signed a drug visit task and the sign remark, both taken from the
 * DrugVisitTask passed as the serializable "data" intent extra.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.pat.common.ui.MobileActivity;

public class SignDetialActivity extends MobileActivity {
  private TextView mTxtReplayPop;
  private TextView mTxtDealWithStatus;
  private DrugVisitTask drugVisitTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sign_detial_activity_layout);
    setTitle("签收详情");
    mTxtReplayPop = (TextView) findViewById(R.id.replay_pop);
    mTxtDealWithStatus = (TextView) findViewById(R.id.deal_with_status);
    // Without the extra, or when it holds null, both fields keep their layout text.
    if (getIntent().hasExtra("data")) {
      drugVisitTask = (DrugVisitTask) getIntent().getSerializableExtra("data");
    }
    if (drugVisitTask != null) {
      mTxtDealWithStatus.setText(drugVisitTask.getSignRemark());
      mTxtReplayPop.setText(drugVisitTask.getSignUser());
    }
    // Disabled so both fields only display values and take no edits.
    mTxtDealWithStatus.setEnabled(false);
    mTxtReplayPop.setEnabled(false);
  }
}

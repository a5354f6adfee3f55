/*
 * Shows and updates whether the user's grid has confirmed cases, suspected cases and people in
 * quarantine. initData asks the presenter for the current situation, and requestResult copies its
 * three nullable flags into three on/off radio groups. A shared change listener mirrors each
 * selection into a boolean field. The submit button sends those booleans and the situation id back
 * through the presenter. On success the screen shows a tip and closes; resetLogin opens the login
 * route on a cleared task.
 */
package com.aldelin.cmm.app.epidemic.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.aldelin.cmm.app.epidemic.R;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.GridEpidemicSituation;
import com.aldelin.cmm.app.epidemic.ui.contract.EpidemicCaseContract;
import com.aldelin.cmm.app.epidemic.ui.presenter.EpidemicCasePresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;

/**
 * 填写网格疫情情况
 */
public class EpidemicCaseActivity extends BaseActivity<EpidemicCasePresenter> implements EpidemicCaseContract.IEpidemicCaseViewer, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Each group holds an on/off button pair, and onCheckedChanged turns its selection into one of
     * the boolean fields below.
     */
    private RadioGroup rgConfirm, rgSuspect, rgIsolation;
    private Button btnSumbit;
    /**
     * All three flags start false, and the submit button sends these flags rather than reading the
     * radio groups again.
     */
    private boolean isConfirm, isSuspect, isIsolation;
    /**
     * Stays empty until requestResult receives non-null data, so a submit before then passes an
     * empty id.
     */
    private String situationId = "";

    @Override
    protected int layoutResId() {
        return R.layout.epidemic_activity_epidemic_case;
    }

    @Override
    protected void initView() {
        setTitle("网格疫情情况");

        rgConfirm = (RadioGroup) this.findViewById(R.id.rg_confirm);
        rgSuspect = (RadioGroup) this.findViewById(R.id.rg_suspect);
        rgIsolation = (RadioGroup) this.findViewById(R.id.rg_isolation);
        btnSumbit = (Button) this.findViewById(R.id.btn_submit);

        // One listener serves all three groups. RadioGroup.check fires it when the selection
        // changes, so once it is attached, the values set in requestResult also reach the flags.
        rgConfirm.setOnCheckedChangeListener(this);
        rgSuspect.setOnCheckedChangeListener(this);
        rgIsolation.setOnCheckedChangeListener(this);
        btnSumbit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getPresenter().requestResult();
    }

    @Override
    public void requestResult(GridEpidemicSituation data) {
        if (data != null) {
            situationId = data.getId();
            // A null or false value selects the off button; only a true value selects on.
            rgConfirm.check(data.getHaveConfirmedCase() != null && data.getHaveConfirmedCase() ? R.id.rb_confirm_on : R.id.rb_confirm_off);
            rgSuspect.check(data.getHaveSuspectedCase() != null && data.getHaveSuspectedCase() ? R.id.rb_suspect_on : R.id.rb_suspect_off);
            rgIsolation.check(data.getHaveQuarantinePeople() != null && data.getHaveQuarantinePeople() ? R.id.rb_isolation_on : R.id.rb_isolation_off);
        }
    }

    @Override
    public void requestResultFailed(String message) {
        showToast(message);
    }

    @Override
    public void onRequestSuccess() {
        Tip.show("更新成功");
        finish();
    }

    @Override
    public void onRequestFailed(String message) {
        Tip.show(message);
    }

    @Override
    public void resetLogin() {
        // The cleared task leaves nothing to go back to. Nothing opens when the router returns no
        // intent for this URI.
        Intent intent = TQRouter.getIntentOfUri("main/loginpage", this);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Branches on checkedId alone and ignores the group, because each branch tests one
        // specific on or off button. Any other id, such as -1 after a clear, leaves the flags
        // unchanged.
        if (checkedId == R.id.rb_confirm_on) {
            isConfirm = true;
        } else if (checkedId == R.id.rb_confirm_off) {
            isConfirm = false;
        } else if (checkedId == R.id.rb_suspect_on) {
            isSuspect = true;
        } else if (checkedId == R.id.rb_suspect_off) {
            isSuspect = false;
        } else if (checkedId == R.id.rb_isolation_on) {
            isIsolation = true;
        } else if (checkedId == R.id.rb_isolation_off) {
            isIsolation = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the cached flags and situationId as they stand, even if no data was ever loaded.
        getPresenter().reuestSubmit(isConfirm, isSuspect, isIsolation, situationId);
    }
}

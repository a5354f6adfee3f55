/*
 * Shows MentalPatientInfo in its own layout as the third labelled section. The two hint labels are
 * hidden in View mode and shown for any other action; loading, editing and saving are left to
 * BaseEditorFragment.
 */
package com.aldelin.cmm.app.newpopulation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.MentalPatientInfo;
import com.aldelin.cmm.app.newpopulation.ui.presenter.BaseInfoPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;

/**
 * @desc 重症精神病人
 */
public class MentalPatienFragment extends BaseEditorFragment<BaseInfoPresenter, MentalPatientInfo> {

    @BindView(R.id.tv_base_btx)
    TextView tvBaseBtx;
    @BindView(R.id.tv_base_xtx)
    TextView tvBaseXtx;

    /**
     * Uses the same "action" and "info" argument keys as BaseInfoFragment.newInstance.
     */
    public static MentalPatienFragment newInstance(Action action,MentalPatientInfo disabilityInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putSerializable("info", disabilityInfo);
        MentalPatienFragment patienFragment = new MentalPatienFragment();
        patienFragment.setArguments(bundle);
        return patienFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.population_fragment_mental_patien;
    }

    @Override
    public void setLabelText(TextView mtv,TextView stv) {
        mtv.setText("3");
        stv.setText("业务信息");
    }

    @Override
    protected void initData() {
        super.initData();
        // Hint labels are hidden in View mode and shown otherwise, and refreshAction repeats this
        // when the action changes.
        tvBaseBtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        tvBaseXtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshAction(Action action) {
        super.refreshAction(action);
        if (action == Action.View) {
            tvBaseBtx.setVisibility(View.GONE);
            tvBaseXtx.setVisibility(View.GONE);
        } else {
            tvBaseBtx.setVisibility(View.VISIBLE);
            tvBaseXtx.setVisibility(View.VISIBLE);
        }
    }
}

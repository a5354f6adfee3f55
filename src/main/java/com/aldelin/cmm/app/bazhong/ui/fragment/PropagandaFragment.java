/*
 * Lists publicity records page by page and lets the user view, edit or delete one through
 * AdapterPropaganda's callbacks. View and edit first record the intended action, then ask
 * PropagandaPresenter for the record by id. onRequestFindSuccess then opens the editor with that
 * action and the loaded result under request code 1001. A successful delete, an OK result from the
 * editor, a date choice or a type choice each reload the list with autoRefresh.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.R2;
import com.aldelin.cmm.app.bazhong.provider.pojo.PropagandaResult;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PropagandaItem;
import com.aldelin.cmm.app.bazhong.ui.activity.PropagandaEditorActivity;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterPropaganda;
import com.aldelin.cmm.app.bazhong.ui.contract.PropagandaContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.PropagandaPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListFragment;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PropagandaFragment extends BaseListFragment<PropagandaPresenter, PropagandaItem> implements PropagandaContract.IPropagandaViewer, AdapterPropaganda.onPropagandaListener {
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_type)
    TextView tvType;
    private DownSelectPopupWindow mStatusSelect;
    private List<String> statusContent;
    /**
     * Type options in display order. The chosen index plus one becomes the type filter.
     */
    String[] types = {"法制教育","日常宣传","活动宣传","防邪宣传","其他"};
    /**
     * 0 until a type is chosen, then 1 to 5 following the order of types.
     */
    private int type;
    private String screenDate;
    private int screenUrgent;
    private int screenType;
    /**
     * Set by onView or onEditor and read in onRequestFindSuccess, so the editor receives whichever
     * action was set last.
     */
    private Action action;

    public static PropagandaFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PropagandaFragment mFragment = new PropagandaFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_fragment_propaganda;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // this is passed as the listener, so row buttons call onView, onEditor and onDelete with a
        // position into datas.
        return new AdapterPropaganda(getActivity(), datas, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestPropagandaList(page, type, screenType, screenUrgent, screenDate);
    }

    @Override
    protected void lazyData() {
        autoRefresh();
    }

    public void onRefresh() {
        autoRefresh();
    }

    @Override
    public void onView(int position) {
        action = Action.View;
        // position indexes datas, the list shared with the adapter, so it must point at a row that
        // is currently in the list.
        getPresenter().requestFindById(datas.get(position).getId());
    }

    @Override
    public void onEditor(int position) {
        action = Action.Edit;
        getPresenter().requestFindById(datas.get(position).getId());
    }

    @Override
    public void onDelete(int position) {
        // The list reloads only in onRequestDeleteSuccess; on failure the user just sees a toast.
        getPresenter().requestDeleteById(datas.get(position).getId());
    }

    @Override
    public void onRequestFindSuccess(PropagandaResult propagandaResult) {
        Intent intent = new Intent(getActivity(), PropagandaEditorActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("result", propagandaResult);
        // The loaded result goes to the editor as an extra, and the editor's reply comes back in
        // onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onRequestFindFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestDeleteSuccess() {
        autoRefresh();
    }

    @Override
    public void onRequestDeleteFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the list. Returning with any other result code leaves the current
        // list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            autoRefresh();
        }
    }

    @OnClick({R2.id.ll_date, R2.id.ll_type})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_date) {
            showSelectStartDate();
        } else if (id == R.id.ll_type) {
            showSelectType();
        }
    }

    private void showSelectStartDate() {
        // The picked string is stored as screenDate and shown, then the list reloads with that
        // date.
        DatePickerWidget datePickerWidget = new DatePickerWidget(getActivity()) {
            @Override
            public void onDatePicked(String time, View v) {
                screenDate = time;
                tvDate.setText(time);
                autoRefresh();
            }
        };
        datePickerWidget.notAllowTodayAfter().onlyShowDay().showDatePicker();
    }

    private void showSelectType() {
        // Built once from types; later clicks reuse the same list.
        if (statusContent == null) {
            statusContent = new ArrayList<>();
            statusContent.addAll(Arrays.asList(types));
        }

        if (mStatusSelect == null) {
            mStatusSelect = new DownSelectPopupWindow(getActivity(), statusContent);
        }
        mStatusSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvType.setText(statusContent.get(position));
                // For example, the first option (index 0) gives type 1 and the fifth gives type 5.
                type = position + 1;
                autoRefresh();
            }
        });
        mStatusSelect.showUnderView(R.id.tv_type);
    }
}

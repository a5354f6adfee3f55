/*
 * Lists tasks page by page through BaseListFragment, asking MyTaskPresenter for each page with the
 * list type from the arguments plus three filters. The type, urgency and date rows open pickers.
 * Each choice stores its filter field, updates its text view and calls autoRefresh, which reloads
 * through refreshOrLoadmoreData. The filters start at 0, 0 and null until chosen, and the first
 * load happens in lazyData.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.R2;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.TaskItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterMyTask;
import com.aldelin.cmm.app.bazhong.ui.contract.MyTaskContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.MyTaskPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListFragment;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends BaseListFragment<MyTaskPresenter, TaskItem> implements MyTaskContract.IMyTaskViewer {

    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_degree)
    TextView tvDegree;
    /**
     * Option lists for the two popups, filled on first use. The index the user picks in each list
     * is sent as that filter's value.
     */
    private List<String> types = new ArrayList<>();
    private List<String> urgents = new ArrayList<>();
    private DownSelectPopupWindow mTypeSelect;
    private DownSelectPopupWindow mUrgentSelect;
    private String screenDate;
    private int screenUrgent;
    private int screenType;
    /**
     * List type read from the arguments, defaulting to 0. It is given to the adapter and sent with
     * every request.
     */
    private int type;

    public static MyTaskFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyTaskFragment mFragment = new MyTaskFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_fragment_mytask_layout;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        type = getArguments().getInt("type", 0);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdapterMyTask(getContext(), datas, type);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // page comes from BaseListFragment. The current filter values go with every page request,
        // so a filter change also applies to later pages.
        getPresenter().requestTaskList(page, type, screenType, screenUrgent, screenDate);
    }

    @Override
    protected void lazyData() {
        autoRefresh();
    }

    /**
     * Public entry for callers outside the fragment. It only triggers the same autoRefresh that a
     * filter change does.
     */
    public void refresh() {
        autoRefresh();
    }

    @OnClick({R2.id.ll_type, R2.id.ll_date, R2.id.ll_degree})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_type) {
            showSelectType(tvType);
        } else if (id == R.id.ll_date) {
            showSelectDate();
        } else if (id == R.id.ll_degree) {
            showSelectUrgent(tvDegree);
        }
    }


    private void showSelectDate() {
        // The picked date string is shown as it is and stored unchanged in screenDate. A new
        // picker is built on each click and configured by the chained calls before it is shown.
        DatePickerWidget datePickerWidget = new DatePickerWidget(getActivity()) {
            @Override
            public void onDatePicked(String time, View v) {
                tvDate.setText(time);
                screenDate = time;
                autoRefresh();
            }
        };
        datePickerWidget.notAllowTodayAfter().onlyShowDay().showDatePicker();
    }

    private void showSelectType(TextView tv) {
        // Filled only once; the size check stops repeated clicks from appending the four options
        // again.
        if (types.size() == 0) {
            types.add("全部");
            types.add("定期走访");
            types.add("分歧档案");
            types.add("群众线索");
        }
        // The popup is created once and reused. Its listener is replaced on each show, and every
        // replacement writes the same fields.
        if (mTypeSelect == null) {
            mTypeSelect = new DownSelectPopupWindow(getActivity(), types);
        }
        mTypeSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly: the first entry gives 0 and the fourth gives 3.
                screenType = position;
                tv.setText(types.get(position));
                autoRefresh();
            }
        });
        mTypeSelect.showUnderView(R.id.tv_type);
    }

    private void showSelectUrgent(TextView tv) {
        if (urgents.size() == 0) {
            urgents.add("全部");
            urgents.add("低");
            urgents.add("中");
            urgents.add("高");
        }
        if (mUrgentSelect == null) {
            mUrgentSelect = new DownSelectPopupWindow(getActivity(), urgents);
        }
        mUrgentSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as for type: the first entry gives 0, up to 3 for the fourth.
                screenUrgent = position;
                tv.setText(urgents.get(position));
                autoRefresh();
            }
        });
        mUrgentSelect.showUnderView(R.id.tv_degree);
    }

}

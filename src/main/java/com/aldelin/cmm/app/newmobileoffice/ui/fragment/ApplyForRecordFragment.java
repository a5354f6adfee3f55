/*
 * Shows a paged list of the user's applications of one type, filtered by month and approval
 * status, and opens a detail screen when a row is tapped. The type comes from the arguments bundle
 * in init. Month and status are fields set by the date picker and the status popup, and each
 * change calls refreshAndClear on the list. The adapter built in lazyData reads those three fields
 * every time it asks the presenter for a page, so the next load uses the current filters. A
 * RESULT_OK from the detail screen, or new arguments with refresh set, also reloads the list.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.RecordAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseFragment;
import com.aldelin.cmm.app.newmobileoffice.bean.RecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.contract.ApplyForRecordContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.ApplyForRecordPresenter;
import com.aldelin.cmm.app.newmobileoffice.ui.activity.ApplyForDetailActivity;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class ApplyForRecordFragment extends BaseFragment<ApplyForRecordPresenter> implements ApplyForRecordContract.IRecordView, View.OnClickListener {

    private LinearLayout llTop;
    private LinearLayout leaveTime;
    private LinearLayout leaveStatus;
    private LRecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    private Observer<GridPage<RecordItemBean>> observer;
    private int type;
    /**
     * Month chosen in the date picker and passed to every page request; it stays null until a
     * month is picked.
     */
    private String month;
    private List<String> statusContent;
    private DownSelectPopupWindow mStatusSelect;
    //0:全部、1:审批中、2:已拒绝、3:已通过
    private int status;

    /**
     * The type is stored under the key "type", and init reads it back from getArguments, so a
     * fragment made without this bundle has nothing to read.
     */
    public static ApplyForRecordFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ApplyForRecordFragment fragment = new ApplyForRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ApplyForRecordPresenter createPresenter() {
        return new ApplyForRecordPresenter();
    }

    @Override
    protected int layoutResId() {
        return R.layout.mobileoffice_fragment_apply_for_record;
    }

    @Override
    protected void init(View view) {
        llTop = (LinearLayout) view.findViewById(R.id.ll_top);
        leaveTime = (LinearLayout) view.findViewById(R.id.leave_time);
        leaveStatus = (LinearLayout) view.findViewById(R.id.leave_status);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recycler_view);

        leaveTime.setOnClickListener(this);
        leaveStatus.setOnClickListener(this);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
    }

    private void showSelector(View v) {
        // The label list and the popup are built once and then reused. The label order matches the
        // status codes, so a clicked position can be stored as the status directly.
        if (statusContent == null) {
            statusContent = new ArrayList<>();
            statusContent.add("全部");
            statusContent.add("审批中");
            statusContent.add("已拒绝");
            statusContent.add("已通过");
        }
        if (mStatusSelect == null) {
            mStatusSelect = new DownSelectPopupWindow(getActivity(), statusContent);
        }

        // The listener is set again on every show. Picking a row stores its index as status and
        // reloads the list from the start.
        mStatusSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                status = position;
                recyclerView.refreshAndClear();
            }
        });
        mStatusSelect.showUnderView(v.getId());
    }

    @Override
    protected void lazyData() {
        adapter = new RecordAdapter(type, getContext()) {
            @Override
            public void onClick(View view) {
                // Each row's view carries its position as its tag. The row's id and the fragment
                // type go to the detail screen under request code 1000, which onActivityResult
                // checks.
                int position = (int) view.getTag();
                Intent intent = new Intent(getActivity(), ApplyForDetailActivity.class);
                intent.putExtra("id", getItem(position).getId());
                intent.putExtra("type", ApplyForRecordFragment.this.type);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void getNextPage(int page, Observer<GridPage<RecordItemBean>> pageObserver) {
                // Called with a page number and an observer for the result. The presenter gets the
                // current type, month and status, so filters changed after creation apply to later
                // pages.
                ApplyForRecordFragment.this.observer = pageObserver;
                getPresenter().requestAppyForRecord(ApplyForRecordFragment.this.type, page,
                        ApplyForRecordFragment.this.month, ApplyForRecordFragment.this.status, pageObserver);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestRecord(List<RecordItemBean> bean) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leave_time) {
            new DatePickerWidget(getContext()) {
                @Override
                public void onDatePicked(String date, View caller) {
                    ApplyForRecordFragment.this.month = date;
                    recyclerView.refreshAndClear();
                }
            }.setPickerCaller(v.findViewById(R.id.tv_date))
                    .onlyShowMonth()
                    .showDatePicker();
        } else if (id == R.id.leave_status) {
            showSelector(v);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            recyclerView.refreshAndClear();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // getBoolean returns false for a missing key. The bundle from newInstance holds only type,
        // so that call never touches the list.
        if (args.getBoolean("refresh")) {
            recyclerView.refreshAndClear();
        }
    }
}

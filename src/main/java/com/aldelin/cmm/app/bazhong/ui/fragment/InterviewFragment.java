/*
 * Shows one visit task's detail: initData asks TaskDetailPresenter for the task by the id stored
 * in the arguments, and onRequestDetailSuccess fills the field rows, the settle view, the label
 * and a recycler of history entries. Three clickable views open other screens, each with request
 * code 1001. Any result for that code makes the fragment request the detail again, so the page
 * reloads whenever the user comes back. canEditInfo, peopleId and idCardNo are set only by a
 * successful load and are read by the click handler, so clicks before the first load send their
 * defaults (false, 0, null).
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.R2;
import com.aldelin.cmm.app.bazhong.provider.pojo.SpecialRecording;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;
import com.aldelin.cmm.app.bazhong.ui.activity.InfoGatherActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.InterviewEditorActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.InterviewListActivity;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterInterviewSmart;
import com.aldelin.cmm.app.bazhong.ui.contract.TaskDetailContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.TaskDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InterviewFragment extends BaseFragment<TaskDetailPresenter> implements TaskDetailContract.ITaskDetailViewer {
    @BindView(R2.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R2.id.dv_settle)
    DataEnterView dvSettle;
    @BindView(R2.id.recycler)
    NoScrollRecyclerView recycler;
    @BindView(R2.id.btn_add)
    Button btnAdd;
    @BindView(R2.id.tv_label)
    TextView tvLabel;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Rows for deLayout. The list is cleared and rebuilt on every successful load, so a reload
     * replaces the rows instead of appending to them.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();
    private long taskId;
    private List<SpecialRecording> his = new ArrayList<>();
    private AdapterInterviewSmart interviewSmart;
    private TextView tvInterviewMore;
    private String idCardNo;
    /**
     * True only when the loaded task's settle value is 0. It is passed on to the info screen.
     */
    private boolean canEditInfo;
    private long peopleId;

    /**
     * Stores the id under "taskId", where initView reads it back. getArguments() must not be null
     * there, so the fragment has to be created through this method.
     */
    public static InterviewFragment newInstance(long tiled) {
        Bundle bundle = new Bundle();
        bundle.putLong("taskId", tiled);
        InterviewFragment interviewFragment = new InterviewFragment();
        interviewFragment.setArguments(bundle);
        return interviewFragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_fragment_interview_layout;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    protected void initView(View view) {
        taskId = getArguments().getLong("taskId");
        tvInterviewMore = view.findViewById(R.id.tv_interview_more);
        btnAdd = view.findViewById(R.id.btn_add);
        // The recycler needs this layout manager before the adapter, which is set later in
        // onRequestDetailSuccess, can lay out any rows.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void initData() {
        // The detail load starts here because lazyData is empty. The reply arrives in
        // onRequestDetailSuccess or in onRequestDetailFailed.
        getPresenter().requestDetail(taskId);
    }

    @Override
    public void onRequestDetailSuccess(TaskDetailInfo taskDetailInfo) {
        // A settle value of 1 hides the bottom bar. Nothing here makes it visible again, so once
        // hidden it stays hidden across reloads.
        if (taskDetailInfo.getSettle() == 1) {
            llBottom.setVisibility(View.GONE);
        }
        LogUtil.getInstance().e("走访任务详情数据");
        // The label is visible only when the patient status is 2. Any other value makes it
        // INVISIBLE, which still keeps its space in the layout.
        tvLabel.setVisibility(taskDetailInfo.getSpecialMentalpatients().getStatus() == 2 ? View.VISIBLE : View.INVISIBLE);
        idCardNo = taskDetailInfo.getSpecialMentalpatients().getIdCardNo();
        peopleId = taskDetailInfo.getSpecialMentalpatients().getId();
        datas.clear();
        // Rows come from two objects in order: first the task's own fields with an empty prefix,
        // then the patient's fields with the prefix "people". Both are appended to the same list.
        DataBindUtils.bindData(taskDetailInfo, taskDetailInfo.getClass(), "", datas);
        DataBindUtils.bindData(taskDetailInfo.getSpecialMentalpatients(), taskDetailInfo.getSpecialMentalpatients().getClass(), "people", datas);
        deLayout.setDatas(datas);
        canEditInfo = taskDetailInfo.getSettle() == 0;
        // The settle view shows one label for settle 0 and the other label for every other value,
        // including 1.
        dvSettle.setData(new ItemDataEnter(taskDetailInfo.getSettle() == 0 ? "待办" : "已办"));
        // When there is no history list, the adapter is left as it was, so rows from an earlier
        // load stay on screen.
        if (taskDetailInfo.getHistory() != null) {
            List<SpecialRecording> history = new ArrayList<>();
            // Keeps only entries whose type is 0 and preserves their order. For example, types [0,
            // 1, 0] give a two-entry list, and a new adapter is built on each load.
            for (int i = 0; i < taskDetailInfo.getHistory().size(); i++) {
                if (taskDetailInfo.getHistory().get(i).getType() == 0) {
                    history.add(taskDetailInfo.getHistory().get(i));
                }
            }
            interviewSmart = new AdapterInterviewSmart(getActivity(), history);
            recycler.setAdapter(interviewSmart);
        }
    }

    @Override
    public void onRequestDetailFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestSubmitSuccess() {

    }

    @Override
    public void onRequestSubmitFailed(String msg) {

    }

    @OnClick({R2.id.btn_add, R2.id.tv_info_detail, R2.id.tv_interview_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_info_detail) {
            // Opens the person's info in view mode, with delete turned off and edit allowed only
            // for an unsettled task, identified by peopleId.
            Intent intent = new Intent(getActivity(), InfoGatherActivity.class);
            intent.putExtra("action", Action.View);
            intent.putExtra("canDelete", false);
            intent.putExtra("canEditInfo", canEditInfo);
            intent.putExtra("id", peopleId);
            intent.putExtra("fromType", FromType.MENTAL_PEOPLE);
            startActivityForResult(intent, 1001);
        }
        if (id == R.id.tv_interview_more) {
            // Opens the interview list, keyed by the patient's ID card number from the last load.
            Intent intent = new Intent(getContext(), InterviewListActivity.class);
            intent.putExtra("idCardNo", idCardNo);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.btn_add) {
            // Opens the editor to add a new interview under this task's id.
            Intent intent = new Intent(getActivity(), InterviewEditorActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("action", Action.Add);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return for code 1001 triggers a fresh detail load, whatever the resultCode. That
        // load rebuilds datas and the history adapter.
        if (requestCode == 1001) {
            getPresenter().requestDetail(taskId);
        }
    }
}

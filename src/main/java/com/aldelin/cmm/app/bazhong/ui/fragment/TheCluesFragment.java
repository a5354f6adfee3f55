/*
 * Shows the detail of one task whose id comes from the fragment arguments. initView reads the id
 * and sets up two three-column picture grids, initData asks the presenter for the detail, and
 * onRequestDetailSuccess fills the form, the status views and both grids. The lists datas, files
 * and files2 are the ones the form layout and the two adapters read from, so they are cleared and
 * refilled in place rather than replaced. A successful submit from the left button, or an OK
 * result from the screen opened by the right button, triggers a fresh detail request that redraws
 * everything.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.R2;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.ui.activity.ClueReportedActivity;
import com.aldelin.cmm.app.bazhong.ui.contract.TaskDetailContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.TaskDetailPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 线索列表详情
* */
public class TheCluesFragment extends BaseFragment<TaskDetailPresenter> implements TaskDetailContract.ITaskDetailViewer {
    /**
     * Every BindView field is assigned by TheCluesFragment_ViewBinding when the view is bound and
     * set back to null by its unbind, so these fields are only usable between those two points.
     */
    @BindView(R2.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R2.id.recycler)
    NoScrollRecyclerView recycler;
    @BindView(R2.id.recycler2)
    NoScrollRecyclerView recycler2;
    @BindView(R2.id.btn_left)
    Button btnLeft;
    @BindView(R2.id.btn_right)
    Button btnRight;
    @BindView(R2.id.dv_urgent)
    DataEnterView dvUrgent;
    @BindView(R2.id.dv_settle)
    DataEnterView dvSettle;
    @BindView(R2.id.tv_info_detail)
    TextView tvInfoDetail;
    @BindView(R2.id.dv_org)
    DataEnterView dvOrg;
    @BindView(R2.id.dv_gender)
    DataEnterView dvGender;
    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R2.id.ll_gone)
    LinearLayout llGone;
    @BindView(R2.id.dv_1)
    DataEnterView dv1;
    @BindView(R2.id.dv_2)
    DataEnterView dv2;
    @BindView(R2.id.dv_3)
    DataEnterView dv3;
    @BindView(R2.id.dv_4)
    DataEnterView dv4;
    @BindView(R2.id.dv_5)
    DataEnterView dv5;
    @BindView(R2.id.dv_6)
    DataEnterView dv6;
    @BindView(R2.id.dv_7)
    DataEnterView dv7;
    /**
     * Read once in initView and reused for the detail request, the submit parameters and the extra
     * passed to ClueReportedActivity.
     */
    private long taskId;
    /**
     * Backing list of pictureAdapter; the adapter keeps this same instance, so it must be mutated
     * in place and followed by notifyDataSetChanged.
     */
    private List<IssueAttachFile> files = new ArrayList<>();
    /**
     * Backing list of pictureAdapter2, kept under the same in-place rule as files.
     */
    private List<IssueAttachFile> files2 = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    private PictureAdapter pictureAdapter2;
    /**
     * Combined rows for deLayout, rebuilt on every successful detail response.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();


    /**
     * The id is stored under the key "taskId", which initView reads back, so the fragment must be
     * created through this method or given the same argument.
     */
    public static TheCluesFragment newInstance(long taskId) {
        Bundle args = new Bundle();
        args.putLong("taskId", taskId);
        TheCluesFragment fragment = new TheCluesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_fragment_the_clues_layout;
    }

    @Override
    protected void lazyData() {

    }

    @Override
    protected void initView(View view) {
        // getArguments() would be null for a fragment built without newInstance, and this line
        // would then throw.
        taskId = getArguments().getLong("taskId");
        // Both grids use three columns; each adapter is handed its list once here and later only
        // notified of changes.
        pictureAdapter = new PictureAdapter(getContext(), files, true, true, true);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(pictureAdapter);
        pictureAdapter2 = new PictureAdapter(getContext(), files2, true, true, true);
        recycler2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler2.setAdapter(pictureAdapter2);
    }

    @Override
    protected void initData() {
        // The reply arrives asynchronously through onRequestDetailSuccess or
        // onRequestDetailFailed.
        getPresenter().requestDetail(taskId);
    }

    @Override
    public void onRequestDetailSuccess(TaskDetailInfo data) {
        // Without this clear, each refresh after a submit or a return from the report screen would
        // append a second copy of every row.
        datas.clear();
        // The top-level object is bound with an empty prefix and the nested clue with the prefix
        // "clue", both into the same list, so the layout receives one combined set of rows.
        DataBindUtils.bindData(data, data.getClass(), "", datas);
        if (data.getSpecialWeChatClue() != null) {
            DataBindUtils.bindData(data.getSpecialWeChatClue(), data.getSpecialWeChatClue().getClass(), "clue", datas);
        }
        deLayout.setDatas(datas);
        // Only the value 0 gives the first label; any other settle value, for example 2, gives the
        // second label, while the bottom bar below is hidden only for exactly 1.
        dvSettle.setData(new ItemDataEnter(data.getSettle() == 0 ? "待办" : "已办"));
        // A settled task hides the bottom bar; the extra section and its seven rows are then shown
        // unless the clue's status is 1, and nothing in this method hides them again.
        if (data.getSettle() == 1) {
            llBottom.setVisibility(View.GONE);
            if (data.getSpecialWeChatClue() != null) {
                if (data.getSpecialWeChatClue().getStatus() == 1) {
                } else {
                    llGone.setVisibility(View.VISIBLE);
                    dv1.setVisibility(View.VISIBLE);
                    dv2.setVisibility(View.VISIBLE);
                    dv3.setVisibility(View.VISIBLE);
                    dv4.setVisibility(View.VISIBLE);
                    dv5.setVisibility(View.VISIBLE);
                    dv6.setVisibility(View.VISIBLE);
                    dv7.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each element of the clue's file list is cast to AttachmentBean and only its path is
        // copied, into fileActualUrl; if the list is null, files keeps whatever an earlier
        // response put there.
        if (data.getSpecialWeChatClue() != null && data.getSpecialWeChatClue().getFiles() != null) {
            files.clear();
            for (int i = 0; i < data.getSpecialWeChatClue().getFiles().size(); i++) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(((AttachmentBean) data.getSpecialWeChatClue().getFiles().get(i)).getPath());
                files.add(issueAttachFile);
            }
            pictureAdapter.notifyDataSetChanged();
        }
        // Same conversion as above for the clue's newFiles, feeding the second grid.
        if (data.getSpecialWeChatClue() != null && data.getSpecialWeChatClue().getNewFiles() != null) {
            files2.clear();
            for (int i = 0; i < data.getSpecialWeChatClue().getNewFiles().size(); i++) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(((AttachmentBean) data.getSpecialWeChatClue().getNewFiles().get(i)).getPath());
                files2.add(issueAttachFile);
            }
            pictureAdapter2.notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestDetailFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onRequestSubmitSuccess() {
        // A successful submit reloads the detail so the settle state and the bottom bar reflect
        // the change.
        getPresenter().requestDetail(taskId);
    }

    @Override
    public void onRequestSubmitFailed(String msg) {
        showToast(msg);
    }

    @OnClick({R2.id.btn_left, R2.id.btn_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The left button submits the task with status "0" and type 3; the id is sent as a decimal
        // string, for example taskId 42 becomes "42".
        if (id == R.id.btn_left) {
            Map<String, String> params = new HashMap<>();
            params.put("id", taskId + "");
            params.put("status", "0");
            getPresenter().submitTask(params, 3);
        } else if (id == R.id.btn_right) {
            // Opens the report screen with type 1 and this task's id; request code 1001 is the one
            // onActivityResult checks.
            Intent reportedIntent = new Intent(getActivity(), ClueReportedActivity.class);
            reportedIntent.putExtra("type", 1);
            reportedIntent.putExtra("taskId", taskId);
            startActivityForResult(reportedIntent, 1001);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001 request with RESULT_OK reloads; a cancelled report screen leaves the
        // current view untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            getPresenter().requestDetail(taskId);
        }
    }
}

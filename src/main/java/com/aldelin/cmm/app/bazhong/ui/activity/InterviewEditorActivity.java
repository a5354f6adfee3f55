/*
 * Shows one interview record and, unless it is opened for viewing only, lets the user edit it and
 * submit it. initView reads the action, task id and record from the Intent and chooses read-only
 * or editable mode. It also wires the three-column picture grid and the data-entry layout, and
 * initData then fills the fields and the picture list from the passed record. The picture adapter
 * is built on the shared files list, so adding to that list and notifying the adapter is how
 * existing attachments appear. Submitting merges the layout's parameters with the task id and
 * hands them, with the adapter's files, to the presenter, whose callbacks either close the screen
 * with RESULT_OK or show the error.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.R2;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.bazhong.ui.contract.InterviewContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.InterviewPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewEditorActivity extends BaseActivity<InterviewPresenter> implements InterviewContract.IInterviewViewer, PictureAdapter.OnDeleteListener, OnEnterClickListener {


    @BindView(R2.id.dv_date)
    DataEnterView dvDate;
    @BindView(R2.id.dv_status)
    DataEnterView dvStatus;
    @BindView(R2.id.dv_username)
    DataEnterView dvUsername;
    @BindView(R2.id.dv_msg)
    DataEnterView dvMsg;
    @BindView(R2.id.recycler)
    NoScrollRecyclerView recycler;
    @BindView(R2.id.de_layout)
    DataEnterLayout deLayout;


    private long taskId;
    private Action action;
    private boolean isDetail;//是否详情

    private PictureAdapter pictureAdapter;
    /**
     * The picture adapter is constructed on this same list, so its contents are what the grid
     * shows.
     */
    private List<IssueAttachFile> files = new ArrayList();

    private Map<String, String> params = new HashMap<>();

    private long interviewId;

    /**
     * Comma-separated ids of attachments the user removed, built by onDeleteListener; it stays
     * null until the first removal.
     */
    private StringBuffer deleteIds;
    private int type;

    private InterviewItem item;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_interview_editor;
    }

    @Override
    protected void initView() {
        action = (Action) getIntent().getSerializableExtra("action");
        taskId = getIntent().getLongExtra("taskId", 0L);
        interviewId = getIntent().getLongExtra("interviewId", 0L);
        item = (InterviewItem) getIntent().getSerializableExtra("item");
        // A launch without an action extra falls back to View, so the screen opens read-only.
        if (action == null) action = Action.View;
        if (action == Action.View) {
            isDetail = true;
            deLayout.setEditor(false);
        } else {
            // In any mode other than View, the right tab button is shown and submits the form.
            getTabRight().setText("确定");
            getTabRight().setVisibility(View.VISIBLE);
            getTabRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
        // Only Add gets the new-visit title; View and every other action share the detail title.
        setTitle(action == Action.Add ? "新增走访" : "走访详情");

        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // isDetail is passed in so the adapter is built for the same mode as the form.
        pictureAdapter = new PictureAdapter(this, files, isDetail, true, true);
        pictureAdapter.setListener(this);
        pictureAdapter.setMaxCount(3);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);

        deLayout.setOnListener(this);
        // A nonzero taskId hides the date and creator fields.
        if (taskId!=0){
            dvDate.setVisibility(View.GONE);
            dvUsername.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // With no record passed, for example when adding, every field and the picture grid stay
        // empty.
        if (item!=null){
            dvDate.setData(new ItemDataEnter(item.getCreateDate()));
            dvStatus.setData(new ItemDataEnter(item.getTypeStr()));
            dvUsername.setData(new ItemDataEnter(item.getCreateUser()));
            dvMsg.setData(new ItemDataEnter(item.getMsg()));
            if (item.getAttachments()!=null){
                for (int i = 0; i < item.getAttachments().size(); i++) {
                    IssueAttachFile file = new IssueAttachFile();
                    // Only the path of each attachment is copied into a new IssueAttachFile, so
                    // these entries carry no id. Each element is cast to AttachmentBean.
                    file.setFileActualUrl(((AttachmentBean) item.getAttachments().get(i)).getPath());
                    files.add(file);
                }
                // Needed because files changed after the adapter was created with it.
                pictureAdapter.notifyDataSetChanged();
            }

        }
    }

    private void submit() {
        // If the layout's checks fail, nothing is sent.
        if (!deLayout.verify()) {
            return;
        }
        // params is reused across submits, so it is cleared first to drop values from an earlier
        // attempt.
        params.clear();
        params.putAll(deLayout.getParams());

        // "id" is put after putAll, so it overrides any "id" from the layout. When there is no
        // task, the id sent is "0".
        params.put("id", "" + taskId);
        getPresenter().requestInterview(pictureAdapter.getFiles(), params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the adapter receives the results of the picture-picking screens it starts.
        pictureAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeleteListener(int position) {
        // The first removal starts the buffer without a leading comma. For example, removing
        // entries with ids 5 and then 8 gives "5,8".
        if (deleteIds == null) {
            deleteIds = new StringBuffer();
            deleteIds.append(files.get(position).getId());
        } else {
            deleteIds.append(",").append(files.get(position).getId());
        }
    }

    @Override
    public void OnEnterListener(String key, ItemDataEnter itemData, boolean isChecked, int position, DataEnterView deView) {
        // Only the status field opens a picker; taps on other fields are ignored here.
        if (deView.getId() == R.id.dv_status) {
            String[] options = {"正常", "失访", "死亡"};
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int position, String item) {
                    // Maps the picked position to a stored code: 0 gives "0", 1 gives "3", and any
                    // other gives "9". Picking the second option stores "3" with its label as the
                    // display value, and refresh redraws the field.
                    itemData.setValue(position == 0 ? "0" : position == 1 ? "3" : "9");
                    itemData.setValueSmart(position == 0 ? "正常" : position == 1 ? "失访" : "死亡");
                    deView.refresh();
                }
            }).setData(options).show();
        }
    }

    @Override
    public void onRequestSuccess() {
        // RESULT_OK tells the caller that the submit went through before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailed(String error) {
        showToast(error);
    }
}

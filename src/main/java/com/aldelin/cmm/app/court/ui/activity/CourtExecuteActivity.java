/*
 * Lets the user enter text and attach up to nine pictures for the record named by the "id" and
 * "type" extras, then sends both to the presenter to save; in detail mode everything is read-only.
 * initView reads the extras, builds the views, and fills the submit-time and audit header from the
 * passed CourtDetailItemBean. For the Edit action, initData asks the presenter for existing
 * content, and onRequestFindSuccess refills the text and the files list that the picture grid
 * shows. Each picture deletion adds its id to deleteIds. The save click sends the text, the
 * deleted ids and the adapter's files, and a successful save ends the screen with RESULT_OK.
 */
package com.aldelin.cmm.app.court.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.court.R;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtDetailItemBean;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;
import com.aldelin.cmm.app.court.ui.contract.CourtExecuteContract;
import com.aldelin.cmm.app.court.ui.presenter.CourtExecutePresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.ArrayList;
import java.util.List;

public class CourtExecuteActivity extends BaseActivity<CourtExecutePresenter> implements
        CourtExecuteContract.ICourtExecuteViewer, View.OnClickListener, PictureAdapter.OnDeleteListener {

    /**
     * type and id come from the intent and are passed unchanged to both requestFind and
     * requestSave.
     */
    private int type ;
    private long id;
    private String title;
    private CourtDetailItemBean data;
    private Action action;
    /**
     * When true, the save button is hidden and the text field cannot be edited; the flag is also
     * handed to PictureAdapter.
     */
    private boolean isDetail;
    private EditText etInfo;
    private RecyclerView recycler;
    private PictureAdapter pictureAdapter;
    /**
     * Handed to PictureAdapter at construction and refilled in onRequestFindSuccess, which then
     * calls notifyDataSetChanged on the adapter.
     */
    private List<IssueAttachFile> files = new ArrayList<>();
    private Button btnSave;
    /**
     * Stays null until the first deletion, then holds comma-separated attachment ids; deleting ids
     * 12 and then 15 gives "12,15". onClick sends an empty string while it is null.
     */
    private StringBuffer deleteIds;
    private TextView mSubmitTime;

    private TextView mAuditPop;
    private TextView mAuditMobile;
    private TextView mAuditResult;
    private TextView mAuditContent;
    private TextView mAuditTime;
    private LinearLayout mAuditLayout;

    @Override
    protected int layoutResId() {
        return R.layout.court_activity_court_execute;
    }

    @Override
    protected void initView() {
        // Missing extras fall back to 0 for id and type and to false for isDetail.
        id = getIntent().getLongExtra("id",0);
        type = getIntent().getIntExtra("type",0);
        title = getIntent().getStringExtra("title");
        // data is dereferenced below without a null check, so the caller must always supply the
        // "data" extra.
        data = (CourtDetailItemBean) getIntent().getSerializableExtra("data");
        isDetail = getIntent().getBooleanExtra("isDetail",false);
        setTitle(title);

        action = (Action) getIntent().getSerializableExtra("action");

        etInfo = findViewById(R.id.et_info);
        recycler = findViewById(R.id.recycler);
        btnSave = findViewById(R.id.btn_svae);

        btnSave.setOnClickListener(this);
        recycler.setLayoutManager(new GridLayoutManager(this,3));
        pictureAdapter = new PictureAdapter(this,files,isDetail);
        pictureAdapter.setListener(this);
        // Caps the grid at nine pictures.
        pictureAdapter.setMaxCount(9);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);

        // Turning off clicks, cursor and both kinds of focus stops the keyboard from opening, so
        // the text can only be read.
        if (isDetail){
            btnSave.setVisibility(View.GONE);

            etInfo.setClickable(false);
            etInfo.setCursorVisible(false);
            etInfo.setFocusable(false);
            etInfo.setFocusableInTouchMode(false);
        }

        mSubmitTime = findViewById(R.id.submit_time);
        // The submit time is shown only when updateDate is present, with the 'T' between date and
        // time replaced by two spaces.
        if (data.getUpdateDate() == null) {
            mSubmitTime.setVisibility(View.GONE);
        } else {
            mSubmitTime.setVisibility(View.VISIBLE);
            mSubmitTime.setText(data.getUpdateDate() != null ? "提交时间： " + data.getUpdateDate().replace("T", "  ") : "");
            mSubmitTime.setEnabled(false);
        }

        // 审核信息
        mAuditPop = findViewById(R.id.audit_pop);
        mAuditMobile = findViewById(R.id.audit_mobile);
        mAuditResult = findViewById(R.id.audit_result);
        mAuditContent = findViewById(R.id.audit_content);
        mAuditTime = findViewById(R.id.audit_time);
        mAuditLayout = findViewById(R.id.audit_layout);
        // The audit block and its divider show only once toExamineStep is non-zero and an audit
        // date exists.
        if (data.getToExamineStep() == 0 || data.getAuditDate() == null) {
            findViewById(R.id.line_view).setVisibility(View.GONE);
            mAuditLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            mAuditLayout.setVisibility(View.VISIBLE);

            mAuditPop.setEnabled(false);
            mAuditMobile.setEnabled(false);
            mAuditContent.setEnabled(false);
            mAuditTime.setEnabled(false);
            mAuditResult.setEnabled(false);

            mAuditPop.setText(data.getAuditName() != null ? data.getAuditName() : "");
            mAuditMobile.setText(data.getAuditPhone() != null ? data.getAuditPhone() : "");
            mAuditContent.setText(data.getAuditContent() != null ? data.getAuditContent() : "");
            mAuditTime.setText(data.getAuditDate() != null ? "审核时间： " + data.getAuditDate().replace("T", "  ") : "");
            // Only an auditResult of exactly 1 gives the first label; null or any other value
            // gives the second.
            mAuditResult.setText(data.getAuditResult() != null && data.getAuditResult() == 1 ? "属实" : "不属实");
        }
    }

    @Override
    protected void initData() {
        // Only Edit loads saved content; any other action starts with empty text and no pictures.
        if (action == Action.Edit){
            getPresenter().requestFind(id,type);
        }
    }

    @Override
    public void onRequestFindSuccess(CoordinationDetail data) {
        etInfo.setText(data.getContent());
        files.clear();
        // Each server attachment becomes a new IssueAttachFile carrying just its URL and id; that
        // id is what onDeleteListener later collects.
        for (int i = 0; i < data.getCoordinationAttachmentList().size(); i++){
            IssueAttachFile file = new IssueAttachFile();
            file.setFileActualUrl(data.getCoordinationAttachmentList().get(i).getFileActualUrl());
            file.setId(data.getCoordinationAttachmentList().get(i).getId());
            files.add(file);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSaveSuccess() {

        // RESULT_OK tells the screen that started this one that a save went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestSaveFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // Only btnSave is given this listener, so every click here is a save.
        String content = etInfo.getText().toString();
        getPresenter().requestSave(this,action,id,type,content,deleteIds != null ? deleteIds.toString() : "",pictureAdapter.getFiles());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to pictureAdapter with its request code unchanged, so
        // it can pick out the results meant for it.
        pictureAdapter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDeleteListener(int position) {
        // Reads the id at position in files; the first id is written bare and each later one gets
        // a leading comma.
        if (deleteIds == null){
            deleteIds = new StringBuffer();
            deleteIds.append(files.get(position).getId());
        } else {
            deleteIds.append(",").append(files.get(position).getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout that layoutResId returns and then runs initView.
        setContentView(R.layout.court_activity_court_execute);
        initView();
    }
}

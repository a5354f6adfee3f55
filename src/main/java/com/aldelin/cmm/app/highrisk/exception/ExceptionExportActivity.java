/*
 * Shows a form for adding an abnormal report for an underage person, or for viewing an existing
 * one, chosen by the "action" intent extra. onCreate reads the extras, wires the views and sets up
 * the attachment view. In View mode it then fills the fields and attachments from the passed
 * AbnormalReport. In Add or Edit mode the save menu item checks the required fields, builds
 * parameters from the input and the cached user, and uploads them with the attachment paths
 * through a FileUploader. A result of "true" closes the screen with RESULT_OK, and the activity's
 * result and lifecycle calls are forwarded to the attachment view.
 */
package com.aldelin.cmm.app.highrisk.exception;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.exception.bean.AbnormalReport;
import com.aldelin.cmm.app.highrisk.exception.bean.HighRiskUnderageAttachment;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfo;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.http.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常上报的新增和查看
 */
public class ExceptionExportActivity extends MobileActivity implements View.OnClickListener {

    private EditItemBox mHelpPerson;
    private ButtonItemBox mExceptionDate;
    private EditItemBox mExceptionReason;
    private EditItemBox mExceptionDescription;
    private EditItemBox mRemark;

    private EditItemBox mSignPerson;
    private EditItemBox mSignDate;
    private EditItemBox mHaveException;
    private EditItemBox mSignDescription;

    private CustomFilesView highrisk_custom_files_view;

    private LinearLayout mLayoutSign;

    /**
     * Defaults to Add when no "action" extra is passed. Add and Edit show the editable form; any
     * other value shows the read-only sign section.
     */
    private Action mAction = Action.Add;

    /**
     * Time in ms of the last accepted save tap. It starts at 0, so the first tap passes.
     */
    private long lastChick;
    /**
     * Taken from the "data" extra. initView shows its name and submit() reads its id.
     */
    private HighRiskUnderageBaseInfo highRiskUnderageBaseInfo;

    /**
     * Taken from the "abnormalReport" extra and read only in View mode to fill the form.
     */
    private AbnormalReport abnormalRepor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exception_export_activity_layout);

        if (getIntent().hasExtra("data")) {
            highRiskUnderageBaseInfo = (HighRiskUnderageBaseInfo) getIntent().getSerializableExtra("data");
        }

        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }

        if (getIntent().hasExtra("abnormalReport")) {
            abnormalRepor = (AbnormalReport) getIntent().getSerializableExtra("abnormalReport");
        }
        if (mAction == Action.Add) {
            // Edit keeps the default title, since only Add and View are given one.
            setTitle(R.string.exception_export);
        } else if (mAction == Action.View) {
            setTitle(R.string.exception_export_view);
        }

        // The extras are read first because initView depends on mAction and the base info.
        // fileViewInit must run before initData, which writes into the files view it sets up.
        initView();

        fileViewInit();

        initData();

    }

    private void initData() {
        // In View mode abnormalRepor must have been passed, as every field here is read from it.
        if (mAction == Action.View) {
            //填充数据
            mHelpPerson.setContent(abnormalRepor.getName());
            mExceptionDate.setContent(abnormalRepor.getAbnormalTime());
            mExceptionReason.setContent(abnormalRepor.getAbnormalCauses());
            mExceptionDescription.setContent(abnormalRepor.getAbnormalDescription());
            mRemark.setContent(abnormalRepor.getRemark());
            //签字信息
            mSignPerson.setContent(abnormalRepor.getSignatoryName());
            mSignDate.setContent(abnormalRepor.getSignatureTime());
            // A confirm value of 1 shows "是" (yes); any other value shows "否" (no).
            mHaveException.setContent(abnormalRepor.getConfirmAnomalies() == 1 ? "是" : "否");
            mSignDescription.setContent(abnormalRepor.getSignatureNote());

            //附件
            if (abnormalRepor.getAbnormalReportAttachments() != null) {
                List<HighRiskUnderageAttachment> abnormalReportAttachments = abnormalRepor.getAbnormalReportAttachments();
                List<IssueAttachFile> issueAttachFiles = new ArrayList<IssueAttachFile>();
                for (HighRiskUnderageAttachment attachment : abnormalReportAttachments) {
                    IssueAttachFile issueAttachFile = new IssueAttachFile();
                    // Each stored path is prefixed with "uploadFile/", so "a/b.jpg" becomes
                    // "uploadFile/a/b.jpg". The files view's base URL is set in fileViewInit.
                    issueAttachFile.setFileActualUrl("uploadFile/" + attachment.getFileActualUrl());
                    issueAttachFile.setFileName(attachment.getFileName());
                    issueAttachFiles.add(issueAttachFile);
                }
                highrisk_custom_files_view.setFiles(issueAttachFiles);
            }

        }

    }

    private void initView() {
        mHelpPerson = (EditItemBox) findViewById(R.id.help_person);

        mExceptionDate = (ButtonItemBox) findViewById(R.id.exception_date);
        mExceptionDate.setOnClickListener(this);

        mExceptionReason = (EditItemBox) findViewById(R.id.exception_reason);
        mExceptionDescription = (EditItemBox) findViewById(R.id.exception_description);
        mRemark = (EditItemBox) findViewById(R.id.remark);

        mSignPerson = (EditItemBox) findViewById(R.id.sign_person);
        mSignDate = (EditItemBox) findViewById(R.id.sign_date);
        mHaveException = (EditItemBox) findViewById(R.id.have_exception);
        mSignDescription = (EditItemBox) findViewById(R.id.sign_description);

        mLayoutSign = (LinearLayout) findViewById(R.id.layout_sign);


        // The helped person's name is never editable. It comes from the base info or, in View
        // mode, from the report.
        mHelpPerson.setEnabled(false);
        // Add and Edit hide the sign section; any other action shows it with all four fields
        // read-only.
        if (mAction == Action.Add || mAction == Action.Edit) {
            mLayoutSign.setVisibility(View.GONE);

        } else {
            mLayoutSign.setVisibility(View.VISIBLE);
            mSignPerson.setEnabled(false);
            mSignDate.setEnabled(false);
            mHaveException.setEnabled(false);
            mSignDescription.setEnabled(false);
        }


        // A missing base info or an empty name leaves the field unchanged.
        if (highRiskUnderageBaseInfo != null && !TextUtils.isEmpty(highRiskUnderageBaseInfo.getName())) {
            mHelpPerson.setContent(highRiskUnderageBaseInfo.getName());
        }
    }

    private void fileViewInit() {
        NoScrollRecyclerView noScrollRecyclerView = (NoScrollRecyclerView) findViewById(R.id.exception_files_image);
        CustomFilesView filesView = (CustomFilesView) findViewById(R.id.exception_custom_files_view);
        // Kept in a field because initData, submit, onActivityResult and the lifecycle callbacks
        // all use this view.
        highrisk_custom_files_view = filesView;
        filesView.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);

        filesView.setCookie("5120", "sysCode");
        filesView.setContentActivity(this);
        filesView.setContentScrollView((CustomScrollView) findViewById(R.id.edu_add_scrollView));
        filesView.setImageGridView(noScrollRecyclerView);
        filesView.setRecordViewVisible(false);
        // View mode disables attachment editing; Add and Edit keep the view's default.
        if (mAction == Action.View) {
            filesView.setEdit(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The picked date is written into the calling box, and submit() later reads it as
        // abnormalTime.
        if (v.getId() == R.id.exception_date) {
            DatePickerWidget datePickerWidget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View pickerCaller) {
                    ((ButtonItemBox) pickerCaller).setText(date);
                }
            }.notAllowTodayAfter();//不允许选未来
            datePickerWidget.setPickerCaller(mExceptionDate);
            datePickerWidget.showDatePicker();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        // Cancel and edit are always hidden. The submit item is retitled "保存" in Add or Edit and
        // hidden otherwise.
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            menu.findItem(R.id.menu_id_submit).setTitle("保存");
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mAction == Action.Add || mAction == Action.Edit) {
            // Shows submit again each time the menu is prepared in Add or Edit mode.
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public final boolean quickClick() {
        // Rejected taps do not move lastChick, so the window counts from the last accepted tap. If
        // a tap is accepted at 5000 ms, one at 5600 ms is rejected (600 < 1000) and one at 6000 ms
        // passes.
        if (lastChick == -1L || System.currentTimeMillis() - lastChick >= 1000L) {
            lastChick = System.currentTimeMillis();
            return false;
        }

        Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            if (!quickClick()) {
                submit();
            }
            // Returns true even for a rejected tap, so the item is consumed either way.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void submit() {
        // The checks run in the order date, reason, description. The first empty field shows a
        // tip, takes focus and stops the submit; the remark may be empty.
        if (TextUtils.isEmpty(mExceptionDate.getContent())) {
            Tip.show("请选择异常时间");
            mExceptionDate.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mExceptionReason.getContent())) {
            Tip.show("请输入异常原因");
            mExceptionReason.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mExceptionDescription.getContent())) {
            Tip.show("请输入描述");
            mExceptionDescription.requestFocus();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // submit requires highRiskUnderageBaseInfo from the "data" extra, because its id is read
        // here.
        params.put("underageId", highRiskUnderageBaseInfo.getId() + "");
        params.put("abnormalTime", mExceptionDate.getContent());
        // The reporter and organization values come from the user cached in XCache, which must
        // hold a user with an organization.
        params.put("reportingGridPeople", XCache.getIt().getUser().getUser_id());
        params.put("orgCode", XCache.getIt().getUser().getOrganization().
                getOrgInternalCode());
        params.put("orgId", XCache.getIt().getUser().getOrg_id());

        params.put("abnormalCauses", mExceptionReason.getContent());
        params.put("abnormalDescription", mExceptionDescription.getContent());
        params.put("remark", mRemark.getContent());

        // Each attachment is passed on as its getFileActualUrl string, in the order the files view
        // returns them.
        List<IssueAttachFile> files = highrisk_custom_files_view.getFiles();
        List<String> fileLis = new ArrayList<>();
        for (IssueAttachFile file : files) {
            fileLis.add(file.getFileActualUrl());
        }

        FileUploader fileUploader = new FileUploader(this, true, fileLis, params);
        // The target URL is built by TQNetwork.getRealUrl from SCBuildConfig.API_HOST_ZONGZHI and
        // the report action path.
        fileUploader.upload(TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI,
                "mobile/highRiskUnderage/addAbnormalReport.action"), new DefaultFileUploadListener(this) {

            @Override
            public void onUploadCompletely(boolean state, String result) {
                // Success needs state true and a result equal to "true". For example, "true"
                // passes and "false" does not. On success RESULT_OK is returned to the caller.
                if (state && "true".equals(result)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Tip.show("上传失败，请重试：" + result);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the files view once that view exists.
        if (highrisk_custom_files_view != null) {
            highrisk_custom_files_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The files view follows the activity lifecycle: it resumes after super, and pauses and is
        // destroyed before super.
        highrisk_custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        highrisk_custom_files_view.onDestroy();
        super.onDestroy();
    }
}

/*
 * Read-only detail screen for a dispatched task. onCreate inflates the layout, then initView looks
 * up the views and sets up the file gallery for viewing against the API host, and initData fills
 * the views from string extras of the launching Intent. Each text field is set only when its extra
 * is non-empty, so a missing extra leaves the layout's default text. Attachments arrive as one
 * comma-separated string and become IssueAttachFile entries for the gallery.
 */
package com.aldelin.cmm.app.impptp.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class DispatchDetailActivity extends MobileActivity {

    private TextView tvDispatchCode;
    private TextView tvDispatchAddress;
    private ImageView ivMap;
    private TextView tvReportPerson;
    private TextView tvTaskAbstract;
    private CustomFilesView filesView;
    private String taskCode;
    private String taskAbstract;
    private String taskAddress;
    private String reflectPersonsInfo;
    private String filesActualurl;
    private String taskReportPersonName;
    private String taskReportPersonPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_detail);
        setTitle("事件详情");
        // initView must run first, because initData writes into the views it looks up, and those
        // fields would still be null otherwise.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        taskCode = intent.getStringExtra("taskCode");
        taskAbstract = intent.getStringExtra("taskAbstract");
        taskAddress = intent.getStringExtra("taskAddress");
        reflectPersonsInfo = intent.getStringExtra("reflectPersonsInfo");
        filesActualurl = intent.getStringExtra("filesActualurl");
        if (!TextUtils.isEmpty(taskAbstract)) {
            tvTaskAbstract.setText(taskAbstract);
        }
        if (!TextUtils.isEmpty(taskAddress)) {
            tvDispatchAddress.setText(taskAddress);
        }
        if (!TextUtils.isEmpty(taskCode)) {
            tvDispatchCode.setText(taskCode);
        }
        if (!TextUtils.isEmpty(reflectPersonsInfo)) {
            // The reporter info is rendered as HTML markup rather than as plain text.
            tvReportPerson.setText(Html.fromHtml(reflectPersonsInfo));
        }
        if (!TextUtils.isEmpty(filesActualurl)) {
            // Example: "a.jpg,b.jpg" gives two entries with URLs "uploadFilea.jpg" and
            // "uploadFileb.jpg", while a lone "," splits into an empty array because String.split
            // drops trailing empty strings.
            String[] fileActuralUrls = filesActualurl.split(",");
            List<IssueAttachFile> list = new ArrayList<>();
            for (int i = 0; i < fileActuralUrls.length; i++) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl("uploadFile" + fileActuralUrls[i]);
                list.add(issueAttachFile);
            }
            // Covers the lone "," case, leaving the gallery untouched when no entry was built.
            if (list.size() > 0) {
                filesView.setFiles(list);
            }
        }
    }

    private void initView() {
        tvDispatchCode = findViewById(R.id.tv_dispatch_code);
        tvDispatchAddress = findViewById(R.id.tv_task_address);
        ivMap = findViewById(R.id.iv_map);
        tvReportPerson = findViewById(R.id.tv_report_person);
        tvTaskAbstract = findViewById(R.id.tv_task_abstract);
        filesView = findViewById(R.id.files_view);
        filesView.setContentActivity(this);
        // The gallery is shown without editing, and its file URLs are resolved against the API
        // host.
        filesView.setEdit(false);
        filesView.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        filesView.setCookie("51","sysCode");
    }
}

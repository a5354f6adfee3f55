/*
 * Shows one propaganda activity record in a form that is either read-only or editable, and submits
 * new or changed records as a multipart upload. setView reads the record, the edit flag and the
 * action from the intent, fills the fields, and turns the record's attachments into items for
 * CustomFilesView. onClick routes the date button, back and save. submit validates every field,
 * builds the request parameters, collects the local images (compressed) and sound files, and
 * uploads them together. A successful upload returns RESULT_OK so the caller can reload its list.
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.entry.ActivityPropaganda;
import com.aldelin.cmm.app.fightcrime.entry.FightCrimeAttachfiles;
import com.aldelin.cmm.app.fightcrime.util.TimeUtil;
import com.aldelin.cmm.app.fightcrime.view.ButtonItemView;
import com.aldelin.cmm.app.fightcrime.view.EditItemView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EducationAddActivity extends MobileActivity implements View.OnClickListener {
    EditText contentEdt;
    EditItemView personNumEdt;
    EditItemView themeEdt;
    ButtonItemView timeBtn;
    EditText personEdt;

    private CustomFilesView filesView;
    /**
     * Rebuilt on each submit from the files view, with images first and then sounds. getFileParams
     * reads it to build the file-name list.
     */
    private List<java.io.File> attachments = new ArrayList<File>();
    /**
     * True when adding or editing, false when viewing. It decides the save button, the title, and
     * whether every input and the files view accept changes.
     */
    private boolean isEdit = false;
    private TextView titleTxt;

    ActivityPropaganda propaganda;
    /**
     * Set only when the caller passes an "action" extra. It only chooses the success message, so
     * with neither Add nor Edit the screen closes after upload without a tip.
     */
    private Action mAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_education_add);
        setView();
    }

    private void setView() {

        // The record comes from the "data" extra. The list screen fetches it in full before
        // opening this screen, while the add path sends none.
        propaganda = (ActivityPropaganda) getIntent().getSerializableExtra("data");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (propaganda == null) {
            // a new record's id is 0 (not positive), as the checks below read it; the entity's id is a Long
            propaganda = new ActivityPropaganda();
            propaganda.setId(0L);
        }
        timeBtn = (ButtonItemView) findViewById(R.id.activity_education_add_time);
        themeEdt = (EditItemView) findViewById(R.id.activity_education_add_theme);
        contentEdt = (EditText) findViewById(R.id.activity_education_add_content);
        personNumEdt = (EditItemView) findViewById(R.id.education_add_person_num);
        Button saveBtn = findViewById(R.id.activity_education_add_save);
        titleTxt = findViewById(R.id.activity_education_add_title);
        personEdt = findViewById(R.id.education_add_person);

        // With edit on, the title depends on the id: a positive id means an existing record being
        // changed, and 0 means a new one.
        if (isEdit) {
            saveBtn.setVisibility(View.VISIBLE);
            titleTxt.setText(propaganda.getId() > 0 ? "修改宣传动员群众" : "新增宣传动员群众");
        } else {
            saveBtn.setVisibility(View.GONE);
            titleTxt.setText("查看宣传动员群众");
        }
        themeEdt.setEnabled(isEdit);
        timeBtn.setEnabled(isEdit);
        contentEdt.setEnabled(isEdit);
        personNumEdt.setEnabled(isEdit);
        personEdt.setEnabled(isEdit);

        // The files view needs the activity, the scroll view and the image grid before it can show
        // or pick files. Sound recording is hidden, and at most 10 images are allowed.
        filesView = findViewById(R.id.activity_education_add_files_view);
        filesView.setContentActivity(this);
        filesView.setRecordViewVisible(false);
        filesView.setContentScrollView((CustomScrollView) findViewById(R.id.activity_education_add_scrollView));
        filesView.setEdit(isEdit);
        filesView.setMaxImageCount(10);
        NoScrollRecyclerView imageList = findViewById(R.id.activity_education_add_image);
        filesView.setImageGridView(imageList);

        themeEdt.setContent(propaganda.getPropagandaTheme());
        contentEdt.setText(propaganda.getPropagandaContent());

        // Existing records show their stored date. New ones start at today's date in
        // TimeUtil.dateFormat.
        if (propaganda.getId() > 0) { //修改
            timeBtn.setContent(propaganda.getPropagandaDate());
        } else {
            String currTime = TimeUtil.getCurTime(TimeUtil.dateFormat);
            timeBtn.setContent(currTime);
        }
        personNumEdt.setContent((propaganda.getPropagandaNum() != null ? propaganda.getPropagandaNum() + "" : ""));
        personEdt.setText(propaganda.getPropagandaObj());

        //编辑状态 获取网络图片
        if (propaganda.getAnnexFiles() != null) {
            List<IssueAttachFile> issueAttachFiles = new ArrayList<>();
            for (FightCrimeAttachfiles crimeAttactfile : propaganda.getAnnexFiles()) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                // Stored paths may contain backslashes, so they become forward slashes before
                // TQNetwork.getRealUrl makes a full URL. The file name and id are carried over
                // unchanged.
                issueAttachFile.setFileActualUrl(TQNetwork.getRealUrl(crimeAttactfile.getPhysicsFullFileName().replace("\\", "/")));
                issueAttachFile.setFileName(crimeAttactfile.getFileName());
                issueAttachFile.setId(crimeAttactfile.getId());
                issueAttachFiles.add(issueAttachFile);
            }
            filesView.setFiles(issueAttachFiles);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_education_add_time) {
            // The picker refuses dates after today and shows only days. The chosen string goes
            // straight into the time button, which submit reads back.
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View caller) {
                    timeBtn.setContent(date);
                }
            }.setPickerCaller(timeBtn.getTextView())
                    .notAllowTodayAfter()
                    .onlyShowDay()
                    .showDatePicker();
        } else if (id == R.id.activity_education_add_back) {
            finish();
        } else if (id == R.id.activity_education_add_save) {
            submit();
        }
    }

    /**
     * Checks run in form order and stop at the first empty field with a tip. Nothing is sent until
     * theme, content, date, count, audience and at least one file are all present.
     */
    private void submit() {
        if (TextUtils.isEmpty(themeEdt.getContent())) {
            Tip.show("请输入宣传主题");
            return;
        }
        if (TextUtils.isEmpty(contentEdt.getText().toString())) {
            Tip.show("请输入宣传内容");
            return;
        }
        if (TextUtils.isEmpty(timeBtn.getContent())) {
            Tip.show("请输入宣传时间");
            return;
        }
        if (TextUtils.isEmpty(personNumEdt.getContent())) {
            Tip.show("请输入参与人数");
            return;
        }
        if (TextUtils.isEmpty(personEdt.getText().toString())) {
            Tip.show("请输入宣传对象");
            return;
        }
        if (filesView.getFiles() == null || filesView.getFiles().size() == 0) {
            Tip.show("请上传宣传活动图片");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String orgId = "";
        // The organization id comes from the cached member. If no user is cached, an empty id is
        // sent.
        if (MemberCache.getInstance().userNotEmpty()){
            orgId=MemberCache.getInstance().getMember().getOrgId();
        }
        // The id is sent only for a positive id, so a new record's request leaves it out.
        if (propaganda.getId() > 0)
            params.put("activityPropaganda.id", propaganda.getId() + "");
        params.put("activityPropaganda.organization.id", orgId);
        params.put("activityPropaganda.propagandaTheme", themeEdt.getContent());
        params.put("activityPropaganda.propagandaDate", timeBtn.getContent());
        params.put("activityPropaganda.propagandaContent", contentEdt.getText().toString());
        // The count is sent as the typed text and is not parsed here.
        params.put("activityPropaganda.propagandaNum", personNumEdt.getContent());
        params.put("activityPropaganda.propagandaObj", personEdt.getText().toString());

        FileUploader fileUploader = new FileUploader(this);
        fileUploader.addRequestParams(params);

        // Cleared first so a second tap on save, for example after a failed upload, does not add
        // the same files twice.
        attachments.clear();
        if (filesView.getFiles() != null && filesView.getImageList().size() > 0) {
            List<java.io.File> imgFiles = new ArrayList<>();
            for (int i = 0; i < filesView.getImageList().size(); i++) {
                String url = ((IssueAttachFile) filesView.getImageList().get(i)).getFileActualUrl();
                // URLs containing "uploadFile" are left out of the upload. Every other URL is read
                // as a local path and becomes a File.
                if (!url.contains("uploadFile")) {
                    java.io.File file = new java.io.File(url);
                    imgFiles.add(file);
                }
            }
            // Images are compressed into the image cache folder, and the list returned by
            // compressCustomFiles is what goes into attachments.
            attachments.addAll(PictureManageUtil.compressCustomFiles(imgFiles,
                    TQPathUtils.CACHE_PATH_IMAGE));
        }

        // Sound files go in after the images and are not compressed.
        if (filesView.getFiles() != null && filesView.getSoundList().size() > 0) {
            for (int i = 0; i < filesView.getSoundList().size(); i++) {
                String url = ((IssueAttachFile) filesView.getSoundList().get(i)).getFileActualUrl();
                if (!url.contains("uploadFile")) {
                    File file = new File(url);
                    attachments.add(file);
                }
            }
        }
        // Must run after attachments is filled, since getFileParams builds the name list from it.
        fileUploader.addRequestParams("filesFileName", getFileParams());
        fileUploader.setFileList(attachments);

        fileUploader.upload("/mobile/activityPropaganda/activityPropagandaAddOrEdit.action", new FileUploadListener() {
            @Override
            public void onFilePreUpload() {
            }

            @Override
            public void onPhotoPreCompress() {
            }

            @Override
            public void onFileUploading(int progress, long totalNum, long currentNum) {
            }

            @Override
            public void onFileUploaded(boolean result, String msg) {
                // Success is decided by the message text alone, and only the exact string "true"
                // counts. A null message becomes a generic failure tip, and any other text is
                // shown as it came.
                if (msg == null) {
                    msg = "提交失败";
                }

                if ("true".equals(msg)) {

                    if (mAction == Action.Edit) {
                        Tip.show("修改成功");
                    } else if (mAction == Action.Add) {
                        Tip.show("新增成功");
                    }
                    // RESULT_OK tells the list screen, which started this form with request code
                    // 1, to reload.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Tip.show(msg);
                }
            }

            /**
             * 压缩文件的存储路径
             */
            @Override
            public String getPhotoCachePath() {
                return TQPathUtils.CACHE_PATH_IMAGE;
            }
        });
    }

    /**
     * Joins the names of attachments that exist on disk with commas, in list order. For [a.jpg,
     * b.amr] it gives "a.jpg,b.amr", and an empty list gives an empty string.
     */
    private String getFileParams() {
        StringBuffer buffer = new StringBuffer("");
        java.io.File f = null;
        for (int i = 0; i < attachments.size(); i++) {
            f = attachments.get(i);
            if (f.exists()) {
                try {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(f.getName());

                } catch (Exception e) {

                }
            }
        }

        return buffer.toString();
    }

    /**
     * Results of screens started by the files view come back here and are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (filesView != null) {
            filesView.onActivityResult(requestCode, resultCode, intent);
        }
    }
}

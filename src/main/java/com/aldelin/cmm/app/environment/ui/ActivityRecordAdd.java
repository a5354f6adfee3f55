/*
 * A form that creates, edits or views one service record with up to five photo attachments.
 * setView reads the organization, object descriptor, action and optional ServiceRecord from the
 * intent and the current user from MemberCache. It then calls init, which fills the fields from
 * the record when one was passed. submit validates the required fields and builds the form
 * parameters. It hands them, with any new local photo files, to FileUploader, which posts to the
 * add or update action depending on mAction. An upload reason of "true" counts as success: the
 * activity sets result code 0 and finishes, which ActivityRecordList uses to reload.
 */
package com.aldelin.cmm.app.environment.ui;

import com.aldelin.lib.gallery.entity.PhotoItem;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.ServiceRecord;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.HorizontalFilesView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityRecordAdd extends MobileActivity implements View.OnClickListener {

    private ButtonItemView timeBtn;//服务时间
    private ButtonItemView personBtn;//记录负责人
    private EditItemView addressEdt;//服务地点
    private EditItemView servicePersonEdt;//服务成员
    private EditItemView contentEdt;//监管内容
    private RadioButton troubleshooting;
    private RadioButton fixButton;
    HorizontalFilesView filesView;


    String userName;
    String userId;
    String orgId;
    String userOrgId;
    /**
     * Local file paths to upload on the current submit; submit clears and refills this list, and
     * fileHandle reads it.
     */
    private List<String> attachments = new ArrayList<>();
    /**
     * Attachment records of the record being shown or edited, taken from the ServiceRecord in
     * init.
     */
    List<IssueAttachFile> files = new ArrayList<>();
    /**
     * Defaults to Add but is overwritten in setView by the "action" extra.
     */
    protected Action mAction = Action.Add;
    private ServiceRecord mdata;
    /**
     * Stays empty until init copies the record id; it is sent only on the update path.
     */
    private String id = "";
    /**
     * Object descriptor built by ActivityRecordList as cid-name-enname, e.g. "12-A-B", and sent as
     * serviceObjects.
     */
    String idNameEn;
    /**
     * Image attachments of the existing record, converted to PhotoItem in init and shown in
     * filesView.
     */
    protected ArrayList<PhotoItem> photoList = new ArrayList<PhotoItem>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_record_add);
        setView();
    }

    private void setView() {
        orgId = getIntent().getStringExtra("orgId");
        idNameEn = getIntent().getStringExtra("idNameEn");
        // Each user field falls back to "" when MemberCache has no user, so submit then sends
        // empty strings.
        userOrgId = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance()
                .getMember().getUser().getOrganization().getId() + "" : "";
        userName = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember()
                .getUser().getUserName() : "";
        userId = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember()
                .getUser().getId() + "" : "";
        // Both are Serializable extras. ActivityRecordList sends no ServiceRecord for Add, so
        // mdata is null then and init leaves the form blank.
        mAction = (Action) getIntent().getSerializableExtra("action");
        mdata = (ServiceRecord) getIntent().getSerializableExtra("ServiceRecord");
        TextView titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
        titleTxt.setText("监管记录");
        TextView saveBtn = (TextView) findViewById(R.id.layout_environment_add_save);
        timeBtn = (ButtonItemView) findViewById(R.id.activity_record_add_time);
        personBtn = (ButtonItemView) findViewById(R.id.activity_record_add_person);
        addressEdt = (EditItemView) findViewById(R.id.activity_record_add_address);
        servicePersonEdt = (EditItemView) findViewById(R.id.activity_record_add_serviceperson);
        contentEdt = (EditItemView) findViewById(R.id.activity_record_add_content);
        troubleshooting = (RadioButton) findViewById(R.id.activity_record_add_troubleshooting);
        fixButton = (RadioButton) findViewById(R.id.activity_record_add_fix);
        filesView = (HorizontalFilesView) (findViewById(R.id.activity_record_add_photos));
        filesView.setMaxSize(5);
        personBtn.setContent(userName);
        saveBtn.setText("提交");
        // View mode disables every input and hides submit; any other action, including a missing
        // one, leaves the form editable.
        if (mAction == Action.View) {
            viewEnable(false);
            saveBtn.setVisibility(View.GONE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            viewEnable(true);
        }
        init();
    }

    private void viewEnable(boolean enable) {
        timeBtn.setEnabled(enable);
        personBtn.setEnabled(enable);
        addressEdt.setEnabled(enable);
        servicePersonEdt.setEnabled(enable);
        contentEdt.setEnabled(enable);
        troubleshooting.setEnabled(enable);
        fixButton.setEnabled(enable);
        // setEnableAdd governs only whether new photos can be added to the strip.
        filesView.setEnableAdd(enable);
    }

    private void init() {
        // Only runs when a record came with the intent; the id and fields are copied from it.
        if (mdata != null) {
            id = "" + mdata.getId();
            files = mdata.getServiceRecordAttachments();
            if (files != null && files.size() > 0) {
                for (IssueAttachFile file : files) {
                    String fileName = file.getFileName();
                    // The extension keeps its dot and is compared ignoring case; e.g. "scan.JPG"
                    // gives ".JPG" and counts as an image. Names with no dot or a non-image
                    // extension are skipped, so they never reach the photo strip.
                    int dotIndex = fileName.lastIndexOf(".");
                    if (dotIndex < 0) {
                        continue;
                    }
                    String extension = fileName.substring(dotIndex);
                    if (extension.equalsIgnoreCase(".png")
                            || extension.equalsIgnoreCase(".jpg")
                            || extension.equalsIgnoreCase(".bmp")
                            || extension.equalsIgnoreCase(".gif")) {
                        // Backslashes become slashes, and the base URL gains a trailing slash, so
                        // the join has one separator; e.g. base "api" and url "img\a.png" give
                        // "api/img/a.png".
                        String url = file.getFileActualUrl().replace("\\", "/");
                        String baseUrl = TQNetwork.getApiBaseUrl();
                        if (baseUrl != null && !baseUrl.endsWith("/")) {
                            baseUrl = baseUrl + "/";
                        }
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setPhotoID(Integer.valueOf(file.getId() + ""));
                        photoItem.setPath(baseUrl + url);
                        photoItem.setFileName(file.getFileName());
                        photoList.add(photoItem);
                    }
                }
                // setFileList is called only when the record had at least one attachment.
                filesView.setFileList(photoList);
            }
            timeBtn.setContent(mdata.getOccurDate());
            addressEdt.setContent(mdata.getOccurPlace());
            servicePersonEdt.setContent(mdata.getServiceJoiners());
            contentEdt.setContent(mdata.getServiceContent());
            // recordType 0 checks the troubleshooting button and any other value checks the fix
            // button; submit maps them back to "0" and "1".
            if (mdata.getRecordType() == 0) {
                troubleshooting.setChecked(true);
            } else {
                fixButton.setChecked(true);
            }
            TextUtils.isEmpty(mdata.getServiceMembers());
        }
    }

    private long lastClick;

    @Override
    public void onClick(View v) {
        // The same one-second debounce as the list screens; the first click passes because
        // lastClick starts at 0.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int viewId = v.getId();
        if (viewId == R.id.layout_environment_add_save) {
            submit();
        } else if (viewId == R.id.layout_environment_add_back) {
            finish();
        } else if (viewId == R.id.activity_record_add_time) {
            // The picker allows no date after today and shows day precision; the picked string
            // goes straight into timeBtn.
            DatePickerWidget pickDateWidget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String dateString, View view) {
                    timeBtn.setContent(dateString);
                }
            };
            pickDateWidget.setPickerCaller(timeBtn.getTextView())
                    .notAllowTodayAfter().onlyShowDay().showDatePicker();
        }
        // The soft keyboard is hidden after every accepted click, including after submit and
        // finish have been called.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    private void submit() {
        // The checks run in the order time, address, person, type, and the first failure shows a
        // tip and stops. The person field is prefilled with userName, so it is empty only when no
        // user is cached.
        if (TextUtils.isEmpty(timeBtn.getContent())) {
            Tip.show("服务时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(addressEdt.getContent())) {
            Tip.show("服务地点不能为空");
            return;
        }
        if (TextUtils.isEmpty(personBtn.getContent())) {
            Tip.show("记录所属人不能为空");
            return;
        }
        if (!troubleshooting.isChecked() && !fixButton.isChecked()) {
            Tip.show("记录类型不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String url;
        // Only Add posts to the add action; every other action posts to update and includes
        // serviceRecord.id.
        if (mAction == Action.Add) {
            url = "/mobile/companyPlaceManage/addServiceRecordForMobile.action";
        } else {
            params.put("serviceRecord.id", id);
            url = "/mobile/companyPlaceManage/updateServiceRecordForMobile.action";
        }
        params.put("serviceRecord.memberId", userId);
        params.put("serviceRecord.occurDate", timeBtn.getContent());
        params.put("serviceRecord.occurPlace", addressEdt.getContent());
        // serviceMembers joins id and name with a dash; e.g. userId "7" and userName "user" give
        // "7-user".
        params.put("serviceRecord.serviceMembers", userId + "-" + userName);
        params.put("serviceRecord.serviceJoiners", servicePersonEdt.getContent());
        params.put("serviceRecord.serviceObjects", idNameEn);
        params.put("serviceRecord.serviceContent", contentEdt.getContent());
        if (troubleshooting.isChecked()) {
            params.put("serviceRecord.recordType", "0");
        } else {
            params.put("serviceRecord.recordType", "1");
        }
        params.put("serviceRecord.userOrgId", userOrgId);
        params.put("serviceRecord.organization.id", orgId);
        FileUploader uploader = new FileUploader(this);
        uploader.addRequestParams(params);
        // Cleared so that a second submit after a failure does not repeat paths from the first.
        attachments.clear();

        if (filesView.getFileList() != null && filesView.getFileList().size() > 0) {
            for (int i = 0; i < filesView.getFileList().size(); i++) {
                String path = ((PhotoItem) filesView.getFileList().get(i)).getPath();
                // Paths containing "uploadFile" are left out; only the other entries are uploaded
                // as files. The cast assumes filesView holds PhotoItem objects.
                if (!path.contains("uploadFile")) {
                    attachments.add(path);
                }
            }
            // fileHandle returns the File list and also adds the comma-joined file names as the
            // "attachFileNames" parameter on the same uploader.
            List<File> list = fileHandle(uploader, "attachFileNames");
            uploader.setFileList(list);
        }

        uploader.upload(url, new FileUploadListener() {
            @Override
            public void onPhotoPreCompress() {

            }

            @Override
            public void onFilePreUpload() {

            }

            @Override
            public String getPhotoCachePath() {
                return TQPathUtils.CACHE_PATH_IMAGE;
            }

            @Override
            public void onFileUploading(int progress, long sentBytes, long totalBytes) {

            }

            @Override
            public void onFileUploaded(boolean success, String reason) {
                // The success flag is not read: only a reason equal to "true" counts as success. A
                // null reason becomes a generic failure text, which is then shown like any other
                // reason.
                if (reason == null) {
                    reason = "提交失败";
                }

                if ("true".equals(reason)) {
                    if (mAction == Action.Add) {
                        Tip.show("新增成功");
                    } else {
                        Tip.show("修改成功");
                    }
                    // Result code 0 plus finish is what ActivityRecordList's onActivityResult
                    // checks before reloading.
                    setResult(0);
                    finish();
                } else {
                    Tip.show(reason, false);
                }
            }
        });

    }


    /**
     * Builds one File per non-empty path and a comma-joined name list; e.g. ["/p/a.jpg",
     * "/p/b.png"] yields two files and "a.jpg,b.png". The parameter is added even when the name
     * list is empty.
     */
    private List<File> fileHandle(FileUploader uploader, String name) {
        StringBuffer fileName = new StringBuffer("");
        List<File> list = new ArrayList<File>();
        for (int i = 0; i < attachments.size(); i++) {
            String path = attachments.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            try {
                File file = new File(path);
                list.add(file);
                // The comma is left off only after the entry at the last index of attachments.
                if (i == attachments.size() - 1) {
                    fileName.append(file.getName());
                } else {
                    fileName.append(file.getName());
                    fileName.append(",");
                }
            } catch (Exception e) {
                continue;
            }
        }
        uploader.addRequestParams(name, fileName.toString());
        return list;
    }

}

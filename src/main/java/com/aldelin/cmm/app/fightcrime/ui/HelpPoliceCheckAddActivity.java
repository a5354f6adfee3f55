/*
 * Collects one record of a check carried out to assist the police and posts it to the server with
 * its images and sound files. The fields are time, place, assisting department, participant count,
 * an optional importance and a description. Importance comes from a data-dictionary list shown in
 * a dialog, and the chosen id is kept in importId. On save, submit validates the fields in order
 * and builds the form parameters. It then compresses the new images, adds the sound files and
 * uploads all of it through FileUploader. The screen closes with RESULT_OK only when the response
 * body is exactly "true". Picker results reach the attachment view through onActivityResult.
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.dialog.DialogDictList;
import com.aldelin.cmm.app.fightcrime.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.fightcrime.util.TimeUtil;
import com.aldelin.cmm.app.fightcrime.view.ButtonItemView;
import com.aldelin.cmm.app.fightcrime.view.EditItemView;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpPoliceCheckAddActivity extends MobileActivity implements View.OnClickListener {
    ButtonItemView timeBtn;
    EditItemView placeEdt;
    EditItemView orgEdt;
    EditItemView personEdt;
    ButtonItemView importantBtn;
    EditItemView describEdt;
    private CustomFilesView filesView;
    private List<File> attachments = new ArrayList<>();
    protected DataDictionaryCache dataDictionaryCache;
    /**
     * -1 means no importance was picked, and submit then leaves the importance parameter out.
     */
    private Long importId=-1L;
    private List<PropertyDict> importDict = new ArrayList<PropertyDict>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        dataDictionaryCache = new DataDictionaryCache(this);
        // Loaded before the layout. If it comes back null, a tap on the importance button tries
        // again.
        importDict = dataDictionaryCache.getDataDictionaryAndLoad("重要程度").getData();
        setContentView(R.layout.activity_help_police_check_add);
        setView();
    }

    private void setView() {
        timeBtn = findViewById(R.id.activity_help_police_check_add_time);
        placeEdt = findViewById(R.id.activity_help_police_check_add_place);
        orgEdt = findViewById(R.id.activity_help_police_check_add_org);
        personEdt = findViewById(R.id.activity_help_police_check_add_person);
        importantBtn = findViewById(R.id.activity_help_police_check_add_important);
        describEdt = findViewById(R.id.activity_help_police_check_add_describ);

            filesView = (CustomFilesView) findViewById(R.id.activity_help_police_check_add_files_view);
            filesView.setContentActivity(this);
            filesView.setRecordViewVisible(false);
            filesView.setContentScrollView((CustomScrollView) findViewById(R.id.activity_help_police_check_add_scrollView));
            filesView.setMaxImageCount(10);//设置图片上传的最大个数
            filesView.setImageGridView((NoScrollRecyclerView) findViewById(R.id.activity_help_police_check_add_image));
        // Prefills the time with the current time in TimeUtil.dateFormat, so the time check in
        // submit passes unless the picker clears it.
        timeBtn.setContent(TimeUtil.getCurTime(TimeUtil.dateFormat));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activity_help_police_check_add_time) {
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String formattedDate, View v) {

                    // The picked date text replaces the prefilled time and is sent as is.
                    timeBtn.setContent(formattedDate);
                }
            }.setPickerCaller(timeBtn.getTextView()).notAllowTodayAfter().onlyShowDay().showDatePicker();

        } else if (i == R.id.activity_help_police_check_add_important) {
            // Retries the dictionary load in case it gave null in onCreate.
            if (importDict==null){
                importDict = dataDictionaryCache.getDataDictionaryAndLoad("重要程度").getData();
            }
            if (importDict!=null&&importDict.size()>0){
                DialogDictList dialogDictList=new DialogDictList(this, importDict, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        importantBtn.setContent(importDict.get(position).getDisplayName());
                        // The display name and the id are taken from the same position, so the
                        // button text and the value sent stay in step.
                        importId=importDict.get(position).getId();
                    }
                });
                dialogDictList.show();
                WindowManager.LayoutParams p = dialogDictList.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = (int) (TQWindowsUtils.SCREEN_WIDTH*0.8); //宽度为屏幕宽度的0.8
                dialogDictList.getWindow().setAttributes(p);     //设置生效

            }else {
                Tip.show("没有相关重要程度数据");
            }
        } else if (i == R.id.activity_help_police_check_add_back) {

            finish();
        } else if (i == R.id.activity_help_police_check_add_save) {

            submit();
        }
    }

    private void submit() {
        // Each check shows its own tip and stops at the first failure. Importance is the only
        // optional field.
        if (TextUtils.isEmpty(timeBtn.getContent())){
            Tip.show("请输入核查时间");
            return;
        }
        if (TextUtils.isEmpty(placeEdt.getContent())){
            Tip.show("请输入核查地点");
            return;
        }
        if (TextUtils.isEmpty(orgEdt.getContent())){
            Tip.show("请输入协助部门");
            return;
        }
        if (TextUtils.isEmpty(personEdt.getContent())){
            Tip.show("请输入参与人数");
            return;
        }
        try{
            // Text that is not a whole int throws and ends the submit here. Zero and negative
            // counts are rejected by this check.
            int value=Integer.parseInt(personEdt.getContent());
            if (value<=0){
                Tip.show("参与人数必须大于0");
                return;
            }
        }catch (Exception e){
            Tip.show("参与人数必须大于0");
            return;
        }
        if (TextUtils.isEmpty(describEdt.getContent())){
            Tip.show("请输入描述");
            return;
        }
        // At least one file is required. The image and sound lists are read further down.
        if (filesView.getFiles()==null||filesView.getFiles().size()==0){
            Tip.show("请上传协助开展核查图片");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // Uses the member's organisation id when a user is cached, otherwise an empty string.
        params.put("verifyingClues.org.id", MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getOrgId() : "");
        params.put("verifyingClues.verificationTime", timeBtn.getContent());
        params.put("verifyingClues.verificationAddress", placeEdt.getContent());
        params.put("verifyingClues.assistingDepartment", orgEdt.getContent());
        // Sends the text as typed, which the check above has already proven to be a positive int.
        params.put("verifyingClues.numberOfParticipants", personEdt.getContent());
        // The boxed Long is unboxed and compared numerically with -1.
        if (importId!=-1){
            params.put("verifyingClues.importance.id", importId+"");
        }
        params.put("verifyingClues.describe", describEdt.getContent());
        FileUploader fileUploader = new FileUploader(this);
        fileUploader.addRequestParams(params);
        // Clearing first stops a repeat tap on save from sending the same files twice.
        attachments.clear();
        //压缩图片上传
        if (filesView.getFiles() != null && filesView.getImageList().size()>0) {
            List<File> fileList=new ArrayList<>();
            for (int i = 0; i < filesView.getImageList().size(); i++) {
                String filePath = filesView.getImageList().get(i).getFileActualUrl();
                // Paths containing "uploadFile" are left out of compression and upload.
                if(!filePath.contains("uploadFile")){
                    fileList.add(new File(filePath));
                }
            }
            // The compressed copies go to the image cache directory, and these copies are what
            // gets uploaded.
            attachments.addAll(PictureManageUtil.
                    compressCustomFiles(fileList, TQPathUtils.CACHE_PATH_IMAGE));
        }
        //上传录音
        if (filesView.getFiles() != null && filesView.getSoundList().size()>0) {
            // Sound files are added uncompressed, after the images.
            for (int i = 0; i < filesView.getSoundList().size(); i++) {
                String filePath = filesView.getSoundList().get(i).getFileActualUrl();
                attachments.add(new File(filePath));
            }
        }
        // Must come after attachments is filled, because the name list is built from it.
        fileUploader.addRequestParams("attachFileNames", getFileParams());
        fileUploader.setFileList(attachments);
        fileUploader.upload("/mobile/verifyingCluesAdapterMobileManage/addVerifyingClues.action", new FileUploadListener() {
            @Override
            public String getPhotoCachePath() {
                return TQPathUtils.CACHE_PATH_IMAGE;
            }

            @Override
            public void onPhotoPreCompress() {

            }

            @Override
            public void onFilePreUpload() {

            }

            @Override
            public void onFileUploading(int progress, long totalSize, long speed) {

            }

            @Override
            public void onFileUploaded(boolean isSuccess, String responseBody) {
                // A null body is turned into a failure message so the tip below has text to show.
                if (responseBody == null) {
                    responseBody = "提交失败";
                }
                // Success depends only on the body being exactly "true"; the isSuccess flag is not
                // read. Any other body is shown to the user as is.
                if ("true".equals(responseBody)) {
                    Tip.show("新增成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Tip.show(responseBody);
                }

            }
        });
    }

    /**
     * Joins the names of attachments that exist on disk with commas and skips files that are
     * missing. For [a.jpg present, b.jpg missing, c.amr present] it returns "a.jpg,c.amr". An
     * empty list gives "".
     */
    private String getFileParams() {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < attachments.size(); i++) {
            File pic = attachments.get(i);
            if (!pic.exists()) {
                continue;
            }
            try {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(pic.getName());
            } catch (Exception e) {

            }
        }
        return sb.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filesView != null) {
            // Forwards camera and picker results so the attachment view can add the chosen files.
            filesView.onActivityResult(requestCode, resultCode, data);
        }
    }

}

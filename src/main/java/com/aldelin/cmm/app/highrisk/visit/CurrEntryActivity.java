/*
 * Form screen that records a new daily education entry for an underage person, or shows an
 * existing one. onCreate reads the action, ids and an optional DailyEducationNew record from the
 * intent, then sets up the attachment view. It builds input items in makeViewData and binds them
 * through InputBinder. In View mode it disables every input and picks the visible remark box from
 * the saved exception entry. There are two remark boxes: exceptionRemark is paired with the
 * exception display text "有" and exception_remark with "无", and the exception picker's option
 * listener swaps them. In Add mode, submit validates the fields, adds ids and attachment paths,
 * and uploads everything through FileUploader.
 */
package com.aldelin.cmm.app.highrisk.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.api.fileup.FileUploader;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.app.highrisk.visit.visitbean.DailyEducationNew;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 日常教育
 */
public class CurrEntryActivity extends MobileActivity implements View.OnClickListener {
    private EditItemBox custodyStatusRemark;
    /**
     * The box with id exceptionRemark; when the exception choice reads "有", submit requires at
     * least 15 characters in it.
     */
    private EditItemBox exceptionRemark;
    private ButtonItemBox mHelpDate;
    private NoScrollRecyclerView highrisk_files_image;
    private EditItemBox regulatoryComplianceRemark;
    private EditItemBox legalComplianceRemark;
    private EditItemBox lifeStudyRemark;

    private ViewBehavioralController mFactory;
    private Action mAction;
    private DailyEducationNew mDailyEducation;
    private String underageId;
    private CustomFilesView highrisk_custom_files_view;
    /**
     * The exception dictionary picker; submit reads its display text to choose which remark rule
     * applies.
     */
    private ButtonItemBox mException;
    /**
     * Holds the view with id exception_remark, so the names cross over with the exceptionRemark
     * field. It is checked and submitted when the exception choice reads "无".
     */
    private EditItemBox mExceptionRemark;
    private String underageName;
    private DataDictionaryCache ddCache;
    /**
     * Entries of the "需要上报的异常情况" dictionary; View mode maps the saved exception id to its display
     * name through them.
     */
    private List<PropertyDict> propertyDictList;
    /**
     * Stays 0 when the intent has no "whatMonth" extra; submit sends it as text.
     */
    private int whatMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_curr_entry);
        ddCache = new DataDictionaryCache(this);
        // The dictionary is loaded before the record is read, so View mode can resolve the saved
        // exception's display name below.
        propertyDictList = ddCache.getDataDictionaryAndLoad("需要上报的异常情况").getData();
        // Looks up the exception picker and the exception_remark box; submit depends on both.
        initView();
        setTitle(getIntent().getStringExtra("title"));
        setBackTitle("    ");

        mAction = (Action) getIntent().getSerializableExtra("action");
        underageId = getIntent().getStringExtra("underageId");
        // Only Add requires an id; other actions continue without one.
        if (TextUtils.isEmpty(underageId) && mAction == Action.Add) {
            Tip.show("未获取到未成年人id");
            finish();
            return;
        }
        if(getIntent().hasExtra("underageName")){
            underageName = getIntent().getStringExtra("underageName");
        }
        if (getIntent().hasExtra("whatMonth")) {
            whatMonth = getIntent().getIntExtra("whatMonth", -1);
        }
        mDailyEducation = (DailyEducationNew) getIntent().getSerializableExtra("DailyEducation");
        // A fresh record for a new entry, so makeViewData and the files view always have a record
        // to read.
        if (mDailyEducation == null) {
            mDailyEducation = new DailyEducationNew();
        }else{
            List<IssueAttachFile> highRiskUnderageAttachmentList = mDailyEducation.getHighRiskUnderageAttachmentList();
            if(highRiskUnderageAttachmentList!=null){
                for (IssueAttachFile issueAttachFile : highRiskUnderageAttachmentList) {
                    // Adds the "uploadFile" prefix to attachment URLs that lack it, so "/a.jpg"
                    // becomes "uploadFile/a.jpg". URLs that already carry the prefix are left as
                    // is, so reopening a record does not double it.
                    if (issueAttachFile.getFileActualUrl() == null || !issueAttachFile.getFileActualUrl().startsWith("uploadFile"))
                        issueAttachFile.setFileActualUrl("uploadFile"+issueAttachFile.getFileActualUrl());
                }
            }
        }

        highrisk_files_image = (NoScrollRecyclerView) findViewById(R.id.highrisk_files_image);
        highrisk_custom_files_view = (CustomFilesView) findViewById(R.id.highrisk_custom_files_view);

        // The files view gets the API host, a cookie, the record's attachments, and the scroll and
        // grid views it draws into.
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        highrisk_custom_files_view.setCookie("5120", "sysCode");
        highrisk_custom_files_view.setFiles(mDailyEducation.getHighRiskUnderageAttachmentList());
        highrisk_custom_files_view.setContentActivity(this);
        highrisk_custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.edu_add_scrollView));
        highrisk_custom_files_view.setImageGridView(highrisk_files_image);
        highrisk_custom_files_view.setRecordViewVisible(false);

        // In View mode the attachment area is hidden completely.
        if(mAction == Action.View) {
            highrisk_custom_files_view.setVisibility(View.GONE);
        }
        exceptionRemark = (EditItemBox) findViewById(R.id.exceptionRemark);

        mHelpDate = (ButtonItemBox) findViewById(R.id.helpDate);
        InputBinder inputBinder = InputBinder.create(this, R.raw.highrisk_view_config, "");
        // makeViewData runs here, so it must come after mDailyEducation and underageName are set,
        // because it reads both.
        // the controller first: the dictionary items built below refresh their views through it
        mFactory = inputBinder.behavioralController;
        // Binds every item from makeViewData and applies the "HighRiskDailyEducation" section of
        // the raw highrisk_view_config resource.
        inputBinder.addInputItems(makeViewData()).applyConfig(this, "HighRiskDailyEducation");
        if (mAction == Action.View) {
            // The option listener only runs when an option is clicked, so in View mode the saved
            // exception value decides here which remark box is visible.
            mFactory.setAllViewEnable(false);
            if (mDailyEducation != null) {
                PropertyDict exceptionDict = mDailyEducation.getException();
                String display="";
                // When there is no saved exception, or no dictionary entry matches its id, display
                // stays empty and neither branch changes visibility.
                for (PropertyDict propertyDict : propertyDictList) {
                    if(exceptionDict != null && exceptionDict.getId().equals(propertyDict.getId())){
                        display=propertyDict.getDisplayName();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(display)&&display.equals("有")) {
                    findViewById(R.id.exception_remark).setVisibility(View.GONE);
                    findViewById(R.id.exceptionRemark).setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(display)&&display.equals("无")) {
                    findViewById(R.id.exception_remark).setVisibility(View.VISIBLE);
                    findViewById(R.id.exceptionRemark).setVisibility(View.GONE);
                }
            }
            // Both remark boxes are disabled explicitly, whichever one is visible.
            findViewById(R.id.exception_remark).setEnabled(false);
            findViewById(R.id.exceptionRemark).setEnabled(false);


        }else{
            mFactory.setAllViewEnable(true);
        }
    }

    protected List<InputItem> makeViewData() {
        List<InputItem> result = new ArrayList<>();
        // A name passed in the intent takes precedence over the record's helpObj.
        if(underageName!=null){
            result.add(new TextInputItem(R.id.helpObj, underageName));
        }else{
            result.add(new TextInputItem(R.id.helpObj, mDailyEducation.getHelpObj()));
        }
        try {
            // An empty helpDate defaults to now, shown as "yyyy-MM-dd HH:mm". If the stored date
            // cannot be parsed, the date item is left out and only a tip is shown.
            result.add(new DateInputItem(R.id.helpDate, TextUtils.isEmpty(mDailyEducation.getHelpDate()) ? new Date() : TimeUtils.getDateFromString(mDailyEducation.getHelpDate()), "yyyy-MM-dd HH:mm").setOnClickListener(this));
        } catch (ParseException e) {
            Tip.show("时间格式异常");
        }
        DataDictionaryInputItem helpType = new DataDictionaryInputItem(mFactory, this, R.id.helpType, "帮教方式");
        // Each dictionary item loads the named dictionary, and setSelectedDict preselects the
        // record's stored value.
        helpType.setSelectedDict(mDailyEducation.getHelpType());
        result.add(helpType);
        result.add(new TextInputItem(R.id.visitObj, mDailyEducation.getVisitObj()));
        result.add(new TextInputItem(R.id.visitObjPhone, mDailyEducation.getVisitObjPhone()));

        DataDictionaryInputItem legalComplianceInput = new DataDictionaryInputItem(mFactory, this, R.id.legalCompliance, "遵纪守法情况");
        legalComplianceInput.setSelectedDict(mDailyEducation.getLegalCompliance());
        result.add(legalComplianceInput);

        DataDictionaryInputItem regulatoryComplianceInput = new DataDictionaryInputItem(mFactory, this, R.id.regulatoryCompliance, "服从监管情况");
        regulatoryComplianceInput.setSelectedDict(mDailyEducation.getRegulatoryCompliance());
        result.add(regulatoryComplianceInput);

        DataDictionaryInputItem lifeStudyInput = new DataDictionaryInputItem(mFactory, this, R.id.lifeStudy, "生活、学习情况");
        lifeStudyInput.setSelectedDict(mDailyEducation.getLifeStudy());
        result.add(lifeStudyInput);

        DataDictionaryInputItem custodyStatusInput = new DataDictionaryInputItem(mFactory, this, R.id.custodyStatus, "监管人管教情况");
        custodyStatusInput.setSelectedDict(mDailyEducation.getCustodyStatus());
        result.add(custodyStatusInput);

        DataDictionaryInputItem exceptionInput = new DataDictionaryInputItem(mFactory, this, R.id.exception, "需要上报的异常情况");
        exceptionInput.setSelectedDict(mDailyEducation.getException());
        // Choosing "无" shows exception_remark and choosing "有" shows exceptionRemark. Any other
        // text leaves the visibility unchanged.
        exceptionInput.setOnOptionClickListener(new BehaviorOptional.OnOptionClickListener() {
            @Override
            public void onOptionClick(int index, OptionalInputItem item) {
                String displayText = item.getDisplayText();
                if (!TextUtils.isEmpty(displayText)&&displayText.equals("无")) {
                    findViewById(R.id.exception_remark).setVisibility(View.VISIBLE);
                    findViewById(R.id.exceptionRemark).setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(displayText)&&displayText.equals("有")) {
                    findViewById(R.id.exception_remark).setVisibility(View.GONE);
                    findViewById(R.id.exceptionRemark).setVisibility(View.VISIBLE);
                }

            }
        });
        result.add(exceptionInput);

        DataDictionaryInputItem visitObjTypeInput = new DataDictionaryInputItem(mFactory, this, R.id.visitObjType, "走访调查对象类型");
        visitObjTypeInput.setSelectedDict(mDailyEducation.getVisitObjType());
        result.add(visitObjTypeInput);

        // Both remark boxes start with the same saved remark text.
        result.add(new TextInputItem(R.id.exceptionRemark, mDailyEducation.getExceptionRemark()));
        result.add(new TextInputItem(R.id.exception_remark, mDailyEducation.getExceptionRemark()));
        return result;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        // Only the submit item stays visible, relabelled "保存".
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        menu.findItem(R.id.menu_id_submit).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item appears only when adding a record.
        if (mAction == Action.Add) {
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        // Parameters are collected from the bound views; validation errors are reported by the
        // controller itself.
        Map result = mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(result)) {
            // 验证失败时，验证工具类已经对自动组件相应的提示了
            return;
        }

        // The visit contact's phone is checked with ActivityUtils.isMobile after the generic
        // validation has passed.
        if (!ActivityUtils.isMobile(((EditItemBox) findViewById(R.id.visitObjPhone)).getContent())) {
            Tip.show(R.string.ss_error_connection_mobile);
            return;
        }

        String exceptionDictDisplay = mException.getContent();
        // With "有", the exceptionRemark box needs at least 15 characters, so 14 is rejected; this
        // branch puts no remark into the params.
        if (!TextUtils.isEmpty(exceptionDictDisplay)&&exceptionDictDisplay.equals("有")) {
            if (exceptionRemark.getContent().length() < 15) {
                Tip.show("详细情况描述长度不得少于15！");
                return;
            }
        }else if(!TextUtils.isEmpty(exceptionDictDisplay)&&exceptionDictDisplay.equals("无")){
            // With "无", exception_remark may be empty or hold at least 15 characters, while 1 to
            // 14 characters are rejected. Its text then overwrites the "exceptionRemark"
            // parameter.
            if (mExceptionRemark.getContent().length()>0&&mExceptionRemark.getContent().length() < 15) {
                Tip.show("详细情况描述长度不得少于15！");
                return;
            }
            result.put("exceptionRemark", mExceptionRemark.getContent());
        }

        // The ids and month are added only after every check has passed.
        result.put("underageId", underageId);
        result.put("whatMonth", whatMonth+"");
        result.put("gridMemberId", XCache.getIt().getUser().getUser_id());
        ArrayList<String> filePaths = new ArrayList<>();
        List<IssueAttachFile> files = highrisk_custom_files_view.getFiles();
        // Each attachment's actual URL becomes an upload path, including the "uploadFile" prefix
        // that onCreate added to stored files.
        for (IssueAttachFile issueAttachFile : files) {
            filePaths.add(issueAttachFile.getFileActualUrl());
        }
        FileUploader fileUploader = new FileUploader(this, filePaths, result);

        // The save endpoint is built on the same host the files view uses.
        String addDailyEducationUrl = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/helpAndTeachToVisit/addDailyEducation.action");
        fileUploader.upload(addDailyEducationUrl, new DefaultFileUploadListener(CurrEntryActivity.this) {

            @Override
            public void onUploadCompletely(boolean isfail, String responseData) {
                // The entry counts as saved only when the flag is true and the response is exactly
                // "true"; then the screen closes with RESULT_OK. Otherwise the response text is
                // shown.
                if (isfail && "true".equals(responseData)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Tip.show("上传失败，请重试：" + responseData);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (highrisk_custom_files_view != null) {
            // Every activity result is forwarded to the files view.
            highrisk_custom_files_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The files view's resume and pause follow the activity's lifecycle.
        highrisk_custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onCreate can return early, before the files view is looked up; after finish() in
        // onCreate, only onDestroy follows.
        if (highrisk_custom_files_view != null) {
            highrisk_custom_files_view.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.helpDate) {
            // The picked time text is written into the view passed to onDatePicked.
            DatePickerWidget datePickerWidget = new DatePickerWidget(CurrEntryActivity.this) {
                @Override
                public void onDatePicked(String time, View v) {
                    ((ButtonItemBox) v).setText(time);
                }
            };
            datePickerWidget.setPickerCaller(mHelpDate);
            datePickerWidget.showDatePicker();
        }
    }

    private void initView() {
        // These views are looked up before the binder runs; mException is read only by submit.
        mException = (ButtonItemBox) findViewById(R.id.exception);
        mExceptionRemark = (EditItemBox) findViewById(R.id.exception_remark);

    }
}

/*
 * Shows and edits a final assessment form for one underage subject, seeded from the intent extras
 * "title", "underageId", "action" and "FinalAssessment". onCreate sets up an attachment view and
 * binds one input item per form view through an InputBinder, whose controller later gathers and
 * validates the request parameters. The action extra decides the mode: View hides attachments and
 * locks every input, and only Add shows the save menu item. Saving uploads the form fields plus
 * every attachment path to the addFinalAssessment endpoint, and finishes with RESULT_OK when the
 * reply body is exactly "true". Lifecycle and result callbacks are passed on to the attachment
 * view.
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
import com.aldelin.cmm.app.highrisk.visit.visitbean.FinalAssessmentNew;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EndRemarkActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Controller taken from the InputBinder; it is null until onCreate assigns it, and submit
     * reads the request parameters and validation from it.
     */
    private ViewBehavioralController mFactory;
    /**
     * Assessment being shown; after onCreate gets past the id check it is never null, because a
     * missing extra is replaced by a new empty object.
     */
    private FinalAssessmentNew mFinaAssessment;
    private String underageId;
    private EditItemBox remark;
    /**
     * Mode from the intent: Add enables saving, View locks the form, and any other value leaves
     * the form editable but without a save item.
     */
    private Action mAction;
    /**
     * Date box whose click is routed to onClick by the DateInputItem built in makeViewData.
     */
    private ButtonItemBox highrisk_intercreatortime;
    private CustomFilesView highrisk_custom_files_view;
    private NoScrollRecyclerView highrisk_files_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_remark);
        setTitle(getIntent().getStringExtra("title"));
        setBackTitle("    ");
        underageId = getIntent().getStringExtra("underageId");
        mAction = (Action) getIntent().getSerializableExtra("action");
        // Only Add requires an id, so View or other modes may go on with a null underageId.
        // Calling finish() inside onCreate sends the activity straight to onDestroy and skips
        // onResume and onPause, which is why onDestroy checks the files view for null.
        if (TextUtils.isEmpty(underageId) && mAction == Action.Add) {
            Tip.show("未获取到未成年人id");
            finish();
            return;
        }
        mFinaAssessment = (FinalAssessmentNew) getIntent().getSerializableExtra("FinalAssessment");
        if (mFinaAssessment == null) mFinaAssessment = new FinalAssessmentNew();
        else {
            // Existing attachments are stored as relative paths; prefix them for the files view
            List<IssueAttachFile> highRiskUnderageAttachmentList = mFinaAssessment.getHighRiskUnderageAttachmentList();
            if (highRiskUnderageAttachmentList != null) {
                for (IssueAttachFile issueAttachFile : highRiskUnderageAttachmentList) {
                    // This runs on every onCreate against the deserialized extra, so paths that
                    // already carry the prefix are left alone. For example, "/a.jpg" becomes
                    // "uploadFile/a.jpg".
                    String fileActualUrl = issueAttachFile.getFileActualUrl();
                    if (fileActualUrl == null || !fileActualUrl.startsWith("uploadFile"))
                        issueAttachFile.setFileActualUrl("uploadFile" + fileActualUrl);
                }
            }
        }
        highrisk_files_image = (NoScrollRecyclerView) findViewById(R.id.highrisk_files_image);
        highrisk_custom_files_view = (CustomFilesView) findViewById(R.id.highrisk_custom_files_view);
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        highrisk_custom_files_view.setCookie("5120", "sysCode");
        // Passes the same list that was prefixed above, so the view shows the "uploadFile" paths;
        // the list may be null when the assessment has no attachments.
        highrisk_custom_files_view.setFiles(mFinaAssessment.getHighRiskUnderageAttachmentList());
        highrisk_custom_files_view.setContentActivity(this);
        highrisk_custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.edu_add_scrollView));
        highrisk_custom_files_view.setImageGridView(highrisk_files_image);
        highrisk_custom_files_view.setRecordViewVisible(false);

        // In View mode the attachments are hidden entirely rather than shown read-only.
        if (mAction == Action.View) {
            highrisk_custom_files_view.setVisibility(View.GONE);
        }

        highrisk_intercreatortime = (ButtonItemBox) findViewById(R.id.highrisk_intercreatortime);
        remark = (EditItemBox) findViewById(R.id.remark);
        InputBinder inputBinder = InputBinder.create(this, R.raw.highrisk_view_config, "");
        // The dictionary and text items are matched to views by id and then configured under the
        // "HighRiskFinalAssessment" key; mFactory is taken from the binder only after this.
        // the controller first: the dictionary items built below refresh their views through it
        mFactory = inputBinder.behavioralController;
        // makeViewData runs here, after mFactory was assigned on the line above, so every
        // DataDictionaryInputItem gets the live controller and not null.
        inputBinder.addInputItems(makeViewData()).applyConfig(this, "HighRiskFinalAssessment");
        // View locks every bound input; Add and any other mode leave them editable.
        if (mAction == Action.View) {
            mFactory.setAllViewEnable(false);
        } else mFactory.setAllViewEnable(true);

    }

    /**
     * Builds one input item per form view, each seeded from the current assessment. Dictionary
     * items carry a category label that selects their option list, and the remark text item is
     * added last.
     */
    protected List<InputItem> makeViewData() {
        List<InputItem> inputItems = new ArrayList<>();
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.familySituation, "高危家庭经济情况").setSelectedDict(mFinaAssessment.getFamilySituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.inviability, "无家可归、无业可就或无生活来源").setSelectedDict(mFinaAssessment.getInviability()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.age, "年龄情况").setSelectedDict(mFinaAssessment.getAge()));
        // A null creator becomes an empty string; any other value is turned into text through
        // string concatenation.
        inputItems.add(new TextInputItem(R.id.highrisk_intercreator, mFinaAssessment.getCreateUser()==null?"":mFinaAssessment.getCreateUser()+""));
        try {
            // An empty or null create date defaults to the current time; a stored value is parsed
            // by TimeUtils and shown in the "yyyy-MM-dd HH:mm" pattern.
            inputItems.add(new DateInputItem(R.id.highrisk_intercreatortime, TextUtils.isEmpty(mFinaAssessment.getCreateDate())?new Date(): TimeUtils.getDateFromString(mFinaAssessment.getCreateDate()), "yyyy-MM-dd HH:mm")
                    .setOnClickListener(this));
        } catch (ParseException e) {
            // On a parse failure only the date item is left out; the items after it are still
            // added and the form still opens.
            e.printStackTrace();
        }
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.familySuperviseSituation, "家庭监督情况").setSelectedDict(mFinaAssessment.getFamilySuperviseSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.familyDiscipline, "家庭管教能力").setSelectedDict(mFinaAssessment.getFamilyDiscipline()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.livingSituation, "高危未成年居住情况").setSelectedDict(mFinaAssessment.getLivingSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.noWork, "无固定工作，无所事事").setSelectedDict(mFinaAssessment.getNoWork()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.healthSituation, "身体健康情况").setSelectedDict(mFinaAssessment.getHealthSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.psychologicalSituation, "心理健康情况").setSelectedDict(mFinaAssessment.getPsychologicalSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.socialSituation, "社会交往情况").setSelectedDict(mFinaAssessment.getSocialSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.characterSituation, "性格情况").setSelectedDict(mFinaAssessment.getCharacterSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hadSocial, "有稳定、健康的社交活动").setSelectedDict(mFinaAssessment.getHadSocial()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.reasonForCrime, "导致犯罪的原因").setSelectedDict(mFinaAssessment.getReasonForCrime()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.confessionAttitude, "认罪伏法态度").setSelectedDict(mFinaAssessment.getConfessionAttitude()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.environment, "社区管教环境").setSelectedDict(mFinaAssessment.getEnvironment()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.assessment, "网格员对其表现评估意见").setSelectedDict(mFinaAssessment.getAssessment()));
        inputItems.add(new TextInputItem(R.id.remark, mFinaAssessment.getRemark()));
        return inputItems;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cancel and edit are hidden, and the submit item is relabelled "保存" (save).
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        menu.findItem(R.id.menu_id_submit).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is prepared, so the save item shows only in Add mode;
        // submit can therefore only be reached in Add mode.
        if (mAction == Action.Add) menu.findItem(R.id.menu_id_submit).setVisible(true);
        else menu.findItem(R.id.menu_id_submit).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The submit item is consumed here; every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_id_submit) {
            submit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form, adds the subject and grid member ids, then uploads the fields together
     * with every attachment path in one request.
     */
    private void submit() {


        Map<String, String> params = mFactory.getRequestParams();
        // When the controller's validation fails, the method returns before the remark check and
        // nothing is sent.
        if (!mFactory.validateRequestParams(params)) return;
        // An empty remark is allowed; a non-empty one needs at least 15 characters, so 14 are
        // rejected and 15 pass. The length counts UTF-16 chars.
        if (!TextUtils.isEmpty(remark.getContent()) && remark.getContent().length() < 15) {
            Tip.show("备注长度不得少于15！");
            return;
        }
        // These are added after validation, so the controller's rules never check them.
        params.put("underageId", underageId);
        params.put("gridMemberId",XCache.getIt().getUser().getUser_id());
        List<String> list=new ArrayList<String>();
        // Every file the view holds is listed by its actual URL, including attachments that
        // already existed and carry the "uploadFile" prefix.
        for(IssueAttachFile issueAttachFile:highrisk_custom_files_view.getFiles()){
            list.add(issueAttachFile.getFileActualUrl());
        }
        FileUploader fileUploader = new FileUploader(this, list, params);

        fileUploader.upload(
                TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/helpAndTeachToVisit/addFinalAssessment.action"),
                new DefaultFileUploadListener(this) {
                    @Override
                    public void onUploadCompletely(boolean success, String responseBody) {
                        // Success needs both a successful upload and a body of exactly "true".
                        // Anything else, such as "false", shows the body in a retry message and
                        // keeps the screen open with its input intact.
                        if (success && "true".equals(responseBody)) {
                            EndRemarkActivity.this.setResult(RESULT_OK);
                            EndRemarkActivity.this.finish();
                        } else {
                            Tip.show("上传失败，请重试：" + responseBody);
                        }
                    }
                }
        );
    }

    /**
     * Every result is forwarded to the files view only, without calling the superclass. The null
     * check covers the case where onCreate finished early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(highrisk_custom_files_view != null)
            highrisk_custom_files_view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after the superclass resumes, while onPause below forwards before the
        // superclass pauses.
        highrisk_custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (highrisk_custom_files_view != null)
            highrisk_custom_files_view.onDestroy();
        super.onDestroy();
    }

    /**
     * Only the date box is handled. The picker writes the chosen date string into the box that
     * setPickerCaller registered, which is why the cast to ButtonItemBox holds.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.highrisk_intercreatortime) {
            DatePickerWidget mDatePicker = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View caller) {
                    ((ButtonItemBox) caller).setText(date);
                }
            };
            mDatePicker.setPickerCaller(highrisk_intercreatortime);
            mDatePicker.showDatePicker();
        }
    }
}

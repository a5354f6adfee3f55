/*
 * Shows and saves an interview assessment form for a high-risk minor. The form is filled from an
 * InterviewAssessNew passed in the launching intent, or from an empty one if the intent has none.
 * onCreate reads the title, underageId and action from the intent and sets up the attachment view.
 * It then binds the items from makeViewData through an InputBinder, whose controller mFactory
 * later gathers and validates the values. The save item appears only in Add mode; submit then
 * uploads the attachments together with the form fields and closes with RESULT_OK on success. In
 * View mode the fields and attachments are read-only.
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
import com.aldelin.cmm.app.highrisk.visit.visitbean.InterviewAssessNew;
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
import com.aldelin.pat.common.ui.MobileActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InterTranEvaSheetActivity extends MobileActivity implements View.OnClickListener {
    /**
     * Taken from the InputBinder in onCreate before makeViewData runs. Every dictionary item
     * receives it, and submit reads the form values back through it.
     */
    private ViewBehavioralController mFactory;

    /**
     * Sent as underageId with the save request. It may be empty outside Add mode, because onCreate
     * rejects a missing id only when adding.
     */
    private String underageId;

    /**
     * Mode read from the intent. View locks the form and Add shows the save item; any other value,
     * null included, leaves the fields editable but hides save.
     */
    private Action mAction;

    /**
     * Source of the initial field values and attachments. It is replaced by an empty instance when
     * the intent carries none.
     */
    private InterviewAssessNew mInterviewAssess;

    private NoScrollRecyclerView highrisk_files_image;
    private CustomFilesView highrisk_custom_files_view;

    /**
     * Kept so that onClick can hand the right box to the picker as the view whose text gets
     * updated.
     */
    private ButtonItemBox mAddDate;
    private ButtonItemBox mInterviewDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_tran_eva_sheet);
        setTitle(getIntent().getStringExtra("title"));
        setBackTitle("    ");
        underageId = getIntent().getStringExtra("underageId");
        mAction = (Action) getIntent().getSerializableExtra("action");
        // Add mode needs the minor id for the request, so without it the screen shows a tip and
        // closes at once. Any other mode carries on with an empty id.
        if (TextUtils.isEmpty(underageId) && mAction == Action.Add) {
            Tip.show("未获取到未成年人id");
            finish();
            return;
        }
        mInterviewAssess = (InterviewAssessNew) getIntent().getSerializableExtra("InterviewAssess");
        if (mInterviewAssess == null) {
            mInterviewAssess = new InterviewAssessNew();
        } else {
            List<IssueAttachFile> attachFiles = mInterviewAssess.getHighRiskUnderageAttachmentList();
            if (attachFiles != null) {
                for (IssueAttachFile file : attachFiles) {
                    // Prefixes each attachment URL that does not start with "uploadFile". For
                    // example, "/img/a.jpg" becomes "uploadFile/img/a.jpg", while a URL that
                    // already starts with the prefix stays as it is, so the prefix is never
                    // doubled. A null URL also gets the prefix.
                    if (file.getFileActualUrl() == null || !file.getFileActualUrl().startsWith("uploadFile")) {
                        file.setFileActualUrl("uploadFile" + file.getFileActualUrl());
                    }
                }
            }
        }
        highrisk_files_image = findViewById(R.id.highrisk_files_image);
        highrisk_custom_files_view = findViewById(R.id.highrisk_custom_files_view);
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        highrisk_custom_files_view.setCookie("5120", "sysCode");
        // The view shows this list. submit later reads the view's current list, so the files added
        // or removed on screen are the ones that get uploaded.
        highrisk_custom_files_view.setFiles(mInterviewAssess.getHighRiskUnderageAttachmentList());
        highrisk_custom_files_view.setContentActivity(this);
        highrisk_custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.edu_add_scrollView));
        highrisk_custom_files_view.setImageGridView(highrisk_files_image);
        highrisk_custom_files_view.setRecordViewVisible(false);
        // In View mode the attachments can still be seen but not changed.
        if (mAction == Action.View) {
            highrisk_custom_files_view.setEdit(false);
        }
        mAddDate = findViewById(R.id.addDate);
        mInterviewDate = findViewById(R.id.interviewDate);
        InputBinder inputBinder = InputBinder.create(this, R.raw.highrisk_view_config, "");
        // "HighRiskInterviewAssess" picks the section of highrisk_view_config applied to the items
        // from makeViewData. The controller comes first: the dictionary items built there refresh
        // their views through it.
        mFactory = inputBinder.behavioralController;
        inputBinder.addInputItems(makeViewData()).applyConfig(this, "HighRiskInterviewAssess");
        // Runs after the items are bound, so the enable setting reaches them. In View mode every
        // input becomes read-only.
        if (mAction == Action.View) {
            mFactory.setAllViewEnable(false);
        } else {
            mFactory.setAllViewEnable(true);
        }
    }

    /**
     * Builds one item per form field, each keyed by its view id and seeded from mInterviewAssess.
     * An empty date falls back to now, and a stored date is parsed by TimeUtils. If parsing
     * throws, a tip is shown and the rest of the try block is skipped. A bad interview date leaves
     * only the add-date item, and a bad add date leaves neither. A skipped box also misses the
     * click listener that opens its picker. The dictionary items get mFactory and a dictionary
     * name, with the stored value preselected.
     */
    protected List<InputItem> makeViewData() {
        ArrayList<InputItem> inputItems = new ArrayList<>();
        try {
            // Dates are shown to the minute ("yyyy-MM-dd HH:mm"), and setOnClickListener(this)
            // routes taps on the box to onClick, which opens the picker.
            inputItems.add(new DateInputItem(R.id.addDate, TextUtils.isEmpty(mInterviewAssess.getAddDate()) ? new Date() : TimeUtils.getDateFromString(mInterviewAssess.getAddDate()), "yyyy-MM-dd HH:mm").setOnClickListener(this));
            inputItems.add(new DateInputItem(R.id.interviewDate, TextUtils.isEmpty(mInterviewAssess.getInterviewDate()) ? new Date() : TimeUtils.getDateFromString(mInterviewAssess.getInterviewDate()), "yyyy-MM-dd HH:mm").setOnClickListener(this));
        } catch (ParseException p){
            Tip.show("时间格式异常");
        }
        inputItems.add(new TextInputItem(R.id.address, mInterviewAssess.getAddress()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.familySituation, "高危家庭经济情况").setSelectedDict(mInterviewAssess.getFamilySituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.inviability, "无家可归、无业可就或无生活来源").setSelectedDict(mInterviewAssess.getInviability()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.age, "年龄情况").setSelectedDict(mInterviewAssess.getAge()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.familySuperviseSituation, "家庭监督情况").setSelectedDict(mInterviewAssess.getFamilySuperviseSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.familyDiscipline, "家庭管教能力").setSelectedDict(mInterviewAssess.getFamilyDiscipline()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.livingSituation, "高危未成年居住情况").setSelectedDict(mInterviewAssess.getLivingSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.noWork, "无固定工作，无所事事").setSelectedDict(mInterviewAssess.getNoWork()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.healthSituation, "身体健康情况").setSelectedDict(mInterviewAssess.getHealthSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.psychologicalSituation, "心理健康情况").setSelectedDict(mInterviewAssess.getPsychologicalSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.socialSituation, "社会交往情况").setSelectedDict(mInterviewAssess.getSocialSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.characterSituation, "性格情况").setSelectedDict(mInterviewAssess.getCharacterSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hadSocial, "有稳定、健康的社交活动").setSelectedDict(mInterviewAssess.getHadSocial()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.reasonForCrime, "导致犯罪的原因").setSelectedDict(mInterviewAssess.getReasonForCrime()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.confessionAttitude, "认罪伏法态度").setSelectedDict(mInterviewAssess.getConfessionAttitude()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.environment, "社区管教环境").setSelectedDict(mInterviewAssess.getEnvironment()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.assessment, "网格员对其表现评估意见").setSelectedDict(mInterviewAssess.getAssessment()));

        return inputItems;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cancel and edit from the shared menu are hidden and submit is relabelled. Whether submit
        // shows at all is decided in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        menu.findItem(R.id.menu_id_submit).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save is offered only when adding; View mode and a missing action both hide it.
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

    /**
     * Collects the field values from the controller and returns before any network call if
     * validation fails. underageId and the logged-in user's id are added only after validation, so
     * it does not check them. Every attachment URL from the files view goes to FileUploader
     * together with the params.
     */
    private void submit() {

        Map<String, String> params = mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(params)) return;
        params.put("underageId", underageId);
        params.put("gridMemberId", XCache.getIt().getUser().getUser_id());

        ArrayList<String> fileList = new ArrayList<>();
        for (IssueAttachFile file : highrisk_custom_files_view.getFiles()) {
            fileList.add(file.getFileActualUrl());
        }

        FileUploader fileUploader = new FileUploader(this, fileList, params);
        // The relative action path is joined to the configured host by TQNetwork.getRealUrl.
        String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/helpAndTeachToVisit/addInterviewAssess.action");
        fileUploader.upload(url, new DefaultFileUploadListener(InterTranEvaSheetActivity.this) {
            @Override
            public void onUploadCompletely(boolean result, String msg) {
                // Success needs both the upload flag and a body of exactly "true". Anything else,
                // for example result true with msg "false", keeps the screen open and shows the
                // message so the user can retry.
                if (result && "true".equals(msg)) {
                    // RESULT_OK is set before finish so that the calling screen receives it.
                    InterTranEvaSheetActivity.this.setResult(RESULT_OK);
                    InterTranEvaSheetActivity.this.finish();
                } else {
                    Tip.show("上传失败，请重试：" + msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from pickers started by the files view are passed back to it.
        if (highrisk_custom_files_view != null) {
            highrisk_custom_files_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No null check is needed here, because a finish() inside onCreate skips onResume and
        // onPause.
        highrisk_custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After finish() in onCreate, the activity goes straight to onDestroy with
        // highrisk_custom_files_view still null.
        if (highrisk_custom_files_view != null) {
            highrisk_custom_files_view.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each date box opens its own picker. onDatePicked receives the box set by setPickerCaller
        // as its view, casts it and writes the picked string into it.
        if (v.getId() == R.id.addDate) {
            DatePickerWidget datePickerWidget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String s, View view) {
                    ButtonItemBox buttonItemBox = (ButtonItemBox) view;
                    buttonItemBox.setText(s);
                }
            };
            datePickerWidget.setPickerCaller(mAddDate);
            datePickerWidget.showDatePicker();
        } else if (v.getId() == R.id.interviewDate) {
            DatePickerWidget datePickerWidget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String s, View view) {
                    ButtonItemBox buttonItemBox = (ButtonItemBox) view;
                    buttonItemBox.setText(s);
                }
            };
            datePickerWidget.setPickerCaller(mInterviewDate);
            datePickerWidget.showDatePicker();
        }
    }
}

/*
 * Shows and saves an initial interview record for an underage person. onCreate reads the action,
 * underageId and an optional serialized InitialInterview from the intent. It fills a five-blank
 * template paragraph, ten free-text answer fields, an attachment view and the config-driven items
 * built by makeViewData. In View mode the inputs are locked and the attachment view is hidden; in
 * Add mode the save menu item runs submit. submit merges the validated controller params with the
 * answers and blanks, uploads them together with the attachment paths, and closes with RESULT_OK
 * when the server replies "true".
 */
package com.aldelin.cmm.app.highrisk.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.api.fileup.FileUploader;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InitialInterview;
import com.aldelin.cmm.app.highrisk.wight.AnswerRange;
import com.aldelin.cmm.app.highrisk.wight.FillBlankView;
import com.aldelin.cmm.lib.framework.entity.Action;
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

/**
 * Also serves as the click listener for the two date boxes and the answer-section header; onClick
 * dispatches on the clicked view's id.
 */
public class InterTranActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Controller produced by the InputBinder near the end of onCreate; submit depends on it for
     * the base request params and their validation, and onCreate uses it to enable or disable
     * every bound view.
     */
    private ViewBehavioralController mFactory;
    /**
     * Add is the only action that requires underageId and the only one that shows the save item;
     * View locks every input.
     */
    private Action mAction;
    /**
     * Sent as the underageId param on submit; only Add mode insists on a non-empty value.
     */
    private String underageId;

    /**
     * 初步面谈
     */
    private InitialInterview mInitialInterview;
    private NoScrollRecyclerView highrisk_files_image;
    private CustomFilesView highrisk_custom_files_view;
    /**
     * rl_answer is the header that toggles ll_answer, the collapsible answer section, which starts
     * hidden.
     */
    private LinearLayout rl_answer, ll_answer;
    private TextView tv_show;
    private FillBlankView mMFillBlankView;
    private EditText mSecretAnswer;
    private TextView mFillBlankViewY;
    private EditText mRightsObligationsAnswer;
    private EditText mResumeAnswer;
    private EditText mSocialRelationAnswer;
    private EditText mPrimaryGuardianAnswer;
    private EditText mFamilySituationAnswer;
    private EditText mIllegalSituationAnswer;
    private EditText mIllegalPerceiveAnswer;
    private EditText mIzCooperateAnswer;
    private EditText mIntendAnswer;
    /**
     * Template paragraph whose answer list positions 0 to 4 are read and written the same way here
     * and in submit: org name, first name, second name, inspection period and participants.
     */
    private FillBlankView mFillBlankView;
    private LinearLayout mLlAnswer;
    /**
     * Its content is put as guardian in submit after the controller params, so it replaces any
     * guardian value already in the map.
     */
    private EditItemBox mGuardian;
    /**
     * Passed to the date picker as its caller view, so a picked string lands on the box that was
     * tapped.
     */
    private ButtonItemBox mStartDate;
    private ButtonItemBox mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_tran);
        // initView binds the answer fields and guardian box; it must run after setContentView and
        // before the record is copied into those fields below.
        initView();
        setTitle(getIntent().getStringExtra("title"));
        setBackTitle("    ");
        mAction = (Action) getIntent().getSerializableExtra("action");
        underageId = getIntent().getStringExtra("underageId");
        // A missing id blocks only Add, because a new interview has nothing to attach to
        // otherwise; finish plus return skips the rest of onCreate.
        if (TextUtils.isEmpty(underageId) && mAction == Action.Add) {
            Tip.show("未获取到未成年人id");
            finish();
            return;
        }
        mInitialInterview = (InitialInterview) getIntent().getSerializableExtra("InitialInterview");
        // With no record in the intent, a freshly constructed InitialInterview becomes the source
        // for every field below.
        if (mInitialInterview == null) {
            mInitialInterview = new InitialInterview();
        } else {
            List<IssueAttachFile> highRiskUnderageAttachmentList = mInitialInterview.getHighRiskUnderageAttachmentList();
            if (highRiskUnderageAttachmentList != null) {
                for (IssueAttachFile file : highRiskUnderageAttachmentList) {
                    // Every existing attachment URL ends up starting with "uploadFile"; a URL that
                    // already has the prefix is left alone, so the prefix is never doubled.
                    if (file.getFileActualUrl() == null || !file.getFileActualUrl().startsWith("uploadFile"))
                        file.setFileActualUrl("uploadFile" + file.getFileActualUrl());
                }
            }
        }
        //图片
        highrisk_files_image = (NoScrollRecyclerView) findViewById(R.id.highrisk_files_image);
        //附件和录音
        highrisk_custom_files_view = (CustomFilesView) findViewById(R.id.highrisk_custom_files_view);
        // The attachment view is configured with the API host, a cookie pair, the record's
        // attachment list, this activity, the scroll view and the image grid; recording is
        // switched off.
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        highrisk_custom_files_view.setCookie("5120", "sysCode");
        highrisk_custom_files_view.setFiles(mInitialInterview.getHighRiskUnderageAttachmentList());
        highrisk_custom_files_view.setContentActivity(this);
        highrisk_custom_files_view.setContentScrollView((CustomScrollView) this.findViewById(R.id.edu_add_scrollView));
        highrisk_custom_files_view.setImageGridView(highrisk_files_image);
        highrisk_custom_files_view.setRecordViewVisible(false);
        if (mAction == Action.View) {
            highrisk_custom_files_view.setVisibility(View.GONE);
        }

        rl_answer = (LinearLayout) findViewById(R.id.rl_answer);
        ll_answer = (LinearLayout) findViewById(R.id.ll_answer);
        rl_answer.setOnClickListener(this);
        ll_answer.setOnClickListener(this);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setText("展开");
        tv_show.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.jiantou));
        // The section starts collapsed to match the initial label; onClick flips the visibility
        // and the label together.
        ll_answer.setVisibility(View.GONE);

        mFillBlankView = (FillBlankView) findViewById(R.id.mFillBlankView);
        // Five ranges in ascending order, one for each of the five underscore runs in the template
        // string passed to setData.
        List<AnswerRange> list = new ArrayList<>();

        list.add(new AnswerRange(3, 24));
        list.add(new AnswerRange(40, 48));
        list.add(new AnswerRange(54, 63));
        list.add(new AnswerRange(173, 183));
        list.add(new AnswerRange(215, 224));
        mFillBlankView.setData("我们是_____________________（社区、村社）的网格管理员，我叫________，他（她）叫_________。依据相关法律法规规定以及《资阳市对未达刑事责任年龄涉罪未成年人开展社会化和网格化帮教工作的实施办法》和《资阳市加强高危未成年人临界预防工作的实施意见》。从今天开始起，你将由我们网格管理员进行协助考察帮教，考察帮教期限为__________ 。为确保未成年人的合法权益，今天你的监护人（或其他合适成年人）_________到场全程参与此次谈话。我们将对你今天的谈话内容和以后的帮教情况严格保密，你听清楚了？", list);

        // Stored blank answers are restored only when the record's id is not -1. Each position
        // gets a single space when its value is missing, so answerList always ends up with exactly
        // five entries.
        if (mInitialInterview.getId() != -1) {
            List<String> answerList = new ArrayList<>();

            if (mInitialInterview.getGridMemberOrgName() != null)
                answerList.add(0, mInitialInterview.getGridMemberOrgName());
            else answerList.add(0, " ");

            if (!TextUtils.isEmpty(mInitialInterview.getGridMemberNames())) {
                // Worked example: "A,B" puts A at position 1 and B at position 2; "A,B,C" keeps
                // only A and B; "A" alone leaves position 2 to the placeholder.
                String[] split = mInitialInterview.getGridMemberNames().split(",");
                answerList.add(1, split[0]);
                if (split.length > 1)
                    answerList.add(2, split[1]);
                else
                    //没有第二个管理员姓名时补占位，保证answerList.get(2)不越界
                    answerList.add(2, " ");
            } else {
                answerList.add(1, " ");
                answerList.add(2, " ");
            }

            if (mInitialInterview.getInspectionPeriod() != null)
                answerList.add(3, mInitialInterview.getInspectionPeriod());
            else answerList.add(3, " ");

            if (mInitialInterview.getParticipants() != null)
                answerList.add(4, mInitialInterview.getParticipants());
            else answerList.add(4, " ");

            mFillBlankView.setAnswerList(answerList);
        }

        if (mInitialInterview != null) {
            // The answers are copied for new records too; setText receives whatever each getter
            // returns.
            mSecretAnswer.setText(mInitialInterview.getSecretAnswer());
            mRightsObligationsAnswer.setText(mInitialInterview.getRightsObligationsAnswer());
            mResumeAnswer.setText(mInitialInterview.getResumeAnswer());
            mSocialRelationAnswer.setText(mInitialInterview.getSocialRelationAnswer());
            mPrimaryGuardianAnswer.setText(mInitialInterview.getPrimaryGuardianAnswer());
            mFamilySituationAnswer.setText(mInitialInterview.getFamilySituationAnswer());
            mIllegalSituationAnswer.setText(mInitialInterview.getIllegalSituationAnswer());
            mIllegalPerceiveAnswer.setText(mInitialInterview.getIllegalPerceiveAnswer());
            mIzCooperateAnswer.setText(mInitialInterview.getIzCooperateAnswer());
            mIntendAnswer.setText(mInitialInterview.getIntendAnswer());

            // Only the ten answer fields are locked here; the config-driven items and the template
            // are locked separately after binding.
            if (mAction == Action.View) {
                mSecretAnswer.setEnabled(false);
                mRightsObligationsAnswer.setEnabled(false);
                mResumeAnswer.setEnabled(false);
                mSocialRelationAnswer.setEnabled(false);
                mPrimaryGuardianAnswer.setEnabled(false);
                mFamilySituationAnswer.setEnabled(false);
                mIllegalSituationAnswer.setEnabled(false);
                mIllegalPerceiveAnswer.setEnabled(false);
                mIzCooperateAnswer.setEnabled(false);
                mIntendAnswer.setEnabled(false);
            }
        }

        mStartDate = (ButtonItemBox) findViewById(R.id.startDate);
        mEndDate = (ButtonItemBox) findViewById(R.id.endDate);

        // Builds a binder from the highrisk_view_config raw resource, adds the items from
        // makeViewData and applies the HighRiskInitialInterview config; its controller is kept for
        // enabling views and for submit.
        InputBinder binder = InputBinder.create(this, R.raw.highrisk_view_config, "");
        binder.addInputItems(makeViewData()).applyConfig(this, "HighRiskInitialInterview");
        mFactory = binder.behavioralController;

        if (mAction == Action.View) {
            mFactory.setAllViewEnable(false);
            mFillBlankView.canEdit(false);
        } else {
            mFactory.setAllViewEnable(true);
            mFillBlankView.canEdit(true);
        }
    }

    /**
     * Builds two date items, each defaulting to the current time when the record's date is empty,
     * and five text items copied from the record. If parsing a stored date throws, a tip is shown
     * and that item and any later date item are skipped, so a bad start date drops both; the text
     * items are still added.
     */
    protected List<InputItem> makeViewData() {

        ArrayList<InputItem> result = new ArrayList<>();
        try {
            result.add(new DateInputItem(R.id.startDate,
                    TextUtils.isEmpty(mInitialInterview.getStartDate()) ?
                            new Date() :
                            TimeUtils.getDateFromString(mInitialInterview.getStartDate()),
                    "yyyy-MM-dd HH:mm:ss").setOnClickListener(this));
            result.add(new DateInputItem(R.id.endDate,
                    TextUtils.isEmpty(mInitialInterview.getEndDate()) ?
                            new Date() :
                            TimeUtils.getDateFromString(mInitialInterview.getEndDate()),
                    "yyyy-MM-dd HH:mm:ss").setOnClickListener(this));
        } catch (ParseException e) {
            Tip.show("时间格式异常");
        }

        result.add(new TextInputItem(R.id.address, mInitialInterview.getAddress()));
        result.add(new TextInputItem(R.id.speaker, mInitialInterview.getSpeaker()));
        result.add(new TextInputItem(R.id.recorder, mInitialInterview.getRecorder()));
        result.add(new TextInputItem(R.id.guardian, mInitialInterview.getGuardian()));
        result.add(new TextInputItem(R.id.helpObj, mInitialInterview.getHelpObj()));

        return result;
    }

    /**
     * Cancel and edit are always hidden and the submit item is relabelled as save;
     * onPrepareOptionsMenu decides whether it shows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.highrisk_menu_submit, menu);
        menu.findItem(R.id.menu_id_cancel).setVisible(false);
        menu.findItem(R.id.menu_id_edit).setVisible(false);
        menu.findItem(R.id.menu_id_submit).setTitle("保存");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Save appears only for Add, so View and any other action give no submit path from this
        // screen.
        if (mAction == Action.Add) {
            menu.findItem(R.id.menu_id_submit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_id_submit).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_id_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validation runs on the controller's params first and ends submit early on failure. The
     * answers, ids and blank values added afterwards are not checked by that call.
     */
    private void submit() {
        Map<String, String> params = mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(params)) return;
        putAnswerParams(params);
        params.put("underageId", underageId);
        // The grid member id comes from the cached current user, not from the record.
        params.put("gridMemberId", XCache.getIt().getUser().getUser_id());
        // The list must hold at least five entries; any fewer would make the get calls below throw
        // IndexOutOfBoundsException.
        List<String> answerList = mFillBlankView.getAnswerList();
        params.put("gridMemberOrgName", answerList.get(0));
        params.put("guardian", mGuardian.getContent());

        // Worked example: positions 1 and 2 holding A and B give "A,B"; an empty second position
        // gives just "A", mirroring the split done in onCreate.
        String gridMemberNames = answerList.get(1);
        String gridMemberNames2 = answerList.get(2);
        if (!TextUtils.isEmpty(gridMemberNames2))
            gridMemberNames = gridMemberNames + "," + gridMemberNames2;

        params.put("gridMemberNames", gridMemberNames);
        params.put("inspectionPeriod", answerList.get(3));
        params.put("participants", answerList.get(4));

        // Each attachment contributes its actual URL; with no files, paths stays empty.
        List<String> paths = new ArrayList<>();
        if (highrisk_custom_files_view.getFiles() != null && highrisk_custom_files_view.getFiles().size() > 0) {
            for (IssueAttachFile file : highrisk_custom_files_view.getFiles()) {
                paths.add(file.getFileActualUrl());
            }
        }
        FileUploader uploader = new FileUploader(this, paths, params);
        // Success needs both a completed upload and a body exactly equal to "true". Any other body
        // is shown in a retry tip and the screen stays open so the user can save again.
        uploader.upload(TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/helpAndTeachToVisit/addInitialInterview.action"), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String result) {
                if (isSuccess && "true".equals(result)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Tip.show("上传失败，请重试：" + result);
                }
            }
        });

    }

    /**
     * Trimmed text of the ten answer fields; each put replaces any entry of the same name already
     * in params.
     */
    private void putAnswerParams(Map<String, String> params) {
        params.put("secretAnswer", mSecretAnswer.getText().toString().trim());
        params.put("rightsObligationsAnswer", mRightsObligationsAnswer.getText().toString().trim());
        params.put("resumeAnswer", mResumeAnswer.getText().toString().trim());
        params.put("socialRelationAnswer", mSocialRelationAnswer.getText().toString().trim());
        params.put("primaryGuardianAnswer", mPrimaryGuardianAnswer.getText().toString().trim());
        params.put("familySituationAnswer", mFamilySituationAnswer.getText().toString().trim());
        params.put("illegalSituationAnswer", mIllegalSituationAnswer.getText().toString().trim());
        params.put("illegalPerceiveAnswer", mIllegalPerceiveAnswer.getText().toString().trim());
        params.put("izCooperateAnswer", mIzCooperateAnswer.getText().toString().trim());
        params.put("intendAnswer", mIntendAnswer.getText().toString().trim());
    }

    /**
     * Results go to the attachment view; the null check matters when onCreate returned before
     * binding it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (highrisk_custom_files_view != null) {
            highrisk_custom_files_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The attachment view is told after super on resume and before super on pause.
        highrisk_custom_files_view.onResume();

    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Same guard as onActivityResult, since onCreate can finish before the view is bound.
        if (highrisk_custom_files_view != null)
            highrisk_custom_files_view.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each date picker callback casts its caller view back to ButtonItemBox, so
        // setPickerCaller must be given the matching date box.
        int id = v.getId();
        if (id == R.id.startDate) {
            DatePickerWidget widget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String dateString, View czView) {
                    ButtonItemBox time = (ButtonItemBox) czView;
                    time.setText(dateString);
                }
            };
            widget.setPickerCaller(mStartDate);
            widget.showDatePicker();
        } else if (id == R.id.endDate) {
            DatePickerWidget widget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String dateString, View czView) {
                    ButtonItemBox time = (ButtonItemBox) czView;
                    time.setText(dateString);
                }
            };
            widget.setPickerCaller(mEndDate);
            widget.showDatePicker();
        } else if (id == R.id.rl_answer || id == R.id.tv_show) {
            // The visibility of ll_answer is the only toggle state; the label switches between 展开
            // and 收起 to follow it.
            if (ll_answer.getVisibility() == View.VISIBLE) {
                ll_answer.setVisibility(View.GONE);
                tv_show.setText("展开");
                tv_show.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.jiantou));
            } else {
                ll_answer.setVisibility(View.VISIBLE);
                tv_show.setText("收起");
                tv_show.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.jiantou));
            }
        }
    }

    /**
     * Looks up views by id. mMFillBlankView and mFillBlankView use the same id, as do mLlAnswer
     * and ll_answer, so each pair refers to the same view.
     */
    private void initView() {
        mMFillBlankView = (FillBlankView) findViewById(R.id.mFillBlankView);
        mSecretAnswer = (EditText) findViewById(R.id.secretAnswer);
        mFillBlankViewY = (TextView) findViewById(R.id.FillBlankViewY);
        mRightsObligationsAnswer = (EditText) findViewById(R.id.rightsObligationsAnswer);
        mResumeAnswer = (EditText) findViewById(R.id.resumeAnswer);
        mSocialRelationAnswer = (EditText) findViewById(R.id.socialRelationAnswer);
        mPrimaryGuardianAnswer = (EditText) findViewById(R.id.primaryGuardianAnswer);
        mFamilySituationAnswer = (EditText) findViewById(R.id.familySituationAnswer);
        mIllegalSituationAnswer = (EditText) findViewById(R.id.illegalSituationAnswer);
        mIllegalPerceiveAnswer = (EditText) findViewById(R.id.illegalPerceiveAnswer);
        mIzCooperateAnswer = (EditText) findViewById(R.id.izCooperateAnswer);
        mIntendAnswer = (EditText) findViewById(R.id.intendAnswer);
        mLlAnswer = (LinearLayout) findViewById(R.id.ll_answer);
        mGuardian = (EditItemBox) findViewById(R.id.guardian);
    }

}

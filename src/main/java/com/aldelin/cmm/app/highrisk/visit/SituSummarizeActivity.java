/*
 * Shows and saves a help-and-teach conclusion for a high-risk minor. The form is filled from a
 * HelpConclusion in the launching intent, or from an empty one if the intent has none. onCreate
 * reads the intent extras and sets up the attachment view. It then binds the items from
 * makeViewData through an InputBinder and locks or unlocks all views by mode. Save appears only in
 * Add mode. submit validates the form, also requires a remark of at least 15 characters, and
 * uploads the attachments with the fields. The date boxes show the stored dates and are disabled,
 * and onClick does nothing.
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
import com.aldelin.cmm.app.highrisk.visit.visitbean.HelpConclusion;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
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
 * @Description: 情况总结
 */
public class SituSummarizeActivity extends MobileActivity implements View.OnClickListener {
    /**
     * Taken from the InputBinder in onCreate before makeViewData runs. The dictionary items and
     * submit both depend on it.
     */
    private ViewBehavioralController mFactory;

    /**
     * Sent with the save request. It may be empty outside Add mode, because onCreate rejects a
     * missing id only when adding.
     */
    private String underageId;

    /**
     * Mode read from the intent. View hides the attachments and locks the fields, and only Add
     * shows the save item.
     */
    private Action mAction;

    private HelpConclusion mHelpConclusion;

    private ButtonItemBox mStartDate;
    private ButtonItemBox mEndDate;
    /**
     * Read directly in submit for the minimum-length check, in addition to being bound as a text
     * item.
     */
    private EditItemBox remark;
    private NoScrollRecyclerView highrisk_files_image;
    private CustomFilesView highrisk_custom_files_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_situ_summarize);
        setTitle(getIntent().getStringExtra("title"));
        setBackTitle("    ");
        underageId = getIntent().getStringExtra("underageId");
        mAction = (Action) getIntent().getSerializableExtra("action");
        // Add mode needs the minor id for the request, so without it the screen shows a tip and
        // closes before any view is set up.
        if (TextUtils.isEmpty(underageId) && mAction == Action.Add) {
            Tip.show("未获取到未成年人id");
            finish();
            return;
        }
        mHelpConclusion = (HelpConclusion) getIntent().getSerializableExtra("HelpConclusion");
        if (mHelpConclusion == null) {
            mHelpConclusion = new HelpConclusion();
        } else {
            List<IssueAttachFile> attachFiles = mHelpConclusion.getHighRiskUnderageAttachmentList();
            if (attachFiles != null) {
                for (IssueAttachFile file : attachFiles) {
                    // Adds the "uploadFile" prefix where it is missing, for example "/doc/b.pdf"
                    // becomes "uploadFile/doc/b.pdf". URLs that already carry the prefix are left
                    // unchanged.
                    if (file.getFileActualUrl() == null || !file.getFileActualUrl().startsWith("uploadFile")) {
                        file.setFileActualUrl("uploadFile" + file.getFileActualUrl());
                    }
                }
            }
        }
        highrisk_files_image = findViewById(R.id.highrisk_files_image);
        highrisk_custom_files_view = findViewById(R.id.highrisk_custom_files_view);
        highrisk_custom_files_view.setCookie("5120", "sysCode");
        highrisk_custom_files_view.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
        // submit reads this view's current list rather than the bean's, so on-screen additions and
        // removals decide what gets uploaded.
        highrisk_custom_files_view.setFiles(mHelpConclusion.getHighRiskUnderageAttachmentList());
        highrisk_custom_files_view.setContentActivity(this);
        highrisk_custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.edu_add_scrollView));
        highrisk_custom_files_view.setImageGridView(highrisk_files_image);
        highrisk_custom_files_view.setRecordViewVisible(false);
        // In View mode the whole attachment area is hidden rather than made read-only.
        if (mAction == Action.View) {
            highrisk_custom_files_view.setVisibility(View.GONE);
        }
        mStartDate = findViewById(R.id.startDate);
        mEndDate = findViewById(R.id.endDate);
        remark = findViewById(R.id.remark);
        // Dates are shown as stored and both boxes are disabled. No picker is wired to them here.
        mStartDate.setText(mHelpConclusion.getStartDate());
        mStartDate.setEnabled(false);
        mEndDate.setText(mHelpConclusion.getEndDate());
        mEndDate.setEnabled(false);
        InputBinder inputBinder = InputBinder.create(this, R.raw.highrisk_view_config, "");
        // "HighRiskHelpConclusion" picks the section of highrisk_view_config applied to these
        // items. mFactory exists only after this call.
        // the controller first: the dictionary items built below refresh their views through it
        mFactory = inputBinder.behavioralController;
        inputBinder.addInputItems(makeViewData()).applyConfig(this, "HighRiskHelpConclusion");
        // Runs after the items are bound, so the enable setting reaches every configured view.
        if (mAction == Action.View) {
            mFactory.setAllViewEnable(false);
        } else {
            mFactory.setAllViewEnable(true);
        }
    }

    /**
     * Items are seeded from mHelpConclusion. Dates use "yyyy-MM-dd HH:mm:ss" and fall back to now
     * when empty. A ParseException on the start date skips both date items, and one on the end
     * date skips only the end item. The tip is shown, and the dictionary and remark items are
     * still added.
     */
    protected List<InputItem> makeViewData() {
        ArrayList<InputItem> inputItems = new ArrayList<>();
        inputItems.add(new TextInputItem(R.id.helpObj, mHelpConclusion.getHelpObj()));
        inputItems.add(new TextInputItem(R.id.guardian, mHelpConclusion.getGuardian()));
        try {
            inputItems.add(new DateInputItem(R.id.startDate, TextUtils.isEmpty(mHelpConclusion.getStartDate()) ? new Date() : TimeUtils.getDateFromString(mHelpConclusion.getStartDate()), "yyyy-MM-dd HH:mm:ss"));
            inputItems.add(new DateInputItem(R.id.endDate, TextUtils.isEmpty(mHelpConclusion.getEndDate()) ? new Date() : TimeUtils.getDateFromString(mHelpConclusion.getEndDate()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException p) {
            Tip.show("时间格式异常");
        }
        // Each dictionary item gets mFactory and a dictionary name, with the stored value
        // preselected.
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.endReason, "结束帮教原因").setSelectedDict(mHelpConclusion.getEndReason()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.helpSituation, "协助帮教情况").setSelectedDict(mHelpConclusion.getHelpSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.helpedSituation, "被帮教人表现情况").setSelectedDict(mHelpConclusion.getHelpedSituation()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.otherSituation, "其他需要说明的情况").setSelectedDict(mHelpConclusion.getOtherSituation()));
        inputItems.add(new TextInputItem(R.id.remark, mHelpConclusion.getRemark()));

        return inputItems;
    }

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
        // Save is shown only when adding; any other mode, or a missing one, hides it.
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
     * The controller's validation runs first, then the remark check. A remark of 14 characters is
     * rejected with a tip, and one of 15 passes. The ids are added only after both checks pass.
     * The attachment URLs and params then go to FileUploader.
     */
    private void submit() {

        Map<String, String> params = mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(params)) return;
        if (remark.getContent().length() < 15) {
            Tip.show("备注长度不得少于15！");
            return;
        }
        params.put("underageId", underageId);
        params.put("gridMemberId", XCache.getIt().getUser().getUser_id());

        ArrayList<String> fileList = new ArrayList<>();
        for (IssueAttachFile file : highrisk_custom_files_view.getFiles()) {
            fileList.add(file.getFileActualUrl());
        }

        FileUploader fileUploader = new FileUploader(this, fileList, params);
        // The relative action path is joined to the configured host by TQNetwork.getRealUrl.
        String url = TQNetwork.getRealUrl(SCBuildConfig.API_HOST_ZONGZHI, "mobile/helpAndTeachToVisit/addHelpConclusion.action");
        fileUploader.upload(url, new DefaultFileUploadListener(SituSummarizeActivity.this) {
            @Override
            public void onUploadCompletely(boolean result, String msg) {
                // Success needs the upload flag and a body of exactly "true". Any other reply
                // keeps the form open and shows the message.
                if (result && "true".equals(msg)) {
                    SituSummarizeActivity.this.setResult(RESULT_OK);
                    SituSummarizeActivity.this.finish();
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
        // An early finish() in onCreate skips onResume and onPause, so the view is set whenever
        // these run.
        highrisk_custom_files_view.onResume();
    }

    @Override
    protected void onPause() {
        highrisk_custom_files_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After an early finish() in onCreate the files view was never looked up, so it is still
        // null here.
        if (highrisk_custom_files_view != null) {
            highrisk_custom_files_view.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

}

/*
 * Shows one visit record for an open-air place, either as a new entry to fill in and upload or as
 * a read-only record that can be signed. onCreate reads the action, place and visit record from
 * the intent extras. initView binds the widgets, and setView fills them and picks the bottom
 * button's label from the mode. That label then acts as the screen's state: onClick dispatches on
 * it to save, to sign or to open the sign details. Saving runs verifyParams first, then submit
 * sends the form fields and the attached files in one upload, using the exceptionValue flag set by
 * the yes/no dialog.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.openspace;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.AttachFile;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyArea;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyAreaVisitTask;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.SignDetialActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.SignTaskType;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.VisitSignOptionDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.KeyboardChangeListener;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.pat.common.ui.MobileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增走访
 */
public class OpenSapceVisitEditActivity extends MobileActivity implements View.OnClickListener, KeyboardChangeListener.KeyboardListener {
    /**
     * The place the visit belongs to. Its organization, name, code and plan fill the read-only
     * header fields, and its id and organization are sent on save. It stays null when the intent
     * has no data extra.
     */
    private EmptyArea mData;
    /**
     * Only ever compared with Action.View, so any other value, including null when the extra is
     * absent, puts the screen in edit mode.
     */
    private Action mAction;
    private DataEntryView mOpenSpaceArea; //辖区组织
    private DataEntryView mOpenSpaceTemple;//露天寺庙（场所）名称
    private DataEntryView mOpenSpaceNumber;//编号
    private DataEntryView mTemPlan; //临时方案
    private DataEntryView mOpenSpaceVisitPop;//走访人
    private DataEntryView mOpenSpaceVisitTime;//走访时间
    /**
     * Display only; the value sent on save is exceptionValue, which the yes/no dialog sets
     * together with this text.
     */
    private DataEntryView mOpenSpaceVisitException;//是否异常
    private DataEntryView mOpenSpaceVisitExceptionStatus;//异常情况
    private DataEntryView mOpenSpaceVisitRemark;//走访备注
    /**
     * In view mode both strips show the record's attachments; in edit mode the files from both are
     * sent with the save.
     */
    private HorizontalFilesView mDrugVisitExceptionalImg; //异常附件图像
    private HorizontalFilesView mDrugVisitExceptionalSound;//异常附件声音
    private LinearLayout mDrugVisitExceptionalLayout;//异常附件布局
    private ScrollView mRlScrollView;
    private Button mBtnSaveInfo;//保存

    /**
     * The existing record shown in view mode. Its sign state and exception flag choose the button
     * label, and it is handed to the sign dialog and to the sign detail screen.
     */
    private EmptyAreaVisitTask mEmptyAreaVisitTask;
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Stays 0 if the user never opens the yes/no dialog. verifyParams reads the displayed text
     * rather than this field.
     */
    private int exceptionValue = 0; // 是否有异常值，默认没有异常 0.没有异常 1.有异常

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_space_visit_edit_layout);
        // Each extra is read only when present, so a missing one leaves its field null and setView
        // skips the parts that need it.
        if(getIntent().hasExtra("action")){
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if(getIntent().hasExtra("data")){
            mData = (EmptyArea) getIntent().getSerializableExtra("data");
          }
        if(getIntent().hasExtra("visitRecord")){
            mEmptyAreaVisitTask = (EmptyAreaVisitTask) getIntent().getSerializableExtra("visitRecord");
        }
        initView();
        setTitle(mAction == Action.View ? "走访记录详情" : "新增走访记录");
    }

    private void initView() {
        mOpenSpaceArea = (DataEntryView) findViewById(R.id.open_space_area);
        mOpenSpaceTemple = (DataEntryView) findViewById(R.id.open_space_temple);
        mOpenSpaceNumber = (DataEntryView) findViewById(R.id.open_space_number);
        mTemPlan = (DataEntryView) findViewById(R.id.tem_plan);

        mOpenSpaceVisitPop = (DataEntryView) findViewById(R.id.open_space_visit_pop);
        mOpenSpaceVisitTime = (DataEntryView) findViewById(R.id.open_space_visit_time);
        // Time and exception values are chosen through onClick rather than typed.
        mOpenSpaceVisitTime.setOnClickListener(this);
        mOpenSpaceVisitException = (DataEntryView) findViewById(R.id.open_space_visit_exception);
        mOpenSpaceVisitException.setOnClickListener(this);
        mOpenSpaceVisitExceptionStatus = (DataEntryView) findViewById(R.id.open_space_visit_exception_status);
        mOpenSpaceVisitRemark = (DataEntryView) findViewById(R.id.open_space_visit_remark);
        mDrugVisitExceptionalImg = (HorizontalFilesView) findViewById(R.id.drug_visit_exceptional_img);
        mDrugVisitExceptionalSound = (HorizontalFilesView) findViewById(R.id.drug_visit_exceptional_sound);
        mDrugVisitExceptionalLayout = (LinearLayout) findViewById(R.id.drug_visit_exceptional_layout);

        mRlScrollView = (ScrollView) findViewById(R.id.rl_scroll_view);
        mRlScrollView.setOnClickListener(this);
        mBtnSaveInfo = (Button) findViewById(R.id.btn_save_info);
        mBtnSaveInfo.setOnClickListener(this);

        // The four required fields get a red leading asterisk; the remark and place fields are not
        // re-titled here.
        mOpenSpaceVisitPop.setTitleText(getTitleText("走访人"));
        mOpenSpaceVisitTime.setTitleText(getTitleText("走访时间"));
        mOpenSpaceVisitException.setTitleText(getTitleText("有无异常"));
        mOpenSpaceVisitExceptionStatus.setTitleText(getTitleText("异常情况"));
        // Keyboard show and hide events go to onKeyboardChange, which toggles the save button.
        mKeyboardChangeListener = KeyboardChangeListener.create(this);
        mKeyboardChangeListener.setKeyboardListener(this);
        // setView runs last because it uses every widget bound above.
        setView();
    }

    /**
     * Prefixes the text with "*" and colors only that first character red. For example, "走访人"
     * becomes "*走访人" with the span over index 0 to 1, so the label itself keeps its default color.
     */
    private SpannableString getTitleText(String text) {
        text = "*" + text;
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.out_red)),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Sets editability and initial values by mode. In view mode every visit field is locked, and
     * the record's values and attachments are shown if a record was passed. In edit mode the
     * button reads 保存, and the visitor and time are prefilled with the logged-in member's name and
     * the value from TimeUtils.getSimpleDate().
     */
    private void setView() {
        // The place header fields are read-only in both modes and only display mData.
        mOpenSpaceArea.setEditor(false); //辖区组织
        mOpenSpaceTemple.setEditor(false);//露天寺庙（场所）名称
        mOpenSpaceNumber.setEditor(false);//编号
        mTemPlan.setEditor(false); //临时方案
        if (mAction == Action.View) {
            mOpenSpaceVisitPop.setEditor(false);  //走访人
            mOpenSpaceVisitTime.setEditor(false);//走访时间
            mOpenSpaceVisitException.setEditor(false);//是否异常
            mOpenSpaceVisitExceptionStatus.setEditor(false);//异常情况
            mOpenSpaceVisitRemark.setEditor(false); //走访备注
            mOpenSpaceVisitPop.setEnabled(false);  //走访人
            mOpenSpaceVisitTime.setEnabled(false);//走访时间
            mOpenSpaceVisitException.setEnabled(false);//是否异常
            mOpenSpaceVisitExceptionStatus.setEnabled(false);//异常情况
            mOpenSpaceVisitRemark.setEnabled(false); //走访备注
            mDrugVisitExceptionalImg.setEnableAdd(false);
            mDrugVisitExceptionalSound.setEnableAdd(false);
            // Default view-mode label, kept when no record was passed.
            mBtnSaveInfo.setText("签收");
            if (mEmptyAreaVisitTask != null) {
                if (mEmptyAreaVisitTask.getSignState() == 0) {
                    mBtnSaveInfo.setText("签收");
                } else {
                    // Once signed, the label is 签收详情. For example, sign state 1 with hasException
                    // 0 hides the button, while sign state 1 with hasException 1 shows it.
                    // onKeyboardChange repeats this rule when the keyboard closes.
                    if (mEmptyAreaVisitTask.getHasException() == 0) {
                        mBtnSaveInfo.setVisibility(View.GONE);
                    } else {
                        mBtnSaveInfo.setVisibility(View.VISIBLE);
                    }
                    mBtnSaveInfo.setText("签收详情");
                }
                //赋值
                if (mData != null) {
                    // In view mode the place fields are filled only when a record is present as
                    // well, because this block sits inside the record check.
                    mOpenSpaceArea.setValue(mData.getOrganization().getOrgName()); //辖区组织
                    mOpenSpaceTemple.setValue(mData.getTemplePlaceName());//露天寺庙（场所）名称
                    mOpenSpaceNumber.setValue(mData.getEmptyAreaCode());//编号
                    mTemPlan.setValue(mData.getTemporaryPlan()); //临时方案
                }
                //走访人数据
                mOpenSpaceVisitPop.setValue(mEmptyAreaVisitTask.getVisitUser());
                //走访时间
                mOpenSpaceVisitTime.setValue(mEmptyAreaVisitTask.getVisitDate());
                //有无异常
                mOpenSpaceVisitException.setValue(mEmptyAreaVisitTask.getHasException() == 1 ? "有" : "无");
                //异常情况
                mOpenSpaceVisitExceptionStatus.setValue(mEmptyAreaVisitTask.getExceptionDesc());
                //走访备注
                mOpenSpaceVisitRemark.setValue(mEmptyAreaVisitTask.getVisitRemark());
                // Both strips are made visible even when the record has no attachments; in that
                // case they get no file list.
                mDrugVisitExceptionalImg.setVisibility(View.VISIBLE);
                mDrugVisitExceptionalSound.setVisibility(View.VISIBLE);
                if (mEmptyAreaVisitTask.getTibetanAreaAttachmentList() != null && mEmptyAreaVisitTask.getTibetanAreaAttachmentList().size() > 0) {
                    List<AttachFile> tibetanAreaAttachmentList = mEmptyAreaVisitTask.getTibetanAreaAttachmentList();
                    List<IssueAttachFile> list = new ArrayList<>();
                    // Each AttachFile is copied into an IssueAttachFile carrying only its id,
                    // actual URL and file name, the type the strips take.
                    for (AttachFile file : tibetanAreaAttachmentList) {
                        IssueAttachFile Tibetanfile = new IssueAttachFile();
                        Tibetanfile.setId(file.getId());
                        Tibetanfile.setFileActualUrl(file.getFileActualUrl());
                        Tibetanfile.setFileName(file.getFileName());
                        list.add(Tibetanfile);
                    }
                    // The same converted list goes to both the image strip and the sound strip;
                    // nothing here splits the files by type.
                    mDrugVisitExceptionalImg.setFileList(list);
                    mDrugVisitExceptionalSound.setFileList(list);
                }
            }
        } else {
            // This exact label is what onClick matches to run validation and upload.
            mBtnSaveInfo.setText("保存");
            if (mData != null) {
                mOpenSpaceArea.setValue(mData.getOrganization().getOrgName()); //辖区组织
                mOpenSpaceTemple.setValue(mData.getTemplePlaceName());//露天寺庙（场所）名称
                mOpenSpaceNumber.setValue(mData.getEmptyAreaCode());//编号
                mTemPlan.setValue(mData.getTemporaryPlan()); //临时方案
            }
            //走访人数据
            mOpenSpaceVisitPop.setValue(MemberCache.getInstance().getMember().getUser().getName());

            // The user can change this prefilled time through the date picker opened from onClick.
            mOpenSpaceVisitTime.setValue(TimeUtils.getSimpleDate());
        }
    }

    @Override
    public void onClick(View v) {
        // Button actions are chosen by the label text that setView wrote, so a label string
        // changed in one place must be changed in the other.
        int id = v.getId();
        if (id == R.id.open_space_visit_time) {   //走访时间
            // The picker rejects times after today, includes a time part, and is given v as its
            // caller widget.
            new DatePickerWidget(this).notAllowTodayAfter().setPickerCaller(v).showTime().showDatePicker();
        } else if (id == R.id.open_space_visit_exception) {//有无异常
            final List<String> exceptionList = new ArrayList<>();
            exceptionList.add("有");
            exceptionList.add("无");
            MaterialDialog dialog
                    = new MaterialDialog.Builder(this)
                    .setItems(exceptionList, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            // Picking 有 sets the flag to 1 and anything else sets it to 0. The
                            // displayed value is updated in the same step, so verifyParams and
                            // submit see matching state.
                            if (exceptionList.get(which).equals("有")) {
                                exceptionValue = 1;
                            } else {
                                exceptionValue = 0;
                            }
                            mOpenSpaceVisitException.setValue(exceptionList.get(which));
                            dialog.dismiss();
                            return false;
                        }
                    }).create();
            dialog.show();
        } else if (id == R.id.btn_save_info) {
            // The upload runs only after every check in verifyParams passes.
            if (mBtnSaveInfo.getText().toString().trim().equals("保存")) {
                if (verifyParams()) {
                    submit();
                }
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收")) {
                // Opens the sign dialog for this record with task type OpenSpace. Whatever result
                // the listener receives, the activity reports RESULT_OK and closes.
                new VisitSignOptionDialog(this, 0, SignTaskType.OpenSpace, mEmptyAreaVisitTask, new VisitSignOptionDialog.OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int results) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).showDialog();
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收详情")) {
                // Hands the record's sign opinion, signer and sign date to the detail screen under
                // the keys opinion, signUser and time.
                Intent intent = new Intent(this, SignDetialActivity.class);
                intent.putExtra("opinion", mEmptyAreaVisitTask.getSignOpinion());
                intent.putExtra("signUser", mEmptyAreaVisitTask.getSignUser());
                intent.putExtra("time", mEmptyAreaVisitTask.getSignDate());
                startActivity(intent);
            }
        }
    }

    /**
     * Checks the form in order and stops at the first failure, showing a tip. The visitor and the
     * time must be non-empty. The exception description is required only when 有 is shown. The
     * description and the remark are each capped at 300 by String.length, which counts UTF-16
     * units, whether or not an exception was chosen.
     */
    private boolean verifyParams() {
        if (TextUtils.isEmpty(mOpenSpaceVisitPop.getValue())) {
            Tip.show("请输入走访人!");
            return false;
        }
        if (TextUtils.isEmpty(mOpenSpaceVisitTime.getValue())) {
            Tip.show("请输入走访时间!");
            return false;
        }
        if (mOpenSpaceVisitException.getValue().equals("有") && TextUtils.isEmpty(mOpenSpaceVisitExceptionStatus.getValue())) {
            Tip.show("请输入异常情况!");
            return false;
        }
        if (mOpenSpaceVisitExceptionStatus.getValue().length() > 300) {
            Tip.show("异常情况最多输入300个字符!");
            return false;
        }
        if (mOpenSpaceVisitRemark.getValue().length() > 300) {
            Tip.show("走访备注最多输入300个字符!");
            return false;
        }
        return true;
    }

    /**
     * Requires mData, since its id and organization are sent; without it nothing is uploaded.
     */
    private void submit() {
        if (mData == null) {
            Tip.show("操作失败");
            return;
        }
        // Visit fields use the emptyAreaVisitTask. prefix, while the place name and code use
        // emptyArea. Ids and the flag become strings by appending "", so exceptionValue 1 is sent
        // as "1".
        Map<String, String> params = new HashMap<>();
        //场所主键id
        params.put("emptyAreaVisitTask.emptyAreaId", mData.getId() + "");
        //辖区信息 organization
        params.put("emptyAreaVisitTask.organization.id", mData.getOrganization().getId() + "");
        params.put("emptyAreaVisitTask.organization.orgInternalCode", mData.getOrganization().getOrgInternalCode());
        params.put("emptyAreaVisitTask.organization.orgName", mData.getOrganization().getOrgName());
        //露天寺庙（场所）名称
        params.put("emptyArea.templePlaceName", mOpenSpaceTemple.getValue());
        //编号
        params.put("emptyArea.emptyAreaCode", mOpenSpaceNumber.getValue());
        //走访人
        params.put("emptyAreaVisitTask.visitUser", mOpenSpaceVisitPop.getValue());
        //走访时间
        params.put("emptyAreaVisitTask.visitDate", mOpenSpaceVisitTime.getValue());
        //是否异常 0.没有异常 1.有异常
        params.put("emptyAreaVisitTask.hasException", exceptionValue + "");
        //异常情况
        params.put("emptyAreaVisitTask.exceptionDesc", mOpenSpaceVisitExceptionStatus.getValue());
        //走访备注
        params.put("emptyAreaVisitTask.visitRemark", mOpenSpaceVisitRemark.getValue());
        //附件（图片、声音）
        List<File> files = new ArrayList<File>();
        // Image files come first, then sound files, all in one list sent alongside the form
        // fields.
        files.addAll(mDrugVisitExceptionalImg.getFiles());
        files.addAll(mDrugVisitExceptionalSound.getFiles());
        FileUploader uploader = new FileUploader(this, params);
        uploader.setFileList(files);
        // TQNetwork.getRealUrl turns the relative action path into the full URL.
        uploader.upload(TQNetwork.getRealUrl("/mobile/tibetGridManagement/addEmptyAreaVisitTask.action"),
                new DefaultFileUploadListener(this) {
                    @Override
                    public void onUploadCompletely(boolean success, String taskId) {
                        // A failed upload ends here with no further handling in this callback.
                        if (!success) return;
                        // The server's reply arrives as taskId. Only the exact text true counts as
                        // success, which sets RESULT_OK and closes the screen; any other reply is
                        // shown after 操作失败：.
                        if (taskId.equals("true")) {
                            Tip.show("操作成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Tip.show("操作失败：" + taskId);
                        }
                    }
                });
    }

    @Override
    public void onKeyboardChange(boolean isKeyBoardShow, int keyBoardHeight) {
        // The button is hidden in every mode while the keyboard is up. On close, edit mode always
        // shows it again. View mode with a record whose sign state is 1 and hasException is 0
        // keeps it GONE.
        if (isKeyBoardShow) {
            mBtnSaveInfo.setVisibility(View.GONE);
        } else {
            // Once the keyboard closes, the button returns to the visibility setView decided.
            mBtnSaveInfo.setVisibility(mAction != Action.View || mEmptyAreaVisitTask == null
                    || mEmptyAreaVisitTask.getSignState() == 0 || mEmptyAreaVisitTask.getHasException() != 0
                    ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Screen for recording a new visit to a monk or nun, or for viewing a saved visit record and
 * signing it off. onCreate reads the optional "action", "data" and "visitRecord" extras, and
 * initView then calls setView, which picks a read-only mode when the action is Action.View and an
 * entry mode otherwise. The save button's text decides what onClick does: "保存" checks the form and
 * uploads it with FileUploader, "签收" opens the sign dialog, and "签收详情" opens SignDetialActivity.
 * The exception picker sets both the shown text and exceptionValue, which is the value submit
 * sends. A keyboard listener hides the button while the soft keyboard is open.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns;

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
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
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
 * 僧尼走访信息采集录入页
 * **/
public class MonksNunsVisitEditActivity extends MobileActivity implements View.OnClickListener, KeyboardChangeListener.KeyboardListener {


    /**
     * 僧尼姓名
     */
    private DataEntryView mMonksNunsName;
    /**
     * 身份证号
     */
    private DataEntryView mMonksNunsIdnnumber;
    /**
     * 手机号
     */
    private DataEntryView mMonksNunsPhone;
    /**
     * 走访人
     */
    private DataEntryView mOpenSpaceVisitPop;
    /**
     * 走访时间
     */
    private DataEntryView mOpenSpaceVisitTime;
    /**
     * 有无异常
     */
    private DataEntryView mOpenSpaceVisitException;
    /**
     * 异常情况
     */
    private DataEntryView mOpenSpaceVisitExceptionStatus;
    /**
     * 走访备注
     */
    private DataEntryView mOpenSpaceVisitRemark;
    /**
     * 异常图片
     */
    private HorizontalFilesView mDrugVisitExceptionalImg;
    /**
     * 异常录音
     */
    private HorizontalFilesView mDrugVisitExceptionalSound;
    /**
     * 选择异常录音图像
     */
    private LinearLayout mDrugVisitExceptionalLayout;

    /**
     * 保存按钮
     */
    private Button mBtnSaveInfo;

    private ScrollView mRlScrollView;
    /**
     * 僧尼信息
     */
    private MonksAndPriestsInfo mData;

    /**
     * 走访记录信息
     */
    private MonkVisitTask mMonkVisitTask;

    /**
     * Action.View selects the read-only layout and the "走访记录详情" title; any other value, or no
     * "action" extra (null), selects entry mode with the "新增走访记录" title.
     */
    private Action mAction;

    /**
     * Created and bound to this activity in initView, so onKeyboardChange starts firing only after
     * the views exist.
     */
    private KeyboardChangeListener mKeyboardChangeListener;

    //定义是否有异常，0-无，1-有
    private int exceptionValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monks_nuns_visit_edit_activity_layout);
        // Each extra is optional, and a missing one leaves its field null. The extras must be read
        // before initView, because setView reads all three fields to pick its mode and fill
        // values.
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("data")) {
            mData = (MonksAndPriestsInfo) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("visitRecord")) {
            mMonkVisitTask = (MonkVisitTask) getIntent().getSerializableExtra("visitRecord");
        }
        initView();
        setTitle(mAction == Action.View ? "走访记录详情" : "新增走访记录");
    }

    /**
     * 初始化控件
     */

    private void initView() {

        mMonksNunsName = (DataEntryView) this.findViewById(R.id.monks_nuns_name);
        mMonksNunsIdnnumber = (DataEntryView) this.findViewById(R.id.monks_nuns_idnnumber);
        mMonksNunsPhone = (DataEntryView) this.findViewById(R.id.monks_nuns_phone);
        mOpenSpaceVisitPop = (DataEntryView) this.findViewById(R.id.open_space_visit_pop);
        mOpenSpaceVisitTime = (DataEntryView) this.findViewById(R.id.open_space_visit_time);
        // Only the visit time, the exception field and the save button get this activity as their
        // click listener; onClick tells them apart by view id.
        mOpenSpaceVisitTime.setOnClickListener(this);
        mOpenSpaceVisitException = (DataEntryView) this.findViewById(R.id.open_space_visit_exception);
        mOpenSpaceVisitException.setOnClickListener(this);
        mOpenSpaceVisitExceptionStatus = (DataEntryView) this.findViewById(R.id.open_space_visit_exception_status);
        mOpenSpaceVisitRemark = (DataEntryView) this.findViewById(R.id.open_space_visit_remark);
        mDrugVisitExceptionalImg = (HorizontalFilesView) this.findViewById(R.id.drug_visit_exceptional_img);
        mDrugVisitExceptionalSound = (HorizontalFilesView) this.findViewById(R.id.drug_visit_exceptional_sound);
        mDrugVisitExceptionalLayout = (LinearLayout) this.findViewById(R.id.drug_visit_exceptional_layout);
        mRlScrollView = (ScrollView) findViewById(R.id.rl_scroll_view);
        mBtnSaveInfo = (Button) this.findViewById(R.id.btn_save_info);
        mBtnSaveInfo.setOnClickListener(this);
        // These four titles get a red star to mark them as required. verifyParams checks the
        // visitor and the time, and checks the exception details only when "有" is chosen.
        mOpenSpaceVisitPop.setTitleText(getTitleText("走访人"));
        mOpenSpaceVisitTime.setTitleText(getTitleText("走访时间"));
        mOpenSpaceVisitException.setTitleText(getTitleText("有无异常"));
        mOpenSpaceVisitExceptionStatus.setTitleText(getTitleText("异常情况"));
        mKeyboardChangeListener = KeyboardChangeListener.create(this);
        mKeyboardChangeListener.setKeyboardListener(this);
        setView();
    }

    //标题栏红加*
    private SpannableString getTitleText(String name) {
        // The star is always at index 0, so the span from 0 to 1 colors just that one character.
        // For example, "走访人" becomes "*走访人" with only the "*" in red.
        String text = "*" + name;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.out_red));
        spannableString.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The name, ID and phone rows are always read-only, because they come from the passed monk
     * record. The other rows are read-only only in view mode.
     */
    private void setView() {
        mMonksNunsName.setEditor(false);
        mMonksNunsIdnnumber.setEditor(false);
        mMonksNunsPhone.setEditor(false);

        if (mAction == Action.View) {
            mOpenSpaceVisitPop.setEditor(false);
            mOpenSpaceVisitTime.setEditor(false);
            mOpenSpaceVisitException.setEditor(false);
            mOpenSpaceVisitExceptionStatus.setEditor(false);
            mOpenSpaceVisitRemark.setEditor(false);
            mDrugVisitExceptionalImg.setEnableAdd(false);
            mDrugVisitExceptionalSound.setEnableAdd(false);

            // This label is the fallback when no visit record was passed. The button then shows
            // "签收" but the record fields stay empty.
            mBtnSaveInfo.setText("签收");
            if (mMonkVisitTask != null) {
                //判断签收状态(1-已签收，0-未签收）
                if (mMonkVisitTask.getSignState() == 0) {
                    mBtnSaveInfo.setText("签收");
                } else {
                    // A signed record with no exception hides the button. A signed record that has
                    // an exception keeps it visible as "签收详情", so the sign details can be opened.
                    if (mMonkVisitTask.getHasException() == 0) {
                        mBtnSaveInfo.setVisibility(View.GONE);
                    } else {
                        mBtnSaveInfo.setVisibility(View.VISIBLE);
                    }
                    mBtnSaveInfo.setText("签收详情");
                }
                if (mData != null) {
                    mMonksNunsName.setValue(mData.getName());
                    mMonksNunsIdnnumber.setValue(mData.getIdCardNo());
                    mMonksNunsPhone.setValue(mData.getMobileNumber());
                }

                mOpenSpaceVisitPop.setValue(mMonkVisitTask.getVisitUser());
                mOpenSpaceVisitTime.setValue(mMonkVisitTask.getVisitDate());
                // Only a hasException of 1 shows "有"; any other number shows "无".
                mOpenSpaceVisitException.setValue(mMonkVisitTask.getHasException() == 1 ? "有" : "无");
                mOpenSpaceVisitExceptionStatus.setValue(mMonkVisitTask.getExceptionDesc());
                mOpenSpaceVisitRemark.setValue(mMonkVisitTask.getVisitRemark());
                mDrugVisitExceptionalImg.setVisibility(View.VISIBLE);
                mDrugVisitExceptionalSound.setVisibility(View.VISIBLE);

                // Each AttachFile is copied into an IssueAttachFile (id, URL and name). The same
                // list is then given to both the image row and the sound row.
                if (null != mMonkVisitTask.getTibetanAreaAttachmentList() && mMonkVisitTask.getTibetanAreaAttachmentList().size() > 0) {
                    List<AttachFile> list = mMonkVisitTask.getTibetanAreaAttachmentList();
                    List<IssueAttachFile> filelist = new ArrayList<>();

                    for (AttachFile file : list) {
                        IssueAttachFile issueFile = new IssueAttachFile();
                        issueFile.setId(file.getId());
                        issueFile.setFileActualUrl(file.getFileActualUrl());
                        issueFile.setFileName(file.getFileName());
                        filelist.add(issueFile);
                    }
                    mDrugVisitExceptionalImg.setFileList(filelist);
                    mDrugVisitExceptionalSound.setFileList(filelist);
                }
            }
        } else {
            // onClick looks for the exact label "保存" to run validation and upload, so this text
            // and the checks there must stay in sync.
            mBtnSaveInfo.setText("保存");
            if (mData != null) {
                mMonksNunsName.setValue(mData.getName());
                mMonksNunsIdnnumber.setValue(mData.getIdCardNo());
                mMonksNunsPhone.setValue(mData.getMobileNumber());
            }
            // The visitor defaults to the logged-in member's name, and the time defaults to
            // TimeUtils.getSimpleDate(). Both can still be changed before saving.
            mOpenSpaceVisitPop.setValue(MemberCache.getInstance().getMember().getUser().getName());
            mOpenSpaceVisitTime.setValue(TimeUtils.getSimpleDate());
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.open_space_visit_time) {
            // The picker is bound to the tapped time field through setPickerCaller, so the chosen
            // value goes back into that view.
            new DatePickerWidget(this).notAllowTodayAfter().setPickerCaller(view).showTime().showDatePicker();
        } else if (vId == R.id.open_space_visit_exception) {
            final List<String> exceptionList = new ArrayList<String>();
            exceptionList.add("有");
            exceptionList.add("无");
            new MaterialDialog.Builder(MonksNunsVisitEditActivity.this).setItems(exceptionList, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {

                    // The choice is read from the item text: index 0 ("有") sets exceptionValue to
                    // 1, and index 1 ("无") sets it to 0. The shown text is updated as well,
                    // because verifyParams checks the text while submit sends exceptionValue.
                    if (exceptionList.get(which).equals("有")) {
                        exceptionValue = 1;
                    } else {
                        exceptionValue = 0;
                    }
                    mOpenSpaceVisitException.setValue(exceptionList.get(which));
                    dialog.dismiss();
                    return false;
                }
            }).create().show();
        } else if (vId == R.id.btn_save_info) {
            // The action is chosen by the button text (trimmed) that setView set, not by mAction.
            // Changing a label in one place without the other would turn the button into a no-op.
            if (mBtnSaveInfo.getText().toString().trim().equals("保存")) {
                if (verifyParams()) {
                    submit();
                }
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收")) {
                // Whichever option is clicked, the screen returns RESULT_OK and closes, so the
                // caller can refresh its list.
                VisitSignOptionDialog visitSignOptionDialog = new VisitSignOptionDialog<>(this, 0, SignTaskType.MonksNuns, mMonkVisitTask, new VisitSignOptionDialog.OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
                visitSignOptionDialog.showDialog();
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收详情")) {
                // Only the sign opinion, sign user and sign date are passed on; the detail screen
                // receives nothing else from this record.
                Intent intent = new Intent(this, SignDetialActivity.class);
                intent.putExtra("opinion", mMonkVisitTask.getSignOpinion());
                intent.putExtra("signUser", mMonkVisitTask.getSignUser());
                intent.putExtra("time", mMonkVisitTask.getSignDate());
                startActivity(intent);
            }
        }
    }

    /**
     * 验证数据
     **/
    private boolean verifyParams() {
        // Checks run in order, and the first one that fails shows its message and stops the rest.
        if (TextUtils.isEmpty(mOpenSpaceVisitPop.getValue())) {
            Tip.show("请输入走访人!");
            return false;
        }

        if (TextUtils.isEmpty(mOpenSpaceVisitTime.getValue())) {
            Tip.show("请输入走访时间!");
            return false;
        }

        // The exception details are required only when the shown value is exactly "有".
        if (mOpenSpaceVisitException.getValue().equals("有")) {
            if (TextUtils.isEmpty(mOpenSpaceVisitExceptionStatus.getValue())) {
                Tip.show("请输入异常情况!");
                return false;
            }
        }

        // The 300-character limits apply whether or not an exception was chosen. For example, a
        // 301-character remark fails even when the answer is "无".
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

    private void submit() {
        // mData supplies the monk's id and organization. Without it the request cannot be built,
        // so a failure tip is shown instead.
        if (mData == null) {
            Tip.show("操作失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Prefixing with "" turns the numeric ids into strings for the String-to-String params
        // map.
        params.put("monkVisitTask.monkId", "" + mData.getId());
        params.put("monkVisitTask.organization.id", "" + (mData.getOrganization().getId()));
        params.put("monkVisitTask.organization.orgInternalCode", mData.getOrganization().getOrgInternalCode());
        params.put("monkVisitTask.organization.orgName", mData.getOrganization().getOrgName());

        params.put("monksAndPriestsInfo.templePlaceName", mData.getTemplePlaceName());
        params.put("monksAndPriestsInfo.name", mData.getName());
        // The ID number sent to the server comes from getIdCardNo, the same value the screen
        // shows.
        params.put("monksAndPriestsInfo.idCardNo", mData.getIdCardNo());
        params.put("monksAndPriestsInfo.mobileNumber", mData.getMobileNumber());

        // These values come from the visible fields. hasException comes from exceptionValue, which
        // stays 0 until "有" is picked in the dialog.
        params.put("monkVisitTask.visitUser", mOpenSpaceVisitPop.getValue());
        params.put("monkVisitTask.visitDate", mOpenSpaceVisitTime.getValue());
        params.put("monkVisitTask.hasException", exceptionValue + "");
        params.put("monkVisitTask.exceptionDesc", mOpenSpaceVisitExceptionStatus.getValue());
        params.put("monkVisitTask.visitRemark", mOpenSpaceVisitRemark.getValue());

        //添加照片和录音
        List<File> fileList = new ArrayList<>();
        // Image files are added first, then sound files, and both go up in one multipart request
        // together with params.
        fileList.addAll(mDrugVisitExceptionalImg.getFiles());
        fileList.addAll(mDrugVisitExceptionalSound.getFiles());
        FileUploader fileUploader = new FileUploader(this, params);
        fileUploader.setFileList(fileList);
        // The relative action path is turned into a full URL by TQNetwork.getRealUrl.
        fileUploader.upload(TQNetwork.getRealUrl("/mobile/tibetGridManagement/addMonkVisitTask.action"), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean result, String response) {
                // Nothing is done here when result is false. When result is true, only a response
                // body of exactly "true" counts as success; any other text is shown after "操作失败：".
                if (result) {
                    if (response.equals("true")) {
                        Tip.show("操作成功");
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Tip.show("操作失败：" + response);
                    }
                }
            }
        });
    }

    @Override
    public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
        if (isKeyboardShowing) {
            mBtnSaveInfo.setVisibility(View.GONE);
        } else {
            // While the soft keyboard is up the button is hidden. When the keyboard closes, the
            // button comes back as setView showed it.
            boolean hidden = mAction == Action.View && mMonkVisitTask != null
                    && mMonkVisitTask.getSignState() != 0 && mMonkVisitTask.getHasException() == 0;
            // Example: in view mode with signState 1 and hasException 0 the button stays GONE;
            // with signState 0, or in entry mode, it becomes VISIBLE again.
            mBtnSaveInfo.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Shows a visit record for a monk house, either to add a new one or to view an existing one and
 * sign for it. onCreate reads the mode, the house and any existing record from intent extras.
 * initView then binds the fields, and setView fills them and labels the bottom button to match the
 * mode and sign state. onClick later dispatches on that label: saving validates with verifyParams
 * and posts the form with attached files through submit, while the sign labels open the sign
 * dialog or the sign detail screen. The exception choice and the selected exception ids are kept
 * in fields so submit can send them.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monkroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseVisitTask;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.SignDetialActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.SignTaskType;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.VisitSignOptionDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.KeyboardChangeListener;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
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
 * Acts as its own click listener for the date, exception, exception status and save views, and as
 * the keyboard listener so the bottom button can be hidden while typing.
 */
public class MonkRoomVisitEditActivity extends MobileActivity implements View.OnClickListener, KeyboardChangeListener.KeyboardListener {

    /**
     * The monk house the visit belongs to; its fields fill the four read-only header rows, and its
     * id and organization are sent on save.
     */
    private MonkHouseInfo mData;
    /**
     * Mode read from the intent; only Action.View gives the read-only record view. Any other
     * value, including null when the extra is absent, gives the add form.
     */
    private Action mAction;
    /**
     * Existing visit record passed as "visitRecord"; read only in View mode, where its sign state
     * and exception flag decide the button and its values fill the form.
     */
    private MonkHouseVisitTask mEmptyAreaVisitTask;

    private DataEntryView mOpenSpaceArea;
    private DataEntryView mOpenSpaceTemple;
    private DataEntryView mOpenSpaceNumber;
    private DataEntryView mTemPlan;
    private DataEntryView mOpenSpaceVisitPop;
    private DataEntryView mOpenSpaceVisitTime;
    private DataEntryView mOpenSpaceVisitException;
    private DataEntryView mOpenSpaceVisitExceptionStatus;
    private DataEntryView mOpenSpaceVisitRemark;
    private LinearLayout mDrugVisitExceptionalLayout;
    private HorizontalFilesView mDrugVisitExceptionalImg;
    private HorizontalFilesView mDrugVisitExceptionalSound;

    private ScrollView mRlScrollView;
    private Button mBtnSaveInfo;

    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Set to 1 when the user picks "有" in the exception dialog, else 0; sent as
     * domain.hasException and decides whether exception ids are sent.
     */
    private int exceptionValue = 0;
    private int exceptionStatusValue = 0;

    private List<String> selectListStr = new ArrayList<>();
    /**
     * Comma-joined ids of the exception kinds chosen in the property picker, for example "1,4";
     * rebuilt from scratch on every confirm.
     */
    private String mExceptionIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monk_room_visit_edit_layout);

        // Each extra is optional; a missing one leaves its field null, which setView checks before
        // reading the house or the record.
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("data")) {
            mData = (MonkHouseInfo) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("visitRecord")) {
            mEmptyAreaVisitTask = (MonkHouseVisitTask) getIntent().getSerializableExtra("visitRecord");
        }

        initView();
        setTitle(mAction == Action.View ? "走访记录详情" : "新增走访记录");
    }

    private void initView() {

        mOpenSpaceArea = (DataEntryView) findViewById(R.id.monk_room_name);
        mOpenSpaceTemple = (DataEntryView) findViewById(R.id.monk_room_temple);
        mOpenSpaceNumber = (DataEntryView) findViewById(R.id.monk_room_number);
        mTemPlan = (DataEntryView) findViewById(R.id.monk_room_structure);

        mOpenSpaceVisitPop = (DataEntryView) findViewById(R.id.monk_room_visit_pop);
        mOpenSpaceVisitTime = (DataEntryView) findViewById(R.id.monk_room_visit_time);
        // Every view given this activity as listener is routed through onClick, which branches on
        // the view id; views with no matching branch do nothing there.
        mOpenSpaceVisitTime.setOnClickListener(this);

        mOpenSpaceVisitException = (DataEntryView) findViewById(R.id.monk_room_visit_exception);
        mOpenSpaceVisitException.setOnClickListener(this);

        mOpenSpaceVisitExceptionStatus = (DataEntryView) findViewById(R.id.monk_room_visit_exception_status);
        mOpenSpaceVisitRemark = (DataEntryView) findViewById(R.id.monk_room_visit_remark);

        mDrugVisitExceptionalImg = (HorizontalFilesView) findViewById(R.id.drug_visit_exceptional_img);
        mDrugVisitExceptionalSound = (HorizontalFilesView) findViewById(R.id.drug_visit_exceptional_sound);

        mDrugVisitExceptionalLayout = (LinearLayout) findViewById(R.id.drug_visit_exceptional_layout);

        mRlScrollView = (ScrollView) findViewById(R.id.rl_scroll_view);
        mRlScrollView.setOnClickListener(this);

        mBtnSaveInfo = (Button) findViewById(R.id.btn_save_info);
        mBtnSaveInfo.setOnClickListener(this);
        mOpenSpaceVisitExceptionStatus.setOnClickListener(this);

        // Required fields get a red asterisk prefix; the remark has none because verifyParams only
        // caps its length.
        mOpenSpaceVisitPop.setTitleText(getTitleText("走访人"));
        mOpenSpaceVisitTime.setTitleText(getTitleText("走访时间"));
        mOpenSpaceVisitException.setTitleText(getTitleText("有无异常"));
        mOpenSpaceVisitExceptionStatus.setTitleText(getTitleText("异常情况"));

        // Registered here so onKeyboardChange can hide and restore the save button.
        mKeyboardChangeListener = KeyboardChangeListener.create(MonkRoomVisitEditActivity.this);
        mKeyboardChangeListener.setKeyboardListener(this);


        // setView must run after every view above is bound, since it writes into all of them.
        setView();
    }

    private SpannableString getTitleText(String title) {
        // Example: "走访人" becomes "*走访人", and the span from 0 to 1 colours only the asterisk red.
        String str = "*" + title;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.out_red))
                , 0, 1
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    private void setView() {


        // The four house rows are display-only in both modes; their values come from mData.
        mOpenSpaceArea.setEditor(false);
        mOpenSpaceTemple.setEditor(false);
        mOpenSpaceNumber.setEditor(false);
        mTemPlan.setEditor(false);


        // View mode locks every visit field and disables adding files, then picks the button label
        // from the record's sign state.
        if (mAction == Action.View) {

            mOpenSpaceVisitPop.setEditor(false);
            mOpenSpaceVisitTime.setEditor(false);
            mOpenSpaceVisitException.setEditor(false);
            mOpenSpaceVisitExceptionStatus.setEditor(false);
            mOpenSpaceVisitRemark.setEditor(false);

            mOpenSpaceVisitPop.setEnabled(false);
            mOpenSpaceVisitTime.setEnabled(false);
            mOpenSpaceVisitException.setEnabled(false);
            mOpenSpaceVisitExceptionStatus.setEnabled(false);
            mOpenSpaceVisitRemark.setEnabled(false);

            mDrugVisitExceptionalImg.setEnableAdd(false);
            mDrugVisitExceptionalSound.setEnableAdd(false);

            // Label kept when no record was passed; onClick treats it as a request to sign.
            mBtnSaveInfo.setText("签收");

            if (mEmptyAreaVisitTask != null) {
                // An unsigned record (state 0) keeps "签收". A signed record shows "签收详情", but the
                // button and exception row are hidden when it has no exception, so only signed
                // records with an exception offer the detail button.
                if (mEmptyAreaVisitTask.getSignState() == 0) {
                    mBtnSaveInfo.setText("签收");
                } else {
                    if (mEmptyAreaVisitTask.getHasException() == 0) {
                        mBtnSaveInfo.setVisibility(View.GONE);
                        mOpenSpaceVisitExceptionStatus.setVisibility(View.GONE);
                    } else {
                        mBtnSaveInfo.setVisibility(View.VISIBLE);
                        mOpenSpaceVisitExceptionStatus.setVisibility(View.VISIBLE);
                    }
                    mBtnSaveInfo.setText("签收详情");
                }

                if (mData != null) {
                    mOpenSpaceArea.setValue(mData.getMonkName());
                    mOpenSpaceTemple.setValue(mData.getTemplePlaceName());
                    mOpenSpaceNumber.setValue(mData.getMonkHouseCode());

                    // The house stores a structure id; getStructureName turns it into a label, and
                    // the row stays empty when the house has no structure type.
                    mTemPlan.setValue(
                            mData.getStructureType() != null ?
                                    getStructureName(mData.getStructureType().getId()) : "");
                }

                mOpenSpaceVisitPop.setValue(mEmptyAreaVisitTask.getVisitUser());
                mOpenSpaceVisitTime.setValue(mEmptyAreaVisitTask.getVisitDate());
                // hasException is shown as "有" only for 1; any other value reads as "无".
                mOpenSpaceVisitException.setValue(mEmptyAreaVisitTask.getHasException() == 1 ? "有" : "无");

                getExceptionStatusList();

                if (mEmptyAreaVisitTask.getExceptionDesc() != null) {
                    // exceptionDesc holds comma-joined exception ids, which getExceptionName maps
                    // back to labels for display.
                    mOpenSpaceVisitExceptionStatus.setValue(getExceptionName(mEmptyAreaVisitTask.getExceptionDesc()));
                }

                mOpenSpaceVisitRemark.setValue(mEmptyAreaVisitTask.getVisitRemark());

                mDrugVisitExceptionalImg.setVisibility(View.VISIBLE);
                mDrugVisitExceptionalSound.setVisibility(View.VISIBLE);

                // Stored attachments are copied into IssueAttachFile objects, keeping id, URL and
                // name, because the file views take that type.
                if (mEmptyAreaVisitTask.getTibetGridAttachFileList() != null &&
                        mEmptyAreaVisitTask.getTibetGridAttachFileList().size() > 0) {

                    List<AttachFile> mAttachFileList = mEmptyAreaVisitTask.getTibetGridAttachFileList();

                    List<IssueAttachFile> attachFileList = new ArrayList<>();
                    for (AttachFile attachFile : mAttachFileList) {
                        IssueAttachFile issueAttachFile = new IssueAttachFile();

                        issueAttachFile.setId(attachFile.getId());
                        issueAttachFile.setFileActualUrl(attachFile.getFileActualUrl());
                        issueAttachFile.setFileName(attachFile.getFileName());

                        attachFileList.add(issueAttachFile);
                    }

                    mDrugVisitExceptionalImg.setFileList(attachFileList);
                    mDrugVisitExceptionalSound.setFileList(attachFileList);
                }
            }
        } else {
            // Add mode prefills the visitor with the logged-in member's name and the time with the
            // current date from TimeUtils.
            mBtnSaveInfo.setText("保存");
            if (mData != null) {
                mOpenSpaceArea.setValue(mData.getMonkName());
                mOpenSpaceTemple.setValue(mData.getTemplePlaceName());
                mOpenSpaceNumber.setValue(mData.getMonkHouseCode());

                mTemPlan.setValue(
                        mData.getStructureType() != null ?
                                getStructureName(mData.getStructureType().getId()) : "");
            }

            mOpenSpaceVisitPop.setValue(MemberCache.getInstance().getMember().getUser().getName());
            mOpenSpaceVisitTime.setValue(TimeUtils.getSimpleDate());
        }

    }

    @Override
    public void onClick(final View v) {

        int id = v.getId();
        if (id == R.id.monk_room_visit_time) {
            // The date picker is given the clicked time field through setPickerCaller.
            new DatePickerWidget(this).notAllowTodayAfter().setPickerCaller(v).showTime().showDatePicker();

        } else if (id == R.id.monk_room_visit_exception) {

            // Picking "有" sets exceptionValue to 1 and reveals the exception status row; "无" sets
            // it to 0 and hides the row. The chosen text goes into the field, which verifyParams
            // later reads.
            final List<CharSequence> exceptionList = new ArrayList<>();
            exceptionList.add("有");
            exceptionList.add("无");

            new MaterialDialog.Builder(this).setItems(exceptionList, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialogInterface, int i) {

                    if (exceptionList.get(i).equals("有")) {
                        exceptionValue = 1;

                        mOpenSpaceVisitExceptionStatus.setVisibility(View.VISIBLE);

                    } else {
                        exceptionValue = 0;

                        mOpenSpaceVisitExceptionStatus.setVisibility(View.GONE);
                    }
                    mOpenSpaceVisitException.setValue((String) exceptionList.get(i));
                    dialogInterface.dismiss();
                    return false;
                }
            }).create().show();

        } else if (id == R.id.monk_room_visit_exception_status) {
            showExceptionStatusSelect();

        } else if (id == R.id.btn_save_info) {

            // The button's text, set in setView, selects the action, so any label change there
            // must be matched here: "保存" validates and submits, "签收" opens the sign dialog, and
            // "签收详情" opens the sign details.
            if (mBtnSaveInfo.getText().toString().trim().equals("保存")) {
                if (verifyParams()) {
                    submit();
                }
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收")) {

                // Whichever option is chosen in the sign dialog, this screen returns RESULT_OK to
                // its caller and closes.
                new VisitSignOptionDialog<>(this, 0, SignTaskType.MonkRoom, mEmptyAreaVisitTask, new VisitSignOptionDialog.OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        MonkRoomVisitEditActivity.this.setResult(RESULT_OK, intent);
                        MonkRoomVisitEditActivity.this.finish();
                    }
                }
                ).showDialog();

            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收详情")) {

                // setView sets this label only inside the branch where mEmptyAreaVisitTask is
                // non-null, so the sign opinion, signer and sign date can be read from it here.
                Intent intent = new Intent(this, SignDetialActivity.class);
                intent.putExtra("opinion", mEmptyAreaVisitTask.getSignOpinion());
                intent.putExtra("signUser", mEmptyAreaVisitTask.getSignUser());
                intent.putExtra("time", mEmptyAreaVisitTask.getSignDate());
                startActivity(intent);

            }
        }
    }

    private void showExceptionStatusSelect() {

        // Opens the property picker over the fixed exception kinds from
        // getExceptionStatusPropertyDictList; the confirm callback rewrites both the shown labels
        // and mExceptionIds.
        startActivity(ProPertySelectActivity.getIntent(this, "", true,
                selectListStr, new ArrayList<String>(), new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> dictList) {
                        mExceptionIds = "";
                        StringBuffer stringBuffer = new StringBuffer();
                        StringBuffer idsString = new StringBuffer();
                        // Joins names and ids in parallel, with a comma between entries and none
                        // after the last. Example: picking ids 1 and 4 shows "消防隐患,年久失修" and
                        // stores "1,4"; an empty pick clears both.
                        for (int i = 0; i < dictList.size(); i++) {
                            if (i == dictList.size() - 1) {
                                stringBuffer.append(dictList.get(i).getDisplayName());
                                idsString.append(dictList.get(i).getId());
                            } else {
                                stringBuffer.append(dictList.get(i).getDisplayName() + ",");
                                idsString.append(dictList.get(i).getId() + ",");
                            }
                        }
                        mOpenSpaceVisitExceptionStatus.setValue(stringBuffer.toString());
                        mExceptionIds = idsString.toString();
                        return false;
                    }
                }, getExceptionStatusPropertyDictList()));
    }

    /**
     * Checks run in order and stop at the first failure, each with its own tip: visitor, time, the
     * exception choice, the exception kinds when "有" was chosen, then the remark length.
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

        if (TextUtils.isEmpty(mOpenSpaceVisitException.getValue())) {
            Tip.show("请选择有无异常!");
            return false;
        } else {
            // Exception kinds are required only when the answer is "有"; with "无" the status row is
            // hidden and its value is not checked.
            if (mOpenSpaceVisitException.getValue().equals("有")) {
                if (TextUtils.isEmpty(mOpenSpaceVisitExceptionStatus.getValue())) {
                    Tip.show("请选择异常情况!");
                    return false;
                }
            }
        }

        // A remark of exactly 300 characters passes; 301 is rejected.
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
        // Form fields are posted with the "domain." prefix; the house and organization values come
        // from mData and the visit values from the form fields.
        Map<String, String> getParams = new HashMap<>();

        getParams.put("domain.monkHouseId", "" + mData.getId());
        getParams.put("domain.organization.id", "" + mData.getOrganization().getId());
        getParams.put("domain.organization.orgInternalCode", mData.getOrganization().getOrgInternalCode());
        getParams.put("domain.organization.orgName", mData.getOrganization().getOrgName());
        getParams.put("domain.visitUser", mOpenSpaceVisitPop.getValue());
        getParams.put("domain.visitDate", mOpenSpaceVisitTime.getValue());
        getParams.put("domain.hasException", exceptionValue + "");
        // Exception ids are sent only with hasException 1, so a selection made before switching to
        // "无" is not posted.
        if (exceptionValue == 1) {
            getParams.put("domain.exceptionDesc", String.valueOf(mExceptionIds));
        }
        getParams.put("domain.visitRemark", mOpenSpaceVisitRemark.getValue());

        String fileName = "";
        // Image files come first, then sound files, and the same list is both named in
        // "attachFile" and handed to the uploader.
        List<File> list = new ArrayList<>();
        list.addAll(mDrugVisitExceptionalImg.getFiles());
        list.addAll(mDrugVisitExceptionalSound.getFiles());

        if (list.size() > 0) {
            for (File file : list) {
                // A single file's name is sent as it is; with more files, the names are joined
                // with commas.
                if (list.size() == 1) {
                    fileName += file.getName();
                } else {
                    fileName += file.getName() + ",";
                }
            }
            if (!TextUtils.isEmpty(fileName)) {
                getParams.put("attachFile", fileName);
            }
        }

        FileUploader uploader = new FileUploader(this, getParams);
        uploader.setFileList(list);
        uploader.upload(TQNetwork.getRealUrl("/mobile/tibetGridManagement/addMonkHouseVisitTask.action"),
                new DefaultFileUploadListener(this) {
                    @Override
                    public void onUploadCompletely(boolean success, String response) {
                        // Only a successful upload whose body is exactly "true" shows success and
                        // finishes with RESULT_OK; any other body is shown in the failure tip and
                        // the screen stays open.
                        if (success) {
                            if (response.equals("true")) {
                                Tip.show("操作成功");

                                Intent intent = new Intent();
                                MonkRoomVisitEditActivity.this.setResult(RESULT_OK, intent);
                                MonkRoomVisitEditActivity.this.finish();

                            } else {
                                Tip.show("操作失败：" + response);
                            }
                        }
                    }
                });
    }

    /**
     * The save button is hidden while the keyboard is up. When it closes, the button comes back
     * as setView showed it.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            mBtnSaveInfo.setVisibility(View.GONE);
        } else {
            // Example: in View mode a signed record with hasException 0 keeps the button gone,
            // matching setView, while add mode always brings it back.
            mBtnSaveInfo.setVisibility(mAction != Action.View || mEmptyAreaVisitTask == null
                    || mEmptyAreaVisitTask.getSignState() == 0 || mEmptyAreaVisitTask.getHasException() != 0
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the label paired with the id in a fixed three-entry table; an id not in the table
     * yields an empty string.
     */
    private String getStructureName(long id) {
        String structName = "";
        List<PropertyDict> structureList = new ArrayList<>();
        structureList.add(new PropertyDict("木结构", 9123L));
        structureList.add(new PropertyDict("砖木结构", 9124L));
        structureList.add(new PropertyDict("其他", 9125L));

        for (PropertyDict dict : structureList) {
            if (dict.getId() == id) {
                structName = dict.getDisplayName();
            }
        }

        return structName;
    }

    /**
     * Returns the five exception labels in the same order as the ids 1 to 5 in
     * getExceptionStatusPropertyDictList.
     */
    private List<String> getExceptionStatusList() {
        List<String> exceptionStatusList = new ArrayList<>();
        exceptionStatusList.add("消防隐患");
        exceptionStatusList.add("地质灾害隐患");
        exceptionStatusList.add("汛期安全隐患");
        exceptionStatusList.add("年久失修");
        exceptionStatusList.add("其它");

        return exceptionStatusList;
    }

    /**
     * These ids must stay in step with getExceptionName, which decodes the same 1 to 5 ids stored
     * in exceptionDesc.
     */
    private List<PropertyDict> getExceptionStatusPropertyDictList() {
        List<PropertyDict> exceptionStatusDictList = new ArrayList<>();
        exceptionStatusDictList.add(new PropertyDict("消防隐患", 1L));
        exceptionStatusDictList.add(new PropertyDict("地质灾害隐患", 2L));
        exceptionStatusDictList.add(new PropertyDict("汛期安全隐患", 3L));
        exceptionStatusDictList.add(new PropertyDict("年久失修", 4L));
        exceptionStatusDictList.add(new PropertyDict("其它", 5L));

        return exceptionStatusDictList;
    }

    /**
     * Maps a stored exception id string back to labels. Null or empty input gives "", a single
     * known id gives its label, and a single unknown id gives "". With commas, each known id adds
     * its label followed by a comma, and unknown ids are skipped.
     */
    private String getExceptionName(String id) {
        String exceptionName = "";

        if (!TextUtils.isEmpty(id)) {
            if (id.contains(",")) {
                StringBuilder stringBuilder = new StringBuilder();
                String ids[] = id.split(",");
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i].equals("1")) {
                        stringBuilder.append("消防隐患");
                        stringBuilder.append(",");
                    } else if (ids[i].equals("2")) {
                        stringBuilder.append("地质灾害隐患");
                        stringBuilder.append(",");
                    } else if (ids[i].equals("3")) {
                        stringBuilder.append("汛期安全隐患");
                        stringBuilder.append(",");
                    } else if (ids[i].equals("4")) {
                        stringBuilder.append("年久失修");
                        stringBuilder.append(",");
                    } else if (ids[i].equals("5")) {
                        stringBuilder.append("其它");
                        stringBuilder.append(",");
                    }
                }
                return stringBuilder.toString();
            } else {
                if (id.equals("1")) {
                    return "消防隐患";
                } else if (id.equals("2")) {
                    return "地质灾害隐患";
                } else if (id.equals("3")) {
                    return "汛期安全隐患";
                } else if (id.equals("4")) {
                    return "年久失修";
                } else if (id.equals("5")) {
                    return "其它";
                }
            }
        }
        return exceptionName;
    }
}

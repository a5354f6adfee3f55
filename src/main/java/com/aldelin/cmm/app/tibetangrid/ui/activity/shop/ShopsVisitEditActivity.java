/*
 * Shows a shop's details next to one visit record and lets the user either enter a new visit or
 * view an existing one and act on it. onCreate reads the action, the shop and the visit record
 * from intent extras. initView then binds the views, and setView fills them depending on whether
 * the action is View. The label that setView puts on the bottom button decides what onClick does:
 * validate and upload a new record, open the sign dialog, or open the sign details. A keyboard
 * listener hides that button while the soft keyboard is shown.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.shop;

import android.app.Activity;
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
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVo;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.SignDetialActivity;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.SignTaskType;
import com.aldelin.cmm.app.tibetangrid.ui.activity.sign.VisitSignOptionDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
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

public class ShopsVisitEditActivity extends MobileActivity implements View.OnClickListener, KeyboardChangeListener.KeyboardListener {

    private Button mBtnSaveInfo;
    private KeyboardChangeListener mKeyboardChangeListener;
    private ScrollView mRlScrollView;
    private DataEntryView mShopsArea;
    private DataEntryView mShopsName;
    private DataEntryView mShopsNumber;
    private DataEntryView mShopsSocialUniformNumber;
    private DataEntryView mShopsCorporateName;
    private DataEntryView mShopsAddress;
    private DataEntryView mShopsPractitioners;
    private DataEntryView mOpenSpaceVisitPop;
    private DataEntryView mOpenSpaceVisitTime;
    private DataEntryView mOpenSpaceVisitException;
    private DataEntryView mOpenSpaceVisitExceptionStatus;
    private DataEntryView mOpenSpaceVisitRemark;
    private HorizontalFilesView mDrugVisitExceptionalImg;
    private HorizontalFilesView mDrugVisitExceptionalSound;
    private LinearLayout mDrugVisitExceptionalLayout;
    /**
     * The shop being visited, taken from the "data" extra. setView reads its organization in every
     * mode, and submit sends its id and organization fields.
     */
    private ShopVo mData;
    /**
     * Only Action.View is ever tested. Any other value, including null when the extra is absent,
     * takes the entry path.
     */
    private Action mAction;
    /**
     * The existing record from the "visitRecord" extra. In View mode its sign state and exception
     * flag choose the button's label and visibility.
     */
    private ShopVisitTask mEmptyAreaVisitTask;
    /**
     * Set to 1 when "有" is picked and to 0 otherwise, then sent as hasException. It starts at 0,
     * so a record saved without a pick is sent as having no exception.
     */
    private int exceptionValue = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shops_visit_edit_activity_layout);
        // Each extra is optional, and a missing one leaves its field null. They must be read
        // before initView, because setView depends on all three.
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("data")) {
            mData = (ShopVo) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("visitRecord")) {
            mEmptyAreaVisitTask = (ShopVisitTask) getIntent().getSerializableExtra("visitRecord");
        }
        initView();
        // Runs after initView, so the title follows the same mode test that setView used.
        if (mAction == Action.View) {
            setTitle("走访记录详情");
        } else {
            setTitle("新增走访记录");
        }
    }

    /**
     * Binds every view and registers this activity as their click listener. It marks the four
     * required fields with a red asterisk, then calls setView last, so listeners and titles exist
     * before any values are filled in.
     */
    private void initView() {
        mOpenSpaceVisitPop = (DataEntryView) findViewById(R.id.open_space_visit_pop);
        mOpenSpaceVisitTime = (DataEntryView) findViewById(R.id.open_space_visit_time);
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
        mShopsArea = (DataEntryView) findViewById(R.id.shops_area);
        mShopsName = (DataEntryView) findViewById(R.id.shops_name);
        mShopsNumber = (DataEntryView) findViewById(R.id.shops_number);
        mShopsSocialUniformNumber = (DataEntryView) findViewById(R.id.shops_social_uniform_number);
        mShopsCorporateName = (DataEntryView) findViewById(R.id.shops_corporate_name);
        mShopsAddress = (DataEntryView) findViewById(R.id.shops_address);
        mShopsPractitioners = (DataEntryView) findViewById(R.id.shops_practitioners);
        mOpenSpaceVisitPop.setOnClickListener(this);
        mOpenSpaceVisitExceptionStatus.setOnClickListener(this);
        mOpenSpaceVisitRemark.setOnClickListener(this);
        mDrugVisitExceptionalImg.setOnClickListener(this);
        mDrugVisitExceptionalSound.setOnClickListener(this);
        mDrugVisitExceptionalLayout.setOnClickListener(this);
        mOpenSpaceVisitPop.setTitleText(getTitleText("走访人"));
        mOpenSpaceVisitTime.setTitleText(getTitleText("走访时间"));
        mOpenSpaceVisitException.setTitleText(getTitleText("有无异常"));
        mOpenSpaceVisitExceptionStatus.setTitleText(getTitleText("异常情况"));
        // Reports soft keyboard visibility to onKeyboardChange.
        mKeyboardChangeListener = KeyboardChangeListener.create(this);
        mKeyboardChangeListener.setKeyboardListener(this);
        setView();
    }

    /**
     * For example, "走访人" becomes "*走访人", with a red span over index 0 to 1 only, so just the
     * asterisk is colored.
     */
    private SpannableString getTitleText(String title) {
        title = "*" + title;
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(getResources().getColor(R.color.out_red));
        spannableString.setSpan(textSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setView() {
        // Shop fields are read-only in both modes; only the visit fields can be edited.
        mShopsArea.setEditor(false);
        mShopsName.setEditor(false);
        mShopsNumber.setEditor(false);
        mShopsSocialUniformNumber.setEditor(false);
        mShopsCorporateName.setEditor(false);
        mShopsAddress.setEditor(false);
        mShopsPractitioners.setEditor(false);
        // View mode locks every visit field and stops the two file views from taking new files.
        if (mAction == Action.View) {
            mOpenSpaceVisitPop.setEditor(false);
            mOpenSpaceVisitTime.setEditor(false);
            mOpenSpaceVisitException.setEditor(false);
            mOpenSpaceVisitExceptionStatus.setEditor(false);
            mOpenSpaceVisitRemark.setEditor(false);
            mDrugVisitExceptionalImg.setEnableAdd(false);
            mDrugVisitExceptionalSound.setEnableAdd(false);
            mBtnSaveInfo.setText("签收");

            // An unsigned record (sign state 0) offers signing. A signed one switches to the
            // details label, and the button is hidden when the record has no exception.
            if (mEmptyAreaVisitTask != null) {
                if (mEmptyAreaVisitTask.getSignState() == 0) {
                    mBtnSaveInfo.setText("签收");
                } else {
                    if (mEmptyAreaVisitTask.getHasException() == 0) {
                        mBtnSaveInfo.setVisibility(View.GONE);
                    } else {
                        mBtnSaveInfo.setVisibility(View.VISIBLE);
                    }
                    mBtnSaveInfo.setText("签收详情");
                }

                mShopsArea.setValue(mData.getOrganization().getOrgName());
                mShopsName.setValue(mData.getShopName());
                mShopsNumber.setValue(mData.getShopNumber());
                mShopsSocialUniformNumber.setValue(mData.getWorldCreditCode());
                mShopsCorporateName.setValue(mData.getLegalPersonName());
                mShopsAddress.setValue(mData.getAddress());
                mShopsPractitioners.setValue(mData.getPractitionersNames());
                mOpenSpaceVisitPop.setValue(mEmptyAreaVisitTask.getVisitUser());
                mOpenSpaceVisitTime.setValue(mEmptyAreaVisitTask.getVisitDate());
                mOpenSpaceVisitException.setValue(mEmptyAreaVisitTask.getHasException() == 0 ? "无" : "有");
                mOpenSpaceVisitExceptionStatus.setValue(mEmptyAreaVisitTask.getExceptionDesc());
                mOpenSpaceVisitRemark.setValue(mEmptyAreaVisitTask.getVisitRemark());
                mDrugVisitExceptionalImg.setVisibility(View.VISIBLE);
                mDrugVisitExceptionalSound.setVisibility(View.VISIBLE);
                mDrugVisitExceptionalImg.setFileList(mEmptyAreaVisitTask.getTibetanAreaAttachmentList());
                mDrugVisitExceptionalSound.setFileList(mEmptyAreaVisitTask.getTibetanAreaAttachmentList());
            }
        } else {
            // Entry mode labels the button for saving, copies the shop fields, and defaults the
            // visitor to the logged-in member's name.
            mBtnSaveInfo.setText("保存");
            if (mData != null) {
                mShopsName.setValue(mData.getShopName());
                mShopsNumber.setValue(mData.getShopNumber());
                mShopsSocialUniformNumber.setValue(mData.getWorldCreditCode());
                mShopsCorporateName.setValue(mData.getLegalPersonName());
                mShopsAddress.setValue(mData.getAddress());
                mShopsPractitioners.setValue(mData.getPractitionersNames());
                mOpenSpaceVisitPop.setValue(MemberCache.getInstance().getMember().getUser().getName());
            }
        }
        // The area shows the shop's organization name, falling back to the member's own
        // organization name when that is null.
        if (mData.getOrganization().getOrgName() != null) {
            mShopsArea.setValue(mData.getOrganization().getOrgName());
        } else {
            mShopsArea.setValue(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());
        }
        // A viewed record keeps its own visitor and visit date
        if (mAction != Action.View) {
            // In entry mode this repeats the visitor default from above and also fills today's
            // date from TimeUtils.getSimpleDate.
            mOpenSpaceVisitPop.setValue(MemberCache.getInstance().getMember().getUser().getName());
            mOpenSpaceVisitTime.setValue(TimeUtils.getSimpleDate());
        }
    }

    /**
     * Dispatches on the view id. Only the time field, the exception field and the button act;
     * other registered views fall through with no effect.
     */
    @Override public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.open_space_visit_time) {
            // Opens a date and time picker tied to the clicked entry view, rejecting dates after
            // today.
            new DatePickerWidget(this).notAllowTodayAfter().setPickerCaller(v).showTime().showDatePicker();
        } else if (i == R.id.open_space_visit_exception) {
            // Position 0 is "有" and position 1 is "无". The choice is matched by its text rather
            // than its position, so the value stays right if the order changes.
            final List<String> exceptionList = new ArrayList<>();
            exceptionList.add("有");
            exceptionList.add("无");
            new MaterialDialog.Builder(this).setItems(exceptionList, new MaterialDialog.OnClickListener() {
                @Override public boolean onClick(DialogInterface materialDialog, int position) {
                    if (exceptionList.get(position).equals("有")) {
                        exceptionValue = 1;
                    } else {
                        exceptionValue = 0;
                    }
                    mOpenSpaceVisitException.setValue(exceptionList.get(position));
                    materialDialog.dismiss();
                    return false;
                }
            }).create().show();
        } else if (i == R.id.btn_save_info) {
            // Matches the labels set in setView, so renaming a label there must be mirrored here.
            if (mBtnSaveInfo.getText().toString().trim().equals("保存")) {
                if (verifyParams()) submit();
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收")) {
                    // Any item picked in the sign dialog returns RESULT_OK and closes this screen.
                    VisitSignOptionDialog<ShopVisitTask> optionDialog = new VisitSignOptionDialog<>(this, 0, SignTaskType.Shops, mEmptyAreaVisitTask,
                            new VisitSignOptionDialog.OnMyItemClickListener() {
                                @Override public void onItemClick(int position) {
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                    optionDialog.showDialog();
            } else if (mBtnSaveInfo.getText().toString().trim().equals("签收详情")) {
                // Passes the record's sign opinion, signer and sign date under the keys "opinion",
                // "signUser" and "time".
                Intent detailsIntent = new Intent(this, SignDetialActivity.class);
                detailsIntent.putExtra("opinion", mEmptyAreaVisitTask.getSignOpinion());
                detailsIntent.putExtra("signUser", mEmptyAreaVisitTask.getSignUser());
                detailsIntent.putExtra("time", mEmptyAreaVisitTask.getSignDate());
                startActivity(detailsIntent);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing its tip. For example, with
     * visitor and time filled, "有" chosen and an empty exception description, only the exception
     * prompt appears and false is returned.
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
        if (mOpenSpaceVisitException.getValue().equals("有")) {
            if (TextUtils.isEmpty(mOpenSpaceVisitExceptionStatus.getValue())) {
                Tip.show("请输入异常情况!");
                return false;
            }
        }
        // The 300-character limits apply whether or not an exception was chosen. A remark of 301
        // characters fails even when "无" is picked.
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
     * Builds the form fields under the "shopVisitTask." prefix. Numeric ids and the exception flag
     * are turned into strings with + "".
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("shopVisitTask.shopId", mData.getId() + "");
        params.put("shopVisitTask.organization.id", mData.getOrganization().getId() + "");
        params.put("shopVisitTask.organization.orgInternalCode", mData.getOrganization().getOrgInternalCode());
        params.put("shopVisitTask.organization.orgName", mData.getOrganization().getOrgName());
        params.put("shopVisitTask.visitUser", mOpenSpaceVisitPop.getValue());
        params.put("shopVisitTask.visitDate", mOpenSpaceVisitTime.getValue());
        params.put("shopVisitTask.hasException", exceptionValue + "");
        params.put("shopVisitTask.exceptionDesc", mOpenSpaceVisitExceptionStatus.getValue());
        params.put("shopVisitTask.visitRemark", mOpenSpaceVisitRemark.getValue());
        FileUploader uploader = new FileUploader(this, params);
        List<File> files = new ArrayList<>();
        // Image files come first and sound files after, in one list for the uploader.
        files.addAll(mDrugVisitExceptionalImg.getFiles());
        files.addAll(mDrugVisitExceptionalSound.getFiles());
        uploader.setFileList(files);
        // The relative action path is turned into a full address by TQNetwork.getRealUrl.
        uploader.upload(TQNetwork.getRealUrl("/mobile/tibetanAreaGriddingMobile/addShopVisitTask.action"), new DefaultFileUploadListener(this) {
            @Override public void onUploadCompletely(boolean success, String resultInfo) {
                if (success) {
                    // The screen closes with RESULT_OK only when the upload succeeds and the reply
                    // is exactly "true". Any other reply is shown after the failure text. When
                    // success is false, this override shows nothing.
                    if (resultInfo.equals("true")) {
                        Tip.show("操作成功");
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Tip.show("操作失败：" + resultInfo);
                    }
                }
            }
        });
    }

    /**
     * The button is hidden while the keyboard is open. Once the keyboard closes, it reappears as
     * setView showed it.
     */
    @Override public void onKeyboardChange(boolean isVisible, int keyboardHeight) {
        // This repeats the setView rule. For example, in View mode with sign state 1 and
        // hasException 0, the button stays hidden even after the keyboard closes. In entry mode it
        // always returns.
        mBtnSaveInfo.setVisibility(isVisible ? View.GONE : (mAction != Action.View || mEmptyAreaVisitTask == null
                || mEmptyAreaVisitTask.getSignState() == 0 || mEmptyAreaVisitTask.getHasException() != 0
                ? View.VISIBLE : View.GONE));
    }
}

/*
 * Shows one drug-user visit record in one of two modes, chosen by the boolean "isEdit" intent
 * extra: when true it is an empty visit form for the passed DrugVisitTask that can be filled in
 * and submitted, and when false it is a read-only detail view with reply, reply-list and sign
 * actions. onCreate loads the dictionary lists, builds the views in initView, then setViewData
 * copies the task into both the views and the id fields such as lifeTypeId, societyTypeId and
 * riskTypes. Click handlers change those same fields through single-choice dialogs or
 * ProPertySelectActivity callbacks. submit validates the form, builds a flat "drugVisitTask.*"
 * parameter map from the fields and uploads it together with local attachment files through
 * FileUploader.
 */
package com.aldelin.cmm.app.drugvisit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.drugvisit.api.DrugVisitApiHandle;
import com.aldelin.cmm.app.drugvisit.dialog.DialogUtil;
import com.aldelin.cmm.app.drugvisit.dialog.DrugVisitOptionDialog;
import com.aldelin.cmm.app.drugvisit.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.drugvisit.dialog.SignDetialActivity;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitHelpRecord;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTaskFile;
import com.aldelin.cmm.app.drugvisit.entry.TaskListReply;
import com.aldelin.cmm.app.drugvisit.servicefordialogplace.ServiceRecordRelyMember;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.propertyselect.KeyboardChangeListener;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable row in the layout is registered with this activity, so onClick dispatches by
 * view id. The keyboard callback hides the bottom save and reply bars while the soft keyboard is
 * open.
 */
public class AddDrugVisitActivity extends MobileActivity implements View.OnClickListener, KeyboardChangeListener.KeyboardListener {
    /**
     * Dictionary option lists, each filled once in getDicData from DataDictionaryCache by a fixed
     * dictionary name. They serve two roles: getPropertyName turns a stored id into its display
     * name, and the picker dialogs in onClick index into them by the chosen position.
     */
    List<PropertyDict> drugTypeDict,
            riskGradeDict,
            exceptionTypeDict,
            healthDict,
            drugTraditionDict,
            drugComposeDict,
            highRiskDict,
            midRiskDict,
            lowRiskDict,
            noRiskDict,
            abousedrugList,
            lifeList,
            monthMoneyList,
            scoietyList,
            currentSatusList,
            marrySatusList,
            crimeList,
            parentList,
            familyList,
            childList,
            employList,
            healthList,
            otherdiseaseList;
    /**
     * Display names of the current multi-select choices. They are handed to ProPertySelectActivity
     * as the preselected entries, and each confirm callback clears and refills them. They are
     * created in initView, so setViewData must run after initView because it appends to them.
     */
    private List<String> abousedrugListListStr, employListListStr, healthListListStr, otherdiseaseListListStr, riskTypesListStr;
    private List<String> childListListStr, crimeListListStr, familyListListStr, parentListListStr;
    private List<String> selectSocietyListStr;
    private LinearLayout mLlReplayList, mLlViewReplay;//新增 回复列表 查看回复按钮布局
    private String drugIds, drugTraditionIds, drugComposeIds, healthIds, riskIds;
    private int selectedPosition, selectionSecondPosition;
    private DrugVisitTask drugVisitTask; //存放用来展示的走访信息
    private Button mBtnSaveInfo;
    private ScrollView mScrollView;
    private ButtonItemBox nameBtn, // 姓名
            idCardBtn, // 身份证号
            drugTypeBtn, // 吸毒人员当前状态
            contactBtn, // 联系电话
            dangerLevelBtn, // 危险等级
            exceptionalSwitchBtn, // 是否异常
            exceptionalTypeBtn, // 异常类型
            visitDeathBtn, // 走访人员是否死亡
            visitDeathTimeBtn, // 死亡时间
            mDrugVisitDeathTime,
            mBibCriminal,//犯罪情况
            mBibParental,//父母状态
            mBibChild,//子女状态
            mBibFamily,
            mBibDrugTypeAbuse,//该人滥用毒品种类
            mBibHelpEmployment,//帮助就业情况
            mBibHelpHealthStatus,//帮助健康状态
            mBibOtherDisease,//是否有其他传染疾病
            mBibRiskStatus,//风险等级
            mSibVisitHelp,//是否开展了访帮回教
            mDrugTalkTime,//访帮回教时间
            mSwitchChangeResource,//是否对资源种类进行了调整
            mEditVisitLifeType,//生活来源
            mEditVisitMonthMoneyState,//月收入情况
            mEditVisitMonthCurrentState,//当前状态
            mEditVisitMarryState,//婚姻状态
            mEditVisitSocietyState;//社会保障
    private List<ButtonItemBox> mButtonItemBoxList, mSelectuttonItemBoxList;
    private EditItemBox addressBtn, // 走访地点
            drugPersonlDesc, // 人员现状
            mDrugVisitExceptionalDescription,//异常描述
            mDrugTalkAddress,//谈话地点
            mDrugTalkPerson,//谈话对象
            mDrugTalkPop,//谈话人员
            mDrugTalkContent;//谈话内容
    private List<EditItemBox> mEditItemBoxList, mSelectEditItemBoxList;
    private HorizontalFilesView exceptionImg, // 异常照片和语音信息
            exceptionSound,
            drugPersonlImg, // 人员现在情况照片和语音信息
            drugPersonlSound, // 人员现在情况语音信息
            mDrugVisitDrugPersonlImg, //人员现在情况图片信息
            mDrugVisitDrugPersonlSound, //人员现在情况声音信息
            mDrugVisitExceptionalImg,//新增异常图片
            mDrugVisitHelpImg,//访帮回教图片
            mDrugVisitExceptionalSound,//新增异常声音信息
            mDrugVisitHelpSound;//访帮回教声音
    /**
     * Ids of the single-choice dictionary rows. A value of 0 means nothing is chosen, and submit
     * then leaves out the matching parameter. setViewData seeds them from the task so that a value
     * left unchanged is still sent.
     */
    private long lifeTypeId, monthMoneyTypeId, currentTypeId, marryTypeId, crimTypeId, parentTypeId, childTypeId, familyTypeId;//获取id；
    /**
     * Comma-joined id strings for the multi-select rows, for example "2,5". They start empty so
     * that submit's isEmpty check skips untouched rows. setViewData builds them with += from that
     * empty start, so it relies on running once per instance.
     */
    private String societyTypeId = "", drugTypeAbouseTypeId = "", employTypeId = "", healthTypeId = "", diseaseTypeId = "";
    /**
     * Same 0-means-unset rule as the ids above. drugTypeId is seeded only from the task,
     * exceptionalTypeId also from the exception type dialog.
     */
    private long drugTypeId, // 吸毒人员当前状态
            riskGradeId,// 风险等级
            exceptionalTypeId; // 异常类型
    private LinearLayout exceptionalLayout, mDrugVisitExceptionalLayout, mDrugVisitDieLayout, mDrugVisitResourceLayout;
    private View mDivView; // 底部分割栏
    private TextView mTextReplayList, mTextReplay, mTextSign, mTextShow;//批示列表，回复,签收，查看；
    private View mLineReplayList, mLineReplay;//底部回复栏分割线
    private List<ServiceRecordRelyMember> mServePersons = new ArrayList<ServiceRecordRelyMember>();
    /**
     * True opens an empty form for a new visit with the save button shown; false shows an existing
     * record read-only with the reply bar shown.
     */
    private boolean isEdit;// 是否是新增走访记录
    private int type = -1;

    private DataDictionaryCache ddCache;   //用于缓存吸毒人员基础字典表的信息

    private String orgId = "";
    /**
     * Paths or URLs of the attachments in each group. saveAttachFiles rebuilds them on every
     * submit; they are concatenated for the duplicate-name check and passed to FileUploader.
     */
    private List<String> exceptionFiles = new ArrayList<String>();
    private List<String> drugPersonlFiles = new ArrayList<String>();
    private List<String> visitHelpFiles = new ArrayList<String>();
    private KeyboardChangeListener mKeyboardChangeListener;

    private View activityRoot;
    private LinearLayout mLlVisitHelp;
    /**
     * Measured width of the name row's title, used by setViewStyle as the left margin of every
     * divider line. It stays 0 until the Runnable posted by getViewWidth runs.
     */
    int width = 0;
    /**
     * riskGrade and riskGradeClue hold dictionary ids as strings, and riskTypes holds a
     * comma-joined list of basis ids. Empty strings are not sent by submit.
     */
    private String riskGrade = "";//风险等级
    private String riskGradeClue = "";//风险等级线索
    private String riskTypes = "";//风险类型
    /**
     * 0/1 flags that are always set together with the visibility of the matching layout. submit
     * sends exceptionValue as hasException and hasDieValue as isDeath.
     */
    private int exceptionValue = 0;//异常状态值
    private int hasDieValue = 0;//是否死亡
    private int changeResource = 0;//是否调整走访资源
    private int visitValue = 0;//是否走访帮回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_visit_add);
        // Storage, camera and audio permissions are requested before the form is built, since the
        // form collects photo and sound attachments that are later read as local files.
        RequestPermissionsUtils.getInstance().request(this, null, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        setTitle("吸毒人员走访");
        ddCache = new DataDictionaryCache(this);
        setBackTitle("");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        type = getIntent().getIntExtra("type", -1);
        // Precondition: the caller must supply this extra. It is dereferenced on the next line
        // without a null check.
        drugVisitTask = (DrugVisitTask) getIntent().getSerializableExtra("drugVisitTask");

        // Without an organization, orgId stays "" and submit still sends it as organization id.
        if (drugVisitTask.getOrganization() != null)
            orgId = drugVisitTask.getOrganization().getId() + "";
        // Order matters here. getDicData must run before setViewData because every id-to-name
        // lookup needs the lists. initView must run before setViewEnabled and setViewData because
        // both touch views found there. getDicData also starts the asynchronous reply count
        // request.
        getDicData();
        initView();
        // The titles follow the mode: isEdit true means a new visit record, false means record
        // details, and only the details mode is locked.
        if (isEdit) {
            setTitle("新增走访记录");
        } else {
            setTitle("走访记录详情");
            setViewEnabled();
        }
        setViewData();
        // Created last and released in onDestroy; onKeyboardChange relies on mBtnSaveInfo and
        // mLlViewReplay having been found in initView.
        mKeyboardChangeListener = KeyboardChangeListener.create(this);
        mKeyboardChangeListener.setKeyboardListener(this);
    }


    /**
     * 设置界面是否可用
     */
    private void setViewEnabled() {
        // Read-only mode disables each editable row and turns off adding on the attachment views.
        // The base-info rows are already disabled in initView. The multi-select rows and the risk
        // row stay clickable here, because they pass isEdit on to ProPertySelectActivity instead.
        exceptionalTypeBtn.setEnabled(false);
        visitDeathTimeBtn.setEnabled(false);
        addressBtn.setEnabled(false);
        mDrugVisitExceptionalDescription.setEnabled(false);
        drugPersonlDesc.setEnabled(false);
        exceptionalSwitchBtn.setEnabled(false);
        visitDeathBtn.setEnabled(false);
        exceptionImg.setEnableAdd(false);
        exceptionSound.setEnableAdd(false);
        drugPersonlImg.setEnableAdd(false);
        drugPersonlSound.setEnableAdd(false);
        mEditVisitLifeType.setEnabled(false);//生活来源
        mEditVisitMonthMoneyState.setEnabled(false);//月收入情况
        mEditVisitMonthCurrentState.setEnabled(false);//当前情况
        mEditVisitMarryState.setEnabled(false);   //婚姻状态
        mSwitchChangeResource.setEnabled(false);   //调整资源
        mDrugVisitHelpImg.setEnableAdd(false);
        mDrugVisitHelpSound.setEnableAdd(false);
        mSibVisitHelp.setEnabled(false);
        mBibCriminal.setEnabled(false);
        mBibParental.setEnabled(false);
        mBibChild.setEnabled(false);
        mBibFamily.setEnabled(false);
        mDrugTalkTime.setEnabled(false);//谈话时间
        mDrugTalkAddress.setEnabled(false);//谈话地点
        mDrugTalkPop.setEnabled(false);//谈话人员单位
        mDrugTalkPerson.setEnabled(false);//谈话对象
        mDrugTalkContent.setEnabled(false);//谈话内容
    }

    /**
     * 获得吸毒人员相关字典表的内容。
     */
    private void getDicData() {
        // Each list is fetched by its dictionary name. healthDict and healthList are loaded from
        // the same name, so they hold the same entries.
        drugTypeDict = ddCache.getDataDictionaryAndLoad("吸毒人员当前状态").getData();
        riskGradeDict = ddCache.getDataDictionaryAndLoad("风险等级").getData();
        exceptionTypeDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_异常类型").getData();
        healthDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_健康状况").getData();
        drugTraditionDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_传统毒品").getData();
        drugComposeDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_合成毒品").getData();
        highRiskDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_高风险依据").getData();
        midRiskDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_中风险依据").getData();
        lowRiskDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_低风险依据").getData();
        noRiskDict = ddCache.getDataDictionaryAndLoad("新吸毒走访_零风险依据").getData();
        monthMoneyList = ddCache.getDataDictionaryAndLoad("吸毒人员_月收入情况").getData();
        scoietyList = ddCache.getDataDictionaryAndLoad("吸毒人员_社会保障情况").getData();
        currentSatusList = ddCache.getDataDictionaryAndLoad("吸毒人员_当前状况").getData();
        marrySatusList = ddCache.getDataDictionaryAndLoad("婚姻状况").getData();
        lifeList = ddCache.getDataDictionaryAndLoad("吸毒人员生活来源").getData();
        crimeList = ddCache.getDataDictionaryAndLoad("吸毒人员_违法犯罪情况").getData();
        parentList = ddCache.getDataDictionaryAndLoad("吸毒人员_父母状况").getData();
        familyList = ddCache.getDataDictionaryAndLoad("吸毒人员_家庭关系").getData();
        childList = ddCache.getDataDictionaryAndLoad("吸毒人员_子女状况").getData();
        abousedrugList = ddCache.getDataDictionaryAndLoad("吸毒人员_滥用毒品种类").getData();
        employList = ddCache.getDataDictionaryAndLoad("吸毒人员_就业帮助情况").getData();
        healthList = ddCache.getDataDictionaryAndLoad("新吸毒走访_健康状况").getData();
        otherdiseaseList = ddCache.getDataDictionaryAndLoad("吸毒人员_其他传染病").getData();

        getReplyCount();
    }

    /**
     * 获取走访的回复个数信息，用于显示在列表上
     */
    private void getReplyCount() {
        // Only the read-only mode asks for replies, since a new record has no id to reply to yet.
        // No dialog is shown, and a failure in onError is ignored, so the label keeps the count
        // written by setViewData.
        if (!isEdit)
            new DrugVisitApiHandle(this).getReplyDrugVisitListWithoutDialog(drugVisitTask.getId() + "", new Observer<List<TaskListReply>>() {

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(List<TaskListReply> replies) {
                    // The replies are stored on the task so that the reply list screen, which
                    // receives the task as an extra, sees them. The count label is changed only
                    // for a record with hasException == 1, because setViewData shows the reply bar
                    // only in that case. For example, 3 replies give "(3)", and a null or empty
                    // list gives "(0)".
                    drugVisitTask.setTaskListReplyList(replies);
                    if (!isEdit && (drugVisitTask.getHasException() != null && drugVisitTask.getHasException() == 1)) {
                        if (drugVisitTask.getTaskListReplyList() != null && drugVisitTask.getTaskListReplyList().size() > 0) {
                            mTextReplayList.setText("(" + drugVisitTask.getTaskListReplyList().size() + ")");
                        } else {
                            mTextReplayList.setText("(0)");
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
    }

    private void setViewData() {

        // The talk person row is prefilled with the person's own name.
        nameBtn.setContent(drugVisitTask.getName());
        mDrugTalkPop.setContent(drugVisitTask.getName());
        idCardBtn.setContent(drugVisitTask.getIdcardNo());
        long drugtypeId;
        // Pattern for each single-choice row: the stored id is copied into its field so it is
        // resubmitted unchanged, and the label comes from getPropertyName, which gives "" when the
        // id is not in the dictionary.
        if (drugVisitTask.getDruggyType() != null) {
            drugtypeId = drugVisitTask.getDruggyType().getId();
            drugTypeId = drugtypeId;
            drugTypeBtn.setContent(getPropertyName(drugTypeDict, drugtypeId));
        }
        contactBtn.setContent(drugVisitTask.getDruggyPhone());
        if (drugVisitTask.getRiskGrade() != null) {
            dangerLevelBtn.setContent(getPropertyName(riskGradeDict, drugVisitTask.getRiskGrade().getId()));
        }
        addressBtn.setContent(drugVisitTask.getVisitPlace());
        // A record counts as abnormal only when hasException is exactly 1; null or any other value
        // takes the else branch. Only abnormal records get the reply bar, its reply count and the
        // sign action.
        if ((drugVisitTask.getHasException() != null && drugVisitTask.getHasException() == 1)) {
            exceptionalSwitchBtn.setText("有");
            exceptionValue = 1;
            exceptionalLayout.setVisibility(View.VISIBLE);
            exceptionalTypeBtn.setContent(drugVisitTask.getExceptionDescribe());
            long exceptionTypeId;
            if (drugVisitTask.getExceptionType() != null) {
                exceptionTypeId = drugVisitTask.getExceptionType().getId();
                exceptionalTypeId = exceptionTypeId;
                exceptionalTypeBtn.setContent(getPropertyName(exceptionTypeDict, exceptionTypeId));
            }
            mDrugVisitExceptionalDescription.setContent(drugVisitTask.getExceptionDescribe());
            //添加语音和图片
            if (drugVisitTask.getExceptionFiles() != null && drugVisitTask.getExceptionFiles().size() > 0) {
                List<IssueAttachFile> exceptFiles = new ArrayList<>();
                for (DrugVisitTaskFile upload : drugVisitTask.getExceptionFiles()) {
                    IssueAttachFile attachFile = new IssueAttachFile();
                    // Stored server paths may use backslashes, so they become forward slashes
                    // before TQNetwork.getRealUrl; for example "a\b\c.jpg" becomes "a/b/c.jpg".
                    // handleFile later leaves out any path containing "http" or "uploadFile", so
                    // files loaded this way are not sent again.
                    attachFile.setFileActualUrl(TQNetwork.getRealUrl(upload.getPhysicsFullFileName().replace("\\", "/")));
                    attachFile.setFileName(upload.getFileName());
                    attachFile.setId(upload.getId());
                    exceptFiles.add(attachFile);
                }
                // The same combined list goes to both the image view and the sound view; see
                // putAttaches.
                putAttaches(exceptFiles, exceptionImg, exceptionSound);
                exceptionImg.setVisibility(View.VISIBLE);
                exceptionSound.setVisibility(View.VISIBLE);
            }
            //判断是否显示 回复按钮
            mLlViewReplay.setVisibility(View.VISIBLE);
            if (drugVisitTask.getTaskListReplyList() != null && drugVisitTask.getTaskListReplyList().size() > 0) {
                mTextReplayList.setText("(" + drugVisitTask.getTaskListReplyList().size() + ")");
            } else {
                mTextReplayList.setText("(0)");
            }
            // The label text decides the text_sign branch in onClick: an isSign of 0 gives the
            // literal that onClick compares against, and any other value opens the sign details
            // instead.
            mTextSign.setText(drugVisitTask.getIsSign() == 0 ? "签收" : "签收详情");
            mDivView.setVisibility(View.VISIBLE);
        } else {
            exceptionalSwitchBtn.setText("无");
            exceptionValue = 0;
            exceptionalLayout.setVisibility(View.GONE);
            mLlViewReplay.setVisibility(View.GONE);
            // In new mode the bottom divider keeps its layout visibility, because the save button
            // sits below it.
            if (!isEdit) {
                mDivView.setVisibility(View.GONE);
            }
        }

        // The death row's own divider is shown only in read-only mode, and the death date is
        // formatted as yyyy-MM-dd.
        if (drugVisitTask.getIsDeath() != null && drugVisitTask.getIsDeath() == 1) {
            visitDeathBtn.setText("是");
            hasDieValue = 1;
            mDrugVisitDieLayout.setVisibility(View.VISIBLE);
            if (!isEdit) {
                visitDeathBtn.getmLineView().setVisibility(View.VISIBLE);
            } else {
                visitDeathBtn.getmLineView().setVisibility(View.GONE);
            }
            visitDeathTimeBtn.setContent(TimeUtils.getDateAsString(drugVisitTask.getDeathTime(), "yyyy-MM-dd"));
        } else {
            visitDeathBtn.setText("否");
            hasDieValue = 0;
            mDrugVisitDieLayout.setVisibility(View.GONE);
        }

        drugPersonlDesc.setText(drugVisitTask.getPresentSituation());
        //添加吸毒人员现状：语音和图片

        if (drugVisitTask.getPresentSituationFiles() != null && drugVisitTask.getPresentSituationFiles().size() > 0) {
            List<IssueAttachFile> drugPersonlFiles = new ArrayList<>();
            for (DrugVisitTaskFile upload : drugVisitTask.getPresentSituationFiles()) {
                IssueAttachFile attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(TQNetwork.getRealUrl(upload.getPhysicsFullFileName().replace("\\", "/")));
                attachFile.setFileName(upload.getFileName());
                attachFile.setId(upload.getId());
                drugPersonlFiles.add(attachFile);
            }

            putAttaches(drugPersonlFiles, drugPersonlImg, drugPersonlSound);
            drugPersonlImg.setVisibility(View.VISIBLE);
            drugPersonlSound.setVisibility(View.VISIBLE);
        }
        if (drugVisitTask.getPresentSituationFiles() != null && drugVisitTask.getPresentSituationFiles().size() > 0) {
            List<IssueAttachFile> drugPersonlFiles = new ArrayList<>();
            for (DrugVisitTaskFile upload : drugVisitTask.getPresentSituationFiles()) {
                IssueAttachFile attachFile = new IssueAttachFile();
                attachFile.setFileActualUrl(TQNetwork.getRealUrl(upload.getPhysicsFullFileName().replace("\\", "/")));
                attachFile.setFileName(upload.getFileName());
                attachFile.setId(upload.getId());
                drugPersonlFiles.add(attachFile);
            }

            putAttaches(drugPersonlFiles, drugPersonlImg, drugPersonlSound);
            drugPersonlImg.setVisibility(View.VISIBLE);
            drugPersonlSound.setVisibility(View.VISIBLE);
        }
        //生活来源；
        long lifeId;
        if (drugVisitTask.getLivelihoodSource() != null) {
            lifeId = drugVisitTask.getLivelihoodSource().getId();
            lifeTypeId = lifeId;
            mEditVisitLifeType.setContent(getPropertyName(lifeList, lifeId));
        }
        //月收入情况；
        long monthMoneyId;
        if (drugVisitTask.getIncomesituation() != null) {
            monthMoneyId = drugVisitTask.getIncomesituation().getId();
            monthMoneyTypeId = monthMoneyId;
            mEditVisitMonthMoneyState.setContent(getPropertyName(monthMoneyList, monthMoneyId));
        }

        //当前状态；
        long currentId;
        if (drugVisitTask.getCurrentStatus() != null) {
            currentId = drugVisitTask.getCurrentStatus().getId();
            currentTypeId = currentId;
            mEditVisitMonthCurrentState.setContent(getPropertyName(currentSatusList, currentId));
        }

        //婚姻状态；
        long MartyId;
        if (drugVisitTask.getMaritalStatus() != null) {
            MartyId = drugVisitTask.getMaritalStatus().getId();
            marryTypeId = MartyId;
            mEditVisitMarryState.setContent(getPropertyName(marrySatusList, MartyId));
        }

        //社会保障：---显示为多选情况；
        if (drugVisitTask.getSecuritySituation() != null) {
            StringBuffer buffer = new StringBuffer();
            List<PropertyDict> data = getProDictSelectList(drugVisitTask.getSecuritySituation(), scoietyList);
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.size() > 1 && data.size() - 1 != i) {
                        buffer.append(data.get(i).getDisplayName());
                        buffer.append(",");
                        societyTypeId += data.get(i).getId() + ",";
                    } else {
                        buffer.append(data.get(i).getDisplayName());
                        societyTypeId += data.get(i).getId();
                    }
                    selectSocietyListStr.add(data.get(i).getDisplayName());
                }
            }
            // data is null only when the stored string is null, which the enclosing check has
            // already ruled out, so the label shows the number of matched entries.
            mEditVisitSocietyState.setText("已选" + (data != null && data.size() >= 0 ? data.size() : "0") + "项");
        }

        //对于非编辑按钮，将data数据赋值到多选按钮上面去；
        if (!isEdit) {
            if ((drugVisitTask.getHasException() != null && drugVisitTask.getHasException() == 1)) {
                exceptionalSwitchBtn.setText("有");
                exceptionValue = 1;
                exceptionalLayout.setVisibility(View.VISIBLE);
            }
            if (drugVisitTask.getIsDeath() != null && drugVisitTask.getIsDeath() == 1) {
                visitDeathBtn.setText("是");
                hasDieValue = 1;
                mDrugVisitDieLayout.setVisibility(View.VISIBLE);
            }
            if (isDataChange()) {
                mSwitchChangeResource.setText("是");
                changeResource = 1;
                mDrugVisitResourceLayout.setVisibility(View.VISIBLE);
            }
        }
        //给必填项标题加*号
        String criminalTitle = addressBtn.getTitle();
        String parentalTitle = exceptionalTypeBtn.getTitle();
        String childTitle = mDrugVisitExceptionalDescription.getTitle();
        addressBtn.getTitleView().setText(getTitleText(criminalTitle));
        exceptionalTypeBtn.getTitleView().setText(getTitleText(parentalTitle));
        mDrugVisitExceptionalDescription.getTitleView().setText(getTitleText(childTitle));

        //犯罪情况
        long criminalId;
        if (drugVisitTask.getIllegalCriminalConditions() != null) {
            criminalId = drugVisitTask.getIllegalCriminalConditions().getId();
            crimTypeId = criminalId;
            mBibCriminal.setContent(getPropertyName(crimeList, criminalId));
        }
        //父母状态
        long parentId;
        if (drugVisitTask.getParentsStatus() != null) {
            parentId = drugVisitTask.getParentsStatus().getId();
            parentTypeId = parentId;
            mBibParental.setContent(getPropertyName(parentList, parentId));
        }
        //子女状况
        long childId;
        if (drugVisitTask.getChildrenStatus() != null) {
            childId = drugVisitTask.getChildrenStatus().getId();
            childTypeId = childId;
            mBibChild.setContent(getPropertyName(childList, childId));
        }
        //家庭状况
        long familyId;
        if (drugVisitTask.getFamilyStatus() != null) {
            familyId = drugVisitTask.getFamilyStatus().getId();
            familyTypeId = familyId;
            mBibFamily.setContent(getPropertyName(familyList, familyId));
        }
        //***********************展示的时候是多选的界面
        //该人员滥用毒品种类---多选；
        if (drugVisitTask.getAbusedrugTypes() != null) {
            StringBuffer buffer = new StringBuffer();
            List<PropertyDict> data = getProDictSelectList(drugVisitTask.getAbusedrugTypes(), abousedrugList);
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.size() > 1 && data.size() - 1 != i) {
                        buffer.append(data.get(i).getDisplayName());
                        buffer.append(",");
                        drugTypeAbouseTypeId += data.get(i).getId() + ",";
                    } else {
                        buffer.append(data.get(i).getDisplayName());
                        drugTypeAbouseTypeId += data.get(i).getId();
                    }
                    abousedrugListListStr.add(data.get(i).getDisplayName());
                }
            }
            mBibDrugTypeAbuse.setText("已选" + (data != null && data.size() >= 0 ? data.size() : "0") + "项");
        }
        //就业帮教情况显示
        if (drugVisitTask.getHelpSituation() != null) {
            StringBuffer buffer = new StringBuffer();
            List<PropertyDict> data = getProDictSelectList(drugVisitTask.getHelpSituation(), employList);
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.size() > 1 && data.size() - 1 != i) {
                        buffer.append(data.get(i).getDisplayName());
                        buffer.append(",");
                        employTypeId += data.get(i).getId() + ",";
                    } else {
                        buffer.append(data.get(i).getDisplayName());
                        employTypeId += data.get(i).getId();
                    }
                    employListListStr.add(data.get(i).getDisplayName());
                }
            }
            mBibHelpEmployment.setText("已选" + (data != null && data.size() >= 0 ? data.size() : "0") + "项");
        }
        //健康状况情况显示
        if (drugVisitTask.getHealthTypes() != null) {
            StringBuffer buffer = new StringBuffer();
            List<PropertyDict> data = getProDictSelectList(drugVisitTask.getHealthTypes(), healthList);
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.size() > 1 && data.size() - 1 != i) {
                        buffer.append(data.get(i).getDisplayName());
                        buffer.append(",");
                        healthTypeId += data.get(i).getId() + ",";
                    } else {
                        buffer.append(data.get(i).getDisplayName());
                        healthTypeId += data.get(i).getId();
                    }
                    healthListListStr.add(data.get(i).getDisplayName());
                }
            }
            mBibHelpHealthStatus.setText("已选" + (data != null && data.size() >= 0 ? data.size() : "0") + "项");
        }
        //其他传染疾病情况显示
        if (drugVisitTask.getOtherHelth() != null) {
            StringBuffer buffer = new StringBuffer();
            List<PropertyDict> data = getProDictSelectList(drugVisitTask.getOtherHelth(), otherdiseaseList);
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.size() > 1 && data.size() - 1 != i) {
                        buffer.append(data.get(i).getDisplayName());
                        buffer.append(",");
                        diseaseTypeId += data.get(i).getId() + ",";
                    } else {
                        buffer.append(data.get(i).getDisplayName());
                        diseaseTypeId += data.get(i).getId();
                    }
                    otherdiseaseListListStr.add(data.get(i).getDisplayName());
                }
            }
            mBibOtherDisease.setText("已选" + (data != null && data.size() >= 0 ? data.size() : "0") + "项");
        }
        if (drugVisitTask.getRiskGrade() != null) {
            riskGrade = drugVisitTask.getRiskGrade().getId() + "";
        }

        // The display name of the risk level clue decides which basis dictionary the stored
        // riskTypes are matched against. Any name other than the three listed leaves the list
        // empty, so the label shows 0 items. riskTypes itself is kept as the raw stored string, so
        // it is resubmitted even if none of its ids match.
        if (drugVisitTask.getRiskGradeClue() != null) {
            riskGradeClue = drugVisitTask.getRiskGradeClue().getId() + "";
            String riskGradeClueStr = getPropertyName(riskGradeDict, drugVisitTask.getRiskGradeClue().getId());
            List<PropertyDict> riskGradeList = new ArrayList<>();
            if ("高风险".equals(riskGradeClueStr)) {
                riskGradeList.addAll(highRiskDict);
            } else if ("中风险".equals(riskGradeClueStr)) {
                riskGradeList.addAll(midRiskDict);
            } else if ("低风险".equals(riskGradeClueStr)) {
                riskGradeList.addAll(lowRiskDict);
            }

            if (drugVisitTask.getRiskTypes() != null) {
                StringBuffer buffer = new StringBuffer();
                List<PropertyDict> data = getProDictSelectList(drugVisitTask.getRiskTypes(), riskGradeList);
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.size() > 1 && data.size() - 1 != i) {
                            buffer.append(data.get(i).getDisplayName());
                            buffer.append(",");
                        } else {
                            buffer.append(data.get(i).getDisplayName());
                        }
                        riskTypesListStr.add(data.get(i).getDisplayName());
                    }
                }
                riskTypes = drugVisitTask.getRiskTypes();
                mBibRiskStatus.setText(riskGradeClueStr + "已选" + (data != null && data.size() >= 0 ? data.size() : "0") + "项");
            }
        }
        // The presence of a help record alone decides "有"; its date is formatted as yyyy-MM-dd.
        if (drugVisitTask.getDrugVisitHelpRecord() != null) {
            mSibVisitHelp.setText("有");
            visitValue = 1;
            mLlVisitHelp.setVisibility(View.VISIBLE);
            DrugVisitHelpRecord visitHelpRecord = drugVisitTask.getDrugVisitHelpRecord();
            mDrugTalkTime.setText(TimeUtils.getDateAsString(visitHelpRecord.getConversationDate(), "yyyy-MM-dd"));
            mDrugTalkAddress.setText(visitHelpRecord.getConversationPlace());
            mDrugTalkPerson.setText(visitHelpRecord.getConversationUser());
            mDrugTalkContent.setText(visitHelpRecord.getConversationContent());
            if (visitHelpRecord.getConversationFileList() != null && visitHelpRecord.getConversationFileList().size() > 0) {
                List<IssueAttachFile> talkFiles = new ArrayList<>();
                for (DrugVisitTaskFile upload : visitHelpRecord.getConversationFileList()) {
                    IssueAttachFile attachFile = new IssueAttachFile();
                    attachFile.setFileActualUrl(TQNetwork.getRealUrl(upload.getPhysicsFullFileName().replace("\\", "/")));
                    attachFile.setFileName(upload.getFileName());
                    attachFile.setId(upload.getId());
                    talkFiles.add(attachFile);
                }
                putAttaches(talkFiles, mDrugVisitHelpImg, mDrugVisitHelpSound);
                mDrugVisitHelpImg.setVisibility(View.VISIBLE);
                mDrugVisitHelpSound.setVisibility(View.VISIBLE);
            }
        } else {
            mSibVisitHelp.setText("无");
            visitValue = 0;
            mLlVisitHelp.setVisibility(View.GONE);
        }
    }

    /*******************多选赋值显示方法*****************/
    //先判断传过来的值是不是为空的，展示过来的都是id数组，那么就需要对数组循环判断属性的名字
    private List<PropertyDict> getProDictSelectList(String param, List<PropertyDict> child) {
        // A null value gives null, and callers then show a count of 0. Matching is exact string
        // equality against each id, and the result follows the dictionary's order rather than the
        // stored order; for example "5,1" against ids [1,3,5] gives [1,5]. An empty string splits
        // to [""] and matches nothing.
        if (param == null) return null;
        List<PropertyDict> p = new ArrayList<PropertyDict>();
        String s[] = param.split(",");
        // [1,4,5,3]
        for (int i = 0; i < child.size(); i++) {
            for (int j = 0; j < s.length; j++) {
                if (s[j].equals(child.get(i).getId() + "")) {
                    p.add(child.get(i));
                }
            }
        }
        return p;
    }

    /**
     * Returns the display names of the matching ids, joined with commas in dictionary order, with
     * the trailing comma removed; for example "2,1" against [1 A, 2 B] gives "A,B", and no match
     * gives "".
     */
    private String getLevelStr(String param, List<PropertyDict> data) {
        // 1,2,3
        String p[] = param.split(",");
        List<String> temp = new ArrayList<String>();
        for (int k = 0; k < p.length; k++) {
            temp.add(p[k]);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < temp.size(); j++) {
                if (temp.get(j).equals(data.get(i).getId() + "")) {
                    buffer.append(data.get(i).getDisplayName());
                    buffer.append(",");
                }
            }
        }

        return buffer.length() > 0 ? buffer.subSequence(0, buffer.length() - 1) + "" : "";
    }

    /**
     * 将附件列表同时存入图片和语音对应的horizontfilesview中
     *
     * @param imgFiles  附件列表
     * @param imgList   图片存放的位置
     * @param soundList 语音存放的位置
     */
    private void putAttaches(List<IssueAttachFile> imgFiles, HorizontalFilesView imgList, HorizontalFilesView soundList) {
        // The same list object is given to both views, and either view may be null.
        if (imgList != null)
            imgList.setFileList(imgFiles);
        if (soundList != null)
            soundList.setFileList(imgFiles);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; each branch belongs to one row or one bar
        // action from initView.
        int id = v.getId();
        if (id == R.id.drug_visit_exceptional_type) {//异常类型
            // Single-choice pattern: the dialog returns a position in the given list, which is
            // turned into both the id field and the row label.
            DialogUtil.showDialogDict(this, exceptionTypeDict, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    exceptionalTypeId = exceptionTypeDict.get(position).getId();
                    exceptionalTypeBtn.setContent(exceptionTypeDict.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.drug_visit_death_time) {//死亡时间
            // The date picker limits the choice to days up to today, and the chosen date string
            // becomes the row text that submit sends as deathTime.
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String dateString, View view) {
                    visitDeathTimeBtn.setText(dateString);
                }
            }.setPickerCaller(visitDeathTimeBtn).notAllowTodayAfter().onlyShowDay().showDatePicker();
        } else if (id == R.id.edit_visit_life_type) {//生活来源
            DialogUtil.showDialogDict(this, lifeList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    lifeTypeId = lifeList.get(position).getId();
                    mEditVisitLifeType.setContent(lifeList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.edit_visit_month_money_state) {//月收入情况
            DialogUtil.showDialogDict(this, monthMoneyList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    monthMoneyTypeId = monthMoneyList.get(position).getId();
                    mEditVisitMonthMoneyState.setContent(monthMoneyList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.edit_visit_month_current_state) {//当前状态
            DialogUtil.showDialogDict(this, currentSatusList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    currentTypeId = currentSatusList.get(position).getId();
                    mEditVisitMonthCurrentState.setContent(currentSatusList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.edit_visit_marry_state) {//婚姻状态
            DialogUtil.showDialogDict(this, marrySatusList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    marryTypeId = marrySatusList.get(position).getId();
                    mEditVisitMarryState.setContent(marrySatusList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.edit_visit_society_state) {//社会保障情况
            // Multi-select pattern: the selector gets the dictionary name, the edit flag and the
            // current names, and the confirm callback rebuilds both the names and the id string.
            // For example, picks with ids 2 and 5 give societyTypeId "2,5" and the label "已选2项".
            // An empty selection leaves "" and submit leaves the field out.
            startActivity(ProPertySelectActivity.getIntent(this, "吸毒人员_社会保障情况", isEdit,
                    selectSocietyListStr, new ProPertySelectActivity.OnConfirmListener() {
                        @Override
                        public boolean onConfirm(List<PropertyDict> select) {
                            StringBuffer buffer = new StringBuffer();
                            selectSocietyListStr.clear();
                            societyTypeId = "";
                            for (int i = 0; i < select.size(); i++) {
                                PropertyDict item = select.get(i);
                                selectSocietyListStr.add(item.getDisplayName());
                                if (select.size() > 1 && i != select.size() - 1) {
                                    buffer.append(item.getDisplayName());
                                    buffer.append(",");
                                    societyTypeId += item.getId() + ",";
                                } else {
                                    buffer.append(item.getDisplayName());
                                    societyTypeId += item.getId();
                                }
                            }
                            mEditVisitSocietyState.setText("已选" + (select != null && select.size() >= 0 ? select.size() : "0") + "项");
                            return false;
                        }
                    }));
            // The custom enter and exit animation is applied right after startActivity, as the
            // platform requires.
            overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
        } else if (id == R.id.btn_save_info) {//保存
            submit();
        } else if (id == R.id.text_replay_list//回复列表
                || id == R.id.ll_replay_list//回复列表
                || id == R.id.text_show) {//回复列表
            // Viewing replies needs either permission, and in read-only mode the record must also
            // be signed (isSign != 0). The request code 1 lets onActivityResult refresh the count
            // when the list returns RESULT_OK.
            if (!hasViewReplyPermission()) {
                Tip.show("您没有查看回复权限");
                return;
            }

            if (!isEdit && drugVisitTask.getIsSign() == 0) {
                Tip.show("您还没有签收哦");
                return;
            }
            Intent intent = new Intent(this, DrugVisitReplyListActivity.class);
            intent.putExtra("item_id", drugVisitTask.getId());
            intent.putExtra("data", drugVisitTask);
            startActivityForResult(intent, 1);
        } else if (id == R.id.text_replay) {//回复
            // Replying needs permission and a signed record, and is offered only in read-only
            // mode; a new record always shows the not-signed tip.
            if (!hasReplyPermission()) {
                Tip.show("您没有回复权限");
                return;
            }

            if (!isEdit && drugVisitTask.getIsSign() == 1) {
                // A dialog mode of 1 is used for replying and 0 for signing. After the action this
                // screen returns RESULT_OK and closes so that the caller can reload.
                new DrugVisitOptionDialog(this, 1, drugVisitTask, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }).showDialog();
            } else {
                Tip.show("您还没有签收哦");
            }
        } else if (id == R.id.text_sign) {//签收
            // The branch is chosen from the label text that setViewData wrote from isSign.
            if ("签收".equals(((TextView) v).getText().toString().trim())) {
                new DrugVisitOptionDialog(this, 0, drugVisitTask, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }).showDialog();
            } else { //查看签收
                Intent intent = new Intent(this, SignDetialActivity.class);
                intent.putExtra("data", drugVisitTask);
                startActivity(intent);
            }
        } else if (id == R.id.bib_criminal) {//犯罪情况
            DialogUtil.showDialogDict(this, crimeList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    crimTypeId = crimeList.get(position).getId();
                    mBibCriminal.setContent(crimeList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.bib_parental) {//父母状态
            DialogUtil.showDialogDict(this, parentList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    parentTypeId = parentList.get(position).getId();
                    mBibParental.setContent(parentList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.bib_child) {//子女状况
            DialogUtil.showDialogDict(this, childList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    childTypeId = childList.get(position).getId();
                    mBibChild.setContent(childList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.bib_family) {//家庭状况
            DialogUtil.showDialogDict(this, familyList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    familyTypeId = familyList.get(position).getId();
                    mBibFamily.setContent(familyList.get(position).getDisplayName());
                }
            });
        } else if (id == R.id.bib_drug_type_abuse) {//该人员滥用毒品种类
            startActivity(ProPertySelectActivity.getIntent(this, "吸毒人员_滥用毒品种类", isEdit,
                    abousedrugListListStr, new ProPertySelectActivity.OnConfirmListener() {
                        @Override
                        public boolean onConfirm(List<PropertyDict> select) {
                            StringBuffer buffer = new StringBuffer();
                            abousedrugListListStr.clear();
                            drugTypeAbouseTypeId = "";
                            for (int i = 0; i < select.size(); i++) {
                                PropertyDict item = select.get(i);
                                abousedrugListListStr.add(item.getDisplayName());
                                if (select.size() > 1 && i != select.size() - 1) {
                                    buffer.append(item.getDisplayName());
                                    buffer.append(",");
                                    drugTypeAbouseTypeId += item.getId() + ",";
                                } else {
                                    buffer.append(item.getDisplayName());
                                    drugTypeAbouseTypeId += item.getId();
                                }
                            }

                            mBibDrugTypeAbuse.setText("已选" + (select != null && select.size() >= 0 ? select.size() : "0") + "项");
                            return false;
                        }
                    }));
            overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
        } else if (id == R.id.bib_help_employment) {//帮助就业情况
            startActivity(ProPertySelectActivity.getIntent(this, "吸毒人员_就业帮助情况", isEdit,
                    employListListStr, new ProPertySelectActivity.OnConfirmListener() {
                        @Override
                        public boolean onConfirm(List<PropertyDict> select) {
                            StringBuffer buffer = new StringBuffer();
                            employListListStr.clear();
                            employTypeId = "";
                            for (int i = 0; i < select.size(); i++) {
                                PropertyDict item = select.get(i);
                                employListListStr.add(item.getDisplayName());
                                if (select.size() > 1 && i != select.size() - 1) {
                                    buffer.append(item.getDisplayName());
                                    buffer.append(",");
                                    employTypeId += item.getId() + ",";
                                } else {
                                    buffer.append(item.getDisplayName());
                                    employTypeId += item.getId();
                                }
                            }
                            mBibHelpEmployment.setText("已选" + (select != null && select.size() >= 0 ? select.size() : "0") + "项");
                            return false;
                        }
                    }));
            overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
        } else if (id == R.id.bib_help_health_status) {//帮助健康状态
            // One-entry extra list, passed in the same argument position that goToSelectActivity
            // uses for its signalList.
            List<String> healthStrList = new ArrayList<>();
            healthStrList.add("健康");
            startActivity(ProPertySelectActivity.getIntent(this, "新吸毒走访_健康状况", isEdit,
                    healthListListStr, healthStrList, new ProPertySelectActivity.OnConfirmListener() {
                        @Override
                        public boolean onConfirm(List<PropertyDict> select) {
                            StringBuffer buffer = new StringBuffer();
                            healthListListStr.clear();
                            healthTypeId = "";
                            for (int i = 0; i < select.size(); i++) {
                                PropertyDict item = select.get(i);
                                healthListListStr.add(item.getDisplayName());
                                if (select.size() > 1 && i != select.size() - 1) {
                                    buffer.append(item.getDisplayName());
                                    buffer.append(",");
                                    healthTypeId += item.getId() + ",";
                                } else {
                                    buffer.append(item.getDisplayName());
                                    healthTypeId += item.getId();
                                }
                            }
                            mBibHelpHealthStatus.setText("已选" + (select != null && select.size() >= 0 ? select.size() : "0") + "项");
                            return false;
                        }
                    }));
            overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
        } else if (id == R.id.bib_other_disease) {//其它传染疾病
            List<String> otherStrList = new ArrayList<>();
            otherStrList.add("否");
            startActivity(ProPertySelectActivity.getIntent(this, "吸毒人员_其他传染病", isEdit,
                    otherdiseaseListListStr, otherStrList, new ProPertySelectActivity.OnConfirmListener() {
                        @Override
                        public boolean onConfirm(List<PropertyDict> select) {
                            StringBuffer buffer = new StringBuffer();
                            otherdiseaseListListStr.clear();
                            diseaseTypeId = "";
                            for (int i = 0; i < select.size(); i++) {
                                PropertyDict item = select.get(i);
                                otherdiseaseListListStr.add(item.getDisplayName());
                                if (select.size() > 1 && i != select.size() - 1) {
                                    buffer.append(item.getDisplayName());
                                    buffer.append(",");
                                    diseaseTypeId += item.getId() + ",";
                                } else {
                                    buffer.append(item.getDisplayName());
                                    diseaseTypeId += item.getId();
                                }
                            }
                            mBibOtherDisease.setText("已选" + (select != null && select.size() >= 0 ? select.size() : "0") + "项");
                            return false;
                        }
                    }));
            overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
        } else if (id == R.id.drug_talk_time) {//访帮回教 谈话时间
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String dateString, View view) {
                    mDrugTalkTime.setText(dateString);
                }
            }.setPickerCaller(mDrugTalkTime).notAllowTodayAfter().onlyShowDay().showDatePicker();
        } else if (id == R.id.bib_risk_status) {//风险等级
            // In new mode a risk level is picked first; both riskGrade and riskGradeClue take its
            // id, and its name picks the basis dictionary for the selector. In read-only mode the
            // stored clue decides the list, and nothing opens when the task has no clue.
            final List<String> signalList = new ArrayList<String>();
            final List<PropertyDict> dataList = new ArrayList<PropertyDict>();
            if (isEdit) {
                DialogUtil.showDialogDict(this, riskGradeDict, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (riskGradeDict != null && riskGradeDict.size() > 0) {
                            riskGrade = riskGradeDict.get(position).getId() + "";
                            riskGradeClue = riskGradeDict.get(position).getId() + "";
                        }
                        if ("高风险".equals(riskGradeDict.get(position).getDisplayName())) {
                            dataList.addAll(highRiskDict);
                        } else if ("中风险".equals(riskGradeDict.get(position).getDisplayName())) {
                            dataList.addAll(midRiskDict);
                        } else if ("低风险".equals(riskGradeDict.get(position).getDisplayName())) {
                            dataList.addAll(lowRiskDict);
                        }
                        goToSelectActivity(riskGradeDict.get(position).getDisplayName(), signalList, dataList);
                    }
                });
            } else {
                if (drugVisitTask.getRiskGradeClue() == null) {
                    return;
                }
                String levelStr = getPropertyName(riskGradeDict, drugVisitTask.getRiskGradeClue().getId());
                if ("高风险".equals(levelStr)) {
                    dataList.addAll(highRiskDict);
                } else if ("中风险".equals(levelStr)) {
                    dataList.addAll(midRiskDict);
                } else if ("低风险".equals(levelStr)) {
                    dataList.addAll(lowRiskDict);
                }
                goToSelectActivity(levelStr, signalList, dataList);
            }
        } else if (id == R.id.drug_visit_exceptional) {//是否异常
            // Yes/no pattern: a two-item dialog whose first entry turns the flag and its layout
            // on; the chosen text is also written to the row, which submit later compares.
            final List<String> exceptionList = new ArrayList<String>();
            exceptionList.add("有");
            exceptionList.add("无");
            new MaterialDialog.Builder(this).setItems(exceptionList, new MaterialDialog.OnClickListener() {

                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    if (exceptionList.get(which).equals("有")) {
                        exceptionalLayout.setVisibility(View.VISIBLE);
                        exceptionValue = 1;
                    } else {
                        exceptionalLayout.setVisibility(View.GONE);
                        exceptionValue = 0;
                    }
                    exceptionalSwitchBtn.setText(exceptionList.get(which));
                    dialog.dismiss();
                    return false;
                }
            }).create().show();
        } else if (id == R.id.drug_visit_death) {//是否死亡
            final List<String> dieList = new ArrayList<String>();
            dieList.add("是");
            dieList.add("否");
            new MaterialDialog.Builder(this).setItems(dieList, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    if (dieList.get(which).equals("是")) {
                        mDrugVisitDieLayout.setVisibility(View.VISIBLE);
                        hasDieValue = 1;
                    } else {
                        mDrugVisitDieLayout.setVisibility(View.GONE);
                        hasDieValue = 0;
                    }
                    visitDeathBtn.setText(dieList.get(which));
                    dialog.dismiss();
                    return false;
                }
            }).create().show();
        } else if (id == R.id.switch_change_resource) {//是否对资源进行调整
            final List<String> recsourceList = new ArrayList<String>();
            recsourceList.add("是");
            recsourceList.add("否");
            new MaterialDialog.Builder(this).setItems(recsourceList, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    if (recsourceList.get(which).equals("是")) {
                        mDrugVisitResourceLayout.setVisibility(View.VISIBLE);
                        changeResource = 1;
                    } else {
                        mDrugVisitResourceLayout.setVisibility(View.GONE);
                        changeResource = 0;
                    }
                    mSwitchChangeResource.setText(recsourceList.get(which));
                    dialog.dismiss();
                    return false;
                }
            }).create().show();
        } else if (id == R.id.sib_visit_help) {//是否开展访帮回教
            final List<String> visitHelpList = new ArrayList<String>();
            visitHelpList.add("有");
            visitHelpList.add("无");
            new MaterialDialog.Builder(this).setItems(visitHelpList, new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    if (visitHelpList.get(which).equals("有")) {
                        mLlVisitHelp.setVisibility(View.VISIBLE);
                        visitValue = 1;
                    } else {
                        mLlVisitHelp.setVisibility(View.GONE);
                        visitValue = 0;
                    }
                    mSibVisitHelp.setText(visitHelpList.get(which));
                    dialog.dismiss();
                    return false;
                }
            }).create().show();
        }
    }

    /**
     * 跳转到风险类型选择界面
     *
     * @param title      风险等级名称
     * @param signalList 传给选择界面的附加选项
     * @param dataList   可选的风险依据
     */
    private void goToSelectActivity(String title, List<String> signalList, List<PropertyDict> dataList) {
        // The level name serves both as the selector title and as the prefix of the row label. The
        // passed dataList is the set of bases that can be chosen. For example, "高风险" with picks of
        // ids 3 and 8 gives riskTypes "3,8" and a label ending in "已选2项".
        startActivity(ProPertySelectActivity.getIntent(this, title, isEdit,
                riskTypesListStr, signalList, new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> select) {
                        mBibRiskStatus.setText(title + " 已选" + (select != null && select.size() >= 0 ? select.size() : "0") + "项");
                        StringBuffer buffer = new StringBuffer();
                        riskTypesListStr.clear();
                        // Rebuilt from scratch on confirm, since the loop below appends to riskTypes.
                        riskTypes = "";
                        for (int i = 0; i < select.size(); i++) {
                            PropertyDict item = select.get(i);
                            riskTypesListStr.add(item.getDisplayName());
                            if (select.size() > 1 && i != select.size() - 1) {
                                buffer.append(item.getDisplayName());
                                buffer.append(",");
                                riskTypes += item.getId() + ",";
                            } else {
                                buffer.append(item.getDisplayName());
                                riskTypes += item.getId();
                            }
                        }

                        return false;
                    }
                }, dataList));
        overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
    }


    /**
     * Either the general reply permission or the drug-user reply review permission grants viewing
     * replies.
     */
    protected boolean hasViewReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew) ||
                MemberCache.accessPermission(PermissionKey.reviewDruggyReplyInfo);
    }

    /**
     * Either the general reply permission or the visit reply permission grants replying.
     */
    protected boolean hasReplyPermission() {
        return MemberCache.accessPermission(PermissionKey.replyHiddenDangerAllNew) ||
                MemberCache.accessPermission(PermissionKey.replayVisit);
    }

    private void submit() {
        // Checks run in order and stop at the first failure: the visit place, then the exception
        // type and description when the exception row reads "有", then at least one
        // present-situation file, and later the talk date when help reads "有".
        if (TextUtils.isEmpty(addressBtn.getContent())) {

            Tip.show("请输入走访地点");
            return;
        }
        if (exceptionalSwitchBtn.getContent().equals("有")) {
            if (TextUtils.isEmpty(exceptionalTypeBtn.getContent())) {
                Tip.show("请输入异常类型");
                return;
            }
            if (TextUtils.isEmpty(mDrugVisitExceptionalDescription.getContent())) {
                Tip.show("请输入异常描述");
                return;
            }
        }

        List<IssueAttachFile> mSoundImgFiles = new ArrayList<IssueAttachFile>();
        mSoundImgFiles.addAll(drugPersonlImg.getFileList());
        mSoundImgFiles.addAll(drugPersonlSound.getFileList());
        // At least one image or sound attachment for the present situation is required; for
        // example, zero images and zero sounds stop the submit here.
        if (mSoundImgFiles.size() == 0) {
            Tip.show("请上传人员现状相关照片!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Keys use dotted paths such as "drugVisitTask.riskGrade.id", so the server can bind them
        // onto nested objects.
        params.put("drugVisitTask.organization.id", orgId);
        if (drugVisitTask.getDruggyId() != null && drugVisitTask.getDruggyId() != 0)
            params.put("drugVisitTask.druggyId", "" + drugVisitTask.getDruggyId());
        // This riskGrade id from the task is written first and is replaced at the later put of the
        // same key whenever riskGrade is non-empty; for example, task grade 3 and picked level 5
        // send 5.
        if (drugVisitTask.getRiskGrade() != null && drugVisitTask.getRiskGrade().getId() != 0)
            params.put("drugVisitTask.riskGrade.id", "" + drugVisitTask.getRiskGrade().getId());
        params.put("drugVisitTask.name", nameBtn.getContent());
        params.put("drugVisitTask.idcardNo", idCardBtn.getContent());
        params.put("drugVisitTask.visitPlace", addressBtn.getContent());
        // Each single-choice id is sent only when non-zero, so a row that was never chosen is left
        // out rather than sent as 0.
        if (drugTypeId != 0)
            params.put("drugVisitTask.druggyType.id", "" + drugTypeId);
        params.put("drugVisitTask.hasException", "" + exceptionValue);
        if (exceptionalTypeId != 0)
            params.put("drugVisitTask.exceptionType.id", "" + exceptionalTypeId);
        if (lifeTypeId != 0) {
            params.put("drugVisitTask.livelihoodSource.id", "" + lifeTypeId);
        }
        if (monthMoneyTypeId != 0) {
            params.put("drugVisitTask.incomesituation.id", "" + monthMoneyTypeId);
        }
        if (currentTypeId != 0) {
            params.put("drugVisitTask.currentStatus.id", "" + currentTypeId);
        }
        if (marryTypeId != 0) {
            params.put("drugVisitTask.maritalStatus.id", "" + marryTypeId);
        }
        if (!TextUtils.isEmpty(societyTypeId)) {
            params.put("drugVisitTask.securitySituation", "" + societyTypeId);
        }
        if (crimTypeId != 0) {
            params.put("drugVisitTask.illegalCriminalConditions.id", "" + crimTypeId);
        }
        if (parentTypeId != 0) {
            params.put("drugVisitTask.parentsStatus.id", "" + parentTypeId);
        }
        if (childTypeId != 0) {
            params.put("drugVisitTask.childrenStatus.id", "" + childTypeId);
        }
        if (familyTypeId != 0) {
            params.put("drugVisitTask.familyStatus.id", "" + familyTypeId);
        }
        if (!TextUtils.isEmpty(employTypeId)) {
            params.put("drugVisitTask.helpSituation", "" + employTypeId);
        }
        if (!TextUtils.isEmpty(diseaseTypeId)) {
            params.put("drugVisitTask.infectionusDiseases", "" + diseaseTypeId);
        }
        if (!TextUtils.isEmpty(drugTypeAbouseTypeId)) {
            params.put("drugVisitTask.abusedrugTypes", "" + drugTypeAbouseTypeId);
        }
        if (!TextUtils.isEmpty(healthTypeId)) {
            params.put("drugVisitTask.healthTypes", "" + healthTypeId);
        }
        if (!TextUtils.isEmpty(riskGrade)) {
            params.put("drugVisitTask.riskGrade.id", "" + riskGrade);
        }
        if (!TextUtils.isEmpty(riskGradeClue)) {
            params.put("drugVisitTask.riskGradeClue.id", "" + riskGradeClue);
        }
        if (!TextUtils.isEmpty(riskTypes)) {
            params.put("drugVisitTask.riskTypes", "" + riskTypes);
        }
        params.put("drugVisitTask.exceptionDescribe", mDrugVisitExceptionalDescription.getContent());
        params.put("drugVisitTask.presentSituation", drugPersonlDesc.getContent());
        if (TextUtils.isEmpty(drugTraditionIds) && !TextUtils.isEmpty(drugComposeIds)) {
            drugIds = drugComposeIds;
        }
        if (TextUtils.isEmpty(drugComposeIds) && !TextUtils.isEmpty(drugTraditionIds)) {
            drugIds = drugTraditionIds;
        }
        if (!TextUtils.isEmpty(drugTraditionIds) && !TextUtils.isEmpty(drugComposeIds)) {
            drugIds = drugTraditionIds + "," + drugComposeIds;
        }
        params.put("drugVisitTask.isDeath", "" + hasDieValue);
        // deathTime is sent even when the death switch reads "否", possibly as an empty string.
        params.put("drugVisitTask.deathTime", visitDeathTimeBtn.getContent());
        // The talk date check sits after some parameters are already in the map, but it returns
        // before any upload starts.
        if (mSibVisitHelp.getContent().equals("有")) {
            params.put("drugVisitTask.isVisitTeach", "1");
            if (TextUtils.isEmpty(mDrugTalkTime.getContent())) {
                Tip.show("请填写谈话时间！");
                return;
            }
        } else {
            params.put("drugVisitTask.isVisitTeach", "0");
        }

        // The conversation fields are sent whatever the help switch shows.
        params.put("drugVisitTask.drugVisitHelpRecord.conversationDate", mDrugTalkTime.getContent());
        params.put("drugVisitTask.drugVisitHelpRecord.conversationPlace", mDrugTalkAddress.getContent());
        params.put("drugVisitTask.drugVisitHelpRecord.conversationUser", mDrugTalkPerson.getContent());
        params.put("drugVisitTask.drugVisitHelpRecord.conversationContent", mDrugTalkContent.getContent());

        // Each group's list is rebuilt from its image view first and then its sound view.
        saveAttachFiles(exceptionFiles, exceptionImg, exceptionSound);
        saveAttachFiles(drugPersonlFiles, drugPersonlImg, drugPersonlSound);
        saveAttachFiles(visitHelpFiles, mDrugVisitHelpImg, mDrugVisitHelpSound);

        List<String> arrFiles = new ArrayList<String>();
        arrFiles.addAll(exceptionFiles);
        arrFiles.addAll(drugPersonlFiles);
        arrFiles.addAll(visitHelpFiles);
        // The duplicate check runs over all three groups together, so the same attachment in both
        // the exception and present-situation groups blocks the submit.
        if (!findThesame(arrFiles)) return;
        FileUploader fileUploader = new FileUploader(this, arrFiles, params);
        fileUploader.addRequestParams(params);

        // These local lists hide the fields of the same name and hold IssueAttachFile objects,
        // which handleFile needs instead of plain paths.
        List<IssueAttachFile> exceptionFiles = new ArrayList<>();
        List<IssueAttachFile> drugPersonlFiles = new ArrayList<>();
        List<IssueAttachFile> visitHelpFiles = new ArrayList<>();

        exceptionFiles.addAll(exceptionImg.getFileList());
        exceptionFiles.addAll(exceptionSound.getFileList());

        drugPersonlFiles.addAll(drugPersonlImg.getFileList());
        drugPersonlFiles.addAll(drugPersonlSound.getFileList());

        visitHelpFiles.addAll(mDrugVisitHelpImg.getFileList());
        visitHelpFiles.addAll(mDrugVisitHelpSound.getFileList());

        // Each group's new local file names are sent under its own key; a key is added even when
        // its group has no new files.
        handleFile(fileUploader, exceptionFiles, "exceptionArrFiles");
        handleFile(fileUploader, drugPersonlFiles, "presentSituationArrFiles");
        handleFile(fileUploader, visitHelpFiles, "drugVisitTask.drugVisitHelpRecord.conversationFiles");

        // At most 16 files, and a size limit of 10 * 1024 * 1024 = 10,485,760 bytes.
        fileUploader.setMaxCount(16);
        fileUploader.setMaxSize(10 * 1024 * 1024);
        // The path is relative to the network base, and the parameter map and file names above go
        // with the upload.
        fileUploader.upload("/mobile/druggyVisitTaskMobileManage/addDrugVisitTask.action", new DefaultFileUploadListener(this) {

            @Override
            public void onUploadCompletely(boolean allSuccess, String result) {
                // Success means the response body is exactly "true". Any other body, including
                // null, is shown in the tip and the screen stays open.
                if (result != null && result.equals("true")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Tip.show("上传失败，请重试：" + result);
                }
            }
        });
    }

    /**
     * Only local files are collected: a path containing "http" or "uploadFile" is taken as already
     * stored on the server and skipped. For example, a local "/sdcard/a.jpg" and a URL give just
     * the local file.
     */
    private void handleFile(FileUploader fileUploader, List<IssueAttachFile> audioFiles, String fileKey) {
        List<File> types = new ArrayList<File>();
        if (audioFiles != null && audioFiles.size() > 0) {
            for (int i = 0; i < audioFiles.size(); i++) {
                String path = audioFiles.get(i).getFileActualUrl();
                if (!(path.contains("http") || path.contains("uploadFile"))) {
                    File file = new File(path);
                    types.add(file);
                }

            }

        }
        fileUploader.addRequestParams(fileKey, getFileParams(types));
    }

    /**
     * Joins the bare file names, not full paths, of the files that exist on disk, separated by
     * commas.
     */
    private String getFileParams(List<File> audioFiles) {
        StringBuffer str = new StringBuffer("");
        for (int i = 0; i < audioFiles.size(); i++) {
            File file = audioFiles.get(i);
            if (file.exists()) {
                try {
                    if (i == audioFiles.size() - 1) {
                        str.append(file.getName());
                    } else {
                        str.append(file.getName());
                        str.append(",");
                    }
                } catch (Exception e) {
                }
            }
        }
        return str.toString();
    }

    /**
     * Pairwise comparison of the full path or URL strings; the first equal pair shows the tip and
     * returns false, and an empty list returns true.
     */
    private boolean findThesame(List<String> arrFiles) {
        for (int i = 0; i < arrFiles.size(); i++) {
            for (int j = arrFiles.size() - 1; j > i; j--) {
                if (arrFiles.get(i).equals(arrFiles.get(j))) {
                    Tip.show("所上传的附件中有相同名称的附件请修改后重新上传");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 belongs to the reply list screen; a RESULT_OK from it reloads the reply
        // count.
        if (requestCode == 1 && resultCode == AddDrugVisitActivity.this.RESULT_OK) {
            getReplyCount();
        }
    }

    private void saveAttachFiles(List<String> attachFiles,
                                 HorizontalFilesView img, HorizontalFilesView sound) {
        // Cleared first, so a repeated submit after a failed one does not add paths twice.
        attachFiles.clear();
        List<IssueAttachFile> attachFileList = new ArrayList<>();
        attachFileList.addAll(img.getFileList());
        attachFileList.addAll(sound.getFileList());
        if (attachFileList.size() > 0) {
            for (IssueAttachFile upload : attachFileList) {
                attachFiles.add(upload.getFileActualUrl());
            }
        }
    }

    /**
     * Linear search that returns the name of the first entry with the id, and "" for a null or
     * empty list or when no entry matches.
     */
    public static String getPropertyName(List<PropertyDict> property, long id) {
        if (property != null && property.size() > 0) {
            for (PropertyDict item : property) {
                if (item.getId() == id)
                    return item.getDisplayName();
            }
        }
        return "";
    }

    /**
     * 设置各条目的标题、内容和分割线样式
     *
     * @param mEditItemBoxList
     * @param mButtonItemBoxList
     */
    private void setViewStyle(List<EditItemBox> mEditItemBoxList, List<ButtonItemBox> mButtonItemBoxList) {
        // While width is unknown, a measurement is posted whose Runnable sets width and calls this
        // method again; the current pass still runs with the old width.
        if (width <= 0) {
            getViewWidth(nameBtn);
        }
        for (EditItemBox itemBox : mEditItemBoxList) {
            TextView textView = itemBox.getTitleView();
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.text_f2));
            textView.setBackgroundColor(getResources().getColor(R.color.icons));
            textView.setPadding(0, 0, 34, 0);
            textView.setTextSize(14);
            EditText editText = itemBox.getExpansionView();
            editText.setTextColor(getResources().getColor(R.color.black_37));
            editText.setBackgroundColor(getResources().getColor(R.color.icons));
            editText.setTextSize(14);
            if (textView.getText().toString().trim().equals("走访地点") || textView.getText().toString().trim().equals("情况描述")) {
                SpannableString ss = new SpannableString("*" + textView.getText().toString().trim());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5CC2F2")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            View view = itemBox.getmLineView();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The margin is set on the existing layout params, so dividers start at the title
            // width and line up under the content column.
            params.setMargins(width, 0, 0, 0);
            view.setBackgroundColor(getResources().getColor(R.color.text_f4));
        }
        for (ButtonItemBox itemBox : mButtonItemBoxList) {
            TextView textView = itemBox.getTitleView();
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.text_f2));
            textView.setBackgroundColor(getResources().getColor(R.color.icons));
            textView.setPadding(0, 0, 34, 0);
            textView.setTextSize(14);
            android.widget.Button btn = itemBox.getButton();
            btn.setTextColor(getResources().getColor(R.color.black_37));
            btn.setTextSize(14);
            if (textView.getText().toString().trim().equals("异常情况")) {
                SpannableString ss = new SpannableString("*" + textView.getText().toString().trim());
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5CC2F2")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            View view = itemBox.getmLineView();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(width, 0, 0, 0);
            view.setBackgroundColor(getResources().getColor(R.color.text_f4));
        }

        // Sub-rows get the text_f3 title background. A row that is in both a main list and a
        // select list, such as exceptionalTypeBtn, ends up with text_f3 because these loops run
        // last.
        for (EditItemBox itemBox : mSelectEditItemBoxList) {
            TextView textView = itemBox.getTitleView();
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.text_f2));
            textView.setBackgroundColor(getResources().getColor(R.color.text_f3));
            textView.setPadding(0, 0, 34, 0);
            textView.setTextSize(14);
            EditText editText = itemBox.getExpansionView();
            editText.setTextColor(getResources().getColor(R.color.black_37));
            editText.setTextSize(14);
            View view = itemBox.getmLineView();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(width, 0, 0, 0);
            view.setBackgroundColor(getResources().getColor(R.color.text_f4));
        }

        for (ButtonItemBox itemBox : mSelectuttonItemBoxList) {
            TextView textView = itemBox.getTitleView();
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.text_f2));
            textView.setBackgroundColor(getResources().getColor(R.color.text_f3));
            textView.setPadding(0, 0, 34, 0);
            textView.setTextSize(14);
            android.widget.Button btn = itemBox.getButton();
            btn.setTextColor(getResources().getColor(R.color.black_37));
            btn.setTextSize(14);
            View view = itemBox.getmLineView();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(width, 0, 0, 0);
            view.setBackgroundColor(getResources().getColor(R.color.text_f4));
        }
        LinearLayout.LayoutParams maddressParams = (LinearLayout.LayoutParams) addressBtn.getmLineView().getLayoutParams();
        maddressParams.setMargins(width, 0, 0, 0);
        // The death date and present-situation rows show no divider line.
        visitDeathTimeBtn.getmLineView().setVisibility(View.GONE);
        drugPersonlDesc.getmLineView().setVisibility(View.GONE);
    }

    /**
     * Only the first character, the "*", is colored red; SPAN_INCLUSIVE_EXCLUSIVE keeps the color
     * from spreading to text appended after it.
     */
    private SpannableString getTitleText(String title) {
        String titleStr = "*" + title;
        SpannableString spannableString = new SpannableString(titleStr);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.out_red)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * post runs the Runnable after the view has been laid out, so getMeasuredWidth returns a real
     * size. In the shown code this Runnable is the only caller of setViewStyle, so all row styling
     * happens here.
     */
    private void getViewWidth(final View mView) {
        mView.post(new Runnable() {
            @Override
            public void run() {
                width = mView.getMeasuredWidth();
                setViewStyle(mEditItemBoxList, mButtonItemBoxList);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listener created at the end of onCreate.
        mKeyboardChangeListener.destroy();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //----初始化控件
        mEditItemBoxList = new ArrayList<>();
        // The name lists must exist before setViewData, which appends to them.
        mButtonItemBoxList = new ArrayList<>();
        selectSocietyListStr = new ArrayList<>();
        mSelectuttonItemBoxList = new ArrayList<>();
        mSelectEditItemBoxList = new ArrayList<>();
        abousedrugListListStr = new ArrayList<>();
        employListListStr = new ArrayList<>();
        healthListListStr = new ArrayList<>();
        otherdiseaseListListStr = new ArrayList<>();
        riskTypesListStr = new ArrayList<>();

        mEditItemBoxList.clear();
        mButtonItemBoxList.clear();
        selectSocietyListStr.clear();
        abousedrugListListStr.clear();
        employListListStr.clear();
        healthListListStr.clear();
        otherdiseaseListListStr.clear();
        riskTypesListStr.clear();
        mSelectuttonItemBoxList.clear();
        mSelectEditItemBoxList.clear();

        nameBtn = (ButtonItemBox) findViewById(R.id.drug_visit_name);
        mButtonItemBoxList.add(nameBtn);
        idCardBtn = (ButtonItemBox) findViewById(R.id.drug_visit_id);
        mButtonItemBoxList.add(idCardBtn);
        drugTypeBtn = (ButtonItemBox) findViewById(R.id.drug_visit_drugPerson_type);
        mButtonItemBoxList.add(drugTypeBtn);
        contactBtn = (ButtonItemBox) findViewById(R.id.drug_visit_contact);
        mButtonItemBoxList.add(contactBtn);
        dangerLevelBtn = (ButtonItemBox) findViewById(R.id.drug_visit_dangerLevel);
        mButtonItemBoxList.add(dangerLevelBtn);

        addressBtn = (EditItemBox) findViewById(R.id.drug_visit_address);
        mEditItemBoxList.add(addressBtn);
        exceptionalSwitchBtn = (ButtonItemBox) findViewById(R.id.drug_visit_exceptional);
        mButtonItemBoxList.add(exceptionalSwitchBtn);
        exceptionalSwitchBtn.setOnClickListener(this);
        exceptionalLayout = (LinearLayout) findViewById(R.id.drug_visit_exceptional_layout);
        exceptionalTypeBtn = (ButtonItemBox) findViewById(R.id.drug_visit_exceptional_type);
        exceptionalTypeBtn.setOnClickListener(this);
        mButtonItemBoxList.add(exceptionalTypeBtn);
        // Rows can sit in both a main list and a select list, so setViewStyle styles them twice.
        mSelectuttonItemBoxList.add(exceptionalTypeBtn);
        exceptionImg = (HorizontalFilesView) findViewById(R.id.drug_visit_exceptional_img);
        exceptionSound = (HorizontalFilesView) findViewById(R.id.drug_visit_exceptional_sound);
        exceptionSound.setType(2);

        drugPersonlDesc = (EditItemBox) findViewById(R.id.drug_visit_drugPersonl_description);
        mEditItemBoxList.add(drugPersonlDesc);
        drugPersonlImg = (HorizontalFilesView) findViewById(R.id.drug_visit_drugPersonl_img);
        drugPersonlSound = (HorizontalFilesView) findViewById(R.id.drug_visit_drugPersonl_sound);
        drugPersonlSound.setType(2);

        visitDeathBtn = (ButtonItemBox) findViewById(R.id.drug_visit_death);
        mButtonItemBoxList.add(visitDeathBtn);
        visitDeathBtn.setOnClickListener(this);
        visitDeathTimeBtn = (ButtonItemBox) findViewById(R.id.drug_visit_death_time);
        mButtonItemBoxList.add(visitDeathTimeBtn);
        mSelectuttonItemBoxList.add(visitDeathTimeBtn);
        visitDeathTimeBtn.setOnClickListener(this);

        mDrugVisitExceptionalDescription = (EditItemBox) findViewById(R.id.drug_visit_exceptional_description);//新增异常描述
        mSelectEditItemBoxList.add(mDrugVisitExceptionalDescription);//异常描述
        mDrugVisitExceptionalLayout = (LinearLayout) findViewById(R.id.drug_visit_exceptional_layout);
        mDrugVisitExceptionalLayout.setOnClickListener(this);
        mDrugVisitDrugPersonlImg = (HorizontalFilesView) findViewById(R.id.drug_visit_drugPersonl_img);
        mDrugVisitDrugPersonlSound = (HorizontalFilesView) findViewById(R.id.drug_visit_drugPersonl_sound);
        mDrugVisitDieLayout = (LinearLayout) findViewById(R.id.drug_visit_die_layout);
        mDrugVisitDieLayout.setOnClickListener(this);

        mSwitchChangeResource = (ButtonItemBox) findViewById(R.id.switch_change_resource);
        mButtonItemBoxList.add(mSwitchChangeResource);
        mSwitchChangeResource.setOnClickListener(this);
        mEditVisitLifeType = (ButtonItemBox) findViewById(R.id.edit_visit_life_type);
        mButtonItemBoxList.add(mEditVisitLifeType);
        mSelectuttonItemBoxList.add(mEditVisitLifeType);

        mEditVisitMonthMoneyState = (ButtonItemBox) findViewById(R.id.edit_visit_month_money_state);
        mButtonItemBoxList.add(mEditVisitMonthMoneyState);
        mSelectuttonItemBoxList.add(mEditVisitMonthMoneyState);

        mEditVisitMonthCurrentState = (ButtonItemBox) findViewById(R.id.edit_visit_month_current_state);
        mButtonItemBoxList.add(mEditVisitMonthCurrentState);
        mSelectuttonItemBoxList.add(mEditVisitMonthCurrentState);

        mEditVisitMarryState = (ButtonItemBox) findViewById(R.id.edit_visit_marry_state);
        mButtonItemBoxList.add(mEditVisitMarryState);
        mSelectuttonItemBoxList.add(mEditVisitMarryState);

        mEditVisitSocietyState = (ButtonItemBox) findViewById(R.id.edit_visit_society_state);
        mButtonItemBoxList.add(mEditVisitSocietyState);
        mSelectuttonItemBoxList.add(mEditVisitSocietyState);

        mDrugVisitResourceLayout = (LinearLayout) findViewById(R.id.drug_visit_resource_layout);
        mDrugVisitResourceLayout.setOnClickListener(this);
        mBtnSaveInfo = (Button) findViewById(R.id.btn_save_info);
        mBtnSaveInfo.setOnClickListener(this);

        mScrollView = (ScrollView) findViewById(R.id.rl_scroll_view);
        //单独界面设置的点击事件
        mEditVisitLifeType.setOnClickListener(this);
        mEditVisitMonthMoneyState.setOnClickListener(this);
        mEditVisitMonthCurrentState.setOnClickListener(this);
        mEditVisitMarryState.setOnClickListener(this);
        mEditVisitSocietyState.setOnClickListener(this);
        //基础信息设为不可选
        nameBtn.setEnabled(false);
        idCardBtn.setEnabled(false);
        drugTypeBtn.setEnabled(false);
        contactBtn.setEnabled(false);
        dangerLevelBtn.setEnabled(false);

        mDivView = findViewById(R.id.div_view);
        mTextReplayList = (TextView) findViewById(R.id.text_replay_list);//回复列表
        mTextReplayList.setOnClickListener(this);
        mLineReplayList = findViewById(R.id.line_replay_list);//回复列表分割线
        mTextReplay = (TextView) findViewById(R.id.text_replay);//回复
        mTextReplay.setOnClickListener(this);
        mLineReplay = findViewById(R.id.line_replay);//回复分割线
        mTextSign = (TextView) findViewById(R.id.text_sign);//签收，查看
        mTextSign.setOnClickListener(this);
        mLlViewReplay = (LinearLayout) findViewById(R.id.ll_view_replay);//回复布局
        // The starting bar visibility depends on the mode; setViewData later hides the reply bar
        // again for records without an exception.
        if (isEdit) {
            mBtnSaveInfo.setVisibility(View.VISIBLE);
            mLlViewReplay.setVisibility(View.GONE);
        } else {
            mBtnSaveInfo.setVisibility(View.GONE);
            mLlViewReplay.setVisibility(View.VISIBLE);
        }
        mTextShow = (TextView) findViewById(R.id.text_show);
        mTextShow.setOnClickListener(this);
        mLlReplayList = (LinearLayout) findViewById(R.id.ll_replay_list);//回复列表
        mLlReplayList.setOnClickListener(this);

        //按钮事件
        mBibCriminal = (ButtonItemBox) findViewById(R.id.bib_criminal);
        mBibCriminal.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibCriminal);
        mBibParental = (ButtonItemBox) findViewById(R.id.bib_parental);
        mBibParental.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibParental);
        mBibChild = (ButtonItemBox) findViewById(R.id.bib_child);
        mBibChild.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibChild);
        mBibFamily = (ButtonItemBox) findViewById(R.id.bib_family);
        mBibFamily.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibFamily);
        mBibDrugTypeAbuse = (ButtonItemBox) findViewById(R.id.bib_drug_type_abuse);
        mBibDrugTypeAbuse.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibDrugTypeAbuse);
        mBibHelpEmployment = (ButtonItemBox) findViewById(R.id.bib_help_employment);
        mBibHelpEmployment.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibHelpEmployment);
        mBibHelpHealthStatus = (ButtonItemBox) findViewById(R.id.bib_help_health_status);
        mBibHelpHealthStatus.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibHelpHealthStatus);
        mBibOtherDisease = (ButtonItemBox) findViewById(R.id.bib_other_disease);
        mBibOtherDisease.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibOtherDisease);
        mBibRiskStatus = (ButtonItemBox) findViewById(R.id.bib_risk_status);
        mBibRiskStatus.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mBibRiskStatus);
        mSibVisitHelp = (ButtonItemBox) findViewById(R.id.sib_visit_help);
        mSibVisitHelp.setOnClickListener(this);
        mButtonItemBoxList.add(mSibVisitHelp);
        mDrugTalkTime = (ButtonItemBox) findViewById(R.id.drug_talk_time);
        mDrugTalkTime.setOnClickListener(this);
        mSelectuttonItemBoxList.add(mDrugTalkTime);
        mDrugTalkAddress = (EditItemBox) findViewById(R.id.drug_talk_address);
        mSelectEditItemBoxList.add(mDrugTalkAddress);
        mDrugTalkPerson = (EditItemBox) findViewById(R.id.drug_talk_person);
        mSelectEditItemBoxList.add(mDrugTalkPerson);
        mDrugTalkPop = (EditItemBox) findViewById(R.id.drug_talk_pop);
        mSelectEditItemBoxList.add(mDrugTalkPop);

        mDrugTalkContent = (EditItemBox) findViewById(R.id.drug_talk_content);
        mSelectEditItemBoxList.add(mDrugTalkContent);

        mDrugVisitHelpImg = (HorizontalFilesView) findViewById(R.id.drug_visit_help_img);//访帮回教图片和语音初始化
        mDrugVisitHelpSound = (HorizontalFilesView) findViewById(R.id.drug_visit_help_sound);
        mLlVisitHelp = (LinearLayout) findViewById(R.id.ll_visit_help);
        // The measured title width becomes the divider margin; see getViewWidth.
        getViewWidth(nameBtn.getTitleView());
        // A new form starts with the four switch texts at their "no" values; submit compares the
        // exception and help switches against these texts.
        if (isEdit) {//是否是可编辑的
            exceptionalSwitchBtn.setText("无");
            visitDeathBtn.setText("否");
            mSwitchChangeResource.setText("否");
            mSibVisitHelp.setText("无");
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Both bottom bars are hidden while the keyboard is open, then restored by mode: the save
        // button in new mode and the reply bar in read-only mode.
        if (isShow) {
            mBtnSaveInfo.setVisibility(View.GONE);
            mLlViewReplay.setVisibility(View.GONE);
        } else {
            mBtnSaveInfo.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            mLlViewReplay.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
    }

    //判断是否有调资数据
    public boolean isDataChange() {
        // Returns true when any of the ten adjustment fields on the task is non-null, and false
        // for a missing task.
        if (drugVisitTask == null) {
            return false;
        } else {
            if (drugVisitTask.getLivelihoodSource() != null || drugVisitTask.getIncomesituation() != null ||
                    drugVisitTask.getIllegalCriminalConditions() != null || drugVisitTask.getCurrentStatus() != null ||
                    drugVisitTask.getSecuritySituation() != null || drugVisitTask.getHelpSituation() != null ||
                    drugVisitTask.getMaritalStatus() != null || drugVisitTask.getParentsStatus() != null ||
                    drugVisitTask.getChildrenStatus() != null || drugVisitTask.getFamilyStatus() != null) {
                return true;
            } else {
                return false;
            }
        }

    }

}

/*
 * Fragment for adding or viewing a record of work done under police lead at a house, built on
 * VisitRecordAddFragment. The base class drives the form: makeViewData supplies the input items
 * and submit sends them. An optional help-check section (time, place, head count, importance,
 * description and files) is shown or hidden by a switch. submit takes one of two paths. With the
 * switch off it posts the form fields through mHandle.addRecord. With it on, it checks the
 * section's fields and uploads the record together with its attachments through FileUploader.
 * Three pieces of state link the click handlers to submit: the chosen police values, the chosen
 * importance id and the attachment list.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.bean.HelpCheckInfo;
import com.aldelin.cmm.app.newtasklist.bean.HelpCheckInfoAttachFile;
import com.aldelin.cmm.app.newtasklist.bean.NewWorkByPolice;
import com.aldelin.cmm.app.newtasklist.bean.Police;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.FileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.PictureManageUtil;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoliceWorkAddFragment extends VisitRecordAddFragment {

    /**
     * Holds the police picked in the last dialog callback; it is cleared on each callback and
     * nulled in onDestroy.
     */
    private List<Police> mPolices;
    SelectPoliceDialog mSelectPoliceDialog;
    private ButtonItemBox btPoliceName;
    /**
     * Comma-joined police values from the selection dialog, sent as newWorkByPolice.policeName; it
     * is set only by the dialog callback.
     */
    private String mPoliceNameRequestValue;
    /**
     * Existing record passed in as an argument; when it is null the form is treated as a new entry
     * and defaults are filled in.
     */
    private NewWorkByPolice mNewWorkByPolice;
    private CustomFilesView filesView;
    private SwitchItemBox switchItemBox;
    /**
     * Files to upload, rebuilt on each submit with the switch on; getFileParams reads the same
     * list, so it must be filled first.
     */
    private List<File> attachments = new ArrayList<>();
    private String address;
    protected DataDictionaryCache dataDictionaryCache;
    private SwitchItemBox isRental;

    // 核查根据
    ButtonItemBox timeBtn;
    EditItemBox placeEdt;
    EditItemBox personEdt;
    ButtonItemBox importantBtn;
    EditItemBox describEdt;
    /**
     * -1 means no importance level was picked in this session, and submit then omits
     * helpCheckInfo.importLevel.id.
     */
    private Long importId = -1L;
    private List<PropertyDict> importDict = new ArrayList<>();
    private AppCompatActivity appCompatActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read and the importance dictionary is loaded before super.onCreate runs;
        // importDict may still be null here, so later users reload it on demand.
        mNewWorkByPolice = (NewWorkByPolice) getArguments().getSerializable("ExceptionalDetail");
        address = getArguments().getString("houseAddress");
        appCompatActivity = (AppCompatActivity) getActivity();
        dataDictionaryCache = new DataDictionaryCache(appCompatActivity);
        importDict = dataDictionaryCache.getDataDictionaryAndLoad("重要程度").getData();
        super.onCreate(savedInstanceState);
        mPolices = new ArrayList<>();
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> inputItems = new ArrayList<>();
        bindData(inputItems);
        return inputItems;
    }

    /**
     * Adds the initial values for the form's inputs. It dereferences switchItemBox, so it may only
     * run after onViewCreated has assigned that field.
     */
    public void bindData(List<InputItem> inputItems) {
        if (mAction == Action.Add) {
            // In Add mode the rental switch starts checked.
            inputItems.add(new CheckInputItem(R.id.isRental, true));
        }
        if (mNewWorkByPolice != null) {
            inputItems.add(new ButtonInputItem(R.id.work_police_view_time, mNewWorkByPolice.getVisitDate()));
            inputItems.add(new TextInputItem(R.id.view_policemanname, mNewWorkByPolice.getPoliceName()));
            inputItems.add(new TextInputItem(R.id.view_remark, mNewWorkByPolice.getRemark()));
            inputItems.add(new TextInputItem(R.id.phone_number, mNewWorkByPolice.getPhone()));
            // In View mode the rental switch is checked only when the record's whetherRentalHouse
            // is exactly "1"; null or any other value leaves it unchecked.
            if (mAction == Action.View) {
                inputItems.add(new CheckInputItem(R.id.isRental, mNewWorkByPolice.getWhetherRentalHouse() != null && mNewWorkByPolice.getWhetherRentalHouse().equals("1") ? true : false));
            }
            // With an existing record the help-check toggle is hidden; a new record shows it and
            // defaults the visit time to the current simple date.
            switchItemBox.setVisibility(View.GONE);
        } else {
            switchItemBox.setVisibility(View.VISIBLE);
            inputItems.add(new ButtonInputItem(R.id.work_police_view_time, TimeUtils.getSimpleDate()));
        }
        // The work-content picker is preselected from the record, or left without a selection when
        // adding.
        inputItems.add(new DataDictionaryInputItem(mFactory, getActivity(), R.id.view_workcontent, "民警带领下工作内容").setSelectedDict(mNewWorkByPolice != null ? mNewWorkByPolice.getWorkContent() : null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_visit_record_work_police_edit, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The police-name box routes taps to onClick, which opens the police selection dialog.
        view.findViewById(R.id.view_policemanname).setOnClickListener(this);
        btPoliceName = (ButtonItemBox) view.findViewById(R.id.view_policemanname);
        switchItemBox = (SwitchItemBox) view.findViewById(R.id.view_switchItemBox);
        isRental = (SwitchItemBox) view.findViewById(R.id.isRental);

        // 核查根据
        timeBtn = view.findViewById(R.id.layout_help_police_check_time);
        placeEdt = view.findViewById(R.id.layout_help_police_check_place);
        personEdt = view.findViewById(R.id.layout_help_police_check_person);
        importantBtn = view.findViewById(R.id.layout_help_police_check_important);
        describEdt = view.findViewById(R.id.layout_help_police_check_describ);
        // The check place cannot be edited and is filled from the houseAddress argument.
        placeEdt.setEnabled(false);
        placeEdt.setContent(address);
        filesView = view.findViewById(R.id.layout_help_police_check_files_view);
        // Recording is turned off in the files view, which is wired to this activity and to the
        // scroll view and image grid it needs.
        filesView.setRecordViewVisible(false);
        filesView.setContentActivity(getActivity());
        filesView.setContentScrollView((CustomScrollView) view.findViewById(R.id.layout_help_police_check_scrollView));
        filesView.setImageGridView((NoScrollRecyclerView) view.findViewById(R.id.layout_help_police_check_image));

        timeBtn.setOnClickListener(this);
        importantBtn.setOnClickListener(this);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_help_police_check_item);

        // Turning the switch on shows the help-check fields and the files view, and turning it off
        // hides both; submit reads the same switch state to pick its path.
        switchItemBox.setOnCheckedChangeListener(new SwitchItemBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckSwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layout.setVisibility(View.VISIBLE);
                    filesView.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                    filesView.setVisibility(View.GONE);
                }
            }
        });

        // In View mode the rental switch gets a different title.
        if (mAction == Action.View) {
            isRental.setTitle("是否注销出租房");
        }
        // The super call comes after every view field is assigned, because the input items built
        // in bindData refer to switchItemBox.
        super.onViewCreated(view, savedInstanceState);

        // Viewing a saved record locks the files view and restores the switch and section
        // visibility from isHelpCheckInfo.
        if (mAction == Action.View && mNewWorkByPolice != null) {
            filesView.setEdit(false);
            switchItemBox.setSwitchState(mNewWorkByPolice.isHelpCheckInfo());
            if (mNewWorkByPolice.isHelpCheckInfo()) {
                layout.setVisibility(View.VISIBLE);
                filesView.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
                filesView.setVisibility(View.GONE);
            }
            if (mNewWorkByPolice.getHelpCheck() != null) {
                // The dictionary may have been null at onCreate, so it is loaded again before the
                // importance id is turned into its display name.
                if (importDict == null) {
                    importDict = dataDictionaryCache.getDataDictionaryAndLoad("重要程度").getData();
                }
                HelpCheckInfo checkInfo = mNewWorkByPolice.getHelpCheck();
                timeBtn.setText(checkInfo.getCheckDate() != null ? checkInfo.getCheckDate() : "");
                placeEdt.setText(checkInfo.getCheckPlace() != null ? checkInfo.getCheckPlace() : "");
                // The member count is a number on the record and is turned into text; null leaves
                // the field empty.
                personEdt.setText(checkInfo.getMemberCount() != null ? String.valueOf(checkInfo.getMemberCount()) : "");
                if (checkInfo.getImportLevel() != null) {
                    importantBtn.setText(getDicNameById(checkInfo.getImportLevel().getId()));
                }
                describEdt.setText(!TextUtils.isEmpty(checkInfo.getDescribe()) ? checkInfo.getDescribe() : "");

                // Saved files with a null URL are skipped. The rest are copied into
                // IssueAttachFile objects carrying only URL and name, which is the form setFiles
                // takes.
                if (checkInfo.getFiles() != null && checkInfo.getFiles().size() > 0) {
                    List<HelpCheckInfoAttachFile> fileList = checkInfo.getFiles();
                    List<IssueAttachFile> list = new ArrayList<>();
                    for (HelpCheckInfoAttachFile issueAttachFile : fileList) {
                        if (issueAttachFile.getFileActualUrl() != null) {
                            IssueAttachFile attachFile = new IssueAttachFile();
                            attachFile.setFileActualUrl(issueAttachFile.getFileActualUrl());
                            attachFile.setFileName(issueAttachFile.getFileName());
                            list.add(attachFile);
                        }
                    }
                    filesView.setVisibility(View.VISIBLE);
                    filesView.setFiles(list);
                }
            }
        }
    }

    /**
     * 根据id获取字典名称
     */
    private String getDicNameById(long id) {
        // Negative ids return an empty string without touching the dictionary.
        if (id < 0) {
            return "";
        }
        String result = "";
        if (importDict == null) {
            importDict = dataDictionaryCache.getDataDictionaryAndLoad("重要程度").getData();
        }
        if (importDict != null && importDict.size() > 0) {
            // Linear scan with no early exit, so the last matching entry wins. Example: entries
            // with ids 1 and 3 and id 3 give entry 3's display name; an id that is not present
            // gives "".
            for (int i = 0; i < importDict.size(); i++) {
                if (id == importDict.get(i).getId()) {
                    result = importDict.get(i).getDisplayName();
                }
            }
        }
        return result;
    }

    @Override
    protected void submit() {
        Map requestParams = mFactory.getRequestParams();
        // Nothing is sent when the base factory rejects the collected parameters.
        if (mFactory.validateRequestParams(requestParams)) {
            // Organization id, house id and the comma-joined police values are added to the form
            // fields.
            requestParams.put("newWorkByPolice.organization.id", MemberCache.getInstance().getMember().getOrgId());
            requestParams.put("newWorkByPolice.houseId", getArguments().getString("houseId"));
            requestParams.put("newWorkByPolice.policeName", mPoliceNameRequestValue);
            // When present, the rental switch value is rewritten: "true" is sent as "0" and any
            // other string as "1". A non-String value here would fail the cast.
            if (requestParams.containsKey("newWorkByPolice.whetherRentalHouse")) {
                if (((String) requestParams.get("newWorkByPolice.whetherRentalHouse")).equals("true")) {
                    requestParams.remove("newWorkByPolice.whetherRentalHouse");
                    requestParams.put("newWorkByPolice.whetherRentalHouse", "0");
                } else {
                    requestParams.remove("newWorkByPolice.whetherRentalHouse");
                    requestParams.put("newWorkByPolice.whetherRentalHouse", "1");
                }
            }
            // With the switch on, each required help-check field is checked in turn; the first
            // empty one shows a message and stops the submit.
            if (switchItemBox.getSwitchState()) {
                if (TextUtils.isEmpty(timeBtn.getContent())) {
                    Tip.show("请输入核查时间");
                    return;
                } else if (TextUtils.isEmpty(placeEdt.getContent())) {
                    Tip.show("请输入核查地点");
                    return;
                } else if (TextUtils.isEmpty(personEdt.getContent())) {
                    Tip.show("请输入参与人数");
                    return;
                } else {
                    // A count below 1, or text that does not parse as an int, is rejected with a
                    // message.
                    try {
                        // Example: "3" passes, while "0", "-2" and "abc" each show the same
                        // message.
                        int memberCount = Integer.parseInt(personEdt.getContent());
                        if (memberCount <= 0) {
                            Tip.show("参与人数必须大于0");
                            return;
                        }
                    } catch (Exception e) {
                        Tip.show("参与人数必须大于0");
                        return;
                    }
                }
                if (TextUtils.isEmpty(describEdt.getContent())) {
                    Tip.show("请输入描述");
                    return;
                }
            } else {
                // 提交数据到服务器
                mHandle.addRecord(TaskType.PoliceWork, requestParams, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Success is a response of exactly "true"; the activity then returns
                        // RESULT_OK and closes. Any other response leaves the screen as it is.
                        if (Util.isLegal(s) && s.equals("true")) {
                            Tip.show("添加成功");
                            Intent intent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                return;
            }

            // Reached only with the switch on, where at least one file is required.
            if (filesView.getFiles() == null || filesView.getFiles().size() == 0) {
                Tip.show("请上传核查活动图片");
                return;
            }

            // 核查根据相关字段
            requestParams.put("newWorkByPolice.helpCheckInfo", switchItemBox.getSwitchState() ? "true" : "false");
            requestParams.put("verifyingClues.org.id", MemberCache.getInstance().getMember().getOrgId());
            requestParams.put("helpCheckInfo.checkDate", timeBtn.getContent());
            requestParams.put("helpCheckInfo.checkPlace", placeEdt.getContent());
            requestParams.put("helpCheckInfo.memberCount", personEdt.getContent());
            // The importance id is sent only if the user picked a level in the dialog during this
            // session.
            if (importId != -1) {
                requestParams.put("helpCheckInfo.importLevel.id", "" + importId);
            }
            requestParams.put("helpCheckInfo.describe", describEdt.getContent());
            // 提交数据到服务器
            FileUploader fileUploader = new FileUploader(appCompatActivity);
            fileUploader.addRequestParams(requestParams);
            // attachments is cleared first, so a repeated submit does not send the same files
            // twice.
            attachments.clear();
            // 添加本地新增的文件
            if (filesView.getFiles() != null && filesView.getImageList().size() > 0) {
                List<File> imageList = new ArrayList<>();
                for (int i = 0; i < filesView.getImageList().size(); i++) {
                    String path = filesView.getImageList().get(i).getFileActualUrl();
                    // Image paths containing "uploadFile" are skipped, and only the rest are
                    // compressed into the image cache before being attached.
                    if (!path.contains("uploadFile")) {
                        imageList.add(new File(path));
                    }
                }
                attachments.addAll(PictureManageUtil.compressCustomFiles(imageList, TQPathUtils.CACHE_PATH_IMAGE));
            }
            // Sound files are attached as they are, without compression.
            if (filesView.getFiles() != null && filesView.getSoundList().size() > 0) {
                for (int i = 0; i < filesView.getSoundList().size(); i++) {
                    String path = filesView.getSoundList().get(i).getFileActualUrl();
                    attachments.add(new File(path));
                }
            }
            // The attachFileNames parameter is built from attachments, so it must come after the
            // list is filled.
            fileUploader.addRequestParams("attachFileNames", getFileParams());
            fileUploader.setFileList(attachments);
            fileUploader.upload("/mobile/newWorkByPolice/addWorkByPolice.action", new FileUploadListener() {
                @Override
                public String getPhotoCachePath() {
                    return TQPathUtils.CACHE_PATH_IMAGE;
                }

                @Override
                public void onFilePreUpload() {
                }

                @Override
                public void onPhotoPreCompress() {
                }

                @Override
                public void onFileUploading(int percentReady, long readSize, long totalSize) {
                }

                @Override
                public void onFileUploaded(boolean status, String msg) {
                    // A null message is replaced with a fallback so the failure message always has
                    // text.
                    if (msg == null) {
                        msg = "提交失败";
                    }
                    // Only the exact message "true" counts as success and closes the activity with
                    // RESULT_OK; any other text is shown to the user.
                    if ("true".equals(msg)) {
                        Tip.show("新增成功");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        Tip.show(msg);
                    }
                }
            });
        }
    }

    /**
     * Builds a comma-separated list of the names of attachments that exist on disk. Example:
     * existing a.jpg and b.amr give "a.jpg,b.amr".
     */
    private String getFileParams() {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < attachments.size(); i++) {
            File file = attachments.get(i);
            // Files that no longer exist are left out of the name list.
            if (!file.exists()) {
                continue;
            }
            try {
                if (i == attachments.size() - 1) {
                    buffer.append(file.getName());
                } else {
                    buffer.append(file.getName()).append(",");
                }
            } catch (Exception e) {
            }
        }
        return buffer.toString();
    }

    @Override
    protected String getPrefix() {
        // Prefix that the base form uses for request keys, which matches the newWorkByPolice.*
        // keys set in submit.
        return "newWorkByPolice.";
    }

    @Override
    protected String getViewConfigName() {
        return "NewWorkByPolice";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_policemanname) {
            // The dialog is created on the first tap and reused on later taps.
            if (mSelectPoliceDialog == null) {
                mSelectPoliceDialog = new SelectPoliceDialog((AppCompatActivity) getActivity()) {
                    @Override
                    public void callback(List<Police> list) {
                        // The callback replaces the whole selection. Labels and values are each
                        // prefixed with a comma, and substring(1) drops the leading one. Example:
                        // values 7 and 9 give "7,9". An empty or invalid list clears both the text
                        // and the request value.
                        mPolices.clear();
                        if (Util.isLegal(list)) {//选中了民警
                            mPolices.addAll(list);
                            StringBuilder policeName = new StringBuilder();
                            StringBuilder policeValue = new StringBuilder();
                            for (Police mPolice : list) {
                                policeName.append(",").append(mPolice.getLabel());
                                policeValue.append(",").append(mPolice.getValue());
                            }
                            mPoliceNameRequestValue = policeValue.substring(1);
                            btPoliceName.setText(policeName.substring(1));
                        } else {
                            mPoliceNameRequestValue = "";
                            btPoliceName.setText("");
                        }
                    }
                };
            }
            mSelectPoliceDialog.show();
        } else if (id == R.id.layout_help_police_check_time) {
            // The picker allows days only, none after today, and writes the picked string into the
            // time box.
            new DatePickerWidget(appCompatActivity) {
                @Override
                public void onDatePicked(String year, View caller) {
                    timeBtn.setContent(year);
                }
            }.setPickerCaller(timeBtn)
                    .notAllowTodayAfter()
                    .onlyShowDay()
                    .showDatePicker();
        } else if (id == R.id.layout_help_police_check_important) {
            // The importance dictionary is loaded lazily when it is still null; if it stays empty,
            // a message is shown instead of the dialog.
            if (importDict == null) {
                importDict = dataDictionaryCache.getDataDictionaryAndLoad("重要程度").getData();
            }
            if (importDict != null && importDict.size() > 0) {
                DialogDictList dialogDictList = new DialogDictList(appCompatActivity, importDict, new OnMyItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Picking an entry shows its display name and stores its id for submit.
                        importantBtn.setContent(importDict.get(position).getDisplayName());
                        importId = importDict.get(position).getId();
                    }
                });
                dialogDictList.show();
                // The window size is changed after show(), setting the dialog to 80% of the screen
                // width.
                WindowManager.LayoutParams win = dialogDictList.getWindow().getAttributes();
                double v = TQWindowsUtils.SCREEN_WIDTH;
                win.width = (int) (v * 0.8);
                dialogDictList.getWindow().setAttributes(win);
            } else {
                Tip.show("没有相关重要程度数据");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the files view first, so picked or captured files reach its lists before
        // the base class handles the result.
        filesView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The police list is emptied and dropped before the base class tears down.
        mPolices.clear();
        mPolices = null;
        super.onDestroy();
    }
}

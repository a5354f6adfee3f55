/*
 * Shows and submits one visit record for a person attached to a DruggyTaskNew passed in the
 * intent, and works in two modes chosen by the "isEdit" extra. In edit mode, onCreate binds the
 * record's fields into form views through an InputBinder, and "保存" runs postRequest. postRequest
 * collects the form values as request parameters, normalises them, checks the required attachments
 * and uploads the files together with the parameters. In view mode, a record flagged with an
 * exception can be signed through postStatus when the status, entry source and permission allow
 * it. Two attachment views, one for visit photos and one for urinalysis photos, share the
 * activity's lifecycle and activity results.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.TaskListAttachFile;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.CustomFilesView;
import com.aldelin.cmm.lib.framework.ui.CustomScrollView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAddActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Holds the controller produced by the InputBinder in onCreate; it must be assigned before
     * makeViewData runs, because bindData passes it to each DataDictionaryInputItem.
     */
    protected ViewBehavioralController mFactory;
    private CustomFilesView custom_files_view;
    /**
     * Urinalysis attachment view; it is only visible while the view_needPiss switch is on.
     */
    private CustomFilesViewNew custom_files_viewNeedPiss;
    private NoScrollRecyclerView event_files_image;
    private NoScrollRecyclerView file_viewNeedPiss;
    /**
     * True enables every bound view and the "保存" action; false leaves the form read-only and
     * allows only signing.
     */
    private boolean isEdit;
    private DruggyTaskNew mData;
    /**
     * Replaced in onCreate by the "keyFromWhereState" extra, which defaults to 0, so the initial 1
     * only matters if onCreate never runs; 0 blocks signing.
     */
    private int fromWhereState = 1;
    private NewDruggy mNewDruggy;
    /**
     * Sends the sign request in postStatus.
     */
    private TaskListApiHandle mHandle = new TaskListApiHandle(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasklist_drug_new_add);

        // Asks for storage, camera and microphone access up front with no result callback; the
        // attachment views need these to pick or capture files.
        RequestPermissionsUtils.getInstance()
                .request(ItemAddActivity.this, null,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                );

        setTitle("走访记录");

        // A missing "data" extra falls back to an empty DruggyTaskNew, and its druggy object is
        // read straight away for bindData.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);
        mData = (DruggyTaskNew) getIntent().getSerializableExtra("data");
        if (mData == null) {
            mData = new DruggyTaskNew();
        }
        mNewDruggy = mData.getDruggy();

        // The prefix "druggyTaskNew." is applied to field names, so the request keys that
        // postRequest reads, such as "druggyTaskNew.izSick", carry it.
        InputBinder binder = InputBinder.create(getActivity(), R.raw.newtasklist_view_config, getPrefix());
        mFactory = binder.behavioralController;
        binder.addInputItems(makeViewData())
                .applyConfig(this, getViewConfigName());

        // Runs before the per-view adjustments below, so any view enabled later (the sign opinion)
        // overrides this blanket state.
        mFactory.setAllViewEnable(isEdit);

        // Tapping the address row opens the address search dialog through onClick.
        findViewById(R.id.newtasklist_view_address).setOnClickListener(this);

        //添加附件
        event_files_image = (NoScrollRecyclerView) findViewById(R.id.file_view);
        // Visit photo attachments; audio recording is hidden, and editing follows isEdit.
        custom_files_view = (CustomFilesView) findViewById(R.id.custom_files_view);
        custom_files_view.setContentActivity(this);
        custom_files_view.setContentScrollView((CustomScrollView) findViewById(R.id.CustomScrollView));
        custom_files_view.setImageGridView(event_files_image);
        custom_files_view.setRecordViewVisible(false);
        custom_files_view.setEdit(isEdit);
        //是否尿检

        file_viewNeedPiss = (NoScrollRecyclerView) findViewById(R.id.file_viewNeedPiss);
        custom_files_viewNeedPiss = (CustomFilesViewNew) findViewById(R.id.custom_files_viewNeedPiss);
        custom_files_viewNeedPiss.setContentActivity(this);
        custom_files_viewNeedPiss.setContentScrollView((CustomScrollView) findViewById(R.id.CustomScrollView));
        custom_files_viewNeedPiss.setImageGridView(file_viewNeedPiss);
        custom_files_viewNeedPiss.setRecordViewVisible(false);
        custom_files_viewNeedPiss.setEdit(isEdit);

        // Shows the urinalysis attachment area while this switch is on. The initial state is
        // applied once below, because the listener only fires on later changes.
        SwitchItemBox need_Piss_Switch = (SwitchItemBox) findViewById(R.id.view_needPiss);
        need_Piss_Switch.setOnCheckedChangeListener(new SwitchItemBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckSwitchButton view, boolean isChecked) {
                if (isChecked) {
                    file_viewNeedPiss.setVisibility(View.VISIBLE);
                    custom_files_viewNeedPiss.setVisibility(View.VISIBLE);
                } else {
                    file_viewNeedPiss.setVisibility(View.GONE);
                    custom_files_viewNeedPiss.setVisibility(View.GONE);
                }
            }
        });
        if (need_Piss_Switch.getSwitchState()) {
            file_viewNeedPiss.setVisibility(View.VISIBLE);
            custom_files_viewNeedPiss.setVisibility(View.VISIBLE);
        } else {
            file_viewNeedPiss.setVisibility(View.GONE);
            custom_files_viewNeedPiss.setVisibility(View.GONE);
        }
        //格式转化
        if (mData.getDruggyTaskFiles() != null) {
            List<IssueAttachFile> list = new ArrayList<>();
            for (TaskListAttachFile taskListAttachFile : mData.getDruggyTaskFiles()) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                Log.e("1111111", TQNetwork.getRealUrl(taskListAttachFile.getPhysicsFullFileName().replace("\\", "/")));
                issueAttachFile.setFileActualUrl(TQNetwork.getRealUrl(taskListAttachFile.getPhysicsFullFileName().replace("\\", "/")));
                issueAttachFile.setFileName(taskListAttachFile.getFileName());
                issueAttachFile.setId(taskListAttachFile.getId());
                list.add(issueAttachFile);
            }
            custom_files_view.setFiles(list);
        }
        // Same conversion for urinalysis attachments, which go to the second view.
        if (mData.getUrinalysisFiles() != null) {
            List<IssueAttachFile> list = new ArrayList<>();
            for (TaskListAttachFile taskListAttachFile : mData.getUrinalysisFiles()) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                Log.e("22222", TQNetwork.getRealUrl(taskListAttachFile.getPhysicsFullFileName().replace("\\", "/")));
                issueAttachFile.setFileActualUrl(TQNetwork.getRealUrl(taskListAttachFile.getPhysicsFullFileName().replace("\\", "/")));
                issueAttachFile.setFileName(taskListAttachFile.getFileName());
                issueAttachFile.setId(taskListAttachFile.getId());
                list.add(issueAttachFile);
            }
            custom_files_viewNeedPiss.setFiles(list);
        }
        // The sign opinion field is hidden by default. It appears only in view mode for a record
        // with hasException == 1, and it is enabled only under the same status, source and
        // permission checks that onCreateOptionsMenu uses for "签收".
        findViewById(R.id.view_attitude_info).setVisibility(View.GONE);
        //有异常
        if (isEdit == false) {
            if (mData.getHasException() == 1) {
                findViewById(R.id.view_attitude_info).setVisibility(View.VISIBLE);
                //根据状态和签收权限判断签收意见是否可填写
                if (mData.getStatus() == 0 && fromWhereState != 0
                        && MemberCache.accessPermission("drug_druggyTaskNewSign")) {
                    findViewById(R.id.view_attitude_info).setEnabled(true);
                }
            }
        }
    }

    /**
     * Runs after onCreate and on every return to the activity, so the visibility rules below are
     * re-applied from the current view state each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        custom_files_view.onResume();
        custom_files_viewNeedPiss.onResume();

        // ID number and name always stay read-only, even in edit mode, and this runs after
        // setAllViewEnable.
        findViewById(R.id.number_id).setEnabled(false);
        findViewById(R.id.view_name).setEnabled(false);

        ButtonItemBox commdrug = (ButtonItemBox) findViewById(R.id.drug_people_type);
        // The community group fields show only when the person type text is exactly "社区康复"; the
        // option listener in bindData keeps this in step as the selection changes.
        if ("社区康复".equals(commdrug.getText())) {
            findViewById(R.id.lydrug_people_type).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lydrug_people_type).setVisibility(View.GONE);
        }

        //有异常
        SwitchItemBox have_exception_Switch = (SwitchItemBox) findViewById(R.id.view_hasException);
        // Hides the exception detail when the switch is off and clears its text. The listener set
        // below replaces the previous one on each resume and applies the same rule to later
        // toggles.
        if (have_exception_Switch.getSwitchState()) {
            findViewById(R.id.view_exception_info_exception).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_exception_info_exception).setVisibility(View.GONE);
            ((EditItemBox) findViewById(R.id.view_exception_info_exception)).setText("");
        }
        have_exception_Switch.setOnCheckedChangeListener(new SwitchItemBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckSwitchButton view, boolean isChecked) {
                if (isChecked) {
                    findViewById(R.id.view_exception_info_exception).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_exception_info_exception).setVisibility(View.GONE);
                    ((EditItemBox) findViewById(R.id.view_exception_info_exception)).setText("");
                }
            }
        });
    }

    /**
     * Both attachment views are paused and destroyed before the superclass call, mirroring the
     * resume order.
     */
    @Override
    protected void onPause() {
        custom_files_view.onPause();
        custom_files_viewNeedPiss.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        custom_files_view.onDestroy();
        custom_files_viewNeedPiss.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds the list of input items that the InputBinder binds to views; each item pairs a view
     * id with its initial value from mData or mNewDruggy.
     */
    protected List<InputItem> makeViewData() {
        ArrayList<InputItem> inputItems = new ArrayList<>();
        bindData(inputItems);
        return inputItems;
    }

    public void bindData(List<InputItem> inputItems) {
        inputItems.add(new ButtonInputItem(R.id.number_id, mNewDruggy.getIdCardNo()));
        inputItems.add(new TextInputItem(R.id.view_name, mNewDruggy.getName()));
        inputItems.add(new ButtonInputItem(R.id.newtasklist_view_address, mData.getAddress()));

        inputItems.add(new TextInputItem(R.id.view_familyPhone, mData.getFamilyTel()));

        // When a person type is picked, a choice other than "社区康复" hides the group section and
        // blanks all ten team fields, so values entered earlier are not left in hidden fields.
        DataDictionaryInputItem drug_people_type = new DataDictionaryInputItem(mFactory, this, R.id.drug_people_type, "吸毒人员类型");
        drug_people_type.setOnOptionClickListener(new BehaviorOptional.OnOptionClickListener() {
            @Override
            public void onOptionClick(int index, OptionalInputItem inputItem) {
                String text = inputItem.getDisplayText();
                if (!TextUtils.isEmpty(text) && text.equals("社区康复")) {
                    findViewById(R.id.lydrug_people_type).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lydrug_people_type).setVisibility(View.GONE);
                    ((EditItemBox) findViewById(R.id.group_leader)).setText("");
                    ((EditItemBox) findViewById(R.id.duty_officer)).setText("");
                    ((EditItemBox) findViewById(R.id.group_members)).setText("");
                    ((EditItemBox) findViewById(R.id.township_cadres)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_worker)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_police)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_doctor)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_volunteer)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_community_unit)).setText("");
                    ((EditItemBox) findViewById(R.id.drug_guardian)).setText("");
                }
            }
        });
        inputItems.add(drug_people_type.setSelectedDict(mData.getDruggyType()));
        // Each dictionary item is looked up by the given dictionary name and preselects the stored
        // value.
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.drug_current_state, "吸毒人员当前状态").setSelectedDict(mData.getDruggyCurrentState()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.level_risk, "风险等级").setSelectedDict(mData.getRiskLevel()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.view_income, "吸毒人员生活来源").setSelectedDict(mData.getLifeResource()));

        //是否患病
        inputItems.add(new CheckInputItem(R.id.invalidism_drug, mData.getIzSick() == 1));
        inputItems.add(new CheckInputItem(R.id.isAdanon, mData.getIzEat() == 1));
        inputItems.add(new CheckInputItem(R.id.view_needPiss, mData.getIzUrinalysis() == 1));

        inputItems.add(new CheckInputItem(R.id.view_hasException, mData.getHasException() == 1));
        inputItems.add(new TextInputItem(R.id.view_exception_info_exception, mData.getException()));

        inputItems.add(new TextInputItem(R.id.view_exception_info, mData.getConversation()));

        inputItems.add(new TextInputItem(R.id.view_attitude_info, mData.getAttitude()));

        inputItems.add(new TextInputItem(R.id.group_leader, mData.getTeamLeader()));
        inputItems.add(new TextInputItem(R.id.duty_officer, mData.getTeamManager()));
        inputItems.add(new TextInputItem(R.id.group_members, mData.getTeamMenber()));
        inputItems.add(new TextInputItem(R.id.township_cadres, mData.getTeamCardre()));
        inputItems.add(new TextInputItem(R.id.drug_community_worker, mData.getTeamWorker()));
        inputItems.add(new TextInputItem(R.id.drug_community_police, mData.getTeamPolice()));
        inputItems.add(new TextInputItem(R.id.drug_community_doctor, mData.getTeamMedical()));
        inputItems.add(new TextInputItem(R.id.drug_community_volunteer, mData.getTeamVolunteers()));
        inputItems.add(new TextInputItem(R.id.drug_community_unit, mData.getTeamBehalf()));
        inputItems.add(new TextInputItem(R.id.drug_guardian, mData.getTeamGuardian()));
    }


    /**
     * Prefix for the form field names and for the address dialog; it must match the keys
     * postRequest reads and writes.
     */
    protected String getPrefix() {
        return "druggyTaskNew.";
    }

    protected String getViewConfigName() {
        return "TaskList_druggyTaskNew";
    }


    /**
     * Upload action passed to FileUploader in postRequest.
     */
    protected String getActionResId() {
        return getString(R.string.action_tasklist_druggy_new_add);
    }

    protected boolean hasSignPermission() {
        return MemberCache.accessPermission(PermissionKey.signVisit);
    }

    /**
     * Forwards every result to both attachment views, each of which handles the result codes it
     * recognises.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (custom_files_view != null) {
            custom_files_view.onActivityResult(requestCode, resultCode, data);
        }

        if (custom_files_viewNeedPiss != null) {
            custom_files_viewNeedPiss.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.newtasklist_view_address) {
            showHouseSearchDialog(v);
        }
    }

    /**
     * 弹出房屋检索查询弹出框
     */
    protected void showHouseSearchDialog(final View view) {
        new AddressSearchDialog(this, getPrefix()) {
            @Override
            public void onHouseSelected(StandardAddressLibrary standardAddressLibrary, String displayAddress, HashMap<String, String> extensionData) {
                if (view instanceof ButtonItemBox) {
                    ((ButtonItemBox) view).setText(displayAddress);
                }
            }
        }.show();
    }

    /**
     * The submit item's title decides what onOptionsItemSelected does. Edit mode gets "保存"; view
     * mode gets "签收" only for status 0, a non-zero fromWhereState, hasException == 1 and the
     * "drug_druggyTaskNewSign" permission; otherwise the item is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        menu.findItem(R.id.menu_id_submit).setVisible(true);

        if (isEdit) {
            menu.findItem(R.id.menu_id_submit).setTitle("保存");
        } else {
            if (!isEdit && (mData.getStatus() == 0) && (fromWhereState != 0) && (mData.getHasException() ==
                    1) && MemberCache.accessPermission("drug_druggyTaskNewSign")) {
                menu.findItem(R.id.menu_id_submit).setTitle("签收");
            } else {
                menu.findItem(R.id.menu_id_submit).setVisible(false);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches on the title text, so these strings must stay identical to the ones set in
        // onCreateOptionsMenu.
        if (item.getItemId() == R.id.menu_id_submit) {
            if (item.getTitle().equals("保存")) {
                postRequest();
            } else if (item.getTitle().equals("签收")) {
                postStatus();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads all bound form values, stops if the controller's validation rejects them, then fills
     * in derived fields and checks attachments before uploading.
     */
    private synchronized void postRequest() {
        Map<String, String> params = (Map) mFactory.getRequestParams();
        if (!mFactory.validateRequestParams(params)) {
            return;
        }

        // A record without a stored druggy id (0 or less) takes the id from its druggy object,
        // which covers a new record.
        if (mData.getDruggyId() <= 0) {
            params.put("druggyTaskNew.druggyId", "" + mNewDruggy.getId());
        } else {
            params.put("druggyTaskNew.druggyId", "" + mData.getDruggyId());
        }
        //是否患病
        if (params.get("druggyTaskNew.izSick").equals("true")) {
            params.put("druggyTaskNew.izSick", "1");
        } else {
            params.put("druggyTaskNew.izSick", "0");
        }

        if (params.get("druggyTaskNew.izEat").equals("true")) {
            params.put("druggyTaskNew.izEat", "1");
        } else {
            params.put("druggyTaskNew.izEat", "0");
        }
        //有异常
        if (params.get("druggyTaskNew.hasException").equals("true")) {
            params.put("druggyTaskNew.hasException", "1");
        } else {
            params.put("druggyTaskNew.hasException", "0");
        }
        //是否尿检
        if (params.get("druggyTaskNew.izUrinalysis").equals("true")) {
            params.put("druggyTaskNew.izUrinalysis", "1");
        } else {
            params.put("druggyTaskNew.izUrinalysis", "0");
        }
        // An exception switched on requires exception text, even though the field's own validation
        // may allow it empty.
        if ((((SwitchItemBox) findViewById(R.id.view_hasException)).getSwitchState()) && (TextUtils.isEmpty(((EditItemBox) findViewById(R.id.view_exception_info_exception)).getText()))) {
            Tip.show("已选择异常，请填写异常情况");
            return;
        }

        // With urinalysis on, at least one urinalysis file is required. With it off, the list is
        // emptied so no urinalysis files are named or uploaded.
        List<String> listString = custom_files_viewNeedPiss.getFilePaths();
        if (((SwitchItemBox) findViewById(R.id.view_needPiss)).getSwitchState()) {
            if (listString == null || listString.size() <= 0) {//需要尿检，却没有选择附件
                Tip.show("已尿检。请添加附件");
                return;
            }
        } else {
            listString.clear();
        }
        // Sends the file names after the last path separator, comma-joined with a trailing comma;
        // for example "/x/a.jpg" and "/y/b.png" give "a.jpg,b.png,".
        if (listString != null && listString.size() > 0) {
            StringBuffer urinalysisPhotoNames = new StringBuffer();
            for (String s : listString) {
                String name = s.substring(s.lastIndexOf(File.separator) + 1);
                urinalysisPhotoNames.append(name + ",");
            }
            params.put("urinalysisNames", urinalysisPhotoNames.toString());
        }

        // At least one visit photo is required; its names are sent as "druggyTaskNames" in the
        // same comma-joined form.
        if (custom_files_view.getFilePaths() == null || custom_files_view.getFilePaths().size() <= 0) {
            Tip.show("请添加走访照片附件");
            return;
        } else {
            if (custom_files_view.getFilePaths().size() > 0) {
                StringBuffer visitPhotoNames = new StringBuffer();
                for (String s : custom_files_view.getFilePaths()) {
                    String name = s.substring(s.lastIndexOf(File.separator) + 1);
                    visitPhotoNames.append(name + ",");
                }
                params.put("druggyTaskNames", visitPhotoNames.toString());
            }
            // Appends the visit paths to the urinalysis list, so one upload carries both groups.
            // The server can tell them apart by the two name lists.
            listString.addAll(custom_files_view.getFilePaths());
            // Rejects the submission when any path occurs twice in the combined list, for example
            // the same photo added to both the visit and urinalysis views.
            List<String> distinctPaths = new ArrayList<>();
            for (String s : listString) {
                if (!distinctPaths.contains(s)) {
                    distinctPaths.add(s);
                }
            }
            if (distinctPaths.size() != listString.size()) {
                Tip.show("尿检照片附件和走访照片附件不能相同");
                return;
            }
            // Uploads every file with the parameters to the action from getActionResId; only the
            // exact reply "true" counts as success and closes the activity with RESULT_OK.
            new FileUploader(this, listString, params).upload(
                    getActionResId(), new DefaultFileUploadListener(this) {
                        @Override
                        public void onUploadCompletely(boolean success, String result) {
                            if (result != null && result.equals("true")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Tip.show("上传失败，请重试：" + result);
                            }
                        }
                    });
        }
    }

    /**
     * Signs the record. The opinion is required only while its field is visible and enabled, which
     * is the case set up in onCreate when signing is permitted; otherwise any existing text,
     * possibly empty, is sent.
     */
    private synchronized void postStatus() {
        EditItemBox attitudeInfo = (EditItemBox) findViewById(R.id.view_attitude_info);
        if ((attitudeInfo.getVisibility()  == View.VISIBLE)&&
                (attitudeInfo.isEnabled())&&
                (TextUtils.isEmpty(attitudeInfo.getText()))) {
            Tip.show("请填写签收意见");
            return;
        } else {
            String attitudeText = ((EditItemBox) findViewById(R.id.view_attitude_info)).getText();
            mHandle.signDruggyTaskNew(
                    "" + mData.getId(),
                    attitudeText,
                    new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // The reply is parsed as JSON and only status 1 counts as success; a null
                        // reply or any other status shows the raw reply with a retry message.
                        @Override
                        public void onNext(String o) {
                            if (o != null) {
                                JSONObject jsonObject = JSON.parseObject(o);
                                if (jsonObject.getInteger("status") == 1) {
                                    Tip.show("签收成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Tip.show("签收失败，请重试：" + o);
                                }
                            } else {
                                Tip.show("签收失败，请重试：" + o);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}

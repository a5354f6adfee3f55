/*
 * Form screen for adding, viewing or editing one monk-room record, with the mode chosen by the
 * Action passed in the launch intent. onCreate reads the action, organization and record extras.
 * setViewEnable then fills the fields from the record in View and Edit mode, or from the
 * organization in Add mode, and locks every field in View mode. Taps on the temple and monk fields
 * fetch lists for the selected organization: one returned row fills the field directly, while
 * several rows open a picker. The yes/no and structure fields open option dialogs, and the chosen
 * ids and flags are held in fields until save, when verifyParams gates submit, which uploads the
 * form with any image files.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monkroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.AttachFile;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.TemplePlace;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectListItemAdapter;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectMonkPopListItemAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.Tip;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click handler for the temple, monk, yes/no, structure and save views registered in
 * initView.
 */
public class MonkRoomEditActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Holds the Add, View or Edit mode. It is null if the intent has no action extra;
     * setViewEnable then takes the non-Add branch and the title shows the modify text.
     */
    private Action mAction;
    /**
     * The organization whose id drives both lookups and the submitted organizationId. Outside Add
     * mode it is replaced by the record's organization, and if that is null the lookups return
     * without doing anything.
     */
    private Organization mSelectedOrg;
    private MonksNunsApiHandle mHandle;
    private DataEntryView mOpenSpaceOrg, mOpenSpaceArea, mOpenSpaceTemple, mOpenSpaceNumber, mControlsCadres, mMonkRoomArea, mDangerHouse, mPublicHouse, mStructure;
    private HorizontalFilesView mOpenSpaceImg;
    private Button mBtnSave;
    private String cadreId = "";
    private MonkHouseInfo mData;
    public String[] imgUrl;
    /**
     * Yes/no flags behind the public-house and dangerous-house fields. They are seeded from the
     * record and updated by the option dialogs, and they start false, so an untouched Add form
     * submits false for both.
     */
    private boolean mPublic, mDanger;
    /**
     * Structure dictionary id. It stays 0 until set from the record or the picker, and submit
     * sends it as-is even when it is 0.
     */
    private long mStructureTypeId;
    /**
     * Temple id from the lookup. It stays empty until a temple is picked, and that empty value
     * lets Edit mode fall back to the record's temple id.
     */
    private String templeIdStr = "";
    /**
     * Boxed so that null can mean no monk has been chosen; submit sends an empty string for null
     * or non-positive ids.
     */
    private Long monkId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monk_room_edit_activity_layout);
        // Each extra is optional and a missing one leaves its field null, so later code must cope
        // with a null org or a null record.
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("org")) {
            mSelectedOrg = (Organization) getIntent().getSerializableExtra("org");
        }
        if (getIntent().hasExtra("data")) {
            mData = (MonkHouseInfo) getIntent().getSerializableExtra("data");
        }
        setTitle(mAction == Action.Add ? "新增僧房" : mAction == Action.View ? "查看僧房" : "修改僧房");
        mHandle = new MonksNunsApiHandle(this);
        initView();
    }

    private void initView() {
        mOpenSpaceOrg = findViewById(R.id.monk_room_org);
        mOpenSpaceArea = findViewById(R.id.monk_room_self_org);
        mOpenSpaceTemple = findViewById(R.id.monk_room_temple);
        mOpenSpaceTemple.setOnClickListener(this);
        mOpenSpaceNumber = findViewById(R.id.monk_room_number);
        mControlsCadres = findViewById(R.id.controls_cadres);
        mControlsCadres.setOnClickListener(this);
        mOpenSpaceImg = findViewById(R.id.open_space_img);
        // Caps the image view at five files, the same limit submit checks again before uploading.
        mOpenSpaceImg.setMaxSize(5);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        mStructure = findViewById(R.id.monk_room_structures);
        mPublicHouse = findViewById(R.id.monk_room_public_house);
        mDangerHouse = findViewById(R.id.monk_room_danger_house);
        mMonkRoomArea = findViewById(R.id.monk_room_area);
        mStructure.setOnClickListener(this);
        mPublicHouse.setOnClickListener(this);
        mDangerHouse.setOnClickListener(this);
        // Must run after every view lookup above, because it writes to all of the fields.
        setViewEnable();
    }

    private void setViewEnable() {
        if (mAction == Action.Add) {
            if (mSelectedOrg != null) {
                // Prefers the full organization path and falls back to the short name when the
                // full name is null.
                mOpenSpaceOrg.setValue(mSelectedOrg.getFullOrgName() != null ? mSelectedOrg.getFullOrgName() : mSelectedOrg.getOrgName());
                mOpenSpaceArea.setValue(mSelectedOrg.getOrgName());
            }
            // In Add mode both organization fields are fixed to the launching organization and
            // cannot be edited.
            mOpenSpaceOrg.setEditor(false);
            mOpenSpaceArea.setEditor(false);
        } else {
            if (mAction == Action.View) {
                mOpenSpaceImg.setEnableAdd(false);
            }
            // Images are shown in both View and Edit mode; View mode only stops new ones from
            // being added.
            mOpenSpaceImg.setVisibility(View.VISIBLE);
            if (mData != null) {
                // The record's organization replaces the launch one, so both lookups and submit
                // work against the record's organization.
                mSelectedOrg = mData.getOrganization();
                if (mSelectedOrg != null) {
                    mOpenSpaceOrg.setValue(mSelectedOrg.getFullOrgName() != null ? mSelectedOrg.getFullOrgName() : mSelectedOrg.getOrgName());
                } else {
                    mOpenSpaceOrg.setValue(mData.getFullOrgName());
                }
                mOpenSpaceArea.setValue(mData.getOrganization() != null && !TextUtils.isEmpty(mData.getOrganization().getOrgName()) ? mData.getOrganization().getOrgName() : "");
                mOpenSpaceTemple.setValue(mData.getTemplePlaceName());
                mOpenSpaceNumber.setValue(mData.getMonkHouseCode());
                mMonkRoomArea.setValue(mData.getArea() != null ? String.valueOf(mData.getArea()) : "");
                // The display text and the flags are set together, so saving without touching
                // these fields resends the stored values.
                mPublicHouse.setValue(mData.getPublicHouse() ? "是" : "否");
                mPublic = mData.getPublicHouse();
                mDanger = mData.getDangerousHouse();
                mDangerHouse.setValue(!mData.getDangerousHouse() ? "否" : "是");
                // The id is set only when the record has a structure type; otherwise it stays 0
                // and the field shows empty text.
                if (mData.getStructureType() != null) {
                    mStructureTypeId = mData.getStructureType().getId();
                }
                mStructure.setValue(mData.getStructureType() != null ? getStructureName(mData.getStructureType().getId()) : "");
                mControlsCadres.setValue(mData.getMonkName());
                monkId = mData.getMonkId();
                // Copies each stored attachment's id, URL and name into the file view's own type
                // so that existing images can be displayed.
                if (mData.getSysAttachments() != null && mData.getSysAttachments().size() > 0) {
                    List<AttachFile> files = mData.getSysAttachments();
                    List<IssueAttachFile> fileList = new ArrayList<>();
                    for (AttachFile file : files) {
                        IssueAttachFile issueFile = new IssueAttachFile();
                        issueFile.setId(file.getId());
                        issueFile.setFileActualUrl(file.getFileActualUrl());
                        issueFile.setFileName(file.getFileName());
                        fileList.add(issueFile);
                    }
                    mOpenSpaceImg.setFileList(fileList);
                }
            }
        }
        // View mode locks every field and hides the save button, so a save tap cannot reach submit
        // in that mode.
        if (mAction == Action.View) {
            mOpenSpaceOrg.setEditor(false);
            mOpenSpaceArea.setEditor(false);
            mOpenSpaceTemple.setEditor(false);
            mOpenSpaceNumber.setEditor(false);
            mControlsCadres.setEditor(false);
            mMonkRoomArea.setEditor(false);
            mPublicHouse.setEditor(false);
            mDangerHouse.setEditor(false);
            mStructure.setEditor(false);
            mOpenSpaceImg.setEnabled(false);
            mOpenSpaceImg.setEnabled(false);
            mBtnSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both lookups run only outside View mode, because each one can overwrite the displayed
        // value.
        if (id == R.id.monk_room_temple) {
            if (mAction != Action.View) {
                getTempleListData();
            }
        } else if (id == R.id.controls_cadres) {
            if (mAction != Action.View) {
                getMonkPopListData();
            }
        } else if (id == R.id.monk_room_public_house) {
            final List<String> publicHouseOptions = new ArrayList<>();
            publicHouseOptions.add("是");
            publicHouseOptions.add("否");
            new MaterialDialog.Builder(this)
                    .setItems(publicHouseOptions, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            // Maps the tapped label back to its flag: index 0 is the yes label and
                            // gives true, and index 1 gives false.
                            if (publicHouseOptions.get(which).equals("是")) {
                                mPublic = true;
                            } else {
                                mPublic = false;
                            }
                            mPublicHouse.setValue(publicHouseOptions.get(which));
                            dialog.dismiss();
                            return false;
                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.monk_room_danger_house) {
            final List<String> dangerHouseOptions = new ArrayList<>();
            dangerHouseOptions.add("是");
            dangerHouseOptions.add("否");
            new MaterialDialog.Builder(this)
                    .setItems(dangerHouseOptions, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            if (dangerHouseOptions.get(which).equals("是")) {
                                mDanger = true;
                            } else {
                                mDanger = false;
                            }
                            mDangerHouse.setValue(dangerHouseOptions.get(which));
                            dialog.dismiss();
                            return false;
                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.monk_room_structures) {
            // The names are built from the same list in the same order, so the tapped index
            // selects both the id and the label. For example, index 1 gives id 9124 and the second
            // name.
            final List<PropertyDict> structureList = getStructureList();
            final List<String> structureNames = new ArrayList<>();
            for (PropertyDict pd : structureList) {
                structureNames.add(pd.getDisplayName());
            }
            new MaterialDialog.Builder(this)
                    .setItems(structureNames, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            mStructureTypeId = structureList.get(which).getId();
                            mStructure.setValue(structureNames.get(which));
                            dialog.dismiss();
                            return false;
                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.btn_save) {
            // Saving needs a temple and a room number; every other field may be left blank.
            if (verifyParams()) {
                submit();
            }
        }
    }

    /**
     * Checks only the text shown in the temple and number fields. It shows a tip and returns false
     * at the first empty one, so the temple message wins when both are empty.
     */
    private boolean verifyParams() {
        if (TextUtils.isEmpty(mOpenSpaceTemple.getValue())) {
            Tip.show("请选择所属寺庙！");
            return false;
        }
        if (TextUtils.isEmpty(mOpenSpaceNumber.getValue())) {
            Tip.show("请输入僧房号！");
            return false;
        }
        return true;
    }

    private void getMonkPopListData() {
        // Without an organization there is nothing to query, so the tap has no effect.
        if (mSelectedOrg == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("organizationId", "" + mSelectedOrg.getId());
        params.put("searchMonksAndPriestsInfoVo.isEmphasis", "0");
        mHandle.findMonksPopList(params, new Observer<GridPage<MonksAndPriestsInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GridPage<MonksAndPriestsInfo> data) {
                // An empty result shows a tip, and exactly one row is chosen automatically,
                // setting the shown name and monkId without a dialog. More rows open the picker.
                // Errors reach an empty onError and leave the field unchanged.
                if (data.getRows().size() <= 0) {
                    Tip.show("当前网格下没有僧尼！");
                } else if (data.getRows().size() == 1) {
                    mControlsCadres.setValue(data.getRows().get(0).getName());
                    cadreId = "" + data.getRows().get(0).getId();
                    monkId = data.getRows().get(0).getId();
                } else if (data.getRows().size() > 1) {
                    showCadrePopListDialog(data.getRows());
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

    private void getTempleListData() {
        if (mSelectedOrg == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes the organization id under the key orgId, while the monk lookup uses
        // organizationId.
        params.put("orgId", "" + mSelectedOrg.getId());
        mHandle.getTemplePlaceList(params, new Observer<GridPage<TemplePlace>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GridPage<TemplePlace> data) {
                // Uses the same none, one or many handling as the monk lookup: a single temple is
                // filled in directly along with templeIdStr, and several temples open the picker.
                if (data.getRows().size() <= 0) {
                    Tip.show("当前网格下没有寺庙！");
                } else if (data.getRows().size() == 1) {
                    mOpenSpaceTemple.setValue(data.getRows().get(0).getName());
                    templeIdStr = "" + data.getRows().get(0).getId();
                } else if (data.getRows().size() > 1) {
                    showTempleListDialog(data.getRows());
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

    private void showTempleListDialog(final List<TemplePlace> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        // The dialog is held in a final local so the item listener can dismiss it once a temple is
        // chosen.
        final AlertDialog mDialog = new AlertDialog.Builder(this).setTitle("请选择所属寺庙").setView(view).create();
        ListView dialogListView = view.findViewById(R.id.list_view);
        final SelectListItemAdapter adapter = new SelectListItemAdapter(this, data);
        dialogListView.setAdapter(adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOpenSpaceTemple.setValue(data.get(position).getName());
                // submit sends templeIdStr as monkHouse.templePlaceId; in Edit mode the record's id
                // is used only when no temple was picked.
                templeIdStr = "" + data.get(position).getId();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void showCadrePopListDialog(final List<MonksAndPriestsInfo> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        final AlertDialog mCadreDialog = new AlertDialog.Builder(this).setTitle("请选择僧尼").setView(view).create();
        ListView dialogListView = view.findViewById(R.id.list_view);
        TextView temName = view.findViewById(R.id.temple_item_name);
        TextView temMobile = view.findViewById(R.id.temple_item_mobile);
        TextView temPhone = view.findViewById(R.id.temple_item_phone);
        // Reuses the temple picker layout and relabels its three header columns for name, temple
        // name and room number.
        temName.setText("姓名");
        temMobile.setText("寺庙名称");
        temPhone.setText("僧房号");
        final SelectMonkPopListItemAdapter adapter = new SelectMonkPopListItemAdapter(this, data);
        dialogListView.setAdapter(adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mControlsCadres.setValue(data.get(position).getName());
                monkId = data.get(position).getId();
                mCadreDialog.dismiss();
            }
        });
        mCadreDialog.show();
    }

    private void submit() {
        // Re-checks the five-image cap before any request is built and stops with a tip if it is
        // exceeded.
        if (mOpenSpaceImg.getFileList().size() > 5) {
            Tip.show("图片最多5张");
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (mSelectedOrg != null) {
            // The key is omitted entirely when no organization is known.
            params.put("organizationId", "" + mSelectedOrg.getId());
        }
        params.put("monkHouse.monkHouseCode", mOpenSpaceNumber.getValue());
        params.put("monkHouse.templePlaceName", mOpenSpaceTemple.getValue());
        params.put("monkHouse.templePlaceId", templeIdStr);
        params.put("monkHouse.structureType.id", String.valueOf(mStructureTypeId));
        // For example, a monkId of 37 sends "37", while null or 0 sends an empty string.
        params.put("monkHouse.monkId", monkId != null && monkId > 0 ? String.valueOf(monkId) : "");
        params.put("monkHouse.monkName", mControlsCadres.getValue());
        // The two flags are sent as the literal strings true and false.
        params.put("monkHouse.publicHouse", mPublic ? "true" : "false");
        params.put("monkHouse.dangerousHouse", !mDanger ? "false" : "true");
        params.put("monkHouse.area", mMonkRoomArea.getValue());
        String fileNames = "";
        List<File> fileList = new ArrayList<>();
        fileList.addAll(mOpenSpaceImg.getFiles());
        // Collects the names of existing, non-directory files. With more than one file, each name
        // is followed by a comma, so a.jpg and b.jpg give "a.jpg,b.jpg,". A single file gives just
        // its name.
        if (fileList.size() > 0) {
            for (File file : fileList) {
                if (file != null && file.exists() && !file.isDirectory()) {
                    if (fileList.size() == 1) {
                        fileNames += file.getName();
                    } else {
                        fileNames += file.getName() + ",";
                    }
                }
            }
            // attachFile is sent only when at least one usable file name was collected.
            if (!TextUtils.isEmpty(fileNames)) {
                params.put("attachFile", fileNames);
            }
        }
        // Edit mode requires mData and its organization to be non-null. The record's organization
        // replaces the value put above, and its temple id is used when no temple was picked; the
        // temple name still comes from the form.
        if (mAction == Action.Edit) {
            params.put("monkHouse.id", "" + mData.getId());
            params.put("organizationId", "" + mData.getOrganization().getId());
            if (TextUtils.isEmpty(templeIdStr)) {
                params.put("monkHouse.templePlaceId", "" + mData.getTemplePlaceId());
            }
        }
        // The whole form map and the file list go to the maintenance action in one upload request.
        FileUploader uploader = new FileUploader(this, params);
        uploader.setFileList(fileList);
        uploader.upload(TQNetwork.getRealUrl("/mobile/tibetGridManagement/maintainMonkHouseInfo.action"), new DefaultFileUploadListener(this) {
            @Override
            public void onUploadCompletely(boolean isSuccess, String result) {
                // Success needs both a completed upload and a response body of exactly "true". Any
                // other body is shown as the failure reason, and a failed upload shows nothing in
                // this callback.
                if (isSuccess) {
                    if (result.equals("true")) {
                        Tip.show("操作成功");
                        Intent intent = new Intent();
                        // RESULT_OK tells the caller the save went through; the result intent
                        // carries no extra data.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Tip.show("操作失败：" + result);
                    }

                }
            }
        });
    }

    /**
     * Looks up the label for a structure id in a fixed three-entry table that matches
     * getStructureList. For example, 9124 returns the second label, and an unknown id such as 0
     * returns an empty string.
     */
    private String getStructureName(long id) {
        List<PropertyDict> dicts = new ArrayList<>();
        dicts.add(new PropertyDict("木结构", 9123L));
        dicts.add(new PropertyDict("砖木结构", 9124L));
        dicts.add(new PropertyDict("其他", 9125L));
        String structureName = "";
        for (PropertyDict dict : dicts) {
            if (dict.getId() == id) {
                structureName = dict.getDisplayName();
            }
        }
        return structureName;
    }

    /**
     * Fixed option table. Its order sets the order of the dialog options, and its ids must stay in
     * step with getStructureName.
     */
    private List<PropertyDict> getStructureList() {
        List<PropertyDict> dicts = new ArrayList<>();
        dicts.add(new PropertyDict("木结构", 9123L));
        dicts.add(new PropertyDict("砖木结构", 9124L));
        dicts.add(new PropertyDict("其他", 9125L));
        return dicts;
    }
}

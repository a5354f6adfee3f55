/*
 * Adds, shows or edits one open-space record tied to a grid organization, opened with optional
 * "action", "org" and "data" intent extras. It fills the form from those extras and locks fields
 * by mode. It lets the user pick a temple and a controlling cadre from server lists filtered by
 * the current organization. It then sends the form fields and chosen images in one upload request.
 * The lookups and the save share state through mSelectedOrg, templeIdStr and cadreId: the dialogs
 * write them and submit reads them, so a pick made before saving is what gets sent.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.openspace;

import android.app.AlertDialog;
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
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.CadrePopulation;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyArea;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.TemplePlace;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectCadrePopListItemAdapter;
import com.aldelin.cmm.app.tibetangrid.ui.adapter.SelectListItemAdapter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.listener.DefaultFileUploadListener;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.util.fileup.FileUploader;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenSpaceEditActivity extends MobileActivity implements View.OnClickListener {
    private Organization mSelectedOrg;
    private Action mAction;
    private EmptyArea mData;
    private MonksNunsApiHandle mHandle;
    private DataEntryView mOpenSpaceOrg;
    private DataEntryView mOpenSpaceArea;
    private DataEntryView mOpenSpaceTemple;
    private DataEntryView mOpenSpaceNumber;
    private DataEntryView mControlsCadres;
    private DataEntryView mTemPlan;
    private HorizontalFilesView mOpenSpaceImg;
    private Button mBtnSave;
    /**
     * Chosen temple id as text; empty means no temple was picked in this session, which Edit
     * treats as keep the stored one.
     */
    private String templeIdStr = "";
    /**
     * Chosen cadre id as text; empty means none, and in Edit mode it starts from the record's
     * stored cadre id.
     */
    private String cadreId = "";
    private DataEntryView mTemArea;
    /**
     * Set to the URL of the record's stored image on load and to the first file's URL on save; it
     * is not added to the request parameters here.
     */
    public String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_space_edit_activity_layout);
        // Each extra is optional, so a missing one leaves its field null, and later code checks
        // for null before using it.
        if (getIntent().hasExtra("action")) {
            mAction = (Action) getIntent().getSerializableExtra("action");
        }
        if (getIntent().hasExtra("org")) {
            mSelectedOrg = (Organization) getIntent().getSerializableExtra("org");
        }
        if (getIntent().hasExtra("data")) {
            mData = (EmptyArea) getIntent().getSerializableExtra("data");
        }
        // Only Add and View get their own titles; Edit and a missing action both fall to the last
        // branch and show the edit title.
        setTitle(mAction == Action.Add ? "新增空地" : mAction == Action.View ? "查看空地" : "修改空地");
        mHandle = new MonksNunsApiHandle(this);
        initView();
    }

    private void initView() {
        mOpenSpaceOrg = (DataEntryView) findViewById(R.id.open_space_org);
        mOpenSpaceArea = (DataEntryView) findViewById(R.id.open_space_area);
        mOpenSpaceTemple = (DataEntryView) findViewById(R.id.open_space_temple);
        mOpenSpaceTemple.setOnClickListener(this);
        mOpenSpaceNumber = (DataEntryView) findViewById(R.id.open_space_number);
        mControlsCadres = (DataEntryView) findViewById(R.id.controls_cadres);
        mControlsCadres.setOnClickListener(this);
        mTemPlan = (DataEntryView) findViewById(R.id.tem_plan);
        mOpenSpaceImg = (HorizontalFilesView) findViewById(R.id.open_space_img);
        // Caps the picker at five files, the same limit that submit checks again before uploading.
        mOpenSpaceImg.setMaxSize(5);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        mTemArea = (DataEntryView) findViewById(R.id.tem_area);
        // Must run after every view is bound, because it writes values into and locks the views
        // found above.
        setViewEnable();
    }

    /**
     * Fills and locks the form for the current mode: Add takes the organization from the intent,
     * while View and Edit take every value from mData.
     */
    private void setViewEnable() {
        if (mAction == Action.Add) {
            if (mSelectedOrg != null) {
                mOpenSpaceOrg.setValue(mSelectedOrg.getFullOrgName() != null ? mSelectedOrg.getFullOrgName() : mSelectedOrg.getOrgName());
                mOpenSpaceArea.setValue(mSelectedOrg.getOrgName());
            }
            // In Add mode the organization and area are fixed to the organization passed in and
            // cannot be typed over.
            mOpenSpaceOrg.setEditor(false);
            mOpenSpaceArea.setEditor(false);
        } else {
            if (mAction == Action.View) {
                mOpenSpaceImg.setEnableAdd(false);
            }
            mOpenSpaceImg.setVisibility(View.VISIBLE);
            if (mData != null) {
                // Replaces the intent's organization with the record's own, so later temple and
                // cadre lookups search the record's organization; if the record has none, those
                // lookups return without doing anything.
                mSelectedOrg = mData.getOrganization();
                if (mSelectedOrg != null) {
                    mOpenSpaceOrg.setValue(mSelectedOrg.getFullOrgName() != null ? mSelectedOrg.getFullOrgName() : mSelectedOrg.getOrgName());
                    mOpenSpaceArea.setValue(mSelectedOrg.getOrgName());
                } else {
                    mOpenSpaceOrg.setValue(mData.getFullOrgName());
                }
                mOpenSpaceTemple.setValue(mData.getTemplePlaceName());
                mOpenSpaceNumber.setValue(mData.getEmptyAreaCode());
                mControlsCadres.setValue(mData.getCadreName());
                mTemPlan.setValue(mData.getTemporaryPlan());
                // Area is shown as a double, so a stored area of 12 appears as "12.0" and is sent
                // back in that form on save.
                mTemArea.setValue(mData.getArea() != null ? String.valueOf(mData.getArea().doubleValue()) : "");
                // Only Edit keeps the stored cadre id, so saving without re-picking sends the same
                // cadre; View never saves, so it has no need of it.
                if (mAction == Action.Edit && mData.getCadreId() != null) {
                    cadreId = String.valueOf(mData.getCadreId());
                }
                // Only the attachment list fills the image strip; an empty or null list leaves the
                // strip empty.
                if (mData.getSysAttachments() != null && mData.getSysAttachments().size() > 0) {
                    List<IssueAttachFile> fileList = new ArrayList<>();
                    IssueAttachFile issueFile = new IssueAttachFile();
                    issueFile.setFileActualUrl(mData.getImgUrl());
                    fileList.addAll(mData.getSysAttachments());
                    imgUrl = mData.getImgUrl();
                    mOpenSpaceImg.setFileList(fileList);
                }
            }
        }
        // View mode runs after the fill above so the loaded values stay visible but cannot be
        // changed, and hiding the save button removes the only path to submit.
        if (mAction == Action.View) {
            mOpenSpaceOrg.setEditor(false);
            mOpenSpaceArea.setEditor(false);
            mOpenSpaceTemple.setEditor(false);
            mOpenSpaceNumber.setEditor(false);
            mControlsCadres.setEditor(false);
            mTemPlan.setEditor(false);
            mOpenSpaceImg.setEnabled(false);
            mTemArea.setEditor(false);
            mBtnSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.open_space_temple) {
            // The temple and cadre fields ignore taps in View mode; their lookups would otherwise
            // overwrite the shown values.
            if (mAction != Action.View) {
                getTempleListData();
            }
        } else if (id == R.id.controls_cadres) {
            if (mAction != Action.View) {
                getCadrePopulationListData();
            }
        } else if (id == R.id.btn_save && verifyParams()) {
            submit();
        }
    }

    /**
     * Only the temple name and open-space number are required; cadre, plan, area and images may be
     * left empty.
     */
    private boolean verifyParams() {
        if (TextUtils.isEmpty(mOpenSpaceTemple.getValue())) {
            Tip.show("请选择所属寺庙！");
            return false;
        }
        if (TextUtils.isEmpty(mOpenSpaceNumber.getValue())) {
            Tip.show("请输入空地编号！");
            return false;
        }
        return true;
    }

    private void getCadrePopulationListData() {
        // With no organization there is nothing to filter by, so the tap does nothing and shows no
        // message.
        if (mSelectedOrg == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("searchCadrePopulationVo.organization.id", mSelectedOrg.getId() + "");
        // onSubscribe, onError and onComplete are empty, so a failed request leaves the cadre
        // field and id as they were, with no message shown.
        mHandle.findCadrePopulationList(params, new Observer<GridPage<CadrePopulation>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GridPage<CadrePopulation> data) {
                // Zero rows shows a notice, exactly one row is chosen without a dialog, and two or
                // more open a picker.
                if (data.getRows().size() <= 0) {
                    Tip.show("当前网格下没有管控干部！");
                } else if (data.getRows().size() == 1) {
                    mControlsCadres.setValue(data.getRows().get(0).getName());
                    // Name and id are set together, so the shown name and the id that is sent
                    // always match.
                    cadreId = data.getRows().get(0).getId() + "";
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
        HashMap<String, String> params = new HashMap<String, String>();
        // The temple list is filtered by the key "orgId", while the cadre list uses a nested
        // search key for the same organization id.
        params.put("orgId", mSelectedOrg.getId() + "");
        mHandle.getTemplePlaceList(params, new Observer<GridPage<TemplePlace>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GridPage<TemplePlace> data) {
                // Same three-way choice as the cadre lookup: none shows a notice, one is chosen
                // without asking, more opens the picker.
                if (data.getRows().size() <= 0) {
                    Tip.show("当前网格下没有寺庙！");
                } else if (data.getRows().size() == 1) {
                    mOpenSpaceTemple.setValue(data.getRows().get(0).getName());
                    templeIdStr = data.getRows().get(0).getId() + "";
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
        // The dialog is created before the item listener is set, so the listener can close this
        // same dialog once a row is chosen.
        final AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("请选择所属寺庙")
                .setView(view).create();
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        SelectListItemAdapter selectListItemAdapter = new SelectListItemAdapter(this, data);
        listView.setAdapter(selectListItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOpenSpaceTemple.setValue(data.get(position).getName());
                // Overwrites any earlier choice, so the last temple picked before saving is the
                // one that is sent.
                templeIdStr = data.get(position).getId() + "";
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Reuses the temple picker layout, so its header labels are set again below to describe the
     * cadre columns.
     */
    private void showCadrePopListDialog(final List<CadrePopulation> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.select_list_dialog_layout, null);
        final AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("请选择管控干部")
                .setView(view).create();
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        TextView temple_item_name = (TextView) view.findViewById(R.id.temple_item_name);
        TextView temple_item_mobile = (TextView) view.findViewById(R.id.temple_item_mobile);
        TextView temple_item_phone = (TextView) view.findViewById(R.id.temple_item_phone);
        temple_item_name.setText("姓名");
        temple_item_mobile.setText("寺庙名称");
        temple_item_phone.setText("所属科室");
        SelectCadrePopListItemAdapter selectListItemAdapter = new SelectCadrePopListItemAdapter(this, data);
        listView.setAdapter(selectListItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mControlsCadres.setValue(data.get(position).getName());
                cadreId = data.get(position).getId() + "";
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void submit() {
        // Counts the picker's file list, which can include images already stored on the record as
        // well as new ones.
        if (mOpenSpaceImg.getFileList().size() > 5) {
            Tip.show("图片最多5张");
            return;
        }
        //参数
        Map<String, String> params = new HashMap<>();
        // Sent only when an organization is known; in Edit mode it may be replaced by the record's
        // organization further down.
        if (mSelectedOrg != null) {
            params.put("organizationId", mSelectedOrg.getId() + "");
        }
        // 空地编号
        params.put("emptyArea.emptyAreaCode", mOpenSpaceNumber.getValue());
        // 所属寺庙
        params.put("emptyArea.templePlaceName", mOpenSpaceTemple.getValue());
        // 所属寺庙ID
        params.put("emptyArea.templePlaceId", templeIdStr);
        // 管控干部id
        params.put("emptyArea.cadreId", TextUtils.isEmpty(cadreId) || cadreId.equals("null") ? "" : cadreId);
        // 管控干部名称
        params.put("emptyArea.cadreName", mControlsCadres.getValue());
        //临时用途
        params.put("emptyArea.temporaryPlan", mTemPlan.getValue());
        //面积
        params.put("emptyArea.area", mTemArea.getValue());
        //图片url
        if (mOpenSpaceImg.getFileList().size() > 0) {
            // Only the first file's URL is kept, so with three images imgUrl ends up as the URL of
            // the first one in the list.
            imgUrl = ((IssueAttachFile) mOpenSpaceImg.getFileList().get(0)).getFileActualUrl();
        }
        // Keys put here replace the organizationId and templePlaceId set above. Edit requires
        // mData to be non-null.
        if (mAction == Action.Edit) {
            params.put("emptyArea.id", mData.getId() + "");
            // 所属组织
            if (mData.getOrganization() != null) {
                params.put("organizationId", mData.getOrganization().getId() + "");
            }
            // 所属寺庙ID
            params.put("emptyArea.templePlaceId", TextUtils.isEmpty(templeIdStr) ? mData.getTemplePlaceId() + "" : templeIdStr);

        }
        // The same upload call adds and edits: the presence of "emptyArea.id" in the parameters is
        // what separates an edit from a new record.
        FileUploader uploader = new FileUploader(this, params);
        // Uses getFiles rather than getFileList, so what is uploaded comes from the view's file
        // objects and not from the attachment entries counted above.
        uploader.setFileList(mOpenSpaceImg.getFiles());

        uploader.upload(TQNetwork.getRealUrl("/mobile/tibetGridManagement/maintainEmptyArea.action"),
                new DefaultFileUploadListener(OpenSpaceEditActivity.this) {
                    @Override
                    public void onUploadCompletely(boolean success, String msg) {
                        if (success) {
                            // Only the reply text "true" counts as saved; any other text is shown
                            // after the failure prefix, and the screen stays open so the user can
                            // retry.
                            if (msg.equals("true")) {
                                Tip.show("操作成功");
                                Intent intent = new Intent();
                                // RESULT_OK tells the calling screen a record changed so it can
                                // reload; finishing here also stops a second save from the same
                                // form.
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Tip.show("操作失败：" + msg);
                            }
                        }
                    }
                });
    }

}

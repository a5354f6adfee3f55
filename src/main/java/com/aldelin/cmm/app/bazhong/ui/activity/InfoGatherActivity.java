/*
 * Drives one screen for adding, viewing, editing or deleting a person record; the record's
 * category comes from the "fromType" intent extra and the mode from "action". initView reads the
 * extras, sets the title and wires the picture grid and the DataEnterLayout, and refreshLayout
 * then shows or hides buttons to match the mode. initData either asks the presenter for the stored
 * record (View or Edit) or pre-fills the user's organization (Add), and the presenter's detail
 * callback fills the form and the attachment list. On confirm, onConfirmSave merges the layout's
 * params with organization, address, id, deleted-attachment ids and status flags, and sends them
 * to the presenter. The files list, deleteIds and mRegions hold state that the picture adapter,
 * the pickers and the save step share.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.PeopleInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.contract.InfoGatherContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.InfoGatherPresenter;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterChangeListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.util.DataBindUtils;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.entity.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the viewer for InfoGatherPresenter, receives delete events from the picture grid, and
 * receives tap events from every DataEnterView in deLayout through OnEnterListener.
 */
public class InfoGatherActivity extends BaseActivity<InfoGatherPresenter> implements InfoGatherContract.IInfoGatherViewer, PictureAdapter.OnDeleteListener, OnEnterClickListener {

    @BindView(R.id.dv_org)
    DataEnterView dvOrg;
    @BindView(R.id.dv_gender)
    DataEnterView dvGender;
    @BindView(R.id.dv_birthday)
    DataEnterView dvBirthday;
    @BindView(R.id.dv_id_card)
    DataEnterView dvIdCard;
    @BindView(R.id.dv_otherAddress)
    DataEnterView dvOtherAddress;
    @BindView(R.id.dv_have_house)
    DataEnterView dvHaveHouse;
    @BindView(R.id.dv_cule_type)
    DataEnterView dvCuleType;
    @BindView(R.id.dv_remark)
    DataEnterView dvRemark;
    @BindView(R.id.recycler)
    NoScrollRecyclerView recycler;
    @BindView(R.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private InfoItem data;

    /**
     * Rebuilt from the fetched record in bindData and then handed to deLayout, which renders one
     * row per item.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();
    /**
     * The same list instance is given to pictureAdapter, so refilling it in onRequestDetailSuccess
     * and calling notifyDataSetChanged updates the grid, and onDeleteListener looks up ids in it
     * by position.
     */
    private List<IssueAttachFile> files = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    /**
     * Reused across saves; it is cleared at the start of each confirmed save so that keys from an
     * earlier attempt do not carry over.
     */
    private Map<String, String> params = new HashMap<>();
    private XOrganization org;
    private FromType fromType;
    private Action action;
    private long peopleId;
    /**
     * Comma-separated ids of attachments removed in the grid; it stays null until the first
     * deletion and is sent as "delFileIds" only in Edit mode.
     */
    private StringBuffer deleteIds;
    /**
     * Read from the intent only for HERESY_PEOPLE; when true, the save adds status "1" and
     * verifyStatus "3".
     */
    private boolean isActivity;
    private boolean canDelete;
    private boolean canEditInfo;
    /**
     * Address string from the last fetched record, used by onConfirmSave as a fallback when no
     * area was picked.
     */
    private String address;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_info_gather;
    }

    @Override
    protected void initView() {
        // If an extra is missing, peopleId becomes 0 and both canDelete and canEditInfo become
        // true.
        fromType = (FromType) getIntent().getSerializableExtra("fromType");
        action = (Action) getIntent().getSerializableExtra("action");
        peopleId = getIntent().getLongExtra("id", 0);
        canDelete= getIntent().getBooleanExtra("canDelete",true);
        canEditInfo = getIntent().getBooleanExtra("canEditInfo",true);
        org = XCache.getIt().getUser().getOrganization();
        // Each category gets its own title. The HERESY_PEOPLE category also shows the extra type
        // row and retitles the remark row, and refresh is called so the row redraws from its
        // changed data.
        if (fromType == FromType.MENTAL_PEOPLE) {
            setTitle("严重精神障碍患者");
        } else if (fromType == FromType.TEENAGER_PEOPLE) {
            setTitle("重点青少年");
        } else if (fromType == FromType.COMMUNITY_PEOPLE){
            setTitle("社区服刑人员");
        } else if(fromType == FromType.HERESY_PEOPLE){
            setTitle("重点涉邪人员");
            dvCuleType.setVisibility(View.VISIBLE);
            dvRemark.getData().setTitle("现实表现");
            dvRemark.refresh();
            isActivity = getIntent().getBooleanExtra("activity", false);
        }
        getTabRight().setText(getString(R.string.confirm));
        getTabRight().setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid is read-only when the screen opens in View mode, shows three columns, and
        // accepts at most 6 pictures.
        pictureAdapter = new PictureAdapter(this, files, action == Action.View, true, true);
        pictureAdapter.setListener(this);
        pictureAdapter.setMaxCount(6);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);
        deLayout.setOnListener(this);
        addEnterChange();
        refreshLayout();
        // Runs after refreshLayout, so it can only hide more. When editing is not allowed the
        // whole bottom bar is hidden; otherwise, if deletion is not allowed, only the delete
        // button is hidden.
        if(canEditInfo){
            if(!canDelete){
                btnLeft.setVisibility(View.GONE  );
            }
        }else{
            llBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Installs change listeners that keep dependent rows in step with what the user enters.
     */
    private void addEnterChange() {
        dvHaveHouse.setChangeListener(new OnEnterChangeListener() {
            @Override
            public void onChangeListener(ItemDataEnter data) {
                // A value of "true" means the person has housing, so the row is titled as a
                // temporary residence; any other value retitles it as the reason for having none.
                if (TextUtils.equals("true", data.getValue())) {
                    dvOtherAddress.setTitleText("临时住所");
                    dvOtherAddress.getData().setTitle("临时住所");
                } else {
                    dvOtherAddress.getData().setTitle("无住所原因");
                }
                dvOtherAddress.refresh();
            }
        });
        dvIdCard.setChangeListener(new OnEnterChangeListener() {
            @Override
            public void onChangeListener(ItemDataEnter data) {
                // Empty input is ignored. Only an ID number that passes validation overwrites
                // gender and birthday: sex code "M" becomes 男, "F" becomes 女, and anything else
                // becomes 不明.
                if (TextUtils.isEmpty(data.getValue())) {
                    return;
                }
                Result result = IDCardUtil.validateIDNum(data.getValue());
                if (result.isLegal()) {
                    String s = "";
                    if (ActivityUtils.getSex(data.getValue()).equals("M")) {
                        s = "男";
                    } else if (ActivityUtils.getSex(data.getValue()).equals("F")) {
                        s = "女";
                    } else {
                        s = "不明";
                    }
                    dvGender.setData(new ItemDataEnter(s));
                    dvBirthday.setData(new ItemDataEnter(ActivityUtils.getBirthdayFromIDCard(data.getValue())));
                }
            }
        });
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        // Add hides the whole bottom bar. Edit makes the form editable, hides delete, and labels
        // the title button save and the right button cancel. View locks the form, hides the title
        // button, labels the right button edit, and shows delete only when canDelete. The method
        // is called at start-up and on every toggle of the right button.
        if (action == Action.Add) {
            llBottom.setVisibility(View.GONE);
        } else if (action == Action.Edit) {
            getTabRight().setText("保存");
            btnRight.setText("取消");
            btnLeft.setVisibility(View.GONE);
            deLayout.setEditor(true);
            getTabRight().setVisibility(View.VISIBLE);
        } else if (action == Action.View) {
            deLayout.setEditor(false);
            btnRight.setText("编辑");
            btnLeft.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            getTabRight().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Only View and Edit have a stored record to load by peopleId; any other action starts
        // blank apart from the organization name.
        if (action == Action.View || action == Action.Edit) {
            getPresenter().requestInfoById(peopleId + "", fromType);
        } else {
            dvOrg.setData(new ItemDataEnter(org.getOrgName()));
        }
    }

    /**
     * 确认保存
     */
    public void onConfirmSave() {
        LogUtil.getInstance().e("基础信息参数: " + deLayout.getParams().toString());
        // Nothing is sent unless every row passes the layout's own verification.
        if (deLayout.verify()) {
            params.clear();
            params.putAll(deLayout.getParams());
            // The form's "org" entry is replaced by the logged-in user's organization id and
            // internal code, which are the values actually sent.
            params.put("org.id", org.getId());
            params.put("org.orgCode", org.getOrgInternalCode());
            params.remove("org");
            // If the form gave no "address", a picked area is joined with dashes, so {"A","B","C"}
            // becomes "A-B-C". mRegions starts as three nulls and TextUtils.isEmpty(null) is true,
            // so without a pick the address from the fetched record is used instead; in Add mode
            // that value is still null.
            if(!params.containsKey("address")){
                if(TextUtils.isEmpty(mRegions[0])){
                    params.put("address", address);
                } else {
                    params.put("address", mRegions[0] + "-" + mRegions[1] + "-" + mRegions[2]);
                }
            }
            // Only an edit carries the record id and any attachment ids queued for deletion.
            if (action == Action.Edit) {
                params.put("id", peopleId + "");
                if (deleteIds != null && deleteIds.length() > 0) {
                    params.put("delFileIds", deleteIds.toString());
                }
            }
            if (isActivity) {
                params.put("status", "1");
                params.put("verifyStatus", "3");
            }
            // The presenter receives the mode, the category, the adapter's current pictures, the
            // merged params and this screen as the viewer for its callbacks.
            getPresenter().requestEditorPeople(action, fromType, pictureAdapter.getFiles(), params, this);
        }
    }

    /**
     * Maps the PeopleInfo fields into datas through DataBindUtils with an empty prefix and loads
     * them into the layout. It then sets the housing-dependent title and, when the ID number is
     * valid, recomputes gender and birthday from it, overriding the bound values.
     */
    private void bindData(PeopleInfo data) {
        datas.clear();
        address = data.getAddress();
        DataBindUtils.bindData(data, data.getClass(),
                "", datas);
        deLayout.setDatas(datas);
        if (TextUtils.equals("true", data.getResidence())) {
            dvOtherAddress.setTitleText("临时住所");
        } else {
            dvOtherAddress.setTitleText("无住所原因");
        }
        Result result = IDCardUtil.validateIDNum(data.getIdCardNo());
        LogUtil.getInstance().e("身份证是否合理:  " + result.isLegal());
        if (result.isLegal()) {
            String value = "";
            if (ActivityUtils.getSex(data.getIdCardNo()).equals("M")) {
                value = "男";
            } else if (ActivityUtils.getSex(data.getIdCardNo()).equals("F")) {
                value = "女";
            } else {
                value = "不明";
            }
            dvGender.setData(new ItemDataEnter(value));
            dvBirthday.setData(new ItemDataEnter(ActivityUtils.getBirthdayFromIDCard(data.getIdCardNo())));
        }
    }

    /**
     * The adapter gets every activity result so it can take in pictures picked or captured from
     * the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureAdapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records the id of the removed picture. Deleting ids 12 and then 15 gives "12,15"; the first
     * id is appended without a leading comma.
     */
    @Override
    public void onDeleteListener(int position) {
        if (deleteIds == null) {
            deleteIds = new StringBuffer();
            deleteIds.append(files.get(position).getId());
        } else {
            deleteIds.append(",").append(files.get(position).getId());
        }
    }

    /**
     * Reports success to the caller through RESULT_OK and closes the screen.
     */
    @Override
    public void onRequestSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailed(String data) {
        showToast(data);
    }

    /**
     * Rebuilds the attachment list from the record, taking each path and id from an
     * AttachmentBean. If attachments is null the current list is left untouched, and the grid is
     * only notified when at least one file was added.
     */
    @Override
    public void onRequestDetailSuccess(PeopleInfo data) {
        bindData(data);
        if (data.getAttachments() != null) {
            files.clear();
            for (int i = 0; i < data.getAttachments().size(); i++) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(((AttachmentBean) data.getAttachments().get(i)).getPath());
                file.setId(((AttachmentBean) data.getAttachments().get(i)).getId());
                files.add(file);
            }
            if (files.size() > 0) {
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With no record to show, the screen reports the error and closes.
     */
    @Override
    public void onRequestDetailFailed(String data) {
        showToast(data);
        finish();
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.title_right})
    public void onViewClicked(View view) {
        // btn_left deletes the record by id. btn_right switches between View and Edit, updating
        // the grid's read-only flag and the buttons. title_right runs the save.
        switch (view.getId()) {
            case R.id.btn_left://删除
                getPresenter().requestDeleById(peopleId + "", fromType);
                break;
            case R.id.btn_right:
                if (action == Action.View) {
                    action = Action.Edit;
                } else {
                    action = Action.View;
                }
                pictureAdapter.setOnlyRead(action == Action.View);
                refreshLayout();
                break;
            case R.id.title_right://确认保存
                onConfirmSave();
                break;
        }
    }

    private AreaPickerForServer mAreaPicker;
    /**
     * Holds the three region names last returned by the area picker; onConfirmSave reads it, and
     * it seeds the picker the next time it opens.
     */
    public String[] mRegions = new String[3];

    /**
     * Chooses a picker first by view id (gender, birthday) and then by selectPerson and the reg
     * code. Choice rows store "true"/"false" for reg 3 and 4, and "1"/"0" for reg 5 and 6; reg 4
     * and reg 6 only change the labels to 有/无. Reg 20 stores "householdStaff" or
     * "floatingPopulation", and any other reg value does nothing.
     */
    @Override
    public void OnEnterListener(String code, final ItemDataEnter data, boolean selectPerson, int reg, final DataEnterView view) {
        if (view.getId() == R.id.dv_gender) {
            String[] s = {"男", "女"};
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int position, String item) {
                    data.setValue(position == 0 ? "男" : "女");
                    view.refresh();
                }
            }).setData(s).show();
        } else if (view.getId() == R.id.dv_birthday) {
            new DatePickerWidget(this) {

                @Override
                public void onDatePicked(String date, View v) {
                    data.setValue(date);
                    view.refresh();
                }
            }.onlyShowDay().showDatePicker();
        } else {
            if (selectPerson) {
                intenSelectProperty(view, data, "", false);
            } else {
                if (reg == 1) {
                    // Loads the dictionary for the row's code; a null or empty list shows a
                    // failure tip instead of a dialog. A choice stores both the display name and
                    // the id as text.
                    List<PropertyDict> list = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(code).getData();
                    if (list != null && list.size() != 0) {
                        new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
                            @Override
                            public void onWheelListener(int position, PropertyDict item) {
                                data.setValue(item.getDisplayName());
                                data.setValueId(item.getId() + "");
                                view.refresh();
                            }
                        }).setData(list).show();
                    } else {
                        Tip.show("获取数据字典失败");
                    }
                } else if (reg == 2) {
                    selectAddress(data, view);
                } else if (reg == 3 || reg == 4) {
                    String[] s = {"是", "否"};
                    if (reg == 4) {
                        s[0] = "有";
                        s[1] = "无";
                    }
                    new ListDialog(this, new ListDialog.OnWheelListener() {
                        @Override
                        public void onWheelListener(int position, String item) {
                            data.setValue(position == 0 ? "true" : "false");
                            view.refresh();
                        }
                    }).setData(s).show();
                } else if (reg == 5 || reg == 6) {
                    String[] s = {"是", "否"};
                    if (reg == 6) {
                        s[0] = "有";
                        s[1] = "无";
                    }
                    new ListDialog(this, new ListDialog.OnWheelListener() {
                        @Override
                        public void onWheelListener(int position, String item) {
                            data.setValue(position == 0 ? "1" : "0");
                            view.refresh();
                        }
                    }).setData(s).show();
                }else if(reg == 20){
                    new ListDialog(this, new ListDialog.OnWheelListener() {
                        @Override
                        public void onWheelListener(int position, String item) {
                            data.setValue(position == 0 ? "householdStaff" : "floatingPopulation");
                            view.refresh();
                        }
                    }).setData("户籍人口", "流动人口").show();
                }
            }
        }
    }

    /**
     * Opens the multi-select property screen, preselecting the current comma-separated values and
     * ids from rangeId. It is editable unless in View mode, and isEdit forces single-select mode.
     */
    public void intenSelectProperty(DataEnterView view, ItemDataEnter data, String rangeId, boolean isEdit) {
        List<String> selectData = new ArrayList<>();
        List<String> checkResultIds = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getValue())) {
            selectData.addAll(Arrays.asList(data.getValue().split(",")));
        }
        if (!TextUtils.isEmpty(rangeId)) {
            checkResultIds.addAll(Arrays.asList(rangeId.split(",")));
        }
        Intent intent = ProPertySelectActivity.getIntent(this,
                view.getDictText(), action != Action.View, selectData, checkResultIds, new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> data1) {
                        // Joins the chosen items with commas. Picking "A" (id 1) and "B" (id 2)
                        // sets the value to "A,B" and the value id to "1,2"; an empty pick clears
                        // both.
                        StringBuffer result = new StringBuffer();
                        StringBuffer ids = new StringBuffer();
                        for (int i = 0; i < data1.size(); i++) {
                            if (i == data1.size() - 1) {
                                result.append(data1.get(i).getDisplayName());
                                ids.append(data1.get(i).getId());
                            } else {
                                result.append(data1.get(i).getDisplayName() + ",");
                                ids.append(data1.get(i).getId() + ",");
                            }
                        }
                        data.setValue(result.toString());
                        data.setValueId(ids.toString());
                        view.refresh();
                        return false;
                    }
                });
        if (isEdit) {
            intent.putExtra("mode", "single");
        }
        startActivity(intent);
    }

    /**
     * Opens the area picker preloaded with the last regions. Every pick replaces mRegions, but the
     * row's value is written only when all three parts are non-empty: {"X","Y",""} updates
     * mRegions and leaves the row unchanged.
     */
    private void selectAddress(ItemDataEnter data, final DataEnterView view) {
        mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
            @Override
            public void onAreaSelected(String s, String[] mRegion, View v) {
                InfoGatherActivity.this.mRegions = mRegion;
                if (!TextUtils.isEmpty(InfoGatherActivity.this.mRegions[0])
                        && !TextUtils.isEmpty(InfoGatherActivity.this.mRegions[1])
                        && !TextUtils.isEmpty(InfoGatherActivity.this.mRegions[2])) {
                    data.setValue(InfoGatherActivity.this.mRegions[0] + "-" + InfoGatherActivity.this.mRegions[1]
                            + "-" + InfoGatherActivity.this.mRegions[2]);
                    view.refresh();
                }
            }
        };
        mAreaPicker.showAreaSelector(mRegions);
    }

}

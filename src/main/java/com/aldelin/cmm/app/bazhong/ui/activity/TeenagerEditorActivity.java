/*
 * A form screen for adding, viewing, editing and deleting one person record of the kind given by
 * the "fromType" extra. The "action" extra picks the mode, and the right button switches between
 * View and Edit later. In View and Edit, initData asks the presenter for the record by id, and
 * onRequestDetailSuccess fills the form and the photo grid. Taps on form entries go through
 * OnEnterListener, which picks a dialog or picker by view id, the edit flag or the attr code, and
 * writes the chosen value back into the entry. Saving merges the form parameters with
 * organization, address, id and deleted-photo data before the presenter submits them; success
 * closes the screen with RESULT_OK.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.PeopleInfo;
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
 * Acts as the presenter's viewer, as the photo adapter's delete callback and as the form layout's
 * tap handler.
 */
public class TeenagerEditorActivity extends BaseActivity<InfoGatherPresenter> implements
        InfoGatherContract.IInfoGatherViewer, PictureAdapter.OnDeleteListener, OnEnterClickListener {

    @BindView(R.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    private FromType fromType;
    /**
     * Holds the current mode. It starts from the intent and is changed only by the right button,
     * which flips it between View and Edit.
     */
    private Action action;
    /**
     * The record id from the "id" extra, defaulting to 0. It is sent as a string for detail
     * loading, editing and deleting.
     */
    private long peopleId;
    /**
     * The logged-in user's organization. It is shown in the form for new records and always
     * written into the save parameters.
     */
    private XOrganization org;
    private InfoItem data;
    private boolean isActivity;

    /**
     * Comma-joined ids of removed attachments. It stays null until the first delete and is sent as
     * delFileIds only when saving in Edit mode.
     */
    private StringBuffer deleteIds;
    private boolean isDetail;

    @BindView(R.id.dv_org)
    DataEnterView dvOrg;

    // 居住选择
    @BindView(R.id.dv_have_house)
    DataEnterView dvHaveHouse;
    @BindView(R.id.dv_otherAddress)
    DataEnterView dvOtherAddress;
    // 身份证件
    @BindView(R.id.dv_id_card)
    DataEnterView dvIdCard;
    @BindView(R.id.dv_gender)
    DataEnterView dvGender;
    @BindView(R.id.dv_birthday)
    DataEnterView dvBirthday;

    @BindView(R.id.recycler)
    NoScrollRecyclerView recycler;

    private PictureAdapter pictureAdapter;
    /**
     * Form entries rebuilt from a loaded record by bindData and handed to the form layout.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();
    private List<IssueAttachFile> files = new ArrayList<>();
    /**
     * Reused for every save and cleared first, so values from an earlier attempt do not leak into
     * the next one.
     */
    private Map<String, String> params = new HashMap<>();

    private AreaPickerForServer mAreaPicker;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_info_gather;
    }

    @Override
    protected void initView() {
        fromType = (FromType) getIntent().getSerializableExtra("fromType");
        action = (Action) getIntent().getSerializableExtra("action");
        peopleId = getIntent().getLongExtra("id", 0);

        org = XCache.getIt().getUser().getOrganization();


        setTitle("重点青少年");
        getTabRight().setText(getString(R.string.confirm));
        getTabRight().setVisibility(View.VISIBLE);

        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid is read-only when the screen opens in View mode and holds at most six pictures.
        pictureAdapter = new PictureAdapter(this, files, action == Action.View, true, true);
        pictureAdapter.setListener(this);
        pictureAdapter.setMaxCount(6);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);

        deLayout.setOnListener(this);
        // Listeners are attached before the layout is set up and before data binding, so values
        // set later also trigger the dependent updates.
        addEnterChange();

        refreshLayout();

    }

    private void addEnterChange() {
        dvHaveHouse.setChangeListener(new OnEnterChangeListener() {
            @Override
            public void onChangeListener(ItemDataEnter data) {
                // The address entry's title follows the residence choice: the stored value "true"
                // gives one title, anything else gives the other.
                if ("true".equals(data.getValue())) {
                    dvOtherAddress.setTitleText("临时住所");
                } else {
                    dvOtherAddress.setTitleText("无住所原因");
                }
            }
        });
        //修改性别和出生日期根据身份证填写
        dvIdCard.setChangeListener(new OnEnterChangeListener() {
            @Override
            public void onChangeListener(ItemDataEnter data) {
                // An empty ID value is ignored. An invalid one leaves gender and birthday as they
                // are; only a valid number overwrites them.
                if (TextUtils.isEmpty(data.getValue())) return;
                Result result = IDCardUtil.validateIDNum(data.getValue());
                if (result.isLegal()) {
                    String sex = ActivityUtils.getSex(data.getValue());
                    // The sex code from the ID maps "M" and "F" to the two gender labels, and any
                    // other code maps to a third label.
                    String sexString = sex.equals("M") ? "男" : sex.equals("F") ? "女" : "不明";
                    dvGender.setData(new ItemDataEnter(sexString));
                    String birthdayFromIDCard = ActivityUtils.getBirthdayFromIDCard(data.getValue());
                    dvBirthday.setData(new ItemDataEnter(birthdayFromIDCard));
                }
            }
        });
    }

    /**
     * Applies the current mode to the controls. Add hides the bottom bar. Edit makes the form
     * editable, shows the save tab, turns the right button into cancel and hides delete. View
     * locks the form, hides the tab, turns the right button into edit and shows the delete button.
     */
    private void refreshLayout() {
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
            btnLeft.setVisibility(View.VISIBLE);
            getTabRight().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Only existing records are fetched. A new record just shows the user's organization name,
        // and the other entries start as the layout defines them.
        if (action == Action.View || action == Action.Edit) {
            String mId = peopleId + "";
            getPresenter().requestInfoById(mId, fromType);
        }else {
            dvOrg.setData(new ItemDataEnter(org.getOrgName()));
        }
    }

    /**
     * Stops silently if form verification fails. Otherwise it builds the request from the form
     * parameters plus extra keys and passes the current photo list to the presenter, with this
     * activity as the listener.
     */
    public void onConfirmSave() {
        LogUtil.getInstance().e("基础信息参数: " + deLayout.getParams().toString());
        if (!deLayout.verify()) {
            return;
        }
        params.clear();
        params.putAll(deLayout.getParams());
        params.put("org.id", org.getId().toString());
        params.put("org.orgCode", org.getDepartmentNo());
        // The form's own "org" entry is dropped, so the organization is sent only through the two
        // org.* keys set just above.
        params.remove("org");

        // The picked regions fill in the address only when the form supplied none and a region was
        // chosen. Regions {"A","B","C"} give "A-B-C".
        if (!params.containsKey("address") && mRegions[0] != null) {
            params.put("address", mRegions[0] + "-" + mRegions[1] + "-" + mRegions[2]);
        }
        // Only edits carry the record id and the list of deleted attachments. Adds send neither.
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
        getPresenter().requestEditorPeople(action, fromType, pictureAdapter.getFiles(), params, this);
    }

    /**
     * DataBindUtils turns the record's fields into form entries, which replace the previous ones.
     * After that, the residence title is set, and gender and birthday are recomputed from the ID
     * number, overriding the bound values when the number is valid.
     */
    private void bindData(PeopleInfo info) {
        datas.clear();
        DataBindUtils.bindData(info, info.getClass(), "", datas);
        deLayout.setDatas(datas);

        if ("true".equals(info.getResidence())) {
            dvOtherAddress.setTitleText("临时住所");
        } else {
            dvOtherAddress.setTitleText("无住所原因");
        }
        //检验身份证
        Result result = IDCardUtil.validateIDNum(info.getIdCardNo());
        LogUtil.getInstance().e("身份证是否合理:  " + result.isLegal());
        if (result.isLegal()) {
            String sex = ActivityUtils.getSex(info.getIdCardNo());
            String sexString = sex.equals("M") ? "男" : sex.equals("F") ? "女" : "不明";
            dvGender.setData(new ItemDataEnter(sexString));
            dvBirthday.setData(new ItemDataEnter(ActivityUtils.getBirthdayFromIDCard(info.getIdCardNo())));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeleteListener(int index) {
        // Ids are appended in deletion order with commas between them: deleting files with ids 12
        // and then 15 gives "12,15".
        if (deleteIds == null) {
            deleteIds = new StringBuffer();
            deleteIds.append(files.get(index).getId());
        } else {
            deleteIds.append(",").append(files.get(index).getId());
        }
    }

    @Override
    public void onRequestSuccess() {
        // RESULT_OK tells the opening screen the record changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailed(String error) {
        showToast(error);
    }

    /**
     * Each attachment becomes an IssueAttachFile carrying its path as the URL and its id widened
     * to long. The id is what onDeleteListener later records. The list is replaced only when the
     * record has an attachment list, and the grid is redrawn only when at least one file was
     * added.
     */
    @Override
    public void onRequestDetailSuccess(PeopleInfo info) {
        bindData(info);
        if (info.getAttachments() != null) {
            files.clear();
            for (int i = 0; i < info.getAttachments().size(); i++) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(info.getAttachments().get(i).getPath());
                file.setId(((long) info.getAttachments().get(i).getId()));
                files.add(file);
            }
            if (files.size() > 0) {
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestDetailFailed(String error) {
        showToast(error);
        // Closes the screen after showing the error, since there is no record to display or edit.
        finish();
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.title_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            // Deletes by the current record id; the outcome arrives through the presenter
            // callbacks.
            getPresenter().requestDeleById(peopleId + "", fromType);
        } else if (id == R.id.btn_right) {
            // Toggles between View and Edit. Leaving Edit this way returns to View without saving,
            // and the photo grid's read-only flag follows the new mode.
            if (action == Action.View) {
                action = Action.Edit;
            } else {
                action = Action.View;
            }
            pictureAdapter.setOnlyRead(action == Action.View);
            refreshLayout();
        } else if (id == R.id.title_right) {
            onConfirmSave();
        }
    }

    /**
     * Branches are checked in order. Gender and birthday are matched by view id before anything
     * else. Next, any editable entry opens the multi-select property screen. Only after that does
     * attr pick the dialog: 1 uses a data dictionary, 2 the area picker, 3 and 4 store "true" or
     * "false", 5 and 6 store "1" or "0", and 20 stores one of two population codes.
     */
    @Override
    public void OnEnterListener(String key, ItemDataEnter itemData, boolean isEdit, int attr, DataEnterView deView) {
        if (deView.getId() == R.id.dv_gender) {
            String[] gender = {"男", "女"};
            new ListDialog(this, (position, value) -> {
                // Position 0 of the two-item list stores the first label, and any other position
                // stores the second.
                itemData.setValue(position == 0 ? "男" : "女");
                deView.refresh();
            }).setData(gender).show();
        } else if (deView.getId() == R.id.dv_birthday) {
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View date1) {
                    itemData.setValue(date);
                    deView.refresh();
                }
            }.onlyShowDay().showDatePicker();

        } else if (isEdit) {
            intenSelectProperty(deView, itemData, "", false);
        } else if (attr == 1) {
            // The dictionary is looked up by the entry's key. An empty or null list shows a tip
            // and opens nothing.
            List<PropertyDict> data = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(key).getData();
            if (data == null || data.size() == 0) {
                Tip.show("获取数据字典失败");
                return;
            }
            new SeleDictDialog(TeenagerEditorActivity.this, (position, propertyDict) -> {
                // The display name is shown, and the dictionary id is kept as the entry's value
                // id.
                itemData.setValue(propertyDict.getDisplayName());
                itemData.setValueId(propertyDict.getId() + "");
                deView.refresh();
            }).setData(data).show();
        } else if (attr == 2) {
            selectAddress(itemData, deView);
        } else if (attr == 3 || attr == 4) {
            String[] data = {"是", "否"};
            // Attrs 4 and 6 change only the labels shown. The stored values are the same as for 3
            // and 5.
            if (attr == 4) {
                data[0] = "有";
                data[1] = "无";
            }
            new ListDialog(this, (position, value) -> {
                itemData.setValue(position == 0 ? "true" : "false");
                deView.refresh();
            }).setData(data).show();
        } else if (attr == 5 || attr == 6) {
            String[] data = {"是", "否"};
            if (attr == 6) {
                data[0] = "有";
                data[1] = "无";
            }
            new ListDialog(this, (position, value) -> {
                itemData.setValue(position == 0 ? "1" : "0");
                deView.refresh();
            }).setData(data).show();
        } else if (attr == 20) {
            ListDialog dialogSex = new ListDialog(this, (position, value) -> {
                // The first option stores "householdStaff", and the second stores
                // "floatingPopulation".
                itemData.setValue(position == 0 ? "householdStaff" : "floatingPopulation");
                deView.refresh();
            });      //新建选择框
            dialogSex.setData("户籍人口", "流动人口");   //设置选项
            dialogSex.show();
        }

    }

    /**
     * The entry's current comma-separated value preselects names on the property screen, and
     * excludeIds is split the same way into ids passed alongside it. Editing is allowed unless the
     * mode is View. On confirm, the chosen items' names and ids are comma-joined into the entry:
     * items A (id 4) and B (id 9) give "A,B" and "4,9".
     */
    public void intenSelectProperty(DataEnterView deView, ItemDataEnter itemData, String excludeIds, boolean single) {
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(itemData.getValue())) {
            String[] split = itemData.getValue().split(",");
            names.addAll(Arrays.asList(split));
        }
        if (!TextUtils.isEmpty(excludeIds)) {
            String[] split = excludeIds.split(",");
            ids.addAll(Arrays.asList(split));
        }
        Intent intent = ProPertySelectActivity.getIntent(this,
                deView.getDictText(), action != Action.View, names, ids, new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> propertyDicts) {
                        StringBuffer nameBuffer = new StringBuffer();
                        StringBuffer idBuffer = new StringBuffer();
                        for (int i = 0; i < propertyDicts.size(); i++) {
                            // The last item gets no trailing comma.
                            if (i == propertyDicts.size() - 1) {
                                nameBuffer.append(propertyDicts.get(i).getDisplayName());
                                idBuffer.append(propertyDicts.get(i).getId());
                            } else {
                                nameBuffer.append(propertyDicts.get(i).getDisplayName() + ",");
                                idBuffer.append(propertyDicts.get(i).getId() + ",");
                            }
                        }
                        itemData.setValue(nameBuffer.toString());
                        itemData.setValueId(idBuffer.toString());
                        deView.refresh();
                        return false;
                    }
                });
        // A true single flag adds mode "single" to the intent. The only shown caller passes false.
        if (single) {
            intent.putExtra("mode", "single");
        }
        startActivity(intent);
    }

    /**
     * Three region names, all null until the area picker returns. The array is also passed to the
     * picker as its starting selection and used as the address fallback when saving.
     */
    public String[] mRegions = new String[3];

    private void selectAddress(ItemDataEnter itemData, DataEnterView deView) {
        mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
            @Override
            public void onAreaSelected(String id, String[] regions, View view) {
                // The picker's array replaces the field, so the next save and the next picker
                // launch see the same regions that are shown in the entry.
                TeenagerEditorActivity.this.mRegions = regions;
                itemData.setValue(TeenagerEditorActivity.this.mRegions[0] + "-"
                        + TeenagerEditorActivity.this.mRegions[1] + "-" + TeenagerEditorActivity.this.mRegions[2]);
                deView.refresh();
            }
        };
        mAreaPicker.showAreaSelector(mRegions);
    }

}

/*
 * Screen for filing a new clue report or, when started with type 1, adding details to an existing
 * task's clue. Its fields sit in a DataEnterLayout whose entry clicks reach OnEnterListener, which
 * opens pickers, dictionary dialogs, an area picker or a person-linking screen, while
 * onChangeListener on the type field swaps between the person and activity field sets and records
 * activityType. In report mode one AMap location fix fills the detail address. The submit button
 * verifies the layout, merges its params with org, task and linked-person values, and hands them
 * with the picture adapter's files to the presenter; the viewer callbacks then show a toast and
 * finish.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.ui.contract.ClueContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.CluePresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterChangeListener;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's viewer and as the listener for both entry clicks and value changes; the
 * layout and the type field register this instance.
 */
public class ClueReportedActivity extends BaseActivity<CluePresenter> implements ClueContract.IClueViewer, OnEnterClickListener, OnEnterChangeListener {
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

    /**
     * List handed to PictureAdapter when it is built; on submit the files are read back from the
     * adapter.
     */
    private List<IssueAttachFile> files = new ArrayList<>();
    /**
     * Reused on every submit: it is cleared and refilled from the layout, so values from an
     * earlier failed attempt do not linger.
     */
    private Map<String, String> params = new HashMap<>();
    private PictureAdapter pictureAdapter;
    /**
     * 0 for a new report (also the default when the intent has no extra), 1 for a supplement to
     * task taskId; it chooses the title, the hidden fields, the extra params and what happens on
     * success.
     */
    private int type;
    /**
     * Sent only when type is 1, as the record id.
     */
    private long taskId;
    /**
     * Organization of the cached user, read in initView and used for both the shown org name and
     * the submitted org.id.
     */
    private XOrganization org;
    //0：人员 1：活动
    private int activityType = 0;
    /**
     * Ids returned by the person-linking screen under personIds; an activity report cannot be
     * submitted without them.
     */
    private String personnelIds;
    /**
     * Non-null only while locating; clostLocation destroys it and clears the field.
     */
    private AMapLocationClient mLocClient;
    private AreaPickerForServer mAreaPicker;

    /**
     * Bound to both buttons. Only the right (submit) button has behaviour here.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                break;
            case R.id.btn_right:
                // Nothing is sent unless the layout's own verification passes.
                if (deLayout.verify()) {
                    params.clear();
                    params.putAll(deLayout.getParams());
                    // The layout's org entry is dropped and the user's organization id is sent as
                    // org.id instead.
                    params.put("org.id", org.getId().toString());
                    params.remove("org");
                    LogUtil.getInstance().e("上报参数： " + params.toString());
                    // Supplement mode turns the request into an update, e.g. taskId 42 adds id=42
                    // and status=1.
                    if (type == 1) {
                        params.put("id", taskId + "");
                        params.put("status", "1");
                    }

                    if (activityType==1){
                        // An activity report needs linked persons; a null or empty id string stops
                        // the submit with a toast.
                        if(TextUtils.isEmpty(personnelIds)){
                            showToast("请关联涉事人员");
                            return;
                        }
                        params.put("personnelIds",personnelIds);
                        // address is copied from the nativePlaceAddress entry; if that key is
                        // absent, null is stored.
                        params.put("address",params.get("nativePlaceAddress"));
                    }
                    // Passes the adapter's current picture files with the params, type and
                    // activityType, and this screen as the viewer.
                    getPresenter().requestEditorClue(pictureAdapter.getFiles(), params, type,activityType, this);
                }
                break;
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_clue_reported;
    }

    /**
     * type and taskId are read before the branch. Supplement mode hides type, org and detail
     * address, so it starts no location and never attaches the type change listener, which leaves
     * activityType at 0.
     */
    @Override
    protected void initView() {
        setTitle("线索上报");
        btnRight.setText(getString(R.string.submit));
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new PictureAdapter(this, files, false);
        pictureAdapter.setmActivity(this);
        recycler.setAdapter(pictureAdapter);
        deLayout.setOnListener(this);
        type = getIntent().getIntExtra("type", 0);
        taskId = getIntent().getLongExtra("taskId", 0);
        org = XCache.getIt().getUser().getOrganization();
        if (type == 1) {
            setTitle("线索信息补充");
            dvType.setVisibility(View.GONE);
            dvOrg.setVisibility(View.GONE);
            dvDetailAddress.setVisibility(View.GONE);
        } else {
            // The location result fills dvDetailAddress, which stays visible only in this mode.
            setLocation();
            getTabRight().setText("历史上报");
            getTabRight().setVisibility(View.VISIBLE);
            getTabRight().setOnClickListener(v -> {
                startActivity(new Intent(this, ReportHistoryActivity.class));
            });
            dvType.setChangeListener(this);
        }
    }

    @Override
    protected void initData() {
        // Shows the user's organization name. Whenever an ID number passes validation, gender and
        // age are filled from it.
        dvOrg.setData(new ItemDataEnter(org.getOrgName()));
        dvIdCard.setChangeListener(new OnEnterChangeListener() {
            @Override
            public void onChangeListener(ItemDataEnter itemData) {
                // Invalid numbers leave gender and age as they are, so values entered by hand are
                // kept.
                if (IDCardUtil.validateIDNum(itemData.getValue()).isLegal()){
                    // Sex code M maps to male, F to female, anything else to unknown.
                    String gender=ActivityUtils.getSex(itemData.getValue()).equals("M")?
                            "男":ActivityUtils.getSex(itemData.getValue()).equals("F")?"女":"不明";
                    dvGender.setData(new ItemDataEnter(gender));
                    // Age is computed from the birthday encoded in the ID number.
                    dvAge.setData(new ItemDataEnter(ActivityUtils.getAge(ActivityUtils.getBirthdayFromIDCard(itemData.getValue()))+""));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the person-linking screen. Every other result, including a cancelled or
        // empty 1001, is passed to the picture adapter.
        if (requestCode==1001&&resultCode==RESULT_OK&&data!=null){
            // The stored ids are what submit sends; the names only label the relation field.
            personnelIds=data.getStringExtra("personIds");
            dvHeresyRelation.getData().setValue(data.getStringExtra("names"));
            dvHeresyRelation.refresh();
        }else {
            pictureAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestSuccess() {
        // A new report ends with a toast. A supplement also sets RESULT_OK for the calling screen.
        if (type == 0) {
            showToast("上报成功");
        } else {
            showToast("线索补充成功");
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onRequestFailed(String message) {
        // The server's message is not shown, and the screen stays open so the user can submit
        // again.
        showToast("上报失败");
    }

    @Override
    public void OnEnterListener(final String dictKey, final ItemDataEnter itemData, boolean hasResult, int enterType, final DataEnterView deView) {
        if (deView.getId() == R.id.dv_gender) {
            String[] gender = {"男", "女"};
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, String item) {
                    itemData.setValue(index == 0 ? "男" : "女");
                    deView.refresh();
                }
            }).setData(gender).show();
            return;
        }
        if (deView.getId() == R.id.dv_type) {
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, String item) {
                    // The type value stored is the label text itself, which onChangeListener
                    // checks for the activity keyword.
                    itemData.setValue(item);
                    deView.refresh();
                }
            }).setData("发现疑似精神障碍患者","发现疑似涉邪活动").show();
            return;
        }
        if (deView.getId() == R.id.dv_heresy_relation) {
            // The result comes back in onActivityResult under request code 1001.
            startActivityForResult(new Intent(this, RelevancePersonActivity.class),1001);
            return;
        }

        if (enterType == 1) {//显示选择对话框 对应的数据
            // Loads the dictionary for dictKey through the cache. A null or empty list shows a
            // failure tip instead of a dialog.
            List<PropertyDict> list = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(dictKey).getData();
            if (list != null && list.size() != 0) {
                SeleDictDialog dictDialog = new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
                    @Override
                    public void onWheelListener(int index, PropertyDict item) {
                        // Both the display name and the id are stored, so the field keeps the
                        // shown text and the submitted id.
                        itemData.setValue(item.getDisplayName());
                        itemData.setValueId(item.getId()+"");
                        deView.refresh();
                    }
                });
                dictDialog.setData(list).show();
            } else {
                Tip.show("获取数据字典失败");
            }
        } else if (enterType == 2) {
            selectAddress(itemData, deView);
        } else if (enterType == 3 ) {
            String[] data = {"是", "否"};
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, String item) {
                    // The first option stores "true" and any other index stores "false".
                    itemData.setValue(index == 0 ? "true" : "false");
                    deView.refresh();
                }
            }).setData(data).show();
        } else if (enterType == 4) {
            String[] data = {"有", "无"};
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, String item) {
                    itemData.setValue(index == 0 ? "true" : "false");
                    deView.refresh();
                }
            }).setData(data).show();
        } else if (enterType == 5 || enterType == 6) {
            String[] data = {"是", "否"};
            // Type 6 only relabels the options. In both types the first choice stores "1" and the
            // second "0".
            if (enterType == 6) {
                data[0] = "有";
                data[1] = "无";
            }
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, String item) {
                    itemData.setValue(index == 0 ? "1" : "0");
                    deView.refresh();
                }
            }).setData(data).show();
        } else if (enterType == 20) {
            new ListDialog(this, new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, String item) {
                    // Stores fixed keys rather than the labels: index 0 gives householdStaff,
                    // anything else floatingPopulation.
                    itemData.setValue(index == 0 ? "householdStaff" : "floatingPopulation");
                    deView.refresh();
                }
            }).setData("户籍人口", "流动人口").show();
        }
    }

    /**
     * Last selected area parts. They preselect the next picker and are shared by every address
     * field.
     */
    public String[] mRegions = new String[3];

    private void selectAddress(final ItemDataEnter itemData, final DataEnterView deView) {
        // A new picker is built on each call, and mAreaPicker keeps the latest one.
        mAreaPicker = new AreaPickerForServer(this, getString(R.string.householdaddress)) {
            @Override
            public void onAreaSelected(String area, String[] areas, View view) {
                ClueReportedActivity.this.mRegions = areas;
                // Joins the first three parts with dashes, e.g. parts A, B, C become "A-B-C".
                itemData.setValueSmart(ClueReportedActivity.this.mRegions[0] + "-" + ClueReportedActivity.this.mRegions[1] + "-" + ClueReportedActivity.this.mRegions[2]);
                deView.refresh();
            }
        };
        mAreaPicker.showAreaSelector(mRegions);
    }

    private void setLocation() {
        // Asks for fine location permission. Once granted, it records the privacy consent the AMap
        // SDK needs before a client is created, then polls every 2 seconds until a fix arrives
        // with a non-empty address.
        RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
            @Override
            public void onSuccess() {
                // If creating or starting the client throws, the error is only printed and the
                // detail address stays empty.
                try {
                    ServiceSettings.updatePrivacyShow(ClueReportedActivity.this, true, true);
                    ServiceSettings.updatePrivacyAgree(ClueReportedActivity.this, true);
                    mLocClient = new AMapLocationClient(ClueReportedActivity.this);
                    AMapLocationClientOption locOption = new AMapLocationClientOption();
                    locOption.setHttpTimeOut(30000);   //设置网络请求超时时间，单位为毫秒
                    locOption.setInterval(2000);       //设置定位间隔，单位为毫秒
                    mLocClient.setLocationOption(locOption);
                    mLocClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation amapLocation) {
                            if (null != amapLocation) {
                                LogUtil.getInstance().e("《《《《《《《《《《《《《《 Location" + amapLocation.getAddress());
                                if (amapLocation.getErrorCode() == 0) {
                                    // Publishes the successful fix to the shared static
                                    // GPSLocation field.
                                    GPSLocation.mBDLocation = amapLocation;
                                    dvDetailAddress.setData(new ItemDataEnter(amapLocation.getAddress()));
                                    // A fix without address text leaves the client running, so it
                                    // tries again on the next interval.
                                    if (!TextUtils.isEmpty(amapLocation.getAddress())) {
                                        if (mLocClient != null) {
                                            clostLocation();
                                        }
                                    }
                                }
                            } else {
                                LogUtil.getInstance().e("《《《《《《《《《《《《《《 Location 失败1");
                            }
                        }
                    });
                    mLocClient.startLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                LogUtil.getInstance().e("《《《《《《《《《《《《《《 Location 失败");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @BindView(R.id.dv_age)
    DataEnterView dvAge;
    @BindView(R.id.dv_detail_address)
    DataEnterView dvDetailAddress;
    @BindView(R.id.dv_gender)
    DataEnterView dvGender;

    @BindView(R.id.dv_org)
    DataEnterView dvOrg;
    @BindView(R.id.dv_telephone)
    DataEnterView dvTelephone;
    @BindView(R.id.dv_type)
    DataEnterView dvType;
    @BindView(R.id.dv_id_card)
    DataEnterView dvIdCard;
    @BindView(R.id.dv_heresy_num)
    DataEnterView dvHeresyNum;
    @BindView(R.id.dv_heresy_type)
    DataEnterView dvHeresyType;
    @BindView(R.id.dv_heresy_relation)
    DataEnterView dvHeresyRelation;
    @BindView(R.id.dv_name)
    DataEnterView dvName;
    @BindView(R.id.dv_home_address)
    DataEnterView dvHomeAddress;

    /**
     * Attached only to dvType in report mode. A value containing the activity keyword sets
     * activity mode (1): the dvHeresy fields are shown and the personal fields hidden. Any other
     * value restores person mode (0).
     */
    @Override
    public void onChangeListener(ItemDataEnter itemData) {
        if (itemData.getValue().contains("涉邪活动")) {
            activityType = 1;
            dvHeresyNum.setVisibility(View.VISIBLE);
            dvHeresyRelation.setVisibility(View.VISIBLE);
            dvHeresyType.setVisibility(View.VISIBLE);

            dvName.setVisibility(View.GONE);
            dvIdCard.setVisibility(View.GONE);
            dvTelephone.setVisibility(View.GONE);
            dvHomeAddress.setVisibility(View.GONE);
            dvAge.setVisibility(View.GONE);
            dvGender.setVisibility(View.GONE);
        }else {
            activityType=0;
            dvName.setVisibility(View.VISIBLE);
            dvIdCard.setVisibility(View.VISIBLE);
            dvTelephone.setVisibility(View.VISIBLE);
            dvHomeAddress.setVisibility(View.VISIBLE);
            dvAge.setVisibility(View.VISIBLE);
            dvGender.setVisibility(View.VISIBLE);

            dvHeresyNum.setVisibility(View.GONE);
            dvHeresyRelation.setVisibility(View.GONE);
            dvHeresyType.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops locating if the screen closes before a fix with an address arrived.
        clostLocation();
    }

    /**
     * The null check makes repeated calls harmless, so both the location listener and onDestroy
     * can call it.
     */
    private void clostLocation() {
        if (mLocClient != null) {
            mLocClient.onDestroy();//销毁定位客户端
            mLocClient = null;
        }
    }
}

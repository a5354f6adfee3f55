/*
 * Displays and edits one record of a person returning from a key area, as rows in a
 * DataEnterLayout built from an ArrivalPeople passed in the fragment arguments. The host
 * activity's parameter map is shared with this fragment, so region triples and dates go into it
 * under "population." keys as soon as the user picks them. OnEnterListener sends each tapped field
 * to a date picker, a two-choice list, a dictionary dialog, the property selection screen or an
 * area picker, chosen by view id or dict type. When the activity submits, getParames checks the
 * inputs and merges the layout's values into the same map. initView and initData use deLayout and
 * scrollView, which initBefor looks up and fills.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.bll.tools.DataBindUtils;
import com.aldelin.cmm.app.newpopulation.ui.presenter.BaseInfoPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * deLayout receives this fragment as its listener in initView, so every tapped row comes back
 * through OnEnterListener.
 */
public class KeyAreaReturnHomeFragment extends BaseFragment<BaseInfoPresenter> implements OnEnterClickListener {

    /**
     * In Edit mode initData makes this field read-only. If it is filled, getParames rejects any
     * value shorter than two characters.
     */
    @BindView(3083)
    DataEnterView name;

    // 基本信息
    @BindView(2531)
    DataEnterView mHomeAddressRegions;
    @BindView(2541)
    DataEnterView mResidenceRegions;
    /**
     * getParames rejects a non-empty value shorter than two characters. The same rule applies to
     * mControlPopName below.
     */
    @BindView(2533)
    DataEnterView mImportPop;
    @BindView(2524)
    DataEnterView mControlPopName;


    /**
     * Shown only in Add mode. A non-empty value must pass isNumeric before getParames will
     * succeed.
     */
    @BindView(3359)
    DataEnterView mCheckBodyTemperatureResult;

    @BindView(2653)
    DataEnterView mCheckBodyTemperatureDate;

    @BindView(3360)
    DataEnterView mNucleicCheckResult;

    @BindView(2693)
    DataEnterView mNucleicCheckDate;

    // 何处来基本信息
    private CheckBox mCheckBoxOtherWhere;
    /**
     * Its value and required/editable state follow mCheckBoxOtherWhere. When the box is checked,
     * the field is cleared and locked.
     */
    @BindView(2547)
    DataEnterView mWhereAreYouViewRegions;

    // 地址选择
    private AreaPickerForServer mAreaPicker;
    /**
     * A new picker is created on every tap, and the field keeps only the latest one.
     * mHomeAreaPicker below works the same way.
     */
    private AreaPickerForServer mWhereAreYouAreaPicker;
    private AreaPickerForServer mHomeAreaPicker;
    /**
     * The record read from the arguments in initData. setData fills the form only when it is
     * non-null.
     */
    public ArrivalPeople info;
    /**
     * initData falls back to Action.View when the arguments carry no action.
     */
    public Action action;
    /**
     * The host activity's own map object, so every put and remove here changes what that activity
     * submits.
     */
    public Map<String, String> parames;

    /**
     * Holds residence province, city and district in slots 0 to 2. A pick replaces the whole array
     * with the one the picker returns.
     */
    public String[] mRegions = new String[3];
    /**
     * Reset to three null slots whenever the "other place" box is checked.
     */
    public String[] mWhereAreYouRegions = new String[3];
    public String[] mHomeRegions = new String[3];


    /**
     * Looked up in initBefor; the business layout is inflated into it there.
     */
    DataEnterLayout deLayout;
    NestedScrollView scrollView;
    RelativeLayout rlLabel;
    TextView tvLabelNum;
    TextView tvLabelMandatory;
    /**
     * tvBaseBtx and tvBaseXtx are hidden in View mode and shown in Add and Edit modes.
     */
    @BindView(3493)
    TextView tvBaseBtx;
    @BindView(3494)
    TextView tvBaseXtx;

    /**
     * Cleared and rebuilt from the record on every setData call, then handed to deLayout.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();

    /**
     * Both values are stored as Serializable extras under "action" and "info". initData reads them
     * back under those same keys.
     */
    public static KeyAreaReturnHomeFragment newInstance(Action action, ArrivalPeople people) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putSerializable("info", people);

        KeyAreaReturnHomeFragment fragment = new KeyAreaReturnHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The outer editor layout that contains de_layout and scrollView.
     */
    @Override
    protected int layoutResId() {
        return R.layout.population_fragment_base_editor;
    }

    /**
     * Inflates the key-area form into deLayout with attachToRoot true, so its DataEnterViews
     * become children of the layout.
     */
    @Override
    public void initBefor(View rootView) {
        deLayout = rootView.findViewById(R.id.de_layout);
        scrollView = rootView.findViewById(R.id.scrollView);
        getLayoutInflater();
        LayoutInflater.from(getContext()).inflate(getContentView(), deLayout, true);
        scrollView.post(new Runnable() {

            /**
             * 用View.post(Runnable r)提交任务到队列尾部，
             * 等界面元素初始化完成后再滚动到顶部。
             */
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private int getContentView() {
        return R.layout.key_area_bussiness_fragment_layout;
    }


    /**
     * Connects the "other place" checkbox. When checked, the origin field is cleared and locked;
     * when unchecked, it is required and editable again but stays empty until the user picks a
     * region.
     */
    @Override
    protected void initView(View rootView) {
        LogUtil.getInstance().e("数据信息: initView" + (deLayout == null));

        deLayout.setOnListener(this);

        rlLabel = rootView.findViewById(R.id.rl_label_title);
        tvLabelNum = rootView.findViewById(R.id.tv_label_num);
        tvLabelMandatory = rootView.findViewById(R.id.tv_label_mandatory);

        mCheckBoxOtherWhere = rootView.findViewById(R.id.other_where);

        mCheckBoxOtherWhere.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWhereAreYouViewRegions.setRequired(false);
                    // Both the plain value and the smart display value are cleared, so neither the
                    // display nor the submitted row keeps the old origin.
                    mWhereAreYouViewRegions.getData().setValue("");
                    mWhereAreYouViewRegions.getData().setValueSmart("");
                    mWhereAreYouViewRegions.setEditor(false);
                    mWhereAreYouRegions = new String[3];
                } else {
                    mWhereAreYouViewRegions.setRequired(true);
                    mWhereAreYouViewRegions.setEditor(true);
                }
                // Without refresh the view would keep showing the old text and required state.
                mWhereAreYouViewRegions.refresh();
            }
        });
    }

    /**
     * Loads the arguments, fills the form, then applies mode-specific visibility. setData calls
     * refreshAction with the field value before the defaulted action is applied again below.
     */
    @Override
    protected void initData() {
        LogUtil.getInstance().e("数据信息: initData" + (deLayout == null));
        LogUtil.getInstance().e("initData 《《《《《《 " + this.getClass().getName() + " 》》》》》");
        info = (ArrivalPeople) getArguments().getSerializable("info");
        action = (Action) getArguments().getSerializable("action");
        // The cast assumes the fragment is hosted by KeyAreaReturnHomeEditActivity; any other host
        // throws ClassCastException here.
        parames = ((KeyAreaReturnHomeEditActivity) getActivity()).parames;
        LogUtil.getInstance().e("参数MAP: " + (parames == null));
        if (action == null) {
            action = Action.View;
        }
        setData(info);

        refreshAction(action);
        scrollView.scrollTo(0, 0);
        tvBaseBtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        tvBaseXtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);

        if (action == Action.Edit) {
            name.setEditor(false);
            name.refresh();
        }

        // 非添加模式下隐藏核酸与体温排查项
        if (action != Action.Add) {
            mNucleicCheckDate.setVisibility(View.GONE);
            mNucleicCheckResult.setVisibility(View.GONE);
            mCheckBodyTemperatureDate.setVisibility(View.GONE);
            mCheckBodyTemperatureResult.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the rows from the record, then copies each region triple into its array, the shared
     * map and its display field. A null part becomes "", so province "A", city "B" and a null
     * district store "A","B","" and show a blank address.
     */
    public void setData(ArrivalPeople info) {
        if (info != null) {
            LogUtil.getInstance().e("精神病数据信息: " + (deLayout == null));
            datas.clear();
            // DataBindUtils turns the record's fields into ItemDataEnter rows in datas. deLayout
            // then renders those rows.
            DataBindUtils.bindData(info, info.getClass(), datas);
            deLayout.setDatas(datas);
            refreshAction(action);
            scrollView.scrollTo(0, 0);

            mRegions[0] = info.getResidenceProvince() != null ? info.getResidenceProvince() : "";
            mRegions[1] = info.getResidenceCity() != null ? info.getResidenceCity() : "";
            mRegions[2] = info.getResidenceDistinct() != null ? info.getResidenceDistinct() : "";
            // The stored regions go into the map up front, so regions the user never touches are
            // still submitted.
            parames.put("population.residenceProvince", mRegions[0]);
            parames.put("population.residenceCity", mRegions[1]);
            parames.put("population.residenceDistinct", mRegions[2]);
            updateResidenceRegions();

            mWhereAreYouRegions[0] = info.getFromplaceProvince() != null ? info.getFromplaceProvince() : "";
            mWhereAreYouRegions[1] = info.getFromplaceCity() != null ? info.getFromplaceCity() : "";
            mWhereAreYouRegions[2] = info.getFromplaceDistinct() != null ? info.getFromplaceDistinct() : "";
            // If the "other place" box ends up checked, getParames removes these three keys again.
            parames.put("population.fromplaceProvince", mWhereAreYouRegions[0]);
            parames.put("population.fromplaceCity", mWhereAreYouRegions[1]);
            parames.put("population.fromplaceDistinct", mWhereAreYouRegions[2]);
            updateWhereAreYouRegions();

            mHomeRegions[0] = info.getNativePlaceProvince() != null ? info.getNativePlaceProvince() : "";
            mHomeRegions[1] = info.getNativePlaceCity() != null ? info.getNativePlaceCity() : "";
            mHomeRegions[2] = info.getNativePlaceDistinct() != null ? info.getNativePlaceDistinct() : "";
            parames.put("population.nativePlaceProvince", mHomeRegions[0]);
            parames.put("population.nativePlaceCity", mHomeRegions[1]);
            parames.put("population.nativePlaceDistinct", mHomeRegions[2]);
            updateHomeAddressRegions();
        }
    }


    /**
     * Makes the whole layout editable only in Add or Edit mode. Outside Add it also decides the
     * origin field from the record: if any of the three origin parts is empty, the "other place"
     * box is ticked and the field cleared. Otherwise the field is required and editable only in
     * Edit mode.
     */
    public void refreshAction(Action action) {
        this.action = action;
        deLayout.setEditor(action == Action.Add || action == Action.Edit);

        // 添加的时候不显示标签分组
        if (action == Action.Add) {
            // Nothing in this method shows the label header again, so it stays hidden once Add
            // mode has hidden it.
            rlLabel.setVisibility(View.GONE);
        }

        if (action == Action.View) {
            tvBaseBtx.setVisibility(View.GONE);
            tvBaseXtx.setVisibility(View.GONE);
        } else {
            tvBaseBtx.setVisibility(View.VISIBLE);
            tvBaseXtx.setVisibility(View.VISIBLE);
        }

        if (action != Action.Add) {
            if (TextUtils.isEmpty(info.getFromplaceProvince()) || TextUtils.isEmpty(info.getFromplaceCity()) || TextUtils.isEmpty(info.getFromplaceDistinct())) {
                // setChecked fires the listener only when the state changes. The lines after it
                // repeat the clearing for the case where the box was already checked.
                mCheckBoxOtherWhere.setChecked(true);
                mWhereAreYouViewRegions.setRequired(false);
                mWhereAreYouViewRegions.getData().setValue("");
                mWhereAreYouViewRegions.getData().setValueSmart("");
                mWhereAreYouViewRegions.setEditor(false);
                mWhereAreYouRegions = new String[3];
            } else {
                mWhereAreYouViewRegions.setRequired(action == Action.Edit);
                mWhereAreYouViewRegions.setEditor(action == Action.Edit);
            }
        }
    }


    /**
     * Returns to the top each time the fragment becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void lazyData() {

    }

    /**
     * Matching checks fixed view ids first, then the dict flag, then dictType, so a field with a
     * known id never reaches the dictionary branches. Date picks are written straight into the
     * shared map, while the list choices change only the row value.
     */
    @Override
    public void OnEnterListener(String type, ItemDataEnter itemData, boolean dict, int dictType, DataEnterView deView) {

        if (deView.getId() == R.id.dv_return_home_date) {

            // 日期选择
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String date, View dataEnterView) {
                    deView.getData().setValue(date);
                    deView.refresh();
                    // The four date branches differ only in their view id and map key. This one
                    // writes population.departureDate as the picked date string.
                    parames.put("population.departureDate", date);
                }
            }.noDateLimit().onlyShowDay().setPickerCaller(deView).showDatePicker();


        } else if (deView.getId() == R.id.dv_control_start_date) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String date, View dataEnterView) {
                    deView.getData().setValue(date);
                    deView.refresh();
                    parames.put("population.toLocalDate", date);
                }
            }.noDateLimit().onlyShowDay().setPickerCaller(deView).showDatePicker();

        } else if (deView.getId() == R.id.dv_nuci_check_date) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String date, View dataEnterView) {
                    deView.getData().setValue(date);
                    deView.refresh();
                    parames.put("population.natCheckDate", date);
                }
            }.noDateLimit().onlyShowDay().setPickerCaller(deView).showDatePicker();

        } else if (deView.getId() == R.id.dv_check_body_temperature_date) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String date, View dataEnterView) {
                    deView.getData().setValue(date);
                    deView.refresh();
                    parames.put("population.measurementDate", date);
                }
            }.noDateLimit().onlyShowDay().setPickerCaller(deView).showDatePicker();

        } else if (deView.getId() == R.id.returnHomePeopleContact) {
            //是否接触人数
            final String[] isContact = {"是", "否"};
            // Choice 0 stores "true" and choice 1 stores "false" in the row.
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int pos, String item) {
                    itemData.setValue(pos == 0 ? "true" : "false");
                    deView.refresh();
                }
            }).setData(isContact).show();
        } else if (deView.getId() == R.id.de_residence) {
            // 居住地
            selectAddress(itemData,deView);
        } else if (deView.getId() == R.id.de_where_are_you) {
            // 何处来地址选择
            selectWhereAreYouAddress(itemData,deView);
        } else if (deView.getId() == R.id.de_home_address) {
            // 户籍地址
            selectHomeAddress(itemData,deView);
        } else if (dict) {
            //属性选择
            intenSelectProperty(deView, itemData, "", false);
        } else if (dictType == 1) {
            // The cached dictionary for this row's type. An empty or null list shows a failure
            // tip, and no dialog opens.
            List<PropertyDict> model = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(type).getData();
            if (model != null && model.size() != 0) {
                new SeleDictDialog(getActivity(), new SeleDictDialog.OnWheelListener() {
                    @Override
                    public void onWheelListener(int index, PropertyDict propertyDict) {
                        // The dictionary's display name is shown, and its id, as a string, is what
                        // the row keeps.
                        itemData.setValue(propertyDict.getDisplayName());
                        itemData.setValueId(propertyDict.getId() + "");
                        deView.refresh();
                    }
                }).setData(model).show();
            } else {
                Tip.show("获取数据字典失败");
            }
        } else if (dictType == 3 || dictType == 4) {
            // dictType 3 shows yes/no and 4 shows have/none. Both store "true" or "false" by
            // position.
            final String[] isChecks = {"是", "否"};
            if (dictType == 4) {
                isChecks[0] = "有";
                isChecks[1] = "无";
            }
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int pos, String item) {
                    itemData.setValue(pos == 0 ? "true" : "false");
                    deView.refresh();
                }
            }).setData(isChecks).show();
        } else if (dictType == 5 || dictType == 6) {
            // dictType 5 and 6 use the same labels as 3 and 4 but store "1" or "0" instead of
            // booleans.
            final String[] dataValues = {"是", "否"};
            if (dictType == 6) {
                dataValues[0] = "有";
                dataValues[1] = "无";
            }
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int pos, String item) {
                    itemData.setValue(pos == 0 ? "1" : "0");
                    deView.refresh();
                }
            }).setData(dataValues).show();
        } else if (dictType == 20) {
            // Position 0 stores "householdStaff" and position 1 stores "floatingPopulation".
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int pos, String item) {
                    itemData.setValue(pos == 0 ? "householdStaff" : "floatingPopulation");
                    deView.refresh();
                }
            }).setData("户籍人口", "流动人口").show();
        }
    }

    /**
     * Opens the property selection screen, pre-selected from the row's comma-joined names and the
     * ids in order. Selection is allowed only outside View mode. On confirm, the chosen entries
     * are joined back in order, so dicts named "X","Y" with ids 3 and 7 give value "X,Y" and id
     * "3,7".
     */
    public void intenSelectProperty(final DataEnterView deView, final ItemDataEnter itemData, String order, boolean isSingle) {
        List<String> selectedId = new ArrayList<>();
        List<String> selectedName = new ArrayList<>();
        if (!TextUtils.isEmpty(itemData.getValue())) {
            // A value of "A,B" pre-selects the names "A" and "B". An empty value pre-selects
            // nothing.
            selectedName.addAll(Arrays.asList(itemData.getValue().split(",")));
        }
        if (!TextUtils.isEmpty(order)) {
            selectedId.addAll(Arrays.asList(order.split(",")));
        }
        Intent intent = ProPertySelectActivity.getIntent(getActivity(), deView.getDictText(), action != Action.View,
                selectedName, selectedId, new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> propertyData) {
                        StringBuffer property = new StringBuffer();
                        StringBuffer proId = new StringBuffer();
                        // The last entry is appended without a trailing comma, so one entry yields
                        // just its name and id.
                        for (int i = 0; i < propertyData.size(); i++) {
                            if (i == propertyData.size() - 1) {
                                property.append(propertyData.get(i).getDisplayName());
                                proId.append(propertyData.get(i).getId());
                            } else {
                                property.append(propertyData.get(i).getDisplayName() + ",");
                                proId.append(propertyData.get(i).getId() + ",");
                            }
                        }
                        itemData.setValue(property.toString());
                        itemData.setValueId(proId.toString());
                        deView.refresh();
                        return false;
                    }
                });
        // The "single" mode extra is added only when the caller asks for it. The dict branch
        // passes false.
        if (isSingle) {
            intent.putExtra("mode", "single");
        }
        startActivity(intent);
    }

    /**
     * Returns true only when every check passes and both info and parames exist. Checks run in
     * order: layout verification, name length, route length, responsible person length, then
     * numeric temperature. The first failure shows a tip and stops, so a one-character name such
     * as "A" fails before the later fields are looked at.
     */
    public boolean getParames() {
        LogUtil.getInstance().e("精神病人提交： info" + (info == null));
        LogUtil.getInstance().e("精神病人提交： parames" + (parames == null));
        if (!deLayout.verify()) {
            return false;
        }

        if (!TextUtils.isEmpty(name.getData().getValue())) {
            if (name.getData().getValue().length() < 2) {
                Tip.show("姓名最少输入两个字符");
                return false;
            }
        }

        if (!TextUtils.isEmpty(mImportPop.getData().getValue())) {
            if (mImportPop.getData().getValue().length() < 2) {
                Tip.show("途径重点地区(其间停留,接触人员)最少输入两个字符");
                return false;
            }
        }

        if (!TextUtils.isEmpty(mControlPopName.getData().getValue())) {
            if (mControlPopName.getData().getValue().length() < 2) {
                Tip.show("包干责任人姓名最少输入两个字符");
                return false;
            }
        }

        if (!TextUtils.isEmpty(mCheckBodyTemperatureResult.getData().getValue())) {
            if (!isNumeric(mCheckBodyTemperatureResult.getData().getValue())) {
                Tip.show("排查体温体温请输入数字");
                return false;
            }
        }

        if (info != null && parames != null) {
            // Layout values overwrite any keys of the same name already in the map, including the
            // region keys seeded by setData.
            parames.putAll(deLayout.getParams());
            if (info.getOrganization() != null) {
                // The organization is sent as a nested id key. The plain organization key and the
                // current address key are removed so they are not submitted.
                parames.put("population.organization.id", info.getOrganization().getId().toString());
            }
            if (parames.containsKey("population.organization")) {
                parames.remove("population.organization");
            }

            if (parames.containsKey("population.currentAddress")) {
                parames.remove("population.currentAddress");
            }

            // With "other place" ticked, all three origin keys are dropped, so no origin is
            // submitted even if setData or a pick put them in earlier.
            if (mCheckBoxOtherWhere.isChecked()) {
                if (parames.containsKey("population.fromplaceProvince")) {
                    parames.remove("population.fromplaceProvince");
                }
                if (parames.containsKey("population.fromplaceCity")) {
                    parames.remove("population.fromplaceCity");
                }
                if (parames.containsKey("population.fromplaceDistinct")) {
                    parames.remove("population.fromplaceDistinct");
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The picker opens on the current residence triple. A pick replaces mRegions, updates the
     * three residence keys and shows "P-C-D", so choosing A, B, C displays "A-B-C".
     */
    private void selectAddress(ItemDataEnter itemData,DataEnterView deView) {
        mAreaPicker = new AreaPickerForServer((AppCompatActivity) getActivity(), "居住地") {
            @Override
            public void onAreaSelected(String addressStr, String[] regions, View inputView) {
                mRegions = regions;
                parames.put("population.residenceProvince", mRegions[0]);
                parames.put("population.residenceCity", mRegions[1]);
                parames.put("population.residenceDistinct", mRegions[2]);
                itemData.setValueSmart(mRegions[0] + "-" + mRegions[1] + "-" + mRegions[2]);
                deView.refresh();
            }
        };
        mAreaPicker.showAreaSelector(mRegions);
    }

    /**
     * 户籍地选择
     */
    private void selectHomeAddress(ItemDataEnter itemData,DataEnterView deView) {
        // Same flow as selectAddress, but for the native place. The picker title comes from the
        // householdaddress string resource.
        mHomeAreaPicker = new AreaPickerForServer((AppCompatActivity) getActivity(), getString(R.string.householdaddress)) {
            @Override
            public void onAreaSelected(String addressStr, String[] regions, View inputView) {
                mHomeRegions = regions;
                parames.put("population.nativePlaceProvince", mHomeRegions[0]);
                parames.put("population.nativePlaceCity", mHomeRegions[1]);
                parames.put("population.nativePlaceDistinct", mHomeRegions[2]);
                itemData.setValueSmart(mHomeRegions[0] + "-" + mHomeRegions[1] + "-" + mHomeRegions[2]);
                deView.refresh();
            }
        };
        mHomeAreaPicker.showAreaSelector(mHomeRegions);
    }


    /**
     * Same flow for the origin place. A pick here does not untick mCheckBoxOtherWhere; getParames
     * still drops the origin keys while it stays checked.
     */
    private void selectWhereAreYouAddress(ItemDataEnter itemData,DataEnterView deView) {
        mWhereAreYouAreaPicker = new AreaPickerForServer((AppCompatActivity) getActivity(), "何处来") {
            @Override
            public void onAreaSelected(String addressStr, String[] regions, View inputView) {
                mWhereAreYouRegions = regions;
                parames.put("population.fromplaceProvince", mWhereAreYouRegions[0]);
                parames.put("population.fromplaceCity", mWhereAreYouRegions[1]);
                parames.put("population.fromplaceDistinct", mWhereAreYouRegions[2]);
                itemData.setValueSmart(mWhereAreYouRegions[0] + "-" + mWhereAreYouRegions[1] + "-" + mWhereAreYouRegions[2]);
                deView.refresh();
            }
        };
        mWhereAreYouAreaPicker.showAreaSelector(mWhereAreYouRegions);
    }


    /**
     * Builds the display text only when all three parts are non-empty. Province "A" and city "B"
     * with an empty district show blank.
     */
    private void updateResidenceRegions() {
        String address = "";
        if (!TextUtils.isEmpty(mRegions[0]) && !TextUtils.isEmpty(mRegions[1]) && !TextUtils.isEmpty(mRegions[2])) {
            address = mRegions[0] + "-" + mRegions[1] + "-" + mRegions[2];
        }
        mResidenceRegions.getData().setValueSmart(address);
        mResidenceRegions.refresh();
    }


    /**
     * Same rule for the origin triple. After the box resets the array, every slot is null and the
     * text is "".
     */
    private void updateWhereAreYouRegions() {
        String address = "";
        if (!TextUtils.isEmpty(mWhereAreYouRegions[0]) && !TextUtils.isEmpty(mWhereAreYouRegions[1]) && !TextUtils.isEmpty(mWhereAreYouRegions[2])) {
            address = mWhereAreYouRegions[0] + "-" + mWhereAreYouRegions[1] + "-" + mWhereAreYouRegions[2];
        }
        mWhereAreYouViewRegions.getData().setValueSmart(address);
        mWhereAreYouViewRegions.refresh();
    }


    /**
     * Same rule for the native-place triple, written into mHomeAddressRegions.
     */
    private void updateHomeAddressRegions() {
        String address = "";
        if (!TextUtils.isEmpty(mHomeRegions[0]) && !TextUtils.isEmpty(mHomeRegions[1]) && !TextUtils.isEmpty(mHomeRegions[2])) {
            address = mHomeRegions[0] + "-" + mHomeRegions[1] + "-" + mHomeRegions[2];
        }
        mHomeAddressRegions.getData().setValueSmart(address);
        mHomeAddressRegions.refresh();
    }



    /*
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // Needs one or more leading digits, an optional dot, then any digits, matched against the
        // whole string. So "36.5" and "36." pass, while ".5", "-1" and "36.5C" fail. getParames
        // calls it only after checking the value is not empty.
        Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]*");
        Matcher match = pattern.matcher(str);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }

}

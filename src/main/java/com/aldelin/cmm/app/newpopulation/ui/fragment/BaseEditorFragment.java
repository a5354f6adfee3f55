/*
 * Shows and edits one MCountrymen-derived record as a form of DataEnterLayout items. initData
 * takes the record and Action from the arguments and the parameter map from the host
 * BaseEditorActivity, binds the record into items and sets edit mode. Item taps arrive in
 * OnEnterListener, which opens a picker by item kind and writes the choice back. getParames then
 * validates the form and merges its values and record ids into that map.
 */
package com.aldelin.cmm.app.newpopulation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.bll.tools.DataBindUtils;
import com.aldelin.cmm.app.newpopulation.ui.activity.BaseEditorActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * T is the presenter passed to BaseFragment and D the record type; subclasses supply
 * getContentView and may override getFiles, setLabelText and checkSpecialItem.
 */
public abstract class BaseEditorFragment<T extends BasePresenter, D extends MCountrymen> extends BaseFragment<T> implements OnEnterClickListener {

    DataEnterLayout deLayout;
    RelativeLayout rlLabel;
    TextView tvLabelNum;
    TextView tvLabelMandatory;
    NestedScrollView scrollView;

    /**
     * Items built from the record; setData clears them first so items of an earlier record never
     * remain.
     */
    private List<ItemDataEnter> datas = new ArrayList<>();

    protected abstract int getContentView();

    //录入的人口
    public D info;
    /**
     * Defaults to View when the arguments carry none; only Add and Edit make the layout editable.
     */
    public Action action;
    public Class<D> dClass;
    /**
     * initData sets this to the host activity's own map object unless setParames replaces it;
     * selectAddress and getParames write into whichever map it holds.
     */
    public Map<String, String> parames;
    public String imgUrl;
    /**
     * Province, city and district at indexes 0 to 2; the area picker starts from it, and the
     * picker's result array replaces it.
     */
    public String[] mRegions = new String[3];
    private AreaPickerForServer mAreaPicker;

    public List<File> getFiles() {
        return null;
    }

    @Override
    protected int layoutResId() {
        return R.layout.population_fragment_base_editor;
    }

    @Override
    public void initBefor(View rootView) {
        deLayout = rootView.findViewById(R.id.de_layout);
        scrollView = rootView.findViewById(R.id.scrollView);
        getLayoutInflater();
        LayoutInflater.from(getContext()).inflate(getContentView(), deLayout, true);
        // Posting runs the scroll after the current pass, once the inflated content is in place.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    protected void initView(View s) {
        LogUtil.getInstance().e("精神病数据信息: initView" + (deLayout == null));
        deLayout.setOnListener(this);
        rlLabel = s.findViewById(R.id.rl_label_title);
        tvLabelNum = s.findViewById(R.id.tv_label_num);
        tvLabelMandatory = s.findViewById(R.id.tv_label_mandatory);
    }

    /**
     * Needs non-null arguments, since getSerializable is called on the bundle directly, and a
     * BaseEditorActivity host, because any other host throws below; a missing action falls back to
     * View.
     */
    @Override
    protected void initData() {
        LogUtil.getInstance().e("精神病数据信息: initData" + (deLayout == null));
        LogUtil.getInstance().e("initData 《《《《《《 " + this.getClass().getName() + " 》》》》》");
        Bundle bundle = getArguments();
        info = (D) bundle.getSerializable("info");
        action = (Action) bundle.getSerializable("action");
        if (!(getActivity() instanceof BaseEditorActivity)) {
            throw new NullPointerException("aaa");
        }
        parames = ((BaseEditorActivity) getActivity()).parames;
        LogUtil.getInstance().e("参数MAP: " + (parames == null));

        if (action == null) {
            action = Action.View;
        }

        // setData applies the mode only for a non-null record, so this call sets edit mode and
        // labels even when info is null.
        setData(info);
        refreshAction(action);
        //滑动到顶部
        scrollView.scrollTo(0, 0);
    }

    /**
     * Ignores null; otherwise rebuilds the items via DataBindUtils from the record's runtime
     * class, shows them, reapplies the current mode and scrolls up.
     */
    public void setData(D info) {
        if (info != null) {
            LogUtil.getInstance().e("精神病数据信息: " + (deLayout == null));
            datas.clear();
            DataBindUtils.bindData(info, info.getClass(), datas);
            deLayout.setDatas(datas);
            refreshAction(action);
            //滑动到顶部
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Only Add shows the label header; other modes leave its visibility unchanged, so a header
     * shown in Add stays after switching to Edit or View.
     */
    public void refreshAction(Action action) {
        this.action = action;
        deLayout.setEditor(action == Action.Add || action == Action.Edit);
        if (action == Action.Add) {
            rlLabel.setVisibility(View.VISIBLE);
            setLabelText(tvLabelNum, tvLabelMandatory);
        }
    }


    /**
     * By default labels the section as number 2, basic information; subclasses override it to
     * label their own section.
     */
    public void setLabelText(TextView tvLabelNum, TextView tvLabelMandatory) {
        tvLabelNum.setText("2");
        tvLabelMandatory.setText("基础信息");
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
    }

    /**
     * If b is true, the property selection screen opens and i is ignored. Otherwise i picks the
     * picker: 1 is a dictionary wheel, 2 the area picker, 3 and 4 yes/no or have/none lists stored
     * as "true"/"false", 5 and 6 the same lists stored as "1"/"0", and 20 a registered or floating
     * population choice. Any other i does nothing.
     */
    @Override
    public void OnEnterListener(String s, final ItemDataEnter itemData, boolean b, int i, final DataEnterView deView) {
        if (b) {
            //属性字典
            intenSelectProperty(deView, itemData, "", false);

        } else if (i == 1) {
            //字典
            List<PropertyDict> dictionaryList = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(s).getData();
            // A missing or empty dictionary shows a failure tip instead of an empty dialog.
            if (dictionaryList != null && dictionaryList.size() != 0) {
                new SeleDictDialog(getActivity(), new SeleDictDialog.OnWheelListener() {
                    @Override
                    public void onWheelListener(int i, PropertyDict propertyDict) {
                        itemData.setValue(propertyDict.getDisplayName());
                        itemData.setValueId(propertyDict.getId() + "");
                        deView.refresh();
                    }
                }).setData(dictionaryList).show();
            } else {
                Tip.show("获取数据字典失败");
            }
        } else if (i == 2) {
            //地址
            selectAddress(itemData, deView);
        } else if (i == 3 || i == 4) {
            //布尔值
            String[] strArr = {"是", "否"};
            if (i == 4) {
                strArr[0] = "有";
                strArr[1] = "无";
            }
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int i, String s) {
                    // The first option stores "true" and the second "false".
                    itemData.setValue(i == 0 ? "true" : "false");
                    deView.refresh();
                }
            }).setData(strArr).show();
        } else if (i == 5 || i == 6) {
            //0 1
            String[] strArr = {"是", "否"};
            if (i == 6) {
                strArr[0] = "有";
                strArr[1] = "无";
            }
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int i, String s) {
                    itemData.setValue(i == 0 ? "1" : "0");
                    deView.refresh();
                }
            }).setData(strArr).show();
        } else if (i == 20) {
            //户籍人口 流动人口
            new ListDialog(getActivity(), new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int i, String s) {
                    itemData.setValue(i == 0 ? "householdStaff" : "floatingPopulation");
                    deView.refresh();
                }
            }).setData("户籍人口", "流动人口").show();
        }
    }


    /**
     * Opens the property selection screen preset with the item's comma-separated values and the
     * ids in region, editable unless the action is View. On confirm, the chosen entries are
     * written back to the item as comma-separated names and ids.
     */
    public void intenSelectProperty(DataEnterView deView, final ItemDataEnter itemData, String region, boolean isSingle) {
        //已选项的value；
        List<String> strings = new ArrayList<String>();
        List<String> selectedIds = new ArrayList<>();
        // Guards null and empty, since splitting an empty value would yield one empty entry.
        if (!TextUtils.isEmpty(itemData.getValue())) {
            List<String> dictStrs = Arrays.asList(itemData.getValue().split(","));
            strings.addAll(dictStrs);
        }
        if (!TextUtils.isEmpty(region)) {
            List<String> dictIds = Arrays.asList(region.split(","));
            selectedIds.addAll(dictIds);
        }
        Intent intent = ProPertySelectActivity.getIntent(getActivity(), deView.getDictText(),
                action != Action.View, strings, selectedIds, new ProPertySelectActivity.OnConfirmListener() {
                    @Override
                    public boolean onConfirm(List<PropertyDict> propertyDicts) {
                        StringBuffer sb = new StringBuffer();
                        StringBuffer ids = new StringBuffer();
                        // Commas go only between entries: names A, B, C give "A,B,C" and ids 3, 7
                        // give "3,7"; an empty selection leaves both strings empty.
                        for (int i = 0; i < propertyDicts.size(); i++) {
                            if (i == propertyDicts.size() - 1) {
                                sb.append(propertyDicts.get(i).getDisplayName());
                                ids.append(propertyDicts.get(i).getId());
                            } else {
                                sb.append(propertyDicts.get(i).getDisplayName() + ",");
                                ids.append(propertyDicts.get(i).getId() + ",");
                            }
                        }
                        itemData.setValue(sb.toString());
                        itemData.setValueId(ids.toString());
                        deView.refresh();
                        return false;
                    }
                });
        if (isSingle) {
            intent.putExtra("mode", "single");
        }
        startActivity(intent);
    }

    /**
     * 点击地址
     *
     * @param itemData 条目数据
     * @param deView   条目控件
     */
    private void selectAddress(final ItemDataEnter itemData, final DataEnterView deView) {
        // On selection, the three parts go into parames as province, city and district, and the
        // item shows them hyphen-joined, e.g. A, B, C as "A-B-C". parames must be set, and regions
        // must hold at least three entries.
        mAreaPicker = new AreaPickerForServer((AppCompatActivity) getActivity(), getString(R.string.householdaddress)) {
            @Override
            public void onAreaSelected(String area, String[] regions, View tv) {
                BaseEditorFragment.this.mRegions = regions;
                BaseEditorFragment.this.parames.put("population.province", BaseEditorFragment.this.mRegions[0]);
                BaseEditorFragment.this.parames.put("population.city", BaseEditorFragment.this.mRegions[1]);
                BaseEditorFragment.this.parames.put("population.district", BaseEditorFragment.this.mRegions[2]);
                itemData.setValueSmart(BaseEditorFragment.this.mRegions[0] + "-" + BaseEditorFragment.this.mRegions[1]
                        + "-" + BaseEditorFragment.this.mRegions[2]);
                deView.refresh();
            }
        };
        mAreaPicker.showAreaSelector(mRegions);
    }


    /**
     * Returns true only when deLayout.verify and checkSpecialItem pass and both info and parames
     * are set; a failed check returns before parames is touched. Form values overwrite same-named
     * keys, then record ids are added.
     */
    public boolean getParames() {
        LogUtil.getInstance().e("精神病人提交： info" + (info == null));
        LogUtil.getInstance().e("精神病人提交： parames" + (parames == null));
        if (!deLayout.verify()) {
            return false;
        }
        if (!checkSpecialItem()) {
            return false;
        }
        if (info != null && parames != null) {
            //重新组参数
            Map<String, String> dMap = deLayout.getParams();
            parames.putAll(dMap);

            // An id that is null, empty or "0" adds nothing, leaving any value the form put under
            // that key; addressInfoId below follows the same rule.
            if (!TextUtils.isEmpty((info.getBaseInfoId() == null ? null : info.getBaseInfoId().toString())) && !"0".equals((info.getBaseInfoId() == null ? null : info.getBaseInfoId().toString()))) {
                parames.put("population.baseInfoId", (info.getBaseInfoId() == null ? null : info.getBaseInfoId().toString()));
            }
            if (!TextUtils.isEmpty(info.getAddressInfoId()) && !"0".equals(info.getAddressInfoId())) {
                parames.put("population.addressInfoId", info.getAddressInfoId());
            }
            if (info.getOrganization() != null) {
                parames.put("population.organization.id", info.getOrganization().getId().toString());
            }
            // Drops the flat organization key so only the .id key describes the organization.
            if (parames.containsKey("population.organization")) {
                parames.remove("population.organization");
            }
            return true;
        }
        return false;
    }

    public void setParames(Map<String, String> parames) {
        this.parames = parames;
    }


    /**
     * Hook for checks beyond deLayout.verify; returning false makes getParames fail before parames
     * changes.
     */
    protected boolean checkSpecialItem() {
        return true;
    }

    @Override
    protected void lazyData() {
    }
}

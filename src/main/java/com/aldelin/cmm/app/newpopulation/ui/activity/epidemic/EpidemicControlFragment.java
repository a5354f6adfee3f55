/*
 * Shows and edits one epidemic-control person record inside a generic data-entry layout, in add,
 * edit or view mode. newInstance puts the mode and the record into the arguments. initBefor fills
 * deLayout with the epidemic rows, and initView wires the header views. initData then reads the
 * arguments, takes the host activity's shared parames map, binds the record into the rows and
 * seeds the two dates. OnEnterListener sends each row tap to a date picker, a yes/no list, ID-card
 * entry, a dictionary dialog or the property-selection screen, and writes the choice back to the
 * row. Before submitting, getParames checks the rows and merges their values into that same map.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.aldelin.cmm.app.newpopulation.R2;
import com.aldelin.cmm.app.newpopulation.provider.bll.tools.DataBindUtils;
import com.aldelin.cmm.app.newpopulation.ui.presenter.BaseInfoPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.propertyselect.ProPertySelectActivity;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Description:基本信息fragment
 */
public class EpidemicControlFragment
    extends BaseFragment<BaseInfoPresenter> implements OnEnterClickListener {
  /**
   * Found by hand in initBefor rather than bound, because the epidemic rows are inflated into it
   * at runtime.
   */
  DataEnterLayout deLayout;
  TextView tvLabelNum;
  TextView tvLabelMandatory;
  RelativeLayout rlLabel;
  NestedScrollView scrollView;
  @BindView(R2.id.tv_base_btx)
  TextView tvBaseBtx;
  @BindView(R2.id.tv_base_xtx)
  TextView tvBaseXtx;
  @BindView(R2.id.dv_departure_date)
  DataEnterView mDepartureDate;
  @BindView(R2.id.dv_arrive_date)
  DataEnterView mArriveDate;
  @BindView(R2.id.returnHomePeopleContact)
  DataEnterView mReturnHomePeopleContact;
  @BindView(R2.id.epidemicAreaAddress)
  DataEnterView mEpidemicAreaAddress;
  @BindView(R2.id.idCard)
  DataEnterView mIdCard;
  @BindView(R2.id.de_sex)
  DataEnterView de_sex;
  @BindView(R2.id.de_age)
  DataEnterView de_age;
  @BindView(R2.id.informationSource)
  DataEnterView informationSource;
  @BindView(R2.id.name)
  DataEnterView name;
  /**
   * Row models built from the record; cleared and rebuilt on each non-null setData call.
   */
  private List<ItemDataEnter> datas = new ArrayList<>();
  public EpidemicPeople info;
  /**
   * The same map object the host EpidemicControlActivity holds, so date picks written here reach
   * it directly.
   */
  public Map<String, String> parames;
  /**
   * Current mode; initData replaces a null argument with Action.View.
   */
  public Action action;

  /**
   * fragment 实例化
   *
   * @param action,传送过来的操作状态：添加/修改/查看
   * @param info,传送过来的人口类别/人口对象
   * @return
   */
  public static EpidemicControlFragment newInstance(
      Action action, final EpidemicPeople info) {
    // Both values travel as Serializable and are read back under the same keys in initData.
    Bundle bundle = new Bundle();
    bundle.putSerializable("action", action);
    bundle.putSerializable("info", info);
    EpidemicControlFragment fragment = new EpidemicControlFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * 显示布局layout
   *
   * @return
   */
  @Override
  protected int layoutResId() {
    return R.layout.population_fragment_base_editor;
  }

  /**
   * 提前初始化布局View
   *
   * @param ui
   */
  @Override
  public void initBefor(View ui) {
    // initView calls deLayout.setOnListener, so this lookup must already have happened.
    deLayout = ui.findViewById(R.id.de_layout);
    scrollView = ui.findViewById(R.id.scrollView);
    getLayoutInflater();
    // Attaches the epidemic layout as children of deLayout (attachToRoot is true), inside the
    // shared editor shell.
    LayoutInflater.from(getContext()).inflate(getContentView(), deLayout, true);
    // Posted so the scroll runs after the new rows are laid out; scrolling straight away would act
    // on an unmeasured view.
    scrollView.post(() -> scrollView.fullScroll(View.FOCUS_UP));
  }

  private int getContentView() {
    return R.layout.epidemic_control_bussiness_fragment_layout;
  }

  /**
   * 初始化布局View
   *
   * @param ui
   */
  @Override
  protected void initView(View ui) {
      LogUtil.getInstance().e("数据信息: initView" + (deLayout == null));
    deLayout.setOnListener(this);
    rlLabel = ui.findViewById(R.id.rl_label_title);
    tvLabelNum = ui.findViewById(R.id.tv_label_num);
    tvLabelMandatory = ui.findViewById(R.id.tv_label_mandatory);
  }

  /**
   * 初始化需要的各种数据
   */
  @Override
  protected void initData() {
      LogUtil.getInstance().e("数据信息: initData" + (deLayout == null));
    LogUtil.getInstance()
        .e("initData 》》》》》》 " + getClass().getName() + " 》》》》》");
    // info may be null; then setData does nothing and the date seeding below is skipped.
    info = (EpidemicPeople) getArguments().getSerializable("info");
    action = (Action) getArguments().getSerializable("action");
    // The host must be EpidemicControlActivity, or this cast throws ClassCastException.
    parames =
        ((EpidemicControlActivity) getActivity()).parames;
    LogUtil.getInstance().e("参数MAP: " + (parames == null));
    if (action == null) {
      action = Action.View;
    }
    // setData only applies the mode when info is non-null, so refreshAction is called again here
    // to apply it in every case.
    setData(info);
    refreshAction(action);
    scrollView.scrollTo(0, 0);
    tvBaseBtx.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
    tvBaseXtx.setVisibility(action!=Action.View?View.VISIBLE: View.GONE);
    if (info != null) {
      // Stored dates are reformatted to yyyy-MM-dd and also put into parames, so they are
      // submitted even if the user never touches the field.
      if (!TextUtils.isEmpty(info.getDepartureDate())) {
        String departureDate =
            TimeUtils.getDateAsString(
                info.getDepartureDate(), "yyyy-MM-dd");
        mDepartureDate.getData().setValue(departureDate);
        parames.put("population.departureDate", departureDate);
      }
      if (!TextUtils.isEmpty(info.getToLocalDate())) {
        String toLocalDate =
            TimeUtils.getDateAsString(
                info.getToLocalDate(), "yyyy-MM-dd");
        mArriveDate.getData().setValue(toLocalDate);
        parames.put("population.toLocalDate", toLocalDate);
      }
    }
    // Date rows are editable only in Add and Edit; View leaves them read-only.
    mDepartureDate.setEditor(action == Action.Add || action == Action.Edit);
    mArriveDate.setEditor(action == Action.Add || action == Action.Edit);
    if (action != Action.View) {
      // These click listeners write the same parames keys as the date branches in OnEnterListener,
      // so either path gives the same result.
      mDepartureDate.setOnClickListener(
          v ->
              new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String dateText, View arg1) {
                  mDepartureDate.getData().setValue(dateText);
                  parames.put("population.departureDate", dateText);
                }
              }.noDateLimit()
                  .onlyShowDay()
                  .setPickerCaller(v)
                  .showDatePicker());
      mArriveDate.setOnClickListener(
          v ->
              new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String dateText, View arg1) {
                  mArriveDate.getData().setValue(dateText);
                  parames.put("population.toLocalDate", dateText);
                }
              }.noDateLimit()
                  .onlyShowDay()
                  .setPickerCaller(v)
                  .showDatePicker());
    }
  }

  /**
   * Rebuilds the row list from the record and applies the current action field, which initData has
   * already set on the first call; a null record leaves the layout unchanged.
   */
  public void setData(final EpidemicPeople info) {
    if (info != null) {
        LogUtil.getInstance().e("精神病数据信息: " + (deLayout == null));
      datas.clear();
      DataBindUtils.bindData(info, info.getClass(), datas);
      deLayout.setDatas(datas);
      refreshAction(action);
      scrollView.scrollTo(0, 0);
    }
  }

  /**
   * 动作刷新view
   *
   * @param action
   */
  public void refreshAction(Action action) {
    // Add hides the label header, while Edit and View leave its visibility as it was; View hides
    // both required and optional labels.
    this.action = action;
    deLayout.setEditor(action == Action.Add || action == Action.Edit);
    if (action == Action.Add) {
      rlLabel.setVisibility(View.GONE);
    }
    if (action == Action.View) {
      tvBaseBtx.setVisibility(View.GONE);
      tvBaseXtx.setVisibility(View.GONE);
    } else {
      tvBaseBtx.setVisibility(View.VISIBLE);
      tvBaseXtx.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Nothing is loaded lazily; everything comes from the arguments in initData.
   */
  @Override
  protected void lazyData() {}

  @Override
  public void onResume() {
    super.onResume();
    // Returns to the top every time the fragment becomes visible again.
    scrollView.scrollTo(0, 0);
  }

  /**
   * Dispatch works by view id first for the four special rows, then by singleSelect, then by the
   * row's type code. A type not in the switch does nothing.
   */
  @Override
  public void OnEnterListener(
          final String dictCode,
          final ItemDataEnter itemData,
          final boolean singleSelect,
          final int type,
          final DataEnterView deView) {
    if (deView.getId() == R.id.dv_departure_date) {
      new DatePickerWidget(getActivity()) {
        @Override
        public void onDatePicked(String dateText, View arg1) {
          deView.getData().setValue(dateText);
          deView.refresh();
          parames.put("population.departureDate", dateText);
        }
      }.noDateLimit().onlyShowDay().setPickerCaller(deView).showDatePicker();
    } else if (deView.getId() == R.id.dv_arrive_date) {
      new DatePickerWidget(getActivity()) {
        @Override
        public void onDatePicked(String dateText, View arg1) {
          deView.getData().setValue(dateText);
          deView.refresh();
          parames.put("population.toLocalDate", dateText);
        }
      }.noDateLimit().onlyShowDay().setPickerCaller(deView).showDatePicker();
    } else if (deView.getId() == R.id.returnHomePeopleContact) {
      // Position 0 (是) stores the string "true" and shows the epidemic-area address row; 否 stores
      // "false" and hides it.
      final String[] options = new String[] {"是", "否"};
      new ListDialog(
              getActivity(),
              new ListDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int postion, String item) {
                  itemData.setValue(postion == 0 ? "true" : "false");
                  deView.refresh();
                  if (item.equals("是")) {
                    mEpidemicAreaAddress.setVisibility(View.VISIBLE);
                  } else {
                    mEpidemicAreaAddress.setVisibility(View.GONE);
                  }
                }
              })
          .setData(options)
          .show();
    } else if (deView.getId() == R.id.idCard) {
      // The current ID number is passed in as the starting value; an empty result leaves all three
      // rows unchanged.
      InputIdNumActivity.startActivity(
          (AppCompatActivity) getActivity(),
          deView.getData().getValue(),
          true,
          new InputIdNumActivity.InputNumFinishListener() {
            @Override
            public void onFinish(String idNUm) {
              if (!TextUtils.isEmpty(idNUm)) {
                  deView.getData().setValue(idNUm);
                  // Age is derived from the ID number and stored as a string, e.g. an int 35
                  // becomes "35".
                  de_age.getData().setValue(ActivityUtils.getAge(idNUm)+"");
                  // sex dictionary ids: 88 male, 89 female, 90 unknown
                  if(ActivityUtils.getSex(idNUm).equals("M")){
                      de_sex.getData().setValue("男");
                      de_sex.getData().setValueId("88");
                  }else if(ActivityUtils.getSex(idNUm).equals("F")){
                      de_sex.getData().setValue("女");
                      de_sex.getData().setValueId("89");
                  }else{
                      de_sex.getData().setValue("不明");
                      de_sex.getData().setValueId("90");
                  }

                  deView.refresh();
                  de_age.refresh();
                  de_sex.refresh();
              }
            }
          });
    } else {
      // The current comma-separated names are passed as preselected values, with no preselected
      // ids.
      if (singleSelect) {
        intenSelectProperty(deView, itemData, "", false);
      } else {
        // type 1: dictionary; 3/4: true/false; 5/6: 1/0; 20: population kind
        switch (type) {
          case 3:
          case 4:
          case 5:
          case 6:
            {
              final String[] options = new String[] {"是", "否"};
              // Types 4 and 6 only relabel the choices to 有/无; the stored values depend on the
              // type below.
              if (type == 4) {
                options[0] = "有";
                options[1] = "无";
              } else if (type == 6) {
                options[0] = "有";
                options[1] = "无";
              }
              new ListDialog(
                      getActivity(),
                      new ListDialog.OnWheelListener() {
                        @Override
                        public void onWheelListener(int postion, String item) {
                          // Position 0 maps to the first choice. Types 5 and 6 store "1" or "0",
                          // and types 3 and 4 store "true" or "false"; e.g. type 6 with 无 picked
                          // (position 1) stores "0".
                          if (type == 5 || type == 6) {
                            itemData.setValue(postion == 0 ? "1" : "0");
                          } else {
                            itemData.setValue(postion == 0 ? "true" : "false");
                          }

                          deView.refresh();
                        }
                      })
                  .setData(options)
                  .show();
            }
            break;
          case 1:
            {
              // The dictionary for this row's code comes from the shared cache; a null or empty
              // list shows a tip and no dialog.
              final List<PropertyDict> dicts =
                  DataDictionaryCache.getInstance()
                      .getDataDictionaryAndLoad(dictCode)
                      .getData();
              if (dicts == null || dicts.size() == 0) {
                Tip.show("获取数据字典失败");
              } else {
                new SeleDictDialog(
                        getActivity(),
                        new SeleDictDialog.OnWheelListener() {
                          @Override
                          public void onWheelListener(
                              int postion, final PropertyDict item) {
                            // The row keeps the display name for showing and the numeric id as a
                            // string for submitting.
                            itemData.setValue(item.getDisplayName());
                            itemData.setValueId(item.getId() + "");
                            deView.refresh();
                          }
                        })
                    .setData(dicts)
                    .show();
              }
              break;
            }
          case 20:
            {
              new ListDialog(
                      getActivity(),
                      new ListDialog.OnWheelListener() {
                        @Override
                        public void onWheelListener(int postion, String item) {
                          // Stores a population-kind code rather than the Chinese label shown in
                          // the list.
                          itemData.setValue(
                              postion == 0 ? "householdStaff" : "floatingPopulation");
                          deView.refresh();
                        }
                      })
                  .setData("户籍人口", "流动人口")
                  .show();
              break;
            }
        }
      }
    }
    // Runs on every call, re-registering this fragment as the listener of the four id-routed rows.
    mDepartureDate.setListener(this);
    mArriveDate.setListener(this);
    mReturnHomePeopleContact.setListener(this);
    mIdCard.setListener(this);
  }

  /**
   * Opens the property-selection screen with the row's current choices preselected, and writes the
   * confirmed choices back into the row.
   */
  public void intenSelectProperty(
      DataEnterView deView,
      ItemDataEnter itemData,
      String selectArray,
      boolean singleSelect) {
    List<String> dpDictValues = new ArrayList<>();
    List<String> dpDictValuesId = new ArrayList<>();
    // Current names are split on commas for preselection, e.g. "A,B" becomes ["A","B"]; an empty
    // value preselects nothing.
    if (!TextUtils.isEmpty(itemData.getValue())) {
      dpDictValues.addAll(
          Arrays.asList(itemData.getValue().split(",")));
    }
    if (!TextUtils.isEmpty(selectArray)) {
      dpDictValuesId.addAll(
          Arrays.asList(selectArray.split(",")));
    }

    // The selection screen is editable unless the fragment is in View mode.
    Intent it =
        ProPertySelectActivity.getIntent(
            getActivity(),
            deView.getDictText(),
            action != Action.View,
            dpDictValues,
            dpDictValuesId,
            new ProPertySelectActivity.OnConfirmListener() {
              @Override
              public boolean onConfirm(List<PropertyDict> selectedDicts) {
                // Joins names and ids with commas and no trailing comma; ids 3 and 7 become "3,7",
                // and an empty selection stores empty strings.
                StringBuffer sb = new StringBuffer();
                StringBuffer sbId = new StringBuffer();
                for (int i = 0; i < selectedDicts.size(); i++) {
                  if (i == selectedDicts.size() - 1) {
                    sb.append(selectedDicts.get(i).getDisplayName());
                    sbId.append(selectedDicts.get(i).getId());
                  } else {
                    sb.append(
                        selectedDicts.get(i).getDisplayName() + ",");
                    sbId.append(selectedDicts.get(i).getId() + ",");
                  }
                }
                itemData.setValue(sb.toString());
                itemData.setValueId(sbId.toString());
                deView.refresh();
                return false;
              }
            });
    if (singleSelect) {
      // Only this extra switches the selection screen to single mode.
      it.putExtra("mode", "single");
    }
    startActivity(it);
  }

  /**
   * @description 提交前获取数据
   * @return 如果信息填写格式有错误，返回false, 否则返回true.
   */
  public boolean getParames() {
      // Returns false if any row fails its check, or if the record or the map is missing even when
      // the rows are valid.
      LogUtil.getInstance().e("精神病人提交： info"+(info==null));
      LogUtil.getInstance().e("精神病人提交： parames"+(parames==null));
    if (!deLayout.verify()) {
      return false;
    }
    if (info != null && parames != null) {
      // putAll overwrites keys already in the map, so row values win over dates written earlier
      // under the same key.
      parames.putAll(deLayout.getParams());
      if(info.getOrganization()!=null){
          parames.put("population.organization.id",
                        info.getOrganization().getId()
                                .toString());
      }
      // Only the flattened organization id key is left for submission; the plain organization key
      // is dropped.
      if(parames.containsKey("population.organization")){
          parames.remove("population.organization");
      }
      return true;
    }
    return false;
  }
}

/*
 * Sub-page for editing the inflow details of a floating-population record: reason, dates, origin
 * region, registration and residence facts. makeViewData turns the FloatingPopulation into a list
 * of input items, each bound to a view id. The origin region is held in mRegions and edited
 * through AreaPickerForServer, whose callback writes straight into the shared InformationDataCache
 * request map and view binder. Date fields share one listener that sets per-field limits on a
 * single DatePickerWidget. Submitting from the menu checks that a filled registration date lies
 * between the inflow and expiry dates.
 */
package com.aldelin.cmm.app.population.realPopulation.floating;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.FloatingPopulation;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReallyPopulationFlowInfo extends BasicEditPageActivity<FloatingPopulation> {
  /**
   * Province, city and district, in that order. A picker selection replaces the whole array.
   */
  private String[] mRegions = new String[3];
  private AreaPickerForServer mAreaPicker;
  private DatePickerWidget mDatePicker;

  /**
   * The date picker is created after super.onCreate, so listeners that use mDatePicker only work
   * once onCreate has finished.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    setTitle(R.string.float_info);
    super.onCreate(savedInstanceState);
    mDatePicker = new DatePickerWidget(this);
    // The registration-certificate number row is always hidden on this page.
    findViewById(R.id.fp_registration_certificate_no).setVisibility(View.GONE);
  }

  /**
   * The four inflow fields show the required marker exactly when red points are not hidden.
   */
  @Override protected void setHideRedPoint(boolean hideRedPoint) {
    super.setHideRedPoint(hideRedPoint);
    ((ButtonItemBox) findViewById(R.id.fp_flow_into_reason)).setRequire(!hideRedPoint);
    ((ButtonItemBox) findViewById(R.id.fp_flow_into_date)).setRequire(!hideRedPoint);
    ((ButtonItemBox) findViewById(R.id.fp_expected_due_date)).setRequire(!hideRedPoint);
    ((ButtonItemBox) findViewById(R.id.fp_temporary_residence)).setRequire(!hideRedPoint);
  }

  @Override protected List<InputItem> makeViewData() {
    List<InputItem> idata = new ArrayList<InputItem>();
    // A missing record becomes an empty FloatingPopulation, so bindData never reads getters on
    // null.
    if (mPoplation == null) mPoplation = new FloatingPopulation();
    bindData(mPoplation, idata);
    return idata;
  }

  public void bindData(FloatingPopulation population, List<InputItem> idata) {
    idata.add(new TextInputItem(R.id.mytv_personName, population.getName()));
    idata.add(
        new DataDictionaryInputItem(mFactory, this, R.id.fp_flow_into_reason, "流入原因").setSelectedDict(
            population.getInflowingReason()));
    idata.add(new DateInputItem(R.id.fp_flow_into_date, population.getInflowingDate(), "yyyy-MM-dd")
        .setOnClickListener(dateInputItemOnClickListener));
    idata.add(
        new DateInputItem(R.id.fp_expected_due_date, population.getExpectedDatedue(), "yyyy-MM-dd")
            .setOnClickListener(dateInputItemOnClickListener));
    idata.add(
        new DataDictionaryInputItem(mFactory, this, R.id.fp_temporary_residence, "流动人口_暂住处所").setSelectedDict(
            population.getStayLocationType()));
    // A null part becomes "", so the display text never contains "null". With only a province set,
    // the text is that province alone.
    String provinces = "";
    if (population.getInflowingProvince() != null) {
      provinces = population.getInflowingProvince();
    }

    String citys = "";
    if (population.getInflowingCity() != null) {
      citys = population.getInflowingCity();
    }
    String districts = "";
    if (population.getInflowingDistrict() != null) {
      districts = population.getInflowingDistrict();
    }
    mRegions[0] = provinces;
    mRegions[1] = citys;
    mRegions[2] = districts;
    // The origin row shows the three parts joined with no separator.
    ButtonInputItem buttonInputItem = new ButtonInputItem(R.id.fp_flow_from);
    buttonInputItem.setDisplayText(provinces + citys + districts);
    buttonInputItem.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String title = null;
        // The title is read only when the clicked view is an ItemBoxBase and is not used
        // afterwards.
        if (v instanceof ItemBoxBase) {
          title = ((ItemBoxBase) v).getTitle();
        }
        String view_title = getString(R.string.fp_flow_from);
        // A new picker is built on each click. Its selection goes into the shared cache, not into
        // mPoplation.
        mAreaPicker = new AreaPickerForServer(ReallyPopulationFlowInfo.this, view_title) {
          @Override public void onAreaSelected(String area, String[] regions, View caller) {
            mRegions = regions;
            // 编辑流入费流动请求map
            InformationDataCache.getInstance().getRequestMap().put(prefix + "inflowingProvince", mRegions[0]);
            InformationDataCache.getInstance().getRequestMap().put(prefix + "inflowingCity", mRegions[1]);
            InformationDataCache.getInstance().getRequestMap().put(prefix + "inflowingDistrict", mRegions[2]);
            //编辑流入费流动显示地址
            InformationDataCache.getInstance().getViewDataBinder().put(R.id.fp_flow_from, mRegions[0] + mRegions[1] + mRegions[2]);
          }
        };
        // The picker opens on the current regions, so a second click starts from the last
        // selection.
        mAreaPicker.setCaller(v).showAreaSelector(mRegions);
      }
    });
    idata.add(buttonInputItem);
    idata.add(
        new DateInputItem(R.id.fp_registration_date, population.getRegisterDate(), "yyyy-MM-dd").setOnClickListener(
            dateInputItemOnClickListener));
    idata.add(
        new DataDictionaryInputItem(mFactory, this, R.id.fp_registration_certificate, "登记证情况").setSelectedDict(
            population.getRegistrationType()));
    idata.add(
        new DataDictionaryInputItem(mFactory, this, R.id.fp_income_source, "流动人口_经济来源").setSelectedDict(
            population.getEconomySource()));

    idata.add(
        new DataDictionaryInputItem(mFactory, this, R.id.fp_to_live_date, "流动人口_预居住时限").setSelectedDict(
            population.getPreparedStayTimeLimit()));

    idata.add(
        new DataDictionaryInputItem(mFactory, this, R.id.fp_lived_date, "流动人口_已居住时限").setSelectedDict(
            population.getStayTimeLimit())
    );

    idata.add(new CheckInputItem(R.id.fp_have_married_prove, population.isHasMarriedProve()));
  }

  /**
   * One listener serves all three date rows and picks its limits by view id. It is assigned after
   * onCreate has set mDatePicker, and clicks only come after that.
   */
  View.OnClickListener dateInputItemOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v.getId() == R.id.fp_flow_into_date) {
        // Inflow date: days after today are not allowed, and no other bounds are set.
        mDatePicker.notAllowTodayAfter().setPickerCaller(v).setAllowDate(null, null).onlyShowDay();
        mDatePicker.showDatePicker();
      } else if (v.getId() == R.id.fp_registration_date) {
        ButtonItemBox fp_flow_into_date = (ButtonItemBox) findViewById(R.id.fp_flow_into_date);
        ButtonItemBox fp_expected_due_date =
            (ButtonItemBox) findViewById(R.id.fp_expected_due_date);
        // A registration date can only be picked after both the inflow date and the expiry date
        // are filled in, because submit later checks it against both.
        if (fp_flow_into_date.getText().equals("") || fp_expected_due_date.getText()
            .equals("")) {
          Tip.show("请选择流入和到期时间", false);
        } else {
          mDatePicker.notAllowTodayAfter().setPickerCaller(v).setAllowDate(null, null).onlyShowDay();
          mDatePicker.showDatePicker();
        }
      } else if (v.getId() == R.id.fp_expected_due_date) {
        ButtonItemBox fp_flow_into_date = (ButtonItemBox) findViewById(R.id.fp_flow_into_date);
        SimpleDateFormat dateFormat = TimeUtils.getSimpleDateFormat("yyyy-MM-dd");
        Date flowDate = null;
        try {
          // If the inflow field is empty or not in yyyy-MM-dd form, parse throws, flowDate stays
          // null, and the picker gets no lower bound.
          flowDate = dateFormat.parse(fp_flow_into_date.getText());
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // Expiry date: any day, future included, but not before the inflow date when one is set.
        mDatePicker.noDateLimit().setPickerCaller(v).setAllowDate(flowDate, null).onlyShowDay();
        mDatePicker.showDatePicker();
      }
    }
  };

  @Override public Integer getContentLayoutResId() {
    return R.layout.population_custom_flowinfo;
  }

  @Override public void onClick(View v) {

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_population_id_submit) {
      ButtonItemBox fp_flow_into_date = (ButtonItemBox) findViewById(R.id.fp_flow_into_date);
      ButtonItemBox fp_expected_due_date = (ButtonItemBox) findViewById(R.id.fp_expected_due_date);
      ButtonItemBox fp_registration_date = (ButtonItemBox) findViewById(R.id.fp_registration_date);
      // The range check is skipped when no registration date has been entered.
      if (!fp_registration_date.getText().equals("")) {
        // vildTime gets the inflow, expiry and registration text. When it returns false, a tip is
        // shown and false is returned, so super never handles the submit.
        if (!mDatePicker.vildTime(fp_flow_into_date.getText(), fp_expected_due_date.getText(),
            fp_registration_date.getText())) {
          Tip.show("登记日期应在流入日期和到期时间之间", false);
          return false;
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Uses the same config name as the edit screen, so both pages read the same field settings.
   */
  @Override protected String getViewConfigName() {
    return "FloatingPersonEntity";
  }
}

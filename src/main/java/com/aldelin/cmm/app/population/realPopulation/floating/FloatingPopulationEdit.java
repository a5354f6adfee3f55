/*
 * Edit screen for one floating-population record, built on the shared population edit base. Clicks
 * open sub-pages for base info, flow info or house info, with a one-second guard against repeated
 * taps. Before the request map is submitted, it is reshaped: create metadata and three channel or
 * guarantee flags are removed, and the house id is copied under the "population." prefix. The
 * view-config names and the action string (add or update) depend on the base class's mAction and
 * isHaveHouse state.
 */
package com.aldelin.cmm.app.population.realPopulation.floating;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.FloatingPopulation;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.app.population.realPopulation.ReallyPopulationHouseInfo;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;
import java.util.Map;

/**
 * 流动人口修改页
 */
public class FloatingPopulationEdit extends BasicPopulationEdit<FloatingPopulation>
    implements View.OnClickListener {
  /**
   * Time in milliseconds of the last accepted click. It starts at 0, so the first click is always
   * far enough from it to pass.
   */
  private long lastChick;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * A click at 5000 ms and a second at 5600 ms differ by 600, which is under 1000, so the second
   * shows a tip and returns true. lastChick is not updated on a rejected click, so the window
   * counts from the last accepted one.
   */
  public final boolean quickClick() {
    if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
      Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
      return true;
    }
    lastChick = System.currentTimeMillis();
    return false;
  }

  @Override public void onClick(View v) {
    // Rejected taps stop here, before any sub-page can be started twice.
    if (quickClick()) return;
    if (v.getId() == com.aldelin.cmm.app.population.R.id.basic_info_population) {
      startBaseInfoActivity();
    } else if (v.getId() == com.aldelin.cmm.app.population.R.id.ap_floating_info) {
      startPageEditActivity(ReallyPopulationFlowInfo.class);
    } else if (v.getId() == com.aldelin.cmm.app.population.R.id.mytv_house_info) {
      startPageEditActivity(ReallyPopulationHouseInfo.class);
    }
  }

  @Override protected void initViewConfigNames(List<String> names) {
    super.initViewConfigNames(names);
    names.add("FloatingPersonEntity");
    // The rental-house config is only loaded when the record has a house.
    if (isHaveHouse) names.add("ActualRentalHouse");
  }

  @Override public Integer getExpansionfoViewLayoutResId() {
    return com.aldelin.cmm.app.population.R.layout.population_flow_basic;
  }

  @Override protected PopulationModuleType getModuleType() {
    return PopulationModuleType.Floating;
  }

  @Override protected int getActionID() {
    // Add and Edit map to the floating-population action strings; any other action falls back to
    // the base id.
    if (mAction == Action.Add) {
      return com.aldelin.cmm.app.population.R.string.action_fp_add;
    } else if (mAction == Action.Edit) {
      return com.aldelin.cmm.app.population.R.string.action_fp_update;
    }
    return super.getActionID();
  }

  /**
   * Runs on the outgoing parameter map and changes it in place.
   */
  @Override protected void addSpecialParams(Map<String, String> params) {
    params.remove(getPrefix() + "createDate");
    params.remove(getPrefix() + "createUser");

    // An existing "population.houseId" is never overwritten; the plain "houseId" value is copied
    // only when the prefixed key is absent.
    if (params.containsKey("houseId") && !params.containsKey("population.houseId")) {
      params.put("population.houseId", params.get("houseId"));
    }
    // Only the literal text "null" is removed. For example {"houseInfo.id": "null"} loses the key,
    // while a real id such as "12" stays.
    if (params.get("houseInfo.id") != null && params.get("houseInfo.id").equals("null")) {
      params.remove("houseInfo.id");
    }
    params.remove("population.isSignGuarantee");
    params.remove("population.isSafetyChannel");
    params.remove("population.isFireChannels");
  }

  @Override public String getPrefix() {
    return "population.";
  }

  @Override protected String getPrefix_House() {
    return "houseInfo.";
  }

  @Override protected boolean getShowHousehold() {
    return false;
  }

  @Override protected String getViewConfigName() {
    return "FloatingPersonEntity";
  }

  @Override protected boolean hasHouseModule() {
    return true;
  }
}

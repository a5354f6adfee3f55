/*
 * Edit screen for household-register population records, built on BasicPopulationEdit with
 * MHouseholdRegister as the record type. It gives the base class its settings: view config names,
 * the field prefixes "population." and "houseInfo.", the layout, and an action string chosen by
 * whether the record is added or edited. Taps are debounced to one per second before opening the
 * base info page or one of two sub-pages. Before parameters are sent, some fields are dropped when
 * the user holds the householdStaffXCManage permission.
 */
package com.aldelin.cmm.app.population.realPopulation.household_register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.MHouseholdRegister;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.app.population.realPopulation.ReallyPopulationHouseInfo;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.util.Tip;

import java.util.List;
import java.util.Map;

/**
 * 户口信息
 */
public class HouseholdRegisterEdit extends BasicPopulationEdit<MHouseholdRegister> implements
    View.OnClickListener {
  private int requestCode = 100;
  /**
   * Time in milliseconds of the last accepted click; it defaults to 0, so the first click always
   * passes the one-second check.
   */
  private long lastChick;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public final boolean quickClick() {
    // Rejected clicks leave the timestamp unchanged, so the window counts from the last accepted
    // click: with clicks at 5000, 5600 and 6100 ms, the 5600 click is rejected and the 6100 click
    // is accepted.
    if (lastChick != -1 && (System.currentTimeMillis() - lastChick) < 1000) {
      Tip.show(R.string.e_quickclick);
      return true;
    } else {
      lastChick = System.currentTimeMillis();
      return false;
    }
  }

  public void onClick(View v) {
    if (quickClick()) {
      return;
    }
    // Ids are compared with the population module's R, not the framework R this file imports.
    int id = v.getId();
    if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
      startBaseInfoActivity();
    } else if (id == com.aldelin.cmm.app.population.R.id.mytv_register_info) {
      startPageEditActivity(ReallyPopulationRegisterInfo.class);
    } else if (id == com.aldelin.cmm.app.population.R.id.mytv_house_info) {
      startPageEditActivity(ReallyPopulationHouseInfo.class);
    }
  }

  @Override
  protected void putDataForNextPage(Intent intent) {
    intent.putExtra("moduleKey", "户籍人口");
    super.putDataForNextPage(intent);
  }

  @Override
  protected void initViewConfigNames(List<String> vcNames) {
    super.initViewConfigNames(vcNames);
    vcNames.add("HouseHoldAccount");
    // The rental-house view config is loaded only when the inherited isHaveHouse flag is set.
    if (isHaveHouse) {
      vcNames.add("ActualRentalHouse");
    }
  }

  @Override
  protected PopulationModuleType getModuleType() {
    return PopulationModuleType.HouseRegister;
  }

  @Override
  public Integer getExpansionfoViewLayoutResId() {
    return com.aldelin.cmm.app.population.R.layout.population_really_basic;
  }

  @Override
  protected int getActionID() {
    if (mAction == Action.Add) {
      return com.aldelin.cmm.app.population.R.string.action_hr_add;
    } else if (mAction == Action.Edit) {
      return com.aldelin.cmm.app.population.R.string.action_hr_update;
    } else {
      // Any action other than Add or Edit gets -1 instead of a string id.
      return -1;
    }
  }

  @Override
  public String getPrefix() {
    return "population.";
  }

  @Override
  protected String getViewConfigName() {
    return "HouseHoldStaffEntity";
  }

  @Override
  protected void addSpecialParams(Map<String, String> map) {
    // With this permission, three flags are always removed, and the house id and house code are
    // removed only when they hold the literal text "null"; for example "houseInfo.id"="null" is
    // dropped while "42" is kept. The base class then adds its own changes.
    if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)) {
      map.remove("population.isSignGuarantee");
      map.remove("population.isSafetyChannel");
      map.remove("population.isFireChannels");
      if (map.get("houseInfo.id") != null && map.get("houseInfo.id").equals("null")) {
        map.remove("houseInfo.id");
      }
      if (map.get("population.houseCode") != null
          && map.get("population.houseCode").equals("null")) {
        map.remove("population.houseCode");
      }
    }
    super.addSpecialParams(map);
  }

  @Override
  protected boolean hasHouseModule() {
    return true;
  }

  @Override
  protected String getPrefix_House() {
    return "houseInfo.";
  }

  @Override
  protected boolean getShowHousehold() {
    return false;
  }
}

/*
 * Describes the household-register information module, setting its title string and
 * HouseholdRegisterEdit as the screen to open, and supplying resource ids for its module key and
 * service-record tag.
 */
package com.aldelin.cmm.app.population.realPopulation.household_register;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

/**
 * 户口信息模块
 *
 * @ClassName HouseRegisterEnterModule
 */
public class HouseRegisterEnterModule extends InformationTypeModule {
  public HouseRegisterEnterModule(Context context) {
    super(context);
    setModuleNameRes(R.string.information_module_household_title);
    setTargetClass(HouseholdRegisterEdit.class);
  }

  @Override
  public Integer getModuleKeyRes() {
    return R.string.information_module_household_key_module;
  }

  @Override
  public Integer getSerciceRecordTagKeyRes() {
    return R.string.information_module_household_key_sr;
  }

  @Override
  public PopulationModuleType getModuleType() {
    return PopulationModuleType.HouseRegister;
  }

  @Override
  public Integer getDeleteRes() {
    // Returns null, so this module gives no delete resource.
    return null;
  }

  @Override
  public Integer getDetailActionRes() {
    // Returns -1 in place of a resource id for the detail action.
    return -1;
  }
}

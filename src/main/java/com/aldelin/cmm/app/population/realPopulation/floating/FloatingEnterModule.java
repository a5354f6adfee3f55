/*
 * Defines the floating-population entry in the information module framework. The name resource,
 * module key, service-record tag key and module type tell the base class which screen and data
 * this entry stands for. FloatingPopulationEdit is set as the target class that this module refers
 * to.
 */
package com.aldelin.cmm.app.population.realPopulation.floating;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class FloatingEnterModule extends InformationTypeModule {
  public FloatingEnterModule(Context context) {
    super(context);
    setModuleNameRes(R.string.information_module_floating_title);
    // The target class is the edit screen that this module is tied to.
    setTargetClass(FloatingPopulationEdit.class);
  }

  @Override public Integer getModuleKeyRes() {
    return R.string.information_module_floating_key_module;
  }

  @Override public Integer getSerciceRecordTagKeyRes() {
    return R.string.information_module_floating_key_sr;
  }

  @Override public Object getModuleType() {
    return PopulationModuleType.Floating;
  }

  /**
   * Gives -1 where the other overrides give a string resource id.
   */
  @Override public Integer getDetailActionRes() {
    return -1;
  }

  /**
   * Gives no resource here, unlike the key overrides above.
   */
  @Override public Integer getDeleteRes() {
    return null;
  }
}

/*
 * Binds the fragment's annotated view fields to views under a given root, and clears them again on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type throws an exception
 * that names the field. deLayout and the label views are not set here; the fragment looks those up
 * itself.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.R;

public class EpidemicControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that the bindings are
   * already cleared.
   */
  private EpidemicControlFragment target;

  public EpidemicControlFragment_ViewBinding(
      EpidemicControlFragment target, View source) {
    this.target = target;

    // The field name string is used only in the exception message when the view is missing or of
    // the wrong type.
    target.tvBaseBtx =
        Utils.findRequiredViewAsType(
            source, R.id.tv_base_btx, "field 'tvBaseBtx'", TextView.class);
    target.tvBaseXtx =
        Utils.findRequiredViewAsType(source, R.id.tv_base_xtx, "field 'tvBaseXtx'", TextView.class);
    target.mDepartureDate =
        Utils.findRequiredViewAsType(
            source, R.id.dv_departure_date, "field 'mDepartureDate'", DataEnterView.class);
    target.mArriveDate =
      Utils.findRequiredViewAsType(
              source, R.id.dv_arrive_date, "field 'mArriveDate'", DataEnterView.class);
    target.mReturnHomePeopleContact =
      Utils.findRequiredViewAsType(
              source, R.id.returnHomePeopleContact, "field 'mReturnHomePeopleContact'", DataEnterView.class);
    target.mEpidemicAreaAddress =
      Utils.findRequiredViewAsType(
              source, R.id.epidemicAreaAddress, "field 'mEpidemicAreaAddress'", DataEnterView.class);
    target.mIdCard =
      Utils.findRequiredViewAsType(
              source, R.id.idCard, "field 'mIdCard'", DataEnterView.class);
    target.de_sex =
      Utils.findRequiredViewAsType(
              source, R.id.de_sex, "field 'de_sex'", DataEnterView.class);
    target.de_age =
      Utils.findRequiredViewAsType(
              source, R.id.de_age, "field 'de_age'", DataEnterView.class);
    target.informationSource =
      Utils.findRequiredViewAsType(
              source, R.id.informationSource, "field 'informationSource'", DataEnterView.class);
    target.name =
      Utils.findRequiredViewAsType(
              source, R.id.name, "field 'name'", DataEnterView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException, so unbind may be called
    // only once per binding.
    EpidemicControlFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these lets the fragment drop its view references, so any use of these fields after
    // unbind sees null.
    target.tvBaseBtx = null;
    target.tvBaseXtx = null;
    target.mDepartureDate = null;
    target.mArriveDate = null;
    target.mReturnHomePeopleContact = null;
    target.mEpidemicAreaAddress = null;
    target.mIdCard = null;
    target.de_sex = null;
    target.de_age = null;
    target.informationSource = null;
    target.name = null;
  }
}

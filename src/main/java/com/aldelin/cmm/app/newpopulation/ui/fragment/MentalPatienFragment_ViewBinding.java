/*
 * Binds MentalPatienFragment's two hint labels from the layout and clears them in unbind; this
 * binding attaches no click listeners.
 */
package com.aldelin.cmm.app.newpopulation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.newpopulation.R;

public class MentalPatienFragment_ViewBinding implements Unbinder {
  private MentalPatienFragment target;

  public MentalPatienFragment_ViewBinding(MentalPatienFragment target, View source) {
    this.target = target;

    target.tvBaseBtx = Utils.findRequiredViewAsType(source, R.id.tv_base_btx, "field 'tvBaseBtx'", TextView.class);
    target.tvBaseXtx = Utils.findRequiredViewAsType(source, R.id.tv_base_xtx, "field 'tvBaseXtx'", TextView.class);
  }

  @Override
  public void unbind() {
    MentalPatienFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseBtx = null;
    target.tvBaseXtx = null;
  }
}

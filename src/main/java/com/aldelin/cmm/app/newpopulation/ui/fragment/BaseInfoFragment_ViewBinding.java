/*
 * Binds BaseInfoFragment's ten annotated view fields from the inflated layout and routes clicks on
 * the top avatar and the head row to onViewClicked; unbind undoes all of it. The two clickable
 * views are also kept in this object's own fields, so unbind can still detach their listeners
 * after it has nulled the target's fields.
 */
package com.aldelin.cmm.app.newpopulation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.R;

public class BaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BaseInfoFragment target;

  private View ivHeadTopView;
  private View rlHeadView;

  public BaseInfoFragment_ViewBinding(final BaseInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing from the layout; the description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_head_top, "field 'ivHeadTop' and method 'onViewClicked'");
    target.ivHeadTop = Utils.castView(view, R.id.iv_head_top, "field 'ivHeadTop'", ImageView.class);
    ivHeadTopView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap cannot open the photo screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBaseBtx = Utils.findRequiredViewAsType(source, R.id.tv_base_btx, "field 'tvBaseBtx'", TextView.class);
    target.tvBaseXtx = Utils.findRequiredViewAsType(source, R.id.tv_base_xtx, "field 'tvBaseXtx'", TextView.class);
    target.deSex = Utils.findRequiredViewAsType(source, R.id.de_sex, "field 'deSex'", DataEnterView.class);
    target.deHaveHouse = Utils.findRequiredViewAsType(source, R.id.de_have_house, "field 'deHaveHouse'", DataEnterView.class);
    target.deRegions = Utils.findRequiredViewAsType(source, R.id.de_regions, "field 'deRegions'", DataEnterView.class);
    target.deCurrentAddress = Utils.findRequiredViewAsType(source, R.id.de_current_address, "field 'deCurrentAddress'", DataEnterView.class);
    target.deNoHouseReason = Utils.findRequiredViewAsType(source, R.id.de_no_house_reason, "field 'deNoHouseReason'", DataEnterView.class);
  }

  @Override
  public void unbind() {
    BaseInfoFragment target = this.target;
    // Unbinding twice throws rather than failing on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadTop = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvBaseBtx = null;
    target.tvBaseXtx = null;
    target.deSex = null;
    target.deHaveHouse = null;
    target.deRegions = null;
    target.deCurrentAddress = null;
    target.deNoHouseReason = null;

    // Removing the listeners stops the views from keeping a reference to the target after unbind.
    ivHeadTopView.setOnClickListener(null);
    ivHeadTopView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
  }
}

/*
 * Connects InfoGatherActivity's annotated view fields to the views found by id under a root view,
 * and routes clicks on btn_left, btn_right and title_right to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind reverses everything: it clears the
 * fields and listeners and drops the target so that it cannot be unbound twice.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class InfoGatherActivity_ViewBinding implements Unbinder {
  private InfoGatherActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View btnLeftView;
  private View btnRightView;
  private View titleRightView;

  public InfoGatherActivity_ViewBinding(InfoGatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoGatherActivity_ViewBinding(final InfoGatherActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the field if the id is missing from the
    // layout or its view has the wrong type.
    target.dvOrg = Utils.findRequiredViewAsType(source, R.id.dv_org, "field 'dvOrg'", DataEnterView.class);
    target.dvGender = Utils.findRequiredViewAsType(source, R.id.dv_gender, "field 'dvGender'", DataEnterView.class);
    target.dvBirthday = Utils.findRequiredViewAsType(source, R.id.dv_birthday, "field 'dvBirthday'", DataEnterView.class);
    target.dvIdCard = Utils.findRequiredViewAsType(source, R.id.dv_id_card, "field 'dvIdCard'", DataEnterView.class);
    target.dvOtherAddress = Utils.findRequiredViewAsType(source, R.id.dv_otherAddress, "field 'dvOtherAddress'", DataEnterView.class);
    target.dvHaveHouse = Utils.findRequiredViewAsType(source, R.id.dv_have_house, "field 'dvHaveHouse'", DataEnterView.class);
    target.dvCuleType = Utils.findRequiredViewAsType(source, R.id.dv_cule_type, "field 'dvCuleType'", DataEnterView.class);
    target.dvRemark = Utils.findRequiredViewAsType(source, R.id.dv_remark, "field 'dvRemark'", DataEnterView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // btn_left is both stored in a field and wired to onViewClicked, so the lookup message names
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // title_right has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoGatherActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dvOrg = null;
    target.dvGender = null;
    target.dvBirthday = null;
    target.dvIdCard = null;
    target.dvOtherAddress = null;
    target.dvHaveHouse = null;
    target.dvCuleType = null;
    target.dvRemark = null;
    target.recycler = null;
    target.deLayout = null;
    target.scrollView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBottom = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}

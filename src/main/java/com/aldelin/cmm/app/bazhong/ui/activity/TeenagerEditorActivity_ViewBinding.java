/*
 * Binds the views of TeenagerEditorActivity's layout into the activity's fields with ButterKnife
 * helpers. It also routes clicks on the left button, the right button and the title-right view to
 * the activity's single onViewClicked handler. The constructor does every lookup once. unbind
 * reverses it, nulling the activity fields and detaching the three click listeners whose views are
 * held here for that purpose, and it may run only once per binding.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class TeenagerEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private TeenagerEditorActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field holds the same
   * view as a Button.
   */
  private View btnLeftView;

  private View btnRightView;

  private View titleRightView;

  @UiThread
  public TeenagerEditorActivity_ViewBinding(TeenagerEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenagerEditorActivity_ViewBinding(final TeenagerEditorActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.dvOrg = Utils.findRequiredViewAsType(source, R.id.dv_org, "field 'dvOrg'", DataEnterView.class);
    target.dvGender = Utils.findRequiredViewAsType(source, R.id.dv_gender, "field 'dvGender'", DataEnterView.class);
    target.dvBirthday = Utils.findRequiredViewAsType(source, R.id.dv_birthday, "field 'dvBirthday'", DataEnterView.class);
    target.dvIdCard = Utils.findRequiredViewAsType(source, R.id.dv_id_card, "field 'dvIdCard'", DataEnterView.class);
    target.dvOtherAddress = Utils.findRequiredViewAsType(source, R.id.dv_otherAddress, "field 'dvOtherAddress'", DataEnterView.class);
    target.dvHaveHouse = Utils.findRequiredViewAsType(source, R.id.dv_have_house, "field 'dvHaveHouse'", DataEnterView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    View view;
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once. The clicked view is passed on so the
    // activity can tell the three sources apart by id.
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
    // title_right has no field in the activity, only the click handler, so it is looked up without
    // a cast.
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
  @CallSuper
  public void unbind() {
    TeenagerEditorActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dvOrg = null;
    target.dvGender = null;
    target.dvBirthday = null;
    target.dvIdCard = null;
    target.dvOtherAddress = null;
    target.dvHaveHouse = null;
    target.recycler = null;
    target.deLayout = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}

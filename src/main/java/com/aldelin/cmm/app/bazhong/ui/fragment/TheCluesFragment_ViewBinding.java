/*
 * Connects TheCluesFragment's annotated fields to views found under a source view, and routes
 * clicks on the two buttons to onViewClicked. The constructor looks each view up by id, and a
 * required view that is missing or of the wrong type makes the lookup throw, with the quoted
 * description in the message. unbind reverses that work by nulling every field and detaching both
 * click listeners. The target and the two button views are kept only so that unbind can undo them,
 * and unbind may run once per binding.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class TheCluesFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks a binding that has already been cleared.
   */
  private TheCluesFragment target;

  /**
   * Kept so unbind can remove the listener attached to the left button.
   */
  private View viewBtnLeft;

  /**
   * Kept so unbind can remove the listener attached to the right button.
   */
  private View viewBtnRight;

  public TheCluesFragment_ViewBinding(final TheCluesFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the view cannot be found.
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", NoScrollRecyclerView.class);
    // The button is found and cast in two steps because the same view receives both the field
    // assignment and a click listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    viewBtnLeft = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can tell the two buttons apart by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
    // Same debounced routing as the left button; both buttons share the single onViewClicked
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dvUrgent = Utils.findRequiredViewAsType(source, R.id.dv_urgent, "field 'dvUrgent'", DataEnterView.class);
    target.dvSettle = Utils.findRequiredViewAsType(source, R.id.dv_settle, "field 'dvSettle'", DataEnterView.class);
    target.tvInfoDetail = Utils.findRequiredViewAsType(source, R.id.tv_info_detail, "field 'tvInfoDetail'", TextView.class);
    target.dvOrg = Utils.findRequiredViewAsType(source, R.id.dv_org, "field 'dvOrg'", DataEnterView.class);
    target.dvGender = Utils.findRequiredViewAsType(source, R.id.dv_gender, "field 'dvGender'", DataEnterView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llGone = Utils.findRequiredViewAsType(source, R.id.ll_gone, "field 'llGone'", LinearLayout.class);
    target.dv1 = Utils.findRequiredViewAsType(source, R.id.dv_1, "field 'dv1'", DataEnterView.class);
    target.dv2 = Utils.findRequiredViewAsType(source, R.id.dv_2, "field 'dv2'", DataEnterView.class);
    target.dv3 = Utils.findRequiredViewAsType(source, R.id.dv_3, "field 'dv3'", DataEnterView.class);
    target.dv4 = Utils.findRequiredViewAsType(source, R.id.dv_4, "field 'dv4'", DataEnterView.class);
    target.dv5 = Utils.findRequiredViewAsType(source, R.id.dv_5, "field 'dv5'", DataEnterView.class);
    target.dv6 = Utils.findRequiredViewAsType(source, R.id.dv_6, "field 'dv6'", DataEnterView.class);
    target.dv7 = Utils.findRequiredViewAsType(source, R.id.dv_7, "field 'dv7'", DataEnterView.class);
  }

  @Override
  public void unbind() {
    TheCluesFragment target = this.target;
    // A second call finds the target already cleared and fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binding is marked as spent before the fields are reset.
    this.target = null;

    target.deLayout = null;
    target.recycler = null;
    target.recycler2 = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.dvUrgent = null;
    target.dvSettle = null;
    target.tvInfoDetail = null;
    target.dvOrg = null;
    target.dvGender = null;
    target.llBottom = null;
    target.llGone = null;
    target.dv1 = null;
    target.dv2 = null;
    target.dv3 = null;
    target.dv4 = null;
    target.dv5 = null;
    target.dv6 = null;
    target.dv7 = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which
    // reference the fragment.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}

/*
 * Connects InterviewFragment to its layout. The constructor finds each required view in source,
 * assigns six of them to the fragment's fields, and sends clicks on the add button, the
 * more-interviews text and the info-detail text to onViewClicked. The three clicked views are kept
 * here so unbind can detach their listeners. unbind clears the fragment fields and those views,
 * and it may run only once.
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

public class InterviewFragment_ViewBinding implements Unbinder {
  private InterviewFragment target;

  private View btnAddView;

  private View tvInterviewMoreView;

  private View tvInfoDetailView;

  public InterviewFragment_ViewBinding(final InterviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain every one of these views.
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    target.dvSettle = Utils.findRequiredViewAsType(source, R.id.dv_settle, "field 'dvSettle'", DataEnterView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    // btn_add is both a field and a click target. It is found once, then cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_interview_more and tv_info_detail are bound only for clicks; no fragment field receives
    // them here.
    view = Utils.findRequiredView(source, R.id.tv_interview_more, "method 'onViewClicked'");
    tvInterviewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_detail, "method 'onViewClicked'");
    tvInfoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterviewFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deLayout = null;
    target.dvSettle = null;
    target.recycler = null;
    target.btnAdd = null;
    target.tvLabel = null;
    target.llBottom = null;

    // Removing the listeners stops these views from holding the fragment through their click
    // callbacks.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    tvInterviewMoreView.setOnClickListener(null);
    tvInterviewMoreView = null;
    tvInfoDetailView.setOnClickListener(null);
    tvInfoDetailView = null;
  }
}

/*
 * Binds PropagandaFragment's date and type text views and sends clicks on the date and type rows
 * to onViewClicked. The two row views are kept so unbind can remove their listeners. unbind nulls
 * the fragment fields and the rows, and it throws if called again.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;

public class PropagandaFragment_ViewBinding implements Unbinder {
  private PropagandaFragment target;

  private View dateLayoutView;

  private View typeLayoutView;

  public PropagandaFragment_ViewBinding(final PropagandaFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the layout lacks the id or the view there has another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    dateLayoutView = view;
    // The debouncing listener passes a tap on to onViewClicked and ignores taps that arrive before
    // that one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PropagandaFragment target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvType = null;

    // Clearing the listeners drops the link from each row back to the fragment.
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
  }
}

/*
 * Binds MyTaskFragment's three filter text views and routes clicks on the three filter rows to
 * onViewClicked. The row views are held here only so unbind can detach their listeners. unbind
 * clears the fragment's text view fields and may run only once.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;

public class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  private View typeLayoutView;

  private View dateLayoutView;

  private View degreeLayoutView;

  public MyTaskFragment_ViewBinding(final MyTaskFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or holds a different view type there.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    // Each row gets its own debouncing listener, so a burst of fast taps on a row opens a single
    // picker.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    dateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_degree, "method 'onViewClicked'");
    degreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskFragment target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvDate = null;
    target.tvDegree = null;

    // Detaching the listeners releases the reference each row holds to the fragment.
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    degreeLayoutView.setOnClickListener(null);
    degreeLayoutView = null;
  }
}

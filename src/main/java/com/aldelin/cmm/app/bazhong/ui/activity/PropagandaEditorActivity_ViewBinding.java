/*
 * Connects PropagandaEditorActivity's view fields and its onViewClicked handler to the views in a
 * layout, and undoes that on unbind. The constructor looks up each view by id, stores it in the
 * activity field and attaches click listeners to both buttons. unbind sets those fields to null,
 * detaches the listeners, and can run only once.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class PropagandaEditorActivity_ViewBinding implements Unbinder {
  private PropagandaEditorActivity target;

  private View viewLeft;

  private View viewRight;

  public PropagandaEditorActivity_ViewBinding(PropagandaEditorActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PropagandaEditorActivity_ViewBinding(final PropagandaEditorActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has a different type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    target.deType = Utils.findRequiredViewAsType(source, R.id.de_type, "field 'deType'", DataEnterView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    // The button views are kept so unbind can detach their listeners.
    viewLeft = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession, so a fast double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PropagandaEditorActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.deLayout = null;
    target.deType = null;
    target.btnLeft = null;
    target.btnRight = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}

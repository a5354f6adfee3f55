/*
 * Binds the NewAddDisposeRecordActivity fields to the views with matching ids under the given
 * root, and routes both bottom buttons to the activity's onViewClicked. Each lookup fails with a
 * message naming the field if the view is absent or has the wrong type. The two button views are
 * also kept in their own fields, so unbind can detach the click listeners after it has nulled
 * every target field. A second unbind throws because target is cleared first.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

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

public class NewAddDisposeRecordActivity_ViewBinding implements Unbinder {
  private NewAddDisposeRecordActivity target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View btnLeftView;
  private View btnRightView;

  public NewAddDisposeRecordActivity_ViewBinding(NewAddDisposeRecordActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public NewAddDisposeRecordActivity_ViewBinding(final NewAddDisposeRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    // The button is looked up as a plain View first, so the same object serves for the cast, the
    // listener and the kept reference. The message names both the field and the method because
    // both depend on this view.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    // The debouncing listener filters rapid repeated taps. Both buttons call the same
    // onViewClicked and pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the left button: look up, cast, keep the view and attach a listener that
    // calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields are plain lookups with no listeners, so unbind only has to null them.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.dvType = Utils.findRequiredViewAsType(source, R.id.dv_type, "field 'dvType'", DataEnterView.class);
    target.dvHelpType = Utils.findRequiredViewAsType(source, R.id.dv_help_type, "field 'dvHelpType'", DataEnterView.class);
    target.dvType2 = Utils.findRequiredViewAsType(source, R.id.dv_type_2, "field 'dvType2'", DataEnterView.class);
    target.dvDate = Utils.findRequiredViewAsType(source, R.id.dv_date, "field 'dvDate'", DataEnterView.class);
    target.dvAddress = Utils.findRequiredViewAsType(source, R.id.dv_address, "field 'dvAddress'", DataEnterView.class);
    target.dvContent = Utils.findRequiredViewAsType(source, R.id.dv_content, "field 'dvContent'", DataEnterView.class);
    target.dvDesc = Utils.findRequiredViewAsType(source, R.id.dv_desc, "field 'dvDesc'", DataEnterView.class);
    target.dvUnit = Utils.findRequiredViewAsType(source, R.id.dv_unit, "field 'dvUnit'", DataEnterView.class);
    target.dvCondition = Utils.findRequiredViewAsType(source, R.id.dv_condition, "field 'dvCondition'", DataEnterView.class);
    target.dvFailIll = Utils.findRequiredViewAsType(source, R.id.dv_fallIll, "field 'dvFailIll'", DataEnterView.class);
    target.dvVisit = Utils.findRequiredViewAsType(source, R.id.dv_visit, "field 'dvVisit'", DataEnterView.class);
    target.dvRelation = Utils.findRequiredViewAsType(source, R.id.dv_relation, "field 'dvRelation'", DataEnterView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
  }

  @Override
  public void unbind() {
    NewAddDisposeRecordActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.deLayout = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBottom = null;
    target.dvType = null;
    target.dvHelpType = null;
    target.dvType2 = null;
    target.dvDate = null;
    target.dvAddress = null;
    target.dvContent = null;
    target.dvDesc = null;
    target.dvUnit = null;
    target.dvCondition = null;
    target.dvFailIll = null;
    target.dvVisit = null;
    target.dvRelation = null;
    target.tvPic = null;

    // The anonymous listeners hold the activity, so they are removed here to let the activity be
    // released along with its views.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}

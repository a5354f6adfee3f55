/*
 * Fills ClueReportedActivity's annotated view fields by finding each id under a root view, and
 * sends both button clicks to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the window's decor view as that root. unbind sets every field and both click
 * listeners back to null and may run only once.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class ClueReportedActivity_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private ClueReportedActivity target;

  /**
   * Kept so unbind can remove the click listener after the field itself is cleared.
   */
  private View btnLeftClickView;

  private View btnRightClickView;

  /**
   * The layout must already be set, because all lookups search the window's decor view.
   */
  public ClueReportedActivity_ViewBinding(ClueReportedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClueReportedActivity_ViewBinding(final ClueReportedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    View view;
    // The message names both the field and the method, because this view serves both bindings.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    btnLeftClickView = view;
    // The debouncing listener ignores a second click that arrives before the first one's frame has
    // finished, so one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These fields are declared lower in the activity but are bound here the same way as the
    // others.
    target.dvType = Utils.findRequiredViewAsType(source, R.id.dv_type, "field 'dvType'", DataEnterView.class);
    target.dvOrg = Utils.findRequiredViewAsType(source, R.id.dv_org, "field 'dvOrg'", DataEnterView.class);
    target.dvDetailAddress = Utils.findRequiredViewAsType(source, R.id.dv_detail_address, "field 'dvDetailAddress'", DataEnterView.class);
    target.dvGender = Utils.findRequiredViewAsType(source, R.id.dv_gender, "field 'dvGender'", DataEnterView.class);
    target.dvAge = Utils.findRequiredViewAsType(source, R.id.dv_age, "field 'dvAge'", DataEnterView.class);
    target.dvIdCard = Utils.findRequiredViewAsType(source, R.id.dv_id_card, "field 'dvIdCard'", DataEnterView.class);
    target.dvHeresyNum = Utils.findRequiredViewAsType(source, R.id.dv_heresy_num, "field 'dvHeresyNum'", DataEnterView.class);
    target.dvHeresyType = Utils.findRequiredViewAsType(source, R.id.dv_heresy_type, "field 'dvHeresyType'", DataEnterView.class);
    target.dvHeresyRelation = Utils.findRequiredViewAsType(source, R.id.dv_heresy_relation, "field 'dvHeresyRelation'", DataEnterView.class);
    target.dvName = Utils.findRequiredViewAsType(source, R.id.dv_name, "field 'dvName'", DataEnterView.class);
    target.dvHomeAddress = Utils.findRequiredViewAsType(source, R.id.dv_home_address, "field 'dvHomeAddress'", DataEnterView.class);
    target.dvTelephone = Utils.findRequiredViewAsType(source, R.id.dv_telephone, "field 'dvTelephone'", DataEnterView.class);
  }

  @Override
  public void unbind() {
    ClueReportedActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the binding from holding the views after the screen is gone.
    target.recycler = null;
    target.deLayout = null;
    target.scrollView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.dvType = null;
    target.dvOrg = null;
    target.dvDetailAddress = null;
    target.dvGender = null;
    target.dvAge = null;
    target.dvIdCard = null;
    target.dvHeresyNum = null;
    target.dvHeresyType = null;
    target.dvHeresyRelation = null;
    target.dvName = null;
    target.dvHomeAddress = null;
    target.dvTelephone = null;

    // Listeners are removed through the saved views, because the button fields were already set to
    // null above.
    btnLeftClickView.setOnClickListener(null);
    btnLeftClickView = null;
    btnRightClickView.setOnClickListener(null);
    btnRightClickView = null;
  }
}

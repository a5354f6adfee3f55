/*
 * Connects DisposeRecordActivity's annotated fields and click handler to its layout through
 * ButterKnife. The constructor looks up each required view by id and assigns it to the activity,
 * failing if one is missing or of the wrong class. It routes clicks on the date row, the type row
 * and the title's right button to onViewClicked, which switches on the view id. unbind clears
 * those fields and listeners and may run only once.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldelin.cmm.app.bazhong.R;

public class DisposeRecordActivity_ViewBinding implements Unbinder {
  private DisposeRecordActivity target;

  private View dateView;

  private View typeView;

  private View titleRightView;

  @UiThread
  public DisposeRecordActivity_ViewBinding(DisposeRecordActivity target) {
    // Uses the window's decor view as the root to search, so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisposeRecordActivity_ViewBinding(final DisposeRecordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field for the exception raised when the id is missing or
    // the view has another class.
    target.tvScreenDate = Utils.findRequiredViewAsType(source, R.id.tv_screen_date, "field 'tvScreenDate'", TextView.class);
    target.tvScreenType = Utils.findRequiredViewAsType(source, R.id.tv_screen_type, "field 'tvScreenType'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserIdcard = Utils.findRequiredViewAsType(source, R.id.tv_user_idcard, "field 'tvUserIdcard'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The date row is both a bound field and a click source, so it is found once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    dateView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    // The type row and the title button have no field in the activity; they are kept here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DisposeRecordActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvScreenDate = null;
    target.tvScreenType = null;
    target.ivLogo = null;
    target.tvUserName = null;
    target.tvUserIdcard = null;
    target.tvCreateDate = null;
    target.tvType = null;
    target.llDate = null;
    target.refresh = null;
    target.ivError = null;
    target.tvError = null;
    target.llError = null;

    // Removing the listeners ends the views' references back to the activity through
    // onViewClicked.
    dateView.setOnClickListener(null);
    dateView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}

/*
 * Binds the six view fields of InterviewEditorActivity to the views with matching ids and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * fails with a message naming the field if the view is missing or has the wrong type.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class InterviewEditorActivity_ViewBinding implements Unbinder {
  private InterviewEditorActivity target;

  public InterviewEditorActivity_ViewBinding(InterviewEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterviewEditorActivity_ViewBinding(InterviewEditorActivity target, View source) {
    this.target = target;

    target.dvDate = Utils.findRequiredViewAsType(source, R.id.dv_date, "field 'dvDate'", DataEnterView.class);
    target.dvStatus = Utils.findRequiredViewAsType(source, R.id.dv_status, "field 'dvStatus'", DataEnterView.class);
    target.dvUsername = Utils.findRequiredViewAsType(source, R.id.dv_username, "field 'dvUsername'", DataEnterView.class);
    target.dvMsg = Utils.findRequiredViewAsType(source, R.id.dv_msg, "field 'dvMsg'", DataEnterView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
    target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
  }

  @Override
  public void unbind() {
    InterviewEditorActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.dvDate = null;
    target.dvStatus = null;
    target.dvUsername = null;
    target.dvMsg = null;
    target.recycler = null;
    target.deLayout = null;
  }
}

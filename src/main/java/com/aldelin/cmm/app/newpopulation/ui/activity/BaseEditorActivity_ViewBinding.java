/*
 * Wires the activity's layout views into its fields and routes clicks on six of them to
 * onViewClicked, following the ButterKnife binding pattern. The constructor looks up each view
 * under a root view and fails if one is missing or has the wrong type. It keeps its own reference
 * to each clickable view, so unbind can later null the activity's fields and detach those
 * listeners. Binding must run after the layout is set. unbind may run only once per binding,
 * because a second call throws IllegalStateException.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.newpopulation.R;

public class BaseEditorActivity_ViewBinding implements Unbinder {
    private BaseEditorActivity target;

    /**
     * Clickable views are kept here, so unbind can still remove their listeners after the
     * activity's fields are nulled.
     */
    private View viewBottomVisit;
    private View viewBottomService;
    private View viewBottomNew;
    private View viewBootomUpdate;
    private View viewCancel;
    private View viewSave;

    public BaseEditorActivity_ViewBinding(BaseEditorActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public BaseEditorActivity_ViewBinding(final BaseEditorActivity target, View source) {
        this.target = target;

        View view;
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // Looked up as a plain View first so the click listener can be attached, then cast to the
        // field's type. The description string names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_bottom_visit, "field 'tvBottomVisit' and method 'onViewClicked'");
        target.tvBottomVisit = Utils.castView(view, R.id.tv_bottom_visit, "field 'tvBottomVisit'", TextView.class);
        viewBottomVisit = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, before
        // it reaches doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_service, "field 'tvBottomService' and method 'onViewClicked'");
        target.tvBottomService = Utils.castView(view, R.id.tv_bottom_service, "field 'tvBottomService'", TextView.class);
        viewBottomService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_new, "field 'tvBottomNew' and method 'onViewClicked'");
        target.tvBottomNew = Utils.castView(view, R.id.tv_bottom_new, "field 'tvBottomNew'", TextView.class);
        viewBottomNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bootom_update, "field 'tvBootomUpdate' and method 'onViewClicked'");
        target.tvBootomUpdate = Utils.castView(view, R.id.tv_bootom_update, "field 'tvBootomUpdate'", TextView.class);
        viewBootomUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The delete view is bound to a field only and gets no listener, which matches its absence
        // from the activity's @OnClick list.
        target.tvBootomDelete = Utils.findRequiredViewAsType(source, R.id.tv_bottom_delete, "field 'tvBootomDelete'", TextView.class);
        target.llBottomController = Utils.findRequiredViewAsType(source, R.id.ll_bottom_controller, "field 'llBottomController'", LinearLayout.class);
        target.llBottomEdit = Utils.findRequiredViewAsType(source, R.id.ll_bottom_edit, "field 'llBottomEdit'", LinearLayout.class);
        target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseEditorActivity target = this.target;
        // Guards against unbinding twice or after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above fails on any later call.
        this.target = null;

        target.tabs = null;
        target.vpContent = null;
        target.tvBottomVisit = null;
        target.tvBottomService = null;
        target.tvBottomNew = null;
        target.tvBootomUpdate = null;
        target.tvBootomDelete = null;
        target.llBottomController = null;
        target.llBottomEdit = null;
        target.mInfoLayout = null;
        target.btnCancel = null;
        target.btnSave = null;

        // Detaching the listeners stops the views from holding callbacks that reach back into the
        // activity.
        viewBottomVisit.setOnClickListener(null);
        viewBottomVisit = null;
        viewBottomService.setOnClickListener(null);
        viewBottomService = null;
        viewBottomNew.setOnClickListener(null);
        viewBottomNew = null;
        viewBootomUpdate.setOnClickListener(null);
        viewBootomUpdate = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}

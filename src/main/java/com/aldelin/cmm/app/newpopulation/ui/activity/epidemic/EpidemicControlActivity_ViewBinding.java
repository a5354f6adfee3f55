/*
 * Binds the activity's annotated fields and click handlers to views in its layout for ButterKnife.
 * The constructor looks up each required view by id and stores it in the activity's field. For six
 * of these views it also installs a DebouncingOnClickListener that forwards to onViewClicked, and
 * it keeps those six views so unbind can later clear the fields and remove the listeners, once
 * only.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.newpopulation.R;

/**
 * Holds the target only until unbind; the six View fields exist so their listeners can be removed
 * then.
 */
public class EpidemicControlActivity_ViewBinding implements Unbinder {
    private EpidemicControlActivity target;

    private View tvBottomVisitView;
    private View tvBottomServiceView;
    private View tvBottomNewView;
    private View tvBootomUpdateView;
    private View btnCancelView;
    private View btnSaveView;

    @UiThread
    public EpidemicControlActivity_ViewBinding(EpidemicControlActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EpidemicControlActivity_ViewBinding(final EpidemicControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once when an id is missing or has another type; the
        // description string names the field in that error.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // Views that get a click handler are found untyped first, then cast separately, and kept
        // in a field for unbind.
        view = Utils.findRequiredView(source, R.id.tv_bottom_visit, "field 'tvBottomVisit' and method 'onViewClicked'");
        target.tvBottomVisit = Utils.castView(view, R.id.tv_bottom_visit, "field 'tvBottomVisit'", TextView.class);
        tvBottomVisitView = view;
        // Debouncing drops a click that follows another too closely; each handler calls the same
        // onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_service, "field 'tvBottomService' and method 'onViewClicked'");
        target.tvBottomService = Utils.castView(view, R.id.tv_bottom_service, "field 'tvBottomService'", TextView.class);
        tvBottomServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_new, "field 'tvBottomNew' and method 'onViewClicked'");
        target.tvBottomNew = Utils.castView(view, R.id.tv_bottom_new, "field 'tvBottomNew'", TextView.class);
        tvBottomNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bootom_update, "field 'tvBootomUpdate' and method 'onViewClicked'");
        target.tvBootomUpdate = Utils.castView(view, R.id.tv_bootom_update, "field 'tvBootomUpdate'", TextView.class);
        tvBootomUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The delete view gets no listener here; the activity sets its own in initView.
        target.tvBootomDelete = Utils.findRequiredViewAsType(source, R.id.tv_bottom_delete, "field 'tvBootomDelete'", TextView.class);
        target.llBottomController = Utils.findRequiredViewAsType(source, R.id.ll_bottom_controller, "field 'llBottomController'", LinearLayout.class);
        target.llBottomEdit = Utils.findRequiredViewAsType(source, R.id.ll_bottom_edit, "field 'llBottomEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EpidemicControlActivity target = this.target;
        // A second call throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases the views; after this, activity code that touches
        // them would hit null.
        target.tabs = null;
        target.vpContent = null;
        target.tvBottomVisit = null;
        target.tvBottomService = null;
        target.tvBottomNew = null;
        target.tvBootomUpdate = null;
        target.tvBootomDelete = null;
        target.llBottomController = null;
        target.llBottomEdit = null;
        target.btnCancel = null;
        target.btnSave = null;

        // Listeners are removed so the views no longer refer back to the activity through them.
        tvBottomVisitView.setOnClickListener(null);
        tvBottomVisitView = null;
        tvBottomServiceView.setOnClickListener(null);
        tvBottomServiceView = null;
        tvBottomNewView.setOnClickListener(null);
        tvBottomNewView = null;
        tvBootomUpdateView.setOnClickListener(null);
        tvBootomUpdateView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}

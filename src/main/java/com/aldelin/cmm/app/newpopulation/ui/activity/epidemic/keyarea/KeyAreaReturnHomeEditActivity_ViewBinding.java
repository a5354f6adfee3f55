/*
 * Connects KeyAreaReturnHomeEditActivity's annotated fields to views found under a source view,
 * and sends clicks on six of those views to the activity's onViewClicked. Each of the six
 * clickable views is kept in its own field so that unbind can detach its listener; the other bound
 * views get no listener here. unbind nulls every bound activity field and may run only once.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.keyarea;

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

public class KeyAreaReturnHomeEditActivity_ViewBinding implements Unbinder {
    private KeyAreaReturnHomeEditActivity target;

    /**
     * The six clickable views, kept only so that unbind can remove their listeners.
     */
    private View view7f0b0325;
    private View view7f0b0326;
    private View view7f0b0327;
    private View view7f0b032f;
    private View view7f0b01f5;
    private View view7f0b01a2;

    public KeyAreaReturnHomeEditActivity_ViewBinding(KeyAreaReturnHomeEditActivity target) {
        // This overload searches the activity window's decor view, so it must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public KeyAreaReturnHomeEditActivity_ViewBinding(final KeyAreaReturnHomeEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field when the id is not
        // found, and casts the view to the given type.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_bottom_visit, "field 'tvBottomVisit' and method 'onViewClicked'");
        target.tvBottomVisit = Utils.castView(view, R.id.tv_bottom_visit, "field 'tvBottomVisit'", TextView.class);
        view7f0b0325 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks and forwards the view to
        // onViewClicked, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_service, "field 'tvBottomService' and method 'onViewClicked'");
        target.tvBottomService = Utils.castView(view, R.id.tv_bottom_service, "field 'tvBottomService'", TextView.class);
        view7f0b0326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_new, "field 'tvBottomNew' and method 'onViewClicked'");
        target.tvBottomNew = Utils.castView(view, R.id.tv_bottom_new, "field 'tvBottomNew'", TextView.class);
        view7f0b0327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bootom_update, "field 'tvBootomUpdate' and method 'onViewClicked'");
        target.tvBootomUpdate = Utils.castView(view, R.id.tv_bootom_update, "field 'tvBootomUpdate'", TextView.class);
        view7f0b032f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The delete view is bound without a listener; the activity registers itself for it in
        // initView.
        target.tvBootomDelete = Utils.findRequiredViewAsType(source, R.id.tv_bottom_delete, "field 'tvBootomDelete'", TextView.class);
        target.llBottomController = Utils.findRequiredViewAsType(source, R.id.ll_bottom_controller, "field 'llBottomController'", LinearLayout.class);
        target.llBottomEdit = Utils.findRequiredViewAsType(source, R.id.ll_bottom_edit, "field 'llBottomEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view7f0b01f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        view7f0b01a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KeyAreaReturnHomeEditActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.btnCancel = null;
        target.btnSave = null;

        // Removing each listener releases the reference to the activity that the listener holds.
        view7f0b0325.setOnClickListener(null);
        view7f0b0325 = null;
        view7f0b0326.setOnClickListener(null);
        view7f0b0326 = null;
        view7f0b0327.setOnClickListener(null);
        view7f0b0327 = null;
        view7f0b032f.setOnClickListener(null);
        view7f0b032f = null;
        view7f0b01f5.setOnClickListener(null);
        view7f0b01f5 = null;
        view7f0b01a2.setOnClickListener(null);
        view7f0b01a2 = null;
    }
}

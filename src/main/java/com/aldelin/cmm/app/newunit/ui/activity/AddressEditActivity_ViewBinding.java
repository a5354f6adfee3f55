/*
 * Wires AddressEditActivity's view fields to views found in the layout and routes both button
 * clicks to the activity's onViewClicked, and unbind undoes all of it. The one-argument
 * constructor searches from the window's decor view. Each required lookup throws, with a message
 * naming the field, when the id is missing or the view has the wrong type.
 */
package com.aldelin.cmm.app.newunit.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newunit.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call detects this and throws IllegalStateException.
     */
    private AddressEditActivity target;

    /**
     * Button references kept only so that unbind can detach their click listeners.
     */
    private View btnLeftClickView;
    private View btnRightClickView;

    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;
        View view;
        target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        btnLeftClickView= view;
        // The debouncing listener ignores rapid repeat clicks, so one tap triggers onViewClicked
        // once.
        btnLeftClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredView and castView are separate calls, so the same view object serves both as
        // the field and as the click source.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        btnRightClickView= view;
        btnRightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dvCity = Utils.findRequiredViewAsType(source, R.id.dv_city, "field 'dvCity'", DataEnterView.class);
        target.dvDistrict = Utils.findRequiredViewAsType(source, R.id.dv_district, "field 'dvDistrict'", DataEnterView.class);
        target.dvStreet = Utils.findRequiredViewAsType(source, R.id.dv_street, "field 'dvStreet'", DataEnterView.class);
    }

    @Override
    public void unbind() {
        AddressEditActivity target = this.target;
        // Reading the target and nulling it first makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deLayout = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.dvCity = null;
        target.dvDistrict = null;
        target.dvStreet = null;
            // Removing the listeners drops the anonymous classes' hold on the activity after it is
            // unbound.
            btnLeftClickView.setOnClickListener(null);
            btnLeftClickView= null;
            btnRightClickView.setOnClickListener(null);
            btnRightClickView= null;
    }
}

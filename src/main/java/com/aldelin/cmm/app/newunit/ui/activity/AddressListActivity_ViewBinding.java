/*
 * Binds AddressListActivity's six view fields to layout views and routes the five clickable ones
 * (search, new-address, clear, left and right) to the shared onViewClicked, which branches on view
 * id. Every lookup is required, so a view that is missing or has the wrong type throws at bind
 * time with a message naming the field. unbind nulls the target first, then the fields, then
 * detaches each click listener; a second call throws IllegalStateException.
 */
package com.aldelin.cmm.app.newunit.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.newunit.R;

public class AddressListActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a repeated unbind is detected.
     */
    private AddressListActivity target;

    /**
     * One reference per clicked view, kept so that unbind can remove each listener.
     */
    private View btnSearchClickView;
    private View tvNewaddClickView;
    private View ivClearClickView;
    private View btnLeftClickView;
    private View btnRightClickView;

    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // Uses the decor view as the search root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;
        View view;
        // Bound without a click listener, because the activity attaches its own TextWatcher to
        // this field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
        btnSearchClickView= view;
        // Each debouncing listener forwards the clicked view, so onViewClicked can tell the five
        // views apart by id.
        btnSearchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_newadd, "field 'tvNewadd' and method 'onViewClicked'");
        target.tvNewadd = Utils.castView(view, R.id.tv_newadd, "field 'tvNewadd'", TextView.class);
        tvNewaddClickView= view;
        tvNewaddClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearClickView= view;
        ivClearClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        btnLeftClickView= view;
        btnLeftClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        btnRightClickView= view;
        btnRightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so the guard above stops any later call.
        this.target = null;

        target.etSearch = null;
        target.btnSearch = null;
        target.tvNewadd = null;
        target.ivClear = null;
        target.btnLeft = null;
        target.btnRight = null;
            // Detaching the listeners releases the anonymous listeners' references to the unbound
            // activity.
            btnSearchClickView.setOnClickListener(null);
            btnSearchClickView= null;
            tvNewaddClickView.setOnClickListener(null);
            tvNewaddClickView= null;
            ivClearClickView.setOnClickListener(null);
            ivClearClickView= null;
            btnLeftClickView.setOnClickListener(null);
            btnLeftClickView= null;
            btnRightClickView.setOnClickListener(null);
            btnRightClickView= null;
    }
}

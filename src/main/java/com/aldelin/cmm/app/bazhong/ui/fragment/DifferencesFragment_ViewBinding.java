/*
 * Binds DifferencesFragment's views from an inflated layout and routes clicks on its three buttons
 * to onViewClicked. The constructor looks up each view by id and assigns it to the fragment's
 * fields. unbind undoes this once, nulling the fields and removing the listeners so the fragment
 * no longer holds the views.
 */
package com.aldelin.cmm.app.bazhong.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

public class DifferencesFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private DifferencesFragment target;

    /**
     * Button views kept here as well, so unbind can still detach their listeners after the
     * fragment's own fields are nulled.
     */
    private View viewBtn1;
    private View viewBtn2;
    private View viewBtn3;

    public DifferencesFragment_ViewBinding(final DifferencesFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout mismatch fails at bind time rather than later.
        target.deLayout = Utils.findRequiredViewAsType(source, R.id.de_layout, "field 'deLayout'", DataEnterLayout.class);
        target.dvUrgent = Utils.findRequiredViewAsType(source, R.id.dv_urgent, "field 'dvUrgent'", DataEnterView.class);
        target.dvSettle = Utils.findRequiredViewAsType(source, R.id.dv_settle, "field 'dvSettle'", DataEnterView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", NoScrollRecyclerView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        View view;
        // The button is found once as a plain View, so the same instance serves as the field, the
        // stored reference and the click source; the description names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
        target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
        viewBtn1 = view;
        // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
        target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
        viewBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
        target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
        viewBtn3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DifferencesFragment target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deLayout = null;
        target.dvUrgent = null;
        target.dvSettle = null;
        target.recycler = null;
        target.llBottom = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;

        // Listeners are removed through the stored references, which still hold the views after
        // the fragment's fields were nulled above.
        viewBtn1.setOnClickListener(null);
        viewBtn1 = null;
        viewBtn2.setOnClickListener(null);
        viewBtn2 = null;
        viewBtn3.setOnClickListener(null);
        viewBtn3 = null;
    }
}

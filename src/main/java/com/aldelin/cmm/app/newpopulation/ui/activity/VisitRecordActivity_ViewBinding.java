/*
 * Binds VisitRecordActivity's two header text views and routes their clicks to onViewClicked;
 * unbind undoes this. The constructor looks up each id in the source view, failing if it is
 * absent, casts the view into the target's field, and attaches a debouncing click listener. The
 * views are kept so unbind can detach their listeners, and unbind works only once per binding.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.newpopulation.R;

public class VisitRecordActivity_ViewBinding implements Unbinder {
    private VisitRecordActivity target;

    private View tvDateRankView;
    private View tvSignStatusView;

    public VisitRecordActivity_ViewBinding(VisitRecordActivity target) {
        // With no explicit source, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VisitRecordActivity_ViewBinding(final VisitRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string only feeds that
        // error message.
        tvDateRankView = view = Utils.findRequiredView(source, R.id.tv_date_rank, "field 'tvDateRank' and method 'onViewClicked'");
        target.tvDateRank = Utils.castView(view, R.id.tv_date_rank, "field 'tvDateRank'", AppCompatTextView.class);
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        tvSignStatusView = view = Utils.findRequiredView(source, R.id.tv_sign_status, "field 'tvSignStatus' and method 'onViewClicked'");
        target.tvSignStatus = Utils.castView(view, R.id.tv_sign_status, "field 'tvSignStatus'", AppCompatTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VisitRecordActivity target = this.target;
        // A second unbind throws here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDateRank = null;
        target.tvSignStatus = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        tvDateRankView.setOnClickListener(null);
        tvDateRankView = null;

        tvSignStatusView.setOnClickListener(null);
        tvSignStatusView = null;
    }
}

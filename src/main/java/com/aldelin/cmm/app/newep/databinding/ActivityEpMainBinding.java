/*
 * Exposes the activity_ep_main layout as typed fields: a root ConstraintLayout, a LinearLayout,
 * three ConstraintLayouts and nine TextViews, three for each of the dispatch, find and visit
 * names. Callers get an instance from an inflate overload or by passing an already inflated view
 * to bind, and both routes end in bind. bind looks up all thirteen child views and builds the
 * instance only when every one is present. Because the constructor is private and only bind calls
 * it, an existing binding has every field set.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

/**
 * A view binding for layout activity_ep_main.xml
 */
public final class ActivityEpMainBinding implements ViewBinding {
    /**
     * Returned by getRoot as ConstraintLayout, so callers get the concrete root type without
     * casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clDispatch;

    @NonNull
    public final ConstraintLayout clFind;

    @NonNull
    public final ConstraintLayout clVisit;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView tvDispatch;

    @NonNull
    public final TextView tvDispatchTitle;

    @NonNull
    public final TextView tvDispatchValue;

    @NonNull
    public final TextView tvFind;

    @NonNull
    public final TextView tvFindTitle;

    @NonNull
    public final TextView tvFindValue;

    @NonNull
    public final TextView tvVisit;

    @NonNull
    public final TextView tvVisitTitle;

    @NonNull
    public final TextView tvVisitValue;

    /**
     * Private so that instances come only from bind, after every argument has been checked for
     * null. Many parameters share the TextView type, so a swapped argument in the call from bind
     * would still compile but wire the wrong view to a field.
     */
    private ActivityEpMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clDispatch, @NonNull ConstraintLayout clFind,
            @NonNull ConstraintLayout clVisit, @NonNull LinearLayout llTop,
            @NonNull TextView tvDispatch, @NonNull TextView tvDispatchTitle,
            @NonNull TextView tvDispatchValue, @NonNull TextView tvFind,
            @NonNull TextView tvFindTitle, @NonNull TextView tvFindValue, @NonNull TextView tvVisit,
            @NonNull TextView tvVisitTitle, @NonNull TextView tvVisitValue) {
        this.rootView = rootView;
        this.clDispatch = clDispatch;
        this.clFind = clFind;
        this.clVisit = clVisit;
        this.llTop = llTop;
        this.tvDispatch = tvDispatch;
        this.tvDispatchTitle = tvDispatchTitle;
        this.tvDispatchValue = tvDispatchValue;
        this.tvFind = tvFind;
        this.tvFindTitle = tvFindTitle;
        this.tvFindValue = tvFindValue;
        this.tvVisit = tvVisit;
        this.tvVisitTitle = tvVisitTitle;
        this.tvVisitValue = tvVisitValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEpMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container, and the caller
        // decides where the returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEpMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root from the parent's
        // layout parameters without adding it, so that bind works on the root view itself and not
        // on a parent.
        View root = inflater.inflate(R.layout.activity_ep_main, parent, false);
        // A true attachToParent with a null parent fails at addView with NullPointerException, so
        // attaching requires a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEpMainBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // Any null lookup breaks out to the throw with missingId already naming that field; only
        // the return at the end of the block leaves without an exception.
        missingId: {
            missingId = "clDispatch";
            ConstraintLayout clDispatch = rootView.findViewById(R.id.cl_dispatch);
            if (clDispatch == null) {
                break missingId;
            }

            missingId = "clFind";
            ConstraintLayout clFind = rootView.findViewById(R.id.cl_find);
            if (clFind == null) {
                break missingId;
            }

            missingId = "clVisit";
            ConstraintLayout clVisit = rootView.findViewById(R.id.cl_visit);
            if (clVisit == null) {
                break missingId;
            }

            // Lookup order only matters when several views are missing. If both cl_find and
            // tv_visit are absent, the message names "clFind" because it is checked first.
            missingId = "llTop";
            LinearLayout llTop = rootView.findViewById(R.id.ll_top);
            if (llTop == null) {
                break missingId;
            }

            missingId = "tvDispatch";
            TextView tvDispatch = rootView.findViewById(R.id.tv_dispatch);
            if (tvDispatch == null) {
                break missingId;
            }

            missingId = "tvDispatchTitle";
            TextView tvDispatchTitle = rootView.findViewById(R.id.tv_dispatch_title);
            if (tvDispatchTitle == null) {
                break missingId;
            }

            missingId = "tvDispatchValue";
            TextView tvDispatchValue = rootView.findViewById(R.id.tv_dispatch_value);
            if (tvDispatchValue == null) {
                break missingId;
            }

            missingId = "tvFind";
            TextView tvFind = rootView.findViewById(R.id.tv_find);
            if (tvFind == null) {
                break missingId;
            }

            missingId = "tvFindTitle";
            TextView tvFindTitle = rootView.findViewById(R.id.tv_find_title);
            if (tvFindTitle == null) {
                break missingId;
            }

            missingId = "tvFindValue";
            TextView tvFindValue = rootView.findViewById(R.id.tv_find_value);
            if (tvFindValue == null) {
                break missingId;
            }

            missingId = "tvVisit";
            TextView tvVisit = rootView.findViewById(R.id.tv_visit);
            if (tvVisit == null) {
                break missingId;
            }

            missingId = "tvVisitTitle";
            TextView tvVisitTitle = rootView.findViewById(R.id.tv_visit_title);
            if (tvVisitTitle == null) {
                break missingId;
            }

            missingId = "tvVisitValue";
            TextView tvVisitValue = rootView.findViewById(R.id.tv_visit_value);
            if (tvVisitValue == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeeded. The cast of rootView is not
            // checked beforehand and throws ClassCastException when the view passed to bind is not
            // a ConstraintLayout.
            return new ActivityEpMainBinding((ConstraintLayout) rootView, clDispatch, clFind,
                    clVisit, llTop, tvDispatch, tvDispatchTitle, tvDispatchValue, tvFind,
                    tvFindTitle, tvFindValue, tvVisit, tvVisitTitle, tvVisitValue);
        }
        // The message carries the binding's field name, not the XML id, so "tvVisitValue" refers
        // to R.id.tv_visit_value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

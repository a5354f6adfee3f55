/*
 * Binds the activity_ep_visit_fixed layout, whose root is a LinearLayout; it exposes no child
 * views, so the binding holds only that root.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

/**
 * A view binding for layout activity_ep_visit_fixed.xml
 */
public final class ActivityEpVisitFixedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityEpVisitFixedBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEpVisitFixedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEpVisitFixedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ep_visit_fixed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEpVisitFixedBinding bind(@NonNull View rootView) {
        // With no children to look up, this check is the only guard against a null argument. It
        // throws NullPointerException with the message "rootView" before the cast can run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than LinearLayout fails this cast with ClassCastException.
        return new ActivityEpVisitFixedBinding((LinearLayout) rootView);
    }
}

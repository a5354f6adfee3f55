/*
 * Wraps an inflated all_item_select_state layout in an object with typed references to its image
 * view and text view, so callers need not look views up by id. Both inflate overloads end in bind,
 * which finds each required child once and then either returns a complete binding or throws, so no
 * instance ever holds a null view.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

/**
 * A view binding for layout all_item_select_state.xml
 */
public final class AllItemSelectStateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvContent;

    private AllItemSelectStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelect,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllItemSelectStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllItemSelectStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters;
        // attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.all_item_select_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllItemSelectStateBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // The throw after this block is reached only by a break, because the success path returns
        // inside it. Lookups run in order and the first absent view decides the message: if
        // iv_select is present but tv_content is not, the message ends with "tvContent".
        missingId: {
            missingId = "ivSelect";
            ImageView ivSelect = rootView.findViewById(R.id.iv_select);
            if (ivSelect == null) {
                break missingId;
            }

            missingId = "tvContent";
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            // The cast assumes the view given to bind is a ConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new AllItemSelectStateBinding((ConstraintLayout) rootView, ivSelect, tvContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_ep_tasklist_layout view tree to typed fields: one RatingBar and seven TextViews,
 * all required. The two inflate overloads build the tree from the layout resource and hand the
 * root to bind. bind can also wrap a tree that was inflated elsewhere, and it is the only caller
 * of the private constructor. The fields are final and set once, so a binding always refers to the
 * same views for its whole life.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

public final class ItemEpTasklistLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given root to ConstraintLayout, so the layout's top
     * element must be one, or binding throws a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RatingBar rbScore;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvToFinish;

    @NonNull
    public final TextView tvType;

    /**
     * Private; bind calls it only after all eight lookups returned non-null views, so every public
     * field here is non-null.
     */
    private ItemEpTasklistLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RatingBar rbScore, @NonNull TextView tvContent, @NonNull TextView tvDate,
            @NonNull TextView tvLabel, @NonNull TextView tvState, @NonNull TextView tvTitle,
            @NonNull TextView tvToFinish, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.rbScore = rbScore;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvLabel = tvLabel;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
        this.tvToFinish = tvToFinish;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpTasklistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with a null parent and no attachment; the root then gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEpTasklistLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when the caller asks to attach. A non-null
        // parent still supplies layout parameters, and the manual addView below does the
        // attaching. Asking to attach with a null parent fails at that addView.
        View root = inflater.inflate(R.layout.item_ep_tasklist_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so a missing view throws only after the root may
        // already be in the parent.
        return bind(root);
    }

    @NonNull
    public static ItemEpTasklistLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its field name.
        int id;
        String missingName;
        missingId: {
            // Lookups run in a fixed order. If several views are absent, only the first one in
            // this sequence is named in the exception.
            id = R.id.rb_score;
            missingName = "rbScore";
            RatingBar rbScore = rootView.findViewById(id);
            if (rbScore == null) {
                break missingId;
            }

            id = R.id.tv_content;
            missingName = "tvContent";
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            missingName = "tvDate";
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_label;
            missingName = "tvLabel";
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_state;
            missingName = "tvState";
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_title;
            missingName = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_to_finish;
            missingName = "tvToFinish";
            TextView tvToFinish = rootView.findViewById(id);
            if (tvToFinish == null) {
                break missingId;
            }

            id = R.id.tv_type;
            missingName = "tvType";
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            // Reached only after rbScore through tvType were all found.
            return new ItemEpTasklistLayoutBinding((ConstraintLayout) rootView, rbScore, tvContent,
                    tvDate, tvLabel, tvState, tvTitle, tvToFinish, tvType);
        }
        // Example: if tv_state and tv_type are both absent, the search stops at tv_state, so the
        // message reads "Missing required view with ID: tvState".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

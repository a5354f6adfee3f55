/*
 * Binds the item_ep_visitlist_layout view tree to typed fields: one RatingBar and six TextViews,
 * all required. The two inflate overloads create the tree from the layout resource, optionally
 * attach it to a parent, and always pass the root to bind. bind looks up every view by ID and
 * calls the private constructor only once all are present; otherwise it throws and names the
 * missing view. Each field is final, and the only state is the set of view references.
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

public final class ItemEpVisitlistLayoutBinding implements ViewBinding {
    /**
     * Root handed out by getRoot. bind casts the root to ConstraintLayout, so the layout must be
     * rooted in one.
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
    public final TextView tvType;

    /**
     * Private, so the only instances are those bind builds after all seven views are confirmed
     * non-null.
     */
    private ItemEpVisitlistLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RatingBar rbScore, @NonNull TextView tvContent, @NonNull TextView tvDate,
            @NonNull TextView tvLabel, @NonNull TextView tvState, @NonNull TextView tvTitle,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.rbScore = rbScore;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvLabel = tvLabel;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpVisitlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so no layout parameters come from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEpVisitlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. A non-null parent provides layout parameters,
        // and the explicit addView attaches only when attachToParent is true, so that case needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_ep_visitlist_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw, even after the root was already added to the parent
        // above.
        return bind(root);
    }

    @NonNull
    public static ItemEpVisitlistLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its field name.
        int id;
        String missingName;
        missingId: {
            // Lookup order decides which view is named when more than one is absent: the earliest
            // in this sequence wins.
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

            id = R.id.tv_type;
            missingName = "tvType";
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            // All seven lookups succeeded, so every argument is non-null.
            return new ItemEpVisitlistLayoutBinding((ConstraintLayout) rootView, rbScore, tvContent,
                    tvDate, tvLabel, tvState, tvTitle, tvType);
        }
        // Example: if only tv_label is absent, rbScore through tvDate are found, missingName
        // becomes "tvLabel", and the message reads "Missing required view with ID: tvLabel".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

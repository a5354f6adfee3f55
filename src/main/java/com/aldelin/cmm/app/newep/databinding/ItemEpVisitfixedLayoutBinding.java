/*
 * Binds the item_ep_visitfixed_layout view tree to typed fields: a FlowView and four TextViews,
 * under a LinearLayout root rather than a ConstraintLayout. Callers use inflate to build the tree
 * from the layout resource and pass it through bind, or call bind directly on an existing tree.
 * Only bind reaches the private constructor, and only after it has found every required view.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;
import com.aldelin.cmm.app.newep.ui.widget.FlowView;

public final class ItemEpVisitfixedLayoutBinding implements ViewBinding {
    /**
     * Held as a LinearLayout because bind casts to that type; a differently rooted tree throws a
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ID and typed as the app's FlowView, so the view with fl_type in the layout must be
     * that class.
     */
    @NonNull
    public final FlowView flType;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvUpdateDate;

    @NonNull
    public final TextView tvYearVisit;

    /**
     * Private; instances come only from bind, after all five lookups succeed.
     */
    private ItemEpVisitfixedLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FlowView flType, @NonNull TextView tvTitle, @NonNull TextView tvType,
            @NonNull TextView tvUpdateDate, @NonNull TextView tvYearVisit) {
        this.rootView = rootView;
        this.flType = flType;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
        this.tvUpdateDate = tvUpdateDate;
        this.tvYearVisit = tvYearVisit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpVisitfixedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEpVisitfixedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never lets the inflater attach. A non-null parent still supplies layout parameters, and
        // addView attaches only on request, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_ep_visitfixed_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEpVisitfixedLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its field name.
        int id;
        String missingName;
        missingId: {
            id = R.id.fl_type;
            missingName = "flType";
            // The first lookup; a missing fl_type is reported before any TextView is checked.
            FlowView flType = rootView.findViewById(id);
            if (flType == null) {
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

            id = R.id.tv_update_date;
            missingName = "tvUpdateDate";
            TextView tvUpdateDate = rootView.findViewById(id);
            if (tvUpdateDate == null) {
                break missingId;
            }

            id = R.id.tv_year_visit;
            missingName = "tvYearVisit";
            TextView tvYearVisit = rootView.findViewById(id);
            if (tvYearVisit == null) {
                break missingId;
            }

            // Reached only when flType and all four TextViews exist.
            return new ItemEpVisitfixedLayoutBinding((LinearLayout) rootView, flType, tvTitle,
                    tvType, tvUpdateDate, tvYearVisit);
        }
        // Example: with tv_update_date absent, missingName was last set to "tvUpdateDate", giving
        // "Missing required view with ID: tvUpdateDate".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * Binds the item_ep_objectlist_layout view tree to typed fields, so callers reach one ImageView
 * and three TextViews without looking them up by ID. A caller either calls inflate, which builds
 * the tree and passes it to bind, or calls bind directly on a tree that was inflated elsewhere.
 * Only bind calls the private constructor. Each field is assigned once there, and the object keeps
 * no other state.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

public final class ItemEpObjectlistLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree, handed out by getRoot. Because bind casts the root to
     * ConstraintLayout, a tree whose root is another type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSele;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserAndPhone;

    /**
     * Private, so an instance exists only after bind has found every required view non-null.
     */
    private ItemEpObjectlistLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivSele, @NonNull TextView tvAddress, @NonNull TextView tvTitle,
            @NonNull TextView tvUserAndPhone) {
        this.rootView = rootView;
        this.ivSele = ivSele;
        this.tvAddress = tvAddress;
        this.tvTitle = tvTitle;
        this.tvUserAndPhone = tvUserAndPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpObjectlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEpObjectlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; a non-null parent only supplies layout
        // parameters. Attachment happens below, and only when asked, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_ep_objectlist_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEpObjectlistLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its field name.
        int id;
        String missingName;
        missingId: {
            id = R.id.iv_sele;
            missingName = "ivSele";
            ImageView ivSele = rootView.findViewById(id);
            if (ivSele == null) {
                break missingId;
            }

            id = R.id.tv_address;
            missingName = "tvAddress";
            TextView tvAddress = rootView.findViewById(id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_title;
            missingName = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_and_phone;
            missingName = "tvUserAndPhone";
            TextView tvUserAndPhone = rootView.findViewById(id);
            if (tvUserAndPhone == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded, in the order ivSele, tvAddress,
            // tvTitle, tvUserAndPhone.
            return new ItemEpObjectlistLayoutBinding((ConstraintLayout) rootView, ivSele,
                    tvAddress, tvTitle, tvUserAndPhone);
        }
        // Example: if tv_title is absent, ivSele and tvAddress are found, missingName holds
        // "tvTitle", and the message reads "Missing required view with ID: tvTitle".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

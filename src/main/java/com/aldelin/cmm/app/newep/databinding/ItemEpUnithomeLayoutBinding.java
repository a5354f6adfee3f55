/*
 * Binds the item_ep_unithome_layout view tree to typed fields: two ImageViews, one RatingBar and
 * three TextViews. inflate builds the tree from the layout resource, may attach it to a parent,
 * and always ends in bind. bind searches the tree for each required view, and only when every one
 * is found does it call the private constructor. The object holds just these final references,
 * with the root exposed through getRoot.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

public final class ItemEpUnithomeLayoutBinding implements ViewBinding {
    /**
     * The root passed to bind, stored after a cast to ConstraintLayout; a root of any other type
     * throws a ClassCastException in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivQuoteLeft;

    @NonNull
    public final ImageView ivQuoteRight;

    @NonNull
    public final RatingBar rbScore;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only with six views it has already found, so no field is ever
     * null.
     */
    private ItemEpUnithomeLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivQuoteLeft, @NonNull ImageView ivQuoteRight,
            @NonNull RatingBar rbScore, @NonNull TextView tvContent, @NonNull TextView tvLabel,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivQuoteLeft = ivQuoteLeft;
        this.ivQuoteRight = ivQuoteRight;
        this.rbScore = rbScore;
        this.tvContent = tvContent;
        this.tvLabel = tvLabel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEpUnithomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the result is detached and has
        // no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEpUnithomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching; parent, when given, only shapes
        // the layout parameters. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_ep_unithome_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEpUnithomeLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its field name.
        int id;
        String missingName;
        missingId: {
            // findViewById checks the root and its descendants, so any of these IDs may sit
            // anywhere in the tree.
            id = R.id.iv_quote_left;
            missingName = "ivQuoteLeft";
            ImageView ivQuoteLeft = rootView.findViewById(id);
            if (ivQuoteLeft == null) {
                break missingId;
            }

            id = R.id.iv_quote_right;
            missingName = "ivQuoteRight";
            ImageView ivQuoteRight = rootView.findViewById(id);
            if (ivQuoteRight == null) {
                break missingId;
            }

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

            id = R.id.tv_label;
            missingName = "tvLabel";
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            missingName = "tvTitle";
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // All six views were found, so the constructor gets non-null arguments in field order.
            return new ItemEpUnithomeLayoutBinding((ConstraintLayout) rootView, ivQuoteLeft,
                    ivQuoteRight, rbScore, tvContent, tvLabel, tvTitle);
        }
        // Example: if iv_quote_left is present but iv_quote_right is not, the break happens after
        // missingName became "ivQuoteRight", so the message ends with "ivQuoteRight".
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

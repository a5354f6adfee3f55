/*
 * Binds ep_activity_info_edit, whose LinearLayout root holds an AttachView and an InputLayout from
 * an external framework package, a RatingBar, a button, three LinearLayouts and three TextViews.
 * The inflate overloads produce the view tree first; bind then looks up each of ten ids under the
 * root before the private constructor stores the results. A missing child stops the process with a
 * NullPointerException that names the field, so no partly bound instance reaches the caller.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.widget.attach.AttachView;
import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.aldelin.cmm.app.newep.R;

/**
 * A view binding for layout ep_activity_info_edit.xml
 */
public final class EpActivityInfoEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AttachView attach;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final InputLayout ilInfo;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llReason;

    @NonNull
    public final LinearLayout llReview;

    @NonNull
    public final RatingBar rbScore;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvReason;

    @NonNull
    public final TextView tvReviewResult;

    /**
     * Private, so bind is the only caller. Several LinearLayout and TextView parameters sit next
     * to each other, and a swapped argument would compile while wiring the wrong view to a field.
     */
    private EpActivityInfoEditBinding(@NonNull LinearLayout rootView, @NonNull AttachView attach,
            @NonNull Button btnRight, @NonNull InputLayout ilInfo, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llReason, @NonNull LinearLayout llReview,
            @NonNull RatingBar rbScore, @NonNull TextView tvLabel, @NonNull TextView tvReason,
            @NonNull TextView tvReviewResult) {
        this.rootView = rootView;
        this.attach = attach;
        this.btnRight = btnRight;
        this.ilInfo = ilInfo;
        this.llBottom = llBottom;
        this.llReason = llReason;
        this.llReview = llReview;
        this.rbScore = rbScore;
        this.tvLabel = tvLabel;
        this.tvReason = tvReason;
        this.tvReviewResult = tvReviewResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpActivityInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpActivityInfoEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent, if any, only supplies layout parameters. The root
        // returned is the inflated layout itself, which is what bind expects.
        View root = inflater.inflate(R.layout.ep_activity_info_edit, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpActivityInfoEditBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // Each lookup records its field name before searching, so a break leaves the throw with
        // the exact field that was absent. For example, if rb_score is missing but the six views
        // before it exist, the message ends with "rbScore".
        missingId: {
            missingId = "attach";
            // The assignment narrows the found view to AttachView; a view of another class under
            // R.id.attach throws ClassCastException here instead of returning null.
            AttachView attach = rootView.findViewById(R.id.attach);
            if (attach == null) {
                break missingId;
            }

            missingId = "btnRight";
            Button btnRight = rootView.findViewById(R.id.btn_right);
            if (btnRight == null) {
                break missingId;
            }

            missingId = "ilInfo";
            InputLayout ilInfo = rootView.findViewById(R.id.il_info);
            if (ilInfo == null) {
                break missingId;
            }

            missingId = "llBottom";
            LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
            if (llBottom == null) {
                break missingId;
            }

            missingId = "llReason";
            LinearLayout llReason = rootView.findViewById(R.id.ll_reason);
            if (llReason == null) {
                break missingId;
            }

            // llReason and llReview share a type, so only the id separates them. The name recorded
            // before each lookup keeps the error message specific.
            missingId = "llReview";
            LinearLayout llReview = rootView.findViewById(R.id.ll_review);
            if (llReview == null) {
                break missingId;
            }

            missingId = "rbScore";
            RatingBar rbScore = rootView.findViewById(R.id.rb_score);
            if (rbScore == null) {
                break missingId;
            }

            missingId = "tvLabel";
            TextView tvLabel = rootView.findViewById(R.id.tv_label);
            if (tvLabel == null) {
                break missingId;
            }

            missingId = "tvReason";
            TextView tvReason = rootView.findViewById(R.id.tv_reason);
            if (tvReason == null) {
                break missingId;
            }

            missingId = "tvReviewResult";
            TextView tvReviewResult = rootView.findViewById(R.id.tv_review_result);
            if (tvReviewResult == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The unchecked cast throws
            // ClassCastException if the root passed to bind is not a LinearLayout.
            return new EpActivityInfoEditBinding((LinearLayout) rootView, attach, btnRight, ilInfo,
                    llBottom, llReason, llReview, rbScore, tvLabel, tvReason, tvReviewResult);
        }
        // The message uses the field name, such as "tvReviewResult" for R.id.tv_review_result,
        // rather than the id resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

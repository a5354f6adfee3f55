/*
 * Binds ep_activity_info_list: a LinearLayout root with a ConstraintLayout and three TextViews
 * named for center, left and right beneath it. bind resolves the four children in field order,
 * clScreen, tvScreenCenter, tvScreenLeft and tvScreenRight, and constructs the binding only when
 * all are found. Both inflate overloads end in bind, so every path to an instance goes through the
 * same checks.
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
 * A view binding for layout ep_activity_info_list.xml
 */
public final class EpActivityInfoListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clScreen;

    @NonNull
    public final TextView tvScreenCenter;

    @NonNull
    public final TextView tvScreenLeft;

    @NonNull
    public final TextView tvScreenRight;

    /**
     * The three TextView parameters come in the order center, left, right; swapping them in the
     * call from bind would compile but attach the wrong view to each field.
     */
    private EpActivityInfoListBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clScreen, @NonNull TextView tvScreenCenter,
            @NonNull TextView tvScreenLeft, @NonNull TextView tvScreenRight) {
        this.rootView = rootView;
        this.clScreen = clScreen;
        this.tvScreenCenter = tvScreenCenter;
        this.tvScreenLeft = tvScreenLeft;
        this.tvScreenRight = tvScreenRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpActivityInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpActivityInfoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout parameters. Attaching happens below,
        // and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.ep_activity_info_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpActivityInfoListBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // A null lookup breaks straight to the throw. For example, if only tv_screen_right is
        // absent, the three earlier lookups succeed, missingId is left as "tvScreenRight", and the
        // exception names it.
        missingId: {
            missingId = "clScreen";
            ConstraintLayout clScreen = rootView.findViewById(R.id.cl_screen);
            if (clScreen == null) {
                break missingId;
            }

            missingId = "tvScreenCenter";
            TextView tvScreenCenter = rootView.findViewById(R.id.tv_screen_center);
            if (tvScreenCenter == null) {
                break missingId;
            }

            missingId = "tvScreenLeft";
            TextView tvScreenLeft = rootView.findViewById(R.id.tv_screen_left);
            if (tvScreenLeft == null) {
                break missingId;
            }

            missingId = "tvScreenRight";
            TextView tvScreenRight = rootView.findViewById(R.id.tv_screen_right);
            if (tvScreenRight == null) {
                break missingId;
            }

            // All four children exist at this point. The root cast is not checked and throws
            // ClassCastException if the view passed to bind is not a LinearLayout.
            return new EpActivityInfoListBinding((LinearLayout) rootView, clScreen, tvScreenCenter,
                    tvScreenLeft, tvScreenRight);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

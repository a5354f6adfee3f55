/*
 * Binds ep_activity_check: a LinearLayout root holding two buttons, two inner LinearLayouts, a
 * material TabLayout and a NoScrollViewPager from this module's widget package. inflate builds the
 * view tree and hands it to bind. bind resolves the six children in a fixed order and either
 * constructs the binding or throws, naming the first child it could not find. Callers then use the
 * public final fields, which are assigned once in the constructor.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.newep.R;
import com.aldelin.cmm.app.newep.ui.widget.NoScrollViewPager;

/**
 * A view binding for layout ep_activity_check.xml
 */
public final class EpActivityCheckBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llFragment;

    @NonNull
    public final TabLayout tab;

    @NonNull
    public final NoScrollViewPager viewPager;

    private EpActivityCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft,
            @NonNull Button btnRight, @NonNull LinearLayout llBottom, @NonNull LinearLayout llFragment,
            @NonNull TabLayout tab, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.llBottom = llBottom;
        this.llFragment = llFragment;
        this.tab = tab;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpActivityCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout parameters here; the view is added to it below, and
        // only on request.
        View root = inflater.inflate(R.layout.ep_activity_check, parent, false);
        // When attachToParent is true, parent must not be null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpActivityCheckBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // A null lookup jumps to the throw after the block with missingId set to that field's
        // name. For example, a layout lacking btn_right but having btn_left reports "btnRight".
        missingId: {
            missingId = "btnLeft";
            Button btnLeft = rootView.findViewById(R.id.btn_left);
            if (btnLeft == null) {
                break missingId;
            }

            missingId = "btnRight";
            Button btnRight = rootView.findViewById(R.id.btn_right);
            if (btnRight == null) {
                break missingId;
            }

            missingId = "llBottom";
            LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
            if (llBottom == null) {
                break missingId;
            }

            missingId = "llFragment";
            LinearLayout llFragment = rootView.findViewById(R.id.ll_fragment);
            if (llFragment == null) {
                break missingId;
            }

            missingId = "tab";
            TabLayout tab = rootView.findViewById(R.id.tab);
            if (tab == null) {
                break missingId;
            }

            missingId = "viewPager";
            // The assignment narrows findViewById's result to NoScrollViewPager, so the view with
            // id viewPager must be that class or a subclass, or this line throws
            // ClassCastException.
            NoScrollViewPager viewPager = rootView.findViewById(R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            // Every lookup has returned non-null by this point. The cast of rootView to
            // LinearLayout is not checked first and throws ClassCastException for any other root
            // type.
            return new EpActivityCheckBinding((LinearLayout) rootView, btnLeft, btnRight, llBottom,
                    llFragment, tab, viewPager);
        }
        // Only a break out of the block reaches here, so missingId always names the first child
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds ep_activity_new_add_object, a LinearLayout root with two buttons and an InputLayout from
 * an external framework package. bind looks up btn_left, btn_right and il_object in that order and
 * either returns the binding or throws NullPointerException naming the first absent one. The
 * inflate overloads inflate the layout and then delegate to bind.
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

import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.aldelin.cmm.app.newep.R;

/**
 * A view binding for layout ep_activity_new_add_object.xml
 */
public final class EpActivityNewAddObjectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final InputLayout ilObject;

    /**
     * Private, so every instance comes from bind with all three views already found. btnLeft and
     * btnRight share a type, so their order in the call is not checked by the compiler.
     */
    private EpActivityNewAddObjectBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft,
            @NonNull Button btnRight, @NonNull InputLayout ilObject) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ilObject = ilObject;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpActivityNewAddObjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpActivityNewAddObjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters without receiving the view. The view is
        // added below only when attachToParent is true, which then requires that parent.
        View root = inflater.inflate(R.layout.ep_activity_new_add_object, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpActivityNewAddObjectBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // The throw after this block is reached only through a break; for example, a layout with
        // both buttons but no il_object reports "ilObject".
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

            missingId = "ilObject";
            // The assignment narrows the result to InputLayout, so a view of a different class
            // under R.id.il_object throws ClassCastException here.
            InputLayout ilObject = rootView.findViewById(R.id.il_object);
            if (ilObject == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast is not checked first and throws
            // ClassCastException otherwise.
            return new EpActivityNewAddObjectBinding((LinearLayout) rootView, btnLeft, btnRight,
                    ilObject);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

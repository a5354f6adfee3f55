/*
 * Binds ep_activity_object_list: a LinearLayout root with two buttons, an EditText, an ImageView
 * and two TextViews. The inflate overloads create the view tree and pass it to bind, which fetches
 * all six children by id in the order the fields are declared, and only then calls the private
 * constructor. If any lookup returns null, bind throws NullPointerException naming that field
 * instead of returning. The fields are final, so a binding keeps referring to the views found when
 * it was built.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

/**
 * A view binding for layout ep_activity_object_list.xml
 */
public final class EpActivityObjectListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvAddObject;

    @NonNull
    public final TextView tvFind;

    /**
     * Only bind calls this, after every lookup has returned non-null. The two Button and two
     * TextView parameters can be swapped without a compile error, so the argument order in bind
     * must match.
     */
    private EpActivityObjectListBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft,
            @NonNull Button btnRight, @NonNull EditText etSearch, @NonNull ImageView ivClear,
            @NonNull TextView tvAddObject, @NonNull TextView tvFind) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.tvAddObject = tvAddObject;
        this.tvFind = tvFind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpActivityObjectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EpActivityObjectListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only provides layout parameters, and the inflated
        // root itself is handed to bind.
        View root = inflater.inflate(R.layout.ep_activity_object_list, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpActivityObjectListBinding bind(@NonNull View rootView) {
        // Holds the field name of the view being looked up, reported if it is missing.
        String missingId;
        // missingId is set before each lookup, so a break leaves the name of the first missing
        // view. For example, with et_search absent the message ends with "etSearch", and iv_clear
        // and the views after it are never looked up.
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

            missingId = "etSearch";
            // The result is narrowed to EditText, so a plain TextView under R.id.et_search throws
            // ClassCastException here rather than being reported as missing.
            EditText etSearch = rootView.findViewById(R.id.et_search);
            if (etSearch == null) {
                break missingId;
            }

            missingId = "ivClear";
            ImageView ivClear = rootView.findViewById(R.id.iv_clear);
            if (ivClear == null) {
                break missingId;
            }

            missingId = "tvAddObject";
            TextView tvAddObject = rootView.findViewById(R.id.tv_add_object);
            if (tvAddObject == null) {
                break missingId;
            }

            missingId = "tvFind";
            TextView tvFind = rootView.findViewById(R.id.tv_find);
            if (tvFind == null) {
                break missingId;
            }

            // All six children were found. The root cast is not checked first and throws
            // ClassCastException if the view passed to bind is not a LinearLayout.
            return new EpActivityObjectListBinding((LinearLayout) rootView, btnLeft, btnRight,
                    etSearch, ivClear, tvAddObject, tvFind);
        }
        // The message names the binding field, for example "tvAddObject" for R.id.tv_add_object,
        // rather than the id resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

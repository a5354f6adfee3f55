/*
 * Binds the ep_fragment_check layout, whose root is a NestedScrollView, to typed fields for an
 * AttachView and an InputLayout. inflate builds the layout from its resource and passes the root
 * to bind, and bind may also be called on an existing view. bind throws on the first of the two
 * views that is absent, so both fields are always set.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.widget.attach.AttachView;
import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.aldelin.cmm.app.newep.R;

public final class EpFragmentCheckBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AttachView attach;

  @NonNull
  public final InputLayout ilCheck;

  private EpFragmentCheckBinding(@NonNull NestedScrollView rootView, @NonNull AttachView attach,
      @NonNull InputLayout ilCheck) {
    this.rootView = rootView;
    this.attach = attach;
    this.ilCheck = ilCheck;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpFragmentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpFragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ep_fragment_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EpFragmentCheckBinding.bind(root);
  }

  @NonNull
  public static EpFragmentCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // attach is looked up first. If it is absent, the throw names "attach", and il_check is never
    // checked.
    missingId: {
      missingName = "attach";
      AttachView attach = rootView.findViewById(R.id.attach);
      if (attach == null) {
        break missingId;
      }

      missingName = "ilCheck";
      InputLayout ilCheck = rootView.findViewById(R.id.il_check);
      if (ilCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new EpFragmentCheckBinding((NestedScrollView) rootView, attach, ilCheck);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

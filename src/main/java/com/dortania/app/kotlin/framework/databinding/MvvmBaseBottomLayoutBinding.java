/*
 * Wraps the mvvm_base_bottom_layout view tree, a LinearLayout root holding two buttons, in an
 * object with one field per button. inflate builds the tree and hands it to bind. bind resolves
 * btn_left and then btn_right by ID and throws if either is absent, so a returned object always
 * holds both.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmBaseBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  private MvvmBaseBottomLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmBaseBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmBaseBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the separate addView below keeps the returned
    // view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.mvvm_base_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmBaseBottomLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      // missingId is set before each lookup so the throw below names the one that failed: if
      // btn_left exists but btn_right does not, the message ends in btnRight.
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

      // The cast assumes the layout root is a LinearLayout; a different root type makes this throw
      // ClassCastException.
      return new MvvmBaseBottomLayoutBinding((LinearLayout) rootView, btnLeft, btnRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
